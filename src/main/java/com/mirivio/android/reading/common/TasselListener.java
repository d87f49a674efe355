/*
 * Tassel calls exactly one of these per finished animation, chosen by its direction.
 */
package com.mirivio.android.reading.common;

/**
 * TasselListener interface allows for notification of a Tassel
 * animation completed.
 */
public interface TasselListener {

    public void onTasselSlideIn();
    public void onTasselSlideOut();
}
