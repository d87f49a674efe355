/*
 * Shows one recommended book at a time in a full-screen white layout, with previous and next
 * buttons, a horizontal fling on the cover, and a see-more panel that holds the dismiss button.
 * The list comes from a RecommendationsLoader created in init; its finish callback copies the
 * items, clamps currentIndex and calls showCurrentRecommendation, which sets the button states and
 * starts the cover image load. initViews rebuilds the views and applies the stored title, dismiss
 * listener and cover-click settings again, so those setters hold across a configuration change.
 * Shown, swipe and click counts add up until reportAndReset sends them to user tracking and zeroes
 * them.
 */
package com.mirivio.android.recommendations.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.recommendations.RecommendationsLoadListener;
import com.mirivio.android.recommendations.RecommendationsLoader;
import com.mirivio.android.util.images.ImageType;

import java.util.ArrayList;
import java.util.List;

public class RecommendationCarousel
  extends RelativeLayout
{
  private static final String TAG = RecommendationCarousel.class.getSimpleName();
  /**
   * Replaced as a whole by each finished load; null until the first load finishes, which
   * getCurrentItem and next treat as no items.
   */
  List recommendations;
  /**
   * Position in recommendations; it starts at 0 and a shorter new list resets it, e.g. index 5
   * with a 3-item list becomes 0.
   */
  int currentIndex;
  /**
   * These three counts cover the time since the last reportAndReset: each
   * showCurrentRecommendation call that has an item, each successful move, and each cover tap.
   */
  int shownCount = 0;
  int swipeCount = 0;
  private int clickCount = 0;
  private TextView titleView;
  private View loadingSpinner;
  ImageView coverView;
  private View previousButton;
  private View nextButton;
  private SeeMoreRecommendationsView seeMoreView;
  Activity activity;
  /**
   * Built by setTrackingUrl and passed on to the information page the cover tap opens.
   */
  private String trackingUrl;
  /**
   * Kept so initViews can set it again on a newly inflated title; 0 or below leaves the layout's
   * own title text.
   */
  private int titleTextResId;
  private RecommendationsLoader loader;
  /**
   * The listener and its text id are kept so initViews can hand them to the newly inflated
   * see-more view; a text id of 0 keeps the layout's button text.
   */
  private Runnable dismissListener;
  private int dismissTextResId;
  /**
   * Remembers whether and how the cover tap was set up, so initViews can attach it again to the
   * new cover view.
   */
  private boolean coverClickSetUp;
  private boolean coverClickTrackingEnabled;
  private boolean coverClickShowForRecentBooks;
  
  public RecommendationCarousel(Activity activity)
  {
    super(activity);
    this.activity = activity;
    init();
  }
  
  /**
   * The carousel over a tab screen: it covers the screen's content until its dismiss button (with
   * the given text) is pressed, and tracks under path.
   */
  public RecommendationCarousel(Activity activity, String path, int titleTextResId, int dismissTextResId)
  {
    this(activity);
    setPath(path);
    setTitleText(titleTextResId);
    setDismissButton(dismissTextResId, new Runnable()
    {
      public void run()
      {
        // Dismissed, the screen below is shown and tracked under its own path.
        setVisibility(View.GONE);
        reportAndReset();
      }
    });
    // A tap on the cover opens its information page; its result comes back through onActivityResult.
    setupShowInfoPageOnCoverClick(true, false);
    // getLayoutParams returns the MATCH_PARENT params set in init, and the view is added after the
    // activity's existing content, so it draws over it.
    activity.addContentView(this, getLayoutParams());
  }
  
  public RecommendationCarousel(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // The context must be an Activity; any other context makes this cast throw ClassCastException.
    this.activity = ((Activity)context);
    init();
  }
  
  /**
   * Appends "/RecommendationsCarousel" to the base and, when asked and an item is shown, "_" plus
   * its type name: base "/Home" with a current item of type T gives
   * "/Home/RecommendationsCarousel_T". With no current item or a null type the type part is left
   * off.
   */
  public void setTrackingUrl(String trackingUrlBase, boolean includeRecommendationsType)
  {
    String suffix = "/RecommendationsCarousel";
    if (includeRecommendationsType)
    {
      Recommendation current = getCurrentItem();
      RecommendationType type = current == null ? null : current.getType();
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
  
  /** The tracking base of the screen that shows the carousel. */
  public void setPath(String path)
  {
    setTrackingUrl(path, true);
  }
  
  /** The carousel's tracking path while it shows; null once dismissed. */
  public final String getTrackingPath()
  {
    return getVisibility() == View.VISIBLE ? this.trackingUrl : null;
  }
  
  public void onPause()
  {
    // Leaving the screen reports the counts so far and starts a fresh count.
    reportAndReset();
  }
  
  /** Back from an information page the carousel opened: the recommendations may have changed. */
  public void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    // Only the request code used by the cover tap triggers a reload; the finish callback keeps the
    // current index if it still fits the new list.
    if (requestCode == R.id.information_page_request_code) {
      this.loader.loadRecommendations(false);
    }
  }
  
  /** The layout is inflated again for the new configuration. */
  public void onConfigurationChanged()
  {
    initViews();
  }
  
  public void setTitleText(int titleTextResId)
  {
    this.titleTextResId = titleTextResId;
    updateTitle();
  }
  
  private void updateTitle()
  {
    // An unset id (0) skips the call, so the inflated title text stays.
    if (this.titleTextResId > 0) {
      this.titleView.setText(this.titleTextResId);
    }
  }
  
  /**
   * A text id stored by an earlier call stays, and initViews uses it again when it rebuilds the
   * views.
   */
  public void setDismissButton(Runnable onClickListener)
  {
    this.dismissListener = onClickListener;
    this.seeMoreView.setDismissButton(onClickListener);
  }
  
  public void setDismissButton(int textResId, Runnable onClickListener)
  {
    this.dismissListener = onClickListener;
    this.dismissTextResId = textResId;
    this.seeMoreView.setDismissButton(textResId, onClickListener);
  }
  
  /**
   * Stores the settings and attaches a click listener to the cover. A tap with a current item
   * counts a click and opens the store information page for the item's id with the current
   * trackingUrl, expecting a result under information_page_request_code, which onActivityResult
   * checks.
   */
  public void setupShowInfoPageOnCoverClick(boolean trackingEnabled, boolean showForRecentBooks)
  {
    this.coverClickSetUp = true;
    this.coverClickTrackingEnabled = trackingEnabled;
    this.coverClickShowForRecentBooks = showForRecentBooks;
    if (this.coverView != null) {
      this.coverView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          Recommendation item = getCurrentItem();
          if (item != null)
          {
            incrementClickCount();
            Intent intent = Application.getAppComponent().navigationHelper().createSlideoutWebStoreInformationPageIntent(
                activity, item.getId(), null, null, null, null, trackingUrl, Origin.NOT_APPLICABLE, false);
            activity.startActivityForResult(intent, R.id.information_page_request_code);
          }
        }
      });
    }
  }
  
  public final void initViews()
  {
    // Removing the old children first keeps a reinflate from stacking a second copy of the layout.
    removeAllViews();
    this.activity.getLayoutInflater().inflate(R.layout.recommendation_carousel, this);
    
    this.titleView = ((TextView)findViewById(R.id.recommendation_title));
    updateTitle();
    
    this.loadingSpinner = findViewById(R.id.loading_spinner);
    this.coverView = ((ImageView)findViewById(R.id.recommended_book_cover));
    // A horizontal swipe on the cover moves to the next or previous recommendation.
    final GestureDetector swipeDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener()
    {
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
      {
        // Flings that are as vertical as horizontal or more are left unhandled. A leftward fling
        // (negative velocityX) calls next, a rightward one previous, and the result reports
        // whether the index moved.
        if (Math.abs(velocityX) <= Math.abs(velocityY)) {
          return false;
        }
        return velocityX < 0 ? next() : previous();
      }
    });
    this.coverView.setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View v, MotionEvent event)
      {
        return swipeDetector.onTouchEvent(event);
      }
    });
    this.previousButton = findViewById(R.id.previous_recommended_book);
    this.previousButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        previous();
      }
    });
    this.nextButton = findViewById(R.id.next_recommended_book);
    this.nextButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        next();
      }
    });
    this.seeMoreView = ((SeeMoreRecommendationsView)findViewById(R.id.see_more_recommendations));
    if (this.dismissListener != null) {
      if (this.dismissTextResId != 0) {
        this.seeMoreView.setDismissButton(this.dismissTextResId, this.dismissListener);
      } else {
        this.seeMoreView.setDismissButton(this.dismissListener);
      }
    }
    if (this.coverClickSetUp) {
      setupShowInfoPageOnCoverClick(this.coverClickTrackingEnabled, this.coverClickShowForRecentBooks);
    }
    
    // Shows the current item in the new views, which also raises shownCount.
    showCurrentRecommendation();
  }
  
  public final void incrementClickCount()
  {
    this.clickCount += 1;
  }
  
  public final void reportAndReset()
  {
    // Sends the three counts, then zeroes them so the next report covers only later activity.
    Application.getAppComponent().userTracking().trackRecommendations(this.shownCount, this.swipeCount, this.clickCount);
    
    this.shownCount = 0;this.swipeCount = 0;this.clickCount = 0;
  }
  
  private void init()
  {
    // These MATCH_PARENT params are what the four-argument constructor passes to addContentView;
    // the white background and the clickable flag keep the content below from showing through or
    // receiving taps.
    setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    setBackgroundColor(Color.WHITE);
    setClickable(true);
    
    // The views must exist before the loader is created, since its callbacks call setLoading and
    // showCurrentRecommendation on them.
    initViews();
    
    // The list comes from the recommendation loader; until it answers no item shows.
    this.loader = new RecommendationsLoader(new RecommendationsLoadListener()
    {
      public void onLoadStart()
      {
        setLoading(true);
      }
      
      public void onLoadFinish(Iterable loaded)
      {
        // The Iterable is copied into a new list so the carousel can index it by position.
        List list = new ArrayList();
        for (Object recommendation : loaded) {
          list.add(recommendation);
        }
        recommendations = list;
        if (currentIndex >= list.size()) {
          currentIndex = 0;
        }
        setLoading(false);
        showCurrentRecommendation();
      }
    }, Application.getAppComponent().contentProvider(), Application.getAppComponent().categoriesProvider());
    this.loader.loadRecommendations(false);
  }
  
  final boolean next()
  {
    // Stops at the last item: with 3 items, index 2 returns false. A null list also returns false.
    if (this.recommendations == null || this.currentIndex >= this.recommendations.size() - 1) {
      return false;
    }
    this.currentIndex += 1;
    this.swipeCount += 1;
    showCurrentRecommendation();
    return true;
  }
  
  final boolean previous()
  {
    // No list check is needed because only next raises the index.
    if (this.currentIndex <= 0) {
      return false;
    }
    this.currentIndex -= 1;
    this.swipeCount += 1;
    showCurrentRecommendation();
    return true;
  }
  
  public final Recommendation getCurrentItem()
  {
    // Any index outside the list, or a null list, gives null rather than an exception.
    if ((this.recommendations != null) && (this.currentIndex >= 0) && (this.currentIndex < this.recommendations.size())) {
      return (Recommendation)this.recommendations.get(this.currentIndex);
    }
    return null;
  }
  
  final void showCurrentRecommendation()
  {
    Recommendation recommendation = getCurrentItem();
    if (recommendation != null)
    {
      // Counted on every call with an item, including reloads and reinflation, not just moves.
      this.shownCount += 1;
      // Index 0 of 3 enables only next, index 2 of 3 only previous, and a single item disables
      // both.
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
      // The default cover shows until the cover is loaded; the spinner shows while it loads.
      this.coverView.setImageBitmap(Cache.getDefaultTOCImage(getContext()));
      // Without an image id the default cover stays and no image request is made.
      if (recommendation.getImageId() != null)
      {
        setLoading(true);
        String url = Application.getAppComponent().imageConfigFactory().create(recommendation.getImageId(), ImageType.Cover).getImageRequestURL();
        // Success and error both call setLoading(false), so the cover comes back either way.
        Application.getAppComponent().imageProvider().start(url).load(this.coverView)
            .subscribe(bitmap -> setLoading(false), error -> setLoading(false));
      }
    }
  }
  
  final void setLoading(boolean loading)
  {
    // The cover and the spinner are always in opposite states: one is GONE and the other is
    // VISIBLE.
    this.coverView.setVisibility(loading ? View.GONE : View.VISIBLE);
    this.loadingSpinner.setVisibility(loading ? View.VISIBLE : View.GONE);
  }
}
