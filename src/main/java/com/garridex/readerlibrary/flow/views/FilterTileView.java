/*
 * Shows a spinner of filter choices read from the tile and reports the user's choice. setData
 * refills the adapter created in onFinishInflate, restores the tile's selection, and only then
 * attaches a listener that sends the chosen label through the content-change notifier.
 */
package com.garridex.readerlibrary.flow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.garridex.readerlibrary.R;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.flow.model.BaseFlowTile;

public class FilterTileView extends TileView {
    private Spinner mSpinner;
    private ArrayAdapter<String> mSpinnerAdapter;

    public FilterTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mSpinner = (Spinner)findViewById(R.id.flow_filter_spinner);
        mSpinnerAdapter= new ArrayAdapter<String>(getContext(), R.layout.filter_spinner_item);
        mSpinner.setAdapter(mSpinnerAdapter);
    }

    @Override
    public void setData(BaseFlowTile tile) {
        super.setData(tile);

        // Options are separated by ';'; a string with no separator gives one option, and split
        // drops trailing empty entries.
        final String[] options = tile.getFilterOptions().split(";");

        // The previous listener is detached before refilling and reselecting, so these steps are
        // not reported through it.
        mSpinner.setOnItemSelectedListener(null);

        mSpinnerAdapter.clear();
        for (int i = 0; i < options.length; i++) {
            mSpinnerAdapter.add(options[i]);
        }
        // Selects without animation; the index must lie within the options just added.
        mSpinner.setSelection(tile.getFilterSelection(), false);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reports the label text, not its index.
                BookDataContentChangedNotifier.notifyTileFilterChanged(getContext(), (String)(mSpinner.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Zeroes the spinner's padding on every bind.
        mSpinner.setPadding(0, 0, 0, 0);
    }
}
