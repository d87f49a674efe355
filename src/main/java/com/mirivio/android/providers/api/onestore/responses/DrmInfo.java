/*
 * Mutable map of content keys, filled one entry at a time through put.
 */
package com.mirivio.android.providers.api.onestore.responses;

import java.util.HashMap;
import java.util.Map;

public class DrmInfo {
    Map contentKeys = new HashMap();

    public void put(String key, String value){
        contentKeys.put(key, value);
    }

    public Map<String, String> getContentKeys(){
        // Returns the held map itself, so changes made by the caller change this object.
        return contentKeys;
    }
}
