// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
package com.google.android.engage.common.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class Image implements Parcelable {
    /**
     * Unlike the Play Engage library, whose creator rebuilds an Image from a parcel, this creator
     * throws UnsupportedOperationException on any read and only makes arrays.
     */
    public static final Parcelable.Creator<Image> CREATOR = new UnreadableCreator<>(Image[]::new);

    private final Uri imageUri;
    private final int imageWidthInPixel;
    private final int imageHeightInPixel;

    Image(Uri imageUri, int imageWidthInPixel, int imageHeightInPixel) {
        this.imageUri = imageUri;
        this.imageWidthInPixel = imageWidthInPixel;
        this.imageHeightInPixel = imageHeightInPixel;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, imageUri, flags, false);
        SafeParcelWriter.writeInt(parcel, 2, imageWidthInPixel);
        SafeParcelWriter.writeInt(parcel, 3, imageHeightInPixel);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public static class Builder {
        private Uri imageUri;
        private int imageWidthInPixel;
        private int imageHeightInPixel;

        public Builder setImageUri(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Builder setImageWidthInPixel(int width) {
            this.imageWidthInPixel = width;
            return this;
        }

        public Builder setImageHeightInPixel(int height) {
            this.imageHeightInPixel = height;
            return this;
        }

        public Image build() {
            return new Image(imageUri, imageWidthInPixel, imageHeightInPixel);
        }
    }
}
