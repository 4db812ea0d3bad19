/*
 * Wraps an ImageView so its bitmap, resource and scaling can be set from any thread. Each setter
 * applies the change at once when it is called on the UI thread, and otherwise posts it there
 * through ThreadUtils, so a call from a worker thread returns before the view changes. Exceptions
 * thrown while applying the change are swallowed on both paths.
 */
package app.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.ThreadUtils;

public class ImageViewControl extends AndroidView {
	/**
	 * Indexed by setScaleType's argument, so this order fixes what each number means; an index
	 * outside 0 to 4 throws inside the try, and the call then does nothing.
	 */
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
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetImageView().setImageBitmap(bitmap);
			} catch (Exception ex) {
			}
		} else {
			// The bitmap is captured as final for the posted runnable, and the view is looked up
			// again only when the runnable runs on the UI thread.
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetImageView().setImageBitmap(bitmap);
					} catch (Exception ex) {
					}
				}
			});
		}
	}

	public void setImageResource(final int res) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetImageView().setImageResource(res);
			} catch (Exception ex) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetImageView().setImageResource(res);
					} catch (Exception ex) {
					}
				}
			});
		}
	}

	// 0 stretches the image over the view, 1 fits it, 2 crops it, 3 fits it inside, 4 centres it
	public void setScaleType(final int type) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetImageView().setScaleType(SCALE_TYPES[type]);
			} catch (Exception ex) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetImageView().setScaleType(SCALE_TYPES[type]);
					} catch (Exception ex) {
					}
				}
			});
		}
	}
}
