/*
 * Binds the close button, text and tap interceptor of a FilterFtePopup to views under the given
 * root, and clears all three once in unbind.
 */
package com.mirivio.android.ftux;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class FilterFtePopup_ViewBinding implements Unbinder {
    private FilterFtePopup target;

    @UiThread
    public FilterFtePopup_ViewBinding(FilterFtePopup target, View view) {
        this.target = target;
        // The close button is typed only as TextView, so a Button, which extends TextView, also
        // passes the check.
        target.mButton = (TextView) Utils.findRequiredViewAsType(view, R.id.fteCloseBtn, "field 'mButton'", TextView.class);
        target.mFteText = (TextView) Utils.findRequiredViewAsType(view, R.id.fteText, "field 'mFteText'", TextView.class);
        // Taken as a plain View, so any view class under this id is accepted.
        target.mSelectorTapInterceptor = Utils.findRequiredView(view, R.id.selector_tap_interceptor, "field 'mSelectorTapInterceptor'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterFtePopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButton = null;
        target.mFteText = null;
        target.mSelectorTapInterceptor = null;
    }
}
