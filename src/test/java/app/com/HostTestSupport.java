package app.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

// Runs the app in its host against the backend stand-in, as a user starts it
public class HostTestSupport {
	/**
	 * Started once on first use and kept for every later test in the process.
	 */
	public static BackendStandIn backend;
	/**
	 * Controllers in start order; closeAll destroys them in reverse.
	 */
	private static final java.util.List<ActivityController<?>> started = new java.util.ArrayList<ActivityController<?>>();

	public static BackendStandIn backend() throws Exception {
		if (backend == null) {
			backend = BackendStandIn.start(0);
		}
		return backend;
	}

	// The device plays every media url of the stand-in for the given length
	public static void mediaOfLength(final int durationMs) {
		// Every source gets the same length; the second argument is a preparation delay of zero.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	// Lets the UI thread run until the condition holds (network answers arrive on other threads)
	public static void idleUntil(BooleanSupplier condition) {
		// At most 500 rounds of 10 ms, about five seconds; it returns without failing, leaving the
		// caller's asserts to report.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
		// A last idle runs what the final answer posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleUntilToast(String text) {
		idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	// Saved settings, as the app's settings screens leave them
	public static void settings(String... keyValues) {
		// Mode 0 is private; commit writes before the app reads the file.
		android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("volapp", 0).edit();
		for (int i = 0; i < keyValues.length; i += 2) {
			// Taken as key, value pairs; an odd count throws on the last key.
			editor.putString(keyValues[i], keyValues[i + 1]);
		}
		editor.commit();
	}

	// Gives AppConfig the values a new process starts with, read from a fresh copy of the class
	private static void freshProcess() throws Exception {
		// Needs the compiled classes under target/classes, relative to the working directory.
		java.net.URL classes = new java.io.File("target/classes").toURI().toURL();
		// With no parent loader the class loads anew and its static initialisers run again.
		try (java.net.URLClassLoader loader = new java.net.URLClassLoader(new java.net.URL[] {classes}, null)) {
			Class<?> pristine = loader.loadClass(AppConfig.class.getName());
			for (java.lang.reflect.Field field : AppConfig.class.getFields()) {
				Object value = pristine.getField(field.getName()).get(null);
				// Only nulls, strings, numbers and booleans are copied; lists are cleared in
				// place, other fields keep their values.
				if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
					field.set(null, value);
				} else if (value instanceof java.util.List) {
					((java.util.List<?>) field.get(null)).clear();
				}
			}
		}
	}

	// The home screen with the init URL saved as its "chushi" setting, its config loaded
	public static LanQrActivity startHome() throws Exception {
		freshProcess();
		// Saved before the build so onCreate reads them.
		settings("chushi", backend().initUrl(), "key", BackendStandIn.KEY);
		LanQrActivity home = build(Robolectric.buildActivity(LanQrActivity.class));
		// The config arrives on a network thread, so the UI thread idles until it is handled.
		idleUntil(() -> home.configJson != null);
		return home;
	}

	// Builds the activity the given one started, through its whole start-up
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity consumes the intent; no intent or another class fails the test.
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
		}
		return build(Robolectric.buildActivity(type, intent));
	}

	private static <T extends Activity> T build(ActivityController<T> controller) {
		// Recorded before setup so a screen that throws while starting is still closed.
		started.add(controller);
		return controller.setup().get();
	}

	// Leaves the screen for another and comes back to it (Robolectric's restart() runs onRestart and onStart)
	public static void returnTo(Activity screen) {
		for (ActivityController<?> controller : started) {
			// Matched by identity, so only that screen is cycled.
			if (controller.get() == screen) {
				controller.pause().stop().restart().resume();
			}
		}
	}

	// Destroys the screens a test started, which stops their servers and players
	public static void closeAll() {
		for (int i = started.size() - 1; i >= 0; i--) {
			// Screens that already destroyed themselves are skipped.
			if (!started.get(i).get().isDestroyed()) {
				try {
					started.get(i).pause().stop().destroy();
				} catch (RuntimeException e) {
					// a screen that closed itself while starting has nothing to stop
				}
			}
		}
		started.clear();
		// answers still on their way from the stand-in arrive now, not in the next test
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	// The views of a container of rows, row after row
	public static java.util.List<android.view.View> cells(android.view.ViewGroup rows) {
		java.util.List<android.view.View> cells = new java.util.ArrayList<android.view.View>();
		for (int r = 0; r < rows.getChildCount(); r++) {
			// Every child must be a ViewGroup, or the cast throws.
			android.view.ViewGroup row = (android.view.ViewGroup) rows.getChildAt(r);
			for (int i = 0; i < row.getChildCount(); i++) {
				cells.add(row.getChildAt(i));
			}
		}
		return cells;
	}

	// A LAN client's GET to one of the app's servers, answered while the UI thread runs
	public static String lanGet(String url) throws Exception {
		final String[] body = new String[1];
		// The client runs off the UI thread, so the server can answer while idleUntil runs the
		// looper.
		Thread client = new Thread(() -> {
			try (java.io.InputStream in = new java.net.URL(url).openConnection().getInputStream()) {
				body[0] = new String(in.readAllBytes(), "UTF-8");
			} catch (Exception e) {
				// A failure comes back as text, so the caller's assert shows it.
				body[0] = "failed: " + e;
			}
		});
		client.start();
		idleUntil(() -> body[0] != null);
		// Waits at most five seconds for the client thread.
		client.join(5000);
		return body[0];
	}
}
