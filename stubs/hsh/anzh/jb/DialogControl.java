/*
 * Stand-in for the VolDev (火山) Android runtime's message dialog (hsh.anzh.jb.DialogControl): a dialog showing one
 * line of text.
 */
package hsh.anzh.jb;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public class DialogControl {
	protected Dialog dialog;
	protected TextView message;

	public static DialogControl create(Activity activity) {
		DialogControl control = new DialogControl();
		control.dialog = new Dialog(activity);
		control.message = new TextView(activity);
		control.message.setPadding(20, 20, 20, 20);
		control.dialog.setContentView(control.message);
		return control;
	}

	public void setMessage(String text) {
		message.setText(text);
	}

	public void setBackgroundRes(int res) {
		message.setBackgroundResource(res);
	}

	public void setDimAmount(double amount) {
		dialog.getWindow().setDimAmount((float) amount);
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	public void show() {
		if (ThreadUtils.sIsUiThread()) {
			dialog.show();
		} else {
			ThreadUtils.sRunOnUiThread(() -> dialog.show());
		}
	}

	public void dismiss() {
		if (ThreadUtils.sIsUiThread()) {
			dialog.dismiss();
		} else {
			ThreadUtils.sRunOnUiThread(() -> dialog.dismiss());
		}
	}
}
