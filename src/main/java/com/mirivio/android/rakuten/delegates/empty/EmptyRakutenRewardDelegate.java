/*
 * Implements the reward delegate as a no-op: enableFinishBookReward ignores the content ID, and
 * showRewardPromptIfNeeded returns null instead of a Disposable.
 */
package com.mirivio.android.rakuten.delegates.empty;

import android.app.Activity;

import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;

import io.reactivex.disposables.Disposable;

public final class EmptyRakutenRewardDelegate implements IRakutenRewardDelegate {
    @Override
    public void enableFinishBookReward(String contentId) {
    }

    @Override
    public Disposable showRewardPromptIfNeeded(Activity activity) {
        return null;
    }
}
