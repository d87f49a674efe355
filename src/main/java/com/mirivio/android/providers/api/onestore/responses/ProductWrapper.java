/*
 * Gson sets only the field whose key appears in the list entry and leaves the others null, so
 * callers find the product kind by testing the getters. Java serialization of a wrapper also needs
 * the class of the set product to be serializable.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.products.Audiobook;
import com.mirivio.android.providers.api.onestore.responses.products.Book;
import com.mirivio.android.providers.api.onestore.responses.products.Issue;

import java.io.Serializable;

/**
 * One product of a store list: exactly one of book, magazine issue or audiobook is set.
 */
public class ProductWrapper implements Serializable {
    @SerializedName("Book")
    Book book;

    @SerializedName("MagazineIssue")
    Issue issue;

    @SerializedName("Audiobook")
    Audiobook audiobook;

    public Book getBook() {
        return book;
    }

    public Issue getIssue() {
        return issue;
    }

    public Audiobook getAudiobook() {
        return audiobook;
    }

    @Override
    public String toString() {
        // The two unset kinds print as null, for example Book=null.
        return "ProductWrapper [Book=" + book + ", Issue=" + issue + ", Audiobook=" + audiobook + "]";
    }
}
