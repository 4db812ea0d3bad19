/*
 * Wraps a ScrollViewElement as an AndroidViewGroup control and turns its scroll callbacks into
 * three separate notifications: reaching the bottom, reaching the top and any scroll change.
 * setScrollListenerEnabled hooks or unhooks a listener on the view that forwards to the three fire
 * methods. Each fire method looks up its own dispatcher and tag, set through the matching setter.
 * The three dispatcher-and-tag pairs are shared state guarded by the object's monitor.
 */
package app.ui;

import android.content.Context;

import hsh.anzh.jb.AndroidViewGroup;

public class ScrollViewControl extends AndroidViewGroup {
	/**
	 * Each dispatcher is paired with the tag given alongside it, and both are passed back on every
	 * call; a null dispatcher means that notification is dropped.
	 */
	private ScrollBottomDispatcher bottomDispatcher;
	private int bottomDispatcherTag;
	private ScrollTopDispatcher topDispatcher;
	private int topDispatcherTag;
	private ScrollChangeDispatcher scrollDispatcher;
	private int scrollDispatcherTag;

	public ScrollViewControl() {
	}

	public ScrollViewControl(Context context, ScrollViewElement view) {
		this(context, view, null);
	}

	public ScrollViewControl(Context context, ScrollViewElement view, Object tag) {
		super(context, view, tag);
	}

	public static ScrollViewControl sNewInstance(Context context) {
		ScrollViewElement view = new ScrollViewElement(context);
		return ScrollViewControl.sNewInstanceAndAttachView(context, view, null);
	}

	public static ScrollViewControl sNewInstance(Context context, Object tag) {
		ScrollViewElement view = new ScrollViewElement(context);
		return ScrollViewControl.sNewInstanceAndAttachView(context, view, tag);
	}

	public static ScrollViewControl sNewInstanceAndAttachView(Context context,
			ScrollViewElement view) {
		return ScrollViewControl.sNewInstanceAndAttachView(context, view, null);
	}

	public static ScrollViewControl sNewInstanceAndAttachView(Context context,
			ScrollViewElement view, Object tag) {
		ScrollViewControl control = new ScrollViewControl(context, view, tag);
		control.onInitControlContent(context, tag);
		return control;
	}

	public ScrollViewElement GetScrollView() {
		return (ScrollViewElement) GetView();
	}

	/**
	 * Dispatchers stay registered while the listener is off; turning it back on passes a newly
	 * created listener that reaches them again.
	 */
	public void setScrollListenerEnabled(boolean enabled) {
		if (enabled) {
			GetScrollView().setScanScrollChangedListener(
					new ScrollViewElement.ISmartScrollChangedListener() {

						@Override
						public void onScrolledToBottom() {
							fireScrolledToBottom();
						}

						@Override
						public void onScrolledToTop() {
							fireScrolledToTop();
						}

						@Override
						public void onScrollChanged(int l, int t, int oldl,
								int oldt) {
							fireScrollChanged(l, t, oldl, oldt);
						}
					});
		} else {
			GetScrollView().setScanScrollChangedListener(null);
		}
	}

	public int fireScrolledToBottom() {
		ScrollBottomDispatcher temp = null;
		int tag = 0;

		// Copies the pair under the lock and calls outside it, so a dispatcher may replace
		// dispatchers from inside its callback without blocking; the result is the dispatcher's,
		// or 0 when none is set.
		synchronized (this) {
			tag = bottomDispatcherTag;
			temp = bottomDispatcher;
		}

		int res = 0;
		if (temp != null) {
			res = temp.dispatch(this, tag);
		}
		return res;
	}

	/**
	 * Same snapshot-then-call pattern as fireScrolledToBottom, using the top pair.
	 */
	public int fireScrolledToTop() {
		ScrollTopDispatcher temp = null;
		int tag = 0;

		synchronized (this) {
			tag = topDispatcherTag;
			temp = topDispatcher;
		}

		int res = 0;
		if (temp != null) {
			res = temp.dispatch(this, tag);
		}
		return res;
	}

	/**
	 * Forwards the four positions unchanged, in the order the view listener received them.
	 */
	public int fireScrollChanged(int l, int t, int oldl, int oldt) {
		ScrollChangeDispatcher temp = null;
		int tag = 0;

		synchronized (this) {
			tag = scrollDispatcherTag;
			temp = scrollDispatcher;
		}

		int res = 0;
		if (temp != null) {
			res = temp.dispatch(this, tag, l, t, oldl, oldt);
		}
		return res;
	}

	public interface ScrollBottomDispatcher {
		public int dispatch(ScrollViewControl sender, int tag);
	}

	public interface ScrollTopDispatcher {
		public int dispatch(ScrollViewControl sender, int tag);
	}

	public interface ScrollChangeDispatcher {
		public int dispatch(ScrollViewControl sender, int tag, int l, int t,
				int oldl, int oldt);
	}

	/**
	 * Writing dispatcher and tag under one lock keeps a concurrent fire method from seeing the new
	 * dispatcher with the old tag.
	 */
	public void setBottomDispatcher(ScrollBottomDispatcher d, int t) {
		synchronized (this) {
			this.bottomDispatcher = d;
			this.bottomDispatcherTag = t;
		}
	}

	public void setTopDispatcher(ScrollTopDispatcher d, int t) {
		synchronized (this) {
			this.topDispatcher = d;
			this.topDispatcherTag = t;
		}
	}

	public void setScrollDispatcher(ScrollChangeDispatcher d, int t) {
		synchronized (this) {
			this.scrollDispatcher = d;
			this.scrollDispatcherTag = t;
		}
	}
}
