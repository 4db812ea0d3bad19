/*
 * Holds a list's rows and hands them to the list view, asking the hub to build a row's control the
 * first time the row is shown and reusing that control afterwards. The item list is guarded by its
 * own lock, so rows can be changed from any thread, while notifyDataSetChanged is always run on
 * the UI thread.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import hsh.anzh.jb.ThreadUtils;

import java.util.ArrayList;

// The items of a list; the view of an item is asked of the list's item dispatcher when first shown
public class ItemAdapter extends BaseAdapter {
	private final ViewEventHub eventHub;
	private final ArrayList<ListItem> items = new ArrayList<ListItem>();
	private boolean batchMode = false;

	public ItemAdapter(ViewEventHub eventHub) {
		this.eventHub = eventHub;
	}

	// index -1 appends
	public void addItem(Object data, int index, boolean notify) {
		ListItem item = new ListItem();
		item.data = data;
		synchronized (items) {
			// An index below 0 or beyond the end appends: on a list of 3 items, index 7 puts the
			// new item at position 3.
			items.add(index < 0 || index > items.size() ? items.size() : index, item);
		}
		changed(notify);
	}

	public void removeItems(int index, int count, boolean notify) {
		synchronized (items) {
			// Removal stops at the end of the list, so index 2 with count 5 on a 4-item list
			// removes only two items.
			for (int i = 0; i < count && index < items.size(); i++) {
				items.remove(index);
			}
		}
		changed(notify);
	}

	public void clearItems(boolean notify) {
		synchronized (items) {
			items.clear();
		}
		changed(notify);
	}

	// In batch mode the changes are announced once, after the current batch
	public void setBatchMode(boolean batch) {
		batchMode = batch;
	}

	private void changed(boolean notify) {
		if (!notify) {
			return;
		}
		if (ThreadUtils.sIsUiThread() && !batchMode) {
			notifyDataSetChanged();
		} else {
			ThreadUtils.sRunOnUiThread(() -> notifyDataSetChanged());
		}
	}

	@Override
	public int getCount() {
		synchronized (items) {
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		synchronized (items) {
			return items.get(position).data;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem item;
		synchronized (items) {
			item = items.get(position);
		}
		// The hub's dispatcher is expected to set item.view; if it does not, an empty View is
		// shown and the hub is asked again the next time the row is drawn.
		if (item.view == null) {
			eventHub.fireEvent(item);
		}
		return item.view == null ? new View(parent.getContext()) : item.view.GetView();
	}

	public interface AdapterDispatcher {
		public int dispatch(ItemAdapter adapter, int tag);
	}
}
