/*
 * Adapts search results to the taste-profile flow by adding a floating hint over the list that
 * fades in and out. First-time users, tracked by a preference, see a tap-on-book hint when results
 * load. Once they scroll far, they see a book-not-found prompt that returns result 250 when
 * tapped. Tapping a result opens the confirmation activity with request 244, and a 249 reply is
 * passed on before this activity finishes. A Timer schedules fade-outs off the UI thread, fade
 * posts its work to the UI thread, and the isAnimating flag makes scroll events ignored while a
 * fade is pending.
 */
package com.mirivio.android.tasteprofile2014;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.search.SearchResultActivity;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class TasteProfileSearchResultsActivity extends SearchResultActivity {

    private TextView hintView;
    private Timer timer;
    private int bookNotFoundThreshold;
    private SpannableString bookNotFoundSpan;
    private boolean isAnimating;
    private boolean shouldShowTapHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are set before super.onCreate, so any setup the superclass performs finds
        // the span and the flag already populated.
        initBookNotFoundHintText();

        shouldShowTapHint  = SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_TASTE_PROFILE_SEARCH_FTE.get();

        super.onCreate(savedInstanceState);

        ViewGroup container = (ViewGroup) findViewById(R.id.search_coordinator_layout);

        // With attachToRoot true, inflate returns the container itself, so findViewById searches
        // the whole container for the hint.
        hintView = (TextView) getLayoutInflater().inflate(R.layout.search_results_floating_header, container, true)
                .findViewById(R.id.tap_on_book_hint);

        // The cast assumes the inflated hint's parent in the header layout is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hintView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        hintView.setLayoutParams(params);

        isAnimating = false;

        // This is an adapter position: 24 on devices at least 600dp wide and 14 on others.
        bookNotFoundThreshold = DeviceFactory.INSTANCE.isSmallestWidth600dp(this) ? 24 : 14;

        mSearchResultsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isAnimating) {
                    int lastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition();

                    // For example, with 20 items on a phone, the prompt appears once item 14 is
                    // fully visible. With 8 items it appears at item 3, since 3 >= 8 - 5. Clearing
                    // shouldShowTapHint means the tap hint never returns. Each scroll event
                    // restarts the 2 second timeout, so the prompt stays up while scrolling and
                    // fades two seconds after the last scroll event.
                    if (mAdapter.getItemCount() > 0 &&
                            (lastVisibleItem >= bookNotFoundThreshold || lastVisibleItem >= mAdapter.getItemCount() - 5)) {
                        shouldShowTapHint = false;
                        setBookNotFoundHintText(hintView);
                        showHintView(2000);
                    } else if (hintView.getVisibility() != View.GONE && !shouldShowTapHint) {
                        fade(false);
                    }
                }
            }
        });

        Application.getAppComponent().analytics().trackPageView(AnalyticsPageView.TASTE_PROFILE_SEARCH);
    }

    @Override
    protected void onResultsLoaded() {
        super.onResultsLoaded();
        // The first-time tap hint is shown only when results exist and the first-time flag is
        // still set.
        if (mProvider.size() != 0 && shouldShowTapHint) {
            showHintView(5000);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending fade from running on hintView after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private void showHintView(long durationMillis) {
        // Replacing the timer restarts the countdown. The TimerTask runs on the Timer's own
        // thread, which is why fade posts its work with runOnUiThread.
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                fade(false);
            }
        }, durationMillis);

        // When the hint is already visible, only its timeout is renewed and no new fade-in starts.
        if (hintView.getVisibility() != View.VISIBLE) {
            fade(true);
        }
    }

    private void initBookNotFoundHintText() {
        String bookNotFoundText = getString(R.string.search_results_book_not_found);

        // The part of the text between the '#' markers is highlighted
        int firstHashtagLocation = bookNotFoundText.indexOf("#");
        int lastHashtagLocation = bookNotFoundText.lastIndexOf("#");

        // The string must hold two '#' markers. With none, indexOf gives -1 and substring(0, -1)
        // throws, and with one, the start lies past the end and throws too.
        String textToHighlight = bookNotFoundText.substring(firstHashtagLocation + 1, lastHashtagLocation);

        // The span holds the text with both markers removed, and the highlight is then applied to
        // the part that was between them.
        bookNotFoundSpan = new SpannableString(bookNotFoundText.substring(0, firstHashtagLocation) +
                textToHighlight +
                bookNotFoundText.substring(lastHashtagLocation + 1, bookNotFoundText.length()));

        StringUtil.INSTANCE.highlightText(bookNotFoundSpan, new String[]{textToHighlight},
                new StringUtil.HighlightTextParams().color(getResources().getColor(R.color.taste_profile_highlight)));
    }

    private void setBookNotFoundHintText(TextView textView) {
        // Comparing the text first means repeated scroll events do not keep resetting the text and
        // attaching a new listener.
        if (!TextUtils.equals(textView.getText(), bookNotFoundSpan)) {
            textView.setText(bookNotFoundSpan);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(250);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onItemClick(ContentHolderInterface cardView) {
                // The confirmation screen opens only when a connection exists; otherwise a
                // connection error dialog is shown.
                if (Application.getAppComponent().connectionUtil().isConnected()) {
                    Content content = cardView.getContent();
                    Intent i = new Intent(TasteProfileSearchResultsActivity.this, TasteProfileSearchConfirmationActivity.class);
                    // The original extras, including the question name, are copied forward because
                    // the confirmation activity requires them.
                    i.putExtras(getIntent().getExtras());
                    i.putExtra("ContentID", content.getId());
                    i.putExtra("ImageID", content.getImageId());
                    i.putExtra("Title", content.getTitle());
                    startActivityForResult(i, 244);
                    // The first-time flag is cleared only after a result is actually opened, so
                    // later visits skip the tap hint.
                    SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_TASTE_PROFILE_SEARCH_FTE.put(false);
                } else {
                    DialogFactory.getConnectionErrorDialog(TasteProfileSearchResultsActivity.this, null, false).show(TasteProfileSearchResultsActivity.this);
                }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmation closes the search. A dismissal or any other result leaves the user
        // on the results list.
        if (requestCode == 244 && resultCode == 249) {
            setResult(resultCode);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void fade(final boolean fadeIn) {
        // The flag is set at once on the caller's thread, before the animation is posted, and is
        // cleared in onAnimationEnd.
        isAnimating = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                float alpha = fadeIn ? 1f : 0f;
                hintView.animate().alpha(alpha).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Making the view visible at the start lets a fade-in from alpha 0 be
                        // seen.
                        hintView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (fadeIn) {
                            hintView.setVisibility(View.VISIBLE);
                        } else {
                            hintView.setVisibility(View.GONE);
                        }
                        isAnimating = false;
                    }
                });
            }
        });
    }

    @Override
    protected View getMainEmptyStateView(ViewGroup parent) {
        // The inflated hint doubles as the empty-state view and gets the same not-found text and
        // click listener as the floating hint.
        TextView bookNotFoundHint = (TextView) getLayoutInflater().inflate(R.layout.search_results_empty_state_message, parent, true)
                .findViewById(R.id.empty_results_book_not_found_hint);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bookNotFoundHint.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bookNotFoundHint.setLayoutParams(params);
        setBookNotFoundHintText(bookNotFoundHint);
        return bookNotFoundHint;
    }

    @Override
    protected boolean requestSearchViewFocusOnInit() {
        // The taste-profile search opts out of the superclass's initial search-view focus.
        return false;
    }

    @Override
    protected boolean shouldAllowSearchSuggestions() {
        return false;
    }
}
