/*
 * Base screen that wraps a subclass layout in a shared container with a toolbar. onCreate calls
 * setupUI, which sets the container view, makes its toolbar the action bar with up navigation,
 * inflates getLayoutId into the content slot and wires an optional cancel button. Subclasses
 * supply the layout and can override the cancel behaviour.
 */
package com.mirivio.android.screens;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.mirivio.android.R;

public abstract class SlideOutActivity extends AppCompatKoboActivity {

    private Toolbar mToolbar;

    /**
     * This is called during super.onCreate, so it must not rely on subclass fields set later.
     */
    protected abstract int getLayoutId();

    public void setupTitle(String title){
        getSupportActionBar().setTitle(title );
    }
    public void launchNextActivity(Intent intent){
        // Every launch uses the fixed request code 100.
        startActivityForResult(intent, 100);
    }
    public void cascadeFinish(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupUI();
    }


    protected void setupUI(){
        // The container must be set first. Otherwise the toolbar and content-slot lookups below
        // find nothing.
        setContentView(R.layout.fragment_slide_out_container); //Just the container for the content

        setupToolBar();

        ViewGroup contentContainer = (ViewGroup) findViewById(R.id.fragment_container);
        LayoutInflater inflater = getLayoutInflater();
        // attachToRoot is false, so the view takes the container's layout params but is added
        // explicitly on the next line.
        View contentView = inflater.inflate(getLayoutId(), contentContainer, false);
        contentContainer.addView(contentView);

        View cancelButton = findViewById(R.id.cancel_button);
        // Only layouts that include a cancel button get this handler. By default it finishes the
        // activity.
        if(cancelButton != null) {
            cancelButton.setOnClickListener((view) ->{
                onCancelButtonClicked();
            });
        }

    }

    protected void onCancelButtonClicked(){
        finish();
    }

    /**
     * This is null until setupUI has run in onCreate.
     */
    protected Toolbar getToolbar() {

        return mToolbar;
    }

    /**
     * The smallest width ignores orientation. For example, 600dp counts as a tablet and 599dp does
     * not.
     */
    protected boolean isTabletLayout(){
        return isSmallestWidth600dp();
    }


    protected void hideMenuTooltip(int itemResId){
        // Replaces the long-click handler of the menu item's view, once it has been laid out,
        // with one that returns false.
        new Handler().post(() -> {
            View v = findViewById(itemResId);
            if (null != v) {
                v.setOnLongClickListener((vv) -> false);
            }
        });
    }



    private void setupToolBar() {

        mToolbar = (Toolbar) findViewById(R.id.fragment_container_toolbar);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    private boolean isSmallestWidth600dp() {
        Configuration conf = getResources().getConfiguration();
        return (conf.smallestScreenWidthDp >= 600);

    }

}
