/*
 * A settings list row made of an optional icon, a text label and an optional right accessory
 * inflated from a view stub. The layout is inflated and its child views are looked up before any
 * SettingsParameters attributes are read, so text color, size, typeface, gravity, minimum height
 * and margins can be applied to those children. Subclasses can swap the layout through getLayoutID
 * and the lookups through initViews. The right accessory can be inflated only once, because the
 * stub is cleared after use.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;

public class ListItemSettingView extends LinearLayout {

    private View listItem;
    private View iconView;
    private TextView textView;
    /**
     * The view inflated from the right stub; it is null until an accessory layout has been set.
     */
    private View accessory;
    /**
     * Set to null once inflated, after which setRightAccessoryLayout does nothing and returns
     * null.
     */
    private ViewStub rightStubView;
    private ViewStub leftStubView;

    public ListItemSettingView(Context context) {
        super(context);
        init(context, null);
    }

    public ListItemSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Inflates and creates the view. Also sets all member variables.
     *
     * @param context The activity this is called on.
     */
    private void init(Context context, AttributeSet attrs) {
        String itemText = null;
        int accessoryLayout = 0;
        int iconResource = 0;

        // Order matters: the layout is inflated before initViews looks up children, and both
        // happen before the attribute block calls getTextView.
        inflate(context, getLayoutID(), this);
        initViews();

        // Without attributes, as from the code-only constructor, the icon is hidden, the text is
        // null and no accessory is inflated.
        if (attrs != null) {
            // attribute indices within the SettingsParameters styleable
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SettingsParameters);
            iconResource = attributes.getResourceId(11, 0);
            itemText = attributes.getString(4);
            accessoryLayout = attributes.getResourceId(5, 0);

            // -1 marks an attribute that was not given, and each styling step is skipped in that
            // case.
            int textColor = attributes.getResourceId(2, -1);
            if (textColor != -1) {
                getTextView().setTextColor(getResources().getColor(textColor));
            }

            int textSize = attributes.getDimensionPixelSize(0, -1);
            if (textSize != -1) {
                getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            int textStyle = attributes.getInt(1, -1);
            if (textStyle != -1) {
                Typeface tf = Typeface.DEFAULT;
                // Values 1, 2 and 3 select sans serif, serif and monospace. Any other value,
                // including 0, keeps Typeface.DEFAULT.
                switch (textStyle) {
                    case 1:
                        tf = Typeface.SANS_SERIF;
                        break;
                    case 2:
                        tf = Typeface.SERIF;
                        break;
                    case 3:
                        tf = Typeface.MONOSPACE;
                        break;
                }
                getTextView().setTypeface(tf);
            }

            int gravity = attributes.getInt(3, -1);
            if (gravity != -1) {
                getTextView().setGravity(gravity);
            }

            View listItemContainer = findViewById(R.id.setting_list_item_container);
            if (listItemContainer != null) {
                // The container's params are cast to LinearLayout's params and their margins are
                // changed in place on that object.
                LayoutParams params = (LayoutParams) listItemContainer.getLayoutParams();
                int minHeight = attributes.getDimensionPixelSize(8, -1);
                if (minHeight != -1) {
                    listItemContainer.setMinimumHeight(minHeight);
                }

                int leftMargin = attributes.getDimensionPixelSize(9, -1);
                if (leftMargin != -1) {
                    params.leftMargin = leftMargin;
                }

                int rightMargin = attributes.getDimensionPixelSize(10, -1);
                if (rightMargin != -1) {
                    params.rightMargin = rightMargin;
                }
            }

            attributes.recycle();
        }

        // Runs after the attribute block, so the defaults of 0, null and 0 apply when there were
        // no attributes.
        setIcon(iconResource);
        getTextView().setText(itemText);
        setRightAccessoryLayout(accessoryLayout);
    }

    protected int getLayoutID() {
        return R.layout.setting_list_item;
    }

    protected void initViews() {
        listItem = findViewById(R.id.setting_list_item);
        iconView = findViewById(R.id.setting_list_item_icon);
        textView = (TextView) findViewById(R.id.setting_list_item_text);
        rightStubView = (ViewStub) findViewById(R.id.setting_list_item_accessory_right_stub);
        leftStubView = (ViewStub) findViewById(R.id.setting_list_item_accessory_left_stub);
    }

    public void setIcon(int iconResource) {
        ImageView v = (ImageView) iconView;
        v.setImageResource(iconResource);
        // A resource id of 0 both clears the image and hides the icon.
        v.setVisibility(iconResource == 0 ? GONE : VISIBLE);
    }

    public TextView getTextView() {
        return textView;
    }

    public View getAccessory() {
        return accessory;
    }

    public View setRightAccessoryLayout(int layoutResId) {
        // Returns null when the stub has already been inflated or the id is 0, leaving any
        // existing accessory in place.
        if (rightStubView == null || layoutResId == 0) {
            return null;
        }

        rightStubView.setLayoutResource(layoutResId);
        accessory = rightStubView.inflate();
        rightStubView = null;

        return getAccessory();
    }

    /**
     * Background and text color change on every call. The checkbox accessory, however, is inflated
     * only if the right stub is still unused, so a later call with the other mode keeps the first
     * accessory.
     */
    public void setNightModeColors(boolean isNightMode) {
        if (isNightMode) {
            listItem.setBackground(getContext().getDrawable(R.drawable.list_item_transparent_bg_night));
            textView.setTextColor(getContext().getColor(R.color.white));
            setRightAccessoryLayout(R.layout.setting_checkbox_button_night);
        } else {
            listItem.setBackground(getContext().getDrawable(R.drawable.list_item_transparent_bg));
            textView.setTextColor(getContext().getColor(R.color.black));
            setRightAccessoryLayout(R.layout.setting_checkbox_button);
        }
    }
}
