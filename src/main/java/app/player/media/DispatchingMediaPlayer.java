/*
 * Extends the platform MediaPlayer so that each of its eight event types reaches one replaceable
 * typed listener, together with an integer tag. The constructor installs forwarding callbacks on
 * the platform side once, and each one calls the matching dispatch method. That method reads the
 * current listener and tag under the object's lock and calls the listener outside it. Setters swap
 * a listener and its tag under the same lock, so registration can change from any thread while
 * events arrive. Error and info results become the platform's boolean reply, where nonzero means
 * handled.
 */
package app.player.media;

import android.media.MediaPlayer;
import android.media.TimedText;

public class DispatchingMediaPlayer extends android.media.MediaPlayer {
    /**
     * Each listener receives the player, its registration tag as event, and the event data. The
     * int result only matters for error and info.
     */
    public static interface TimedTextListener{
        public int dispatch(DispatchingMediaPlayer player, int event, TimedText text);
    }
    public static interface VideoSizeListener{
        public int dispatch(DispatchingMediaPlayer player, int event, int width, int height);
    }
    public static interface SeekCompleteListener{
        public int dispatch(DispatchingMediaPlayer player, int event);
    }
    public static interface PreparedListener{
        public int dispatch(DispatchingMediaPlayer player, int event);
    }
    public static interface InfoListener{
        public int dispatch(DispatchingMediaPlayer player, int event, int what,int extra);
    }
    public static interface ErrorListener{
        public int dispatch(DispatchingMediaPlayer player, int event, int what, int extra);
    }
    public static interface CompletionListener{
        public int dispatch(DispatchingMediaPlayer player, int event);
    }
    public static interface BufferingListener{
        public int dispatch(DispatchingMediaPlayer player, int event, int percent);
    }

    /**
     * These forwarders fill the platform's single listener slot for each event. Calling an
     * inherited setOn...Listener method later replaces one, and the matching typed listener then
     * stops receiving events.
     */
    public DispatchingMediaPlayer(){
        super();

            setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    DispatchingMediaPlayer.this.dispatchBufferingUpdate(percent);
                }
            });
            setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    DispatchingMediaPlayer.this.dispatchCompletion();
                }
            });
            // A nonzero result tells the platform the error was handled. A result of 0, including
            // the no-listener case, becomes false, and MediaPlayer then goes on to call its
            // completion listener.
            setOnErrorListener(new OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    return DispatchingMediaPlayer.this.dispatchError(what, extra)!=0;
                }
            });
            setOnInfoListener(new OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                    // Nonzero maps to true and 0 to false, as for errors.
                    return DispatchingMediaPlayer.this.dispatchInfo(what, extra)!=0;
                }
            });
            setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    DispatchingMediaPlayer.this.dispatchPrepared();
                }
            });
            setOnSeekCompleteListener(new OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    DispatchingMediaPlayer.this.dispatchSeekComplete();
                }
            });
            setOnTimedTextListener(new OnTimedTextListener() {
                @Override
                public void onTimedText(MediaPlayer mediaPlayer, TimedText timedText) {
                    DispatchingMediaPlayer.this.dispatchTimedText(timedText);
                }
            });
            setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                    DispatchingMediaPlayer.this.dispatchVideoSizeChanged(width, height);
                }
            });

    }

    private BufferingListener bufferingListener;
    private int bufferingListenerTag;

    /**
     * Receives the buffering percentage from the platform callback. The pair is copied under the
     * lock and the listener called outside it, so a slow listener does not hold the monitor while
     * other threads set listeners. Every dispatch method below follows the same pattern.
     */
    public  int dispatchBufferingUpdate( int buffIndex){
        final BufferingListener listener;
        final int tag;
        synchronized (this) {
            listener = this.bufferingListener;
            tag = this.bufferingListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag, buffIndex) : 0;
    }

    private CompletionListener completionListener;
    private int  completionListenerTag;

    /**
     * Returns 0 when no listener is set; the platform forwarder ignores the result.
     */
    public  int dispatchCompletion(){
        final CompletionListener listener;
        final int tag;
        synchronized (this) {
            listener = this.completionListener;
            tag = this.completionListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag) : 0;
    }
    private ErrorListener errorListener;
    private int errorListenerTag;

    /**
     * The returned value decides the onError reply; with no listener it is 0.
     */
    public  int dispatchError(int what, int extra){
        final ErrorListener listener;
        final int tag;
        synchronized (this) {
            listener = this.errorListener;
            tag = this.errorListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag, what, extra) : 0;
    }

    private InfoListener infoListener;
    private int infoListenerTag;

    public  int dispatchInfo(int what, int extra){
        final InfoListener listener;
        final int tag;
        synchronized (this) {
            listener = this.infoListener;
            tag = this.infoListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag, what, extra) : 0;
    }

    private PreparedListener preparedListener;
    private int preparedListenerTag;

    public  int dispatchPrepared(){
        final PreparedListener listener;
        final int tag;
        synchronized (this) {
            listener = this.preparedListener;
            tag = this.preparedListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag) : 0;
    }


    private SeekCompleteListener seekCompleteListener;
    private int seekCompleteListenerTag;

    public  int dispatchSeekComplete(){
        final SeekCompleteListener listener;
        final int tag;
        synchronized (this) {
            listener = this.seekCompleteListener;
            tag = this.seekCompleteListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag) : 0;
    }


    private VideoSizeListener videoSizeListener;
    private int videoSizeListenerTag;

    /**
     * Width and height are passed on exactly as the platform reported them.
     */
    public  int dispatchVideoSizeChanged(int width, int height){
        final VideoSizeListener listener;
        final int tag;
        synchronized (this) {
            listener = this.videoSizeListener;
            tag = this.videoSizeListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag, width, height) : 0;
    }

    private TimedTextListener timedTextListener;
    private int timedTextListenerTag;

    public  int dispatchTimedText(TimedText text){
        final TimedTextListener listener;
        final int tag;
        synchronized (this) {
            listener = this.timedTextListener;
            tag = this.timedTextListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag, text) : 0;
    }

    /**
     * Passing null clears the listener. The tag is handed back as the event argument on every
     * later dispatch, and the other setters behave the same way.
     */
    public void setBufferingListener(BufferingListener l,int tag) {
        synchronized (this) {
            this.bufferingListener = l;
            this.bufferingListenerTag = tag;
        }
    }

    public void setCompletionListener(CompletionListener l,int tag) {
        synchronized (this) {
            this.completionListener = l;
            this.completionListenerTag = tag;
        }
    }

    public void setErrorListener(ErrorListener l,int tag) {
        synchronized (this) {
            this.errorListener = l;
            this.errorListenerTag = tag;
        }
    }

    public void setInfoListener(InfoListener l,int tag) {
        synchronized (this) {
            this.infoListener = l;
            this.infoListenerTag = tag;
        }
    }

    public void setPreparedListener(PreparedListener l,int tag) {
        synchronized (this) {
            this.preparedListener = l;
            this.preparedListenerTag = tag;
        }
    }

    public void setSeekCompleteListener(SeekCompleteListener l,int tag) {
        synchronized (this) {
            this.seekCompleteListener = l;
            this.seekCompleteListenerTag = tag;
        }
    }

    public void setVideoSizeListener(VideoSizeListener l,int tag) {
        synchronized (this) {
            this.videoSizeListener = l;
            this.videoSizeListenerTag = tag;
        }
    }

    public void setTimedTextListener(TimedTextListener l,int tag) {
        synchronized (this) {
            this.timedTextListener = l;
            this.timedTextListenerTag = tag;
        }
    }


}
