/*
 * First-run overlay that hints at swiping in the library. It starts hidden, and its content is
 * inflated from a layout that is rebuilt on every configuration change, with the header dropped in
 * landscape. The arrow image depends on position: left at 0, right at maxPosition, both in
 * between. Closing records that the hint was shown, runs an optional callback and then creates a
 * SwipeViewCloser. The back key closes the overlay only while closing is enabled, and back and
 * menu are consumed either way.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirivio.android.R;
import com.mirivio.android.providers.AppSettings;

public class FirstTimeLibrarySwipeView extends RelativeLayout {
    /**
     * Kept in a field so inflateLayout can reapply it to the new close button after each
     * re-inflation.
     */
    private boolean closeEnabled = false;
    private View contentView;
    private ImageView arrowImage;
    private Runnable onCloseAction;
    private int position;
    private int maxPosition;

    public FirstTimeLibrarySwipeView(Context context, int position, int maxPosition) {
        super(context);
        this.setId(R.id.first_time_library_swipe);

        this.position = position;
        this.maxPosition = maxPosition;
        inflateLayout(context.getResources().getConfiguration());
        // Created hidden; whoever adds it must make it visible.
        setVisibility(View.GONE);
    }

    public void setOnCloseAction(Runnable onCloseAction) {
        this.onCloseAction = onCloseAction;
    }

    public void setCloseButtonEnabled(boolean isEnabled) {
        closeEnabled = isEnabled;
        // contentView is assigned during construction, so it exists by the time this is called.
        contentView.findViewById(R.id.close).setEnabled(closeEnabled);
    }

    private void inflateLayout(Configuration config) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Removes the previous content so a configuration change leaves only one copy of the
        // layout in this view.
        if (contentView != null) {
            removeView(contentView);
        }

        // Inflated without a parent, so the layout's root attributes are not applied as layout
        // params; addView then uses default params.
        this.contentView = inflater.inflate(R.layout.first_time_experience_library_swipe, null);
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.contentView.findViewById(R.id.dialog_header).setVisibility(View.GONE);
        }

        addView(contentView);

        View closeButton = this.contentView.findViewById(R.id.close);
        closeButton.setEnabled(closeEnabled);
        closeButton.setOnClickListener(new SwipeViewCloseClickListener(this));

        arrowImage = (ImageView) this.contentView.findViewById(R.id.fte_library_swipe_arrow_image);
        // Reapplies the stored position to the freshly inflated arrow image.
        setPosition(position);
    }

    public final void setPosition(int position) {
        if (arrowImage != null) {
            // With maxPosition 2: position 0 shows the left arrow, 2 the right arrow and 1 both.
            // If maxPosition is 0, position 0 takes the first branch and shows left.
            if (position == 0) { // left
                arrowImage.setImageResource(R.drawable.fte_library_swipe_arrow_left);
            }
            else if (position == maxPosition) { // right
                arrowImage.setImageResource(R.drawable.fte_library_swipe_arrow_right);
            }
            else { // both
                arrowImage.setImageResource(R.drawable.fte_library_swipe_arrows_left_right);
            }
            // Stored only when an arrow image exists. inflateLayout assigns it before calling
            // setPosition, so it is present after construction.
            this.position = position;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the content for the new orientation; close-enabled state and position survive
        // through the fields.
        inflateLayout(newConfig);
    }

    final void close() {
        // Recorded before the callback runs, so the callback already sees the hint as shown.
        AppSettings.getInstance().markLibrarySwipeShown();

        if (onCloseAction != null) {
            onCloseAction.run();
        }

        // Created without keeping a reference; this view is passed in.
        new SwipeViewCloser(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (closeEnabled) {
                    close();
                }
                // Back is consumed even while closing is disabled, so it cannot dismiss the
                // overlay or reach views behind it until close is enabled.
                return true;
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
