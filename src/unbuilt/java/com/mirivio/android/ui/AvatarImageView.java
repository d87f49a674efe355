package com.mirivio.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.models.UserAccount;

/**
 * Fixed-size avatar image shown over a shadow background, with a placeholder until a bitmap is
 * set.
 */
public class AvatarImageView extends LinearLayout {

    private ImageView imageView;
    /**
     * Loaded once, when the class is first used, and shared by every instance.
     * Application.getContext() must already be available at that point.
     */
    private static Drawable shadowDrawable = Application.getContext().getResources().getDrawable(R.drawable.pulse_avatar_shadow);
    private static Drawable placeholderDrawable = Application.getContext().getResources().getDrawable(R.drawable.pulse_avatar_placeholder);

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    public AvatarImageView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // set up the inner imageview
        setBackgroundDrawable(shadowDrawable);
        
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The inner image is a fixed square of pulse_avatar_image_width on both sides.
        int imageSize = getContext().getResources().getDimensionPixelSize(R.dimen.pulse_avatar_image_width);
        LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
        imageView.setLayoutParams(params);
        
        // set placeholder drawable, to fill up the space.
        imageView.setImageDrawable(placeholderDrawable);
        addView(imageView);
    }
    
    /**
     * user must be non-null. When the user has no avatar or no bitmap is returned, the placeholder
     * is set again, so an image from an earlier call never remains.
     */
    public void setImageFromUser(UserAccount user) {
        if (user.hasAvatar()) {
            AvatarBitmapLoader loader = new AvatarBitmapLoader(imageView, user);
            Bitmap bitmap = loader.loadBitmap();
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return;
            }
        }

        // no avatar, or no bitmap available
        imageView.setImageDrawable(placeholderDrawable);
    }
    
}
