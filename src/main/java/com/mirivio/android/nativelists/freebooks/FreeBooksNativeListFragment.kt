/*
 * Shows the free ebooks native list. It wires itself to a FREE_BOOKS module and supplies the
 * title, analytics page view and origin the base list fragment asks for.
 */
package com.mirivio.android.nativelists.freebooks

import android.os.Bundle

import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.nativelists.AbstractNativeListFragment
import com.mirivio.android.nativelists.di.NativeListModule
import com.mirivio.android.nativelists.di.NativeListSubcomponent
import com.mirivio.android.nativelists.di.NativeListTypes

class FreeBooksNativeListFragment : AbstractNativeListFragment() {

    /**
     * Injection runs before super.onActivityCreated, so the injected fields are already set when
     * the base class's own onActivityCreated runs. The builder's result is cast to
     * NativeListSubcomponent to reach injectMembers.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        (Application.getAppComponent().nativeListSubcomponentBuilder().nativeListModule(
            NativeListModule(
                this, NativeListTypes.FREE_BOOKS
            )
        ).build() as NativeListSubcomponent).injectMembers(this)
        super.onActivityCreated(savedInstanceState)
    }

    override fun getTitle(): String =
        Application.getContext().getString(R.string.fte_free_ebooks)

    override fun getScreenName(): AnalyticsPageView = AnalyticsPageView.FREE_BOOKS

    override fun getOrigin(): Origin = Origin.FREEBOOKS
}
