/*
 * Serializable base for analytics settings, holding a page pattern set at construction and an
 * issue id that starts empty until setIssueId replaces it.
 */
package com.ralvavan.dp.reader.model.stats;

import java.io.Serializable;

/**
 * Abstract definition of statistic settings
 * 
 */
public abstract class StatSettings implements Serializable
{
    
    /** Page pattern */
    private String _pagePattern = "";
    
    /** Issue id */
    private String _issueId = "";
    
    public StatSettings(String pagePattern)
    {
        _pagePattern = pagePattern;
    }
    
    public void setIssueId(String issueId)
    {
        _issueId = issueId;
    }
    
}
