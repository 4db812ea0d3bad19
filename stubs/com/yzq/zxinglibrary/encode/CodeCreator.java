/*
 * Stand-in for yzq's zxing library QR encoder (com.yzq.zxinglibrary.encode.CodeCreator), which no registry serves:
 * encodes a text with zxing's core (com.google.zxing:core) into a black-on-white bitmap, a logo drawn at its centre.
 */
package com.yzq.zxinglibrary.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;

public class CodeCreator {
	// null when the text can't be encoded
	public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
		try {
			HashMap<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
			if (logo != null) {
				int size = width / 5;
				Bitmap mutable = bitmap.copy(Bitmap.Config.ARGB_8888, true);
				new Canvas(mutable).drawBitmap(logo, null, new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2), null);
				bitmap = mutable;
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
