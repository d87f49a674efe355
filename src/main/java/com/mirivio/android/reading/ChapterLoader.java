/*
 * Reads a chapter's bytes, decrypting them when the volume has a key for that path, and turns them
 * into text. Link and style tags naming kobo are then stripped. Scripts, stylesheets, a device DPI
 * meta tag and a font-dependent CSS override are inserted just before the head closing tag. Locked
 * chapters and read failures give an empty builder, which injection returns unchanged. The second
 * constructor runs this whole path at once and hands the result to the web view controller.
 */
package com.mirivio.android.reading;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Volume;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.FontCategory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class handles the loading of epub/html content, stripping stuff and injecting stuff
 * Content is loaded locally and decrypted if needed, then stuff is stripped/injected with regex expresions.
 */
@Deprecated
public class ChapterLoader {

    /**
     * Opening of a script tag up to the asset prefix; each use adds a path and the closing quote
     * and tag.
     */
    private static final String JS_SCRIPT_START = "<script language=\"javascript\" src=\"" + ContentManager.INSTANCE.getAssetURLPrefix();
	/**
	 * Script tags are inserted in this order, with the lib/ files ahead of the js/ files.
	 */
	private static final String JS_ASSET_SCRIPT =
			JS_SCRIPT_START + "lib/json2.js\"></script>" +
			JS_SCRIPT_START + "lib/jquery-2.1.0.min.js\"></script>" +
			JS_SCRIPT_START + "js/kobo_libs.js\"></script>" +
			JS_SCRIPT_START + "js/util.js\"></script>" +
			JS_SCRIPT_START + "js/epub/kobo.js\"></script>" +
            JS_SCRIPT_START + "js/epub/selection.js\"></script>";
    private static final String CSS_ASSET_SCRIPT_PUBLISHER = 
    		"<link rel=\"stylesheet\" href=\"" + ContentManager.INSTANCE.getAssetURLPrefix() + "css/epub/kobo-essential.css" + "\" type=\"text/css\" />" + 
    		"<link rel=\"stylesheet\" href=\"" + ContentManager.INSTANCE.getAssetURLPrefix() + "css/epub/kobo-highlight-day.css" + "\" type=\"text/css\" />";
    
	/**
	 * Supplies the per-path decrypt keys and the font category for the CSS override.
	 */
	private Volume volume;
    
	public ChapterLoader(Volume volume) {
		this.volume = volume;
	}

	/**
	 * Loads the chapter of the older viewer's reading position into the controller's web view. The
	 * caller has checked the chapter's access already; ignoreAccessLocks tells that it was passed
	 * whatever its lock.
	 */
	public ChapterLoader(WebViewController webViewController, boolean ignoreAccessLocks) {
		this(webViewController.getVolume());
		// Reading and decrypting happen during construction, on whatever thread creates the
		// loader.
		webViewController.loadChapterContent(getChapterContent(webViewController.getChapterPath()));
	}

	public StringBuilder getChapterContent(String relPath) {
		
		// Starts empty so a locked chapter, or a read that throws, still yields a usable empty
		// builder.
		StringBuilder contents = new StringBuilder();
		
		if ( !Application.getAppComponent().epubUtil().isChapterLocked(relPath) ) {

			// A null key marks the file as stored unencrypted.
			String decryptKey = volume.getDecryptKey(relPath);
			byte[] data;
			if (decryptKey == null) {
			    data = Application.getAppComponent().epubUtil().getFileBytes(relPath);
			} else {
				data = Application.getAppComponent().epubUtil().getDecryptedFileBytes(relPath, decryptKey);
			}
			// Presizes the builder for the text plus later injections, so growth is less likely
			// when the tags are inserted.
			int approximateChapterTextSize = estimateChapterTextSize(data);

			// On either exception the error is logged and contents keeps the empty builder.
			try {
				contents = Application.getAppComponent().fileUtil().readBytesIntoStringBuilder(data, approximateChapterTextSize);
			} catch (FileNotFoundException e) {
				Log.e(getClass().toString(), "", e);
			} catch (IOException e) {
				Log.e(getClass().toString(), "", e);
			}
		}
        
        return injectJSAndCSS(contents);
	}

	public StringBuilder injectJSAndCSS(StringBuilder contents) {
		//cleanup kobo's scripts and styles
		if(contents != null && contents.length() > 0) {
            String chapterText = contents.toString();
			// Matches within one line only (no DOTALL); a match stays inside a single link tag
			// on that line.
			Pattern koboAndroid = Pattern.compile("<link[^>\\n]*kobo[^>\\n]*/>", Pattern.CASE_INSENSITIVE);
	        chapterText = koboAndroid.matcher(chapterText).replaceAll("");

	        // A style block is removed only if no '<' and no newline lie between its tags, so
	        // multi-line style blocks stay.
	        Pattern koboStyle = Pattern.compile("<style[^<\\n]*kobo[^<\\n]*</style>", Pattern.CASE_INSENSITIVE);
	        chapterText = koboStyle.matcher(chapterText).replaceAll("");

            // Writes the stripped text back into the caller's builder, so that same object carries
            // the result.
            contents.setLength(0);
            contents.append(chapterText);

			Matcher matcher = AbstractContentViewer.HEAD_CLOSING.matcher(contents);
			// Without a head closing tag nothing is injected and the stripped text is returned as
			// is.
			if (matcher.find()) {
				String javascriptInjectString = JS_ASSET_SCRIPT;
				String cssInjectString = CSS_ASSET_SCRIPT_PUBLISHER;

				String metaTagInjectString = getMetaTagInjectStr();
				String cssOverride = CSSOverride.getCSSOverride(FontCategory.find(volume));

				StringBuilder inject = new StringBuilder();
	            inject.append(javascriptInjectString)
	                    .append(cssInjectString)
	                    .append("\n")
	                    .append(metaTagInjectString)
	                    .append("\n");

				inject.append("\n");
				inject.append("<style id=\"koboandroidstylehacks\" type=\"text/css\">");
				inject.append(cssOverride);
				inject.append("</style>");

				// Inserting at the match start places all injected tags after the publisher's own
				// head content, so the override style comes last in the cascade.
				contents.insert(matcher.start(), inject.toString());
			}
        }
		return contents;
	}

    /**
     * Adds one extra script tag before the head closing tag; if called after injectJSAndCSS, it
     * lands after the default scripts. Does nothing when no head closing tag is found.
     */
    public void insertExtraJS(StringBuilder contents, String scriptName) {
        Matcher matcher = AbstractContentViewer.HEAD_CLOSING.matcher(contents);
        if (matcher.find()) {
            String injectString = JS_SCRIPT_START + scriptName + "\"></script>";
            contents.insert(matcher.start(), injectString);
        }
    }

	/**
	 * Sums the raw byte count, the script block, the style opening tag, the meta tag and the CSS
	 * override, plus 1024 for the rest. For example, 40,000 bytes give 40,000 plus those string
	 * lengths plus 1024. Bytes of multibyte text exceed its character count, so this tends to
	 * overestimate.
	 */
	private int estimateChapterTextSize(byte[] data) {
		int approximateChapterTextSize = 0;

		String javascriptInjectString = JS_ASSET_SCRIPT;
		String metaTagInjectString = getMetaTagInjectStr();
		String cssOverride = CSSOverride.getCSSOverride(FontCategory.find(volume));

		approximateChapterTextSize += data.length;
		approximateChapterTextSize += javascriptInjectString.length();
		approximateChapterTextSize += "<style id=\"koboandroidstylehacks\" type=\"text/css\">".length();
		approximateChapterTextSize += metaTagInjectString.length();
		approximateChapterTextSize += cssOverride.length();
		approximateChapterTextSize += 1024; // padding
		return approximateChapterTextSize;
	}

	private String getMetaTagInjectStr() {
		// Computed again on each call; both injection and estimation use it.
		return DeviceFactory.INSTANCE.getDeviceDPIMetaTag();
	}
}
