/*
 * Narrowed player contract in media3 terms: state queries, transport and seek controls, speed,
 * Player.Listener registration, and management of the queued MediaItem list.
 */
package com.mirivio.audiobook_player.domain.audiobook_player;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import java.util.List;

public interface AudiobookPlayer {
    boolean isPlaying();

    long getCurrentPosition();
    
    long getTotalDuration();
    
    float getPlaybackSpeed();

    int getPlaybackState();

    void play();

    void pause();

    void seekTo(long position);
    
    void seekForward();
    
    void seekBack();
    
    void addListener(Player.Listener listener);
    
    void removeListener(Player.Listener listener);
    
    void setMediaItems(List<MediaItem> mediaItems);

    void prepare();
    
    void setPlaybackSpeed(float speed);
    /**
     * Both queue checks report whether an item exists before or after the current one.
     */
    boolean hasPreviousMediaItem();


    boolean hasNextMediaItem();

    void clearMediaItems();
}
