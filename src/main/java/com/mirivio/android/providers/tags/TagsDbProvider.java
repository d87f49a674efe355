/*
 * Keeps an in-memory cache of Tag objects keyed by tag id on top of the TagsDb helper classes.
 * Each mutating method writes to the database first and then patches the cached Tag, if one is
 * present, to match. Read methods answer only from the cache. populateCache loads the cache from
 * TagsDbGetter.
 */
package com.mirivio.android.providers.tags;

import com.mirivio.android.content.Shelf;
import com.mirivio.android.providers.CachingProvider;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItem;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagType;
import com.mirivio.android.util.Helper;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

class TagsDbProvider extends CachingProvider {
    /**
     * A null tag is ignored. preserveLocalItems must run before the database save so local items
     * are part of the tag when TagsDbAdder.saveTag deletes and rewrites its content rows. The
     * incoming tag then replaces the cached one.
     */
    void saveTag(Tag tag) {
        if (tag == null) {
            return;
        }
        preserveLocalItems(tag);
        TagsDbAdder.getInstance().saveTag(tag);
        putToCache(tag.getInternalId(), tag);
    }

    /**
     * Copies locally ADDED items, and "S-" items that are not REMOVED, from the cached tag into
     * the incoming tag. Example: the cache holds A (ADDED), S-1 (SYNCED) and B (SYNCED), and the
     * incoming tag holds B. The result is B plus A and S-1.
     */
    private void preserveLocalItems(Tag tag) {
        Tag tagInCache = (Tag) getFromCache(tag.getInternalId());
        if (tagInCache != null) {
            Collection tagItems = Helper.filter(tagInCache.mItems, tagItem -> {
                boolean isAddedLocally = ((TagItem) tagItem).mState == TagContentState.ADDED;
                boolean isCustom = ((TagItem) tagItem).mRevisionId.startsWith("S-") && ((TagItem) tagItem).mState != TagContentState.REMOVED;
                return isAddedLocally || isCustom;
            });
            tag.mItems.addAll(tagItems);
        }
    }

    void addTagContent(String tagID, Iterable revisionIDs, TagContentState currentState) {
        Collection tagItems = TagsDbAdder.getInstance().addTagContent(tagID, revisionIDs, currentState);
        Tag tag = (Tag) getFromCache(tagID);
        if (tag != null) {
            // removeAll before addAll lets the freshly written items take the place of any item
            // the set treats as equal, so their new state wins. Revisions skipped by the database
            // write are not in tagItems and leave the cache untouched.
            tag.mItems.removeAll(tagItems);
            tag.mItems.addAll(tagItems);
        }
    }

    void setShelfName(String shelfID, String newShelfName, boolean isRenamed) {
        TagsDbAdder.getInstance().setShelfName(shelfID, newShelfName, isRenamed);
        Tag tag = (Tag) getFromCache(shelfID);
        if (tag != null) {
            tag.mName = newShelfName;
            if (isRenamed) {
                tag.mState = TagState.RENAMED;
            }
        }
    }

    /**
     * The cache entry is moved to the new key along with mId, so later lookups by newTagID find
     * the same object.
     */
    void setTagId(String tagID, String newTagID) {
        TagsDbAdder.getInstance().setTagId(tagID, newTagID);
        Tag tag = (Tag) getFromCache(tagID);
        if (tag != null) {
            tag.mId = newTagID;
            removeFromCache(tagID);
            putToCache(newTagID, tag);
        }
    }

    void updateSortOrder(Iterable shelves) {
        TagsDbAdder.getInstance().updateSortOrder(shelves);
        for (Shelf shelf : (Iterable<Shelf>) shelves) {
            Tag tag = (Tag) getFromCache(shelf.getId());
            if (tag != null) {
                tag.mLocalSortOrder = shelf.getTagInfo().mLocalSortOrder;
            }
        }
    }

    /**
     * User tags are included whatever their state, DELETED ones too.
     */
    Collection getUserTagsWithDeleted() {
        return Helper.map(Helper.filter(getCachedValues(), tag -> ((Tag) tag).mType == TagType.UserTag), tag -> new Shelf((Tag) tag));
    }

    Collection getUserTags() {
        return Helper.map(Helper.filter(getCachedValues(), tag -> ((Tag) tag).mType == TagType.UserTag && ((Tag) tag).mState != TagState.DELETED), tag -> new Shelf((Tag) tag));
    }

    /**
     * Returns the items still waiting to be uploaded as additions. An unknown tag gives an
     * immutable empty set.
     */
    Collection getAddedTagItems(String tagID) {
        Tag tag = (Tag) getFromCache(tagID);
        if (tag != null) {
            return Helper.filter(tag.mItems, tagItem -> ((TagItem) tagItem).mState == TagContentState.ADDED);
        }
        return Collections.emptySet();
    }

    Collection getRemovedTagItems(String tagID) {
        Tag tag = (Tag) getFromCache(tagID);
        if (tag != null) {
            return Helper.filter(tag.mItems, tagItem -> ((TagItem) tagItem).mState == TagContentState.REMOVED);
        }
        return Collections.emptySet();
    }

    /**
     * Returns the revision ids of items not flagged REMOVED. An unknown or empty tag gives a new,
     * mutable HashSet.
     */
    Collection getTagItemsIds(String tagID) {
        Tag tag = (Tag) getFromCache(tagID);
        if (tag != null && !tag.mItems.isEmpty()) {
            return Helper.map(Helper.filter(tag.mItems, tagItem -> ((TagItem) tagItem).mState != TagContentState.REMOVED), tagItem -> ((TagItem) tagItem).mRevisionId);
        }
        return new HashSet();
    }

    /**
     * DELETED tags are treated as absent.
     */
    Shelf getCustomShelf(String shelfID) {
        Tag tag = (Tag) getFromCache(shelfID);
        if (tag != null && tag.mState != TagState.DELETED) {
            return new Shelf(tag);
        }
        return null;
    }

    /**
     * Matches any cached tag by exact name, whatever its type or state, and returns the first
     * match in the cache's iteration order.
     */
    Shelf getCustomShelfByName(String name) {
        for (Tag tag : (Collection<Tag>) getCachedValues()) {
            if (name.equals(tag.mName)) {
                return new Shelf(tag);
            }
        }
        return null;
    }

    Collection getUserTagsNames() {
        return Helper.map(Helper.filter(getCachedValues(), tag -> ((Tag) tag).mType == TagType.UserTag && ((Tag) tag).mState != TagState.DELETED), tag -> ((Tag) tag).mName);
    }

    /**
     * Returns one more than the highest sort order in the cache. For example, orders 0, 3, 1 give
     * 1, then 4, then still 4, so the result is 4. An empty cache gives 0, and negative orders
     * never raise the result.
     */
    int getNextLocalSortIndex() {
        int initial = 0;
        for (Tag tag : (Collection<Tag>) getCachedValues()) {
            if (tag.mLocalSortOrder >= initial) {
                initial = tag.mLocalSortOrder + 1;
            }
        }
        return initial;
    }

    void markTagAsSynced(String tagID) {
        TagsDbMarker.getInstance().markTagAsSynced(tagID);
        Tag tag = (Tag) getFromCache(tagID);
        if (tag != null) {
            tag.mState = TagState.SYNCED;
        }
    }

    /**
     * Like the database update, every cached item becomes SYNCED, including REMOVED ones.
     */
    void markContentSynced(String tagID) {
        TagsDbMarker.getInstance().markContentSynced(tagID);
        Tag tag = (Tag) getFromCache(tagID);
        if (tag != null) {
            Helper.forEach(tag.mItems, tagItem -> {
                ((TagItem) tagItem).mState = TagContentState.SYNCED;
            });
        }
    }

    void markTagAsDeleted(String tagID) {
        TagsDbMarker.getInstance().markTagAsDeleted(tagID);
        Tag tag = (Tag) getFromCache(tagID);
        if (tag != null) {
            tag.mState = TagState.DELETED;
        }
    }

    /**
     * Null or empty input returns before any database work.
     */
    void markItemsRemoved(String tagId, Collection revisionIds) {
        if (revisionIds == null || revisionIds.isEmpty() || tagId == null) {
            return;
        }
        TagsDbMarker.getInstance().markItemsRemoved(tagId, revisionIds);
        Tag tag = (Tag) getFromCache(tagId);
        if (tag != null) {
            // Matching items stay in the set, flagged REMOVED, so getRemovedTagItems can still
            // report them.
            Helper.forEach(Helper.filter(tag.mItems, tagItem -> revisionIds.contains(((TagItem) tagItem).mRevisionId)), tagItem -> {
                ((TagItem) tagItem).mState = TagContentState.REMOVED;
            });
        }
    }

    /**
     * The cache entry is dropped after the remover call.
     */
    void deleteTag(String tagID) {
        TagsDbRemover.getInstance().deleteTag(tagID);
        removeFromCache(tagID);
    }

    void deleteTags(Collection tags) {
        TagsDbRemover.getInstance().deleteTags(tags);
        // Each element of tags is used directly as a cache key.
        Helper.forEach(tags, tag -> removeFromCache(tag));
    }

    void removeContentFromTag(String tagID, Collection revisionIDs) {
        if (revisionIDs == null || revisionIDs.isEmpty() || tagID == null) {
            return;
        }
        TagsDbRemover.getInstance().removeContentFromTag(tagID, revisionIDs);
        Tag tag = (Tag) getFromCache(tagID);
        if (tag != null) {
            // Keeps the items whose revision id is not in revisionIDs, then swaps mItems for a new
            // HashSet of them, so removed items leave the cache entirely rather than being
            // flagged.
            Collection toRemove = Helper.filter(tag.mItems, item -> !revisionIDs.contains(((TagItem) item).mRevisionId));
            tag.mItems = new HashSet(toRemove);
        }
    }

    void clearAllTags() {
        TagsDbRemover.getInstance().clearAllTags();
        clearCache();
    }

    /**
     * Every Tag from the database, DELETED ones included, is cached under its shelf id. The state
     * filters are applied later, in the read methods.
     */
    @Override
    public void populateCache() {
        Helper.forEach(TagsDbGetter.getInstance().getAllTagsWithDeleted(), item -> {
            Shelf shelf = (Shelf) item;
            putToCache(shelf.getId(), shelf.getTagInfo());
        });
    }
}
