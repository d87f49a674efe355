/*
 * Declares two static native byte-array methods and loads their native library through
 * LibraryLoaderHelper when the class is initialized, before either method can run.
 */
package com.garridex.jni;

import com.mirivio.android.Application;

public class KoboDecryptBridge {
    private static final String KOBO_DECRYPT_LIB = "kobodecrypt";

    public static native byte[] nativeDecryptContent(byte[] bookID, byte[] encryptedContent);
    public static native byte[] nativeDecryptFont(byte[] fontdata);

    static {
        LibraryLoaderHelper.loadLibrary(Application.getContext(), KOBO_DECRYPT_LIB);
    }

}
