package com.mirivio.android.content;

/**
 * The page-spread property of a fixed layout spine item (OPF "page-spread-*"); NONE when unset.
 */
public enum PageSpreadType {
    NONE, LEFT, RIGHT, CENTER
}
