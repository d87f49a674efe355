/*
 * Presenter contract with one teardown callback, onDestroy.
 */
package com.mirivio.android;

public interface BasePresenter {
    void onDestroy();
}
