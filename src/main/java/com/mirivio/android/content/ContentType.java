package com.mirivio.android.content;

import android.text.TextUtils;

import com.mirivio.android.web.URIParser;

public enum ContentType {
	Volume(6),
	Magazine(99),
	/**
	 * getBySocialContentType(-1) resolves to Audiobook.
	 */
	Audiobook(-1),
	/**
	 * Stacks (author, keyword or curated lists) have no social content type; -1 still resolves
	 * to Audiobook, which comes first.
	 */
	Stack(-1);

	private final int socialContentType;

	ContentType(int socialContentType) {
		this.socialContentType = socialContentType;
	}

	public int getSocialContentType() {
		return socialContentType;
	}
	/**
	 * Matches names exactly and case-sensitively. Null or unknown names return null instead of
	 * throwing like valueOf does.
	 */
	public static ContentType safeValueOf(String name) {
		for (ContentType type : values()) {
			if (TextUtils.equals(type.name(), name)) {
				return type;
			}
		}
		
		return null;
	}

	/**
	 * @return the ContentType associated with the given socialContentType, or null. */
    public static ContentType getBySocialContentType(int socialContentType) {
		for (ContentType type : values()) {
			if (type.socialContentType == socialContentType) {
				return type;
			}
		}
		// Unknown social content types return null.
		return null;
    }
    
    public static String safeName(ContentType ct) {
    	// Null maps to "", which safeValueOf maps back to null.
    	return (ct == null) ? "" : ct.name();
    }
    
    public static ContentType getByOneStoreProductType(URIParser.OneStoreProductType oneStoreProductType) {
        // Anything other than audiobook, including null, maps to Volume.
        return oneStoreProductType == URIParser.OneStoreProductType.audiobook ? Audiobook : Volume;
    }   
}
