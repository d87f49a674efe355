/*
 * Builds a sign-in button by inflating a subclass-chosen layout into this frame and labelling the
 * TextView found in it. The constructor first inflates, then reads a size attribute and hands it
 * to setSize. Size 0 takes the wide label from the subclass, and every other size takes one shared
 * short label. Both abstract hooks run during this constructor, before a subclass's own fields are
 * set.
 */
package com.mirivio.android.social.buttons;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mirivio.android.R;

public abstract class SocialLoginButton extends FrameLayout {
    TextView mButton;

    protected SocialLoginButton(Context context) {
        this(context, null);
    }

    protected SocialLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.loadLayout();
        this.setupButtonSize(attrs);
    }

    private void loadLayout() {
        final LayoutInflater inflater = LayoutInflater.from(this.getContext());
        inflater.inflate(getLayoutId(), this, true);

        // setSize writes to this field, so the inflated layout must hold a TextView with this id.
        mButton = (TextView) findViewById(R.id.social_button);
    }

    private void setupButtonSize(AttributeSet attrs) {
        int layoutSize = 0;

        final TypedArray typedArray = this.getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SocialLoginButton, 0, 0);

        try {
            // Index 0 is the first styleable attribute; when it is unset, as with the null attrs
            // from the one-argument constructor, size 0 selects the wide label.
            layoutSize = typedArray.getInt(0, 0);
        } finally {
            typedArray.recycle();
        }

        setSize(layoutSize);
    }

    public void setSize(int layoutSize) {
        String buttonText;

        final Resources resources = this.getContext().getResources();

        switch (layoutSize) {
            case 0: //wide buttons
                buttonText = resources.getString(getWideStringId());
                break;
            case 1: //square buttons
                buttonText = resources.getString(R.string.signin_menu_text);
                break;
            default:
                buttonText = resources.getString(R.string.signin_menu_text);
                break;
        }

        mButton.setText(buttonText);
    }

    protected abstract int getLayoutId();

    protected abstract int getWideStringId();
}
