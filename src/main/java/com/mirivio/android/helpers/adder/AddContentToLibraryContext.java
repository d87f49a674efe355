/*
 * Immutable record of the settings for one add-to-library request. AddContentToLibraryContext
 * creates it through the package-private constructor and reads it through package-private getters,
 * so only code in this package can make or read one.
 */
package com.mirivio.android.helpers.adder;

import android.content.Context;
import android.os.Handler;

import com.mirivio.android.content.Content;

public final class AddContentToLibraryContext {
   private final Context mContext;
   private final Content mContent;
   private final int mDownloadLevel;
   /**
    * Null when the builder never set a handler. AddUtils.notifyHandler sends nothing in that case.
    */
   private final Handler mHandler;
   private final boolean mDownload;
   private final boolean mShowToast;

   AddContentToLibraryContext(Context context, Content content, int downloadLevel, Handler handler, boolean download, boolean showToast) {
      this.mContext = context;
      this.mContent = content;
      this.mDownloadLevel = downloadLevel;
      this.mHandler = handler;
      this.mDownload = download;
      this.mShowToast = showToast;
   }

   Context getContext() {
      return this.mContext;
   }

   Content getContent() {
      return this.mContent;
   }

   int getDownloadLevel() {
      return this.mDownloadLevel;
   }

   Handler getHandler() {
      return this.mHandler;
   }

   boolean shouldDownload() {
      return this.mDownload;
   }

   boolean shouldShowToast() {
      return this.mShowToast;
   }
}
