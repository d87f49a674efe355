/*
 * Plain holder for a shelf's id, name and two long timestamps, with a one-line toString for
 * logging. Nothing is checked, and unset fields stay null or 0.
 */
package com.garridex.readerlibrary.content;

public class ShelfData {

    private String mId;
    private String mName;
    private long mCreateDate;
    private long mLastModified;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Returns the value stored by setCreateDate. The getter name does not mirror the setter name.
     */
    public long getmCreateDate() {
        return mCreateDate;
    }

    public void setCreateDate(long createDate) {
        this.mCreateDate = createDate;
    }

    public long getLastModified() {
        return mLastModified;
    }

    public void setLastModified(long lastModified) {
        this.mLastModified = lastModified;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ShelfData [mId=");
        builder.append(mId);
        builder.append(", mName=");
        builder.append(mName);
        builder.append(", mCreateDate=");
        builder.append(mCreateDate);
        builder.append(", mLastModified=");
        builder.append(mLastModified);
        builder.append("]");
        return builder.toString();
    }
}
