/*
 * Adds a description to BookData. set copies the base fields first and then the description.
 */
package com.garridex.readerlibrary.content;

public class StackData extends BookData {

    private String mDescription;

    public void set(StackData data) {
        super.set(data);
        mDescription = data.mDescription;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }
}
