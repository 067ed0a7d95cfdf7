/*
 * ListView held by a PullToRefreshListView. setEmptyView calls are passed to the owner, and onView
 * is the path that reaches ListView's own setEmptyView, so the owner decides where the empty view
 * goes.
 */
package com.mivorio.dev5882.app5617;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class PullListView extends ListView implements ViewCallback {

    final PullToRefreshListView owner;

    public PullListView(PullToRefreshListView owner, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
    }

    @Override
    public final void onView(View view) {
        super.setEmptyView(view);
    }

    @Override
    public final void setEmptyView(View view) {
        owner.setEmptyView(view);
    }

    @Override
    public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }
}
