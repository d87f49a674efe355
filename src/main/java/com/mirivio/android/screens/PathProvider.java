package com.mirivio.android.screens;

/**
 * A screen that names its place in the tracking paths, such as "/Home".
 */
public interface PathProvider {
    String getPath();
}
