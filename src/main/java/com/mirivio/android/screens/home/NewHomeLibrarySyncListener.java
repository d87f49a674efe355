/*
 * Reacts to library sync events on behalf of the home fragment. Subscription-holding and
 * end-of-page events reload current reads and carousels immediately. Status-change events first
 * update the refresh menu item from the fragment's updating state. For any status other than
 * started or canceled, they then finish the loading flow. Other event types are ignored.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.R;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.EndOfPageEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.SubscriptionHoldingEvent;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.util.Helper;

import io.reactivex.functions.Consumer;

final class NewHomeLibrarySyncListener implements Consumer<LibrarySyncEvent> {

  private final NewHomeFragment mFragment;

  NewHomeLibrarySyncListener(NewHomeFragment fragment) {
    mFragment = fragment;
  }

  @Override
  public void accept(LibrarySyncEvent event) {
    // Checked first and returns, so these two event types never touch the refresh menu item.
    if(shouldUpdateCurrentReadsAndCarousels(event)) {
      mFragment.loadCurrentReadsAndCarousels();
      return;
    }

    if(event instanceof LibrarySyncStatusChangedEvent) {
      LibrarySyncStatusChangedEvent updatedEvent = (LibrarySyncStatusChangedEvent) event;
      setUpdatingRelatedMenuItemsEnabled();
      if (hasSyncFinishedOrError(updatedEvent)) {
        onSyncFinished(updatedEvent.get());
      }
    }
  }

  private boolean shouldUpdateCurrentReadsAndCarousels(LibrarySyncEvent event) {
    return event instanceof SubscriptionHoldingEvent ||  event instanceof EndOfPageEvent;
  }

  private boolean hasSyncFinishedOrError(LibrarySyncStatusChangedEvent event) {
    // Passes for finished-success, finished-error and any other status not listed; SYNC_STARTED or
    // SYNC_FINISHED_CANCELED returns false and leaves the loading screen as it is.
    return !Helper.equalsAny(event.get(), LibrarySyncStatus.SYNC_STARTED, LibrarySyncStatus.SYNC_FINISHED_CANCELED);
  }

  private void onSyncFinished(LibrarySyncStatus status) {
    // getActivity can return null once the fragment is detached; then the error dialog is skipped,
    // but the flag and reload below still run.
    KoboActivity activity = (KoboActivity)mFragment.getActivity();
    boolean displayed = activity != null && activity.isCurrentlyDisplayed();
    // Shows the dialog only when no valid library data is stored and the activity is on screen, so
    // a failed sync over an existing library stays silent.
    if(status == LibrarySyncStatus.SYNC_FINISHED_ERROR && !SettingsProvider.BooleanPrefs.SETTINGS_DATABASE_HAS_VALID_LIBRARY_DATA.get() && displayed) {
      mFragment.showLibrarySyncErrorDialog(this);
    }
    // Set for every finishing status; success then reloads content, while errors and any other
    // status only refresh the loading screen.
    mFragment.areCurrentReadsLoaded = true;
    if(status == LibrarySyncStatus.SYNC_FINISHED_SUCCESS){
      mFragment.loadCurrentReadsAndCarousels();
    } else {
      mFragment.updateLoadingScreen(true);
    }
  }

  private void setUpdatingRelatedMenuItemsEnabled() {
    KoboActivity activity = (KoboActivity) mFragment.getActivity();
    if(activity != null) {
      // Disables refresh while the fragment reports it is updating, and re-enables it on the next
      // status change once it is not.
      activity.getOptionsMenuDelegate().setMenuItemEnabled(R.id.refresh_library_menu_item, !mFragment.isUpdating());
    }
  }
}
