/*
 * Drives the reading screen's action bar: it styles the bar, installs a ReadingTopNavView as its
 * custom view, and keeps an isShowing flag in step with hide and show. It also listens for layout
 * changes on that overlay so that an optional view can be moved to sit just below the bar. That
 * move happens once per configuration: onConfigurationChanged clears isLayedOut, and the next
 * layout pass positions the view again.
 */
package com.mirivio.android.screens.nav;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.views.ReadingTopNavView;
import com.mirivio.android.views.ReadingTopNavViewActionListener;

public class ContentViewerActionBarController extends AbstractActionBarController implements View.OnLayoutChangeListener {
    protected ReadingTopNavView topNavigationOverlay;
    protected AbstractContentViewer viewer;
    /**
     * Mirrors the bar's visibility as set through this controller, so isShowing can answer without
     * asking the ActionBar.
     */
    private boolean isShowing;
    // if this is not null, this view's position will be set to the bottom of the action bar
    private View viewToAlignToBottom = null;
    /**
     * Set once the aligned view has been placed; while it is true, later layout passes skip the
     * lookup.
     */
    private boolean isLayedOut;

    public ContentViewerActionBarController(AbstractContentViewer viewer) {
        this.viewer = viewer;
        this.actionBar = viewer.getActionBar();
        // Taken from the bar's real state first, then overwritten by the hide() call below.
        isShowing = this.actionBar != null && this.actionBar.isShowing();

        // With no action bar, no overlay is created, so topNavigationOverlay stays null and the
        // listener setter below has nothing to act on.
        if (actionBar != null) {
            actionBar.getThemedContext().setTheme(R.style.Epub3ViewerStyle);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setBackgroundDrawable(viewer.getResources().getDrawable(R.drawable.reading_top_nav_bg_dark_slice));

            hide(); // Start hidden

            actionBar.setLogo(R.drawable.action_bar_up_arrow_white);
            actionBar.setDisplayUseLogoEnabled(true);

            topNavigationOverlay = new ReadingTopNavView(viewer);
            // Gravity.RIGHT places the overlay at the end of the bar.
            actionBar.setCustomView(topNavigationOverlay, new ActionBar.LayoutParams(Gravity.RIGHT));
            View searchBackInBook = topNavigationOverlay.findViewById(R.id.reading_top_nav_button_search_in_book);

            // GONE rather than INVISIBLE, so the search button takes no space when the viewer does
            // not allow search.
            searchBackInBook.setVisibility(viewer.allowsSearch() ? View.VISIBLE : View.GONE);
            // Each layout change of the overlay triggers alignViewToBottom.
            topNavigationOverlay.addOnLayoutChangeListener(this);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Forces the next layout pass to measure the bar again, since its height can change with
        // orientation.
        isLayedOut = false;
    }

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void hide() {
        // The flag is cleared even when actionBar is null and super.hide did nothing.
        super.hide();
        this.isShowing = false;
    }

    @Override
    public void show() {
        super.show();
        this.isShowing = true;
    }

    public void setReadingTopNavViewActionListener(ReadingTopNavViewActionListener readingTopNavViewActionListener) {
        if (topNavigationOverlay != null) {
            topNavigationOverlay.setReadingTopNavViewActionListener(readingTopNavViewActionListener);
        }
    }
    // Set this view to align to the bottom of the action bar
    public void setViewToAlignToBottom(View viewToAlignToBottom) {
        this.viewToAlignToBottom = viewToAlignToBottom;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        alignViewToBottom();
    }

    private void alignViewToBottom() {
        if (!isLayedOut && viewToAlignToBottom != null) {
            // getIdentifier returns 0 when a name is not found, so the container id is tried only
            // when top_action_bar is missing.
            int topActionBarId = viewer.getResources().getIdentifier("top_action_bar", "id", "android");
            if (topActionBarId == 0) {
                topActionBarId = viewer.getResources().getIdentifier("action_bar_container", "id", "android");
            }
            View actionBarView = viewer.getWindow().getDecorView().findViewById(topActionBarId);
            // isLayedOut is set only after the bar view is found, so a failed lookup is retried on
            // the next layout change.
            if (actionBarView != null) {
                // getBottom is relative to the bar view's parent. For example, a bar whose bottom
                // is at 168 px places the view at y = 168.
                viewToAlignToBottom.setY(actionBarView.getBottom());
                isLayedOut = true;
            }
        }
    }
}
