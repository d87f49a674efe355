/*
 * Debug screen that lists the rows of the table named by the TABLE_NAME_KEY intent extra.
 * Countable metrics and recommendations come from their own providers and get readable dates or
 * content titles added; any other table is read with debugGetTableData, which also fills
 * headersList. The rows and headers are then handed to a TableDataAdapter.
 */
package com.mirivio.android.providers;

import android.app.ListActivity;
import android.os.Bundle;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.readinglife.statsengine.StatsDbProvider;
import com.mirivio.android.util.SessionManager;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

public class DebugDbTableListActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.db_table_list_layout);

        List<? extends Map<String, String>> tableData;
        final String requestedTable = getIntent().getStringExtra("TABLE_NAME_KEY");
        final ArrayList<String> headersList = new ArrayList<>();
        if (DbProviderImpl.COUNTABLE_METRIC_TABLE.equals(requestedTable)) {
            StatsDbProvider provider = new StatsDbProvider(this);
            tableData = provider.getCountableMetrics(headersList);
            convertLongToDateString(tableData, new String[] { "FirstOccurrence", "LastOccurrence" });
            appendTitleToContentId(tableData, "ContentID");
        } else if (DbProviderImpl.RECOMMENDATIONS_TABLE.equals(requestedTable)) {
            ContentDbProvider cProvider = new ContentDbProvider(this);
            tableData = cProvider.getRecommendationsTableData(headersList);

            appendTitleToContentId(tableData, "RelatedVolumeID");
        } else {
            ContentDbProvider provider = new ContentDbProvider(this);
            tableData = provider.debugGetTableData(requestedTable, headersList, null);
        }

        setListAdapter(new TableDataAdapter(this, tableData, headersList));
    }

    /**
     * Starts at index 1 to leave the header row alone. Each listed column that holds epoch
     * milliseconds becomes a device-calendar date string; missing or non-numeric values stay
     * unchanged, because Long.parseLong throws NumberFormatException for them.
     */
    private void convertLongToDateString(List<? extends Map<String, String>> tableData, final String[] headers) {
        GregorianCalendar calendar = DateUtil.getDeviceCalendar();
        for (int i = 1; i < tableData.size(); ++i) {
            Map<String, String> row = tableData.get(i);

            for (int j = 0; j < headers.length; ++j) {
                try {
                    final String currHeader = headers[j];
                    final long longValue = Long.parseLong(row.get(currHeader));
                    calendar.setTimeInMillis(longValue);
                    String strValue = DateUtil.getDateString(calendar, false);
                    row.put(currHeader, strValue);
                } catch (NumberFormatException ignored) {}
            }
        }
    }

    /**
     * Also skips the header row; a non-null id becomes "id (title)" using the content returned by
     * getLocalContent, or "id (n/a)" when none is found.
     */
    private void appendTitleToContentId(List<? extends Map<String, String>> tableData, final String header) {
        for (int i = 1; i < tableData.size(); ++i) {
            Map<String, String> row = tableData.get(i);

            String value = row.get(header);
            if (value != null) {
                Content currContent = Application.getAppComponent().contentProvider().getLocalContent(value);
                String title = currContent != null ? currContent.getTitle() : "n/a";

                value = value + " (" + title + ')';
                row.put(header, value);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to SessionManager so this screen takes part in session
        // tracking.
        SessionManager.getInstance().trackActivityPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SessionManager.getInstance().trackActivityResume(this);
    }
}
