package com.mirivio.android.rakuten.delegates;

import android.app.Activity;

import io.reactivex.disposables.Disposable;

/**
 * Japanese-store reading rewards.
 */
public interface IRakutenRewardDelegate {
    void enableFinishBookReward(String contentId);

    /** @return the running prompt, for the caller to dispose; null when none is shown */
    Disposable showRewardPromptIfNeeded(Activity activity);
}
