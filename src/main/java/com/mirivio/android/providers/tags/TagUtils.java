/*
 * Builds a user shelf Tag that exists only on the device. The tag gets an id made of "OFFLINE_"
 * plus the current standard date value, the state CREATED, and one product-revision item for each
 * given revision id.
 */
package com.mirivio.android.providers.tags;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItem;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItemType;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagType;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

abstract class TagUtils {

    /**
     * Created, last-modified and the id suffix all share one timestamp reading, so the three
     * values always match.
     */
    static Tag createCreatedTag(String shelfName, Collection revisionIDs, int localSortOrder) {
        long now = DateUtil.getStandardDate();
        Tag tag = new Tag();
        tag.mId = "OFFLINE_" + now;
        tag.mName = shelfName;
        tag.mDateCreated = now;
        tag.mDateLastModified = now;
        tag.mType = TagType.UserTag;
        tag.mState = TagState.CREATED;
        tag.mItems = buildTagItems(revisionIDs);
        tag.mLocalSortOrder = localSortOrder;
        return tag;
    }

    private static Set buildTagItems(Collection revisionIDs) {
        // The input is a raw Collection, and each element is cast to String as it is read, so a
        // non-String element throws ClassCastException partway through.
        Set items = new HashSet(revisionIDs.size());
        for (String revisionID : (Collection<String>) revisionIDs) {
            TagItem currentItem = new TagItem();
            currentItem.mRevisionId = revisionID;
            currentItem.mType = TagItemType.ProductRevisionTagItem;
            // Each item's starting state is chosen per revision by getType.
            currentItem.mState = getType(revisionID);
            items.add(currentItem);
        }
        return items;
    }

    /**
     * A sideloaded EPUB starts as SYNCED. Any other revision starts as ADDED, which is the state
     * TagsDbProvider.getAddedTagItems and preserveLocalItems look for when picking out local
     * additions.
     */
    private static TagContentState getType(String revisionID) {
        return Application.getAppComponent().epubUtil().isEpubSideloaded(revisionID) ? TagContentState.SYNCED : TagContentState.ADDED;
    }
}
