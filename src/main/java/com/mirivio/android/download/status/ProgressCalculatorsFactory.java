/*
 * Picks the DownloadProgressCalculator for a content item by its type, handing the work to the
 * book, magazine or audiobook calculator factory. For audiobooks it first chooses the directory to
 * read from by looking up the item's entitlement.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;

class ProgressCalculatorsFactory {
    private final AudiobookProgressCalculatorFactory mAudioCalculators;
    private final MagazineProgressCalculatorFactory mMagazineCalculators;
    private final BookProgressCalculatorFactory mBookCalculators;
    private final AudiobookDirs mAudiobookDirs;
    private final EntitlementsProvider mEntitlementsProvider;

    ProgressCalculatorsFactory(AudiobookProgressCalculatorFactory audiobookProgressCalculatorFactory, MagazineProgressCalculatorFactory magazineProgressCalculatorFactory, BookProgressCalculatorFactory bookProgressCalculatorFactory, AudiobookDirs audiobookDirs, EntitlementsProvider entitlementsProvider) {
        this.mAudioCalculators = audiobookProgressCalculatorFactory;
        this.mMagazineCalculators = magazineProgressCalculatorFactory;
        this.mBookCalculators = bookProgressCalculatorFactory;
        this.mAudiobookDirs = audiobookDirs;
        this.mEntitlementsProvider = entitlementsProvider;
    }

    /**
     * Dispatches on content.getType(); the casts to Volume and Audiobook throw ClassCastException
     * if the reported type does not match the object's class.
     */
    DownloadProgressCalculator getCalculator(Content content) {
        switch (content.getType()) {
            case Volume:
                return this.mBookCalculators.create((Volume) content);
            case Magazine:
                // Magazines are passed by id alone; the other types pass the content object.
                return this.mMagazineCalculators.create(content.getId());
            case Audiobook: {
                String id = content.getId();
                ReadableEntitlement entitlementByContentId = this.mEntitlementsProvider.getEntitlementByContentId(id);
                // Previews and items without an entitlement live in the preview directory
                AudiobookDir dir = (entitlementByContentId == null || entitlementByContentId.isPreview()) ? this.mAudiobookDirs.getPreview(id) : this.mAudiobookDirs.get(id);
                // The chosen directory goes with the audiobook, so an owned copy and a preview are
                // measured in different places.
                return this.mAudioCalculators.create((Audiobook) content, dir);
            }
            // Any type without a case here throws IllegalArgumentException naming that type.
            default:
                throw new IllegalArgumentException("Unsupported type: " + content.getType());
        }
    }
}
