package com.evdenor.manager.iam;

/**
 * How an in-app message is shown. (Stands in for the push SDK's type, which the tree lacks.)
 */
public enum EvdeNorMessageViewType {
    BANNER_HEADER,
    BANNER_FOOTER,
    INTERSTITIAL
}
