/*
 * Scans a cover page's markup to find the cover image's pixel width and height and its source. A
 * viewport meta tag wins, and once one is found, all later elements are ignored. Otherwise an svg
 * viewBox or its width and height attributes give the size. An img outside svg, or an image inside
 * svg whose size is still missing, supplies the source and size. Results are read through the
 * getters after parsing, with -1 meaning unknown. The measured values are never changed here.
 */
package com.mirivio.android.providers.responsehandlers;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.util.EPubUtil;

import java.util.regex.Matcher;

import org.xml.sax.Attributes;

public class CoverHandler extends BaseResponseHandler {

    private static final String TAG = "CoverHandler";

    private int width = -1;
    private int height = -1;
    private int measuredwidth = -1;
    private int measuredheight = -1;
    private String src;
    private boolean isSvg = false;
    /**
     * Set when an svg gave no usable size, so that a nested image element may supply it.
     */
    private boolean checkForImage = false;
    private boolean hasViewport;
    /**
     * Counts img elements that had a positive width and height.
     */
    private int imageCounter;

    @Override
    protected void doStartElement(String uri, String localName, String name, Attributes attributes) {
        super.doStartElement(uri, localName, name, attributes);

        if (hasViewport) {
            return;
        }

        // The literal is compared first, so a meta tag with no name attribute simply fails to
        // match.
        if (localName.equalsIgnoreCase("meta") && "viewport".equalsIgnoreCase(attributes.getValue("name"))) {
            String content = attributes.getValue("content");
            if (TextUtils.isEmpty(content)) {
                return;
            }

            // Both patterns must match before anything is stored. The first capture group of each
            // is parsed as an integer.
            Matcher mw = EPubUtil.VIEWPORT_WIDTH_PATTERN.matcher(content);
            if (!mw.find()) {
                return;
            }

            Matcher mh = EPubUtil.VIEWPORT_HEIGHT_PATTERN.matcher(content);
            if (!mh.find()) {
                return;
            }

            try {
                int w = Integer.valueOf(mw.group(1));
                int h = Integer.valueOf(mh.group(1));

                // Width and height are assigned together after both parse, so a bad height cannot
                // leave only the width changed.
                width = w;
                height = h;
                hasViewport = true;
            } catch (NumberFormatException ex) {
                Log.e(TAG, "viewport has an invalid value > " + content, ex);
            }
            return;
        }

        if (localName.equals("svg")) {
            isSvg = true;
            String viewBox = attributes.getValue("viewBox");
            if (TextUtils.isEmpty(viewBox)) {
                // The && skips the height lookup when the width fails. Either way, a missing or
                // unusable value sends the search on to a nested image.
                if (!(getWidthFromAttribute(attributes) && getHeightFromAttribute(attributes))){
                    checkForImage = true;
                }
                return;
            }

            // The value is split on single whitespace characters: "0 0 600 800" gives width 600
            // and height 800, and "600.7" becomes 600. A double space or commas give a count other
            // than four, which falls back to the attributes.
            String[] viewBoxArray = viewBox.split("\\s");
            if (viewBoxArray != null && viewBoxArray.length == 4) { //3 and 4 are width and height, assumed order is unchanging.
                try {
                    double doubleWidth = Double.valueOf(viewBoxArray[2]);
                    int newWidth = (int)doubleWidth;
                    double doubleHeight = Double.valueOf(viewBoxArray[3]);
                    int newHeight = (int)doubleHeight;

                    width = newWidth;
                    height = newHeight;
                } catch (NumberFormatException e) {
                    Log.e(TAG, "The viewBox has an invalid value", e);
                    checkForImage = true;
                }
            }
            else {
                if (!(getWidthFromAttribute(attributes) && getHeightFromAttribute(attributes))){
                    checkForImage = true;
                }
            }

        }
        else if (localName.equals("img") && !isSvg) {
            // Both are called so that each dimension can be updated on its own. src is taken even
            // when no size was found.
            getWidthFromAttribute(attributes);
            getHeightFromAttribute(attributes);

            String sourceName = attributes.getValue("src");
            src = sourceName;
            // From the second sized image on, each sized image resets the width, height and source
            // to unknown.
            if (width > 0 && height > 0) {
                imageCounter++;
                if (imageCounter > 1) {
                    //This page has more than one image.
                    width = -1;
                    height = -1;
                    src = null;
                }
            }
        }
        else if (localName.equals("image") && isSvg && checkForImage) {
            getWidthFromAttribute(attributes);
            getHeightFromAttribute(attributes);

            //TODO Is the ns prefix dependent on the prefix in the document?
            String sourceName = attributes.getValue("xlink:href");
            src = sourceName;
        }

    }

    /**
     * Returns true only when the attribute is present, not a percentage, and numeric, and stores
     * the value truncated: "45.9" gives 45. "50%" returns false and leaves height unchanged.
     */
    private boolean getHeightFromAttribute(Attributes attributes) {
        String tempHeight = attributes.getValue("height");
        if (!TextUtils.isEmpty(tempHeight)) {
            if (!tempHeight.endsWith("%")) {
                try {
                    double heightFloat = Double.valueOf(tempHeight);
                    int newHeight = (int)heightFloat;
                    height = newHeight;
                    return true;
                } catch (NumberFormatException e) {
                    Log.e(TAG, "The height has an invalid value", e);
                }
            }
        }
        return false;
    }

    /**
     * Same rules as getHeightFromAttribute: "300" sets width 300 and returns true, while "100%" or
     * text that is not a number returns false and leaves width unchanged.
     */
    private boolean getWidthFromAttribute(Attributes attributes) {
        String tempWidth = attributes.getValue("width");
        if (!TextUtils.isEmpty(tempWidth)) {
            if (!tempWidth.endsWith("%")) {
                try {
                    double widthFloat = Double.valueOf(tempWidth);
                    int newWidth = (int)widthFloat;
                    width = newWidth;
                    return true;
                } catch (NumberFormatException e) {
                    Log.e(TAG, "The width has an invalid value", e);
                }
            }
        }
        return false;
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
        StringBuilder result = new StringBuilder();
        result.append("CoverHandler [width=");
        result.append(width);
        result.append(", height=");
        result.append(height);
        result.append(", ");
        // src is left out of the text when it is null.
        if (src != null) {
            result.append("src=");
            result.append(src);
            result.append(", ");
        }
        result.append("measuredwidth=");
        result.append(measuredwidth);
        result.append(", measuredheight=");
        result.append(measuredheight);
        result.append(", isSvg=");
        result.append(isSvg);
        result.append("]");
        return result.toString();
    }
}
