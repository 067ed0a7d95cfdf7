/*
 * Hands out SimpleDateFormat objects set to UTC and cached per thread and per pattern, so formats
 * are never shared between threads. The per-thread map sits behind a SoftReference, so it can be
 * cleared under memory pressure and is then rebuilt.
 */
package com.mivorio.dev5882.app5617;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class DateFormatCache {

	private static final ThreadLocal<SoftReference<Map<String, SimpleDateFormat>>> formatCache 
			= new SoftMapThreadLocal ();
	
	public static SimpleDateFormat getFormat(String format, boolean currentLocale) {
		Map<String, SimpleDateFormat> map = formatCache.get ().get ();
		// The soft reference returns null once the map has been collected.
		if (map == null) {
			map = new HashMap<String, SimpleDateFormat> ();
			formatCache.set (new SoftReference<Map<String, SimpleDateFormat>> (map));
		}
		
		// The key is only the pattern, so the first locale choice made for a pattern is returned
		// for both flags.
		SimpleDateFormat sdf = map.get (format);
		if (sdf == null) {
			sdf = currentLocale ? 
					new SimpleDateFormat(format, Locale.getDefault ()) : 
						new SimpleDateFormat(format, Locale.US);
			sdf.setTimeZone (TimeZone.getTimeZone("UTC"));
	        map.put(format, sdf);
		}
		
		return sdf;
	}
	
}
