/*
 * Inflates a layout resource and, if its root is a LinearLayout, wraps a FrameLayout inside it in
 * a FrameLayoutControl, initializes that control, and returns the root.
 */
package app.com;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import hsh.anzh.jb.AndroidLayout;
import hsh.anzh.jb.FrameLayoutControl;

public class PlayerControlLayout extends AndroidLayout {
	public FrameLayoutControl playerController;
	@Override
	protected LinearLayout onCreateLayout() {
		LinearLayout playerControlLayout = null;
		View view;
		try{
			view = LayoutInflater.from(m_context).inflate(R.layout.rg_n23022, null);
		} catch(Exception e){
			// Null is returned if inflation throws or the root is not a LinearLayout;
			// playerController is then left unassigned.
			return playerControlLayout;
		}
		if (view != null && (view instanceof LinearLayout)) {
			playerController = new FrameLayoutControl(m_context
					, (FrameLayout) view.findViewById(R.id.rg_n23023));
			playerController.onInitControlContent(m_context, null);
			playerControlLayout = (LinearLayout) view;
		}
		return playerControlLayout;
	}
	
}
