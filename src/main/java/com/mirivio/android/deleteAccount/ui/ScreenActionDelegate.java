/*
 * Callbacks a delete-account screen uses to ask its host to go back, close, move on with a data
 * Bundle, or show an error.
 */
package com.mirivio.android.deleteAccount.ui;

import android.os.Bundle;

public interface ScreenActionDelegate {
    void back();
    void close();
    void nextStep(Bundle dataBundle);
    void showErrorScreen();
}
