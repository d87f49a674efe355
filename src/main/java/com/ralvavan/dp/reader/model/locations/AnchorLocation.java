/*
 * ReaderLocation of type 1 that treats the whole location string as an anchor name, storing and
 * returning it unchanged so that encode and decode carry it through as is.
 */
package com.ralvavan.dp.reader.model.locations;

public class AnchorLocation extends ReaderLocation
{
    
    private String _anchorName;
    
    public AnchorLocation(int locationType)
    {
        super(locationType);
    }
    
    @Override
    public void setLocation(String location)
    {
        this._anchorName = location;
    }
    
    @Override
    public String getLocation()
    {
        return this._anchorName;
    }
    
    public String getAnchorName()
    {
        return _anchorName;
    }

    @Override
    public String toString()
    {
        return "AnchorLocation [_anchorName=" + _anchorName + "]";
    }
    
}
