package com.mirivio.android.di;

/**
 * A piece of the app that sets itself up once the app component exists: Application calls
 * start() on every module in AppComponent.startableModules().
 */
public interface StartableModule {
    void start();
}
