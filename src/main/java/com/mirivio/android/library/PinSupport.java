package com.mirivio.android.library;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.Origin;

/**
 * Pins a book to the device's home screen as a shortcut that opens the book's page.
 */
public enum PinSupport {
    INSTANCE;

    /** Whether the device's launcher accepts pinned shortcuts. */
    public boolean isPinningAvailable() {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(Application.getContext());
    }

    /** Asks the launcher to pin a shortcut to this book's page; true when the request was sent. */
    public boolean pinBook(Activity activity, String bookId) {
        Intent intent = Application.getAppComponent().navigationHelper().createSlideoutWebStoreInformationPageIntent(
                activity, bookId, null, null, null, null, PinSupport.class.getSimpleName(), Origin.NOT_APPLICABLE, false);
        intent.setAction(Intent.ACTION_VIEW);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, bookId)
                .setShortLabel(bookId)
                .setIntent(intent)
                .build();
        return ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
    }
}
