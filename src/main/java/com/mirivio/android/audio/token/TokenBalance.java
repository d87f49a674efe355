/*
 * Reports the user's audiobook subscription credit balance and the next credit date, using
 * UserProvider. A debug preference of zero or more overrides the balance from UserProvider.
 * isEnoughToRedeem compares a price's credit cost against that same balance.
 */
package com.mirivio.android.audio.token;

import com.mirivio.android.content.Price;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;

public class TokenBalance {

    private final DebugPrefs mDebugPrefs;
    private final UserProvider mUserProvider;

    TokenBalance(DebugPrefs debugPrefs, UserProvider userProvider) {
        mDebugPrefs = debugPrefs;
        mUserProvider = userProvider;
    }

    /**
     * A null price is never redeemable, and an equal amount counts as enough: a price of 2 against
     * a balance of 2 returns true.
     */
    public boolean isEnoughToRedeem(Price price) {
        return price != null && price.getCreditPrice() <= getCurrentBalance();
    }

    /**
     * Any negative debug value means no override. For example, a debug value of 3 returns 3, and
     * -1 falls through to the UserProvider balance.
     */
    public int getCurrentBalance() {
        final int tokenSubscriptionBalance = mDebugPrefs.getTokenSubscriptionBalance();
        return tokenSubscriptionBalance > -1
                ? tokenSubscriptionBalance
                : mUserProvider.getAudiobookSubscriptionCreditBalance();
    }

    public String getNextAvailableDate() {
        return new TokenDate(mUserProvider.getAudiobookSubscriptionNextCreditDate()).format();
    }
}
