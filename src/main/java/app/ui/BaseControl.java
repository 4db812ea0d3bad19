package app.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import hsh.anzh.jb.AndroidViewGroup;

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

	public abstract ViewEventHub getEventHub();

	public ItemAdapter getAdapter() {
		return getEventHub().getAdapter();
	}

	public void setItemsCanFocus(final boolean canFocus) {
		runOnUi(() -> GetListView().setItemsCanFocus(canFocus));
	}

	public void setDividerHeight(final int height) {
		runOnUi(() -> GetListView().setDividerHeight(height));
	}

	public void setOnItemClickListener(final OnItemClickListener listener, final int tag) {
		runOnUi(() -> GetListView().setOnItemClickListener((parent, view, position, id) -> listener.dispatch(BaseControl.this, tag, position)));
	}

	public void setOnItemSelectedListener(final OnItemSelectedListener listener, final int tag) {
		runOnUi(() -> GetListView().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				listener.dispatch(BaseControl.this, tag, position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		}));
	}

	public void setOnKeyListener(final OnKeyListener listener, final int tag) {
		runOnUi(() -> GetListView().setOnKeyListener((view, keyCode, event) -> listener.dispatch(BaseControl.this, tag, keyCode, event) != 0));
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
