/*
 * Skips the feed sync and posts the news notification for the count given at construction, but
 * only when that count is positive.
 */
package com.mirivio.android.rssfeeds;

public class DebugGetKoboNewsItemsTask extends GetKoboNewsItemsTask {

   private int count;
   
   public DebugGetKoboNewsItemsTask(int count) {
      this.count = count;
   }
   
   @Override
   protected void doTask() {
      if (count > 0) {
         notify(count);
      }
   }
   
}
