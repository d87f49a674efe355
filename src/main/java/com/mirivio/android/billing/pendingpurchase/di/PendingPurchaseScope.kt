/*
 * Scoping annotation for the pending-purchase subcomponent: one presenter per bound view.
 */
package com.mirivio.android.billing.pendingpurchase.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PendingPurchaseScope
