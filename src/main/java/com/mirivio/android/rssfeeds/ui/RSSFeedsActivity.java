/*
 * Lists RSS feed entries, shows unread ones in bold and opens a tapped entry in
 * RSSFeedItemActivity. Loading runs in two steps: fetchLocalEntries shows the stored entries on a
 * background task. Then fetchNewEntries asks RSSFeedsProvider to refresh when connected, replacing
 * the list if anything was fetched. A locale-change broadcast reruns only the refresh step.
 * Entries read in this session are collected in readEntryIDs from the item screen's results, so
 * the adapter can unbold them without reloading from the provider.
 */
package com.mirivio.android.rssfeeds.ui;

import com.mirivio.android.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.RSSFeedEntry;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.RSSFeedsProvider;
import com.mirivio.android.providers.receivers.LocaleChangedReceiver;
import com.mirivio.android.screens.SlideOutActivity;
import com.mirivio.android.ui.AutofitTextView;
import com.mirivio.android.ui.EllipsisTextView;
import com.mirivio.android.util.StringUtil;

import java.text.DateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RSSFeedsActivity extends SlideOutActivity
{
    private ListView listView;
    private RSSAdapter adapter;
    private View loadingSpinner;
    /**
     * Ids reported read by RSSFeedItemActivity during this activity's life; getView combines this
     * set with each entry's own read flag.
     */
    private HashSet<String> readEntryIDs;

    private final AtomicBoolean entryPageActive = new AtomicBoolean();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A non-null saved state means the activity is being recreated, so the page view is
        // counted only on first creation.
        if (savedInstanceState == null) {
            Application.getAppComponent().analytics().trackPageView(AnalyticsPageView.KOBO_NEWS_LIST);
        }
        AutofitTextView.setText(findViewById(R.id.pageTitle), R.string.news_label);

        readEntryIDs = new HashSet<String>();
        listView = (ListView)findViewById(R.id.listView);
        adapter = new RSSAdapter(this, R.layout.listitem_rss_entry);
        listView.setAdapter(adapter);

        loadingSpinner = findViewById(R.id.spinner);

        final IntentFilter filter = new IntentFilter();
        filter.addAction(LocaleChangedReceiver.LOCALE_CHANGED_ACTION);

        // Paired with the unregister call in onDestroy.
        registerBroadcastReciever(receiver, filter);

        // Starts the chain that loads stored entries first and then refreshes.
        fetchLocalEntries();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterBroadcastReceivers(receiver);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final String action = intent.getAction();
            // Other actions are ignored; a locale change goes straight to the refresh step,
            // skipping the stored list.
            if (LocaleChangedReceiver.LOCALE_CHANGED_ACTION.equals(action)) fetchNewEntries();
        }
    };


    private void fetchLocalEntries()
    {
        new StatelessAsyncTask()
        {

            private List<RSSFeedEntry> list;

            @Override
            protected void doTask()
            {
                // When the provider reports a language change, the stored entries are not read and
                // list stays null, so addItems leaves the screen as it is and only the refresh
                // step can fill it.
                boolean hasLanguageChanged = RSSFeedsProvider.getInstance().handleLanguageChange();
                if (!hasLanguageChanged)
                {
                    list = RSSFeedsProvider.getInstance().getRSSFeedEntries();
                }
            }

            @Override
            protected void onPostExecute()
            {
                // Runs once the background work is done; fetchNewEntries is chained here so the
                // refresh always starts after the stored entries are shown.
                addItems(list);
                fetchNewEntries();
            }

        }.submit();
    }

    private void fetchNewEntries()
    {
        // Offline, the spinner is hidden and whatever rows already exist stay.
        if (!Application.getAppComponent().liveContentRepository().isConnected())
        {
            loadingSpinner.setVisibility(View.GONE);
        }
        else
        {
            new StatelessAsyncTask()
            {
                private List<RSSFeedEntry> list;

                @Override
                protected void doTask()
                {
                    // list is loaded only when the provider reports that it fetched new items;
                    // otherwise it stays null and addItems changes nothing.
                    boolean isFetched = RSSFeedsProvider.getInstance().refreshNewsItemsIfNeeded();

                    if (isFetched) list = RSSFeedsProvider.getInstance().getRSSFeedEntries();
                }
                @Override
                protected void onPostExecute()
                {
                    addItems(list);
                    // The spinner is hidden here whether or not anything was fetched.
                    loadingSpinner.setVisibility(View.GONE);
                }

            }.submit();

        }
    }

    /**
     * Replaces the adapter contents with the given entries. Null or empty input is ignored, so an
     * empty result never wipes rows already shown, and only a non-empty list hides the spinner
     * here.
     */
    private void addItems(List<RSSFeedEntry> list)
    {
        if (list != null && !list.isEmpty())
        {
            loadingSpinner.setVisibility(View.GONE);
            adapter.clear();            // replace all items, don't append
            for (RSSFeedEntry feedEntry : list)
            {
                adapter.add(feedEntry);
            }
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_rss_feed_list;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 239 is the request code used when the adapter starts RSSFeedItemActivity.
        if (requestCode == 239)
        {
            entryPageActive.set(false);

            // The read flag arrives only when the item screen set its result while connected;
            // notifyDataSetChanged redraws the rows so that entry loses its bold title.
            if (data != null && data.getBooleanExtra("RSS_FEED_IS_READ_KEY", false))
            {
                final String id = data.getStringExtra("RSS_FEED_ID_KEY");
                readEntryIDs.add(id);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * A list adapter showing RSS feed entries; entries not yet read are shown in bold.
     */
    class RSSAdapter extends ArrayAdapter<RSSFeedEntry>
    {
        public RSSAdapter(Context context, int resource)
        {
            super(context, resource);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            final RSSFeedEntry item = getItem(position);

            // A recycled row is reused as is; every field and the click listener are reset below,
            // so nothing from its previous entry remains.
            if (view == null)
            {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.listitem_rss_entry, null);
            }


            final String id = item.getId();
            // An entry counts as read if it was marked in this session or is already read in the
            // stored entry.
            final boolean isRead = readEntryIDs.contains(id) || item.isRead();

            /**
             * Bold it if it hasn't been viewed in this session and it isn't marked as read yet.
             */
            final TextView title = (TextView)view.findViewById(R.id.title);
            title.setText(item.getTitle());
            title.setTypeface(Typeface.SANS_SERIF, isRead ? Typeface.NORMAL : Typeface.BOLD);

            final TextView published = (TextView)view.findViewById(R.id.published);
            // The publish time is formatted in the default locale with medium date and time
            // styles; DateFormat treats the Long as milliseconds since the epoch.
            published.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(Long.valueOf(item.getPublished())));

            final EllipsisTextView content = (EllipsisTextView)view.findViewById(R.id.content);
            content.setTextAndEllipsize(StringUtil.INSTANCE.removeHtmlTags(item.getContent()));

            // The listener captures this row's entry. The four extra keys are the ones
            // RSSFeedItemActivity reads, and request code 239 routes the result to
            // onActivityResult.
            view.setOnClickListener(v -> {
                Intent newsItem = new Intent(RSSFeedsActivity.this, RSSFeedItemActivity.class);
                newsItem.putExtra("RSS_FEED_TITLE_KEY", item.getTitle());
                newsItem.putExtra("RSS_FEED_CONTENT_KEY", item.getContent());
                newsItem.putExtra("RSS_FEED_ID_KEY", item.getId());
                newsItem.putExtra("RSS_FEED_PUBLISHED_KEY", item.getPublished());
                startActivityForResult(newsItem, 239);
            });
            return view;
        }
    }

    @Override
    public String getTrackingPageName() {
        return "/News";
    }
}
