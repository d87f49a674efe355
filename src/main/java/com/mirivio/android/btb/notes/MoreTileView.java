/*
 * View for the MoreTile. The constructor inflates a text label and a progress bar. setModel
 * registers the view with the tile and shows a "no more" message, a spinner or a "show more"
 * label, according to the adapter's flags.
 */
package com.mirivio.android.btb.notes;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.mirivio.android.R;

public class MoreTileView extends AbstractTileView {
    private final TextView text;
    private final ProgressBar progressBar;
    private MoreTile model;

    public MoreTileView(Context context) {
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);

        Resources resources = context.getResources();
        this.setLayoutParams(new ViewGroup.MarginLayoutParams(resources.getDimensionPixelSize(R.dimen.btb_notes_flow_column_min_width), ViewGroup.LayoutParams.WRAP_CONTENT));

        int textSize = resources.getDimensionPixelSize(R.dimen.arl__tile_text_padding);
        this.setPadding(textSize, textSize, textSize, textSize);
        this.setBackgroundResource(R.drawable.arl__flow_tile_background);

        LayoutInflater.from(context).inflate(R.layout.btb_notes_more_item_layout, this);

        text = (TextView) findViewById(R.id.comment_more_text);
        progressBar = (ProgressBar) findViewById(R.id.comment_more_progress);

    }

    @Override
    public void setModel(FlowTile model) {
        super.setModel(model);
        this.model = (MoreTile) model;
        // Registering here lets MoreTile.updateView rebind this view when MoreExpander changes the
        // adapter's progress or disabled state.
        this.model.setView(this);

        // The disabled state wins over in-progress: once more items are disabled, the spinner
        // stays hidden whatever the progress flag says.
        if (this.model.getAdapter().isMoreItemsDisabled()) {
            this.progressBar.setVisibility(View.INVISIBLE);
            this.text.setVisibility(View.VISIBLE);
            this.text.setText(R.string.comments_list_no_more_comments);
        } else {
            boolean inProgress = this.model.getAdapter().isMoreItemsInProgress();
            this.progressBar.setVisibility(inProgress ? View.VISIBLE : View.INVISIBLE);
            this.text.setVisibility(inProgress ? View.INVISIBLE : View.VISIBLE);
            this.text.setText(R.string.comments_list_show_more_comments);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        // While more items are disabled the pressed state is always cleared, so the tile shows no
        // press feedback.
        super.setPressed(this.model.getAdapter().isMoreItemsDisabled() ? false : pressed);
    }
}
