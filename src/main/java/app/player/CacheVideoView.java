/*
 * Lets a VideoView play through a local HttpProxyCacheServer when isCache is true, and passes
 * player events on to a single OnErrorListener. Set isCache and mCachePath before preparing.
 * startPrepare shuts down any earlier proxy and builds a new one for each cached preparation, and
 * release shuts it down as well. Cache progress reaches mBufferedPercentage and the listener
 * through cacheListener, which unregisters itself at 100%. State changes, errors, size changes,
 * network changes and GL frames also go to the listener when one is set.
 */
package app.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.zallelor.videoplayer.controller.BaseVideoController;
import com.zallelor.videoplayer.player.VideoView;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

public class CacheVideoView extends VideoView {

    /**
     * Read only in startPrepare, so changing it takes effect at the next preparation.
     */
    public boolean isCache = false;
    /**
     * Passed to the proxy builder as its cache directory whenever isCache is true.
     */
    public File mCachePath = null;
    public HttpProxyCacheServer mCacheServer;
    /**
     * Registered for mCurrentUrl on each cached preparation, so it reports progress for the
     * current URL only.
     */
    private CacheListener cacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            // Proxy progress overwrites the buffered percentage, so cached playback shows how much
            // is on disk.
            mBufferedPercentage = percentsAvailable;
            if (mOnErrorListener != null) {
                mOnErrorListener.onCacheAvailable(cacheFile, url, percentsAvailable);
            }
            // Nothing more can arrive once the file is complete, so the listener detaches itself
            // from the server.
            if (percentsAvailable == 100) {
                mCacheServer.unregisterCacheListener(cacheListener);
            }
        }
    };
    public int mBufferedPercentage;
    private OnErrorListener mOnErrorListener;

    public CacheVideoView(Context context) {
        this(context, null);
    }

    public CacheVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CacheVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void startPrepare(boolean reset) {
        // A null or empty URL with no asset descriptor skips preparation entirely.
        if (!isStringEmpty(mCurrentUrl) || mAssetFileDescriptor != null) {
            if (reset) {
                mMediaPlayer.reset();
            }
            // Any proxy left over from an earlier cached preparation is shut down first. An asset
            // descriptor, when present, takes precedence over the URL.
            if (!isCache) {
                if (mCacheServer != null)
                    mCacheServer.shutdown();
                if (mAssetFileDescriptor != null) {
                    mMediaPlayer.setDataSource(mAssetFileDescriptor);
                } else {
                    mMediaPlayer.setDataSource(mCurrentUrl, mHeaders);
                }
                mMediaPlayer.prepareAsync();

                // The override below also sends this state to the listener. The fullscreen/tiny
                // check selects one of three player-state codes.
                setPlayState(1);
                setPlayerState(isFullScreen() ? 11 : (isTinyScreen() ? 12 : 10));
            } else {
                if (mCacheServer != null)
                    mCacheServer.shutdown();
                // Each cached preparation gets a new server. 1024 * 1024 * 1024 caps the cache at
                // 1,073,741,824 bytes.
                mCacheServer = new HttpProxyCacheServer.Builder(getContext().getApplicationContext())
                        .cacheDirectory(mCachePath)
                        .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb for cache
                        .build();
                // The player opens the local proxy address, and the proxy fetches and stores
                // mCurrentUrl. Only the URL is used here, not an asset descriptor.
                String proxyUrl = mCacheServer.getProxyUrl(mCurrentUrl);
                // Registered before prepareAsync so that progress is reported from the first
                // bytes.
                mCacheServer.registerCacheListener(cacheListener, mCurrentUrl);
                // For an already complete file, buffering reads 100 straight away.
                boolean fullyCached = mCacheServer.isCached(mCurrentUrl);
                if (fullyCached)
                    mBufferedPercentage = 100;
                mMediaPlayer.setDataSource(proxyUrl, mHeaders);
                mMediaPlayer.prepareAsync();

                setPlayState(1);
                setPlayerState(isFullScreen() ? 11 : (isTinyScreen() ? 12 : 10));
            }
        }
    }

    /**
     * Reads mCurrentUrl directly. A null URL throws inside the try and is reported as empty.
     */
    private boolean isStringEmpty(String s) {
        try {
            return mCurrentUrl.isEmpty();
        } catch (Exception e) {

        }
        return true;
    }

    @Override
    public void release(boolean isCache) {

        // Stops the proxy before the base release so the server does not outlive the player.
        if (mCacheServer != null)
            mCacheServer.shutdown();
        super.release(isCache);
    }

    public void playStop() {
        mMediaPlayer.stop();
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    public BaseVideoController getPlayerController() {
        return mVideoController;
    }

    public boolean isInPlaybackState1() {
        return this.isInPlaybackState();
    }


    public interface OnErrorListener {
        void onError(int what, int extra);

        void onVideoSizeChanged(int width, int height);

        boolean onNetworkChange(int networkState);

        void onCacheAvailable(File cacheFile, String url, int percentsAvailable);

        void onGLDrawFrame(Bitmap bm);

        void OnGreenViewPrepared();

        void onStateChange(int myState);
    }

    @Override
    protected void setPlayState(int state) {
        super.setPlayState(state);
        if (mOnErrorListener != null) {
            mOnErrorListener.onStateChange(state);
        }
    }

    @Override
    public boolean NetworkChange(int networkState) {
        if (mOnErrorListener != null) {
            return mOnErrorListener.onNetworkChange(networkState);
        }
        return false;
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(what, extra);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        super.onVideoSizeChanged(width, height);
        if (mOnErrorListener != null) {
            mOnErrorListener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void OnGreenViewPrepared() {
        if (mOnErrorListener != null) {
            mOnErrorListener.OnGreenViewPrepared();
        }

    }

    @Override
    public Bitmap getGLFream(Bitmap bm) {
        if (mOnErrorListener != null) {
            mOnErrorListener.onGLDrawFrame(bm);
        }
        return null;
    }
}
