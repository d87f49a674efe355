/*
 * Fills a Volume from an XML book-info response: title, price, rating, language, bookmark, and the
 * decryption keys for the book's content files, which go into the volume's EPub item map.
 * doStartElement raises a flag for each known element, doCharacters stores the buffered text for
 * the active flag and clears it, and doEndElement assembles values that come in parts, such as
 * content-key pairs and the bookmark. Everything inside ShortCovers is skipped. Two filler objects
 * get the start, text and end events for their own element groups. getResult reports success only
 * after endDocument has run and no errors were recorded.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.BaseResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import android.text.TextUtils;

import com.garridex.readerlibrary.content.Accessibility;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.KoboException;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.util.EPubUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class KEpubResponseHandler extends BaseResponseHandler implements IResponseHandler<Boolean>{
	/**
	 * True between the ShortCovers start and end tags; while set, every start, text and end event
	 * is ignored, so elements with the same names inside it never overwrite the volume.
	 */
	private boolean inShortCovers;
	/**
	 * While set, text is stored only for ContentPath or Key, never for the fillers or the volume
	 * fields.
	 */
	private boolean inEpubContentKey;
    private boolean inEpubContentSource;
	private boolean inContentPath;
	private boolean inKey;
	private boolean inAccessibility;
	private boolean inDescription;
	private boolean inAverageRating;
	private boolean inCurrencyCode;
	private boolean inPrice;
	private boolean inImageID;
	private boolean inPublisher;
	private boolean inTitle;
	private boolean inAttribution;
    private boolean inDateLastRead;
    private boolean inIsBookmarked;
    private boolean inAnchor;
    private boolean inContentUrl;
    private boolean inIsSocialEnabled;
	/**
	 * Set only in endDocument, so a parse that stops partway leaves it false.
	 */
	private boolean parseSuccessful = false;
    private boolean in_series;
    private boolean in_seriesNumber;
    private boolean in_subtitle;
    private EpubDataFiller epubDataFiller;
    private DownloadURLFiller downloadURLFiller;
	
	// Guard until we've read both parts.
	private String tempContent;
	/**
	 * Paired with tempContent; both must be non-null at the EpubContentKey end tag for a key to be
	 * recorded, and both are cleared afterwards.
	 */
	private String tempKey;
	
	// Guard until we've read all parts.
	private String tempAnchor;
	private String tempBookmarkDate;
	private String tempEpubContentSource;
	/**
	 * Decides whether the Bookmark end tag builds a bookmark from tempEpubContentSource,
	 * tempAnchor and tempBookmarkDate.
	 */
	private boolean tempIsBookmarked;

	private Volume volume;
	private EPubDecryptKeysStringStorableHashmap ePubItems;
	/**
	 * Prefix joined to each ContentPath value to form the full path used as the lookup key in
	 * ePubItems.
	 */
	private String ePubRootPath;
	
	/**
	 * Reuses the volume's existing item map, or creates one and attaches it to the volume, so the
	 * keys found during the parse end up in the volume.
	 */
	public KEpubResponseHandler(Volume volume){
		ePubItems = volume.getEPubInfo().getEPubItems();
        if( ePubItems == null ) {
            ePubItems = new EPubDecryptKeysStringStorableHashmap(volume.getId());
            volume.getEPubInfo().setEPubItems(ePubItems);
        }
		this.volume = volume;
		ePubRootPath = Application.getAppComponent().epubUtil().getEPubSavePath(volume.getId(), 3);
        epubDataFiller = new EpubDataFiller(volume);
		this.downloadURLFiller = new DownloadURLFiller(volume);
	}
	
	@Override
	protected void doCharacters(){
		super.doCharacters();
		if (inShortCovers) return;
		// The content-key branch comes before the fillers, so ContentPath and Key text inside
		// EpubContentKey never reaches them.
		if (inEpubContentKey) {
			// Each flag is cleared once its text is stored, so only the first text callback for an
			// element is kept.
			if(inContentPath){
				tempContent = characters.toString();
				inContentPath = false;
			} else if(inKey){
				tempKey = characters.toString();
				inKey = false;
			}
		} else if(epubDataFiller.inEpubDataElement()){
            epubDataFiller.doCharacters(characters);
        } else if(downloadURLFiller.inDownloadURLElement()){
        	downloadURLFiller.doCharacters(characters);
        } else if(inAccessibility){
    		// The text must be an integer; other text makes parseInt throw NumberFormatException
    		// out of this method.
    		volume.setIsPurchased(Accessibility.isPurchased(
                    Integer.parseInt(characters.toString())));
    		volume.setIsFree(Accessibility.isFree(Integer.parseInt(characters.toString())));
    		inAccessibility = false;
    	} else if(inDescription){
    		volume.setDescription(characters.toString());
    		inDescription = false;
    	} else if(inAverageRating){
    		// A rating is applied only when above zero, so a zero leaves the volume's existing
    		// rating unchanged; for example 3.6 becomes 4 stars.
    		Double rawRating = Double.valueOf(characters.toString());
			if(rawRating > 0) {
    			volume.setRating(calculateStarRating(rawRating));
            }
    		inAverageRating = false;
    	} else if(inCurrencyCode){
    		volume.getPrice().setCurrencyCode(characters.toString());
    		inCurrencyCode = false;
    	} else if(inPrice){
            volume.getPrice().setAmount(Double.parseDouble(characters.toString()));
    		inPrice = false;
    	} else if(inPublisher){
    		volume.setPublisher(characters.toString());
    		inPublisher = false;
    	} else if(inImageID){
    		String imageID = characters.toString();
            // When the id equals this fixed string, the volume id is appended, so the stored image
            // id also carries the volume id.
            if("AAAAAAAAAAAAAAAAAAAAAA".equals(imageID))
                imageID += volume.getId();
    		volume.setImageId(imageID);
    		inImageID = false;
    	} else if(inTitle){
    		volume.setTitle(characters.toString());
    		inTitle = false;
    	} else if(inAttribution){
            volume.setAuthor(characters.toString());
    		inAttribution = false;
    	} else if (inDateLastRead ) {
            // Also kept in tempBookmarkDate, because the bookmark built at the Bookmark end tag
            // reuses this date.
            tempBookmarkDate = characters.toString();
			volume.setDateLastRead(DateUtil.parseDateStringToLong(tempBookmarkDate));
            inDateLastRead = false;
        } else if (inIsBookmarked) {
            tempIsBookmarked = Boolean.parseBoolean(characters.toString());
            inIsBookmarked = false;
        } else if (inEpubContentSource) {
            tempEpubContentSource = characters.toString();
            inEpubContentSource = false;
        } else if (inAnchor) {
            tempAnchor = characters.toString();
            inAnchor = false;
        } else if (inContentUrl){
        	volume.setContentUrl(characters.toString());
        	inContentUrl = false;
        } else if (inIsSocialEnabled){
            volume.setIsSocialEnabled(Boolean.parseBoolean(characters.toString()));
            inIsSocialEnabled = false;
        } else if (in_series){
            volume.setSeriesName(characters.toString());
            in_series = false;
        } else if (in_seriesNumber){
            volume.setSeriesNumber(characters.toString());
            in_seriesNumber = false;
        } else if (in_subtitle){
            volume.setSubtitle(characters.toString());
            in_subtitle = false;
        }
	}
	
	@Override
	protected void doEndElement(final String uri, final String localName, final String name) {
		super.doEndElement(uri, localName, name);
		// The ShortCovers end tag clears the flag before the skip check, so the tag that ends the
		// skipped block is not swallowed.
		if(localName.equals("ShortCovers")){
			inShortCovers = false;
			return;
		} else if (inShortCovers){
            return;
        } else if(epubDataFiller.inEpubDataElement()){
            epubDataFiller.doEndElement(uri, localName, name);
        } else if(downloadURLFiller.inDownloadURLElement()){
        	downloadURLFiller.doEndElement(uri, localName, name);
        }
		
		// This check runs even after a filler branch. It closes the key block only after both
		// ContentPath and Key text have been consumed, which is what clears their flags.
		if(!inContentPath && !inKey && localName.equals("EpubContentKey")){	
			inEpubContentKey = false;
			if(tempContent != null && tempKey != null){
				//This closing tag of EpubContentKey tag indicate that we have now read in a book key from the response.  Record it in the ePubItems map
				String fullPath = ePubRootPath + tempContent;
				try {
					fullPath = URLDecoder.decode(fullPath, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					// UTF-8 is always supported so this throw will never happen
					throw new KoboException("Unable to decode the full path: " + fullPath, e);
				}
				// An existing item for this path gets the new key; otherwise a new item is created
				// and stored under its own key.
				EPubItem epubItem = ePubItems.get(fullPath);
				if( epubItem == null ) {
					epubItem = new EPubItem();
					epubItem.setFullPath(fullPath);
					ePubItems.put(epubItem.getKey(), epubItem);
				}
				epubItem.setDecryptKey(tempKey);
				// Cleared so the next EpubContentKey starts with an empty pair.
				tempContent = null;
				tempKey = null;
			}	
		} else if (localName.equals("Bookmark") && tempIsBookmarked) {
            // The bookmark is marked as already sent because it was read from the server's
            // response.
            Bookmark bookmark = new BookmarkBuilder(volume.getId(), BookmarkType.KoboSpan).chapterPath(tempEpubContentSource).tagId(tempAnchor).date(DateUtil.parseDateStringToLong(tempBookmarkDate)).build();
			bookmark.setSentToServer(true);
			volume.setBookmark(bookmark);
		}
	}
	
	@Override
	protected void doStartElement(final String uri, final String localName, final String name,
			final Attributes attributes) {
		super.doStartElement(uri, localName, name, attributes);
		
		if(localName.equals("ShortCovers")){
			inShortCovers = true;
			return;
		} else if(inShortCovers){
            return;
		} else if(localName.equals("EpubContentKey")){
			inEpubContentKey = true;
		} else if(localName.equals("ContentPath")){
			inContentPath = true;
		} else if(localName.equals("Key")){
			inKey = true;
		} else if(epubDataFiller.isEpubDataElementStart(uri, localName, name)){
            epubDataFiller.doStartElement(attributes);
        } else if(downloadURLFiller.isDownloadURLElementStart(uri, localName, name)){
			downloadURLFiller.doStartElement(attributes);
        } else if(localName.equals("Accessibility")) {
    		inAccessibility = true;
    	} else if(localName.equals("Description")) {
    		inDescription = true;
    	} else if(localName.equals("AverageRating")) {
    		inAverageRating = true;
    	} else if(localName.equals("CurrencyCode")) {
    		inCurrencyCode = true;
    	} else if(localName.equals("PriceBeforeTax")) {
    		inPrice = true;
    	} else if(localName.equals("ImageID")) {
    		inImageID = true;
    	} else if(localName.equals("Publisher")) {
    		inPublisher = true;
    	} else if(localName.equals("Title")) {
    		inTitle = true;
    	} else if(localName.equals("Attribution")){
    		inAttribution = true;
    	} else if (localName.equals("DateLastRead")) {
            inDateLastRead = true;
        } else if (localName.equals("IsBookmarked")) {
            inIsBookmarked = true;
        } else if (localName.equals("EpubContentSource")) {
            inEpubContentSource = true;
        } else if (localName.equals("Anchor")) {
            inAnchor = true;
        } else if (localName.equals("ContentURL")){
        	inContentUrl = true;
        } else if (localName.equals("IsSocialEnabled")){
            inIsSocialEnabled = true;
        } else if (localName.equals("Series")){
            in_series = true;
        } else if (localName.equals("SeriesNumber")){
            in_seriesNumber = true;
        } else if (localName.equals("Subtitle")){
            in_subtitle = true;
        } else if (localName.equals("Language")) {
            // The language comes from an attribute, not from text; for example "EN" is stored as
            // "en", and an empty or missing attribute leaves the language unchanged.
            String isoCode = attributes.getValue("IsoCode");
            if( !TextUtils.isEmpty(isoCode) ) {
                volume.setLanguage(isoCode.toString().toLowerCase(Locale.US).trim());
            }
        }
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// Reached only when the whole document has been parsed without an exception escaping.
		parseSuccessful = true;
	}

	@Override
	public Boolean getResult() {
		return (parseSuccessful && !getErrors().hasErrors());
	}
	
	/**
	 * Maps an average to whole stars, with each band starting at a half point: below 1.0 gives 0,
	 * 2.49 gives 2, 2.5 gives 3, and 4.5 or more gives 5.
	 */
	private int calculateStarRating(Double averageRating) {
		int starRating = 0;
		
		if (averageRating < 1.0)
            starRating = 0;
		else if (averageRating < 1.5)
			starRating = 1;
		else if (averageRating < 2.5)
			starRating = 2;
		else if (averageRating < 3.5)
			starRating = 3;
		else if (averageRating < 4.5)
			starRating = 4;
		else
			starRating = 5;
		
		return starRating;
	}
}
