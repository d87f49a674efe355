/*
 * A banner page that shows a title, a summary, an action button and a row of book covers for a
 * list of recommendations or content items. setItems stores the list and builds the row, and
 * rebuildBookList rebuilds it with the current window size. When the list has one item, or a debug
 * setting asks for it, the button opens that item's store page. Otherwise the button uses the
 * listener passed to the constructor. The text differs between screens at least 600dp wide and
 * smaller ones. The number of covers is as many as fit the available width, capped at five and at
 * the list size.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.Application;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.ui.CoverItemType;
import com.mirivio.android.ui.EllipsisTextView;
import com.mirivio.android.ui.LibraryBookCoverItemView;
import com.mirivio.android.util.StringUtil;

import java.util.List;

public class MerchListBannerItemView extends LinearLayout {
    private String mTitle;
    private String mSummary;
    private LinearLayout mBannerBooksContainer;
    private TextView mTitleTextView;
    private EllipsisTextView mSummaryTextView;
    private TextView mSubTitle;
    private TextView mButton;
    /**
     * The fragment only passes non-empty lists. Single-item mode reads index 0, which would fail
     * on an empty list.
     */
    private List<? extends ListItem> mContents;
    /**
     * Used by the button only when several items are shown.
     */
    private OnClickListener mClickListener;
    private Activity mActivity;
    private String mBannerKey;
    
    public MerchListBannerItemView(
    		Activity activity, 
    		String title, 
    		String summary, 
    		String bannerKey,
    		OnClickListener onClickListener) {
		super(activity);
		
		setPadding(0, getResources().getDimensionPixelSize(R.dimen.home_page_banner_pager_in_padding), 0, 0);
		setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
		
        inflate(getContext(), R.layout.merch_list_banner_item, this);
        mBannerBooksContainer = (LinearLayout) findViewById(R.id.book_coverlist_gridview);
        mTitleTextView = (TextView) findViewById(R.id.recommendation_start);
        mSummaryTextView = (EllipsisTextView) findViewById(R.id.merch_banner_summary_view);
        mSubTitle = (TextView) findViewById(R.id.merch_sub_title);
        mButton = (TextView) findViewById(R.id.edit_list_button);
        mBannerKey = bannerKey;
        mActivity = activity;
        mClickListener = onClickListener;
        setTitle(title);
        setSummary(summary);
	}

    
    public void setItems(List<? extends ListItem> contents) {
    	mContents = contents;
    	if (mBannerBooksContainer != null) {
	    	mBannerBooksContainer.removeAllViews();
	        buildBookList();
    	}
    }
    
    public void setTitle(String title) {
    	mTitle = title;
    	mTitleTextView.setText(mTitle);
    }
    
    public void setSummary(String summary) {
    	mSummary = summary;
    	mSummaryTextView.setText(mSummary);
    }
    
    public String getBannerKey() {
    	return mBannerKey;
    }
    
    /**
     * Called after an orientation change so the cover count is recomputed for the new window size.
     */
    public void rebuildBookList() {
    	mBannerBooksContainer.removeAllViews();
    	buildBookList();
    }
    
    private void buildBookList() {   	
    	ListItem listItem = null;
    	// Single-item mode: the button and text describe that first item instead of the whole
    	// list.
    	if (mContents.size() == 1 || Application.getAppComponent().debugPrefs().shouldShowOneBannerItem()) {
    		listItem = mContents.get(0);
    		final ListItem finalListItem = listItem;
    		String title;
    		String description;
    		String contentId;
    		// Anything that is not a Recommendation is cast to Content.
    		if (listItem instanceof Recommendation) {
    			Recommendation recommendation = (Recommendation)listItem;
    			title = recommendation.getTitle();
    			description = recommendation.getDescription();
    			contentId = recommendation.getId();
    		} else {
    			Content content = (Content)listItem;
    			title = content.getTitle();
    			description = content.getDescription();
    			contentId = content.getId();
    		}
			// On wide screens the title goes in the subtitle and the description, with HTML tags
			// removed, goes in the summary. Smaller screens show only the title in the summary
			// view.
			if (DeviceFactory.INSTANCE.isSmallestWidth600dp(mActivity)) {
		    	mButton.setText(R.string.banner_see_book); 
		    	mSubTitle.setVisibility(View.VISIBLE);
		    	mSubTitle.setText(title);
		    	mSummaryTextView.setTextAndEllipsize(StringUtil.INSTANCE.removeHtmlTags(description));
			} else {
				mButton.setText(R.string.banner_see_recommendation);
		        mSummaryTextView.setVisibility(View.VISIBLE);
		        mSummaryTextView.setTextAndEllipsize(title);
			}
    		// The button opens this item's store page, using the activity's tracking URL as the
    		// origin.
    		mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToStoreInformationPage(finalListItem, contentId, getTrackingUrl());
                }
            });
    	} else {
    		if (DeviceFactory.INSTANCE.isSmallestWidth600dp(mActivity)) {
    			mButton.setText(R.string.banner_see_all_books);
    			mSummaryTextView.setText(mSummary); // mSubTitle is hidden on tablets
    			mSubTitle.setVisibility(View.GONE);
    		} else {
    	        mButton.setText(R.string.banner_see_all_recommendations);
    	        mSummaryTextView.setVisibility(View.GONE); // mSummaryTextView is hidden on phones	
    		}
	        mButton.setOnClickListener(mClickListener);
    	}
        
        int columnSpacing = getResources().getDimensionPixelSize(R.dimen.banner_items_in_between_padding);
        int marginSize = getResources().getDimensionPixelOffset(R.dimen.banner_rotating_pager_start_end_margin);
        int padding = getResources().getDimensionPixelSize(R.dimen.banner_cover_horizontal_padding);
        // Starts negative by the outer margin plus padding, so adding the window dimension below
        // leaves the usable width.
        int availableSpace = -(marginSize + padding); // margins and padding if there are many books
        if (!DeviceFactory.INSTANCE.isSmallestWidth600dp(mActivity)) {  
		    // Phone screens
	        int shortestDimension = Math.min(DeviceFactory.INSTANCE.getWindowHeight(), DeviceFactory.INSTANCE.getWindowWidth());
	        availableSpace += shortestDimension;
        } else { 
            // tablet screens
        	availableSpace += DeviceFactory.INSTANCE.getWindowWidth();
        }

        // Each cover takes its thumbnail width plus the gap, and the gap comes from the right
        // padding set below. Example: 1032 px available and 200 + 16 px per cover gives 1032 / 216
        // = 4 covers, then capped by the list size and 5.
        int unitSize = getResources().getDimensionPixelSize(R.dimen.library_book_cover_thumbnail_width) + 
        							columnSpacing;
        int numberOfBooks = Application.getAppComponent().debugPrefs().shouldShowOneBannerItem() ? 1: 
        					                   Math.min(5, Math.min(mContents.size(), availableSpace / unitSize));
        LayoutInflater inflater = mActivity.getLayoutInflater();
        for (int i = 0; i < numberOfBooks; i++) {
            LibraryBookCoverItemView bookCoverItem = (LibraryBookCoverItemView)inflater.inflate(
            		R.layout.browse_book_cover_item, mBannerBooksContainer, false);
            bookCoverItem.setCoverItemType(CoverItemType.DEFAULT);
            listItem = mContents.get(i);
            // Each cover is filled as Content when possible, otherwise as a Recommendation.
            if (listItem instanceof Content) {
            	bookCoverItem.populateGridView((Content)listItem);
            } else {
            	bookCoverItem.populateGridView((Recommendation)listItem);
            }
            bookCoverItem.setPadding(0, 0, columnSpacing, 0);
            final String contentId = listItem.getId();
            final ListItem clickedItem = listItem;
            bookCoverItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cover clicks always pass "/Store" as the origin, unlike the button, which
                    // passes the tracking URL.
                    goToStoreInformationPage(clickedItem, contentId, "/Store");
                }
            });
            bookCoverItem.setVisibility(View.VISIBLE);
            mBannerBooksContainer.addView(bookCoverItem);
        }
    }
    
    /**
     * The item must implement ContentHolderInterface. Its content supplies the type and
     * cross-revision id for the store page, and -1 and Origin.HOME are passed as fixed values.
     */
    private void goToStoreInformationPage(ListItem listItem, String contentId, String origin) {
        Content content = ((ContentHolderInterface) listItem).getContent();
        Application.getAppComponent().navigationHelper().goToStoreInformationPage(mActivity, listItem, contentId,
                content.getType(), content.getCrossRevisionId(), -1, origin, Origin.HOME);
    }

    private String getTrackingUrl() {
    	// Returns null when the activity is not a KoboActivity.
    	return (mActivity instanceof KoboActivity) ? ((KoboActivity) mActivity).getTrackingURL() : null;
    }
}
