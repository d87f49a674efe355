/*
 * Manages the user's shelves (tags) plus a fixed list of built-in shelves. Every user edit is
 * first written to the local TagsDbProvider together with a state such as CREATED, RENAMED or
 * DELETED, then success is reported to the callback. After that, pushChangesAndSync sends pending
 * states to OneStore on a background task and triggers a library sync. pushChanges dispatches on
 * each tag's state, and local rows are marked synced or deleted only when the matching OneStore
 * call succeeds. Locally created ids are replaced by server ids, and the notifier is told of every
 * id change.
 */
package com.mirivio.android.providers.tags;

import android.text.TextUtils;
import android.util.Pair;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItem;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.Helper;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TagsProvider {

  /**
   * True unless either app flag is set. It decides whether the MAGAZINES shelf joins the default
   * list.
   */
  public static boolean shouldHaveMagazines() {
    return !Application.IS_BOL_APP && !Application.IS_EBOOK_ASIA_APP;
  }

  /**
   * Carries a TagResult; setShelfName wraps InvalidShelfId in it for failure callbacks.
   */
  public static class ShelvesProviderException extends Exception {
    private final TagResult result;

    ShelvesProviderException(TagResult result) {
      this.result = result;
    }

    public TagResult getResult() {
      return this.result;
    }
  }

  private final OneStore mOneStore;
  private final EPubUtil mEPubUtil;
  private final BookDataContentChangedNotifier mBookDataContentChangedNotifier;
  private final TagsDbProvider mDbProvider;
  /**
   * Built once in the constructor and unmodifiable.
   */
  private final List mDefaultTags;
  private final ConnectionUtil mConnectionUtil;
  private final Lazy<LibrarySyncManager> mLibrarySyncManager;

  TagsProvider(OneStore oneStore, EPubUtil ePubUtil,
      BookDataContentChangedNotifier bookDataNotifier,
      ConnectionUtil connectionUtil,
      Lazy<LibrarySyncManager> librarySyncManager) {
    mOneStore = oneStore;
    mEPubUtil = ePubUtil;
    mBookDataContentChangedNotifier = bookDataNotifier;
    mDbProvider = new TagsDbProvider();
    mDefaultTags = buildDefaultTagsList();
    mConnectionUtil = connectionUtil;
    mLibrarySyncManager = librarySyncManager;
  }

  /**
   * The returned set is unmodifiable; its contents come from getName of each default shelf.
   */
  public Set getDefaultTagsNames() {
    Set set = new HashSet();
    for (Shelf tag : (List<Shelf>) mDefaultTags) {
      set.add(tag.getName());
    }

    return Collections.unmodifiableSet(set);
  }

  /**
   * Builds 11 shelves, or 10 when shouldHaveMagazines is false, since MAGAZINES is skipped but
   * MAGAZINES_TAB is always added. Insertion order is kept by getDefaultShelves.
   */
  private List buildDefaultTagsList() {

    List tags = new ArrayList();
    tags.add(new Shelf(DefaultTagIds.ALL, R.string.library_subnav_shelf_all, LibraryListType.ALL));

    if (shouldHaveMagazines()) {
      tags.add(new Shelf(DefaultTagIds.MAGAZINES, R.string.library_subnav_shelf_magazines, LibraryListType.MAGAZINES));
    }

    tags.add(new Shelf(DefaultTagIds.WANT_TO_READ, R.string.library_subnav_shelf_want_to_read, LibraryListType.PREVIEWS));
    tags.add(new Shelf(DefaultTagIds.IM_READING, R.string.library_subnav_shelf_im_reading, LibraryListType.IM_READING));
    tags.add(new Shelf(DefaultTagIds.FINISHED, R.string.library_subnav_shelf_finished, LibraryListType.FINISHED));

    tags.add(new Shelf("READING_LIST_LIBRARY_PREVIEWS", R.string.library_subnav_shelf_previews, LibraryListType.PREVIEWS));

    tags.add(new Shelf(DefaultTagIds.BOOKS_TAB, R.string.library_subnav_shelf_books, LibraryListType.BOOKS_TAB));
    tags.add(new Shelf(DefaultTagIds.AUDIOBOOKS_TAB, R.string.library_tab_title_audiobooks, LibraryListType.AUDIOBOOKS_TAB));
    tags.add(new Shelf(DefaultTagIds.AUTHORS_TAB, R.string.library_tab_title_authors, LibraryListType.AUTHORS_TAB));
    tags.add(new Shelf(DefaultTagIds.MAGAZINES_TAB, R.string.library_subnav_shelf_magazines, LibraryListType.MAGAZINES_TAB));
    tags.add(new Shelf(DefaultTagIds.SERIES_TAB, R.string.sort_by_series, LibraryListType.SERIES_TAB));

    return Collections.unmodifiableList(tags);
  }

  /**
   * Custom shelves are looked up first, so a custom shelf with the same id hides the default one.
   */
  public Shelf getDefaultOrCustomShelf(String shelfId) {
    Shelf shelf = getCustomShelf(shelfId);
    if (shelf == null) {
      shelf = getDefaultShelf(shelfId);
    }
    return shelf;
  }

  /**
   * A new list, so callers may add to it: the default shelves that stand as lists of their own (a
   * drawer place, navOrder, and the id of their list type), in the order they are built.
   */
  public List<Shelf> getDefaultShelves() {
    List<Shelf> shelves = new ArrayList<>();
    for (Shelf tag : (List<Shelf>) mDefaultTags) {
      if (tag.getType().getNavOrder() >= 0 && tag.getId().equals(tag.getType().name())) {
        shelves.add(tag);
      }
    }
    return shelves;
  }

  /**
   * The user's shelves (deleted ones left out), in their local sort order (see updateSortOrder).
   */
  public List<Shelf> getCustomShelves() {
    List<Shelf> shelves = new ArrayList<>((Collection<Shelf>) mDbProvider.getUserTags());
    // Integer.compare avoids the overflow that subtracting the orders could cause.
    // Collections.sort is stable, so equal orders keep the database order.
    Collections.sort(shelves, (a, b) -> Integer.compare(a.getTagInfo().mLocalSortOrder, b.getTagInfo().mLocalSortOrder));
    return shelves;
  }

  public Shelf getCustomShelf(String shelfId) {
    return mDbProvider.getCustomShelf(shelfId);
  }

  public Shelf getCustomShelfByName(String name) {
    return mDbProvider.getCustomShelfByName(name);
  }

  public Collection getCustomShelfContentIds(String shelfId) {
    return mDbProvider.getTagItemsIds(shelfId);
  }

  public Collection getUserTags() {
    return mDbProvider.getUserTags();
  }

  public Collection getCustomShelvesNames() {
    return mDbProvider.getUserTagsNames();
  }

  public Shelf getDefaultShelf(String shelfId) {
    for (Shelf tag : (List<Shelf>) mDefaultTags) {
      if (tag.getId().equals(shelfId)) {
        return tag;
      }
    }
    return null;
  }

  public String getCustomShelfCount() {
    return String.valueOf(mDbProvider.getUserTags().size());
  }

  /**
   * The new tag takes the next local sort index and so sorts last. Success is reported before any
   * server call, because the push runs later in the background.
   */
  public void newShelf(String shelfName, Collection itemIds, TagCallback callback) {
    final Tag tag = TagUtils.createCreatedTag(shelfName, itemIds, mDbProvider.getNextLocalSortIndex());
    saveTag(tag);
    reportSuccess(callback, TagOperation.NewShelf);
    pushChangesAndSync();
  }

  /**
   * A shelf still CREATED was never sent to the server, so its rows are deleted outright; any
   * other shelf is only marked deleted for pushChanges to handle. An unknown id still reports
   * success and starts a push.
   */
  public void removeShelf(String shelfId, TagCallback callback) {
    Shelf shelf = mDbProvider.getCustomShelf(shelfId);
    if (shelf != null) {
      if (shelf.getTagInfo().mState == TagState.CREATED) {
        deleteTag(shelfId);
      } else {
        mDbProvider.markTagAsDeleted(shelfId);
      }
    }
    reportSuccess(callback, TagOperation.RemoveShelf);
    pushChangesAndSync();
  }

  /**
   * Additions run before removals and update tagItems as they go, so an id both added and removed
   * in one call is added and then removed. Example: adding an id already on the shelf with nothing
   * to remove leaves all four sets empty, so no push is started.
   */
  public void setShelfContent(String shelfId, Collection contentIdsToAdd, Collection contentIdsToRemove, TagCallback callback) {
    boolean hasAddition = (contentIdsToAdd != null) && (!contentIdsToAdd.isEmpty());
    boolean hasRemoval = (contentIdsToRemove != null) && (!contentIdsToRemove.isEmpty());

    Collection tagItems = mDbProvider.getTagItemsIds(shelfId);

    Collection realContentIdsToAdd = new HashSet();
    Collection sideloadedIdsToAdd = new HashSet();
    if (hasAddition) {
      for (String contentId : (Collection<String>)contentIdsToAdd) {
        // Ids already on the shelf are skipped, and the HashSets collapse duplicates in the input.
        if (!tagItems.contains(contentId)) {
          if (mEPubUtil.isEpubSideloaded(contentId)) {
            sideloadedIdsToAdd.add(contentId);
          } else {
            realContentIdsToAdd.add(contentId);
          }
        }
      }

      if (!realContentIdsToAdd.isEmpty()) {
        mDbProvider.addTagContent(shelfId, realContentIdsToAdd, TagContentState.ADDED);
        tagItems.addAll(realContentIdsToAdd);
      }

      if (!sideloadedIdsToAdd.isEmpty()) {
        // Sideloaded EPUBs are stored as SYNCED, while server content is stored as ADDED.
        mDbProvider.addTagContent(shelfId, sideloadedIdsToAdd, TagContentState.SYNCED);
          tagItems.addAll(sideloadedIdsToAdd);
      }
    }

    Collection realContentIdsToRemove = new HashSet();
    Collection sideloadedIdsToRemove = new HashSet();
    if (hasRemoval) {
      for (String contentId : (Collection<String>)contentIdsToRemove) {
        if (tagItems.contains(contentId)) {
          if (mEPubUtil.isEpubSideloaded(contentId)) {
            sideloadedIdsToRemove.add(contentId);
          } else {
            realContentIdsToRemove.add(contentId);
          }
        }
      }

      if (!realContentIdsToRemove.isEmpty()) {
        // Server content is only marked removed, keeping the rows for handleRemovedContents.
        // Sideloaded content is deleted at once below.
        mDbProvider.markItemsRemoved(shelfId, realContentIdsToRemove);
        tagItems.removeAll(realContentIdsToRemove);
      }

      if (!sideloadedIdsToRemove.isEmpty()) {
        mDbProvider.removeContentFromTag(shelfId, sideloadedIdsToRemove);
        tagItems.removeAll(sideloadedIdsToRemove);
      }
    }

    reportSuccess(callback, TagOperation.SetShelfContent);

    if (!(realContentIdsToAdd.isEmpty() && sideloadedIdsToAdd.isEmpty() && realContentIdsToRemove.isEmpty() && sideloadedIdsToRemove.isEmpty())) {
      pushChangesAndSync();
    }
  }

  public void setShelfName(String shelfId, String newShelfName, TagCallback callback) {
    Shelf shelf = mDbProvider.getCustomShelf(shelfId);
    if (shelf == null) {
      if (callback != null) {
        callback.failure(new Pair(TagOperation.SetShelfName, new ShelvesProviderException(TagResult.InvalidShelfId)));
      }
      return;
    }
    // The last argument is true once the shelf has left the CREATED state.
    mDbProvider.setShelfName(shelfId, newShelfName, shelf.getTagInfo().mState != TagState.CREATED);
    reportSuccess(callback, TagOperation.SetShelfName);
    pushChangesAndSync();
  }

  public void clear() {
    mDbProvider.clearAllTags();
  }

  /**
   * Runs off the caller's thread; the library sync starts only after pushChanges returns in the
   * same task.
   */
  private void pushChangesAndSync() {
    new StatelessAsyncTask() {
      @Override protected void doTask() {
        pushChanges();
        mLibrarySyncManager.get().doLibrarySyncIfPossible();
      }
    }.submit();
  }

  /**
   * Does nothing when offline or when there are no tags, so pending states stay in the database
   * for the next call. CREATED tags send their items inside handleNewTag and DELETED tags need
   * none, which is why both skip the content steps below.
   */
  public void pushChanges() {
    if (!mConnectionUtil.isConnected())
      return;

    Collection userTags = mDbProvider.getUserTagsWithDeleted();
    if (userTags.isEmpty())
      return;

    for (Shelf tag : (Collection<Shelf>)userTags) {
      switch(tag.getTagInfo().mState) {
        case CREATED:
          handleNewTag(tag);
          break;
        case RENAMED:
          handleRenamedTag(tag);
          break;
        case DELETED:
          handleRemovedTag(tag);
          break;
      }

      if (Helper.equalsAny(tag.getTagInfo().mState, new TagState[] {TagState.CREATED, TagState.DELETED})) {
        continue;
      }

      handleRemovedContents(tag);
      handleAddedContents(tag);
    }
  }

  /**
   * Content is marked synced only if OneStore reports success, so a failure leaves the items
   * pending for the next push.
   */
  private void handleAddedContents(final ListItem tag) {
    Collection addedTagItems = mDbProvider.getAddedTagItems(tag.getId());
    if (mOneStore.addItemsToTag(tag.getId(), addedTagItems))
      mDbProvider.markContentSynced(tag.getId());
  }

  private void handleRemovedContents(final ListItem tag) {
    final Collection itemsToRemove = mDbProvider.getRemovedTagItems(tag.getId());
    // On success, the local content rows are deleted by each TagItem's mRevisionId.
    if (mOneStore.removeItemsFromTag(tag.getId(), itemsToRemove))
      mDbProvider.removeContentFromTag(tag.getId(), Helper.map(itemsToRemove, item -> ((TagItem) item).mRevisionId));
  }

  private void handleRemovedTag(final ListItem tag) {
    // Local rows go only after the server confirms the delete.
    if (mOneStore.deleteTag(tag.getId()))
      deleteTag(tag.getId());
  }

  private void handleRenamedTag(Shelf tag) {
    if (mOneStore.renameTag(tag.getId(), tag.getName()))
      mDbProvider.markTagAsSynced(tag.getId());
  }

  /**
   * An empty or null id from addNewTag leaves the tag CREATED, so it is retried on the next push.
   * On success, the local id is swapped first, which is why both marks below use newTagId.
   */
  private void handleNewTag(Shelf tag) {
    Collection addedTagItems = mDbProvider.getAddedTagItems(tag.getId());
    Tag tagOneStore = new Tag();
    tagOneStore.mName = tag.getName();
    tagOneStore.mItems = new HashSet(addedTagItems);

    String newTagId = mOneStore.addNewTag(tagOneStore);
    if (!TextUtils.isEmpty(newTagId)) {
      String oldTagId = tag.getId();
      mDbProvider.setTagId(oldTagId, newTagId);
      mDbProvider.markTagAsSynced(newTagId);
      mDbProvider.markContentSynced(newTagId);

      mBookDataContentChangedNotifier.notifyShelfIdChanged(oldTagId, newTagId);
    }
  }

  /**
   * Example: a local shelf named like the incoming tag with id L1 and an incoming id S9 gives
   * setTagId(L1, S9) and then notifyShelfIdChanged(L1, S9). Without a name match, oldId stays null
   * and no notice is sent.
   */
  public void saveTag(Tag tag) {
    String oldId = tryToUpdateTagId(tag);
    mDbProvider.saveTag(tag);
    if (oldId != null) {
      mBookDataContentChangedNotifier.notifyShelfIdChanged(oldId, tag.getInternalId());
    }
  }

  private String tryToUpdateTagId(Tag tag) {
    Shelf localShelf = mDbProvider.getCustomShelfByName(tag.mName);
    String oldId = null;
    if (localShelf != null) {
      oldId = localShelf.getId();
      mDbProvider.setTagId(localShelf.getId(), tag.getInternalId());
    }
    return oldId;
  }

  private void deleteTag(String tagId) {
    mDbProvider.deleteTag(tagId);
  }

  public void deleteTags(Collection tagIds) {
    mDbProvider.deleteTags(tagIds);
  }

  /**
   * Mutates the given shelves, assigning orders 0, 1, 2 and so on in iteration order, before
   * persisting them; three shelves get 0, 1 and 2.
   */
  public void updateSortOrder(Iterable shelves) {
    int localSortIndex = 0;
    for (Shelf shelf : (Iterable<Shelf>) shelves) {
      shelf.getTagInfo().mLocalSortOrder = localSortIndex;
      localSortIndex++;
    }
    mDbProvider.updateSortOrder(shelves);
  }

  public int getNextLocalSortIndex() {
    return mDbProvider.getNextLocalSortIndex();
  }

  /**
   * A null callback is skipped silently.
   */
  private void reportSuccess(TagCallback callback, TagOperation operation) {
    if (callback != null)
      callback.success(new Pair(operation, TagResult.Success));
  }
}
