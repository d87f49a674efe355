package com.mirivio.android.reading.fixedlayout.readalong;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.EPubOverlay;
import com.mirivio.android.reading.EPubViewerBase;

/**
 * The older viewer's question whether read-along turns pages by itself (the auto page turn
 * setting). When it closes, read-along resumes unless the overlay is active, as the viewer's
 * focus rule has it.
 */
public final class SmilAutoTurnDialog {

    private SmilAutoTurnDialog() {
    }

    public static Dialog create(final EPubViewerBase viewer, final ReadAlongHandler readAlongHandler, final EPubOverlay overlay) {
        final DialogInterface.OnClickListener listener = (dialog, which) ->
                SettingsProvider.BooleanPrefs.SETTINGS_ENABLE_AUTO_PAGE_TURN.put(which == DialogInterface.BUTTON_POSITIVE);
        final AlertDialog dialog = new AlertDialog.Builder(viewer)
                .setMessage(R.string.setting_auto_page_turn)
                .setPositiveButton(android.R.string.yes, listener)
                .setNegativeButton(android.R.string.no, listener)
                .create();
        dialog.setOnDismissListener(d -> {
            if (!overlay.isActive()) {
                readAlongHandler.resume();
            }
        });
        return dialog;
    }
}
