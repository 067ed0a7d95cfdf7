/*
 * DateUtils turns feed dates into stored UTC text, reads that text back, and chooses the list's
 * wording by day.
 */
package com.mivorio.dev5882.app5617;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

/**
 * DateUtils: feed dates to the stored UTC text, and the stored text to what the list shows.
 */
public class RssDateDataTest {

	@Test
	public void feedDatesBecomeStoredUtcText() {
		// +0100 moves back an hour, EST adds five, +02:00 takes two away; fractions are cut, and
		// missing seconds or time become zero.
		assertEquals("2024-01-02 10:00:00", DateUtils.formatDate("Tue, 02 Jan 2024 10:00:00 GMT"));
		assertEquals("2024-01-02 09:30:00", DateUtils.formatDate(" Tue, 02 Jan 2024 10:30 +0100 "));
		assertEquals("2024-01-02 10:00:00", DateUtils.formatDate("02 Jan 2024 05:00:00 EST"));
		assertEquals("2024-01-02 10:20:30", DateUtils.formatDate("2024-01-02T10:20:30.250Z"));
		assertEquals("2024-01-02 08:20:30", DateUtils.formatDate("2024-01-02T10:20:30+02:00"));
		assertEquals("2024-01-02 10:20:00", DateUtils.formatDate("2024-01-02T10:20"));
		assertEquals("2024-01-02 00:00:00", DateUtils.formatDate("2024-01-02"));
	}

	@Test
	public void unparsableFeedDateIsNowAndUnparsableStoredDateIsNull() {
		// One second of slack, since the stored text drops milliseconds and its time can trail the
		// real moment by up to 999 ms.
		long before = System.currentTimeMillis() - 1000;
		Date now = DateUtils.parseDate(DateUtils.formatDate("2024-01-02 junk"));
		assertTrue(now.getTime() >= before && now.getTime() <= System.currentTimeMillis());
		// Text not in the stored form parses to null, not to now.
		assertNull(DateUtils.parseDate("yesterday"));
		assertNull(DateUtils.parseDate(null));
	}

	@Test
	public void shownTextIsTimeOnTheSameDayElseTheDate() {
		Date today = DateUtils.parseDate("2024-01-02 00:01:00");
		// On the same day only hours and minutes show.
		assertEquals("23:59", DateUtils.formatDate(DateUtils.parseDate("2024-01-02 23:59:00"), today));
		String otherDay = DateUtils.formatDate(DateUtils.parseDate("2024-01-01 23:59:00"), today);
		// Another day starts with the day number, with no leading zero, and ends with the year;
		// the month between is left unchecked.
		assertTrue(otherDay, otherDay.startsWith("1 ") && otherDay.endsWith(" 2024"));
	}
}
