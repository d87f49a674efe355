/*
 * Supplies React Native's TurboModule manager with a delegate whose module lookup is declared as
 * native methods. The nested Builder lets the host construct it from a context and a package list,
 * and the overridden maybeLoadOtherSoLibraries loads the app's native module library the first
 * time it finds the shared flag unset.
 */
package com.mirivio.android.screens.reactnative.newarchitecture;

import com.facebook.jni.HybridData;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;

import java.util.List;

public class MainApplicationTurboModuleManagerDelegate extends ReactPackageTurboModuleManagerDelegate {

    /**
     * Static, so the flag is shared by every delegate instance and a later delegate skips the
     * load; volatile, so a value written under one instance's lock is seen by other threads.
     */
    private static volatile boolean sIsSoLibraryLoaded;

    protected MainApplicationTurboModuleManagerDelegate(ReactApplicationContext reactApplicationContext, List<ReactPackage> packages) {
      super(reactApplicationContext, packages);
    }

    protected native HybridData initHybrid();

    native boolean canCreateTurboModule(String moduleName);

    public static class Builder extends ReactPackageTurboModuleManagerDelegate.Builder {
      protected MainApplicationTurboModuleManagerDelegate build(
          ReactApplicationContext context,
          List<ReactPackage> packages
      ) {
        return new MainApplicationTurboModuleManagerDelegate(context, packages);
      }
    }

    @Override
    protected synchronized void maybeLoadOtherSoLibraries() {
      if (!sIsSoLibraryLoaded) {
        // The flag is set only after loadLibrary returns, so if loading throws, the next call
        // tries again.
        SoLoader.loadLibrary("rndiffapp_appmodules");
        sIsSoLibraryLoaded = true;
      }
    }
}
