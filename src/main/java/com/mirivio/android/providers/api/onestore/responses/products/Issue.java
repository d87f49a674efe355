/*
 * Issue holds the fields of a periodical issue product that Gson maps from the response, alongside
 * the Product fields it inherits. The values are stored exactly as received.
 */
package com.mirivio.android.providers.api.onestore.responses.products;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.LocaleModel;

public class Issue extends Product {

    /**
     * This is a primitive int, so an issue without "IssueNumber" reads as 0.
     */
    @SerializedName("IssueNumber")
    int issueNumber;

    /**
     * Kept as the raw response string. Unlike the subscription dates in the adapters, it is not
     * converted to a long.
     */
    @SerializedName("PublicationDate")
    String publicationDate;

    @SerializedName("PublicationId")
    String publicationId;

    @SerializedName("PublicationTitle")
    String publicationTitle;

    @SerializedName("Locale")
    LocaleModel locale;

    public int getIssueNumber() {
        return issueNumber;
    }

    public String getPublicationDate() {
        return publicationDate;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public String getPublicationTitle() {
        return publicationTitle;
    }

    public LocaleModel getLocale() {
        return locale;
    }
}
