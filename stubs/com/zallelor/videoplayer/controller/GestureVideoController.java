/*
 * Stand-in for the zallelor video player library's gesture controller (com.zallelor.videoplayer.controller.GestureVideoController):
 * whether gestures act, and the second stage of the view set-up.
 */
package com.zallelor.videoplayer.controller;

import android.content.Context;

public abstract class GestureVideoController extends BaseVideoController {
	protected boolean mIsGestureEnabled = true;

	public GestureVideoController(Context context) {
		super(context);
	}

	protected void initView1() {
		setFocusable(true);
	}
}
