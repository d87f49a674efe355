/*
 * Base class for React Native fragments shown inside the main navigation activity. Dependencies
 * are injected in the constructor, so they are available to every lifecycle callback. onCreate
 * makes sure a component name is always present, falling back to "EmptyScreen". Intents that
 * arrive before the fragment is attached are held until onStart. Page views are reported on
 * becoming visible and on resume, the options menu is handled by the injected menu delegate, and
 * toolbar visibility is applied to a MainNavActivity host once the activity is created.
 */
package com.mirivio.android.screens.reactnative;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactFragment;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.screens.IMainNavFragment;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.tracker.PageViewEmitter;

/**
 * Native Android code here not react-native code
 * Base class for all Fragments being inflated in MainNavActivity
 */
public abstract class ReactMainNavFragment extends ReactFragment implements IMainNavFragment {
    private static final String TAG = MainNavFragment.class.getSimpleName();
    protected Analytics mAnalytics;
    protected GA4Analytics ga4Analytics;

    /**
     * Set true in onResume and false in onPause.
     */
    private boolean isShowing = false;
    protected SaxLiveContentProvider mContentProvider;
    PageViewEmitter mPageViewEmitter;
    IRakutenMenuDelegate mRakutenMenuDelegate;

    /**
     * Holds at most one intent; a second setNewIntent before attachment replaces the first one.
     */
    private Intent mPengIntent;

    /**
     * Builder used to build the ReactNativeFragment with given arguments
     * Subclasses can implement their own builder if they want
     */
    public static abstract class Builder {
        /**
         * Unset builder values go into the arguments as null, or false for Fabric.
         */
        String mComponentName = null;
        Bundle mLaunchOptions = null;
        Boolean mFabricEnabled = false;
        String mTitle = null;

        public ReactMainNavFragment.Builder setComponentName(String mComponentName) {
            this.mComponentName = mComponentName;
            return self();
        }

        public ReactMainNavFragment.Builder setLaunchOptions(Bundle launchOptions) {
            this.mLaunchOptions = launchOptions;
            return self();
        }

        public ReactMainNavFragment.Builder setTitle(String title) {
            mTitle = title;
            return self();
        }

        public ReactMainNavFragment.Builder setFabricEnabled(boolean fabricEnabled) {
            this.mFabricEnabled = fabricEnabled;
            return self();
        }

        /**
         * Writes the four values under the same keys that onCreate checks, e.g.
         * "arg_component_name".
         */
        protected Bundle getArguments() {
            Bundle args = new Bundle();
            args.putString("arg_component_name", this.mComponentName);
            args.putBundle("arg_launch_options", this.mLaunchOptions);
            args.putBoolean("arg_fabric_enabled", this.mFabricEnabled);
            args.putString("arg_title", this.mTitle);
            return args;
        }

        /**
         * Subclass builders can override this, with a covariant return type, so chained setters
         * keep returning their own builder.
         */
        protected ReactMainNavFragment.Builder self() {
            return this;
        }
    }

    /**
     * Injecting here fills mPageViewEmitter and mRakutenMenuDelegate before any callback, and
     * those callbacks use them without null checks.
     */
    protected ReactMainNavFragment() {
        Application.getAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Covers both missing arguments and arguments that lack a name. Existing arguments are
        // copied first so launch options and title survive, and this must happen before
        // super.onCreate, which reads the component name from the arguments.
        if (getArguments() == null || getArguments().getString("arg_component_name") == null) {
            // Fall back to the empty screen when no component name was given.
            Bundle bundle = new Bundle();
            if (getArguments() != null) {
                bundle.putAll(getArguments());
            }
            bundle.putString("arg_component_name", "EmptyScreen");
            setArguments(bundle);
        }
        super.onCreate(savedInstanceState);

        Log.i(TAG, "Creating ReactMainNavFragment " + this.getTitle());
    }

    @Override
    public String getTitle() {
        return ""; // Default, subclasses should override as needed.
    }

    /**
     * Delivers the intent right away when the fragment is added, otherwise
     * keeps it until onStart.
     *
     * @param intent New intent
     */
    @Override
    public  void setNewIntent(Intent intent){
        // Delivers at once when attached; otherwise onStart delivers the stored intent later.
        if(isAdded()){
            onNewIntent(intent);
        } else {
            mPengIntent = intent;
        }
    }

    /**
     * A no-op by default; subclasses override it to react to delivered intents.
     */
    protected void onNewIntent(Intent intent) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reports only when the fragment becomes visible; hiding it reports nothing.
        if (isVisibleToUser) {
            mPageViewEmitter.onUserVisibleHint(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Forces the menu to be rebuilt so this fragment's onPrepareOptionsMenu takes part.
        activity.invalidateOptionsMenu();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Don't allow options menu if 'ALLOW_OPTIONS_MENU_BUNDLE_PARAM' parameter is present and is set to false
        BaseBundle baseBundle = getArguments();
        // The menu is turned off only by an explicit false; missing arguments or a missing key
        // both allow it.
        setHasOptionsMenu(baseBundle == null || baseBundle.getBoolean("ALLOW_OPTIONS_MENU_BUNDLE_PARAM", true));

        setToolbarVisibility();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Delivered once and then cleared, so a later onStart does not deliver the same intent
        // again.
        final Intent pengIntent = mPengIntent;
        if(pengIntent != null){
            onNewIntent(pengIntent);
            mPengIntent = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mRakutenMenuDelegate.onViewDestroyed(getKoboActivity());
    }

    private void setToolbarVisibility() {
        FragmentActivity activity = getActivity();
        // Other host types keep their toolbar unchanged.
        if (activity instanceof MainNavActivity) {
            MainNavActivity host = (MainNavActivity) activity;
            host.getToolbar().setVisibility(getToolbarVisibility());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        isShowing = true;

        // Together with setUserVisibleHint, this reports both a fragment that becomes visible
        // while resumed and one that resumes while already visible.
        if(getUserVisibleHint()) {
            mPageViewEmitter.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        isShowing = false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The cast needs the host activity to be of that type; any other host throws a
        // ClassCastException.
        mRakutenMenuDelegate.onPrepareOptionsMenu((KoboActivity) getActivity(), menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The delegate gets the first chance; super runs only when the delegate returns false.
        return mRakutenMenuDelegate.onOptionsItemSelected((KoboActivity) getActivity(), item) || super.onOptionsItemSelected(item);
    }

    protected KoboActivity getKoboActivity() {
        return (KoboActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns the existing React root view when one is already built, instead of creating a
        // new view.
        if (getReactDelegate().getReactRootView() != null) {
            return getReactDelegate().getReactRootView();
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public boolean shouldExpandSearchItem() {
        return false;
    }

    /**
     * Indicates whether the toolbar should be displayed on top of the activity
     * or not
     *
     * @return View.GONE to disable the toolbar, View.VISIBLE to enable.
     */
    protected int getToolbarVisibility() {
        return View.VISIBLE;
    }
}
