/*
 * Shows a frameless congratulations dialog with up to five book covers for the item ids passed in
 * its arguments. newInstance packs the ids into the argument Bundle and sets the style.
 * onCreateView reads the ids back, looks each one up in TasteProfileProvider and adds a cover view
 * to a SteppedLayout. The close controls only dismiss the dialog, while the finish button
 * dismisses it and then notifies the hosting activity.
 */
package com.mirivio.android.tasteprofile;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.providers.TasteProfileProvider;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.CoverItemView;
import com.mirivio.android.views.SteppedLayout;

import java.util.ArrayList;
import java.util.List;

public class TasteProfileCongratulationsDialog extends DialogFragment {

    /**
     * The hosting activity must implement this callback. The finish button casts getActivity() to
     * this type, so any other host throws ClassCastException on that tap.
     */
    public interface TasteProfileCongratulationsListener {
        public void onCongratulationsFinish();
    }

    /**
     * The ids go into the arguments Bundle rather than a field, so the fragment framework restores
     * them when it recreates the dialog. The style removes the frame and applies a transparent
     * background theme.
     */
    public static TasteProfileCongratulationsDialog newInstance(ArrayList<String> itemIds) {
        TasteProfileCongratulationsDialog result = new TasteProfileCongratulationsDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("ITEM_IDS", itemIds);
        result.setArguments(args);
        result.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_transparent_background);
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<String> itemIds = getArguments().getStringArrayList("ITEM_IDS");

        final View result = inflater.inflate(R.layout.dialog_taste_profile_congratulations, container, false);
        final View closeButton = result.findViewById(R.id.dialog_close);
        final TextView closeText = (TextView)result.findViewById(R.id.congratulations_close);
        final TextView finishButton = (TextView)result.findViewById(R.id.congratulations_finish);
        final SteppedLayout fiveBooks = (SteppedLayout)result.findViewById(R.id.five_books);

        final int peakCoverWidth = inflater.getContext().getResources().getDimensionPixelSize(R.dimen.float_cover_width);

        // Only the first five ids are used. With 3 ids, three covers are added; with 8 ids, only
        // indices 0 to 4 are shown.
        for(int i = 0; i < 5 && i < itemIds.size(); ++i) {
            final String id = itemIds.get(i);
            final Recommendation item = TasteProfileProvider.getInstance().getRecommendation(id);
            CoverItemView coverView = new CoverItemView(inflater.getContext(), R.layout.view_cover_item_collection);
            coverView.setCoverViewInfo(new com.mirivio.android.views.coverview.CoverViewInfo(item.getId(), item.getImageId(), ImageType.Cover, null, false));
            // Each cover gets the fixed float_cover_width in pixels and wraps its height.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    peakCoverWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            fiveBooks.addView(coverView, params);
        }

        // The top close icon and the close text share one listener that only dismisses, without
        // telling the activity.
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
        closeButton.setOnClickListener(closeListener);
        closeText.setOnClickListener(closeListener);
        // Dismisses first, then reports completion to the host activity.
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ((TasteProfileCongratulationsListener)getActivity()).onCongratulationsFinish();
            }
        });

        return result;
    }
}
