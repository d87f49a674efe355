/*
 * Vertical LinearLayout that inflates its own layout with a title TextView and styles that title
 * from XML attributes. Each attribute is applied only when it is present. The title text, its
 * bottom gap and its visibility are applied together, and only when the title text is non-empty.
 * The public setters change the title text, visibility and day or night colour afterwards.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;

/**
 * Container "setting view" wrapper.
 */
public class ContainerSettingView extends LinearLayout {
    private TextView titleView;

    public ContainerSettingView(Context context) {
        this(context, null);
    }

    public ContainerSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The orientation is set before inflating so the inflated children stack vertically.
        setOrientation(VERTICAL);

        View.inflate(context, R.layout.container_setting_view, this);

        titleView = (TextView)findViewById(R.id.container_setting_view_title);

        if(attrs != null) {
            // Attributes are read by index in the styleable. A default of -1 means "not given",
            // which leaves the title as the layout defines it.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ContainerSettingView);

            CharSequence titleText = a.getText(4);
            // The default gap comes from a dimension resource and is only used if a title is set.
            int defaultTitleGap = context.getResources().getDimensionPixelSize(R.dimen.setting_item_small_gap);
            int titleGap = a.getDimensionPixelSize(5, defaultTitleGap);

            int textColor = a.getResourceId(2, -1);
            if (textColor != -1) {
                titleView.setTextColor(getResources().getColor(textColor));
            }

            int textSize = a.getDimensionPixelSize(0, -1);
            if (textSize != -1) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            int fontFace = a.getInt(1, -1);
            if (fontFace != -1) {
                // Values 1, 2 and 3 select the sans-serif, serif and monospace typefaces; any
                // other value that is present gives the default typeface.
                Typeface typeface = Typeface.DEFAULT;
                switch(fontFace) {
                    case 1:
                        typeface = Typeface.SANS_SERIF;
                        break;
                    case 2:
                        typeface = Typeface.SERIF;
                        break;
                    case 3:
                        typeface = Typeface.MONOSPACE;
                        break;
                }
                titleView.setTypeface(typeface);
            }

            int gravity = a.getInt(3, -1);
            if (gravity != -1) {
                titleView.setGravity(gravity);
            }

            if(!TextUtils.isEmpty(titleText) ) {
                titleView.setText(titleText);
                ((LinearLayout.LayoutParams)titleView.getLayoutParams()).bottomMargin = titleGap;
                titleView.setVisibility(View.VISIBLE);
            }

            // Recycling comes after the last read from the array.
            a.recycle();
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

	/**
	 * White text is used in night mode and black otherwise.
	 */
	public void setTitleTextColor(boolean isNightMode){
		if(isNightMode) {
			titleView.setTextColor(getContext().getColor(R.color.white));
		} else {
			titleView.setTextColor(getContext().getColor(R.color.black));
		}
	}	
}
