/*
 * Parses a comma-separated list of integers, keeping at most a maximum count (100 by default), and
 * prints it back in the same comma-separated form.
 */
package com.mirivio.android.util;

public class DataPointArray {
    public static final int[] EMPTY_INT_ARRAY = new int[0];

    private static int[] parseIntList(String str, int maxCount) {
        if (str == null) {
            return EMPTY_INT_ARRAY;
        }
        String[] segs = str.split(",");
        // Segments beyond maxCount are ignored, e.g. "1,2,3" with a maximum of 2 gives [1,2].
        int N = Math.min(segs.length, maxCount);
        int[] result = new int[N];
        int validCount = 0;
        for (int i = 0; i < N; i++) {
            int value = 0;
            try {
                value = Integer.parseInt(segs[i]);
            } catch (NumberFormatException e) {}
            // Segments that fail to parse, including ones with spaces, or that are not positive
            // stay 0 in place, e.g. "3,x,-1,5" gives [3,0,0,5].
            if (value > 0) {
                result[i] = value;
                validCount++;
            }
        }
        // If no segment is positive, the shared empty array replaces the zero-filled one.
        return (validCount <= 0) ? EMPTY_INT_ARRAY : result;
    }

    private final int maxSize;
    private final int[] data;

    public DataPointArray(String str, int maxSize) {
        this.maxSize = maxSize;
        data = parseIntList(str, maxSize);
    }

    public DataPointArray(String str) {
        this(str, 100);
    }

    @Override
    public String toString() {
        int size = data.length;
        if (size == 0) {
            return "";
        }
        // Starts with room for one digit per value plus the separators.
        StringBuilder sb = new StringBuilder(size * 2 - 1);
        sb.append(data[0]);
        for (int i = 1; i < size; ++i) {
            sb.append(',');
            sb.append(data[i]);
        }
        return sb.toString();
    }
}
