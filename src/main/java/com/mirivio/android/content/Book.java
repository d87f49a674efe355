/*
 * Abstract base for book content that adds series data, subtitle, ISBN, applicable subscriptions,
 * phonetic pronunciations, locale, accessibility details and a pre-order flag to Content. A few
 * accessors derive values from these: the series label, the title joined with the subtitle,
 * whether the series data is complete, and whether any applicable subscription matches one of
 * three known subscription ids.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionCrossRevisionId;
import com.mirivio.android.providers.api.onestore.responses.LocaleModel;
import com.mirivio.android.providers.api.onestore.responses.PhoneticPronunciations;
import com.mirivio.android.providers.api.onestore.responses.metadata.Series;
import com.mirivio.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Book extends Content {

    /** Series Information */
    private final Series mSeriesData = new Series();

    /** Book subtitle if it exists */
    private String mSubtitle;

    /** Book International Standard Book Number */
    private String mIsbn;

    /** Book subscriptions if it exists */
    private List<String> mApplicableSubscriptions = Collections.emptyList();

    /** Audiobook phoneticPronunciations. */
    private PhoneticPronunciations mPhoneticPronunciations;

    private boolean isPreOrder;
    
    /**
     * Package-private, so only subclasses in this package, such as Audiobook, can call it; each
     * passes its own type and origin.
     */
    Book(ContentType type, ContentOrigin origin) {
        super(type, origin);
    }

    /**
     * Redeclared abstract so every concrete subclass must supply its own content, as Audiobook
     * does by returning itself.
     */
    @Override
    public abstract Content getContent();

    /**
     * A series number that StringUtil.isInteger accepts, such as "3", is formatted together with
     * the series name through the series_name_and_book_number string. Any other number yields the
     * bare name.
     */
    public String getDisplaySeries() {
        if (!StringUtil.isInteger(mSeriesData.mNumber)) {
            return mSeriesData.mSeriesName;
        } else {
            return Application.getContext().getString(
                    R.string.series_name_and_book_number,
                    mSeriesData.mSeriesName, mSeriesData.mNumber);
        }
    }

    @Override
    public String getDisplayTitle() {
        // With title "Emma" and subtitle "A Novel" this gives "Emma - A Novel"; a null or empty
        // subtitle leaves the title alone.
        return TextUtils.isEmpty(mSubtitle) ? title : title + " - "
                + mSubtitle;
    }

    @Override
    public boolean supportsCloudBookmarking() {
        // Cloud bookmarks are supported unless the epub helper reports this id as sideloaded.
        return !Application.getAppComponent().epubUtil().isEpubSideloaded(id);
    }

    @Override
    public boolean canBeRated() {
        // The content origin decides whether rating is allowed.
        return getContentOrigin().canBeRated();
    }

    public String getSeriesName() {
        return mSeriesData.mSeriesName;
    }

    /**
     * The series setters write into the single Series object created with the book, which is never
     * replaced.
     */
    public void setSeriesName(String seriesName) {
        this.mSeriesData.mSeriesName = seriesName;
    }

    public String getSeriesId() {
        return mSeriesData.mSeriesId;
    }

    public void setSeriesId(String seriesId) {
        this.mSeriesData.mSeriesId = seriesId;
    }

    public String getSeriesNumber() {
        return mSeriesData.mNumber;
    }

    public void setSeriesNumber(String seriesNumber) {
        this.mSeriesData.mNumber = seriesNumber;
    }

    public String getSeriesNumberFloat() {
        return mSeriesData.mNumberFloat;
    }

    public void setSeriesNumberFloat(String mSeriesNumberFloat) {
        this.mSeriesData.mNumberFloat = mSeriesNumberFloat;
    }

    public boolean hasSeriesData() {
        // Counts as complete only when both the series id and the float number are non-empty; the
        // name and the plain number are not checked.
        return !TextUtils.isEmpty(mSeriesData.mSeriesId)
                && !TextUtils.isEmpty(mSeriesData.mNumberFloat) ? true
                : false;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String subtitle) {
        this.mSubtitle = subtitle;
    }

    public String getISBN() {
        return mIsbn;
    }

    public void setISBN(String isbn) {
        this.mIsbn = isbn;
    }

    public List<String> getApplicableSubscriptions() {
        // Callers get a read-only view. The setter keeps the list it is given, so later changes to
        // that list still show through this view.
        return Collections.unmodifiableList(mApplicableSubscriptions);
    }

    public void setApplicableSubscriptions(
            List<String> applicableSubscriptions) {
        this.mApplicableSubscriptions = applicableSubscriptions;
    }

    public PhoneticPronunciations getPhoneticPronunciations() {
        return mPhoneticPronunciations;
    }

    public void setPhoneticPronunciations(PhoneticPronunciations phoneticPronunciations) {
        this.mPhoneticPronunciations = phoneticPronunciations;
    }

    public void setIsPreOrder(boolean preOrder) {
        isPreOrder = preOrder;
    }

    public boolean getIsPreOrder() {
        return isPreOrder;
    }

    public LocaleModel getLocale() {
        return locale;
    }

    public void setLocale(LocaleModel locale) {
        this.locale = locale;
    }

    private LocaleModel locale;

    private com.mirivio.android.providers.api.onestore.responses.AccessibilityDetails accessibilityDetails;

    public com.mirivio.android.providers.api.onestore.responses.AccessibilityDetails getAccessibilityDetails() {
        return accessibilityDetails;
    }

    public void setAccessibilityDetails(com.mirivio.android.providers.api.onestore.responses.AccessibilityDetails accessibilityDetails) {
        this.accessibilityDetails = accessibilityDetails;
    }

    /**
     * True when any applicable subscription id equals, ignoring case, the audiobook-only,
     * ebook-only or combined subscription id. An empty list returns false before the three
     * candidates are built.
     */
    public boolean getIsKoboPlusBook() {
        if (getApplicableSubscriptions().isEmpty())
            return false;
        List<String> subscriptionsThatMakeKoboPlusBooks = new ArrayList<String>();
        subscriptionsThatMakeKoboPlusBooks
                .add(SubscriptionCrossRevisionId.SUBSCRIPTION_ID_AUDIOBOOK_ONLY
                        .getId());
        subscriptionsThatMakeKoboPlusBooks
                .add(SubscriptionCrossRevisionId.SUBSCRIPTION_ID_EBOOK_ONLY
                        .getId());
        subscriptionsThatMakeKoboPlusBooks
                .add(SubscriptionCrossRevisionId.SUBSCRIPTION_ID_EBOOK_AUDIOBOOK_COMBINED
                        .getId());

        for (int i = 0; i < getApplicableSubscriptions().size(); i++) {
            for (int j = 0; j < subscriptionsThatMakeKoboPlusBooks.size(); j++)
                if (getApplicableSubscriptions().get(i).equalsIgnoreCase(
                        subscriptionsThatMakeKoboPlusBooks.get(j)))
                    return true;
        }
        return false;
    }
}
