package com.mirivio.android.btb;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.CachingImageLoader;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.screens.home.DefaultCachingImageLoader;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.web.URIFactory;

/**
 * Beyond-the-book content: the stack pages of the store and the image keys of their tiles. The
 * stacks and keywords that the older version stored per book (its Stacks and Keywords tables,
 * written by providers/BTBDatabaseProvider from the old store's keywords request) are in no form
 * in this version's database or store, so this provider keeps only what stands without them.
 */
public class BTBContentProvider {
    
    private static BTBContentProvider instance;
    
    public synchronized static BTBContentProvider getInstance(){
        if(instance == null){
            instance = new BTBContentProvider();
        }
        
        return instance;
    }

    private BTBContentProvider() {
    }

    public CachingImageLoader getImageLoader() {
        return DefaultCachingImageLoader.getDefaultInstance();
    }

    public static boolean usePulseInsteadOfBTB() {
        return DeviceFactory.INSTANCE.isDeviceLanguageJapanese();
    }

    public String getImageKey(String coverImageId) {
        if (!isImageKeyValid(coverImageId)) {
            return null;
        }

        ImageConfig config = Application.getAppComponent().imageConfigFactory().create(coverImageId, ImageType.Cover);
        return Cache.getImageConfigCacheKey(config);
    }

    public String getStackUrl(String id, boolean appendStackParams){
        String ret = Application.getAppComponent().oneStore().getStacksHostUrl() + id;
        if (appendStackParams) {
            ret = new URIFactory().appendStoreParams(ret);
        }
        Log.d(getClass().getSimpleName(), ret);
        return ret;
    }

    public boolean isImageKeyValid(final String imageKey) {
        return !TextUtils.isEmpty(imageKey) && !"00000000-0000-0000-0000-000000000000".equals(imageKey);
    }
}
