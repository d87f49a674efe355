/*
 * Extends the parent binding to also attach a description TextView and a toolbar shadow view to a
 * ReadMoreActivity, with the parent's views bound first and released last.
 */
package com.mirivio.android.itemdetails;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.mirivio.android.R;

public class ReadMoreActivity_ViewBinding extends AbstractContentFadeInActivity_ViewBinding {
    private ReadMoreActivity target;

    @UiThread
    public ReadMoreActivity_ViewBinding(ReadMoreActivity target, View source) {
        // The parent constructor runs before this class's own lookups, so a view missing from the
        // parent's set fails first.
        super(target, source);

        this.target = target;

        target.mTextView = Utils.findRequiredViewAsType(source, R.id.description_textview, "field 'mTextView'", TextView.class);
        target.mToolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'mToolbarShadow'");
    }

    @Override
    public void unbind() {
        ReadMoreActivity target = this.target;
        // A second unbind throws at this check before super.unbind is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
        target.mToolbarShadow = null;

        super.unbind();
    }
}
