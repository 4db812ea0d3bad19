/*
 * Stand-in for the VolDev (火山) Java runtime's timer (hsh.Java.jb.EventLoop): once started it dispatches an event
 * to its listener on the UI thread every interval until it is stopped.
 */
package hsh.Java.jb;

import android.os.Handler;
import android.os.Looper;

public class EventLoop {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private DispatchListener listener;
	private int listenerTag;
	private Runnable tick;

	public void setDispatchListener(DispatchListener listener, int tag) {
		this.listener = listener;
		this.listenerTag = tag;
	}

	// Restarts the loop: the first event comes after delay ms (interval when 0), then one every interval ms
	public synchronized void start(final long interval, long delay, final Object context, final Object args) {
		stop();
		final Runnable[] self = new Runnable[1];
		self[0] = new Runnable() {
			@Override
			public void run() {
				synchronized (EventLoop.this) {
					if (tick != self[0]) {
						return;
					}
					handler.postDelayed(this, interval);
				}
				if (listener != null) {
					listener.dispatch(EventLoop.this, listenerTag, context, args);
				}
			}
		};
		tick = self[0];
		handler.postDelayed(tick, delay > 0 ? delay : interval);
	}

	public synchronized void stop() {
		if (tick != null) {
			handler.removeCallbacks(tick);
			tick = null;
		}
	}

	public interface DispatchListener {
		int dispatch(EventLoop loop, int tag, Object context, Object args);
	}
}
