/*
 * A BookData with issue and publication details. The constructor starts the strings empty and the
 * issue at zero. set copies the base fields and then its own, and toString prints its own fields
 * ahead of the base dump.
 */
package com.garridex.readerlibrary.content;

public class MagazineData extends BookData {

    private int mIssueNumber;
    private long mPublicationDate;
    private String mPublicationName;
    private String mPublicationID;
    private String mDeliveryFrequency;

    /**
     * The strings start as "" rather than null, so reads before any setter give empty text.
     * mPublicationDate keeps its default of 0.
     */
    public MagazineData() {
        mIssueNumber = 0;
        mPublicationName = "";
        mPublicationID = "";
        mDeliveryFrequency = "";
    }

    /**
     * This overloads rather than overrides BookData.set. A call with an argument statically typed
     * BookData picks the base method and copies none of the magazine fields.
     */
    public void set(MagazineData data) {
        super.set(data);
        mIssueNumber = data.mIssueNumber;
        mPublicationDate = data.mPublicationDate;
        mPublicationName = data.mPublicationName;
        mPublicationID = data.mPublicationID;
        mDeliveryFrequency = data.mDeliveryFrequency;
    }

    public int getIssueNumber() {
        return mIssueNumber;
    }

    public void setIssueNumber(int issueNumber) {
        this.mIssueNumber = issueNumber;
    }

    public long getPublicationDate() {
        return mPublicationDate;
    }

    public void setPublicationDate(long publicationDate) {
        this.mPublicationDate = publicationDate;
    }

    public String getPublicationName() {
        return mPublicationName;
    }

    public void setPublicationName(String publicationName) {
        this.mPublicationName = publicationName;
    }

    public String getPublicationID() {
        return mPublicationID;
    }

    public void setPublicationID(String publicationID) {
        this.mPublicationID = publicationID;
    }

    public String getDeliveryFrequency() {
        return mDeliveryFrequency;
    }

    public void setDeliveryFrequency(String deliveryFrequency) {
        this.mDeliveryFrequency = deliveryFrequency;
    }

    /**
     * The base BookData dump follows the bracketed magazine fields, so one line shows both.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MagazineData ");
        builder.append("[mIssueNumber=");
        builder.append(mIssueNumber);
        builder.append(", mPublicationDate=");
        builder.append(mPublicationDate);
        builder.append(", mPublicationName=");
        builder.append(mPublicationName);
        builder.append(", mPublicationID=");
        builder.append(mPublicationID);
        builder.append(", mDeliveryFrequency=");
        builder.append(mDeliveryFrequency);
        builder.append("] ");
        builder.append(super.toString());
        return builder.toString();
    }
}
