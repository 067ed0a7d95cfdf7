/*
 * Works out once whether to use home-as-up and caches the answer. It is true unless handling is
 * "none", and then only when ActionBarHelper.findParent finds a parent. Later calls ignore their
 * arguments.
 */
package com.mivorio.dev5882.app5617;

import android.app.Activity;

public final class HomeAsUpChecker {

	private boolean useHomeAsUp;
	private boolean homeAsUpChecked;
	
	public final boolean shouldUseHomeAsUp(Activity activity, String activityImageClickHandling) {
		if(!homeAsUpChecked){
			useHomeAsUp = ("none".equals(activityImageClickHandling)) ? ActionBarHelper.findParent(activity) != null : true;
			homeAsUpChecked = true;
		}
		return useHomeAsUp;
	}
}
