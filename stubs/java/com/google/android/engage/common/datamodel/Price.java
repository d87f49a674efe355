// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
package com.google.android.engage.common.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class Price implements Parcelable {
    /**
     * Reading a Price back from a parcel throws here, where the library's creator rebuilds it;
     * only newArray works.
     */
    public static final Parcelable.Creator<Price> CREATOR = new UnreadableCreator<>(Price[]::new);

    private final String currentPrice;

    Price(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, currentPrice, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public static class Builder {
        private String currentPrice;

        public Builder setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
            return this;
        }

        public Price build() {
            return new Price(currentPrice);
        }
    }
}
