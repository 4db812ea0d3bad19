/*
 * Wraps a ListViewElement as a list control and relays item events from its ViewEventHub to one
 * caller-set ItemDispatcher. Each constructor registers two callbacks on the hub with tag 0: item
 * events go through onItemEvent to dispatchItem, and adapter requests go to applyAdapter, which
 * attaches an adapter to the list view only while it has none. The dispatcher and its tag are
 * shared state guarded by the object's monitor; setItemDispatcher writes them and dispatchItem
 * reads them.
 */
package app.ui;

import android.content.Context;

import hsh.anzh.jb.ThreadUtils;

public class ListViewControl extends BaseControl {
	/**
	 * Created in the field initializer, so the hub already exists when either constructor body
	 * registers its callbacks on it.
	 */
	protected ViewEventHub eventHub = new ViewEventHub();
	private ItemDispatcher dispatcher;
	private int dispatcherTag;

	/**
	 * Registers the same two hub callbacks as the full constructor but passes no view to the base
	 * class.
	 */
	public ListViewControl() {
		eventHub.setEventDispatcher(new ViewEventHub.EventDispatcher() {

			@Override
			public int dispatch(ViewEventHub view, int tag, ListItem args) {
				return onItemEvent(view, tag, args);
			}
		}, 0);

		eventHub.setAdapterDispatcher(new ItemAdapter.AdapterDispatcher() {

			@Override
			public int dispatch(final ItemAdapter adapter, int tag) {
				return applyAdapter(adapter, tag);
			}
		}, 0);
	}

	public ListViewControl(Context context, ListViewElement view) {
		this(context, view, null);
	}

	public ListViewControl(Context context, ListViewElement view, Object tag) {
		super(context, view, tag);
		eventHub.setEventDispatcher(new ViewEventHub.EventDispatcher() {

			@Override
			public int dispatch(ViewEventHub view, int tag, ListItem args) {
				return onItemEvent(view, tag, args);
			}
		}, 0);

		eventHub.setAdapterDispatcher(new ItemAdapter.AdapterDispatcher() {

			@Override
			public int dispatch(final ItemAdapter adapter, int tag) {
				return applyAdapter(adapter, tag);
			}
		}, 0);
	}

	public static ListViewControl sNewInstance(Context context) {
		ListViewElement view = new ListViewElement(context);
		return ListViewControl.sNewInstanceAndAttachView(context, view, null);
	}

	public static ListViewControl sNewInstance(Context context, Object tag) {
		ListViewElement view = new ListViewElement(context);
		return ListViewControl.sNewInstanceAndAttachView(context, view, tag);
	}

	public static ListViewControl sNewInstanceAndAttachView(Context context,
			ListViewElement view) {
		return ListViewControl.sNewInstanceAndAttachView(context, view, null);
	}

	public static ListViewControl sNewInstanceAndAttachView(Context context,
			ListViewElement view, Object tag) {
		ListViewControl control = new ListViewControl(context, view, tag);
		control.onInitControlContent(context, tag);
		return control;
	}

	@Override
	public ListViewElement GetListView() {
		return (ListViewElement) GetView();
	}

	public int dispatchItem(ListItem args) {
		ItemDispatcher temp = null;
		int tag = 0;

		// Reads the dispatcher and tag as one pair under the lock, then calls outside it, so the
		// dispatcher can call setItemDispatcher without blocking; with no dispatcher set the
		// result is 0.
		synchronized (this) {
			tag = dispatcherTag;
			temp = dispatcher;
		}
		int res = 0;
		if (temp != null) {
			res = temp.dispatch(this, tag, args);
		}
		return res;
	}

	// BEGIN-这是内部函数定义声明
	protected int onItemEvent(ViewEventHub view, int tag, ListItem args) {
		// The dispatcher's result is dropped; the hub always gets 0 back.
		dispatchItem(args);
		return 0;
	}

	// Attaches the adapter only once, on the UI thread
	protected int applyAdapter(final ItemAdapter adapter, int tag) {
		// Once an adapter is attached, later adapters passed here are ignored; the check runs on
		// the calling thread, and the result is 0 in every case.
		if (GetListView().getAdapter() == null) {
			if (ThreadUtils.sIsUiThread()) {
				try {
					GetListView().setAdapter(adapter);
				} catch (Exception ex) {
				}
			} else {
				ThreadUtils.sRunOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							GetListView().setAdapter(adapter);
						} catch (Exception ex) {

						}
					}
				});
			}
		}
		return 0;
	}

	public ViewEventHub getEventHub() {
		return this.eventHub;
	}

	public void setItemDispatcher(ItemDispatcher d, int t) {
		synchronized (this) {
			this.dispatcher = d;
			this.dispatcherTag = t;
		}

	}

	public interface ItemDispatcher {
		public int dispatch(ListViewControl sender, int tag, ListItem args);
	}
}
