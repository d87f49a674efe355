/* Stand-in for the ZAve magazine engine (a renderer, not in the tree): only the members the viewer calls. */
package com.ralvavan.dp.reader.model;

/** Which side of a preview is held to a size, and whether exactly. */
public class PreviewConstraint {
    public static final int PREVIEW_CONSTRAINT_HEIGHT = 0;
    public static final int PREVIEW_CONSTRAINT_WIDTH = 1;
    public static final int PREVIEW_CONSTRAINT_WIDTH_AND_HEIGHT = 2;

    public int orientation;
    public int size;
    public boolean exactly;
}
