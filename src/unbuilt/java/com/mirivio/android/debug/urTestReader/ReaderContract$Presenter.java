/*
 * Presenter side of the test reader contract, which receives the launching Intent through
 * onViewCreated.
 */
package com.mirivio.android.debug.urTestReader;

import android.content.Intent;

import com.mirivio.android.BasePresenter;

public interface ReaderContract$Presenter extends BasePresenter {

    void onViewCreated(Intent extras);
}
