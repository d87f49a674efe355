/*
 * Content subclass for magazine issues, holding publication name and ID, issue number, publication
 * date, delivery frequency, zoom scale, locale, a decrypt key and a download URL. Every magazine
 * turns off rating and social reading. Cloud bookmarking is on only for issues that are not
 * sideloaded, and this is checked against the issue's ID each time it is asked.
 */
package com.mirivio.android.content;

import com.mirivio.android.Application;
import com.mirivio.android.providers.api.onestore.responses.LocaleModel;

public class Magazine extends Content {

    private double zoomScale;
    private int issueNumber;
    private LocaleModel locale;
    /**
     * String fields start empty, but their setters accept null; only getPublicationName maps null
     * back to an empty string.
     */
    private String publicationName = "";
    private String publicationID = "";
    private long publicationDate;
    private String deliveryFrequency = "";
    private String decryptKey = "";
    private String downloadUrl = "";

    /**
     * Defaults the origin to ContentOrigin.KOBO; the other constructor lets the caller choose the
     * origin.
     */
    public Magazine(){
        super(ContentType.Magazine, ContentOrigin.KOBO);
    }

    public Magazine(ContentOrigin contentOrigin) {
        super(ContentType.Magazine, contentOrigin);
    }

    @Override
    public String toString() {
        return "Magazine [Id=" + getId() +
                ", contentOrigin=" + getContentOrigin() +
                ", type=" + getType() +
                ", publicationName=" + publicationName +
                ", issueNumber=" + issueNumber +
                "]";
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public String getDeliveryFrequency() {
        return deliveryFrequency;
    }

    public int getIssueNumber() {
        return issueNumber;
    }

    public long getPublicationDate() {
        return publicationDate;
    }

    public String getPublicationID() {
        return publicationID;
    }

    public String getPublicationName() {
        return publicationName == null ? "" : publicationName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Looks the answer up through the application's component graph on each call, keyed by this
     * content's ID, so it follows the sideload state at call time rather than at construction.
     */
    @Override
    public boolean supportsCloudBookmarking() {
        // Side-loaded magazines are not cloud bookmarked
        return  !Application.getAppComponent().epubUtil().isEpubSideloaded(getId());
    }

    @Override
    public boolean isSocialReadingSupported() {
        return false;
    }

    public void setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
    }

    public double getZoomScale() {
        return zoomScale;
    }

    public void setZoomScale(double zoomScale) {
        this.zoomScale = zoomScale;
    }

    public void setDeliveryFrequency(String deliveryFrequency) {
        this.deliveryFrequency = deliveryFrequency;
    }

    public void setIssueNumber(int issueNumber) {
        this.issueNumber = issueNumber;
    }

    public void setPublicationDate(long publicationDate) {
        this.publicationDate = publicationDate;
    }

    public void setPublicationID(String publicationID) {
        this.publicationID = publicationID;
    }

    public void setPublicationName(String publicationName) {
        this.publicationName = publicationName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public boolean canBeRated() {
        return false;
    }

    /**
     * Returns itself with the narrower Magazine type, so callers need no cast.
     */
    @Override
    public Magazine getContent() {
        return this;
    }

    public LocaleModel getLocale() {
        return locale;
    }

    public void setLocale(LocaleModel locale) {
        this.locale = locale;
    }
}
