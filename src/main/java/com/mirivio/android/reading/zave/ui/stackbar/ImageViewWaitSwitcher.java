/*
 * Shows a preview image while a final image is pending, then switches to the final image. Child 0
 * holds the preview and child 1 the final image. setImageBitmap installs the in and out alpha
 * animations from Animations and switches to child 1. reset returns to child 0 with no
 * in-animation and empties the final image view, so the next load starts again from the preview.
 */
package com.mirivio.android.reading.zave.ui.stackbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.ralvavan.utils.animation.Animations;

public class ImageViewWaitSwitcher extends ViewSwitcher {

    public ImageViewWaitSwitcher(Context context) {
        super(context);
        // The children are built in the constructor, so reset and both setters can rely on the two
        // image views existing.
        buildUI();
    }

    protected void buildUI() {
        _waitingImageView = new ImageView(getContext());
        _newImageView = new ImageView(getContext());
        FrameLayout.LayoutParams waitingImageViewLayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        waitingImageViewLayout.gravity = Gravity.CENTER;
        addView(_waitingImageView, 0, waitingImageViewLayout);
        FrameLayout.LayoutParams newImageViewLayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        newImageViewLayout.gravity = Gravity.CENTER;
        addView(_newImageView, 1, newImageViewLayout);
    }

    @Override
    public void reset() {
        super.reset();
        // With no in-animation, child 0 reappears without the animation that setImageBitmap
        // installed.
        setInAnimation((Animation)null);
        setDisplayedChild(0);
        _newImageView.setImageBitmap(null);
    }

    public void setPreviewBitmap(Bitmap bm)
    {
        _waitingImageView.setImageBitmap(bm);
    }

    public void setImageBitmap(Bitmap bm)
    {
        setInAnimation(Animations.getInAlphaAnimation());
        setOutAnimation(Animations.getOutAlphaAnimation());

        _newImageView.setImageBitmap(bm);
        setDisplayedChild(1);
    }

    private ImageView _waitingImageView;
    private ImageView _newImageView;
}
