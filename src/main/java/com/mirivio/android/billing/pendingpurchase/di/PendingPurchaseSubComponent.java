/*
 * Dagger subcomponent that injects the pending purchase bottom sheet. Its builder takes the view,
 * which is the per-screen input the presenter provider needs.
 */
package com.mirivio.android.billing.pendingpurchase.di;

import com.mirivio.android.billing.pendingpurchase.PendingPurchaseBottomSheet;
import com.mirivio.android.billing.pendingpurchase.PendingPurchaseView;
import com.mirivio.android.di.SubcomponentBuilder;

import dagger.MembersInjector;

public interface PendingPurchaseSubComponent extends MembersInjector<PendingPurchaseBottomSheet> {
    abstract interface Builder extends SubcomponentBuilder {
        abstract Builder pendingPurchaseView(PendingPurchaseView pendingPurchaseView);
    }
}
