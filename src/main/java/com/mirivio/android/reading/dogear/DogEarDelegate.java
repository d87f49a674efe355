package com.mirivio.android.reading.dogear;

/**
 * Keeps the dog-ear (page bookmark) of the current page for one kind of viewer.
 */
public interface DogEarDelegate {
    /** Dog-ears the current page. */
    void save();

    /** Removes the current page's dog-ear. */
    void delete();

    boolean hasDogEar();

    /** Rebuilds which pages carry dog-ears, after the pages changed. */
    void initializePageMapping();
}
