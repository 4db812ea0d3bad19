/*
 * Extends MediaRecorder so the recorder carries its own error and info handlers, each paired with
 * an int tag. The constructor installs MediaRecorder listeners that forward what and extra to
 * dispatchError and dispatchInfo. These read handler and tag together under the object's lock,
 * call the handler outside it and return its int, or 0 when none is set. Handlers can be set or
 * swapped at any time after construction.
 */
package app.player.media;

import android.media.MediaRecorder;

public class RecorderConfig extends MediaRecorder {
	public interface RecorderErrorHandler {
		int dispatch(RecorderConfig sender, int tag, int what, int extra);
	}

	public interface RecorderInfoHandler {
		int dispatch(RecorderConfig sender, int tag, int what, int extra);
	}

	private RecorderErrorHandler errorHandler;

	private int errorHandlerTag;

	private RecorderInfoHandler infoHandler;

	private int infoHandlerTag;

	public RecorderConfig() {
		// Calling setOnErrorListener or setOnInfoListener again on this object would replace these
		// listeners and stop handler dispatch.
		setOnErrorListener(new OnErrorListener() {
			@Override
			public void onError(MediaRecorder mr, int what, int extra) {
				dispatchError(what, extra);
			}
		});
		setOnInfoListener(new OnInfoListener() {
			@Override
			public void onInfo(MediaRecorder mr, int what, int extra) {
				dispatchInfo(what, extra);
			}		
		});
	}

	public int dispatchError(int what, int extra) {
		RecorderErrorHandler tempErrorHandler;
		int tempErrorHandlerTag;
		synchronized (this) {
			tempErrorHandler = errorHandler;
			tempErrorHandlerTag = errorHandlerTag;
		}
		if (tempErrorHandler != null) {
			return tempErrorHandler.dispatch(this, tempErrorHandlerTag, what, extra);
		}
		return 0;
	}

	public int dispatchInfo(int what, int extra) {
		RecorderInfoHandler tempInfoHandler;
		int tempInfoHandlerTag;
		synchronized (this) {
			tempInfoHandler = infoHandler;
			tempInfoHandlerTag = infoHandlerTag;
		}
		if (tempInfoHandler != null) {
			return tempInfoHandler.dispatch(this, tempInfoHandlerTag, what, extra);
		}
		return 0;
	}

	public void setErrorHandler(RecorderErrorHandler value, int tag) {
		synchronized (this) {
			this.errorHandler = value;
			this.errorHandlerTag = tag;
		}
	}

	public void setInfoHandler(RecorderInfoHandler value, int tag) {
		synchronized (this) {
			this.infoHandler = value;
			this.infoHandlerTag = tag;
		}
	}

}
