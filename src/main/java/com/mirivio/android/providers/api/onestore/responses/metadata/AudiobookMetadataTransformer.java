/*
 * Builds an Audiobook from AudiobookMetadata. The base class fills the fields every product
 * shares. This class then adds language, ISBN, subtitle, series, narrators, duration, abridged
 * flag, file size, the manifest url and the phonetic readings.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import android.text.TextUtils;

import com.mirivio.android.content.Audiobook;
import com.mirivio.android.providers.api.onestore.responses.Contributor;
import com.mirivio.android.util.Helper;

final class AudiobookMetadataTransformer extends MetadataTransformer<Audiobook, AudiobookMetadata> {

    AudiobookMetadataTransformer(AudiobookMetadata metadata) {
        super(metadata);
    }

    @Override
    Audiobook newContent() {
        return new Audiobook();
    }

    @Override
    Audiobook toContent() {
        // The base call creates the instance through newContent, so this cast to Audiobook holds.
        Audiobook book = (Audiobook) super.toContent();
        AudiobookMetadata metadata = (AudiobookMetadata) mMetadata;
        book.setLanguage(metadata.mLanguage);
        book.setISBN(metadata.mIsbn);
        book.setSubtitle(metadata.mSubtitle);
        // Without series data, the four series fields keep whatever the new Audiobook starts with.
        if (metadata.mSeries != null) {
            book.setSeriesName(metadata.mSeries.mSeriesName);
            book.setSeriesNumber(metadata.mSeries.mNumber);
            book.setSeriesId(metadata.mSeries.mSeriesId);
            book.setSeriesNumberFloat(metadata.mSeries.mNumberFloat);
        }
        // Narrators are picked the way the base class picks authors: contributors whose isNarrator
        // is true, with names joined by ", ", so two narrators "A" and "B" give "A, B".
        book.setNarrator(TextUtils.join(", ", Helper.map(Helper.filter(metadata.mContributorRoles, contributor -> ((Contributor) contributor).isNarrator()), contributor -> ((Contributor) contributor).getName())));
        book.setDuration(metadata.mDuration);
        book.setIsAbridged(metadata.mIsAbridged);
        book.setFilesize(metadata.mFilesize);
        // Only the manifest url is kept. With urls present but none matching, it becomes the
        // unsupported placeholder string; with no urls it is null.
        OneStoreDownloadUrlFiller.fillUrl(book, metadata);

        // The five readings are copied one by one into the book's existing object instead of
        // replacing it, unlike the volume transformer.
        if (metadata.mPhoneticPronunciations != null) {
            book.getPhoneticPronunciations().mAttributionKana = metadata.mPhoneticPronunciations.mAttributionKana;
            book.getPhoneticPronunciations().mPublisherKana = metadata.mPhoneticPronunciations.mPublisherKana;
            book.getPhoneticPronunciations().mSeriesKana = metadata.mPhoneticPronunciations.mSeriesKana;
            book.getPhoneticPronunciations().mTitleKana = metadata.mPhoneticPronunciations.mTitleKana;
            book.getPhoneticPronunciations().mSubtitleKana = metadata.mPhoneticPronunciations.mSubtitleKana;
        }
        return book;
    }
}
