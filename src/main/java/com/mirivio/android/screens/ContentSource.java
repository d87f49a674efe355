package com.mirivio.android.screens;

/**
 * Where a refresh takes its content from: the local store only, or the server.
 */
public enum ContentSource {
    FROM_LOCAL,
    FROM_REMOTE
}
