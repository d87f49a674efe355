/*
 * Hide action of type 804, built from "804" or "hideElement", storing a hidden value, a
 * persistence flag and a fade duration.
 */
package com.ralvavan.dp.reader.model.actions;

public class AveActionHideElement extends AveActionDescription
{
    private int _hidden;
    private boolean _persistent;
    private float _fadeDuration;
    
    public AveActionHideElement() {
        super(804);
        // Persistent starts true; _hidden and _fadeDuration keep the int and float default of
        // zero.
        _persistent = true;
    }

    
    public int getHidden()
    {
        return _hidden;
    }
    public void setHidden(int hidden)
    {
        _hidden = hidden;
    }
    public void setPersistent( boolean persistent ){
    	_persistent = persistent;
    }
    public boolean isPersistent(){
    	return _persistent;
    }
    public float getFadeDuration() {
	return _fadeDuration;
    }
    /** Stores the duration given in seconds as milliseconds */
    public void setFadeDuration(float animationDuration) {
	// For example, 0.5 is stored as 500.0, and getFadeDuration returns that product.
	_fadeDuration = animationDuration*1000;
    }
    
    public String toString(){
        return "(AveActionHideElement contentID:"+ getContentID() +" hidden:"+_hidden+")";
    }
   
}
