/*
 * Base view for a recommended item: subclasses assign coverView and titleView after inflation, and
 * bind stores the item id, sets the title and asks ImageLoader to load the cover with a callback
 * object created once per view. The static onCoverLoaded applies a bitmap only if the view still
 * holds the item id the load was for, then tags the cover with the image id and lets subclasses
 * react through onCoverChanged.
 */
package com.mirivio.android.recommendations.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.model.ContentItem;
import com.mirivio.android.providers.ImageProvider;
import com.mirivio.android.util.ImageKey;
import com.mirivio.android.util.ImageLoadListener;
import com.mirivio.android.util.ImageLoader;
import com.mirivio.android.util.ImageType;

public class RecItemView
  extends RelativeLayout
{
  protected String itemId;
  protected ImageView coverView;
  protected TextView titleView;
  private ImageLoadListener imageLoadCallback = new ItemImageLoadCallback(this);
  
  // Applies a loaded cover only if the view still shows the item it was loaded for
  static void onCoverLoaded(RecItemView view, String loadedItemId, String imageId, ImageKey key)
  {
    String currentItemId = view.itemId;
    // If the view was rebound from item A to B before A's cover arrived, itemId is B and A's
    // bitmap is dropped.
    if (currentItemId != null && loadedItemId != null && currentItemId.equals(loadedItemId))
    {
      // A null bitmap leaves the current cover and tag as they are.
      Bitmap bitmap = ImageProvider.getInstance().getBitmap(key, true);
      if (bitmap != null)
      {
        view.coverView.setImageBitmap(bitmap);
        view.coverView.setTag(imageId);
        view.onCoverChanged();
      }
    }
  }
  
  public RecItemView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public final String getItemId()
  {
    return this.itemId;
  }
  
  public final String getTitle()
  {
    return this.titleView.getText().toString();
  }
  
  /**
   * Needs coverView and titleView to be assigned first, which only subclasses do in
   * onFinishInflate.
   */
  public void bind(ContentItem item)
  {
    this.itemId = item.getId();
    this.titleView.setText(item.getTitle());
    String imageType = ImageType.TabOrTOC.getValue();
    ImageLoader.INSTANCE.load(this.coverView, item.getId(), item.getCoverId(), imageType, this.imageLoadCallback);
  }
  
  /**
   * Empty by default; subclasses override it to react when a new cover is applied.
   */
  protected void onCoverChanged() {}
}
