package com.mirivio.android.screens;

/**
 * Which items of the library a library screen lists.
 */
public enum LibraryScope {
    LIST_ALL
}
