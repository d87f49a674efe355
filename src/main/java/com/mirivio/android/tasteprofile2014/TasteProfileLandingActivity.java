/*
 * Shows the taste-profile landing screen and logs a page view. The user can skip, which closes the
 * screen, or start the questions screen for a result. The screen closes itself once the questions
 * screen reports the profile complete. When it finishes while the user should still see the taste
 * profile, it broadcasts a tile update so the home tile stays.
 */
package com.mirivio.android.tasteprofile2014;

import com.mirivio.android.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.screens.KoboActivity;

public class TasteProfileLandingActivity extends KoboActivity {

    private TextView mSkip;
    private TextView mStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taste_profile_landing);
        init();
        Application.getAppComponent().analytics().trackPageView(AnalyticsPageView.TASTE_PROFILE_LANDING);
    }

    private void init() {
        mSkip = (TextView) findViewById(R.id.taste_profile_landing_skip);
        mSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Application.getAppComponent().analytics().trackPageView(AnalyticsPageView.TASTE_PROFILE_SKIP);
                finish();
            }
        });

        mStart = (TextView) findViewById(R.id.taste_profile_landing_start);
        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 254 must match the check in onActivityResult. The questions screen
                // sets result 259 only after the last needed answer.
                startActivityForResult(new Intent(TasteProfileLandingActivity.this, TasteProfileQuestionsActivity.class), 254);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // questions were completed, so the landing page is no longer needed
        if (requestCode == 254 && resultCode == 259){
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // isFinishing is false when the activity is destroyed only to be recreated. So the tile
        // update is broadcast once, when the screen truly closes and the user should still see the
        // taste profile.
        if(isFinishing() && Application.getAppComponent().userProvider().shouldSeeTasteProfile()) {
            TasteProfileHelper.updateCTATile(false);
        }
    }

    @Override
    public String getTrackingPageName() {
        return null; // this activity handles setting the page for tracking by itself
    }
}
