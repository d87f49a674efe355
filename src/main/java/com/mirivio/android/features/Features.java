package com.mirivio.android.features;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.epub3.textselection.AddNoteActivity;
import com.mirivio.android.reading.phone.TextSelectorActivityPhone;
import com.mirivio.android.reading.tablet.TextSelectorActivityTablet;

/**
 * App resources looked up through the application context, and the app's choices for the
 * reading text selection screens.
 */
public final class Features {

    private Features() {
    }

    public static Drawable getDrawable(int drawableId) {
        return ContextCompat.getDrawable(Application.getContext(), drawableId);
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(Application.getContext(), colorId);
    }

    /** The dimension in whole pixels. */
    public static int getDimension(int dimenId) {
        return Application.getContext().getResources().getDimensionPixelSize(dimenId);
    }

    public static final class AppConfig {

        private AppConfig() {
        }

        public static int getShareButtonIcon() {
            return R.drawable.ic_action_share;
        }

        public static Class<? extends Activity> getAddNoteActivityClass() {
            return AddNoteActivity.class;
        }

        /** The reader offers text selection on every device this app runs on. */
        public static boolean isTextSelectionSupported() {
            return true;
        }

        public static Class<? extends Activity> getTextSelectorActivityClass() {
            return Application.getAppComponent().deviceUtil().isTabletDevice()
                    ? TextSelectorActivityTablet.class : TextSelectorActivityPhone.class;
        }
    }
}
