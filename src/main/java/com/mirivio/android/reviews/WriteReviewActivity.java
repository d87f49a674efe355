/*
 * Runs the screen where a user gives a star rating and writes a review with a name, title and
 * body. onCreate wires up the bound views, sets length caps, hints and live watchers on each
 * field, and logs a page view; onVolumeLoaded later syncs the star bar with the inherited rating.
 * Tapping submit runs doPost, which checks connectivity, validates name, then title, then body,
 * builds the review and posts it through an async task whose result picks navigation or a dialog.
 * The inherited rating and review fields are shared by all these paths, and on leaving they decide
 * whether a standalone rating is saved.
 */
package com.mirivio.android.reviews;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.content.Review;
import com.mirivio.android.databinding.ReviewCreatePageBodyBinding;
import com.mirivio.android.databinding.ReviewCreatePageContentBinding;
import com.mirivio.android.databinding.WriteReviewHeaderBinding;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.reviews.PostReviewResponse;
import com.mirivio.android.screens.PleaseRateDialog;
import com.mirivio.android.ui.BaseTextWatcher;
import com.mirivio.android.ui.RatingBarWithFeedback;
import com.mirivio.android.ui.UIHelper;

import javax.inject.Inject;

public class WriteReviewActivity extends AbstractReviewActivity {
    /**
     * Null until onCreate injects them through the app component.
     */
    @Inject OneStore mOneStore;
    @Inject BookDataContentChangedNotifier mBookDataContentChangedNotifier;
    @Inject Navigation mNavigation;
    @Inject LiveContentRepository mContentRepository;
    @Inject ContentRatingAnalyticsEventFactory mContentRatingAnalyticsEventFactory;

    /**
     * Copied from the binding in setUpViews; they stay null until onCreate runs it, so the
     * watchers and validators below depend on that order.
     */
    TextView ratingCta;
    EditText nameView;
    EditText titleView;
    EditText bodyView;
    TextView charCountView;
    RatingBarWithFeedback ratingBar;
    View submitButton;
    TextView charMinMaxCountView;
    ScrollView scrollBody;
    TextInputLayout nameViewContainer;
    TextInputLayout titleViewContainer;
    View bodyViewContainer;
    private ReviewCreatePageContentBinding reviewLayoutBinding;

    /**
     * Injection runs after super.onCreate and before any view setup, so the repository is ready
     * when setupWriteReview checks connectivity. The cast expects layoutBinding to hold the
     * ReviewCreatePageContentBinding that getRootView produces.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.getAppComponent().inject(this);

        reviewLayoutBinding = (ReviewCreatePageContentBinding) layoutBinding;
        setUpViews();
        setupWriteReview();
        trackPageViewEvent();
    }

    private void setUpViews() {
        scrollBody = reviewLayoutBinding.reviewCreatePageContentScroll;

        final WriteReviewHeaderBinding writeReviewHeaderLayout = reviewLayoutBinding.writeReviewHeaderLayout;
        ratingBar = writeReviewHeaderLayout.rateReviewRatingsWidget;

        final ReviewCreatePageBodyBinding reviewCreatePageBodyLayout = reviewLayoutBinding.reviewCreatePageBodyLayout;
        nameViewContainer = reviewCreatePageBodyLayout.rateReviewNameContainer;
        nameView = reviewCreatePageBodyLayout.rateReviewName;

        titleViewContainer = reviewCreatePageBodyLayout.rateReviewTitleContainer;
        titleView = reviewCreatePageBodyLayout.rateReviewTitle;

        bodyViewContainer = reviewCreatePageBodyLayout.rateReviewBodyContainer;
        bodyView = reviewCreatePageBodyLayout.rateReviewBody;
        charCountView = reviewCreatePageBodyLayout.rateReviewCharCount;
        charMinMaxCountView = reviewCreatePageBodyLayout.rateReviewCharMinCount;
        submitButton = reviewCreatePageBodyLayout.submitReviewButton;

        ratingCta = writeReviewHeaderLayout.rateCta;
    }

    /**
     * Overrides the base hook with this screen's content binding, which onCreate later casts back
     * from layoutBinding.
     */
    @NonNull
    @Override
    ViewBinding getRootView() {
        return ReviewCreatePageContentBinding.inflate(getLayoutInflater());
    }

    private void setupWriteReview() {
        // A rating of 0 means none yet; once a rating exists the star bar is locked, so it can't
        // be changed here.
        reviewLayoutBinding.writeReviewHeaderLayout.rateReviewRatingsWidget.setEnabled(rating == 0);
        updateRatingCta();

        setupNameField();
        setupTitleField();
        setupReviewBodyField();
        setupSubmitButton();

        // Only warns: the form stays usable, and doPost repeats this check before posting.
        if (!mContentRepository.isConnected()) {
            DialogFactory.getErrorDialog(this, getString(R.string.rate_review_no_internet_connection))
                    .show(this);
        }
    }

    private void setupSubmitButton() {
        submitButton.setOnClickListener(view -> doPost());
    }

    private void setupReviewBodyField() {
        int initialCharCountColor = getResources().getColor(R.color.dark_accent);
        charCountView.setTextColor(initialCharCountColor);
        charMinMaxCountView.setTextColor(initialCharCountColor);

        bodyView.setHint(getHintText(R.string.rate_review_body_hint));
        // The filter caps input at 1500 characters, so the watcher below can reach that count but
        // never exceed it.
        bodyView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1500)});
        bodyView.addTextChangedListener(new BaseTextWatcher() {
            // Per-watcher flag, so the too-many-chars event fires at most once per screen, even if
            // the user trims the text and retypes past the cap.
            private boolean sentTextLimitAnalytics = false;

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit clears any container styling and restores the normal hint, which
                // validateReviewBodyField may have swapped for the empty-body hint.
                bodyViewContainer.setBackgroundColor(Color.WHITE);
                bodyView.setHint(getHintText(R.string.rate_review_body_hint));
                int charCount = editable.length();
                charCountView.setText(Integer.toString(charCount));
                // Below 50 characters the counters keep whatever visibility they had. Counters
                // shown by a failed validation stay up until the body reaches 50: a 30-character
                // body that failed keeps its count visible, and the 50th character hides both.
                if (charCount >= 1500) {
                    charMinMaxCountView.setText(getString(R.string.review_max_count_text, 1500));
                    charMinMaxCountView.setVisibility(View.VISIBLE);
                    if(!sentTextLimitAnalytics){
                        mAnalytics.trackReviewContentValidationTooManyChars(charCount);
                        ga4Analytics.trackReviewContentValidationTooManyChars(charCount);
                        sentTextLimitAnalytics = true;
                    }
                } else if (charCount >= 50) {
                    charCountView.setVisibility(View.GONE);
                    charMinMaxCountView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupTitleField() {
        titleView.setHint(getHintText(R.string.rate_review_title_hint));
        titleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        // Error space is reserved up front, and every edit clears the error left by
        // validateTitleField.
        titleViewContainer.setErrorEnabled(true);
        titleView.addTextChangedListener(new BaseTextWatcher() {
            private boolean sentTextLimitAnalytics = false;
            @Override
            public void afterTextChanged(Editable editable) {
                titleView.setHint(getHintText(R.string.rate_review_title_hint));
                titleViewContainer.setError(null);
                // Fires once, when the text first reaches the 100-character cap set by the filter.
                if(!sentTextLimitAnalytics && editable.length() >= 100) {
                    mAnalytics.trackReviewContentValidationTooManyChars(editable.length());
                    ga4Analytics.trackReviewContentValidationTooManyChars(editable.length());
                    sentTextLimitAnalytics = true;
                }
            }
        });
    }

    private void setupNameField() {
        nameView.setHint(getHintText(R.string.rate_review_name_hint));
        nameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // Same pattern as the title: every edit clears the validation error, and the analytics
        // event fires once, at the 50-character cap.
        nameViewContainer.setErrorEnabled(true);
        nameView.addTextChangedListener(new BaseTextWatcher() {
            private boolean sentTextLimitAnalytics = false;
            @Override
            public void afterTextChanged(Editable editable) {
                nameView.setHint(getHintText(R.string.rate_review_name_hint));
                nameViewContainer.setError(null);
                if (!sentTextLimitAnalytics && editable.length() >= 50) {
                    mAnalytics.trackReviewContentValidationTooManyChars(editable.length());
                    ga4Analytics.trackReviewContentValidationTooManyChars(editable.length());
                    sentTextLimitAnalytics = true;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only when the activity is really finishing, and not merely being recreated, is a task
        // submitted to send the user's ratings.
        if(isFinishing()) {
            new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    RatingProvider.getInstance().sendRatingsForUser();
                }
            }.submit();
        }
    }

    /**
     * Shows the thanks text whenever any rating is held, and the prompt otherwise.
     */
    private void updateRatingCta() {
        if (ratingCta != null) {
            if (rating > 0) {
                ratingCta.setText(R.string.thanks_for_your_rating);
            } else {
                ratingCta.setText(R.string.leave_rating_for_book);
            }
        }
    }

    @Override
    protected void onVolumeLoaded() {
        // Re-syncs the star bar and the call to action with the rating field once the base class
        // reports the volume is loaded.
        updateRatingBar();
    }

    private void updateRatingBar() {
        // only enable the rating bar if there is no existing rating
        ratingBar.setEnabled(rating == 0);
        ratingBar.setUserRating(rating);
        updateRatingCta();
        // allowRatingChange accepts every star value. Only changes marked as user-initiated update
        // the rating field and the call to action and send analytics; other changes leave them
        // alone.
        ratingBar.setListener(new RatingBarWithFeedback.RatingChangeListener() {
            @Override
            public boolean allowRatingChange(int starRating) {
                return true;
            }

            @Override
            public void onRatingChanged(int starRating, boolean isUserInitiated) {
                if (isUserInitiated) {
                    WriteReviewActivity.this.rating = starRating;
                    ratingCta.setText(R.string.thanks_for_your_rating);
                    trackRatingChanged();
                }
            }
        });
    }

    private void trackPageViewEvent() {
        mAnalytics.trackPageView(AnalyticsPageView.RATE_REVIEW_WRITE);
        ga4Analytics.trackPageView(AnalyticsPageView.RATE_REVIEW_WRITE);
    }

    /**
     * Dereferences mContent, so the content must be loaded before this is called. Both trackers
     * receive the current rating field.
     */
    private void trackRatingChanged() {
        mAnalytics.trackRateBook(
                mContentRatingAnalyticsEventFactory.createRateBookFromWriteReviewPageEvent(),
                mContent.getId(), mContent.getTitle(), rating,
                mContentType, getTrackingPageName()
        );
        ga4Analytics.trackRateBookWriteReviewPage(mContent.getId(), mContent.getTitle(), mContentType, rating);
    }

    private void trackReviewPosted() {
        mAnalytics.trackReviewSubmitSuccessful(mContent.getId(), mContent.getTitle());
        ga4Analytics.trackReviewSubmitSuccessful(mContent, rating);
        mAnalytics.trackPageView(AnalyticsPageView.RATE_REVIEW_THANK_YOU);
        ga4Analytics.trackPageView(AnalyticsPageView.RATE_REVIEW_THANK_YOU);
    }

    /**
     * Wraps the string in a span that draws it at 85% of the normal text size over its full
     * length. An empty string is returned unchanged, since there is nothing to span.
     */
    private CharSequence getHintText(int stringIdRes) {
        CharSequence hint = getString(stringIdRes);
        if (TextUtils.isEmpty(hint)) return hint;

        SpannableString hintSpan = new SpannableString(hint);
        hintSpan.setSpan(new RelativeSizeSpan(0.85f), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return hintSpan;
    }

    /**
     * Steps run in order: hide the keyboard, check connectivity, validate (which also builds
     * review), then post asynchronously. Any early return leaves the submit button as it was.
     */
    public void doPost() {
        hideKeyboard();

        if (!mContentRepository.isConnected()) {
            DialogFactory.getErrorDialog(this, getString(R.string.rate_review_no_internet_connection))
                    .show(this);
            return;
        }

        if (!validateFormInputAndSetReview()) {
            return;
        }

        // requestSent tells onPostExecute whether the server was called. A null result with
        // requestSent false means the rating check below rejected the post, which shows the rate
        // prompt instead of an error.
        new AsyncResultTask<PostReviewResponse.Status>() {
            boolean requestSent = false;
            @Override
            protected void onPreExecute() {
                showLoadingSpinner();
                // Disabling the button blocks repeat submissions while the task runs; only the
                // sent-but-failed branch turns it back on.
                setPostButtonEnabled(false);
            }

            protected PostReviewResponse.Status createResult() {
                // reject an attempted post with no rating
                if (WriteReviewActivity.this.rating == 0) {
                    return null;
                }

                // Posts the review that validateFormInputAndSetReview just assigned, so this task
                // depends on doPost validating first.
                PostReviewResponse.Status result = WriteReviewActivity.this.mOneStore.postReview(WriteReviewActivity.this.review);
                requestSent = true;
                if (result == PostReviewResponse.Status.CREATED) {
                    // On CREATED the review takes its content id as its own id before
                    // ReviewsProvider stores it as the user's review, and its rating is saved with
                    // the flag set to true.
                    WriteReviewActivity.this.review.setId(WriteReviewActivity.this.review.getContentId());
                    ReviewsProvider.getInstance().saveUserReview(WriteReviewActivity.this.review);
                    RatingProvider.getInstance().saveRating(WriteReviewActivity.this.review.getContentId(), WriteReviewActivity.this.review.getRating(), true);
                }

                return result;
            }

            protected void onPostExecute(PostReviewResponse.Status result) {
                hideLoadingSpinner();
                // CREATED opens the thank-you screen, notifies listeners of this book's data about
                // the new review, and sends success analytics; the button stays disabled on this
                // path.
                if (result == PostReviewResponse.Status.CREATED) {
                    mNavigation.goToThankYouActivity(
                            WriteReviewActivity.this,
                            isCloseBook,
                            WriteReviewActivity.this.review,
                            mContent.getType()
                    );

                    mBookDataContentChangedNotifier.notifyBookReviewPosted(review.getContentId(), review);

                    trackReviewPosted();
                } else if (requestSent) {
                    // A pending-moderation status gets its own message dialog. Any other status,
                    // including a null returned by the server call, gets the generic error.
                    if (result == PostReviewResponse.Status.FAILED_PENDING_MODERATION) {
                        DialogFactory.getMessageDialog(
                                        WriteReviewActivity.this,
                                        getString(R.string.couldnt_post_review_pending_moderation_title),
                                        getString(R.string.couldnt_post_review_pending_moderation_message)
                                )
                                .show(WriteReviewActivity.this);

                    } else {
                        DialogFactory.getErrorDialog(WriteReviewActivity.this, getString(R.string.couldnt_post_review_message))
                                .show(WriteReviewActivity.this);
                    }
                    setPostButtonEnabled(true);
                } else {
                    // Reached only when no request was made, which in this task means the rating
                    // was 0.
                    PleaseRateDialog rateDialog = new PleaseRateDialog();
                    rateDialog.show(getFragmentManager(), "WriteReviewActivity");
                }
            }
        }.submit();
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        // Hides the keyboard only when an EditText holds focus; with any other focused view, or
        // none, nothing happens.
        if (view instanceof EditText) {
            UIHelper.INSTANCE.hideKeyboard(view);
        }
    }

    /**
     * Checks name, title and body in that order and stops at the first failure, so only one field
     * is flagged and focused at a time. Lengths are measured on trimmed text. The review keeps the
     * trimmed name and title but the untrimmed body, and it is assigned as soon as validation
     * passes, before any post succeeds.
     */
    private boolean validateFormInputAndSetReview() {
        String name = nameView.getText().toString().trim();
        if (!validateNameField(name)) {
            return false;
        }

        String title = titleView.getText().toString().trim();
        if (!validateTitleField(title)) {
            return false;
        }

        String reviewBody = bodyView.getText().toString().trim();
        if (!validateReviewBodyField(reviewBody)) {
            return false;
        }

        review = new Review(title, bodyView.getText().toString(), volumeID, name, rating);
        return true;
    }

    private boolean validateReviewBodyField(String input) {
        // Needs at least 50 characters after trimming. For example, "  hi  " trims to 2, fails,
        // and is tracked as 2. A blank body is cleared first, because clearing fires the watcher,
        // which restores the normal hint; setting the empty hint afterwards keeps it.
        if (input.length() < 50) {
            if(input.isEmpty()){
                bodyView.setText("");
                bodyView.setHint(getHintText(R.string.rate_review_body_empty_hint));
            }
            charMinMaxCountView.setText(getString(R.string.review_min_count_text, 50));
            charCountView.setVisibility(View.VISIBLE);
            charMinMaxCountView.setVisibility(View.VISIBLE);
            // Scrolls to the bottom of the scroll view, where the minimum-count message and
            // counter are shown.
            scrollBody.smoothScrollTo(0, scrollBody.getHeight());
            bodyView.requestFocus();

            mAnalytics.trackReviewContentValidationTooFewChars(input.length());
            ga4Analytics.trackReviewContentValidationTooFewChars(input.length());
            return false;
        }

        return true;
    }

    private boolean validateTitleField(String input) {
        // The title needs at least 4 trimmed characters: "Hi" gets the 4-character minimum
        // message, and a blank title gets the empty message. The text is cleared before the error
        // is set, because clearing fires the watcher, which wipes the error.
        if (input.length() < 4) {
            if(TextUtils.isEmpty(input)){
                titleView.setText("");
                titleViewContainer.setError(getString(R.string.rate_review_title_empty_hint));
            } else {
                titleViewContainer.setError(getString(R.string.review_min_count_text, 4));
            }

            scrollBody.smoothScrollTo(titleViewContainer.getLeft(), titleViewContainer.getTop());
            titleView.requestFocus();

            mAnalytics.trackReviewContentValidationTooFewChars(input.length());
            ga4Analytics.trackReviewContentValidationTooFewChars(input.length());
            return false;
        }

        titleViewContainer.setError(null);
        return true;
    }

    private boolean validateNameField(String input) {
        // Same rules as the title with a minimum of 2. "A" gets the minimum message, and a blank
        // or whitespace-only name is cleared and then gets the empty message.
        if (input.length() < 2) {
            if(TextUtils.isEmpty(input)){
                nameView.setText("");
                nameViewContainer.setError(getString(R.string.rate_review_name_empty_hint));
            } else {
                nameViewContainer.setError(getString(R.string.review_min_count_text, 2));
            }

            scrollBody.smoothScrollTo(nameViewContainer.getLeft(), nameViewContainer.getTop());
            nameView.requestFocus();

            mAnalytics.trackReviewContentValidationTooFewChars(input.length());
            ga4Analytics.trackReviewContentValidationTooFewChars(input.length());
            return false;
        }

        nameViewContainer.setError(null);
        return true;
    }

    @Override
    protected boolean enableFacebookFunctionality() {
        return false;
    }

    /**
     * Unlike the bar's own listener, this updates the bar itself and always tracks the change.
     */
    public void setUserRating(int newUserRating) {
        ratingBar.setUserRating(newUserRating);
        this.rating = newUserRating;
        updateRatingCta();
        trackRatingChanged();
    }

    public void setPostButtonEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    /**
     * Only title and body count, so a typed name alone, or text that is only whitespace, lets the
     * screen close without the prompt.
     */
    private boolean hasUnsentReview() {
        String title = titleView.getText().toString().trim();
        String body = bodyView.getText().toString().trim();
        return title.length() > 0 || body.length() > 0;
    }

    /**
     * Any call to finish with a non-blank title or body asks first. The real finish then happens
     * in the dialog callback.
     */
    @Override
    public void finish() {
        if (hasUnsentReview()) {
            showLeaveDialog();
        } else {
            sendRating();
            super.finish();
        }
    }

    /** Closes the screen without the leave dialog, saving any chosen rating as finish does. */
    public void finishWithoutPrompt() {
        sendRating();
        super.finish();
    }

    private void sendRating() {
        // Saves a rating on its own only when no review was built. Once validation has passed,
        // review is non-null and this does nothing, even if the post then failed.
        if (review == null && rating > 0) {
            ReviewHelper.INSTANCE.saveRating(null, rating, volumeID, true);
        }
    }

    private void showLeaveDialog() {
        // The callback calls super.finish directly, because this class's finish would test
        // hasUnsentReview again and reopen the dialog. Unlike sendRating, it saves any positive
        // rating without checking review.
        DialogFactory.getTwoButtonDialog(
                getString(R.string.leave_review_title),
                getString(R.string.leave_review_message),
                getString(R.string.leave_review_positive_button_text),
                getString(R.string.leave_review_negative_button_text),
                () -> {
                    if (rating > 0) {
                        ReviewHelper.INSTANCE.saveRating(null, rating, volumeID, true);
                    }
                    WriteReviewActivity.super.finish();
                },
                null,
                false)
                .show(this);
    }

    /**
     * Passed as the page name in the rate-book analytics event in trackRatingChanged.
     */
    @Override
    public String getTrackingPageName() {
        return "/WriteReviewPage";
    }
}
