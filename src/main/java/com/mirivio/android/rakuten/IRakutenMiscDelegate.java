/*
 * Declares hooks needed only in the Japanese build: related-reading lookup, closing information
 * pages, Japanese sort comparators, local broadcast receiver registration and a bubble-detection
 * check. The nested empty implementation returns null or false for the queries and does nothing in
 * finishInformationPages. Its getRelatedReadings and registerLocalBroadcastReceiver throw
 * UnsupportedOperationException, so code holding this default must not call those two.
 */
package com.mirivio.android.rakuten;

import android.content.BroadcastReceiver;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.screens.KoboActivity;

import java.util.Comparator;
import java.util.List;

// TODO this class contains a mixed bag of methods that are only needed in jp app. Should be organized sensibly.
public interface IRakutenMiscDelegate {

	List<RelatedReading> getRelatedReadings(String contentId, int maxItemCount);

    void finishInformationPages(String contentID);

    Comparator getJapaneseComparator(SortType sortType);

    Comparator getJapaneseNameComparator();

    BroadcastReceiver registerLocalBroadcastReceiver(KoboActivity activity);

    boolean isContentBubbleDetectable(Content content);

    class EmptyMiscDelegate implements IRakutenMiscDelegate {

        @Override
        public List<RelatedReading> getRelatedReadings(String contentId, int maxItemCount) {
            // Fails fast instead of returning an empty list, so any caller reaching it outside
            // that build sees the error at once.
            throw new UnsupportedOperationException("this should only be called within Japan app.");
        }

        @Override
        public void finishInformationPages(String contentID) {

        }

        @Override
        public Comparator getJapaneseComparator(SortType sortType) {
            // Gives no comparator at all, so callers must handle a null result themselves.
            return null;
        }

        @Override
        public Comparator getJapaneseNameComparator() {
            return null;
        }

        @Override
        public BroadcastReceiver registerLocalBroadcastReceiver(KoboActivity activity) {
            throw new UnsupportedOperationException("this should only be called within Japan app");
        }

        @Override
        public boolean isContentBubbleDetectable(Content content) {
            // Reports every content item as not detectable, which keeps bubble detection off.
            return false;
        }
    }
}
