package com.mirivio.android.util;

import android.content.ContentValues;

/**
 * A simple static helper for dealing with {@link ContentValues}
 */
public abstract class ContentValuesHelper {

    /**
     * Returns a string value from the given values object, or an empty String object if not found.
     * @param values
     * @param key
     * @return
     */
    public static String getAsString(final ContentValues values, final String key) {
        // values must not be null. A missing key and a key stored as null both give "". A
        // non-string stored value comes back in its toString() form.
        final String result = values.getAsString(key);
        return (result == null)? "" : result;
    }

    /**
     * Adds the value to the given values object if the given value is not null.
     * It follows the structure of {@link ContentValues#put} and the extra checks can reduce
     * the overhead of using ContentValues when the given key/value has a default value.
     * @param values
     * @param key
     * @param value may be null
     */
    public static void putNotNull(final ContentValues values, final String key, final String value) {
        // Skipping the put leaves any earlier value for the key in place, so passing null never
        // clears an entry.
        if(value == null){
            return;
        }
        values.put(key, value);
    }

    /**
     * Adds the value to the given values object if the given value is not null.
     * It follows the structure of {@link ContentValues#put} and the extra checks can reduce
     * the overhead of using ContentValues when the given key/value has a default value.
     * @param values
     * @param key
     * @param value may be null
     */
    public static void putNotNull(final ContentValues values, final String key, final Long value) {
        // Same rule as the String overload: null leaves the key untouched.
        if(value == null){
            return;
        }
        values.put(key, value);
    }

    /**
     * Adds the value to the given values object if the given value is not null.
     * It follows the structure of {@link ContentValues#put} and the extra checks can reduce
     * the overhead of using ContentValues when the given key/value has a default value.
     * @param values
     * @param key
     * @param value may be null
     */
    public static void putNotNull(final ContentValues values, final String key, final Boolean value) {
        // A null Boolean is skipped. A false value is still written.
        if(value == null){
            return;
        }
        values.put(key, value);
    }

    /**
     * Adds the value to the given values object if the given value is not null.
     * It follows the structure of {@link ContentValues#put} and the extra checks can reduce
     * the overhead of using ContentValues when the given key/value has a default value.
     * @param values
     * @param key
     * @param value may be null
     */
    public static void putNotNull(final ContentValues values, final String key, final Integer value) {
        // A null Integer is skipped. A zero value is still written, unlike putNotDefault.
        if(value == null){
            return;
        }
        values.put(key, value);
    }

    /**
     * Adds the value to the given values object if the given value is not null.
     * It follows the structure of {@link ContentValues#put} and the extra checks can reduce
     * the overhead of using ContentValues when the given key/value has a default value.
     * @param values
     * @param key
     * @param value may be null
     */
    public static void putNotNull(final ContentValues values, final String key, final Double value) {
        // A null Double is skipped. Zero and NaN are still written.
        if(value == null){
            return;
        }
        values.put(key, value);
    }

    /**
     * Adds the value to the given values object if the given value is not null or empty.
     * It follows the structure of {@link ContentValues#put} and the extra checks can reduce
     * the overhead of using ContentValues when the given key/value has a default value.
     * @param values
     * @param key
     * @param value may be null or empty
     */
    public static void putNotEmpty(final ContentValues values, final String key, final String value) {
        // Values for which StringUtil.isEmpty is true are skipped, so they never overwrite an
        // existing value for the key.
        if(StringUtil.isEmpty(value)){
            return;
        }
        values.put(key, value);
    }

    /**
     * Adds the value to the given values object if the given value is not equal to value 0.
     * It follows the structure of {@link ContentValues#put} and the extra checks can reduce
     * the overhead of using ContentValues when the given key/value has a default value.
     * @param values
     * @param key
     * @param value may be 0
     */
    public static void putNotDefault(final ContentValues values, final String key, final int value) {
        // 0 is treated as the default, so it is never written and never replaces a value already
        // put for the key.
        if(value == 0){
            return;
        }
        values.put(key, value);
    }

    /**
     * Adds the value to the given values object if the given value is not false.
     * It follows the structure of {@link ContentValues#put} and the extra checks can reduce
     * the overhead of using ContentValues when the given key/value has a default value.
     * @param values
     * @param key
     * @param value may be false
     */
    public static void putNotDefault(final ContentValues values, final String key, final boolean value) {
        // Only true is written. A false value relies on the reader's default for the key.
        if(!value){
            return;
        }
        values.put(key, value);
    }
}
