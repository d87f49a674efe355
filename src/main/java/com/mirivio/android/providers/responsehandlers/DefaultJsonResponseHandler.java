/*
 * Gives empty defaults for the JSON handler callbacks, so subclasses override only the ones they
 * need, and keeps a success flag that subclasses set.
 */
package com.mirivio.android.providers.responsehandlers;

public abstract class DefaultJsonResponseHandler implements IJsonResponseHandler{
    /**
     * False until a subclass calls setSuccess.
     */
    private boolean success;

    protected void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean getSuccess() {
        return success;
    }

    
    @Override
    public void beginArray(String name) {

    }
    
    @Override
    public void endArray() {

    }
    
    @Override
    public void endObject() {

    }
    
    @Override
    public void handleBoolean(String name, boolean value) {

    }

    @Override
    public void handleNumber(String name, double value) {
 
    }
    
    @Override
    public void handleNull(String name) {
  
    }
}
