package com.garridex.readerlibrary.util;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A set of ints, such as tile data types. toString gives the SQL list form "(17, 0, 1)", which
 * fromString reads back.
 */
public class IntSet {
    private final Set<Integer> mValues = new LinkedHashSet<Integer>();

    public IntSet(int... values) {
        for (int value : values) {
            mValues.add(value);
        }
    }

    /**
     * Reads the form toString writes; brackets and spaces are optional. Null or blank gives an
     * empty set.
     */
    public static IntSet fromString(String text) {
        IntSet set = new IntSet();
        if (text == null) {
            return set;
        }
        String body = text.trim();
        if (body.startsWith("(")) {
            body = body.substring(1);
        }
        if (body.endsWith(")")) {
            body = body.substring(0, body.length() - 1);
        }
        for (String part : body.split(",")) {
            String value = part.trim();
            if (value.length() > 0) {
                set.add(Integer.parseInt(value));
            }
        }
        return set;
    }

    public void add(int value) {
        mValues.add(value);
    }

    public void remove(int... values) {
        for (int value : values) {
            mValues.remove(value);
        }
    }

    /** A separate set holding the same values. */
    @Override
    public IntSet clone() {
        IntSet copy = new IntSet();
        copy.mValues.addAll(mValues);
        return copy;
    }

    public boolean contains(int value) {
        return mValues.contains(value);
    }

    public boolean isEmpty() {
        return mValues.isEmpty();
    }

    public int size() {
        return mValues.size();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("(");
        for (Integer value : mValues) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(value);
        }
        return sb.append(')').toString();
    }
}
