/*
 * A timer task that reloads a WebView every 35 seconds while its activity is alive. It holds both
 * objects through weak references, so it does not keep them in memory. Each tick posts a
 * ReloadTask to the UI thread. Once the activity is gone or finishing, the task and its timer
 * stop.
 */
package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public final class WebViewReloader extends TimerTask {

    private WeakReference<Activity> activityRef;
    /**
     * Package-visible so that ReloadTask can read the WebView on the UI thread.
     */
    WeakReference<WebView> webViewRef;
    private Timer timer;

    public WebViewReloader(Activity activity, WebView webView) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.webViewRef = new WeakReference<WebView>(webView);
        timer = new Timer();
        // 35 * 1000 ms gives 35 s, used both as the first delay and as the period, so the first
        // reload comes 35 s after construction.
        final long SCHEDULE_DELAY = 35 * 1000L;
        // Scheduling happens in the constructor, so a new instance starts running right away and
        // cannot be scheduled a second time.
        timer.schedule(this, SCHEDULE_DELAY, SCHEDULE_DELAY);
    }

    @Override
    public final void run() {
        if  (this.activityRef == null) return;
        final Activity activity = this.activityRef.get();
        if  (activity == null || activity.isFinishing()) {
            // Stops further runs once the activity is gone or finishing, and ends the timer's thread.
            cancel();
            timer.cancel();
        } else if (activity != null) {
            // The reload runs on the UI thread because Timer ticks run on the timer's own
            // background thread.
            activity.runOnUiThread(new ReloadTask(this));
        }
    }
}
