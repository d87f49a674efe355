/*
 * Base of the per-type converters. toContent creates the concrete Content through newContent and
 * fills the fields every product shares; subclasses call it first and then add their own fields.
 * toPrice builds a Price from the same metadata. Each transformer wraps the one ProductMetadata
 * given at construction and only reads from it.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import android.text.TextUtils;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.Price;
import com.mirivio.android.providers.api.onestore.responses.Contributor;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;

abstract class MetadataTransformer<K extends Content, T extends ProductMetadata<K>> {

    final ProductMetadata mMetadata;

    MetadataTransformer(ProductMetadata metadata) {
        mMetadata = metadata;
    }

    /**
     * Supplies the concrete subtype, which lets subclasses cast the result of toContent back to
     * their own type.
     */
    abstract Content newContent();

    Content toContent() {
        Content contentModel = newContent();
        contentModel.setId(mMetadata.mRevisionId);
        contentModel.setTitle(mMetadata.mTitle);
        // The publisher is dereferenced directly, so metadata is expected to include one.
        contentModel.setPublisher(mMetadata.mPublisher.mName);
        contentModel.setDescription(mMetadata.mDescription);
        // For this origin the revision id doubles as the image id in place of the cover image id.
        if (isInternetArchive()) {
            contentModel.setContentOrigin(ContentOrigin.INTERNET_ARCHIVE);
            contentModel.setImageId(mMetadata.mRevisionId);
        } else {
            contentModel.setImageId(mMetadata.mCoverImageId);
        }
        contentModel.setSlug(mMetadata.mSlug);
        // Keeps only contributors whose isAuthor is true and joins their names with ", ". For
        // example, authors "A" and "B" plus narrator "C" give "A, B".
        String name = TextUtils.join(", ", Helper.map(Helper.filter(mMetadata.mContributorRoles,
            contributor -> ((Contributor) contributor).isAuthor()), contributor -> ((Contributor) contributor).getName()));
        contentModel.setAuthor(name);
        // The inverted form is derived from the joined author string and then trimmed.
        contentModel.setInvertedAuthor(StringUtil.INSTANCE.invertName(name).trim());
        contentModel.setCrossRevisionId(mMetadata.mCrossRevisionId);
        contentModel.setRelatedGroupId(mMetadata.mRelatedGroupId);
        return contentModel;
    }

    /**
     * Detected by one fixed cover image id. A null or different id gives false, since the constant
     * is the receiver of equals.
     */
    private boolean isInternetArchive() {
        return "c0ffee00-0000-0000-0000-000000000000".equals(mMetadata.mCoverImageId);
    }

    /**
     * Each optional price part is applied only when present, so absent parts leave the Price's own
     * values. Credit price and love eligibility are primitives and read 0 and false when their
     * keys are absent.
     */
    Price toPrice() {
        Price priceModel = new Price(mMetadata.mRevisionId);
        LibrarySyncPrice syncPrice = mMetadata.mCurrentDisplayPrice;
        if (syncPrice != null) {
            priceModel.setValues(Price.Type.DEFAULT, syncPrice.mCurrencyCode, syncPrice.mTotalAmount);
        }

        LibrarySyncPrice syncLovePrice = mMetadata.mCurrentLoveDisplayPrice;
        if (syncLovePrice != null) {
            priceModel.setValues(Price.Type.LOVE, syncLovePrice.mCurrencyCode, syncLovePrice.mTotalAmount);
        }

        Long lovePoints = mMetadata.mCurrentLovePointsPrice;
        if (lovePoints != null) {
            // Stored on the Price as an int.
            priceModel.setLovePoints(lovePoints.intValue());
        }

        priceModel.setIsEligibleForLoveDiscount(mMetadata.mIsEligibleForKoboLove);
        priceModel.setCreditPrice(mMetadata.mCreditPrice);
        return priceModel;
    }
}
