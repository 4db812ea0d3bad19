/*
 * Stand-in for the VolDev (火山) Android runtime's view control (hsh.anzh.jb.AndroidView): a control wraps one
 * Android view, sets its properties on the UI thread and hands its click, focus and layout events to listeners
 * registered with a tag.
 */
package hsh.anzh.jb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

public class AndroidView {
	private static final WeakHashMap<View, AndroidView> controls = new WeakHashMap<View, AndroidView>();
	protected Context m_context;
	private View m_view;
	private String m_tag = "";
	private OnClickListener clickListener;
	private int clickTag;
	private OnFocusChangeListener focusListener;
	private int focusTag;
	private OnLayoutListener layoutListener;
	private int layoutTag;

	public AndroidView() {
	}

	public AndroidView(Context context, View view, Object tag) {
		m_context = context;
		m_view = view;
	}

	public void onInitControlContent(Context context, Object tag) {
		m_context = context;
		synchronized (controls) {
			controls.put(m_view, this);
		}
		OnInitView(context, tag);
	}

	// Set-up a control does once its view is bound
	protected void OnInitView(Context context, Object tag) {
	}

	public View GetView() {
		return m_view;
	}

	// The control that wraps a view, or null
	public static AndroidView sSafeGetVolView(View view) {
		synchronized (controls) {
			return view == null ? null : controls.get(view);
		}
	}

	protected void runOnUi(final Runnable action) {
		Runnable guarded = new Runnable() {
			@Override
			public void run() {
				try {
					action.run();
				} catch (Exception ex) {
				}
			}
		};
		if (ThreadUtils.sIsUiThread()) {
			guarded.run();
		} else {
			ThreadUtils.sRunOnUiThread(guarded);
		}
	}

	private ViewGroup.MarginLayoutParams layoutParams() {
		ViewGroup.LayoutParams params = m_view.getLayoutParams();
		if (params instanceof ViewGroup.MarginLayoutParams) {
			return (ViewGroup.MarginLayoutParams) params;
		}
		ViewGroup.MarginLayoutParams margins = params == null ? new ViewGroup.MarginLayoutParams(-2, -2) : new ViewGroup.MarginLayoutParams(params);
		m_view.setLayoutParams(margins);
		return margins;
	}

	public void setLayoutSize(final int width, final int height) {
		runOnUi(() -> {
			ViewGroup.MarginLayoutParams params = layoutParams();
			params.width = width;
			params.height = height;
			m_view.setLayoutParams(params);
		});
	}

	public void setHeight(final int height) {
		setLayoutSize(layoutParams().width, height);
	}

	public void setMinHeight(final int height) {
		runOnUi(() -> m_view.setMinimumHeight(height));
	}

	public void setLayoutMode(final int width) {
		setLayoutSize(width, layoutParams().height);
	}

	// -1 keeps the current value of a side
	public void setPadding(final int left, final int top, final int right, final int bottom) {
		runOnUi(() -> m_view.setPadding(left == -1 ? m_view.getPaddingLeft() : left, top == -1 ? m_view.getPaddingTop() : top,
				right == -1 ? m_view.getPaddingRight() : right, bottom == -1 ? m_view.getPaddingBottom() : bottom));
	}

	public void setMargins(final int left, final int top, final int right, final int bottom) {
		runOnUi(() -> {
			ViewGroup.MarginLayoutParams params = layoutParams();
			params.setMargins(left, top, right, bottom);
			m_view.setLayoutParams(params);
		});
	}

	public void setMarginStart(final int margin) {
		runOnUi(() -> layoutParams().setMarginStart(margin));
	}

	public void setMarginEnd(final int margin) {
		runOnUi(() -> layoutParams().setMarginEnd(margin));
	}

	public void setBackgroundRes(final int res) {
		runOnUi(() -> m_view.setBackgroundResource(res));
	}

	public void setVisibility(final int visibility) {
		runOnUi(() -> m_view.setVisibility(visibility));
	}

	public void setFocusable(final boolean focusable) {
		runOnUi(() -> m_view.setFocusable(focusable));
	}

	public void setFocusableInTouchMode(final boolean focusable) {
		runOnUi(() -> m_view.setFocusableInTouchMode(focusable));
	}

	public void setFocusedByDefault(final boolean focused) {
		runOnUi(() -> m_view.setFocusedByDefault(focused));
	}

	// The view takes focus itself; a group keeps it from its children
	public void setFocusableNested(final boolean nested) {
		runOnUi(() -> {
			m_view.setFocusable(nested);
			if (m_view instanceof ViewGroup) {
				((ViewGroup) m_view).setDescendantFocusability(nested ? ViewGroup.FOCUS_BLOCK_DESCENDANTS : ViewGroup.FOCUS_AFTER_DESCENDANTS);
			}
		});
	}

	public void requestFocus() {
		runOnUi(() -> m_view.requestFocus());
	}

	public boolean isFocused(boolean orChild) {
		return orChild ? m_view.hasFocus() : m_view.isFocused();
	}

	public void setId(final int id) {
		runOnUi(() -> m_view.setId(id));
	}

	public void setOverScrollMode(final int mode) {
		runOnUi(() -> m_view.setOverScrollMode(mode));
	}

	public void setContentDescription(final String text) {
		runOnUi(() -> m_view.setContentDescription(text));
	}

	public void setTag(String tag) {
		m_tag = tag;
	}

	public String getTag() {
		return m_tag;
	}

	public void setOnClickListener(OnClickListener listener, int tag) {
		synchronized (this) {
			clickListener = listener;
			clickTag = tag;
		}
		runOnUi(() -> m_view.setOnClickListener(v -> {
			OnClickListener l;
			int t;
			synchronized (AndroidView.this) {
				l = clickListener;
				t = clickTag;
			}
			l.dispatch(AndroidView.this, t);
		}));
	}

	public void setOnFocusChangeListener(OnFocusChangeListener listener, int tag) {
		synchronized (this) {
			focusListener = listener;
			focusTag = tag;
		}
		runOnUi(() -> m_view.setOnFocusChangeListener((v, hasFocus) -> {
			OnFocusChangeListener l;
			int t;
			synchronized (AndroidView.this) {
				l = focusListener;
				t = focusTag;
			}
			l.dispatch(AndroidView.this, t, hasFocus);
		}));
	}

	public void setOnLayoutListener(OnLayoutListener listener, int tag) {
		synchronized (this) {
			layoutListener = listener;
			layoutTag = tag;
		}
		runOnUi(() -> m_view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
			OnLayoutListener lis;
			int tg;
			synchronized (AndroidView.this) {
				lis = layoutListener;
				tg = layoutTag;
			}
			lis.dispatch(AndroidView.this, tg);
		}));
	}

	public interface OnClickListener {
		int dispatch(AndroidView view, int tag);
	}

	public interface OnFocusChangeListener {
		int dispatch(AndroidView view, int tag, boolean hasFocus);
	}

	public interface OnLayoutListener {
		int dispatch(AndroidView view, int tag);
	}
}
