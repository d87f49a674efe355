/*
 * Binds a BeyondBookActivity's four view fields to views under the given root and clears them
 * again. The constructor must run after the layout exists, because each lookup throws when its id
 * is missing; unbind releases the same fields.
 */
package com.mirivio.android.btb;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class BeyondBookActivity_ViewBinding implements Unbinder {
    private BeyondBookActivity target;

    @UiThread
    public BeyondBookActivity_ViewBinding(BeyondBookActivity target, View view) {
        this.target = target;
        // root and lockView are taken as plain Views, while the other two lookups also check the
        // view against the field's widget class.
        target.root = Utils.findRequiredView(view, R.id.root, "field 'root'");
        target.lockView = Utils.findRequiredView(view, R.id.lock_view, "field 'lockView'");
        target.commentInput = (EditText) Utils.findRequiredViewAsType(view, R.id.comment_input, "field 'commentInput'", EditText.class);
        target.notesFlowContainer = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.notes_flow_container, "field 'notesFlowContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BeyondBookActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.lockView = null;
        target.commentInput = null;
        target.notesFlowContainer = null;
    }
}
