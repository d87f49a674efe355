package com.mirivio.android.reading;

import android.content.Context;
import android.util.AttributeSet;

import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.AbstractEPubOverlay;
import com.mirivio.android.reading.fixedlayout.readalong.ReadAlongHandler;

/**
 * The older EPub reader's read-along overlay: once switched on (setActive) it shows with the
 * reader's bars and hides with them; while it is active the read-along is paused, and a tap on it
 * switches it off and lets the read-along go on.
 */
public class EPubOverlay extends AbstractEPubOverlay {
    private EPubViewerBase viewer;
    private ReadAlongHandler readAlongHandler;
    private boolean active;

    public EPubOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
        setOnClickListener(v -> {
            setActive(false);
            hide();
            if (readAlongHandler != null) {
                readAlongHandler.resume();
            }
        });
    }

    @Override
    public void setViewer(AbstractContentViewer viewer, Volume volume) {
        this.viewer = (EPubViewerBase) viewer;
    }

    public void setReadAlongHandler(ReadAlongHandler readAlongHandler) {
        this.readAlongHandler = readAlongHandler;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (active && readAlongHandler != null) {
            readAlongHandler.pause();
        }
    }

    public boolean isActive() {
        return active;
    }

    public void show(boolean landscapeMode) {
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }
}
