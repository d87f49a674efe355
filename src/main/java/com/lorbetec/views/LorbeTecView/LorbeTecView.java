/*
 * A React Native view group whose only addition to the base group is a settable order key string.
 */
package com.lorbetec.views.LorbeTecView;

import android.content.Context;

import com.facebook.react.views.view.ReactViewGroup;

public class LorbeTecView extends ReactViewGroup {
    private String orderKey;

    public LorbeTecView(Context context) {
        super(context);
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }
}
