/*
 * View contract exposing a stream of dismiss events and a visibility setter.
 */
package com.mirivio.android.recommendations.noshopfterecommendation;

import io.reactivex.Observable;

public interface NoShopFteViewActions {

	Observable dismissEvents();

    void setViewVisibility(int viewVisibility);

}
