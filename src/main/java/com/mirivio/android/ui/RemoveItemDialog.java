/*
 * Dialog fragment offering up to three removal choices as a radio set: hide the item from home,
 * remove its download from the device, or remove it from the account library. newInstance carries
 * the content id, the home flag and any entitlement id in arguments, and onCreateDialog reads them
 * back and inflates the layout. loadData then reads the item's download status on a background
 * scheduler and hands the item and a removable flag to adjustTheView on the main thread.
 * adjustTheView shows, wires and preselects the options. The positive button runs the selected
 * option through handlePositiveButtonClick. All Rx work sits in one CompositeDisposable that is
 * released in onDestroy.
 */
package com.mirivio.android.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.home.CurrentReadsProvider;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class RemoveItemDialog extends DialogFragment {
    private static final String TAG = "RemoveItemDialog";
	
	/**
	 * Kept only as a field, not in the arguments; dismissDialog runs it after a successful action.
	 */
	private Runnable mOnProceed;
	private View mainLayout;
	
	private String contentId;
	private boolean canRemoveFromHome; 

	/**
	 * Raw collection of the RadioButtons that were added, in the order home, device, library;
	 * adjustTheView casts each element back to RadioButton.
	 */
	private final Collection mButtons = new ArrayList();
	/**
	 * The radio last clicked; it stays null until any option is chosen, and the positive button
	 * then does nothing.
	 */
	private View mSelectedButton;
	private LibraryContentAnalyticsHandler mLibraryContentAnalyticsHandler;
	private String entitlementId;
	/**
	 * Collects the subscriptions from loadData and removeFromDevice so onDestroy can dispose them
	 * together.
	 */
	private final CompositeDisposable mDisposable = new CompositeDisposable();

	public static RemoveItemDialog newInstance(ContentHolderInterface contentHolder, Runnable onProceed, boolean canRemoveFromHome) {
		RemoveItemDialog removeItemDialog = new RemoveItemDialog();
		removeItemDialog.mOnProceed = onProceed;
		Bundle arguments = new Bundle();
		arguments.putString("ContentID", contentHolder.getId());
		arguments.putBoolean("CAN_REMOVE_FROM_HOME", canRemoveFromHome);
		// Only library items carry an entitlement id; for other holders the argument is absent and
		// getString later returns null.
		if(contentHolder instanceof LibraryItem) {
			arguments.putString("EntitlementId", ((LibraryItem) contentHolder).getEntitlementId());
		}
		removeItemDialog.setArguments(arguments);
		return removeItemDialog;
	}
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		mLibraryContentAnalyticsHandler = Application.getAppComponent().libraryContentAnalyticsHandler();
		
    	contentId = getArguments().getString("ContentID");
        canRemoveFromHome = getArguments().getBoolean("CAN_REMOVE_FROM_HOME");
        entitlementId = getArguments().getString("EntitlementId");
		mainLayout = getActivity().getLayoutInflater().inflate(R.layout.remove_item_dialog, null, false);
		// Starts the status lookup; the options appear once adjustTheView runs, which for a
		// missing library item happens synchronously here.
		loadData(contentId);

        AlertDialog dialog = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.StandardKoboWhiteDialog))
                .setPositiveButton(R.string.remove_camelcase, null)
                .setView(mainLayout)
                .setNegativeButton(R.string.cancel_camelcase, null)
                .create();

		// Buttons exist only once the dialog is shown. Replacing the positive click handler here
		// also stops the default auto-dismiss, so the dialog closes only when an action finishes.
		dialog.setOnShowListener(d -> {
            Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positive.setOnClickListener(e -> handlePositiveButtonClick());

            Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            // Cancel only dismisses and skips mOnProceed, unlike the action paths.
            negative.setOnClickListener(e -> dismiss());
        });

		return dialog;
	}

	/**
	 * Shared exit for successful actions: closes the dialog, then runs the optional proceed
	 * callback.
	 */
	private void dismissDialog() {
		dismiss();

		if (mOnProceed != null) {
			mOnProceed.run();
		}
	}
	
	private void removeFromDevice(final String contentId) {
		mDisposable.add(
			Completable.fromAction(() -> {
				mLibraryContentAnalyticsHandler.trackContentArchive(contentId);
				mLibraryContentAnalyticsHandler.trackContentArchiveGA4(contentId);
				Application.getAppComponent().contentProvider().archiveContent(contentId);
			})
			.compose(RxHelper.asyncToUiCompletable())
			.subscribe(
					() -> {
						// Feedback, the storage helper notification and dismissal happen only on
						// completion. On error, RxHelper.errorAction receives it and the dialog
						// stays open.
						UIHelper.INSTANCE.showMessageToast(R.string.download_removed);
						Application.getAppComponent().storageManagementHelper().onRemoveDialogSuccess();

						dismissDialog();
					},
					RxHelper.errorAction(TAG, "Error while removing the content from the device")
			)
		);
	}

	private static int getRemoveFromLibraryTitle(ContentType contentType) {
		// Audiobook and Magazine get their own titles; every other content type uses the volume
		// wording.
		return contentType == ContentType.Audiobook 
			? R.string.remove_audiobooks_from_account_title 
			:
				contentType == ContentType.Magazine
				? R.string.remove_magazine_from_account_title
				: R.string.remove_volume_from_account_title;
	}
	
	private void removeFromHome() {
		// entitlementId may be null when the dialog was built from a holder that is not a
		// LibraryItem.
		CurrentReadsProvider.INSTANCE.hideFromCurrentReads(contentId, entitlementId);
	}
	
	private void loadData(final String contentId) {
		SaxLiveContentProvider contentProvider = Application.getAppComponent().contentProvider();
		DownloadStatusPublisher downloadStatusPublisher = Application.getAppComponent().downloadStatusPublisher();

		final LibraryItem libraryItem = contentProvider.getLibraryItem(contentId);
		// No library item means no download or library option, so adjustTheView can show at most
		// the home option.
		if (libraryItem == null) {
			adjustTheView(null, false);
			return;
		}

		// The flatMap result selector pairs the item with the computed removable flag, so the
		// subscriber receives both together.
		final Flowable<Pair<LibraryItem, Boolean>> flowable = Flowable.fromCallable(() -> libraryItem)
				.subscribeOn(Schedulers.io())
				.flatMap(libraryItem1 -> {
					// firstOrError reads only the current status, not later updates. A stream that
					// completes empty becomes an error, and adjustTheView is then never called.
					return downloadStatusPublisher
							.getAndObserve(libraryItem.getContent())
							.firstOrError()
							.map(DownloadEvent::getProgressPercent)
							.map((Integer progressPercent) -> libraryItem.getContent().getContent().getType() == ContentType.Audiobook ? progressPercent > 0 : progressPercent == 100) //can be removed if downloaded (audiobooks as soon as any part is downloaded, others only when fully downloaded)
							.toFlowable();
				}, Pair::create);

		// Observed on the main thread because adjustTheView changes views.
		mDisposable.add(
				flowable
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(libraryItemBooleanPair -> adjustTheView(libraryItemBooleanPair.first, libraryItemBooleanPair.second),
								RxHelper.errorAction(getClass().getSimpleName(), "Error loading library item data"))
		);
	}

	private void adjustTheView(LibraryItem libraryItem, boolean canRemoveDownload) {
		// Checks the clicked radio, unchecks every other one in mButtons, and records the clicked
		// view as the selection.
		final OnClickListener onRadioBtnClickListener = v -> {
			for (Iterator iter = mButtons.iterator(); iter.hasNext();) {
				RadioButton rb = (RadioButton) iter.next();
				rb.setChecked((v == rb));
			}
			mSelectedButton = v;
		};		

		// Call order fixes the order of mButtons, which decides which option gets preselected
		// below.
		addCanRemoveFromRecentIfNeeded(onRadioBtnClickListener);
		addCanRemoveDownloadIfNeeded(libraryItem, canRemoveDownload, onRadioBtnClickListener);
		addRemoveFromLibrary(libraryItem, onRadioBtnClickListener);

		// Clicks the parent of the first radio whose parent is visible, so an option starts
		// selected without user input.
		for (Iterator iter = mButtons.iterator(); iter.hasNext();) {
			RadioButton rb = (RadioButton) iter.next();
			View parent = (View) rb.getParent();
			if(parent.getVisibility() == View.VISIBLE) {
				parent.performClick();
				break;
			}
		}
		
		//If only one button is visible, hide the radio too
		int buttonsVisible = 0;
		View lastButton = null;
		
		for (Iterator iter = mButtons.iterator(); iter.hasNext();) {
			RadioButton rb = (RadioButton) iter.next();
			if(((View) rb.getParent()).getVisibility() == View.VISIBLE) {
				buttonsVisible++;
				lastButton = rb;
			}
		}
		
		// Runs after preselection, so a lone option stays selected while its radio is hidden; with
		// no options, buttonsVisible is 0 and lastButton is never used.
		if(buttonsVisible == 1) {
			lastButton.setVisibility(View.GONE);
		}
	}

	private void addCanRemoveFromRecentIfNeeded(OnClickListener onRadioBtnClickListener) {
		// When the flag is off, the container and its divider are hidden and the radio never joins
		// mButtons.
		if(canRemoveFromHome) {
			final RadioButton removeFromHome = mainLayout.findViewById(R.id.remove_from_home);
			mButtons.add(removeFromHome);
			removeFromHome.setOnClickListener(onRadioBtnClickListener);
			mainLayout.findViewById(R.id.remove_from_home_container).setOnClickListener(v -> removeFromHome.performClick());
			removeFromHome.setOnClickListener(onRadioBtnClickListener);
		} else {
			mainLayout.findViewById(R.id.remove_from_home_container).setVisibility(View.GONE);
			mainLayout.findViewById(R.id.remove_from_home_container_divider).setVisibility(View.GONE);
		}
	}

	private void addCanRemoveDownloadIfNeeded(LibraryItem libraryItem, boolean canRemoveDownload, OnClickListener onRadioBtnClickListener) {
		// Requires a library item that is in the library, whose content can be downloaded, and
		// whose download status allowed removal.
		if(libraryItem != null && libraryItem.isInLibrary() && libraryItem.getContent().canBeDownloaded() && canRemoveDownload) {
			final RadioButton removeFromDevice = mainLayout.findViewById(R.id.remove_from_device);
			mButtons.add(removeFromDevice);
			mainLayout.findViewById(R.id.remove_from_device_container).setOnClickListener(v -> removeFromDevice.performClick());
			removeFromDevice.setOnClickListener(onRadioBtnClickListener);
		} else {
			mainLayout.findViewById(R.id.remove_from_device_container).setVisibility(View.GONE);
			mainLayout.findViewById(R.id.remove_from_device_container_divider).setVisibility(View.GONE);
		}
	}

	private void addRemoveFromLibrary(LibraryItem libraryContent, OnClickListener onRadioBtnClickListener) {
		// The library option is shown whenever an item exists; only its title and subtitle vary.
		if (libraryContent == null) {
			mainLayout.findViewById(R.id.remove_from_library_container).setVisibility(View.GONE);
			return;
		}
		final boolean isSubscription = libraryContent.isSubscriptionItem();
		final RadioButton removeFromLibrary = mainLayout.findViewById(R.id.remove_from_library);
		mButtons.add(removeFromLibrary);
		removeFromLibrary.setOnClickListener(onRadioBtnClickListener);
		mainLayout.findViewById(R.id.remove_from_library_container).setOnClickListener(v -> removeFromLibrary.performClick());
		((TextView) mainLayout.findViewById(R.id.remove_from_account_title)).setText(getRemoveFromLibraryTitle(libraryContent.getContent().getType()));
		// Subscription items get the plain subtitle; others get the restorable wording.
		final int subtitleResource = isSubscription ? R.string.remove_from_account_subtitle : R.string.remove_from_account_restorable_subtitle;
		((TextView) mainLayout.findViewById(R.id.remove_from_account_subtitle)).setText(subtitleResource);
	}

	@Override
	public void onDestroy() {
		// Disposing here drops any pending status lookup or archive result, so its callbacks do
		// not run after the fragment is gone.
		RxHelper.unsubscribe(mDisposable);

		super.onDestroy();
	}

	private void handlePositiveButtonClick() {
		// Without a selection, the press is ignored and the dialog stays open.
		if(mSelectedButton == null) {
			return;
		}

		// Stop audiobook playback if the removed item is currently playing
		if (mSelectedButton.getId() == R.id.remove_from_device) {
			// Every branch stops playback of this content first. This branch dismisses only when
			// the asynchronous archive completes.
			Application.getAppComponent().audioPlayerServiceFinisher().stopWithoutSavingIfCurrent(contentId);
			removeFromDevice(contentId);
		} else if (mSelectedButton.getId() == R.id.remove_from_home) {
            Application.getAppComponent().audioPlayerServiceFinisher().stopWithoutSavingIfCurrent(contentId);
            removeFromHome();
            dismissDialog();
        } else if (mSelectedButton.getId() == R.id.remove_from_library) {
			Application.getAppComponent().audioPlayerServiceFinisher().stopWithoutSavingIfCurrent(contentId);
			// Removing from the library also hides the item from home before the delete task is
			// created.
			removeFromHome();
			Application
					.getAppComponent()
					.deleteItemTask()
					.create(
							getActivity(),
							contentId,
							Application.getAppComponent().storageManagementHelper()::onRemoveDialogSuccess
					).executeIfConnected();

			// Dismisses right after asking the task to run if connected, without waiting for its
			// outcome; success is reported through the storage helper callback.
			dismissDialog();
		}
	}
}
