/*
 * Wraps an Android ProgressBar as an AndroidView control, with factories that create or accept the
 * bar and run onInitControlContent, plus setters for the maximum and current value that may be
 * called from any thread. Each setter applies its value directly when already on the UI thread and
 * otherwise wraps the same call in a Runnable for ThreadUtils.sRunOnUiThread, dropping any
 * exception the bar throws.
 */
package app.ui;

import android.content.Context;
import android.widget.ProgressBar;

import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.ThreadUtils;

public class ProgressBarControl extends AndroidView {

	public ProgressBarControl() {
	}

	public ProgressBarControl(Context context, ProgressBar view) {
		this(context, view, null);
	}

	public ProgressBarControl(Context context, ProgressBar view, Object tag) {
		super(context, view, tag);
	}

	public static ProgressBarControl sNewInstance(Context context) {
		ProgressBar view = new ProgressBar(context);
		return ProgressBarControl
				.sNewInstanceAndAttachView(context, view, null);
	}

	public static ProgressBarControl sNewInstance(Context context, Object tag) {
		ProgressBar view = new ProgressBar(context);
		return ProgressBarControl.sNewInstanceAndAttachView(context, view, tag);
	}

	public static ProgressBarControl sNewInstanceAndAttachView(Context context,
			ProgressBar view) {
		return ProgressBarControl.sNewInstanceAndAttachView(context, view, null);
	}

	public static ProgressBarControl sNewInstanceAndAttachView(Context context,
			ProgressBar view, Object tag) {
		ProgressBarControl control = new ProgressBarControl(context, view, tag);
		control.onInitControlContent(context, tag);
		return control;
	}

	public ProgressBar GetProgressBar() {
		return (ProgressBar) GetView();
	}

	public void setMaxValue(final int max) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetProgressBar().setMax(max);
			} catch (Exception ex) {
			}
		} else {
			// max is declared final so the anonymous Runnable can capture it.
			ThreadUtils.sRunOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						GetProgressBar().setMax(max);
					} catch (Exception ex) {

					}
				}
			});
		}
	}

	public void setProgressValue(final int progress) {
		// An indeterminate bar ignores the value entirely; this is checked on the calling thread,
		// before any switch to the UI thread.
		if (!GetProgressBar().isIndeterminate()) {
			if (ThreadUtils.sIsUiThread()) {
				try {
					GetProgressBar().setProgress(progress);
				} catch (Exception ex) {
				}
			} else {
				ThreadUtils.sRunOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							GetProgressBar().setProgress(progress);
						} catch (Exception ex) {

						}
					}
				});
			}
		}
	}
}
