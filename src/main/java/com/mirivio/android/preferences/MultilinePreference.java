/*
 * Preference row that shows one text, read once from its XML attributes, in a TextView inside the
 * multiline_preference layout.
 */
package com.mirivio.android.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.R;

/**
 * Custom {@link Preference} item to display multiline text
 */
public class MultilinePreference extends Preference {
    private String text;

    public MultilinePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.multiline_preference);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MultilinePreference);
        // Reads index 0 of the MultilinePreference styleable array; getString gives null when the
        // attribute is absent.
        text = attributes.getString(0);
        // Must follow the read, since the TypedArray goes back to the framework pool; the string
        // is already held in the field.
        attributes.recycle();
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        ((TextView) view.findViewById(R.id.text)).setText(this.text);
        return view;
    }
}
