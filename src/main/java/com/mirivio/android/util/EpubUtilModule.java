/*
 * Supplies EPubUtil by passing its nine dependencies straight to the constructor, in the same
 * order.
 */
package com.mirivio.android.util;

import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.crypto.CryptoUtil;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.images.ImageConfigFactory;

import javax.inject.Provider;

public class EpubUtilModule {
    /**
     * contentProvider is a raw Provider handed on unread, so EPubUtil can fetch content later
     * instead of at construction; the factory wraps it in ProviderOfLazy first.
     */
    public EPubUtil epubUtil(Provider contentProvider, EntitlementsProvider entitlementsProvider, FileUtil fileUtil, DeviceFactory deviceFactory, CryptoUtil cryptoUtil, ImageConfigFactory imageConfigFactory, ImageDirectory imageDirectory,AudiobookDirs audiobookDirs, StorageDirectories storageDirectories) {
        return new EPubUtil(contentProvider, entitlementsProvider, fileUtil, deviceFactory, cryptoUtil, imageConfigFactory, imageDirectory, audiobookDirs, storageDirectories);
    }
}
