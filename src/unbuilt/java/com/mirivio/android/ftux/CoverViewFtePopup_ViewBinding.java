/*
 * Binds a CoverViewFtePopup's text field and wires its close button to the popup's hide method. It
 * keeps the button so that unbind can remove the listener and drop both references.
 */
package com.mirivio.android.ftux;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class CoverViewFtePopup_ViewBinding implements Unbinder {
    private CoverViewFtePopup target;

    /**
     * Kept only so unbind can detach the click listener; the popup itself has no field for this
     * view.
     */
    private View hideButton;

    @UiThread
    public CoverViewFtePopup_ViewBinding(final CoverViewFtePopup target, View view) {
        this.target = target;

        target.text = (TextView) Utils.findRequiredViewAsType(view, R.id.fteText, "field 'text'", TextView.class);
        View view1 = Utils.findRequiredView(view, R.id.fteCloseBtn, "method 'hide$AndroidReader_globalRelease'");
        hideButton = view1;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so rapid repeat taps do not call hide again before the first is processed.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hide$AndroidReader_globalRelease();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CoverViewFtePopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;

        // Removing the listener drops the button's reference to the anonymous listener, which in
        // turn refers to the popup.
        hideButton.setOnClickListener(null);
        hideButton = null;
    }
}
