/*
 * Callbacks for one load: onLoadStart comes first, and onLoadFinish then delivers the list.
 */
package com.mirivio.android.recommendations;

public interface RecommendationsLoadListener {
    void onLoadStart();
    void onLoadFinish(Iterable recommendations);
}
