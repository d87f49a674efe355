// Stand-in for the ACCESS NetFront Life Browser webkit (not served): only the members this app calls.
package com.access_company.android.nflifebrowser.webkit;

public class WebStorage {
    public interface QuotaUpdater {
        void updateQuota(long newQuota);
    }
}
