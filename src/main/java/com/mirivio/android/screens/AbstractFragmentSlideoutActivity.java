package com.mirivio.android.screens;

import android.app.ActionBar;

import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.screens.nav.AbstractActionBarController;
import com.mirivio.android.screens.nav.ActionBarController;
import com.mirivio.android.screens.nav.SlideOutActionBarController;

/**
 * Hosts one fragment, currentFragment, inside R.id.movable_content. Subclasses must set
 * currentFragment before setupUI, getTrackingPageName or initActionBarController runs, because
 * each of them dereferences it.
 */
public abstract class AbstractFragmentSlideoutActivity extends SlideOutActivity {

    protected SlideOutFragmentInterface currentFragment;
    private OptionsMenuDelegate optionsMenuDelegate;

    private void loadFragment(SlideOutFragmentInterface toLoad) {
        // replace() swaps out any fragment already in the container, so calling this a second time
        // never stacks fragments. A page that is an AndroidX fragment goes in as that.
        if (toLoad.getSupportFragment() != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.movable_content, toLoad.getSupportFragment()).commit();
            return;
        }
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.movable_content, toLoad.getFragment())
                .commit();
    }

    @Override
    protected void setupUI() {
        super.setupUI();
        loadFragment(currentFragment);
        // The toolbar is the action bar here, so the title is set on it.
        setupTitle(currentFragment.getTitle());
    }

    @Override
    public String getTrackingPageName() {
        return currentFragment.getTrackingPageName();
    }

    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate() {
        // A delegate set with setOptionsMenuDelegate takes priority; without one the superclass
        // default is used.
        return optionsMenuDelegate != null
                ? optionsMenuDelegate
                : super.initOptionsMenuDelegate();
    }

    public void setOptionsMenuDelegate(OptionsMenuDelegate optionsMenuDelegate) {
        this.optionsMenuDelegate = optionsMenuDelegate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abstract_fragment_slideout;
    }

    @Override
    protected AbstractActionBarController initActionBarController(ActionBar actionBar) {
        ActionBarController ac =  new SlideOutActionBarController(this, actionBar);
        ac.setTitle(currentFragment.getTitle());
        return ac;
    }
}
