package app.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import hsh.anzh.jb.AndroidView;

public class ImageViewControl extends AndroidView {
	private static final ImageView.ScaleType[] SCALE_TYPES = {ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_CENTER,
			ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER};

	public ImageViewControl(Context context, ImageView view) {
		super(context, view, null);
	}

	public static ImageViewControl sNewInstance(Context context, Object tag) {
		ImageViewControl control = new ImageViewControl(context, new ImageView(context));
		control.onInitControlContent(context, tag);
		return control;
	}

	public ImageView GetImageView() {
		return (ImageView) GetView();
	}

	public void setImageBitmap(final Bitmap bitmap) {
		runOnUi(() -> GetImageView().setImageBitmap(bitmap));
	}

	public void setImageResource(final int res) {
		runOnUi(() -> GetImageView().setImageResource(res));
	}

	// 0 stretches the image over the view, 1 fits it, 2 crops it, 3 fits it inside, 4 centres it
	public void setScaleType(final int type) {
		runOnUi(() -> GetImageView().setScaleType(SCALE_TYPES[type]));
	}
}
