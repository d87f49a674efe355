/*
 * Hosts a React Native component inside a navigation fragment through a ReactDelegate built from
 * the application's ReactNativeHost. The component name and launch options travel as fragment
 * arguments from newInstance or the Builder into onCreate, which creates the delegate.
 * onCreateView then loads the app and returns its root view. Lifecycle, activity-result and
 * back-press events go on to the delegate, so onCreate must run first. The fragment also acts as a
 * PermissionAwareActivity by keeping the caller's listener and handing it the results.
 */
package com.mirivio.android.screens.reactnative

import android.annotation.TargetApi
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.facebook.react.ReactApplication
import com.facebook.react.ReactDelegate
import com.facebook.react.ReactNativeHost
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.mirivio.android.Application
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.screens.MainNavFragment

class ReactNativeFragment : MainNavFragment(), PermissionAwareActivity {
    /**
     * The forwarding methods dereference this with !!, so they throw if onCreate has not assigned
     * it.
     */
    private var mReactDelegate: ReactDelegate? = null
    /**
     * Holds the listener from the latest requestPermissions call until that listener reports the
     * result as handled.
     */
    private var mPermissionListener: PermissionListener? = null

    companion object {
        /**
         * Both values are stored under fixed argument keys that onCreate reads back. A null
         * componentName is accepted here but makes onCreate fail.
         */
        fun newInstance(componentName: String?, launchOptions: Bundle?): ReactNativeFragment {
            val fragment = ReactNativeFragment()
            val args = Bundle()
            args.putString("arg_component_name", componentName)
            args.putBundle("arg_launch_options", launchOptions)
            fragment.setArguments(args)
            // Return the fragment
            return fragment
        }
    }

    override fun getScreenName(): AnalyticsPageView = AnalyticsPageView.HOME_KOBO_PLUS_EBOOKS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var componentName: String? = null
        var launchOptions: Bundle? = null

        if (getArguments() != null) {
            componentName = requireArguments().getString("arg_component_name")
            launchOptions = requireArguments().getBundle("arg_launch_options")
        }
        // With no arguments, or no name stored, this throws IllegalStateException before any
        // delegate exists.
        checkNotNull(componentName) { "Cannot loadApp if component name is null" }
        mReactDelegate = ReactDelegate(getActivity(), getReactNativeHost(), componentName, launchOptions)
    }

    private fun getReactNativeHost(): ReactNativeHost =
        (requireActivity().application as ReactApplication).reactNativeHost

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the view is recreated for the same fragment, the existing root view is reused, so
        // loadApp runs at most once per delegate.
        if (mReactDelegate?.reactRootView == null) {
            mReactDelegate?.loadApp()
        }
        mReactDelegate?.reactRootView?.setIsFabric(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Opt the React root view out of force dark.
            mReactDelegate?.reactRootView?.setForceDarkAllowed(false)
        }
        return mReactDelegate?.reactRootView
    }

    override fun onResume() {
        super.onResume()
        mReactDelegate!!.onHostResume()
    }

    override fun onPause() {
        super.onPause()
        mReactDelegate!!.onHostPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared module before the React host is destroyed. The module outlives this
        // fragment because the singleton package holds it.
        // The module is not set yet when the fragment goes away before React Native created it.
        try {
            Application.getAppComponent().reactNativeAppPackage().koboPlusNativeModule.setNotInitialized()
        } catch (e: UninitializedPropertyAccessException) {
        }
        mReactDelegate!!.onHostDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mReactDelegate!!.onActivityResult(requestCode, resultCode, data, false)
    }

    /**
     * Returns the delegate's answer, which tells the caller whether React Native consumed the back
     * press.
     */
    override fun onBackPressed(): Boolean = mReactDelegate!!.onBackPressed()

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (mPermissionListener != null) {
            // A listener that returns true is done and cleared. One that returns false stays to
            // receive later results.
            if (mPermissionListener!!.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                mPermissionListener = null
            }
        }
    }

    override fun checkPermission(permission: String, pid: Int, uid: Int): Int = requireActivity().checkPermission(permission, pid, uid)

    @TargetApi(Build.VERSION_CODES.M)
    override fun checkSelfPermission(permission: String): Int = requireActivity().checkSelfPermission(permission)

    @TargetApi(Build.VERSION_CODES.M)
    override fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener?) {
        // Only one listener is kept, so a second request made before the first result arrives
        // replaces the earlier listener.
        mPermissionListener = listener
        // This calls the fragment's own two-argument overload, so the result arrives in
        // onRequestPermissionsResult above.
        requestPermissions(permissions, requestCode)
    }

    override fun getTitle(): String? = "KoboPlus"

    // Lets the React Native side know the color scheme may have changed.
    override fun onConfigurationChanged(newConfiguration: Configuration) {
        super.onConfigurationChanged(newConfiguration)
        // This read expects createNativeModules to have assigned the module already. Before that,
        // the lateinit property throws.
        Application.getAppComponent().reactNativeAppPackage().koboPlusNativeModule.dispatchColorSchemeChanges()
    }

    @StabilityInferred(parameters = 0)
    class Builder {
        private var mComponentName: String? = null
        private var mLaunchOptions: Bundle? = null

        fun setComponentName(componentName: String?): Builder {
            mComponentName = componentName
            return this
        }

        fun setLaunchOptions(launchOptions: Bundle?): Builder {
            mLaunchOptions = launchOptions
            return this
        }

        fun build(): ReactNativeFragment = newInstance(mComponentName, mLaunchOptions)
    }

    override fun isScreenTrackingEnabled(): Boolean = false
}
