/*
 * Lets the dependency injector set the content provider and EPubUtil fields of a
 * TextSelectionActionController directly on the instance. Each field has its own static method,
 * which writes to the package-private field.
 */
package com.mirivio.android.reading.epub3.textselection;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.EPubUtil;

import dagger.MembersInjector;

public abstract class TextSelectionActionController_MembersInjector implements MembersInjector<TextSelectionActionController> {
    public static void injectMContentProvider(TextSelectionActionController instance, SaxLiveContentProvider mContentProvider) {
        instance.mContentProvider = mContentProvider;
    }

    public static void injectMEPubUtil(TextSelectionActionController instance, EPubUtil mEPubUtil) {
        instance.mEPubUtil = mEPubUtil;
    }
}
