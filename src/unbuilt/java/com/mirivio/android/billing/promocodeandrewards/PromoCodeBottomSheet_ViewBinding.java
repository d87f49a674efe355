/*
 * Attaches a PromoCodeBottomSheet's description text and toolbar to views under the given root,
 * throwing if either is absent or mistyped, and clears both once in unbind.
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

public final class PromoCodeBottomSheet_ViewBinding implements Unbinder {
    private PromoCodeBottomSheet target;

    @UiThread
    public PromoCodeBottomSheet_ViewBinding(PromoCodeBottomSheet target, View view) {
        this.target = target;
        target.description = (TextView) Utils.findRequiredViewAsType(view, R.id.description, "field 'description'", TextView.class);
        // This is the same literal toolbar id that RewardPointsBottomSheet_ViewBinding uses, so
        // both sheets expect a Toolbar under that id in their layouts.
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(view, 2131363029, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PromoCodeBottomSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.description = null;
        target.toolbar = null;
    }
}
