/*
 * Asks the configuration updater to refresh, passing false, every time an observed lifecycle owner
 * resumes. Because the class is a singleton, one instance is shared by every owner that registers
 * it.
 */
package com.mirivio.android.providers.api.onestore.configuration

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConfigurationUpdaterLifecycleObserver @Inject constructor(
    private val configurationUpdater: ConfigurationUpdater
) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        configurationUpdater.updateConfiguration(false)
    }
}
