package com.garridex.readerlibrary.api;

/**
 * Marks the request and response types that the API services send and receive as JSON.
 */
public interface IJSonObject {
}
