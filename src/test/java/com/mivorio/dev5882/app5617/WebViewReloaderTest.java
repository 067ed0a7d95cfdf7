/*
 * Checks that WebViewReloader's run reloads the WebView through the main looper while its activity
 * lives. After the activity finishes, run reloads nothing and cancels the reloader, so a later
 * cancel returns false.
 */
package com.mivorio.dev5882.app5617;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewReloaderTest {
	@Test
	public void reloadsWhileTheActivityLivesThenCancelsItself() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		WebView webView = new WebView(activity);
		WebViewReloader reloader = new WebViewReloader(activity, webView);

		reloader.run();
		// The reload runs on the main looper, so the count is checked only after idle.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(webView).getReloadInvocations());

		activity.finish();
		reloader.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		// Already cancelled by its own run.
		assertFalse(reloader.cancel());
	}
}
