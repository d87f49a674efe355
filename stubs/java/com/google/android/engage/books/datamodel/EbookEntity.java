// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
// An ebook: authors, price and series on top of the book fields. Its builder returns itself from every
// setter, so a chain of calls keeps the ebook builder type.
package com.google.android.engage.books.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.engage.common.datamodel.Image;
import com.google.android.engage.common.datamodel.Price;
import com.google.android.engage.common.datamodel.Rating;
import com.google.android.engage.common.datamodel.UnreadableCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Builds an ebook, checking at construction that at least one author was added, and writes its
 * entity type, book fields, authors, price and series into a safe parcel under field numbers 1 to
 * 10; its CREATOR reads nothing back, unlike Engage's, which rebuilds the entity from the parcel.
 */
public final class EbookEntity extends BookEntity {
    public static final Parcelable.Creator<EbookEntity> CREATOR = new UnreadableCreator<>(EbookEntity[]::new);

    private final List authors;
    private final Price price;
    private final String seriesName;
    private final Integer seriesUnitIndex;

    EbookEntity(List posterImages, String name, Long lastEngagementTimeMillis, Uri actionLinkUri,
                int progressPercentComplete, List authors, Price price, String seriesName, Integer seriesUnitIndex,
                Rating rating, int availability, boolean downloadedOnDevice, List displayTimeWindows,
                int continueBookType) {
        super(8, posterImages, name, lastEngagementTimeMillis, actionLinkUri, progressPercentComplete, rating,
                availability, downloadedOnDevice, displayTimeWindows, continueBookType);
        if (authors.isEmpty()) throw new IllegalArgumentException("Author list cannot be empty");
        this.authors = authors;
        this.price = price;
        this.seriesName = seriesName;
        this.seriesUnitIndex = seriesUnitIndex;
    }

    public List getAuthors() {
        return authors;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, getEntityType());
        SafeParcelWriter.writeTypedList(parcel, 2, getPosterImages(), false);
        SafeParcelWriter.writeString(parcel, 3, getName(), false);
        SafeParcelWriter.writeLongObject(parcel, 4, lastEngagementTimeMillis, false);
        SafeParcelWriter.writeParcelable(parcel, 5, getActionLinkUri(), flags, false);
        SafeParcelWriter.writeInt(parcel, 6, progressPercentComplete);
        SafeParcelWriter.writeStringList(parcel, 7, authors, false);
        SafeParcelWriter.writeParcelable(parcel, 8, price, flags, false);
        SafeParcelWriter.writeString(parcel, 9, seriesName, false);
        SafeParcelWriter.writeIntegerObject(parcel, 10, seriesUnitIndex, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public static final class Builder extends BookEntity.Builder {
        private final ImmutableList.Builder authorsBuilder = ImmutableList.builder();
        private Price price;
        private String seriesName;
        private Integer seriesUnitIndex;

        public Builder addAuthor(String author) {
            authorsBuilder.add(author);
            return this;
        }

        public Builder setPrice(Price price) {
            this.price = price;
            return this;
        }

        public Builder setSeriesName(String seriesName) {
            this.seriesName = seriesName;
            return this;
        }

        public Builder setSeriesUnitIndex(Integer seriesUnitIndex) {
            this.seriesUnitIndex = seriesUnitIndex;
            return this;
        }

        @Override
        public Builder setName(String name) {
            super.setName(name);
            return this;
        }

        @Override
        public Builder addPosterImage(Image posterImage) {
            super.addPosterImage(posterImage);
            return this;
        }

        @Override
        public Builder setActionLinkUri(Uri actionLinkUri) {
            super.setActionLinkUri(actionLinkUri);
            return this;
        }

        @Override
        public Builder setLastEngagementTimeMillis(long lastEngagementTimeMillis) {
            super.setLastEngagementTimeMillis(lastEngagementTimeMillis);
            return this;
        }

        @Override
        public Builder setProgressPercentComplete(int progressPercentComplete) {
            super.setProgressPercentComplete(progressPercentComplete);
            return this;
        }

        @Override
        public EbookEntity build() {
            return new EbookEntity(posterImageBuilder.build(), name, lastEngagementTimeMillis, actionLinkUri,
                    progressPercentComplete, authorsBuilder.build(), price, seriesName, seriesUnitIndex, rating,
                    availability, downloadedOnDevice, displayTimeWindowBuilder.build(), continueBookType);
        }
    }
}
