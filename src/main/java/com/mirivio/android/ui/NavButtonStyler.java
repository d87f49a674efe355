package com.mirivio.android.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.reading.common.AbstractContentViewer;

/**
 * Dialogs of the older account screens, created through INSTANCE.
 */
public class NavButtonStyler {

    public static final NavButtonStyler INSTANCE = new NavButtonStyler();

    private NavButtonStyler() {
    }

    /**
     * Gives a header's nav button image and text the selected state of the tab button that holds
     * them, so that their looks tell the current tab.
     */
    public static void applyStyle(View header, int imageId, int textId) {
        View image = header.findViewById(imageId);
        View text = header.findViewById(textId);
        if (image != null && text != null && image.getParent() instanceof View) {
            boolean selected = ((View) image.getParent()).isSelected();
            image.setSelected(selected);
            text.setSelected(selected);
        }
    }

    /**
     * Asks before the user is signed out; onConfirm gets the confirming click.
     */
    public Dialog createLogOutDialog(Activity activity, DialogInterface.OnClickListener onConfirm) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.page_settings_clear_data_title)
                .setMessage(R.string.page_settings_logout_confirm_message)
                .setPositiveButton(R.string.continue_text_upper, onConfirm)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * Sizes dialogs and popups by the device they show on.
     */
    public static class DialogFactory {

        /**
         * 0 on a phone, 1 on a tablet (smallest width 600dp), 2 on a large tablet (smallest width 800dp).
         */
        public static int getDeviceType() {
            DeviceFactory device = Application.getAppComponent().deviceFactory();
            Context context = Application.getContext();
            return device.isSmallestWidth800dp(context) ? 2 : device.isSmallestWidth600dp(context) ? 1 : 0;
        }

        /**
         * Shows the chapter read, as "n / count", under the reader's title.
         */
        public static void updateChapterIndicator(AbstractContentViewer viewer, int chapterIndex) {
            ActionBar actionBar = viewer.getActionBar();
            if (actionBar != null) {
                actionBar.setSubtitle((chapterIndex + 1) + " / " + viewer.getCurrentChapterLocationDelegate().getChapterCount());
            }
        }
    }

    /**
     * Draws a selection handle at its intrinsic size at (x, y): centred on the point, or hanging below it centred
     * on x.
     */
    public static void drawIndicator(Canvas canvas, Drawable handle, HandleAlignment alignment, int x, int y) {
        int width = handle.getIntrinsicWidth();
        int height = handle.getIntrinsicHeight();
        int top = alignment == HandleAlignment.Top ? y : y - height / 2;
        handle.setBounds(x - width / 2, top, x - width / 2 + width, top + height);
        handle.draw(canvas);
    }
}
