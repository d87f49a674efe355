/*
 * Fills one Volume from the SAX events of a single content element, driven by a response handler
 * that forwards start tags, text and end tags. markStart resets a text buffer and sets a flag for
 * the recognised element, fill appends text, and markEnd converts the buffered text into the
 * matching Volume field and clears the flag. Nested epub data and download URL elements are handed
 * to their own fillers, which write into the same Volume, and a ShortCovers subtree is skipped.
 * Bookmark parts are held in temporaries and joined into one Bookmark when the MobileContent
 * element ends.
 */
package com.mirivio.android.providers.reponsehandlers;

import android.text.TextUtils;

import com.garridex.readerlibrary.content.Accessibility;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.util.Base64;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.images.ImageType;

import java.io.File;

import org.xml.sax.Attributes;

public class VolumeFiller {
	protected boolean in_shortcovers;
	protected boolean in_title;
	protected boolean in_description;
	protected boolean in_imageId;
	protected boolean in_averageRating;
	protected boolean in_accessibility;
	protected boolean inCurrencyCode;
	protected boolean in_price;
	protected boolean in_author;
	protected boolean in_publisher;
	protected boolean in_isBookmarked;
	protected boolean in_epubContentSource;
	protected boolean in_anchor;
	protected boolean in_dateLastRead;
	protected boolean in_contentUrl;
	protected boolean in_isSocialEnabled;
	protected boolean in_series;
	protected boolean in_seriesNumber;
	protected boolean in_subtitle;
	/**
	 * Holds only the text received since the last start tag, because markStart replaces the
	 * buffer; for a leaf element that is exactly its content.
	 */
	private StringBuilder currentField = new StringBuilder();
	protected Volume result;
	private EpubDataFiller epubDataFiller;
	private DownloadURLFiller downloadURLFiller;
	private String tempAnchor; // used to create bookmark object
	private String tempBookmarkDate; // used to create bookmark object
	private String tempEpubContentSource; // used to create bookmark object
	private boolean tempIsBookmarked; // used to create bookmark object
	
	
	public VolumeFiller(Volume pubVolume) {
		this.result = pubVolume;
		this.epubDataFiller = new EpubDataFiller(pubVolume);
		this.downloadURLFiller = new DownloadURLFiller(pubVolume);
	}
	
	public void markStart(String namespaceURI, String localName,
			String qName, Attributes atts) {
		currentField = new StringBuilder();
		
		// ShortCovers is checked first so that its flag gets set even though every later start tag
		// inside it returns early.
		if (localName.equals("ShortCovers")) {
			in_shortcovers = true;
			return;
		}
		
		if (in_shortcovers) {
			return;
		}
		
		// Epub data and download URL elements are handled before any of the plain field names
		// below.
		if (this.epubDataFiller.isEpubDataElementStart(namespaceURI, localName, qName)) {
			this.epubDataFiller.doStartElement(atts);
			return;
		}
		
		if (this.downloadURLFiller.isDownloadURLElementStart(namespaceURI, localName, qName)) {
			this.downloadURLFiller.doStartElement(atts);
			return;
		}
		
		if(localName.equals("MobileContent")) {
            // The volume ID comes from this attribute; the placeholder image ID below relies on it
            // having been read already.
            String contentId = atts.getValue("ContentID");
            this.result.setId(contentId);
		} else if(localName.equals("Title")) {
			in_title = true;
		} else if(localName.equals("Description")) {
			in_description = true;
		} else if(localName.equals("Image")) {
			String id = atts.getValue("ID");
			// the placeholder image id is shared, so make it unique per volume
			if("AAAAAAAAAAAAAAAAAAAAAA".equals(id)) {
				id = id + result.getId();
			}
			// The image ID comes from the attribute, while the element's text, handled in markEnd,
			// is the picture data.
			result.setImageId(id);
			in_imageId = true;
		} else if(localName.equals("AverageRating")) {
			in_averageRating = true;
		} else if(localName.equals("IsBookmarked")) {
			in_isBookmarked = true;
		} else if(localName.equals("Accessibility")) {
			in_accessibility = true;
		} else if(localName.equals("CurrencyCode")) {
			inCurrencyCode = true;
		} else if(localName.equals("PriceBeforeTax")) {
			in_price = true;
		} else if(localName.equals("Attribution")) {
			in_author = true;
		} else if(localName.equals("Publisher")) {
			in_publisher = true;
		} else if(localName.equals("EpubContentSource")) {
			in_epubContentSource = true;
		} else if(localName.equals("Anchor")) {
			in_anchor = true;
		} else if(localName.equals("DateLastRead")) {
			in_dateLastRead = true;
		} else if(localName.equals("ContentURL")) {
			in_contentUrl = true;
		} else if(localName.equals("IsSocialEnabled")) {
			in_isSocialEnabled = true;
		}  else if(localName.equals("Series")) {
			in_series = true;
		} else if(localName.equals("SeriesNumber")) {
			in_seriesNumber = true;
		} else if (localName.equals("Subtitle")) {
			in_subtitle = true;
		}
	}

	public void fill(char[] ch, int start, int length) {
		// Text inside ShortCovers is dropped.
		if(in_shortcovers) return;		
		currentField.append(ch, start, length);
	}
	
	public void fill(StringBuilder field) {
		if(in_shortcovers) return;
		// Length is taken from the builder, which matches the copied array.
		fill(field.toString().toCharArray(), 0, field.length());		
	}
	
	public void markEnd(String namespaceURI, String localName,
			String name) {
		// Leaving ShortCovers resumes normal handling from the next element onward.
		if(localName.equals("ShortCovers")) {
			in_shortcovers = false;
			return;
		}
		if(in_shortcovers) return;
		
                // The sub-filler receives the buffered text together with the end tag, not chunk
                // by chunk.
                if(this.epubDataFiller.inEpubDataElement()) {
                        this.epubDataFiller.doCharacters(currentField);
                        this.epubDataFiller.doEndElement(namespaceURI, localName, name);
                }
                else if(this.downloadURLFiller.inDownloadURLElement()) {
                        this.downloadURLFiller.doCharacters(currentField);
                        this.downloadURLFiller.doEndElement(namespaceURI, localName, name);
                }
		else if(in_title) {
			result.setTitle(currentField.toString());
			in_title = false;
		}
		else if(in_description) {
			result.setDescription(currentField.toString());
			in_description = false;
		}
		else if(in_imageId) {
			String base64string = currentField.toString();
			// The text is base64 image data and is decoded into the save path for this image ID
			// only if no file exists there yet.
			if (!TextUtils.isEmpty(base64string)) {
				String filePath = ImageHelper.INSTANCE.getImageSavePath(result.getImageId(), ImageType.TabOrTOC);
                		File output = new File(filePath);
                		if(!output.exists()){
                                      Base64.decodeToFile(base64string, filePath);    
                		} 
			}
			in_imageId = false;
		}
		else if(in_averageRating) {
			// Double.valueOf throws NumberFormatException on non-numeric text.
			int starRating = calculateStarRating(Double.valueOf(currentField.toString()));
			result.setRating(starRating);
			in_averageRating = false;
		}
		else if(in_accessibility) {
			// The purchased flag and the free flag both come from the same integer code.
			result.setIsPurchased(Accessibility.isPurchased(Integer.parseInt(currentField.toString())));
			result.setIsFree(Accessibility.isFree(Integer.parseInt(currentField.toString())));
			in_accessibility = false;
		} else if(inCurrencyCode) {
			result.getPrice().setCurrencyCode(currentField.toString());
			inCurrencyCode = false;
		}
		else if(in_price) {
			result.getPrice().setAmount(Double.parseDouble(currentField.toString()));
			in_price = false;
		} else if(in_author) {
			result.setAuthor(currentField.toString());
			in_author = false;
		} else if(in_publisher) {
			result.setPublisher(currentField.toString());
			in_publisher = false;
		} else if(in_isBookmarked) {
			// Boolean.parseBoolean gives true only for the text true, ignoring case; any other
			// text means not bookmarked.
			tempIsBookmarked = Boolean.parseBoolean(currentField.toString());
			in_isBookmarked = false;
		} else if(in_epubContentSource) {
			tempEpubContentSource = currentField.toString();
			in_epubContentSource = false;
		} else if(in_anchor) {
			tempAnchor = currentField.toString();
			in_anchor = false;
		} else if(in_dateLastRead) {
			tempBookmarkDate = currentField.toString();
			// The same date serves as the last-read time and, below, as the bookmark date.
			result.setDateLastRead(DateUtil.parseDateStringToLong(tempBookmarkDate));
			in_dateLastRead = false;
		} else if(in_contentUrl) {
			result.setContentUrl(currentField.toString());
			in_contentUrl = false;
		} else if(in_isSocialEnabled) {
			result.setIsSocialEnabled(Boolean.parseBoolean(currentField.toString()));
			in_isSocialEnabled = false;
		} else if(in_series) {
			result.setSeriesName(currentField.toString());
			in_series = false;
		} else if(in_seriesNumber) {
			result.setSeriesNumber(currentField.toString());
			in_seriesNumber = false;
		} else if (in_subtitle) {
			result.setSubtitle(currentField.toString());
			in_subtitle = false;
		}
		
		// create bookmark
		if(localName.equals("MobileContent") && tempIsBookmarked) {
			Bookmark bookmark = new BookmarkBuilder(result.getId(), BookmarkType.KoboSpan).chapterPath(tempEpubContentSource).tagId(tempAnchor).date(DateUtil.parseDateStringToLong(tempBookmarkDate)).build();
			bookmark.setSentToServer(true);
			result.setBookmark(bookmark);
		}
	}

	/**
	 * Maps an average rating to 0 to 5 stars on half steps: 1.49 gives 1, 1.5 gives 2, 4.5 and
	 * above give 5, and anything under 1.0, such as 0.9, gives 0.
	 */
	private int calculateStarRating(Double rating) {
		int starRating = 0;
		
		if(rating < 1.0)
			starRating = 0;
		else if(rating < 1.5)
			starRating = 1;
		else if(rating < 2.5)
			starRating = 2;
		else if(rating < 3.5)
			starRating = 3;
		else if(rating < 4.5)
			starRating = 4;
		else
			starRating = 5;
		
		return starRating;
	}
}
