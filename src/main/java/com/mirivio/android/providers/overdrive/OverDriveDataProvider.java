/*
 * Produces the expiration texts for borrowed library items through a single shared instance. Any
 * content holder that is not a LibraryItem, or is not borrowed, gets no expiration info: false
 * from shouldShowExpirationInfo and null from getExpiresInText. For the rest, the remaining time
 * becomes a localised string through the app's date utility.
 */
package com.mirivio.android.providers.overdrive;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;

public final class OverDriveDataProvider {

    public static final OverDriveDataProvider INSTANCE = new OverDriveDataProvider();

    private OverDriveDataProvider() {
    }

    public boolean shouldShowExpirationInfo(ContentHolderInterface item) {
        if (!(item instanceof LibraryItem)) {
            return false;
        }
        return ((LibraryItem) item).isBorrowed();
    }

    public String appendOverDriveLabelOnNewLine(String text) {
        // The label comes from the application context's resources, on its own line below the
        // given text.
        return text + "\n" + Application.getContext().getString(R.string.overdrive);
    }

    public String getExpiresInText(ContentHolderInterface item) {
        if (!(item instanceof LibraryItem)) {
            return null;
        }
        LibraryItem libraryItem = ((LibraryItem) item);
        if (!libraryItem.isBorrowed()) {
            return null;
        }
        String timeIntervalString = Application.getAppComponent().readerDateUtil().getTimeIntervalString(libraryItem.getExpiresIn());
        // A null interval string means no time remains, so the item is shown as expired.
        if (timeIntervalString == null) {
            return Application.getContext().getString(R.string.expired);
        }
        return Application.getContext().getString(R.string.expires_in_x, timeIntervalString);
    }
}
