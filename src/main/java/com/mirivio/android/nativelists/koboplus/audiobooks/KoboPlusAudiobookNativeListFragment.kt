/*
 * A fragment for the NativeListTypes.KOBO_PLUS_AUDIO_BOOKS list that injects its own dependencies
 * and supplies the audiobook title, analytics page view and origin to AbstractNativeListFragment's
 * hooks.
 */
package com.mirivio.android.nativelists.koboplus.audiobooks

import android.os.Bundle
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.nativelists.AbstractNativeListFragment
import com.mirivio.android.nativelists.di.NativeListModule
import com.mirivio.android.nativelists.di.NativeListTypes

class KoboPlusAudiobookNativeListFragment : AbstractNativeListFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The subcomponent is built with a module holding this fragment and the audiobook list
        // type, and it injects this fragment. Doing this before super.onActivityCreated means
        // injected members are present when the base implementation runs.
        Application.getAppComponent()
            .nativeListSubcomponentBuilder()
            .nativeListModule(NativeListModule(this, NativeListTypes.KOBO_PLUS_AUDIO_BOOKS))
            .build()
            .injectMembers(this)
        super.onActivityCreated(savedInstanceState)
    }

    override fun getTitle(): String {
        return Application.getContext().getString(R.string.native_list_kobo_plus_audiobooks_title)
    }

    override fun getScreenName(): AnalyticsPageView {
        return AnalyticsPageView.KOBO_SUPER_POINTS_GO_TO_DASHBOARD
    }

    override fun getOrigin(): Origin {
        return Origin.KOBOPLUS
    }
}
