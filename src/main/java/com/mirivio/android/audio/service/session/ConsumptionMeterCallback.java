/*
 * Receives playback Progress when audio playback starts or pauses.
 */
package com.mirivio.android.audio.service.session;

import com.mirivio.android.audio.ui.Progress;

public interface ConsumptionMeterCallback {
    void onPlay(Progress progress);

    void onPause(Progress progress);
}
