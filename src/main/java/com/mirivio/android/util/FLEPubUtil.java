package com.mirivio.android.util;

import com.mirivio.android.Application;
import com.mirivio.android.content.EPubInfo.PageProgression;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.PageSpread;
import com.mirivio.android.content.PageSpreadType;
import com.mirivio.android.content.RenditionSpreadType;
import com.mirivio.android.content.SpineItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.TOCItemList;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains methods and helper objects for use with Fixed-Layout EPub.
 */
public class FLEPubUtil {

    /**
     * Eager singleton. The class holds no state, so sharing one instance is enough.
     */
    private static final FLEPubUtil INSTANCE = new FLEPubUtil();
    private FLEPubUtil() {}
    public static FLEPubUtil getInstance() { return INSTANCE; }

    /**
     * Checks if we need to re-layout the spreads based on Portrait <-> Landscape;
     * Based on rendition:layout and rendition:spread types.
     * e.g. if rendition:spread is always in landscape, we do not need to re-layout spreads in landscape.
     *
     * @param volume The current volume.
     * @return Whether or not we need to re-layout the spreads.
     */
    public boolean needToReloadSpreadsOnOrientationChange(Volume volume) {
        RenditionSpreadType renditionSpreadType = volume.getEPubInfo().getRenditionSpreadType();
        boolean hasSMILData = volume.getEPubInfo().hasSMILData();

        // True exactly for the types whose double-page decision in
        // shouldShowSpreadsInDoublePageView differs between orientations. BOTH, and AUTO with
        // SMIL, come out the same in both, so they need no reload. Keep the two methods in step.
        return  renditionSpreadType == RenditionSpreadType.PORTRAIT ||
                renditionSpreadType == RenditionSpreadType.LANDSCAPE ||
                (!hasSMILData && renditionSpreadType == RenditionSpreadType.AUTO);
    }

    /**
     * Check if the book should show spreads or not.
     *
     * @param renditionSpreadType the rendition spread type
     * @param hasSmilData has smill
     * @param isLandscape is landscape
     * @return true if the book should show spreads, false otherwise.
     */
    public boolean shouldShowSpreadsInDoublePageView(RenditionSpreadType renditionSpreadType, boolean hasSmilData, boolean isLandscape) {
        // No matter what the device, if the rendition spread type is both, we always show the book with 2 pages per spread.
        // E.g. if the TOC has [page 0, 1, 2], spread toc should be [<0, 1>, <2, null>]
        if (renditionSpreadType == RenditionSpreadType.BOTH) {
            return true;
        } else {
            if (isLandscape) {
                // If landscape, then only show in double page if it's meant to be seen in landscape
                return renditionSpreadType == RenditionSpreadType.LANDSCAPE || renditionSpreadType == RenditionSpreadType.AUTO;
            } else {
                // If not landscape, then only show in double page if it's meant to be seen in portrait
                // or it is AUTO and there is smil data. Otherwise we want to show single page spreads
                return renditionSpreadType == RenditionSpreadType.PORTRAIT
                        || (renditionSpreadType == RenditionSpreadType.AUTO && hasSmilData);
            }
        }
    }
    
    /**
     * Intitializes the toc for spreads.
     *
     * @param volume The current volume.
     * @param toc    The current toc.
     * @return The toc of spreads.
     */
    public List initializeSpreadToc(Volume volume, TOCItemList toc) {

        // Orientation is read at call time, so the spread TOC has to be rebuilt after rotation to
        // match.
        if (shouldShowSpreadsInDoublePageView(volume.getEPubInfo().getRenditionSpreadType(), 
                volume.getEPubInfo().hasSMILData(), Application.getAppComponent().deviceUtil().isLandscape())) {
            return initializeSpreadTocForDoublePageView(volume, toc);
        } else {
            return initializeSpreadTocForOnePageView(toc);
        }
    }

    /**
     * One single-page spread per TOC item. Locked chapters are not checked on this path.
     */
    private List initializeSpreadTocForOnePageView(TOCItemList toc) {
        List tocSpreads = new ArrayList<>();
        
        List<EPubItem> ePubItems = toc.getEPubItems();
        for (EPubItem ePubItem : ePubItems) {
            tocSpreads.add(new PageSpread(ePubItem));
        }

        return tocSpreads;
    }
    
    /**
     * Pairs items into spreads. Example, left-to-right with no spread types on pages 0..4: [<0>,
     * <1,2>, <3,4>]. With pages 0..3 the final primary is flushed alone: [<0>, <1,2>, <3,null>].
     */
    public List initializeSpreadTocForDoublePageView(Volume volume, TOCItemList toc) {
        List tocSpreads = new ArrayList<>();
        PageProgression progression = volume.getEPubInfo().getPageProgression();

        PageSpreadType primarySpreadType;
        PageSpreadType secondarySpreadType;
        if (progression == PageProgression.RIGHT_TO_LEFT) {
            primarySpreadType = PageSpreadType.RIGHT;
            secondarySpreadType = PageSpreadType.LEFT;
        } else {
            primarySpreadType = PageSpreadType.LEFT;
            secondarySpreadType = PageSpreadType.RIGHT;
        }

        PageSpreadType prevSpread = null;
        EPubItem prevEPubItem = null;
        // Only create a new spread when the current spread is different from the previous spread:
        // 1) If primary: set the previous as the primary spread;
        // 2) If secondary: create a new spread with the previous as primary (if exist) and the current as secondary.
        for (int pageNumber = 0; pageNumber < toc.size(); pageNumber++) {
            SpineItem spineItem = toc.getSpineItem(pageNumber);
            EPubItem ePubItem = toc.getEPubItem(pageNumber);

            PageSpreadType spread;

            // Untyped pages alternate primary and secondary. A centred page, or the first page, is
            // followed by a primary.
            if (spineItem.getPageSpreadType() == PageSpreadType.NONE) {
                // This applies to legacy epubs: keep a flip-flopping when there is no spread type specified.
                // The first page is centered.
                if (prevSpread == null) {
                    spread = PageSpreadType.CENTER;
                } else if (prevSpread == primarySpreadType) {
                    spread = secondarySpreadType;
                } else {
                    spread = primarySpreadType;
                }
            } else {
                spread = spineItem.getPageSpreadType();
            }

            // Any waiting primary is flushed first so spread order follows page order. The centred
            // page then forms its own spread.
            if (spread == PageSpreadType.CENTER) {
                addPrevSpreadIfNecessary(tocSpreads, progression, prevEPubItem, primarySpreadType, prevSpread);
                tocSpreads.add(new PageSpread(ePubItem));
                prevSpread = PageSpreadType.CENTER;
            }

            // spreadEPubItem fills only the secondary slot. prevEPubItem still holds the item
            // itself, and that is what later fills a primary slot.
            EPubItem spreadEPubItem = ePubItem;
            // checks if chapter is locked
            if (Application.getAppComponent().epubUtil().isChapterLocked(ePubItem.getFullPath())) {
                // don't attempt to add chapter for left and right position
                spreadEPubItem = null;
            }

            if (spread == secondarySpreadType) {
                // A secondary not preceded by a waiting primary gets an empty primary slot. For
                // example, two consecutive RIGHT pages in left-to-right give <null,a>, <null,b>.
                if (prevEPubItem != null && prevSpread != primarySpreadType) {
                    tocSpreads.add(getSpread(progression, null, spreadEPubItem));
                } else {
                    tocSpreads.add(getSpread(progression, prevEPubItem, spreadEPubItem));
                }
            } else if (spread == primarySpreadType) {
                // Consecutive primaries each end up alone: the earlier one is flushed before this
                // one takes its place.
                addPrevSpreadIfNecessary(tocSpreads, progression, prevEPubItem, primarySpreadType, prevSpread);
            }

            prevSpread = spread;
            prevEPubItem = ePubItem;
        }
        // if there's a pending primary item, add to spread
        // this would occur when the last item is a primary spread
        addPrevSpreadIfNecessary(tocSpreads, progression, prevEPubItem, primarySpreadType, prevSpread);
        return tocSpreads;
    }

    /**
     * For right-to-left the arguments are swapped, so PageSpread receives primary and secondary in
     * the opposite order.
     */
    private PageSpread getSpread(PageProgression progression, EPubItem primary, EPubItem secondary) {
        if (progression == PageProgression.RIGHT_TO_LEFT) {
            return new PageSpread(secondary, primary);
        } else {
            return new PageSpread(primary, secondary);
        }
    }

    private void addPrevSpreadIfNecessary(List tocSpreads, PageProgression progression, EPubItem prevEPubItem,
                                          PageSpreadType primarySpreadType, PageSpreadType prevSpread) {
        // Only a primary still waiting for its partner is flushed. After a secondary or a centre
        // page nothing is added.
        if (prevEPubItem != null && prevSpread == primarySpreadType) {
            tocSpreads.add(getSpread(progression, prevEPubItem, null));
        }
    }

    /**
     * Returns -1 only when neither side of the spread matches a TOC item. The second lookup covers
     * spreads whose first-tried slot is empty.
     */
    public int getFirstChapterNumber(List spreads, TOCItemList toc, int spreadNumber, PageProgression progression) {
        // Get the chapter number based on the progression
        boolean progressionLeftToRight = progression == PageProgression.RIGHT_TO_LEFT;
        int chapterNumber = convertSpreadNumberToChapterNumber(spreads, toc, spreadNumber, progressionLeftToRight);
        if (chapterNumber == -1) {
            // If chapter was not found, get the chapter number based on opposite progression
            chapterNumber = convertSpreadNumberToChapterNumber(spreads, toc, spreadNumber, !progressionLeftToRight);
        }
        return chapterNumber;
    }

    /**
     * spreadNumber must be a valid index into spreads, and a null list gives -1. Items are matched
     * by identity (==), so spreads must hold the same EPubItem objects the TOC returns.
     */
    public int convertSpreadNumberToChapterNumber(List spreads, TOCItemList toc, int spreadNumber, boolean progressionLeftToRight) {
        int chapterNumber = -1;

        if (spreads != null) {
            PageSpread spread = (PageSpread) spreads.get(spreadNumber);
            
            EPubItem epubItem = null;
            if (spread.isCenter()) {
                epubItem = spread.getCenter();
            } else if (progressionLeftToRight) {
                epubItem = spread.getRight();
            } else {
                epubItem = spread.getLeft();
            }
            for (int j = 0; j < toc.size(); j++) {
                if (toc.getEPubItem(j) == epubItem) {
                    chapterNumber = j;
                    break;
                }
            }
        }
        return chapterNumber;
    }
}
