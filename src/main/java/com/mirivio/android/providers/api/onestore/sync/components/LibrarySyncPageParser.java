/*
 * Turns one fetched sync page into stored data, update events and a summary of the content ids
 * gained and lost. saveAndReturnSyncedContents builds a new list of collectors and feeds every
 * usable event of the page to all of them. It then asks each collector to save, and pushes the
 * events to the updater followed by an EndOfPageEvent. The returned id sets are computed from the
 * same events while they are collected.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObject;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObjectWrapper;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.sync.ContentsSynced;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncPage;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ChangedContentEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.EndOfPageEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadableEntitlementHoldingEvent;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.inject.Inject;

public final class LibrarySyncPageParser {

  @Inject LibrarySyncUpdater mUpdater;
  @Inject EventCollectorsFactory mCollectorsFactory;
  @Inject SubscriptionProvider mSubscriptionProvider;

  LibrarySyncPageParser() {
    LibrarySyncTask.injector().inject(this);
  }

  ContentsSynced saveAndReturnSyncedContents(LibrarySyncPage newPage) {
    Iterable<SyncEventCollectorAndSaver<?>> eventCollectors = registerEventCollectors();
    Collection<LibrarySyncEvent<?>> pageSyncEvents = new ArrayList<>();
    // HashSets, so an id reported by several events is counted once.
    Collection<String> contentIdsAdded = new HashSet<>();
    Collection<String> contentIdsRemoved = new HashSet<>();
    collectPageEvents(newPage, eventCollectors, pageSyncEvents, contentIdsAdded, contentIdsRemoved);
    // Saving starts only after every event of the page has been offered to every collector, so
    // each collector sees the whole page before it writes.
    savePage(eventCollectors);
    Helper.forEach(pageSyncEvents, event -> mUpdater.pushEvent((LibrarySyncEvent<?>) event));
    // EndOfPageEvent marks the page boundary for the updater and comes after all of this page's
    // events.
    mUpdater.pushEvent(new EndOfPageEvent());
    // An id both added and removed on the page counts only as removed: added {a, b} and removed
    // {b} yield added {a} and removed {b}.
    contentIdsAdded.removeAll(contentIdsRemoved);
    return new ContentsSynced(contentIdsAdded, contentIdsRemoved);
  }

  private void savePage(Iterable<SyncEventCollectorAndSaver<?>> eventCollectors) {
    for (SyncEventCollectorAndSaver<?> eventCollectorAndSaver: eventCollectors) {
      eventCollectorAndSaver.saveSyncObjects();
    }
  }

  private void collectPageEvents(LibrarySyncPage newPage,
      Iterable<SyncEventCollectorAndSaver<?>> eventCollectors,
      Collection<LibrarySyncEvent<?>> pageSyncEvents,
      Collection<String> contentIdsAdded,
      Collection<String> contentIdsRemoved) {
    // getPageItems must not be null here; LibrarySyncPageProcessor filters out pages with null or
    // empty items before calling the parser.
    for (LibrarySyncObjectWrapper objectWrapper : newPage.getPageItems()) {
      LibrarySyncObject librarySyncObject = objectWrapper.getEvent();
      // A wrapper with no object, or an object with no event, is skipped entirely: it is not
      // collected, counted or pushed to the updater.
      if (librarySyncObject != null) {
        @SuppressWarnings("rawtypes")
        LibrarySyncEvent syncEvent = librarySyncObject.getSyncEvent();
        if (syncEvent != null) {
          pageSyncEvents.add(syncEvent);
          for (SyncEventCollectorAndSaver<?> eventCollectorAndSaver: eventCollectors) {
            eventCollectorAndSaver.collectEvent(syncEvent);
          }
          collectAddedAndRemovedContentIds(syncEvent, contentIdsAdded, contentIdsRemoved);
        }
      }
    }
  }

  private Iterable<SyncEventCollectorAndSaver<?>> registerEventCollectors() {
    // Registration order is also save order, because savePage walks this same list.
    Collection<SyncEventCollectorAndSaver<?>> eventCollectors = new ArrayList<>();
    eventCollectors.add(mCollectorsFactory.createNewEntitlementSaver());
    eventCollectors.add(mCollectorsFactory.createChangedEntitlementSaver());
    eventCollectors.add(mCollectorsFactory.createEntitlementDeleter());
    eventCollectors.add(mCollectorsFactory.createContentsSaver());
    eventCollectors.add(mCollectorsFactory.createTagSaver());
    eventCollectors.add(mCollectorsFactory.createTagsDeleter());
    eventCollectors.add(mCollectorsFactory.createReadingStateSaver());
    eventCollectors.add(mCollectorsFactory.createBookSubscriptionSaver());
    eventCollectors.add(mCollectorsFactory.createPricesSaver());
    eventCollectors.add(mCollectorsFactory.createDownloadStatusInitializer());
    eventCollectors.add(mCollectorsFactory.createDownloadStatusUpdater());
    eventCollectors.add(mCollectorsFactory.createConvertiblePreviewsUndownloader());
    return eventCollectors;
  }

  private void collectAddedAndRemovedContentIds(LibrarySyncEvent<?> syncEvent,
      Collection<String> contentIdsAdded,
      Collection<String> contentIdsRemoved) {
    ReadableEntitlement entitlement = null;
    // The entitlement check comes first, so an event that is also a ChangedContentEvent is judged
    // only by its entitlement.
    if (syncEvent instanceof ReadableEntitlementHoldingEvent) {
      entitlement = ((ReadableEntitlementHoldingEvent) syncEvent).getEntitlement();
    } else if (syncEvent instanceof ChangedContentEvent) {
      contentIdsAdded.add(((ChangedContentEvent) syncEvent).get().getId());
    }

    // Events of other types, and entitlement-holding events with a null entitlement, change
    // neither set. An entitlement counts as added when isInLibrary is true for the current
    // subscriptions, and as removed otherwise; both cases use its revision id.
    if (entitlement != null) {
      if (entitlement.isInLibrary(mSubscriptionProvider)) {
        contentIdsAdded.add(entitlement.mRevisionId);
      } else {
        contentIdsRemoved.add(entitlement.mRevisionId);
      }
    }
  }
}
