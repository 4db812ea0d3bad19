/*
 * Stand-in for the VolDev (火山) Android runtime's view group control (hsh.anzh.jb.AndroidViewGroup):
 * a control whose view holds the views of child controls.
 */
package hsh.anzh.jb;

import android.content.Context;
import android.view.ViewGroup;

public class AndroidViewGroup extends AndroidView {
	public AndroidViewGroup() {
	}

	public AndroidViewGroup(Context context, ViewGroup view, Object tag) {
		super(context, view, tag);
	}

	public ViewGroup GetViewGroup() {
		return (ViewGroup) GetView();
	}

	public void addView(final AndroidView child, Object position) {
		runOnUi(() -> GetViewGroup().addView(child.GetView()));
	}

	public void removeAllViews() {
		runOnUi(() -> GetViewGroup().removeAllViews());
	}
}
