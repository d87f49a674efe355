/*
 * Custom preference row whose layout holds a sign-out button; it wires a click listener to that
 * button whether the listener is set before or after the row's view exists. The listener and the
 * latest button view are kept as fields so that onCreateView and setOnButtonClickListener can each
 * attach the listener when the other has run first.
 */
package com.mirivio.android.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.R;

/**
 * Custom preference to show a "Sign out" button in account settings screen.
 */
public class KoboAccountPreference extends Preference {
    /**
     * Null until setOnButtonClickListener is called; kept so a view created later still gets the
     * listener.
     */
    private View.OnClickListener signOutListener;
    /**
     * Points at the button in the most recently created view and is null before the first
     * onCreateView.
     */
    private View signOutButton;

    public KoboAccountPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.signout_preference);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        //noinspection ConstantConditions signout_preference includes signout_button
        signOutButton = view.findViewById(R.id.signout_button);
        // Covers a listener set before the view existed; otherwise setOnButtonClickListener
        // attaches it later.
        if (signOutListener != null) {
            signOutButton.setOnClickListener(signOutListener);
        }
        return view;
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        signOutListener = listener;
        // Before the view exists the listener is only stored, and onCreateView applies it.
        if (signOutButton != null) {
            signOutButton.setOnClickListener(listener);
        }
    }
}
