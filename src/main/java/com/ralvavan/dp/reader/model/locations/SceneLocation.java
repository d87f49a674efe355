/*
 * ReaderLocation of type 2 that treats the whole location string as a scene id, storing and
 * returning it unchanged so that encode and decode carry it through as is.
 */
package com.ralvavan.dp.reader.model.locations;

public class SceneLocation extends ReaderLocation
{
    
    private String _sceneId;
    
    public SceneLocation(int locationType)
    {
        super(locationType);
    }
    
    @Override
    public void setLocation(String location)
    {
        this._sceneId = location;
    }
    
    @Override
    public String getLocation()
    {
        return this._sceneId;
    }
    
    public String getSceneId()
    {
        return _sceneId;
    }

    @Override
    public String toString()
    {
        return "SceneLocation [_sceneId=" + _sceneId + "]";
    }
    
}
