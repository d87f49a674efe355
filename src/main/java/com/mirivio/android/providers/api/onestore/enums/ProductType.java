package com.mirivio.android.providers.api.onestore.enums;

import java.io.Serializable;

/**
 * Store product categories. The names go verbatim into store paths, so they stay lowercase.
 */
public enum ProductType implements Serializable {
    issues,
    books,
    stacks,
    audiobooks
}
