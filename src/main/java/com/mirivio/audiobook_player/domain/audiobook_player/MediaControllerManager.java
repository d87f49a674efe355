/*
 * Lifecycle holder for a media3 MediaController; the controller passed to attachController stays
 * current until detachController drops it.
 */
package com.mirivio.audiobook_player.domain.audiobook_player;

import androidx.media3.session.MediaController;

import org.jetbrains.annotations.NotNull;

public interface MediaControllerManager {
    
    /**
     * Attaches a MediaController to the manager.
     * 
     * @param controller The MediaController to attach
     */
    void attachController(@NotNull MediaController controller);
    
    /**
     * Detaches the currently attached MediaController, if any.
     */
    void detachController();
}
