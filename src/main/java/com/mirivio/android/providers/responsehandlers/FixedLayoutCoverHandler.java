/*
 * Finds the first meta tag naming a viewport in raw page bytes using regular expressions instead
 * of an XML parser, and records its height and width. parse returns true only when both are found.
 * Otherwise the values that were not found stay -1.
 */
package com.mirivio.android.providers.responsehandlers;

import com.mirivio.android.util.EPubUtil;

import java.io.ByteArrayInputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FixedLayoutCoverHandler {
    private static final Pattern META_PATTERN = Pattern.compile("(<meta [^>]*>)", Pattern.MULTILINE
        | Pattern.CASE_INSENSITIVE);
    /**
     * Spaces and quotes are allowed around the equals sign, so name = "viewport" matches.
     */
    private static final Pattern VIEWPORT_PATTERN = Pattern.compile("name[\\s\\\"\\']*=[\\s\\\"\\']*viewport", Pattern.CASE_INSENSITIVE);

    private int viewportWidth = -1;
    private int viewportHeight = -1;

    public boolean parse(byte[] data) {
        //We want to look for a meta tag with the name viewport
        //The contents of the meta tag will tell us width and height, if they exist
        Scanner scanner = new Scanner(new ByteArrayInputStream(data));
        while(true) {
            // A horizon of 0 means no limit, so the search runs to the end of the remaining input.
            String metaTag = scanner.findWithinHorizon(META_PATTERN, 0);
            if(metaTag == null)
                return false;
            // Meta tags that do not name a viewport are skipped, and the loop moves on to the next
            // one.
            if(VIEWPORT_PATTERN.matcher(metaTag).find()) {
                Matcher hm = EPubUtil.VIEWPORT_HEIGHT_PATTERN.matcher(metaTag);
                if(!hm.find())
                    return false;
                // Height is stored before width is checked, so a tag with a height but no width
                // returns false with the height already set.
                viewportHeight = Integer.parseInt(hm.group(1));
                Matcher wm = EPubUtil.VIEWPORT_WIDTH_PATTERN.matcher(metaTag);
                if(!wm.find())
                    return false;
                viewportWidth = Integer.parseInt(wm.group(1));
                return true;
            }
        }
    }

    public int getViewportWidth() {
        return viewportWidth;
    }

    public int getViewportHeight() {
        return viewportHeight;
    }

}
