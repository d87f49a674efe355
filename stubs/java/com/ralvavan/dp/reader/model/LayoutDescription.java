/* Stand-in for the ZAve magazine engine (a renderer, not in the tree): only the members the viewer calls. */
package com.ralvavan.dp.reader.model;

/** A layout a document offers (for a screen size); articles hold their pages per layout. */
public class LayoutDescription {
    private final Constants.Size size;

    public LayoutDescription(Constants.Size size) {
        this.size = size;
    }

    public Constants.Size getSize() {
        return size;
    }
}
