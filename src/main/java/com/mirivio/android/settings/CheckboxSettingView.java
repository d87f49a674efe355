/*
 * Row view made of a title and a checkbox image, built from an inflated layout, with the title
 * optionally taken from an XML attribute. setTitle replaces the text, and setNightModeColors swaps
 * the checkbox drawable and the title colour between white-on-night and black-on-day.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;

public class CheckboxSettingView extends LinearLayout {
    private TextView titleView;
    private ImageView checkBox;

    public CheckboxSettingView(Context context) {
        super(context);
        setup(null);
    }

    public CheckboxSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    private void setup(AttributeSet attrs) {
        setGravity(Gravity.CENTER_VERTICAL);
        
        // The layout is inflated into this view itself, so the title and checkbox are found among
        // its own children.
        inflate(getContext(), R.layout.setting_checkbox, this);
        titleView = findViewById(R.id.setting_checkbox_title);

        checkBox = findViewById(R.id.setting_checkbox_button);
        
        // Created from code with no attributes, the title keeps whatever text the layout gives it.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SettingsParameters);
            String title = array.getString(4);
            if (title != null) {
                titleView.setText(title);
            } else {
                // A missing attribute value leaves an empty title.
                titleView.setText("");
            }
            // The typed array is recycled as soon as it has been read.
            array.recycle();
        }
    }

    public void setTitle(int id) {
        titleView.setText(id);
    }
    
    public void setNightModeColors(boolean isNightMode) {
        if (isNightMode) {
            checkBox.setImageDrawable(getContext().getDrawable(R.drawable.setting_selector_checkbox_night));
            titleView.setTextColor(getContext().getColor(R.color.white));
        } else {
            checkBox.setImageDrawable(getContext().getDrawable(R.drawable.setting_selector_checkbox));
            titleView.setTextColor(getContext().getColor(R.color.black));
        }
    }


}
