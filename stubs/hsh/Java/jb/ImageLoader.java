/*
 * Stand-in for the VolDev (火山) Java runtime's image loading task (hsh.Java.jb.ImageLoader): run on a pool, it hands
 * the image's url and its target to the listener on the pool's thread, where the listener downloads the image.
 */
package hsh.Java.jb;

public class ImageLoader implements Runnable {
	private String url;
	private Object target;
	private LoadListener listener;
	private int listenerTag;

	public void load(String url, Object target) {
		this.url = url;
		this.target = target;
	}

	public void setLoadListener(LoadListener listener, int tag) {
		this.listener = listener;
		this.listenerTag = tag;
	}

	@Override
	public void run() {
		if (listener != null) {
			listener.dispatch(this, listenerTag, url, target);
		}
	}

	public interface LoadListener {
		int dispatch(ImageLoader loader, int tag, Object url, Object target);
	}
}
