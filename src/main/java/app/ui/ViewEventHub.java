/*
 * Connects a list's adapter to two dispatchers, each registered with an int tag: one is told when
 * the adapter is first created, and the other is asked to fill in a row's control. The fields are
 * read and written under the hub's lock, but fireEvent calls its dispatcher only after releasing
 * the lock.
 */
package app.ui;

// Creates a list's adapter on first use and hands the adapter's item events to the list control
public class ViewEventHub {
	private EventDispatcher eventDispatcher;
	private int eventDispatcherTag;
	private ItemAdapter.AdapterDispatcher adapterDispatcher;
	private int adapterDispatcherTag;
	private ItemAdapter adapter;

	public synchronized ItemAdapter getAdapter() {
		if (adapter == null) {
			adapter = new ItemAdapter(this);
			if (adapterDispatcher != null) {
				// This runs only for the first adapter, so a dispatcher set after the first
				// getAdapter call is never called.
				adapterDispatcher.dispatch(adapter, adapterDispatcherTag);
			}
		}
		return adapter;
	}

	public int fireEvent(ListItem args) {
		EventDispatcher temp;
		int tag;
		synchronized (this) {
			temp = eventDispatcher;
			tag = eventDispatcherTag;
		}
		return temp == null ? 0 : temp.dispatch(this, tag, args);
	}

	public void setEventDispatcher(EventDispatcher d, int t) {
		synchronized (this) {
			this.eventDispatcher = d;
			this.eventDispatcherTag = t;
		}
	}

	public void setAdapterDispatcher(ItemAdapter.AdapterDispatcher d, int t) {
		synchronized (this) {
			this.adapterDispatcher = d;
			this.adapterDispatcherTag = t;
		}
	}

	public interface EventDispatcher {
		public int dispatch(ViewEventHub view, int tag, ListItem args);
	}
}
