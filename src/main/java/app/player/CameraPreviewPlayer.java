/*
 * Shows a camera preview through the BaseMediaPlayer interface. initPlayer opens the camera
 * through a new CameraHolder and leaves the preview stopped, start begins the preview, and release
 * stops it and frees the camera. The picture goes to whichever target is passed to setDisplay,
 * setSurface or setTexture. Holder events reach one PreviewListener, together with the tag it was
 * registered under and an open flag.
 */
package app.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaRecorder;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zallelor.videoplayer.player.AbstractPlayer;

import app.player.media.CameraHolder;
import app.player.media.RecorderConfig;

import java.lang.reflect.Method;

public class CameraPreviewPlayer extends BaseMediaPlayer{

      public RecorderConfig recorderConfig ;
      /**
       * Created by initPlayer and set back to null by release, so a second release does nothing.
       */
      public CameraHolder cameraHolder;
      private MediaRecorder mRecorder ;
      private SurfaceTexture mSurfaceTexture;

    private Context mAppContext;

    public CameraPreviewPlayer() {
        super();
    }

    public CameraPreviewPlayer( Context context) {
        super();
        this.mAppContext = context.getApplicationContext();
        RenderMode=1;
    }

    public static AbstractPlayer create(Context context){
        return new CameraPreviewPlayer(context.getApplicationContext());
    }

    @Override
    public void initPlayer() {
        // onPreviewFrame is registered under tag 0 before openCamera(0) runs. The closing
        // stopPreview leaves nothing showing until start is called.
        cameraHolder = new CameraHolder();
        cameraHolder.setBoolHandler(new CameraHolder.BoolHandler() {
            @Override
            public int dispatch(CameraHolder holder, int event, boolean isOpen) {
                return onPreviewFrame(holder,event,isOpen);
            }
        },0);
        cameraHolder.openCamera(0);
        cameraHolder.setDisplayOrientation(0);
        cameraHolder.stopPreview();
    }

    @Override
    public void start() {
        cameraHolder.startPreview();
    }


    @Override
    public void release() {
        if(null!=cameraHolder) {
            cameraHolder.stopPreview();
            // Clearing the preview callback has its own try, so a missing camera object or a
            // platform exception still lets releaseCamera run.
            try {
                cameraHolder.getCameraObj().setPreviewCallback(null);
            }catch (Exception ignored){ }
            cameraHolder.stopPreview();
            cameraHolder.releaseCamera();
            cameraHolder = null;
        }
    }

    /**
     * Ignores holder and event, passes only isOpen on, and returns 0 whatever the listener
     * returns.
     */
    protected int onPreviewFrame(CameraHolder holder, int event, boolean isOpen){
        dispatchPreview(isOpen);
        return 0;
    }



    private PreviewListener previewListener;
    private int previewListenerTag;

    public  int dispatchPreview(boolean isOpen){
        final PreviewListener listener;
        final int tag;
        // Listener and tag are read together under the lock, so a concurrent setPreviewListener
        // cannot pair one listener with another's tag. The listener is called outside the lock,
        // and the result is 0 when none is set.
        synchronized (this) {
            listener = this.previewListener;
            tag = this.previewListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag, isOpen) : 0;
    }

    public void setPreviewListener(PreviewListener l,int tag) {
        synchronized (this) {
            this.previewListener = l;
            this.previewListenerTag = tag;
        }
    }

    public static interface PreviewListener{
        public int dispatch(CameraPreviewPlayer player, int tag, boolean isOpen);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if(null!=cameraHolder && null!=cameraHolder.getCameraObj()) {
            try {
                cameraHolder.getCameraObj().setPreviewDisplay(holder);
            }catch (Exception err){ }
        }
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            // setPreviewSurface is looked up by reflection on the camera object's runtime class.
            // If it is absent, or if the holder or camera object is null, the exception is caught
            // and the call has no effect.
            Method method = cameraHolder.getCameraObj().getClass().getMethod("setPreviewSurface", Surface.class);
            method.invoke(cameraHolder.getCameraObj(), surface);
        }catch (Exception err){ }
    }

    @Override
    public void setTexture(SurfaceTexture surfaceTexture) {
        // Stored before the checks, so the texture is kept even when no camera is open yet.
        this.mSurfaceTexture = surfaceTexture;
        if(null!=cameraHolder && null!=cameraHolder.getCameraObj()) {
            try {
                cameraHolder.getCameraObj().setPreviewTexture(surfaceTexture);
            } catch (Exception err) {
            }
        }
    }
}
