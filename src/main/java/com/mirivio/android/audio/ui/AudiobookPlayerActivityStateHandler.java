/*
 * Builds the state map that the audiobook player hands to its presenter, and writes that map into
 * the instance-state bundle. saveState asks the presenter to fill a HashMap, adds the screen
 * orientation and stores the map under one bundle key. getSavedState reads that map back, copies
 * it and adds the launch intent's origin.
 */
package com.mirivio.android.audio.ui;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

final class AudiobookPlayerActivityStateHandler {

    private final Provider<AudiobookPlayerPresenter> mPresenterProvider;

    AudiobookPlayerActivityStateHandler(Provider<AudiobookPlayerPresenter> presenter) {
        mPresenterProvider = presenter;
    }

    Map getSavedState(Intent intent, Bundle savedInstanceState) {
        // The immutable empty map is returned only when both inputs are null; otherwise the result
        // is a mutable copy. For example, a fresh launch with an intent and no bundle gives a map
        // holding just ORIGIN_KEY.
        if (intent == null && savedInstanceState == null) {
            return Collections.emptyMap();
        }

        Map<Object, Object> audioPlayerSavedState = new HashMap<>(getStateMap(savedInstanceState));
        audioPlayerSavedState.put("ORIGIN_KEY", getOrigin(intent));

        return audioPlayerSavedState;
    }

    void saveState(Bundle outState, int orientation) {
        HashMap<Object, Object> audioPlayerSaveState = new HashMap<>();
        requestValuesFromPresenter(audioPlayerSaveState);

        // Put after the presenter's values, so it overrides any orientation entry the presenter
        // wrote.
        audioPlayerSaveState.put("ORIENTATION_KEY", orientation);
        outState.putSerializable("STATE_MAP_KEY", audioPlayerSaveState);
    }

    private Map getStateMap(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return Collections.emptyMap();
        }

        Map savedMap = (Map) savedInstanceState.getSerializable("STATE_MAP_KEY");
        // A bundle without the key gives an empty map instead of null, so the copy in
        // getSavedState cannot fail.
        return savedMap != null ? savedMap : Collections.emptyMap();
    }

    private Serializable getOrigin(Intent intent) {
        return intent != null ? intent.getSerializableExtra("Origin") : null;
    }

    private void requestValuesFromPresenter(Map valuesMap) {
        // The provider may return null before injection, in which case only the orientation is
        // saved.
        AudiobookPlayerPresenter presenter = mPresenterProvider.get();
        if (presenter != null) {
            presenter.onSaveState(valuesMap);
        }
    }

}
