/*
 * Single shared access point for BTB data. It wraps a database provider built once in the private
 * constructor and falls back to the app's store service for stacks missing locally. getInstance
 * creates the object lazily under the class lock, and the constructor needs Application.getContext
 * to be ready. updateVolumeBtbData fetches keywords on a background task, stores them through
 * save, and broadcasts when a book being opened gets its first keywords.
 */
package com.mirivio.android.btb;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.CachingImageLoader;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.KeyTerm;
import com.mirivio.android.content.Stack;
import com.mirivio.android.content.Volume;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.BTBDatabaseProvider;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.api.onestore.responses.Keywords;
import com.mirivio.android.screens.home.DefaultCachingImageLoader;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.web.URIFactory;

import java.util.List;
import java.util.Map;

public class BTBContentProvider {
    
    private static BTBContentProvider instance;
    
    public synchronized static BTBContentProvider getInstance(){
        if(instance == null){
            instance = new BTBContentProvider();
        }
        
        return instance;
    }

    private final BTBDatabaseProvider database;

    private BTBContentProvider() {
        Context context = Application.getContext();

        // The database gets two padded size limits. The author limit is the resource value plus
        // 128, and the other is max(190, 94) + 64 = 254.
        final int authorPadding = 128;
        final int btbPadding = 64;
        database = new BTBDatabaseProvider(context,
                context.getResources().getInteger(R.integer.arl__db_author_text_size_max) + authorPadding,
                Math.max(190, 94) + btbPadding);
    }

    public CachingImageLoader getImageLoader() {
        return DefaultCachingImageLoader.getDefaultInstance();
    }

    public static boolean usePulseInsteadOfBTB() {
        return DeviceFactory.INSTANCE.isDeviceLanguageJapanese();
    }

    public boolean save(Volume content, Keywords keywords) {
        if(keywords != null){
            // Existing entries for the content are removed before the new keywords are stored. A
            // null keywords argument leaves the database untouched and returns false.
            database.deleteBTBForContent(content.getId());
            database.saveKeywords(keywords, content);
            return true;
        }       
        return false;
    }
    
    private BTBDatabaseProvider getDatabase(){
        return database;
    }
    
    public Stack getLocalStack(String id){
        return getDatabase().getBtbStack(id);
    }

    public List<Stack> getAuthorStack(String contentID){
        return getDatabase().getAuthorStack(contentID);
    }
    
    public List<KeyTerm> getBookKeywords(String contentID){
        return getDatabase().getBookKeywords(contentID);
    }
        
    public Map<String, String> getKeywordData(String id, String chapter){
        return getDatabase().getKeywordData(id, chapter);
    }

    public String getImageKey(String coverImageId) {
        // Invalid ids give null instead of a cache key. Valid ones become a cover image config,
        // and that config's cache key is returned.
        if (!isImageKeyValid(coverImageId)) {
            return null;
        }

        ImageConfig config = Application.getAppComponent().imageConfigFactory().create(coverImageId, ImageType.Cover);
        return Cache.getImageConfigCacheKey(config);
    }

    public String getStackUrl(String id, boolean appendStackParams){
        String ret = Application.getAppComponent().oneStore().getStacksHostUrl() + id;
        // Store parameters are appended only on request, and the id goes directly after the host
        // URL.
        if (appendStackParams) {
            ret = new URIFactory().appendStoreParams(ret);
        }
        Log.d(getClass().getSimpleName(), ret);
        return ret;
    }

    public Stack getStack(String id) {
        Stack ret = getLocalStack(id);
        // The remote call is made only on a local miss while connected. Any failure, errors
        // included, is logged, and the method then returns null.
        if (ret == null && Application.getAppComponent().liveContentRepository().isConnected()) {
            try {
                ret = Application.getAppComponent().oneStore().getStack(id);
            } catch (Throwable e) {
                Log.e("BTBContentProvider", "getStack", e);
            }
        }
        return ret;
    }

    /**
     * Fetches the latest BTB data for the given {@link Content} if the current one is out of date.  If there are no
     * cached BTB entries for this book, and the given content is currently being opened, then a broadcast will be
     * sent out indicating Beyond Book is now available.
     */
    public void updateVolumeBtbData(final Content content, final boolean isBookOpenAction) {
        if (!content.isBTBSupported()) {
            return;
        }

        // Callers must pass a Volume for any content that reports BTB support, or this cast
        // throws.
        final Volume volume = (Volume) content;
        if (!volume.shouldUpdateBtbData()) {
            return;
        }

        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                boolean keywordsSaved;
                try {
                    // This is read before saving, so a zero value means no earlier fetch had
                    // happened when this one began.
                    long lastBtbFetchDate = volume.getLastBtbFetchDate();
                    keywordsSaved = BTBContentProvider.getInstance().save(volume, Application.getAppComponent().oneStore().getKeywords(volume.getId()));
                    // For example, a first open that returns keywords sends the broadcast. A
                    // reopen, a background refresh or a null keywords result sends nothing.
                    if (isBookOpenAction && lastBtbFetchDate == 0 && keywordsSaved) {
                        Intent intent = new Intent("INTENT_ACTION_BTB_AVAILABLE");
                        intent.putExtra("ContentID", volume.getId());
                        Application.getContext().sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    // Network or storage failures are only logged, and nothing is retried.
                    Log.w(BTBContentProvider.class.getSimpleName(), "OneStore#getKeywords", e);
                }
            }
        }.submit();
    }


    public boolean isImageKeyValid(final String imageKey) {
        return !TextUtils.isEmpty(imageKey) && !"00000000-0000-0000-0000-000000000000".equals(imageKey);
    }
}
