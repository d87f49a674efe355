/*
 * Row view for a collection list, showing a title and a checkbox. The child views are looked up by
 * id on first use and then cached, so the row's layout must already be inside this view before any
 * setter runs. setSelectable switches the background between a selector drawable and a flat
 * colour.
 */
package com.mirivio.android.views.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;

public class CollectionListItemView extends LinearLayout {

    private CheckBox checkBox;
    private TextView textView;

    public CollectionListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CollectionListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectionListItemView(Context context) {
        super(context);
    }

    public void setSelectable(boolean selectable) {
        if (selectable) {
            setBackgroundResource(R.drawable.grey_background_selector);
        } else {
            // A plain colour has no pressed or focused state, so an unselectable row gives no
            // touch feedback.
            setBackgroundColor(getResources().getColor(R.color.secondary_background_color));
        }
    }

    public void setText(String text) {
        // The lookup is deferred until first use because the children only exist once the layout
        // has been inflated into this view. If the id is absent, findViewById returns null and the
        // next line throws.
        if (textView == null) {
            textView = findViewById(R.id.collection_title);
        }
        textView.setText(text);
    }

    public void setChecked(boolean checked) {
        getCheckBox().setChecked(checked);
    }

    public void setCheckBoxVisibility(int visibility) {
        getCheckBox().setVisibility(visibility);
    }

    /**
     * Shared by setChecked and setCheckBoxVisibility, so the checkbox is looked up at most once
     * while the lookup succeeds.
     */
    private CheckBox getCheckBox() {
        if (checkBox == null) {
            checkBox = findViewById(R.id.add_to_collection_checkbox);
        }
        return checkBox;
    }
}
