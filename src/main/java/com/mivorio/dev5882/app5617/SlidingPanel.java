package com.mivorio.dev5882.app5617;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A panel that slides down out of sight when hidden and back up when shown. Whether it is open
 * survives a save and restore.
 */
public class SlidingPanel extends LinearLayout {

	private boolean open = true;

	public SlidingPanel(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isOpen() {
		return open;
	}

	public void show() {
		open = true;
		setVisibility(VISIBLE);
		startAnimation(slide(1F, 0F));
	}

	/**
	 * Slides down by its own height; HidePanelAnimationListener makes it GONE at the end.
	 */
	public void hide() {
		open = false;
		final Animation animation = slide(0F, 1F);
		animation.setAnimationListener(new HidePanelAnimationListener(this));
		startAnimation(animation);
	}

	/**
	 * From and to are in the panel's heights below its place.
	 */
	private Animation slide(final float fromY, final float toY) {
		final Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
		return animation;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		final SavedState state = new SavedState(super.onSaveInstanceState());
		state.open = open;
		return state;
	}

	/**
	 * A closed panel comes back GONE, without animating.
	 */
	@Override
	protected void onRestoreInstanceState(final Parcelable state) {
		final SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		open = saved.open;
		setVisibility(open ? VISIBLE : GONE);
	}

	static class SavedState extends BaseSavedState {

		public static final Parcelable.Creator CREATOR = new SlidingPanelSavedStateCreator();

		boolean open;

		SavedState(final Parcelable superState) {
			super(superState);
		}

		SavedState(final Parcel in) {
			super(in);
			open = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(final Parcel out, final int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(open ? 1 : 0);
		}
	}
}
