package com.mivorio.dev5882.app5617;

import android.view.View;

/**
 * Callback that receives a View through onView.
 */
public interface ViewCallback {

	public void onView(View view);
	
}
