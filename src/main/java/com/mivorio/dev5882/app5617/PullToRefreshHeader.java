/*
 * A pull-to-refresh header view that shows a label, an arrow and a progress spinner. The caller
 * moves it through states: showPull resets the view, showRelease flips the arrow and shows the
 * release text, animateToPull flips the arrow back, and showRefreshing swaps the arrow for the
 * spinner. The three label strings are held in fields and are only applied when one of these state
 * methods runs.
 */
package com.mivorio.dev5882.app5617;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout {

    private final ImageView arrowView;
    private final TextView label;
    private final ProgressBar progressBar;

    private final Animation flipDownAnimation;
    private final Animation flipUpAnimation;

    private String pullLabel;
    private String releaseLabel;
    private String refreshingLabel;

    public PullToRefreshHeader(Context context, int type, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);

        // Inflates the layout with this view as its parent, so the header's children become
        // children of this FrameLayout.
        ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
        label = (TextView) header.findViewById(R.id.pull_to_refresh_text);

        arrowView = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);

        final LinearInterpolator interpolator = new LinearInterpolator();
        // Turns the arrow 180 degrees about its own center in 150 ms. Fill-after keeps it flipped
        // once the animation ends.
        flipDownAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(interpolator);
        flipDownAnimation.setDuration(150);
        flipDownAnimation.setFillAfter(true);
        // The reverse rotation, from -180 back to 0, so the arrow returns to its first direction.
        flipUpAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(interpolator);
        flipUpAnimation.setDuration(150);
        flipUpAnimation.setFillAfter(true);

        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;

        // Type 2 gets the up arrow; any other value, 0 or negative included, gets the down arrow.
        switch (type) {
            case 2:
                arrowView.setImageResource(R.drawable.pulltorefresh_up_arrow);
                break;
            default:
                arrowView.setImageResource(R.drawable.pulltorefresh_down_arrow);
                break;
        }
    }

    /**
     * Resets to the pull state. It shows the arrow and hides the spinner, so it undoes
     * showRefreshing.
     */
    public void showPull() {
        label.setText(pullLabel);
        arrowView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Clearing the running animation first lets the flip restart from the start if the state
     * changes mid-turn.
     */
    public void showRelease() {
        label.setText(releaseLabel);
        arrowView.clearAnimation();
        arrowView.startAnimation(flipDownAnimation);
    }

    /**
     * The arrow's animation is cleared before it is hidden, so the next state starts from an
     * unrotated arrow.
     */
    public void showRefreshing() {
        label.setText(refreshingLabel);
        arrowView.clearAnimation();
        arrowView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Flips the arrow back with the opposite rotation, for when the user drags back below the
     * release point.
     */
    public void animateToPull() {
        label.setText(pullLabel);
        arrowView.clearAnimation();
        arrowView.startAnimation(flipUpAnimation);
    }

    /**
     * Only stores the text. The visible label changes on the next showPull or animateToPull call.
     */
    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void setTextColor(int color) {
        this.label.setTextColor(color);
    }
}
