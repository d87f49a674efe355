/*
 * Lists the product kinds a search can target. toString() returns each constant's lowercase string
 * rather than the constant name.
 */
package com.mirivio.android.providers.api.onestore.enums;

public enum ProductSearchType {
    ISSUE("issue"),
    AUDIOBOOK("audiobook"),
    BOOK("book");
    
    private final String mSearchType;

    ProductSearchType(String searchTypeString) {
        mSearchType = searchTypeString;
    }

    @Override
    public String toString() {
        return mSearchType;
    }
}
