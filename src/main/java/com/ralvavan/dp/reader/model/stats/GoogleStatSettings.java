/*
 * Google statistics settings compared by account id alone. equals ignores the page pattern and
 * issue id held by StatSettings, and two null ids count as equal.
 */
package com.ralvavan.dp.reader.model.stats;

/**
 * Google statistics settings
 * 
 */
public class GoogleStatSettings extends StatSettings
{
    
    /** Google account ID */
    private String _accountID;
    
    public GoogleStatSettings(String accountId, String pagePattern)
    {
        super(pagePattern);
        
        _accountID = accountId;
    }

    @Override
    public boolean equals(Object o)
    {
        Boolean res = false;
        if (o instanceof GoogleStatSettings) {
            GoogleStatSettings settings = (GoogleStatSettings) o;
            res = settings._accountID == null ? _accountID == null : settings._accountID.equals(_accountID);
        }
        return res;
    }

}
