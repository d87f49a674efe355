// Stand-in for the install-referrer SDK's purchase record (not served): only the members BillingSender
// calls. toString gives the form body BillingSender posts.
package com.valdadex;

import android.net.Uri;

public class SeedBilling {
    private final String pkgName;
    private final String orderId;

    public SeedBilling(String pkgName, String orderId) {
        this.pkgName = pkgName;
        this.orderId = orderId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getOrderId() {
        return orderId;
    }

    /** No record here is ever marked sent: the SDK's own bookkeeping is not part of this stand-in. */
    public boolean isSent() {
        return false;
    }

    @Override
    public String toString() {
        return "pkgName=" + Uri.encode(pkgName) + "&orderId=" + Uri.encode(orderId);
    }
}
