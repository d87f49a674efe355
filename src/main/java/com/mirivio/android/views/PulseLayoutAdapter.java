package com.mirivio.android.views;

import android.view.View;

/**
 * Gives a pulse root that is a plain view the same lookup as a PulseLayout.
 */
public class PulseLayoutAdapter extends PulseLayout {
    private final View view;

    public PulseLayoutAdapter(View view) {
        super(view.getContext());
        this.view = view;
    }

    @Override
    public View findView(int id) {
        return view.findViewById(id);
    }
}
