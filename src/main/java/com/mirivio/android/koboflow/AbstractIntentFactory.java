/*
 * Turns a flow tile row into intent URIs and a click type. It reads the tile type from row[4] and
 * sends it to one abstract builder per type, then encodes the result as an intent-scheme URI
 * string. getAdditionalIntents puts extra footer URIs into the row's JSON in row[1]. Subclasses
 * only build the Intent objects; package pinning and encoding always happen here in convertIntent.
 * A type with no case, or a builder that returns null, gives a null URI, which the interface takes
 * to mean no click action.
 */
package com.mirivio.android.koboflow;

import android.content.Context;
import android.content.Intent;

import com.garridex.readerlibrary.util.Log;

import org.json.JSONObject;

public abstract class AbstractIntentFactory implements IntentFactory {

    @Override
    public String getIntentUri(Context context, Object[] row, String trackingURL) {
        // row[4] must hold a boxed Integer tile type. For example, 13 goes to getKoboNewsIntent,
        // and a value with no case, such as 5, leaves intent null.
        int type = (Integer) row[4];
        Intent intent = null;

        switch (type) {
            case 0:
                intent = getCurrentReadIntent(context, row);
                break;
            case 1:
                intent = getRecentReadIntent(context, row);
                break;
            case 17:
                intent = getFilterIntent(context, row);
                break;
            case 4:
                intent = getSearchIntent(context, row);
                break;
            case 2:
                intent = getRateReviewIntent(context, row);
                break;
            case 7:
                intent = getRecommendationsIntent(context, row);
                break;
            case 8:
                intent = getMerchListIntent(context, row);
                break;
            case 3:
                intent = getRelatedReadsIntent(context, row);
                break;
            case 10:
                intent = getAwardIntent(context, row);
                break;
            case 11:
                intent = getStatIntent(context, row);
                break;
            case 13:
                intent = getKoboNewsIntent(context, row);
                break;
            case 15:
                intent = getLoginPromptIntent(context, row);
                break;
            case 14:
                intent = getPopularReviewIntent(context, row);
                break;
            case 16:
                intent = getPulseIntent(context, row);
                break;
            case 50:
                intent = getPocketFteIntent(context, row);
                break;
            case 51:
                intent = getPocketLatestItemIntent(context, row);
                break;
            case 21:
                intent = getTasteProfileIntent(context, row);
                break;
            default:
                break;
        }

        // The type is passed along so that convertIntent can decide whether to pin the package.
        return convertIntent(intent, type, context);
    }

    @Override
    public String getAdditionalIntents(Context context, Object[] row, String trackingURL) {
        int type = (Integer) row[4];
        // row[1] is expected to be a JSON object string; it is also the fallback return value.
        String extraData = (String) row[1];

        try {
            // If this parse or a builder throws, the catch logs the error and the original row[1]
            // string is returned unchanged, because extraData is only reassigned after every step
            // succeeds.
            JSONObject tileData = new JSONObject(extraData);

            switch (type) {
                // Types 0 and 1 each add a footer link to the annotations page, and type 51 adds
                // one to the article collection. Every other type only has its JSON re-serialized.
                case 0:
                    Intent intent = getAnnotationsIntent(context, row);
                    String encodedIntent = convertIntent(intent, type, context);
                    // When convertIntent returns null, org.json's put with a null value removes
                    // the key instead of storing null.
                    tileData.put("footer_click_intent_uri", encodedIntent);
                    break;
                case 1:
                    intent = getAnnotationsIntent(context, row);
                    encodedIntent = convertIntent(intent, type, context);
                    tileData.put("footer_click_intent_uri", encodedIntent);
                    break;
                case 51:
                    intent = getPocketArticleCollectionIntent(context, row);
                    encodedIntent = convertIntent(intent, type, context);
                    tileData.put("footer_click_intent_uri", encodedIntent);
                    break;
            }

            extraData = tileData.toString();
        } catch (Exception ex) {
            Log.e(this.getClass().getSimpleName(), "Could not add additional intents", ex);
        }

        return extraData;
    }

    /**
     * Returns null for a null intent, so a missing builder result becomes a null URI rather than
     * an exception.
     */
    private String convertIntent(Intent intent, int type, Context context) {
        String encodedIntent = null;

        if (intent != null) {
            // Types 50 and 51 keep whatever target the builder set. All others are pinned to this
            // app's package, so they resolve only to its own components.
            if (type != 50 && type != 51) {
                //Only set the package if these are not Pocket intents.
                intent.setPackage(context.getPackageName());
            }

            encodedIntent = getEncodedIntent(intent);
        }

        return encodedIntent;
    }

    /**
     * This is overridable so a subclass can change how an intent is serialized. URI_INTENT_SCHEME
     * gives an "intent:" URI that keeps the action, package and extras.
     */
    protected String getEncodedIntent(Intent intent) {
        return intent.toUri(Intent.URI_INTENT_SCHEME);
    }

    @Override
    public int getIntentType(Context context, Object[] row) {
        // The same row[4] unboxing as getIntentUri, passed to the subclass with the row so it can
        // inspect other columns.
        int type = (Integer) row[4];

        return getIntentType(context, type, row);
    }

    /**
     * @return an intent to delegate the flow click action to an external
     * activity, or null if no click action should be bound to the item.
     */
    protected abstract Intent getLoginPromptIntent(Context context, Object[] row);

    protected abstract Intent getRateReviewIntent(Context context, Object[] row);

    protected abstract Intent getRecentReadIntent(Context context, Object[] row);

    protected abstract Intent getCurrentReadIntent(Context context, Object[] row);

    protected abstract Intent getSearchIntent(Context context, Object[] row);

    protected abstract Intent getRecommendationsIntent(Context context, Object[] row);

    protected abstract Intent getMerchListIntent(Context context, Object[] row);

    protected abstract Intent getRelatedReadsIntent(Context context, Object[] row);

    protected abstract Intent getAwardIntent(Context context, Object[] row);

    protected abstract Intent getStatIntent(Context context, Object[] row);

    protected abstract Intent getKoboNewsIntent(Context context, Object[] row);

    protected abstract Intent getPopularReviewIntent(Context context, Object[] row);

    protected abstract Intent getPulseIntent(Context context, Object[] row);

    protected abstract Intent getFilterIntent(Context context, Object[] row);

    /**
     * Called only from getAdditionalIntents, for types 0 and 1, to build the footer link.
     */
    protected abstract Intent getAnnotationsIntent(Context context, Object[] row);

    protected abstract Intent getPocketFteIntent(Context context, Object[] row);

    protected abstract Intent getPocketLatestItemIntent(Context context, Object[] row);

    /**
     * Called only from getAdditionalIntents, for type 51.
     */
    protected abstract Intent getPocketArticleCollectionIntent(Context context, Object[] row);

    protected abstract Intent getTasteProfileIntent(Context context, Object[] row);

    /**
     * Receives the tile type already unboxed; the result is what getIntentType reports to callers.
     */
    protected abstract int getIntentType(Context context, int type, Object[] row);
}
