/*
 * Extends a gesture-aware video controller so that its layout, visibility, progress and state
 * events are passed to callbacks registered from outside. Five listener slots each hold one
 * listener plus an int tag; the setters write both under the object's lock, and the matching
 * dispatch method reads them as a pair under the same lock, calls the listener outside it and
 * returns its result, or 0 when none is set. The layout itself comes from the view-init listener:
 * initView fills a ViewHolder through it and then adds the holder's view as the controller view.
 * State changes also start or stop the progress runnable before being passed on.
 */
package app.player;

import android.content.Context;
import android.view.ViewGroup;

import com.zallelor.videoplayer.controller.GestureVideoController;
import com.zallelor.videoplayer.widget.StatusView;

import hsh.anzh.jb.ThreadUtils;

import java.util.Formatter;
import java.util.Locale;

public class VideoController extends GestureVideoController {


    private VisibilityListener visibilityListener;
    /**
     * Each tag is handed back unchanged to its listener on every dispatch.
     */
    private int visibilityListenerTag;
    private ProgressListener progressListener;
    private int progressListenerTag;
    private PlayStateListener playStateListener;
    private int playStateListenerTag;
    private PlayerStateListener playerStateListener;
    private int playerStateListenerTag;
    private ViewInitListener viewInitListener;
    private int viewInitListenerTag;

    public VideoController(Context context) {
        super(context);
        // Schedules the fade-out runnable to run once the default timeout has passed after
        // construction.
        postDelayed(mFadeOut, mDefaultTimeout);

    }

    @Override
    public int getLayoutId() {
        // No layout resource is used; initView below builds the controller view through the
        // view-init listener instead.
        return 0;
    }

    @Override
    public void initView() {
        // The flag is only forwarded to the view-init listener, so its meaning is set by that
        // listener.
        initView(7);
    }

    public void initView(int flag) {
        ViewHolder viewHolder = new ViewHolder();
        // The listener fills the holder before its view is read, so it is expected to be
        // registered before initView runs.
        dispatchViewInit(flag, viewHolder);
        // Clears the previous controller view's children before it is replaced; the cast requires
        // that view to be a ViewGroup.
        if (null != mControllerView) {
            ((ViewGroup) mControllerView).removeAllViews();
        }
        mControllerView = viewHolder.androidView.GetView();

        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mStatusView = new StatusView(getContext());
        addView(mControllerView);
        setClickable(true);
        setFocusable(true);
        // The parent's remaining setup runs only after the new view is attached.
        super.initView1();


    }

    public void setGestureEnabled(boolean isGestureEnabled) {
        this.mIsGestureEnabled = isGestureEnabled;
    }

    public int dispatchVisibility() {
        int result = 0;
        VisibilityListener listener;
        int tag;
        // Copies listener and tag together under the lock, so a concurrent setter cannot pair one
        // registration's listener with another's tag; the callback itself runs unlocked.
        synchronized (this) {
            listener = visibilityListener;
            tag = visibilityListenerTag;
        }

        if (listener != null) {
            result = listener.dispatch(this, tag);
        }
        return result;
    }

    public int dispatchProgress() {
        int result = 0;
        ProgressListener listener;
        int tag;
        // Same locked snapshot of listener and tag as dispatchVisibility.
        synchronized (this) {
            listener = progressListener;
            tag = progressListenerTag;
        }

        if (listener != null) {
            result = listener.dispatch(this, tag);
        }
        return result;
    }


    public int dispatchPlayState(int playState) {
        int result = 0;
        PlayStateListener listener;
        int tag;
        synchronized (this) {
            listener = playStateListener;
            tag = playStateListenerTag;
        }

        if (listener != null) {
            result = listener.dispatch(this, tag, playState);
        }
        return result;
    }

    public int dispatchPlayerState(int playState) {
        int result = 0;
        PlayerStateListener listener;
        int tag;
        synchronized (this) {
            listener = playerStateListener;
            tag = playerStateListenerTag;
        }

        if (listener != null) {
            result = listener.dispatch(this, tag, playState);
        }
        return result;
    }

    public int dispatchViewInit(int flag, ViewHolder viewHolder) {
        int result = 0;
        ViewInitListener listener;
        int tag;
        synchronized (this) {
            listener = viewInitListener;
            tag = viewInitListenerTag;
        }

        if (listener != null) {
            result = listener.dispatch(this, tag, flag, viewHolder);
        }
        return result;
    }

    /**
     * Each setter replaces the previous registration; passing null makes the matching dispatch
     * return 0.
     */
    public void setVisibilityListener(VisibilityListener listener, int tag) {
        synchronized (this) {
            visibilityListener = listener;
            visibilityListenerTag = tag;
        }
    }

    public void setProgressListener(ProgressListener listener, int tag) {
        synchronized (this) {
            progressListener = listener;
            progressListenerTag = tag;
        }
    }

    public void setPlayStateListener(PlayStateListener listener, int tag) {
        synchronized (this) {
            playStateListener = listener;
            playStateListenerTag = tag;
        }
    }

    public void setPlayerStateListener(PlayerStateListener listener, int tag) {
        synchronized (this) {
            playerStateListener = listener;
            playerStateListenerTag = tag;
        }
    }

    public void setViewInitListener(ViewInitListener listener, int tag) {
        synchronized (this) {
            viewInitListener = listener;
            viewInitListenerTag = tag;
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // State 3 posts the progress runnable at once; states 5 and -1 cancel its pending runs;
        // any other state leaves it as it is.
        if (playState == 3) {
            post(mShowProgress);
        } else if (playState == 5 || playState == -1) {
            removeCallbacks(mShowProgress);
        }
        // The listener sees the state only after the parent has applied it.
        dispatchPlayState(playState);
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        dispatchPlayerState(playerState);
    }

    @Override
    protected int setProgress() {
        dispatchProgress();
        // The progress listener is notified first; the position is then cast from long to int, so
        // 90000 returns 90000 but a value above Integer.MAX_VALUE wraps.
        return (int) mMediaPlayer.getCurrentPosition();
    }

    @Override
    public void showAndHide() {

        // The visibility dispatch is handed to ThreadUtils.sRunOnUiThread as a Runnable, and any
        // exception from the listener is caught and dropped there.
        ThreadUtils.sRunOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    VideoController.this.dispatchVisibility();
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Every listener returns an int that its dispatch method returns unchanged, and observer is
     * always this controller.
     */
    public interface ViewInitListener {
        int dispatch(VideoController observer, int tag, int flag, ViewHolder viewHolder);
    }

    public interface PlayerStateListener {
        int dispatch(VideoController observer, int tag, int playerState);
    }

    public interface PlayStateListener {
        int dispatch(VideoController observer, int tag, int playState);
    }

    public interface ProgressListener {
        int dispatch(VideoController observer, int tag);
    }

    public interface VisibilityListener {
        int dispatch(VideoController observer, int tag);
    }

}
