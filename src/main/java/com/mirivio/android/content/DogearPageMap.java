/*
 * Pages with no dogears still get an entry, because every lookup goes through getDogears, which
 * creates and stores an empty list on first access. All public methods are synchronized on this
 * instance. getDogearsListCopy returns a new list, so callers can iterate it without holding the
 * lock.
 */
package com.mirivio.android.content;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps page numbers to the dogears on those pages.
 */
public class DogearPageMap {
    private SparseArray dogearPages = new SparseArray();

    public synchronized void addDogear(Dogear dogear, int pageNumber) {
        List dogears = getDogears(pageNumber);
        dogears.add (dogear);
    }

    public synchronized void clearDogears(int pageNumber) {
        List dogears = getDogears(pageNumber);
        // Empties the page's list but keeps its entry in the array.
        dogears.clear();
    }

    public synchronized boolean isDogearOnPage(int pageNumber) {
        List dogears = getDogears(pageNumber);
        return !dogears.isEmpty(); // return true if list isn't empty
    }

    public synchronized List getDogearsListCopy(int pageNumber) {
        List dogears = getDogears(pageNumber);
        return new ArrayList(dogears);
    }

    /**
     * Not synchronized itself, so it must only be called while holding the lock, as the public
     * methods do.
     */
    private List getDogears(int pageNumber) {
        List dogears = (List) dogearPages.get(pageNumber);

        if (dogears == null) {
            dogears = new ArrayList();
            dogearPages.put(pageNumber, dogears);
        }

        return dogears;
    }

    public synchronized void clear() {
        dogearPages.clear();
    }
}
