package com.mirivio.android.dictionary.util;

import org.apache.commons.lang3.StringUtils;

/**
 * Edit distance between two words: the fewest single-character insertions, deletions and
 * substitutions that turn one into the other. LookupUtil picks the closest dictionary word with it.
 */
public class LevenshteinDistance {

    @SuppressWarnings("deprecation")
    public static int LD(String s, String t) {
        return StringUtils.getLevenshteinDistance(s, t);
    }
}
