/*
 * Shows a title and message as a bubble whose pointer targets either a view or a screen point,
 * both obtained from an AnchoredViewSource by the dialog's id. Construction only stores arguments;
 * onCreate copies the activity's system UI flags, then asks the source for an anchor view and
 * falls back to an anchor point when none exists. The chosen anchor, the width resource and the
 * strings feed createAnchoredView, whose result fills a full-screen window. On configuration
 * changes the anchor is fetched again and the bubble rebuilt, or the dialog dismissed when a point
 * anchor vanished or did not move.
 */
package com.mirivio.android.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garridex.readerlibrary.view.AnchoredView;
import com.mirivio.android.R;
import com.mirivio.android.util.Helper;

/**
 * Dialog with an optional title and a message, shown as a bubble
 * whose pointer is anchored to a view or to a point on the screen.
 */
public class AnchoredDialog extends ConfigurationListenerDialog {

    /**
     * The title may be null or empty, in which case the title row and separator are hidden.
     */
    private String messageString;
    private String titleString;
    /**
     * Run from the on-dismiss listener installed in setupDialog, so it fires however the dialog
     * closes; may be null.
     */
    private Runnable dismissAction;
    /**
     * Key passed to the anchor source to look up both the anchor view and the fallback anchor
     * point.
     */
    private int id;
    protected int pointerSide;
    protected int pointerAlign;
    private AnchoredViewSource anchoredViewSource;
    /**
     * Chooses how widthID is read: as a plain integer of pixels, or as a dimension converted to
     * pixels.
     */
    private final boolean isWidthInPixels;
    private Activity activity;
    private final boolean dimBehind;
    /**
     * Zero means no width resource, which makes the content wrap its text.
     */
    private int widthID;
    /**
     * Holds the last point anchor (x then y); reassigned only when the source has no anchor view.
     */
    private int[] potentialAnchorPoint = new int[2];

    public AnchoredDialog(
            Activity activity,
            int style,
            Runnable dismissAction,
            int id,
            int titleResourceId,
            int messageResourceId,
            int pointerSide,
            int pointerAlign,
            AnchoredViewSource anchoredViewSource,
            int widthID, boolean isWidthInPixels) {
        // The title is resolved only for a nonzero id and left null otherwise, which hides the
        // title row; the message id is always resolved, and the window dims behind by default.
        this(activity,
                style,
                dismissAction,
                id,
                titleResourceId != 0 ? activity.getString(titleResourceId) : null,
                activity.getString(messageResourceId),
                pointerSide,
                pointerAlign,
                anchoredViewSource,
                widthID,
                isWidthInPixels,
                true);
    }

    public AnchoredDialog(
            Activity activity,
            int style,
            Runnable dismissAction,
            int id,
            String titleString,
            String messageString,
            int pointerSide,
            int pointerAlign,
            AnchoredViewSource anchoredViewSource,
            int widthID,
            boolean isWidthInPixels,
            final boolean dimBehind) {
        super(activity, style);
        this.activity = activity;
        this.dismissAction = dismissAction;
        this.id = id;
        this.titleString = titleString;
        this.messageString = messageString;
        this.pointerSide = pointerSide;
        this.pointerAlign = pointerAlign;
        this.anchoredViewSource = anchoredViewSource;
        this.widthID = widthID;
        this.isWidthInPixels = isWidthInPixels;
        this.dimBehind = dimBehind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindowFlags();
        // An anchor view takes precedence; the point is fetched only without one, so it keeps its
        // earlier value when a view exists.
        View view = anchoredViewSource.getAnchorView(id);
        if(view == null) {
            potentialAnchorPoint = anchoredViewSource.getAnchorPoint(id);
        }
        // Window flags are set before the content is built so the dialog's layout already uses the
        // activity's fullscreen settings.
        setupDialog(view);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View view = anchoredViewSource.getAnchorView(id);
        if(view == null) {
            Point lastAnchorPoint = new Point(potentialAnchorPoint[0], potentialAnchorPoint[1]);
            // The old point is copied into lastAnchorPoint before this reassignment so the two
            // positions can be compared.
            potentialAnchorPoint = anchoredViewSource.getAnchorPoint(id);
            // if there is no new anchor point, or the new and old anchor are in the same place, dismiss the dialog
            if(potentialAnchorPoint == null ||
                    (potentialAnchorPoint[0] == lastAnchorPoint.x && potentialAnchorPoint[1] == lastAnchorPoint.y)) {
                AnchoredDialog.this.dismiss();
                return;
            }
        }
        // A view anchor is always rebuilt, since its position may have changed with the new
        // configuration.
        setupDialog(view);
    }

    private void setupWindowFlags() {
        // Need to copy the visibility settings from the activity
        View decorView = this.getWindow().getDecorView();
        // Each flag is ORed into the dialog's current visibility rather than replacing it, so
        // flags already set on the dialog stay set.
        int activityUIVisibility = this.activity.getWindow().getDecorView().getSystemUiVisibility();
        if((activityUIVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        if((activityUIVisibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if((activityUIVisibility & View.SYSTEM_UI_FLAG_LAYOUT_STABLE) == View.SYSTEM_UI_FLAG_LAYOUT_STABLE) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if((activityUIVisibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) == View.SYSTEM_UI_FLAG_LOW_PROFILE) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        // The window dims behind by default; the flag is cleared only when the caller asked for no
        // dimming.
        if (!this.dimBehind) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    private void setupDialog(View anchorView) {
        // The same listener handles outside taps on the bubble, so tapping away closes the dialog.
        final View.OnClickListener dialogDismissedListener = view -> AnchoredDialog.this.dismiss();
        AnchoredView dialogView = createAnchoredView(anchorView, potentialAnchorPoint, dialogDismissedListener);

        setContentView(dialogView);
        setCancelable(true);
        // Rebuilding on configuration change replaces this listener, so dismissAction still runs
        // only once per dismissal.
        setOnDismissListener(dialog -> {
            if(dismissAction != null) {
                dismissAction.run();
            }
        });

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window covers the whole screen so the AnchoredView can place the bubble anywhere
        // relative to its anchor.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    protected AnchoredView createAnchoredView(View anchorView, int[] potentialAnchorPoint, final View.OnClickListener dialogDismissedListener) {
        AnchoredView dialogView;
        if(anchorView != null) {
            dialogView = new AnchoredView(getContext(), anchorView, pointerSide, pointerAlign);
        } else{
            dialogView = new AnchoredView(getContext(), potentialAnchorPoint, pointerSide, pointerAlign);
        }
        View content = View.inflate(getContext(), R.layout.anchored_dialog_layout, null);


        // The screen width is the threshold: a width of 1200 on a 1080 px screen becomes
        // MATCH_PARENT, 600 stays 600 px, and widthID 0 gives 0, then WRAP_CONTENT.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        if(widthID != 0) {
            if(isWidthInPixels){
                width = getContext().getResources().getInteger(widthID);
            }
            else{
                width = getContext().getResources().getDimensionPixelSize(widthID);
            }
        }
        else {
            width = 0;
        }

        final int localWidth = width;
        if (localWidth >= getContext().getResources().getDisplayMetrics().widthPixels) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        else if (localWidth <= 0) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        content.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A null or empty title hides both the title and its separating line.
        if(titleString == null || titleString.isEmpty()) {
            Helper.setSubviewVisibility(content, R.id.title, View.GONE);
            Helper.setSubviewVisibility(content, R.id.separating_line, View.GONE);
        } else {
            ((TextView)content.findViewById(R.id.title)).setText(titleString);
        }

        ((TextView)content.findViewById(R.id.message)).setText(messageString);

        dialogView.setOnOutsideClickListener(dialogDismissedListener);
        dialogView.setContent(content);

        return dialogView;
    }

    /**
     * Returning false keeps the search key from starting a search while the bubble is shown.
     */
    @Override
    public boolean onSearchRequested() {
        return false;
    }
}
