/*
 * Stand-in for the zallelor video player library's screenshot callback (com.zallelor.videoplayer.widget.IShotImageListener).
 */
package com.zallelor.videoplayer.widget;

import android.graphics.Bitmap;

public interface IShotImageListener {
	void getBitmap(Bitmap bitmap);
}
