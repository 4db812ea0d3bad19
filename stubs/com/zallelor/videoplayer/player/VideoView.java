/*
 * Stand-in for the zallelor video player library's video view (com.zallelor.videoplayer.player.VideoView): it holds a
 * decoding kernel (AbstractPlayer), the url and its headers, runs start -> initPlayer -> setDataSource ->
 * prepareAsync, and reports play states (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
 * 5 completed, 6 buffering, 7 buffered) and player states (10 normal, 11 full screen, 12 tiny) to its overrides and
 * its controller. The renderer is not rebuilt: no surface is handed to the kernel.
 */
package com.zallelor.videoplayer.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zallelor.videoplayer.controller.BaseVideoController;
import com.zallelor.videoplayer.listener.PlayerEventListener;
import com.zallelor.videoplayer.widget.IShotImageListener;

import java.util.HashMap;
import java.util.Map;

public class VideoView extends FrameLayout implements PlayerEventListener {
	protected AbstractPlayer mMediaPlayer;
	protected BaseVideoController mVideoController;
	protected String mCurrentUrl;
	protected Map<String, String> mHeaders = new HashMap<String, String>();
	protected AssetFileDescriptor mAssetFileDescriptor;
	protected int mCurrentPlayState = 0;
	protected int mCurrentPlayerState = 10;
	protected long mCurrentPosition = 0;
	protected int[] mVideoSize = {0, 0};
	protected boolean mEnableMediaCodec = false;
	protected int mUsingSurfaceType = 0;
	protected int mScreenScale = 0;

	public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setPlayerCore(AbstractPlayer playerCore) {
		mMediaPlayer = playerCore;
	}

	public AbstractPlayer getPlayerCore() {
		return mMediaPlayer;
	}

	public void setUrl(String url) {
		setUrl(url, null);
	}

	public void setUrl(String url, Map<String, String> headers) {
		mAssetFileDescriptor = null;
		mCurrentUrl = url;
		mHeaders = headers == null ? new HashMap<String, String>() : headers;
	}

	public String getUrl() {
		return mCurrentUrl;
	}

	public void setVideoController(BaseVideoController controller) {
		removeView(mVideoController);
		mVideoController = controller;
		if (controller != null) {
			controller.setVideoView(this);
			addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	public void setEnableMediaCodec(boolean enable) {
		mEnableMediaCodec = enable;
	}

	public void setUsingSurfaceType(int type) {
		mUsingSurfaceType = type;
	}

	public void setScreenScale(int screenScale) {
		mScreenScale = screenScale;
	}

	// The position to seek to once the next url is prepared
	public void skipPositionWhenPlay(int position) {
		mCurrentPosition = position;
	}

	public void start() {
		if (mCurrentPlayState == 0 || mCurrentPlayState == -1 || mCurrentPlayState == 5) {
			if (mMediaPlayer == null) {
				return;
			}
			mMediaPlayer.bindVideoView(this);
			mMediaPlayer.initPlayer();
			mMediaPlayer.setEnableMediaCodec(mEnableMediaCodec);
			startPrepare(false);
		} else if (isInPlaybackState()) {
			resume();
		}
	}

	protected void startPrepare(boolean reset) {
		if (reset) {
			mMediaPlayer.reset();
		}
		mMediaPlayer.setDataSource(mCurrentUrl, mHeaders);
		mMediaPlayer.prepareAsync();
		setPlayState(1);
		setPlayerState(10);
	}

	public void pause() {
		if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			setPlayState(4);
		}
	}

	public void resume() {
		if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
			mMediaPlayer.start();
			setPlayState(3);
		}
	}

	public void stopPlayback() {
		release(false);
	}

	public void release(boolean isCache) {
		if (mMediaPlayer != null && mCurrentPlayState != 0) {
			mMediaPlayer.release();
			mCurrentPosition = 0;
			setPlayState(0);
		}
	}

	public void seekTo(long position) {
		if (isInPlaybackState()) {
			mMediaPlayer.seekTo(position);
		}
	}

	public boolean isPlaying() {
		return isInPlaybackState() && mMediaPlayer.isPlaying();
	}

	public long getCurrentPosition() {
		return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
	}

	public long getDuration() {
		return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
	}

	public long getTcpSpeed() {
		return mMediaPlayer == null ? 0 : mMediaPlayer.getTcpSpeed();
	}

	public int[] getVideoSize() {
		return mVideoSize;
	}

	public void ShotImage(IShotImageListener listener) {
		listener.getBitmap(mMediaPlayer == null ? null : mMediaPlayer.ShotBitmap(getWidth(), getHeight()));
	}

	protected boolean isInPlaybackState() {
		return mMediaPlayer != null && mCurrentPlayState != -1 && mCurrentPlayState != 0 && mCurrentPlayState != 1;
	}

	public boolean isFullScreen() {
		return false;
	}

	public boolean isTinyScreen() {
		return false;
	}

	protected void setPlayState(int state) {
		mCurrentPlayState = state;
		if (mVideoController != null) {
			mVideoController.setPlayState(state);
		}
	}

	protected void setPlayerState(int state) {
		mCurrentPlayerState = state;
		if (mVideoController != null) {
			mVideoController.setPlayerState(state);
		}
	}

	// The kernel starts playing once prepared; a saved position is sought first
	@Override
	public void onPrepared() {
		setPlayState(2);
		if (mCurrentPosition > 0) {
			mMediaPlayer.seekTo(mCurrentPosition);
			mCurrentPosition = 0;
		}
		setPlayState(3);
	}

	@Override
	public void onInfo(int what, int extra) {
		if (what == 701) {
			setPlayState(6);
		} else if (what == 702) {
			setPlayState(7);
		}
	}

	// A kernel's completion after an error, or of a url already stopped, is not reported
	@Override
	public void onCompletion() {
		if (!isInPlaybackState()) {
			return;
		}
		mCurrentPosition = 0;
		setPlayState(5);
	}

	@Override
	public void onError(int what, int extra) {
		setPlayState(-1);
	}

	@Override
	public void onVideoSizeChanged(int width, int height) {
		mVideoSize = new int[] {width, height};
	}

	public boolean NetworkChange(int networkState) {
		return false;
	}

	public void OnGreenViewPrepared() {
	}

	public Bitmap getGLFream(Bitmap bitmap) {
		return null;
	}
}
