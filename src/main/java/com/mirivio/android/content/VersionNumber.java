package com.mirivio.android.content;

import com.garridex.readerlibrary.util.Log;

/**
 * A VersionNumber represents numeric strings like "1.2.1" or "104"
 * Internally, these strings are split into integers at the '.' character.
 *   Ex.: 1.2.1 splits to int array: {1, 2, 1}
 *        104 splits to int array: {104}
 * compareTo uses the int array internally to compare version numbers.
 */
public class VersionNumber implements Comparable {
    private static final String LOG_TAG = "VersionNumber";

    private int[] versionNumberInts;

    public VersionNumber(String source) {
        versionNumberInts = parseVersionNumber(source);
    }

    /**
     * Any parse failure falls back to {0} and is logged. This covers null, an empty string, "1..2"
     * and "1.2b".
     */
    private int[] parseVersionNumber(String source) {
        try {
            String[] splitted = source.split("\\.");
            int[] ints = new int[splitted.length];
            for(int i=0; i < splitted.length; i++) {
                ints[i] = Integer.parseInt(splitted[i]);
            }
            return ints;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error getting version number from string: " + source, e);
        }
        return new int[]{0};
    }

    public int[] getVersionNumberInts() {
        return versionNumberInts;
    }

    /**
     * The last segment, e.g. 15 for "1.2.15", or 104 for "104".
     */
    public int getVersionCode() {
        return versionNumberInts[versionNumberInts.length - 1];
    }

    /**
     * An unparseable string compares as version 0.
     */
    public int compareTo(String otherString) {
        VersionNumber other = new VersionNumber(otherString);
        return compareTo(other);
    }

    /*
        Positive value means source > other
        Negative value means source < other
        0 means source == other
     */
    public int compareTo(VersionNumber other) {
        int[] otherInts = other.getVersionNumberInts();

        // After a shared prefix the longer version is greater. "1.2.1" vs "1.2" is positive, and
        // "1.2" vs "1.2.0" is negative, so a trailing zero counts.
        int length = Math.min(this.versionNumberInts.length, otherInts.length);
        for(int i=0; i < length; i++) {
            if(this.versionNumberInts[i] != otherInts[i]) {
                return this.versionNumberInts[i] - otherInts[i];
            }
        }

        return this.versionNumberInts.length - otherInts.length;
    }

    @Override
    public int compareTo(Object another) {
        return compareTo((VersionNumber) another);
    }

}
