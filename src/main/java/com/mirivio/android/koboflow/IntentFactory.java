package com.mirivio.android.koboflow;

import android.content.Context;

/**
 * Turns one flow tile row into its click URI, any footer URIs, and the action type expected for
 * its click intent.
 */
public interface IntentFactory {

    /**
     * @return a URI representing the intent to delegate the flow click action to an external
     * activity, or null if no click action should be bound to the item.
     */
    String getIntentUri(Context context, Object[] row, String actionType);

    /**
     * @return the tile's extra data JSON with any additional intent URIs added.
     */
    String getAdditionalIntents(Context context, Object[] row, String actionType);

    /**
     * @return expected action type for the tile's click intent.
     */
    int getIntentType(Context context, Object[] row);
}
