/* Stand-in for the ZAve magazine engine (a renderer, not in the tree): only the members the viewer calls. */
package com.ralvavan.dp.reader.model;

/** One element laid out on a page. */
public class LayoutElementDescription {
}
