/*
 * Contract a view implements to expose its activity, dismiss and learn-more event streams, and its
 * visibility.
 */
package com.mirivio.android.itemdetails.noshopfte;

import android.app.Activity;

import io.reactivex.Observable;

public interface NoShopFteView {

    Activity getActivityFTE();

    Observable dismissEvents();

    Observable learnMoreEvents();

    void setViewVisibility(int visibility);
}
