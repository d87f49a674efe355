/*
 * Attaches a RewardPointsBottomSheet's description text and toolbar to views under the given root,
 * using the same ids as the promo code sheet binding, and clears both in unbind.
 */
package com.mirivio.android.billing.promocodeandrewards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class RewardPointsBottomSheet_ViewBinding implements Unbinder {
    private RewardPointsBottomSheet target;

    @UiThread
    public RewardPointsBottomSheet_ViewBinding(RewardPointsBottomSheet target, View view) {
        this.target = target;
        target.description = (TextView) Utils.findRequiredViewAsType(view, R.id.description, "field 'description'", TextView.class);
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(view, 2131363029, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardPointsBottomSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means a repeated unbind hits the check above and throws
        // instead of passing silently.
        this.target = null;

        target.description = null;
        target.toolbar = null;
    }
}
