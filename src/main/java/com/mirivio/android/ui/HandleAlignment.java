package com.mirivio.android.ui;

/**
 * Where a text selection handle sits against the point it marks: centred on it, or with its top
 * at the point.
 */
public enum HandleAlignment {
    Center,
    Top
}
