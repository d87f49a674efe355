/*
 * Sets the dependencies of an ImportSearchTask through seven static methods, each writing its
 * argument straight into the matching field of the given instance with no check, so a null
 * argument leaves that field null. The class is abstract and implements Dagger's MembersInjector,
 * but offers only these static setters. They are independent of each other and can run in any
 * order, as long as all have run before the task uses those collaborators. The target fields must
 * be reachable from this package, so they cannot be private.
 */
package com.mirivio.android.sideloading;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.MembersInjector;

public abstract class ImportSearchTask_MembersInjector implements MembersInjector {
  public static void injectMContentProvider(ImportSearchTask instance,
      SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }

  public static void injectMEPubUtil(ImportSearchTask instance, EPubUtil mEPubUtil) {
    instance.mEPubUtil = mEPubUtil;
  }

  public static void injectMZAveUtil(ImportSearchTask instance, ZAveUtil mZAveUtil) {
    instance.mZAveUtil = mZAveUtil;
  }

  public static void injectMImageConfigFactory(ImportSearchTask instance,
      ImageConfigFactory mImageConfigFactory) {
    instance.mImageConfigFactory = mImageConfigFactory;
  }

  public static void injectMImageHelper(ImportSearchTask instance, ImageHelper mImageHelper) {
    instance.mImageHelper = mImageHelper;
  }

  public static void injectMImageDirectory(ImportSearchTask instance,
      ImageDirectory mImageDirectory) {
    instance.mImageDirectory = mImageDirectory;
  }

  public static void injectMRootDirectoryFinder(ImportSearchTask instance,
      RootDirectoryFinder mRootDirectoryFinder) {
    instance.mRootDirectoryFinder = mRootDirectoryFinder;
  }
}
