package com.mirivio.android.dictionary;

import com.garridex.jni.KoboDecryptBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's content decryption (for the tests that look words up): the native decryption library, which the JVM
 * can't load, is not rebuilt; here it refuses every decryption, as it does content it can't decrypt, so the
 * dictionary lookup reads its entries unencrypted, as it does then.
 */
@Implements(KoboDecryptBridge.class)
public class ShadowKoboDecryptBridge {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public static byte[] nativeDecryptContent(byte[] data, byte[] key) {
        throw new IllegalStateException("no content decryption on this host");
    }
}
