// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
package com.google.android.engage.common.datamodel;

import android.net.Uri;

import java.util.List;

/**
 * Keeps the cart fields a subclass passes in and hands them back unchanged; parcelling comes from
 * Cluster, which writes only the cluster type.
 */
public abstract class BaseShoppingCart extends Cluster {
    private final String title;
    private final List posterImages;
    private final int numberOfItems;
    private final Uri actionLinkUri;
    private final List itemLabels;
    private final String actionText;

    protected BaseShoppingCart(int clusterType, String title, List posterImages, int numberOfItems, Uri actionLinkUri,
                               List itemLabels, String actionText) {
        super(clusterType);
        this.title = title;
        this.posterImages = posterImages;
        this.numberOfItems = numberOfItems;
        this.actionLinkUri = actionLinkUri;
        this.itemLabels = itemLabels;
        this.actionText = actionText;
    }

    public String getTitleInternal() { return title; }
    public List getPosterImages() { return posterImages; }
    public int getNumberOfItems() { return numberOfItems; }
    public Uri getActionLinkUri() { return actionLinkUri; }
    public List getItemLabels() { return itemLabels; }
    public String getActionTextInternal() { return actionText; }
}
