package com.mivorio.dev5882.app5617;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * One entry in a WebView: its title, date and content, or its link when the settings ask for it.
 */
public class RSSContentFragment extends Fragment {
	/**
	 * Settings key: load the entry's link instead of its content.
	 */
	static final String SETTING_OPEN_LINK = "open_link";

	private static final String ARG_TITLE = "title";
	private static final String ARG_LINK = "link";
	private static final String ARG_CONTENT = "content";
	private static final String ARG_DATE = "date";
	private static final String ARG_SETTINGS = "settings";

	/**
	 * Kept by LinkWebViewClient in step with the WebView.
	 */
	boolean pageLoading = false;
	WebView webView;

	public static RSSContentFragment newInstance(String title, String link, String content, String date, Bundle settings) {
		RSSContentFragment fragment = new RSSContentFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putString(ARG_LINK, link);
		args.putString(ARG_CONTENT, content);
		args.putString(ARG_DATE, date);
		args.putBundle(ARG_SETTINGS, settings);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rss_content_page, container, false);
		webView = (WebView) view.findViewById(R.id.rss_content_webview);
		webView.setWebViewClient(new LinkWebViewClient(this));

		Bundle args = getArguments();
		Bundle settings = args.getBundle(ARG_SETTINGS);
		String link = args.getString(ARG_LINK);
		boolean hasLink = link != null && !link.equals("");
		if (hasLink && settings != null && settings.getBoolean(SETTING_OPEN_LINK)) {
			// The linked page is a web site, which may need scripts.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(link);
		} else {
			// The link is the base, so relative links and images in the content resolve.
			webView.loadDataWithBaseURL(hasLink ? link : null, buildPage(args), "text/html", "utf-8", null);
		}
		return view;
	}

	private static String buildPage(Bundle args) {
		StringBuilder page = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body>");
		String title = args.getString(ARG_TITLE);
		if (title != null) {
			page.append("<h2>").append(title).append("</h2>");
		}
		String date = args.getString(ARG_DATE);
		if (date != null && !date.equals("")) {
			page.append("<p><small>").append(date).append("</small></p>");
		}
		String content = args.getString(ARG_CONTENT);
		if (content != null) {
			page.append(content);
		}
		return page.append("</body></html>").toString();
	}

	/**
	 * The pager marks the page in sight; it shows that page's loading state.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			showLoading();
		}
	}

	void onPageLoadStarted() {
		showLoading();
	}

	void onPageLoadFinished() {
		showLoading();
	}

	// Only the page in sight drives the activity's progress indicator.
	private void showLoading() {
		FragmentActivity activity = getActivity();
		if (getUserVisibleHint() && activity instanceof RSSClassicContentActivity) {
			((RSSClassicContentActivity) activity).showLoading(pageLoading);
		}
	}
}
