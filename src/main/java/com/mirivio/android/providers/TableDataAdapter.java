/*
 * Supplies rows of a table to a list widget; each row is a Map from column name to cell text, and
 * columnNames fixes the order of the cells. getView reuses a recycled row when one is given and
 * fills one TextView per column. It inflates a cell layout only for columns the row does not have
 * yet.
 */
package com.mirivio.android.providers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;

import java.util.List;
import java.util.Map;

public class TableDataAdapter extends BaseAdapter {

    private List tableData;
    private Context context;
    private List columnNames;

    public TableDataAdapter(Context context, List tableData, List columnNames) {
        this.context = context;
        this.tableData = tableData;
        this.columnNames = columnNames;
    }

    @Override
    public int getCount() {
        return this.tableData.size();
    }

    @Override
    public Map getItem(int position) {
        return (Map)this.tableData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Map datum = getItem(position);
        LinearLayout rowLayout = (LinearLayout)convertView;

        if (rowLayout == null) {
            rowLayout = new LinearLayout(this.context);
        }

        // for each of the Cells in the rowLayout
        for (int column = 0; column < columnNames.size(); column++) {

            TextView cell = (TextView)rowLayout.getChildAt(column);
            if (cell == null) {
                // inflate a column layout into the rowLayout if the cell doesn't exist
                View.inflate(this.context, R.layout.db_table_list_row_entry, rowLayout);
                cell = (TextView)rowLayout.getChildAt(column);
            }

            // Each value is cast to CharSequence, so a value of any other type in the row map
            // fails here.
            cell.setText((CharSequence)datum.get(columnNames.get(column)));
        }

        return rowLayout;
    }
}
