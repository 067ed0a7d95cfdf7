/*
 * A SlideBanner that never displays anything. Showing, the show check and view binding all return
 * false, and the layout id is 0.
 */
package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledAdPlacement extends SlideBanner {

    /**
     * Overrides show itself, so the base class's display steps are bypassed.
     */
    @Override
    public final boolean show(Activity activity, ViewGroup parentView, AdOptions options) { return false; }
    @Override
    protected final boolean canShow() { return false; }
    
    @Override
    protected final int getLayoutId() {return 0;}
    @Override
    protected final boolean bindView(Activity activity, View rootView) { return false; }

}
