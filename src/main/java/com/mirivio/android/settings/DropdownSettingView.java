/*
 * The base for dropdown setting rows. It inflates a shared layout that holds a title and a
 * ViewStub. A subclass must call inflateValue once, in its own constructor, to choose which value
 * view replaces the stub. The stub field doubles as a marker: it is non-null until the value has
 * been inflated.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.StyleableIds;

public abstract class DropdownSettingView extends RelativeLayout {
    /**
     * This field is set to null after the first inflation, and that is how the one-time rule is
     * kept.
     */
    private ViewStub valueStub;
    private final TextView title;

    public DropdownSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(getContext(), R.layout.setting_dropdown, this);
        
        // Only index 0, the title, is read here. Subclasses read their own indexes from the same
        // array.
        TypedArray attrsArr = context.obtainStyledAttributes(attrs, StyleableIds.SettingsParameters);
        String titleAttr = attrsArr.getString(0);
        attrsArr.recycle();

        title = (TextView) findViewById(R.id.setting_dropdown_title);
        title.setText(titleAttr);

        valueStub = (ViewStub) findViewById(R.id.setting_dropdown_value);
    }
    
    /**
     * The code-only path leaves the title empty until setTitle is called.
     */
    public DropdownSettingView(Context context) {
        super(context);

        View.inflate(getContext(), R.layout.setting_dropdown, this);
        
        title = (TextView) findViewById(R.id.setting_dropdown_title);
        valueStub = (ViewStub) findViewById(R.id.setting_dropdown_value);
    }

    public void setTitle(int titleId) {
        title.setText(titleId);
    }

    // Inflates the value layout into the stub once; later calls return null
    protected final View inflateValue(int resourceId) {
        View view = null;

        if(valueStub != null) {
            // The layout resource must be set before inflate, because inflate uses it to replace
            // the stub.
            valueStub.setLayoutResource(resourceId);
            view = valueStub.inflate();

            // A ViewStub is removed from its parent when it inflates, so a second inflate would
            // fail. Clearing the field turns later calls into a null return.
            valueStub = null;
        }

        return view;
    }

}
