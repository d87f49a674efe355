/*
 * This screen shows the loaded books as a native list. It builds a dependency subcomponent tied to
 * itself and the KOBO_PLUS_EBOOKS list type, injects its members, and then lets the base fragment
 * proceed. It supplies the title, analytics screen name and origin.
 */
package com.mirivio.android.nativelists.koboplus.ebooks

import android.os.Bundle

import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.nativelists.AbstractNativeListFragment
import com.mirivio.android.nativelists.di.NativeListModule
import com.mirivio.android.nativelists.di.NativeListTypes

class KoboPlusEbooksNativeListFragment: AbstractNativeListFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Injection comes before super.onActivityCreated so the base implementation runs with the
        // injected members already set.
        Application.getAppComponent()
            .nativeListSubcomponentBuilder()
            .nativeListModule(NativeListModule(this, NativeListTypes.KOBO_PLUS_EBOOKS))
            .build()
            .injectMembers(this)

        super.onActivityCreated(savedInstanceState)
    }

    override fun getTitle(): String {
        return Application.getContext().getString(R.string.native_list_kobo_plus_ebooks_title)
    }

    override fun getScreenName(): AnalyticsPageView {
        return AnalyticsPageView.KOBO_SUPER_POINTS_GO_TO_DASHBOARD
    }

    override fun getOrigin(): Origin {
        return Origin.KOBOPLUS
    }
}
