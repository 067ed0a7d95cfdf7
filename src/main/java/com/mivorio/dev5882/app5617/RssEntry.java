package com.mivorio.dev5882.app5617;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * The fields of a single RSS item.
 * 
 */
public final class RssEntry {

	/**
	 * Content resolver supplied by the caller.
	 */
	ContentResolver resolver;

	/**
	 * The item rss <title> tag contents
	 */
	String title;

	String guid;

	/**
	 * The item thumbnail URL
	 */
	String thumbnail;

	/**
	 * The item media link
	 */
	String mediaLink;

	/**
	 * The item rss <link> tag contents
	 */
	String link;

	/**
	 * The item rss <description> tag contents
	 */
	String description;

	/**
	 * The item rss <content> tag contents
	 */
	String content;

	/**
	 * The item rss <pubdate> tag contents
	 */
	String pubDate;

	/**
	 * The id of the entry's channel row, supplied by the caller.
	 */
	long channelId;

	String fetchedDate;

	/**
	 * The channel image
	 */
	String channelImage;

	/**
	 * The item rss <updated> tag contents
	 */
	String updatedDate;

	String encoded;

	private String xmlBase;
	private String feedXmlBase;

	boolean valid;
	boolean hasDate;
	boolean hasImage;

	boolean useDefaults = false;

	/**
	 * fetchedDate must be set before reset(), because reset() copies it into pubDate as the date
	 * for items that have none of their own.
	 */
	RssEntry(ContentResolver resolver, long channelId,
			boolean alwaysExtractThumbnail, boolean useDefaults) {
		this.hasImage = alwaysExtractThumbnail;
		this.resolver = resolver;
		this.channelId = channelId;
		this.useDefaults = useDefaults;
		fetchedDate = DateUtils.currentDate();
		reset();

		feedXmlBase = "";
		channelImage = "";
	}

	/**
	 * Clears the per-item fields between items. feedXmlBase and channelImage are left alone, so
	 * they carry over to the next item.
	 */
	public final void reset() {
		title = "";
		guid = "";
		link = "";
		mediaLink = "";
		thumbnail = "";
		description = "";
		content = "";
		pubDate = fetchedDate;
		updatedDate = "";
		encoded = "";
		xmlBase = "";

		valid = true;
		hasDate = false;
	}

	/**
	 * Names are matched with ==, so callers must pass these same literal strings. Any other name
	 * is ignored.
	 */
	public final void setField(String localName, String data) {
		if (localName == "title") {
			title = data;
		} else if (localName == "guid") {
			guid = data;
		} else if (localName == "link") {
			if (data.startsWith("/")) {
				data = data.substring(1);
			}
			if (data != null) {
				if (!xmlBase.equals("") && data.indexOf("http://") == -1 && data.indexOf("https://") == -1) {
					link = xmlBase + "/" + data;
				} else {
					link = data;
				}
				
			}
			// NUL characters are removed and the whole link is trimmed, after any joining.
			link = link.replaceAll("\0", "");
			link = link.trim();
		} else if (localName == "media_link") {
			if (data.startsWith("/")) {
				data = data.substring(1);
			}
			if (data != null) {
				if (!xmlBase.equals("") && data.indexOf("http://") == -1 && data.indexOf("https://") == -1) {
					mediaLink = xmlBase + "/" + data;
				} else {
					mediaLink = data;
				}
			}
			mediaLink = mediaLink.replaceAll("\0", "");
		} else if (localName == "description") {
			// Repeated parts are joined with a single space, so "a" then "b" gives "a b".
			if (!description.equals("")) {
				description = description + " ";
			}
			description = description + data;
		} else if (localName == "content") {
			if (!content.equals("")) {
				content = content + " ";
			}
			content = content + data;
		} else if (localName == "pubdate") {
			// hasDate records that the item had a date of its own, instead of the fetch date set
			// by reset().
			hasDate = true;
			pubDate = DateUtils.formatDate(data);
		} else if (localName == "updated") {
			hasDate = true;
			updatedDate = DateUtils.formatDate(data);
		} else if (localName == "thumb") {
			thumbnail = data;
		} else if (localName == "encoded") {
			encoded = data;
		} else if (localName == "xmlbase") {
			// Slashes are trimmed at both ends. The result is then appended to the current base,
			// or to feedXmlBase if there is none yet. Feed base f with /d/ gives f/d.
			if (data.startsWith("/")) {
				data = data.substring(1);
			}
			if (data.endsWith("/")) {
				data = data.substring(0, data.length() - 1);
			}

			if (xmlBase.equals("")) {
				if (!feedXmlBase.equals("")) {
					xmlBase = feedXmlBase + "/" + data;
				} else {
					xmlBase = data;
				}
			} else {
				xmlBase = xmlBase + "/" + data;
			}

		} else if (localName == "feed_xmlbase") {
			// Drop a final path segment that looks like a file name (like
			// output.ogg)
			int index = data.lastIndexOf("/");
			// Only a dot after the last slash counts, so a/b.c becomes a, while a.b/c is kept. The
			// slash of "//" before a host is no path, so http://a.b is kept.
			if (index != -1 && !data.startsWith("//", index - 1)) {
				int i = data.indexOf(".", index);
				if (i != -1) {
					data = data.substring(0, index);
				}
			}

			if (data.endsWith("/")) {
				data = data.substring(0, data.length() - 1);
			}

			feedXmlBase = data;

		} else if (localName == "channel_image") {
			channelImage = data;
		}
	}

	/**
	 * Does nothing if a thumbnail is already set. Otherwise it takes the src of the first img in
	 * the HTML. Returns true only when a non-empty thumbnail results.
	 */
	final boolean extractThumbnail(String content) {
		boolean extracted = false;
		if (thumbnail == null || thumbnail.equals("")) {
			Document doc = Jsoup.parse(content);
			if (doc == null) {
				doc = Jsoup.parseBodyFragment(content);
			}
			if (doc != null) {
				Element first = doc.select("img").first();
				if (first != null) {
					thumbnail = first.attr("src");
				}
			}
			if (thumbnail != null && !thumbnail.equals("")) {
				extracted = true;
			}
		}
		return extracted;
	}

}
