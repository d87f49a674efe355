/*
 * Marker interface with no methods, so implementers owe no behaviour here.
 */
package com.mirivio.audiobook_player.domain.download;

public interface DownloadController {
}
