/*
 * Animates a page change by placing a horizontal strip of two screenshots over the reading
 * container and sliding it by one container width. Initialization captures the current page into
 * whichever image starts in view and inserts the strip at index 1 of the container. Running posts
 * a task that captures the screenshot container again into the other image. That task then lets
 * the slider animate the strip, or hands control to the finger tracker while a drag is in
 * progress. pageLeftToRight sets the direction for every translation, and finishing removes the
 * strip.
 */
package com.mirivio.android.reading.epub3.transitions;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.transitions.slide.SlideFingerTracker;
import com.mirivio.android.ui.ViewSlider;

/*
 * This transition creates two views. One contains a screenshot of the current page,
 * and the other a screenshot of the next page. Slider translates the views giving
 * the impression of the new page sliding in.
 */
public class SlideTransition extends BaseTransition {
    private LinearLayout animationView;
    private ViewGroup mainLayout;
    private View screenshotLayout;
    private ImageView leftImageView;
    private ImageView rightImageView;
    private EPub3Viewer viewer;

    private boolean pageLeftToRight;
    private ViewSlider slider;
    private SlideFingerTracker fingerTracker;

    private BitmapReuser leftBitmapReuser;
    private BitmapReuser rightBitmapReuser;

    public SlideTransition( EPub3Viewer viewer ) {
        this.viewer = viewer;
        mainLayout = viewer.getePubContainer();
        screenshotLayout = viewer.getScreenshotContainer();
        slider = new ViewSlider( 300 );

        leftImageView = new ImageView( viewer );
        rightImageView = new ImageView( viewer );

        animationView = new LinearLayout( viewer );
        animationView.addView( leftImageView );
        animationView.addView( rightImageView );

        leftBitmapReuser = new BitmapReuser();
        rightBitmapReuser = new BitmapReuser();

        // The tracker is registered with the input listener so that drags can move the strip;
        // cleanUp unregisters it by passing null.
        fingerTracker = new SlideFingerTracker( this );
        viewer.getWebviewController().getInputListener().setFingerTracker( fingerTracker );
    }

    @Override
    protected void onInitializeTransition( final boolean forward ) {
        // In right-to-left books a forward turn moves the other way, so forward is inverted. For
        // example, forward=true gives pageLeftToRight=false.
        final boolean transformedForward = viewer.isPageProgressionRightToLeft() ? !forward : forward;
        pageLeftToRight = transformedForward;

        // Loads the image that is visible at the starting translation: the left image (translation
        // 0) when sliding left-to-right, otherwise the right image (translation -width).
        loadScreenshot( !pageLeftToRight );
        setupImageView();

        // Setup layouts
        if ( animationView.getParent() == null ) {
            // Layout params are set only on the first attach, because this block runs only while
            // the strip has no parent.
            mainLayout.addView( animationView, 1 );


            ViewGroup.LayoutParams slidingParams = animationView.getLayoutParams();
            // The strip is two container widths wide and the left image exactly one, so the right
            // image begins at x = width.
            slidingParams.width = mainLayout.getWidth() * 2;
            animationView.setLayoutParams( slidingParams );

            ViewGroup.LayoutParams screenshotParams = leftImageView.getLayoutParams();
            screenshotParams.width = mainLayout.getWidth();
            leftImageView.setLayoutParams( screenshotParams );
        }
    }

    private void loadScreenshot( boolean shouldBeVisible ) {
        ImageView page = shouldBeVisible ? rightImageView : leftImageView;
        BitmapReuser bitmapReuser = shouldBeVisible ? rightBitmapReuser : leftBitmapReuser;

        Bitmap bitmap = takeScreenshot( screenshotLayout, bitmapReuser );
        page.setImageBitmap( bitmap );
    }

    @Override
    protected void onRunTransition() {
        // The posted task checks that the state is still ANIMATING, so it does nothing if the
        // transition ended before it ran.
        mainLayout.post( () -> {
            if ( getTransitionState() == Transition.TransitionState.ANIMATING ) {
                loadScreenshot( pageLeftToRight );

                if ( !fingerTracker.isTracking() ) {
                    // Slides from the start translation to the end translation, then posts
                    // finishTransition back onto the container's queue.
                    slider.slide(
                            animationView,
                            new PointF( getTranslation( true ), 0 ),
                            new PointF( getTranslation( false ), 0 ), () -> mainLayout.post( () -> finishTransition( true ) ) );
                } else {
                    fingerTracker.startAnimating();
                }
            }
        } );
    }


    @Override
    protected void onFinishTransition( boolean forward ) {
        mainLayout.removeView( animationView );
    }

    /**
     * Releases both screenshot bitmaps and detaches the finger tracker from the input listener.
     */
    @Override
    public void cleanUp() {
        leftBitmapReuser.clear();
        rightBitmapReuser.clear();
        viewer.getWebviewController().getInputListener().setFingerTracker( null );
    }

    /**
     * Returns 0 or -width. With width 1080 and pageLeftToRight true, the strip goes from 0 to
     * -1080; when false, it goes from -1080 to 0.
     */
    public float getTranslation( boolean startingTranslation ) {
        if ( pageLeftToRight && startingTranslation ||
             !pageLeftToRight && !startingTranslation ) {
            return 0;
        }

        return -mainLayout.getWidth();
    }

    /**
     * Moves the strip to its start position before it is attached, so the page that is visible
     * first matches the current screen.
     */
    private void setupImageView() {
        animationView.setVisibility( View.VISIBLE );
        PointF start = new PointF( getTranslation( true ), 0 );
        slider.setTranslation( animationView, start );
    }

    public LinearLayout getAnimationView() {
        return animationView;
    }

    public ViewSlider getSlider() {
        return slider;
    }
}
