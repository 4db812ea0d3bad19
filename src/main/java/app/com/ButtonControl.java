/*
 * Wraps an Android Button as a text control; sNewInstance creates the button, passes the tag to
 * the base constructor and then calls onInitControlContent with the same context and tag.
 */
package app.com;

import android.content.Context;
import android.widget.Button;

import app.ui.TextViewControl;

public class ButtonControl extends TextViewControl {
	public ButtonControl() {
	}

	public ButtonControl(Context context, Button view) {
		this(context, view, null);
	}

	public ButtonControl(Context context, Button view, Object tag) {
		super(context, view, tag);
	}

	public static ButtonControl sNewInstance(Context context, Object tag) {
		ButtonControl control = new ButtonControl(context, new Button(context), tag);
		control.onInitControlContent(context, tag);
		return control;
	}
}
