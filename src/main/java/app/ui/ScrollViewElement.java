/*
 * Forwards every scroll change to at most one listener, then reports whether the new vertical
 * offset lies at the top edge or the bottom edge.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

// A scroll view that tells when it reaches its top or its bottom
public class ScrollViewElement extends ScrollView {
	private ISmartScrollChangedListener scrollListener;

	public ScrollViewElement(Context context) {
		super(context);
	}

	public ScrollViewElement(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
		scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The field is read once into a local, so a listener replaced during this call cannot
		// split the callbacks between two listeners.
		ISmartScrollChangedListener listener = scrollListener;
		if (listener == null) {
			return;
		}
		listener.onScrollChanged(l, t, oldl, oldt);
		if (t == 0) {
			listener.onScrolledToTop();
		} else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight()) {
			listener.onScrolledToBottom();
		}
	}

	public interface ISmartScrollChangedListener {
		void onScrolledToBottom();

		void onScrolledToTop();

		void onScrollChanged(int l, int t, int oldl, int oldt);
	}
}
