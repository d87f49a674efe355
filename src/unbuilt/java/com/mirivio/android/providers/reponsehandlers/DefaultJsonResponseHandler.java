/*
 * Base for JSON handlers that gives every parser callback an empty body, so a subclass overrides
 * only the events it needs. It also keeps a success flag that stays false until a subclass sets
 * it.
 */
package com.mirivio.android.providers.reponsehandlers;

public abstract class DefaultJsonResponseHandler<T> implements IJsonResponseHandler<T> {
    private boolean success;
    
    /**
     * Protected so that only subclasses decide success; GetReviewsResponseHandler sets it when its
     * Items array opens.
     */
    protected void setSuccess(boolean success) {
        this.success = success;
    }
    
    public boolean getSuccess() {
        return success;
    }
    
    @Override
    public void beginArray(String name) {
        // Do nothing.
    }

    @Override
    public void endArray() {
        // Do nothing.
    }

    @Override
    public void beginObject(String name) {
        // Do nothing.
    }

    @Override
    public void endObject() {
        // Do nothing.
    }

    @Override
    public void handleBoolean(String name, boolean b) {
        // Do nothing.
    }

    @Override
    public void handleNumber(String name, double d) {
        // Do nothing.
    }

    @Override
    public void handleString(String name, String s) {
        // Do nothing.
    }

    @Override
    public void handleNull(String name) {
        // Do nothing.
    }
}
