/*
 * Builds a Volume from BookMetadata. It runs the shared base conversion first, then copies the
 * book-specific fields and fills the volume's full, table-of-contents and sample epub download
 * entries.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.mirivio.android.content.Volume;

import java.util.Collections;
import java.util.List;

final class BookMetadataTransformer extends MetadataTransformer<Volume, BookMetadata> {

    BookMetadataTransformer(BookMetadata metadata) {
        super(metadata);
    }

    @Override
    Volume newContent() {
        return new Volume();
    }

    @Override
    Volume toContent() {
        Volume book = (Volume) super.toContent();
        BookMetadata metadata = (BookMetadata) mMetadata;
        book.setLanguage(metadata.mLanguage);
        book.setISBN(metadata.mIsbn);
        book.setSubtitle(metadata.mSubtitle);
        if (metadata.mSeries != null) {
            book.setSeriesName(metadata.mSeries.mSeriesName);
            book.setSeriesNumber(metadata.mSeries.mNumber);
            book.setSeriesId(metadata.mSeries.mSeriesId);
            book.setSeriesNumberFloat(metadata.mSeries.mNumberFloat);
        }
        book.setIsPreOrder(metadata.isPreOrder);
        book.setLocale(metadata.locale);
        List<String> applicableSubscriptions = metadata.mApplicableSubscriptions;
        book.setApplicableSubscriptions(applicableSubscriptions == null ? Collections.emptyList() : applicableSubscriptions);
        // Fills the full, TOC and sample entries on the volume's EPubInfo, and can mark its type
        // unsupported when neither the full nor the sample url matched.
        OneStoreDownloadUrlFiller.fillUrls(book, metadata);
        // Readings are set only when present and not empty, so an empty object leaves the Volume's
        // own value in place.
        if (metadata.mPhoneticPronunciations != null && !metadata.mPhoneticPronunciations.isEmpty()) {
            book.setPhoneticPronunciations(metadata.mPhoneticPronunciations);
        }
        return book;
    }
}
