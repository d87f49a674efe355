/*
 * Dagger subcomponent that injects the purchase error activity. Its builder takes the view, which
 * is the per-screen input the presenter provider needs.
 */
package com.mirivio.android.billing.errorstates.di;

import com.mirivio.android.billing.errorstates.PurchaseErrorStateView;
import com.mirivio.android.billing.errorstates.PurchaseErrorStatesActivity;
import com.mirivio.android.di.SubcomponentBuilder;

import dagger.MembersInjector;

public interface PurchaseErrorStateSubComponent extends MembersInjector<PurchaseErrorStatesActivity> {
	
    abstract interface Builder extends SubcomponentBuilder {

        abstract Builder purchaseErrorStateView(PurchaseErrorStateView view);

    }

}
