/*
 * Runs a taste-profile screen where the user sorts recommended books from a cover queue into a
 * dislike column on the left and a like column on the right. The user can drag a cover, tap a
 * column, or rate the top book with stars, which sends 3 or more stars to the like column and 1 or
 * 2 to the dislike column. Every move is reported to the TasteProfileProvider singleton, which
 * also feeds new recommendations through the listener registered in onResume. A reviewed count
 * drives the progress text; on an out-of-box launch, reaching five reviews shows a congratulations
 * dialog and broadcasts an unlock. Emptying the queue shows a finished dialog. Queue and column
 * contents survive recreation as id lists that are resolved again through the provider.
 */
package com.mirivio.android.tasteprofile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.TasteProfileProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.ratings.screens.DefaultOnRatingBarChangeListener;
import com.mirivio.android.readinglife.ui.NumericStatsView;
import com.mirivio.android.ui.CoordinateHelper;
import com.mirivio.android.ui.IdenticalDragShadowBuilder;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.BSDragSurface;
import com.mirivio.android.views.CoverItemView;
import com.mirivio.android.views.MutableListView;
import com.mirivio.android.views.QueueView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TasteProfileActivity extends FragmentActivity implements TasteProfileProvider.TasteProfileProviderListener,
        TasteProfileCongratulationsDialog.TasteProfileCongratulationsListener{
    
    /**
     * Built when the class is first loaded, so the application context must already be available
     * at that point.
     */
    public static final String OFFER_WIDGET_LAUNCH_ACTION = Application.getContext().getPackageName() + ".OFFER_WIDGET";

    /**
     * Bundle keys for the saved state; OBTAINED_OFFER stores reviewLimitReached, not an offer
     * object.
     */
    private static final String BOOKS_TO_REVIEW = "BOOKS_TO_REVIEW";
    private static final String NOT_INTERESTED_BOOKS = "NOT_INTERESTED_BOOKS";
    private static final String INTERESTED_BOOKS = "INTERESTED_BOOKS";
    private static final String RATED_BOOKS = "RATED_BOOKS";
    private static final String OBTAINED_OFFER = "OBTAINED_OFFER";

    private BSDragSurface dragSurface;
    private View dislikeColumn, likeColumn;
    private MutableListView dislikeList, likeList;
    private QueueView bookCoverQueue;
    private NumericStatsView booksReviewedView;
    private TextView messageView;
    private View closeButton;
    /**
     * Last touch event seen on the top cover; the delayed drag-start runnable in setupCover reads
     * it to place the drag shadow under the finger.
     */
    private MotionEvent motionEvent;
    private TasteProfileBookAdapter bookCoverAdapter, dislikeAdapter, likeAdapter;
    private View ratingsPanel;
    private LinearLayout tpRatingContent;
    private TextView alreadyReadItButton;
    /**
     * Starts from the number of distinct reviewed ids, then goes up by one in advanceQueue and
     * down by one in pushQueue.
     */
    private int reviewedCount;
    private RatingBar ratingBar;
    private View spinner;
    private View.OnClickListener columnClickListener;
    private IdenticalDragShadowBuilder dragShadowBuilder;
    private boolean fromOOB;
    /**
     * Books rated with stars. Each of them is also dropped into a column, so its id can appear
     * both here and in a column adapter.
     */
    private ArrayList<Recommendation> ratedBooks;
    /**
     * True once the five-review goal no longer applies. It starts as !fromOOB, so only an
     * out-of-box launch has to reach five reviews before the congratulations dialog.
     */
    private boolean reviewLimitReached;
    private boolean isNewUser;
    private Handler timeoutHandler;
    private Runnable runner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isNewUser = getIntent().getBooleanExtra("com.garridex.NEW_USER", false);
        this.fromOOB = getIntent().getBooleanExtra("com.garridex.FROM_OOB", false);
        
        timeoutHandler = new Handler();
        runner = new Runnable() {

            @Override
            public void run() {
                showTimeoutDialog(TasteProfileActivity.this);
            }
        };
        // After 30000 ms (30 s) without recommendations, the timeout dialog offers only OK, which
        // finishes the activity. The callback is removed when recommendations arrive or are
        // exhausted, when the finished dialog shows and in onDestroy.
        timeoutHandler.postDelayed(runner, 30000);

        // Must be set before initializeData, which overwrites it from the saved bundle, and before
        // any setReviewedCount call. The following calls must keep their order: views must exist
        // before the adapters are built from them, and the adapter must be attached to the queue
        // before setupCover reads its top view.
        reviewLimitReached = !fromOOB;
        setContentView(R.layout.taste_profile_activity_main);
        initializeViews();
        initializeData(savedInstanceState);
        initializeDrag();
        setupCover();

        Application.getAppComponent().bookDataContentChangedNotifier().notifyBookPurchased(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Provider callbacks arrive only while this registration is active; onPause removes it, so
        // every resume needs a fresh listen.
        TasteProfileProvider.getInstance().listenForRecommendations(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TasteProfileProvider.getInstance().unlisten(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if(savedInstanceState != null) {
            // Only ids are saved. initializeData maps them back through
            // provider.getRecommendation, which is why onDestroy clears the provider only when the
            // activity is really finishing.
            savedInstanceState.putStringArrayList(BOOKS_TO_REVIEW, getIds(bookCoverAdapter.getItems()));
            savedInstanceState.putStringArrayList(NOT_INTERESTED_BOOKS, getIds(dislikeAdapter.getItems()));
            savedInstanceState.putStringArrayList(INTERESTED_BOOKS, getIds(likeAdapter.getItems()));
            savedInstanceState.putStringArrayList(RATED_BOOKS, getIds(ratedBooks));
            savedInstanceState.putBoolean(OBTAINED_OFFER, reviewLimitReached);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Application.getAppComponent().librarySyncManager().doLibrarySyncIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending timeout so its dialog cannot be shown for a destroyed activity.
        timeoutHandler.removeCallbacks(runner);
        // On a configuration change the provider keeps its recommendations, so the saved ids can
        // still be resolved when the activity is recreated.
        if(isFinishing()){
            TasteProfileProvider.getInstance().clear();
        }
    }

    @Override
    public void onCongratulationsFinish() {
        Log.d(getClass().getName(), "onCongratulationsFinish()");
        finish();
    }

    private void initializeViews() {
        this.dragSurface = (BSDragSurface) findViewById(R.id.dragSurface);

        closeButton = findViewById(R.id.closeButton);
        View.OnClickListener closeListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        closeButton.setOnClickListener(closeListener);
        closeButton.setVisibility(fromOOB ? View.GONE : View.VISIBLE);

        this.dislikeColumn = findViewById(R.id.leftColumn);
        // Both columns use the same layout, so columnList and columnTitle are looked up inside
        // each column rather than on the whole activity.
        this.dislikeList = (MutableListView)dislikeColumn.findViewById(R.id.columnList);
        ((TextView)dislikeColumn.findViewById(R.id.columnTitle)).setText(R.string.taste_profile_category_nolike);

        this.likeColumn = findViewById(R.id.rightColumn);
        this.likeList = (MutableListView)likeColumn.findViewById(R.id.columnList);
        ((TextView)likeColumn.findViewById(R.id.columnTitle)).setText(R.string.taste_profile_category_like);

        this.bookCoverQueue = (QueueView)findViewById(R.id.bookCoverQueue);

        this.booksReviewedView = (NumericStatsView)findViewById(R.id.numStats);
        this.messageView = (TextView) findViewById(R.id.loadingText);
        this.ratingBar = (RatingBar) findViewById(R.id.tasteProfileRatingBar);
        final TextView ratingDescription = (TextView) findViewById(R.id.ratingDescription);
        String[] ratingText = getResources().getStringArray(R.array.taste_profile_ratings);
        // Entry 0 is the text shown for zero stars, so it is replaced with the prompt to tap a
        // star.
        ratingText[0] = getString(R.string.tap_a_star_to_rate);
        final View ratingConfirm = findViewById(R.id.ratingConfirm);
        ratingConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero means no star has been chosen; confirming then does nothing.
                final int rating = ratingBar.getProgress();
                if (rating > 0) { 
                    // Stays disabled until onAnimationEnd, so a second tap cannot rate the same
                    // book twice while it is in flight.
                    ratingConfirm.setEnabled(false);
                    // Column taps and cover drags stay detached until the queue advances, so the
                    // top book cannot change during the animation.
                    dislikeColumn.setOnClickListener(null);
                    likeColumn.setOnClickListener(null);
                    unsetupCover();
                    // The cover image becomes the flying shadow and the real top view is hidden,
                    // so the book appears to leave the queue.
                    final View coverView = ((CoverItemView)bookCoverQueue.getTopView()).findViewById(R.id.cover);
                    Point coverCenter = CoordinateHelper.getViewCenter(coverView, null);
                    dragShadowBuilder.setView(coverView);
                    dragShadowBuilder.setTouchPoint(coverCenter);
                    bookCoverQueue.getTopView().setVisibility(View.INVISIBLE);

                    final ImageView shadow = dragSurface.obtainDragShadow(dragShadowBuilder);
                    // Both animation endpoints are converted into dragSurface coordinates so they
                    // share one coordinate space.
                    coverCenter = CoordinateHelper.convertPointToAncestor(dragSurface, coverView, coverCenter, null);
                    Point countCenter;
                    Point viewCenterPoint = new Point();
                    // For example, 3, 4 or 5 stars land in the like column, and 1 or 2 stars land
                    // in the dislike column. The endpoint sits at the column's horizontal center,
                    // one collapsed list item down.
                    if (rating > 2) {
                        // Center the cover horizontally in the likeColumn
                        viewCenterPoint.set(likeColumn.getWidth() / 2, getResources().getDimensionPixelOffset(R.dimen.tp_cover_list_item_height_collapsed));
                        countCenter = CoordinateHelper.convertPointToAncestor(dragSurface, likeColumn, viewCenterPoint, null);
                    } else {
                        // Center the cover horizontally in the dislikeColumn
                        viewCenterPoint.set(dislikeColumn.getWidth() / 2, getResources().getDimensionPixelOffset(R.dimen.tp_cover_list_item_height_collapsed));
                        countCenter = CoordinateHelper.convertPointToAncestor(dragSurface, dislikeColumn, viewCenterPoint, null);
                    }
                    
                    Runnable onAnimationEnd = new Runnable() {
                        @Override
                        public void run() {
                            dragSurface.releaseDragShadow(shadow);
                            // The top item must be read here, before advanceQueue dequeues it.
                            Recommendation item = (Recommendation)bookCoverQueue.getTopItem();
                            // The provider receives the star rating here and then a like or
                            // dislike from dropIntoView, so one confirmed rating produces two
                            // provider calls.
                            TasteProfileProvider.getInstance().rateRecommendation(item, rating);
                            ratedBooks.add(item);
                            if (rating > 2) { 
                                dropIntoView(likeColumn, item);
                            } else {
                                dropIntoView(dislikeColumn, item);
                            }
                            // Raises the count, which may trigger the congratulations dialog. It
                            // shows the finished dialog or wires the next cover, which also
                            // reattaches the column click listeners detached above.
                            advanceQueue();
                            ratingConfirm.setEnabled(true);
                            /*Reset*/
    	               		tpRatingContent.animate().alpha(0).setDuration(400);
    	               		tpRatingContent.setVisibility(View.GONE);
    	               		// When the queue is empty, the already-read button stays hidden
    	               		// because advanceQueue hid it for the finished dialog.
    	               		if (!bookCoverAdapter.isEmpty()) {
    	               			alreadyReadItButton.animate().alpha(1).setDuration(400);
    	               			alreadyReadItButton.setVisibility(View.VISIBLE);
    	               		}
                        }
                    };
                    animateIntoCount(shadow, coverCenter, countCenter, onAnimationEnd);
                }
            }
        });
        ratingBar.setOnRatingBarChangeListener(new DefaultOnRatingBarChangeListener(ratingText,ratingDescription) {
            @Override
            protected void changeRating(int rating) {
                // The confirm button is shown only while at least one star is selected.
                ratingConfirm.setVisibility(rating > 0 ? View.VISIBLE : View.GONE);
            }
        });
        this.ratingsPanel = findViewById(R.id.ratingsPanel);
        this.tpRatingContent = (LinearLayout)findViewById(R.id.tp_rating_content);
        alreadyReadItButton = (TextView) findViewById(R.id.loadingText2);
		// Rating is a two-step control: this button hides itself and reveals the stars and the
		// confirm button.
		alreadyReadItButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tpRatingContent.animate().alpha(1).setDuration(400);
				tpRatingContent.setVisibility(View.VISIBLE);
				alreadyReadItButton.animate().alpha(0).setDuration(400);
				alreadyReadItButton.setVisibility(View.GONE);
			}
		});
        spinner = findViewById(R.id.imageView1);

    }

	private void initializeData(Bundle savedInstanceState) {

		// A tap on a column moves the top book there without animation. The tapped view itself
		// picks the column in dropIntoView.
		columnClickListener = new View.OnClickListener() { // set onClick for both sides
					@Override
					public void onClick(View v) {
						if (!bookCoverAdapter.isEmpty()) {
							dropIntoView(v, (Recommendation) bookCoverAdapter.getItem(0));
							advanceQueue();
						}
					}
				};
		this.bookCoverAdapter = new TasteProfileBookAdapter(this,R.layout.tp_cover_text_list_item, ImageType.Cover, true);
		this.dislikeAdapter = new TasteProfileColumnBookAdapter(this, dislikeColumn, dislikeList);
		this.likeAdapter = new TasteProfileColumnBookAdapter(this, likeColumn, likeList);

		dislikeAdapter.setNotifyOnChange(false);
		likeAdapter.setNotifyOnChange(false);

		this.ratedBooks = new ArrayList<Recommendation>();
		// A restored OBTAINED_OFFER overrides the !fromOOB default set in onCreate.
		if (savedInstanceState != null) {
			bookCoverAdapter.addAll(restoreRecommendations(savedInstanceState.getStringArrayList(BOOKS_TO_REVIEW)));
			dislikeAdapter.addAll(restoreRecommendations(savedInstanceState.getStringArrayList(NOT_INTERESTED_BOOKS)));
			likeAdapter.addAll(restoreRecommendations(savedInstanceState.getStringArrayList(INTERESTED_BOOKS)));
			ratedBooks.addAll(restoreRecommendations(savedInstanceState.getStringArrayList(RATED_BOOKS)));
			reviewLimitReached = savedInstanceState.getBoolean(OBTAINED_OFFER);
		}

		bookCoverQueue.setAdapter(bookCoverAdapter);
		dislikeList.setAdapter(dislikeAdapter);
		likeList.setAdapter(likeAdapter);

		// Set before updateMessageViewText, which picks its text by this count.
		reviewedCount = countReviewed();
		booksReviewedView.setValue(reviewedCount);
		updateMessageViewText();
		// start syncing recommendations once a user is present and Wi-Fi is connected
		new AsyncTask<Void, String, String>() {
			
			private ConnectivityManager connManager;
			private NetworkInfo mWifi;
			@Override
			protected String doInBackground(Void... TasteProfile) {
				return "";
			}

			// Runs on the main thread. Sync starts only with a signed-in user and a connected
			// Wi-Fi network; otherwise the timeout dialog appears at once, and its OK button
			// finishes the activity.
			@Override
			protected void onPostExecute(final String imageHandlerUrl) {
				connManager = (ConnectivityManager) getSystemService(
					      Context.CONNECTIVITY_SERVICE);
					  mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						if (TextUtils.isEmpty(imageHandlerUrl)) {
							new StatelessAsyncTask() {
								@Override
								protected void doTask() {
								}

								@Override
								protected void onPostExecute() {
									// mWifi comes from getNetworkInfo for TYPE_WIFI and is null
									// on devices without Wi-Fi.
									if (Application.getAppComponent().userProvider().getUser() != null && mWifi != null && mWifi.isConnected()) {
									TasteProfileProvider.getInstance().startSync(true, isNewUser);
									} else {
										showTimeoutDialog(TasteProfileActivity.this);
									}
								}
							}.submit();
						} else {
							if (Application.getAppComponent().userProvider().getUser() != null && mWifi != null && mWifi.isConnected()) {
								TasteProfileProvider.getInstance().startSync(true, isNewUser);
								}
						}
				
			}
		}.execute();
	}

	private void initializeDrag(){
    	// Create a DragListener
    	this.dragShadowBuilder = new IdenticalDragShadowBuilder(null);
    	// One stateless listener serves all three targets, because each drag carries its own
    	// DragHandler as local state. Registering the queue as a target lets a book dragged out of
    	// a column be returned to it.
    	BSDragSurface.BSOnDragListener dragListener = new DefaultOnDragListener();
	
    	dragSurface.addDragListener(dislikeColumn, dragListener);
    	dragSurface.addDragListener(likeColumn, dragListener);
    	dragSurface.addDragListener(bookCoverQueue, dragListener);
    	
    	dragShadowBuilder = new IdenticalDragShadowBuilder(bookCoverQueue);
    }

    /**
     * Removes the top book, then either ends the session or rewires the new top cover. The count
     * rises after that, so reaching five can show the congratulations dialog after the finished
     * dialog.
     */
    private void advanceQueue() {
        bookCoverQueue.dequeue();
        if (bookCoverAdapter.isEmpty()) {
        	alreadyReadItButton.setVisibility(View.GONE);
        	showTasteProfileFinishedRatingDialog();
        } else {
            setupCover();
        }
        setReviewedCount(reviewedCount + 1);
    }

    /**
     * Ids are gathered from the like column, rated books and the dislike column; a book that was
     * rated and sits in a column adds its id twice.
     */
    private void showTasteProfileFinishedRatingDialog() {
    	timeoutHandler.removeCallbacks(runner);
    	ArrayList<String> ids = getIds(likeAdapter.getItems());
		ids.addAll(getIds(ratedBooks));
		ids.addAll(getIds(dislikeAdapter.getItems()));
    	TasteProfileFinishedRatingDialog finishedDialog = TasteProfileFinishedRatingDialog.newInstance(ids);
    	finishedDialog.show(getSupportFragmentManager(), "finishedDialog");
	}

	/**
	 * Returns a book to the top of the queue. The old top loses its touch listener first, because
	 * it is no longer the cover the user can drag.
	 */
	private void pushQueue(Recommendation book) {
    	this.unsetupCover();
        bookCoverQueue.push(book);
        setupCover();
        // Undoes the increment made when the book left the queue.
        setReviewedCount(reviewedCount - 1);
        
        CoverItemView coverView = (CoverItemView)bookCoverQueue.getTopView();
        ((ImageView)coverView.findViewById(R.id.cover)).setColorFilter(null);
    }

    /**
     * The congratulations flow fires only once, when the count reaches 5 while the limit is still
     * pending. The flag is set before the call, so dropping from 5 to 4 and climbing back does not
     * fire it again.
     */
    protected void setReviewedCount(int reviewedCount) {
        this.reviewedCount = reviewedCount;
        booksReviewedView.setValue(reviewedCount);

        if (this.reviewedCount  >= 5 && !reviewLimitReached) {
            reviewLimitReached = true;
            onRatingComplete();
        }
        updateMessageViewText();
    }

    /**
     * The congratulations dialog finishes the activity through onCongratulationsFinish; unlocking
     * also shows the close button so the user can leave.
     */
    private void onRatingComplete() {
        ArrayList<String> ids = getIds(dislikeAdapter.getItems());
        ids.addAll(getIds(ratedBooks));
        ids.addAll(getIds(likeAdapter.getItems()));
        TasteProfileCongratulationsDialog.newInstance(ids).show(getSupportFragmentManager(), null);
        unlockTasteProfile();
    }

    private void updateMessageViewText() {
        if (!reviewLimitReached) {
            String[] loadingArray = getResources().getStringArray(R.array.taste_profile_loading_text);
            // Counts down to the goal: 0 reviewed reads entry 4 and 4 reviewed reads entry 0. The
            // count must be between 0 and 4 here, and the array needs at least five entries.
            messageView.setText(loadingArray[5 - reviewedCount - 1]);
        } else {
        	messageView.setText(R.string.tp_obtain_offer);
        }
    }
    
    /**
     * Wires only the current top cover; it has to run again whenever the top changes. Each call
     * makes its own Handler and a local runner, which is separate from the timeout field of the
     * same name.
     */
    private void setupCover() {
    	final Handler handler = new Handler();
    	final CoverItemView coverView = (CoverItemView)bookCoverQueue.getTopView();
    	final Runnable runner = new Runnable() {
			
			@Override
			public void run() {
				if (motionEvent != null) {
		    		dragShadowBuilder.setView(coverView);
		    		int[] coords = new int[2];
		    		coverView.getLocationOnScreen(coords);
		    		// The touch point is made relative to the cover. For example, a raw touch at
		    		// (300, 800) on a cover located at (250, 600) gives (50, 200).
		    		dragShadowBuilder.setTouchPoint(new Point((int)(motionEvent.getRawX() - coords[0]), (int)(motionEvent.getRawY() - coords[1])));
		    		DragHandler dragHandler = new QueueDragHandler(coverView);
        			// The drag carries item 0 as its data and a QueueDragHandler for this cover,
        			// which the drag listener receives back as the event's local state.
        			dragSurface.startDrag(bookCoverAdapter.getItem(0), dragShadowBuilder, dragHandler);     
        		}
			}
		};
        if (coverView != null) {
            
            coverView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    showInfoDialog(bookCoverAdapter.getItem(0).getId());
                    handler.removeCallbacks(runner);
                    // Remove the highlight
                    ((ImageView)coverView.findViewById(R.id.cover)).setColorFilter(null);
                }
            });
            coverView.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					motionEvent = event;
					
					if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN
							&& !bookCoverAdapter.isEmpty()) {
						// Holding for 200 ms starts a drag; a click or moving outside the view
						// removes the runner first. Returning false lets the click listener still
						// receive the tap.
						handler.postDelayed(runner, 200);
					} else if (event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() ||  event.getY() > v.getHeight()) {
						// User moved out of view
						handler.removeCallbacks(runner);
					}
		            return false;
				}
            	
            });
            coverView.findViewById(R.id.infoButton).setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					showInfoDialog(bookCoverAdapter.getItem(0).getId());
					handler.removeCallbacks(runner);
				}
                
            });
            
            // A new top book starts unrated, and the column taps detached during a rating
            // animation are attached again.
            this.ratingBar.setRating(0);
            this.ratingsPanel.setVisibility(View.VISIBLE);
            this.dislikeColumn.setOnClickListener(columnClickListener);
            this.likeColumn.setOnClickListener(columnClickListener);
        	/*Reset*/
    		tpRatingContent.animate().alpha(0).setDuration(400);
    		tpRatingContent.setVisibility(View.GONE);
    		alreadyReadItButton.animate().alpha(1).setDuration(400);
    		alreadyReadItButton.setVisibility(View.VISIBLE);
        } else {
            // With no book left, INVISIBLE keeps the panel's space in the layout, and the columns
            // stop accepting taps.
            this.ratingsPanel.setVisibility(View.INVISIBLE);
            this.dislikeColumn.setOnClickListener(null);
            this.likeColumn.setOnClickListener(null);
        }
    }
    
    /**
     * Removes only the touch listener, so a cover that is no longer on top cannot start a drag;
     * its click listeners remain.
     */
    private void unsetupCover() {
    	CoverItemView coverView = (CoverItemView)bookCoverQueue.getTopView();
		if (coverView !=null) 
		coverView.setOnTouchListener(null);
	}

	public void showInfoDialog(String recommendationId) {
        TasteProfileItemInfoDialog tpInfoDialog = TasteProfileItemInfoDialog.newInstance(recommendationId);
        tpInfoDialog.show(getSupportFragmentManager(), null);
    }
    
    /*
     * Drops the given book onto the given view
     */
    private void dropIntoView(View dropView, Recommendation book) {
    	// Columns are matched by reference. Any other view counts as the queue, so dropping there
    	// returns the book and marks it unreviewed with the provider.
    	if (dropView == likeColumn) {
	        // Inserting at index 0 puts the latest book at the top of the column.
	        this.likeList.insertItem(0, book);
	        TasteProfileProvider.getInstance().likeRecommendation(book);
	    } else if (dropView == dislikeColumn) {
	        this.dislikeList.insertItem(0, book);
	        TasteProfileProvider.getInstance().dislikeRecommendation(book);
	    } else {
	    	this.pushQueue(book);
	    	TasteProfileProvider.getInstance().unreviewRecommendation(book);
	    }
    }
    
    /**
     * Handles a book dragged out of a column: it leaves that column's list, and the drop target
     * decides its new place.
     */
    public class ColumnDragHandler extends DefaultDragHandler {
    	
    	private MutableListView sourceList;
    	
        public ColumnDragHandler(View sourceView, View sourceColumn, MutableListView sourceList) {
    		super(sourceView, sourceColumn);
    		this.sourceList = sourceList;
    	}

		@Override
		public void removeFromSource(Recommendation data) {
			sourceList.removeItem(data);
		}

		@Override
		public void dropIntoTarget(View v, Recommendation data) {
			TasteProfileActivity.this.dropIntoView(v, data);
		}
    }
    
    /**
     * Handles a book dragged from the queue: removing it advances the queue, which also counts the
     * review and wires the next cover.
     */
    private class QueueDragHandler extends DefaultDragHandler {

    	public QueueDragHandler(View sourceView) {
    		super(sourceView, bookCoverQueue);
    	}
    	
		@Override
		public void removeFromSource(Recommendation data) {
			TasteProfileActivity.this.advanceQueue();
		}

		@Override
		public void dropIntoTarget(View v, Recommendation data) {
			TasteProfileActivity.this.dropIntoView(v, data);
		}
		
		@Override
		public void end() {
			super.end();
			// Clears the color filter on the cover's image when the drag ends.
			CoverItemView view = (CoverItemView)sourceView;
			((ImageView)view.findViewById(R.id.cover)).setColorFilter(null);
		}
    }

	@Override
	public void onNewRecommendationsAvailable(TasteProfileProvider provider) {
		// Each new batch is appended to the queue, and setupCover wires whichever cover is on top
		// after that. Any batch that is not empty cancels the timeout.
		List<Recommendation> result = provider.getRecommendations();
		if (!result.isEmpty()) {
    		timeoutHandler.removeCallbacks(runner);
    		bookCoverQueue.enqueue(result);
    		setupCover();
    	}
		// Once the provider has no more books, stop listening. If the remaining books cannot reach
		// five, give up on the goal.
		if (provider.hasExhaustedRecommendations()) {
    		spinner.setVisibility(View.GONE);
    		timeoutHandler.removeCallbacks(runner);
    		provider.unlisten(this);
			// For example, with 2 reviewed and 2 books left, 5 - 2 = 3 is more than 2, so the
			// profile unlocks and the timeout dialog appears.
			if (!reviewLimitReached && (5 - reviewedCount) > bookCoverAdapter.getCount()) {
				if (!Application.getAppComponent().liveContentRepository().isConnected()) {
    				Log.e(getClass().getName(), "Lost wi-fi. Unlocking taste profile");
    			} else {
    				Log.e(getClass().getName(), "Unknown error retrieving recommendations. Unlocking taste profile.");
    			}

    			showTimeoutDialog(this);
				reviewLimitReached = true;
    			unlockTasteProfile();
    		}
    	}
		
	}
	
	@Override
	public void onFeedbackRestored(TasteProfileProvider provider, List<Recommendation> disliked, List<Recommendation> liked, List<Recommendation> rated, int totalCount) {
		// After a turn of the device the restored lists already hold this feedback, so only books not in them are added.
		dislikeList.addItems(notIn(disliked, dislikeAdapter.getItems()));
		likeList.addItems(notIn(liked, likeAdapter.getItems()));
		ratedBooks.addAll(notIn(rated, ratedBooks));
		// The flag is set before setReviewedCount, so restored feedback of five or more unlocks
		// without a congratulations dialog. A lower total that brings the distinct count to five
		// still shows it.
		if (totalCount >= 5) {
			reviewLimitReached = true;
			unlockTasteProfile();
		}
		setReviewedCount(countReviewed());
	}

	/** A book rated with stars also stands in a column, so each id counts once. */
	private int countReviewed() {
		Set<String> reviewedIds = new HashSet<>(getIds(dislikeAdapter.getItems()));
		reviewedIds.addAll(getIds(likeAdapter.getItems()));
		reviewedIds.addAll(getIds(ratedBooks));
		return reviewedIds.size();
	}

	/**
	 * Keeps the restored order and drops any book whose id is already shown; the lookup is a
	 * linear scan of the shown ids.
	 */
	private List<Recommendation> notIn(List<Recommendation> restored, List<? extends ListItem> shown) {
		List<String> shownIds = getIds(shown);
		List<Recommendation> result = new ArrayList<Recommendation>();
		for (Recommendation recommendation : restored) {
			if (!shownIds.contains(recommendation.getId())) {
				result.add(recommendation);
			}
		}
		return result;
	}

    private void unlockTasteProfile() {
        // Sent as a broadcast with only an action, so any registered receiver for that action
        // learns the goal was met or abandoned.
        Intent intent = new Intent("com.garridex.TASTE_PROFILE_RATING_COMPLETE_ACTION");
        sendBroadcast(intent);
        closeButton.setVisibility(View.VISIBLE);
    }
    
    /**
     * Resolves each id in order through the provider. The list must not be null, and
     * onSaveInstanceState writes all four keys together.
     */
    protected static List<Recommendation> restoreRecommendations(List<String> ids) {
    	TasteProfileProvider provider = TasteProfileProvider.getInstance();
        ArrayList<Recommendation> result = new ArrayList<Recommendation>();
        for (String id : ids) {
            result.add(provider.getRecommendation(id));
        }
        return result;
    }
    
    /**
     * Keeps the order and any duplicates of the input items.
     */
    public ArrayList<String> getIds(List<? extends ListItem> items) {
    	ArrayList<String> result = new ArrayList<String>();
        for (ListItem item : items)
            result.add(item.getId());
        return result;
    }
    
    /**
     * Both points must be in dragSurface coordinates; onAnimationEnd runs when the move finishes.
     */
    private void animateIntoCount(View target, Point startCenter, Point endCenter, Runnable onAnimationEnd) {
        UIHelper.INSTANCE.dropIntoAnimation(target, startCenter.x, startCenter.y, endCenter.x, endCenter.y, 1f, 1f, false, null, onAnimationEnd);
    }
    
    /**
     * Starts a new drag of data from sourceView, with the shadow anchored at lastTouch and handler
     * as the drag's local state.
     */
    public void startDragBack(View sourceView, Recommendation data, Point lastTouch, DragHandler handler) {
		dragShadowBuilder.setView(sourceView);
		dragShadowBuilder.setTouchPoint(lastTouch);
		dragSurface.startDrag(data, dragShadowBuilder, handler);
    }
    
    /**
     * The default implementation of a {@link BSDragSurface.BSOnDragListener BSOnDragListener}.
     */
    private static class DefaultOnDragListener implements BSDragSurface.BSOnDragListener {
    	@Override
		public boolean onDrag(View view, BSDragSurface.BSDragEvent event) {
			DragHandler handler = (DragHandler)event.getLocalState();
			
			switch (event.getAction()) {
		        case DragEvent.ACTION_DRAG_ENTERED:
		            handler.enter(view);
		            break;
		        case DragEvent.ACTION_DRAG_EXITED:
		            handler.exit(view);
		            break;
		        case DragEvent.ACTION_DRAG_ENDED:
		        	handler.end();
		            break;
		        case DragEvent.ACTION_DROP:
		            // Dropped, review the item
		        	handler.drop(view, (Recommendation) event.getData());
		            break;
		        case DragEvent.ACTION_DRAG_STARTED:
		        	handler.start();
		        	break;
		        default:
		            break;
		    }
		    return true;
		}
	}
    /**
     * Its only button finishes the activity. It is called from the timeout runnable, from the
     * sync-start check and when recommendations run out early.
     */
    private void showTimeoutDialog(Activity mActivity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(R.string.dialog_slow_rec_title);
		builder.setMessage(R.string.dialog_slow_rec_msg);
		builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				TasteProfileActivity.this.finish();
			}
		});
		UIHelper.INSTANCE.createAndShowDialogOnUIThread(mActivity, builder);
	}
}
