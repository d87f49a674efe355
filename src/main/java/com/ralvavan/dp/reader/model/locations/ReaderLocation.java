package com.ralvavan.dp.reader.model.locations;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Represents a location in an Issue. The location is stored as a String,
 * which is why setLocation and getLocation methods are overriden in each
 * subclass.
 * 
 * @see PagePositionLocation
 * @see AnchorLocation
 * @see SceneLocation
 * @see ElementLocation
 */
public class ReaderLocation implements Serializable
{
    
    /**
     * Type code fixed at construction; encode writes it as the first path segment.
     */
    private int _locationType;
    
    public ReaderLocation(int locationType)
    {
        _locationType = locationType;
    }
    
    /**
     * Text that is not an integer, null included, becomes type -1. Integers outside 0 to 3 keep
     * their own value but still produce a plain ReaderLocation.
     */
    public static ReaderLocation createReaderLocation(String name)
    {
        ReaderLocation result;
        
        int neededType = -1;
        try
        {
            neededType = Integer.parseInt(name);
        }
        catch (NumberFormatException e)
        {
            neededType = -1;
        }
        
        switch (neededType)
        {
            case 0:
                result = new PagePositionLocation(neededType);
                break;
            case 1:
                result = new AnchorLocation(neededType);
                break;
            case 2:
                result = new SceneLocation(neededType);
                break;
            case 3:
                result = new ElementLocation(neededType);
                break;
            case -1:
            default:
                result = new ReaderLocation(neededType);
                break;
        }
        return result;
    }
    
    /**
     * Set the location from String location. To know the different formats,
     * please see the subclasses
     * 
     * @param location
     */
    public void setLocation(String location)
    {
        // Do nothing
    }
    
    public String getLocation()
    {
        return "";
    }
    
    public int getLocationType()
    {
        return _locationType;
    }
    
    public String encode()
    {
        StringBuilder encodedStr = new StringBuilder();
        encodedStr.append("readerLocation://");
        encodedStr.append(_locationType);
        encodedStr.append("/");
        encodedStr.append(getLocation());
        return encodedStr.toString();
    }
    
    /**
     * Returns null for null or empty input, for input without the prefix, and when no slash
     * follows the type.
     */
    public static ReaderLocation decode(String encodedStr)
    {
        ReaderLocation rl = null;
        if (!TextUtils.isEmpty(encodedStr) && encodedStr.startsWith("readerLocation://"))
        {
            
            final int off = "readerLocation://".length();
            final int end = encodedStr.indexOf("/", off);
            
            // off is 17, so any index that is found is larger than 0; this check only rules out
            // -1, meaning no slash.
            if (end > 0)
            {
                String typeStr = encodedStr.substring(off, end);
                
                rl = createReaderLocation(typeStr);
                if (rl != null)
                {
                    String loc = encodedStr.substring(end + 1);
                    rl.setLocation(loc);
                }
            }
        }
        return rl;
    }
    
}
