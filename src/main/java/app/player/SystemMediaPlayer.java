/*
 * Plays media through a DispatchingMediaPlayer behind the BaseMediaPlayer interface. initPlayer
 * creates the player and routes its prepared, completion, error, info, buffering and video-size
 * events to the protected handle methods, which forward them to mPlayerEventListener or record
 * them. Data sources, display targets and transport calls all act on that player, so initPlayer
 * must come first. Once preparation finishes, handlePrepared starts playback itself. Transport and
 * query calls go through MediaPlayerHelper, and release drops the player, so isPlaying reports
 * false afterwards.
 */
package app.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zallelor.videoplayer.player.AbstractPlayer;

import app.player.media.DispatchingMediaPlayer;
import app.player.media.MediaPlayerHelper;

import java.util.Map;

public class SystemMediaPlayer extends BaseMediaPlayer{

    protected Context mAppContext;
    protected DispatchingMediaPlayer player;
    /**
     * Remembered so reset can apply it to the player again.
     */
    protected boolean looping = false;
    /**
     * Last percentage from handleBufferingUpdate; it stays 0 until the first update arrives.
     */
    protected int bufferPercent = 0;
    /**
     * Surface wrapping the current SurfaceTexture, kept so it can be released when replaced.
     */
    protected Surface textureSurface;

    public SystemMediaPlayer() {  }

    public SystemMediaPlayer(Context context) {
        super();
        this.mAppContext = context.getApplicationContext();
        RenderMode=0;
    }

    public static AbstractPlayer create(Context context){
        return new SystemMediaPlayer(context.getApplicationContext());
    }


    @Override
    public void initPlayer() {
        // Each listener is registered with tag 0, and each handler returns 0.
        player = new DispatchingMediaPlayer();
        player.setCompletionListener(new DispatchingMediaPlayer.CompletionListener() {
            @Override
            public int dispatch(DispatchingMediaPlayer mediaPlayer, int event) {
                return  handleCompletion(mediaPlayer,event);
            }
        }, 0);
        // handleError returns 0, which the dispatcher turns into false for the platform.
        // MediaPlayer then also calls its completion listener, so an error is followed by
        // handleCompletion.
        player.setErrorListener(new DispatchingMediaPlayer.ErrorListener() {
            @Override
            public int dispatch(DispatchingMediaPlayer mediaPlayer, int event, int what, int extra) {
                return  handleError(mediaPlayer, event, what, extra);
            }
        }, 0);
        player.setInfoListener(new DispatchingMediaPlayer.InfoListener() {
            @Override
            public int dispatch(DispatchingMediaPlayer mediaPlayer, int event, int what, int extra) {
                return  handleInfo(mediaPlayer, event, what, extra);
            }
        }, 0);

        player.setBufferingListener(new DispatchingMediaPlayer.BufferingListener() {
            @Override
            public int dispatch(DispatchingMediaPlayer mediaPlayer, int event, int percent) {
                return handleBufferingUpdate(mediaPlayer,event,percent);
            }
        }, 0);
        player.setPreparedListener(new DispatchingMediaPlayer.PreparedListener() {
            @Override
            public int dispatch(DispatchingMediaPlayer mediaPlayer, int event) {
                return  handlePrepared(mediaPlayer,event);
            }
        }, 0);
        player.setVideoSizeListener(new DispatchingMediaPlayer.VideoSizeListener() {
            @Override
            public int dispatch(DispatchingMediaPlayer mediaPlayer, int event, int width, int height) {
                return handleVideoSizeChanged(mediaPlayer,event,width,height);
            }
        }, 0);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置流类型
    }
    @Override
    public void setLooping(boolean isLooping) {
        looping = isLooping;
        MediaPlayerHelper.setLooping(player, isLooping);
    }

    @Override
    public void setDataSource(Object mediaSource) {
        // mediaSource must be an AssetFileDescriptor. The cast is outside the try, so any other
        // type throws ClassCastException to the caller, while failures inside setDataSource are
        // reported as an IO error.
        AssetFileDescriptor fd = (AssetFileDescriptor) mediaSource;
        try {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        }catch (Exception err){
            mPlayerEventListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        try {
            // The path is parsed as a Uri and resolved with the application context. Any failure
            // becomes the same IO error report.
            player.setDataSource(mAppContext, Uri.parse(path), headers);
        } catch (Exception e) {
            mPlayerEventListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }


    @Override
    public void start() {
        MediaPlayerHelper.start(player);
    }

    @Override
    public void pause() {
        MediaPlayerHelper.pause(player);
    }

    @Override
    public void stop() {
        MediaPlayerHelper.stop(player);
    }

    @Override
    public void prepareAsync() {
        MediaPlayerHelper.prepareAsync(player);
    }

    @Override
    public void reset() {
        // Volume goes back to full, 1.0 per channel, before the reset. The stored looping flag is
        // applied again afterwards, so the setting carries over to the next source.
        MediaPlayerHelper.setVolume(player, 1, 1);
        MediaPlayerHelper.reset(player);
        MediaPlayerHelper.setLooping(player, looping);
    }

    @Override
    public boolean isPlaying() {
        // Before initPlayer or after release there is no player, so this reports false instead of
        // calling into it.
        if(null!=player) {
            return MediaPlayerHelper.isPlaying(player);
        }else{
            return false;
        }
    }

    @Override
    public void seekTo(long time) {
        // The position is narrowed to int milliseconds, so values past Integer.MAX_VALUE
        // (2147483647 ms, about 24.8 days) wrap.
        MediaPlayerHelper.seekTo(player, (int) time);
    }

    @Override
    public long getCurrentPosition() {
        return MediaPlayerHelper.getCurrentPosition(player);
    }

    @Override
    public long getDuration() {
        return MediaPlayerHelper.getDuration(player);
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercent;
    }

    @Override
    public void setVolume(double leftVolume, double rightVolume) {
        MediaPlayerHelper.setVolume(player, leftVolume, rightVolume);
    }

    @Override
    public void release() {
        MediaPlayerHelper.release(player);
        this.player = null;
    }

    protected  int handleCompletion(DispatchingMediaPlayer mediaPlayer, int event){
        mPlayerEventListener.onCompletion();
        return 0;
    }
    protected  int handleError(DispatchingMediaPlayer mediaPlayer, int event,int what,int extra){
        mPlayerEventListener.onError(what,extra);
        return 0;
    }
    protected  int handleInfo(DispatchingMediaPlayer mediaPlayer, int event,int what,int extra){
        mPlayerEventListener.onInfo(what,extra);
        return 0;
    }
    protected   int handleBufferingUpdate(DispatchingMediaPlayer mediaPlayer, int event,int percent){
        bufferPercent = percent;
        return 0;
    }
    /**
     * Reports prepared and then starts playback at once, so playback begins without a separate
     * start call.
     */
    protected   int handlePrepared(DispatchingMediaPlayer mediaPlayer, int event){
        mPlayerEventListener.onPrepared();
        MediaPlayerHelper.start(player);
        return 0;
    }
    /**
     * The reported width and height are not used; the size is read back from the player. A 0 in
     * either dimension is not passed on, so listeners only see a size with both sides nonzero.
     */
    protected   int handleVideoSizeChanged(DispatchingMediaPlayer mediaPlayer, int event,int reportedWidth,int reportedHeight){
        int width = MediaPlayerHelper.getVideoWidth(mediaPlayer);
        int height = MediaPlayerHelper.getVideoHeight(mediaPlayer);
        if (width != 0 && height != 0) {
            mPlayerEventListener.onVideoSizeChanged(width,height);
        }
        return 0;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }
    @Override
    public  void setSurface(Surface holder){
        player.setSurface(holder);
    }

    @Override
    public void setTexture(SurfaceTexture texture) {
        // The new wrapper is attached before the old one is released, so the player is never left
        // pointing at a released surface. The last wrapper stays held in textureSurface.
        Surface surface = new Surface(texture);
        player.setSurface(surface);
        if (textureSurface != null) {
            textureSurface.release();
        }
        textureSurface = surface;
    }
}
