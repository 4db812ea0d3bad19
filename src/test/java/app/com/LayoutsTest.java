package app.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
	private View inflate(int layout) {
		return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
	}

	@Test
	public void homeLayoutHoldsItsViewsUnderThePinnedIds() {
		View root = inflate(R.layout.rg_n22356);
		assertTrue(root instanceof LinearLayout);
		assertEquals(R.id.rg_n22356, root.getId());
		assertEquals("ZDYTV", ((TextView) root.findViewById(R.id.rg_n22360)).getText().toString());
		assertEquals("电视剧", ((Button) root.findViewById(R.id.rg_n22375)).getText().toString());
		assertTrue(root.findViewById(R.id.rg_n22371) instanceof LinearLayout);
	}

	@Test
	public void playerControlLayoutHoldsItsFrame() {
		assertTrue(inflate(R.layout.rg_n23022).findViewById(R.id.rg_n23023) instanceof FrameLayout);
	}
}
