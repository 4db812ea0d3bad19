/*
 * Runs as a single JUnit test that starts the backend HTTP server and then the home screen. It
 * waits ten seconds of looper time, then prints the screen's source, category buttons and clock
 * and saves a PNG of the window. The port comes from the system property backend.port, and is 0, a
 * free port, when the property is absent. Native graphics mode lets the decor view draw real
 * pixels into the bitmap.
 */
package app.com;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

// The start command (see README): the backend stand-in, then the home screen in its host; prints what it shows
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void run() throws Exception {
		HostTestSupport.backend = backend.BackendStandIn.start(Integer.getInteger("backend.port", 0));
		HostTestSupport.mediaOfLength(30 * 60 * 1000);
		System.out.println("backend stand-in: " + HostTestSupport.backend.initUrl());
		LanQrActivity home = HostTestSupport.startHome();
		// Ten seconds of looper time pass before the screen's texts are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		System.out.println("source: " + home.fromText.GetTextView().getText());
		StringBuilder buttons = new StringBuilder();
		for (ButtonControl button : new ButtonControl[] {home.categoryButton1, home.categoryButton2, home.categoryButton3, home.categoryButton4, home.categoryButton5, home.liveButton}) {
			// A * marks a button whose text is in the source's category list.
			buttons.append(button.GetTextView().getText()).append(home.categoryList.contains(button.GetTextView().getText()) ? "*" : "").append("  ");
		}
		System.out.println("categories (* in the source's list): " + buttons);
		System.out.println("clock: " + home.clockText.GetTextView().getText());
		View root = home.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. It is drawn through a Canvas and
		// written as PNG, a lossless format that ignores the quality of 100.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/home.png");
		HostTestSupport.backend.stop();
	}
}
