package com.mirivio.android.start;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for SoLoader's start on the host: the host has no app native-library folder (Robolectric leaves
 * ApplicationInfo.nativeLibraryDir unset) and no native React libraries, so there is nothing to index.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    public static void init(Context context, boolean nativeExopackage) {
    }
}
