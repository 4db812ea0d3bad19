/*
 * Stand-in for the VolDev (火山) Android runtime's layout unit (hsh.anzh.jb.AndroidLayout): a piece of UI that a
 * subclass builds once for a context in onCreateLayout.
 */
package hsh.anzh.jb;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class AndroidLayout {
	protected Context m_context;
	private LinearLayout m_layout;

	protected abstract LinearLayout onCreateLayout();

	public void createLayout(Context context) {
		m_context = context;
		m_layout = onCreateLayout();
	}

	// The control of the built layout
	public AndroidView GetLayoutView() {
		AndroidViewGroup control = new AndroidViewGroup(m_context, m_layout, null);
		control.onInitControlContent(m_context, null);
		return control;
	}
}
