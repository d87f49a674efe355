/*
 * Dagger member-injection helpers that assign the EPubUtil and FileUtil fields of an OPFHandler
 * instance directly.
 */
package com.mirivio.android.util;

import dagger.MembersInjector;

public abstract class OPFHandler_MembersInjector implements MembersInjector<OPFHandler> {

    public static void injectMEPubUtil(OPFHandler instance, EPubUtil mEPubUtil) {
        instance.mEPubUtil = mEPubUtil;
    }

    public static void injectMFileUtil(OPFHandler instance, FileUtil mFileUtil) {
        instance.mFileUtil = mFileUtil;
    }
}
