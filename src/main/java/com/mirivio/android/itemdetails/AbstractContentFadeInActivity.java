/*
 * Base screen that inflates a layout chosen by the subclass, fades it in, and wires an optional
 * toolbar with up navigation and a title taken from the intent's "Title" extra. Back and the home
 * button both go through animateActivityOutAndFinish(), which finishes with a system fade
 * transition. Subclasses must supply getLayoutId() and may override getAnimateInDuration().
 */
package com.mirivio.android.itemdetails;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.mirivio.android.R;
import com.mirivio.android.screens.AppCompatKoboActivity;
import com.mirivio.android.ui.ObjectAlphaAnimator;

public abstract class AbstractContentFadeInActivity extends AppCompatKoboActivity {

    Toolbar mToolbar;
    private View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with a null parent so mRootView is the layout's own root, which the fade
        // animator needs to target.
        mRootView = getLayoutInflater().inflate(getLayoutId(), null, false);
        setContentView(mRootView);

        // The fade is started right after setContentView, before the toolbar is looked up.
        animateActivityIn();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is optional, so layouts without R.id.toolbar get no action bar, up arrow or
        // title.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getIntent().getStringExtra("Title"));
        }
    }

    private void animateActivityIn() {
        final ObjectAlphaAnimator objectAlphaAnimator = new ObjectAlphaAnimator(mRootView);
        // A repeat count of 0 makes the animation play once, over getAnimateInDuration().
        objectAlphaAnimator.setRepeatCount(0);
        objectAlphaAnimator.setDuration(getAnimateInDuration());
        objectAlphaAnimator.fadeView(false);
    }

    @Override
    public boolean doHomeButtonAction() {
        animateActivityOutAndFinish();
        return true;
    }

    protected void animateActivityOutAndFinish() {
        finish();
        // Called after finish() so the fade pair replaces the default closing transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        animateActivityOutAndFinish();
    }

    protected abstract int getLayoutId();

    @Override
    public String getTrackingPageName() {
        // Returns null, so this base screen reports no page name for tracking.
        return null;
    }

    protected int getAnimateInDuration() {
        // Default fade-in duration handed to the animator; subclasses override to change it.
        return 300;
    }
}
