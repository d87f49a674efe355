/*
 * A grid cell for a recommended item that finds its cover, title and title-and-author views after
 * inflation and shows the title-and-author block only while the cover is a placeholder. bind calls
 * onCoverChanged at once, and RecItemView.onCoverLoaded calls it again after a real cover arrives
 * and is tagged with its image id.
 */
package com.mirivio.android.recommendations.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.model.ContentItem;

public class RecGridItemView extends RecItemView
{
  protected View titleAndAuthorView;
  
  public RecGridItemView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.coverView = ((ImageView)findViewById(R.id.shelf_cover));
    this.titleView = ((TextView)findViewById(R.id.default_cover_book_title));
    this.titleAndAuthorView = findViewById(R.id.default_cover_title_and_author);
  }
  
  @Override
  public final void bind(ContentItem item)
  {
    super.bind(item);
    onCoverChanged();
  }
  
  // The default title and author are only shown over a placeholder cover
  @Override
  protected final void onCoverChanged()
  {
    // The tag holds the image id set by onCoverLoaded; a null tag or either of two fixed
    // placeholder tags keeps the text shown. INVISIBLE rather than GONE keeps its space in the
    // layout.
    String coverTag = (String)this.coverView.getTag();
    if ((coverTag == null) || ("placeholderImageID".equals(coverTag)) || ("AO7_wAAAAAAAAAAAAAAAAA".equals(coverTag))) {
      this.titleAndAuthorView.setVisibility(View.VISIBLE);
    } else {
      this.titleAndAuthorView.setVisibility(View.INVISIBLE);
    }
  }
}
