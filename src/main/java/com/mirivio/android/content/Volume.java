/*
 * Models one book volume. It owns an EPubInfo and uses it to build table-of-contents entries,
 * chapter content paths, per-chapter decrypt keys and capability checks that depend on the EPUB
 * type and content origin. getChaptersForTOC picks one of three builders: nav-ordered entries,
 * page or spread entries for fixed-layout and comic books, or list-ordered entries for EPUB2.
 * Every builder resolves chapter numbers through the reading-order map held in that shared
 * EPubInfo. setId also copies the id into the EPubInfo. The remaining fields hold purchase, price,
 * URL, bookmark and fetch-time data filled from content responses.
 */
package com.mirivio.android.content;

import com.garridex.readerlibrary.content.Price;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.util.FLEPubUtil;
import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Volume extends Book
{

    /** The intent extra and saved-state key of a volume's id, as the pin shortcuts name it. */
    public static final String EXTRA_VOLUME_ID = "EXTRA_VOLUME_ID";

    /**
     * Whether the volume consists of images only; UNKNOWN until it has been determined.
     */
    public enum ImagesOnlyStatus
    {
        /**
         * Values are persisted by ordinal through toInt and fromInt, so reordering these constants
         * would change the meaning of values already stored.
         */
        UNKNOWN,
        TRUE,
        FALSE;

        /**
         * Scans the constants for a matching ordinal; any number outside 0..2 falls back to
         * UNKNOWN, e.g. 1 gives TRUE and 7 gives UNKNOWN.
         */
        public static ImagesOnlyStatus fromInt(int i)
        {
            for (ImagesOnlyStatus s : values())
                if (s.ordinal() == i)
                    return s;
            return UNKNOWN;
        }

        public static int toInt(ImagesOnlyStatus val) {
            // Null is stored as UNKNOWN's ordinal 0, so fromInt turns it back into UNKNOWN rather
            // than null.
            if(val == null) {
                val = UNKNOWN;
            }
            return val.ordinal();
        }
    };


    /**
     * Final and shared by every TOC builder below; created with the volume, so callers change its
     * contents rather than replace it.
     */
    private final EPubInfo epubInfo = new EPubInfo();
    private byte[] obfuscationKey;
    /**
     * Stays UNKNOWN until setIsImagesOnly records a determined value.
     */
    private ImagesOnlyStatus isImagesOnly = ImagesOnlyStatus.UNKNOWN;




    public Volume() {
        super(ContentType.Volume, ContentOrigin.KOBO);
    }

    public Volume( ContentOrigin origin ) {
        super(ContentType.Volume, origin);

        // Side-loaded volumes start at EPUB level 3; other origins keep whatever level EPubInfo
        // starts with.
        if (origin == ContentOrigin.SIDE_LOADED) {
            epubInfo.setCurrentEPubLevel(3);
        }
    }

    public String getChapterRelativePath(int chapterNumber) {
        // Takes the item at this index in reading order and turns its full path into a content
        // path scoped to this volume's id.
        String fullPath = epubInfo.getEPubItems().getChaptersInReadingOrder().getEPubItem(chapterNumber).getFullPath();

        return Application.getAppComponent().epubUtil().getChapterContentPathFromFullPath(fullPath, getId());
    }

    /**
     * displayMode 2 is passed on as the double-page flag; uiVisible both allows the nav-document
     * path and hides items whose showInTOC is false.
     */
    public List<Chapter> getChaptersForTOC( int displayMode, boolean uiVisible ) {
        final List<Chapter> chapters = new ArrayList<>();
        final TOCItemList orderedTOC = epubInfo.getEPubItems().getOrderedTableOfContents();
        final TOCItemList chaptersInReadingOrder = epubInfo.getEPubItems().getChaptersInReadingOrder();
        EPubInfo epubInfo = this.epubInfo;

        // A navigation document is used only for a visible list; otherwise the EPUB type picks the
        // builder, and EPUB2 falls back to reading order when the ordered TOC is empty.
        if (epubInfo.getNavigationDocumentPath() != null && uiVisible) {
            // use the nav doc when there is one
            addNavOrderedChapters(chapters, orderedTOC);
        }
        else {
            if(epubInfo.isFLEPubOrComic()) {
                // Reading-order index 0 becomes a cover entry at level 1 and pages are numbered
                // from 1, so an empty reading order yields an empty list.
                if (!chaptersInReadingOrder.isEmpty()) {
                    String pageNumberFormatString = Application.getContext().getString(R.string.flepub_page_number);
                    String pageRangeFormatString = Application.getContext().getString(R.string.flepub_page_range);

                    //Add the "cover page" item
                    chapters.add(new Chapter(getId(), 0, Application.getContext().getString(R.string.flepub_page_cover), 1 ));

                    // In double-page view one entry is added per spread from spread 1 on, because
                    // spread 0 is already covered by the cover entry.
                    if(FLEPubUtil.getInstance().shouldShowSpreadsInDoublePageView( epubInfo.getRenditionSpreadType(), epubInfo.hasSMILData() , displayMode==2)) {
                        EPubInfo.PageProgression pageProgression = epubInfo.getPageProgression();
                        //Spreads tocItems start at item number 1
                        //We get a new toc order that groups pages by their spreads layout. Tells which chapter number starts a spread
                        List<PageSpread> spreadToc = FLEPubUtil.getInstance().initializeSpreadTocForDoublePageView(this, chaptersInReadingOrder);

                        //Start with index 1. We skip the first chapter index
                        //This way only the index numbers of chapters that start a spread is retrieved
                        for(int i=1; i < spreadToc.size(); i++) {
                            PageSpread spread = spreadToc.get(i);
                            //Get the index of the first chapter for this spread
                            final int chapterIndex = FLEPubUtil.getInstance().getFirstChapterNumber( spreadToc, chaptersInReadingOrder, i, pageProgression );
                            //Use the chapter index to locate the correct filename that is located at that index
                            final EPubItem item = chaptersInReadingOrder.getEPubItem(chapterIndex);

                            // A two-page spread gets a range label, e.g. first chapter 4 gives the
                            // range format filled with 4 and 5; a single-page spread gets the page
                            // format filled with 4.
                            if(spread.hasTwoPages()) {
                                addChapterAndAnchors(chapters, item, chapterIndex, String.format(pageRangeFormatString, chapterIndex, chapterIndex+1), uiVisible);
                            }
                            else {
                                addChapterAndAnchors(chapters, item, chapterIndex, String.format(pageNumberFormatString, chapterIndex), uiVisible);
                            }
                        }
                    }
                    else {
                        //One chapter per page
                        for (int i = 1; i < chaptersInReadingOrder.size(); i++) {
                            // Reading-order item i becomes entry i with the single-page label and
                            // keeps the item's own level.
                            addChapterAndAnchors(chapters, chaptersInReadingOrder.getEPubItem(i), i, String.format(pageNumberFormatString, i), uiVisible);
                        }
                    }
                }
            }
            else if( epubInfo.getType() == EPubInfo.Type.EPUB3 ) {
                // v3 epubs are ordered by their nav order
                addNavOrderedChapters(chapters, orderedTOC);

            }
            else
            {
                // v2 epubs
                addChapterAndAnchors(chapters, orderedTOC.isEmpty() ? chaptersInReadingOrder : orderedTOC);

            }

        }
        return chapters;
    }

    public String getDecryptKey( String chapterRelativePath )
    {
        // Returns null when there is no item map or no item under this relative path; otherwise
        // the item's own key.
        if( epubInfo.getEPubItems() != null ){
            EPubItem chapter = epubInfo.getEPubItems().get(chapterRelativePath);
            if( chapter != null ){
                return chapter.getDecryptKey();
            }
        }
        return null;
    }

    public EPubInfo getEPubInfo()
    {
        return epubInfo;
    }

    public byte[] getObfuscationKey()
    {
        return obfuscationKey;
    }

    public boolean hasValidEPubs()
    {
        // Origins that cannot be in the cloud library always pass; others need a highest EPUB
        // level of at least 2.
        if ((!getContentOrigin().canBeInCloudLibrary()) || epubInfo.getHighestEpubLevel() >= 2)
            return true;
        return false;
    }

    public ImagesOnlyStatus isImagesOnly() {
        return isImagesOnly;
    }

    /**
     * Does this volume need to be served with our hooks and styles injected? iff:
     * <ol><li>It's an EPUB2</li>
     * <li>It's an EPUB3 AND has been side-loaded</li></ol>
     * @return True iff this volume needs Kobo injection
     */
    public boolean needsKoboHtmlInjection() {
        EPubInfo.Type epubType = epubInfo.getType();
        return epubType == EPubInfo.Type.EPUB ||
                (isSideloaded() && (epubType == EPubInfo.Type.EPUB3 ));
    }

    @Override
    public void setId(final String id)
    {
        super.setId(id);
        // Copies the id into epubInfo so that both objects report the same volume id.
        epubInfo.setVolumeID(id);
    }

    public void setIsImagesOnly( final ImagesOnlyStatus isImagesOnly ) {
        this.isImagesOnly = isImagesOnly;
    }

    public void setObfuscationKey(byte[] obfuscationKey)
    {
        this.obfuscationKey = obfuscationKey;
    }

    @Override
    public boolean supportsCloudBookmarking() {
        // Needs the base check plus one of four types; plain EPUB is not among them.
        return super.supportsCloudBookmarking() && Helper.equalsAny(this.epubInfo.getType(),
                new EPubInfo.Type[]{EPubInfo.Type.KEPUB, EPubInfo.Type.FLEPUB, EPubInfo.Type.EPUB3, EPubInfo.Type.COMICS});
    }

    /**
     * Adds entries for each chapter item in the given list's order, numbered by reading order;
     * uiVisible is true, so hidden items are skipped while their visible anchors are still added.
     */
    private void addChapterAndAnchors( Collection<Chapter> chapters, TOCItemList chaptersInReadingOrder ) {
        Map<String, Integer> chapterNumMap = this.epubInfo.getEPubItems().getChaptersInReadingOrderAsMap();
        for ( int i = 0; i < chaptersInReadingOrder.size(); i++) {
            EPubItem item = chaptersInReadingOrder.getEPubItem(i);
            if (item.isChapter()) {
                addChapterAndAnchors(chapters, item, getChapterNum(chapterNumMap, item), null, true);
            }
        }
    }

    private int getChapterNum(Map<String, Integer> chapterNumMap, EPubItem item) {
        int chapterNum;
        final Integer chapterNumInt;

        // Locked chapters all get the map size as their number, e.g. 12 for a 12-entry map;
        // unlocked paths missing from the map get -1.
        if (Application.getAppComponent().epubUtil().isChapterLocked(item.getDecodedFullPath())) {
            // Locked chapters all use the number of chapters in the map as their number.
            chapterNum = chapterNumMap.size();
        } else{
            if( chapterNumMap.get(item.getDecodedFullPath()) != null ){
                chapterNumInt = chapterNumMap.get(item.getDecodedFullPath());
                chapterNum = chapterNumInt;
            } else {
                chapterNum = -1;
            }
        }
        return chapterNum;
    }

    private void addChapterAndAnchors( Collection<Chapter> chapters, final EPubItem item, int chapterNumber, String anchorName, final boolean uiVisible)
    {
        // The item is added unless the list is for the UI and the item is hidden; its label is
        // anchorName when given, else its title.
        if( !uiVisible || item.getShowInTOC() ) {
            final String chapterName = anchorName != null ? anchorName : item.getTitle();
            chapters.add( new Chapter(getId(), chapterNumber, chapterName, item.getLevel()) );
        }

        // Visible anchors are added under the item's chapter number even when the item itself was
        // skipped.
        for( Anchor anchor : (List<Anchor>) item.getAnchorsList() )
        {
            if (anchor.getShowInTOC())
                chapters.add( new Chapter(getId(), chapterNumber, anchor.getValue(), anchor.getTitle(), anchor.getLevel()) );
        }

    }

    /**
     * Collects visible chapters and anchors of level 3 or less in a TreeMap keyed by order, then
     * copies them out in ascending key order. Items use their nav order, or their NCX order when
     * the nav order is negative; anchors always use their nav order. All entries share one key
     * space, so an anchor with nav order 5 replaces an item already stored at 5.
     */
    private void addNavOrderedChapters( Collection<Chapter> chapters, TOCItemList orderedTOC ) {
        Map<String, Integer> chapterNumMap = this.epubInfo.getEPubItems().getChaptersInReadingOrderAsMap();
        TreeMap<Integer, Chapter> tocMap = new TreeMap<>();
        int chapterNum;

        for ( int i = 0; i < orderedTOC.size(); i++) {
            EPubItem item = orderedTOC.getEPubItem(i);
            if ( item.isChapter() )
            {
                chapterNum = getChapterNum(chapterNumMap, item);
                if ( item.getShowInTOC() && item.getLevel() <= 3)
                {
                    if ( item.getNavOrder() >= 0 )
                        tocMap.put(item.getNavOrder(), new Chapter(getId(), chapterNum, item.getTitle(), item.getLevel()));
                    else
                        tocMap.put(item.getNcxOrder(), new Chapter(getId(), chapterNum, item.getTitle(), item.getLevel()));
                }

                for( Anchor anchor : (List<Anchor>) item.getAnchorsList() )
                {
                    if (anchor.getShowInTOC() && anchor.getLevel() <= 3) {
                        Chapter chap = new Chapter(getId(), chapterNum, anchor.getValue(), anchor.getTitle(), anchor.getLevel());
                        tocMap.put(anchor.getNavOrder(), chap ); // an entry with the same order replaces the earlier one
                    }
                }
            }
        }
        // the map is now ordered, so dump that to the chapters collection
        for (Map.Entry<Integer, Chapter> entry : tocMap.entrySet())
            chapters.add( entry.getValue() );
    }

    public boolean hasParsedOrderedTableOfContents(){
        EPubDecryptKeysStringStorableHashmap ePubItems = epubInfo.getEPubItems();
        // Checks the reading-order list, not the ordered TOC: true only when the item map exists
        // and its reading order is non-null and non-empty.
        return (ePubItems != null) && (ePubItems.getChaptersInReadingOrder() != null) && (!ePubItems.getChaptersInReadingOrder().isEmpty());
    }

    @Override
    public boolean isSocialReadingSupported()
    {
        EPubInfo.Type epubType = epubInfo.getType();

        // Requires the origin that the no-argument constructor uses, and a KEPUB or EPUB3 type.
        return getContentOrigin() == ContentOrigin.KOBO &&
               (epubType == EPubInfo.Type.KEPUB || epubType == EPubInfo.Type.EPUB3);
    }

    @Override
    public Volume getContent() {
        return this;
    }

    // Store data the XML content responses carry (VolumeFiller, KEpubResponseHandler).
    private boolean isPurchased;
    private boolean isFree;
    /**
     * Final, so callers fill in the price through getPrice instead of replacing it.
     */
    private final Price price = new Price();
    private String contentUrl;
    private Bookmark bookmark;

    public void setIsPurchased(boolean isPurchased) {
        this.isPurchased = isPurchased;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public Price getPrice() {
        return price;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setBookmark(Bookmark bookmark) {
        this.bookmark = bookmark;
    }

    // When the book's Beyond-the-Book data was last fetched (0: never); BTBContentProvider refetches it after a day.
    private long lastBtbFetchDate;

    public long getLastBtbFetchDate() {
        return lastBtbFetchDate;
    }

    public void setLastBtbFetchDate(long lastBtbFetchDate) {
        this.lastBtbFetchDate = lastBtbFetchDate;
    }

    public boolean shouldUpdateBtbData() {
        // True once more than a day (86,400,000 ms) has passed since the last fetch; with the
        // default 0 the gap is the whole epoch time, so an unfetched volume always needs an
        // update, while a clock set back before the stored time gives false.
        return System.currentTimeMillis() - lastBtbFetchDate > java.util.concurrent.TimeUnit.DAYS.toMillis(1);
    }
}
