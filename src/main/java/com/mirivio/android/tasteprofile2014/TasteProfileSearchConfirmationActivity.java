/*
 * Shows a dimmed confirmation dialog for a book picked during a taste-profile question, and on
 * confirmation submits that pick in the background. It needs the question name and content ID
 * extras and closes at once without either. Tapping the padded margin dismisses it with no result.
 * Confirming returns result 249 to the caller before the submission runs, so the dialog never
 * waits on it. The cover loads with a fallback to a smaller image type, and the title is shown
 * only when there is no image ID. The margin padding is recomputed from the display size at
 * creation and on every configuration change.
 */
package com.mirivio.android.tasteprofile2014;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;

public class TasteProfileSearchConfirmationActivity extends KoboActivity {
    private static final String TAG =  TasteProfileSearchConfirmationActivity.class.getSimpleName();

    private View main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        String questionName = i.getStringExtra("TASTE_PROFILE_QUESTIONS_QUESTION_INTENT_PARAM");
        final String contentID = i.getStringExtra("ContentID");
        String imageID = i.getStringExtra("ImageID");
        String title = i.getStringExtra("Title");

        // Only the question name and content ID are required; image ID and title may be missing.
        // The check runs before setContentView, so an early finish never inflates the layout.
        if (TextUtils.isEmpty(questionName) || TextUtils.isEmpty(contentID)) {
            Log.e(TAG, "No Taste Profile data provided");
            finish();
            return;
        }

        UIFactory.dimWindow(getWindow());
        setContentView(R.layout.activity_taste_profile_search_confirmation);

        main = findViewById(R.id.main);
        // The main view fills the window and is padded inward, so a tap landing on it closes the
        // dialog without setting a result.
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This must run after main is assigned, because it sets the padding on main.
        updateWindowProperties();

        // valueOf throws IllegalArgumentException when the name matches no constant; the emptiness
        // check above does not cover that case.
        TasteProfileQuestion question = TasteProfileQuestion.valueOf(questionName);

        TextView confirmText = (TextView) findViewById(R.id.confirm_taste_profile_text);
        confirmText.setText(question.getStatement());

        View confirmButton = findViewById(R.id.confirmation_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TasteProfileSearchResultsActivity waits for result 249 on request 244 and then
                // finishes itself as well. finish comes before the task is submitted, so the
                // dialog closes immediately and contentID is read inside the task because it is
                // final.
                setResult(249);
                finish();

                new StatelessAsyncTask() {
                    @Override
                    protected void doTask() {
                        RecommendationProvider.getInstance().submitTasteProfileSelection(contentID);
                        // This runs after the submit call returns, inside the same background
                        // task, so listeners are told only once the selection has been handed off.
                        Application.getAppComponent().bookDataContentChangedNotifier().notifyRecommendationsChanged(true, true);
                    }
                }.submit();

            }
        });

        setCoverImage(imageID, title);
    }

    private void setCoverImage(String imageID, String title) {
        final ImageView coverImageView = (ImageView) findViewById(R.id.confirm_book_cover);

        // When both imageID and title are empty, neither a cover nor a title is shown, but the
        // page view below is still tracked.
        if (!TextUtils.isEmpty(imageID)) {
            final ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(imageID, ImageType.Cover);
            final ImageConfig smallImageConfig = Application.getAppComponent().imageConfigFactory().create(imageID, ImageType.TabOrTOC);

            final ImageProvider imageProvider = Application.getAppComponent().imageProvider();

            // Fall back to the smaller image if the cover fails to load
            imageProvider
                    .start(imageConfig.getImageRequestURL())
                    .load(coverImageView, ImageHelper.INSTANCE.getImageSavePath(imageConfig))
                    .onErrorResumeNext(imageProvider.start(smallImageConfig.getImageRequestURL()).load(coverImageView, ImageHelper.INSTANCE.getImageSavePath(smallImageConfig)))
                    .subscribe(bitmap -> { }, error -> Log.e(TAG, "Error loading image", error));
        } else if (!TextUtils.isEmpty(title)) {
            TextView titleText = (TextView) findViewById(R.id.confirm_book_title);
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }

        Application.getAppComponent().analytics().trackPageView(AnalyticsPageView.TASTE_PROFILE_CONFIRMATION);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateWindowProperties();
    }

    /**
     * The dimens give the fraction of the display the content keeps, and the rest becomes the
     * margin. For example, with a fraction of 0.8 and a 1000 px wide display, width = 200 and 100
     * px of padding goes on each side, leaving 800 px. Despite its name, width here is the total
     * margin, not the content size.
     */
    private void updateWindowProperties() {
        Display display = getWindowManager().getDefaultDisplay();
        float widthPadding = UIFactory.getFloat(R.dimen.primary_fragment_width_percentage);
        float heightPadding = UIFactory.getFloat(R.dimen.primary_fragment_height_percentage);

        Point size = new Point();
        display.getSize(size);
        int width = (int) ((1 - widthPadding) * size.x);
        int widthPaddingPixels = width / 2;

        int height = (int) ((1 - heightPadding) * size.y);
        int heightPaddingPixels = height / 2;

        main.setPadding(widthPaddingPixels, heightPaddingPixels, widthPaddingPixels, heightPaddingPixels);

    }

    @Override
    public String getTrackingPageName() {
        // No page name is given here; the page view is sent explicitly in setCoverImage instead.
        return null;
    }

}
