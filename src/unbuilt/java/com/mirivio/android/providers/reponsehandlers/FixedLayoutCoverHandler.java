/*
 * Finds the first meta tag that names a viewport in a markup document and reads its height and
 * width into fields. parse scans the bytes for meta tags, checks each one for a viewport name, and
 * uses the height and width patterns from EPubUtil. The getters return -1 until a value is found.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.util.EPubUtil;

import java.io.ByteArrayInputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FixedLayoutCoverHandler
{
    /**
     * Matches a whole meta tag up to its first closing bracket, ignoring case.
     */
    private static final Pattern META_PATTERN = Pattern.compile("(<meta [^>]*>)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
    /**
     * Allows spaces or quotes around the equals sign, so name="viewport" and NAME = 'viewport'
     * both match.
     */
    private static final Pattern VIEWPORT_PATTERN = Pattern.compile("name[\\s\\\"\\']*=[\\s\\\"\\']*viewport", Pattern.CASE_INSENSITIVE);
    
    private int viewportWidth = -1;
    private int viewportHeight = -1;
    
    /**
     * Parses the data for the viewport information
     * @param data the contents of the file to parse
     * @return true if expected viewport meta entry was found
     */
    public boolean parse(byte[] data)
    {
        // Scanner decodes these bytes with the platform default charset.
        Scanner scanner = new Scanner(new ByteArrayInputStream(data));
        
        String match;
        // A horizon of 0 lets each search run through all of the remaining input.
        while((match = scanner.findWithinHorizon(META_PATTERN, 0)) != null)
        {
            Matcher viewportMatcher = VIEWPORT_PATTERN.matcher(match);
            if(viewportMatcher.find())
            {
                // only the first viewport meta entry is considered
                Matcher heightMatcher = EPubUtil.VIEWPORT_HEIGHT_PATTERN.matcher(match);
                if(heightMatcher.find())
                {
                    // Height is stored before width is checked, so a viewport with a height but no
                    // width leaves the height set while parse returns false.
                    viewportHeight = Integer.parseInt(heightMatcher.group(1));

                    Matcher widthMatcher = EPubUtil.VIEWPORT_WIDTH_PATTERN.matcher(match);
                    if(widthMatcher.find())
                    {
                        viewportWidth = Integer.parseInt(widthMatcher.group(1));
                        return true;
                    }
                }
                return false;
            }
        }
        
        // If no viewport meta tag is found, both values stay at -1.
        return false;
    }

    public int getViewportWidth()
    {
        return viewportWidth;
    }

    public int getViewportHeight()
    {
        return viewportHeight;
    }
}
