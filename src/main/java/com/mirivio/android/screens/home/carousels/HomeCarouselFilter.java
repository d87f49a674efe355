/*
 * Removes unwanted titles from each home carousel. Titles whose IDs were passed to the constructor
 * are always removed. The first few titles each carousel keeps are also removed from every later
 * carousel. Each title is keyed by its cross-revision ID, falling back to its plain ID, and the
 * exclusion set grows with every call, so the order of filter calls decides which carousel keeps a
 * shared title.
 */
package com.mirivio.android.screens.home.carousels;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

class HomeCarouselFilter{

    private final int mMaxItemsToPassFilter;

    /**
     * Holds the IDs to exclude: the constructor's IDs plus the leading kept titles of every
     * carousel filtered so far.
     */
    private final Set<String> mContentsToFilter;

    HomeCarouselFilter(int maxItemsToPassFilter, Collection<String> crossRevisionIds ){
        mMaxItemsToPassFilter = maxItemsToPassFilter;
        mContentsToFilter = new HashSet<>();
        mContentsToFilter.addAll(crossRevisionIds);
    }

    public CarouselData filter(CarouselData data){
        Collection<ContentHolderInterface> unavailableContents =
                Helper.filter(data.getContents(),
                content -> {
                    String crossRevisionId = getCrossRevisionId((ContentHolderInterface) content);
                    return !mContentsToFilter.contains(crossRevisionId);
                }
        );

        // Only the first mMaxItemsToPassFilter kept titles are added. With a limit of 3 and 5 kept
        // titles, titles 4 and 5 can still appear in a later carousel.
        addContentsToFilter(unavailableContents);

        return new CarouselData(data.getCarouselId(), unavailableContents);
    }

    private void addContentsToFilter(Iterable<ContentHolderInterface> displayedContents){
        int counter = 0;

        for (ContentHolderInterface content : displayedContents) {
            String crossRevisionId = getCrossRevisionId(content);

            mContentsToFilter.add(crossRevisionId);

            counter++;

            // counter is at least 1 when this check runs, so a limit of 0 or below never matches
            // and every kept title is added.
            if (counter == mMaxItemsToPassFilter) {
                break;
            }
        }

    }

    private String getCrossRevisionId(ContentHolderInterface content){
        String id;
        if(content instanceof LibraryItem){
            LibraryItem libraryItem = (LibraryItem) content;
            id = libraryItem.getCrossRevisionId();
        }
        else {
            id = content.getContent().getCrossRevisionId();
        }

        // The same empty-ID fallback is used when adding and when checking, so both key a title
        // the same way.
        return StringUtil.isEmpty(id) ? content.getId() : id;
    }
}
