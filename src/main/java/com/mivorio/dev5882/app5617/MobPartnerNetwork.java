package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * AdManager's MobPartner banner, which never displays: the layout id is 0 and every hook returns
 * false, so show always reports failure.
 */
public final class MobPartnerNetwork extends SlideBanner {
    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final boolean bindView(Activity activity, View parent) {
        return false;
    }

    @Override
    protected final boolean canShow() {
        return false;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup parent, AdOptions options) {
        return false;
    }
}
