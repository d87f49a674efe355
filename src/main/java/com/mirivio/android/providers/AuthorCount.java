package com.mirivio.android.providers;

/**
 * An author and how many of their volumes the library holds.
 */
public class AuthorCount {
    public final String author;
    public final int count;

    public AuthorCount(String author, int count) {
        this.author = author;
        this.count = count;
    }
}
