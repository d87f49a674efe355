/*
 * Supplies the dependencies of an ImportSideLoadedItemsTask through eleven static setters, one for
 * each of the task's eleven @Inject fields. Each writes its argument straight into that field with
 * no check, so a null argument leaves the field null. The task's constructor asks the application
 * component to inject it before any work runs, and the background import, the progress callbacks
 * and the cover saving all assume every field is set by then. The setters are independent and can
 * run in any order. Because they assign the fields directly from this package, none of those
 * fields can be private.
 */
package com.mirivio.android.sideloading;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.widget.WidgetHelper;

import dagger.MembersInjector;

public abstract class ImportSideLoadedItemsTask_MembersInjector implements MembersInjector {
  public static void injectMContentProvider(ImportSideLoadedItemsTask instance,
      SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }

  public static void injectMEPubUtil(ImportSideLoadedItemsTask instance, EPubUtil mEPubUtil) {
    instance.mEPubUtil = mEPubUtil;
  }

  public static void injectMBookHelper(ImportSideLoadedItemsTask instance, BookHelper mBookHelper) {
    instance.mBookHelper = mBookHelper;
  }

  public static void injectMAnalytics(ImportSideLoadedItemsTask instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectMFileUtil(ImportSideLoadedItemsTask instance, FileUtil mFileUtil) {
    instance.mFileUtil = mFileUtil;
  }

  public static void injectMZAveUtil(ImportSideLoadedItemsTask instance, ZAveUtil mZAveUtil) {
    instance.mZAveUtil = mZAveUtil;
  }

  public static void injectMImageConfigFactory(ImportSideLoadedItemsTask instance,
      ImageConfigFactory mImageConfigFactory) {
    instance.mImageConfigFactory = mImageConfigFactory;
  }

  public static void injectMImageHelper(ImportSideLoadedItemsTask instance,
      ImageHelper mImageHelper) {
    instance.mImageHelper = mImageHelper;
  }

  public static void injectMImageDirectory(ImportSideLoadedItemsTask instance,
      ImageDirectory mImageDirectory) {
    instance.mImageDirectory = mImageDirectory;
  }

  public static void injectMWidgetHelper(ImportSideLoadedItemsTask instance,
      WidgetHelper mWidgetHelper) {
    instance.mWidgetHelper = mWidgetHelper;
  }

  public static void injectGa4Analytics(ImportSideLoadedItemsTask instance,
      GA4Analytics ga4Analytics) {
    instance.ga4Analytics = ga4Analytics;
  }
}
