/*
 * Shows the floating action bar for a text selection in the EPUB reader: four highlight colours,
 * remove, add note, share, social share, search or dictionary lookup, and an optional marker-bar
 * toggle. setState binds the bar to a viewer, takes a fresh action listener from the viewer's
 * popup controller and sets each button's selection and visibility; show then places the bar and
 * animates it in. A boolean resource picks anchor mode, which puts the bar beside the selection
 * and slides it, or a fixed mode that only fades. Clicks go to the listener, or to the controller
 * and navigation helper for search.
 */
package com.mirivio.android.reading.epub3.textselection.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.dictionary.DictionaryInfo;
import com.mirivio.android.dictionary.DictionaryPopup;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.Epub3SearchController;
import com.mirivio.android.reading.epub3.textselection.SelectionAnchor;
import com.mirivio.android.reading.epub3.textselection.TextSelectionActionListener;
import com.mirivio.android.reading.epub3.textselection.TextSelectionPopupController;
import com.mirivio.android.ui.AtomicAnimation;
import com.mirivio.android.ui.BaseAnimationListener;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;

/**
 * setState must run before show or any click, because viewer, controller and listener are assigned
 * only there.
 */
public class TextSelectionPopup extends LinearLayout {
    private static final String LOG_TAG = TextSelectionPopup.class.getSimpleName();
    /**
     * Shared non-null marker that means "make visible". Outside anchor mode the animation only
     * checks it against null, so its coordinates are never read.
     */
    private static final Point EMPTY_POINT = new Point();
    private TextSelectionActionListener listener;
    private TextSelectionPopupController controller;
    private EPub3Viewer viewer;
    private int gapFromHandle;
    /**
     * Horizontal margin kept clear on both sides when placing the bar. It stays 0 unless the
     * context is an EPub3Viewer.
     */
    private int webViewSidePadding;
    private boolean allowRemove;
    private View backgroundView;
    private ImageView buttonRemove;
    private ImageView buttonSearch;
    private View markerBarView;
    private ImageView leftDiv;
    private ImageView rightDiv;
    private ImageView buttonHighlightYellow;
    private ImageView buttonHighlightCyan;
    private ImageView buttonHighlightGreen;
    private ImageView buttonHighlightMagenta;
    private ImageView buttonAddNote;
    private ImageView buttonShare;
    private ImageView buttonShowMarkers;
    private ImageView buttonShareToFB;
    private ImageView div1;
    private ImageView div2;
    private ImageView div3;
    private ImageView div4;
    /**
     * The one highlight button currently shown as selected, or null. selectCurrentHighlightButton
     * keeps at most one selected.
     */
    private View currentHighlightButton = null;
    /**
     * A value of -1 means the bar has not been measured yet. findPositionForPopup fills both sizes
     * once and then reuses them.
     */
    private int exactWidth = -1;
    private int exactHeight = -1;
    private final FadeAnimationHelper animationHelper = new FadeAnimationHelper();
    /**
     * Offset of the last anchor-mode placement relative to the view's left and top. 0,0 is read as
     * "no earlier placement".
     */
    private int lastX = 0;
    private int lastY = 0;
    private boolean isAnchorMode;

    public TextSelectionPopup(Context context) {
        super(context);
        init(context);
    }

    public TextSelectionPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextSelectionPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Creates a new listener on each call, so a highlight passed here belongs only to this
     * selection. A non-null highlight enables remove, selects its colour button and, when a marker
     * bar exists, opens it.
     */
    public void setState(EPub3Viewer viewer, Highlight highlight) {
        this.viewer = viewer;
        this.controller = viewer.getTextSelectionPopupController();
        listener = controller.createSelectionActionListener();
        // Clears the remove button, the colour selection and the marker bar left from an earlier
        // selection before the new highlight is applied.
        resetState();
        listener.setHighlight(highlight);
        if (highlight != null) {
            setAllowRemove(true);
            // BLUE maps to the cyan button and PINK to the magenta one. Any other colour leaves no
            // button selected.
            switch (highlight.getHighlightColor()) {
                case YELLOW:
                    selectCurrentHighlightButton(buttonHighlightYellow);
                    break;
                case BLUE:
                    selectCurrentHighlightButton(buttonHighlightCyan);
                    break;
                case GREEN:
                    selectCurrentHighlightButton(buttonHighlightGreen);
                    break;
                case PINK:
                    selectCurrentHighlightButton(buttonHighlightMagenta);
                    break;
            }
            if (markerBarView != null) {
                markerBarView.setVisibility(View.VISIBLE);
            }
        }

        // Each divider copies the visibility of the button it follows, so hiding a share button
        // leaves no stray separator.
        buttonShareToFB.setVisibility(((Volume) viewer.getContent()).isSocialEnabled() ? VISIBLE : GONE);
        div2.setVisibility(buttonShareToFB.getVisibility());
        buttonShare.setVisibility(((Volume) viewer.getContent()).canShareContent() ? VISIBLE : GONE);
        div3.setVisibility(buttonShare.getVisibility());
        DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
        final int screenOrientation = deviceUtil.getScreenOrientation();
        // The outer dividers appear only in landscape, judged by the device's orientation at the
        // time of this call.
        Helper.setViewVisibility(leftDiv, (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) ? VISIBLE : GONE);
        Helper.setViewVisibility(rightDiv, (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) ? VISIBLE : GONE);
    }

    private void resetState() {
        setAppearance();
        setAllowRemove(false);
        selectCurrentHighlightButton(null);
        if (markerBarView != null) {
            markerBarView.setVisibility(View.GONE);
        }
    }

    /**
     * The bar is hidden on any configuration change. In fixed mode its children are also inflated
     * again so resources for the new configuration apply. init calls resetState, so colour
     * selection and remove visibility go back to defaults until setState runs again.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setVisibility(View.GONE);

        if (!isAnchorMode) {
            removeAllViews();
            init(getContext());
            requestLayout();
        }
    }

    private void init(Context context) {
        // Read again on every init, so a configuration change can switch between anchor and fixed
        // mode.
        isAnchorMode = this.getResources().getBoolean(R.bool.text_selection_popup_anchor_with_content);
        gapFromHandle = getResources().getDimensionPixelSize(R.dimen.text_selector_popup_gap_from_handle);
        if (context instanceof EPub3Viewer) {
            webViewSidePadding = ((EPub3Viewer) context).getWebviewController().getSidePadding();
        }
        animationHelper.reset();

        // Anchor mode lays the buttons out in a row; fixed mode stacks them.
        setOrientation(isAnchorMode ? HORIZONTAL : VERTICAL);

        // Inflating with this as parent attaches the layout's children here and returns this view,
        // so the lookups below search this bar.
        View root = View.inflate(context, R.layout.text_selection_popup, this);
        backgroundView = root.findViewById(R.id.text_selection_popup_background);
        buttonRemove = (ImageView) root.findViewById(R.id.text_selection_button_remove);
        buttonAddNote = (ImageView) root.findViewById(R.id.text_selection_button_add_note);
        buttonShare = (ImageView) root.findViewById(R.id.text_selection_button_share);
        buttonShareToFB = (ImageView) root.findViewById(R.id.text_selection_button_share_to_fb);
        buttonSearch = (ImageView) root.findViewById(R.id.text_selection_button_search);
        buttonHighlightYellow = (ImageView) root.findViewById(R.id.text_selection_button_highlight_yellow);
        buttonHighlightCyan = (ImageView) root.findViewById(R.id.text_selection_button_highlight_cyan);
        buttonHighlightGreen = (ImageView) root.findViewById(R.id.text_selection_button_highlight_green);
        buttonHighlightMagenta = (ImageView) root.findViewById(R.id.text_selection_button_highlight_magenta);
        buttonShowMarkers = (ImageView) root.findViewById(R.id.text_selection_button_show_markers);
        div1 = (ImageView) root.findViewById(R.id.text_selection_div_1);
        div2 = (ImageView) root.findViewById(R.id.text_selection_div_2);
        div3 = (ImageView) root.findViewById(R.id.text_selection_div_3);
        div4 = (ImageView) root.findViewById(R.id.text_selection_div_4);
        leftDiv = (ImageView) root.findViewById(R.id.text_selection_left_div);
        rightDiv = (ImageView) root.findViewById(R.id.text_selection_right_div);

        // The remove button acts only after setAllowRemove(true), even if the layout shows it.
        buttonRemove.setOnClickListener(v -> {
            if (allowRemove) {
                listener.delete();
            }
        });
        buttonAddNote.setOnClickListener(v -> listener.addNote());
        buttonShare.setOnClickListener(v -> listener.shareText());
        buttonShareToFB.setOnClickListener(v -> listener.shareToFacebook());
        buttonSearch.setOnClickListener(v -> {
            // The selection is trimmed of surrounding whitespace and punctuation before use, and
            // the overlays are removed before any activity is launched.
            String rawTextSelected = controller.getSelectedText();
            String cleanedSelected = StringUtil.INSTANCE.trimWhiteSpaceAndPunctuation(rawTextSelected);
            controller.removeSelectionOverlays();

            Epub3SearchController epubSearchController = Epub3SearchController.INSTANCE;
            epubSearchController.setLastSelectedWord(cleanedSelected);
            // When the viewer allows search, the stored word opens book search scoped to this
            // volume and chapter, and the selection is ended. Otherwise a dictionary lookup opens
            // without ending the selection.
            if (viewer.allowsSearch()) {
                Application.getAppComponent().navigationHelper().launchBookSearchActivity(viewer,
                        epubSearchController.getLastSelectedWord(),
                        ((Volume) viewer.getContent()).getId(),
                        viewer.getCurrentChapterEPubItem().getDecodedFullPath()
                );
                viewer.onSelectionDone();
            } else {
                // English is the default dictionary. A visible dictionary popup supplies its own
                // dictionary and current definition, which are passed on so the lookup continues
                // from what is already shown.
                String currentDictionary = DictionaryInfo.ENGLISH.getId();
                String currentDefinition = null;
                DictionaryPopup dictionaryPopup = controller.getDictionaryPopup();
                if (dictionaryPopup != null && dictionaryPopup.getVisibility() == View.VISIBLE) {
                    currentDefinition = dictionaryPopup.getCurrentDefinition();
                    currentDictionary = dictionaryPopup.getCurrentDictionary();
                }
                Application.getAppComponent().navigationHelper().launchLookupActivity(viewer,
                        currentDictionary,
                        cleanedSelected,
                        currentDefinition,
                        ((Volume) viewer.getContent()).getId(),
                        viewer.getCurrentChapterEPubItem().getDecodedFullPath()
                );
            }
        });

        // Tapping the colour that is already selected does nothing, so the listener is not asked
        // to apply the same colour twice.
        buttonHighlightYellow.setOnClickListener(v -> {
            if (v == currentHighlightButton) {
                return;
            }
            listener.highlightYellow();
            selectCurrentHighlightButton(v);
        });
        buttonHighlightCyan.setOnClickListener(v -> {
            if (v == currentHighlightButton) {
                return;
            }
            listener.highlightBlue();
            selectCurrentHighlightButton(v);
        });
        buttonHighlightGreen.setOnClickListener(v -> {
            if (v == currentHighlightButton) {
                return;
            }
            listener.highlightGreen();
            selectCurrentHighlightButton(v);
        });
        buttonHighlightMagenta.setOnClickListener(v -> {
            if (v == currentHighlightButton) {
                return;
            }
            listener.highlightPink();
            selectCurrentHighlightButton(v);
        });
        // Only layouts with a show-markers button have a marker bar, and then it is the background
        // view. Otherwise markerBarView stays null, which is why other code checks it.
        if (buttonShowMarkers != null) {
            markerBarView = backgroundView;
            buttonShowMarkers.setOnClickListener(v -> {
                toggleMarkerVisibility();
                DictionaryPopup dictionaryPopup = controller.getDictionaryPopup();
                // While a word is loaded in the dictionary popup, the popup's visibility is the
                // opposite of the marker bar's. For example, opening the markers hides the popup
                // and closing them shows it again.
                if (dictionaryPopup != null && !TextUtils.isEmpty(dictionaryPopup.getCurrentWord())) {
                    if (markerBarView.getVisibility() == View.VISIBLE) {
                        dictionaryPopup.setVisibility(View.GONE, false);
                    } else {
                        dictionaryPopup.setVisibility(View.VISIBLE);
                    }
                }

            });
        }

        setClickable(true);
        resetState();
    }

    private void toggleMarkerVisibility() {
        if (markerBarView.getVisibility() == View.GONE) {
            markerBarView.setVisibility(View.VISIBLE);
        } else {
            markerBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Passing null hides the bar with a fade. A non-null anchor shows it, placed next to the
     * anchor in anchor mode.
     */
    public void show(SelectionAnchor anchor) {
        final DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
        if (deviceUtil.isPhoneDevice()) {
            // On phones the bottom padding equals the navigation bar height while a viewer overlay
            // is active, so the buttons stay above the bar. It is 0 otherwise.
            setPadding(0, 0, 0, viewer.isAnyOverlayActive() ? deviceUtil.getNavigationBarHeight() : 0);
        }
        viewer.hideSearchBar();
        Point destinationPoint = (anchor == null ? null : EMPTY_POINT);
        View anchorView = (View) getParent();
        if (isAnchorMode && anchor != null) {
            // The parent's measured size is the area the bar must fit inside.
            destinationPoint = findPositionForPopup(anchor, anchorView, this);
        }
        // When animate returns false, no new animation is started for this call and only a warning
        // is logged.
        if (!animationHelper.animate(this, destinationPoint)) {
            Log.w(LOG_TAG, "animation did not start. probably already going");
        }
    }

    public void onReadingModeChange() {
        setAppearance();
    }

    /**
     * Background and highlight icons always follow night mode. The other icons and dividers get
     * night variants only in layouts without a show-markers button.
     */
    private void setAppearance() {
        boolean nightMode = Application.getAppComponent().settingsHelper().isNightModeOn();
        backgroundView.setBackgroundResource(nightMode ? R.drawable.popup_background_dark_grey_night : R.drawable.popup_background_dark_grey);
        buttonHighlightYellow.setImageResource(Highlight.HighlightColor.getDrawableForColor(Highlight.HighlightColor.YELLOW, nightMode));
        buttonHighlightCyan.setImageResource(Highlight.HighlightColor.getDrawableForColor(Highlight.HighlightColor.BLUE, nightMode));
        buttonHighlightGreen.setImageResource(Highlight.HighlightColor.getDrawableForColor(Highlight.HighlightColor.GREEN, nightMode));
        buttonHighlightMagenta.setImageResource(Highlight.HighlightColor.getDrawableForColor(Highlight.HighlightColor.PINK, nightMode));
        if (buttonShowMarkers == null) {
            Helper.setImageResource(buttonAddNote, nightMode ? R.drawable.text_selection_button_add_note_night_selector : R.drawable.text_selection_button_add_note_selector);
            Helper.setImageResource(buttonShare, nightMode ? R.drawable.text_selection_button_share_night_selector : R.drawable.text_selection_button_share_selector);
            Helper.setImageResource(buttonShareToFB, nightMode ? R.drawable.text_selection_button_share_to_fb_night_selector : R.drawable.text_selection_button_share_to_fb_selector);
            Helper.setImageResource(buttonSearch, nightMode ? R.drawable.text_selection_button_search_night_selector : R.drawable.text_selection_button_search_selector);
            Helper.setImageResource(div1, nightMode ? R.drawable.vertical_divider_night : R.drawable.arl__vertical_divider);
            Helper.setImageResource(div2, nightMode ? R.drawable.vertical_divider_night : R.drawable.arl__vertical_divider);
            Helper.setImageResource(div3, nightMode ? R.drawable.vertical_divider_night : R.drawable.arl__vertical_divider);
            Helper.setImageResource(div4, nightMode ? R.drawable.vertical_divider_night : R.drawable.arl__vertical_divider);
            Helper.setImageResource(leftDiv, nightMode ? R.drawable.vertical_divider_night : R.drawable.arl__vertical_divider);
            Helper.setImageResource(rightDiv, nightMode ? R.drawable.vertical_divider_night : R.drawable.arl__vertical_divider);
        }
    }

    /**
     * Demo mode hides note and both share buttons. Turning it off makes all three visible,
     * replacing the visibility setState derived from the content.
     */
    public void updateDemoViews(boolean demoMode) {
        if (demoMode) {
            buttonAddNote.setVisibility(View.GONE);
            buttonShare.setVisibility(View.GONE);
            buttonShareToFB.setVisibility(View.GONE);
        } else {
            buttonAddNote.setVisibility(View.VISIBLE);
            buttonShare.setVisibility(View.VISIBLE);
            buttonShareToFB.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets whether the popup allows removal. If this is set to true, the "remove" button is made visible.
     */
    public void setAllowRemove(boolean allowRemove) {
        this.allowRemove = allowRemove;
        updateRemove();
    }

    /**
     * Sets the "remove" buttons visibility to match the value of {@link #allowRemove}.
     */
    private void updateRemove() {
        // Tolerates layouts without a remove button.
        if (buttonRemove != null) {
            buttonRemove.setVisibility(allowRemove ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clears the old selection before marking the new one. Passing null leaves no button selected.
     */
    private void selectCurrentHighlightButton(View newHighlightButton) {
        if (currentHighlightButton != null) {
            currentHighlightButton.setSelected(false);
        }
        currentHighlightButton = newHighlightButton;
        if (currentHighlightButton != null) {
            currentHighlightButton.setSelected(true);
        }
    }

    /**
     * Centres the bar on the anchor, keeps it inside the side padding and places it above or below
     * the anchor. For example, screen width 1000, padding 20, bar 400x150, anchor x 800 width 100:
     * centre 850, x = max(650, 20) = 650, overflow 400 + 650 - 980 = 70, so x = 580.
     */
    private Point findPositionForPopup(SelectionAnchor anchor, View parent, View popup) {
        int screenWidth = parent.getMeasuredWidth();
        int screenHeight = parent.getMeasuredHeight();
        if (exactHeight < 0 || exactWidth < 0) {
            // Measure once with the remove button taking space so the cached size fits either state
            boolean buttonRemoveWasVisible = false;
            // A GONE remove button is made INVISIBLE for measuring so it still takes space. It is
            // then set back to GONE, and the cached size fits the bar with or without it.
            if (buttonRemove.getVisibility() == View.GONE) {
                buttonRemove.setVisibility(INVISIBLE);
                buttonRemoveWasVisible = true;
            }
            // Width may be up to the parent's width and height is unbounded, giving the bar's
            // natural size.
            popup.measure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            exactWidth = popup.getMeasuredWidth();
            exactHeight = popup.getMeasuredHeight();
            if (buttonRemoveWasVisible) {
                buttonRemove.setVisibility(GONE);
            }
        }

        int popupWidth = exactWidth;
        int popupHeight = exactHeight;
        int selectionHandleWidth = anchor.getHeight();
        int gap = gapFromHandle;

        // When true, the bar goes above the anchor if upStart is not negative, otherwise below.
        // When false, it goes below if it fits within the screen height, otherwise above.
        boolean selectionOnBottom = anchor.isPreferredPositionOnTop();
        int preferredCenter = anchor.getX() + anchor.getWidth() / 2;
        int popupX = Math.max(preferredCenter - popupWidth / 2, webViewSidePadding);
        int overflowRight = popupWidth + popupX - (screenWidth - webViewSidePadding);
        if (overflowRight > 0) {
            popupX -= overflowRight;
        }
        // With anchor y 100, gap 10, bar height 150 and anchor height 40: upStart = -60 and
        // downStart = 150. Preferring the top therefore still falls back to 150.
        int upStart = anchor.getY() - gap - popupHeight;
        int downStart = anchor.getY() + selectionHandleWidth + gap;
        int popupY;
        if (selectionOnBottom) {
            popupY = (upStart >= 0 ? upStart : downStart);
        } else {
            popupY = (popupHeight + downStart <= screenHeight ? downStart : upStart);
        }
        // Final clamp keeps the bar off negative coordinates even when neither side fits or it is
        // wider than the usable width.
        popupX = Math.max(0, popupX);
        popupY = Math.max(0, popupY);

        return new Point(popupX, popupY);
    }

    /**
     * Measured height plus the gap from the handle, the room the bar takes beside a selection
     * handle.
     */
    public int getHeightAndHandleGap() {
        return getMeasuredHeight() + gapFromHandle;
    }

    /**
     * Typed adapter over AtomicAnimation where the state is the target Point: null means hide,
     * non-null means show at that point. The Object overrides cast and forward to the Point
     * overloads.
     */
    private class FadeAnimationHelper extends AtomicAnimation {
        @Override
        protected Object buildAnimation(View owner, Object state, Runnable endTask) {
            return buildAnimation(owner, (Point) state, endTask);
        }

        @Override
        protected Object copyState(Object state) {
            return copyState((Point) state);
        }

        @Override
        protected void handleAnimationEnd(Object activeState) {
            handleAnimationEnd((Point) activeState);
        }

        /**
         * Visibility after the animation depends only on whether the state was null.
         */
        protected void handleAnimationEnd(Point activeState) {
            boolean visible = activeState != null;
            TextSelectionPopup.this.setVisibility(visible ? VISIBLE : GONE);
        }

        /**
         * Anchor mode converts the target to an offset from the view's current position. The first
         * placement, with the previous offset still 0,0, fades in place with no slide; later ones
         * slide from the previous offset. Each takes 250 ms.
         */
        protected Object buildAnimation(View owner, Point state, Runnable endTask) {
            if (isAnchorMode && state != null) {

                int oldX = lastX;
                int oldY = lastY;
                lastX = state.x - owner.getLeft();
                lastY = state.y - owner.getTop();
                if (oldX == 0 && oldY == 0) {
                    return UIHelper.INSTANCE.fadeMoveAnimation(owner, lastX, lastY, lastX, lastY, true, endTask, 250L);
                }
                return UIHelper.INSTANCE.fadeMoveAnimation(owner, oldX, oldY, lastX, lastY, true, endTask, 250L);
            }

            boolean visible = state != null;
            // The view must be visible before a fade-in starts or nothing would be drawn. A
            // fade-out keeps it visible until it ends.
            if (visible) {
                TextSelectionPopup.this.setVisibility(VISIBLE);
            }
            // Showing fades from 0 to 1 and hiding from 1 to 0. endTask runs when the fade ends.
            float fromAlpha = visible ? 0f : 1f;
            float toAlpha = 1f - fromAlpha;

            AlphaAnimation fadeAnimation = new AlphaAnimation(fromAlpha, toAlpha);
            fadeAnimation.setDuration(250L);
            fadeAnimation.setAnimationListener(new BaseAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    endTask.run();
                }
            });
            owner.startAnimation(fadeAnimation);
            return fadeAnimation;
        }

        /**
         * Copies the point, so later changes to the caller's object, such as the shared
         * EMPTY_POINT, do not alter the stored state.
         */
        protected Point copyState(Point state) {
            return new Point(state);
        }
    }
}
