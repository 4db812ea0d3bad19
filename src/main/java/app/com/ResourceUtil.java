package app.com;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import hsh.anzh.jb.AppRuntime;

public class ResourceUtil {
	// The bitmap of a drawable resource; null when it is not a bitmap
	public static Bitmap loadBitmap(int res, int density) {
		return BitmapFactory.decodeResource(AppRuntime.getResources(), res);
	}
}
