/*
 * Stand-in for the VolDev (火山) Android runtime's two-state button control (hsh.anzh.jb.CompoundButtonControl).
 */
package hsh.anzh.jb;

import android.content.Context;
import android.widget.CompoundButton;

import app.com.ButtonControl;

public class CompoundButtonControl extends ButtonControl {
	public CompoundButtonControl(Context context, CompoundButton view, Object tag) {
		super(context, view, tag);
	}

	public CompoundButton GetCompoundButton() {
		return (CompoundButton) GetView();
	}

	public void setChecked(final boolean checked) {
		runOnUi(() -> GetCompoundButton().setChecked(checked));
	}

	public void setOnCheckedChangeListener(final OnCheckedChangeListener listener, final int tag) {
		runOnUi(() -> GetCompoundButton().setOnCheckedChangeListener((button, checked) -> listener.dispatch(CompoundButtonControl.this, tag, checked)));
	}

	public interface OnCheckedChangeListener {
		int dispatch(CompoundButtonControl control, int tag, boolean checked);
	}
}
