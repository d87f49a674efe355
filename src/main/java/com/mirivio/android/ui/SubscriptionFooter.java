/*
 * An empty RelativeLayout subclass whose only constructor is protected and passes no Context.
 */
package com.mirivio.android.ui;

import android.widget.RelativeLayout;

public final class SubscriptionFooter extends RelativeLayout {

    protected SubscriptionFooter() {
        super(null);
    }
}
