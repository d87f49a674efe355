/*
 * Carries the result of a reading-motion detection from the code that finds it to the code that
 * acts on it. The LayoutContainer is fixed at construction. The target point, the _indexRM and
 * _indexRZ indexes, the guided-navigation flag and the ReadingMotion are filled in afterwards
 * through setters. Fields never set keep Java defaults: null references, 0 for both indexes and
 * false for the flag.
 */
package com.ralvavan.dp.reader.readingmotion;

import com.ralvavan.dp.reader.engine.navigation.LayoutContainer;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.ReadingMotion;

public class ReadingMotionDetectEvent
{
    private LayoutContainer _layoutContainer;
    private Constants.Point _pTarget;
    private int _indexRM;
    private int _indexRZ;
    private boolean _startGuidedNavigation;
    private ReadingMotion _readingMotion; 
    
    /**
     * No setter exists for the container, so it cannot be replaced after construction.
     */
    public ReadingMotionDetectEvent(LayoutContainer layoutContainer)
    {
        _layoutContainer = layoutContainer;
    }
                
    public void setPTarget(Constants.Point target)
    {
        _pTarget = target;
    }
    
    public void setIndexRM(int index)
    {
        _indexRM = index;
    }
    
    public void setIndexRZ(int index)
    {
        _indexRZ = index;
    }
        
    public void setStartGuidedNavigation(boolean bool)
    {
        _startGuidedNavigation = bool;
    }
    
    public LayoutContainer getLayoutContainer()
    {
        return _layoutContainer;
    }
    
    public Constants.Point getPTarget()
    {
        return _pTarget;
    }
    
    public int getIndexRM()
    {
        return _indexRM;
    }
    
    public int getIndexRZ()
    {
        return _indexRZ;
    }
    
    public void setReadingMotion(ReadingMotion readingMotion) {
        _readingMotion = readingMotion;
    }
    
    public ReadingMotion getReadingMotion() {
        return _readingMotion;
    }
}
