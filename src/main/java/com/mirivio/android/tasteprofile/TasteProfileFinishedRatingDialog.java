/*
 * Shows a dialog grid of up to fifteen small covers, five per table row, for the item ids passed
 * in its arguments. newInstance stores the ids and sets a frameless transparent style.
 * onCreateView reads the ids back, resolves each one through TasteProfileProvider and fills the
 * coverLayout table row by row. The close icon and the finish button only dismiss, while the close
 * text also notifies the host activity through TasteProfileCongratulationsListener.
 */
package com.mirivio.android.tasteprofile;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.providers.TasteProfileProvider;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.CoverItemView;

import java.util.ArrayList;
import java.util.List;

public class TasteProfileFinishedRatingDialog extends DialogFragment {

    /**
     * The table comes from the inflated layout; it is assigned and filled with rows in each
     * onCreateView.
     */
    private TableLayout coverLayout;

    /**
     * The ids travel in the arguments Bundle so they survive recreation of the fragment.
     */
    public static TasteProfileFinishedRatingDialog newInstance(ArrayList<String> itemIds) {
        TasteProfileFinishedRatingDialog result = new TasteProfileFinishedRatingDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("ITEM_IDS", itemIds);
        result.setArguments(args);
        result.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_transparent_background);
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<String> itemIds = getArguments().getStringArrayList("ITEM_IDS");

        final View result = inflater.inflate(R.layout.dialog_taste_profile_fifteen_views, container, false);
        final View closeButton = result.findViewById(R.id.dialog_close);
        final TextView closeText = (TextView)result.findViewById(R.id.ratings_close);
        final TextView finishButton = (TextView)result.findViewById(R.id.ratings_finish);
        coverLayout = (TableLayout)result.findViewById(R.id.coverLayout);

        // This is null only until the first pass, because i == 0 always opens a row before any
        // cover is added.
        TableRow currentRow = null;

        // At most 15 covers are added. A new row starts at i = 0, 5 and 10, so 12 ids give rows of
        // 5, 5 and 2 covers.
        for(int i = 0; i < 15 && i < itemIds.size(); ++i) {
            if (i % 5 == 0) {
                currentRow = new TableRow(getActivity());
                coverLayout.addView(currentRow);
            }

            final String id = itemIds.get(i);
            final Recommendation item = TasteProfileProvider.getInstance().getRecommendation(id);
            CoverItemView coverView = new CoverItemView(inflater.getContext(), R.layout.view_cover_item_collection_very_small);
            coverView.setCoverViewInfo(new com.mirivio.android.views.coverview.CoverViewInfo(item.getId(), item.getImageId(), ImageType.Cover, null, false));
            currentRow.addView(coverView);
        }

        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
        closeButton.setOnClickListener(closeListener);
        // This casts the host activity to the congratulations listener, so the activity must
        // implement it or this tap throws ClassCastException.
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ((TasteProfileCongratulationsDialog.TasteProfileCongratulationsListener)getActivity()).onCongratulationsFinish();
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return result;
    }
}
