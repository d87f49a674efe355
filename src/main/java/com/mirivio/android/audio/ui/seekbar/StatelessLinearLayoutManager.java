package com.mirivio.android.audio.ui.seekbar;

import android.content.Context;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager that saves and restores no scroll state, so SeekbarView's strips are only
 * positioned by the seekbar itself.
 */
class StatelessLinearLayoutManager extends LinearLayoutManager {
    StatelessLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
    }
}
