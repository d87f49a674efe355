package com.mirivio.android.recommendations.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.config.LayoutConfig;
import com.mirivio.android.model.ContentItem;
import com.mirivio.android.providers.DefaultCoverProvider;
import com.mirivio.android.providers.ImageProvider;
import com.mirivio.android.recommendations.RecommendationType;
import com.mirivio.android.recommendations.RecommendationsManager;
import com.mirivio.android.util.AnalyticsTracker;
import com.mirivio.android.util.ImageDownloadQueue;
import com.mirivio.android.util.ImageDownloadTask;
import com.mirivio.android.util.ImageKey;
import com.mirivio.android.util.ImageLoadListener;
import com.mirivio.android.util.ImageType;

import java.util.List;

/**
 * Shows one recommendation at a time. The shown, swipe and click counters accumulate until
 * reportAndReset().
 */
public class RecommendationCarousel
  extends RelativeLayout
{
  private static final String TAG = RecommendationCarousel.class.getSimpleName();
  List recommendations;
  int currentIndex;
  int shownCount = 0;
  int swipeCount = 0;
  private int clickCount = 0;
  private TextView titleView;
  private View loadingSpinner;
  ImageView coverView;
  private View previousButton;
  private View nextButton;
  private SeeMoreRecommendationsView seeMoreView;
  private ImageLoadListener imageLoadCallback = new RecommendationsListener(this);
  Activity activity;
  private String trackingUrl;
  private int titleTextResId;
  
  public RecommendationCarousel(Activity activity1)
  {
    super(activity1);
    this.activity = activity1;
    init();
  }
  
  public RecommendationCarousel(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // The context must be an Activity, otherwise this cast throws ClassCastException.
    this.activity = ((Activity)context);
    init();
  }
  
  public void setTrackingUrl(String trackingUrlBase, boolean includeRecommendationsType)
  {
    // Example: base "/Home" with a current type named T gives "/Home/RecommendationsCarousel_T".
    // With no type it gives "/Home/RecommendationsCarousel".
    String suffix = "/RecommendationsCarousel";
    if (includeRecommendationsType)
    {
      RecommendationsManager.getInstance();
      RecommendationType type = RecommendationsManager.getCurrentType();
      if (type != null) {
        suffix = suffix + "_" + type.name();
      }
    }
    this.trackingUrl = (trackingUrlBase + suffix);
  }
  
  public final String getTrackingUrl()
  {
    return this.trackingUrl;
  }
  
  public void setTitleText(int titleTextResId)
  {
    this.titleTextResId = titleTextResId;
    updateTitle();
  }
  
  private void updateTitle()
  {
    // Zero means no title has been chosen, and the inflated text is left as it is.
    if (this.titleTextResId > 0) {
      this.titleView.setText(this.titleTextResId);
    }
  }
  
  public void setDismissButton(Runnable onClickListener)
  {
    this.seeMoreView.setDismissButton(onClickListener);
  }
  
  public void setDismissButton(int textResId, Runnable onClickListener)
  {
    this.seeMoreView.setDismissButton(textResId, onClickListener);
  }
  
  public void setupShowInfoPageOnCoverClick(boolean trackingEnabled, boolean showForRecentBooks)
  {
    if (this.coverView != null) {
      this.coverView.setOnClickListener(new CoverClickListener(this));
    }
  }
  
  public final void initViews()
  {
    // The whole child tree is rebuilt and every listener reattached. The title is reapplied
    // because the new TextView starts from the layout's text.
    removeAllViews();
    this.activity.getLayoutInflater().inflate(LayoutConfig.INSTANCE.getCarouselLayoutId(), this);
    
    this.titleView = ((TextView)findViewById(R.id.recommendation_title));
    updateTitle();
    
    this.loadingSpinner = findViewById(R.id.loading_spinner);
    this.coverView = ((ImageView)findViewById(R.id.recommended_book_cover));
    this.coverView.setOnTouchListener(new CoverTouchListener(this));
    this.previousButton = findViewById(R.id.previous_recommended_book);
    this.previousButton.setOnClickListener(new PreviousClickListener(this));
    this.nextButton = findViewById(R.id.next_recommended_book);
    this.nextButton.setOnClickListener(new NextClickListener(this));
    this.seeMoreView = ((SeeMoreRecommendationsView)findViewById(R.id.see_more_recommendations));
    
    showCurrentRecommendation();
  }
  
  public final void incrementClickCount()
  {
    this.clickCount += 1;
  }
  
  public final void reportAndReset()
  {
    AnalyticsTracker.INSTANCE.trackRecommendations(this.shownCount, this.swipeCount, this.clickCount);
    
    // Counters are cleared only after tracking, so each report covers exactly the period since the
    // previous one.
    this.shownCount = 0;this.swipeCount = 0;this.clickCount = 0;
  }
  
  private void init()
  {
    // MATCH_PARENT in both directions with an opaque white background. Being clickable, the
    // carousel consumes touches instead of passing them to views behind it.
    setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    setBackgroundColor(-1);
    setClickable(true);
    
    // The views must exist before showCurrentRecommendation() touches the cover and buttons.
    initViews();
    
    this.recommendations = RecommendationsManager.getInstance().getRecommendations();
    this.currentIndex = RecommendationsManager.getInstance().getCurrentIndex();
    // If no list is available yet, a load callback is created instead of showing an item.
    if (this.recommendations != null) {
      showCurrentRecommendation();
    } else {
      new LoadRecommendationsCallback(this);
    }
  }
  
  public final ContentItem getCurrentItem()
  {
    // Returns null for a missing list or an out-of-range index, for example index 3 in a list of
    // 3.
    if ((this.recommendations != null) && (this.currentIndex >= 0) && (this.currentIndex < this.recommendations.size())) {
      return (ContentItem)this.recommendations.get(this.currentIndex);
    }
    return null;
  }
  
  final void showCurrentRecommendation()
  {
    ContentItem recommendation = getCurrentItem();
    if (recommendation != null)
    {
      ImageKey key = new ImageKey(recommendation.getCoverId(), ImageType.Cover);
      
      Bitmap coverBitmap = ImageProvider.getInstance().getBitmap(key, true);
      if (coverBitmap == null)
      {
        // Request the full cover and fall back to the smaller cached image meanwhile
        ImageDownloadTask workItem = new ImageDownloadTask(key, recommendation.getCoverUrl(), this.imageLoadCallback);
        ImageDownloadQueue.INSTANCE.enqueue(workItem);
        key = new ImageKey(recommendation.getCoverId(), ImageType.TabOrTOC);
        coverBitmap = ImageProvider.getInstance().getBitmap(key, true);
      }
      // The spinner shows only when neither the full cover nor the smaller cached image is
      // available. The default cover is still set underneath.
      if (coverBitmap != null) {
        setLoading(false);
      } else {
        setLoading(true);
      }
      if (coverBitmap == null) {
        coverBitmap = DefaultCoverProvider.getDefaultCover(Application.getContext());
      }
      // Example: with 5 items, index 0 disables previous and index 4 disables next.
      if (this.currentIndex > 0) {
        this.previousButton.setEnabled(true);
      } else {
        this.previousButton.setEnabled(false);
      }
      if ((this.currentIndex >= 0) && (this.currentIndex < this.recommendations.size() - 1)) {
        this.nextButton.setEnabled(true);
      } else {
        this.nextButton.setEnabled(false);
      }
      this.coverView.setImageBitmap(coverBitmap);
      
      new LoadCoverCallback(this, recommendation);
    }
  }
  
  final void setLoading(boolean loading)
  {
    // The cover and the spinner are always in opposite states: one is GONE (8) and the other is
    // VISIBLE (0).
    this.coverView.setVisibility(loading ? 8 : 0);
    this.loadingSpinner.setVisibility(loading ? 0 : 8);
  }
}
