package app.com;

import android.content.Context;
import android.widget.LinearLayout;

import hsh.anzh.jb.AndroidViewGroup;

public class LinearLayoutControl extends AndroidViewGroup {
	public LinearLayoutControl() {
	}

	public LinearLayoutControl(Context context, LinearLayout view) {
		this(context, view, null);
	}

	public LinearLayoutControl(Context context, LinearLayout view, Object tag) {
		super(context, view, tag);
	}

	public static LinearLayoutControl sNewInstance(Context context, Object tag) {
		LinearLayoutControl control = new LinearLayoutControl(context, new LinearLayout(context), tag);
		control.onInitControlContent(context, tag);
		return control;
	}

	public LinearLayout GetLinearLayout() {
		return (LinearLayout) GetView();
	}

	public void setOrientation(final int orientation) {
		runOnUi(() -> GetLinearLayout().setOrientation(orientation));
	}

	public void setGravity(final int gravity) {
		runOnUi(() -> GetLinearLayout().setGravity(gravity));
	}

	public void setVerticalGravity(final int gravity) {
		runOnUi(() -> GetLinearLayout().setVerticalGravity(gravity));
	}

	public void setHorizontalGravity(final int gravity) {
		runOnUi(() -> GetLinearLayout().setHorizontalGravity(gravity));
	}

	public void setWeightSum(final float weightSum) {
		runOnUi(() -> GetLinearLayout().setWeightSum(weightSum));
	}

	public void setWeight(final float weightSum) {
		setWeightSum(weightSum);
	}

	// Where the dividers between children show (LinearLayout.SHOW_DIVIDER_*)
	public void setSpacingMode(final int mode) {
		runOnUi(() -> GetLinearLayout().setShowDividers(mode));
	}
}
