package com.mirivio.audiobook_player.data.automotive;

import androidx.media3.common.MediaItem;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Interface for accessing audiobook data in a structured format suitable for Android Automotive.
 */
public interface AutomotiveMediaItemRepository {
    
    /**
     * Gets the root MediaItem for the media browser hierarchy.
     */
    MediaItem getRootMediaItem();

    /**
     * Gets all children MediaItems for a given parent media ID.
     * 
     * @param parentMediaId The ID of the parent media item.
     * @param continuation Coroutine continuation for async operation.
     * @return List of MediaItems under the parent.
     */
    Object getChildrenMediaItems(String parentMediaId, Continuation<? super List<MediaItem>> continuation);

    /**
     * Gets a specific MediaItem by its media ID.
     * 
     * @param mediaId The ID of the media item to retrieve.
     * @param continuation Coroutine continuation for async operation.
     * @return The matching MediaItem.
     */
    Object getMediaItem(String mediaId, Continuation<? super MediaItem> continuation);
}
