/*
 * Reader scrubber made of a page seekbar and a chapter back/forward navigator. It moves through a
 * ScrubberModel and reports each move to an EPubScrubberDelegate. The model holds the current and
 * back page references. User drags and chapter taps update the model and drive the delegate's
 * started, scrubbed-over and finished callbacks, while setToPage syncs the controls from outside.
 * activate and deactivate fade the view in and out, and the animation callbacks switch visibility
 * and focusability. setModel and setDelegate must be called before activation or user input, since
 * those paths dereference both.
 */
package com.mirivio.android.reading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.common.EPubScrubberDelegate;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.common.Scrubber;
import com.mirivio.android.reading.common.ScrubberDelegate;
import com.mirivio.android.reading.common.ScrubberModel;
import com.mirivio.android.ui.AppearingAnimationHandler;
import com.mirivio.android.ui.CoordinateHelper;
import com.mirivio.android.ui.FakeToast;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.views.AbstractSeekbar;
import com.mirivio.android.views.CustomSeekbar;
import com.mirivio.android.views.RangeNavigator;
import com.mirivio.android.views.SlidingToast;

public class EPubScrubber extends FrameLayout implements AppearingAnimationHandler, Scrubber {

    protected EPubScrubberDelegate delegate;

    private ScrubberModel model;
    private boolean isActive;
    private boolean isAnimating;
    private boolean isBackAction;

    private CustomSeekbar pageScrubber;
    private RangeNavigator chapterScrubber;

    private FakeToast scrubberToastFader;
    private SlidingToast scrubberToast;

    private View scrubberTextLayout;

    public EPubScrubber(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View scrubber = inflater.inflate(R.layout.epub_scrubber, this, true);

        scrubberTextLayout = findViewById(R.id.box);
        scrubberToast = (SlidingToast) findViewById(R.id.epub_scrubber_toast);

        // The fader exists only when the layout has a toast view, which is why every toast call
        // below checks it for null.
        if (scrubberToast != null) {
            scrubberToastFader = new FakeToast(scrubberToast);
        }

        pageScrubber = (CustomSeekbar) scrubber.findViewById(R.id.epub_scrubber_page_scrubber);
        chapterScrubber = new RangeNavigator(
                scrubber.findViewById(R.id.epub_scrubber_chapter_back), scrubber.findViewById(R.id.epub_scrubber_chapter_forward));

        pageScrubber.setOnAbstractSeekbarChangeListener(new SeekbarListener());
        chapterScrubber.setOnRangeNavigatorChangeListener(new ChapterListener());

        //keep invisible by default
        setAlpha(0f);
    }
    /**
     * On phones, pads the bottom by the navigation bar height in portrait and by zero in
     * landscape. Other devices keep their padding.
     */
    public void adjustPaddingForNav() {
        DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
        if (deviceUtil.isPhoneDevice()) {
            boolean isScrubberLand = deviceUtil.isLandscape();
            this.setPadding(0, 0, 0, isScrubberLand ? 0 : deviceUtil.getNavigationBarHeight());
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrubberToastFader != null) {
            scrubberToastFader.cleanup();
        }
    }

    public void setDelegate(ScrubberDelegate delegate) {
        // The cast throws ClassCastException if the delegate is not an EPubScrubberDelegate.
        this.delegate = ((EPubScrubberDelegate) delegate);
    }

    public void setModel(ScrubberModel model) {
        this.model = model;
        // Both controls take the model's reversed flag so their directions match.
        pageScrubber.setReversed(model.isReversed());
        chapterScrubber.setReversed(model.isReversed());
    }

    /**
     * The model's max reference bounds the seekbar by its page and the chapter navigator by its
     * chapter.
     */
    public void updateMaxValues() {
        PageReference maxPosition = model.getMaxPosition();
        pageScrubber.setMax(maxPosition.page);
        chapterScrubber.setMax(maxPosition.chapter);
    }

    @Override
    public void setToPage(PageReference position) {
        // A position equal to the current one changes nothing, and a pending back flag stays set
        // until a different page arrives.
        if (!position.equals(model.getCurrentPageReference())) {
            if (isBackAction) {
                // A back move: the page it leaves becomes the place back returns to.
                isBackAction = false;
                model.setBackPageReference(model.getCurrentPageReference());
            }
            pageScrubber.setProgress(position.page);
            chapterScrubber.setValue(position.chapter);
            model.setCurrentPageReference(position);
            updatePageText(position);
        }
    }

    /**
     * Runs the full start, scrubbed-over and finish cycle for a jump. If the delegate's finish
     * returns false, the controls are reset to whatever the model now holds. If it returns true,
     * the page held before the jump is added to history.
     */
    protected void goTo(PageReference position) {
        PageReference backPage = model.getCurrentPageReference();

        delegate.scrubberStartedScrubbing(this, position);
        delegate.scrubberScrubbedOver(this, position);
        if (!delegate.scrubberFinishedScrubbing(this, position)) {
            position = model.getCurrentPageReference(); // re-read the current page, it may have changed during scrubberFinishedScrubbing above
            chapterScrubber.setValue(position.chapter);
            pageScrubber.setProgress(position.page);
        } else {
            delegate.addPageToHistory(backPage);
        }
    }

    /**
     * Hides the toast immediately, tells the delegate, then starts the fade out. The view turns
     * GONE only when that fade ends.
     */
    public void deactivate() {
        if (scrubberToastFader != null) {
            scrubberToastFader.reset();
            scrubberToastFader.hide(false);
        }
        isActive = false;
        delegate.onScrubberDeactivated(this);
        fade(false);
    }

    /**
     * Visibility is set first so the fade-in can be seen. The back reference is saved before
     * setToPage, so the position passed in is where a later back action returns.
     */
    public void activate(PageReference position) {
        setVisibility(VISIBLE);
        isActive = true;
        delegate.onScrubberActivated(this);
        model.setBackPageReference(position);
        setToPage(position);
        fade(true);
    }

    /**
     * Activates the scrubber on the model's current page, or deactivates it.
     */
    public void setIsActive(boolean active) {
        if (active) {
            activate(model.getCurrentPageReference());
        } else {
            deactivate();
        }
    }

    /**
     * Fades an active scrubber out.
     */
    public void hide() {
        if (isActive) {
            deactivate();
        }
    }

    /**
     * Marks the next page set through setToPage as a return to the saved page.
     */
    public void setIsBackAction() {
        isBackAction = true;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    /**
     * Keys pressed while the scrubber or its page seekbar holds the focus go to the listener.
     */
    public void setInputListener(View.OnKeyListener listener) {
        setOnKeyListener(listener);
        pageScrubber.setOnKeyListener(listener);
    }

    /**
     * The view's property animator keeps a single listener, so each call replaces the listener of
     * the previous fade.
     */
    private void fade(final boolean fadeIn) {
        float alpha = fadeIn ? 1f : 0f;
        animate().alpha(alpha).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                handleAppearingAnimationStart(fadeIn);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handleAppearingAnimationEnd(fadeIn);
            }
        });
    }

    private void setTouchable(final boolean fadeIn) {
        // Focusability changes are posted to the view's message queue instead of being applied
        // inside the animator callback.
        post(() -> {
            setFocusable(fadeIn);
            chapterScrubber.setFocusable(fadeIn);
            pageScrubber.setFocusable(fadeIn);
        });
    }

    private int getToastDisplayTime() {
        // A view that is not VISIBLE gets 0, which stops updatePageText from showing the toast.
        return getVisibility() == View.VISIBLE ? delegate.getToastDisplayTime(this) : 0;
    }

    private void updatePageText(PageReference position) {
        // The delegate fills the text layout for the position before the toast is shown.
        delegate.onComponentNeedsToastUpdate(this, scrubberTextLayout, position);

        int duration = getToastDisplayTime();
        if (duration > 0) {
            showToast(duration);
        }
    }

    @Override
    public void handleAppearingAnimationStart(boolean fadeIn) {
        isAnimating = true;
        setTouchable(fadeIn);
        // On fade-in the view becomes visible and the toast is placed over the thumb as the
        // animation starts.
        if (fadeIn) {
            setVisibility(View.VISIBLE);
            updateToastPosition();
        }
    }

    @Override
    public void handleAppearingAnimationEnd(boolean fadeIn) {
        isAnimating = false;
        setTouchable(fadeIn);
        // GONE is set only after a fade-out finishes, so the fading view stays drawn while it
        // runs.
        if (!fadeIn) {
            setVisibility(View.GONE);
        }
    }

    private void showToast(int duration) {
        if (scrubberToastFader != null) {
            scrubberToastFader.show(true, true, duration);
        }
    }

    private PageReference getPosition() {
        // The seekbar progress is the page, max plus one is the page count, and the navigator
        // value is the chapter. For example, progress 4 on max 9 in chapter 2 gives page 4 of 10
        // in chapter 2.
        return new PageReference(pageScrubber.getProgress(), pageScrubber.getMax() + 1, chapterScrubber.getValue());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        chapterScrubber.setEnabled(enabled);
        pageScrubber.setEnabled(enabled);
    }

    private class SeekbarListener implements AbstractSeekbar.OnAbstractSeekbarChangeListener {
        @Override
        public void onProgressChanged(AbstractSeekbar seekBar, int progress, boolean fromUser) {
            // Only user drags update the model. setProgress calls made by setToPage or goTo also
            // arrive here but are ignored.
            if (fromUser) {
                model.setCurrentPageReference(getPosition());
                delegate.scrubberScrubbedOver(EPubScrubber.this, getPosition());
                updatePageText(getPosition());
            }
        }

        @Override
        public void onStartTrackingTouch(AbstractSeekbar seekBar) {
            // The position at touch start becomes the back reference, so history can record where
            // the drag began.
            model.setBackPageReference(getPosition());
            delegate.scrubberStartedScrubbing(EPubScrubber.this, getPosition());
        }

        @Override
        public void onStopTrackingTouch(AbstractSeekbar seekBar) {
            PageReference position = getPosition();
            model.setCurrentPageReference(position);
            delegate.scrubberFinishedScrubbing(EPubScrubber.this, position);
            // History receives the drag's start point only when the model reports that the
            // position changed.
            if (model.isPositionChanged()) {
                delegate.addPageToHistory(model.getBackPageReference());
            }
        }

        @Override
        public void onThumbMoved(AbstractSeekbar seekBar) {
            updateToastPosition();
        }
    }

    private void updateToastPosition() {
        if (scrubberToast != null) {
            // The thumb's x inside the seekbar is converted into root-view coordinates, the space
            // in which the toast is positioned.
            int thumbPosition = (int) pageScrubber.getThumbX();

            Point requestedPoint = new Point(thumbPosition, 0);
            Point transformedPoint = new Point();

            ViewGroup root = (ViewGroup) getRootView();
            CoordinateHelper.convertPointToAncestor(root, pageScrubber, requestedPoint, transformedPoint);
            scrubberToast.setPosition(transformedPoint.x);
        }
    }

    private class ChapterListener implements RangeNavigator.OnRangeNavigatorChangeListener {

        @Override
        public boolean isChapterLoadingInProgress() {
            return delegate.isChapterLoading();
        }

        @Override
        public void onValueChanged(int chapter, boolean fromUser) {
            // A chapter tap becomes a jump to page 0 of that chapter, with -1 as the page count,
            // and goes through goTo.
            if (fromUser) {
                PageReference position = new PageReference(0, -1, chapter);
                goTo(position);
            }
        }
    }

    public void setFLEPubMode() {
        Context context = getContext();
        // Only on devices at least 600dp wide are night styling and the settings background
        // forced.
        if (Application.getAppComponent().deviceFactory().isSmallestWidth600dp(context)) {
            setNightMode(true);
            findViewById(R.id.scrubber_background).setBackgroundResource(R.drawable.settings_view_background);
        }
    }

    public void setNightMode(boolean nightMode) {
        ImageView chapterDecrement = (ImageView) findViewById(R.id.epub_scrubber_chapter_back);
        ImageView chapterIncrement = (ImageView) findViewById(R.id.epub_scrubber_chapter_forward);
        // light-on-dark (night mode)
        chapterDecrement.getDrawable().setLevel(nightMode ? 1 : 0);
        chapterIncrement.getDrawable().setLevel(nightMode ? 1 : 0);
        // The page track drawable follows the same night flag as the chapter buttons.
        pageScrubber.setTrack(nightMode ? R.drawable.scrubber_track_night: R.drawable.scrubber_track);

    }
    public boolean isActive() {
        return isActive;
    }
}
