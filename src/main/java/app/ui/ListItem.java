package app.ui;

import hsh.anzh.jb.AndroidView;

// One row of a list: its data and the control that shows it
public class ListItem {
	public Object data;
	public AndroidView view;
}
