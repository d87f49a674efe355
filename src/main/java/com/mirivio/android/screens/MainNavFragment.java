/*
 * Base class for fragments shown in the main navigation. The constructor pulls dependencies from
 * the app component, menu handling is handed to a menu delegate, and page views are reported
 * through a shared emitter. Intents sent before the fragment is attached are held and replayed in
 * onStart. The connection and sync error dialogs each use their own flag, so only one of each is
 * shown at a time.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.screens.tracker.FragmentScreenProvider;
import com.mirivio.android.screens.tracker.PageViewEmitter;

import io.reactivex.functions.Consumer;

public abstract class MainNavFragment extends Fragment implements FragmentScreenProvider, IMainNavFragment {

    protected SaxLiveContentProvider mContentProvider;
    protected Analytics mAnalytics;
    PageViewEmitter mPageViewEmitter;
    IRakutenMenuDelegate mRakutenMenuDelegate;
    protected GA4Analytics ga4Analytics;

    /**
     * Holds only the latest intent that arrived while the fragment was detached; a second call
     * before attachment replaces the first.
     */
    @Nullable
    private Intent mPengIntent;
    private boolean isConnectionErrorDialogShowing;
    private boolean isLibrarySyncErrorDialogShowing;
    private boolean isShowing;

    /**
     * Injection runs in the constructor, so every field above is set before any lifecycle callback
     * of a subclass runs.
     */
    protected MainNavFragment() {
        Application.getAppComponent().inject(this);
    }

    public void setNewIntent(Intent intent) {
        if (isAdded()) {
            onNewIntent(intent);
        } else {
            mPengIntent = intent;
        }
    }

    public boolean shouldExpandSearchItem() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mPageViewEmitter.onUserVisibleHint(this);
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rebuilds the host's options menu so that the items this fragment adds or prepares are
        // included.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // The menu stays enabled unless the arguments carry this flag set to false, as
        // MyBooksFragment does for its nested shelf list; no arguments or a missing key both mean
        // enabled.
        setHasOptionsMenu(arguments == null || arguments.getBoolean("ALLOW_OPTIONS_MENU_BUNDLE_PARAM", true));
        setToolbarVisibility();
    }

    protected void onNewIntent(Intent intent) {
        // no-op
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared after delivery so that a later onStart does not deliver the same intent again.
        if (mPengIntent != null) {
            onNewIntent(mPengIntent);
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
        // Only a MainNavActivity host has its toolbar changed; under any other host the call does
        // nothing.
        if (activity instanceof MainNavActivity) {
            ((MainNavActivity) activity).getToolbar().setVisibility(getToolbarVisibility());
        }
    }

    // use this to manually control toolbar visibility
    protected int getToolbarVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowing = true;
        // Pager pages that are resumed but not visible skip reporting here; they report later
        // through setUserVisibleHint.
        if (getUserVisibleHint()) {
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
        mRakutenMenuDelegate.onPrepareOptionsMenu(getKoboActivity(), menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The delegate is asked first, and the default handling runs only when the delegate
        // returns false.
        return mRakutenMenuDelegate.onOptionsItemSelected(getKoboActivity(), item) || super.onOptionsItemSelected(item);
    }

    public synchronized void showConnectionErrorDialog() {
        if (!isConnectionErrorDialogShowing && isAdded() && getKoboActivity().isCurrentlyDisplayed()) {

            final Activity activity = getActivity();
            // The flag is set before the dialog is posted to the UI thread, so a second call that
            // arrives before the dialog appears is rejected; the callback passed to the factory
            // clears the flag again.
            isConnectionErrorDialogShowing = true;
            activity.runOnUiThread(() -> DialogFactory.getConnectionErrorDialog(activity, () -> isConnectionErrorDialogShowing = false, false)
                    .show(activity));
        }
    }

    public synchronized void showLibrarySyncErrorDialog(final Consumer onTryAgain) {
        if (!isLibrarySyncErrorDialogShowing && isAdded() && getKoboActivity().isCurrentlyDisplayed()) {

            final Activity activity = getActivity();
            isLibrarySyncErrorDialogShowing = true;
            // Same guard as the connection dialog: the listener passed last clears the flag, and
            // onTryAgain is handed to the dialog unchanged.
            activity.runOnUiThread(() -> DialogFactory.getSyncErrorDialog(
                    activity,
                    onTryAgain,
                    di -> isLibrarySyncErrorDialogShowing = false)
                    .show(activity));
        }
    }

    protected KoboActivity getKoboActivity() {
        // The host must be a KoboActivity, or the cast throws; before attachment, getActivity
        // returns null and so does this method.
        return (KoboActivity) getActivity();
    }
}
