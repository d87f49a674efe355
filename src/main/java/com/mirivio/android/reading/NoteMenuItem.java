/*
 * A list row that shows one highlight's text and a share button, and registers itself for the
 * hosting viewer's context menu. setup must run after the row's children exist, because it finds
 * them by id. It records the highlight id both in a field and as a view tag. showShareButton is
 * separate: the button is only made visible there, and that is also where one spacer listener,
 * given the button, is attached to both spacers.
 */
package com.mirivio.android.reading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.features.Features;

public class NoteMenuItem extends RelativeLayout {

	
	 private String highlightId;
	 
	public NoteMenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public void setup(EPubViewerBase context, Volume book, Highlight highlight) {
	
		// Kept in a field as well as in a tag, so getHighlightId works without reading view tags.
		this.highlightId = highlight.getId();
		TextView text = (TextView) findViewById(R.id.highlight_item_text);	
		text.setText(highlight.getHighlightText());
		
        ImageView shareButton = (ImageView) this.findViewById(R.id.share_button);
        shareButton.setImageResource(Features.AppConfig.getShareButtonIcon());
        
        ShareButtonClickListener listener = new ShareButtonClickListener(this, context);
        shareButton.setOnClickListener(listener);
        
        // All three tags are written on every setup, so a row set up again does not keep a dogear
        // object or share flag left from an earlier highlight.
        this.setTag(R.id.highlight_id_tag_key, highlight.getId());
        this.setTag(R.id.dogear_obj_tag_key, null);
        this.setTag(R.id.share_to_facebook_tag_key, Boolean.valueOf(false));
        
        // Registering the row lets a long press on it open the viewer's context menu.
        context.registerForContextMenu(this);
	}
	
	public final void showShareButton() {
		View shareButton = this.findViewById(R.id.share_button);
		// A layout without share_button makes this method do nothing.
		if (shareButton != null) {
			shareButton.setVisibility(VISIBLE);
			SpacerClickListener listener = new SpacerClickListener(this, shareButton);
			findViewById(R.id.spacer_1).setOnClickListener(listener);
			findViewById(R.id.spacer_2).setOnClickListener(listener);
		}
	}
	
	public final String getHighlightId() {
		return highlightId;
	}
}
