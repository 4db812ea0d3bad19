/*
 * Wraps a ListViewElement and turns its Android callbacks into calls on this program's listener
 * interfaces, each carrying the sender, an int tag fixed at registration, and the item position or
 * key. The adapter is not held here: getAdapter asks the subclass's ViewEventHub, which creates
 * the adapter on first use. Each setter applies its change directly on the UI thread or posts it
 * there, and discards any exception.
 */
package app.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.ThreadUtils;

// A list control: its adapter and its item click, selection and key events, handed on with a tag
public abstract class BaseControl extends AndroidViewGroup {
	public BaseControl() {
	}

	public BaseControl(Context context, ListViewElement view, Object tag) {
		super(context, view, tag);
	}

	public ListViewElement GetListView() {
		return (ListViewElement) GetView();
	}

	/**
	 * Subclasses supply the hub; if it is not the same object on every call, getAdapter hands back
	 * a different adapter for each hub.
	 */
	public abstract ViewEventHub getEventHub();

	public ItemAdapter getAdapter() {
		return getEventHub().getAdapter();
	}

	public void setItemsCanFocus(final boolean canFocus) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetListView().setItemsCanFocus(canFocus);
			} catch (Exception ex) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetListView().setItemsCanFocus(canFocus);
					} catch (Exception ex) {
					}
				}
			});
		}
	}

	public void setDividerHeight(final int height) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetListView().setDividerHeight(height);
			} catch (Exception ex) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetListView().setDividerHeight(height);
					} catch (Exception ex) {
					}
				}
			});
		}
	}

	/**
	 * The tag is fixed when the listener is set, so one listener can serve several lists and tell
	 * them apart; the int the listener returns is ignored.
	 */
	public void setOnItemClickListener(final OnItemClickListener listener, final int tag) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetListView().setOnItemClickListener((parent, view, position, id) -> listener.dispatch(BaseControl.this, tag, position));
			} catch (Exception ex) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetListView().setOnItemClickListener((parent, view, position, id) -> listener.dispatch(BaseControl.this, tag, position));
					} catch (Exception ex) {
					}
				}
			});
		}
	}

	public void setOnItemSelectedListener(final OnItemSelectedListener listener, final int tag) {
		// The Android listener is built before the thread check so that both paths install the
		// same object; onNothingSelected is not forwarded, so a cleared selection reaches no
		// listener.
		final AdapterView.OnItemSelectedListener selected = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				listener.dispatch(BaseControl.this, tag, position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetListView().setOnItemSelectedListener(selected);
			} catch (Exception ex) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetListView().setOnItemSelectedListener(selected);
					} catch (Exception ex) {
					}
				}
			});
		}
	}

	public void setOnKeyListener(final OnKeyListener listener, final int tag) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				// A non-zero return marks the key as consumed, so the list view skips its own
				// handling; returning 0 for KEYCODE_DPAD_DOWN, for example, keeps the normal move
				// to the next item.
				GetListView().setOnKeyListener((view, keyCode, event) -> listener.dispatch(BaseControl.this, tag, keyCode, event) != 0);
			} catch (Exception ex) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetListView().setOnKeyListener((view, keyCode, event) -> listener.dispatch(BaseControl.this, tag, keyCode, event) != 0);
					} catch (Exception ex) {
					}
				}
			});
		}
	}

	public interface OnItemClickListener {
		public int dispatch(BaseControl sender, int tag, int position);
	}

	public interface OnItemSelectedListener {
		public int dispatch(BaseControl sender, int tag, int position);
	}

	public interface OnKeyListener {
		public int dispatch(BaseControl sender, int tag, int keyCode, KeyEvent event);
	}
}
