/*
 * Checks whether a link answers an HTTP HEAD request with status 200. Any other status, a null or
 * empty link, or any parse or I/O failure yields false, and failures print a stack trace.
 */
package com.mivorio.dev5882.app5617;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public final class UrlChecker {
    static boolean lastResult;
    static boolean headChecking;

    /**
     * Makes a blocking network call, so callers must stay off the Android main thread.
     */
    public static boolean isUrlReachable(String link) {
        boolean result = false;

        if (link != null && link.length() > 0) {
            try {
                URL url = new URI(link).toURL();
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                try {
                    // HEAD fetches headers only; the code must be exactly 200, so 204 or 304 also
                    // count as unreachable.
                    urlc.setRequestMethod("HEAD");
                    int code = urlc.getResponseCode();
                    result = code == 200;
                }
                finally
                {   // Disconnect even when headers request isn't fulfilled
                    urlc.disconnect();
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                // A link that is not absolute, such as "example.com", cannot be turned into a URL.
                e.printStackTrace();
            }
        }

        return result;
    }
}
