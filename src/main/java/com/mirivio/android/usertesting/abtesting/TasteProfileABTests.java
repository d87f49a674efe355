package com.mirivio.android.usertesting.abtesting;

import java.util.ArrayList;
import java.util.List;

public class TasteProfileABTests {
    // Which taste profiling ab tests are active?
    private static List<String> REGISTERED_TESTS = new ArrayList<>();

    // Whether or not to include the taste profiling ab tests at all
    private static boolean mIsIncluded = false;

    /**
     * Returns the live static list, not a copy, so changes made by callers affect every later
     * reader.
     */
    public static List<String> getRegisteredTests() {
        return REGISTERED_TESTS;
    }

    public static boolean isIncluded() {
        return false;
    }
}
