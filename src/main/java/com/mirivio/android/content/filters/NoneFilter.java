/*
 * Accepts every item, so applying NONE leaves the list unfiltered.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.ContentHolderInterface;

class NoneFilter implements ContentHolderFilter {
    @Override
    public boolean filter(ContentHolderInterface item) {
        return true;
    }

}
