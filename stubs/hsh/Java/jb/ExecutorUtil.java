/*
 * Stand-in for the VolDev (火山) Java runtime's thread pool helper (hsh.Java.jb.ExecutorUtil).
 */
package hsh.Java.jb;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorUtil {
	public static ThreadPoolExecutor createExecutor() {
		int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
		return new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	}

	// false when the pool no longer takes tasks
	public static boolean execute(ThreadPoolExecutor pool, Runnable task) {
		try {
			pool.execute(task);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
