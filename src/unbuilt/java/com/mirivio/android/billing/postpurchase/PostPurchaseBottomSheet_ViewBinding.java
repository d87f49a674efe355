/*
 * Binds the eight view fields of a PostPurchaseBottomSheet to views under the given root and
 * releases them in unbind. Each lookup is by id and casts to the field's declared widget class, so
 * a missing view or a view of another class stops construction with an exception naming the field.
 * unbind can succeed only once, and afterwards the sheet holds no references to these views.
 */
package com.mirivio.android.billing.postpurchase;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class PostPurchaseBottomSheet_ViewBinding implements Unbinder {
    private PostPurchaseBottomSheet target;

    @UiThread
    public PostPurchaseBottomSheet_ViewBinding(PostPurchaseBottomSheet target, View view) {
        this.target = target;
        target.wrapper = (ConstraintLayout) Utils.findRequiredViewAsType(view, R.id.wrapper, "field 'wrapper'", ConstraintLayout.class);
        // A literal numeric id is used instead of an R.id constant, and it must still name a
        // Toolbar in the bound layout.
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(view, 2131363008, "field 'toolbar'", Toolbar.class);
        target.checkmarkIcon = (ImageView) Utils.findRequiredViewAsType(view, R.id.checkmark_icon, "field 'checkmarkIcon'", ImageView.class);
        target.userNameText = (TextView) Utils.findRequiredViewAsType(view, R.id.userNameText, "field 'userNameText'", TextView.class);
        target.orderInfoWrapper = (ConstraintLayout) Utils.findRequiredViewAsType(view, R.id.order_info_wrapper, "field 'orderInfoWrapper'", ConstraintLayout.class);
        target.confirmationEmailText = (TextView) Utils.findRequiredViewAsType(view, R.id.confirmation_email_text, "field 'confirmationEmailText'", TextView.class);
        target.earnPointsContainer = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.earn_points_container, "field 'earnPointsContainer'", LinearLayout.class);
        target.goToMyBooksBtn = (Button) Utils.findRequiredViewAsType(view, R.id.go_to_my_books_btn, "field 'goToMyBooksBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostPurchaseBottomSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw at the check above.
        this.target = null;

        // Every field bound in the constructor is nulled here, so the sheet no longer keeps these
        // views alive once its layout is gone.
        target.wrapper = null;
        target.toolbar = null;
        target.checkmarkIcon = null;
        target.userNameText = null;
        target.orderInfoWrapper = null;
        target.confirmationEmailText = null;
        target.earnPointsContainer = null;
        target.goToMyBooksBtn = null;
    }
}
