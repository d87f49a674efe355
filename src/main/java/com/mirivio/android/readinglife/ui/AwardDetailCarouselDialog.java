/*
 * Hosts an AwardDetailCarousel in a cancelable dialog and rebuilds its content when the
 * configuration changes. The rebuild uses the carousel's current index when the source still
 * covers it, and otherwise re-shows the single current award without arrows. initWithIndex or
 * initWithAward must run before onConfigurationChanged or getCurrentAchievementId, because init is
 * what assigns detailFrame and detailView.
 */
package com.mirivio.android.readinglife.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.ui.ConfigurationListenerDialog;

public class AwardDetailCarouselDialog extends ConfigurationListenerDialog {
    private final Activity activity;
    private final AwardDetailCarousel.AwardSource awardSource;
    private AwardDetailCarousel detailFrame;
    private AwardDetailView detailView;

    AwardDetailCarouselDialog(Activity activity, AwardDetailCarousel.AwardSource awardSource) {
        super(activity, R.style.LargeDialogStyle);
        this.activity = activity;
        this.awardSource = awardSource;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both values are read before init replaces the content view. A freshly inflated carousel
        // starts at index 0 with no award.
        int currentIndex = detailFrame.getCurrentIndex();
        Award currentAward = detailFrame.getCurrentAward();
        // The index path is preferred while the index is still inside the source's current count.
        // Otherwise a non-null award is shown on its own, and if neither applies the content is
        // left as it is.
        if(awardSource != null && currentIndex >= 0 && currentIndex < awardSource.getAwardCount()) {
            initWithIndex(currentIndex);
        }
        else if(currentAward != null) {
            initWithAward(currentAward);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back and taps outside the dialog both dismiss it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    void initWithIndex(int index) {
        init();
        detailFrame.setAwardSource(awardSource);
        detailFrame.goToIndex(index);
    }

    String getCurrentAchievementId() {
        return detailView.getAward().getAchievementId();
    }

    private void initWithAward(Award award) {
        init();
        detailFrame.setAward(award);
        detailFrame.setButtonsVisibility(View.GONE);
    }

    private void init() {
        // Each call inflates a new layout and rebinds both fields, so views from an earlier call
        // are no longer shown.
        setContentView(R.layout.award_detail_carousel_dialog);

        detailFrame= (AwardDetailCarousel) findViewById(R.id.awardDetailFrame);
        // This is the detail view inside the carousel's layout. getCurrentAchievementId reads its
        // award, and the share button needs the activity set here.
        detailView = (AwardDetailView) findViewById(R.id.awardDetailView);
        detailView.setActivity(activity);
        View close = findViewById(R.id.closeButton);
        close.setOnClickListener(v -> dismiss());
    }
}
