/*
 * Attaches a PendingPurchaseBottomSheet's toolbar and browse button to views under the given root,
 * throwing if either is missing or of the wrong type, and detaches both once in unbind.
 */
package com.mirivio.android.billing.pendingpurchase;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class PendingPurchaseBottomSheet_ViewBinding implements Unbinder {
    private PendingPurchaseBottomSheet target;

    @UiThread
    public PendingPurchaseBottomSheet_ViewBinding(PendingPurchaseBottomSheet target, View view) {
        this.target = target;
        // The toolbar is looked up by a literal numeric id rather than an R.id constant; the
        // lookup and its type check work the same way.
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(view, 2131362975, "field 'toolbar'", Toolbar.class);
        target.browseBtn = (Button) Utils.findRequiredViewAsType(view, R.id.browse_btn, "field 'browseBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PendingPurchaseBottomSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.browseBtn = null;
    }
}
