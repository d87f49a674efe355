/* Stand-in for the ZAve magazine engine (a renderer, not in the tree): only the members the viewer calls. */
package com.ralvavan.dp.reader.model;

public class Constants {
    public enum AVEDocumentType { AVEDocumentTypeMag, AVEDocumentTypePdf }

    /** A layout's page size. */
    public static class Size {
        public double width;
        public double height;
    }
}
