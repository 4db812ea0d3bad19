/*
 * Adapts the AbstractPlayer interface to a set of public do-prefixed hook methods: most playback
 * overrides forward their arguments to one hook and return its result unchanged. The base hooks
 * have empty bodies or return -1, null, false or 0, so a subclass changes behavior by overriding
 * the hooks rather than the interface methods. Snapshot and recording calls go through an extra
 * layer (ShotBitmap to captureBitmap, startRec to beginRecording, stopRec to endRecording).
 * setDisplay, setSurface, setTexture and setOptions have empty bodies and no hook. The only state
 * is the event listener stored by bindVideoView.
 */
package app.player;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zallelor.videoplayer.listener.PlayerEventListener;
import com.zallelor.videoplayer.player.AbstractPlayer;

import java.util.Map;

/*
 *实现Player接口
 * */
public class BaseMediaPlayer extends AbstractPlayer {

    /**
     * try to rotate video
     */
    public static final int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    /**
     * first video frame start rendering
     */
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    /**
     * video buffering start
     */
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    /**
     * video buffering end
     */
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    /**
     * Null until bindVideoView stores one; nothing in this class reads it, and it is protected so
     * a subclass can report events through it.
     */
    protected PlayerEventListener mPlayerEventListener;

    /**
     * Result comes from captureBitmap with the same sizes, so with the base version it is null.
     */
    @Override
    public Bitmap ShotBitmap(int w, int h) {
        return captureBitmap(w, h);
    }

    /**
     * Base version returns -1 for any path, and startRec returns that value as is.
     */
    public int beginRecording(String outFile) {
        return -1;
    }

    public Bitmap captureBitmap(int width, int height) {
        return null;
    }


    @Override
    public void bindVideoView(PlayerEventListener mPlayerEventListener) {
        this.mPlayerEventListener = mPlayerEventListener;
    }

    @Override
    public int getBufferedPercentage() {
        return doGetBufferedPercentage();
    }

    @Override
    public long getCurrentPosition() {
        return doGetCurrentPosition();
    }

    @Override
    public long getDuration() {
        return doGetDuration();
    }

    @Override
    public long getTcpSpeed() {
        return doGetTcpSpeed();
    }

    @Override
    public void initPlayer() {
        doInitPlayer();
    }

    @Override
    public boolean isPlaying() {
        return doIsPlaying();
    }

    @Override
    public void pause() {
        doPause();
    }

    @Override
    public void prepareAsync() {
        doPrepareAsync();
    }

    @Override
    public void release() {
        doRelease();
    }

    @Override
    public void reset() {
        doReset();
    }

    @Override
    public void seekTo(long time) {
        doSeekTo(time);
    }

    /**
     * The descriptor reaches doSetDataSource typed as Object, so an override must cast it back to
     * AssetFileDescriptor to use it.
     */
    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        doSetDataSource(fd);
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        doSetDataSourceWithHeaders(path, headers);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {

    }

    @Override
    public void setEnableMediaCodec(boolean enable) {
        doSetEnableMediaCodec(enable);
    }

    @Override
    public void setLooping(boolean isLooping) {
        doSetLooping(isLooping);
    }

    @Override
    public void setOptions() {

    }

    /**
     * The float widens to double for doSetSpeed; for example 1.5f arrives as 1.5.
     */
    @Override
    public void setSpeed(float speed) {
        doSetSpeed(speed);
    }

    @Override
    public void setSurface(Surface surface) {

    }

    @Override
    public void setTexture(SurfaceTexture texture) {

    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Both floats widen to double for doSetVolume, the same way setSpeed passes its value.
        doSetVolume(leftVolume, rightVolume);
    }

    @Override
    public void start() {
        doStart();
    }

    @Override
    public int startRec(String recordFile) {
        return beginRecording(recordFile);
    }

    @Override
    public void stop() {
        doStop();
    }

    @Override
    public int stopRec() {
        return endRecording();
    }

    /**
     * Base version returns -1, which stopRec passes back unchanged.
     */
    public int endRecording() {
        return -1;
    }

    /**
     * Overriding this hook is what gives initPlayer an effect, since initPlayer only calls it.
     */
    @SuppressWarnings("unused")
    public void doInitPlayer() {
    }

    @SuppressWarnings("unused")
    public void doSetLooping(boolean isLooping) {
    }

    @SuppressWarnings("unused")
    public void doSetDataSource(Object fd) {
    }

    @SuppressWarnings("unused")
    public void doSetDataSourceWithHeaders(String path, Map<String, String> headers) {
    }

    @SuppressWarnings("unused")
    public void doStart() {
    }

    @SuppressWarnings("unused")
    public void doPause() {
    }

    @SuppressWarnings("unused")
    public void doStop() {
    }

    @SuppressWarnings("unused")
    public void doPrepareAsync() {
    }

    @SuppressWarnings("unused")
    public void doReset() {
    }

    /**
     * Defaults to false, so isPlaying reports not playing unless a subclass overrides this.
     */
    @SuppressWarnings("unused")
    public boolean doIsPlaying() {
        return false;
    }

    @SuppressWarnings("unused")
    public void doSeekTo(long time) {
    }

    /**
     * Position, TCP speed, duration and buffered percentage all default to 0 through these hooks.
     */
    @SuppressWarnings("unused")
    public long doGetCurrentPosition() {
        return 0;
    }

    @SuppressWarnings("unused")
    public long doGetTcpSpeed() {
        return 0;
    }

    @SuppressWarnings("unused")
    public void doSetSpeed(double speed) {
    }

    @SuppressWarnings("unused")
    public long doGetDuration() {
        return 0;
    }

    @SuppressWarnings("unused")
    public int doGetBufferedPercentage() {
        return 0;
    }

    @SuppressWarnings("unused")
    public void doSetVolume(double leftVolume, double rightVolume) {
    }

    @SuppressWarnings("unused")
    public void doSetEnableMediaCodec(boolean enable) {
    }

    /**
     * Called only from release; with this empty body release does nothing.
     */
    public void doRelease() {
    }

}
