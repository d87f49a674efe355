/*
 * A list row for a recommended item that adds author, price and a right border to the base
 * RecItemView. Its views are looked up in onFinishInflate; bind then lets the base set title and
 * cover before it sets author and price.
 */
package com.mirivio.android.recommendations.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.model.ContentItem;

public class RecListItemView
  extends RecItemView
{
  private TextView authorView;
  private TextView priceView;
  private View rightBorder;
  
  public RecListItemView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.coverView = ((ImageView)findViewById(R.id.content_icon));
    this.titleView = ((TextView)findViewById(R.id.content_title));
    this.authorView = ((TextView)findViewById(R.id.content_author));
    this.priceView = ((TextView)findViewById(R.id.content_price));
    this.rightBorder = findViewById(R.id.right_border);
  }
  
  @Override
  public final void bind(ContentItem item)
  {
    super.bind(item);
    
    String author = item.getAuthor();
    // A null or empty author clears the author text.
    if (!TextUtils.isEmpty(author)) {
      this.authorView.setText(author);
    } else {
      this.authorView.setText("");
    }
    // The price shows only for an amount above zero; zero or less hides it with GONE so its space
    // collapses.
    if (item.getPrice().getAmount() > 0.0D)
    {
      this.priceView.setText(item.getPrice().getDisplayPrice());
      this.priceView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.priceView.setVisibility(View.GONE);
    }
  }
  
  /**
   * Takes a View visibility constant such as VISIBLE or GONE and applies it to the border as
   * given.
   */
  public void setRightBorderVisibility(int visibility)
  {
    this.rightBorder.setVisibility(visibility);
  }
}
