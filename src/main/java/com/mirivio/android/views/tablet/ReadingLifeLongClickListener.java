package com.mirivio.android.views.tablet;

import android.view.View;

/** A long press on the reading life button is left unhandled, so it acts as a click. */
final class ReadingLifeLongClickListener implements View.OnLongClickListener {

    ReadingLifeLongClickListener(TabletNavHeader header) {
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
