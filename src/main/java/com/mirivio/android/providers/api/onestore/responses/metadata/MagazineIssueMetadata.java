/*
 * Gson model of one magazine issue, converted to a Magazine by MagazineIssueMetadataTransformer,
 * carrying issue number, locale and the publication the issue belongs to.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.providers.api.onestore.responses.LocaleModel;

public class MagazineIssueMetadata extends ProductMetadata<Magazine> {

    @SerializedName("IssueNumber")
    Integer mIssueNumber;
    @SerializedName("Locale")
    LocaleModel locale;
    @SerializedName("Publication")
    Publication mPublication;

    /**
     * Transient, so Gson never fills it; it is null unless assigned after parsing, and the
     * transformer then uses 0.
     */
    public transient Long mIssueDate;

    @Override
    MetadataTransformer getTransformer() {
        return new MagazineIssueMetadataTransformer(this);
    }
}
