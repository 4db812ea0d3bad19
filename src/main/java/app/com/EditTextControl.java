/*
 * Wraps an Android EditText as a text control; unlike ButtonControl, sNewInstance gives the tag
 * only to onInitControlContent, and the base constructor receives null.
 */
package app.com;

import android.content.Context;
import android.widget.EditText;

import app.ui.TextViewControl;

public class EditTextControl extends TextViewControl {
	public EditTextControl(Context context, EditText view) {
		super(context, view, null);
	}

	public static EditTextControl sNewInstance(Context context, Object tag) {
		EditTextControl control = new EditTextControl(context, new EditText(context));
		control.onInitControlContent(context, tag);
		return control;
	}
}
