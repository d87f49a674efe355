/*
 * Covers the reading container with one screenshot, and only when the webview controller reports
 * that it cannot page in the requested direction. The image is removed as soon as the animation
 * starts, because onAnimationStarted finishes the transition at once and onRunTransition does
 * nothing.
 */
package com.mirivio.android.reading.epub3.transitions;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirivio.android.reading.epub3.EPub3Viewer;

/*
 * This transition simply takes a screenshot and displays it. The new webview content is revealed immediately.
 */
public class StaticTransition extends BaseTransition {
    private final EPub3Viewer viewer;
    private final BitmapReuser bitmapReuser;
    private final ViewGroup mainLayout;
    private final View screenshotLayout;
    private Bitmap bitmap;
    private ImageView imageView;

    public StaticTransition( EPub3Viewer viewer ) {
        this.viewer = viewer;
        this.bitmapReuser = new BitmapReuser();
        mainLayout = viewer.getePubContainer();
        screenshotLayout = viewer.getScreenshotContainer();
    }

    @Override
    protected void onInitializeTransition( boolean forward ) {
        try {
            // Returns without a screenshot when paging is possible in this direction, or when the
            // check throws.
            if ( forward ? viewer.getWebviewController().canPageForward() : viewer.getWebviewController().canPageBackward() ) {
                return;
            }
        }
        catch ( Exception e ) {
            return;
        }

        bitmap = takeScreenshot( screenshotLayout, bitmapReuser );
        // A single ImageView is created lazily and then reused across transitions.
        if ( imageView == null ) {
            imageView = new ImageView( viewer );
        }

        imageView.setImageBitmap( bitmap );
        imageView.setVisibility( View.VISIBLE );
        // The parent check stops the image from being added twice.
        if ( imageView.getParent() == null ) {
            mainLayout.addView( imageView, 1 );
        }
    }

    @Override
    protected void onAnimationStarted() {
        super.onAnimationStarted();
        finishTransition( true );
    }

    @Override
    protected void onRunTransition() {

    }

    @Override
    protected void onFinishTransition( boolean forward ) {
        // Guards the case where initialization returned early and the image was never attached.
        if ( imageView != null && imageView.getParent() != null ) {
            mainLayout.removeView( imageView );
        }
    }

    @Override
    public void cleanUp() {
        bitmapReuser.clear();
    }
}
