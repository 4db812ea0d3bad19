/*
 * Stand-in for the VolDev (火山) Android runtime's frame layout control (hsh.anzh.jb.FrameLayoutControl).
 */
package hsh.anzh.jb;

import android.content.Context;
import android.widget.FrameLayout;

public class FrameLayoutControl extends AndroidViewGroup {
	public FrameLayoutControl(Context context, FrameLayout view) {
		super(context, view, null);
	}
}
