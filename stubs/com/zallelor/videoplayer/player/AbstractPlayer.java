/*
 * Stand-in for the zallelor video player library's kernel base (com.zallelor.videoplayer.player.AbstractPlayer):
 * what VideoView asks of a decoding kernel. RenderMode is 0 for a video kernel, 1 for a camera preview.
 */
package com.zallelor.videoplayer.player;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zallelor.videoplayer.listener.PlayerEventListener;

import java.util.Map;

public abstract class AbstractPlayer {
	public int RenderMode = 0;

	public abstract void initPlayer();

	public abstract void bindVideoView(PlayerEventListener listener);

	public abstract void setDataSource(String path, Map<String, String> headers);

	public abstract void setDataSource(AssetFileDescriptor fd);

	public void setDataSource(Object mediaSource) {
		setDataSource((AssetFileDescriptor) mediaSource);
	}

	public abstract void start();

	public abstract void pause();

	public abstract void stop();

	public abstract void prepareAsync();

	public abstract void reset();

	public abstract boolean isPlaying();

	public abstract void seekTo(long time);

	public abstract void release();

	public abstract long getCurrentPosition();

	public abstract long getDuration();

	public abstract int getBufferedPercentage();

	public int getBufferPercentage() {
		return getBufferedPercentage();
	}

	public abstract long getTcpSpeed();

	public abstract void setDisplay(SurfaceHolder holder);

	public abstract void setSurface(Surface surface);

	public abstract void setTexture(SurfaceTexture texture);

	public abstract void setVolume(float v1, float v2);

	public void setVolume(double v1, double v2) {
		setVolume((float) v1, (float) v2);
	}

	public abstract void setLooping(boolean isLooping);

	public abstract void setEnableMediaCodec(boolean enable);

	public abstract void setOptions();

	public abstract void setSpeed(float speed);

	public abstract Bitmap ShotBitmap(int width, int height);

	public abstract int startRec(String recordFile);

	public abstract int stopRec();
}
