package com.mirivio.android.views;

import android.view.View;

/**
 * Told about taps on the reading top navigation bar's buttons.
 */
public interface ReadingTopNavViewActionListener {
    void onTocButtonClicked(View view);

    void onSearchButtonClicked();
}
