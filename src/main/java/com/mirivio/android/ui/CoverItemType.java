/*
 * Describes which optional parts a cover tile shows in each screen context. Each constant wraps a
 * Builder whose flags are switched on by chained calls in the constant's declaration, and the
 * shouldShow getters read those flags. Content rating and price are also suppressed for every
 * constant when Application.IS_JAPAN_APP is true. Flags start false and can only be set, so any
 * part a constant's chain does not name stays hidden.
 */
package com.mirivio.android.ui;

import com.mirivio.android.Application;

public enum CoverItemType {
    /**
     * Only REC turns on the number of ratings and the remove-recommendation control, and REC and
     * STORE are the only constants that ask for content rating and price.
     */
    REC(new Builder().showContentRating().showNumRatings().showPrice().showDefaultCoverText().showRemoveRecommendation()),
    STORE(new Builder().showContentRating().showPrice().showDefaultCoverText()),
    LIBRARY(new Builder().showCoverBadges().showDownloadStatus().showProgressBar().showDefaultCoverText()),
    /**
     * SHELF_EDITOR is the only constant with the custom action, and MAGAZINE below is the only one
     * with the issue date.
     */
    SHELF_EDITOR(new Builder().showProgressBar().showCustomAction().showDefaultCoverText()),
    MAGAZINE(new Builder().showCoverBadges().showDownloadStatus().showIssueDate().showDefaultCoverText()),
    VOLUME_PILE(new Builder().showDownloadStatus().showDefaultCoverText()),
    /**
     * DEFAULT sets no flags, so every getter returns false for it.
     */
    DEFAULT(new Builder());

    /**
     * Mutable flag holder used only while the constants are built; its setters are private and
     * each returns the same instance so calls can be chained.
     */
    private static class Builder {
        private boolean showContentRating = false;
        private boolean showNumRatings = false;
        private boolean showCoverBadges = false;
        private boolean showDownloadStatus = false;
        private boolean showProgressBar = false;
        private boolean showPrice = false;
        private boolean showCustomAction = false;
        private boolean showIssueDate = false;
        private boolean showDefaultCoverText = false;
        private boolean showRemoveRecommendation = false;

        private Builder showContentRating() {
            showContentRating = true;
            return this;
        }

        private Builder showNumRatings() {
            showNumRatings = true;
            return this;
        }

        private Builder showCoverBadges() {
            showCoverBadges = true;
            return this;
        }

        private Builder showDownloadStatus() {
            showDownloadStatus = true;
            return this;
        }

        private Builder showProgressBar() {
            showProgressBar = true;
            return this;
        }

        private Builder showPrice() {
            showPrice = true;
            return this;
        }

        private Builder showCustomAction() {
            showCustomAction = true;
            return this;
        }

        private Builder showIssueDate() {
            showIssueDate = true;
            return this;
        }

        private Builder showDefaultCoverText() {
            showDefaultCoverText = true;
            return this;
        }

        private Builder showRemoveRecommendation() {
            showRemoveRecommendation = true;
            return this;
        }
    }

    /**
     * Shared by every caller of this constant; nothing outside the constant declarations changes
     * its flags.
     */
    private final Builder mBuilder;

    private CoverItemType(Builder builder) {
        mBuilder = builder;
    }

    /**
     * The app-wide IS_JAPAN_APP switch overrides the flag: when it is true this returns false even
     * for REC and STORE.
     */
    public boolean shouldShowContentRating() {
        return !Application.IS_JAPAN_APP && mBuilder.showContentRating;
    }

    public boolean shouldShowNumRatings() {
        return mBuilder.showNumRatings;
    }

    public boolean shouldShowCoverBadges() {
        return mBuilder.showCoverBadges;
    }

    public boolean shouldShowDownloadStatus() {
        return mBuilder.showDownloadStatus;
    }

    public boolean shouldShowProgressBar() {
        return mBuilder.showProgressBar;
    }

    /**
     * Same override as the content rating: false whenever IS_JAPAN_APP is true, whatever the
     * constant's flag says.
     */
    public boolean shouldShowPrice() {
        return !Application.IS_JAPAN_APP && mBuilder.showPrice;
    }

    public boolean shouldShowIssueDate() {
        return mBuilder.showIssueDate;
    }

    public boolean shouldShowCustomAction() {
        return mBuilder.showCustomAction;
    }

    public boolean shouldShowDefaultCoverText() {
        return mBuilder.showDefaultCoverText;
    }

    public boolean shouldShowRemoveRecommendation() {

        return mBuilder.showRemoveRecommendation;
    }
}
