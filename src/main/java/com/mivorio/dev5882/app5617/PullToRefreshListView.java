package com.mivorio.dev5882.app5617;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh around a PullListView. The list sits in a frame that also takes the empty view,
 * so an empty list can be pulled as well.
 */
public final class PullToRefreshListView extends PullToRefreshBase {

	private PullListView listView;
	private FrameLayout listFrame;
	private View emptyView;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void addRefreshableView(Context context, AttributeSet attrs) {
		listView = new PullListView(this, context, attrs);
		// The attributes carry this widget's id; the list takes its own.
		listView.setId(android.R.id.list);
		listFrame = new FrameLayout(context);
		listFrame.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(listFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	public final PullListView getRefreshableView() {
		return listView;
	}

	/**
	 * Moves the empty view into the list's frame and makes it the list's own empty view.
	 */
	public final void setEmptyView(View view) {
		if (emptyView != null) {
			listFrame.removeView(emptyView);
		}
		if (view != null) {
			ViewParent parent = view.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(view);
			}
			listFrame.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		listView.onView(view);
		emptyView = view;
	}

	/**
	 * Ready when the list is empty, or its first row is in sight with its top at the list's top.
	 */
	@Override
	protected final boolean isReadyForPull() {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (listView.getFirstVisiblePosition() == 0) {
			View first = listView.getChildAt(0);
			return first != null && first.getTop() >= listView.getPaddingTop();
		}
		return false;
	}
}
