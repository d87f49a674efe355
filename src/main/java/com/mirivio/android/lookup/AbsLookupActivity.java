/*
 * Hosts a lookup screen that pairs a subclass-supplied main view with a Wikipedia summary card for
 * the word passed in the launching intent. Subclasses build and fill the main view through
 * createMainView, initMainView and resetUI, while this class places it in the layout, themes it
 * for night mode and runs the Wikipedia request in the background. The fetched result is kept in a
 * field so it can be saved in the instance state and shown again after a configuration change
 * without a new request. The Wikipedia card is hidden and never loaded in the ebook-asia build or
 * in demo mode.
 */
package com.mirivio.android.lookup;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.APISearchResult;
import com.mirivio.android.providers.LookupProvider;
import com.mirivio.android.screens.SlideOutActivity;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Consumer;

public abstract class AbsLookupActivity extends SlideOutActivity {

    /**
     * Holds the one in-flight Wikipedia request; setting a new one disposes the previous, so only
     * the latest request can update the card, and onDestroy disposes it.
     */
    private final SerialDisposable mLoadUserDisposable = new SerialDisposable();
    /**
     * Written on the background thread by the request and read on the main thread; it stays null
     * until a request finishes, which is what tells restoreSearchResult to fetch again.
     */
    private APISearchResult mWikipediaSearchResult;
    private String mContentId;
    private String mContentPath;

    protected abstract View createMainView(Context context);

    protected abstract int getLookupTitle();

    protected abstract void initMainView(String word, Intent intent, Bundle savedInstanceState);

    /**
     * A value of 0 or less leaves the container's layout weight as the layout file sets it.
     */
    protected float getResultViewHeightRatio() { return 0f; }

    private boolean allowsWikiSearch() {
        return !Application.IS_EBOOK_ASIA_APP && !Application.getAppComponent().deviceFactory().isDemoModeEnabled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views looked up below must already exist once this call returns.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String word = intent.getStringExtra("WORD_INTENT_PARAM");

        // Runs before initMainView, so the Wikipedia request starts while the subclass is still
        // filling its main view.
        setupSearchResults(word, savedInstanceState);

        if (!allowsWikiSearch()) {
            findViewById(R.id.wikipedia_search_result).setVisibility(View.GONE);
        }

        // Kept only for the tracking call made when the user opens the Wikipedia article.
        mContentId = intent.getStringExtra("ContentID");
        mContentPath = intent.getStringExtra("ContentPath");

        initMainView(word, intent, savedInstanceState);
    }

    protected void setupSearchResults(String word, Bundle savedInstanceState) {
        // A saved state means a restore: reuse the saved result, or fetch again if it was saved as
        // null.
        if (savedInstanceState != null) {
            if (allowsWikiSearch()) {
                mWikipediaSearchResult = (APISearchResult) savedInstanceState.getSerializable("WIKIPEDIA_SEARCH_RESULT_KEY");
                restoreSearchResult(word, mWikipediaSearchResult, R.id.wikipedia_search_result);
            }
        } else {
            if (allowsWikiSearch()) {
                setupSearchResult(word, R.id.wikipedia_search_result, true);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lookup_view;
    }

    @Override
    protected void setupUI() {
        super.setupUI();
        setupTitle(getString(getLookupTitle()));

        LinearLayout body = (LinearLayout)findViewById(R.id.lookup_view_body);
        ViewGroup dictionaryViewContainer = (ViewGroup)findViewById(R.id.dictionary_view_container);
        View mainView = createMainView(AbsLookupActivity.this);
        // The divider's alignment rules below point at this id, so it must be set before they are
        // added.
        mainView.setId(R.id.lookup_main_view);
        // Inserted at index 0, ahead of the children already in the container.
        dictionaryViewContainer.addView(mainView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        float heightRatio = getResultViewHeightRatio();
        // Example: a ratio of 0.6 becomes the container's weight in the body LinearLayout; any
        // other parent type leaves it unchanged.
        if (heightRatio > 0) {
            ViewGroup.LayoutParams containerLayoutParams = dictionaryViewContainer.getLayoutParams();
            if (containerLayoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams)containerLayoutParams).weight = heightRatio;
                body.requestLayout();
            }
        }

        boolean isNightModeOn = mSettingsHelper.isNightModeOn();
        ImageView divider = (ImageView)findViewById(R.id.dictionary_search_result_divider);
        if (isNightModeOn) {
            dictionaryViewContainer.setBackgroundColor(Color.BLACK);
            divider.setBackgroundResource(R.color.lookup_view_divider_color_night);
            // A vertical body puts the divider under the main view, so its height is set; a
            // horizontal body puts it beside it, so its width is set.
            if (body.getOrientation() == LinearLayout.VERTICAL) {
                divider.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.horizontal_divider_height);
            } else {
                divider.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.vertical_divider_width);
            }
        } else {
            dictionaryViewContainer.setBackgroundColor(ContextCompat.getColor(AbsLookupActivity.this, R.color.dictionary_popup_bg_color_day));
            if (body.getOrientation() == LinearLayout.VERTICAL) {
                divider.setBackgroundResource(R.drawable.lookup_view_divider_shadow);
            } else {
                divider.setBackgroundResource(R.drawable.lookup_view_divider_shadow_vertical);
            }
        }

        // The cast requires the divider's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams)divider.getLayoutParams();
        if (body.getOrientation() == LinearLayout.VERTICAL) {
            dividerParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.lookup_main_view);
        } else {
            dividerParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.lookup_main_view);
        }

        if (isNightModeOn) {
            Helper.setBackgroundResource(findViewById(R.id.left_dividing_line), R.color.lookup_view_divider_color_night);
        }
    }

    @Override
    protected void onDestroy() {
        RxHelper.unsubscribe(mLoadUserDisposable);
        super.onDestroy();
    }

    private void setupSearchResult(final String word, final int resultViewId, boolean reload) {
        // Each caller passes reload as true, so only the allowsWikiSearch check can stop the
        // request here; a false reload returns without doing anything.
        if (reload && !allowsWikiSearch()) {
            return;
        }
        if (!reload) {
            return;
        }

        // An empty or null word leaves the card in its current state and sends no request.
        if (TextUtils.isEmpty(word)) {
            return;
        }

        // The request runs off the main thread and the result is delivered on the main thread,
        // where views can be touched; a failure is only logged, so the card keeps whatever it
        // showed before.
        mLoadUserDisposable.set(Single.fromCallable(new Callable<APISearchResult>() {
            @Override
            public APISearchResult call() throws Exception {
                mWikipediaSearchResult = LookupProvider.getInstance().makeWikipediaSearchRequest(word);
                return mWikipediaSearchResult;
            }
        }).compose(RxHelper.<APISearchResult>asyncToUiSingle())
                .subscribe(new Consumer<APISearchResult>() {
                    @Override
                    public void accept(final APISearchResult searchResult) {
                        showSearchResult(word, searchResult, resultViewId);
                    }
                }, RxHelper.errorAction(getClass().getSimpleName(), "Failed to request Wiki info")));
    }

    private void restoreSearchResult(String word, APISearchResult searchResult, int resultViewId) {
        if (!allowsWikiSearch()) {
            return;
        }
        if (searchResult != null) {
            showSearchResult(word, searchResult, resultViewId);
        } else {
            setupSearchResult(word, resultViewId, true);
        }
    }

    // Strips markup and limits the preview text to 400 characters.
    private String buildResultContent(String resultStr) {
        resultStr = StringUtil.INSTANCE.removeHtmlTags(resultStr).trim();
        if (resultStr.length() > 400) {
            resultStr = resultStr.substring(0, 400).trim();
        }
        return resultStr;
    }

    private void showSearchResult(final String word, final APISearchResult searchResult, final int resultViewId) {
        final SearchResultView resultView = (SearchResultView)findViewById(resultViewId);
        // A null or empty result is shown as no internet, with a retry button, when offline, and
        // as no results otherwise.
        if (searchResult == null || searchResult.isEmpty()) {
            if (!Application.getAppComponent().liveContentRepository().isConnected()) {
                resultView.setSearchResult(getString(R.string.lookup_no_internet_connection), null);
                resultView.setContentContainerVisibility(View.GONE);
                resultView.setRetryButtonVisibility(View.VISIBLE);
                // Retry shows the loading text and starts a new request, which replaces any
                // request still running.
                resultView.setRetryButtonAction(new Runnable() {
                    @Override
                    public void run() {
                        resultView.setSearchResult(getString(R.string.loading), null);
                        resultView.setRetryButtonVisibility(View.GONE);
                        setupSearchResult(word, resultViewId, true);
                    }
                });
            } else {
                resultView.setSearchResult(getString(R.string.lookup_no_results_found), null);
                resultView.setContentContainerVisibility(View.GONE);
                resultView.setRetryButtonVisibility(View.GONE);
            }
        } else {
            resultView.setSearchResult(searchResult.getTitle(), buildResultContent(searchResult.getContent()));
            resultView.setContentContainerVisibility(View.VISIBLE);
            resultView.setRetryButtonVisibility(View.GONE);
            // Opening the article also reports a WIKIPEDIA lookup with the word and the content id
            // and path read in onCreate.
            resultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = searchResult.getUrl();
                    String title = getString(R.string.lookup_title_wikipedia);
                    boolean wikipedia = true;
                    Intent wikipediaIntent = Application.getAppComponent().navigationHelper().getLookupWebActivityIntent(AbsLookupActivity.this, url, title, wikipedia);
                    launchNextActivity(wikipediaIntent);
                    Application.getAppComponent().userTracking().trackLookupAction(word, mContentId, LookupType.WIKIPEDIA, mContentPath);
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Intent intent = getIntent();
        String word = intent.getStringExtra("WORD_INTENT_PARAM");
        // resetUI rebuilds the layout, so the stored result is shown again afterwards, or fetched
        // again if none has arrived yet.
        resetUI(word);

        if (allowsWikiSearch()) {
            restoreSearchResult(word, mWikipediaSearchResult, R.id.wikipedia_search_result);
        }
    }

    protected void resetUI(String word) {
        setupUI();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (allowsWikiSearch()) {
            // A null result is saved when no request has finished; on restore that null starts a
            // new request.
            outState.putSerializable("WIKIPEDIA_SEARCH_RESULT_KEY", mWikipediaSearchResult);
        }
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem debugOption = menu.findItem(R.id.debug_options);
        debugOption.setVisible(false);
        return true;
    }

    /**
     * Only WIKIPEDIA is used by the code here, as the type reported when the article is opened.
     */
    public enum LookupType {
        DICTIONARY,
        WIKIPEDIA,
        DICTIONARY_FULL,
    }
}
