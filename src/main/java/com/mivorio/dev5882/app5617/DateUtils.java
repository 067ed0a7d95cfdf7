package com.mivorio.dev5882.app5617;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates are stored as UTC text in STORED_FORMAT, so sorting the text sorts the dates.
 */
final class DateUtils {

	private static final String STORED_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String DAY_FORMAT = "yyyy-MM-dd";
	private static final String SHOWN_TIME_FORMAT = "HH:mm";
	private static final String SHOWN_DATE_FORMAT = "d MMM yyyy";

	/**
	 * RFC 822 forms (RSS pubDate), with and without weekday or seconds, then ISO 8601 forms (Atom)
	 * after normalizeIso has rewritten the zone as +hhmm.
	 */
	private static final String[] FEED_FORMATS = {
		"EEE, dd MMM yyyy HH:mm:ss Z",
		"EEE, dd MMM yyyy HH:mm Z",
		"dd MMM yyyy HH:mm:ss Z",
		"dd MMM yyyy HH:mm Z",
		"yyyy-MM-dd'T'HH:mm:ssZ",
		"yyyy-MM-dd'T'HH:mmZ",
		"yyyy-MM-dd"
	};

	private DateUtils() {
	}

	public static String currentDate() {
		return DateFormatCache.getFormat(STORED_FORMAT, false).format(new Date());
	}

	/**
	 * Turns a feed date into the stored text. An unparsable date becomes the current date.
	 */
	public static String formatDate(String feedDate) {
		if (feedDate != null) {
			String text = normalizeIso(feedDate.trim());
			for (String format : FEED_FORMATS) {
				Date date = parse(format, text);
				if (date != null)
					return DateFormatCache.getFormat(STORED_FORMAT, false).format(date);
			}
		}
		return currentDate();
	}

	/**
	 * Reads the stored text back; null when it does not parse.
	 */
	public static Date parseDate(String stored) {
		if (stored == null)
			return null;
		return parse(STORED_FORMAT, stored.trim());
	}

	/**
	 * The shown text: the time of day for a date on the same day as today, else the date.
	 */
	public static String formatDate(Date date, Date today) {
		SimpleDateFormat day = DateFormatCache.getFormat(DAY_FORMAT, false);
		if (day.format(date).equals(day.format(today)))
			return DateFormatCache.getFormat(SHOWN_TIME_FORMAT, true).format(date);
		return DateFormatCache.getFormat(SHOWN_DATE_FORMAT, true).format(date);
	}

	/**
	 * Only a parse that uses the whole text counts, so "yyyy-MM-dd" does not take the front of a
	 * longer date.
	 */
	private static Date parse(String format, String text) {
		ParsePosition position = new ParsePosition(0);
		Date date = DateFormatCache.getFormat(format, false).parse(text, position);
		if (date == null || position.getIndex() != text.length())
			return null;
		return date;
	}

	/**
	 * ISO 8601: drops fractional seconds and writes the zone as +hhmm, e.g.
	 * 2024-01-02T10:20:30.5+01:00 gives 2024-01-02T10:20:30+0100; a final Z gives +0000.
	 */
	private static String normalizeIso(String text) {
		if (!text.matches("\\d{4}-\\d\\d-\\d\\dT.*"))
			return text;
		text = text.replaceFirst("\\.\\d+", "");
		if (text.endsWith("Z") || text.endsWith("z"))
			return text.substring(0, text.length() - 1) + "+0000";
		// A time without a zone is taken as UTC.
		if (text.matches(".*T[\\d:]+"))
			return text + "+0000";
		return text.replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
	}
}
