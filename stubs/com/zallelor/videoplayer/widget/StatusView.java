/*
 * Stand-in for the zallelor video player library's status overlay (com.zallelor.videoplayer.widget.StatusView):
 * a plain view; the library's art is not rebuilt.
 */
package com.zallelor.videoplayer.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class StatusView extends LinearLayout {
	public StatusView(Context context) {
		super(context);
	}
}
