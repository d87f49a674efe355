/*
 * Holds one shared MixedViewTrackingStrategy that decides which Activities and Fragments Datadog
 * RUM records as views and what each view is called. Every Activity is accepted. Fragments, both
 * androidx and the platform kind, are dropped when their fully qualified class name starts with
 * the React Native or RNScreens package prefix. Accepted fragments are named by their simple class
 * name.
 */
package com.mirivio.android.analytics.datadog

import android.app.Activity
import androidx.fragment.app.Fragment
import com.datadog.android.rum.tracking.ComponentPredicate
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy

object DatadogViewTrackingStrategy {
    /**
     * Lets Java code read the strategy as a static getter on DatadogViewTrackingStrategy.
     */
    @JvmStatic
    val mixedViewTrackingStrategy = MixedViewTrackingStrategy(
            true,
            object: ComponentPredicate<Activity> {
                override fun accept(component: Activity) = true
                // Returning null leaves the Activity's view name to Datadog's default.
                override fun getViewName(component: Activity): String? {
                    return null
                }
            },
            object: ComponentPredicate<Fragment> {
                // Block RNScreens and React Native fragments from tracking
                override fun accept(component: Fragment): Boolean =
                        !component::class.java.name.startsWith("com.swmansion.rnscreens") &&
                                !component::class.java.name.startsWith("com.facebook.react")

                // For example, a fragment of class com.example.LibraryFragment shows up as
                // "LibraryFragment".
                override fun getViewName(component: Fragment): String? {
                    return component::class.java.simpleName
                }
            },
            object: ComponentPredicate<android.app.Fragment> {
                // Block RNScreens and React Native fragments from tracking
                override fun accept(component: android.app.Fragment): Boolean =
                        !component::class.java.name.startsWith("com.swmansion.rnscreens") &&
                                !component::class.java.name.startsWith("com.facebook.react")

                override fun getViewName(component: android.app.Fragment): String? {
                    return component::class.java.simpleName
                }
            }
    )
}
