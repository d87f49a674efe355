/*
 * Lists the kinds of download that can trigger the mobile-data warning. Each kind holds the string
 * resource for its warning text.
 */
package com.mirivio.android.download;

import androidx.annotation.StringRes;

import com.mirivio.android.Application;
import com.mirivio.android.R;

public enum DownloadType {
    BOOK(R.string.library_3g_download_book_alert),
    BOOKS(R.string.library_3g_download_book_alert_plural),
    PREVIEW(R.string.library_3g_download_preview_alert),
    DICTIONARY(R.string.library_3g_download_dictionary_alert),
    MAGAZINE(R.string.library_3g_download_magazine_alert),
    IMAGE(R.string.library_3g_download_image_alert),;

    private final int uiMessageResource;

    DownloadType(@StringRes final int uiMessageResource) {
        this.uiMessageResource = uiMessageResource;
    }
    /**
     * Resolves the string through the application context on each call. The resource ID alone is
     * available from getUIMessageResource().
     */
    public String getUIMessageString() {
        return Application.getContext().getString(uiMessageResource);
    }

    @StringRes
    public int getUIMessageResource() {
        return uiMessageResource;
    }
}
