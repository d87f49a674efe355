/*
 * Gson model of a subscription offer: id, active flag, issue and month counts, publication and
 * publisher ids, and its publisher price entries. The empty constructor serves deserialization.
 * With no setters, the getters return whatever the JSON held.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Subscription {

    @SerializedName("Id") String id;
    @SerializedName("IsActive") boolean isActive;
    /**
     * Both counts are 0 when the JSON omits them, so a 0 cannot be told apart from a missing
     * value.
     */
    @SerializedName("NumberOfIssues") int numberOfIssues;
    @SerializedName("NumberOfMonths") int numberOfMonths;
    /**
     * Stays null when the key is missing. The getter returns this list itself, not a copy.
     */
    @SerializedName("PublisherProvidedPrices") List<PublisherProvidedPrices> publisherProvidedPrices;
    @SerializedName("PublicationId") String publicationId;
    @SerializedName("PublisherId") String publisherId;
    @SerializedName("PublisherName") String publisherName;

    public Subscription(){
    }

    public String getId() {
        return id;
    }

    public boolean isActive() {
        return isActive;
    }

    public int getNumberOfIssues() {
        return numberOfIssues;
    }

    public int getNumberOfMonths() {
        return numberOfMonths;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public List<PublisherProvidedPrices> getPublisherProvidedPrices() {
        return publisherProvidedPrices;
    }

    /**
     * The nested prices are printed through List.toString, which calls toString on each
     * PublisherProvidedPrices entry.
     */
    @Override
    public String toString() {
        return "Subscription ["
                + "id=" + id + ", "
                + "isActive=" + isActive + ", "
                + "numberOfIssues=" + numberOfIssues + ", "
                + "numberOfMonths=" + numberOfMonths + ", "
                + "publicationId=" + publicationId + ", "
                + "publisherId=" + publisherId + ", "
                + "publisherName=" + publisherName + ", "
                + "publisherProvidedPrices=" + publisherProvidedPrices
                + "]";
    }

}
