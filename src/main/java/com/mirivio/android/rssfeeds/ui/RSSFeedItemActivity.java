/*
 * Shows one RSS feed entry as HTML in a web view. The page is built from the title, content, id
 * and publish time that the list screen puts into the launching intent. onCreate renders the page
 * and may log an analytics event. Once the page finishes loading, onPageFinishedLoading reports
 * the entry back as read through the activity result and marks it read in RSSFeedsProvider on a
 * background task. The extra keys must match the ones RSSFeedsActivity writes.
 */
package com.mirivio.android.rssfeeds.ui;

import com.mirivio.android.Application;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.R;
import androidx.core.util.Pair;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.RSSFeedsProvider;
import com.mirivio.android.screens.SlideOutWebActivity;
import com.mirivio.android.ui.AutofitTextView;

public class RSSFeedItemActivity extends SlideOutWebActivity
{


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AutofitTextView.setText(findViewById(R.id.pageTitle), R.string.news_label);

        // Add some extra padding around the webview
        int padding = getResources().getDimensionPixelSize(R.dimen.books_settings_margin_width);
        ((ViewGroup)webview.getParent()).setPadding(padding, 0, padding, 0);

        // The title goes in a bold header above the content; string concatenation turns a missing
        // title or content extra into the text "null".
        final Intent i = getIntent();
        final String title   = i.getStringExtra("RSS_FEED_TITLE_KEY");
        final String content = titleWebViewTag(title) + i.getStringExtra("RSS_FEED_CONTENT_KEY");
        webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        // -1 is the default when the publish-time extra is absent, so the analytics event is sent
        // only when the extra was supplied.
        long published = i.getLongExtra("RSS_FEED_PUBLISHED_KEY", -1);
        if (published != -1)
            Application.getAppComponent().analytics().trackEvent(AnalyticsEvent.Companion.createBigDataEvent("KoboNewsPage", new Pair<>("title", title)));

    }

    /**
     * Wraps the title in bold with one line break before and two after, e.g. "Hi" becomes
     * "<br/><b>Hi</b><br/><br/>"; the title is inserted as given.
     */
    private String titleWebViewTag(String title) {
        String WebViewTagTitle = "<br/><b>";
        WebViewTagTitle +=  title;
        WebViewTagTitle += "</b><br/><br/>";
        return WebViewTagTitle;
    }
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_rss_entry;
    }

    // Wait for the content to finish loading before marking this RSS feed entry as "read"
    @Override
    public void onPageFinishedLoading(WebView view, String url)
    {
        // Removing the client first stops further page callbacks from it on this web view.
        webview.setWebViewClient(null);
        // When offline nothing is reported, so the caller gets no read flag and the entry stays
        // unread.
        if (Application.getAppComponent().liveContentRepository().isConnected())
        {
            final Intent intent = getIntent();
            // Reusing the launching intent hands the entry id back together with the flag;
            // RSSFeedsActivity.onActivityResult reads both keys.
            intent.putExtra("RSS_FEED_IS_READ_KEY", true);
            setResult(Activity.RESULT_OK, intent);
            final String id = intent.getStringExtra("RSS_FEED_ID_KEY");

            // An empty or missing id skips the provider update, though the result above has
            // already been set.
            if (!TextUtils.isEmpty(id))
            {
                new StatelessAsyncTask()
                {
                    @Override
                    protected void doTask()
                    {
                        RSSFeedsProvider.getInstance().markRSSFeedEntryAsRead(id);
                    }
                }.submit();
            }
        }
    }

    @Override
    public String getTrackingPageName() {
        return "/NewsItem";
    }
}
