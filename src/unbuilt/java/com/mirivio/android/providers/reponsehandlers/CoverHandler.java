/*
 * Works out a cover page's content width, height and image source from its markup, and records the
 * device display size as a portrait pair. A viewport meta tag with both a width and a height wins
 * and stops all further size handling. Otherwise an svg viewBox, or the svg's own width and height
 * attributes, give the size. An svg whose size can't be read from those falls back to a nested
 * image element's size and xlink:href. Outside svg, img elements supply size and src. Callers read
 * the getters after parsing, where -1 means unknown.
 */
package com.mirivio.android.providers.reponsehandlers;

import android.graphics.Point;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.util.EPubUtil;

import java.util.regex.Matcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CoverHandler extends BaseResponseHandler {

	private int width = -1;
	private int height = -1;
	private int measuredwidth = -1;
    private int measuredheight = -1;
    private int imageCounter;
    private String src;
	private boolean hasViewport;
	
	/**
	 * The smaller display side becomes the width and the larger the height, so a 1920 by 1080
	 * display gives 1080 wide and 1920 high in either rotation.
	 */
	public CoverHandler() {
		Point size = new Point();
		DeviceFactory.INSTANCE.getDisplaySize(size);
		measuredwidth = Math.min(size.x, size.y);
		measuredheight = Math.max(size.x, size.y);
	}
	private boolean isSvg = false;
	private boolean checkForImage = false;

	@Override
	protected void doStartElement(String namespaceURI, String localName, String name, Attributes atts)	throws SAXException {
		super.doStartElement(namespaceURI, localName, name, atts);
		// Once a viewport is found, later tags skip the size handling, but the super call above
		// still tracks the path and errors for them.
		if(hasViewport) return;
		if(localName.equalsIgnoreCase("meta") && "viewport".equalsIgnoreCase(atts.getValue("name"))){
			final String contents = atts.getValue("content");  // content="width=599 height=747"
			if(!TextUtils.isEmpty(contents)){
				final Matcher wm =  EPubUtil.VIEWPORT_WIDTH_PATTERN.matcher(contents);
				if(wm.find()){
					final Matcher hm =  EPubUtil.VIEWPORT_HEIGHT_PATTERN.matcher(contents);
					if(hm.find()){
						try{
							// A parse failure is only logged, and hasViewport stays false so that
							// later tags can still supply a size.
							width = Integer.valueOf(wm.group(1));
							height = Integer.valueOf(hm.group(1));
							hasViewport = true;
							return;
						}catch(NumberFormatException ne){
							Log.e("CoverHandler", "viewport has an invalid value > " + contents , ne);
						}
					}
				}
			}
		} else if(localName.equals("svg")){
			// isSvg is never cleared, so any img element after an svg is ignored.
			isSvg = true;
			final String viewBox = atts.getValue("viewBox");
			if(!TextUtils.isEmpty(viewBox)){
				// Splits on single whitespace characters: "0 0 600 800" gives width 600 and height
				// 800, and "0 0 600.7 800" gives 600 because intValue truncates. "0  0 600 800",
				// with a double space, yields five tokens and so falls back to the attributes.
				final String[] dimensions = viewBox.split("\\s");
				if(dimensions != null && dimensions.length == 4){
					try{
						width = Double.valueOf(dimensions[2]).intValue();
						height = Double.valueOf(dimensions[3]).intValue();
					}catch(NumberFormatException ne){
						Log.e("CoverHandler", "The viewBox has an invalid value", ne);
						checkForImage = true;
					}
				} else {
					// The evaluation short-circuits, so when the width can't be read the height
					// isn't tried; either failure turns on checkForImage.
					if(!getWidthFromAttribute(atts) || !getHeightFromAttribute(atts)) {
						checkForImage = true;
					}
				}
			} else if(!getWidthFromAttribute(atts) || !getHeightFromAttribute(atts)) {
				checkForImage = true;
			}
		} else if(localName.equals("img") && !isSvg){
				getWidthFromAttribute(atts);
				getHeightFromAttribute(atts);
				src = atts.getValue("src");
			// Only images whose width and height are both positive are counted. From the second
			// such img on, width, height and src are reset to -1 and null, so a page with several
			// sized images reports no single cover size.
			if(width > 0 && height > 0){
				imageCounter++;
				if(imageCounter > 1){
					width = -1;
					height = -1;
					src = null;
				}
			}
		} else if(localName.equals("image") && isSvg && checkForImage){
			getWidthFromAttribute(atts);
			getHeightFromAttribute(atts);
			// The source is read by the qualified attribute name xlink:href.
			src = atts.getValue("xlink:href");
		}
	}
	
	/**
	 * Returns whether the height was parsed; on failure, the earlier height is left as it was.
	 */
	private boolean getHeightFromAttribute(Attributes atts) {
		boolean heightWasSet = false;
		final String heightAtt = atts.getValue("height");
		// Empty and percentage values are skipped, so "50%" leaves the height unchanged, while
		// "748.9" becomes 748.
		if(!TextUtils.isEmpty(heightAtt) && !heightAtt.endsWith("%")){
			try{
				height = Double.valueOf(heightAtt).intValue();
				heightWasSet = true;
			}catch(NumberFormatException ne){
				Log.e("CoverHandler", "The height has an invalid value", ne);
			}
		}
		return heightWasSet;
	}
	private boolean getWidthFromAttribute(Attributes atts) {
		boolean widthWasSet = false;
		final String widthAtt = atts.getValue("width");
		if(!TextUtils.isEmpty(widthAtt) && !widthAtt.endsWith("%")){
			try{
				width = Double.valueOf(widthAtt).intValue();
				widthWasSet = true;
			}catch(NumberFormatException ne){
				Log.e("CoverHandler", "The width has an invalid value", ne);
			}
		}
		return widthWasSet;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
	
	public String getSrc() {
		return src;
	}
	
	public int getMeasuredwidth() {
		return measuredwidth;
	}

	public int getMeasuredheight() {
		return measuredheight;
	}
	
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("CoverHandler [width=");
		builder.append(width);
		builder.append(", height=");
		builder.append(height);
		builder.append(", ");
		if (src != null) {
			builder.append("src=");
			builder.append(src);
			builder.append(", ");
		}
		builder.append("measuredwidth=");
		builder.append(measuredwidth);
		builder.append(", measuredheight=");
		builder.append(measuredheight);
		builder.append(", isSvg=");
		builder.append(isSvg);
		builder.append("]");
		return builder.toString();
	}

}
