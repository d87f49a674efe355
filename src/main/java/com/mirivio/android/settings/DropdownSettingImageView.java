/*
 * A dropdown setting row whose value is an image. The base class constructor runs first and
 * creates the title and the value stub. This class then fills that stub with the image layout and,
 * when built from XML, sets the drawable from attribute index 5.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirivio.android.R;
import com.mirivio.android.StyleableIds;

public class DropdownSettingImageView extends DropdownSettingView {
    private final ImageView valueImage;

    public DropdownSettingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // The drawable is read and the array recycled before the value view is inflated, so the
        // TypedArray is never held across inflation.
        TypedArray attrsArr = context.obtainStyledAttributes(attrs, StyleableIds.SettingsParameters);
        Drawable imageResource = attrsArr.getDrawable(5);
        attrsArr.recycle();

        // This is the single inflateValue call in this constructor, so it gets the view back and
        // not null.
        valueImage = (ImageView) inflateValue(R.layout.setting_dropdown_image);

        // The cast relies on the inflated image sitting inside a LinearLayout. The margin of 8 is
        // in pixels, not dp.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) valueImage.getLayoutParams();
        lp.topMargin = 8;
        valueImage.setLayoutParams(lp);
        
        valueImage.setImageDrawable(imageResource);
    }

    public DropdownSettingImageView(Context context) {
        super(context);
        
        // The code-only path sets no top margin and no image.
        valueImage = (ImageView) inflateValue(R.layout.setting_dropdown_image);
    }

    public void setValue(int valueId) {
        valueImage.setImageResource(valueId);
    }

}
