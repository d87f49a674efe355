/*
 * ReaderLocation of type 3 that treats the whole location string as an element id, storing and
 * returning it unchanged so that encode and decode carry it through as is.
 */
package com.ralvavan.dp.reader.model.locations;

public class ElementLocation extends ReaderLocation
{
    private String _elementID;
    
    public ElementLocation(int locationType)
    {
        super(locationType);
    }
    
    @Override
    public void setLocation(String location)
    {
        this._elementID = location;
    }
    
    @Override
    public String getLocation()
    {
        return this._elementID;
    }
    
    public String getElementID()
    {
        return _elementID;
    }

    @Override
    public String toString()
    {
        return "ElementLocation [_elementID=" + _elementID + "]";
    }
    
}
