/*
 * Builds a Magazine from MagazineIssueMetadata, adding publication id and name, issue date, issue
 * number and the download url to the shared fields.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.mirivio.android.content.Magazine;

final class MagazineIssueMetadataTransformer extends MetadataTransformer<Magazine, MagazineIssueMetadata> {

    MagazineIssueMetadataTransformer(MagazineIssueMetadata metadata) {
        super(metadata);
    }

    @Override
    Magazine newContent() {
        return new Magazine();
    }

    @Override
    Magazine toContent() {
        Magazine issue = (Magazine) super.toContent();
        MagazineIssueMetadata metadata = (MagazineIssueMetadata) mMetadata;
        // The publication is read without a null check, so issue metadata is expected to carry
        // one.
        issue.setPublicationID(metadata.mPublication.mPublicationId);
        issue.setPublicationName(metadata.mPublication.mTitle);
        // A missing issue date or issue number becomes 0.
        issue.setPublicationDate(metadata.mIssueDate != null ? metadata.mIssueDate : 0L);
        issue.setIssueNumber(metadata.mIssueNumber != null ? metadata.mIssueNumber : 0);
        // Only the url is stored; the chosen entry's size, format and DRM type are not kept.
        OneStoreDownloadUrlFiller.fillUrl(issue, metadata);
        return issue;
    }
}
