/*
 * Stand-in for the zallelor video player library's controller (com.zallelor.videoplayer.controller.BaseVideoController):
 * a layer over the video view that follows its play states and, while it plays, runs a progress update every second.
 */
package com.zallelor.videoplayer.controller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zallelor.videoplayer.player.VideoView;
import com.zallelor.videoplayer.widget.StatusView;

import java.util.Formatter;

public abstract class BaseVideoController extends FrameLayout implements IBaseVideoController {
	protected VideoView mMediaPlayer;
	protected View mControllerView;
	protected StatusView mStatusView;
	protected StringBuilder mFormatBuilder;
	protected Formatter mFormatter;
	protected int mDefaultTimeout = 4000;
	protected int mCurrentPlayState = 0;
	protected int mCurrentPlayerState = 10;

	protected final Runnable mFadeOut = new Runnable() {
		@Override
		public void run() {
			showAndHide();
		}
	};

	// Updates the progress every second while the video plays
	protected final Runnable mShowProgress = new Runnable() {
		@Override
		public void run() {
			int position = setProgress();
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				postDelayed(this, 1000 - position % 1000);
			}
		}
	};

	public BaseVideoController(Context context) {
		super(context);
	}

	public abstract int getLayoutId();

	public abstract void initView();

	public void setVideoView(VideoView videoView) {
		mMediaPlayer = videoView;
	}

	public void setPlayState(int playState) {
		mCurrentPlayState = playState;
	}

	public void setPlayerState(int playerState) {
		mCurrentPlayerState = playerState;
	}

	protected int setProgress() {
		return 0;
	}

	public void showAndHide() {
	}

	@Override
	public boolean onClick() {
		showAndHide();
		return true;
	}

	@Override
	public boolean onDoubleClick() {
		return false;
	}

	@Override
	public boolean onSlide(int slideState, float startPos, float endPos, float percent) {
		return false;
	}

	@Override
	public boolean onSlided(int slideState, float percent) {
		return false;
	}
}
