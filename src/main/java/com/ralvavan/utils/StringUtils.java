/*
 * Answers whether a string is null or has length zero, treating both alike.
 */
package com.ralvavan.utils;

/**
 * String helpers.
 */
public final class StringUtils
{
    private StringUtils()
    {
    }

    public static boolean isNullOrEmpty(String s)
    {
        return s == null || s.length() == 0;
    }
}
