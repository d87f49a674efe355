package com.mirivio.android.tasteprofile2014;

import com.mirivio.android.Application;
import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.mirivio.android.R;
import androidx.core.util.Pair;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.nav.AbstractActionBarController;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.ui.AppearingAnimationHandler;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.SearchBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows one remaining question at a time; a search opens results for it, and a picked book counts
 * as an answer. Finishes after TasteProfileCTA.values().length answers.
 */
public class TasteProfileQuestionsActivity extends KoboActivity implements SearchBox.SearchTextChangedListener {

    // remaining questions, in the order stored in the settings
    private List<TasteProfileQuestion> questions;
    // the index into the list of questions of the question currently being shown in the prompt
    private int currentQuestionIndex;
    // number of questions answered so far
    private int numQuestionsAnswered;
    // total number of questions the user will take before completing taste profile
    private int numQuestionsToAnswer;

    // Ui elements
    private TextView questionText;
    private SearchBox searchEditBox;
    private TextView seeAnotherPrompt;

    // Banner ui elements and management
    private TextView banner;
    private Timer bannerTimer;
    private TimerTask bannerTask;
    private boolean isAnimating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentQuestionIndex = 0;
        if (savedInstanceState != null) {
            // The restored index must still be below questions.size(), since setupQuestions reads
            // it straight away.
            currentQuestionIndex = savedInstanceState.getInt("TASTE_PROFILE_CURRENT_QUESTION_INDEX", currentQuestionIndex);
        }

        // ensure the count of launches since the taste profile was opened is set back to 0
        SettingsProvider.IntPrefs.SETTINGS_APP_LAUNCH_COUNT_SINCE_TASTE_PROFILE.put(0);

        // Figure out how many questions to ask and total questions the user will see before finishing
        questions = new ArrayList<TasteProfileQuestion>(mSettingsHelper.getRemainingTasteProfileQuestions().values());
        // Answers needed equals the number of CTA entries (three), not the seven questions.
        numQuestionsToAnswer = TasteProfileCTA.values().length;
        numQuestionsAnswered = SettingsProvider.IntPrefs.SETTINGS_NUM_TASTE_PROFILE_QUESTIONS_ANSWERED.get();
        // finish() does not return, so the rest of onCreate still runs and needs at least one
        // remaining question.
        if ( numQuestionsAnswered == numQuestionsToAnswer) { // this should not happen - means the complete routine did not get run for some reason
            finish();
        }

        // initView sets up the ui for layout (this is separate so can be called on config changes)
        initViews();

        bannerTimer = new Timer();
        Application.getAppComponent().analytics().trackEvent(AnalyticsEvent.Companion.createBigDataEvent("TasteProfileQuestionDisplayed", new Pair<>("QuestionID", questions.get(currentQuestionIndex).getTrackingQuestionId())));
    }

    @Override
    protected AbstractActionBarController initActionBarController(ActionBar actionBar) {
        AbstractActionBarController actionBarController = super.initActionBarController(actionBar);
        actionBarController.setTitle(R.string.tasteProfile2014_home_notificationTileHelpText);
        actionBar.setDisplayHomeAsUpEnabled(true);

        return actionBarController;
    }

    /**
     * The layout is recreated in place, so query, focus and banner state are read from the old
     * views before initViews replaces them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // hold the state of some ui elements
        String searchText = searchEditBox.getQuery().toString();
        boolean searchHadFocus = searchEditBox.hasFocus();
        String bannerText = banner.getText().toString();
        int bannerVisibility = banner.getVisibility();

        initViews();

        searchEditBox.setQuery(searchText, false);

        // Posted so it runs after the pending layout work.
        if (!searchHadFocus) {
            searchEditBox.post(new Runnable() {
                @Override
                public void run() {
                    searchEditBox.clearFocus();
                }
            });
        }

        // A banner mid-fade is not carried over; it would have been hidden anyway.
        if (!isAnimating && bannerVisibility == View.VISIBLE) {
            banner.setText(bannerText);
            banner.setVisibility(bannerVisibility);
        }
    }

    private void initViews() {
        setContentView(R.layout.taste_profile_questions);

        setupQuestions();
        setupSearchBox();

        banner = (TextView) findViewById(R.id.taste_profile_questions_banner_tooltip);

        // show the spacing that suits the device type and orientation
        View wideTextHolder = null;
        // Tablet or phone portrait: space below the text. Phone landscape under 350dp: space above
        // the buttons. Wider phone landscape: no spacer, and null is passed.
        if (Application.getAppComponent().deviceUtil().isTabletDevice()) {
            wideTextHolder = findViewById(R.id.taste_profile_questions_space_text_below);
        } else {
            if (Application.getAppComponent().deviceUtil().isLandscape()) {
                if (Application.getAppComponent().deviceUtil().isSmallestWidthLessThan350dp()) {
                    wideTextHolder = findViewById(R.id.taste_profile_questions_space_buttons_above);
                }
            } else { // portrait
                wideTextHolder = findViewById(R.id.taste_profile_questions_space_text_below);
            }
        }

        Helper.setViewVisibility(wideTextHolder, View.VISIBLE);
    }

    private void setupQuestions() {
        questionText = (TextView) findViewById(R.id.taste_profile_questions_prompt_caption);
        questionText.setText(questions.get(currentQuestionIndex).getQuestion());

        seeAnotherPrompt = (TextView) findViewById(R.id.taste_profile_questions_see_another);
        seeAnotherPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With text entered, the button acts as Search (its label is switched in
                // onSearchTextChanged); with no text it moves to the next question.
                String query = searchEditBox.getQuery().toString().trim();
                if (!TextUtils.isEmpty(query)) {
                    searchAction.run();
                } else {
                    // no query entered - swap out the current question for the next one
                    Application.getAppComponent().analytics().trackEvent(AnalyticsEvent.Companion.createBigDataEvent("TasteProfileSeeAnotherQuestion", new Pair<>("QuestionID", questions.get(currentQuestionIndex).getTrackingQuestionId())));

                    updateQuestion(false);
                }
            }
        });
    }

    /**
     * Move on to the next question, removing the current one if a book was found for it
     *
     * @param foundBookForQuestion
     */
    private void updateQuestion(boolean foundBookForQuestion) {
        // Example: with three questions and index 2 answered, it is removed, the size becomes 2
        // and the index wraps to 0. Skipping just advances, wrapping from the last back to 0.
        if (foundBookForQuestion) {
            TasteProfileQuestion removedQuestion = questions.remove(currentQuestionIndex);
            mSettingsHelper.removeFromRemainingTasteProfileQuestions(removedQuestion.name());
            if (currentQuestionIndex >= questions.size()) { // if were at the end of the list -  cycle from the front of the (now) updated list
                currentQuestionIndex = 0;
            }
        } else {
            if (currentQuestionIndex + 1 == questions.size()) { // at the end should cycle around the questions
                currentQuestionIndex = 0;
            } else {
                currentQuestionIndex++;
            }
        }

        if (!questions.isEmpty()) {
            // set the new question in the prompt
            questionText.setText(questions.get(currentQuestionIndex).getQuestion());
        }

        // reset the input field
        searchEditBox.setQuery("", false);

        Application.getAppComponent().analytics().trackEvent(AnalyticsEvent.Companion.createBigDataEvent("TasteProfileQuestionDisplayed", new Pair<>("QuestionID", questions.get(currentQuestionIndex).getTrackingQuestionId())));
    }

    private void setupSearchBox() {
        searchEditBox = (SearchBox) findViewById(R.id.taste_profile_questions_search_box);
        searchEditBox.setQueryHint(getString(R.string.tasteProfile2014_gizmo_textBoxHelpText));
        searchEditBox.setOnSearchAction(searchAction);
        searchEditBox.setSearchTextChangedListener(this);
    }

    private Runnable searchAction = new Runnable() {
        @Override
        public void run() {
            // if no network connection there is no way to search the store
            if(!Application.getAppComponent().connectionUtil().isConnected()) {
                DialogFactory.getConnectionErrorDialog(TasteProfileQuestionsActivity.this, null, false).show(TasteProfileQuestionsActivity.this);
            } else {
                sendSearchIntent();
            }
        }
    };

    private void sendSearchIntent() {
        String query = searchEditBox.getQuery().toString().trim();
        if (!TextUtils.isEmpty(query)) {
            Intent taste = new Intent(TasteProfileQuestionsActivity.this, TasteProfileSearchResultsActivity.class);
            taste.putExtra("SEARCH_QUERY_INTENT_PARAM", query);
            taste.putExtra("TASTE_PROFILE_QUESTIONS_QUESTION_INTENT_PARAM", questions.get(currentQuestionIndex).name());
            // Request 244: results come back as 249 when a book was chosen and 250 when none was
            // found.
            startActivityForResult(taste, 244);
        }
    }

    @Override
    public void onSearchTextChanged(String newSearchText) {
        seeAnotherPrompt.setText(TextUtils.isEmpty(newSearchText) ? R.string.tasteProfile2014_js_gizmo_seeAnotherPrompt : R.string.SEARCH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The count is stored and tracked while currentQuestionIndex still points at the answered
        // question; updateQuestion(true) removes it last.
        if (requestCode == 244 && resultCode == 249) {
            numQuestionsAnswered++;

            // commit the number of profile questions answered
            SettingsProvider.IntPrefs.SETTINGS_NUM_TASTE_PROFILE_QUESTIONS_ANSWERED.put(numQuestionsAnswered);
            Application.getAppComponent().analytics().trackEvent(AnalyticsEvent.Companion.createBigDataEvent("TasteProfileQuestionAnswered", new Pair<>("QuestionID", questions.get(currentQuestionIndex).getTrackingQuestionId())));

            // determine if taste profile is complete or which banner is to be displayed
            if (numQuestionsAnswered == numQuestionsToAnswer) {
                TasteProfileHelper.tasteProfileComplete(true);
                // go straight to recommendations
                Intent intent = Application.getAppComponent().navigationHelper().createMainNavIntent(this, MainNavType.RECOMMENDATIONS);
                intent.setAction("SHOW_TASTE_PROFILE_THANK_YOU_ACTION");
                startActivity(intent);
                setResult(259);
                finish();
            } else {
                // A count of 1 maps to ONE and 2 to TWO; ZERO's -1 never shows a banner.
                TasteProfileCTA cta = TasteProfileCTA.fromOrdinal(numQuestionsAnswered);
                if (cta != null) {
                    int bannerTextId = cta.getBannerTextId();
                    if (bannerTextId != -1) {
                        banner.setText(bannerTextId);
                        showBanner();
                    }
                }

                // remove the current question and move to the next question
                // note - we ended up here by searching and selecting a book
                updateQuestion(true);
            }
        } else if (requestCode == 244 && resultCode == 250) {
            // note this comes from the Taste Profile search results
            Application.getAppComponent().analytics().trackEvent(AnalyticsEvent.Companion.createBigDataEvent("TasteProfileCannotFindBook", new Pair<>("QuestionID", questions.get(currentQuestionIndex).getTrackingQuestionId())));

            // go to the next question
            updateQuestion(false);
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the search box from holding focus when coming back, for example from the results
        // screen.
        searchEditBox.clearFocus();
    }

    /**
     * Shows the banner for specified period of time
     */
    private void showBanner() {
        banner.setVisibility(View.VISIBLE);

        // auto-hide after some time
        if (bannerTask != null) {
            // Cancelling the pending hide restarts the 8 s period when a new banner arrives.
            bannerTask.cancel();
        }

        bannerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so view changes are posted to
                // the UI thread.
                banner.post(new Runnable() { // on the UI thread, hide the tooltip
                    @Override
                    public void run() {
                        hideBanner();
                    }
                });
            }
        };

        bannerTimer.schedule(bannerTask, 8000/*ms*/);

    }

        /**
     * Hides the banner with animation
     */
    private void hideBanner() {
        // isAnimating is set during the 250 ms fade so onConfigurationChanged does not restore a
        // banner that is being hidden.
        Animation anim = UIHelper.INSTANCE.createFadeAnimation(new AppearingAnimationHandler() {
            @Override
            public void handleAppearingAnimationStart(boolean areViewsBecomingVisible) {
                isAnimating = true;
            }

            @Override
            public synchronized void handleAppearingAnimationEnd(boolean areViewsBecomingVisible) {
                banner.setVisibility(View.GONE);

                isAnimating = false;
            }
        }, false /*appearing*/, 250 /*duration*/);
        banner.startAnimation(anim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (bannerTimer != null) {
            bannerTimer.cancel();
        }

        // Refresh the tile on leaving unless the profile was completed, in which case
        // tasteProfileComplete already sent the remove update.
        if(isFinishing() && !SettingsProvider.BooleanPrefs.SETTINGS_HAS_COMPLETED_TASTE_PROFILE.get()) {
            TasteProfileHelper.updateCTATile(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Saved so onCreate can restore the shown question after recreation.
            outState.putInt("TASTE_PROFILE_CURRENT_QUESTION_INDEX", currentQuestionIndex);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public String getTrackingPageName() {
        return null; // this activity handles tracking by itself
    }
}
