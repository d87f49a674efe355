/*
 * Single-choice list dialog: the constructor picks the header and body layouts, onCreate inflates
 * them, and setupRadioButtonsDialog then fills the list from an array of strings and attaches the
 * click listener. Because the list is looked up inside the body container, setupRadioButtonsDialog
 * only works after onCreate has run, for example after show.
 */
package com.garridex.readerlibrary.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garridex.readerlibrary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RadioButtonsDialog extends BaseDialog {


    protected ListView mListView;
    protected AdapterView.OnItemClickListener mItemClickListener;

    public RadioButtonsDialog(Context context, int bodyLayout, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        // A bodyLayout of 0 falls back to the default list layout; the footer id of 0 leaves the
        // footer empty.
        setDefaultLayouts(R.layout.radio_buttons_dialog_header,
                (bodyLayout == 0) ? R.layout.radio_buttons_list_view : bodyLayout,
                 0);
    }

    public ListView getListView() {
        return mListView;
    }

    public void setupRadioButtonsDialog(String[] optionValues,AdapterView.OnItemClickListener itemClickListener) {

        mItemClickListener = itemClickListener;

        setupListViewAndAdapter(optionValues);
        mListView.setOnItemClickListener(mItemClickListener);
    }

    private void setupListViewAndAdapter(String[] optionValues) {
        // Whatever body layout is used must hold a ListView with the toc id.
        mListView = (ListView) getBodyContainer().findViewById(R.id.toc);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        ArrayList<String> listValues = new ArrayList<String>();

        for(int i = 0; i < optionValues.length; i++) {
            listValues.add(optionValues[i]);
        }

        StableArrayAdapter adapter = new StableArrayAdapter(getContext(),
                R.layout.radio_button_item, listValues);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setupBaseDialog();

    }

    /**
     * Adapter whose item ids come from each string's index in the initial list, and which reports
     * those ids as stable.
     */
    private class StableArrayAdapter extends ArrayAdapter<String> {

        HashMap<String, Integer> mIdMap = new HashMap<String, Integer>();

        public StableArrayAdapter(Context context, int textViewResourceId,
                                  List<String> objects) {
            super(context, textViewResourceId, objects);
            // Duplicate strings keep the last index: for ["A","B","A"] the map holds A→2 and B→1,
            // so positions 0 and 2 both report id 2.
            for (int i = 0; i < objects.size(); ++i) {
                mIdMap.put(objects.get(i), i);
            }
        }

        @Override
        public long getItemId(int position) {
            String item = getItem(position);
            return mIdMap.get(item);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

    }
}
