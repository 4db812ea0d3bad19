/*
 * A plain ListView subclass with constructors for code and XML inflation; BaseControl casts its
 * view to this type.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewElement extends ListView {
	public ListViewElement(Context context) {
		super(context);
	}

	public ListViewElement(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
