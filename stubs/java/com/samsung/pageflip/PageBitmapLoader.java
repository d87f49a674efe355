// Stand-in for the page-flip library's bitmap loader type (not served by any registry): the app's
// PageFlipView only takes one in setPageBitmapLoader and calls nothing on it.
package com.samsung.pageflip;

public interface PageBitmapLoader {
}
