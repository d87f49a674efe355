// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
package com.google.android.engage.common.datamodel;

import android.net.Uri;

import java.util.List;

public abstract class BaseShoppingListCluster extends Cluster {
    private final String title;
    private final List itemLabels;
    private final int numberOfItems;
    private final Uri actionLinkUri;

    protected BaseShoppingListCluster(int clusterType, String title, List itemLabels, int numberOfItems, Uri actionLinkUri) {
        super(clusterType);
        this.title = title;
        this.itemLabels = itemLabels;
        this.numberOfItems = numberOfItems;
        this.actionLinkUri = actionLinkUri;
    }

    public String getTitleInternal() { return title; }
    public List getItemLabels() { return itemLabels; }
    public int getNumberOfItems() { return numberOfItems; }
    public Uri getActionLinkUri() { return actionLinkUri; }
}
