/*
 * Wraps one android.hardware.Camera and turns its callbacks into calls on replaceable handler
 * interfaces. Each handler is stored with an int tag that is handed back on every dispatch.
 * openCamera releases any camera already held, opens the requested one and installs all listeners
 * through registerCallbacks. Each listener forwards into a dispatch method that reads the handler
 * and tag under the object's lock and calls the handler outside it, so handlers can be set before
 * or after opening. Every camera call is guarded by a null check and a catch that discards
 * exceptions, so calls with no open camera do nothing.
 */
package app.player.media;

import android.hardware.Camera;

public class CameraHolder {

	/**
	 * Equals the 0 that every dispatch method returns when no handler is set.
	 */
	public static final int NO_RESULT = 0;

	/**
	 * Each handler gets this holder, the tag given to its setter and the event data; its int
	 * return becomes the return value of the matching dispatch method.
	 */
	public interface BoolHandler {
		int dispatch(CameraHolder sender, int tag, boolean result);
	}

	public interface ZoomChangeHandler {
		int dispatch(CameraHolder sender, int tag, int level, boolean smooth);
	}

	/**
	 * Has the same shape as PreviewFrameHandler; the combined preview callback gives both handlers
	 * the same frame array, frame handler first.
	 */
	public interface PreviewAltHandler {
		int dispatch(CameraHolder sender, int tag, byte[] data);
	}

	public interface PreviewFrameHandler {
		int dispatch(CameraHolder sender, int tag, byte[] data);
	}

	public interface FaceDetectionHandler {
		int dispatch(CameraHolder sender, int tag, Camera.Face[] faces);
	}

	public interface ErrorHandler {
		int dispatch(CameraHolder sender, int tag, int error);
	}

	public interface AutoFocusMovingHandler {
		int dispatch(CameraHolder sender, int tag, boolean autoFocusMoving);
	}

	/**
	 * Each handler field and its tag are written together only inside synchronized setters and
	 * read together in dispatch methods, so a dispatch never pairs one setter's handler with
	 * another setter's tag.
	 */
	private BoolHandler boolHandler;

	private int boolHandlerTag;

	private ZoomChangeHandler zoomHandler;

	private int zoomHandlerTag;

	private PreviewAltHandler previewAltHandler;

	private int previewAltHandlerTag;

	private PreviewFrameHandler previewFrameHandler;

	private int previewFrameHandlerTag;

	private FaceDetectionHandler faceDetectionHandler;

	private int faceDetectionHandlerTag;

	private ErrorHandler errorHandler;

	private int errorHandlerTag;

	private AutoFocusMovingHandler autoFocusMovingHandler;

	private int autoFocusMovingHandlerTag;

	/**
	 * Null until openCamera succeeds, and null again after releaseCamera.
	 */
	private Camera mCamera;

	/**
	 * Returns null when no camera is open or the last open failed.
	 */
	public Camera getCameraObj() {
		return mCamera;
	}

	public CameraHolder() {

	}

	/**
	 * Does nothing without an open camera, and any exception the camera throws for the given
	 * degrees is discarded.
	 */
	public void setDisplayOrientation(int degrees) {
		if (mCamera != null) {
			try {
				mCamera.setDisplayOrientation(degrees);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Releasing first means that opening id 1 and then id 0 frees camera 1 before camera 0 is
	 * opened. If Camera.open throws, mCamera stays null from that release, registerCallbacks
	 * installs nothing and the method returns false. Handlers set earlier are kept either way.
	 */
	public boolean openCamera(int cameraId) {
		releaseCamera();
		try {
			mCamera = Camera.open(cameraId);
		} catch (Exception e) {

		}

		registerCallbacks();
		if (mCamera != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * mCamera is cleared even when release throws, so the holder never keeps a camera it tried to
	 * free; handlers and tags stay in place for a later openCamera.
	 */
	public void releaseCamera() {
		if (mCamera != null) {
			try {
				mCamera.release();
			} catch (Exception e) {

			}
			mCamera = null;
		}
	}

	/**
	 * Any exception from lock is discarded, so callers get no sign of whether the lock was taken.
	 */
	public void lockCamera() {
		if (mCamera != null) {
			try {
				mCamera.lock();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * With no camera, or when the camera throws, this is a no-op.
	 */
	public void stopFaceDetection() {
		if (mCamera != null) {
			try {
				mCamera.stopFaceDetection();
			} catch (Exception e) {

			}
		}
	}

	public void startPreview() {
		if (mCamera != null) {
			try {
				registerPreviewAltCallback();//停止预览时清除了预览回调
				mCamera.startPreview();
			} catch (Exception e) {

			}
		}
	}

	public void stopPreview() {
		if (mCamera != null) {
			try {
				mCamera.stopPreview();
				// Both calls share one try, so if stopPreview throws, the preview callback stays
				// installed; startPreview reinstalls it in any case.
				mCamera.setPreviewCallback(null);
			} catch (Exception e) {

			}
		}
	}

	public int dispatchBoolEvent(boolean result) {

		BoolHandler tempBoolHandler;
		int tempBoolHandlerTag;
		// Snapshotting handler and tag under the lock keeps the pair consistent. Calling the
		// handler after leaving the block means a slow handler does not block setters on other
		// threads.
		synchronized (this) {
			tempBoolHandler = boolHandler;
			tempBoolHandlerTag = boolHandlerTag;
		}
		if (tempBoolHandler != null) {
			return tempBoolHandler.dispatch(this, tempBoolHandlerTag, result);
		}
		return 0;
	}

	/**
	 * Both preview registrations call setPreviewCallback, and the camera keeps only the last one.
	 * registerPreviewAltCallback must therefore stay after registerPreviewFrameCallback; if the
	 * order were reversed, the alt handler would get no frames. All six calls do nothing when the
	 * open failed.
	 */
	protected void registerCallbacks() {
		registerAutoFocusMovingCallback();
		registerErrorCallback();
		registerFaceDetectionListener();
		registerPreviewFrameCallback();
		registerPreviewAltCallback();
		registerZoomChangeListener();
	}

	/**
	 * Listeners ignore their camera argument and route through this holder's dispatch methods, so
	 * replacing a handler later needs no new registration.
	 */
	protected void registerAutoFocusMovingCallback() {
		if (mCamera != null) {
			try {
				mCamera.setAutoFocusMoveCallback(new Camera.AutoFocusMoveCallback() {
					@Override
					public void onAutoFocusMoving(boolean start, Camera camera) {
						dispatchAutoFocusMoving(start);
					}
				});
			} catch (Exception e) {

			}
		}
	}

	protected void registerErrorCallback() {
		if (mCamera != null) {
			try {
				mCamera.setErrorCallback(new Camera.ErrorCallback() {
					@Override
					public void onError(int error, Camera camera) {
						dispatchError(error);
					}
				});
			} catch (Exception e) {

			}
		}
	}

	protected void registerFaceDetectionListener() {
		if (mCamera != null) {
			try {
				mCamera.setFaceDetectionListener(new Camera.FaceDetectionListener() {

					@Override
					public void onFaceDetection(Camera.Face[] faces, Camera camera) {
						dispatchFaceDetection(faces);
					}
				});
			} catch (Exception e) {

			}
		}
	}

	protected void registerPreviewFrameCallback() {
		if (mCamera != null) {
			try {
				mCamera.setPreviewCallback(new Camera.PreviewCallback() {

					@Override
					public void onPreviewFrame(byte[] data, Camera camera) {
						dispatchPreviewFrame(data);
					}
				});
			} catch (Exception e) {

			}
		}
	}

	//相机只有一个预览回调，后注册的这个把每帧交给两个处理器
	protected void registerPreviewAltCallback() {
		if (mCamera != null) {
			try {
				mCamera.setPreviewCallback(new Camera.PreviewCallback() {

					@Override
					public void onPreviewFrame(byte[] data, Camera camera) {
						// The frame handler's return value is discarded; dispatchPreviewAlt
						// receives the identical array right after.
						dispatchPreviewFrame(data);
						dispatchPreviewAlt(data);
					}
				});
			} catch (Exception e) {

			}
		}
	}

	protected void registerZoomChangeListener() {
		if (mCamera != null) {
			try {
				mCamera.setZoomChangeListener(new Camera.OnZoomChangeListener() {
					@Override
					public void onZoomChange(int zoomValue, boolean stopped, Camera camera) {
						// The listener's stopped flag arrives in the handler as its smooth
						// argument.
						dispatchZoomChange(zoomValue, stopped);
					}
				});
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Uses the same snapshot-then-call pattern as dispatchBoolEvent. It is called from the zoom
	 * listener and is public for direct calls.
	 */
	public int dispatchZoomChange(int level, boolean smooth) {
		ZoomChangeHandler tempZoomHandler;
		int tempZoomHandlerTag;
		synchronized (this) {
			tempZoomHandler = zoomHandler;
			tempZoomHandlerTag = zoomHandlerTag;
		}
		if (tempZoomHandler != null) {
			return tempZoomHandler.dispatch(this, tempZoomHandlerTag, level, smooth);
		}
		return 0;
	}

	public int dispatchPreviewAlt(byte[] data) {
		PreviewAltHandler tempPreviewAltHandler;
		int tempPreviewAltHandlerTag;
		synchronized (this) {
			tempPreviewAltHandler = previewAltHandler;
			tempPreviewAltHandlerTag = previewAltHandlerTag;
		}
		if (tempPreviewAltHandler != null) {
			return tempPreviewAltHandler.dispatch(this, tempPreviewAltHandlerTag, data);
		}
		return 0;
	}

	public int dispatchPreviewFrame(byte[] data) {
		PreviewFrameHandler tempPreviewFrameHandler;
		int tempPreviewFrameHandlerTag;
		synchronized (this) {
			tempPreviewFrameHandler = previewFrameHandler;
			tempPreviewFrameHandlerTag = previewFrameHandlerTag;
		}
		if (tempPreviewFrameHandler != null) {
			return tempPreviewFrameHandler.dispatch(this, tempPreviewFrameHandlerTag, data);
		}
		return 0;
	}

	public int dispatchFaceDetection(Camera.Face[] faces) {
		FaceDetectionHandler tempFaceDetectionHandler;
		int tempFaceDetectionHandlerTag;
		synchronized (this) {
			tempFaceDetectionHandler = faceDetectionHandler;
			tempFaceDetectionHandlerTag = faceDetectionHandlerTag;
		}
		if (tempFaceDetectionHandler != null) {
			return tempFaceDetectionHandler.dispatch(this, tempFaceDetectionHandlerTag, faces);
		}
		return 0;
	}

	public int dispatchError(int error) {
		ErrorHandler tempErrorHandler;
		int tempErrorHandlerTag;
		synchronized (this) {
			tempErrorHandler = errorHandler;
			tempErrorHandlerTag = errorHandlerTag;
		}
		if (tempErrorHandler != null) {
			return tempErrorHandler.dispatch(this, tempErrorHandlerTag, error);
		}
		return 0;
	}

	public int dispatchAutoFocusMoving(boolean autoFocusMoving) {
		AutoFocusMovingHandler tempAutoFocusHandler;
		int tempAutoFocusHandlerTag;
		synchronized (this) {
			tempAutoFocusHandler = autoFocusMovingHandler;
			tempAutoFocusHandlerTag = autoFocusMovingHandlerTag;
		}
		if (tempAutoFocusHandler != null) {
			return tempAutoFocusHandler.dispatch(this, tempAutoFocusHandlerTag, autoFocusMoving);
		}
		return 0;
	}

	/**
	 * Passing null as value turns the event off, since dispatch then returns 0; the tag is stored
	 * for the handler's later calls.
	 */
	public void setBoolHandler(BoolHandler value, int tag) {
		synchronized (this) {
			boolHandler = value;
			boolHandlerTag = tag;
		}
	}

	public void setZoomHandler(ZoomChangeHandler value, int tag) {
		synchronized (this) {
			zoomHandler = value;
			zoomHandlerTag = tag;
		}
	}

	public void setPreviewAltHandler(PreviewAltHandler value, int tag) {
		synchronized (this) {
			previewAltHandler = value;
			previewAltHandlerTag = tag;
		}
	}

	public void setPreviewFrameHandler(PreviewFrameHandler value, int tag) {
		synchronized (this) {
			previewFrameHandler = value;
			previewFrameHandlerTag = tag;
		}
	}

	public void setFaceDetectionHandler(FaceDetectionHandler value, int tag) {
		synchronized (this) {
			faceDetectionHandler = value;
			faceDetectionHandlerTag = tag;
		}
	}

	public void setErrorHandler(ErrorHandler value, int tag) {
		synchronized (this) {
			errorHandler = value;
			errorHandlerTag = tag;
		}
	}

	/**
	 * Takes effect on the next autofocus-move event without re-registering the camera listener.
	 */
	public void setAutoFocusMovingHandler(AutoFocusMovingHandler value, int tag) {
		synchronized (this) {
			autoFocusMovingHandler = value;
			autoFocusMovingHandlerTag = tag;
		}
	}

}
