/*
 * Builds and handles the long-press context menu for items in a tab page list. A long click reads
 * the content id from the view's tag and looks the item up in the current list adapter. It then
 * collects the applicable menu item ids into a set and shows a TabPageContextMenu only if that set
 * is non-empty. When an entry is picked, handleContextMenuItemClick stores the id in
 * currentVolumeId and dispatches on the entry id. The close-book dialog and removal read that
 * field later, so it must be set before they run. Buy and download first try the local copy,
 * otherwise fetching the volume on a background task behind a progress dialog.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.BaseContextMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.BookmarkableContent;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.Stack;
import com.mirivio.android.content.Volume;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.helpers.TapestryPinHelper;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.TasteProfileProvider;
import com.mirivio.android.recommendations.FeedbackType;
import com.mirivio.android.reviews.ReviewHelper;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.storagemgmt.StorageManagementHelper;
import com.mirivio.android.ui.TabPageContextMenu;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.views.ViewTagObject;

import java.util.HashSet;
import java.util.Set;

public class TabPageContextMenuDelegate extends BaseContextMenuDelegate {

	/**
	 * Id of the item whose menu entry was last picked; set by handleContextMenuItemClick and read
	 * later by onCreateDialog and doRemove rather than passed to them as an argument.
	 */
	protected String currentVolumeId;

	public TabPageContextMenuDelegate(KoboActivity activity) {
		super(activity);
	}

	@Override
	public boolean onLongClick(View view) {
		ViewTagObject viewTagObject = (ViewTagObject) view.getTag();

		// A view without a tag object carries no content id, so false is returned and the long
		// press is left unconsumed.
		if (viewTagObject == null) {
			return false;
		}

		String volumeId = viewTagObject.contentId;
		// Assumes the activity is a TabPage and that its current adapter items are Content (the
		// store's volumes).
		Content content = (Content) ((TabPage) activity).getCurrentListAdapter().getItemById(volumeId);

		// The tagged id may not match any item in the adapter's current list; the user gets a
		// generic error toast and the long press is reported as unhandled.
		if (content == null) {
			Log.e("TabPage", "error getting volume for menu"); //$NON-NLS-1$ //$NON-NLS-2$
			UIHelper.INSTANCE.showGeneralErrorMessageToast();
			return false;
		}

		return createTabPageMenuForVolume(activity, content);
	}

    /**
     * If the given set of view ids is not empty, show the Dialog
     * @param tabPage
     * @param contentId
     * @param contentTitle
     * @param visibleViewIds
     * @return boolean indicating if the set of view ids was not empty (and therefore the menu was shown)
     */
    protected boolean showIfNotEmpty(KoboActivity tabPage, String contentId, String contentTitle, Set<Integer> visibleViewIds) {
        // An empty set means no action applies, so no dialog is built and the caller gets false
        // for the long press.
        if(visibleViewIds.isEmpty()) {
            return false;
        }
        else {
            Dialog dialog = new TabPageContextMenu(tabPage, contentId, contentTitle, visibleViewIds);
            dialog.show();
            return true;
        }
    }

	/**
	 * Returns true for every known entry id, even when its action throws, since the exception is
	 * logged and shown as an error toast; only an unknown id yields false. Several actions are
	 * submitted as tasks, so true does not mean the action has finished.
	 */
	public boolean handleContextMenuItemClick(int itemId, String contentId) {
		// Stored first so the close-book dialog and doRemove, which run after this method returns,
		// act on this item.
		currentVolumeId = contentId;
		try {
			switch (itemId) {
			case R.id.tab_page_context_menu_buy :
			case R.id.tab_page_context_menu_download_info : {
				doMenuItemActionIfAvailable(itemId, contentId);
				break;
			}
			case R.id.tab_page_context_menu_book_page_info : {
				// addTabPageMenuItems offers this entry only for content in the library, so a
				// local copy is expected here.
				Content content = activity.contentProvider.getLocalContent(contentId);
				Application.getAppComponent().navigationHelper().goToNativeInformationPage(activity, contentId, true, content.getType(), content.getCrossRevisionId(), activity.getTrackingURL(), Origin.NOT_APPLICABLE);
				break;
			}
			case R.id.tab_page_context_menu_book_page_info_from_store : {
				Content content = (Content) ((TabPage) activity).getCurrentListAdapter().getItemById(contentId);
				// The store's lists carry no cross revision id; the library's copy of a held item holds it.
				Content held = activity.contentProvider.getLocalContent(contentId);
				// For a store item that is also held locally, the cross revision id comes from the
				// local copy; for one not held, it comes from the adapter item.
				Application.getAppComponent().navigationHelper().goToStoreInformationPage(activity, content, contentId, content.getType(), (held != null ? held : content).getCrossRevisionId(), -1, activity.getTrackingURL(), Origin.NOT_APPLICABLE);
				break;
			}
			case R.id.tab_page_context_menu_edit_book_review : {
				ReviewHelper.INSTANCE.startWriteReview(activity, contentId, ContentType.Volume, false);
				break;
			}
			// Edit and enter open the same review screen; addTabPageMenuItems offers only one of
			// them, depending on whether the item is in the library.
			case R.id.tab_page_context_menu_enter_book_review : {
				ReviewHelper.INSTANCE.startWriteReview(activity, contentId, ContentType.Volume, false);
				break;
			}
			case R.id.tab_page_context_menu_add_book_title_to_timeline : {
				setFBTimelineSharing(activity, true, activity.contentProvider.getContent(contentId, ContentType.Volume));
				break;
			}
			case R.id.tab_page_context_menu_remove_book_title_from_timeline : {
				setFBTimelineSharing(activity, false, activity.contentProvider.getContent(contentId, ContentType.Volume));
				break;
			}
			case R.id.tab_page_context_menu_add_book_to_wall_feed: {
				Content volume = activity.contentProvider.getContent(contentId, ContentType.Volume);
				FacebookHelper.postBookToWall(activity, volume);
				break;
			}
			case R.id.tab_page_context_menu_remove_book : {
				doRemove();
				break;
			}
			case R.id.tab_page_context_menu_move_stack_to_new_stack: {
				// The stack slide-out (stacks.StacksActivity, waiting in src/unbuilt) has no form in
				// this version's Navigation.
				Log.e("TabPage", "no stack slide-out to move " + currentVolumeId + " to");
				break;
			}
			case R.id.tab_page_context_menu_close_book : {
				// Requests the dialog by this id; onCreateDialog builds it and reads
				// currentVolumeId, set at the top of this method.
				UIHelper.INSTANCE.showDialogOnUIThread(activity, R.id.tab_page_context_menu_close_book);
				break;
			}
			case R.id.tab_page_context_menu_pin_book_title:
			// Title and cover pin entries share one action.
			case R.id.tab_page_context_menu_pin_book_cover: {
				TapestryPinHelper.INSTANCE.pinVolume(activity, null, contentId);
				break;
			}
			case R.id.tab_page_context_menu_dislike_recommendation: {
				// Exceptions thrown inside this task are not caught by the surrounding try, which
				// only covers submitting it. If a recommendation exists for the id, it is removed
				// with NOT_INTERESTED feedback, recorded as a dislike in the taste profile, and a
				// broadcast asks the recommendations widget to refresh; otherwise nothing happens.
				new StatelessAsyncTask(){
					@Override
					protected void doTask() {
						RecommendationProvider recommendationProvider = RecommendationProvider.getInstance();
	                    Recommendation recommendationInfo = recommendationProvider.getRecommendation(contentId);

	                    if(recommendationInfo != null) {
	                        recommendationProvider.removeRecommendation(recommendationInfo, FeedbackType.NOT_INTERESTED);
                            TasteProfileProvider.getInstance().dislikeRecommendation(recommendationInfo);
	                        Intent intent = new Intent("com.mirivio.android.RECOMMENDATIONS_WIDGET_UPDATE");
	                        activity.sendBroadcast(intent);
	                    }
					}
				}.submit();
				break;

			}
			// Unknown ids are left for the caller to handle, signalled by false.
			default : {
				return false;
			}
			}
		}
		catch (Exception e) {
			Log.e("TabPage", "can't select context menu item", e); //$NON-NLS-1$ //$NON-NLS-2$
			UIHelper.INSTANCE.showGeneralErrorMessageToast();
		}
		return true;
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog d = null;

		switch (id) {
			case R.id.special_error_dialog_connection_error: {
				d = UIHelper.INSTANCE.getConnectionErrorDialogBuilder(activity).create();
				break;
			}
			// With currentVolumeId null there is no break, so control falls into default and the
			// base class creates the dialog for this id.
			case R.id.tab_page_context_menu_close_book: {
				if (currentVolumeId != null) {
					//@formatter:off
					Runnable closeBookAction = new Runnable() {
							@Override
							public void run() {
								// The Runnable reads currentVolumeId when the user confirms, not
								// when the dialog is built, so it acts on whichever item was
								// picked last.
								BookmarkableContent content = (BookmarkableContent) activity.contentProvider
										.getContent(currentVolumeId, ContentType.Volume);
								// subscribe() starts the mark-as-finished operation and its result
								// is not used here.
								Application.getAppComponent().bookHelper().markAsFinished(activity, activity.contentProvider.getLibraryItem(content), true).subscribe();
                                // Only rateable content continues to the review screen, opened
                                // with true as the last argument, whereas the menu's review
                                // entries pass false.
                                if (content.canBeRated()) {
                                    ReviewHelper.INSTANCE.startWriteReview(activity,
                                                                           currentVolumeId,
                                                                           content.getType(),
                                                                           true);

                                }
							}
						};
					//@formatter:on
					d = UIHelper.INSTANCE.getCloseBookDialog(activity, closeBookAction);
					break;
				}
			}
			default : {
				d = super.onCreateDialog(id);
				break;
			}
		}
		return d;
	}

	/**
	 * Held content is used at once on the calling thread. Otherwise a please-wait dialog is shown
	 * and the volume with its EPUB data is fetched on a background task. A null result shows the
	 * not-yet-available dialog, and any exception shows the connection error dialog that
	 * onCreateDialog builds.
	 */
	public void doMenuItemActionIfAvailable(final int menuItemId, final String selectedItemId) {
		Content content = activity.contentProvider.getLocalContent(selectedItemId);

		if (content == null) {
			final ProgressDialog progressDialog = UIHelper.INSTANCE.createPleaseWaitProgressDialog(activity);
			UIHelper.INSTANCE.showDialogOnUIThread(activity, progressDialog);
			//@formatter:off
			new StatelessAsyncTask() {
				@Override
				protected void doTask() {
					try {
						Content content = activity.contentProvider.getContentWithEPubData(selectedItemId, ContentType.Volume, true, false);
						// Dismissed before branching so it closes on both the not-available and
						// the action paths; the catch dismisses it as well on failure.
						progressDialog.dismiss();
                        if(content == null) {
                            UIHelper.INSTANCE.showEPubNotYetAvailableMessageDialog(activity);
                        }
                        else {
                            doMenuItemAction(menuItemId, content);
                        }
					} catch (Exception e) {
						progressDialog.dismiss();
						UIHelper.INSTANCE.showDialogOnUIThread(activity, R.id.special_error_dialog_connection_error);
					}
				}
			}.submit();
			//@formatter:on
		}
		else {
			doMenuItemAction(menuItemId, content);
		}

	}

	/**
	 * Any id other than buy or download falls through the switch and does nothing.
	 */
	private void doMenuItemAction(int menuItemId, Content content) {
		switch (menuItemId) {
		case R.id.tab_page_context_menu_buy: {
			Application.getAppComponent().purchaseHelper().startPurchase(activity, content.getId());
			break;
		}
		case R.id.tab_page_context_menu_download_info: {
			BookAdder.INSTANCE.addBookToLibrary(new AddContentContextBuilder(activity, content, 3).build());
			break;
		}
		}
	}

	public void setFBTimelineSharing(Activity activity, boolean fbTimelineShare, Content content) {
		// Timeline sharing (Open Graph reading actions of Facebook SDK 3) is not in this build,
		// which has Facebook SDK 17.
		Log.e("TabPage", "no Facebook timeline sharing for " + content.getId());
	}

	/**
	 * Populates a context menu with the options available for the given content item ...
	 * 
	 * @return true if a menu was shown
	 */
	private boolean createTabPageMenuForVolume(KoboActivity tabPage, Content content) {
        Set<Integer> visibleViewIds = new HashSet<Integer>();
        addTabPageMenuItems(content, visibleViewIds);
        // The menu title is the publication name for magazines and the plain title for everything
        // else.
        String title = (Content) content instanceof Magazine ? ((Magazine) (Content) content).getPublicationName() : content.getTitle();
        return showIfNotEmpty(tabPage, content.getId(), title, visibleViewIds);
	}

	/**
	 * Populates the menu with the options available for the Magazine Pile
	 * 
	 * @return true if a menu was shown
	 */
	protected boolean createTabPageMenuForMagazinePile(KoboActivity tabPage, BookmarkableContent magazinePile) {
        Set<Integer> visibleViewIds = new HashSet<Integer>();
        // The set stays empty, so showIfNotEmpty shows no menu for a magazine pile and this always
        // returns false.
        return showIfNotEmpty(tabPage, magazinePile.getId(), magazinePile.getTitle(), visibleViewIds);
	}

	/**
	 * Populates the menu with the options available for the given stack
	 * 
	 * @return true if a menu was shown
	 */
	protected boolean createTabPageMenuForStack(KoboActivity tabPage, Stack stack) {
        Set<Integer> visibleViewIds = new HashSet<Integer>();
        // A stack always gets exactly these two entries, so its menu is always shown.
        visibleViewIds.add(R.id.tab_page_context_menu_remove_book);
        visibleViewIds.add(R.id.tab_page_context_menu_move_stack_to_new_stack);
        return showIfNotEmpty(tabPage, stack.getId(), stack.getTitle(), visibleViewIds);
	}


	/**
	 * Adds the options available for any given book/item from the tab page list
     * @param content
     * @param visibleViewsIds
	 */
	protected void addTabPageMenuItems(Content content, Set<Integer> visibleViewsIds) {
	    String id = content.getId();
	    // Buy now is offered for what the user can still buy (not owned, or only a preview).
	    boolean showBuyNow = Application.getAppComponent().purchaseHelper().isPurchasable(content);
        int highestExistingEPubLevel = Application.getAppComponent().epubUtil().getHighestExistingEPubLevel(id);
    	// Buy appears only when the highest existing EPUB level is below 3 and the item is
    	// purchasable; for example, level 2 with purchasable true shows buy, while level 3 never
    	// does.
    	if ((highestExistingEPubLevel < 3 && showBuyNow)) {
    		visibleViewsIds.add(R.id.tab_page_context_menu_buy);
    	}
        // Levels 0 and 1 offer download only with storage available, the queue status complete or
        // not queued, and the item not purchasable; level 2 needs only not purchasable; any other
        // level adds nothing. Because buy needs showBuyNow and download needs its negation, the
        // two never appear together.
        switch (highestExistingEPubLevel) {
        	case 0:
        	case 1: {
	            final DownloadStatus downloadStatus = Application.getAppComponent().blockingDownloadStatusPublisher().get(content).getQueueStatus();
	            if (Application.getAppComponent().fileUtil().isStorageAvailable() && downloadStatus.isCompleteOrNotInQueue() && !showBuyNow) {
	            	visibleViewsIds.add(R.id.tab_page_context_menu_download_info);
	            }
	            break;
        	}
        	case 2: {
        		if(!showBuyNow) {
        			visibleViewsIds.add(R.id.tab_page_context_menu_download_info);
        		}
        		break;
        	}
        }

        // && binds tighter than ||, so magazines always qualify, and volumes qualify unless
        // isFLEPubOrComic is true on a device where isFLEPubAllowed is false. Other content types
        // get no info entry. Held items get the native info page, others the store page.
        if (content.getType() == ContentType.Magazine || content.getType() == ContentType.Volume && (!(((Volume) (Content) content).getEPubInfo().isFLEPubOrComic()) || DeviceFactory.INSTANCE.isFLEPubAllowed())) {
        	if (content.isInLibrary()) {
        		visibleViewsIds.add(R.id.tab_page_context_menu_book_page_info);
        	} else {
        		visibleViewsIds.add(R.id.tab_page_context_menu_book_page_info_from_store);
        	}
        }

        // Review entries are hidden for child users and for content that cannot be rated; held
        // items get edit, others get enter.
        if (content.canBeRated() && !Application.getAppComponent().userProvider().isUserChild()) {
        	if (content.isInLibrary()) {
        		visibleViewsIds.add(R.id.tab_page_context_menu_edit_book_review);
        	} else {
        		visibleViewsIds.add(R.id.tab_page_context_menu_enter_book_review);
        	}
        }
	}

	/**
	 * The volume for currentVolumeId is fetched in createResult and handed to the storage helper
	 * in onPostExecute, so handleContextMenuItemClick must have set the id first.
	 */
	protected void doRemove() {
		new AsyncResultTask<Content>(){
			@Override
			protected Content createResult() {
				return activity.contentProvider.getContent(currentVolumeId, ContentType.Volume);
			}
			@Override
			protected void onPostExecute(Content result) {
				Application.getAppComponent().storageManagementHelper().removeItem(activity, result, true);
			}
		}.submit();
	}
}
