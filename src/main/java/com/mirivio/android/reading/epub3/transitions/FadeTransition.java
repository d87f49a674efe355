/*
 * Fades from the current page to the new one by placing a screenshot of the current page over the
 * content and fading that image out with a ViewFader of 200. The transition finishes when the fade
 * callback fires, which removes the image view. The screenshot bitmap is kept by a BitmapReuser
 * across transitions.
 */
package com.mirivio.android.reading.epub3.transitions;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirivio.android.ui.ViewFader;

public class FadeTransition extends BaseTransition {
    private ImageView imageView;
    private ViewFader fader;
    private Bitmap bitmap;
    private BitmapReuser bitmapReuser;
    private ViewGroup mainLayout;
    private View screenshotLayout;

    public FadeTransition(Context context, ViewGroup mainLayout, View screenshotLayout) {
        imageView = new ImageView(context);
        fader = new ViewFader(200);
        bitmapReuser = new BitmapReuser();
        this.mainLayout = mainLayout;
        this.screenshotLayout = screenshotLayout;
    }

    @Override
    protected void onInitializeTransition(boolean pageForward) {
        // Reuses the previous screenshot bitmap when the layout size has not changed.
        bitmap = takeScreenshot(screenshotLayout, bitmapReuser);
        setupImageView(bitmap);
        if (imageView.getParent() == null) {
            // Added only when not already attached, so repeated transitions do not add it twice.
            mainLayout.addView(imageView, 1);
        }
    }

    @Override
    protected void onRunTransition() {
        this.mainLayout.post(new Runnable() {
            @Override
            public void run() {
                fader.fade(imageView, false, new Runnable() {
                    @Override
                    public void run() {
                        // finishTransition is posted back to the layout, so it runs on the UI
                        // thread after the fade callback returns.
                        mainLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                finishTransition(true);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void cleanUp() {
        bitmapReuser.clear();
    }

    @Override
    protected void onFinishTransition(boolean pageForward) {
        mainLayout.removeView(imageView);
    }

    private void setupImageView(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        // Set back to fully visible and opaque before each run, so every fade starts from a solid
        // image.
        imageView.setVisibility(View.VISIBLE);
        imageView.setAlpha(1.0f);
    }
}
