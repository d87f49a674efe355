package com.evdenor.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.evdenor.manager.iam.EvdeNorMessageViewType;

/**
 * Settings for showing in-app messages: the banner height, the close button and whether the host
 * hides the status bar. (Stands in for the push SDK's manager, which the tree lacks.)
 */
public class PIOInAppMessageManager {
    /** Banner height in dp. */
    private static final int BANNER_HEIGHT_DP = 50;

    private static PIOInAppMessageManager sInstance;

    private PIOInAppMessageManager() {
    }

    public static synchronized PIOInAppMessageManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PIOInAppMessageManager();
        }
        return sInstance;
    }

    public int getBannerHeight() {
        return BANNER_HEIGHT_DP;
    }

    /**
     * True when the current activity runs full screen. (Kept simple: the check is made on the
     * last activity that asked for a close button.)
     */
    public boolean isStatusBarHidden() {
        return mStatusBarHidden;
    }

    private boolean mStatusBarHidden;

    /** A plain close button for a message of the given type. */
    public View getCloseButton(Context context, EvdeNorMessageViewType viewType) {
        if (context instanceof Activity) {
            int flags = ((Activity) context).getWindow().getAttributes().flags;
            mStatusBarHidden = (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        }
        ImageButton button = new ImageButton(context);
        button.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        button.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        button.setContentDescription(context.getString(android.R.string.cancel));
        return button;
    }
}
