/*
 * Shares checks and notifications for the add-to-library steps through the single INSTANCE, which
 * is built when the class is first initialized. Its constructor asks the application's component
 * to inject the four fields, so that component must be available the first time AddUtils is
 * touched.
 */
package com.mirivio.android.helpers.adder;

import android.os.Handler;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.util.EPubUtil;

public final class AddUtils {
   static final AddUtils INSTANCE = new AddUtils();
   SubscriptionProvider mSubscriptionProvider;
   EPubUtil mEPubUtil;
   EntitlementsProvider mEntitlementsProvider;
   BookDataContentChangedNotifier mBookDataContentChangedNotifier;

   /**
    * Sends the success or failure id as an empty message. A null handler means nothing is sent.
    */
   void notifyHandler(boolean success, Handler handler) {
      if (handler != null) {
         handler.sendEmptyMessage(success?R.id.add_to_library_succeeded:R.id.add_to_library_failed);
      }

   }

   boolean hasNeededLevel(AddContentToLibraryContext context) {
      int highest = this.mEPubUtil.getHighestExistingEPubLevel(context.getContent().getId());
      // subscription content always needs the full level
      int requestedDownloadLevel = this.mSubscriptionProvider.canUserObtainViaSubscription(context.getContent())?3:context.getDownloadLevel();
      // A requested level of 0 always gives false, whatever exists on disk. For example,
      // subscription content whose highest existing level is 2 asks for 3 and gives false. Other
      // content that asks for 2 with 3 on disk gives true.
      return highest >= requestedDownloadLevel && requestedDownloadLevel != 0;
   }

   boolean isInLibrary(AddContentToLibraryContext context) {
      return this.mEntitlementsProvider.isInLibrary(context.getContent().getId());
   }

   void trackContentAdded(LibraryItem item) {
      String itemId = item.getId();
      EventEngineHelper.INSTANCE.fireAddBookEvent(item.getContent());
      this.mBookDataContentChangedNotifier.notifyBookAddedToLibrary(itemId);
   }

   private AddUtils() {
      Application.getAppComponent().inject(this);
   }
}
