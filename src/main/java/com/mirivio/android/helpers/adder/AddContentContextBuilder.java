/*
 * Collects the settings for adding one content item to the library and turns them into an
 * immutable AddContentToLibraryContext through build(). Context and content are fixed at
 * construction. Download level, handler and the download and toast flags can be changed through
 * chained setters.
 */
package com.mirivio.android.helpers.adder;

import android.content.Context;
import android.os.Handler;

import com.mirivio.android.content.Content;

public final class AddContentContextBuilder {
   private final Context mContext;
   private final Content mContent;
   private int mDownloadLevel;
   private Handler mHandler;
   private boolean mDownload;
   private boolean mShowToast;

   /**
    * Each call makes a new context from the current values, so later setter calls leave contexts
    * already built unchanged.
    */
   public AddContentToLibraryContext build() {
      return new AddContentToLibraryContext(this.mContext, this.mContent, this.mDownloadLevel, this.mHandler, this.mDownload, this.mShowToast);
   }

   public AddContentContextBuilder handler(Handler handler) {
      this.mHandler = handler;
      return this;
   }

   public AddContentContextBuilder shouldDownload(boolean download) {
      this.mDownload = download;
      return this;
   }

   public AddContentContextBuilder shouldShowToast(boolean showToast) {
      this.mShowToast = showToast;
      return this;
   }

   public AddContentContextBuilder downloadLevel(int downloadLevel) {
      this.mDownloadLevel = downloadLevel;
      return this;
   }

   /**
    * The handler starts as null and both flags start as false until the setters change them.
    */
   public AddContentContextBuilder(Context context, Content content, int downloadLevel) {
      this.mContext = context;
      this.mContent = content;
      this.mDownloadLevel = downloadLevel;
   }

   /**
    * Copies every value of an existing context, so a caller can change one setting, such as the
    * download flag, and build a new context.
    */
   public AddContentContextBuilder(AddContentToLibraryContext addContentToLibraryContext) {
      this.mContext = addContentToLibraryContext.getContext();
      this.mContent = addContentToLibraryContext.getContent();
      this.mDownloadLevel = addContentToLibraryContext.getDownloadLevel();
      this.mHandler = addContentToLibraryContext.getHandler();
      this.mDownload = addContentToLibraryContext.shouldDownload();
      this.mShowToast = addContentToLibraryContext.shouldShowToast();
   }
}
