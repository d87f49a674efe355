/*
 * Dagger factory that builds CurrentReadHelper from seven providers, using its package-private
 * constructor. Each get call builds a new helper. The download publisher and content provider are
 * handed over as Lazy wrappers, so they are resolved only when the helper first uses them; the
 * other five are resolved at construction. create and newInstance are static shortcuts for callers
 * holding either providers or ready dependencies.
 */
package com.mirivio.android.helpers;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.widget.WidgetHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentReadHelper_Factory implements Factory {
  /**
   * Raw Provider fields, so each retrieved value is cast to the type its constructor parameter
   * declared.
   */
  private final Provider bookDataContentChangedNotifierProvider;
  private final Provider contentProvider;
  private final Provider downloadStatusPublisherProvider;
  private final Provider imageConfigFactoryProvider;
  private final Provider imageDirectoryProvider;
  private final Provider userProvider;
  private final Provider widgetHelperProvider;

  /**
   * Parameters follow the helper's constructor order; the fields are alphabetical.
   */
  public CurrentReadHelper_Factory(Provider<DownloadStatusPublisher> downloadStatusPublisherProvider, Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider, Provider<ImageConfigFactory> imageConfigFactoryProvider, Provider<SaxLiveContentProvider> contentProvider, Provider<UserProvider> userProvider, Provider<ImageDirectory> imageDirectoryProvider, Provider<WidgetHelper> widgetHelperProvider) {
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    this.bookDataContentChangedNotifierProvider = bookDataContentChangedNotifierProvider;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    this.contentProvider = contentProvider;
    this.userProvider = userProvider;
    this.imageDirectoryProvider = imageDirectoryProvider;
    this.widgetHelperProvider = widgetHelperProvider;
  }

  @Override
  public CurrentReadHelper get() {
    // DoubleCheck.lazy turns a Provider into a Lazy that calls get at most once and reuses the
    // result. Each helper therefore keeps a single publisher and content provider, even when those
    // providers are unscoped.
    return newInstance(DoubleCheck.lazy(this.downloadStatusPublisherProvider), (BookDataContentChangedNotifier) this.bookDataContentChangedNotifierProvider.get(), (ImageConfigFactory) this.imageConfigFactoryProvider.get(), DoubleCheck.lazy(this.contentProvider), (UserProvider) this.userProvider.get(), (ImageDirectory) this.imageDirectoryProvider.get(), (WidgetHelper) this.widgetHelperProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static CurrentReadHelper_Factory create(Provider<DownloadStatusPublisher> downloadStatusPublisherProvider, Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider, Provider<ImageConfigFactory> imageConfigFactoryProvider, Provider<SaxLiveContentProvider> contentProvider, Provider<UserProvider> userProvider, Provider<ImageDirectory> imageDirectoryProvider, Provider<WidgetHelper> widgetHelperProvider) {
    return new CurrentReadHelper_Factory(downloadStatusPublisherProvider, bookDataContentChangedNotifierProvider, imageConfigFactoryProvider, contentProvider, userProvider, imageDirectoryProvider, widgetHelperProvider);
  }

  /**
   * Takes the Lazy wrappers directly, leaving it to the caller when those two dependencies are
   * created.
   */
  public static CurrentReadHelper newInstance(Lazy<DownloadStatusPublisher> downloadStatusPublisher, BookDataContentChangedNotifier bookDataContentChangedNotifier, ImageConfigFactory imageConfigFactory, Lazy<SaxLiveContentProvider> contentProvider, UserProvider userProvider, ImageDirectory imageDirectory, WidgetHelper widgetHelper) {
    return new CurrentReadHelper(downloadStatusPublisher, bookDataContentChangedNotifier, imageConfigFactory, contentProvider, userProvider, imageDirectory, widgetHelper);
  }
}
