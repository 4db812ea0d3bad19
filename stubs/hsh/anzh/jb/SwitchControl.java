/*
 * Stand-in for the VolDev (火山) Android runtime's switch control (hsh.anzh.jb.SwitchControl).
 */
package hsh.anzh.jb;

import android.content.Context;
import android.widget.Switch;

public class SwitchControl extends CompoundButtonControl {
	public SwitchControl(Context context, Switch view) {
		super(context, view, null);
	}

	public static SwitchControl sNewInstance(Context context, Object tag) {
		SwitchControl control = new SwitchControl(context, new Switch(context));
		control.onInitControlContent(context, tag);
		return control;
	}
}
