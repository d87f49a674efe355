package com.ralvavan.dp.reader.model.stats;

/**
 * Xiti Atinternet statistics settings
 *
 */
public class ATXitiStatSettings extends XitiStatSettings
{
    
    /** 
     * Launch tag
     */
    private String _launchTag = "";
    
    /** 
     * Download issue tag
     */
    private String _dowloadTag = "";
    
    /** 
     * Read issue tag
     */
    private String _readTag = "";
    
    /**
     * All arguments go to XitiStatSettings, which turns a null subdomain, site id or subsite id
     * into an empty string.
     */
    public ATXitiStatSettings(String subDomain, String siteId,String subSiteId, String pagePattern)
    {
        super(subDomain, siteId,subSiteId, pagePattern);
    }
    
}
