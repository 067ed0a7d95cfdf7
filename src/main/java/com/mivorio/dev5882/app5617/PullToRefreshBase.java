package com.mivorio.dev5882.app5617;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout holding a PullToRefreshHeader above a refreshable view. The header sits above
 * the top edge (negative top padding) and comes into sight as the layout scrolls up while pulled.
 */
public abstract class PullToRefreshBase extends LinearLayout {
	static final int PULL_TO_REFRESH = 0;
	static final int RELEASE_TO_REFRESH = 1;
	static final int REFRESHING = 2;
	// The header moves half as far as the finger.
	private static final float FRICTION = 2.0f;

	final PullToRefreshHeader header;
	int headerHeight;
	int state = PULL_TO_REFRESH;
	private Refreshable refreshable;

	private final Handler handler = new Handler();
	private HeaderScroller scroller;
	private final int touchSlop;
	private float initialMotionY;
	private float lastMotionY;
	private float lastMotionX;
	private boolean beingDragged;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		header = new PullToRefreshHeader(context, 1, context.getString(R.string.Rss28066_release_label),
				context.getString(R.string.Rss28066_pull_label), context.getString(R.string.Rss28066_refreshing_label));
		addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addRefreshableView(context, attrs);

		// Measured now, so the header is hidden from the first layout on.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
		header.showPull();
	}

	/**
	 * Adds the view the user scrolls, below the header.
	 */
	protected abstract void addRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True when the refreshable view shows its top, so a downward drag pulls the header.
	 */
	protected abstract boolean isReadyForPull();

	public final void setRefreshable(Refreshable refreshable) {
		this.refreshable = refreshable;
	}

	public final boolean isRefreshing() {
		return state == REFRESHING;
	}

	/**
	 * Shows the refreshing header for a refresh the user did not pull.
	 */
	public final void setRefreshing() {
		if (state != REFRESHING) {
			showRefreshing();
		}
	}

	/**
	 * Returns the header to its pull state and eases it out of sight.
	 */
	public final void onRefreshComplete() {
		if (state != PULL_TO_REFRESH) {
			state = PULL_TO_REFRESH;
			beingDragged = false;
			header.showPull();
			smoothScrollTo(0);
		}
	}

	/**
	 * Called by HeaderScroller on every frame; negative values show the header.
	 */
	final void setHeaderScroll(int y) {
		scrollTo(0, y);
	}

	private void showRefreshing() {
		state = REFRESHING;
		header.showRefreshing();
		smoothScrollTo(-headerHeight);
	}

	private void smoothScrollTo(int y) {
		if (scroller != null) {
			scroller.stop();
		}
		if (getScrollY() != y) {
			scroller = new HeaderScroller(this, handler, getScrollY(), y);
			handler.post(scroller);
		}
	}

	private void touchDown(MotionEvent event) {
		lastMotionY = initialMotionY = event.getY();
		lastMotionX = event.getX();
		beingDragged = false;
	}

	/**
	 * Starts a drag once the finger has moved down by more than the touch slop, and more down
	 * than sideways, while the refreshable view shows its top.
	 */
	private boolean startDrag(MotionEvent event) {
		if (!beingDragged && isReadyForPull()) {
			float y = event.getY();
			float dy = y - lastMotionY;
			if (dy > touchSlop && dy > Math.abs(event.getX() - lastMotionX)) {
				lastMotionY = y;
				beingDragged = true;
			}
		}
		return beingDragged;
	}

	private void pullEvent() {
		int scroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
		setHeaderScroll(scroll);
		if (state == PULL_TO_REFRESH && -scroll > headerHeight) {
			state = RELEASE_TO_REFRESH;
			header.showRelease();
		} else if (state == RELEASE_TO_REFRESH && -scroll <= headerHeight) {
			state = PULL_TO_REFRESH;
			header.animateToPull();
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing the refreshable view keeps all touches.
		if (state == REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			return startDrag(event);
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			beingDragged = false;
			break;
		}
		return beingDragged;
	}

	/**
	 * Gets the drag once intercepted, or every touch when no child took the down event (an empty
	 * list).
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (state == REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				touchDown(event);
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (startDrag(event)) {
				lastMotionY = event.getY();
				pullEvent();
				return true;
			}
			return false;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (beingDragged) {
				beingDragged = false;
				// A release past the header's height refreshes; a shorter pull or a cancel hides
				// the header again.
				if (event.getAction() == MotionEvent.ACTION_UP && state == RELEASE_TO_REFRESH && refreshable != null) {
					showRefreshing();
					refreshable.refresh();
				} else {
					if (state == RELEASE_TO_REFRESH) {
						header.animateToPull();
					}
					state = PULL_TO_REFRESH;
					smoothScrollTo(0);
				}
				return true;
			}
			return false;
		}
		return false;
	}
}
