/*
 * Wraps a LinearLayout as a view group control and forwards its layout settings: orientation,
 * gravity, weight sum and where dividers show. sNewInstance creates the layout and passes the tag
 * both to the constructor and to onInitControlContent. Each setter applies its value directly on
 * the UI thread, otherwise posts a runnable through ThreadUtils.sRunOnUiThread, and discards any
 * exception on either path.
 */
package app.com;

import android.content.Context;
import android.widget.LinearLayout;

import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.ThreadUtils;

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

	/**
	 * The value goes to LinearLayout.setOrientation unchanged, so it should be
	 * LinearLayout.HORIZONTAL (0) or VERTICAL (1).
	 */
	public void setOrientation(final int orientation) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetLinearLayout().setOrientation(orientation);
			} catch (Exception ex) {
			}
		} else {
			// The orientation is captured as final, so the posted runnable applies the value
			// passed to this call.
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetLinearLayout().setOrientation(orientation);
					} catch (Exception ex) {
					}
				}
			});
		}
	}

	/**
	 * setGravity takes Gravity flags for both axes; setVerticalGravity and setHorizontalGravity
	 * below change only the bits of their own axis and keep the other.
	 */
	public void setGravity(final int gravity) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetLinearLayout().setGravity(gravity);
			} catch (Exception ex) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetLinearLayout().setGravity(gravity);
					} catch (Exception ex) {
					}
				}
			});
		}
	}

	public void setVerticalGravity(final int gravity) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetLinearLayout().setVerticalGravity(gravity);
			} catch (Exception ex) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetLinearLayout().setVerticalGravity(gravity);
					} catch (Exception ex) {
					}
				}
			});
		}
	}

	public void setHorizontalGravity(final int gravity) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetLinearLayout().setHorizontalGravity(gravity);
			} catch (Exception ex) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetLinearLayout().setHorizontalGravity(gravity);
					} catch (Exception ex) {
					}
				}
			});
		}
	}

	/**
	 * A weight sum of zero or less makes the layout use the sum of its children's layout weights
	 * instead.
	 */
	public void setWeightSum(final float weightSum) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetLinearLayout().setWeightSum(weightSum);
			} catch (Exception ex) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetLinearLayout().setWeightSum(weightSum);
					} catch (Exception ex) {
					}
				}
			});
		}
	}

	// Where the dividers between children show (LinearLayout.SHOW_DIVIDER_*)
	public void setSpacingMode(final int mode) {
		// The mode is a bit mask, so SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_END draws dividers at
		// both ends but none between children.
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetLinearLayout().setShowDividers(mode);
			} catch (Exception ex) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetLinearLayout().setShowDividers(mode);
					} catch (Exception ex) {
					}
				}
			});
		}
	}
}
