/*
 * Base for banners that are inflated into a container and, when banner animation is enabled, slide
 * out of view after a delay. show calls getLayoutId, then canShow, then inflates the layout and
 * passes the view to bindView. The lifecycle hooks do nothing here.
 */
package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.concurrent.TimeUnit;

public abstract class SlideBanner {

	protected abstract int getLayoutId();
	protected abstract boolean bindView(Activity activity, View v);
	
	protected abstract boolean canShow();
	
	protected void onAttach(Activity context) {}
	
	protected void onStart(Activity context) {}
	
	protected void onResume(Activity context) {}
	
	protected void onPause(Activity context) {}
	
	protected void onDetach(Activity context) {}
	
	public boolean show(Activity context, ViewGroup sb, AdOptions slideDir){
		boolean result = false;
		// A missing activity or container means nothing is shown.
		if((context == null) || (sb == null))
			return false;
		View v = null;
		LayoutInflater li = context.getLayoutInflater();
		int layoutId = getLayoutId();
		// Inflation happens only when canShow is true and an inflater exists. Otherwise v stays
		// null and show returns false.
		if(canShow() && (li != null)){
			// The view is inflated with no parent; addView below attaches it.
			v = li.inflate(layoutId, null);
			if(v != null)
				bindView(context, v);
		}
		
		if(v != null){
			sb.addView(v);
			
			switch (slideDir) {
			case UP:
					if(BannerAnimation.isEnabled (context)){
						Handler h = new Handler();
						// The banner moves by its own height, upward here (-1) and downward in the
						// DOWN case (1).
						Animation sbAnimation = new TranslateAnimation(
				                	Animation.RELATIVE_TO_SELF, 0f,
				                    Animation.RELATIVE_TO_SELF, 0f,
				                    Animation.RELATIVE_TO_SELF, 0f,
				                    Animation.RELATIVE_TO_SELF, -1f
				            );
				        // 30 seconds divided by 60 gives a 500 ms slide.
				        sbAnimation.setDuration(TimeUnit.SECONDS.toMillis(30) / 60);
				        sbAnimation.setInterpolator(new AccelerateInterpolator(1.0f));
				        sbAnimation.setAnimationListener(new HideOnAnimationEnd(v));
				        // The slide starts 20 seconds after show. Handler() binds to the calling
				        // thread's looper, so show must run on a thread that has one.
				        h.postDelayed(new StartAnimationTask(v, sbAnimation), TimeUnit.SECONDS.toMillis(20));
						result = true;
					}
					
					break;
					
			case DOWN:
				if(BannerAnimation.isEnabled (context)){
					Handler h = new Handler();
					Animation sbAnimation = new TranslateAnimation(
			                	Animation.RELATIVE_TO_SELF, 0f,
			                    Animation.RELATIVE_TO_SELF, 0f,
			                    Animation.RELATIVE_TO_SELF, 0f,
			                    Animation.RELATIVE_TO_SELF, 1f
			            );
			        sbAnimation.setDuration(TimeUnit.SECONDS.toMillis(30) / 60);
			        sbAnimation.setInterpolator(new AccelerateInterpolator(1.0f));
			        sbAnimation.setAnimationListener(new HideOnAnimationEnd(v));
			        h.postDelayed(new StartAnimationTask(v, sbAnimation), TimeUnit.SECONDS.toMillis(20));
					result = true;
				}
					
				break;
					
			default:
				break;
			}
			// This is set whatever the direction or animation setting, so show returns true for
			// any added view.
			result = true;
		}
        return result;
	}
	
	/**
	 * Package-private, so code in this package can assign it; getHost returns it.
	 */
	AdListener host;
	boolean shown = false;
	private boolean dismissed = false;
	
	public final AdListener getHost() { return host; }
}
