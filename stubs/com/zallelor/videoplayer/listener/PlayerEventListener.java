/*
 * Stand-in for the zallelor video player library's kernel event listener (com.zallelor.videoplayer.listener.PlayerEventListener).
 */
package com.zallelor.videoplayer.listener;

public interface PlayerEventListener {
	void onError(int what, int extra);

	void onCompletion();

	void onInfo(int what, int extra);

	void onPrepared();

	void onVideoSizeChanged(int width, int height);
}
