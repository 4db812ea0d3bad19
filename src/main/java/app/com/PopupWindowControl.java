/*
 * Shows one control centred over an activity in a focusable popup. create must be called first,
 * because it builds both the FrameLayout that holds the content and the popup sized to wrap it;
 * setContentView then replaces the frame's child and padding. Only show and dismiss move to the UI
 * thread, while setContentView and setBackgroundRes touch the frame on the caller's thread.
 */
package app.com;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.ThreadUtils;

// A focusable popup over the activity holding one content control
public class PopupWindowControl {
	protected Activity activity;
	protected PopupWindow popupWindow;
	protected FrameLayout frame;
	protected AndroidView content;

	public static PopupWindowControl create(Activity activity) {
		PopupWindowControl control = new PopupWindowControl();
		control.activity = activity;
		control.frame = new FrameLayout(activity);
		// -2 is WRAP_CONTENT for both width and height, and true makes the popup focusable, so it
		// takes key input away from the activity while shown.
		control.popupWindow = new PopupWindow(control.frame, -2, -2, true);
		return control;
	}

	public void setContentView(AndroidView control, int left, int top, int right, int bottom) {
		content = control;
		frame.removeAllViews();
		frame.setPadding(left, top, right, bottom);
		frame.addView(control.GetView());
	}

	// 2 is the content control; the popup holds no other
	public AndroidView getChildControl(int which) {
		return which == 2 ? content : null;
	}

	public void setBackgroundRes(int res) {
		frame.setBackgroundResource(res);
	}

	public void show() {
		Runnable show = () -> popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		if (ThreadUtils.sIsUiThread()) {
			show.run();
		} else {
			ThreadUtils.sRunOnUiThread(show);
		}
	}

	public void dismiss() {
		if (ThreadUtils.sIsUiThread()) {
			popupWindow.dismiss();
		} else {
			ThreadUtils.sRunOnUiThread(() -> popupWindow.dismiss());
		}
	}
}
