/*
 * Xiti statistics settings identified by sub-domain, site id and sub-site id. The constructor
 * turns each null into an empty string, so equals can call equals on all three fields without null
 * checks. Two instances match when all three are equal, whatever their page patterns.
 */
package com.ralvavan.dp.reader.model.stats;

public class XitiStatSettings extends StatSettings {

    private String _subDomain;

    private String _siteId;

    private String _subSiteId;

    public XitiStatSettings(String subDomain, String siteId, String subSiteId, String pagePattern) {
        super(pagePattern);

        siteId = (siteId == null) ? "" : siteId;
        subSiteId = (subSiteId == null) ? "" : subSiteId;

        _subDomain = (subDomain == null) ? "" : subDomain;
        _siteId = siteId;
        _subSiteId = subSiteId;
    }

    @Override
    public boolean equals(Object o)
    {
        Boolean res = false;
        if (o instanceof XitiStatSettings) {
            XitiStatSettings statSettings = (XitiStatSettings) o;
            res = statSettings._subDomain.equals(_subDomain)
                && statSettings._siteId.equals(_siteId)
                && statSettings._subSiteId.equals(_subSiteId);
        }
        return res;
    }

}
