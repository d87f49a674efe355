/*
 * Shows one recommendation's cover, title, author and HTML description in a frameless dialog,
 * looked up by the item id stored in its arguments. onCreateView builds a CoverItemView from the
 * dialog_item_info layout. That cover view is itself the dialog's root, and the text fields are
 * found inside it.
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
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.CoverItemView;

public class TasteProfileItemInfoDialog extends DialogFragment {

    /**
     * The id is kept in the arguments Bundle so the dialog can rebuild its content after the
     * fragment is recreated.
     */
    public static TasteProfileItemInfoDialog newInstance(String id) {
        TasteProfileItemInfoDialog result = new TasteProfileItemInfoDialog();
        Bundle args = new Bundle();
        args.putString("ITEM_ID", id);
        result.setArguments(args);
        result.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_transparent_background);
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Recommendation item = TasteProfileProvider.getInstance().getRecommendation(getArguments().getString("ITEM_ID"));

        final CoverItemView result = new CoverItemView(getActivity(), R.layout.dialog_item_info);
        result.setCoverViewInfo(new com.mirivio.android.views.coverview.CoverViewInfo(item.getId(), item.getImageId(), ImageType.Cover, null, false));
        // These lookups run on the CoverItemView, so dialog_item_info must contain the title,
        // author, description and close ids.
        final TextView title = (TextView)result.findViewById(R.id.title);
        final TextView author = (TextView)result.findViewById(R.id.author);
        final TextView description = (TextView)result.findViewById(R.id.description);
        final View closeButton = result.findViewById(R.id.dialog_close);

        title.setText(item.getTitle());
        // The author is inserted as the format argument of the tasteAuthorInfo string resource.
        author.setText(getActivity().getResources().getString(R.string.tasteAuthorInfo, item.getAuthor()));
        // The description holds HTML, so it is converted to styled text instead of being shown
        // raw.
        description.setText(StringUtil.INSTANCE.fromHtml(item.getDescription()));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return result;
    }
}
