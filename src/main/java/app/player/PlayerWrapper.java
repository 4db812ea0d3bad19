/*
 * Wraps a CacheVideoView as an AndroidViewGroup, turning the view's listener callbacks into calls
 * on optional dispatcher objects and relaying playback commands to the view. OnInitView hooks one
 * listener on the view, and each of its callbacks goes to a matching dispatch method. That method
 * reads the dispatcher and its tag under the wrapper's lock and invokes it with this wrapper. Most
 * commands run directly on the UI thread or are posted there through ThreadUtils, and they swallow
 * any exception. A timer task path can also capture frames from the view into files under a temp
 * directory and collect the saved paths.
 */
package app.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.util.Log;

import com.zallelor.fakeview.encoder.video.TextureMovieEncoder;
import com.zallelor.videoplayer.widget.IShotImageListener;

import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerWrapper extends AndroidViewGroup {
	private ShotImgTask mTask;
	private Timer mTimer;
	/**
	 * Gate so that only one frame capture is outstanding at a time. ShotImgTask clears it before
	 * capturing and the capture callback sets it back, so timer ticks arriving in between do
	 * nothing.
	 */
	private boolean isShotImgSuccess = true;
	private AudioManager manager = null;
	/**
	 * Quality passed to Bitmap.compress on its 0–100 scale, together with the format below (JPEG
	 * by default). saveShotImage uses both for every capture.
	 */
	private int mCompressLevel = 100;
	private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
	/**
	 * Absolute paths of the captures that were written successfully, in the order their callbacks
	 * arrived.
	 */
	private List<String> mPicList = new ArrayList<String>();
	private TextureMovieEncoder mEncoder;
	private File mGifTempDir;


	/**
	 * Each dispatcher interface receives this wrapper plus the int tag given to its setter, so one
	 * object can serve several wrappers and tell them apart. The int it returns is handed back by
	 * the matching dispatch method.
	 */
	public interface ErrorDispatcher {
		/**
		 * 派遣错误事件
		 */
		int dispatch(PlayerWrapper player, int tag, int what, int extra);
	}

	public interface BooleanDispatcher {
		/**
		 * 分发布尔事件
		 */
		int dispatch(PlayerWrapper player, int tag, boolean z);
	}

	public interface CacheDispatcher {
		/**
		 * 派遣缓存事件
		 */
		int dispatch(PlayerWrapper player, int tag, File inputSource,
				String cacheUrl, int percentsAvailable);
	}

	public interface FrameDispatcher {
		/**
		 * 派遣帧事件
		 */
		int dispatch(PlayerWrapper player, int tag, Bitmap temp);
	}

	public interface NetworkDispatcher {
		/**
		 * 派遣网络状态改变事件
		 */
		int dispatch(PlayerWrapper player, int tag, int state);
	}

	public interface PreparedDispatcher {
		int dispatch(PlayerWrapper player, int tag);
	}

	public interface StateDispatcher {
		/**
		 * 派遣状态事件
		 */
		int dispatch(PlayerWrapper player, int tag, int state);
	}

	public interface VideoSizeDispatcher {
		/**
		 * 分发视频尺寸改变事件
		 */
		int dispatch(PlayerWrapper player, int tag, int width, int height);
	}

	/**
	 * Each dispatcher is paired with a tag. Both are written and read only inside synchronized
	 * (this) blocks, so a dispatch never sees a dispatcher alongside another registration's tag.
	 */
	private ErrorDispatcher errorDispatcher;
	private int errorDispatcherTag;
	private CacheDispatcher cacheDispatcher;
	private int cacheDispatcherTag;
	private FrameDispatcher frameDispatcher;
	private int frameDispatcherTag;
	private NetworkDispatcher networkDispatcher;
	private int networkDispatcherTag;
	private BooleanDispatcher playbackDispatcher;
	private int playbackDispatcherTag;
	private PreparedDispatcher preparedDispatcher;
	private int preparedDispatcherTag;
	private StateDispatcher stateDispatcher;
	private int stateDispatcherTag;
	private VideoSizeDispatcher videoSizeDispatcher;
	private int videoSizeDispatcherTag;

	/**
	 * Timer task body for repeated capture. When the previous capture has not yet called back, the
	 * tick is skipped rather than queued.
	 */
	private class ShotImgTask extends TimerTask {
		public ShotImgTask() {
		}

		@Override
		public void run() {
			if (isShotImgSuccess) {
				isShotImgSuccess = false;
				shotImage();
			}
		}
	}

	/**
	 * Creates a new CacheVideoView from the context and hands it to sNewInstanceAndAttachView with
	 * no attached object.
	 */
	public static PlayerWrapper sNewInstance(Context context) {
		return sNewInstanceAndAttachView(context, new CacheVideoView(context),
				null);
	}

	public static PlayerWrapper sNewInstance(Context context, Object attached) {
		return sNewInstanceAndAttachView(context, new CacheVideoView(context),
				attached);
	}

	public static PlayerWrapper sNewInstanceAndAttachView(Context context,
			CacheVideoView view) {
		return sNewInstanceAndAttachView(context, view, null);
	}

	/**
	 * All factory overloads end here. The wrapper is built around the view, then
	 * onInitControlContent runs with the same attached object before the instance is returned.
	 */
	public static PlayerWrapper sNewInstanceAndAttachView(Context context,
			CacheVideoView view, Object attached) {
		PlayerWrapper wrapper = new PlayerWrapper(context, view, attached);
		wrapper.onInitControlContent(context, attached);
		return wrapper;
	}

	public PlayerWrapper() {
	}

	public PlayerWrapper(Context context, CacheVideoView attached) {
		this(context, attached, null);
	}

	public PlayerWrapper(Context context, CacheVideoView attached, Object held) {
		super(context, attached, held);
	}

	/**
	 * Returns true only if the stream was opened, written and closed without an IOException. A
	 * null bitmap returns false.
	 */
	private boolean saveShotImage(Bitmap bitmap, File filePath) {
        boolean saved = false;
        if (bitmap != null) {
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(filePath);
                bitmap.compress(this.mCompressFormat, this.mCompressLevel, fos);
                fos.close();
                // The bitmap is recycled after writing, so callers must not draw or reuse it after
                // a successful save.
                bitmap.recycle();
                saved = true;
            } catch (IOException e) {
                saved = false;
            }
        } else {
        	saved = false;
        }
        return saved;
    }

	private void shotImage(){
        // The file name is fixed before the asynchronous capture starts, from the temp directory
        // and the current time in milliseconds. Two captures started in the same millisecond would
        // share a name.
        final File file = new File(mGifTempDir,"temp_gif_"+System.currentTimeMillis() + ".png");
        GetHSPlayer().ShotImage(new IShotImageListener(){
            @Override
            public void getBitmap(Bitmap mShotBitmap) {
                // The gate is reopened on every callback, even when no bitmap arrived, so a failed
                // capture does not stop later timer ticks.
                isShotImgSuccess = true;
                if (mShotBitmap != null) {
                    if (!saveShotImage(mShotBitmap,file)) {
                        Log.e("VolDev","保存图像失败,是否为空位图："+(mShotBitmap == null));
                    }else{
                        mPicList.add(file.getAbsolutePath());
                    }
                }
            }
        });
    }
	
	public CacheVideoView GetHSPlayer() {
		// Casts the view held by the base class, which throws ClassCastException if the group
		// holds any other view type.
		return (CacheVideoView) GetView();
	}

	@Override
	protected void OnInitView(Context context, Object held) {
		// The base initialisation runs before the listener and player core are attached to the
		// view returned by GetHSPlayer.
		super.OnInitView(context, held);
		// One listener covers every callback of the view, and each method only forwards to its
		// dispatch method. Replacing a dispatcher therefore never needs the listener to be
		// registered again.
		GetHSPlayer().setOnErrorListener(new CacheVideoView.OnErrorListener() {
			@Override
			public void onGLDrawFrame(Bitmap temp) {
				dispatchGLDrawFrame(temp);
			}

			@Override
			public void onError(int what, int extra) {
				dispatchError(what, extra);
			}

			@Override
			public boolean onNetworkChange(int state) {
				// Turns the dispatcher's int reply into the boolean the view expects: any nonzero
				// value is true. With no network dispatcher, dispatchNetworkChange returns 0,
				// giving false.
				return dispatchNetworkChange(state) != 0;
			}

			@Override
			public void OnGreenViewPrepared() {
				dispatchPrepared();
			}

			@Override
			public void onStateChange(int state) {
				dispatchStateChange(state);
			}

			@Override
			public void onCacheAvailable(File inputSource, String cacheUrl,
					int percentsAvailable) {
				dispatchCacheAvailable(inputSource, cacheUrl, percentsAvailable);
			}

			@Override
			public void onVideoSizeChanged(int width, int height) {
				dispatchVideoSizeChanged(width, height);
			}
		});
		// Sets a SystemMediaPlayer created from the view's context as the core. setPlayerCore
		// posts this to the UI thread when OnInitView runs elsewhere.
		setPlayerCore((BaseMediaPlayer) SystemMediaPlayer
				.create(GetHSPlayer().getContext()));
	}

	/**
	 * Copies the dispatcher and tag under the lock, then calls the dispatcher outside it, so a
	 * slow callback or one that calls a setter does not hold the wrapper's monitor. Returns 0 when
	 * none is set. The other dispatch methods follow the same pattern.
	 */
	public int dispatchPrepared() {
		PreparedDispatcher dispatcher;
		int tag;
		synchronized (this) {
			dispatcher = this.preparedDispatcher;
			tag = this.preparedDispatcherTag;
		}
		if (dispatcher != null) {
			return dispatcher.dispatch(this, tag);
		}
		return 0;
	}

	public int dispatchNetworkChange(int state) {
		NetworkDispatcher dispatcher;
		int tag;
		synchronized (this) {
			dispatcher = this.networkDispatcher;
			tag = this.networkDispatcherTag;
		}
		if (dispatcher != null) {
			return dispatcher.dispatch(this, tag, state);
		}
		return 0;
	}

	public int dispatchStateChange(int state) {
		StateDispatcher dispatcher;
		int tag;
		synchronized (this) {
			dispatcher = this.stateDispatcher;
			tag = this.stateDispatcherTag;
		}
		if (dispatcher != null) {
			return dispatcher.dispatch(this, tag, state);
		}
		return 0;
	}

	public int dispatchGLDrawFrame(Bitmap temp) {
		FrameDispatcher dispatcher;
		int tag;
		synchronized (this) {
			dispatcher = this.frameDispatcher;
			tag = this.frameDispatcherTag;
		}
		if (dispatcher != null) {
			return dispatcher.dispatch(this, tag, temp);
		}
		return 0;
	}

	public int dispatchCacheAvailable(File inputSource, String cacheUrl,
			int percentsAvailable) {
		CacheDispatcher dispatcher;
		int tag;
		synchronized (this) {
			dispatcher = this.cacheDispatcher;
			tag = this.cacheDispatcherTag;
		}
		if (dispatcher != null) {
			return dispatcher.dispatch(this, tag, inputSource, cacheUrl,
					percentsAvailable);
		}
		return 0;
	}

	public int dispatchVideoSizeChanged(int width, int height) {
		VideoSizeDispatcher dispatcher;
		int tag;
		synchronized (this) {
			dispatcher = this.videoSizeDispatcher;
			tag = this.videoSizeDispatcherTag;
		}
		if (dispatcher != null) {
			return dispatcher.dispatch(this, tag, width, height);
		}
		return 0;
	}

	public int dispatchError(int what, int extra) {
		ErrorDispatcher dispatcher;
		int tag;
		synchronized (this) {
			dispatcher = this.errorDispatcher;
			tag = this.errorDispatcherTag;
		}
		if (dispatcher != null) {
			return dispatcher.dispatch(this, tag, what, extra);
		}
		return 0;
	}

	/**
	 * Commands in this style run at once when already on the UI thread; otherwise they are posted
	 * and return before the view has changed. Exceptions from the view are dropped on both paths,
	 * so callers get no failure signal.
	 */
	public void setEnableMediaCodec(final boolean enable) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetHSPlayer().setEnableMediaCodec(enable);
			} catch (Exception e) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetHSPlayer().setEnableMediaCodec(enable);
					} catch (Exception e) {
					}
				}
			});
		}
	}

	public void seekPlayback(final long time) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetHSPlayer().seekTo(time);
			} catch (Exception e) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetHSPlayer().seekTo(time);
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * Any exception from the view is reported as not playing.
	 */
	public boolean isInPlaybackState() {
		try {
			return GetHSPlayer().isInPlaybackState1();
		} catch (Exception e) {
			return false;
		}
	}

	public void setUsingSurfaceType(final int surfaceType) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetHSPlayer().setUsingSurfaceType(surfaceType);
			} catch (Exception e) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetHSPlayer().setUsingSurfaceType(surfaceType);
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * The position is narrowed to int before reaching the view, so values beyond Integer.MAX_VALUE
	 * wrap.
	 */
	public void skipPositionWhenPlay(final long skipPos) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetHSPlayer().skipPositionWhenPlay((int) skipPos);
			} catch (Exception e) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetHSPlayer().skipPositionWhenPlay((int) skipPos);
					} catch (Exception e) {
					}
				}
			});
		}
	}

	public void setScreenScale(final int screenScale) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetHSPlayer().setScreenScale(screenScale);
			} catch (Exception e) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetHSPlayer().setScreenScale(screenScale);
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * Picks a unit from the raw speed value. Below 1024 it prints as-is with KB/s. From 1024 up to
	 * 1048576 it is divided by 1024 in long arithmetic before conversion, so 1536 gives 1 and "1.0
	 * KB/s". From 1048576 up to 1073741824 it is divided by 1048576 and shown as MB/s. Negative
	 * values and values of 1073741824 or more give an empty string.
	 */
	public String getTcpSpeedText() {
		long speed = GetHSPlayer().getTcpSpeed();
		String result = "";
		if (speed >= 0 && speed < 1024) {
			result = speed + " KB/s";
		} else if (speed >= 1024 && speed < 1048576) {
			result = Double.toString(speed / 1024) + " KB/s";
		} else if (speed >= 1048576 && speed < 1073741824) {
			result = Double.toString(speed / 1048576) + " MB/s";
		}
		return result;
	}

	public void setUrl(final String url) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetHSPlayer().setUrl(url);
			} catch (Exception e) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetHSPlayer().setUrl(url);
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * Returns null when the view throws, so callers must check for null.
	 */
	public BaseMediaPlayer getPlayerCore() {
		try {
			return (BaseMediaPlayer) GetHSPlayer().getPlayerCore();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A null core is ignored on both paths, leaving the current core in place.
	 */
	public void setPlayerCore(final BaseMediaPlayer playerCore) {
		if (ThreadUtils.sIsUiThread()) {
			if (playerCore != null) {
				try {
					GetHSPlayer().setPlayerCore(playerCore);
				} catch (Exception e) {
				}
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if (playerCore != null) {
							GetHSPlayer().setPlayerCore(playerCore);
						}
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * Builds a fresh one-entry header map on each call, so earlier headers are not carried over.
	 */
	public void setUrlWithHeader(final String url, final String headerName,
			final String value) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(headerName, value);
				GetHSPlayer().setUrl(url, headers);
			} catch (Exception e) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Map<String, String> headers = new HashMap<String, String>();
						headers.put(headerName, value);
						GetHSPlayer().setUrl(url, headers);
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * Not routed through the UI thread like the other commands. The cache flag and path are
	 * written onto the view before start so start sees them, and any exception is dropped.
	 */
	public void startWithCache(boolean isCache, File mCachePath) {
		try {
			GetHSPlayer().isCache = isCache;
			GetHSPlayer().mCachePath = mCachePath;
			GetHSPlayer().start();
		} catch (Exception e) {
		}
	}

	public void pausePlayer() {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetHSPlayer().pause();
			} catch (Exception e) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetHSPlayer().pause();
					} catch (Exception e) {
					}
				}
			});
		}
	}

	public void resumePlayer() {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetHSPlayer().resume();
			} catch (Exception e) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetHSPlayer().resume();
					} catch (Exception e) {
					}
				}
			});
		}
	}

	public void stopPlayer() {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetHSPlayer().stopPlayback();
			} catch (Exception e) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetHSPlayer().stopPlayback();
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * Passes true to release only when getPlayerCore returns a BaseMediaPlayer. A null core,
	 * including the null returned when the view threw, gives false.
	 */
	public void releasePlayer() {
		try {
			if (getPlayerCore() instanceof BaseMediaPlayer) {
				GetHSPlayer().release(true);
			} else {
				GetHSPlayer().release(false);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Links view and controller both ways, view first. A null controller makes the second call
	 * throw, and that exception is swallowed after the view already holds null.
	 */
	public void setVideoController(final VideoController controller) {
		if (ThreadUtils.sIsUiThread()) {
			try {
				GetHSPlayer().setVideoController(controller);
				controller.setVideoView(GetHSPlayer());
			} catch (Exception e) {
			}
		} else {
			ThreadUtils.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetHSPlayer().setVideoController(controller);
						controller.setVideoView(GetHSPlayer());
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * Forwards only the playing flag to the playback dispatcher. The player and code are ignored,
	 * and 0 is returned whatever the dispatcher replies.
	 */
	protected int onPlayerPlaybackEvent(CameraPreviewPlayer player, int code,
			boolean playing) {
		dispatchPlaybackEvent(playing);
		return 0;
	}

	public int dispatchPlaybackEvent(boolean isPlaying) {
		BooleanDispatcher dispatcher;
		int tag;
		synchronized (this) {
			dispatcher = this.playbackDispatcher;
			tag = this.playbackDispatcherTag;
		}
		if (dispatcher != null) {
			return dispatcher.dispatch(this, tag, isPlaying);
		}
		return 0;
	}

	/**
	 * Each setter replaces the dispatcher and tag together under the lock. Passing null turns that
	 * event off, so its dispatch method returns 0.
	 */
	public void setPreparedDispatcher(PreparedDispatcher dispatcher, int tag) {
		synchronized (this) {
			this.preparedDispatcher = dispatcher;
			this.preparedDispatcherTag = tag;
		}
	}

	public void setNetworkDispatcher(NetworkDispatcher dispatcher, int tag) {
		synchronized (this) {
			this.networkDispatcher = dispatcher;
			this.networkDispatcherTag = tag;
		}
	}

	public void setStateDispatcher(StateDispatcher dispatcher, int tag) {
		synchronized (this) {
			this.stateDispatcher = dispatcher;
			this.stateDispatcherTag = tag;
		}
	}

	public void setVideoSizeDispatcher(VideoSizeDispatcher dispatcher, int tag) {
		synchronized (this) {
			this.videoSizeDispatcher = dispatcher;
			this.videoSizeDispatcherTag = tag;
		}
	}

	public void setFrameDispatcher(FrameDispatcher dispatcher, int tag) {
		synchronized (this) {
			this.frameDispatcher = dispatcher;
			this.frameDispatcherTag = tag;
		}
	}

	public void setCacheDispatcher(CacheDispatcher dispatcher, int tag) {
		synchronized (this) {
			this.cacheDispatcher = dispatcher;
			this.cacheDispatcherTag = tag;
		}
	}

	public void setErrorDispatcher(ErrorDispatcher dispatcher, int tag) {
		synchronized (this) {
			this.errorDispatcher = dispatcher;
			this.errorDispatcherTag = tag;
		}
	}

	public void setPlaybackDispatcher(BooleanDispatcher dispatcher, int tag) {
		synchronized (this) {
			this.playbackDispatcher = dispatcher;
			this.playbackDispatcherTag = tag;
		}
	}
	
}
