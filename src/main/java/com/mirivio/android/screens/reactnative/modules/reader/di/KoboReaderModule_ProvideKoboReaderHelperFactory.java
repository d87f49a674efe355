/*
 * Supplies a KoboReaderHelper to Dagger by gathering seventeen dependencies and passing them to
 * the module's provideKoboReaderHelper. The constructor and create store the module and one
 * provider per dependency. get() resolves every provider in declared order and hands the values to
 * the static provideKoboReaderHelper, which forwards them by position to the module and throws if
 * the module returns null. The same module also has factories for AnnotationHelper,
 * BookSearchHelper, RNReaderBookmarkSyncer, DictionaryDownloader, OrientationHelper and
 * KoboReaderPropsFactory. When those factories are the providers passed in, resolving each one
 * here first runs its own dependency chain.
 */
package com.mirivio.android.screens.reactnative.modules.reader.di;

import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.PerformanceMetricsHelper;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.screens.reactnative.modules.reader.KoboReaderPropsFactory;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.BookSearchHelper;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.KoboReaderHelper;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.OrientationHelper;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.RNReaderBookmarkSyncer;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.ReaderAnalyticsHandler;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.ReaderHelper;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.ReaderStylingHelper;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.ReportingHelper;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.AnnotationHelper;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.dictionary.DictionaryDownloader;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.dictionary.ReaderDictionary;
import com.mirivio.android.util.DeviceUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class KoboReaderModule_ProvideKoboReaderHelperFactory implements Factory<KoboReaderHelper> {
    /**
     * The module whose provideKoboReaderHelper builds the result. It is fixed for the factory's
     * lifetime and is the only non-provider field.
     */
    private final KoboReaderModule module;

    /**
     * The KoboReaderPropsFactory it yields needs six dependencies of its own. If this provider is
     * that type's factory, those six are resolved as part of every get() here.
     */
    private final Provider<KoboReaderPropsFactory> koboReaderPropsFactoryProvider;

    /**
     * If this provider is the orientation helper factory, it calls the module with no arguments
     * and needs no further resolution.
     */
    private final Provider<OrientationHelper> orientationHelperProvider;

    private final Provider<ReportingHelper> reportingHelperProvider;

    private final Provider<ReaderHelper> readerHelperProvider;

    private final Provider<ReaderStylingHelper> readerStylingHelperProvider;

    /**
     * The same content provider type is also requested by the annotation, search and props
     * factories. Whether they all receive one shared object is decided by the providers passed in,
     * not by this class.
     */
    private final Provider<SaxLiveContentProvider> contentProvider;

    /**
     * Passed along as the ioDispatcher argument and never used by the factory itself.
     */
    private final Provider<CoroutineContext> ioDispatcherProvider;

    /**
     * If supplied by the annotation helper factory, this in turn resolves two delegates, a content
     * provider and a dispatcher before the module builds the helper.
     */
    private final Provider<AnnotationHelper> annotationHelperProvider;

    private final Provider<ReadingStateDbProvider> readingStateDbProvider;

    private final Provider<BookSearchHelper> bookSearchHelperProvider;

    private final Provider<ReaderDictionary> readerDictionaryProvider;

    /**
     * If supplied by the dictionary downloader factory, this resolves only a CoroutineContext
     * before asking the module.
     */
    private final Provider<DictionaryDownloader> dictionaryDownloaderProvider;

    /**
     * If supplied by the bookmark sync factory, this resolves a LibrarySyncManager, a
     * DeviceFactory and a BookmarkProvider first.
     */
    private final Provider<RNReaderBookmarkSyncer> bookmarkSyncHelperProvider;

    private final Provider<CurrentReadHelper> currentReadHelperProvider;

    private final Provider<ReaderAnalyticsHandler> readerAnalyticsHandlerProvider;

    private final Provider<DeviceUtil> deviceUtilProvider;

    private final Provider<PerformanceMetricsHelper> performanceMetricsHelperProvider;

    /**
     * Every parameter after the module has a distinct Provider type. A misordered argument list
     * therefore fails to compile instead of silently swapping two dependencies.
     */
    public KoboReaderModule_ProvideKoboReaderHelperFactory(KoboReaderModule module,
            Provider<KoboReaderPropsFactory> koboReaderPropsFactoryProvider,
            Provider<OrientationHelper> orientationHelperProvider,
            Provider<ReportingHelper> reportingHelperProvider,
            Provider<ReaderHelper> readerHelperProvider,
            Provider<ReaderStylingHelper> readerStylingHelperProvider,
            Provider<SaxLiveContentProvider> contentProvider,
            Provider<CoroutineContext> ioDispatcherProvider,
            Provider<AnnotationHelper> annotationHelperProvider,
            Provider<ReadingStateDbProvider> readingStateDbProvider,
            Provider<BookSearchHelper> bookSearchHelperProvider,
            Provider<ReaderDictionary> readerDictionaryProvider,
            Provider<DictionaryDownloader> dictionaryDownloaderProvider,
            Provider<RNReaderBookmarkSyncer> bookmarkSyncHelperProvider,
            Provider<CurrentReadHelper> currentReadHelperProvider,
            Provider<ReaderAnalyticsHandler> readerAnalyticsHandlerProvider,
            Provider<DeviceUtil> deviceUtilProvider,
            Provider<PerformanceMetricsHelper> performanceMetricsHelperProvider) {
        this.module = module;
        this.koboReaderPropsFactoryProvider = koboReaderPropsFactoryProvider;
        this.orientationHelperProvider = orientationHelperProvider;
        this.reportingHelperProvider = reportingHelperProvider;
        this.readerHelperProvider = readerHelperProvider;
        this.readerStylingHelperProvider = readerStylingHelperProvider;
        this.contentProvider = contentProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.annotationHelperProvider = annotationHelperProvider;
        this.readingStateDbProvider = readingStateDbProvider;
        this.bookSearchHelperProvider = bookSearchHelperProvider;
        this.readerDictionaryProvider = readerDictionaryProvider;
        this.dictionaryDownloaderProvider = dictionaryDownloaderProvider;
        this.bookmarkSyncHelperProvider = bookmarkSyncHelperProvider;
        this.currentReadHelperProvider = currentReadHelperProvider;
        this.readerAnalyticsHandlerProvider = readerAnalyticsHandlerProvider;
        this.deviceUtilProvider = deviceUtilProvider;
        this.performanceMetricsHelperProvider = performanceMetricsHelperProvider;
    }

    @Override
    public KoboReaderHelper get() {
        // All seventeen providers are resolved left to right, in the module method's parameter
        // order, before the module runs. If, for example, the sixteenth provider throws, the
        // fifteen values already obtained are simply dropped and no helper is built.
        return provideKoboReaderHelper(module, koboReaderPropsFactoryProvider.get(), orientationHelperProvider.get(), reportingHelperProvider.get(), readerHelperProvider.get(), readerStylingHelperProvider.get(), contentProvider.get(), ioDispatcherProvider.get(), annotationHelperProvider.get(), readingStateDbProvider.get(), bookSearchHelperProvider.get(), readerDictionaryProvider.get(), dictionaryDownloaderProvider.get(), bookmarkSyncHelperProvider.get(), currentReadHelperProvider.get(), readerAnalyticsHandlerProvider.get(), deviceUtilProvider.get(), performanceMetricsHelperProvider.get());
    }

    /**
     * Does the same as the constructor and takes the same eighteen arguments. It offers a static
     * way to build the factory.
     */
    public static KoboReaderModule_ProvideKoboReaderHelperFactory create(KoboReaderModule module,
            Provider<KoboReaderPropsFactory> koboReaderPropsFactoryProvider,
            Provider<OrientationHelper> orientationHelperProvider,
            Provider<ReportingHelper> reportingHelperProvider,
            Provider<ReaderHelper> readerHelperProvider,
            Provider<ReaderStylingHelper> readerStylingHelperProvider,
            Provider<SaxLiveContentProvider> contentProvider,
            Provider<CoroutineContext> ioDispatcherProvider,
            Provider<AnnotationHelper> annotationHelperProvider,
            Provider<ReadingStateDbProvider> readingStateDbProvider,
            Provider<BookSearchHelper> bookSearchHelperProvider,
            Provider<ReaderDictionary> readerDictionaryProvider,
            Provider<DictionaryDownloader> dictionaryDownloaderProvider,
            Provider<RNReaderBookmarkSyncer> bookmarkSyncHelperProvider,
            Provider<CurrentReadHelper> currentReadHelperProvider,
            Provider<ReaderAnalyticsHandler> readerAnalyticsHandlerProvider,
            Provider<DeviceUtil> deviceUtilProvider,
            Provider<PerformanceMetricsHelper> performanceMetricsHelperProvider) {
        return new KoboReaderModule_ProvideKoboReaderHelperFactory(module, koboReaderPropsFactoryProvider, orientationHelperProvider, reportingHelperProvider, readerHelperProvider, readerStylingHelperProvider, contentProvider, ioDispatcherProvider, annotationHelperProvider, readingStateDbProvider, bookSearchHelperProvider, readerDictionaryProvider, dictionaryDownloaderProvider, bookmarkSyncHelperProvider, currentReadHelperProvider, readerAnalyticsHandlerProvider, deviceUtilProvider, performanceMetricsHelperProvider);
    }

    /**
     * Lets a caller that already has all seventeen values build the helper without any providers.
     * The null check on the module's result still applies.
     */
    public static KoboReaderHelper provideKoboReaderHelper(KoboReaderModule instance,
            KoboReaderPropsFactory koboReaderPropsFactory,
            OrientationHelper orientationHelper, ReportingHelper reportingHelper,
            ReaderHelper readerHelper, ReaderStylingHelper readerStylingHelper,
            SaxLiveContentProvider contentProvider, CoroutineContext ioDispatcher,
            AnnotationHelper annotationHelper, ReadingStateDbProvider readingStateDbProvider,
            BookSearchHelper bookSearchHelper, ReaderDictionary readerDictionary,
            DictionaryDownloader dictionaryDownloader, RNReaderBookmarkSyncer bookmarkSyncHelper,
            CurrentReadHelper currentReadHelper, ReaderAnalyticsHandler readerAnalyticsHandler,
            DeviceUtil deviceUtil, PerformanceMetricsHelper performanceMetricsHelper) {
        // Values reach the module in exactly the order received. A null return raises a
        // NullPointerException instead of producing a null helper.
        return Preconditions.checkNotNullFromProvides(instance.provideKoboReaderHelper(koboReaderPropsFactory, orientationHelper, reportingHelper, readerHelper, readerStylingHelper, contentProvider, ioDispatcher, annotationHelper, readingStateDbProvider, bookSearchHelper, readerDictionary, dictionaryDownloader, bookmarkSyncHelper, currentReadHelper, readerAnalyticsHandler, deviceUtil, performanceMetricsHelper));
    }
}
