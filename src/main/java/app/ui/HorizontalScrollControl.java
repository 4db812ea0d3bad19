/*
 * Wraps an Android HorizontalScrollView as an AndroidViewGroup control. The static factories
 * create or accept the view, build the control around it with an optional tag, run
 * onInitControlContent on it and return it, and GetHorizontalScrollView hands the view back typed.
 */
package app.ui;

import android.content.Context;
import android.widget.HorizontalScrollView;

import hsh.anzh.jb.AndroidViewGroup;

public class HorizontalScrollControl extends AndroidViewGroup {

	public HorizontalScrollControl() {
	}

	public HorizontalScrollControl(Context context, HorizontalScrollView view) {
		this(context, view, null);
	}

	public HorizontalScrollControl(Context context, HorizontalScrollView view,
			Object tag) {
		super(context, view, tag);
	}

	/**
	 * Both sNewInstance overloads make a fresh HorizontalScrollView from the context, so each call
	 * yields a control over its own new view.
	 */
	public static HorizontalScrollControl sNewInstance(Context context) {
		HorizontalScrollView view = new HorizontalScrollView(context);
		return HorizontalScrollControl.sNewInstanceAndAttachView(context, view,
				null);
	}

	public static HorizontalScrollControl sNewInstance(Context context,
			Object tag) {
		HorizontalScrollView view = new HorizontalScrollView(context);
		return HorizontalScrollControl.sNewInstanceAndAttachView(context, view,
				tag);
	}

	public static HorizontalScrollControl sNewInstanceAndAttachView(
			Context context, HorizontalScrollView view) {
		return HorizontalScrollControl.sNewInstanceAndAttachView(context, view,
				null);
	}

	public static HorizontalScrollControl sNewInstanceAndAttachView(
			Context context, HorizontalScrollView view, Object tag) {
		HorizontalScrollControl control = new HorizontalScrollControl(context,
				view, tag);
		control.onInitControlContent(context, tag);
		return control;
	}

	/**
	 * The cast holds for controls built through the view-taking constructors or factories, since
	 * only a HorizontalScrollView is passed to super there.
	 */
	public HorizontalScrollView GetHorizontalScrollView() {
		return (HorizontalScrollView) GetView();
	}

}
