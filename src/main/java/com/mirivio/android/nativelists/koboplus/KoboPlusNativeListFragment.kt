/*
 * A fragment that joins dependency injection for the NativeListTypes.KOBO_PLUS list and fills in
 * the title, analytics page view and origin hooks of AbstractNativeListFragment.
 */
package com.mirivio.android.nativelists.koboplus

import android.os.Bundle
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.nativelists.AbstractNativeListFragment
import com.mirivio.android.nativelists.di.NativeListModule
import com.mirivio.android.nativelists.di.NativeListTypes

class KoboPlusNativeListFragment : AbstractNativeListFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // A fresh subcomponent bound to this fragment and this list type injects the fragment's
        // members. This happens before super.onActivityCreated, so those members are already set
        // when the base implementation runs.
        Application.getAppComponent()
            .nativeListSubcomponentBuilder()
            .nativeListModule(NativeListModule(this, NativeListTypes.KOBO_PLUS))
            .build()
            .injectMembers(this)
        super.onActivityCreated(savedInstanceState)
    }

    override fun getTitle(): String {
        return Application.getContext().getString(R.string.kobo_plus)
    }

    override fun getScreenName(): AnalyticsPageView {
        return AnalyticsPageView.KOBO_SUPER_POINTS_GO_TO_DASHBOARD
    }

    override fun getOrigin(): Origin {
        return Origin.KOBOPLUS
    }
}
