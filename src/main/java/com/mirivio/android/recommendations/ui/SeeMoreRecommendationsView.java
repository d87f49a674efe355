/*
 * Lays out the see-more panel from its own layout, centered vertically, with a dismiss button
 * whose clicks go through a DismissClickListener built from this view and the given Runnable. The
 * two-argument setter first replaces the button text from a string resource.
 */
package com.mirivio.android.recommendations.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;

public class SeeMoreRecommendationsView
  extends LinearLayout
{
  private TextView dismissButton;
  
  public SeeMoreRecommendationsView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    View.inflate(context, R.layout.see_more_recommendations, this);
    setGravity(Gravity.CENTER_VERTICAL);
    this.dismissButton = ((TextView)findViewById(R.id.dismiss_button));
  }
  
  public void setDismissButton(Runnable onClickListener)
  {
    this.dismissButton.setOnClickListener(new DismissClickListener(this, onClickListener));
  }
  
  public void setDismissButton(int textResId, Runnable onClickListener)
  {
    // The text is set before the listener, and the one-argument setter leaves the current text
    // alone.
    this.dismissButton.setText(getContext().getString(textResId));
    setDismissButton(onClickListener);
  }
}
