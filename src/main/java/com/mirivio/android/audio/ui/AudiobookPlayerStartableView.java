package com.mirivio.android.audio.ui;

/**
 * A player view that AudiobookPlayerViewInitializer sets up once through init.
 */
public interface AudiobookPlayerStartableView {
    void init();
}
