/*
 * Renders one entry of the notification log: the constructor inflates the row layout once and
 * keeps its child views, and setListItem fills them each time a log item is bound. The title style
 * depends on the notification type, the description panel and the plus or minus icon follow the
 * expanded flag from the caller, and the share button gets a new NotificationItemClickListener for
 * the item and activity. Both branches of each choice set the same views, so a reused row keeps
 * nothing from its previous item.
 */
package com.mirivio.android.readinglife.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.readinglife.model.NotificationContent;
import com.mirivio.android.readinglife.model.NotificationLogItem;
import com.mirivio.android.readinglife.model.NotificationType;
import com.mirivio.android.util.DateFormatter;

public class NotificationListItemView extends LinearLayout
{
  private ImageView imageView;
  private TextView titleView;
  private TextView dateTimeView;
  private ImageView expandImageView;
  private View descriptionContainer;
  private TextView descriptionView;
  private Button facebookButton;
  
  public NotificationListItemView(Context context)
  {
    super(context);
    setOrientation(VERTICAL);
    ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.notification_log_item, this);
    imageView = (ImageView)findViewById(R.id.notification_image);
    titleView = (TextView)findViewById(R.id.notification_title);
    dateTimeView = (TextView)findViewById(R.id.notification_date_time);
    expandImageView = (ImageView)findViewById(R.id.notification_expand_image);
    descriptionView = (TextView)findViewById(R.id.notification_description);
    descriptionContainer = findViewById(R.id.notification_description_container);
    facebookButton = (Button)findViewById(R.id.facebook_button);
    setBackgroundResource(R.drawable.list_item_transparent_bg);
  }
  
  public void setListItem(final NotificationLogItem listItem, final boolean expanded, Activity activity)
  {
    NotificationContent content = listItem.getContent();
    imageView.setImageResource(content.getImageResId());
    titleView.setText(content.getTitle());
    // NEW items get a bold black title; every other type gets the default typeface and the
    // dialog's title color.
    if (listItem.getType() == NotificationType.NEW)
    {
      titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.DEFAULT_BOLD.getStyle());
      titleView.setTextColor(getContext().getResources().getColor(R.color.black));
    }
    else
    {
      titleView.setTypeface(Typeface.DEFAULT);
      titleView.setTextColor(getContext().getResources().getColor(R.color.notifications_dialog_item_title_color));
    }
    // The date pattern comes from the time_month_day_year_format string resource, so it can differ
    // by locale.
    dateTimeView.setText(DateFormatter.INSTANCE.format(listItem.getDate(), getContext().getString(R.string.time_month_day_year_format)));
    descriptionView.setText(content.getDescription());
    if (expanded)
    {
      descriptionContainer.setVisibility(VISIBLE);
      expandImageView.setImageResource(R.drawable.grey_minus_selector);
    }
    else
    {
      descriptionContainer.setVisibility(GONE);
      expandImageView.setImageResource(R.drawable.grey_plus_selector);
    }
    // A new listener is attached on every bind, so the button always acts on the item most
    // recently bound.
    facebookButton.setOnClickListener(new NotificationItemClickListener(this, activity, listItem));
  }
}
