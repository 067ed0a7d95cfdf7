/*
 * Resolves the app's single MAIN/LAUNCHER activity from the manifest, builds it, and clicks each
 * of the seven rows of its list in turn. Each click's started intent is popped and built into its
 * own activity. That activity's title must equal the row's item. shows() searches the screen's
 * view tree depth-first for the first WebView or ListView and prints what it holds.
 */
package com.mivorio.dev5882.app5617;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as a user starts it: the launcher that the manifest names, each entry tapped in turn.
 * Prints what each screen shows, so it is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherFromManifestOpensEachScreen() throws Exception {
		// setPackage keeps other apps' launchers out of the query.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		assertEquals(1, launchers.size());
		Activity launcher = Robolectric.buildActivity(activityClass(launchers.get(0).activityInfo.name), main)
				.setup().get();
		ListView list = (ListView) launcher.findViewById(android.R.id.list);
		System.out.println("Launcher " + launcher.getTitle() + ": " + list.getCount() + " screens");
		assertEquals(7, list.getCount());
		for (int i = 0; i < list.getCount(); i++) {
			// The row's position is also passed as its id, and no row view is given.
			list.performItemClick(null, i, i);
			// Robolectric records the start instead of launching it, so the test builds the screen
			// from the intent.
			Intent started = shadowOf(launcher).getNextStartedActivity();
			Activity screen = Robolectric.buildActivity(activityClass(started.getComponent().getClassName()), started)
					.setup().get();
			// Runs work the screen posted during setup before its views are read.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("  " + list.getItemAtPosition(i) + " -> " + screen.getClass().getSimpleName()
					+ " \"" + screen.getTitle() + "\" " + shows(screen.getWindow().getDecorView()));
			// Compared with equals, so the row item and the title must match in type as well as
			// text.
			assertEquals(list.getItemAtPosition(i), screen.getTitle());
			assertFalse(screen.isFinishing());
		}
	}

	private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
		// asSubclass throws ClassCastException when the named class is not an Activity.
		return Class.forName(name).asSubclass(Activity.class);
	}

	/** The URL a screen's WebView loaded, or the rows of its list. */
	private static String shows(View view) {
		// WebView and ListView are ViewGroups too, so they are tested before the generic descent.
		if (view instanceof WebView) {
			String url = shadowOf((WebView) view).getLastLoadedUrl();
			// Null when nothing went through loadUrl, for example content given as data.
			return "loads " + (url != null ? url : "its own content");
		}
		if (view instanceof ListView) {
			return "lists " + ((ListView) view).getCount() + " rows";
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String shown = shows(((ViewGroup) view).getChildAt(i));
				if (shown != null) {
					return shown;
				}
			}
		}
		// Null for a leaf that is neither, or for a group with no such descendant.
		return null;
	}
}
