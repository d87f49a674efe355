/*
 * Decides whether a card shows reading-progress text.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;

public class PopulatorsUtils {

    PopulatorsUtils() {
    }

    boolean shouldShowProgressText(final ContentHolderInterface contentHolderInterface, boolean hideAudiobookProgress) {
        // Anything that is not a LibraryItem returns false without further checks.
        boolean shouldShowProgressText = contentHolderInterface instanceof LibraryItem;

        if (shouldShowProgressText) {
            LibraryItem item = (LibraryItem) contentHolderInterface;
            ContentType type = contentHolderInterface.getContent().getType();

            // && binds tighter than ||, so a Volume passes whatever hideAudiobookProgress is, and
            // only an Audiobook depends on it. Both types then also need a non-preview item,
            // progress above 0 and a reading status.
            shouldShowProgressText = (type == ContentType.Volume || type == ContentType.Audiobook && !hideAudiobookProgress) && !item.isPreview()
                    && item.getProgress() > 0 && item.getReadingStatus().isReading();
        }

        return shouldShowProgressText;
    }
}
