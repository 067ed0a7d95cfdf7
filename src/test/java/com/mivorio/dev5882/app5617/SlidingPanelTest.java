/*
 * Checks under Robolectric that hiding a SlidingPanel leaves it GONE once the main looper has run
 * for a second. It also checks that the panel's saved view state, after a round trip through a
 * Parcel, restores a fresh panel as closed and GONE.
 */
package com.mivorio.dev5882.app5617;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidingPanelTest {
	@Test
	public void hiddenPanelEndsGoneAndStaysClosedThroughAParcel() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		SlidingPanel panel = new SlidingPanel(activity, null);
		panel.setId(1);
		activity.setContentView(panel);
		panel.hide();
		// Runs main-looper work that hide posted or delayed within one second; without this the
		// visibility may not have reached GONE when checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, panel.getVisibility());

		SparseArray<Parcelable> saved = new SparseArray<>();
		panel.saveHierarchyState(saved);
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(saved.get(1), 0);
		parcel.setDataPosition(0);
		// Reading back with SlidingPanel's class loader rebuilds the state through its CREATOR,
		// and replaces the original entry so restore sees only what survived the parcel.
		saved.put(1, parcel.readParcelable(SlidingPanel.class.getClassLoader()));
		SlidingPanel restored = new SlidingPanel(activity, null);
		restored.setId(1);
		restored.restoreHierarchyState(saved);
		assertFalse(restored.isOpen());
		assertEquals(View.GONE, restored.getVisibility());
	}
}
