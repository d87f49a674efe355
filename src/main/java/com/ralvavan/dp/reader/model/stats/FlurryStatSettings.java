/*
 * Flurry statistics settings compared by API key alone. equals ignores the page pattern and issue
 * id held by StatSettings, and two null keys count as equal.
 */
package com.ralvavan.dp.reader.model.stats;

/**
 * Flurry associated Statistics settings
 * 
 */
public class FlurryStatSettings extends StatSettings
{
    
    /** Flurry API key */
    private String _apiKey;
    
    public FlurryStatSettings(String apiKey, String pagePattern)
    {
        super(pagePattern);
        
        _apiKey = apiKey;
    }

    @Override
    public boolean equals(Object o)
    {
        Boolean res = false;
        if (o instanceof FlurryStatSettings) {
            FlurryStatSettings settings = (FlurryStatSettings) o;
            res = settings._apiKey == null ? _apiKey == null : settings._apiKey.equals(_apiKey);
        }
        return res;
    }

}
