/*
 * Wraps a SimpleRatingBar with a stats line and rated, not-rated and saved indicators, inflating
 * either a layout with separate indicators or a shared layout where the indicator sits with the
 * stats. It keeps two values, an average rating and the user's own. The bar draws the user's
 * rating with one star drawable when it is above 0, and otherwise the average with another.
 * setRating is the programmatic path and redraws without animation. User touches go through the
 * bar's listener and an optional veto, then handleRatingChange, which also flashes the saved
 * indicator.
 */
package com.mirivio.android.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.appcompat.content.res.AppCompatResources;

import com.garridex.readerlibrary.view.SimpleRatingBar;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.util.StringUtil;

/**
 * This view renders a parameterizable rating bar with some visual feedback to let the user know the
 * view is interactive.
 */
public class RatingBarWithFeedback extends LinearLayout {

    protected SimpleRatingBar ratingBar;
    protected TextView ratingStats;
    /**
     * In shared mode indicateRated and indicateNotRated are the same view, and neither need be a
     * TextView.
     */
    protected View indicateNotRated;
    protected View indicateRated;
    protected View indicateSaved;
    /**
     * Holds the last flash started by updateIndicators, which cancels it and hides all indicators
     * before starting a new one.
     */
    protected AnimatorSet animatorSet;
    protected int avgRating;      // average rating
    protected int userRating;     // rating given by the user

    private boolean showIndicators;
    private boolean showStatusText;
    /**
     * When this is false the indicator views stay but their labels are blanked, and
     * setIndicatorRatedText writes nothing.
     */
    private boolean showIndicatorLables;
    private boolean showRateSuggestion = true;
    private boolean showSavedIndicator = true;
    private boolean hideAvgRatingStars = false;
    private boolean showIndicatorInStats;
    private RatingChangeListener listener;
    /**
     * globalStar draws the average and userStar the user's rating. Both are loaded once in init
     * and swapped on the bar as needed.
     */
    private Drawable globalStar;
    private Drawable userStar;

    public RatingBarWithFeedback(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RatingBarWithFeedback(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RatingBarWithFeedback(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {

        setOrientation(LinearLayout.VERTICAL);

        showIndicatorInStats = false;
        if (attrs != null) {
            // Only index 4 is read here because it decides which layout to inflate. Every view
            // configured later comes from that layout, so the other attributes are read after
            // inflating.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBarWithFeedback);
            showIndicatorInStats = a.getBoolean(4, false);
            a.recycle();
        }

        int res = showIndicatorInStats ? R.layout.rating_bar_with_shared_feedback : R.layout.rating_bar_with_feedback;
        // Inflating with this as root attaches the layout's children directly to this vertical
        // LinearLayout.
        View.inflate(context, res, this);

        ratingBar = findViewById(R.id.rating_bar);
        ratingBar.setRatingChangeListener(new SimpleRatingBar.RatingChangeListener() {
            @Override
            public void onRatingChanged(int rating, boolean fromUser) {
                // `rating`: new rating value
                // `fromUser` is true when the user changed the rating, false when it was set programmatically
                if (fromUser) {
                    if (listener != null) {
                        // A vetoed change redraws from the stored ratings, which still hold the
                        // old values, so the bar snaps back and no listener is notified.
                        if (!listener.allowRatingChange(rating)) {
                            resetUI();
                            return;
                        }
                    }

                    // Programmatic changes on the bar are skipped above because setRating has
                    // already updated the state and redrawn.
                    handleRatingChange(rating);
                }
            }

            @Override
            public void onDragStateChanged(boolean isDragging) {
                // while the user interacts with the bar, draw the filled stars as user stars
                if (userStar != null) {
                    // The filled drawable switches to the user star for both drag start and drag
                    // end. The following updateBar puts the average star back if the user rating
                    // stays 0.
                    ratingBar.setFilledStarDrawable(userStar);
                }
            }

        });

        ratingStats = findViewById(R.id.rating_bar_stats);
        View ratingIndicators = findViewById(R.id.rating_bar_indicators);
        View ratingStatAndIndicators = findViewById(R.id.rating_bar_stats_indicator_container);

        // The separate layout has a rating_bar_indicators container. Without it the shared layout
        // is assumed: the stats container stands for both rated and not-rated, and the checkmark
        // is looked up in the combined container.
        if (ratingIndicators != null) {
            indicateNotRated = ratingIndicators.findViewById(R.id.rating_bar_label_not_rated);
            indicateRated = ratingIndicators.findViewById(R.id.rating_bar_label_rated);
            indicateSaved = ratingIndicators.findViewById(R.id.rating_bar_checkmark);
        } else {
            indicateRated = indicateNotRated = findViewById(R.id.rating_bar_stats_container);
            indicateSaved = ratingStatAndIndicators.findViewById(R.id.rating_bar_checkmark);
        }

        // Only its intrinsic width is used, to size the indicator box when labels are hidden.
        Drawable drawableCheck = AppCompatResources.getDrawable(getContext(), R.drawable.ic_check_circle_24px);

        // check layout properties
        showIndicators = true;
        showStatusText = true;
        showIndicatorLables = true;
        int srcEmptyStar = 0;
        int srcFilledStar = 0;
        int srcFilledUserStar = 0;
        int padding = 0;
        int distanceBetweenStarsAndRatedIndicator = 0;
        int indicatorTopMargin = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBarWithFeedback);
            // Unset attributes keep the defaults above. Star IDs left at 0 are replaced with
            // built-in drawables after this block.
            showIndicators = a.getBoolean(6, showIndicators);
            showStatusText = a.getBoolean(7, showStatusText);
            srcFilledUserStar = a.getResourceId(11, 0);
            srcFilledStar = a.getResourceId(1, 0);
            srcEmptyStar = a.getResourceId(0, 0);
            padding = a.getDimensionPixelSize(8, 0);
            int indicatorTextSize = a.getDimensionPixelSize(3, 0);
            if (ratingIndicators != null) {
                TextView tvNotRated = (TextView)indicateNotRated;
                TextView tvRated = (TextView)indicateRated;
                if (indicatorTextSize > 0) {
                    tvNotRated.setTextSize(TypedValue.COMPLEX_UNIT_PX, indicatorTextSize);
                    tvRated.setTextSize(TypedValue.COMPLEX_UNIT_PX, indicatorTextSize);
                }

                showIndicatorLables = a.getBoolean(5, true);
                // With labels off, both text views collapse. The indicator box becomes a square as
                // wide as the check icon, which leaves room only for the checkmark.
                if (!showIndicatorLables) {
                    tvNotRated.setText("");
                    tvNotRated.setVisibility(View.GONE);
                    tvRated.setText("");
                    tvRated.setVisibility(View.GONE);
                    int height = drawableCheck.getIntrinsicWidth();
                    int width = drawableCheck.getIntrinsicWidth();
                    ratingIndicators.getLayoutParams().width = width;
                    ratingIndicators.getLayoutParams().height = height;
                    ratingIndicators.getLayoutParams().width = width;
                    ratingIndicators.getLayoutParams().height = height;
                }
            }
            int statTextSize = a.getDimensionPixelSize(10, 0);
            if (statTextSize > 0) {
                ratingStats.setTextSize(TypedValue.COMPLEX_UNIT_PX, statTextSize);
                // In shared mode the saved checkmark may be a TextView, so it gets the same size
                // as the stats text.
                if (showIndicatorInStats && indicateSaved instanceof TextView) {
                    ((TextView)indicateSaved).setTextSize(TypedValue.COMPLEX_UNIT_PX, statTextSize);
                }
            }

            distanceBetweenStarsAndRatedIndicator = a.getDimensionPixelSize(2, 0);
            if (distanceBetweenStarsAndRatedIndicator > 0 && ratingIndicators != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ratingIndicators.getLayoutParams();
                layoutParams.leftMargin = distanceBetweenStarsAndRatedIndicator;
            }

            indicatorTopMargin = a.getDimensionPixelSize(9, 0);
            // The top margin goes on the combined container when the layout has one, and otherwise
            // on the stats text.
            if (indicatorTopMargin > 0) {
                if (ratingStatAndIndicators != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)ratingStatAndIndicators.getLayoutParams();
                    layoutParams.topMargin = indicatorTopMargin;
                } else {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)ratingStats.getLayoutParams();
                    layoutParams.topMargin = indicatorTopMargin;
                }
            }

            a.recycle();
        }

        ratingStats.setVisibility(showStatusText ? View.VISIBLE : View.GONE);
        // In shared mode the stats and indicators share one container, which is hidden only when
        // both are turned off.
        if (ratingIndicators != null) {
            ratingIndicators.setVisibility(showIndicators ? View.VISIBLE : View.GONE);
        } else if (!showIndicators && !showStatusText) {
            ratingStatAndIndicators.setVisibility(View.GONE);
        }

        if (srcFilledStar == 0) {
            srcFilledStar = R.drawable.arl__star_large_blue;
        }
        if (srcFilledUserStar == 0) {
            srcFilledUserStar = R.drawable.arl__star_large_green;
        }
        if (srcEmptyStar == 0) {
            srcEmptyStar = R.drawable.arl__star_large_empty;
        }

        globalStar = AppCompatResources.getDrawable(getContext(), srcFilledStar);
        userStar = AppCompatResources.getDrawable(getContext(), srcFilledUserStar);
        ratingBar.setSpacingBetweenStars(padding);
        ratingBar.setEmptyStarDrawable(AppCompatResources.getDrawable(getContext(), srcEmptyStar));
        ratingBar.setFilledStarDrawable(globalStar);
        ratingBar.setMinRating(1);
        ratingBar.requestLayout();
        // This starts with no average and no user rating. No listener can be set yet, so nothing
        // is notified.
        setRating(0, 0);
    }

    public void setListener(RatingChangeListener listener) {
        this.listener = listener;
    }

    public int getUserRating() {
        return userRating;
    }

    /**
     * A repeated nonzero rating is ignored. The stats line only needs updating when a rating
     * appears or disappears, or when there is no average, because it shows the average whenever
     * that is above 0. Example: average 4 with the user going 3 to 5 still shows 4, so updateStats
     * is skipped. With average 0, the line moves from 3 to 5.
     */
    public void handleRatingChange(int rating) {
        if (rating != userRating) {
            int oldRating = userRating;
            userRating = rating;
            updateBar();
            if (userRating == 0 || oldRating == 0 || avgRating == 0) {
                updateStats();
            }
            // The two flags say whether a rating existed before and after. For example, 0 to 3
            // passes (false, true) and 3 to 0 passes (true, false).
            updateIndicators(oldRating > 0, userRating > 0);
            notifyListeners(true);
        } else if (rating == 0) {  // special case of new rating = user rating = 0
            updateBar();
        }
    }

    /**
     * Redraws everything from the stored ratings, without animation and without notifying the
     * listener.
     */
    private void resetUI() {
        updateBar();
        updateStats();
        updateIndicatorsWithoutAnimation(userRating > 0);
    }

    private void notifyListeners(boolean fromUser) {
        if (listener != null) {
            listener.onRatingChanged(this.userRating, fromUser);
        }
    }

    public void setUserRating(int rating) {
        // The current average is kept, and the change goes through setRating, so the listener
        // hears it with fromUser false.
        setRating(avgRating, rating);
    }

    public void setRating(int avgRating, int userRating) {
        this.avgRating = avgRating;
        this.userRating = userRating;
        updateBar();
        updateStats();
        updateIndicatorsWithoutAnimation(userRating > 0);
        notifyListeners(false);
    }

    /**
     * The user rating takes priority. User 2 with average 4 draws 2 user stars. User 0 draws 4
     * average stars, or none when hideAvgRatingStars is set.
     */
    protected void updateBar() {
        if (userRating > 0) {
            ratingBar.setFilledStarDrawable(userStar);
            ratingBar.setRating(userRating);
        } else if (!hideAvgRatingStars) {
            ratingBar.setFilledStarDrawable(globalStar);
            ratingBar.setRating(avgRating);
        } else {
            ratingBar.setRating(0);
        }
        ratingBar.invalidate();
    }

    protected void updateStats() {
        if (!showStatusText) {
            return;
        }

        // This branch runs when the user has rated or separate indicators are in use. It shows the
        // average, falling back to the user's own rating when no average exists: average 0 with
        // user 4 shows 4, and both at 0 hides the line.
        if (userRating > 0 || !showIndicatorInStats) {
            ratingStats.setVisibility(View.VISIBLE);
            int displayRating = avgRating > 0 ? avgRating : userRating;
            if (displayRating > 0) {
                String msg = getResources().getString(R.string.rating_bar_message_rated_avg, Integer.toString(displayRating));
                ratingStats.setText(msg);
                ratingStats.setVisibility(View.VISIBLE);
            } else {
                ratingStats.setVisibility(View.GONE);
            }
        } else {
            // In shared mode with no user rating, the line shows the not-rated label instead, and
            // only while the view is enabled.
            ratingStats.setText(getResources().getString(R.string.rating_bar_label_not_rated));
            int currentVisibility = isEnabled() ? View.VISIBLE : View.GONE;
            ratingStats.setVisibility(currentVisibility);
        }
    }

    /**
     * Shared mode keeps the combined view visible. Separate mode shows at most one of rated or
     * not-rated, and not-rated also needs the view enabled and the suggestion turned on.
     */
    private void updateIndicatorsWithoutAnimation(boolean hasUserRated) {
        if (!showIndicators) {
            return;
        }
        String token = getRatingIndicatorText(userRating);
        setIndicatorRatedText(token);

        // The checkmark is always hidden here. Only updateIndicators flashes it.
        indicateSaved.setVisibility(View.GONE);
        if (showIndicatorInStats) {
            indicateRated.setVisibility(View.VISIBLE);
        } else {
            indicateRated.setVisibility(hasUserRated ? View.VISIBLE : View.GONE);
            indicateNotRated.setVisibility(!hasUserRated && isEnabled() && showRateSuggestion ? View.VISIBLE : View.GONE);
        }
    }

    private void updateIndicators(boolean hasUserRated, boolean hasNewUserRated) {
        if (!showIndicators) {
            return;
        }
        // if the animation is running, cancel it and reset the visibilities
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
            indicateNotRated.setVisibility(View.GONE);
            indicateSaved.setVisibility(View.GONE);
            indicateRated.setVisibility(View.GONE);
        }

        String token = getRatingIndicatorText(userRating);
        setIndicatorRatedText(token);

        // A first rating shows the rated label right away. Otherwise the labels follow whether a
        // rating is left after the change.
        if (!hasUserRated) {  // no previous user rating
            indicateNotRated.setVisibility(View.GONE);
            indicateRated.setVisibility(View.VISIBLE);
        } else {
            indicateNotRated.setVisibility(!hasNewUserRated && isEnabled() && showRateSuggestion ? View.VISIBLE : View.GONE);
            indicateRated.setVisibility(hasNewUserRated ? View.VISIBLE : View.GONE);
        }

        // The checkmark becomes visible at whatever alpha it has. The end or cancel callback of
        // the flash hides it again.
        if (showSavedIndicator) {
            indicateSaved.setVisibility(View.VISIBLE);
            animatorSet = getFlashAnimatorSet();
            animatorSet.start();
        }
    }

    public void setIndicatorRatedText(String token) {
        if (!showIndicatorLables) {
            return;
        }

        // The whole token is highlighted through StringUtil, with parameter 0 on Japanese-language
        // devices and 2 otherwise. The result goes to the rated view, or to the saved view when
        // the rated view is not a TextView.
        SpannableString result = new SpannableString(token);
        StringUtil.HighlightTextParams params=new StringUtil.HighlightTextParams(
            Application.getAppComponent().deviceUtil().isDeviceLanguageJapanese() ? 0 : 2
        );
        StringUtil.INSTANCE.highlightText(result, new String[] {token}, params);
        if (indicateRated instanceof TextView) {
            ((TextView)indicateRated).setText(result);
        } else if (indicateSaved instanceof TextView) {
            ((TextView)indicateSaved).setText(result);
        }
    }

    private String getRatingIndicatorText(int rating) {
        // clamp the rating to the range covered by the label array
        rating = Math.min(5, Math.max(0, rating));
        // Layout-editor previews show the not-rated label instead of indexing the array.
        if (isInEditMode()) {
            return getResources().getString(R.string.rating_bar_label_not_rated);
        }
        // The index is the clamped rating, so the array needs entries for 0 through 5, six in all.
        return getResources().getStringArray(R.array.rating_bar_rated_labels)[rating];
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        ratingBar.setEnabled(enabled);
        indicateNotRated.setVisibility(enabled && showRateSuggestion ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds an animation that fades the saved indicator in and out.
     */
    AnimatorSet getFlashAnimatorSet() {
        // Only in shared mode with a visible stats line is the line hidden during the flash.
        // INVISIBLE keeps its space, so the layout does not shift.
        boolean fadeStats = showIndicatorInStats && ratingStats.getVisibility() == View.VISIBLE;

        // hide the stats while the saved indicator flashes in shared mode
        if (fadeStats) {
            ratingStats.setVisibility(View.INVISIBLE);
        }

        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(indicateSaved, "alpha", 0f, 1f);
        fadeIn.setDuration(200);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(indicateSaved, "alpha", 1f, 0f);
        fadeOut.setDuration(200);
        // The checkmark fades in for 200 ms and out for 200 ms, 400 ms in all.
        animSet.playSequentially(fadeIn, fadeOut);

        // This is captured for the listener so that the stats line is restored only if this flash
        // hid it.
        final boolean tempHideStat = fadeStats;
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                indicateSaved.setVisibility(View.GONE);
                if (tempHideStat) {
                    ratingStats.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel has to restore the views as well, because updateIndicators cancels a
                // running flash before starting the next one.
                indicateSaved.setVisibility(View.GONE);
                if (tempHideStat) {
                    ratingStats.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
        animSet.addListener(listener);
        return animSet;
    }

    public void setHideAvgRatingStars(boolean hideAvgRatingStars) {
        this.hideAvgRatingStars = hideAvgRatingStars;
    }

    public void setShowRateSuggestion(boolean showRateSuggestion) {
        this.showRateSuggestion = showRateSuggestion;
        // This visibility ignores the rating and the enabled state. The next indicator update
        // applies those again.
        indicateNotRated.setVisibility(showRateSuggestion? View.VISIBLE : View.GONE);
    }

    public void setRatedIndicatorTextAppearance(@StyleRes int textAppearanceRes) {
        if (indicateRated instanceof TextView) {
            ((TextView)indicateRated).setTextAppearance(getContext(), textAppearanceRes);
        }
    }

    public void setNewRatedIndicator(View view) {
        // The old rated view is hidden. From here on the given view is the one the indicator
        // updates show and hide.
        indicateRated.setVisibility(View.GONE);
        indicateRated = view;
    }

    public void setShowSavedIndicator(boolean showSavedIndicator) {
        this.showSavedIndicator = showSavedIndicator;
    }

    public void setDistanceBetweenStarsAndRatedIndicator(int padding) {
        int paddingTop, paddingRight, paddingBottom;
        paddingTop = indicateRated.getPaddingTop();
        paddingRight = indicateRated.getPaddingRight();
        paddingBottom = indicateRated.getPaddingBottom();
        // Only the left padding is replaced. The other three sides keep their current values.
        indicateRated.setPadding(padding, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * allowRatingChange is asked before a user change is applied. onRatingChanged follows each
     * change that goes through handleRatingChange or setRating.
     */
    public interface RatingChangeListener {
        /**
         * @param rating the new rating
         * @param fromUser  is the rating changed from the user (or programatically)
         */
        void onRatingChanged(int rating, boolean fromUser);

        /**
         *
         * @param newRating new desired rating value
         * @return true if the rating change should be processed, false to reset to the previous rating
         */
        boolean allowRatingChange(int newRating);
    }
}
