/*
 * Thread-local whose first value on each thread is a SoftReference to a new, empty map from
 * pattern to SimpleDateFormat. It serves as DateFormatCache's per-thread store.
 */
package com.mivorio.dev5882.app5617;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

final class SoftMapThreadLocal extends ThreadLocal {

	@Override
	protected final Object initialValue () {
		return new SoftReference<Map<String, SimpleDateFormat>> (new HashMap<String, SimpleDateFormat> ());
	}

}
