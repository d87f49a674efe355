/*
 * A dropdown setting row whose value is text. The text layout is inflated into the base class
 * stub, and when built from XML the text is set from attribute index 1.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.StyleableIds;

public class DropdownSettingTextView extends DropdownSettingView {
    private final TextView valueText;

    public DropdownSettingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Index 1 is the value text here. Index 0 is already read by the base class as the title.
        TypedArray attrsArr = context.obtainStyledAttributes(attrs, StyleableIds.SettingsParameters);
        String text = attrsArr.getString(1);
        attrsArr.recycle();

        // This is the first and only inflateValue call for this instance, so the result is not
        // null.
        valueText = (TextView) inflateValue(R.layout.setting_dropdown_text);
        valueText.setText(text);
    }

    public DropdownSettingTextView(Context context) {
        super(context);
        
        valueText = (TextView) inflateValue(R.layout.setting_dropdown_text);
    }

    public void setValue(int valueId) {
        valueText.setText(valueId);
    }
    
    /**
     * This overload accepts text that is not a string resource.
     */
    public void setValue(CharSequence value) {
        valueText.setText(value);
    }

}
