/*
 * Builds the reader screen's helper objects, with one factory method per type. Each method calls
 * that type's constructor with its own parameters and keeps nothing between calls. The class has
 * no fields, so objects share an instance only when the caller passes the same argument into
 * several methods. The outputs of the props-factory, orientation, reporting, reader, styling,
 * annotation, search, dictionary, downloader, bookmark-sync and analytics methods are all inputs
 * to provideKoboReaderHelper. Those must therefore be obtained first and that one last. Only the
 * two dictionary methods reach past their parameters, taking library singletons instead.
 */
package com.mirivio.android.screens.reactnative.modules.reader.di

import android.content.Context

import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.dictionary.DictionaryDownloadManager
import com.mirivio.android.dictionary.util.DictionaryHelper
import com.mirivio.android.dictionary.util.LookupUtil
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.BookmarkHelper
import com.mirivio.android.helpers.CurrentReadHelper
import com.mirivio.android.helpers.PerformanceMetricsHelper
import com.mirivio.android.helpers.books.BookHelper
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.library.sync.LibrarySyncManager
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager
import com.mirivio.android.providers.api.onestore.readingSessions.ReadingSessionDataSender
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider
import com.mirivio.android.screens.reactnative.modules.helper.ModuleHelper
import com.mirivio.android.screens.reactnative.modules.reader.ContentServerBootstrap
import com.mirivio.android.screens.reactnative.modules.reader.KoboReaderPropsFactory
import com.mirivio.android.screens.reactnative.modules.reader.helpers.BookSearchHelper
import com.mirivio.android.screens.reactnative.modules.reader.helpers.KoboReaderHelper
import com.mirivio.android.screens.reactnative.modules.reader.helpers.OrientationHelper
import com.mirivio.android.screens.reactnative.modules.reader.helpers.RNReaderBookmarkSyncer
import com.mirivio.android.screens.reactnative.modules.reader.helpers.ReaderAnalyticsHandler
import com.mirivio.android.screens.reactnative.modules.reader.helpers.ReaderHelper
import com.mirivio.android.screens.reactnative.modules.reader.helpers.ReaderStylingHelper
import com.mirivio.android.screens.reactnative.modules.reader.helpers.ReportingHelper
import com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.AnnotationHelper
import com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.delegate.AnnotationDelegate
import com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.delegate.DogearDelegate
import com.mirivio.android.screens.reactnative.modules.reader.helpers.dictionary.DictionaryDownloader
import com.mirivio.android.screens.reactnative.modules.reader.helpers.dictionary.ReaderDictionary
import com.mirivio.android.util.DeviceUtil
import com.mirivio.android.util.EPubUtil
import com.mirivio.android.util.ReportProblemHelper

import kotlin.coroutines.CoroutineContext

/**
 * Holds no state, and every provide method returns a new instance on each call. A caller that
 * wants one helper shared across the reader must keep the result itself rather than calling the
 * method again.
 */
class KoboReaderModule {

    /**
     * The CoroutineContext arrives as dispatcherIO and keeps that name in the constructor call.
     * The dictionary, search, annotation and reader methods pass theirs under other names.
     */
    fun provideKoboReaderPropsFactory(
        contentProvider: SaxLiveContentProvider,
        contentServerBootstrap: ContentServerBootstrap,
        userProvider: UserProvider,
        ePubUtil: EPubUtil,
        dispatcherIO: CoroutineContext,
        moduleHelper: ModuleHelper,
    ): KoboReaderPropsFactory {
        // Each argument is passed under its constructor parameter name, here and in the search,
        // annotation, reader and top-level helpers below.
        return KoboReaderPropsFactory(
            contentProvider = contentProvider,
            contentServerBootstrap = contentServerBootstrap,
            userProvider = userProvider,
            ePubUtil = ePubUtil,
            dispatcherIO = dispatcherIO,
            moduleHelper = moduleHelper,
        )
    }

    /**
     * Takes no dependencies, so each call yields an OrientationHelper that is independent of every
     * other object this module provides.
     */
    fun provideKoboReaderOrientationHelper(): OrientationHelper {
        return OrientationHelper()
    }

    /**
     * Combines the caller's Context and CoroutineContext with objects taken here rather than from
     * parameters: DictionaryHelper.INSTANCE, LookupUtil.INSTANCE and whatever
     * DictionaryDownloadManager.getInstance() returns at call time. Callers cannot substitute
     * these three.
     */
    fun provideReaderDictionary(
        context: Context,
        dispatcherIO: CoroutineContext,
    ): ReaderDictionary {
        // The dispatcherIO parameter binds to the constructor parameter ioDispatcher. Because
        // every argument is named, reordering them cannot send the context to the wrong slot.
        return ReaderDictionary(
            context = context,
            ioDispatcher = dispatcherIO,
            dictionaryHelper = DictionaryHelper.INSTANCE,
            dictionaryDownloadManager = DictionaryDownloadManager.getInstance(),
            lookupUtil = LookupUtil.INSTANCE,
        )
    }

    /**
     * Uses DictionaryHelper.INSTANCE and the same getInstance() call as provideReaderDictionary. A
     * downloader and a dictionary built here both work against those library objects rather than
     * ones the caller picks.
     */
    fun provideDictionaryDownloader(
        dispatcherIO: CoroutineContext,
    ): DictionaryDownloader {
        return DictionaryDownloader(
            ioDispatcher = dispatcherIO,
            dictionaryHelper = DictionaryHelper.INSTANCE,
            dictionaryDownloadManager = DictionaryDownloadManager.getInstance(),
        )
    }

    fun provideBookSearchHelper(
        contentProvider: SaxLiveContentProvider,
        ioDispatcher: CoroutineContext,
    ): BookSearchHelper {
        // The ioDispatcher parameter binds to the constructor parameter spelled ioDispatcherIO.
        // Renaming either side means updating this call as well.
        return BookSearchHelper(
            contentProvider = contentProvider,
            ioDispatcherIO = ioDispatcher,
        )
    }

    fun provideKoboReaderReportingHelper(
        reportProblemHelper: ReportProblemHelper,
    ): ReportingHelper {
        // The only constructor in this module called with a positional argument. Its single
        // argument binds to ReportingHelper's first parameter by order, not by name.
        return ReportingHelper(reportProblemHelper)
    }

    /**
     * Has an empty parameter list, like the orientation method, so nothing given to this module
     * reaches the styling helper it builds.
     */
    fun provideKoboReaderStylingHelper(
    ): ReaderStylingHelper {
        return ReaderStylingHelper()
    }

    fun provideReaderAnalyticsHandler(
        analytics: Analytics,
        bigDataAnalyticsEventFactory: BigDataAnalyticsEventFactory,
        readingExperienceAnalyticsEventFactory: ReadingExperienceAnalyticsEventFactory,
        gA4Analytics: GA4Analytics,
        deviceUtil: DeviceUtil,
        performanceMetricsHelper: PerformanceMetricsHelper,
    ): ReaderAnalyticsHandler {
        // The parameter spelled gA4Analytics binds to the constructor parameter ga4Analytics. The
        // capitalisation differs on the two sides, so a rename must follow the constructor's
        // spelling, not this method's.
        return ReaderAnalyticsHandler(
            analytics = analytics,
            bigDataAnalyticsEventFactory = bigDataAnalyticsEventFactory,
            readingExperienceAnalyticsEventFactory = readingExperienceAnalyticsEventFactory,
            ga4Analytics = gA4Analytics,
            deviceUtil = deviceUtil,
            performanceMetricsHelper = performanceMetricsHelper,
        )
    }

    /**
     * Both delegates come from the caller, so the annotation and dogear implementations the reader
     * uses are decided outside this module. The helper only combines them with content access and
     * the IO context.
     */
    fun provideAnnotationHelper(
        annotationDelegate: AnnotationDelegate,
        dogearDelegate: DogearDelegate,
        contentProvider: SaxLiveContentProvider,
        ioDispatcher: CoroutineContext,
    ): AnnotationHelper {
        return AnnotationHelper(
            annotationDelegate = annotationDelegate,
            dogearDelegate = dogearDelegate,
            contentProvider = contentProvider,
            ioDispatcher = ioDispatcher,
        )
    }

    /**
     * Takes two CoroutineContext values, ioDispatcher and mainDispatcher. They have the same type,
     * so only the named arguments in the constructor call keep them from being swapped without a
     * compile error.
     */
    fun provideKoboReaderReaderHelper(
        bookHelper: BookHelper,
        bookmarkHelper: BookmarkHelper,
        annotationsManager: AnnotationsManager,
        analytics: Analytics,
        navigation: Navigation,
        gA4Analytics: GA4Analytics,
        contentServerBootstrap: ContentServerBootstrap,
        contentProvider: SaxLiveContentProvider,
        ioDispatcher: CoroutineContext,
        mainDispatcher: CoroutineContext,
        readingSessionDataSender: ReadingSessionDataSender,
        ePubUtil: EPubUtil,
    ): ReaderHelper {
        return ReaderHelper(
            bookHelper = bookHelper,
            bookmarkHelper = bookmarkHelper,
            annotationsManager = annotationsManager,
            analytics = analytics,
            navigation = navigation,
            gA4Analytics = gA4Analytics,
            contentServerBootstrap = contentServerBootstrap,
            contentProvider = contentProvider,
            ioDispatcher = ioDispatcher,
            mainDispatcher = mainDispatcher,
            readingSessionDataSender = readingSessionDataSender,
            ePubUtil = ePubUtil
        )
    }

    /**
     * The final assembly step: eleven of its seventeen parameters have types that other methods of
     * this module return. The other six are contentProvider, ioDispatcher, readingStateDbProvider,
     * currentReadHelper, deviceUtil and performanceMetricsHelper, which the caller supplies
     * directly.
     */
    fun provideKoboReaderHelper(
        koboReaderPropsFactory: KoboReaderPropsFactory,
        orientationHelper: OrientationHelper,
        reportingHelper: ReportingHelper,
        readerHelper: ReaderHelper,
        readerStylingHelper: ReaderStylingHelper,
        contentProvider: SaxLiveContentProvider,
        ioDispatcher: CoroutineContext,
        annotationHelper: AnnotationHelper,
        readingStateDbProvider: ReadingStateDbProvider,
        bookSearchHelper: BookSearchHelper,
        readerDictionary: ReaderDictionary,
        dictionaryDownloader: DictionaryDownloader,
        bookmarkSyncHelper: RNReaderBookmarkSyncer,
        currentReadHelper: CurrentReadHelper,
        readerAnalyticsHandler: ReaderAnalyticsHandler,
        deviceUtil: DeviceUtil,
        performanceMetricsHelper: PerformanceMetricsHelper,
    ): KoboReaderHelper {
        // Two names change on the way in: koboReaderPropsFactory becomes propsFactory, and
        // bookmarkSyncHelper becomes bookmarkSyncer. The remaining fifteen keep their parameter
        // names.
        return KoboReaderHelper(
            propsFactory = koboReaderPropsFactory,
            orientationHelper = orientationHelper,
            reportingHelper = reportingHelper,
            readerHelper = readerHelper,
            readerStylingHelper = readerStylingHelper,
            contentProvider = contentProvider,
            ioDispatcher = ioDispatcher,
            annotationHelper = annotationHelper,
            readingStateDbProvider = readingStateDbProvider,
            bookSearchHelper = bookSearchHelper,
            readerDictionary = readerDictionary,
            dictionaryDownloader = dictionaryDownloader,
            bookmarkSyncer = bookmarkSyncHelper,
            currentReadHelper = currentReadHelper,
            readerAnalyticsHandler = readerAnalyticsHandler,
            deviceUtil = deviceUtil,
            performanceMetricsHelper = performanceMetricsHelper,
        )
    }

    /**
     * Written as an expression body, so its return type is inferred from the constructor call.
     * Changing that expression changes the method's declared type, which can break callers that
     * pass the result to provideKoboReaderHelper's bookmarkSyncHelper parameter.
     */
    fun provideBookmarkSyncHelper(
        librarySyncManager: LibrarySyncManager,
        deviceFactory: DeviceFactory,
        bookmarkProvider: BookmarkProvider,
    ) = RNReaderBookmarkSyncer(
        librarySyncManager = librarySyncManager,
        deviceFactory = deviceFactory,
        bookmarkProvider = bookmarkProvider,
    )
}
