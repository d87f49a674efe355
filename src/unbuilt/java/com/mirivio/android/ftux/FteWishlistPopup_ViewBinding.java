/*
 * Attaches a FteWishlistPopup's text and close control to views under the given root, using the
 * same fteText and fteCloseBtn ids as the other popup bindings, and releases them once in unbind.
 */
package com.mirivio.android.ftux;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class FteWishlistPopup_ViewBinding implements Unbinder {
    private FteWishlistPopup target;

    @UiThread
    public FteWishlistPopup_ViewBinding(FteWishlistPopup target, View view) {
        this.target = target;
        target.fteTextView = (TextView) Utils.findRequiredViewAsType(view, R.id.fteText, "field 'fteTextView'", TextView.class);
        // Unlike CoverViewFtePopup_ViewBinding, this binding attaches no click listener; the close
        // view is only stored as a TextView field.
        target.fteButton = (TextView) Utils.findRequiredViewAsType(view, R.id.fteCloseBtn, "field 'fteButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FteWishlistPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fteTextView = null;
        target.fteButton = null;
    }
}
