/*
 * View side of the test reader contract: the operations a presenter can call to set up and load
 * the reader, capture it as a Bitmap, open an external link and leave.
 */
package com.mirivio.android.debug.urTestReader;

import android.graphics.Bitmap;

import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.reading.contentview.ContentViewClient;
import com.mirivio.android.reading.contentview.ContentViewDelegate;

public interface ReaderContract$View {

    void setupReaderView(LibraryItem libraryItem, ContentViewClient contentViewClient, ContentViewDelegate contentViewDelegate);

    void loadBook(String title, String ctx);

    Bitmap takeScreenshot();

    void openExternalLink(String uri);

    void exitReader();
}
