/*
 * Page-position location of type 0, written as section/spread/page. setLocation keeps the raw
 * string for getLocation and parses its three slash-separated integers for the numeric getters.
 */
package com.ralvavan.dp.reader.model.locations;

public class PagePositionLocation extends ReaderLocation
{
    
    private String location;
    
    private int _numSection;
    
    private int _numSpread;
    
    private int _numPage;
    
    public PagePositionLocation(int locationType)
    {
        super(locationType);
    }
    
    @Override
    public void setLocation(String location)
    {
        // A null argument leaves the earlier string and numbers untouched; before any successful
        // call, the three numbers are 0.
        if (location != null)
        {
            this.location = location;
            
            // For example, "4/2/1" gives section 4, spread 2 and page 1. Fewer than three parts,
            // or a part that is not an integer, throws after location has already been replaced.
            String[] locationParams = location.split("/");
            
            _numSection = Integer.parseInt(locationParams[0]);
            _numSpread = Integer.parseInt(locationParams[1]);
            _numPage = Integer.parseInt(locationParams[2]);
        }
    }
    
    @Override
    public String getLocation()
    {
        return location;
    }
    
    public int getNumSection()
    {
        return _numSection;
    }
    
    public int getNumSpread()
    {
        return _numSpread;
    }
    
    public int getNumPage()
    {
        return _numPage;
    }

    @Override
    public String toString()
    {
        return "PagePositionLocation [numSection=" + _numSection + ", numSpread=" + _numSpread + ", numPage=" + _numPage
                + "]";
    }
}
