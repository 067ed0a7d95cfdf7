/*
 * Returns EntryListAdapter's shared defaultThumb for every image URL, so all HTML images draw the
 * same drawable.
 */
package com.mivorio.dev5882.app5617;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class DefaultImageGetter implements Html.ImageGetter {
    @Override
    public final Drawable getDrawable(String url) {
        return EntryListAdapter.defaultThumb;
    }
}
