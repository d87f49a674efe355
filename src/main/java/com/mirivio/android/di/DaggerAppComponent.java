package com.mirivio.android.di;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.support.v4.media.session.MediaSessionCompat;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier_Factory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.common.collect.ImmutableSet;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.ActivitiesManager_Factory;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.PluginResponsys_Factory;
import com.mirivio.android.activity.DeviceOrientation;
import com.mirivio.android.activity.DeviceOrientation_Factory;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.analytics.AnalyticsHelper_Factory;
import com.mirivio.android.analytics.AnalyticsOptInWhitelist_Factory;
import com.mirivio.android.analytics.AnalyticsService_Factory;
import com.mirivio.android.analytics.Analytics_Factory;
import com.mirivio.android.analytics.SignalFxRum;
import com.mirivio.android.analytics.SignalFxRum_Factory;
import com.mirivio.android.analytics.TrackSignedInEvent_Factory;
import com.mirivio.android.analytics.attrs.BookSizeAttrFactory_Factory;
import com.mirivio.android.analytics.attrs.HasDownloadUrlAttrFactory_Factory;
import com.mirivio.android.analytics.attrs.HasEnoughTokensAttrFactory_Factory;
import com.mirivio.android.analytics.attrs.IsOnWifiAttr_Factory;
import com.mirivio.android.analytics.attrs.IsOnlineAttr_Factory;
import com.mirivio.android.analytics.attrs.IsSignedInAttr_Factory;
import com.mirivio.android.analytics.attrs.IsTokenSubscriptionExpiredAttr_Factory;
import com.mirivio.android.analytics.constants.events.AndroidAutoAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AndroidAutoAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.AnnotationsSortAndFilterAnalyticsEventsFactory_Factory;
import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.AppRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AppRatingAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.AppStartAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.DeleteAccountEventsFactory_Factory;
import com.mirivio.android.analytics.constants.events.EPDShopifyAnalyticsEventsFactory_Factory;
import com.mirivio.android.analytics.constants.events.EcommerceEventsFactory_Factory;
import com.mirivio.android.analytics.constants.events.FteAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.GooglePlayBillingAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.HomeAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.HomeAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.HomeBannerAnalyticsEventsFactory_Factory;
import com.mirivio.android.analytics.constants.events.ItemDetailsAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.KoboPlusAnalyticsEventsFactory_Factory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.LocalNotificationEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.PageViewEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.PushNotificationEvevntFactory_Factory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.RecommendationsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.RecommendationsAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.RxAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.SearchAnalyticsEventsFactory_Factory;
import com.mirivio.android.analytics.constants.events.SettingsAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.SharingAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.SuperPointsAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.SyncAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.WidgetAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics_Factory;
import com.mirivio.android.analytics.ga4analytics.GAFirebaseAnalytics_Factory;
import com.mirivio.android.analytics.rat.AnalyticsRat_Factory;
import com.mirivio.android.analytics.rat.RatEventsFactory_Factory;
import com.mirivio.android.analytics.user.UserTrackingBigData_Factory;
import com.mirivio.android.analytics.user.UserTrackingFacebook_Factory;
import com.mirivio.android.analytics.user.UserTrackingGoogle_Factory;
import com.mirivio.android.audio.di.AudioPlayerModule;
import com.mirivio.android.audio.di.AudioPlayerModule_AudioPlayerFactory;
import com.mirivio.android.audio.di.AudioPlayerModule_ProvideExoTimelineAdapterFactory;
import com.mirivio.android.audio.di.AudioPlayerModule_ProvideExoplayerFactory;
import com.mirivio.android.audio.di.AudioPlayerModule_ProvideLoadControlFactory;
import com.mirivio.android.audio.di.AudioPlayerModule_ProvideMediaSourceBuilderFactory;
import com.mirivio.android.audio.di.AudioPlayerModule_ProvideRendererFactoryFactory;
import com.mirivio.android.audio.di.AudioPlayerModule_ProvideTracSelectorFactory;
import com.mirivio.android.audio.di.AudiobookDirModule;
import com.mirivio.android.audio.di.AudiobookPlayerComponent;
import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.di.MediaControllerModule;
import com.mirivio.android.audio.di.MediaControllerModule_MediaControllerFactory;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.feature.AudiobooksFeature_Factory;
import com.mirivio.android.audio.files.AudiobookDirs_Factory;
import com.mirivio.android.audio.fte.AudiobookFteActivity;
import com.mirivio.android.audio.fte.AudiobookFteActivity_MembersInjector;
import com.mirivio.android.audio.fte.AudiobookFteComponent;
import com.mirivio.android.audio.fte.AudiobookFteModule;
import com.mirivio.android.audio.fte.AudiobookFteModule_AudiobookFtePresenterFactory;
import com.mirivio.android.audio.fte.AudiobookFtePresenter;
import com.mirivio.android.audio.fte.AudiobookFteView;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.audio.manifest.AudiobookManifestProviderModule;
import com.mirivio.android.audio.manifest.AudiobookManifestProviderModule_ManifestServiceFactory;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider_Factory;
import com.mirivio.android.audio.manifest.AudiobookNavigationDbProvider_Factory;
import com.mirivio.android.audio.manifest.AudiobookPartDbProvider_Factory;
import com.mirivio.android.audio.manifest.DefaultAudiobookManifestFetcher_Factory;
import com.mirivio.android.audio.manifest.InstantPreviewAudiobookManifestFetcher_Factory;
import com.mirivio.android.audio.manifest.ManifestApi_Factory;
import com.mirivio.android.audio.manifest.toc.AudiobookTocHandler_Factory;
import com.mirivio.android.audio.manifest.toc.ChapterBuilder;
import com.mirivio.android.audio.manifest.toc.ChapterBuilder_Factory;
import com.mirivio.android.audio.player.ExoTimelineAdapter;
import com.mirivio.android.audio.player.MediaSourceBuilder;
import com.mirivio.android.audio.player.lastPlayed.data.LastPlayedAudiobookSharedPreferences;
import com.mirivio.android.audio.player.lastPlayed.data.LastPlayedAudiobookSharedPreferences_Factory;
import com.mirivio.android.audio.player.lastPlayed.di.LastPlayedAudiobookModule;
import com.mirivio.android.audio.player.lastPlayed.di.LastPlayedAudiobookModule_ProvidesLastPlayedAudiobookRepositoryFactory;
import com.mirivio.android.audio.player.lastPlayed.repository.LastPlayedAudiobookRepository;
import com.mirivio.android.audio.player.lastPlayed.repository.LastPlayedAudiobookRepositoryImpl;
import com.mirivio.android.audio.player.lastPlayed.repository.LastPlayedAudiobookRepositoryImpl_Factory;
import com.mirivio.android.audio.player.lastPlayed.usecase.GetLastPlayedAudiobookUseCase;
import com.mirivio.android.audio.player.lastPlayed.usecase.SaveLastPlayedAudiobookUseCase;
import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.audio.service.AudioPlayerServiceBinder_Factory;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher_Factory;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher_Factory;
import com.mirivio.android.audio.service.AudioPlayerService_MembersInjector;
import com.mirivio.android.audio.service.AudioServicePlaybackController;
import com.mirivio.android.audio.service.AudioServicePlaybackController_Factory;
import com.mirivio.android.audio.service.NoisyAudioReceiver_Factory;
import com.mirivio.android.audio.service.ServiceFeatures;
import com.mirivio.android.audio.service.ServiceFeatures_Factory;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics_Factory;
import com.mirivio.android.audio.service.focus.AudioFocusControllerModule;
import com.mirivio.android.audio.service.focus.AudioFocusControllerModule_CreateFactory;
import com.mirivio.android.audio.service.focus.AudioFocusListener_Factory;
import com.mirivio.android.audio.service.notification.AndroidPlayerNotificationControllerModule;
import com.mirivio.android.audio.service.notification.AndroidPlayerNotificationControllerModule_ProvideAudioPlayerNotificationControllerFactory;
import com.mirivio.android.audio.service.notification.AndroidPlayerNotificationControllerModule_ProvidePlayerContentIdPrefsFactory;
import com.mirivio.android.audio.service.notification.AudioNotificationBuilder;
import com.mirivio.android.audio.service.notification.AudioNotificationBuilder_Factory;
import com.mirivio.android.audio.service.notification.AudioNotificationChannel;
import com.mirivio.android.audio.service.notification.AudioNotificationChannel_Factory;
import com.mirivio.android.audio.service.session.AudioPlayerPlaybackDataPublisher_Factory;
import com.mirivio.android.audio.service.session.MediaMetadataCompatCreator_Factory;
import com.mirivio.android.audio.service.session.MediaSessionCallback_Factory;
import com.mirivio.android.audio.service.session.MediaSessionHandler;
import com.mirivio.android.audio.service.session.MediaSessionHandler_Factory;
import com.mirivio.android.audio.service.session.MediaSessionModule;
import com.mirivio.android.audio.service.session.MediaSessionModule_MediaSessionCompatFactory;
import com.mirivio.android.audio.service.session.NotificationMetadataPublisher_Factory;
import com.mirivio.android.audio.service.session.PlaybackStateCompatCreator_Factory;
import com.mirivio.android.audio.token.TokenBalance;
import com.mirivio.android.audio.token.TokenBalance_Factory;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.audio.token.TokenSubscription_Factory;
import com.mirivio.android.audio.ui.AudiobookChapterStatsModule;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookContentLoader_Factory;
import com.mirivio.android.audio.ui.AudiobookImageLoader_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerActivity;
import com.mirivio.android.helpers.BookHelperModule;
import com.mirivio.android.helpers.BookHelperModule_BookHelperFactory;
import com.mirivio.android.audio.ui.AudiobookProgressUpdaterModule_CreateFactory;
import com.mirivio.android.audio.ui.AudiobookPlayerCoverImageHandler_Factory;
import com.mirivio.android.audio.di.AudiobookDirModule_AudiobookDirFactory;
import com.mirivio.android.audio.ui.AudiobookPlayerFilesLoader_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerBreadcrumbHandler_Factory;
import com.mirivio.android.audio.ui.AudiobookPlaybackHandler_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterView_Factory;
import com.mirivio.android.audio.ui.toc.TocItemViewHolderFactory_Factory;
import com.mirivio.android.audio.ui.toc.AudiobookTocListAdapterFactory_Factory;
import com.mirivio.android.audio.ui.toc.AudiobookTocShower_Factory;
import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler_Factory;
import com.mirivio.android.audio.ui.ChapterTitleUpdaterModule_CreateFactory;
import com.mirivio.android.audio.ui.ChapterTimestampCalculator_Factory;
import com.mirivio.android.audio.ui.AudiobookChapterStatsModule_CreateFactory;
import com.mirivio.android.audio.ui.problem.AudiobookReportProblemModule_ReporterFactory;
import com.mirivio.android.audio.ui.AudiobookPlayerMenuHandler_Factory;
import com.mirivio.android.audio.ui.overlay.TableOfContentsOnClickListener_Factory;
import com.mirivio.android.audio.ui.overlay.MarkAsFinishedOnClickListener_Factory;
import com.mirivio.android.audio.ui.overlay.OverlayEventFactory_Factory;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerHandler_Factory;
import com.mirivio.android.audio.ui.overlay.MarkAsFinishedModule_CreateFactory;
import com.mirivio.android.audio.ui.overlay.OverlayEventCoordinator_Factory;
import com.mirivio.android.audio.ui.overlay.BookCoverOverlayView_Factory;
import com.mirivio.android.audio.ui.overlay.OverlayDelegateModule_CreateFactory;
import com.mirivio.android.audio.ui.speed.AudiobookPlayerToolbarSpeedItem_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerViewInitializer_Factory;
import com.mirivio.android.audio.ui.AudiobookPreviewViewHandler_Factory;
import com.mirivio.android.audio.ui.AudiobookDemoHandler_Factory;
import com.mirivio.android.audio.AutoLockout_Factory;
import com.mirivio.android.audio.player.lastPlayed.usecase.SaveLastPlayedAudiobookUseCase_Factory;
import com.mirivio.android.audio.ui.LastPlayedAudiobookHandler_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerPresenter_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerActivity_MembersInjector;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.audio.ui.AudiobookProgressUpdaterModule;
import com.mirivio.android.audio.ui.ChapterTitleUpdaterModule;
import com.mirivio.android.audio.ui.bookmark.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.audio.ui.bookmark.AudiobookPlayerBookmarkHandler_Factory;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerFeature_Factory;
import com.mirivio.android.audio.ui.overlay.MarkAsFinishedModule;
import com.mirivio.android.audio.ui.overlay.OverlayDelegateModule;
import com.mirivio.android.audio.ui.problem.AudiobookReportProblemModule;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed_Factory;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
import com.mirivio.android.automotive.AutoConnectionDetector;
import com.mirivio.android.automotive.AutoConnectionDetector_Factory;
import com.mirivio.android.automotive.di.AutoExoPlayerModule;
import com.mirivio.android.automotive.di.AutoExoPlayerModule_ProvideAutoAudiobookPlayerBookmarkHandlerFactory;
import com.mirivio.android.automotive.di.AutoExoPlayerModule_ProvideExoTimelineAdapterFactory;
import com.mirivio.android.automotive.di.AutoExoPlayerModule_ProvideExoplayerFactory;
import com.mirivio.android.automotive.di.AutoExoPlayerModule_ProvideLoadControlFactory;
import com.mirivio.android.automotive.di.AutoExoPlayerModule_ProvideMediaSourceBuilderFactory;
import com.mirivio.android.automotive.di.AutoExoPlayerModule_ProvidePlaybackAttributesFactory;
import com.mirivio.android.automotive.di.AutoExoPlayerModule_ProvideRendererFactoryFactory;
import com.mirivio.android.automotive.di.AutoExoPlayerModule_ProvideTracSelectorFactory;
import com.mirivio.android.automotive.di.AutoMediaBrowserServiceComponent;
import com.mirivio.android.automotive.di.AutoMediaSessionModule;
import com.mirivio.android.automotive.di.AutoMediaSessionModule_MediaSessionCompatFactory;
import com.mirivio.android.automotive.mapper.MediaItemMapper;
import com.mirivio.android.automotive.player.AutoAudiobookPlayerBookmarkHandler;
import com.mirivio.android.automotive.player.AutoPlayerEventListener;
import com.mirivio.android.automotive.player.SeekBackwardCustomAction;
import com.mirivio.android.automotive.player.SeekForwardCustomAction;
import com.mirivio.android.automotive.provider.AudiobookCoverUriProvider;
import com.mirivio.android.automotive.provider.AutoMediaMetadataProvider;
import com.mirivio.android.automotive.provider.AutoMediaMetadataProvider_Factory;
import com.mirivio.android.automotive.provider.ChildrenMediaItemProvider;
import com.mirivio.android.automotive.provider.DownloadedMediaItemProvider;
import com.mirivio.android.automotive.service.AutoMediaBrowserService;
import com.mirivio.android.automotive.service.AutoMediaBrowserService_MembersInjector;
import com.mirivio.android.automotive.service.AutoPlaybackPreparer;
import com.mirivio.android.automotive.usecase.CacheImageUseCase;
import com.mirivio.android.automotive.usecase.GetAudiobookBookmarkUseCase;
import com.mirivio.android.automotive.usecase.GetAudiobookCoverPathUseCase;
import com.mirivio.android.automotive.usecase.GetAudiobookCoverPathUseCase_Factory;
import com.mirivio.android.automotive.usecase.GetAudiobookFilesUseCase;
import com.mirivio.android.automotive.usecase.SaveAudiobookBookmarkUseCase;
import com.mirivio.android.billing.AbstractBillingBottomSheet_MembersInjector;
import com.mirivio.android.billing.KoboBilling;
import com.mirivio.android.billing.analytics.BillingAnalytics;
import com.mirivio.android.billing.analytics.di.BillingAnalyticsModule;
import com.mirivio.android.billing.analytics.di.BillingAnalyticsModule_ProvideBillingAnalyticsFactory;
import com.mirivio.android.billing.billingInfo.BillingInfoConfirmedEmitter;
import com.mirivio.android.billing.billingInfo.BillingInfoConfirmedEmitter_Factory;
import com.mirivio.android.billing.billingInfo.BillingWebViewFragment;
import com.mirivio.android.billing.billingInfo.BillingWebViewFragment_MembersInjector;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoBottomSheet;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoBottomSheet_MembersInjector;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoCloseEmitter;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoPresenter;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoView;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.di.ConfirmBillingInfoModule;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.di.ConfirmBillingInfoModule_ProvideConfirmBillingInfoPresenterFactory;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.di.ConfirmBillingInfoSubcomponent;
import com.mirivio.android.billing.billingInfo.editbillinginfo.EditBillingInfoBottomSheet;
import com.mirivio.android.billing.billingInfo.editbillinginfo.EditBillingInfoBottomSheet_MembersInjector;
import com.mirivio.android.billing.billingInfo.editbillinginfo.EditBillingInfoPresenter;
import com.mirivio.android.billing.billingInfo.editbillinginfo.EditBillingInfoView;
import com.mirivio.android.billing.billingInfo.editbillinginfo.di.EditBillingInfoModule;
import com.mirivio.android.billing.billingInfo.editbillinginfo.di.EditBillingInfoModule_ProvideBillingInfoPresenterFactory;
import com.mirivio.android.billing.billingInfo.editbillinginfo.di.EditBillingInfoSubcomponent;
import com.mirivio.android.billing.db.PendingPurchasesDao;
import com.mirivio.android.billing.di.BillingModule;
import com.mirivio.android.billing.di.BillingModule_ProvideBillingFactory;
import com.mirivio.android.billing.di.BillingModule_ProvidePurchaseServiceFactory;
import com.mirivio.android.billing.di.BillingModule_ProvidePurchasingOneStoreServiceFactory;
import com.mirivio.android.billing.di.BillingModule_ProvidesConfirmBillingInfoCloseEmitterFactory;
import com.mirivio.android.billing.errorstates.PurchaseErrorStatePresenter;
import com.mirivio.android.billing.errorstates.PurchaseErrorStateView;
import com.mirivio.android.billing.errorstates.PurchaseErrorStatesActivity;
import com.mirivio.android.billing.errorstates.PurchaseErrorStatesActivity_MembersInjector;
import com.mirivio.android.billing.errorstates.di.PurchaseErrorStateModule;
import com.mirivio.android.billing.errorstates.di.PurchaseErrorStateModule_ProvidePurchaseErrorStateFactory;
import com.mirivio.android.billing.errorstates.di.PurchaseErrorStateSubComponent;
import com.mirivio.android.billing.network.FunnelMetricsProvider;
import com.mirivio.android.billing.network.PurchasingOneStoreService;
import com.mirivio.android.billing.pendingpurchase.PendingPurchaseBottomSheet;
import com.mirivio.android.billing.pendingpurchase.PendingPurchaseBottomSheet_MembersInjector;
import com.mirivio.android.billing.pendingpurchase.PendingPurchasePresenter;
import com.mirivio.android.billing.pendingpurchase.PendingPurchaseView;
import com.mirivio.android.billing.pendingpurchase.di.PendingPurchaseModule;
import com.mirivio.android.billing.pendingpurchase.di.PendingPurchaseModule_ProvidePendingPurchaseFactory;
import com.mirivio.android.billing.pendingpurchase.di.PendingPurchaseSubComponent;
import com.mirivio.android.billing.postpurchase.PostPurchaseBottomSheet;
import com.mirivio.android.billing.postpurchase.PostPurchaseBottomSheet_MembersInjector;
import com.mirivio.android.billing.postpurchase.PostPurchasePresenter;
import com.mirivio.android.billing.postpurchase.PostPurchaseView;
import com.mirivio.android.billing.postpurchase.di.PostPurchaseModule;
import com.mirivio.android.billing.postpurchase.di.PostPurchaseModule_ProvidePostPurchaseFactory;
import com.mirivio.android.billing.postpurchase.di.PostPurchaseSubComponent;
import com.mirivio.android.billing.promocodeandrewards.PromoCodeBottomSheet;
import com.mirivio.android.billing.promocodeandrewards.RewardPointsBottomSheet;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewBottomSheet;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewBottomSheet_MembersInjector;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewPresenter;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewView;
import com.mirivio.android.billing.purchasepreview.PurchaseService;
import com.mirivio.android.billing.purchasepreview.di.PurchasePreviewModule;
import com.mirivio.android.billing.purchasepreview.di.PurchasePreviewModule_ProvideContentIdFactory;
import com.mirivio.android.billing.purchasepreview.di.PurchasePreviewModule_ProvidePurchasePreviewPresenterFactory;
import com.mirivio.android.billing.purchasepreview.di.PurchasePreviewSubcomponent;
import com.mirivio.android.billing.utils.CheckoutCancelPopup;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.filters.DownloadedFilter_Factory;
import com.mirivio.android.content.filters.FilterType;
import com.mirivio.android.content.filters.FilterUtils_Factory;
import com.mirivio.android.content.filters.FiltersHandlerFactory;
import com.mirivio.android.content.filters.FinishedFilter_Factory;
import com.mirivio.android.content.filters.NoneFilter_Factory;
import com.mirivio.android.content.filters.OverDriveFilter_Factory;
import com.mirivio.android.content.filters.PreviewsFilter_Factory;
import com.mirivio.android.content.filters.PurchasedFilter_Factory;
import com.mirivio.android.content.filters.ReadingFilter_Factory;
import com.mirivio.android.content.filters.SideloadedFilter_Factory;
import com.mirivio.android.content.filters.SubscriptionFilter_Factory;
import com.mirivio.android.content.filters.UnreadFilter_Factory;
import com.mirivio.android.createAccount.HandleCreateAccountUseCase;
import com.mirivio.android.crypto.CryptoUtil;
import com.mirivio.android.crypto.CryptoUtil_Factory;
import com.mirivio.android.db.DbModule;
import com.mirivio.android.db.DbModule_DatabaseFactory;
import com.mirivio.android.db.DbModule_IsDownloadedFactory;
import com.mirivio.android.db.DbModule_PendingPurchasesFactory;
import com.mirivio.android.db.DbModule_PlaybackSpeedFactory;
import com.mirivio.android.db.DbModule_ReadingSessionDataFactory;
import com.mirivio.android.db.IsDownloadedDao;
import com.mirivio.android.db.RoomDb;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.debug.DebugPrefsModule;
import com.mirivio.android.debug.DebugPrefsModule_DebugPrefsFactory;
import com.mirivio.android.debug.screens.DebugOptionsPage;
import com.mirivio.android.debug.screens.DebugOptionsPage_MembersInjector;
import com.mirivio.android.debug.screens.LocalNotificationDebugOptionsPage;
import com.mirivio.android.debug.screens.LocalNotificationDebugOptionsPage_MembersInjector;
import com.mirivio.android.deleteAccount.data.AccountDeletionRepository;
import com.mirivio.android.deleteAccount.data.AccountDeletionRepositoryImpl;
import com.mirivio.android.deleteAccount.data.local.AccountDeletionSharedPreferences;
import com.mirivio.android.deleteAccount.data.remote.AccountDeletionAPI;
import com.mirivio.android.deleteAccount.di.DeleteAccountModule;
import com.mirivio.android.deleteAccount.di.DeleteAccountModule_ProvideAccountDeletionAPIFactory;
import com.mirivio.android.deleteAccount.di.DeleteAccountModule_ProvideAccountDeletionRepositoryFactory;
import com.mirivio.android.deleteAccount.ui.AccountDeleteAcknowledgmentFragment;
import com.mirivio.android.deleteAccount.ui.AccountDeleteAcknowledgmentFragment_MembersInjector;
import com.mirivio.android.deleteAccount.ui.DeleteAccountActivity;
import com.mirivio.android.deleteAccount.ui.DeleteAccountActivity_MembersInjector;
import com.mirivio.android.deleteAccount.ui.DeleteAccountBeforeYouGoFragment;
import com.mirivio.android.deleteAccount.ui.DeleteAccountBeforeYouGoFragment_MembersInjector;
import com.mirivio.android.deleteAccount.ui.DeleteAccountInfoFragment;
import com.mirivio.android.deleteAccount.ui.DeleteAccountInfoFragment_MembersInjector;
import com.mirivio.android.deleteAccount.ui.DeleteAccountOtherRakutenFragment;
import com.mirivio.android.deleteAccount.ui.DeleteAccountOtherRakutenFragment_MembersInjector;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.DeleteAccountConfirmPresenter;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.DeleteAccountConfirmationFragment;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.DeleteAccountConfirmationFragment_MembersInjector;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.DeleteAccountView;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.di.DeleteAccountConfirmModule;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.di.DeleteAccountConfirmModule_ProvidesDeleteAccountConfirmPresenterFactory;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.di.DeleteAccountSubcomponent;
import com.mirivio.android.download.EpubDownloader;
import com.mirivio.android.download.EpubDownloaderFactory_Factory;
import com.mirivio.android.download.EpubDownloader_OnDrmLinkObtainedHandler_MembersInjector;
import com.mirivio.android.download.HiddenDownloaderFactory_Factory;
import com.mirivio.android.download.ProgressiveDownloaderFactory_Factory;
import com.mirivio.android.download.audio.AudiobookDownloadLogger_Factory;
import com.mirivio.android.download.audio.AudiobookDownloadModule;
import com.mirivio.android.download.audio.AudiobookDownloadModule_DownloadServiceFactory;
import com.mirivio.android.download.audio.AudiobookDownloaderFactory_Factory;
import com.mirivio.android.download.audio.PartDownloadFactory_Factory;
import com.mirivio.android.download.connectivity.DownloadConnectivity_Factory;
import com.mirivio.android.download.manager.DownloadJobFactory_Factory;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.manager.NewDownloadManager_Factory;
import com.mirivio.android.download.manager.SimpleDownloadManager_Factory;
import com.mirivio.android.download.notifications.DownloadEventCounts;
import com.mirivio.android.download.notifications.DownloadNotificationChannel;
import com.mirivio.android.download.notifications.DownloadNotificationPresenter;
import com.mirivio.android.download.notifications.DownloadNotificationView;
import com.mirivio.android.download.notifications.builders.ActiveNotificationBuilder;
import com.mirivio.android.download.notifications.builders.CompleteNotificationBuilder;
import com.mirivio.android.download.notifications.builders.FailedNotificationBuilder;
import com.mirivio.android.download.notifications.builders.MultiNotificationBuilder;
import com.mirivio.android.download.notifications.builders.NotificationFactory;
import com.mirivio.android.download.queue.DownloadQueueModule;
import com.mirivio.android.download.queue.DownloadQueueModule_DownloadJobEventsFactory;
import com.mirivio.android.download.queue.DownloadQueueModule_HiddenQueueFactory;
import com.mirivio.android.download.queue.DownloadQueueModule_MainQueueFactory;
import com.mirivio.android.download.status.AudiobookProgressCalculatorFactory_Factory;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher_Factory;
import com.mirivio.android.download.status.BookProgressCalculatorFactory_Factory;
import com.mirivio.android.download.status.CurrentDownloadProgressFetcher_Factory;
import com.mirivio.android.download.status.DownloadAnalyticsReporter_Factory;
import com.mirivio.android.download.status.DownloadContentUpdaterListener_Factory;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.download.status.DownloadStatusPublisher_Factory;
import com.mirivio.android.download.status.MagazineProgressCalculatorFactory_Factory;
import com.mirivio.android.download.status.ProgressCalculatorsFactory_Factory;
import com.mirivio.android.download.validator.AccessibilityValidation_Factory;
import com.mirivio.android.download.validator.ConnectionValidation_Factory;
import com.mirivio.android.download.validator.DialogQueueErrorHandlerFactory_Factory;
import com.mirivio.android.download.validator.EligiblePreviewsConverter_Factory;
import com.mirivio.android.download.validator.FailedDownloadValidation_Factory;
import com.mirivio.android.download.validator.FileStorageValidation_Factory;
import com.mirivio.android.engage.EngageModule;
import com.mirivio.android.engage.EngageModule_ProvideEngageContinuationFactory;
import com.mirivio.android.engage.EngageModule_ProvideEngageRecommendationsFactory;
import com.mirivio.android.engage.continuation.EngageContinuationBroadcastReceiver;
import com.mirivio.android.engage.continuation.EngageContinuationBroadcastReceiver_MembersInjector;
import com.mirivio.android.engage.continuation.EngageContinuationCluster;
import com.mirivio.android.engage.recommendations.EngageRecommendationBroadcastReceiver;
import com.mirivio.android.engage.recommendations.EngageRecommendationBroadcastReceiver_MembersInjector;
import com.mirivio.android.engage.recommendations.EngageRecommendationCluster;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.DeviceFactory_Factory;
import com.mirivio.android.factories.PrivacyPolicyGlobal_Factory;
import com.mirivio.android.fcm.FcmActionsHandler;
import com.mirivio.android.fcm.FirebaseTokenRegistry;
import com.mirivio.android.fcm.FirebaseTokenRegistry_Factory;
import com.mirivio.android.fcm.KoboFirebaseMessagingService;
import com.mirivio.android.fcm.KoboFirebaseMessagingService_MembersInjector;
import com.mirivio.android.fcm.actions.AccountCreditedActionHandler;
import com.mirivio.android.fcm.actions.GenericActionHandler;
import com.mirivio.android.fcm.actions.ResponsysScheduleEngagement;
import com.mirivio.android.fcm.actions.ResponsysScheduleEngagement_Factory;
import com.mirivio.android.fcm.dagger.FcmModule;
import com.mirivio.android.fcm.dagger.FcmModule_ProvideAccountCreditedActionHandlerFactory;
import com.mirivio.android.fcm.dagger.FcmModule_ProvideFCMActionsHandlerFactory;
import com.mirivio.android.fcm.dagger.FcmModule_ProvideGenericActionHandlerFactory;
import com.mirivio.android.fcm.notificationsResponsys.UserTrackingResponsys_Factory;
import com.mirivio.android.flavored.FlavoredLinkAccountOffer;
import com.mirivio.android.flavored.FlavoredModule;
import com.mirivio.android.flavored.FlavoredModule_MainNavClassFactory;
import com.mirivio.android.flavored.FlavoredModule_NavigatorFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenAuthenticatorDelegateFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenMenuDelegateFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenMiscDelegateFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenNavigationDelegateFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenRewardDelegateFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenSessionDelegateFactory;
import com.mirivio.android.flavored.FlavoredModule_SuggestionsProviderFactory;
import com.mirivio.android.flavored.FlavoredReducedPriceOffer;
import com.mirivio.android.flavored.anonymousFte.AnonymousFteModule;
import com.mirivio.android.flavored.anonymousFte.AnonymousFteModule_ProvideFlavoredAnonymousFteFactory;
import com.mirivio.android.flavored.externalSignIn.AuthProviderModule;
import com.mirivio.android.flavored.externalSignIn.AuthProviderModule_ProvideAuthProviderFactory;
import com.mirivio.android.flavored.module.DefaultPluginsModule;
import com.mirivio.android.flavored.module.DefaultPluginsModule_ActivityLifecycleCallbackFactory;
import com.mirivio.android.flavored.module.DefaultPluginsModule_InstallRefererReceiversFactory;
import com.mirivio.android.flavored.module.OfferModule;
import com.mirivio.android.flavored.module.OfferModule_ProvideLinkAccountOfferFactory;
import com.mirivio.android.flavored.module.OfferModule_ProvideReducedPriceOfferFactory;
import com.mirivio.android.flavored.module.SettingPreferencesModule;
import com.mirivio.android.flavored.module.SettingPreferencesModule_ProvideSettingPreferencesFactory;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicyModule;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicyModule_ProvidePrivacyPolicyFactory;
import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.ftux.FTEActivity_MembersInjector;
import com.mirivio.android.ftux.FTEListController;
import com.mirivio.android.ftux.FTEListController_MembersInjector;
import com.mirivio.android.ftux.MainNavFteDialogManager;
import com.mirivio.android.ftux.MainNavFteDialogManager_Factory;
import com.mirivio.android.ftux.StorageFte_Factory;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.BookmarkHelper_Factory;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.CurrentReadHelper_Factory;
import com.mirivio.android.helpers.LocalDataHelper;
import com.mirivio.android.helpers.LocalDataHelper_Factory;
import com.mirivio.android.helpers.PerformanceMetricsHelper;
import com.mirivio.android.helpers.PerformanceMetricsHelper_Factory;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.WebStoreHelper_Factory;
import com.mirivio.android.helpers.adder.AddUtils;
import com.mirivio.android.helpers.adder.AddUtils_MembersInjector;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.helpers.adder.BookAdder_MembersInjector;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.BookHelper_Factory;
import com.mirivio.android.helpers.books.BookOpenerFactory_Factory;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.books.ContentOpener_Factory;
import com.mirivio.android.helpers.books.TransientLibraryItemCreator;
import com.mirivio.android.helpers.books.TransientLibraryItemCreator_Factory;
import com.mirivio.android.helpers.db.BookmarkHelperLogger_Factory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.helpers.navigation.NavigationModule;
import com.mirivio.android.helpers.navigation.NavigationModule_ProvideNavigationFactory;
import com.mirivio.android.helpers.navigation.preview.downloading.page.PreviewDownloadingPage;
import com.mirivio.android.helpers.navigation.preview.downloading.page.PreviewDownloadingPage_MembersInjector;
import com.mirivio.android.inappupdate.InAppUpdate;
import com.mirivio.android.itemdetails.AnnotationsListAdapter;
import com.mirivio.android.itemdetails.AnnotationsListAdapter_MembersInjector;
import com.mirivio.android.itemdetails.AnnotationsListController;
import com.mirivio.android.itemdetails.AnnotationsListController_MembersInjector;
import com.mirivio.android.itemdetails.AnnotationsListPopulator;
import com.mirivio.android.itemdetails.AnnotationsListPopulator_MembersInjector;
import com.mirivio.android.itemdetails.ContentTabController_Factory;
import com.mirivio.android.itemdetails.ContentTabViewModule;
import com.mirivio.android.itemdetails.ContentTabViewModule_HolderFactory;
import com.mirivio.android.itemdetails.ContentTabViewModule_ItemDetailsViewFactory;
import com.mirivio.android.itemdetails.ContentTabViewModule_ProvideNoShopFteFeatureFactory;
import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.itemdetails.ItemDetailsActivityOptionsMenuDelegate;
import com.mirivio.android.itemdetails.ItemDetailsActivityOptionsMenuDelegate_MembersInjector;
import com.mirivio.android.itemdetails.ItemDetailsActivity_MembersInjector;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader_Factory;
import com.mirivio.android.itemdetails.ItemDetailsDownloadController;
import com.mirivio.android.itemdetails.ItemDetailsDownloadController_MembersInjector;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuPresenter;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuPresenter_Factory;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuSubcomponent;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuView;
import com.mirivio.android.itemdetails.ItemDetailsPresenter;
import com.mirivio.android.itemdetails.ItemDetailsPresenter_Factory;
import com.mirivio.android.itemdetails.ItemDetailsSubcomponent;
import com.mirivio.android.itemdetails.ItemDetailsView;
import com.mirivio.android.itemdetails.bannerscontroller.BannerClickListenerFactory;
import com.mirivio.android.itemdetails.bannerscontroller.BannerClickListenerFactory_MembersInjector;
import com.mirivio.android.itemdetails.bannerscontroller.BannersContext;
import com.mirivio.android.itemdetails.bannerscontroller.BannersContext_MembersInjector;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarContext_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarController;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarController_MembersInjector;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonClickListenerFactoryFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.GetMoreCreditsEventFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.RenewAudiobookSubscriptionEventFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.SubscribeForAudiobookCreditsEventFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.AudiobookPurchaseTransactionFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionDialogsFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionEventFactory_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellAnalytics_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellErrorHandler_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellFeature_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellImageLoader_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellProvider_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellView_Factory;
import com.mirivio.android.itemdetails.menu.ItemDetailsMenuDelegateModule;
import com.mirivio.android.itemdetails.menu.ItemDetailsMenuDelegateModule_ProvideMenuDelegateFactory;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripController;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripModule;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory;
import com.mirivio.android.javascript.WebStoreJavaScriptInterfaceFactory;
import com.mirivio.android.koboflow.DownloadClickBroadcastReceiver;
import com.mirivio.android.koboflow.DownloadClickBroadcastReceiver_MembersInjector;
import com.mirivio.android.library.AuthorCardViewShelfFragment;
import com.mirivio.android.library.AuthorCardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.CardViewShelfFragment;
import com.mirivio.android.library.CardViewShelfFragmentComponent;
import com.mirivio.android.library.CardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.HomeEmptyStateControllerFactory;
import com.mirivio.android.library.MagazineCardViewShelfFragment;
import com.mirivio.android.library.MagazineCardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.NavigationDragSortController;
import com.mirivio.android.library.NavigationDragSortController_MembersInjector;
import com.mirivio.android.library.SeriesCardViewShelfFragment;
import com.mirivio.android.library.SeriesCardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.ShelfFragment;
import com.mirivio.android.library.ShelfFragmentActivity;
import com.mirivio.android.library.ShelfFragmentActivity_MembersInjector;
import com.mirivio.android.library.ShelfFragment_MembersInjector;
import com.mirivio.android.library.ShelfLibrarySyncHandlerFactory_Factory;
import com.mirivio.android.library.UnfilterableShelf;
import com.mirivio.android.library.UnfilterableShelf_Factory;
import com.mirivio.android.library.sync.DoHomeLibraryFullSyncUseCase_Factory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.library.sync.LibrarySyncManager_Factory;
import com.mirivio.android.login.HandleLoginUseCase;
import com.mirivio.android.login.moresignin.HandleMoreSignInOptionsUseCase;
import com.mirivio.android.nativelists.AbstractNativeListFragment;
import com.mirivio.android.nativelists.AbstractNativeListFragment_MembersInjector;
import com.mirivio.android.nativelists.NativeListPresenter;
import com.mirivio.android.nativelists.di.NativeListModule;
import com.mirivio.android.nativelists.di.NativeListModule_ProvideCardPopulatorFactory;
import com.mirivio.android.nativelists.di.NativeListModule_ProvideNativeListDataSourceFactory;
import com.mirivio.android.nativelists.di.NativeListModule_ProvideNativeListPresenterFactory;
import com.mirivio.android.nativelists.di.NativeListSubcomponent;
import com.mirivio.android.nativelists.koboplus.KoboPlusPagingFragment;
import com.mirivio.android.nativelists.koboplus.KoboPlusPagingFragment_MembersInjector;
import com.mirivio.android.nativestore.NativeStoreTabActivity;
import com.mirivio.android.nativestore.NativeStoreTabActivity_MembersInjector;
import com.mirivio.android.nativestore.NativeStoreTabActivity_NativeStoreTabFragment_MembersInjector;
import com.mirivio.android.nativestore.StoreTabFragment;
import com.mirivio.android.nativestore.StoreTabFragment_MembersInjector;
import com.mirivio.android.notification.NotificationChannelsModule;
import com.mirivio.android.notification.NotificationChannelsModule_ChannelsFactory;
import com.mirivio.android.notification.NotificationManagerModule;
import com.mirivio.android.notification.NotificationManagerModule_NotificationManagerFactory;
import com.mirivio.android.oauth.AddKoboHeadersInterceptor_Factory;
import com.mirivio.android.oauth.AddOAuthTokenInterceptor_Factory;
import com.mirivio.android.oauth.AuthStateManager;
import com.mirivio.android.oauth.AuthStateManager_Factory;
import com.mirivio.android.oauth.KoboOAuthClientAuthentication_Factory;
import com.mirivio.android.oauth.TokenActivity;
import com.mirivio.android.oauth.TokenRefreshWorker;
import com.mirivio.android.frankie.audiobook_player.consumer.bookmark.SaveAndSendAudiobookBookmarkWorker;
import com.mirivio.android.frankie.audiobook_player.consumer.bookmark.SaveAndSendAudiobookBookmarkWorker_MembersInjector;
import com.mirivio.android.frankie.audiobook_player.consumer.reading_session.EndAudiobookReadingSessionWorker;
import com.mirivio.android.frankie.audiobook_player.consumer.reading_session.EndAudiobookReadingSessionWorker_MembersInjector;
import com.mirivio.android.screens.rateAndReview.AppRateAndReviewDialogManager;
import com.mirivio.android.oauth.data.local.AuthStateStorage;
import com.mirivio.android.oauth.data.local.AuthStateStorage_Factory;
import com.mirivio.android.oauth.data.remote.AuthorizationServiceAPI;
import com.mirivio.android.oauth.data.repository.AuthorizationRepository;
import com.mirivio.android.oauth.data.repository.AuthorizationRepositoryImpl;
import com.mirivio.android.oauth.data.repository.AuthorizationRepositoryImpl_Factory;
import com.mirivio.android.oauth.di.OAuthModule;
import com.mirivio.android.oauth.di.OAuthModule_AuthorizationRepositoryFactory;
import com.mirivio.android.oauth.di.OAuthModule_AuthorizationServiceAPIFactory;
import com.mirivio.android.oauth.di.OAuthModule_ProvideOAuthAuthenticatorFactory;
import com.mirivio.android.oauth.di.OAuthModule_ProvideRetryWithFreshTokenUseCaseFactory;
import com.mirivio.android.oauth.di.OAuthModule_ProvideRetryWithLegacyTokenUseCaseFactory;
import com.mirivio.android.oauth.usecase.DoOAuthFacebookSignInUseCase;
import com.mirivio.android.oauth.usecase.DoOAuthGoogleSignInUseCase;
import com.mirivio.android.oauth.usecase.DoOAuthUserMigrationUseCase;
import com.mirivio.android.oauth.usecase.GetAuthAdditionalParametersUseCase_Factory;
import com.mirivio.android.oauth.usecase.GetAuthHeaderUseCase;
import com.mirivio.android.oauth.usecase.GetAuthHeaderUseCase_Factory;
import com.mirivio.android.oauth.usecase.GetKoboCustomTabHeadersUseCase_Factory;
import com.mirivio.android.oauth.usecase.GetKoboHeadersHashMapUseCase;
import com.mirivio.android.oauth.usecase.GetKoboHeadersHashMapUseCase_Factory;
import com.mirivio.android.oauth.usecase.GetOAuthHeaderUseCase;
import com.mirivio.android.oauth.usecase.GetOAuthHeaderUseCase_Factory;
import com.mirivio.android.oauth.usecase.GetUserInfoUseCase;
import com.mirivio.android.oauth.TokenActivity_MembersInjector;
import com.mirivio.android.oauth.TokenRefreshWorker_MembersInjector;
import com.mirivio.android.oauth.usecase.DoOAuthFacebookSignInUseCase;
import com.mirivio.android.oauth.usecase.DoOAuthGoogleSignInUseCase;
import com.mirivio.android.social.signin.SocialSignInActivity_MembersInjector;
import com.mirivio.android.social.signin.SignInTask_MembersInjector;
import com.mirivio.android.billing.utils.CheckoutCancelPopup_MembersInjector;
import com.mirivio.android.ui.SunsetEbookasiaPopup_MembersInjector;
import com.mirivio.android.web.URIFactory;
import com.mirivio.android.oauth.usecase.LogoutUseCase;
import com.mirivio.android.oauth.usecase.ScheduleTokenRefreshUseCase_Factory;
import com.mirivio.android.preview.PreviewModule;
import com.mirivio.android.preview.PreviewModule_ProvidePreviewFeatureFactory;
import com.mirivio.android.preview.PreviewModule_ProvidePreviewViewFactory;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider_Factory;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.LiveContentRepository_Factory;
import com.mirivio.android.providers.NextReadsProvider;
import com.mirivio.android.providers.NextReadsProvider_Factory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.PriceProvider_Factory;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.RatingProvider_MembersInjector;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.RecommendationProvider_Factory;
import com.mirivio.android.providers.RecommendationProvider_MembersInjector;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.RelatedReadingProvider_Factory;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.ReviewsProvider_Factory;
import com.mirivio.android.providers.ReviewsProvider_MembersInjector;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.UserProviderModule;
import com.mirivio.android.providers.UserProviderModule_FunnelMetricsFactory;
import com.mirivio.android.providers.UserProviderModule_UserProviderFactory;
import com.mirivio.android.providers.UserProviderModule_UserServiceFactory;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationGetter;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationService;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationUpdater;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager_MembersInjector;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsServerChangesService;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsServerChangesService_MembersInjector;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationServiceModule;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationServiceModule_MainServiceFactory;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationSubComponent;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationsManagerModule;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationsManagerModule_ProvideAnnotationManagerFactory;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationsModule;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationsModule_ProvidesAnnotationGetterFactory;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationsModule_ProvidesAnnotationUpdaterFactory;
import com.mirivio.android.providers.api.onestore.AddHmacInterceptor_Factory;
import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor_Factory;
import com.mirivio.android.providers.api.onestore.BlackstoneHeaderInterceptor_Factory;
import com.mirivio.android.providers.api.onestore.IssuePurchaseSyncListener;
import com.mirivio.android.providers.api.onestore.IssuePurchaseSyncListener_MembersInjector;
import com.mirivio.android.providers.api.onestore.LibraryItemSender;
import com.mirivio.android.providers.api.onestore.LibraryItemSender_MembersInjector;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.OneStoreModule;
import com.mirivio.android.providers.api.onestore.OneStoreModule_AudiobookDownloadHttpClientFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_GsonFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_HmacGeneratorFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_HmacStringFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_MainHttpClientFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_MainServiceFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_NoRedirectsHttpClientFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_OneStoreFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_UserAgentStringFactory;
import com.mirivio.android.providers.api.onestore.OneStoreService;
import com.mirivio.android.providers.api.onestore.ReadingStateSender_Factory;
import com.mirivio.android.providers.api.onestore.assets.AssetCachingManager;
import com.mirivio.android.providers.api.onestore.assets.AssetCachingManager_Factory;
import com.mirivio.android.providers.api.onestore.assets.AssetDbProvider_Factory;
import com.mirivio.android.providers.api.onestore.assets.AssetProvider;
import com.mirivio.android.providers.api.onestore.assets.AssetProvider_Factory;
import com.mirivio.android.providers.api.onestore.assets.AssetSyncManager;
import com.mirivio.android.providers.api.onestore.assets.AssetSyncManager_Factory;
import com.mirivio.android.providers.api.onestore.assets.mapper.AssetsMapper;
import com.mirivio.android.providers.api.onestore.assets.mapper.AssetsMapper_Factory;
import com.mirivio.android.providers.api.onestore.assets.usecase.CacheDownloadableAssetsUseCase;
import com.mirivio.android.providers.api.onestore.assets.usecase.CacheDownloadableAssetsUseCase_Factory;
import com.mirivio.android.providers.api.onestore.assets.usecase.CleanExpiredDealsCachedAssetsUseCase;
import com.mirivio.android.providers.api.onestore.assets.usecase.CleanExpiredDealsCachedAssetsUseCase_Factory;
import com.mirivio.android.providers.api.onestore.assets.usecase.GetAssetsByTypeUseCase;
import com.mirivio.android.providers.api.onestore.assets.usecase.GetAssetsByTypeUseCase_Factory;
import com.mirivio.android.providers.api.onestore.assets.usecase.SaveAssetsUseCase;
import com.mirivio.android.providers.api.onestore.assets.usecase.SaveAssetsUseCase_Factory;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor_Factory;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule_AuthHandlerFactory;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule_AuthenticationServiceFactory;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationSender_Factory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationProviderFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationProviderModuleBinder_FeatureConfigurationProviderFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationProviderModuleBinder_UrlConfigurationProviderFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_InitializationManagerFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_JsonParserFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdaterLifecycleObserver;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdaterLifecycleObserver_Factory;
import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider;
import com.mirivio.android.providers.api.onestore.configuration.InitializationManager;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider_Factory;
import com.mirivio.android.providers.api.onestore.deals.dagger.DealsModule;
import com.mirivio.android.providers.api.onestore.deals.dagger.DealsModule_ProvideDealsManagerFactory;
import com.mirivio.android.providers.api.onestore.readingSessions.AudiobookReadingSessionHandler_Factory;
import com.mirivio.android.providers.api.onestore.readingSessions.ReadingSessionDataSender;
import com.mirivio.android.providers.api.onestore.readingSessions.ReadingSessionDataSender_Factory;
import com.mirivio.android.providers.api.onestore.readingSessions.ReadingSessionHelper_Factory;
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionDetails;
import com.mirivio.android.providers.api.onestore.responses.DrmInfo;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.CurrentBookmark;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.Location;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.StatusInfo;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.DownloadUrl;
import com.mirivio.android.providers.api.onestore.responses.metadata.MagazineIssueMetadata;
import com.mirivio.android.providers.api.onestore.retrofit.AdapterUtils_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.AudiobookSubscriptionDetailsAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.BookSubscriptionEntitlementAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.CurrentBookmarkAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.DownloadUrlAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.DrmInfoAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.LocationAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.MagazineIssueMetadataAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.PeriodAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.ReadableEntitlementAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.ReadingStateAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.StatusInfoAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.TagAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.retry.RetryModule;
import com.mirivio.android.providers.api.onestore.retrofit.retry.RetryModule_DefaultRetryPolicyProviderFactory;
import com.mirivio.android.providers.api.onestore.sync.SyncNotificationChannel;
import com.mirivio.android.providers.api.onestore.sync.components.EventCollectorsFactory_Factory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncBridge;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncBridge_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncComponentsInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncConnectivityHandler_Factory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_AccumulatorFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_BridgeFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_CounterFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_FetcherFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_HandlerFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_NotifierFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_ParserFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_ProcessorFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_TokenFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_UpdaterFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageFetcher;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageFetcher_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageParser;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageParser_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageProcessor;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageProcessor_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPostTasksHandler;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPostTasksHandler_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncTask;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncTask_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncUpdaterModulesProvider;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncUpdaterModulesProvider_BookAddEventListenerFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncUpdaterModulesProvider_SubsEventListenerFactory;
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration;
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration_MembersInjector;
import com.mirivio.android.providers.api.utils.GeoOverrideInterceptor;
import com.mirivio.android.providers.api.utils.GeoOverrideInterceptor_MembersInjector;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.content.ContentDbProvider_MembersInjector;
import com.mirivio.android.providers.content.ContentPathConverter;
import com.mirivio.android.providers.content.ContentPathConverter_Factory;
import com.mirivio.android.providers.content.ContentProviderModule;
import com.mirivio.android.providers.content.ContentProviderModule_ContentProviderFactory;
import com.mirivio.android.providers.content.DeleteContentFilesTransactionFactory_Factory;
import com.mirivio.android.providers.content.EntitlementsStateSyncer;
import com.mirivio.android.providers.content.EntitlementsStateSyncer_MembersInjector;
import com.mirivio.android.providers.content.InternalStorageResetter;
import com.mirivio.android.providers.content.InternalStorageResetter_Factory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbDialogFactory_Factory;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler_Factory;
import com.mirivio.android.providers.dbmigration.OnDbCorruptionPublisher;
import com.mirivio.android.providers.dbmigration.OnDbCorruptionPublisher_Factory;
import com.mirivio.android.providers.dbmigration.RepairDialogStatusPublisher;
import com.mirivio.android.providers.dbmigration.RepairDialogStatusPublisher_Factory;
import com.mirivio.android.providers.dbmigration.dataMigration.MigrateIsDownloadedFlagUseCase;
import com.mirivio.android.providers.dbmigration.dataMigration.MigrateROOMIsDownloaded;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.providers.device.UniqueIdProvider_Factory;
import com.mirivio.android.providers.entitlements.CachingEntitlementsProvider_Factory;
import com.mirivio.android.providers.entitlements.EntitlementsCache_Factory;
import com.mirivio.android.providers.entitlements.EntitlementsDbProvider_Factory;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.images.ImageProvider_Factory;
import com.mirivio.android.providers.phonetics.PhoneticPronunciationsDbProvider;
import com.mirivio.android.providers.phonetics.PhoneticPronunciationsDbProvider_Factory;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider_Factory;
import com.mirivio.android.providers.receivers.ConnectivityReceiver;
import com.mirivio.android.providers.receivers.ConnectivityReceiver_Factory;
import com.mirivio.android.providers.responsehandlers.AnnotationHandler;
import com.mirivio.android.providers.responsehandlers.AnnotationHandler_MembersInjector;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsHelper_Factory;
import com.mirivio.android.providers.storecategories.CategoriesDbProvider_Factory;
import com.mirivio.android.providers.storecategories.CategoriesModule;
import com.mirivio.android.providers.storecategories.CategoriesModule_ProviderFactory;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.subscriptions.AvailableSubscriptionsProvider_Factory;
import com.mirivio.android.providers.subscriptions.SubscriptionAccessPolicyHandler_Factory;
import com.mirivio.android.providers.subscriptions.SubscriptionContentStatusHandler_Factory;
import com.mirivio.android.providers.subscriptions.SubscriptionDbProvider_Factory;
import com.mirivio.android.providers.subscriptions.SubscriptionFeatureStatusHandler_Factory;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionsModule;
import com.mirivio.android.providers.subscriptions.SubscriptionsModule_SubscriptionProviderFactory;
import com.mirivio.android.providers.subscriptions.dialogs.EligiblePreviewsConversionHandler;
import com.mirivio.android.providers.subscriptions.dialogs.EligiblePreviewsConversionHandler_MembersInjector;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory_Factory;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogShower;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogShower_MembersInjector;
import com.mirivio.android.providers.tags.TagsModule;
import com.mirivio.android.providers.tags.TagsModule_TagsProviderFactory;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.purchase.PurchaseHelper_Factory;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.reading.AbstractEPubViewer_MembersInjector;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap_MembersInjector;
import com.mirivio.android.reading.comics.ComicsViewer;
import com.mirivio.android.reading.comics.ComicsViewer_MembersInjector;
import com.mirivio.android.reading.common.AbstractContentViewer_MembersInjector;
import com.mirivio.android.reading.common.ArchiveContentUseCase;
import com.mirivio.android.reading.common.ArchiveContentUseCase_Factory;
import com.mirivio.android.reading.common.DecryptionFailedEmitter;
import com.mirivio.android.reading.common.DecryptionFailedEmitter_Factory;
import com.mirivio.android.reading.common.EndOfPreviewActivity;
import com.mirivio.android.reading.common.EndOfPreviewActivity_MembersInjector;
import com.mirivio.android.reading.common.EndOfPreviewPresenter;
import com.mirivio.android.reading.common.EndOfPreviewPresenter_Factory;
import com.mirivio.android.reading.common.EndOfPreviewSubcomponent;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.EPub3Viewer_MembersInjector;
import com.mirivio.android.reading.epub3.Epub3DogEarDelegate;
import com.mirivio.android.reading.epub3.Epub3DogEarDelegate_MembersInjector;
import com.mirivio.android.reading.epub3.textselection.AddNoteActivity;
import com.mirivio.android.reading.epub3.textselection.AddNoteActivity_MembersInjector;
import com.mirivio.android.reading.epub3.textselection.AnnotationsController;
import com.mirivio.android.reading.epub3.textselection.AnnotationsController_MembersInjector;
import com.mirivio.android.reading.epub3.textselection.TextSelectionActionController;
import com.mirivio.android.reading.epub3.textselection.TextSelectionActionController_MembersInjector;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubDogEarController;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubDogEarController_MembersInjector;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer_MembersInjector;
import com.mirivio.android.readinglife.statsengine.StatsProvider;
import com.mirivio.android.readinglife.statsengine.StatsProvider_Factory;
import com.mirivio.android.readinglife.synching.SocialRequestBuilder_Factory;
import com.mirivio.android.readinglife.synching.SocialRequestHelper;
import com.mirivio.android.readinglife.synching.SocialRequestHelper_Factory;
import com.mirivio.android.readinglife.synching.SocialRequestHelper_MembersInjector;
import com.mirivio.android.receivers.ShelfSyncReceiver;
import com.mirivio.android.receivers.ShelfSyncReceiver_MembersInjector;
import com.mirivio.android.recommendations.AbstractRecommendationsFragment;
import com.mirivio.android.recommendations.AbstractRecommendationsFragment_MembersInjector;
import com.mirivio.android.recommendations.RecommendationsNotificationBuilder;
import com.mirivio.android.recommendations.RecommendationsNotificationBuilder_Factory;
import com.mirivio.android.recommendations.RecommendationsNotificationChannel;
import com.mirivio.android.recommendations.RecommendationsNotificationChannel_Factory;
import com.mirivio.android.recommendations.RecommendationsPresenter;
import com.mirivio.android.recommendations.RecommendationsPresenter_MembersInjector;
import com.mirivio.android.relatedreading.FrictionlessReadingController;
import com.mirivio.android.relatedreading.FrictionlessReadingController_MembersInjector;
import com.mirivio.android.relatedreading.RelatedReadsActivity;
import com.mirivio.android.relatedreading.RelatedReadsActivity_MembersInjector;
import com.mirivio.android.relatedreading.RelatedReadsCrossSellProvider_Factory;
import com.mirivio.android.relatedreading.RelatedReadsFragment;
import com.mirivio.android.relatedreading.RelatedReadsFragment_MembersInjector;
import com.mirivio.android.remoteConfig.RemoteConfigProvider;
import com.mirivio.android.remoteConfig.RemoteConfigProvider_Factory;
import com.mirivio.android.reviews.ThankYouActivity;
import com.mirivio.android.reviews.ThankYouActivity_MembersInjector;
import com.mirivio.android.reviews.WriteReviewActivity;
import com.mirivio.android.reviews.WriteReviewActivity_MembersInjector;
import com.mirivio.android.scheduledActions.ScheduleJobs;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule_ProvideFreshInstallationNotificationFactory;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule_ProvideScheduleJobsFactory;
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacPriceReductionWorker;
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacPriceReductionWorker_MembersInjector;
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacReducedPriceJobPresenter;
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationJobPresenter;
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationWorker;
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationWorker_MembersInjector;
import com.mirivio.android.scheduledActions.notification.AbstractFreshInstallationNotification;
import com.mirivio.android.scheduledActions.notification.FreshInstallationNotificationNotifier;
import com.mirivio.android.scheduledActions.notification.ReminderNotificationChannel;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.AppLoadingABTestPlugin;
import com.mirivio.android.screens.AppLoadingABTestPlugin_Factory;
import com.mirivio.android.screens.AppLoading_MembersInjector;
import com.mirivio.android.screens.CustomShelfListFragment;
import com.mirivio.android.screens.CustomShelfListFragment_MembersInjector;
import com.mirivio.android.screens.CustomizeCustomShelfActivity;
import com.mirivio.android.screens.CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.screens.KoboPlusDiscoveryActivity;
import com.mirivio.android.screens.KoboPlusDiscoveryActivity_MembersInjector;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.MainNavActivity_MembersInjector;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.screens.RatingStarsLevelListProvider_Factory;
import com.mirivio.android.screens.SearchController;
import com.mirivio.android.screens.SearchController_MembersInjector;
import com.mirivio.android.screens.ShelfPagingFragment;
import com.mirivio.android.screens.ShelfPagingFragment_MembersInjector;
import com.mirivio.android.screens.ShowDialogActivity;
import com.mirivio.android.screens.ShowDialogActivity_MembersInjector;
import com.mirivio.android.screens.SignInAbstractDelegate;
import com.mirivio.android.screens.SignInAbstractDelegate_MembersInjector;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.screens.VolumeContextMenuDelegate;
import com.mirivio.android.screens.VolumeContextMenuDelegate_MembersInjector;
import com.mirivio.android.screens.collection.selection.CollectionListDialogFactory;
import com.mirivio.android.screens.collection.selection.CollectionListDialogFactory_MembersInjector;
import com.mirivio.android.screens.collection.selection.CollectionSelectionController;
import com.mirivio.android.screens.collection.selection.CollectionSelectionController_MembersInjector;
import com.mirivio.android.screens.home.CheckGooglePendingPurchase;
import com.mirivio.android.screens.home.CheckGooglePendingPurchase_Factory;
import com.mirivio.android.screens.home.CurrentReadsController;
import com.mirivio.android.screens.home.CurrentReadsControllerFactory;
import com.mirivio.android.screens.home.CurrentReadsController_MembersInjector;
import com.mirivio.android.screens.home.CurrentReadsProvider;
import com.mirivio.android.screens.home.CurrentReadsProvider_MembersInjector;
import com.mirivio.android.screens.home.EPDShopifyView;
import com.mirivio.android.screens.home.EPDShopifyView_MembersInjector;
import com.mirivio.android.screens.home.GooglePurchasePollingFactory_Factory;
import com.mirivio.android.screens.home.HomeScreenPopupHandler;
import com.mirivio.android.screens.home.HomeScreenPopupHandler_MembersInjector;
import com.mirivio.android.screens.home.HomeBannerControllerFactory;
import com.mirivio.android.screens.home.NewHomeFragment;
import com.mirivio.android.screens.home.NewHomeFragment_MembersInjector;
import com.mirivio.android.screens.home.RenewSubscriptionHandler;
import com.mirivio.android.screens.home.RenewSubscriptionHandler_MembersInjector;
import com.mirivio.android.screens.home.SubscriptionPopupHandler;
import com.mirivio.android.screens.home.SubscriptionPopupHandler_MembersInjector;
import com.mirivio.android.screens.home.banner.data.repository.BannerRepository;
import com.mirivio.android.screens.home.banner.data.repository.BannerRepositoryImpl;
import com.mirivio.android.screens.home.banner.data.source.BannerSharedPreferencesDataSource;
import com.mirivio.android.screens.home.banner.data.source.BannerSharedPreferencesDataSource_Factory;
import com.mirivio.android.screens.home.banner.di.BannerModule;
import com.mirivio.android.screens.home.banner.di.BannerModule_ProvidesBannerRepositoryFactory;
import com.mirivio.android.screens.home.banner.domain.DismissBannerUseCase;
import com.mirivio.android.screens.home.banner.domain.ShouldDisplayBannerUseCase;
import com.mirivio.android.screens.home.banner.domain.ShownBannerUseCase;
import com.mirivio.android.screens.home.banner.ui.BannerView;
import com.mirivio.android.screens.home.banner.ui.BannerView_MembersInjector;
import com.mirivio.android.screens.home.browsekobostore.BrowseKoboStoreViewModelFactory;
import com.mirivio.android.screens.home.browsekobostore.BrowseKoboStoreViewModelModule;
import com.mirivio.android.screens.home.browsekobostore.BrowseKoboStoreViewModelModule_ProvideBrowseKoboStoreViewModelFactoryFactory;
import com.mirivio.android.screens.home.carousels.CarouselAnalytics;
import com.mirivio.android.screens.home.carousels.CarouselAnalytics_Factory;
import com.mirivio.android.screens.home.carousels.HomeCarouselsHandler;
import com.mirivio.android.screens.home.carousels.HomeCarouselsHandler_MembersInjector;
import com.mirivio.android.screens.home.carousels.populators.CarouselLoaderFactory;
import com.mirivio.android.screens.home.carousels.populators.CarouselLoaderFactory_Factory;
import com.mirivio.android.screens.home.carousels.populators.CarouselOrderGenerator;
import com.mirivio.android.screens.home.carousels.views.RecentlyPurchasedProvider;
import com.mirivio.android.screens.home.carousels.views.RecentlyPurchasedProvider_Factory;
import com.mirivio.android.screens.home.subscriptionPopup.SubscriptionPopupDialogFragment;
import com.mirivio.android.screens.home.subscriptionPopup.SubscriptionPopupDialogFragment_MembersInjector;
import com.mirivio.android.screens.home.subscriptionPopup.SubscriptionPopupPresenter;
import com.mirivio.android.screens.home.subscriptionPopup.SubscriptionPopupView;
import com.mirivio.android.screens.home.subscriptionPopup.di.SubscriptionPopupModule;
import com.mirivio.android.screens.home.subscriptionPopup.di.SubscriptionPopupModule_ProvideSubscriptionPopupPresenterFactory;
import com.mirivio.android.screens.home.subscriptionPopup.di.SubscriptionPopupSubcomponent;
import com.mirivio.android.screens.nav.Navigator;
import com.mirivio.android.screens.nav.bottomNav.BottomBarNavigator_Factory;
import com.mirivio.android.screens.nav.bottomNav.BottomMainNavStyleFactory;
import com.mirivio.android.screens.pile.PileActivity;
import com.mirivio.android.screens.pile.PileActivity_MembersInjector;
import com.mirivio.android.screens.rateAndReview.AppRateAndReviewDialog;
import com.mirivio.android.screens.rateAndReview.AppRateAndReviewDialog_MembersInjector;
import com.mirivio.android.screens.reactnative.ReactMainNavFragment;
import com.mirivio.android.screens.reactnative.ReactMainNavFragment_MembersInjector;
import com.mirivio.android.screens.reactnative.ReactNativeNavDelegate;
import com.mirivio.android.screens.reactnative.modules.NativeAppPackage;
import com.mirivio.android.screens.reactnative.modules.NativeAppPackage_Factory;
import com.mirivio.android.screens.reactnative.modules.helper.KoboPlusSubscriptionHelper_Factory;
import com.mirivio.android.screens.reactnative.modules.helper.ModuleHelper_Factory;
import com.mirivio.android.screens.reactnative.modules.koboPlus.KoboPlusDiscoveryHelper;
import com.mirivio.android.screens.reactnative.modules.koboPlus.KoboPlusDiscoveryHelper_Factory;
import com.mirivio.android.screens.reactnative.modules.reader.ContentServerBootstrap_Factory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideAnnotationHelperFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideBookSearchHelperFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideBookmarkSyncHelperFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideDictionaryDownloaderFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideKoboReaderHelperFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideKoboReaderOrientationHelperFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideKoboReaderPropsFactoryFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideKoboReaderReaderHelperFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideKoboReaderReportingHelperFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideKoboReaderStylingHelperFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideReaderAnalyticsHandlerFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideReaderDictionaryFactory;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.KoboReaderHelper;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.delegate.AnnotationDelegate_Factory;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.delegate.DogearDelegate_Factory;
import com.mirivio.android.screens.reactnative.modules.reader.ui.KoboReaderActivity;
import com.mirivio.android.screens.reactnative.modules.reader.ui.KoboReaderActivity_MembersInjector;
import com.mirivio.android.screens.reactnative.modules.search.SearchHelper;
import com.mirivio.android.screens.reactnative.modules.search.SearchHelper_Factory;
import com.mirivio.android.screens.tracker.PageViewAnalyticsReporter_Factory;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.screens.tracker.PageViewEmitter_Factory;
import com.mirivio.android.screens.tracker.PageViewTracker;
import com.mirivio.android.screens.tracker.PageViewTracker_Factory;
import com.mirivio.android.search.LiveSearchActivity;
import com.mirivio.android.search.LiveSearchActivity_MembersInjector;
import com.mirivio.android.search.LiveSearchFragment;
import com.mirivio.android.search.LiveSearchFragment_MembersInjector;
import com.mirivio.android.search.SearchResultActivity;
import com.mirivio.android.search.SearchResultActivity_MembersInjector;
import com.mirivio.android.search.SearchResultsProvider;
import com.mirivio.android.search.SearchResultsProvider_MembersInjector;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity_MembersInjector;
import com.mirivio.android.search.suggestions.SearchSuggestionsFragment;
import com.mirivio.android.search.suggestions.SearchSuggestionsFragment_MembersInjector;
import com.mirivio.android.search.suggestions.SearchSuggestionsProvider;
import com.mirivio.android.seriesreading.NextBookInSeriesActivity;
import com.mirivio.android.seriesreading.NextBookInSeriesActivity_MembersInjector;
import com.mirivio.android.seriesreading.NextBookInSeriesDownloadManager_Factory;
import com.mirivio.android.seriesreading.NextBookInSeriesPresenter;
import com.mirivio.android.seriesreading.NextBookInSeriesPresenter_Factory;
import com.mirivio.android.seriesreading.NextBookInSeriesSubcomponent;
import com.mirivio.android.seriesreading.NextBookInSeriesView;
import com.mirivio.android.seriesreading.SeriesBook;
import com.mirivio.android.seriesreading.SeriesBookProviderFactory;
import com.mirivio.android.seriesreading.SeriesReadingModule;
import com.mirivio.android.seriesreading.SeriesReadingModule_SeriesRemoteServiceFactory;
import com.mirivio.android.seriesreading.analytics.SeriesReadingAnalytics_Factory;
import com.mirivio.android.seriesreading.datasource.local.SeriesBookLocalDataSource_Factory;
import com.mirivio.android.seriesreading.datasource.local.SeriesBookTransformer_Factory;
import com.mirivio.android.seriesreading.datasource.remote.SeriesBookRemoteDataSource_Factory;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragment;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragmentSubcomponent;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragment_MembersInjector;
import com.mirivio.android.settings.preferencesettings.SettingsPreferencePresenter;
import com.mirivio.android.settings.preferencesettings.SettingsPreferencePresenter_Factory;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceView;
import com.mirivio.android.settings.preferencesettings.SubscriptionPreferenceConfigurator;
import com.mirivio.android.settings.preferencesettings.SubscriptionPreferenceConfigurator_MembersInjector;
import com.mirivio.android.settings.preferencesettings.TokenSubscriptionPreferenceFactory_Factory;
import com.mirivio.android.shopify.url.ShopifyURL;
import com.mirivio.android.shopify.url.ShopifyURLMapper;
import com.mirivio.android.shopify.url.ShopifyURLModule;
import com.mirivio.android.shopify.url.ShopifyURLModule_ProvidesLocaleFactory;
import com.mirivio.android.shopify.url.ShopifyURLModule_ProvidesShopifyURLFactory;
import com.mirivio.android.shopify.url.ShopifyURLModule_ProvidesShopifyURLMapperFactory;
import com.mirivio.android.sideloading.ImportSearchTask;
import com.mirivio.android.sideloading.ImportSearchTask_MembersInjector;
import com.mirivio.android.sideloading.ImportSideLoadedItemsTask;
import com.mirivio.android.sideloading.ImportSideLoadedItemsTask_MembersInjector;
import com.mirivio.android.sideloading.screens.SideLoadingPage;
import com.mirivio.android.sideloading.screens.SideLoadingPage_MembersInjector;
import com.mirivio.android.social.signin.SignInTask;
import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.web.URIFactory;
import com.mirivio.android.social.signin.SocialSignInActivity_MembersInjector;
import com.mirivio.android.social.signin.SignInTask_MembersInjector;
import com.mirivio.android.storage.ContentMover;
import com.mirivio.android.storage.ContentMover_Factory;
import com.mirivio.android.storage.ContentStorageMigrationDbUpdater;
import com.mirivio.android.storage.ContentStorageMigrationDbUpdater_Factory;
import com.mirivio.android.storage.LegacyFileStructureMigration;
import com.mirivio.android.storage.LegacyFileStructureMigration_Factory;
import com.mirivio.android.storage.NoMediaFile_Factory;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.storage.RootDirectoryFinder_Factory;
import com.mirivio.android.storage.SdCardChecker;
import com.mirivio.android.storage.SdCardChecker_Factory;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StorageDirectories_Factory;
import com.mirivio.android.storage.StorageMigrationHandler;
import com.mirivio.android.storage.StorageMigrationHandler_Factory;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.StoragePrefs_Factory;
import com.mirivio.android.storage.StorageUtils;
import com.mirivio.android.storage.StorageUtils_Factory;
import com.mirivio.android.storage.filetransfer.FileTransferTrigger_Factory;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationChannel;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationPresenter;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationPresenter_Factory;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationView;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationView_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.ActiveNotificationBuilder_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.CanceledNotificationBuilder;
import com.mirivio.android.storage.filetransfer.notification.builders.CanceledNotificationBuilder_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.CancelingNotificationBuilder;
import com.mirivio.android.storage.filetransfer.notification.builders.CancelingNotificationBuilder_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.CompleteNotificationBuilder_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.FailedNotificationBuilder_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.FileTransferNotificationFactory;
import com.mirivio.android.storage.filetransfer.notification.builders.FileTransferNotificationFactory_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.PreparingNotificationBuilder;
import com.mirivio.android.storage.filetransfer.notification.builders.PreparingNotificationBuilder_Factory;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressActivity;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressActivity_MembersInjector;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressPresenter;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressPresenter_Factory;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressView;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressViewSubcomponent;
import com.mirivio.android.storage.filetransfer.progress.SecondsToApproximateTime_Factory;
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusHandler_Factory;
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusPublisher_Factory;
import com.mirivio.android.storage.settings.FileTransferConfirmationActivity;
import com.mirivio.android.storage.settings.FileTransferConfirmationActivity_MembersInjector;
import com.mirivio.android.storage.settings.FileTransferConfirmationPresenter;
import com.mirivio.android.storage.settings.FileTransferConfirmationPresenter_Factory;
import com.mirivio.android.storage.settings.FileTransferConfirmationSubcomponent;
import com.mirivio.android.storage.settings.FileTransferConfirmationView;
import com.mirivio.android.storage.settings.StorageSelectorActivity;
import com.mirivio.android.storage.settings.StorageSelectorActivity_MembersInjector;
import com.mirivio.android.storage.settings.StorageSelectorPresenter;
import com.mirivio.android.storage.settings.StorageSelectorPresenter_Factory;
import com.mirivio.android.storage.settings.StorageSelectorSubcomponent;
import com.mirivio.android.storage.settings.StorageSelectorView;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier_Factory;
import com.mirivio.android.storagemgmt.StorageManagement;
import com.mirivio.android.storagemgmt.StorageManagementComponent;
import com.mirivio.android.storagemgmt.StorageManagementHelper;
import com.mirivio.android.storagemgmt.StorageManagementHelper_Factory;
import com.mirivio.android.storagemgmt.StorageManagementPresenter_Factory;
import com.mirivio.android.storagemgmt.StorageManagementViewModule;
import com.mirivio.android.storagemgmt.StorageManagementViewModule_ViewFactory;
import com.mirivio.android.storagemgmt.StorageManagement_MembersInjector;
import com.mirivio.android.storagemgmt.StorageSelectionHandler_Factory;
import com.mirivio.android.storagemgmt.StorageSizeHandler_Factory;
import com.mirivio.android.sync.SyncService;
import com.mirivio.android.sync.SyncService_MembersInjector;
import com.mirivio.android.tasks.DeleteItemTaskFactory;
import com.mirivio.android.tasks.DeleteItemUiFactory_Factory;
import com.mirivio.android.ui.NoShopFtePopup;
import com.mirivio.android.ui.NoShopFtePopup_MembersInjector;
import com.mirivio.android.ui.SunsetEbookasiaPopup;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.ui.UIHelper_MembersInjector;
import com.mirivio.android.util.AppBackgroundStatus;
import com.mirivio.android.util.AppBackgroundStatus_Factory;
import com.mirivio.android.util.AppEventsEmitter;
import com.mirivio.android.util.AppEventsEmitter_Factory;
import com.mirivio.android.util.Clipboard_Factory;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.ConnectionUtil_Factory;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.DeviceUtil_Factory;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.EpubUtilModule;
import com.mirivio.android.util.EpubUtilModule_EpubUtilFactory;
import com.mirivio.android.util.FileFactory_Factory;
import com.mirivio.android.util.FileSizeUtil_Factory;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.FileUtil_Factory;
import com.mirivio.android.util.GlobalNavBarStateEmitter;
import com.mirivio.android.util.GlobalNavBarStateEmitter_Factory;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageDirectory_Factory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ImageHelper_Factory;
import com.mirivio.android.util.OPFHandler;
import com.mirivio.android.util.OPFHandler_MembersInjector;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.ReaderDateUtil_Factory;
import com.mirivio.android.util.ReadingSessionManager;
import com.mirivio.android.util.ReadingSessionManager_Factory;
import com.mirivio.android.util.ReportProblemHelper;
import com.mirivio.android.util.ReportProblemHelper_Factory;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.SessionManager_MembersInjector;
import com.mirivio.android.util.StringLoader_Factory;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.util.UserTracking_Factory;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.util.ZAveUtil_Factory;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageConfigFactory_Factory;
import com.mirivio.android.util.issue.DecryptionIssueLogger;
import com.mirivio.android.util.issue.DecryptionIssueLogger_Factory;
import com.mirivio.android.util.issue.ImageIdIssueLogger;
import com.mirivio.android.util.issue.ImageIdIssueLogger_MembersInjector;
import com.mirivio.android.views.PreviewCardView;
import com.mirivio.android.views.PreviewCardView_MembersInjector;
import com.mirivio.android.views.cards.populators.AuthorIconPopulatorFactory;
import com.mirivio.android.views.cards.populators.AuthorIconPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.AuthorPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.AuthorTabPopulatorFactory;
import com.mirivio.android.views.cards.populators.AuthorTextProvider_Factory;
import com.mirivio.android.views.cards.populators.BackgroundCoverPopulator_Factory;
import com.mirivio.android.views.cards.populators.BaseCardViewOptionsFactory_Factory;
import com.mirivio.android.views.cards.populators.BookSelectorAndOverlayPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.cards.populators.ContentSourcePopulator_Factory;
import com.mirivio.android.views.cards.populators.ContextMenuPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.CurrentReadsOptionsFactory_Factory;
import com.mirivio.android.views.cards.populators.CurrentReadsPopulatorFactory;
import com.mirivio.android.views.cards.populators.CustomShelvesPopulatorFactory;
import com.mirivio.android.views.cards.populators.DownloadInfoPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.ItemCountPopulator_Factory;
import com.mirivio.android.views.cards.populators.ItemViewPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.KoboPlusBooksNativeListPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.MagazineTabPopulatorFactory;
import com.mirivio.android.views.cards.populators.MarkAsFinishedPopulator_Factory;
import com.mirivio.android.views.cards.populators.NarratorPopulator_Factory;
import com.mirivio.android.views.cards.populators.NativeFreeKoboPlusLabelPopulator_Factory;
import com.mirivio.android.views.cards.populators.NativeStorePopulatorFactory;
import com.mirivio.android.views.cards.populators.OverDrivePopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.PopulatorsUtils;
import com.mirivio.android.views.cards.populators.PopulatorsUtils_Factory;
import com.mirivio.android.views.cards.populators.PublicationPopulator_Factory;
import com.mirivio.android.views.cards.populators.PurchaseInfoPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.RatingPopulator_Factory;
import com.mirivio.android.views.cards.populators.ReadingStatusPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.ReadingStatusTextProvider;
import com.mirivio.android.views.cards.populators.ReadingStatusTextProvider_Factory;
import com.mirivio.android.views.cards.populators.RecommendationPopulatorFactory;
import com.mirivio.android.views.cards.populators.RemoveRecommendationIconPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.RemoveWishlistIconPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.SearchCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.SeriesBackgroundCoverPopulator_Factory;
import com.mirivio.android.views.cards.populators.SeriesNamePopulator_Factory;
import com.mirivio.android.views.cards.populators.SeriesTabPopulatorFactory;
import com.mirivio.android.views.cards.populators.StoreBooksNativeListPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.SubsLabelForNonLibraryPopulator_Factory;
import com.mirivio.android.views.cards.populators.TitlePopulator_Factory;
import com.mirivio.android.views.cards.populators.WishlistNativeListPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.click.library.DownloadButtonAnalyticsHandler_Factory;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler_Factory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory_Factory;
import com.mirivio.android.views.cards.populators.click.library.SearchItemClickHandlerFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.AddToCollectionOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.BuyOptionBuilder_Factory;
import com.mirivio.android.views.cards.popupmenu.CurrentReadsRemoveOptionBuilder_Factory;
import com.mirivio.android.views.cards.popupmenu.ItemDetailsOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.MarkAsFinishedOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.MarkUnreadOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.RateReviewOptionBuilder_Factory;
import com.mirivio.android.views.cards.popupmenu.RedeemOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.RemoveOptionBuilder_Factory;
import com.mirivio.android.views.cards.popupmenu.ShareOptionBuilder_Factory;
import com.mirivio.android.views.coverview.CoverViewAnalytics;
import com.mirivio.android.views.coverview.CoverViewAnalytics_Factory;
import com.mirivio.android.views.coverview.CoverViewPresenter;
import com.mirivio.android.views.coverview.CoverViewPresenter_Factory;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver_Factory;
import com.mirivio.android.views.coverview.LibraryViewTypeOptionsMenuDelegate;
import com.mirivio.android.views.prism.extractor.ColorCache_Factory;
import com.mirivio.android.views.prism.extractor.CoverExtractorModule;
import com.mirivio.android.views.prism.extractor.CoverExtractorModule_ColorExtractorFactory;
import com.mirivio.android.views.recycler.AutoSpanGridView;
import com.mirivio.android.views.strings.BuyStringFactory;
import com.mirivio.android.views.strings.BuyStringFactory_Factory;
import com.mirivio.android.views.strings.ProgressTextProvider;
import com.mirivio.android.views.strings.ProgressTextProvider_Factory;
import com.mirivio.android.views.strings.TimeLeftTextProvider;
import com.mirivio.android.views.strings.TimeLeftTextProvider_Factory;
import com.mirivio.android.web.KoboDeepLinkNavigator;
import com.mirivio.android.web.LoadingWebView;
import com.mirivio.android.web.LoadingWebView_MembersInjector;
import com.mirivio.android.web.URIParser;
import com.mirivio.android.web.WebStoreFragment;
import com.mirivio.android.web.WebStoreFragment_MembersInjector;
import com.mirivio.android.web.WebStoreJavaScriptCommandCreator;
import com.mirivio.android.web.WebStoreJavaScriptCommandCreator_Factory;
import com.mirivio.android.web.WebStoreJavaScriptNavigateCommandCreator_Factory;
import com.mirivio.android.web.WebStoreJavascriptReturnHandler;
import com.mirivio.android.web.WebStoreJavascriptReturnHandler_Factory;
import com.mirivio.android.web.WebStoreSlideOut;
import com.mirivio.android.web.WebViewModule;
import com.mirivio.android.web.WebViewModule_KoboDeepLinkNavigatorFactory;
import com.mirivio.android.web.WebViewModule_UriFactoryFactory;
import com.mirivio.android.web.WebViewModule_UriParserFactory;
import com.mirivio.android.web.WebstoreDefaultSlideout;
import com.mirivio.android.web.WebstoreDefaultSlideout_MembersInjector;
import com.mirivio.android.web.WebstoreWishlistSlideout;
import com.mirivio.android.web.WebstoreWishlistSlideout_MembersInjector;
import com.mirivio.android.web.dagger.WebStoreSlideOutSubcomponent;
import com.mirivio.android.widget.CurrentReadingWidgetBuilder_Factory;
import com.mirivio.android.widget.LibraryWidgetBuilderTablet_Factory;
import com.mirivio.android.widget.LibraryWidgetService;
import com.mirivio.android.widget.LibraryWidgetService_MembersInjector;
import com.mirivio.android.widget.LibraryWidgetStackViewBuilder_Factory;
import com.mirivio.android.widget.RecommendationsWidgetBuilder_Factory;
import com.mirivio.android.widget.RecommendationsWidgetService;
import com.mirivio.android.widget.RecommendationsWidgetService_MembersInjector;
import com.mirivio.android.widget.StoreWidgetBuilder;
import com.mirivio.android.widget.StoreWidgetBuilder_Factory;
import com.mirivio.android.widget.WidgetHelper;
import com.mirivio.android.widget.WidgetHelper_Factory;
import com.mirivio.android.wishlist.WishlistFeature;
import com.mirivio.android.wishlist.WishlistModule;
import com.mirivio.android.wishlist.WishlistModule_ProvideAddToWishlistApiFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideAddToWishlistRequestBodyFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideProductOneStoreServiceFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideRemoveWishlistApiFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideRemoveWishlistRequestBodyFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideShowWishSignInDialogFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideWishlistAnalyticsFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideWishlistFeatureFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideWishlistOneStoreServiceFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideWishlistViewFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;
import dagger.internal.SingleCheck;

import java.util.Locale;
import java.util.Set;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Every Provider field is a raw type, so each get() result is cast where it is used; these
 * suppressions cover those raw uses and unchecked casts.
 */
@SuppressWarnings({"rawtypes",
    "unchecked"})
public abstract class DaggerAppComponent {

  // Each call returns a new Builder, so builders share no state with each other.
  public static Builder builder() {
    return new Builder();
  }

  // Object graph for one WebStoreSlideOut screen. It holds per-screen values such as content id,
  // type and revision id, and reaches app-wide bindings through appComponentImpl. Scoped bindings
  // here are cached per instance of this class, not app-wide.
  private static final class WebStoreSlideOutSubcomponentImpl implements WebStoreSlideOutSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final WebStoreSlideOutSubcomponentImpl webStoreSlideOutSubcomponentImpl = this;

    private Provider contentIdProvider;

    private Provider contentTypeProvider;

    private Provider crossRevisionIdProvider;

    private Provider itemDetailsContentLoaderProvider;

    private Provider isOnlineAttrProvider;

    private Provider isSignedInAttrProvider;

    private Provider provideWishlistViewProvider;

    private Provider provideWishlistOneStoreServiceProvider;

    private Provider provideAddToWishlistRequestBodyProvider;

    private Provider provideAddToWishlistApiProvider;

    private Provider provideRemoveWishlistRequestBodyProvider;

    private Provider provideRemoveWishlistApiProvider;

    private Provider provideProductOneStoreServiceProvider;

    private Provider provideShowWishSignInDialogProvider;

    private Provider provideWishlistAnalyticsProvider;

    private Provider provideWishlistFeatureProvider;

    private Provider shouldFetchEpubDataProvider;

    /**
     * appComponentImpl must be assigned before initialize() runs, because initialize() reads its
     * provider fields.
     */
    private WebStoreSlideOutSubcomponentImpl(AppComponentImpl appComponentImpl,
        WishlistModule wishlistModuleParam, WebStoreSlideOut activityParam,
        String contentIdParam, ContentType contentTypeParam, Boolean shouldFetchEpubDataParam,
        String crossRevisionIdParam) {
      this.appComponentImpl = appComponentImpl;

      initialize(wishlistModuleParam, activityParam, contentIdParam, contentTypeParam, shouldFetchEpubDataParam, crossRevisionIdParam);

    }

    /**
     * Order matters: each factory gets its dependency providers when it is created. A provider
     * field read before its own line runs is still null and would be passed on as null. For
     * example, crossRevisionIdProvider has to be set before both request-body factories and the
     * product and sign-in factories.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final WishlistModule wishlistModuleParam,
        final WebStoreSlideOut activityParam, final String contentIdParam,
        final ContentType contentTypeParam, final Boolean shouldFetchEpubDataParam,
        final String crossRevisionIdParam) {
      // DoubleCheck caches the first result with locking, so all users in this subcomponent share
      // one wishlist view.
      this.provideWishlistViewProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistViewFactory.create(wishlistModuleParam));

      // The wishlist service is cached once per subcomponent and shared by the add and remove APIs
      // below.
      this.provideWishlistOneStoreServiceProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistOneStoreServiceFactory.create(wishlistModuleParam, appComponentImpl.retrofitFactoryProvider, appComponentImpl.mainHttpClientProvider));

      // The builder has already rejected a null revision id, so this wrapper always holds a real
      // value.
      this.crossRevisionIdProvider = InstanceFactory.create(crossRevisionIdParam);

      this.provideAddToWishlistRequestBodyProvider = DoubleCheck.provider(WishlistModule_ProvideAddToWishlistRequestBodyFactory.create(wishlistModuleParam, crossRevisionIdProvider));

      this.provideAddToWishlistApiProvider = DoubleCheck.provider(WishlistModule_ProvideAddToWishlistApiFactory.create(wishlistModuleParam, provideWishlistOneStoreServiceProvider, provideAddToWishlistRequestBodyProvider));

      this.provideRemoveWishlistRequestBodyProvider = DoubleCheck.provider(WishlistModule_ProvideRemoveWishlistRequestBodyFactory.create(wishlistModuleParam, crossRevisionIdProvider));

      this.provideRemoveWishlistApiProvider = DoubleCheck.provider(WishlistModule_ProvideRemoveWishlistApiFactory.create(wishlistModuleParam, provideWishlistOneStoreServiceProvider, provideRemoveWishlistRequestBodyProvider));

      this.contentTypeProvider = InstanceFactory.create(contentTypeParam);

      // Not cached: each get() builds a new product service from the current content type and
      // revision id.
      this.provideProductOneStoreServiceProvider = WishlistModule_ProvideProductOneStoreServiceFactory.create(wishlistModuleParam, appComponentImpl.retrofitFactoryProvider, appComponentImpl.mainHttpClientProvider, contentTypeProvider, crossRevisionIdProvider);

      this.contentIdProvider = InstanceFactory.create(contentIdParam);

      // Not cached, so every get() yields a fresh sign-in dialog provider value.
      this.provideShowWishSignInDialogProvider = WishlistModule_ProvideShowWishSignInDialogFactory.create(wishlistModuleParam, crossRevisionIdProvider, contentIdProvider, contentTypeProvider);

      this.shouldFetchEpubDataProvider = InstanceFactory.create(shouldFetchEpubDataParam);

      // The loader is cached per subcomponent. The feature and the analytics share it, so both see
      // the same loaded content.
      this.itemDetailsContentLoaderProvider = DoubleCheck.provider(ItemDetailsContentLoader_Factory.create(appComponentImpl.contentProvider, contentIdProvider, contentTypeProvider, shouldFetchEpubDataProvider));

      // SingleCheck caches without locking. Concurrent first calls may each build an attribute,
      // and later calls return the one stored.
      this.isOnlineAttrProvider = SingleCheck.provider(IsOnlineAttr_Factory.create(appComponentImpl.connectionUtilProvider, appComponentImpl.analyticsHelperProvider));

      this.isSignedInAttrProvider = SingleCheck.provider(IsSignedInAttr_Factory.create(appComponentImpl.userProvider, appComponentImpl.analyticsHelperProvider));

      // Not cached on its own. It is resolved only when the cached wishlist feature is first
      // built.
      this.provideWishlistAnalyticsProvider = WishlistModule_ProvideWishlistAnalyticsFactory.create(wishlistModuleParam, appComponentImpl.libraryAnalyticsEventFactoryProvider, provideWishlistViewProvider, itemDetailsContentLoaderProvider, appComponentImpl.analyticsServiceProvider, isOnlineAttrProvider, isSignedInAttrProvider, appComponentImpl.gA4AnalyticsProvider);

      // Cached, so every slide-out injected through this subcomponent receives the same
      // WishlistFeature.
      this.provideWishlistFeatureProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistFeatureFactory.create(wishlistModuleParam, provideWishlistViewProvider, provideAddToWishlistApiProvider, provideRemoveWishlistApiProvider, provideProductOneStoreServiceProvider, appComponentImpl.deviceFactoryProvider, appComponentImpl.purchaseHelperProvider, appComponentImpl.userProvider, provideShowWishSignInDialogProvider, appComponentImpl.configurationProvider, itemDetailsContentLoaderProvider, provideWishlistAnalyticsProvider));

    }

    @Override
    public void injectMembers(WebstoreWishlistSlideout instance) {
      injectWebstoreWishlistSlideout((WebstoreWishlistSlideout) instance);
    }

    /**
     * The first nine calls set the shared KoboActivity members from app-wide bindings, in the same
     * order used for StorageSelectorActivity. Only the last call sets anything screen-specific.
     */
    private WebstoreWishlistSlideout injectWebstoreWishlistSlideout(WebstoreWishlistSlideout instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
      // The first call here builds the feature and its whole wishlist chain. Later injections
      // reuse the cached instance.
      WebstoreWishlistSlideout_MembersInjector.injectMWishlistFeature(instance, (WishlistFeature) provideWishlistFeatureProvider.get());
      return instance;
    }
  }

  // Collects the per-screen values. All six must be set before build(); none has a default.
  private static final class WebStoreSlideOutSubcomponentBuilder implements WebStoreSlideOutSubcomponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private WishlistModule wishlistModule;

    private WebStoreSlideOut activity;

    private String contentId;

    private ContentType contentType;

    private Boolean shouldFetchEpubData;

    private String crossRevisionId;

    private WebStoreSlideOutSubcomponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder activity(WebStoreSlideOut activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder contentId(String contentId) {
      this.contentId = Preconditions.checkNotNull(contentId);
      return this;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder contentType(ContentType contentType) {
      this.contentType = Preconditions.checkNotNull(contentType);
      return this;
    }

    /**
     * The boolean is boxed here, so checkNotNull never fails. Whether the setter was called is
     * enforced only in build().
     */
    @Override
    public WebStoreSlideOutSubcomponentBuilder shouldFetchEpubData(boolean shouldFetchEpubData) {
      this.shouldFetchEpubData = Preconditions.checkNotNull(shouldFetchEpubData);
      return this;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder crossRevisionId(String crossRevisionId) {
      this.crossRevisionId = Preconditions.checkNotNull(crossRevisionId);
      return this;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder wishListModule(WishlistModule wishListModule) {
      this.wishlistModule = Preconditions.checkNotNull(wishListModule);
      return this;
    }

    /**
     * Throws IllegalStateException naming the first unset value. The checks run in this order, so
     * a missing activity is reported before any other missing value.
     */
    @Override
    public WebStoreSlideOutSubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, WebStoreSlideOut.class);
      Preconditions.checkBuilderRequirement(contentId, String.class);
      Preconditions.checkBuilderRequirement(contentType, ContentType.class);
      Preconditions.checkBuilderRequirement(shouldFetchEpubData, Boolean.class);
      Preconditions.checkBuilderRequirement(crossRevisionId, String.class);
      Preconditions.checkBuilderRequirement(wishlistModule, WishlistModule.class);
      return new WebStoreSlideOutSubcomponentImpl(appComponentImpl, wishlistModule, activity, contentId, contentType, shouldFetchEpubData, crossRevisionId);
    }
  }

  // Graph for the subscription popup. Nothing is cached here: each injection builds its own
  // presenter.
  private static final class SubscriptionPopupSubcomponentImpl implements SubscriptionPopupSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final SubscriptionPopupSubcomponentImpl subscriptionPopupSubcomponentImpl = this;

    private final SubscriptionPopupModule subscriptionPopupModule;

    private final SubscriptionPopupView subscriptionPopupView;

    private SubscriptionPopupSubcomponentImpl(AppComponentImpl appComponentImpl,
        SubscriptionPopupModule subscriptionPopupModuleParam,
        SubscriptionPopupView subscriptionPopupViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.subscriptionPopupModule = subscriptionPopupModuleParam;
      this.subscriptionPopupView = subscriptionPopupViewParam;

    }

    /**
     * Builds a new presenter on every call, pulling app-wide bindings and both dispatchers from
     * the module each time.
     */
    private SubscriptionPopupPresenter subscriptionPopupPresenter() {
      return SubscriptionPopupModule_ProvideSubscriptionPopupPresenterFactory.provideSubscriptionPopupPresenter(subscriptionPopupModule, subscriptionPopupView, (DealsProvider) appComponentImpl.dealsProvider.get(), (AssetProvider) appComponentImpl.assetProvider.get(), (SubscriptionProvider) appComponentImpl.subscriptionProvider.get(), (Analytics) appComponentImpl.analyticsProvider.get(), (UserProvider) appComponentImpl.userProvider.get(), (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get(), DispatcherModule_ProvideDispatcherMainFactory.provideDispatcherMain(appComponentImpl.dispatcherModule), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(appComponentImpl.dispatcherModule));
    }

    @Override
    public void injectMembers(SubscriptionPopupDialogFragment instance) {
      injectSubscriptionPopupDialogFragment((SubscriptionPopupDialogFragment) instance);
    }

    private SubscriptionPopupDialogFragment injectSubscriptionPopupDialogFragment(
        SubscriptionPopupDialogFragment instance) {
      // A presenter is created per injected fragment, so fragments never share presenter state.
      SubscriptionPopupDialogFragment_MembersInjector.injectSubscriptionPopupPresenter(instance, subscriptionPopupPresenter());
      SubscriptionPopupDialogFragment_MembersInjector.injectNavigation(instance, (Navigation) appComponentImpl.provideNavigationProvider.get());
      return instance;
    }
  }

  private static final class SubscriptionPopupSubcomponentBuilder implements SubscriptionPopupSubcomponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private SubscriptionPopupModule subscriptionPopupModule;

    private SubscriptionPopupView subscriptionPopupView;

    private SubscriptionPopupSubcomponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public SubscriptionPopupSubcomponentBuilder subscriptionPopupModule(
        SubscriptionPopupModule subscriptionPopupModule) {
      this.subscriptionPopupModule = Preconditions.checkNotNull(subscriptionPopupModule);
      return this;
    }

    @Override
    public SubscriptionPopupSubcomponentBuilder subscriptionPopupView(
        SubscriptionPopupView subscriptionPopupView) {
      this.subscriptionPopupView = Preconditions.checkNotNull(subscriptionPopupView);
      return this;
    }

    /**
     * The module is optional. If it is not set, a default module is created, while the view
     * remains required.
     */
    @Override
    public SubscriptionPopupSubcomponent build() {
      if (subscriptionPopupModule == null) {
        this.subscriptionPopupModule = new SubscriptionPopupModule();
      }
      Preconditions.checkBuilderRequirement(subscriptionPopupView, SubscriptionPopupView.class);
      return new SubscriptionPopupSubcomponentImpl(appComponentImpl, subscriptionPopupModule, subscriptionPopupView);
    }
  }

  // Graph for one storage selector screen, bound to the view supplied to the builder.
  private static final class StorageSelectorSubcomponentImpl implements StorageSelectorSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final StorageSelectorSubcomponentImpl storageSelectorSubcomponentImpl = this;

    private Provider storageSelectorActivityProvider;

    private Provider storageSelectorPresenterProvider;

    private StorageSelectorSubcomponentImpl(AppComponentImpl appComponentImpl,
        StorageSelectorView storageSelectorActivityParam) {
      this.appComponentImpl = appComponentImpl;

      initialize(storageSelectorActivityParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final StorageSelectorView storageSelectorActivityParam) {
      // The builder rejects null, so the presenter always receives a non-null view.
      this.storageSelectorActivityProvider = InstanceFactory.create(storageSelectorActivityParam);

      // Cached per subcomponent: repeated injections through the same instance share one presenter
      // and its view.
      this.storageSelectorPresenterProvider = DoubleCheck.provider(StorageSelectorPresenter_Factory.create(appComponentImpl.appContextProvider, appComponentImpl.storagePrefsProvider, appComponentImpl.rootDirectoryFinderProvider, appComponentImpl.storageUtilsProvider, storageSelectorActivityProvider, appComponentImpl.navigatorProvider, appComponentImpl.fileTransferTriggerProvider, appComponentImpl.contentMoverProvider));

    }

    @Override
    public void injectMembers(StorageSelectorActivity instance) {
      injectStorageSelectorActivity(instance);
    }

    /**
     * The base KoboActivity members come first, matching the slide-out, and the presenter is set
     * last.
     */
    private StorageSelectorActivity injectStorageSelectorActivity(StorageSelectorActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
      StorageSelectorActivity_MembersInjector.injectStorageSelectorPresenter(instance, (StorageSelectorPresenter) storageSelectorPresenterProvider.get());
      return instance;
    }
  }

  private static final class StorageSelectorSubcomponentBuilder implements StorageSelectorSubcomponent.Builder {
    private final AppComponentImpl appComponentImpl;

    /**
     * Typed as StorageSelectorView even though the name suggests an activity; any view
     * implementation is accepted.
     */
    private StorageSelectorView storageSelectorActivity;

    private StorageSelectorSubcomponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public StorageSelectorSubcomponentBuilder storageSelectorActivity(
        StorageSelectorView storageSelectorActivity) {
      this.storageSelectorActivity = Preconditions.checkNotNull(storageSelectorActivity);
      return this;
    }

    @Override
    public StorageSelectorSubcomponent build() {
      Preconditions.checkBuilderRequirement(storageSelectorActivity, StorageSelectorView.class);
      return new StorageSelectorSubcomponentImpl(appComponentImpl, storageSelectorActivity);
    }
  }

  // Storage management graph. Its providers are filled by initialize() from the given view module
  // and appComponentImpl, which is assigned first.
  private static final class StorageManagementComponentImpl implements StorageManagementComponent {
    private final AppComponentImpl appComponentImpl;

    private final StorageManagementComponentImpl storageManagementComponentImpl = this;

    private Provider storageManagementPresenterProvider;

    private Provider viewProvider;

    private Provider storageSizeHandlerProvider;

    private Provider storageSelectionHandlerProvider;

    private StorageManagementComponentImpl(AppComponentImpl appComponentImpl,
        StorageManagementViewModule storageManagementViewModuleParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(storageManagementViewModuleParam);

    }

    /**
     * Order matters: a provider has to be assigned before it is passed to a later factory. Moving
     * a line above the one it depends on would hand that factory a null provider.
     */
    private void initialize(final StorageManagementViewModule storageManagementViewModuleParam) {
      // DoubleCheck caches the first value behind thread-safe locking, so every get() on this
      // component returns the same view.
      this.viewProvider = DoubleCheck.provider(StorageManagementViewModule_ViewFactory.create(storageManagementViewModuleParam));
      this.storageSelectionHandlerProvider = DoubleCheck.provider(StorageSelectionHandler_Factory.create());
      // Gets the same cached selection handler that the presenter receives below, so size and
      // selection logic share one state object within this component.
      this.storageSizeHandlerProvider = DoubleCheck.provider(StorageSizeHandler_Factory.create(storageSelectionHandlerProvider));
      // Needs the view, selection and size providers already set. The app-level providers are
      // passed as providers, not values, so the presenter factory decides when to resolve them.
      this.storageManagementPresenterProvider = DoubleCheck.provider(StorageManagementPresenter_Factory.create(viewProvider, appComponentImpl.contentProvider, appComponentImpl.downloadStatusPublisherProvider, appComponentImpl.storageManagementHelperProvider, storageSelectionHandlerProvider, storageSizeHandlerProvider, appComponentImpl.libraryContentAnalyticsHandlerProvider));
    }

    public void injectMembers(StorageManagement instance) {
      injectStorageManagement(instance);
    }

    /**
     * Fields the activity inherits are set first, then the screen's own presenter. Calling this
     * twice on the same component gives the same presenter, because the presenter provider caches
     * it.
     */
    private StorageManagement injectStorageManagement(StorageManagement instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
      // The first call creates the presenter, which also resolves the view and both handlers.
      StorageManagement_MembersInjector.injectMPresenter(instance, storageManagementPresenterProvider.get());
      return instance;
    }
  }

  /**
   * The view must be supplied before build(). A null argument fails right away in the setter with
   * a NullPointerException, and an unset view makes build() throw IllegalStateException.
   */
  private static final class SettingsPreferenceFragmentSubcomponentBuilder implements SettingsPreferenceFragmentSubcomponent.Builder {
    private SettingsPreferenceView settingsPreferenceView;

    private final AppComponentImpl appComponentImpl;

    private SettingsPreferenceFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public SettingsPreferenceFragmentSubcomponentBuilder settingsPreferenceView(
        SettingsPreferenceView settingsPreferenceView) {
      this.settingsPreferenceView = Preconditions.checkNotNull(settingsPreferenceView);
      return this;
    }

    @Override
    public SettingsPreferenceFragmentSubcomponent build() {
      // Triggers only when settingsPreferenceView() was never called, because the setter already
      // rejects null.
      Preconditions.checkBuilderRequirement(settingsPreferenceView, SettingsPreferenceView.class);
      return new SettingsPreferenceFragmentSubcomponentImpl(appComponentImpl, settingsPreferenceView);
    }
  }

  /**
   * Scope for one SettingsPreferenceFragment. A new subcomponent from the builder gives a new
   * presenter, while app-wide objects stay shared.
   */
  private static final class SettingsPreferenceFragmentSubcomponentImpl implements SettingsPreferenceFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final SettingsPreferenceFragmentSubcomponentImpl settingsPreferenceFragmentSubcomponentImpl = this;

    private Provider settingsPreferenceViewProvider;

    private Provider provideSettingPreferencesProvider;

    private Provider settingsPreferencePresenterProvider;

    private SettingsPreferenceFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        SettingsPreferenceView settingsPreferenceViewParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(settingsPreferenceViewParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SettingsPreferenceView settingsPreferenceViewParam) {
      // Wraps the view given to the builder so that factories can take it as a provider. Each
      // get() returns that same object.
      this.settingsPreferenceViewProvider = InstanceFactory.create(settingsPreferenceViewParam);
      // SingleCheck caches without locking, so concurrent first calls could create more than one
      // instance. DoubleCheck on the presenter below never does this.
      this.provideSettingPreferencesProvider = SingleCheck.provider(SettingPreferencesModule_ProvideSettingPreferencesFactory.create(appComponentImpl.settingPreferencesModule));
      // Cached per subcomponent, so repeated injection into fragments through this subcomponent
      // shares one presenter and one view.
      this.settingsPreferencePresenterProvider = DoubleCheck.provider(SettingsPreferencePresenter_Factory.create(settingsPreferenceViewProvider, provideSettingPreferencesProvider));
    }

    @Override
    public void injectMembers(SettingsPreferenceFragment instance) {
      injectSettingsPreferenceFragment(instance);
    }

    /**
     * Sets every field, including the presenter, before the fragment can use any of them.
     */
    private SettingsPreferenceFragment injectSettingsPreferenceFragment(
        SettingsPreferenceFragment instance) {
      // Builds a new token preference factory on each injection, because it is not cached.
      SettingsPreferenceFragment_MembersInjector.injectMTokenPreferenceFactory(instance, tokenSubscriptionPreferenceFactory());
      SettingsPreferenceFragment_MembersInjector.injectMRakutenRewardDelegate(instance, (IRakutenRewardDelegate) appComponentImpl.rakutenRewardDelegateProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMFileUtil(instance, (FileUtil) appComponentImpl.fileUtilProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMLiveContentRepository(instance, (LiveContentRepository) appComponentImpl.liveContentRepositoryProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMNavigation(instance, (Navigation) appComponentImpl.provideNavigationProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMWebStoreHelper(instance, (WebStoreHelper) appComponentImpl.webStoreHelperProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMAppFeedbackAnalyticsEventFactory(instance, (AppFeedbackAnalyticsEventFactory) appComponentImpl.appFeedbackAnalyticsEventFactoryProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMRepairDialogStatusPublisher(instance, (RepairDialogStatusPublisher) appComponentImpl.repairDialogStatusPublisherProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMRootDirectoryFinder(instance, (RootDirectoryFinder) appComponentImpl.rootDirectoryFinderProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMNavigator(instance, (Navigator) appComponentImpl.navigatorProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) appComponentImpl.subscriptionProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMUrlConfigurationProvider(instance, (UrlConfigurationProvider) appComponentImpl.urlConfigurationProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMPrivacyPolicy(instance, (PrivacyPolicy) appComponentImpl.providePrivacyPolicyProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) appComponentImpl.librarySyncManagerProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectAnnotationsManager(instance, (AnnotationsManager) appComponentImpl.provideAnnotationManagerProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
      // The cast is needed because the provider field is a raw Provider.
      SettingsPreferenceFragment_MembersInjector.injectSettingsPreferencePresenter(instance, (SettingsPreferencePresenter) settingsPreferencePresenterProvider.get());
      return instance;
    }

    /**
     * Returns a new instance on every call. It passes providers, not values, so token,
     * subscription, audiobook, string, purchase, user and device objects are resolved only when
     * the factory asks for them.
     */
    private Object tokenSubscriptionPreferenceFactory(
        ) {
      return TokenSubscriptionPreferenceFactory_Factory.newInstance(appComponentImpl.tokenBalanceProvider, appComponentImpl.tokenSubscriptionProvider, appComponentImpl.audiobooksFeatureProvider, appComponentImpl.stringLoaderProvider, appComponentImpl.purchaseHelperProvider, appComponentImpl.userProvider, appComponentImpl.deviceFactoryProvider);
    }
  }

  /**
   * Both the module and the view are required. The BillingAnalyticsModule cannot be set by the
   * caller and is created fresh in build().
   */
  private static final class PurchasePreviewSubcomponentBuilder implements PurchasePreviewSubcomponent.Builder {
    private PurchasePreviewModule purchasePreviewModule;

    private PurchasePreviewView purchasePreviewView;

    private final AppComponentImpl appComponentImpl;

    private PurchasePreviewSubcomponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PurchasePreviewSubcomponentBuilder purchasePreviewModule(
        PurchasePreviewModule purchasePreviewModule) {
      this.purchasePreviewModule = Preconditions.checkNotNull(purchasePreviewModule);
      return this;
    }

    @Override
    public PurchasePreviewSubcomponentBuilder purchasePreviewView(
        PurchasePreviewView purchasePreviewView) {
      this.purchasePreviewView = Preconditions.checkNotNull(purchasePreviewView);
      return this;
    }

    @Override
    public PurchasePreviewSubcomponent build() {
      // Fails with IllegalStateException when a setter was never called. Null arguments are
      // already rejected with NullPointerException in the setters.
      Preconditions.checkBuilderRequirement(purchasePreviewModule, PurchasePreviewModule.class);
      Preconditions.checkBuilderRequirement(purchasePreviewView, PurchasePreviewView.class);
      // Each build() gets its own BillingAnalyticsModule instance.
      return new PurchasePreviewSubcomponentImpl(appComponentImpl, purchasePreviewModule, new BillingAnalyticsModule(), purchasePreviewView);
    }
  }

  /**
   * Nothing here is cached. Each call to purchasePreviewPresenter() or billingAnalytics() builds a
   * new object, while the app-level objects it pulls come from the shared component.
   */
  private static final class PurchasePreviewSubcomponentImpl implements PurchasePreviewSubcomponent {
    private final PurchasePreviewModule purchasePreviewModule;

    private final PurchasePreviewView purchasePreviewView;

    private final BillingAnalyticsModule billingAnalyticsModule;

    private final AppComponentImpl appComponentImpl;

    private final PurchasePreviewSubcomponentImpl purchasePreviewSubcomponentImpl = this;

    private PurchasePreviewSubcomponentImpl(AppComponentImpl appComponentImpl,
        PurchasePreviewModule purchasePreviewModuleParam,
        BillingAnalyticsModule billingAnalyticsModuleParam,
        PurchasePreviewView purchasePreviewViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.purchasePreviewModule = purchasePreviewModuleParam;
      this.purchasePreviewView = purchasePreviewViewParam;
      this.billingAnalyticsModule = billingAnalyticsModuleParam;

    }

    @Override
    public void injectMembers(Object instance) {
      injectPurchasePreviewBottomSheet((PurchasePreviewBottomSheet) instance);
    }

    /**
     * The base-class fields (orientation, device util) are set before the subclass fields,
     * matching the class hierarchy.
     */
    private PurchasePreviewBottomSheet injectPurchasePreviewBottomSheet(
        PurchasePreviewBottomSheet instance) {
      AbstractBillingBottomSheet_MembersInjector.injectDeviceOrientation(instance, (DeviceOrientation) appComponentImpl.deviceOrientationProvider.get());
      AbstractBillingBottomSheet_MembersInjector.injectDeviceUtil(instance, (DeviceUtil) appComponentImpl.deviceUtilProvider.get());
      // A new presenter for every injection, so injecting the same bottom sheet twice replaces its
      // presenter with a separate instance.
      PurchasePreviewBottomSheet_MembersInjector.injectPurchasePreviewPresenter(instance, purchasePreviewPresenter());
      PurchasePreviewBottomSheet_MembersInjector.injectNavigation(instance, (Navigation) appComponentImpl.provideNavigationProvider.get());
      PurchasePreviewBottomSheet_MembersInjector.injectImageConfigFactory(instance, appComponentImpl.imageConfigFactory());
      PurchasePreviewBottomSheet_MembersInjector.injectImageProvider(instance, (ImageProvider) appComponentImpl.imageProvider.get());
      return instance;
    }

    /**
     * The content id is read from the module on each call, so it reflects whatever the module
     * holds at that moment. The billing analytics passed in is also newly built for this
     * presenter.
     */
    private PurchasePreviewPresenter purchasePreviewPresenter() {
      return PurchasePreviewModule_ProvidePurchasePreviewPresenterFactory.providePurchasePreviewPresenter(purchasePreviewModule, purchasePreviewView, appComponentImpl.purchaseService(), PurchasePreviewModule_ProvideContentIdFactory.provideContentId(purchasePreviewModule), (BillingInfoConfirmedEmitter) appComponentImpl.billingInfoConfirmedEmitterProvider.get(), (UserProvider) appComponentImpl.userProvider.get(), billingAnalytics(), (ConnectionUtil) appComponentImpl.connectionUtilProvider.get(), (FunnelMetricsProvider) appComponentImpl.funnelMetricsProvider.get(), (UrlConfigurationProvider) appComponentImpl.urlConfigurationProvider.get(), (DeviceFactory) appComponentImpl.deviceFactoryProvider.get(), (WebStoreHelper) appComponentImpl.webStoreHelperProvider.get(), (ConfirmBillingInfoCloseEmitter) appComponentImpl.providesConfirmBillingInfoCloseEmitterProvider.get(), appComponentImpl.pendingPurchasesDao(), (DebugPrefs) appComponentImpl.debugPrefsProvider.get(), (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
    }

    /**
     * Not cached: each presenter gets its own BillingAnalytics, built on the shared Analytics and
     * FunnelMetricsProvider.
     */
    private BillingAnalytics billingAnalytics() {
      return BillingAnalyticsModule_ProvideBillingAnalyticsFactory.provideBillingAnalytics(billingAnalyticsModule, (Analytics) appComponentImpl.analyticsProvider.get(), (FunnelMetricsProvider) appComponentImpl.funnelMetricsProvider.get());
    }
  }

  /**
   * Holds the module and view given at creation. Presenters are not cached here.
   */
  private static final class PurchaseErrorStateSubComponentImpl implements PurchaseErrorStateSubComponent {
    private final PurchaseErrorStateModule purchaseErrorStateModule;

    private final PurchaseErrorStateView purchaseErrorStateView;

    private final AppComponentImpl appComponentImpl;

    private final PurchaseErrorStateSubComponentImpl purchaseErrorStateSubComponentImpl = this;

    private PurchaseErrorStateSubComponentImpl(AppComponentImpl appComponentImpl,
        PurchaseErrorStateModule purchaseErrorStateModuleParam,
        PurchaseErrorStateView purchaseErrorStateViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.purchaseErrorStateModule = purchaseErrorStateModuleParam;
      this.purchaseErrorStateView = purchaseErrorStateViewParam;

    }

    @Override
    public void injectMembers(PurchaseErrorStatesActivity instance) {
      injectPurchaseErrorStatesActivity(instance);
    }

    /**
     * Builds a new presenter on every call, bound to this subcomponent's module and view.
     */
    private PurchaseErrorStatePresenter purchaseErrorStatePresenter() {
      return PurchaseErrorStateModule_ProvidePurchaseErrorStateFactory.providePurchaseErrorState(purchaseErrorStateModule, purchaseErrorStateView);
    }

        /**
         * Sets the KoboActivity base members first, then the PurchaseErrorStatesActivity ones.
         * Whether each value is shared or fresh depends on how the matching AppComponentImpl
         * provider is scoped.
         */
        private PurchaseErrorStatesActivity injectPurchaseErrorStatesActivity(PurchaseErrorStatesActivity activity) {
            KoboActivity_MembersInjector.injectMContentProvider(activity,
                    (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(activity,
                    (Analytics) appComponentImpl.analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(activity,
                    (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(activity,
                    (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(activity,
                    (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(activity,
                    (UserProvider) appComponentImpl.userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(activity,
                    (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(activity,
                    (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(activity,
                    (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
            PurchaseErrorStatesActivity_MembersInjector.injectNavigation(activity,
                    (Navigation) appComponentImpl.provideNavigationProvider.get());
            PurchaseErrorStatesActivity_MembersInjector.injectPresenter(activity, purchaseErrorStatePresenter());
            return activity;
        }
    }

    /**
     * Collects the one required view before build(). A null passed to the setter fails at once
     * with NullPointerException. Never calling the setter is caught only in build().
     */
    private static final class PurchaseErrorStateSubComponentBuilder implements PurchaseErrorStateSubComponent.Builder {
        private PurchaseErrorStateView purchaseErrorStateView;
        private final AppComponentImpl appComponentImpl;

        private PurchaseErrorStateSubComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PurchaseErrorStateSubComponentBuilder purchaseErrorStateView(PurchaseErrorStateView view) {
            purchaseErrorStateView = (PurchaseErrorStateView) Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public PurchaseErrorStateSubComponent build() {
            // Throws IllegalStateException if the view was never set, so this subcomponent cannot
            // exist without its view.
            Preconditions.checkBuilderRequirement(purchaseErrorStateView, PurchaseErrorStateView.class);
            // A new module is created on every build(), so nothing held by a module is shared
            // between two subcomponents.
            return new PurchaseErrorStateSubComponentImpl(appComponentImpl, new PurchaseErrorStateModule(),
                    purchaseErrorStateView);
        }
    }

    /**
     * Post-purchase bindings for one view. Nothing here is cached, so each injection builds its
     * own presenter and analytics.
     */
    private static final class PostPurchaseSubComponentImpl implements PostPurchaseSubComponent {
        private final PostPurchaseSubComponentImpl postPurchaseSubComponentImpl = this;
        private final AppComponentImpl appComponentImpl;
        private final PostPurchaseModule postPurchaseModule;
        private final PostPurchaseView postPurchaseView;
        private final BillingAnalyticsModule billingAnalyticsModule;

        /**
         * Entry point through the generic interface. Anything other than a PostPurchaseBottomSheet
         * fails with ClassCastException.
         */
        @Override
        public void injectMembers(Object instance) {
            injectMembers((PostPurchaseBottomSheet) instance);
        }

        private PostPurchaseSubComponentImpl(AppComponentImpl appComponentImpl, PostPurchaseModule postPurchaseModule,
                BillingAnalyticsModule billingAnalyticsModule, PostPurchaseView postPurchaseView) {
            this.appComponentImpl = appComponentImpl;
            this.postPurchaseModule = postPurchaseModule;
            this.postPurchaseView = postPurchaseView;
            this.billingAnalyticsModule = billingAnalyticsModule;
        }

        /**
         * Not cached: every call builds a new BillingAnalytics from the module and the shared
         * Analytics and FunnelMetricsProvider.
         */
        private BillingAnalytics billingAnalytics() {
            return BillingAnalyticsModule_ProvideBillingAnalyticsFactory.provideBillingAnalytics(billingAnalyticsModule,
                    (Analytics) appComponentImpl.analyticsProvider.get(),
                    (FunnelMetricsProvider) appComponentImpl.funnelMetricsProvider.get());
        }

        /**
         * Each call builds a new presenter, always bound to the single postPurchaseView held here.
         * Injecting two sheets through one subcomponent gives two presenters that share one view.
         */
        private PostPurchasePresenter postPurchasePresenter() {
            return PostPurchaseModule_ProvidePostPurchaseFactory.providePostPurchase(postPurchaseModule,
                    postPurchaseView, (LibrarySyncManager) appComponentImpl.librarySyncManagerProvider.get(),
                    billingAnalytics(), (UserTracking) appComponentImpl.userTrackingProvider.get(),
                    (Analytics) appComponentImpl.analyticsProvider.get());
        }

        public void injectMembers(PostPurchaseBottomSheet sheet) {
            injectPostPurchaseBottomSheet(sheet);
        }

        /**
         * The AbstractBillingBottomSheet members are set before the sheet's own, in the same
         * supertype-first order used for activities.
         */
        private PostPurchaseBottomSheet injectPostPurchaseBottomSheet(PostPurchaseBottomSheet sheet) {
            AbstractBillingBottomSheet_MembersInjector.injectDeviceOrientation(sheet,
                    (DeviceOrientation) appComponentImpl.deviceOrientationProvider.get());
            AbstractBillingBottomSheet_MembersInjector.injectDeviceUtil(sheet,
                    (DeviceUtil) appComponentImpl.deviceUtilProvider.get());
            PostPurchaseBottomSheet_MembersInjector.injectPostPurchasePresenter(sheet, postPurchasePresenter());
            PostPurchaseBottomSheet_MembersInjector.injectNavigation(sheet,
                    (Navigation) appComponentImpl.provideNavigationProvider.get());
            return sheet;
        }
    }

    private static final class PostPurchaseSubComponentBuilder implements PostPurchaseSubComponent.Builder {
        private PostPurchaseView postPurchaseView;
        private final AppComponentImpl appComponentImpl;

        private PostPurchaseSubComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PostPurchaseSubComponentBuilder postPurchaseView(PostPurchaseView view) {
            postPurchaseView = (PostPurchaseView) Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public PostPurchaseSubComponent build() {
            Preconditions.checkBuilderRequirement(postPurchaseView, PostPurchaseView.class);
            // Both modules are created here, so callers supply only the view.
            return new PostPurchaseSubComponentImpl(appComponentImpl, new PostPurchaseModule(),
                    new BillingAnalyticsModule(), postPurchaseView);
        }
    }

    private static final class PendingPurchaseSubComponentImpl implements PendingPurchaseSubComponent {
        private final PendingPurchaseSubComponentImpl pendingPurchaseSubComponentImpl = this;
        private final AppComponentImpl appComponentImpl;
        private final PendingPurchaseModule pendingPurchaseModule;
        private final PendingPurchaseView pendingPurchaseView;

        private PendingPurchaseSubComponentImpl(AppComponentImpl appComponentImpl,
                PendingPurchaseModule pendingPurchaseModule, PendingPurchaseView pendingPurchaseView) {
            this.appComponentImpl = appComponentImpl;
            this.pendingPurchaseModule = pendingPurchaseModule;
            this.pendingPurchaseView = pendingPurchaseView;
        }

        /**
         * The presenter needs only the module and the view, nothing from the app component. Each
         * call builds a new one.
         */
        private PendingPurchasePresenter pendingPurchasePresenter() {
            return PendingPurchaseModule_ProvidePendingPurchaseFactory.providePendingPurchase(pendingPurchaseModule,
                    pendingPurchaseView);
        }

        public void injectMembers(PendingPurchaseBottomSheet sheet) {
            injectPendingPurchaseBottomSheet(sheet);
        }

        /**
         * Same order as the post-purchase sheet: base sheet members first, then presenter and
         * navigation.
         */
        private PendingPurchaseBottomSheet injectPendingPurchaseBottomSheet(PendingPurchaseBottomSheet sheet) {
            AbstractBillingBottomSheet_MembersInjector.injectDeviceOrientation(sheet,
                    (DeviceOrientation) appComponentImpl.deviceOrientationProvider.get());
            AbstractBillingBottomSheet_MembersInjector.injectDeviceUtil(sheet,
                    (DeviceUtil) appComponentImpl.deviceUtilProvider.get());
            PendingPurchaseBottomSheet_MembersInjector.injectPendingPurchasePresenter(sheet, pendingPurchasePresenter());
            PendingPurchaseBottomSheet_MembersInjector.injectNavigation(sheet,
                    (Navigation) appComponentImpl.provideNavigationProvider.get());
            return sheet;
        }
    }

    private static final class PendingPurchaseSubComponentBuilder implements PendingPurchaseSubComponent.Builder {
        private PendingPurchaseView pendingPurchaseView;
        private final AppComponentImpl appComponentImpl;

        private PendingPurchaseSubComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PendingPurchaseSubComponentBuilder pendingPurchaseView(PendingPurchaseView view) {
            pendingPurchaseView = (PendingPurchaseView) Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public PendingPurchaseSubComponent build() {
            Preconditions.checkBuilderRequirement(pendingPurchaseView, PendingPurchaseView.class);
            return new PendingPurchaseSubComponentImpl(appComponentImpl, new PendingPurchaseModule(),
                    pendingPurchaseView);
        }
    }

    /**
     * Unlike the billing subcomponents, this one memoizes its presenter. The same
     * NextBookInSeriesPresenter is handed out for the life of the subcomponent.
     */
    private static final class NextBookInSeriesSubcomponentImpl implements NextBookInSeriesSubcomponent {
        private Provider currentProgressProvider;
        private Provider currentVolumeIdProvider;
        private Provider nextBookInSeriesActivityProvider;
        private Provider nextBookInSeriesDownloadManagerProvider;
        private Provider nextBookInSeriesPresenterProvider;
        private Provider nextBookProvider;
        private Provider seriesReadingAnalyticsProvider;
        private final NextBookInSeriesSubcomponentImpl nextBookInSeriesSubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        /**
         * currentProgress arrives boxed and is non-null here, because build() refuses to run
         * without it.
         */
        private NextBookInSeriesSubcomponentImpl(AppComponentImpl appComponentImpl, NextBookInSeriesView view,
                SeriesBook book, String currentVolumeId, Integer currentProgress) {
            this.appComponentImpl = appComponentImpl;
            initialize(view, book, currentVolumeId, currentProgress);
        }

        /**
         * Order matters. Every provider field passed to NextBookInSeriesPresenter_Factory.create
         * must be assigned before that call, because the factory receives the field values as they
         * are at that moment. A field assigned after it would be passed as null.
         */
        private void initialize(NextBookInSeriesView view, SeriesBook book, String currentVolumeId,
                Integer currentProgress) {
            // Wraps the builder values so they can go where a Provider is expected. Each get()
            // returns the same object that was passed in.
            nextBookInSeriesActivityProvider = InstanceFactory.create(view);
            nextBookProvider = InstanceFactory.create(book);
            currentProgressProvider = InstanceFactory.create(currentProgress);
            currentVolumeIdProvider = InstanceFactory.create(currentVolumeId);
            // Memoized: one download manager per subcomponent, created on the first get() and
            // reused after that.
            nextBookInSeriesDownloadManagerProvider = DoubleCheck.provider(NextBookInSeriesDownloadManager_Factory.create(appComponentImpl.newDownloadManagerProvider,
                    appComponentImpl.downloadStatusPublisherProvider));
            // Not memoized: each get() builds a new SeriesReadingAnalytics.
            seriesReadingAnalyticsProvider = SeriesReadingAnalytics_Factory.create(appComponentImpl.analyticsServiceProvider,
                    appComponentImpl.readingExperienceAnalyticsEventFactoryProvider);
            // Memoized. Re-injecting through the same subcomponent returns the presenter bound to
            // the first view, book, volume id and progress.
            nextBookInSeriesPresenterProvider = DoubleCheck.provider(NextBookInSeriesPresenter_Factory.create(nextBookInSeriesActivityProvider,
                    nextBookProvider, currentProgressProvider, currentVolumeIdProvider,
                    appComponentImpl.contentOpenerProvider, appComponentImpl.bookHelperProvider,
                    appComponentImpl.activitiesManagerProvider, appComponentImpl.provideNavigationProvider,
                    appComponentImpl.contentProvider, appComponentImpl.bookmarkProvider,
                    nextBookInSeriesDownloadManagerProvider, appComponentImpl.storagePrefsProvider,
                    seriesReadingAnalyticsProvider, appComponentImpl.gA4AnalyticsProvider));
        }

        public void injectMembers(NextBookInSeriesActivity activity) {
            injectNextBookInSeriesActivity(activity);
        }

        /**
         * Base KoboActivity members first, then the presenter. The first injection triggers
         * building the memoized presenter.
         */
        private NextBookInSeriesActivity injectNextBookInSeriesActivity(NextBookInSeriesActivity activity) {
            KoboActivity_MembersInjector.injectMContentProvider(activity,
                    (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(activity,
                    (Analytics) appComponentImpl.analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(activity,
                    (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(activity,
                    (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(activity,
                    (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(activity,
                    (UserProvider) appComponentImpl.userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(activity,
                    (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(activity,
                    (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(activity,
                    (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
            NextBookInSeriesActivity_MembersInjector.injectPresenter(activity,
                    (NextBookInSeriesPresenter) nextBookInSeriesPresenterProvider.get());
            return activity;
        }
    }

    /**
     * Gathers the four values the subcomponent needs. All four are mandatory, and the setters
     * reject null immediately.
     */
    private static final class NextBookInSeriesSubcomponentBuilder implements NextBookInSeriesSubcomponent.Builder {
        private Integer currentProgress;
        private String currentVolumeId;
        private SeriesBook nextBook;
        private NextBookInSeriesView nextBookInSeriesActivity;
        private final AppComponentImpl appComponentImpl;

        private NextBookInSeriesSubcomponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public NextBookInSeriesSubcomponentBuilder nextBookInSeriesActivity(NextBookInSeriesView view) {
            nextBookInSeriesActivity = (NextBookInSeriesView) Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public NextBookInSeriesSubcomponentBuilder nextBook(SeriesBook book) {
            nextBook = (SeriesBook) Preconditions.checkNotNull(book);
            return this;
        }

        @Override
        public NextBookInSeriesSubcomponentBuilder currentVolumeId(String volumeId) {
            currentVolumeId = (String) Preconditions.checkNotNull(volumeId);
            return this;
        }

        /**
         * Boxing an int never yields null, so this check always passes. The field still starts out
         * null, which is how build() detects that currentProgress was never called.
         */
        @Override
        public NextBookInSeriesSubcomponentBuilder currentProgress(int progress) {
            currentProgress = (Integer) Preconditions.checkNotNull(Integer.valueOf(progress));
            return this;
        }

        @Override
        public NextBookInSeriesSubcomponent build() {
            // An unset value throws IllegalStateException naming its type. The checks run in this
            // order, so only the first missing value is reported.
            Preconditions.checkBuilderRequirement(nextBookInSeriesActivity, NextBookInSeriesView.class);
            Preconditions.checkBuilderRequirement(nextBook, SeriesBook.class);
            Preconditions.checkBuilderRequirement(currentVolumeId, String.class);
            Preconditions.checkBuilderRequirement(currentProgress, Integer.class);
            return new NextBookInSeriesSubcomponentImpl(appComponentImpl, nextBookInSeriesActivity, nextBook,
                    currentVolumeId, currentProgress);
        }
    }

    /**
     * Native list bindings. Its provider fields are assigned by initialize(module), which runs
     * before the constructor returns.
     */
    private static final class NativeListSubcomponentImpl implements NativeListSubcomponent {
        private Provider koboPlusBooksNativeListPopulatorFactoryProvider;
        private Provider nativeFreeKoboPlusLabelPopulatorProvider;
        private Provider provideCardPopulatorProvider;
        private Provider provideNativeListDataSourceProvider;
        private Provider provideNativeListPresenterProvider;
        private Provider removeWishlistIconPopulatorFactoryProvider;
        private Provider storeBooksNativeListPopulatorFactoryProvider;
        private Provider wishlistNativeListPopulatorFactoryProvider;
        private final NativeListSubcomponentImpl nativeListSubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        /**
         * appComponentImpl must be assigned before initialize() runs, because initialize() reads
         * its provider fields. Reversing the two lines would throw NullPointerException.
         */
        private NativeListSubcomponentImpl(AppComponentImpl appComponentImpl,
                                           NativeListModule nativeListModuleParam) {
            this.appComponentImpl = appComponentImpl;

            initialize(nativeListModuleParam);
        }

        /**
         * Assignment order matters. Each provider is handed to later factories as it is at that
         * moment, so a provider used before its field is set would be passed as null. For example,
         * removeWishlistIconPopulatorFactoryProvider must come before the wishlist factory,
         * nativeFreeKoboPlusLabelPopulatorProvider before the Kobo Plus factory, and the data
         * source before the presenter.
         */
        private void initialize(final NativeListModule nativeListModuleParam) {
            // The populator factories are not wrapped in DoubleCheck, so each get() builds a new
            // one. In practice each is read only through provideCardPopulatorProvider, which is
            // memoized, so this happens once per subcomponent.
            this.storeBooksNativeListPopulatorFactoryProvider = StoreBooksNativeListPopulatorFactory_Factory.create(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), ContextMenuPopulatorFactory_Factory.create(), appComponentImpl.authorPopulatorFactoryProvider, appComponentImpl.purchaseInfoPopulatorFactoryProvider, appComponentImpl.ratingPopulatorProvider, NarratorPopulator_Factory.create(), appComponentImpl.subsLabelForNonLibraryPopulatorProvider);
            this.removeWishlistIconPopulatorFactoryProvider = RemoveWishlistIconPopulatorFactory_Factory.create(appComponentImpl.mainServiceProvider, appComponentImpl.connectionUtilProvider);
            this.wishlistNativeListPopulatorFactoryProvider = WishlistNativeListPopulatorFactory_Factory.create(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), ContextMenuPopulatorFactory_Factory.create(), removeWishlistIconPopulatorFactoryProvider, appComponentImpl.authorPopulatorFactoryProvider, appComponentImpl.purchaseInfoPopulatorFactoryProvider, appComponentImpl.ratingPopulatorProvider, NarratorPopulator_Factory.create(), appComponentImpl.subsLabelForNonLibraryPopulatorProvider);
            this.nativeFreeKoboPlusLabelPopulatorProvider = NativeFreeKoboPlusLabelPopulator_Factory.create(appComponentImpl.subscriptionProvider, appComponentImpl.appContextProvider, appComponentImpl.deviceFactoryProvider);
            this.koboPlusBooksNativeListPopulatorFactoryProvider = KoboPlusBooksNativeListPopulatorFactory_Factory.create(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), ContextMenuPopulatorFactory_Factory.create(), appComponentImpl.authorPopulatorFactoryProvider, appComponentImpl.ratingPopulatorProvider, NarratorPopulator_Factory.create(), nativeFreeKoboPlusLabelPopulatorProvider);
            // The card populator receives all three list populator factories: store, wishlist and
            // Kobo Plus.
            this.provideCardPopulatorProvider = DoubleCheck.provider(NativeListModule_ProvideCardPopulatorFactory.create(nativeListModuleParam, storeBooksNativeListPopulatorFactoryProvider, wishlistNativeListPopulatorFactoryProvider, koboPlusBooksNativeListPopulatorFactoryProvider));
            this.provideNativeListDataSourceProvider = DoubleCheck.provider(NativeListModule_ProvideNativeListDataSourceFactory.create(nativeListModuleParam, appComponentImpl.contentProvider, appComponentImpl.providerProvider, appComponentImpl.oneStoreProvider));
            this.provideNativeListPresenterProvider = DoubleCheck.provider(NativeListModule_ProvideNativeListPresenterFactory.create(nativeListModuleParam, provideNativeListDataSourceProvider, appComponentImpl.provideNavigationProvider));
        }

        /**
         * Fields are set from the top of the class hierarchy down: MainNavFragment members first,
         * then StoreTabFragment, then AbstractNativeListFragment. A provider with the wrong type
         * makes its cast throw ClassCastException, because the raw Provider fields return Object.
         */
        private AbstractNativeListFragment injectAbstractNativeListFragment(
                AbstractNativeListFragment abstractNativeListFragment) {
            // Each get() on an app-level provider follows that provider's own scoping. A fresh
            // instance per call is possible wherever the app component does not memoize it.
            MainNavFragment_MembersInjector.injectMContentProvider(abstractNativeListFragment, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
            MainNavFragment_MembersInjector.injectMAnalytics(abstractNativeListFragment, (Analytics) appComponentImpl.analyticsProvider.get());
            MainNavFragment_MembersInjector.injectMPageViewEmitter(abstractNativeListFragment, (PageViewEmitter) appComponentImpl.pageViewEmitterProvider.get());
            MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(abstractNativeListFragment, (IRakutenMenuDelegate) appComponentImpl.rakutenMenuDelegateProvider.get());
            MainNavFragment_MembersInjector.injectGa4Analytics(abstractNativeListFragment, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            StoreTabFragment_MembersInjector.injectMConfigurationUpdater(abstractNativeListFragment, (ConfigurationUpdater) appComponentImpl.configurationProvider.get());
            StoreTabFragment_MembersInjector.injectMLibrarySyncManager(abstractNativeListFragment, (LibrarySyncManager) appComponentImpl.librarySyncManagerProvider.get());
            // Taken from this subcomponent's DoubleCheck providers, so every fragment injected
            // here gets the same populator and presenter instances.
            AbstractNativeListFragment_MembersInjector.injectMCardPopulator(abstractNativeListFragment, (CardPopulator) provideCardPopulatorProvider.get());
            // This reads analyticsProvider a second time for the subclass's own field, separate
            // from the MainNavFragment field set above.
            AbstractNativeListFragment_MembersInjector.injectMAnalytics(abstractNativeListFragment, (Analytics) appComponentImpl.analyticsProvider.get());
            AbstractNativeListFragment_MembersInjector.injectMRatingStarsLevelListProvider(abstractNativeListFragment, (RatingStarsLevelListProvider) appComponentImpl.ratingStarsLevelListProvider.get());
            AbstractNativeListFragment_MembersInjector.injectMPresenter(abstractNativeListFragment, (NativeListPresenter) provideNativeListPresenterProvider.get());
            AbstractNativeListFragment_MembersInjector.injectMGA4Analytics(abstractNativeListFragment, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            return abstractNativeListFragment;
        }

        /**
         * Injects the given fragment in place. The returned reference is the same object and is
         * discarded.
         */
        public void injectMembers(AbstractNativeListFragment abstractNativeListFragment) {
            injectAbstractNativeListFragment(abstractNativeListFragment);
        }
    }

    /**
     * Builder for NativeListSubcomponent. The module is required. Every build() call returns a
     * separate subcomponent with its own memoized instances.
     */
    private static final class NativeListSubcomponentBuilder implements NativeListSubcomponent.Builder {
        private NativeListModule nativeListModule;

        private final AppComponentImpl appComponentImpl;

        @Override
        public NativeListSubcomponentBuilder nativeListModule(NativeListModule nativeListModuleParam) {
            // A null module is rejected here with NullPointerException rather than being stored.
            this.nativeListModule = Preconditions.checkNotNull(nativeListModuleParam);
            return this;
        }

        @Override
        public NativeListSubcomponent build() {
            // Throws IllegalStateException if nativeListModule(...) was never called.
            Preconditions.checkBuilderRequirement(nativeListModule, NativeListModule.class);
            return new NativeListSubcomponentImpl(appComponentImpl, nativeListModule);
        }

        private NativeListSubcomponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * Injector for the library sync pieces. Every binding except the listener set is wrapped in
     * DoubleCheck. As a result, the bridge, fetcher, processor, parser, updater and the rest are
     * single instances for the life of this injector. Every object injected here sees the same
     * bridge.
     */
    private static final class LibrarySyncComponentsInjectorImpl
            implements LibrarySyncComponentsInjector {
        private Provider fetcherProvider;

        private Provider subsEventListenerProvider;

        private Provider bookAddEventListenerProvider;

        private Provider setOfLibrarySyncUpdateListenerProvider;

        private Provider updaterProvider;

        private Provider processorProvider;

        private Provider tokenProvider;

        private Provider notifierProvider;

        private Provider counterProvider;

        private Provider handlerProvider;

        private Provider bridgeProvider;

        private Provider librarySyncConnectivityHandlerProvider;

        private Provider parserProvider;

        private Provider accumulatorProvider;

        private final AppComponentImpl appComponentImpl;

        private final LibrarySyncUpdaterModulesProvider librarySyncUpdaterModulesProvider;

        private final LibrarySyncComponentsInjectorImpl librarySyncComponentsInjectorImpl = this;

        /**
         * Fills the bridge with the fetcher, processor, handler and other sync parts. The fetcher,
         * processor, parser and post-tasks handler are in turn injected with bridgeProvider's
         * single instance. The two are wired separately, so an object injected here is not
         * necessarily the instance bridgeProvider returns.
         */
        private LibrarySyncBridge injectLibrarySyncBridge(LibrarySyncBridge librarySyncBridge) {
            LibrarySyncBridge_MembersInjector.injectMFetcher(librarySyncBridge, (LibrarySyncPageFetcher) fetcherProvider.get());
            // The same memoized updater is also handed to the parser, so both work against one
            // updater instance.
            LibrarySyncBridge_MembersInjector.injectMUpdater(librarySyncBridge, updaterProvider.get());
            LibrarySyncBridge_MembersInjector.injectMProcessor(librarySyncBridge, (LibrarySyncPageProcessor) processorProvider.get());
            LibrarySyncBridge_MembersInjector.injectMTokenMaintainer(librarySyncBridge, tokenProvider.get());
            LibrarySyncBridge_MembersInjector.injectMNotifier(librarySyncBridge, notifierProvider.get());
            LibrarySyncBridge_MembersInjector.injectMErrorsCounter(librarySyncBridge, counterProvider.get());
            LibrarySyncBridge_MembersInjector.injectMPostTasksHandler(librarySyncBridge, (LibrarySyncPostTasksHandler) handlerProvider.get());
            LibrarySyncBridge_MembersInjector.injectMConnectivityHandler(librarySyncBridge, librarySyncConnectivityHandlerProvider.get());
            return librarySyncBridge;
        }

        /**
         * The task only needs the bridge, and receives the injector-wide instance.
         */
        private LibrarySyncTask injectLibrarySyncTask(LibrarySyncTask librarySyncTask) {
            LibrarySyncTask_MembersInjector.injectMBridge(librarySyncTask, (LibrarySyncBridge) bridgeProvider.get());
            return librarySyncTask;
        }

        private LibrarySyncPageFetcher injectLibrarySyncPageFetcher(
                LibrarySyncPageFetcher librarySyncPageFetcher) {
            LibrarySyncPageFetcher_MembersInjector.injectMOneStore(librarySyncPageFetcher, (OneStore) appComponentImpl.oneStoreProvider.get());
            LibrarySyncPageFetcher_MembersInjector.injectMBridge(librarySyncPageFetcher, (LibrarySyncBridge) bridgeProvider.get());
            return librarySyncPageFetcher;
        }

        private LibrarySyncPageProcessor injectLibrarySyncPageProcessor(
                LibrarySyncPageProcessor librarySyncPageProcessor) {
            LibrarySyncPageProcessor_MembersInjector.injectMBridge(librarySyncPageProcessor, (LibrarySyncBridge) bridgeProvider.get());
            LibrarySyncPageProcessor_MembersInjector.injectMParser(librarySyncPageProcessor, (LibrarySyncPageParser) parserProvider.get());
            // The stats accumulator is memoized, so totals stay in one object for all processor
            // injections through this injector.
            LibrarySyncPageProcessor_MembersInjector.injectMStatsAccumulator(librarySyncPageProcessor, accumulatorProvider.get());
            return librarySyncPageProcessor;
        }

        private LibrarySyncPageParser injectLibrarySyncPageParser(
                LibrarySyncPageParser librarySyncPageParser) {
            LibrarySyncPageParser_MembersInjector.injectMUpdater(librarySyncPageParser, updaterProvider.get());
            LibrarySyncPageParser_MembersInjector.injectMCollectorsFactory(librarySyncPageParser, appComponentImpl.eventCollectorsFactoryProvider.get());
            LibrarySyncPageParser_MembersInjector.injectMSubscriptionProvider(librarySyncPageParser, (SubscriptionProvider) appComponentImpl.subscriptionProvider.get());
            return librarySyncPageParser;
        }

        /**
         * Most of these dependencies come from the app graph. Only the bridge comes from this
         * injector, which keeps the handler tied to the same bridge as the fetcher and processor.
         */
        private LibrarySyncPostTasksHandler injectLibrarySyncPostTasksHandler(
                LibrarySyncPostTasksHandler librarySyncPostTasksHandler) {
            LibrarySyncPostTasksHandler_MembersInjector.injectMSubscriptionProvider(librarySyncPostTasksHandler, (SubscriptionProvider) appComponentImpl.subscriptionProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMTagsProvider(librarySyncPostTasksHandler, (TagsProvider) appComponentImpl.tagsProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMBridge(librarySyncPostTasksHandler, (LibrarySyncBridge) bridgeProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMEntitlementsProvider(librarySyncPostTasksHandler, (EntitlementsProvider) appComponentImpl.cachingEntitlementsProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMBookHelper(librarySyncPostTasksHandler, (BookHelper) appComponentImpl.bookHelperProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMConfigurationUpdater(librarySyncPostTasksHandler, (ConfigurationUpdater) appComponentImpl.configurationProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMUserProvider(librarySyncPostTasksHandler, (UserProvider) appComponentImpl.userProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMDebugPrefs(librarySyncPostTasksHandler, (DebugPrefs) appComponentImpl.debugPrefsProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMCurrentReadHelper(librarySyncPostTasksHandler, (CurrentReadHelper) appComponentImpl.currentReadHelperProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMSettingsHelper(librarySyncPostTasksHandler, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMBookDataContentChangedNotifier(librarySyncPostTasksHandler, (BookDataContentChangedNotifier) appComponentImpl.bookDataContentChangedNotifierProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMDeviceFactory(librarySyncPostTasksHandler, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMNextReadsProvider(librarySyncPostTasksHandler, (NextReadsProvider) appComponentImpl.nextReadsProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMAnnotationsManager(librarySyncPostTasksHandler, (AnnotationsManager) appComponentImpl.provideAnnotationManagerProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectReadingSessionDataSender(librarySyncPostTasksHandler, (ReadingSessionDataSender) appComponentImpl.readingSessionDataSenderProvider.get());
            return librarySyncPostTasksHandler;
        }

        /**
         * librarySyncUpdaterModulesProvider is created before initialize(), because the two
         * listener factories in initialize() read it. With the order swapped they would receive
         * null.
         */
        private LibrarySyncComponentsInjectorImpl(AppComponentImpl appComponentImpl,
                                                  LibrarySyncModule librarySyncModuleParam) {
            this.appComponentImpl = appComponentImpl;
            this.librarySyncUpdaterModulesProvider = new LibrarySyncUpdaterModulesProvider();

            initialize(librarySyncModuleParam);
        }

        /**
         * Order follows dependencies. Both listener providers precede the set, the set precedes
         * the updater, and the bridge precedes the connectivity handler, since each is captured by
         * value when passed to create().
         */
        private void initialize(final LibrarySyncModule librarySyncModuleParam) {
            this.fetcherProvider = DoubleCheck.provider(LibrarySyncModule_FetcherFactory.create(librarySyncModuleParam));
            this.subsEventListenerProvider = DoubleCheck.provider(LibrarySyncUpdaterModulesProvider_SubsEventListenerFactory.create(librarySyncUpdaterModulesProvider));
            this.bookAddEventListenerProvider = DoubleCheck.provider(LibrarySyncUpdaterModulesProvider_BookAddEventListenerFactory.create(librarySyncUpdaterModulesProvider));
            // The set is sized for 2 single-element providers and 0 collection providers. It is
            // built from exactly the subscription and book-add listeners. Adding a listener means
            // adding a provider here and raising the first count.
            this.setOfLibrarySyncUpdateListenerProvider = SetFactory.builder(2, 0).addProvider(subsEventListenerProvider).addProvider(bookAddEventListenerProvider).build();
            // The updater is memoized, so the listener set is resolved once, on the first get().
            // Because both listeners are also memoized, it holds the same two instances each time.
            this.updaterProvider = DoubleCheck.provider(LibrarySyncModule_UpdaterFactory.create(librarySyncModuleParam, setOfLibrarySyncUpdateListenerProvider));
            this.processorProvider = DoubleCheck.provider(LibrarySyncModule_ProcessorFactory.create(librarySyncModuleParam));
            this.tokenProvider = DoubleCheck.provider(LibrarySyncModule_TokenFactory.create(librarySyncModuleParam));
            this.notifierProvider = DoubleCheck.provider(LibrarySyncModule_NotifierFactory.create(librarySyncModuleParam));
            this.counterProvider = DoubleCheck.provider(LibrarySyncModule_CounterFactory.create(librarySyncModuleParam));
            this.handlerProvider = DoubleCheck.provider(LibrarySyncModule_HandlerFactory.create(librarySyncModuleParam));
            this.bridgeProvider = DoubleCheck.provider(LibrarySyncModule_BridgeFactory.create(librarySyncModuleParam));
            // The connectivity handler is built from the app's connectivity receiver and this
            // injector's bridge. It therefore notifies the same bridge the fetcher and processor
            // use.
            this.librarySyncConnectivityHandlerProvider = DoubleCheck.provider(LibrarySyncConnectivityHandler_Factory.create(appComponentImpl.connectivityReceiverProvider, bridgeProvider));
            this.parserProvider = DoubleCheck.provider(LibrarySyncModule_ParserFactory.create(librarySyncModuleParam));
            this.accumulatorProvider = DoubleCheck.provider(LibrarySyncModule_AccumulatorFactory.create(librarySyncModuleParam));
        }

        /**
         * Each inject overload injects the given object in place and returns nothing. Overload
         * resolution picks the target by static type.
         */
        @Override
        public void inject(LibrarySyncBridge librarySyncBridge) {
            injectLibrarySyncBridge(librarySyncBridge);
        }

        @Override
        public void inject(LibrarySyncTask librarySyncTask) {
            injectLibrarySyncTask(librarySyncTask);
        }

        @Override
        public void inject(LibrarySyncPageFetcher librarySyncPageFetcher) {
            injectLibrarySyncPageFetcher(librarySyncPageFetcher);
        }

        @Override
        public void inject(LibrarySyncPageProcessor librarySyncPageProcessor) {
            injectLibrarySyncPageProcessor(librarySyncPageProcessor);
        }

        @Override
        public void inject(LibrarySyncPageParser librarySyncPageParser) {
            injectLibrarySyncPageParser(librarySyncPageParser);
        }

        @Override
        public void inject(LibrarySyncPostTasksHandler librarySyncPostTasksHandler) {
            injectLibrarySyncPostTasksHandler(librarySyncPostTasksHandler);
        }

    }

  /**
   * Collects the item details runtime values and modules one setter at a time. Every setter
   * returns this so calls can be chained. Any field whose setter is never called stays null.
   */
  private static final class ItemDetailsSubcomponentBuilder implements ItemDetailsSubcomponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private ContentTabViewModule contentTabViewModule;

    private WishlistModule wishlistModule;

    private ItemDetailsMenuDelegateModule itemDetailsMenuDelegateModule;

    private PagerSlidingTabStripModule pagerSlidingTabStripModule;

    private ItemDetailsActivity activity;

    private String contentId;

    private String crossRevisionId;

    private ContentType contentType;

    private Boolean shouldFetchEpubData;

    private ItemDetailsView itemDetailsView;

    private Boolean isDemo;

    private ItemDetailsSubcomponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public ItemDetailsSubcomponentBuilder activity(ItemDetailsActivity activity) {
      // Preconditions.checkNotNull throws NullPointerException on a null argument. A missing
      // activity therefore fails at the setter rather than later, inside a factory.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder contentId(String contentId) {
      this.contentId = Preconditions.checkNotNull(contentId);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder crossRevisionId(String crossRevisionId) {
      this.crossRevisionId = Preconditions.checkNotNull(crossRevisionId);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder contentType(ContentType contentType) {
    this.contentType = Preconditions.checkNotNull(contentType);
    return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder shouldFetchEpubData(boolean shouldFetchEpubData) {
        // The primitive argument is autoboxed before the check, so this check can never fail. The
        // Boolean field exists so that "never set" (null) can be told apart from false.
        this.shouldFetchEpubData = Preconditions.checkNotNull(shouldFetchEpubData);
        return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder itemDetailsView(ItemDetailsView itemDetailsView) {
      this.itemDetailsView = Preconditions.checkNotNull(itemDetailsView);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder isDemo(boolean isDemo) {
        // Same as shouldFetchEpubData: the autoboxed value is never null, so only an unset builder
        // leaves this field null.
        this.isDemo = Preconditions.checkNotNull(isDemo);
        return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder contentTabViewModule(
        ContentTabViewModule contentTabViewModule) {
      this.contentTabViewModule = Preconditions.checkNotNull(contentTabViewModule);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder wishlistModule(WishlistModule wishlistModule) {
      this.wishlistModule = Preconditions.checkNotNull(wishlistModule);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder menuModule(ItemDetailsMenuDelegateModule itemDetailsMenuDelegateModule) {
      this.itemDetailsMenuDelegateModule = Preconditions.checkNotNull(itemDetailsMenuDelegateModule);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder pagerSlidingModule(PagerSlidingTabStripModule pagerSlidingTabStripModule) {
    this.pagerSlidingTabStripModule = Preconditions.checkNotNull(pagerSlidingTabStripModule);
    return this;
    }

        /**
         * Each call returns a new subcomponent with its own set of scoped instances. The builder
         * keeps its fields, so a second build() reuses the same inputs but shares nothing scoped
         * with the first result.
         */
        @Override
        public ItemDetailsSubcomponent build() {
            // Every required input is checked before anything is constructed. A missing value
            // throws IllegalStateException naming the missing type, and the first unset one in
            // this order is the one reported.
            Preconditions.checkBuilderRequirement(activity, ItemDetailsActivity.class);
            Preconditions.checkBuilderRequirement(contentId, String.class);
            Preconditions.checkBuilderRequirement(crossRevisionId, String.class);
            Preconditions.checkBuilderRequirement(contentType, ContentType.class);
            Preconditions.checkBuilderRequirement(shouldFetchEpubData, Boolean.class);
            Preconditions.checkBuilderRequirement(itemDetailsView, ItemDetailsView.class);
            Preconditions.checkBuilderRequirement(isDemo, Boolean.class);
            Preconditions.checkBuilderRequirement(contentTabViewModule, ContentTabViewModule.class);
            Preconditions.checkBuilderRequirement(wishlistModule, WishlistModule.class);
            // This is the only module that may be left unset, because it can be created with no
            // arguments. The other modules must be supplied by the caller, and leaving one out
            // fails at build time.
            if (itemDetailsMenuDelegateModule == null) {
                this.itemDetailsMenuDelegateModule = new ItemDetailsMenuDelegateModule();
            }
            Preconditions.checkBuilderRequirement(pagerSlidingTabStripModule, PagerSlidingTabStripModule.class);
            return new ItemDetailsSubcomponentImpl(appComponentImpl, contentTabViewModule, wishlistModule, itemDetailsMenuDelegateModule, pagerSlidingTabStripModule, activity, contentId, crossRevisionId, contentType, shouldFetchEpubData, itemDetailsView, isDemo);
        }
  }

  /**
   * One instance serves one item details screen. Scoped providers here cache their object for the
   * life of this instance, not for the whole app.
   */
  private static final class ItemDetailsSubcomponentImpl implements ItemDetailsSubcomponent {
    private final ItemDetailsSubcomponentImpl itemDetailsSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ItemDetailsSubcomponentImpl(AppComponentImpl appComponentImpl,
        ContentTabViewModule contentTabViewModule, WishlistModule wishlistModule, ItemDetailsMenuDelegateModule itemDetailsMenuDelegateModule, PagerSlidingTabStripModule pagerSlidingTabStripModule,
        ItemDetailsActivity activityParam, String contentIdParam, String crossRevisionIdParam,
        ContentType contentTypeParam, Boolean shouldFetchEpubDataParam,
        ItemDetailsView itemDetailsViewParam, Boolean isDemoParam) {
      // appComponentImpl must be assigned before initialize runs. initialize reads many
      // appComponentImpl providers, and a null here would throw NullPointerException at that
      // point.
      this.appComponentImpl = appComponentImpl;

      initialize(contentTabViewModule, wishlistModule, itemDetailsMenuDelegateModule, pagerSlidingTabStripModule, activityParam, contentIdParam, crossRevisionIdParam, contentTypeParam, shouldFetchEpubDataParam, itemDetailsViewParam, isDemoParam);
    }

    /**
     * The providers are raw types, so values read from them need casts at the injection site.
     * These fields are assigned once, in initialize, and never reassigned.
     */
    private Provider activityProvider;

    private Provider contentIdProvider;

    private Provider holderProvider;

    /**
     * This view comes from ContentTabViewModule. itemDetailsViewProvider2 wraps the view passed to
     * the builder instead. The holder, cross-sell view and no-shop feature use this one, while the
     * presenter uses the builder's view.
     */
    private Provider itemDetailsViewProvider;

    private Provider contentTabControllerProvider;

    private Provider itemDetailsViewProvider2;

    private Provider crossSellViewProvider;

    private Provider contentTypeProvider;

    private Provider shouldFetchEpubDataProvider;

    private Provider itemDetailsContentLoaderProvider;

    private Provider crossSellProvider;

    private Provider crossSellImageLoaderProvider;

    private Provider crossSellAnalyticsProvider;

    private Provider crossSellFeatureProvider;

    private Provider provideWishlistViewProvider;

    private Provider provideWishlistOneStoreServiceProvider;

    private Provider crossRevisionIdProvider;

    private Provider provideAddToWishlistRequestBodyProvider;

    private Provider provideAddToWishlistApiProvider;

    private Provider provideRemoveWishlistRequestBodyProvider;

    private Provider provideRemoveWishlistApiProvider;

    private Provider provideProductOneStoreServiceProvider;

    private Provider provideShowWishSignInDialogProvider;

    private Provider isOnlineAttrProvider;

    private Provider isSignedInAttrProvider;

    private Provider provideWishlistAnalyticsProvider;

    private Provider provideWishlistFeatureProvider;

    private Provider provideNoShopFteFeatureProvider;

    private Provider itemDetailsPresenterProvider;

    private Provider isDemoProvider;

    private Provider provideMenuDelegateProvider;

    private Provider providePagerSlidingControllerProvider;

    @Override
    public void injectMembers(ItemDetailsActivity activity) {
      injectItemDetailsActivity(activity);
    }

    /**
     * Assignment order matters. Each factory captures the provider references it is given at
     * create time. For example, holderProvider is created after itemDetailsViewProvider; swapping
     * the two lines would hand the holder factory a null provider. The field declaration order
     * above does not count; only this order does. DoubleCheck wrappers build their object once, on
     * first get, and return it on every later call. Unwrapped factories build a new object on
     * every get.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ContentTabViewModule contentTabViewModule, final WishlistModule wishlistModule, final ItemDetailsMenuDelegateModule itemDetailsMenuDelegateModule, final PagerSlidingTabStripModule pagerSlidingTabStripModule,
        final ItemDetailsActivity activityParam, final String contentIdParam, final String crossRevisionIdParam,
        final ContentType contentTypeParam, final Boolean shouldFetchEpubDataParam,
        final ItemDetailsView itemDetailsViewParam, final Boolean isDemoParam) {
      // InstanceFactory wraps an object that already exists. get always returns that same object,
      // with no creation cost.
      this.activityProvider = InstanceFactory.create(activityParam);
      this.contentIdProvider = InstanceFactory.create(contentIdParam);
      this.itemDetailsViewProvider = DoubleCheck.provider(ContentTabViewModule_ItemDetailsViewFactory.create(contentTabViewModule));
      this.holderProvider = DoubleCheck.provider(ContentTabViewModule_HolderFactory.create(contentTabViewModule, itemDetailsViewProvider));
      // This provider is scoped, so the controller is built once, on first get. Later gets reuse
      // it, including if injectMembers is called again on this subcomponent.
      this.contentTabControllerProvider = DoubleCheck.provider(ContentTabController_Factory.create(activityProvider, appComponentImpl.configurationProvider, contentIdProvider, appComponentImpl.audioPlayerServiceStatePublisherProvider, appComponentImpl.timeLeftTextProvider, appComponentImpl.progressTextProvider, appComponentImpl.imageHelperProvider, appComponentImpl.downloadStatusPublisherProvider, appComponentImpl.bookHelperProvider, appComponentImpl.analyticsProvider, appComponentImpl.userProvider, appComponentImpl.cachingEntitlementsProvider, appComponentImpl.subscriptionProvider, appComponentImpl.imageProvider, appComponentImpl.imageDirectoryProvider, appComponentImpl.readerDateUtilProvider, appComponentImpl.provideNavigationProvider, appComponentImpl.deviceUtilProvider, appComponentImpl.deviceFactoryProvider, appComponentImpl.epubUtilProvider, appComponentImpl.librarySyncManagerProvider, appComponentImpl.imageConfigFactoryProvider, appComponentImpl.contentProvider, appComponentImpl.priceProvider, holderProvider, appComponentImpl.relatedReadingProvider, appComponentImpl.contentRatingAnalyticsEventFactoryProvider, appComponentImpl.urlConfigurationProvider, appComponentImpl.gA4AnalyticsProvider));
      this.itemDetailsViewProvider2 = InstanceFactory.create(itemDetailsViewParam);
      this.crossSellViewProvider = DoubleCheck.provider(CrossSellView_Factory.create(itemDetailsViewProvider));
      this.contentTypeProvider = InstanceFactory.create(contentTypeParam);
      this.shouldFetchEpubDataProvider = InstanceFactory.create(shouldFetchEpubDataParam);
      // The content loader is scoped. The cross-sell provider, cross-sell analytics, wishlist
      // analytics, wishlist feature and presenter therefore all share a single loader for this
      // content id and type.
      this.itemDetailsContentLoaderProvider = DoubleCheck.provider(ItemDetailsContentLoader_Factory.create(appComponentImpl.contentProvider, contentIdProvider, contentTypeProvider, shouldFetchEpubDataProvider));
      this.crossSellProvider = DoubleCheck.provider(CrossSellProvider_Factory.create(appComponentImpl.oneStoreProvider, itemDetailsContentLoaderProvider, appComponentImpl.contentProvider));
      this.crossSellImageLoaderProvider = DoubleCheck.provider(CrossSellImageLoader_Factory.create(crossSellViewProvider, appComponentImpl.imageConfigFactoryProvider, appComponentImpl.imageProvider));
      this.crossSellAnalyticsProvider = DoubleCheck.provider(CrossSellAnalytics_Factory.create(crossSellViewProvider, appComponentImpl.analyticsServiceProvider, itemDetailsContentLoaderProvider, appComponentImpl.storeAnalyticsEventFactoryProvider, appComponentImpl.gA4AnalyticsProvider));
      this.crossSellFeatureProvider = DoubleCheck.provider(CrossSellFeature_Factory.create(crossSellViewProvider, crossSellProvider, crossSellImageLoaderProvider, appComponentImpl.provideNavigationProvider, activityProvider, crossSellAnalyticsProvider, appComponentImpl.connectionUtilProvider, appComponentImpl.crossSellErrorHandlerProvider));
      this.provideWishlistViewProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistViewFactory.create(wishlistModule));
      this.provideWishlistOneStoreServiceProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistOneStoreServiceFactory.create(wishlistModule, appComponentImpl.retrofitFactoryProvider, appComponentImpl.mainHttpClientProvider));
      this.crossRevisionIdProvider = InstanceFactory.create(crossRevisionIdParam);
      // Both request bodies take the cross revision id, not the content id. Add and remove each
      // get their own scoped body.
      this.provideAddToWishlistRequestBodyProvider = DoubleCheck.provider(WishlistModule_ProvideAddToWishlistRequestBodyFactory.create(wishlistModule, crossRevisionIdProvider));
      this.provideAddToWishlistApiProvider = DoubleCheck.provider(WishlistModule_ProvideAddToWishlistApiFactory.create(wishlistModule, provideWishlistOneStoreServiceProvider, provideAddToWishlistRequestBodyProvider));
      this.provideRemoveWishlistRequestBodyProvider = DoubleCheck.provider(WishlistModule_ProvideRemoveWishlistRequestBodyFactory.create(wishlistModule, crossRevisionIdProvider));
      this.provideRemoveWishlistApiProvider = DoubleCheck.provider(WishlistModule_ProvideRemoveWishlistApiFactory.create(wishlistModule, provideWishlistOneStoreServiceProvider, provideRemoveWishlistRequestBodyProvider));
      // This provider is not scoped, so each get builds a new service from the current content
      // type and cross revision id.
      this.provideProductOneStoreServiceProvider = WishlistModule_ProvideProductOneStoreServiceFactory.create(wishlistModule, appComponentImpl.retrofitFactoryProvider, appComponentImpl.mainHttpClientProvider, contentTypeProvider, crossRevisionIdProvider);
      this.provideShowWishSignInDialogProvider = WishlistModule_ProvideShowWishSignInDialogFactory.create(wishlistModule, crossRevisionIdProvider, contentIdProvider, contentTypeProvider);
      // SingleCheck caches after the first get without locking. Two threads reaching the first get
      // together may each build an instance, and either one may be kept.
      this.isOnlineAttrProvider = SingleCheck.provider(IsOnlineAttr_Factory.create(appComponentImpl.connectionUtilProvider, appComponentImpl.analyticsHelperProvider));
      this.isSignedInAttrProvider = SingleCheck.provider(IsSignedInAttr_Factory.create(appComponentImpl.userProvider, appComponentImpl.analyticsHelperProvider));
      // This provider is not scoped, so a new analytics object is built on every get. The wishlist
      // feature that consumes it is scoped, so it is only built when the feature itself is first
      // created.
      this.provideWishlistAnalyticsProvider = WishlistModule_ProvideWishlistAnalyticsFactory.create(wishlistModule, appComponentImpl.libraryAnalyticsEventFactoryProvider, provideWishlistViewProvider, itemDetailsContentLoaderProvider, appComponentImpl.analyticsServiceProvider, isOnlineAttrProvider, isSignedInAttrProvider, appComponentImpl.gA4AnalyticsProvider);
      this.provideWishlistFeatureProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistFeatureFactory.create(wishlistModule, provideWishlistViewProvider, provideAddToWishlistApiProvider, provideRemoveWishlistApiProvider, provideProductOneStoreServiceProvider, appComponentImpl.deviceFactoryProvider, appComponentImpl.purchaseHelperProvider, appComponentImpl.userProvider, provideShowWishSignInDialogProvider, appComponentImpl.configurationProvider, itemDetailsContentLoaderProvider, provideWishlistAnalyticsProvider));
      this.provideNoShopFteFeatureProvider = DoubleCheck.provider(ContentTabViewModule_ProvideNoShopFteFeatureFactory.create(contentTabViewModule, itemDetailsViewProvider, appComponentImpl.deviceFactoryProvider, appComponentImpl.provideNavigationProvider, appComponentImpl.analyticsProvider, appComponentImpl.subscriptionProvider, appComponentImpl.priceProvider, appComponentImpl.userProvider, appComponentImpl.cachingEntitlementsProvider, appComponentImpl.tokenSubscriptionProvider, appComponentImpl.gA4AnalyticsProvider));
      // The presenter receives the view passed to the builder (itemDetailsViewProvider2), not the
      // module-provided view that the cross-sell view is built on.
      this.itemDetailsPresenterProvider = DoubleCheck.provider(ItemDetailsPresenter_Factory.create(itemDetailsViewProvider2, crossSellFeatureProvider, provideWishlistFeatureProvider, appComponentImpl.audiobooksFeatureProvider, provideNoShopFteFeatureProvider, itemDetailsContentLoaderProvider));
      this.isDemoProvider = InstanceFactory.create(isDemoParam);
      this.provideMenuDelegateProvider = DoubleCheck.provider(ItemDetailsMenuDelegateModule_ProvideMenuDelegateFactory.create(itemDetailsMenuDelegateModule, activityProvider, contentIdProvider, isDemoProvider));
      // The menu delegate and the pager controller both read the same isDemo value. They cannot
      // disagree about demo mode within one screen.
      this.providePagerSlidingControllerProvider = DoubleCheck.provider(PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory.create(pagerSlidingTabStripModule, isDemoProvider));
    }

    /**
     * KoboActivity members are set first, then the ItemDetailsActivity members. A few of them
     * (user provider, device factory) are fetched twice, once for each class's own field. Each get
     * on a scoped provider returns the object cached by this subcomponent, so the first injection
     * triggers building the screen's graph. After that, later injections get the same objects.
     */
    private ItemDetailsActivity injectItemDetailsActivity(ItemDetailsActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
      // No cast is applied here, unlike the other injections. The raw value goes straight to the
      // member injector.
      ItemDetailsActivity_MembersInjector.injectMContentTabController(instance, contentTabControllerProvider.get());
      ItemDetailsActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
      ItemDetailsActivity_MembersInjector.injectMConnectionUtil(instance, (ConnectionUtil) appComponentImpl.connectionUtilProvider.get());
      ItemDetailsActivity_MembersInjector.injectMBookHelper(instance, (BookHelper) appComponentImpl.bookHelperProvider.get());
      ItemDetailsActivity_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) appComponentImpl.librarySyncManagerProvider.get());
      ItemDetailsActivity_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) appComponentImpl.pageViewEmitterProvider.get());
      ItemDetailsActivity_MembersInjector.injectMItemDetailsPresenter(instance, (ItemDetailsPresenter) itemDetailsPresenterProvider.get());
      ItemDetailsActivity_MembersInjector.injectMOptionsMenuDelegate(instance, (OptionsMenuDelegate) provideMenuDelegateProvider.get());
      ItemDetailsActivity_MembersInjector.injectMPagerSlidingTabStripController(instance, (PagerSlidingTabStripController) providePagerSlidingControllerProvider.get());
      ItemDetailsActivity_MembersInjector.injectMOneStore(instance, (OneStore) appComponentImpl.oneStoreProvider.get());
      ItemDetailsActivity_MembersInjector.injectMNavigation(instance, (Navigation) appComponentImpl.provideNavigationProvider.get());
      ItemDetailsActivity_MembersInjector.injectGlobalNavBarStateEmitter(instance, (GlobalNavBarStateEmitter) appComponentImpl.globalNavBarStateEmitterProvider.get());
      ItemDetailsActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
      return instance;
    }
  }

    /**
     * One instance of this subcomponent serves one options menu view and one content id. Scoped
     * objects created here live as long as this instance and are not shared with other item
     * screens.
     */
    private static final class ItemDetailsOptionsMenuSubcomponentImpl implements ItemDetailsOptionsMenuSubcomponent {
        private final ItemDetailsOptionsMenuSubcomponentImpl itemDetailsOptionsMenuSubcomponentImpl = this;

        private final AppComponentImpl appComponentImpl;

        private Provider itemDetailsOptionsMenuViewProvider;

        private Provider providePreviewViewProvider;

        private Provider contentIdProvider;

        private Provider providePreviewFeatureProvider;

        private Provider itemDetailsOptionsMenuPresenterProvider;

        /**
         * Order matters. Each factory captures the provider fields it is given at creation time,
         * so every provider must be assigned before any later line passes it on. Moving the
         * preview feature line above the preview view or content id lines would hand it nulls.
         */
        private void initialize(final PreviewModule previewModule,
                final ItemDetailsOptionsMenuView itemDetailsOptionsMenuViewParam,
                final String contentIdParam) {
            // Wraps the caller's view so it can be passed where a Provider is expected. Every
            // get() returns this same object.
            this.itemDetailsOptionsMenuViewProvider = InstanceFactory.create(itemDetailsOptionsMenuViewParam);
            // DoubleCheck memoizes under a lock. The preview view is created at most once per
            // subcomponent, even if get() is called from several threads.
            this.providePreviewViewProvider = DoubleCheck.provider(PreviewModule_ProvidePreviewViewFactory.create(previewModule));
            this.contentIdProvider = InstanceFactory.create(contentIdParam);
            // Depends on the two providers set just above and on app-wide providers. Because it is
            // double-checked, the options menu presenter and any other consumer in this
            // subcomponent receive the same preview feature.
            this.providePreviewFeatureProvider = DoubleCheck.provider(PreviewModule_ProvidePreviewFeatureFactory.create(previewModule, providePreviewViewProvider, contentIdProvider, appComponentImpl.bookHelperProvider, appComponentImpl.userProvider, appComponentImpl.contentProvider, appComponentImpl.newDownloadManagerProvider, appComponentImpl.contentOpenerProvider, appComponentImpl.blockingDownloadStatusPublisherProvider, appComponentImpl.priceProvider, appComponentImpl.epubUtilProvider, appComponentImpl.purchaseHelperProvider, appComponentImpl.subscriptionProvider, appComponentImpl.cachingEntitlementsProvider, appComponentImpl.deviceFactoryProvider, appComponentImpl.zAveUtilProvider));
            this.itemDetailsOptionsMenuPresenterProvider = DoubleCheck.provider(ItemDetailsOptionsMenuPresenter_Factory.create(itemDetailsOptionsMenuViewProvider, providePreviewFeatureProvider));
        }

        @Override
        public void injectMembers(ItemDetailsActivityOptionsMenuDelegate delegate) {
            injectItemDetailsActivityOptionsMenuDelegate((ItemDetailsActivityOptionsMenuDelegate) delegate);
        }

        /**
         * Fields are filled in one at a time in this order, and each get() runs on the calling
         * thread. A provider that fails here leaves the delegate partly injected.
         */
        private ItemDetailsActivityOptionsMenuDelegate injectItemDetailsActivityOptionsMenuDelegate(
                ItemDetailsActivityOptionsMenuDelegate instance) {
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) appComponentImpl.subscriptionProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) appComponentImpl.purchaseHelperProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMEntitlementsProvider(instance, (EntitlementsProvider) appComponentImpl.cachingEntitlementsProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMBookHelper(instance, (BookHelper) appComponentImpl.bookHelperProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMDownloadStatusPublisher(instance, (DownloadStatusPublisher) appComponentImpl.downloadStatusPublisherProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMNavigation(instance, (Navigation) appComponentImpl.provideNavigationProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMStorageManagementHelper(instance, (StorageManagementHelper) appComponentImpl.storageManagementHelperProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMPriceProvider(instance, (PriceProvider) appComponentImpl.priceProvider.get());
            // Repeated injections through the same subcomponent receive the same presenter,
            // because its provider is double-checked.
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectItemDetailsOptionsMenuPresenter(instance, (ItemDetailsOptionsMenuPresenter) itemDetailsOptionsMenuPresenterProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            return instance;
        }

        /**
         * appComponentImpl must be assigned before initialize() runs, since initialize() reads its
         * providers. Swapping these two lines would throw NullPointerException during
         * construction.
         */
        private ItemDetailsOptionsMenuSubcomponentImpl(AppComponentImpl appComponentImpl,
                PreviewModule previewModuleParam,
                ItemDetailsOptionsMenuView itemDetailsOptionsMenuViewParam, String contentIdParam) {
            this.appComponentImpl = appComponentImpl;
            initialize(previewModuleParam, itemDetailsOptionsMenuViewParam, contentIdParam);
        }
    }

    private static final class ItemDetailsOptionsMenuSubcomponentBuilder implements ItemDetailsOptionsMenuSubcomponent.Builder {
        private final AppComponentImpl appComponentImpl;

        private PreviewModule previewModule;

        private ItemDetailsOptionsMenuView itemDetailsOptionsMenuView;

        private String contentId;

        /**
         * The view, the content id and the preview module all have to be supplied. None of them
         * has a default, so a missing one throws IllegalStateException here.
         */
        @Override
        public ItemDetailsOptionsMenuSubcomponent build() {
            Preconditions.checkBuilderRequirement(itemDetailsOptionsMenuView, ItemDetailsOptionsMenuView.class);
            Preconditions.checkBuilderRequirement(contentId, String.class);
            Preconditions.checkBuilderRequirement(previewModule, PreviewModule.class);
            return new ItemDetailsOptionsMenuSubcomponentImpl(appComponentImpl, previewModule, itemDetailsOptionsMenuView, contentId);
        }

        @Override
        public ItemDetailsOptionsMenuSubcomponentBuilder itemDetailsOptionsMenuView(
                ItemDetailsOptionsMenuView view) {
            this.itemDetailsOptionsMenuView = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ItemDetailsOptionsMenuSubcomponentBuilder contentId(String contentId) {
            this.contentId = Preconditions.checkNotNull(contentId);
            return this;
        }

        @Override
        public ItemDetailsOptionsMenuSubcomponentBuilder previewModule(PreviewModule module) {
            this.previewModule = Preconditions.checkNotNull(module);
            return this;
        }

        private ItemDetailsOptionsMenuSubcomponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    private static final class FileTransferProgressViewSubcomponentImpl implements FileTransferProgressViewSubcomponent {
        private final FileTransferProgressViewSubcomponentImpl fileTransferProgressViewSubcomponentImpl = this;

        private final AppComponentImpl appComponentImpl;

        private Provider fileTransferProgressViewProvider;

        private Provider secondsToApproximateTimeProvider;

        private Provider fileTransferProgressPresenterProvider;

        private void initialize(final FileTransferProgressView fileTransferProgressViewParam) {
            // SingleCheck caches without locking. Under a race it may create more than one
            // instance, but later calls still return a cached one. It feeds only the presenter
            // below.
            this.secondsToApproximateTimeProvider = SingleCheck.provider(SecondsToApproximateTime_Factory.create(appComponentImpl.appContextProvider));
            this.fileTransferProgressViewProvider = InstanceFactory.create(fileTransferProgressViewParam);
            // Created last because it takes the two providers assigned above. Double-checking
            // gives one presenter per progress subcomponent.
            this.fileTransferProgressPresenterProvider = DoubleCheck.provider(FileTransferProgressPresenter_Factory.create(appComponentImpl.fileTransferStatusPublisherProvider, appComponentImpl.sdCardCheckerProvider, appComponentImpl.storagePrefsProvider, appComponentImpl.fileTransferTriggerProvider, secondsToApproximateTimeProvider, fileTransferProgressViewProvider));
        }

        @Override
        public void injectMembers(FileTransferProgressView activity) {
            injectFileTransferProgressActivity((FileTransferProgressActivity) activity);
        }

        /**
         * The KoboActivity base fields are injected first and the FileTransferProgressActivity
         * fields after them. If a later get() throws, the base fields are already set.
         */
        private FileTransferProgressActivity injectFileTransferProgressActivity(
                FileTransferProgressActivity instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
            // Comes from this subcomponent's double-checked provider, so it is tied to the view
            // passed to the builder. The notification presenter on the next line comes from the
            // app component instead.
            FileTransferProgressActivity_MembersInjector.injectFileTransferProgressPresenter(instance, (FileTransferProgressPresenter) fileTransferProgressPresenterProvider.get());
            FileTransferProgressActivity_MembersInjector.injectFileTransferNotificationPresenter(instance, (FileTransferNotificationPresenter) appComponentImpl.fileTransferNotificationPresenterProvider.get());
            return instance;
        }

        private FileTransferProgressViewSubcomponentImpl(AppComponentImpl appComponentImpl,
                FileTransferProgressView fileTransferProgressViewParam) {
            // Must come before initialize(), which reads appComponentImpl's providers.
            this.appComponentImpl = appComponentImpl;
            initialize(fileTransferProgressViewParam);
        }
    }

    private static final class FileTransferProgressViewSubcomponentBuilder implements FileTransferProgressViewSubcomponent.Builder {
        private final AppComponentImpl appComponentImpl;

        private FileTransferProgressView fileTransferProgressView;

        @Override
        public FileTransferProgressViewSubcomponent build() {
            Preconditions.checkBuilderRequirement(fileTransferProgressView, FileTransferProgressView.class);
            return new FileTransferProgressViewSubcomponentImpl(appComponentImpl, fileTransferProgressView);
        }

        @Override
        public FileTransferProgressViewSubcomponentBuilder fileTransferProgressView(
                FileTransferProgressView view) {
            this.fileTransferProgressView = Preconditions.checkNotNull(view);
            return this;
        }

        private FileTransferProgressViewSubcomponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    private static final class FileTransferConfirmationSubcomponentImpl implements FileTransferConfirmationSubcomponent {
        private final FileTransferConfirmationSubcomponentImpl fileTransferConfirmationSubcomponentImpl = this;

        private final AppComponentImpl appComponentImpl;

        private Provider fileTransferConfirmationActivityProvider;

        private Provider fileTransferConfirmationPresenterProvider;

        private void initialize(
                final FileTransferConfirmationView fileTransferConfirmationActivityParam) {
            this.fileTransferConfirmationActivityProvider = InstanceFactory.create(fileTransferConfirmationActivityParam);
            // The view passed to the builder becomes the presenter's view dependency. The
            // presenter is created once per subcomponent on first get(), not when initialize()
            // runs.
            this.fileTransferConfirmationPresenterProvider = DoubleCheck.provider(FileTransferConfirmationPresenter_Factory.create(appComponentImpl.appContextProvider, appComponentImpl.storageUtilsProvider, appComponentImpl.storagePrefsProvider, appComponentImpl.rootDirectoryFinderProvider, appComponentImpl.contentMoverProvider, fileTransferConfirmationActivityProvider, appComponentImpl.fileTransferTriggerProvider));
        }

        @Override
        public void injectMembers(FileTransferConfirmationActivity activity) {
            injectFileTransferConfirmationActivity(activity);
        }

        /**
         * Base-class fields are injected before the confirmation presenter, in the same order used
         * for the progress activity.
         */
        private FileTransferConfirmationActivity injectFileTransferConfirmationActivity(
                FileTransferConfirmationActivity instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
            FileTransferConfirmationActivity_MembersInjector.injectFileTransferConfirmationPresenter(instance, (FileTransferConfirmationPresenter) fileTransferConfirmationPresenterProvider.get());
            return instance;
        }

        private FileTransferConfirmationSubcomponentImpl(AppComponentImpl appComponentImpl,
                FileTransferConfirmationView fileTransferConfirmationActivityParam) {
            // Must come before initialize(), which reads appComponentImpl's providers.
            this.appComponentImpl = appComponentImpl;
            initialize(fileTransferConfirmationActivityParam);
        }
    }

    private static final class FileTransferConfirmationSubcomponentBuilder implements FileTransferConfirmationSubcomponent.Builder {
        private final AppComponentImpl appComponentImpl;

        private FileTransferConfirmationView fileTransferConfirmationActivity;

        @Override
        public FileTransferConfirmationSubcomponent build() {
            // The view is the only input, so this is the only way build() can fail.
            Preconditions.checkBuilderRequirement(fileTransferConfirmationActivity, FileTransferConfirmationView.class);
            return new FileTransferConfirmationSubcomponentImpl(appComponentImpl, fileTransferConfirmationActivity);
        }

        @Override
        public FileTransferConfirmationSubcomponentBuilder fileTransferConfirmationActivity(
                FileTransferConfirmationView view) {
            this.fileTransferConfirmationActivity = Preconditions.checkNotNull(view);
            return this;
        }

        private FileTransferConfirmationSubcomponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * One instance of this class is one end-of-preview graph. Bindings wrapped in DoubleCheck are
     * created once per instance, so everything injected from the same instance shares them.
     */
    private static final class EndOfPreviewSubcomponentImpl implements EndOfPreviewSubcomponent {
        private final AppComponentImpl appComponentImpl;

        private final EndOfPreviewSubcomponentImpl endOfPreviewSubcomponentImpl = this;

        private Provider provideWishlistViewProvider;

        private Provider provideWishlistOneStoreServiceProvider;

        private Provider<String> crossRevisionIdProvider;

        private Provider provideAddToWishlistRequestBodyProvider;

        private Provider provideAddToWishlistApiProvider;

        private Provider provideRemoveWishlistRequestBodyProvider;

        private Provider provideRemoveWishlistApiProvider;

        private Provider<ContentType> contentTypeProvider;

        private Provider provideProductOneStoreServiceProvider;

        private Provider<String> contentIdProvider;

        private Provider provideShowWishSignInDialogProvider;

        private Provider<Boolean> shouldFetchEpubDataProvider;

        private Provider itemDetailsContentLoaderProvider;

        private Provider isOnlineAttrProvider;

        private Provider isSignedInAttrProvider;

        private Provider provideWishlistAnalyticsProvider;

        private Provider<EndOfPreviewPresenter> endOfPreviewPresenterProvider;

        private Provider provideWishlistFeatureProvider;

        private EndOfPreviewSubcomponentImpl(AppComponentImpl appComponentImpl,
                WishlistModule wishlistModule, String contentId, Boolean shouldFetchEpubData,
                ContentType contentType, String crossRevisionId) {
            this.appComponentImpl = appComponentImpl;

            initialize(wishlistModule, contentId, shouldFetchEpubData, contentType, crossRevisionId);
        }

        /**
         * Raw Provider fields make the factory calls unchecked, hence the suppression.
         */
        @SuppressWarnings("unchecked")
        private void initialize(WishlistModule wishlistModule, String contentId,
                Boolean shouldFetchEpubData, ContentType contentType, String crossRevisionId) {
            // Order matters in this method. Each factory captures the Provider object it is passed
            // when it is created. A provider assigned after its consumer would be handed over as
            // null, and the failure would only surface on the first get().
            this.provideWishlistViewProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistViewFactory.create(wishlistModule));
            this.provideWishlistOneStoreServiceProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistOneStoreServiceFactory.create(wishlistModule, appComponentImpl.retrofitFactoryProvider, appComponentImpl.mainHttpClientProvider));
            // InstanceFactory wraps the already-validated builder values so they can be passed
            // wherever a Provider is expected.
            this.crossRevisionIdProvider = InstanceFactory.create(crossRevisionId);
            // The add and remove request bodies both come from crossRevisionId, so they always
            // target the same revision this component was built for.
            this.provideAddToWishlistRequestBodyProvider = DoubleCheck.provider(WishlistModule_ProvideAddToWishlistRequestBodyFactory.create(wishlistModule, crossRevisionIdProvider));
            this.provideAddToWishlistApiProvider = DoubleCheck.provider(WishlistModule_ProvideAddToWishlistApiFactory.create(wishlistModule, provideWishlistOneStoreServiceProvider, provideAddToWishlistRequestBodyProvider));
            this.provideRemoveWishlistRequestBodyProvider = DoubleCheck.provider(WishlistModule_ProvideRemoveWishlistRequestBodyFactory.create(wishlistModule, crossRevisionIdProvider));
            this.provideRemoveWishlistApiProvider = DoubleCheck.provider(WishlistModule_ProvideRemoveWishlistApiFactory.create(wishlistModule, provideWishlistOneStoreServiceProvider, provideRemoveWishlistRequestBodyProvider));
            this.contentTypeProvider = InstanceFactory.create(contentType);
            // Not wrapped in DoubleCheck, so each get() asks the module for a new product service.
            this.provideProductOneStoreServiceProvider = WishlistModule_ProvideProductOneStoreServiceFactory.create(wishlistModule, appComponentImpl.retrofitFactoryProvider, appComponentImpl.mainHttpClientProvider, contentTypeProvider, crossRevisionIdProvider);
            this.contentIdProvider = InstanceFactory.create(contentId);
            this.provideShowWishSignInDialogProvider = WishlistModule_ProvideShowWishSignInDialogFactory.create(wishlistModule, crossRevisionIdProvider, contentIdProvider, contentTypeProvider);
            this.shouldFetchEpubDataProvider = InstanceFactory.create(shouldFetchEpubData);
            // The loader is memoized, so analytics, the wishlist feature and the presenter all
            // observe one loader for this content id, type and epub flag.
            this.itemDetailsContentLoaderProvider = DoubleCheck.provider(ItemDetailsContentLoader_Factory.create(appComponentImpl.contentProvider, contentIdProvider, contentTypeProvider, shouldFetchEpubDataProvider));
            // SingleCheck memoizes without locking, so under concurrent first calls the factory
            // may run more than once. Callers may keep different instances, but each instance is a
            // valid attribute.
            this.isOnlineAttrProvider = SingleCheck.provider(IsOnlineAttr_Factory.create(appComponentImpl.connectionUtilProvider, appComponentImpl.analyticsHelperProvider));
            this.isSignedInAttrProvider = SingleCheck.provider(IsSignedInAttr_Factory.create(appComponentImpl.userProvider, appComponentImpl.analyticsHelperProvider));
            // Unscoped: each get() yields a new analytics object. They all share the one memoized
            // view and loader.
            this.provideWishlistAnalyticsProvider = WishlistModule_ProvideWishlistAnalyticsFactory.create(wishlistModule, appComponentImpl.libraryAnalyticsEventFactoryProvider, provideWishlistViewProvider, itemDetailsContentLoaderProvider, appComponentImpl.analyticsServiceProvider, isOnlineAttrProvider, isSignedInAttrProvider, appComponentImpl.gA4AnalyticsProvider);
            // provideWishlistFeatureProvider is assigned inside this argument list, so it is set
            // before the presenter factory captures it. The presenter and the feature are both
            // single per component instance.
            this.endOfPreviewPresenterProvider = DoubleCheck.provider(EndOfPreviewPresenter_Factory.create(provideWishlistFeatureProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistFeatureFactory.create(wishlistModule, provideWishlistViewProvider, provideAddToWishlistApiProvider, provideRemoveWishlistApiProvider, provideProductOneStoreServiceProvider, appComponentImpl.deviceFactoryProvider, appComponentImpl.purchaseHelperProvider, appComponentImpl.userProvider, provideShowWishSignInDialogProvider, appComponentImpl.configurationProvider, itemDetailsContentLoaderProvider, provideWishlistAnalyticsProvider)), itemDetailsContentLoaderProvider));
        }

        @Override
        public void injectMembers(EndOfPreviewActivity instance) {
            injectEndOfPreviewActivity(instance);
        }

        /**
         * Base-activity fields are injected before EndOfPreviewActivity's own fields. A second
         * inject on the same activity reassigns every field.
         */
        private EndOfPreviewActivity injectEndOfPreviewActivity(EndOfPreviewActivity instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
            EndOfPreviewActivity_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) appComponentImpl.subscriptionProvider.get());
            EndOfPreviewActivity_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) appComponentImpl.purchaseHelperProvider.get());
            EndOfPreviewActivity_MembersInjector.injectMImageProvider(instance, (ImageProvider) appComponentImpl.imageProvider.get());
            EndOfPreviewActivity_MembersInjector.injectMNavigation(instance, (Navigation) appComponentImpl.provideNavigationProvider.get());
            // The same DeviceFactory binding is injected twice because the base class and the
            // subclass each declare a field for it.
            EndOfPreviewActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
            EndOfPreviewActivity_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) appComponentImpl.deviceUtilProvider.get());
            EndOfPreviewActivity_MembersInjector.injectMImageConfigFactory(instance, appComponentImpl.imageConfigFactory());
            EndOfPreviewActivity_MembersInjector.injectMImageDirectory(instance, (ImageDirectory) appComponentImpl.imageDirectoryProvider.get());
            EndOfPreviewActivity_MembersInjector.injectMActivitiesManager(instance, (ActivitiesManager) appComponentImpl.activitiesManagerProvider.get());
            EndOfPreviewActivity_MembersInjector.injectMPriceProvider(instance, (PriceProvider) appComponentImpl.priceProvider.get());
            // The presenter is memoized per component instance, so two activities injected from
            // the same component receive the same presenter. Build a new component for each
            // activity that needs its own presenter.
            EndOfPreviewActivity_MembersInjector.injectMEndOfPreviewPresenter(instance, endOfPreviewPresenterProvider.get());
            return instance;
        }
    }

    /**
     * Collects the module and view for one delete-account graph. The setters reject null at once,
     * so a bad argument fails at the call site, not later in build().
     */
    private static final class DeleteAccountSubcomponentBuilder implements DeleteAccountSubcomponent.Builder {
        private final AppComponentImpl appComponentImpl;

        private DeleteAccountConfirmModule deleteAccountConfirmModule;

        private DeleteAccountView deleteAccountView;

        private DeleteAccountSubcomponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public DeleteAccountSubcomponentBuilder deleteAccountModule(
                DeleteAccountConfirmModule module) {
            deleteAccountConfirmModule = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public DeleteAccountSubcomponentBuilder deleteAccountView(DeleteAccountView view) {
            deleteAccountView = Preconditions.checkNotNull(view);
            return this;
        }

        /**
         * The module is optional and a fresh one is made when none was set. The view has no
         * fallback, so build() throws if deleteAccountView() was never called.
         */
        @Override
        public DeleteAccountSubcomponent build() {
            if (deleteAccountConfirmModule == null) {
                this.deleteAccountConfirmModule = new DeleteAccountConfirmModule();
            }
            Preconditions.checkBuilderRequirement(deleteAccountView, DeleteAccountView.class);
            return new DeleteAccountSubcomponentImpl(appComponentImpl, deleteAccountConfirmModule, deleteAccountView);
        }
    }

    private static final class DeleteAccountSubcomponentImpl implements DeleteAccountSubcomponent {
        private final AppComponentImpl appComponentImpl;

        private final DeleteAccountConfirmModule deleteAccountConfirmModule;

        private final DeleteAccountView deleteAccountView;

        private final DeleteAccountSubcomponentImpl deleteAccountSubcomponentImpl = this;

        private DeleteAccountSubcomponentImpl(AppComponentImpl appComponentImpl,
                DeleteAccountConfirmModule deleteAccountConfirmModule,
                DeleteAccountView deleteAccountView) {
            this.appComponentImpl = appComponentImpl;
            this.deleteAccountConfirmModule = deleteAccountConfirmModule;
            this.deleteAccountView = deleteAccountView;
        }

        /**
         * Unscoped, so every call makes a new presenter. Each injected fragment therefore gets its
         * own presenter, bound to this component's view.
         */
        private DeleteAccountConfirmPresenter deleteAccountConfirmPresenter() {
            // The cast is needed because contentProvider is a raw Provider whose get() returns
            // Object. If the binding changes type, this fails at runtime with a ClassCastException
            // rather than at compile time.
            return DeleteAccountConfirmModule_ProvidesDeleteAccountConfirmPresenterFactory.providesDeleteAccountConfirmPresenter(deleteAccountConfirmModule, deleteAccountView, (SaxLiveContentProvider) appComponentImpl.contentProvider.get(), appComponentImpl.accountDeletionRepository(),
                    DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(appComponentImpl.dispatcherModule));
        }

        @Override
        public void injectMembers(DeleteAccountConfirmationFragment instance) {
            injectDeleteAccountConfirmationFragment(instance);
        }

        /**
         * The presenter is built during injection, so the view must already have been bound when
         * this component was built.
         */
        private DeleteAccountConfirmationFragment injectDeleteAccountConfirmationFragment(
                DeleteAccountConfirmationFragment instance) {
            DeleteAccountConfirmationFragment_MembersInjector.injectImageConfigFactory(instance, appComponentImpl.imageConfigFactory());
            DeleteAccountConfirmationFragment_MembersInjector.injectImageProvider(instance, (ImageProvider) appComponentImpl.imageProvider.get());
            DeleteAccountConfirmationFragment_MembersInjector.injectNavigation(instance, (Navigation) appComponentImpl.provideNavigationProvider.get());
            DeleteAccountConfirmationFragment_MembersInjector.injectDeleteAccountConfirmPresenter(instance, deleteAccountConfirmPresenter());
            DeleteAccountConfirmationFragment_MembersInjector.injectAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
            DeleteAccountConfirmationFragment_MembersInjector.injectGA4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            return instance;
        }
    }

    /**
     * Unlike the delete-account builder, this one has no module setter. build() always creates a
     * new EditBillingInfoModule, and only the view must be supplied.
     */
    private static final class EditBillingInfoSubcomponentBuilder implements EditBillingInfoSubcomponent.Builder {
        private final AppComponentImpl appComponentImpl;

        private EditBillingInfoView billingInfoView;

        private EditBillingInfoSubcomponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public EditBillingInfoSubcomponentBuilder billingInfoView(EditBillingInfoView view) {
            this.billingInfoView = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public EditBillingInfoSubcomponent build() {
            Preconditions.checkBuilderRequirement(billingInfoView, EditBillingInfoView.class);
            return new EditBillingInfoSubcomponentImpl(appComponentImpl, new EditBillingInfoModule(), billingInfoView);
        }
    }

    private static final class EditBillingInfoSubcomponentImpl implements EditBillingInfoSubcomponent {
        private final AppComponentImpl appComponentImpl;

        private final EditBillingInfoModule editBillingInfoModule;

        private final EditBillingInfoView billingInfoView;

        private final EditBillingInfoSubcomponentImpl editBillingInfoSubcomponentImpl = this;

        private EditBillingInfoSubcomponentImpl(AppComponentImpl appComponentImpl,
                EditBillingInfoModule editBillingInfoModule, EditBillingInfoView billingInfoView) {
            this.appComponentImpl = appComponentImpl;
            this.editBillingInfoModule = editBillingInfoModule;
            this.billingInfoView = billingInfoView;
        }

        /**
         * Unscoped like the delete-account presenter: each call builds a new presenter. The
         * confirmed-emitter comes from the app component and is shared with whatever else reads it
         * there.
         */
        private EditBillingInfoPresenter editBillingInfoPresenter() {
            return EditBillingInfoModule_ProvideBillingInfoPresenterFactory.provideBillingInfoPresenter(editBillingInfoModule, billingInfoView, (BillingInfoConfirmedEmitter) appComponentImpl.billingInfoConfirmedEmitterProvider.get());
        }

        @Override
        public void inject(EditBillingInfoBottomSheet bottomSheet) {
            injectEditBillingInfoBottomSheet(bottomSheet);
        }

        @Override
        public void injectMembers(Object instance) {
            inject((EditBillingInfoBottomSheet) instance);
        }

        /**
         * The AbstractBillingBottomSheet fields are set before the subclass presenter, the same
         * superclass-first order used for the activity below.
         */
        private EditBillingInfoBottomSheet injectEditBillingInfoBottomSheet(
                EditBillingInfoBottomSheet instance) {
            AbstractBillingBottomSheet_MembersInjector.injectDeviceOrientation(instance, (DeviceOrientation) appComponentImpl.deviceOrientationProvider.get());
            AbstractBillingBottomSheet_MembersInjector.injectDeviceUtil(instance, (DeviceUtil) appComponentImpl.deviceUtilProvider.get());
            EditBillingInfoBottomSheet_MembersInjector.injectPresenter(instance, editBillingInfoPresenter());
            return instance;
        }
    }

    /**
     * All five values are required, and build() checks each one separately. The wishlist module
     * has no default here, unlike the delete-account module.
     */
    private static final class EndOfPreviewSubcomponentBuilder implements EndOfPreviewSubcomponent.Builder {
        private final AppComponentImpl appComponentImpl;

        private WishlistModule wishlistModule;

        private String contentId;

        private Boolean shouldFetchEpubData;

        private ContentType contentType;

        private String crossRevisionId;

        private EndOfPreviewSubcomponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public EndOfPreviewSubcomponentBuilder contentId(String arg) {
            this.contentId = Preconditions.checkNotNull(arg);
            return this;
        }

        /**
         * Autoboxing a primitive never yields null, so this check cannot fail. The Boolean field
         * exists so that build() can tell whether the setter was called at all.
         */
        @Override
        public EndOfPreviewSubcomponentBuilder shouldFetchEpubData(boolean arg) {
            this.shouldFetchEpubData = Preconditions.checkNotNull(arg);
            return this;
        }

        @Override
        public EndOfPreviewSubcomponentBuilder contentType(ContentType arg) {
            this.contentType = Preconditions.checkNotNull(arg);
            return this;
        }

        @Override
        public EndOfPreviewSubcomponentBuilder crossRevisionId(String arg) {
            this.crossRevisionId = Preconditions.checkNotNull(arg);
            return this;
        }

        @Override
        public EndOfPreviewSubcomponentBuilder wishlistModule(WishlistModule module) {
            this.wishlistModule = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public EndOfPreviewSubcomponent build() {
            Preconditions.checkBuilderRequirement(contentId, String.class);
            Preconditions.checkBuilderRequirement(shouldFetchEpubData, Boolean.class);
            Preconditions.checkBuilderRequirement(contentType, ContentType.class);
            Preconditions.checkBuilderRequirement(crossRevisionId, String.class);
            Preconditions.checkBuilderRequirement(wishlistModule, WishlistModule.class);
            return new EndOfPreviewSubcomponentImpl(appComponentImpl, wishlistModule, contentId, shouldFetchEpubData, contentType, crossRevisionId);
        }
    }

    /**
     * Only the app context module can be set from outside. Every other module field stays null
     * until build() replaces it with a default instance.
     */
    public static final class Builder {
        private AccessibilityModule accessibilityModule;
        private AnnotationServiceModule annotationServiceModule;
        private AnnotationsManagerModule annotationsManagerModule;
        private AnonymousFteModule anonymousFteModule;
        private AppContextModule appContextModule;
        private AudiobookDownloadModule audiobookDownloadModule;
        private AudiobookManifestProviderModule audiobookManifestProviderModule;
        private AuthProviderModule authProviderModule;
        private AuthenticationModule authenticationModule;
        private BannerModule bannerModule;
        private BillingModule billingModule;
        private BrowseKoboStoreViewModelModule browseKoboStoreViewModelModule;
        private CategoriesModule categoriesModule;
        private ConfigurationProviderModule configurationProviderModule;
        private ConfigurationProviderModule.ConfigurationProviderModuleBinder configurationProviderModuleBinder;
        private ContentProviderModule contentProviderModule;
        private CoverExtractorModule coverExtractorModule;
        private DbModule dbModule;
        private DealsModule dealsModule;
        private DebugPrefsModule debugPrefsModule;
        private DefaultPluginsModule defaultPluginsModule;
        private DeleteAccountModule deleteAccountModule;
        private DispatcherModule dispatcherModule;
        private DownloadQueueModule downloadQueueModule;
        private EngageModule engageModule;
        private EpubUtilModule epubUtilModule;
        private FcmModule fcmModule;
        private FlavoredModule flavoredModule;
        private KoboReaderModule koboReaderModule;
        private LastPlayedAudiobookModule lastPlayedAudiobookModule;
        private NavigationModule navigationModule;
        private NotificationChannelsModule notificationChannelsModule;
        private NotificationManagerModule notificationManagerModule;
        private OAuthModule oAuthModule;
        private OfferModule offerModule;
        private OneStoreModule oneStoreModule;
        private PrivacyPolicyModule privacyPolicyModule;
        private RetryModule retryModule;
        private ScheduleJobsModule scheduleJobsModule;
        private SeriesReadingModule seriesReadingModule;
        private SettingPreferencesModule settingPreferencesModule;
        private ShopifyURLModule shopifyURLModule;
        private SubscriptionsModule subscriptionsModule;
        private TagsModule tagsModule;
        private UserProviderModule userProviderModule;
        private WebViewModule webViewModule;

        /**
         * Private, so a Builder cannot be created with new outside this class.
         */
        private Builder() {
        }

        /**
         * Rejects null at once with a NullPointerException, so a bad argument fails at the call
         * that passed it, not later in build().
         */
        public Builder appContextModule(AppContextModule module) {
            appContextModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Fills every module the caller did not set with a no-argument instance, then builds the
         * component. The fields keep those instances, so a second build() call reuses the same
         * module objects and returns a new AppComponentImpl that shares them.
         */
        public AppComponent build() {
            if (oneStoreModule == null) {
                oneStoreModule = new OneStoreModule();
            }
            if (dbModule == null) {
                dbModule = new DbModule();
            }
            if (audiobookManifestProviderModule == null) {
                audiobookManifestProviderModule = new AudiobookManifestProviderModule();
            }
            if (audiobookDownloadModule == null) {
                audiobookDownloadModule = new AudiobookDownloadModule();
            }
            if (downloadQueueModule == null) {
                downloadQueueModule = new DownloadQueueModule();
            }
            if (tagsModule == null) {
                tagsModule = new TagsModule();
            }
            if (subscriptionsModule == null) {
                subscriptionsModule = new SubscriptionsModule();
            }
            if (contentProviderModule == null) {
                contentProviderModule = new ContentProviderModule();
            }
            if (epubUtilModule == null) {
                epubUtilModule = new EpubUtilModule();
            }
            if (configurationProviderModule == null) {
                configurationProviderModule = new ConfigurationProviderModule();
            }
            if (configurationProviderModuleBinder == null) {
                configurationProviderModuleBinder = new ConfigurationProviderModule.ConfigurationProviderModuleBinder();
            }
            if (debugPrefsModule == null) {
                debugPrefsModule = new DebugPrefsModule();
            }
            if (userProviderModule == null) {
                userProviderModule = new UserProviderModule();
            }
            if (authenticationModule == null) {
                authenticationModule = new AuthenticationModule();
            }
            // App context module is the one module with no default. If appContextModule() was
            // never called, this throws IllegalStateException and no component is built. Modules
            // defaulted above stay assigned to the builder fields even when it throws.
            Preconditions.checkBuilderRequirement(appContextModule, AppContextModule.class);
            if (flavoredModule == null) {
                flavoredModule = new FlavoredModule();
            }
            if (defaultPluginsModule == null) {
                defaultPluginsModule = new DefaultPluginsModule();
            }
            if (anonymousFteModule == null) {
                anonymousFteModule = new AnonymousFteModule();
            }
            if (offerModule == null) {
                offerModule = new OfferModule();
            }
            if (settingPreferencesModule == null) {
                settingPreferencesModule = new SettingPreferencesModule();
            }
            if (authProviderModule == null) {
                authProviderModule = new AuthProviderModule();
            }
            if (webViewModule == null) {
                webViewModule = new WebViewModule();
            }
            if (categoriesModule == null) {
                categoriesModule = new CategoriesModule();
            }
            if (notificationManagerModule == null) {
                notificationManagerModule = new NotificationManagerModule();
            }
            if (notificationChannelsModule == null) {
                notificationChannelsModule = new NotificationChannelsModule();
            }
            if (coverExtractorModule == null) {
                coverExtractorModule = new CoverExtractorModule();
            }
            if (navigationModule == null) {
                navigationModule = new NavigationModule();
            }
            if (seriesReadingModule == null) {
                seriesReadingModule = new SeriesReadingModule();
            }
            if (scheduleJobsModule == null) {
                scheduleJobsModule = new ScheduleJobsModule();
            }
            if (fcmModule == null) {
                fcmModule = new FcmModule();
            }
            if (dealsModule == null) {
                dealsModule = new DealsModule();
            }
            if (privacyPolicyModule == null) {
                privacyPolicyModule = new PrivacyPolicyModule();
            }
            if (annotationServiceModule == null) {
                annotationServiceModule = new AnnotationServiceModule();
            }
            if (billingModule == null) {
                billingModule = new BillingModule();
            }
            if (koboReaderModule == null) {
                koboReaderModule = new KoboReaderModule();
            }
            if (annotationsManagerModule == null) {
                annotationsManagerModule = new AnnotationsManagerModule();
            }
            if (retryModule == null) {
                retryModule = new RetryModule();
            }
            if (browseKoboStoreViewModelModule == null) {
                browseKoboStoreViewModelModule = new BrowseKoboStoreViewModelModule();
            }
            if (dispatcherModule == null) {
                dispatcherModule = new DispatcherModule();
            }
            if (shopifyURLModule == null) {
                shopifyURLModule = new ShopifyURLModule();
            }
            if (accessibilityModule == null) {
                accessibilityModule = new AccessibilityModule();
            }
            if (lastPlayedAudiobookModule == null) {
                lastPlayedAudiobookModule = new LastPlayedAudiobookModule();
            }
            if (engageModule == null) {
                engageModule = new EngageModule();
            }
            if (bannerModule == null) {
                bannerModule = new BannerModule();
            }
            if (deleteAccountModule == null) {
                deleteAccountModule = new DeleteAccountModule();
            }
            if (oAuthModule == null) {
                oAuthModule = new OAuthModule();
            }
            // Arguments are positional and must stay in the order of the AppComponentImpl
            // constructor's parameters. The app context module sits in the middle of the list, not
            // at the front.
            AppComponentImpl appComponentImpl = new AppComponentImpl(oneStoreModule, dbModule,
                    audiobookManifestProviderModule, audiobookDownloadModule, downloadQueueModule, tagsModule,
                    subscriptionsModule, contentProviderModule, epubUtilModule, configurationProviderModule,
                    configurationProviderModuleBinder, debugPrefsModule, userProviderModule, authenticationModule,
                    appContextModule, flavoredModule, defaultPluginsModule, anonymousFteModule, offerModule,
                    settingPreferencesModule, authProviderModule, webViewModule, categoriesModule,
                    notificationManagerModule, notificationChannelsModule, coverExtractorModule, navigationModule,
                    seriesReadingModule, scheduleJobsModule, fcmModule, dealsModule, privacyPolicyModule,
                    annotationServiceModule, billingModule, koboReaderModule, annotationsManagerModule, retryModule,
                    browseKoboStoreViewModelModule, dispatcherModule, shopifyURLModule, accessibilityModule,
                    lastPlayedAudiobookModule, engageModule, bannerModule, deleteAccountModule, oAuthModule);
            return appComponentImpl;
        }
    }

  /**
   * Collects the one required input, the ConfirmBillingInfoView. Each build() returns a separate
   * subcomponent that shares this parent.
   */
  private static final class ConfirmBillingInfoSubcomponentBuilder implements ConfirmBillingInfoSubcomponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private ConfirmBillingInfoView billingInfoView;

    private ConfirmBillingInfoSubcomponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ConfirmBillingInfoSubcomponentBuilder billingInfoView(
        ConfirmBillingInfoView billingInfoView) {
      // Rejects null as soon as it is passed, so the check in build() only has to catch a view
      // that was never set.
      this.billingInfoView = Preconditions.checkNotNull(billingInfoView);
      return this;
    }

    @Override
    public ConfirmBillingInfoSubcomponent build() {
      // Throws IllegalStateException if billingInfoView() was never called, so build() never
      // creates a subcomponent without its view. A new ConfirmBillingInfoModule is created on
      // every build, so module state is never shared between sheets.
      Preconditions.checkBuilderRequirement(billingInfoView, ConfirmBillingInfoView.class);
      return new ConfirmBillingInfoSubcomponentImpl(appComponentImpl, new ConfirmBillingInfoModule(), billingInfoView);
    }
  }

  /**
   * Lives as long as the caller keeps it. Every inject call makes a fresh presenter for the sheet.
   */
  private static final class ConfirmBillingInfoSubcomponentImpl implements ConfirmBillingInfoSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ConfirmBillingInfoModule confirmBillingInfoModule;

    private final ConfirmBillingInfoView billingInfoView;

    private final ConfirmBillingInfoSubcomponentImpl confirmBillingInfoSubcomponentImpl = this;

    private ConfirmBillingInfoSubcomponentImpl(AppComponentImpl appComponentImpl,
        ConfirmBillingInfoModule confirmBillingInfoModule,
        ConfirmBillingInfoView setupBillingInfoViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.confirmBillingInfoModule = confirmBillingInfoModule;
      this.billingInfoView = setupBillingInfoViewParam;
    }

    private ConfirmBillingInfoPresenter confirmBillingInfoPresenter() {
      // Creates a new presenter on each call, with no caching. The two emitters come from the
      // parent component's providers, so the presenter talks to the same emitter objects the
      // parent hands out.
      return ConfirmBillingInfoModule_ProvideConfirmBillingInfoPresenterFactory.provideConfirmBillingInfoPresenter(confirmBillingInfoModule, billingInfoView, (BillingInfoConfirmedEmitter) appComponentImpl.billingInfoConfirmedEmitterProvider.get(), (ConfirmBillingInfoCloseEmitter) appComponentImpl.providesConfirmBillingInfoCloseEmitterProvider.get());
    }

    @Override
    public void inject(ConfirmBillingInfoBottomSheet setupBillingInfoBottomSheet) {
      injectConfirmBillingInfoBottomSheet(setupBillingInfoBottomSheet);
    }

    @Override
    public void injectMembers(ConfirmBillingInfoBottomSheet instance) {
      inject(instance);
    }

    private ConfirmBillingInfoBottomSheet injectConfirmBillingInfoBottomSheet(
        ConfirmBillingInfoBottomSheet instance) {
      // Fields declared in AbstractBillingBottomSheet are set first, then the sheet's own
      // presenter. The presenter is built from the view given to the builder, not from the sheet
      // being injected.
      AbstractBillingBottomSheet_MembersInjector.injectDeviceOrientation(instance, appComponentImpl.deviceOrientationProvider.get());
      AbstractBillingBottomSheet_MembersInjector.injectDeviceUtil(instance, appComponentImpl.deviceUtilProvider.get());
      ConfirmBillingInfoBottomSheet_MembersInjector.injectPresenter(instance, confirmBillingInfoPresenter());
      return instance;
    }
  }

  /**
   * Requires the AutoSpanGridView before build(). Each built component is bound to that one view.
   */
  private static final class CardViewShelfFragmentComponentBuilder implements CardViewShelfFragmentComponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private AutoSpanGridView gridView;

    private CardViewShelfFragmentComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public CardViewShelfFragmentComponentBuilder gridView(AutoSpanGridView gridView) {
      this.gridView = Preconditions.checkNotNull(gridView);
      return this;
    }

    @Override
    public CardViewShelfFragmentComponent build() {
      // Fails with IllegalStateException when gridView() was skipped. The component cannot exist
      // without the view its shelf is built on.
      Preconditions.checkBuilderRequirement(gridView, AutoSpanGridView.class);
      return new CardViewShelfFragmentComponentImpl(appComponentImpl, gridView);
    }
  }

  /**
   * Serves both author and series card-view shelf fragments. Everything that depends on the grid
   * view is kept here, and app-wide bindings come from appComponentImpl.
   */
  private static final class CardViewShelfFragmentComponentImpl implements CardViewShelfFragmentComponent {
    private final AppComponentImpl appComponentImpl;

    private final CardViewShelfFragmentComponentImpl cardViewShelfFragmentComponentImpl = this;

    private Provider<AutoSpanGridView> gridViewProvider;

    private Provider<UnfilterableShelf> unfilterableShelfProvider;

    private Provider<AuthorIconPopulatorFactory> authorIconPopulatorFactoryProvider;

    private CardViewShelfFragmentComponentImpl(AppComponentImpl appComponentImpl,
        AutoSpanGridView gridViewParam) {
      this.appComponentImpl = appComponentImpl;
      // Providers are set up in the constructor so they are ready before any inject call.
      // initialize must not read fields that are assigned later.
      initialize(gridViewParam);

    }

    /**
     * Builds a new factory on each injection. It receives providers rather than instances, so the
     * author, count and icon populators are only created when the factory asks for them.
     */
    private AuthorTabPopulatorFactory authorTabPopulatorFactory() {
      return new AuthorTabPopulatorFactory(appComponentImpl.authorPopulatorFactoryProvider, ItemCountPopulator_Factory.create(), authorIconPopulatorFactoryProvider);
    }

    /**
     * Also built per injection. The author and background-cover populators come from the parent,
     * while the name and count populators use their own factories.
     */
    private SeriesTabPopulatorFactory seriesTabPopulatorFactory() {
      return new SeriesTabPopulatorFactory(SeriesNamePopulator_Factory.create(), ItemCountPopulator_Factory.create(), appComponentImpl.authorPopulatorFactoryProvider, appComponentImpl.seriesBackgroundCoverPopulatorProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AutoSpanGridView gridViewParam) {
      // The color extractor is passed as the parent's provider, so icon populators draw on
      // whatever the parent binds for it.
      this.authorIconPopulatorFactoryProvider = AuthorIconPopulatorFactory_Factory.create(appComponentImpl.colorExtractorProvider);
      // Wraps the grid view passed to the builder, so every get() returns that same view. This
      // must run before the line below, or the shelf factory would capture a null provider.
      this.gridViewProvider = InstanceFactory.create(gridViewParam);
      // DoubleCheck memoizes, so each component builds one UnfilterableShelf on the first get()
      // and returns it afterwards. A component used to inject both an author and a series fragment
      // hands them the same shelf. Wrapping it here also means gridViewProvider must already be
      // assigned, because the factory takes the provider reference now, not when get() is called.
      this.unfilterableShelfProvider = DoubleCheck.provider(UnfilterableShelf_Factory.create(gridViewProvider));
    }

    @Override
    public void inject(AuthorCardViewShelfFragment authorCardViewShelfFragment) {
      injectAuthorCardViewShelfFragment(authorCardViewShelfFragment);
    }

    @Override
    public void inject(SeriesCardViewShelfFragment seriesCardViewShelfFragment) {
      injectSeriesCardViewShelfFragment(seriesCardViewShelfFragment);
    }

    private AuthorCardViewShelfFragment injectAuthorCardViewShelfFragment(
        AuthorCardViewShelfFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, appComponentImpl.contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, appComponentImpl.analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, appComponentImpl.pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, appComponentImpl.rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, appComponentImpl.gA4AnalyticsProvider.get());
      ShelfFragment_MembersInjector.injectMTagsProvider(instance, appComponentImpl.tagsProvider.get());
      ShelfFragment_MembersInjector.injectMEntitlementsProvider(instance, appComponentImpl.cachingEntitlementsProvider.get());
      ShelfFragment_MembersInjector.injectMBookHelper(instance, appComponentImpl.bookHelperProvider.get());
      ShelfFragment_MembersInjector.injectMConfigProvider(instance, appComponentImpl.configurationProvider.get());
      ShelfFragment_MembersInjector.injectMUserProvider(instance, appComponentImpl.userProvider.get());
      ShelfFragment_MembersInjector.injectMSubscriptionProvider(instance, appComponentImpl.subscriptionProvider.get());
      ShelfFragment_MembersInjector.injectMSettingsHelper(instance, appComponentImpl.settingsHelperProvider.get());
      ShelfFragment_MembersInjector.injectMConnectionUtil(instance, appComponentImpl.connectionUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceUtil(instance, appComponentImpl.deviceUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceFactory(instance, appComponentImpl.deviceFactoryProvider.get());
      ShelfFragment_MembersInjector.injectMNavigation(instance, appComponentImpl.provideNavigationProvider.get());
      ShelfFragment_MembersInjector.injectMLibrarySyncManager(instance, appComponentImpl.librarySyncManagerProvider.get());
      // These come from method calls on the parent, not from a provider's get(), and are evaluated
      // again for each fragment injected.
      ShelfFragment_MembersInjector.injectMShelfLibrarySyncHandlerFactory(instance, appComponentImpl.shelfLibrarySyncHandlerFactory());
      ShelfFragment_MembersInjector.injectMAudiobooksFeature(instance, appComponentImpl.audiobooksFeatureProvider.get());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeOptionsMenuDelegate(instance, appComponentImpl.libraryViewTypeOptionsMenuDelegate());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeChangedObserver(instance, appComponentImpl.libraryViewTypeChangedObserverProvider.get());
      ShelfFragment_MembersInjector.injectMDebugPrefs(instance, appComponentImpl.debugPrefsProvider.get());
      ShelfFragment_MembersInjector.injectAnnotationsManager(instance, appComponentImpl.provideAnnotationManagerProvider.get());
      ShelfFragment_MembersInjector.injectGa4Analytics(instance, appComponentImpl.gA4AnalyticsProvider.get());
      ShelfFragment_MembersInjector.injectMFiltersHandlerFactory(instance, appComponentImpl.filtersHandlerFactory());
      CardViewShelfFragment_MembersInjector.injectMClickHandlerFactory(instance, appComponentImpl.libraryItemClickHandlerFactory());
      CardViewShelfFragment_MembersInjector.injectMBooksCardViewPopulatorFactory(instance, appComponentImpl.booksCardViewPopulatorFactory());
      // The only members specific to author shelves. Everything above matches the series path, so
      // a change to a shared superclass field must be made in both inject methods.
      AuthorCardViewShelfFragment_MembersInjector.injectMAuthorTabPopulatorFactory(instance, authorTabPopulatorFactory());
      AuthorCardViewShelfFragment_MembersInjector.injectMUnfilterableShelf(instance, unfilterableShelfProvider.get());
      return instance;
    }

    private SeriesCardViewShelfFragment injectSeriesCardViewShelfFragment(
        SeriesCardViewShelfFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, appComponentImpl.contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, appComponentImpl.analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, appComponentImpl.pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, appComponentImpl.rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, appComponentImpl.gA4AnalyticsProvider.get());
      ShelfFragment_MembersInjector.injectMTagsProvider(instance, appComponentImpl.tagsProvider.get());
      ShelfFragment_MembersInjector.injectMEntitlementsProvider(instance, appComponentImpl.cachingEntitlementsProvider.get());
      ShelfFragment_MembersInjector.injectMBookHelper(instance, appComponentImpl.bookHelperProvider.get());
      ShelfFragment_MembersInjector.injectMConfigProvider(instance, appComponentImpl.configurationProvider.get());
      ShelfFragment_MembersInjector.injectMUserProvider(instance, appComponentImpl.userProvider.get());
      ShelfFragment_MembersInjector.injectMSubscriptionProvider(instance, appComponentImpl.subscriptionProvider.get());
      ShelfFragment_MembersInjector.injectMSettingsHelper(instance, appComponentImpl.settingsHelperProvider.get());
      ShelfFragment_MembersInjector.injectMConnectionUtil(instance, appComponentImpl.connectionUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceUtil(instance, appComponentImpl.deviceUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceFactory(instance, appComponentImpl.deviceFactoryProvider.get());
      ShelfFragment_MembersInjector.injectMNavigation(instance, appComponentImpl.provideNavigationProvider.get());
      ShelfFragment_MembersInjector.injectMLibrarySyncManager(instance, appComponentImpl.librarySyncManagerProvider.get());
      ShelfFragment_MembersInjector.injectMShelfLibrarySyncHandlerFactory(instance, appComponentImpl.shelfLibrarySyncHandlerFactory());
      ShelfFragment_MembersInjector.injectMAudiobooksFeature(instance, appComponentImpl.audiobooksFeatureProvider.get());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeOptionsMenuDelegate(instance, appComponentImpl.libraryViewTypeOptionsMenuDelegate());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeChangedObserver(instance, appComponentImpl.libraryViewTypeChangedObserverProvider.get());
      ShelfFragment_MembersInjector.injectMDebugPrefs(instance, appComponentImpl.debugPrefsProvider.get());
      ShelfFragment_MembersInjector.injectAnnotationsManager(instance, appComponentImpl.provideAnnotationManagerProvider.get());
      ShelfFragment_MembersInjector.injectGa4Analytics(instance, appComponentImpl.gA4AnalyticsProvider.get());
      ShelfFragment_MembersInjector.injectMFiltersHandlerFactory(instance, appComponentImpl.filtersHandlerFactory());
      CardViewShelfFragment_MembersInjector.injectMClickHandlerFactory(instance, appComponentImpl.libraryItemClickHandlerFactory());
      CardViewShelfFragment_MembersInjector.injectMBooksCardViewPopulatorFactory(instance, appComponentImpl.booksCardViewPopulatorFactory());
      // The series counterpart of the author tab populator. The series fragment receives the same
      // memoized UnfilterableShelf as any author fragment injected by this component.
      SeriesCardViewShelfFragment_MembersInjector.injectMSeriesTabPopulatorFactory(instance, seriesTabPopulatorFactory());
      SeriesCardViewShelfFragment_MembersInjector.injectMUnfilterableShelf(instance, unfilterableShelfProvider.get());
      return instance;
    }
  }

    /**
     * Component for the automotive media browser service. It keeps a reference to the parent
     * component to reach app-wide providers, and it builds its own per-call objects on top of
     * them.
     */
    private static final class AutoMediaBrowserServiceComponentImpl implements AutoMediaBrowserServiceComponent {
        private final AutoMediaBrowserServiceComponentImpl autoMediaBrowserServiceComponentImpl = this;

        /**
         * These Provider fields are raw and not assigned where declared, so initialize must fill
         * them before any factory method below runs. Every get() result is cast at the call site,
         * so a binding of the wrong type shows up there as a ClassCastException.
         */
        private Provider mediaSessionCompatProvider;

        private Provider chapterBuilderProvider;

        private Provider autoMediaBrowserServiceProvider;

        private Provider provideExoplayerProvider;

        private Provider provideRendererFactoryProvider;

        private Provider provideLoadControlProvider;

        private Provider provideTracSelectorProvider;

        private Provider provideExoTimelineAdapterProvider;

        private Provider providePlaybackAttributesProvider;

        private Provider provideMediaSourceBuilderProvider;

        private Provider getAudiobookCoverPathUseCaseProvider;

        private Provider autoMediaMetadataProvider;

        private final AppComponentImpl appComponentImpl;

        private final AutoExoPlayerModule autoExoPlayerModule;

        /**
         * The parent component and the ExoPlayer module are stored before initialize runs, so
         * initialize can read both fields. The session module and the service instance are only
         * passed through.
         */
        private AutoMediaBrowserServiceComponentImpl(AppComponentImpl appComponentImpl,
                AutoMediaSessionModule autoMediaSessionModule,
                AutoExoPlayerModule autoExoPlayerModuleParam,
                AutoMediaBrowserService autoMediaBrowserServiceParam) {
            this.appComponentImpl = appComponentImpl;
            this.autoExoPlayerModule = autoExoPlayerModuleParam;
            initialize(autoMediaSessionModule, autoExoPlayerModuleParam, autoMediaBrowserServiceParam);
        }

        private GetAudiobookCoverPathUseCase getAudiobookCoverPathUseCase() {
            GetAudiobookCoverPathUseCase getAudiobookCoverPathUseCase =
                    new GetAudiobookCoverPathUseCase((Context) appComponentImpl.appContextProvider.get());
            return getAudiobookCoverPathUseCase;
        }

        private CacheImageUseCase cacheImageUseCase() {
            CacheImageUseCase cacheImageUseCase = new CacheImageUseCase((Context) appComponentImpl.appContextProvider.get());
            return cacheImageUseCase;
        }

        /**
         * The cover path and image cache use cases are built fresh for each provider. The context
         * and the image config come from the parent component.
         */
        private AudiobookCoverUriProvider audiobookCoverUriProvider() {
            AudiobookCoverUriProvider audiobookCoverUriProvider =
                    new AudiobookCoverUriProvider((Context) appComponentImpl.appContextProvider.get(),
                            getAudiobookCoverPathUseCase(), appComponentImpl.imageConfigFactory(),
                            cacheImageUseCase());
            return audiobookCoverUriProvider;
        }

        /**
         * Each call builds a new chain of four objects: MediaItemMapper,
         * AudiobookCoverUriProvider, GetAudiobookCoverPathUseCase and CacheImageUseCase. Nothing
         * in these methods is cached between calls.
         */
        private MediaItemMapper mediaItemMapper() {
            MediaItemMapper mediaItemMapper =
                    new MediaItemMapper(appComponentImpl.readingStatusTextProvider(), audiobookCoverUriProvider());
            return mediaItemMapper;
        }

        /**
         * Receives the parent's content provider together with an IO dispatcher from the shared
         * dispatcher module, so content queries are handed an IO dispatcher rather than the main
         * one.
         */
        private DownloadedMediaItemProvider downloadedMediaItemProvider() {
            DownloadedMediaItemProvider downloadedMediaItemProvider = new DownloadedMediaItemProvider((SaxLiveContentProvider) appComponentImpl.contentProvider.get(), mediaItemMapper(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(appComponentImpl.dispatcherModule));
            return downloadedMediaItemProvider;
        }

        /**
         * Wraps a freshly built DownloadedMediaItemProvider. Each call therefore rebuilds the
         * whole mapper and cover chain as well.
         */
        private ChildrenMediaItemProvider childrenMediaItemProvider() {
            ChildrenMediaItemProvider childrenMediaItemProvider = new ChildrenMediaItemProvider((Context) appComponentImpl.appContextProvider.get(), downloadedMediaItemProvider());
            return childrenMediaItemProvider;
        }

        /**
         * A new FileFactory instance is created per call. The manifest provider, storage
         * directories and file util come from the parent component's providers.
         */
        private GetAudiobookFilesUseCase getAudiobookFilesUseCase() {
            GetAudiobookFilesUseCase getAudiobookFilesUseCase =
                    new GetAudiobookFilesUseCase((AudiobookManifestProvider) appComponentImpl.audiobookManifestProvider.get(),
                            (StorageDirectories) appComponentImpl.storageDirectoriesProvider.get(),
                            (FileUtil) appComponentImpl.fileUtilProvider.get(),
                            FileFactory_Factory.newInstance(),
                            DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(appComponentImpl.dispatcherModule));
            return getAudiobookFilesUseCase;
        }

        /**
         * Uses the same repository accessor and IO dispatcher as the save counterpart below. Only
         * the use case type differs.
         */
        private GetLastPlayedAudiobookUseCase getLastPlayedAudiobookUseCase() {
            GetLastPlayedAudiobookUseCase getLastPlayedAudiobookUseCase =
                    new GetLastPlayedAudiobookUseCase(appComponentImpl.lastPlayedAudiobookRepository(),
                            DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(appComponentImpl.dispatcherModule));
            return getLastPlayedAudiobookUseCase;
        }

        private SaveLastPlayedAudiobookUseCase saveLastPlayedAudiobookUseCase() {
            SaveLastPlayedAudiobookUseCase saveLastPlayedAudiobookUseCase =
                    new SaveLastPlayedAudiobookUseCase(appComponentImpl.lastPlayedAudiobookRepository(),
                            DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(appComponentImpl.dispatcherModule));
            return saveLastPlayedAudiobookUseCase;
        }

        /**
         * Combines IO work, through the use cases it is handed, with a main dispatcher for its own
         * callbacks. The get-last-played and save-last-played use cases each call
         * lastPlayedAudiobookRepository() separately.
         */
        private AutoPlaybackPreparer autoPlaybackPreparer() {
            AutoPlaybackPreparer autoPlaybackPreparer =
                    new AutoPlaybackPreparer(getAudiobookFilesUseCase(), (SaxLiveContentProvider) appComponentImpl.contentProvider.get(),
                            (ExoPlayer) provideExoplayerProvider.get(), (MediaSourceBuilder) provideMediaSourceBuilderProvider.get(),
                            getLastPlayedAudiobookUseCase(), saveLastPlayedAudiobookUseCase(),
                            (Analytics) appComponentImpl.analyticsProvider.get(),
                            (AndroidAutoAnalyticsEventFactory) appComponentImpl.androidAutoAnalyticsEventFactoryProvider.get(),
                            DispatcherModule_ProvideDispatcherMainFactory.provideDispatcherMain(appComponentImpl.dispatcherModule),
                            (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            return autoPlaybackPreparer;
        }

        /**
         * Reads bookmarks through the content provider and bookmark provider on the IO dispatcher.
         */
        private GetAudiobookBookmarkUseCase getAudiobookBookmarkUseCase() {
            GetAudiobookBookmarkUseCase getAudiobookBookmarkUseCase =
                    new GetAudiobookBookmarkUseCase((SaxLiveContentProvider) appComponentImpl.contentProvider.get(),
                            (BookmarkProvider) appComponentImpl.bookmarkProvider.get(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(appComponentImpl.dispatcherModule));
            return getAudiobookBookmarkUseCase;
        }

        /**
         * The only bookmark use case that needs the chapter builder, the reading state provider,
         * the content-changed notifier and OneStore as well. Changing its inputs affects both the
         * event listener and the bookmark handler.
         */
        private SaveAudiobookBookmarkUseCase saveAudiobookBookmarkUseCase() {
            SaveAudiobookBookmarkUseCase saveAudiobookBookmarkUseCase =
                    new SaveAudiobookBookmarkUseCase((ChapterBuilder) chapterBuilderProvider.get(),
                            (SaxLiveContentProvider) appComponentImpl.contentProvider.get(), (BookmarkProvider) appComponentImpl.bookmarkProvider.get(),
                            (ReadingStateDbProvider) appComponentImpl.readingStateDbProvider.get(), (BookDataContentChangedNotifier) appComponentImpl.bookDataContentChangedNotifierProvider.get(),
                            (OneStore) appComponentImpl.oneStoreProvider.get(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(appComponentImpl.dispatcherModule));
            return saveAudiobookBookmarkUseCase;
        }

        /**
         * Receives the main dispatcher, while the bookmark use cases it is given run their work on
         * the IO dispatcher.
         */
        private AutoPlayerEventListener autoPlayerEventListener() {
            AutoPlayerEventListener autoPlayerEventListener =
                    new AutoPlayerEventListener(getAudiobookBookmarkUseCase(), saveAudiobookBookmarkUseCase(),
                            (ExoTimelineAdapter) provideExoTimelineAdapterProvider.get(), DispatcherModule_ProvideDispatcherMainFactory.provideDispatcherMain(appComponentImpl.dispatcherModule));
            return autoPlayerEventListener;
        }

        /**
         * Built through the module's provide method rather than a constructor, which is why the
         * AutoExoPlayerModule instance is kept as a field. The handler and the event listener each
         * get their own SaveAudiobookBookmarkUseCase, because every call here constructs a new
         * one.
         */
        private AutoAudiobookPlayerBookmarkHandler autoAudiobookPlayerBookmarkHandler() {
            AutoAudiobookPlayerBookmarkHandler autoAudiobookPlayerBookmarkHandler =
                    AutoExoPlayerModule_ProvideAutoAudiobookPlayerBookmarkHandlerFactory.provideAutoAudiobookPlayerBookmarkHandler(autoExoPlayerModule, (ExoTimelineAdapter) provideExoTimelineAdapterProvider.get(), (ExoPlayer) provideExoplayerProvider.get(), saveAudiobookBookmarkUseCase());
            return autoAudiobookPlayerBookmarkHandler;
        }

        /**
         * Both seek actions take only the timeline adapter, from the same provider field as the
         * event listener and the bookmark handler.
         */
        private SeekBackwardCustomAction seekBackwardCustomAction() {
            SeekBackwardCustomAction seekBackwardCustomAction =
                    new SeekBackwardCustomAction((ExoTimelineAdapter) provideExoTimelineAdapterProvider.get());
            return seekBackwardCustomAction;
        }

        /**
         * Mirrors the backward action and uses the same timeline adapter provider.
         */
        private SeekForwardCustomAction seekForwardCustomAction() {
            SeekForwardCustomAction seekForwardCustomAction =
                    new SeekForwardCustomAction((ExoTimelineAdapter) provideExoTimelineAdapterProvider.get());
            return seekForwardCustomAction;
        }

        /**
         * Order matters here: each provider field must be assigned before a later line passes it
         * to a factory, or that factory receives null. For example, the player (110) needs 102,
         * 104, 106 and 108, the timeline adapter (118) needs 110, and the metadata provider (120)
         * needs 114, 116 and 118.
         */
        private void initialize(final AutoMediaSessionModule autoMediaSessionModuleParam,
                final AutoExoPlayerModule autoExoPlayerModuleParam,
                final AutoMediaBrowserService autoMediaBrowserServiceParam) {

            this.autoMediaBrowserServiceProvider = InstanceFactory.create(autoMediaBrowserServiceParam);
            // One MediaSessionCompat per component, created from the bound service instance on
            // first get() and reused after.
            this.mediaSessionCompatProvider = DoubleCheck.provider(AutoMediaSessionModule_MediaSessionCompatFactory.create(autoMediaSessionModuleParam, autoMediaBrowserServiceProvider));
            this.provideLoadControlProvider = DoubleCheck.provider(AutoExoPlayerModule_ProvideLoadControlFactory.create(autoExoPlayerModuleParam));

            this.provideRendererFactoryProvider = DoubleCheck.provider(AutoExoPlayerModule_ProvideRendererFactoryFactory.create(autoExoPlayerModuleParam, appComponentImpl.appContextProvider));

            this.provideTracSelectorProvider = DoubleCheck.provider(AutoExoPlayerModule_ProvideTracSelectorFactory.create(autoExoPlayerModuleParam, appComponentImpl.appContextProvider));

            this.providePlaybackAttributesProvider = DoubleCheck.provider(AutoExoPlayerModule_ProvidePlaybackAttributesFactory.create(autoExoPlayerModuleParam));

            // The player is built from the same cached load control, renderer factory, track
            // selector and playback attributes held by this component.
            this.provideExoplayerProvider = DoubleCheck.provider(AutoExoPlayerModule_ProvideExoplayerFactory.create(autoExoPlayerModuleParam, appComponentImpl.appContextProvider, provideLoadControlProvider, provideRendererFactoryProvider, provideTracSelectorProvider, providePlaybackAttributesProvider));

            // Shares the player's cached LoadControl instance from 102, not a second one.
            this.provideMediaSourceBuilderProvider = DoubleCheck.provider(AutoExoPlayerModule_ProvideMediaSourceBuilderFactory.create(autoExoPlayerModuleParam, provideLoadControlProvider, appComponentImpl.uniqueIdProvider));

            // This one is not wrapped in DoubleCheck, so it is not cached here; each get() can
            // yield a new use case, unlike the cached providers around it.
            this.getAudiobookCoverPathUseCaseProvider = GetAudiobookCoverPathUseCase_Factory.create(appComponentImpl.appContextProvider);

            this.chapterBuilderProvider = DoubleCheck.provider(ChapterBuilder_Factory.create(appComponentImpl.audiobookManifestProvider));

            // The adapter receives the cached player provider, so it observes the same ExoPlayer
            // instance that is later injected into the service.
            this.provideExoTimelineAdapterProvider = DoubleCheck.provider(AutoExoPlayerModule_ProvideExoTimelineAdapterFactory.create(autoExoPlayerModuleParam, provideExoplayerProvider));

            this.autoMediaMetadataProvider = DoubleCheck.provider(AutoMediaMetadataProvider_Factory.create(appComponentImpl.contentProvider, getAudiobookCoverPathUseCaseProvider, chapterBuilderProvider, provideExoTimelineAdapterProvider));
        }

        /**
         * The injected instance is discarded; callers keep their own reference.
         */
        @Override
        public void injectMembers(AutoMediaBrowserService autoMediaBrowserService) {

            injectAutoMediaBrowserService(autoMediaBrowserService);

        }

        /**
         * Repeated injection into the same component reuses the cached session, player and
         * metadata provider rather than creating new ones.
         */
        private AutoMediaBrowserService injectAutoMediaBrowserService(AutoMediaBrowserService instance) {
            AutoMediaBrowserService_MembersInjector.injectChildrenMediaItemProvider(instance, childrenMediaItemProvider());
            AutoMediaBrowserService_MembersInjector.injectMediaSession(instance, (MediaSessionCompat) mediaSessionCompatProvider.get());
            AutoMediaBrowserService_MembersInjector.injectAutoPlaybackPreparer(instance, autoPlaybackPreparer());
            // Same instance the timeline adapter was created with, since both come from the cached
            // provider.
            AutoMediaBrowserService_MembersInjector.injectExoPlayer(instance, (ExoPlayer) provideExoplayerProvider.get());
            AutoMediaBrowserService_MembersInjector.injectAutoMediaMetadataProvider(instance, (AutoMediaMetadataProvider) autoMediaMetadataProvider.get());
            AutoMediaBrowserService_MembersInjector.injectListener(instance, autoPlayerEventListener());
            AutoMediaBrowserService_MembersInjector.injectAutoAudiobookPlayerBookmarkHandler(instance, autoAudiobookPlayerBookmarkHandler());
            AutoMediaBrowserService_MembersInjector.injectSeekBackwardCustomAction(instance, seekBackwardCustomAction());
            AutoMediaBrowserService_MembersInjector.injectSeekForwardCustomAction(instance, seekForwardCustomAction());
            // The main dispatcher is fetched from the parent's module at each injection and not
            // cached in this component.
            AutoMediaBrowserService_MembersInjector.injectDispatcherMain(instance, DispatcherModule_ProvideDispatcherMainFactory.provideDispatcherMain(appComponentImpl.dispatcherModule));
            return instance;
        }
    }
    private static final class AutoMediaBrowserServiceComponentBuilder implements AutoMediaBrowserServiceComponent.Builder {
        private final AppComponentImpl appComponentImpl;

        private AutoMediaBrowserService autoMediaBrowserService;

        /**
         * Bound to one parent. Every build() call on it creates a new child component.
         */
        private AutoMediaBrowserServiceComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public AutoMediaBrowserServiceComponentBuilder autoMediaBrowserService(AutoMediaBrowserService autoMediaBrowserService) {
            // A null service is rejected here with an exception instead of failing later at
            // build().
            this.autoMediaBrowserService = Preconditions.checkNotNull(autoMediaBrowserService);
            return this;
        }

        @Override
        public AutoMediaBrowserServiceComponent build() {
            // Throws if the service was never supplied, so the graph is never built without it.
            Preconditions.checkBuilderRequirement(autoMediaBrowserService, AutoMediaBrowserService.class);
            // Fresh module instances on every build, so two builds give two components with
            // separate cached sessions and players, both bound to the same service.
            return new AutoMediaBrowserServiceComponentImpl(appComponentImpl, new AutoMediaSessionModule(), new AutoExoPlayerModule(), autoMediaBrowserService);
        }
    }

    /**
     * Unlike the auto component, this one receives its module instances, the service and the
     * AudioManager from its caller.
     */
    private static final class AudiobookServiceComponentImpl implements AudiobookServiceComponent {
        private final AppComponentImpl appComponentImpl;
        /**
         * Handed to child builders so that player components share this component's scoped
         * instances.
         */
        private final AudiobookServiceComponentImpl audiobookServiceComponentImpl = this;

        private Provider provideAudioPlayerNotificationControllerProvider;

        private Provider audiobookSleepTimerFeatureProvider;

        private Provider serviceFeaturesProvider;

        private Provider audiobookReadingSessionHandlerProvider;

        private Provider audiobookPlayerChapterPublisherProvider;

        private Provider audiobookPlayerProgressPublisherProvider;

        private Provider audiobookContentLoaderProvider;

        private Provider provideMediaSourceBuilderProvider;

        private Provider audioPlayerProvider;

        private Provider audiobookServiceAnalyticsProvider;

        private Provider mediaControllerProvider;

        private Provider audioManagerProvider;

        private Provider mediaSessionHandlerProvider;

        private Provider provideExoplayerProvider;

        private Provider mediaSessionCompatProvider;

        private Provider audioNotificationBuilderProvider;

        private Provider providePlayerContentIdPrefsProvider;

        private Provider mediaSessionCallbackProvider;

        private Provider provideLoadControlProvider;

        private Provider audioFocusListenerProvider;

        private Provider audiobookTocHandlerProvider;

        private Provider audiobookImageLoaderProvider;

        private Provider provideRendererFactoryProvider;

        private Provider audioPlayerPlaybackDataPublisherProvider;

        private Provider noisyAudioReceiverProvider;

        private Provider audioPlayerServiceProvider;

        private Provider provideTracSelectorProvider;

        private Provider createProvider;

        private Provider playbackStateCompatCreatorProvider;

        private Provider notificationMetadataPublisherProvider;

        private Provider providePlaybackAttributesProvider;

        private Provider provideExoTimelineAdapterProvider;

        private Provider chapterBuilderProvider;

        private Provider audioServicePlaybackControllerProvider;

        private Provider storedPlaybackSpeedProvider;

        private Provider audiobookPlayerBookmarkHandlerProvider;

        private Provider audioPlayerServiceBinderProvider;

        /**
         * The only module kept as a field. The other module parameters are used only during
         * construction.
         */
        private final AndroidPlayerNotificationControllerModule androidPlayerNotificationControllerModule;

        /**
         * The service and the audio manager are non-null here because build() enforces both. The
         * app component supplies every app-wide provider referenced in initialize.
         */
        private AudiobookServiceComponentImpl(AppComponentImpl appComponentImpl, AudioPlayerModule audioPlayerModule,
                MediaControllerModule mediaControllerModule, MediaSessionModule mediaSessionModule,
                AudioFocusControllerModule audioFocusControllerModule,
                AndroidPlayerNotificationControllerModule notificationControllerModule,
                AudioPlayerService service, AudioManager manager) {
            this.appComponentImpl = appComponentImpl;
            this.androidPlayerNotificationControllerModule = notificationControllerModule;
            initialize(audioPlayerModule, mediaControllerModule, mediaSessionModule, audioFocusControllerModule,
                    notificationControllerModule, service, manager);
        }

        /**
         * Each provider must be assigned before any later factory receives it, because factories
         * keep the reference they are handed at creation. Reordering these steps can pass a null
         * provider, unless the new order goes through a DelegateFactory as the bookmark handler
         * does. Nothing is built here; objects are created lazily on the first get().
         */
        private void initialize(AudioPlayerModule audioPlayerModule, MediaControllerModule mediaControllerModule,
                MediaSessionModule mediaSessionModule, AudioFocusControllerModule audioFocusControllerModule,
                AndroidPlayerNotificationControllerModule notificationControllerModule,
                AudioPlayerService service, AudioManager manager) {
            // Wrapped in DoubleCheck, so one load control is shared per component instance. The
            // exoplayer and the media source builder both receive this same provider and therefore
            // the same instance.
            provideLoadControlProvider = DoubleCheck.provider(AudioPlayerModule_ProvideLoadControlFactory.create(audioPlayerModule));
            provideRendererFactoryProvider = DoubleCheck.provider(AudioPlayerModule_ProvideRendererFactoryFactory.create(audioPlayerModule,
                    appComponentImpl.appContextProvider));
            provideTracSelectorProvider = DoubleCheck.provider(AudioPlayerModule_ProvideTracSelectorFactory.create(audioPlayerModule,
                    appComponentImpl.appContextProvider));
            provideExoplayerProvider = DoubleCheck.provider(AudioPlayerModule_ProvideExoplayerFactory.create(audioPlayerModule,
                    appComponentImpl.appContextProvider, provideLoadControlProvider, provideRendererFactoryProvider,
                    provideTracSelectorProvider));
            provideExoTimelineAdapterProvider = DoubleCheck.provider(AudioPlayerModule_ProvideExoTimelineAdapterFactory.create(audioPlayerModule,
                    provideExoplayerProvider));
            provideMediaSourceBuilderProvider = DoubleCheck.provider(AudioPlayerModule_ProvideMediaSourceBuilderFactory.create(audioPlayerModule,
                    provideLoadControlProvider, appComponentImpl.uniqueIdProvider));
            audioPlayerProvider = DoubleCheck.provider(AudioPlayerModule_AudioPlayerFactory.create(audioPlayerModule,
                    provideExoplayerProvider, provideExoTimelineAdapterProvider, provideMediaSourceBuilderProvider));
            audiobookPlayerProgressPublisherProvider = DoubleCheck.provider(AudiobookPlayerProgressPublisher_Factory.create(audioPlayerProvider));
            chapterBuilderProvider = DoubleCheck.provider(ChapterBuilder_Factory.create(appComponentImpl.audiobookManifestProvider));
            audiobookContentLoaderProvider = DoubleCheck.provider(AudiobookContentLoader_Factory.create(appComponentImpl.contentProvider));
            audiobookTocHandlerProvider = DoubleCheck.provider(AudiobookTocHandler_Factory.create(chapterBuilderProvider,
                    audiobookContentLoaderProvider));
            audiobookPlayerChapterPublisherProvider = DoubleCheck.provider(AudiobookPlayerChapterPublisher_Factory.create(audiobookPlayerProgressPublisherProvider,
                    audiobookTocHandlerProvider));
            // Returns the instance bound in the builder, which is non-null because the builder
            // checks it.
            audioManagerProvider = InstanceFactory.create(manager);
            // The bookmark handler depends on providers created below; its delegate is set once they exist.
            audiobookPlayerBookmarkHandlerProvider = new DelegateFactory();
            audiobookSleepTimerFeatureProvider = DoubleCheck.provider(AudiobookSleepTimerFeature_Factory.create(audioPlayerProvider,
                    audiobookPlayerChapterPublisherProvider));
            storedPlaybackSpeedProvider = DoubleCheck.provider(StoredPlaybackSpeed_Factory.create(appComponentImpl.appContextProvider,
                    audiobookContentLoaderProvider, appComponentImpl.playbackSpeedProvider));
            audiobookServiceAnalyticsProvider = DoubleCheck.provider(AudiobookServiceAnalytics_Factory.create(appComponentImpl.analyticsServiceProvider,
                    audioPlayerProvider, audiobookPlayerProgressPublisherProvider, audiobookContentLoaderProvider,
                    appComponentImpl.deviceUtilProvider, audiobookPlayerBookmarkHandlerProvider,
                    audiobookSleepTimerFeatureProvider, appComponentImpl.audiobooksAnalyticsEventFactoryProvider,
                    appComponentImpl.libraryAnalyticsEventFactoryProvider,
                    appComponentImpl.providePrivacyPolicyProvider, storedPlaybackSpeedProvider,
                    appComponentImpl.gA4AnalyticsProvider));
            // Unscoped, so each get() builds a new listener. The focus controller below is scoped,
            // so in practice it asks for a listener only once.
            audioFocusListenerProvider = AudioFocusListener_Factory.create(audioPlayerProvider,
                    audiobookServiceAnalyticsProvider, appComponentImpl.providesAccessibilityManagerProvider);
            createProvider = DoubleCheck.provider(AudioFocusControllerModule_CreateFactory.create(audioFocusControllerModule,
                    audioManagerProvider, audioPlayerProvider, audioFocusListenerProvider));
            audioServicePlaybackControllerProvider = DoubleCheck.provider(AudioServicePlaybackController_Factory.create(audioPlayerProvider,
                    createProvider, appComponentImpl.audioPlayerServiceStatePublisherProvider, storedPlaybackSpeedProvider));
            // This closes the cycle. It has to stay after audioServicePlaybackControllerProvider
            // is assigned, because the factory keeps the field value it is given, and passing a
            // still-null field would fail later on get().
            DelegateFactory.setDelegate(audiobookPlayerBookmarkHandlerProvider,
                    DoubleCheck.provider(AudiobookPlayerBookmarkHandler_Factory.create(audiobookPlayerChapterPublisherProvider,
                    audiobookPlayerProgressPublisherProvider, audiobookContentLoaderProvider,
                    appComponentImpl.bookmarkProvider, appComponentImpl.readingStateDbProvider,
                    appComponentImpl.bookDataContentChangedNotifierProvider, audioServicePlaybackControllerProvider,
                    appComponentImpl.oneStoreProvider)));
            audioPlayerServiceBinderProvider = DoubleCheck.provider(AudioPlayerServiceBinder_Factory.create(audioServicePlaybackControllerProvider));
            // The service itself, passed in through the builder, is exposed as a dependency of the
            // media session, media controller, notification and noisy-audio providers.
            audioPlayerServiceProvider = InstanceFactory.create(service);
            audiobookReadingSessionHandlerProvider = DoubleCheck.provider(AudiobookReadingSessionHandler_Factory.create(appComponentImpl.readingSessionDataSenderProvider,
                    audiobookContentLoaderProvider));
            mediaSessionCallbackProvider = DoubleCheck.provider(MediaSessionCallback_Factory.create(audioServicePlaybackControllerProvider,
                    audiobookServiceAnalyticsProvider, appComponentImpl.subscriptionDialogContextFactoryProvider,
                    appComponentImpl.subscriptionProvider, appComponentImpl.audioPlayerServiceStatePublisherProvider,
                    audiobookReadingSessionHandlerProvider, audiobookPlayerBookmarkHandlerProvider));
            mediaSessionCompatProvider = DoubleCheck.provider(MediaSessionModule_MediaSessionCompatFactory.create(mediaSessionModule,
                    audioPlayerServiceProvider, mediaSessionCallbackProvider));
            audioPlayerPlaybackDataPublisherProvider = DoubleCheck.provider(AudioPlayerPlaybackDataPublisher_Factory.create(audiobookPlayerChapterPublisherProvider,
                    audioPlayerProvider, storedPlaybackSpeedProvider));
            audiobookImageLoaderProvider = DoubleCheck.provider(AudiobookImageLoader_Factory.create(audiobookContentLoaderProvider,
                    appComponentImpl.imageProvider, appComponentImpl.imageConfigFactoryProvider));
            notificationMetadataPublisherProvider = DoubleCheck.provider(NotificationMetadataPublisher_Factory.create(audiobookPlayerChapterPublisherProvider,
                    audiobookPlayerProgressPublisherProvider, audiobookContentLoaderProvider, audiobookImageLoaderProvider,
                    appComponentImpl.readerDateUtilProvider, appComponentImpl.stringLoaderProvider));
            // Unscoped, so every get() from the media session handler returns a new creator.
            // MediaMetadataCompatCreator below is also passed unscoped.
            playbackStateCompatCreatorProvider = PlaybackStateCompatCreator_Factory.create(audioPlayerProvider);
            mediaSessionHandlerProvider = DoubleCheck.provider(MediaSessionHandler_Factory.create(mediaSessionCompatProvider,
                    audioPlayerPlaybackDataPublisherProvider, notificationMetadataPublisherProvider,
                    playbackStateCompatCreatorProvider, MediaMetadataCompatCreator_Factory.create(),
                    appComponentImpl.audioPlayerServiceStatePublisherProvider, appComponentImpl.subscriptionProvider,
                    appComponentImpl.subscriptionDialogContextFactoryProvider));
            mediaControllerProvider = DoubleCheck.provider(MediaControllerModule_MediaControllerFactory.create(mediaControllerModule,
                    audioPlayerServiceProvider, mediaSessionHandlerProvider));
            audioNotificationBuilderProvider = DoubleCheck.provider(AudioNotificationBuilder_Factory.create(audioPlayerServiceProvider,
                    mediaControllerProvider));
            // Unscoped. The notification controller and the service field injected below each get
            // their own value rather than a shared one.
            providePlayerContentIdPrefsProvider = AndroidPlayerNotificationControllerModule_ProvidePlayerContentIdPrefsFactory.create(notificationControllerModule);
            provideAudioPlayerNotificationControllerProvider = DoubleCheck.provider(AndroidPlayerNotificationControllerModule_ProvideAudioPlayerNotificationControllerFactory.create(notificationControllerModule,
                    mediaSessionHandlerProvider, audiobookContentLoaderProvider, audioNotificationBuilderProvider,
                    audioPlayerServiceProvider, appComponentImpl.notificationManagerProvider,
                    appComponentImpl.deviceFactoryProvider, appComponentImpl.autoConnectionDetectorProvider,
                    providePlayerContentIdPrefsProvider));
            noisyAudioReceiverProvider = DoubleCheck.provider(NoisyAudioReceiver_Factory.create(audioPlayerServiceProvider,
                    audioServicePlaybackControllerProvider, audiobookServiceAnalyticsProvider));
            serviceFeaturesProvider = DoubleCheck.provider(ServiceFeatures_Factory.create(audiobookPlayerBookmarkHandlerProvider,
                    provideAudioPlayerNotificationControllerProvider, noisyAudioReceiverProvider,
                    notificationMetadataPublisherProvider, audiobookPlayerChapterPublisherProvider,
                    audiobookPlayerProgressPublisherProvider, audioServicePlaybackControllerProvider,
                    audiobookServiceAnalyticsProvider, mediaSessionHandlerProvider, audiobookSleepTimerFeatureProvider,
                    audioPlayerPlaybackDataPublisherProvider));
        }

        /**
         * Injection happens after the constructor's initialize, so the bookmark handler's delegate
         * is already set when it is first requested.
         */
        public void injectMembers(AudioPlayerService service) {
            injectAudioPlayerService(service);
        }

        @Override
        public AudiobookPlayerComponent.Builder playerComponentBuilder() {
            return new AudiobookPlayerComponentBuilder(appComponentImpl, audiobookServiceComponentImpl);
        }

        /**
         * The first call triggers the lazy creation of most of the scoped graph. A repeated call
         * on the same component injects the same scoped instances; only the content-id prefs value
         * is new each time.
         */
        private AudioPlayerService injectAudioPlayerService(AudioPlayerService service) {
            AudioPlayerService_MembersInjector.injectMBookmarkHandler(service,
                    (AudiobookPlayerBookmarkHandler) audiobookPlayerBookmarkHandlerProvider.get());
            AudioPlayerService_MembersInjector.injectMStatePublisher(service,
                    (AudioPlayerServiceStatePublisher) appComponentImpl.audioPlayerServiceStatePublisherProvider.get());
            AudioPlayerService_MembersInjector.injectMServiceFinisher(service,
                    (AudioPlayerServiceFinisher) appComponentImpl.audioPlayerServiceFinisherProvider.get());
            AudioPlayerService_MembersInjector.injectMContentLoader(service,
                    (AudiobookContentLoader) audiobookContentLoaderProvider.get());
            AudioPlayerService_MembersInjector.injectMBinder(service, audioPlayerServiceBinderProvider.get());
            AudioPlayerService_MembersInjector.injectMMediaSessionHandler(service,
                    (MediaSessionHandler) mediaSessionHandlerProvider.get());
            AudioPlayerService_MembersInjector.injectMAudioPlayer(service,
                    (AudioServicePlaybackController) audioServicePlaybackControllerProvider.get());
            AudioPlayerService_MembersInjector.injectMFeatures(service, (ServiceFeatures) serviceFeaturesProvider.get());
            AudioPlayerService_MembersInjector.injectMNotificationCreator(service,
                    (AudioNotificationBuilder) audioNotificationBuilderProvider.get());
            // This calls the module method directly instead of going through
            // providePlayerContentIdPrefsProvider. Both routes build an unscoped value, so the
            // service does not share the notification controller's instance.
            AudioPlayerService_MembersInjector.injectPlayerContenIdPref(service,
                    AndroidPlayerNotificationControllerModule_ProvidePlayerContentIdPrefsFactory.providePlayerContentIdPrefs(androidPlayerNotificationControllerModule));
            return service;
        }
    }

    /**
     * Both the service and the audio manager must be set before build(). Setting either of them to
     * null throws NullPointerException at once.
     */
    private static final class AudiobookServiceComponentBuilder implements AudiobookServiceComponent.Builder {
        private AudioManager audioManager;
        private AudioPlayerService audioPlayerService;
        private final AppComponentImpl appComponentImpl;

        private AudiobookServiceComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public AudiobookServiceComponentBuilder audioPlayerService(AudioPlayerService service) {
            audioPlayerService = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public AudiobookServiceComponentBuilder audioManager(AudioManager manager) {
            audioManager = Preconditions.checkNotNull(manager);
            return this;
        }

        /**
         * If a required value was never set, this fails with IllegalStateException naming the
         * missing class instead of building a partial component.
         */
        @Override
        public AudiobookServiceComponent build() {
            Preconditions.checkBuilderRequirement(audioPlayerService, AudioPlayerService.class);
            Preconditions.checkBuilderRequirement(audioManager, AudioManager.class);
            // Fresh module instances are created on every build, so each built component has its
            // own player, media session and notification graph. Nothing scoped here is shared
            // between two services.
            return new AudiobookServiceComponentImpl(appComponentImpl, new AudioPlayerModule(),
                    new MediaControllerModule(), new MediaSessionModule(), new AudioFocusControllerModule(),
                    new AndroidPlayerNotificationControllerModule(), audioPlayerService, audioManager);
        }
    }

    /**
     * A child of both the app component and the service component, keeping references to both so
     * that its providers can reuse their scoped instances.
     */
    private static final class AudiobookPlayerComponentImpl implements AudiobookPlayerComponent {
        private Provider activityProvider;
        private Provider audiobookDemoHandlerProvider;
        private Provider audiobookDirProvider;
        private Provider audiobookPlaybackHandlerProvider;
        private Provider audiobookPlayerBreadcrumbHandlerProvider;
        private Provider audiobookPlayerChapterViewProvider;
        private Provider audiobookPlayerCoverImageHandlerProvider;
        private Provider audiobookPlayerFilesLoaderProvider;
        private Provider audiobookPlayerMenuHandlerProvider;
        private Provider audiobookPlayerPresenterProvider;
        private Provider audiobookPlayerToolbarSpeedItemProvider;
        private Provider audiobookPlayerViewInitializerProvider;
        private Provider audiobookPreviewViewHandlerProvider;
        private Provider audiobookSleepTimerHandlerProvider;
        private Provider audiobookTocListAdapterFactoryProvider;
        private Provider audiobookTocScreenHandlerProvider;
        private Provider audiobookTocShowerProvider;
        private Provider autoLockoutProvider;
        private Provider bookCoverOverlayViewProvider;
        private Provider chapterTimestampCalculatorProvider;
        private Provider createProvider;
        private Provider createProvider2;
        private Provider createProvider3;
        private Provider createProvider4;
        private Provider createProvider5;
        private Provider isDemoProvider;
        private Provider isPreviewProvider;
        private Provider lastPlayedAudiobookHandlerProvider;
        private Provider markAsFinishedOnClickListenerProvider;
        private Provider overlayEventCoordinatorProvider;
        private Provider overlayEventFactoryProvider;
        private Provider reporterProvider;
        private Provider saveLastPlayedAudiobookUseCaseProvider;
        private Provider setOfAudiobookPlayerStartableViewProvider;
        private Provider tableOfContentsOnClickListenerProvider;
        private Provider tocItemViewHolderFactoryProvider;
        private Provider toolbarEmitterProvider;
        private Provider viewProvider;
        private final AudiobookPlayerComponentImpl audiobookPlayerComponentImpl = this;
        private final AppComponentImpl appComponentImpl;
        private final AudiobookServiceComponentImpl audiobookServiceComponentImpl;

        private AudiobookPlayerComponentImpl(AppComponentImpl appComponentImpl,
                AudiobookServiceComponentImpl audiobookServiceComponentImpl,
                AudiobookProgressUpdaterModule audiobookProgressUpdaterModule,
                AudiobookChapterStatsModule audiobookChapterStatsModule,
                ChapterTitleUpdaterModule chapterTitleUpdaterModule, AudiobookDirModule audiobookDirModule,
                MarkAsFinishedModule markAsFinishedModule, OverlayDelegateModule overlayDelegateModule,
                AudiobookReportProblemModule audiobookReportProblemModule, AudiobookPlayerView viewParam,
                Activity activityParam, AudiobookPlayerToolbarEmitter toolbarEmitterParam, Boolean isPreviewParam,
                Boolean isDemoParam) {
            this.appComponentImpl = appComponentImpl;
            this.audiobookServiceComponentImpl = audiobookServiceComponentImpl;
            initialize(audiobookProgressUpdaterModule, audiobookChapterStatsModule, chapterTitleUpdaterModule,
                    audiobookDirModule, markAsFinishedModule, overlayDelegateModule, audiobookReportProblemModule,
                    viewParam, activityParam, toolbarEmitterParam, isPreviewParam, isDemoParam);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final AudiobookProgressUpdaterModule audiobookProgressUpdaterModule,
                final AudiobookChapterStatsModule audiobookChapterStatsModule,
                final ChapterTitleUpdaterModule chapterTitleUpdaterModule, final AudiobookDirModule audiobookDirModule,
                final MarkAsFinishedModule markAsFinishedModule, final OverlayDelegateModule overlayDelegateModule,
                final AudiobookReportProblemModule audiobookReportProblemModule, final AudiobookPlayerView viewParam,
                final Activity activityParam, final AudiobookPlayerToolbarEmitter toolbarEmitterParam,
                final Boolean isPreviewParam, final Boolean isDemoParam) {
            this.viewProvider = InstanceFactory.create(viewParam);
            this.activityProvider = InstanceFactory.create(activityParam);
            this.toolbarEmitterProvider = InstanceFactory.create(toolbarEmitterParam);
            this.isPreviewProvider = InstanceFactory.create(isPreviewParam);
            this.isDemoProvider = InstanceFactory.create(isDemoParam);
            this.createProvider = DoubleCheck.provider(AudiobookProgressUpdaterModule_CreateFactory.create(audiobookProgressUpdaterModule, viewProvider, audiobookServiceComponentImpl.audiobookPlayerProgressPublisherProvider, appComponentImpl.readerDateUtilProvider));
            this.audiobookPlayerCoverImageHandlerProvider = DoubleCheck.provider(AudiobookPlayerCoverImageHandler_Factory.create(viewProvider, audiobookServiceComponentImpl.audiobookImageLoaderProvider, appComponentImpl.imageHelperProvider, audiobookServiceComponentImpl.audiobookContentLoaderProvider));
            this.audiobookDirProvider = AudiobookDirModule_AudiobookDirFactory.create(audiobookDirModule, appComponentImpl.audiobookDirsProvider);
            this.audiobookPlayerFilesLoaderProvider = DoubleCheck.provider(AudiobookPlayerFilesLoader_Factory.create(appComponentImpl.audiobookManifestProvider, audiobookServiceComponentImpl.audiobookContentLoaderProvider, audiobookDirProvider));
            this.audiobookPlayerBreadcrumbHandlerProvider = DoubleCheck.provider(AudiobookPlayerBreadcrumbHandler_Factory.create(viewProvider, appComponentImpl.settingsHelperProvider));
            this.audiobookPlaybackHandlerProvider = DoubleCheck.provider(AudiobookPlaybackHandler_Factory.create(viewProvider, audiobookPlayerFilesLoaderProvider, audiobookPlayerBreadcrumbHandlerProvider, audiobookServiceComponentImpl.audiobookPlayerBookmarkHandlerProvider, audiobookServiceComponentImpl.audiobookPlayerProgressPublisherProvider, appComponentImpl.audioPlayerServiceStatePublisherProvider, audiobookServiceComponentImpl.audiobookServiceAnalyticsProvider, appComponentImpl.subscriptionProvider, audiobookServiceComponentImpl.audiobookReadingSessionHandlerProvider));
            this.audiobookPlayerChapterViewProvider = DoubleCheck.provider(AudiobookPlayerChapterView_Factory.create(activityProvider, appComponentImpl.readerDateUtilProvider));
            this.tocItemViewHolderFactoryProvider = TocItemViewHolderFactory_Factory.create(appComponentImpl.readerDateUtilProvider, audiobookPlaybackHandlerProvider);
            this.audiobookTocListAdapterFactoryProvider = AudiobookTocListAdapterFactory_Factory.create(tocItemViewHolderFactoryProvider);
            this.audiobookTocShowerProvider = DoubleCheck.provider(AudiobookTocShower_Factory.create(viewProvider, audiobookTocListAdapterFactoryProvider, appComponentImpl.deviceFactoryProvider));
            this.audiobookTocScreenHandlerProvider = DoubleCheck.provider(AudiobookTocScreenHandler_Factory.create(appComponentImpl.deviceUtilProvider, audiobookServiceComponentImpl.audiobookTocHandlerProvider, audiobookTocShowerProvider, audiobookServiceComponentImpl.audiobookPlayerChapterPublisherProvider, audiobookServiceComponentImpl.audiobookServiceAnalyticsProvider));
            this.createProvider2 = DoubleCheck.provider(ChapterTitleUpdaterModule_CreateFactory.create(chapterTitleUpdaterModule, audiobookPlayerChapterViewProvider, audiobookServiceComponentImpl.audiobookPlayerChapterPublisherProvider, audiobookTocScreenHandlerProvider));
            this.chapterTimestampCalculatorProvider = ChapterTimestampCalculator_Factory.create(appComponentImpl.readerDateUtilProvider);
            this.createProvider3 = DoubleCheck.provider(AudiobookChapterStatsModule_CreateFactory.create(audiobookChapterStatsModule, audiobookPlayerChapterViewProvider, audiobookServiceComponentImpl.audiobookPlayerChapterPublisherProvider, audiobookServiceComponentImpl.audiobookPlayerProgressPublisherProvider, chapterTimestampCalculatorProvider, appComponentImpl.readerDateUtilProvider));
            this.reporterProvider = DoubleCheck.provider(AudiobookReportProblemModule_ReporterFactory.create(audiobookReportProblemModule, viewProvider, audiobookServiceComponentImpl.audiobookContentLoaderProvider, audiobookServiceComponentImpl.audiobookPlayerProgressPublisherProvider, audiobookServiceComponentImpl.audiobookPlayerChapterPublisherProvider, chapterTimestampCalculatorProvider, appComponentImpl.appContextProvider, appComponentImpl.readerDateUtilProvider));
            this.audiobookPlayerMenuHandlerProvider = DoubleCheck.provider(AudiobookPlayerMenuHandler_Factory.create(audiobookServiceComponentImpl.audiobookContentLoaderProvider, audiobookTocScreenHandlerProvider, reporterProvider, toolbarEmitterProvider, audiobookServiceComponentImpl.audiobookServiceAnalyticsProvider));
            // The overlay: tapping the table of contents or "mark as finished" goes through the event
            // factory, which the sleep timer, mark-as-finished handler and overlay delegate share.
            this.tableOfContentsOnClickListenerProvider = TableOfContentsOnClickListener_Factory.create(audiobookTocScreenHandlerProvider);
            this.markAsFinishedOnClickListenerProvider = MarkAsFinishedOnClickListener_Factory.create(audiobookServiceComponentImpl.audiobookContentLoaderProvider, BookHelperModule_BookHelperFactory.create(new BookHelperModule(), appComponentImpl.contentProvider, appComponentImpl.entitlementsDbProvider, appComponentImpl.epubUtilProvider, appComponentImpl.oneStoreProvider), audiobookServiceComponentImpl.audiobookServiceAnalyticsProvider, viewProvider);
            this.overlayEventFactoryProvider = DoubleCheck.provider(OverlayEventFactory_Factory.create(tableOfContentsOnClickListenerProvider, markAsFinishedOnClickListenerProvider));
            this.audiobookSleepTimerHandlerProvider = DoubleCheck.provider(AudiobookSleepTimerHandler_Factory.create(audiobookServiceComponentImpl.audiobookSleepTimerFeatureProvider, overlayEventFactoryProvider, toolbarEmitterProvider));
            this.createProvider4 = DoubleCheck.provider(MarkAsFinishedModule_CreateFactory.create(markAsFinishedModule, audiobookServiceComponentImpl.audiobookPlayerProgressPublisherProvider, overlayEventFactoryProvider));
            this.overlayEventCoordinatorProvider = DoubleCheck.provider(OverlayEventCoordinator_Factory.create(audiobookSleepTimerHandlerProvider, createProvider4));
            this.bookCoverOverlayViewProvider = DoubleCheck.provider(BookCoverOverlayView_Factory.create(activityProvider));
            this.createProvider5 = DoubleCheck.provider(OverlayDelegateModule_CreateFactory.create(overlayDelegateModule, overlayEventCoordinatorProvider, bookCoverOverlayViewProvider, toolbarEmitterProvider, overlayEventFactoryProvider));
            this.audiobookPlayerToolbarSpeedItemProvider = DoubleCheck.provider(AudiobookPlayerToolbarSpeedItem_Factory.create(toolbarEmitterProvider, audiobookServiceComponentImpl.storedPlaybackSpeedProvider, appComponentImpl.appContextProvider, audiobookServiceComponentImpl.audiobookServiceAnalyticsProvider));
            this.setOfAudiobookPlayerStartableViewProvider = SetFactory.builder(1, 0).addProvider(audiobookPlayerChapterViewProvider).build();
            this.audiobookPlayerViewInitializerProvider = AudiobookPlayerViewInitializer_Factory.create(setOfAudiobookPlayerStartableViewProvider);
            this.audiobookPreviewViewHandlerProvider = DoubleCheck.provider(AudiobookPreviewViewHandler_Factory.create(isPreviewProvider, audiobookPlaybackHandlerProvider));
            this.audiobookDemoHandlerProvider = DoubleCheck.provider(AudiobookDemoHandler_Factory.create(isDemoProvider, audiobookPlaybackHandlerProvider, audiobookPlayerToolbarSpeedItemProvider));
            this.autoLockoutProvider = AutoLockout_Factory.create(viewProvider, appComponentImpl.autoConnectionDetectorProvider);
            this.saveLastPlayedAudiobookUseCaseProvider = SaveLastPlayedAudiobookUseCase_Factory.create(appComponentImpl.providesLastPlayedAudiobookRepositoryProvider, appComponentImpl.provideDispatcherIOProvider);
            this.lastPlayedAudiobookHandlerProvider = DoubleCheck.provider(LastPlayedAudiobookHandler_Factory.create(audiobookServiceComponentImpl.audiobookContentLoaderProvider, saveLastPlayedAudiobookUseCaseProvider, appComponentImpl.provideDispatcherMainProvider));
            this.audiobookPlayerPresenterProvider = DoubleCheck.provider(AudiobookPlayerPresenter_Factory.create(createProvider, audiobookPlayerCoverImageHandlerProvider, audiobookPlaybackHandlerProvider, createProvider2, createProvider3, audiobookPlayerMenuHandlerProvider, audiobookPlayerBreadcrumbHandlerProvider, audiobookServiceComponentImpl.audiobookServiceAnalyticsProvider, createProvider5, audiobookPlayerToolbarSpeedItemProvider, overlayEventCoordinatorProvider, createProvider4, audiobookSleepTimerHandlerProvider, audiobookPlayerViewInitializerProvider, audiobookPreviewViewHandlerProvider, audiobookDemoHandlerProvider, autoLockoutProvider, lastPlayedAudiobookHandlerProvider));
        }

        @Override
        public void injectMembers(Object o) {
            injectMembers((AudiobookPlayerActivity) o);
        }

        public void injectMembers(AudiobookPlayerActivity activity) {
            injectAudiobookPlayerActivity(activity);
        }

        private AudiobookPlayerActivity injectAudiobookPlayerActivity(AudiobookPlayerActivity instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
            AudiobookPlayerActivity_MembersInjector.injectMPresenter(instance, audiobookPlayerPresenterProvider.get());
            AudiobookPlayerActivity_MembersInjector.injectMImageHelper(instance, (ImageHelper) appComponentImpl.imageHelperProvider.get());
            AudiobookPlayerActivity_MembersInjector.injectMSubscriptionDialogContextFactory(instance, (SubscriptionDialogContextFactory) appComponentImpl.subscriptionDialogContextFactoryProvider.get());
            return instance;
        }
    }
  /**
   * Builder for the audiobook first-time-experience component. The view is the only value a caller
   * must supply, and the module is always created fresh in build().
   */
  private static final class AudiobookFteComponentBuilder implements AudiobookFteComponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private AudiobookFteView view;

    private AudiobookFteComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AudiobookFteComponentBuilder view(AudiobookFteView view) {
      // Rejects null right away, so a null view fails at this call rather than later in build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AudiobookFteComponent build() {
      // Throws IllegalStateException if view() was never called. This makes the view mandatory
      // even though the field starts out null.
      Preconditions.checkBuilderRequirement(view, AudiobookFteView.class);
      // Each build() makes its own AudiobookFteModule, so no module state is shared between two
      // components built from this builder.
      return new AudiobookFteComponentImpl(appComponentImpl, new AudiobookFteModule(), view);
    }
  }

  /**
   * One instance per built component. The presenter is cached per instance, so two components
   * never share a presenter.
   */
  private static final class AudiobookFteComponentImpl implements AudiobookFteComponent {
    private final AppComponentImpl appComponentImpl;

    private final AudiobookFteComponentImpl audiobookFteComponentImpl = this;

    private Provider<AudiobookFteView> viewProvider;

    private Provider<AudiobookFtePresenter> audiobookFtePresenterProvider;

    /**
     * The parent component is stored before initialize() runs, because the presenter factory reads
     * providers from it.
     */
    private AudiobookFteComponentImpl(AppComponentImpl appComponentImpl,
        AudiobookFteModule audiobookFteModule, AudiobookFteView viewParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(audiobookFteModule, viewParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AudiobookFteModule audiobookFteModule,
        final AudiobookFteView viewParam) {
      // Wraps the already-checked view as a constant provider. Every get() returns this same view.
      this.viewProvider = InstanceFactory.create(viewParam);
      // Must run after viewProvider is assigned: the factory captures the provider reference now,
      // and would hold null if the lines were swapped. DoubleCheck caches the first presenter, so
      // every injection through this component gets the same one.
      this.audiobookFtePresenterProvider = DoubleCheck.provider(AudiobookFteModule_AudiobookFtePresenterFactory.create(audiobookFteModule, viewProvider, appComponentImpl.analyticsProvider, appComponentImpl.subscribeForAudiobookCreditsEventFactoryProvider, appComponentImpl.tokenSubscriptionProvider, appComponentImpl.audiobooksAnalyticsEventFactoryProvider, appComponentImpl.gA4AnalyticsProvider));
    }

    /**
     * Entry point used by the activity. Each call re-populates all fields on the given instance.
     */
    @Override
    public void injectMembers(AudiobookFteActivity activity) {
      injectAudiobookFteActivity(activity);
    }

    /**
     * Fills the inherited KoboActivity fields first, then the AudiobookFteActivity ones. The
     * parent providers are raw types, so each value is cast here. A binding of the wrong type
     * shows up only at runtime, as a ClassCastException.
     */
    private AudiobookFteActivity injectAudiobookFteActivity(AudiobookFteActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
      // The presenter comes from this component's cached provider, not from the parent.
      // Re-injecting the same or another activity through this component hands over the same
      // presenter.
      AudiobookFteActivity_MembersInjector.injectMAudiobookFtePresenter(instance, audiobookFtePresenterProvider.get());
      AudiobookFteActivity_MembersInjector.injectMNavigation(instance, (Navigation) appComponentImpl.provideNavigationProvider.get());
      AudiobookFteActivity_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) appComponentImpl.purchaseHelperProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the audiobook player component. It is tied to one app component and one service
   * component, and both are passed unchanged to the built component.
   */
  private static final class AudiobookPlayerComponentBuilder implements AudiobookPlayerComponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private final AudiobookServiceComponentImpl audiobookServiceComponentImpl;

    private AudiobookPlayerView view;

    private Activity activity;

    private AudiobookPlayerToolbarEmitter toolbarEmitter;

    /**
     * Boxed Boolean rather than boolean, so an unset flag stays null and build() can reject it. A
     * primitive would silently default to false.
     */
    private Boolean isPreview;

    private Boolean isDemo;

    private AudiobookProgressUpdaterModule audiobookProgressUpdaterModule;

    private AudiobookChapterStatsModule audiobookChapterStatsModule;

    private ChapterTitleUpdaterModule chapterTitleUpdaterModule;

    private AudiobookDirModule audiobookDirModule;

    private MarkAsFinishedModule markAsFinishedModule;

    private OverlayDelegateModule overlayDelegateModule;

    private AudiobookReportProblemModule audiobookReportProblemModule;

    private AudiobookPlayerComponentBuilder(AppComponentImpl appComponentImpl,
        AudiobookServiceComponentImpl audiobookServiceComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.audiobookServiceComponentImpl = audiobookServiceComponentImpl;
    }

    @Override
    public AudiobookPlayerComponentBuilder view(AudiobookPlayerView input) {
      this.view = Preconditions.checkNotNull(input);
      return this;
    }

    @Override
    public AudiobookPlayerComponentBuilder activity(Activity input) {
      this.activity = Preconditions.checkNotNull(input);
      return this;
    }

    @Override
    public AudiobookPlayerComponentBuilder toolbarEmitter(AudiobookPlayerToolbarEmitter input) {
      this.toolbarEmitter = Preconditions.checkNotNull(input);
      return this;
    }

    @Override
    public AudiobookPlayerComponentBuilder isPreview(boolean input) {
      this.isPreview = Preconditions.checkNotNull(input);
      return this;
    }

    @Override
    public AudiobookPlayerComponentBuilder isDemo(boolean input) {
      this.isDemo = Preconditions.checkNotNull(input);
      return this;
    }

    /**
     * Each module setter rejects null immediately and returns this for chaining. Calling a setter
     * again replaces the earlier module.
     */
    @Override
    public AudiobookPlayerComponentBuilder audiobookProgressUpdaterModule(
        AudiobookProgressUpdaterModule module) {
      this.audiobookProgressUpdaterModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public AudiobookPlayerComponentBuilder audiobookChapterStatsModule(
        AudiobookChapterStatsModule module) {
      this.audiobookChapterStatsModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * The setter name differs from the field it fills. This one stores a ChapterTitleUpdaterModule
     * into chapterTitleUpdaterModule.
     */
    @Override
    public AudiobookPlayerComponentBuilder audiobookChapterTitleModule(
        ChapterTitleUpdaterModule module) {
      this.chapterTitleUpdaterModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public AudiobookPlayerComponentBuilder audiobookDirModule(AudiobookDirModule module) {
      this.audiobookDirModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public AudiobookPlayerComponentBuilder audiobookMarkAsFinishedModule(MarkAsFinishedModule module) {
      this.markAsFinishedModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public AudiobookPlayerComponentBuilder audiobookOverlayDelegateModule(OverlayDelegateModule module) {
      this.overlayDelegateModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public AudiobookPlayerComponentBuilder audiobookReportProblemModule(
        AudiobookReportProblemModule module) {
      this.audiobookReportProblemModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * All twelve values are required; none has a default. The checks run in the order listed, so
     * the IllegalStateException names the first missing one. For example, if both view and isDemo
     * are unset, only view is reported.
     */
    @Override
    public AudiobookPlayerComponent build() {
      Preconditions.checkBuilderRequirement(view, AudiobookPlayerView.class);
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      Preconditions.checkBuilderRequirement(toolbarEmitter, AudiobookPlayerToolbarEmitter.class);
      Preconditions.checkBuilderRequirement(isPreview, Boolean.class);
      Preconditions.checkBuilderRequirement(isDemo, Boolean.class);
      Preconditions.checkBuilderRequirement(audiobookProgressUpdaterModule, AudiobookProgressUpdaterModule.class);
      Preconditions.checkBuilderRequirement(audiobookChapterStatsModule, AudiobookChapterStatsModule.class);
      Preconditions.checkBuilderRequirement(chapterTitleUpdaterModule, ChapterTitleUpdaterModule.class);
      Preconditions.checkBuilderRequirement(audiobookDirModule, AudiobookDirModule.class);
      Preconditions.checkBuilderRequirement(markAsFinishedModule, MarkAsFinishedModule.class);
      Preconditions.checkBuilderRequirement(overlayDelegateModule, OverlayDelegateModule.class);
      Preconditions.checkBuilderRequirement(audiobookReportProblemModule, AudiobookReportProblemModule.class);
      // Argument order must match the component constructor: the two parents, then the seven
      // modules, then view, activity, toolbarEmitter, isPreview and isDemo. isPreview and isDemo
      // share a type, so swapping them would still compile but invert both flags.
      return new AudiobookPlayerComponentImpl(appComponentImpl, audiobookServiceComponentImpl, audiobookProgressUpdaterModule, audiobookChapterStatsModule, chapterTitleUpdaterModule, audiobookDirModule, markAsFinishedModule, overlayDelegateModule, audiobookReportProblemModule, view, activity, toolbarEmitter, isPreview, isDemo);
    }
  }

  /**
   * App-wide graph. Its provider fields are raw Provider, so every get() returns Object and call
   * sites must cast to the bound type. Nested components read these fields by name, for example
   * analyticsProvider, gA4AnalyticsProvider and contentProvider. Renaming or retyping a field
   * breaks those readers.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Fields are kept in alphabetical order. New providers should be inserted at their sorted
     * position so the list stays searchable.
     */
    private Provider accessibilityValidationProvider;
    private Provider activeNotificationBuilderProvider;
        /**
         * Fields use the raw Provider type, so get returns Object and a caller must cast. It also
         * means the compiler does not check which provider goes into which factory argument.
         */
        private Provider<ActivitiesManager> activitiesManagerProvider;
    private Provider adapterUtilsProvider;
    private Provider addAuthTokenInterceptorProvider;
    private Provider addHmacInterceptorProvider;
    private Provider addKoboHeadersInterceptorProvider;
    private Provider addOAuthTokenInterceptorProvider;
    private Provider addToCollectionOptionBuilderFactoryProvider;
    private Provider addUserAgentInterceptorProvider;
    private Provider analyticsHelperProvider;
    private Provider analyticsOptInWhitelistProvider;
    /**
     * Read by the FTE presenter factory and by KoboActivity injection. Both get whatever this
     * provider yields, and the FTE component does not cache it separately.
     */
    private Provider<Analytics> analyticsProvider;
    private Provider analyticsRatProvider;
    private Provider analyticsServiceProvider;
    private Provider androidAutoAnalyticsEventFactoryProvider;
    private Provider annotationDelegateProvider;
    private Provider annotationsSortAndFilterAnalyticsEventsFactoryProvider;
    private Provider appBackgroundStatusProvider;

        /**
         * Providers are raw types, so get() returns Object and every use below casts. A provider
         * of the wrong type assigned to one of these fields compiles but fails with
         * ClassCastException at the first get().
         */
        private Provider appContextProvider;
    private Provider appEventsEmitterProvider;
    private Provider appFeedbackAnalyticsEventFactoryProvider;

    private Provider<AppLoadingABTestPlugin> appLoadingABTestPluginProvider;
    private Provider appRatingAnalyticsEventFactoryProvider;
    private Provider appStartAnalyticsEventFactoryProvider;
    private Provider archiveContentUseCaseProvider;
    private Provider assetCachingManagerProvider;
    private Provider assetDbProvider;
    private Provider assetProvider;
    private Provider assetSyncManagerProvider;
    private Provider audioNotificationChannelProvider;
    private Provider audioPlayerServiceFinisherProvider;
    private Provider audioPlayerServiceStatePublisherProvider;
    private Provider audiobookDirsProvider;
    private Provider audiobookDownloadHttpClientProvider;
    private Provider audiobookDownloadLoggerProvider;
    private Provider audiobookDownloaderFactoryProvider;
    private Provider audiobookManifestProvider;
    private Provider audiobookNavigationDbProvider;
    private Provider audiobookPartDbProvider;
    private Provider audiobookProgressCalculatorFactoryProvider;
    private Provider audiobookPurchaseTransactionFactoryProvider;
    private Provider audiobookSubscriptionDetailsAdapterProvider;
    /**
     * Passed straight into the FTE presenter factory, so this field must be set before any FTE
     * component is built.
     */
    private Provider audiobooksAnalyticsEventFactoryProvider;

    private Provider<AudiobooksFeature> audiobooksFeatureProvider;

    private Provider<AuthenticationHandler> authHandlerProvider;
    private Provider authStateManagerProvider;
    private Provider authStateStorageProvider;
    private Provider authenticationSenderProvider;
    private Provider authenticationServiceProvider;
    private Provider authorPopulatorFactoryProvider;
    private Provider authorTextProvider;
    private Provider authorizationRepositoryImplProvider;
    private Provider authorizationRepositoryProvider;
    private Provider authorizationServiceAPIProvider;

    private Provider<AutoConnectionDetector> autoConnectionDetectorProvider;
    private Provider autoRepairCorruptDbDialogFactoryProvider;

    private Provider<AutoRepairCorruptDbHandler> autoRepairCorruptDbHandlerProvider;
    private Provider availableSubscriptionsProvider;
    private Provider backgroundCoverPopulatorProvider;
    private Provider bannerSharedPreferencesDataSourceProvider;
    private Provider baseCardViewOptionsFactoryProvider;
    private Provider bigDataAnalyticsEventFactoryProvider;
    private Provider billingInfoConfirmedEmitterProvider;
    private Provider blackstoneHeaderInterceptorProvider;
    private Provider blockingDownloadStatusPublisherProvider;

    private Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;

    private Provider<BookHelper> bookHelperProvider;
    private Provider bookOpenerFactoryProvider;
    private Provider bookProgressCalculatorFactoryProvider;
    private Provider bookSizeAttrFactoryProvider;
    private Provider bookSubscriptionEntitlementAdapterProvider;
    private Provider bookmarkHelperLoggerProvider;
    private Provider bookmarkHelperProvider;

    private Provider<BookmarkProvider> bookmarkProvider;
    private Provider bottomBarNavigatorProvider;
    private Provider buttonBarContextProvider;
    private Provider buyOptionBuilderProvider;
    private Provider buyStringFactoryProvider;
    private Provider cacheDownloadableAssetsUseCaseProvider;
        /**
         * Some field names differ from the type they supply. cachingEntitlementsProvider yields
         * the EntitlementsProvider, and configurationProvider yields the ConfigurationUpdater.
         * Match by the cast, not the name.
         */
        private Provider<EntitlementsProvider> cachingEntitlementsProvider;
    private Provider canceledNotificationBuilderProvider;
    private Provider cancelingNotificationBuilderProvider;
    private Provider carouselAnalyticsProvider;
    private Provider carouselLoaderFactoryProvider;
    private Provider categoriesDbProvider;
    private Provider checkGooglePendingPurchaseProvider;
    private Provider cleanExpiredDealsCachedAssetsUseCaseProvider;
    private Provider clipboardProvider;
    private Provider colorCacheProvider;
    private Provider colorExtractorProvider;
    private Provider completeNotificationBuilderProvider;

    /**
     * Read as a ConfigurationUpdater in injectMainNavActivity.
     */
    private Provider<ConfigurationUpdater> configurationProvider;
    private Provider configurationUpdaterLifecycleObserverProvider;

    private Provider<ConnectionUtil> connectionUtilProvider;
    private Provider connectionValidationProvider;
    private Provider connectivityReceiverProvider;

    private Provider<ContentMover> contentMoverProvider;

    private Provider<ContentOpener> contentOpenerProvider;
    private Provider contentPathConverterProvider;

    /**
     * Raw Provider fields are filled once during initialization and never reassigned after it.
     * Fields wrapped in DoubleCheck or SingleCheck hand out one shared instance. The rest build a
     * value on each get().
     */
    private Provider<SaxLiveContentProvider> contentProvider;
    private Provider contentRatingAnalyticsEventFactoryProvider;
    private Provider contentServerBootstrapProvider;
    private Provider contentSourcePopulatorProvider;

    private Provider<ContentStorageMigrationDbUpdater> contentStorageMigrationDbUpdaterProvider;

    private Provider<CoverViewAnalytics> coverViewAnalyticsProvider;
    private Provider coverViewPresenterProvider;
    private Provider crossSellErrorHandlerProvider;
    private Provider currentBookmarkAdapterProvider;
    private Provider currentDownloadProgressFetcherProvider;
    /**
     * None of these Provider fields is final or set where it is declared. All of them must be
     * assigned before any inject method runs, or the first get() on a null field throws
     * NullPointerException and leaves the target partly injected.
     */
    private Provider<CurrentReadHelper> currentReadHelperProvider;
    private Provider currentReadingWidgetBuilderProvider;
    private Provider currentReadsOptionsFactoryProvider;
    private Provider currentReadsRemoveOptionBuilderProvider;
    private Provider databaseProvider;
    private Provider dealsProvider;

    private Provider<DebugPrefs> debugPrefsProvider;
    private Provider decryptionFailedEmitterProvider;
    private Provider decryptionIssueLoggerProvider;
    private Provider defaultAudiobookManifestFetcherProvider;
    private Provider defaultRetryPolicyProvider;
    private Provider deleteAccountEventsFactoryProvider;
    private Provider deleteContentFilesTransactionFactoryProvider;

    private Provider<DeviceFactory> deviceFactoryProvider;

    private Provider<DeviceOrientation> deviceOrientationProvider;

    private Provider<DeviceUtil> deviceUtilProvider;
    private Provider dialogQueueErrorHandlerFactoryProvider;
    private Provider doHomeLibraryFullSyncUseCaseProvider;
    private Provider dogearDelegateProvider;
    private Provider downloadAnalyticsReporterProvider;
    private Provider downloadButtonAnalyticsHandlerProvider;
    private Provider downloadConnectivityProvider;
    private Provider downloadContentUpdaterListenerProvider;
    private Provider downloadInfoPopulatorFactoryProvider;
    private Provider downloadJobEventsProvider;
    private Provider downloadJobFactoryProvider;
    private Provider downloadServiceProvider;

    private Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;
    private Provider downloadUrlAdapterProvider;
    private Provider downloadedFilterProvider;
    private Provider drmInfoAdapterProvider;
    private Provider ePDShopifyAnalyticsEventsFactoryProvider;
    private Provider ecommerceEventsFactoryProvider;
    private Provider eligiblePreviewsConverterProvider;
    private Provider entitlementsDbProvider;
    private Provider epubDownloaderFactoryProvider;

    private Provider<EPubUtil> epubUtilProvider;
    private Provider eventCollectorsFactoryProvider;
    private Provider failedDownloadValidationProvider;
    private Provider failedNotificationBuilderProvider;
    private Provider featureConfigurationProvider;
    private Provider fileSizeUtilProvider;
    private Provider fileStorageValidationProvider;
    private Provider fileTransferNotificationFactoryProvider;
    private Provider fileTransferNotificationPresenterProvider;
    private Provider fileTransferNotificationViewProvider;
    private Provider fileTransferStatusHandlerProvider;
    private Provider fileTransferStatusPublisherProvider;
    private Provider fileTransferTriggerProvider;

    private Provider<FileUtil> fileUtilProvider;
    private Provider filterUtilsProvider;
    private Provider finishedFilterProvider;

    private Provider<FirebaseTokenRegistry> firebaseTokenRegistryProvider;
    private Provider fteAnalyticsEventFactoryProvider;
    private Provider funnelMetricsProvider;
    /**
     * Shared by the FTE presenter and activity injection through separate get() calls. Whether the
     * two receive the same object depends on how this provider is scoped.
     */
    private Provider<GA4Analytics> gA4AnalyticsProvider;
    private Provider gAFirebaseAnalyticsProvider;
    private Provider getAssetsByTypeUseCaseProvider;
    private Provider getAuthAdditionalParametersUseCaseProvider;
    private Provider getAuthHeaderUseCaseProvider;
    private Provider getKoboCustomTabHeadersUseCaseProvider;
    private Provider getKoboHeadersHashMapUseCaseProvider;
    private Provider getMoreCreditsEventFactoryProvider;
    private Provider getOAuthHeaderUseCaseProvider;

    private Provider<GlobalNavBarStateEmitter> globalNavBarStateEmitterProvider;
    private Provider googlePlayBillingAnalyticsEventFactoryProvider;
    private Provider googlePurchasePollingFactoryProvider;
    private Provider gsonProvider;
    private Provider hasDownloadUrlAttrFactoryProvider;
    private Provider hasEnoughTokensAttrFactoryProvider;
    private Provider hiddenDownloaderFactoryProvider;
    private Provider hiddenQueueProvider;
    private Provider hmacGeneratorProvider;
    private Provider hmacStringProvider;
    private Provider homeAnalyticsEventFactoryProvider;
    private Provider homeBannerAnalyticsEventsFactoryProvider;
    private Provider imageConfigFactoryProvider;

    private Provider<ImageDirectory> imageDirectoryProvider;

    private Provider<ImageHelper> imageHelperProvider;

        /**
         * Read by all four download notification builders. Each builder call fetches it again
         * instead of holding one copy.
         */
        private Provider<ImageProvider> imageProvider;

    private Provider<InitializationManager> initializationManagerProvider;
    private Provider instantPreviewAudiobookManifestFetcherProvider;
    private Provider internalStorageResetterProvider;
    private Provider isDownloadedProvider;
    private Provider isOnWifiAttrProvider;
    private Provider isTokenSubscriptionExpiredAttrProvider;
    private Provider itemDetailsAnalyticsEventFactoryProvider;
    private Provider itemDetailsOptionBuilderFactoryProvider;
    private Provider jsonParserProvider;
    private Provider koboDeepLinkNavigatorProvider;
    private Provider koboOAuthClientAuthenticationProvider;
    private Provider koboPlusAnalyticsEventsFactoryProvider;

    private Provider<KoboPlusDiscoveryHelper> koboPlusDiscoveryHelperProvider;
    private Provider koboPlusSubscriptionHelperProvider;
    private Provider lastPlayedAudiobookRepositoryImplProvider;
    private Provider lastPlayedAudiobookSharedPreferencesProvider;

    private Provider<LegacyFileStructureMigration> legacyFileStructureMigrationProvider;
    private Provider libraryAnalyticsEventFactoryProvider;
    private Provider libraryContentAnalyticsHandlerProvider;
    private Provider libraryItemClickHandlerFactoryProvider;

    private Provider<LibrarySyncManager> librarySyncManagerProvider;

    private Provider<LibraryViewTypeChangedObserver> libraryViewTypeChangedObserverProvider;
    private Provider libraryWidgetBuilderTabletProvider;
    private Provider libraryWidgetStackViewBuilderProvider;

    private Provider<LiveContentRepository> liveContentRepositoryProvider;

    private Provider<LocalDataHelper> localDataHelperProvider;
    private Provider localNotificationEventFactoryProvider;
    private Provider locationAdapterProvider;
    private Provider magazineIssueMetadataAdapterProvider;
    private Provider magazineProgressCalculatorFactoryProvider;
    private Provider mainHttpClientProvider;
    private Provider mainNavClassProvider;
    private Provider mainNavFteDialogManagerProvider;
    private Provider mainQueueProvider;

    /**
     * Read as a OneStoreService in injectLibraryItemSender.
     */
    private Provider mainServiceProvider;
    /**
     * A separate binding from mainServiceProvider. The suffix only keeps the two field names
     * distinct, so the two must not be used interchangeably.
     */
    private Provider mainServiceProvider2;
    private Provider manifestApiProvider;
    private Provider manifestServiceProvider;
    private Provider mapOfClassOfAndJsonDeserializerOfProvider;
    private Provider mapOfFilterTypeAndContentHolderFilterProvider;
    private Provider markAsFinishedOptionBuilderFactoryProvider;
    private Provider markAsFinishedPopulatorProvider;
    private Provider markUnreadOptionBuilderFactoryProvider;
    private Provider moduleHelperProvider;
    private Provider nativeAppPackageProvider;
    private Provider navigatorProvider;

        /**
         * channels() passes this module instance to the static channels factory, so it must stay
         * set for as long as the component is in use.
         */
        private final NotificationChannelsModule notificationChannelsModule;

        /**
         * Final, and read only by the two plugin set accessors. It is passed straight to the
         * generated module factories.
         */
        private final DefaultPluginsModule defaultPluginsModule;
        /**
         * Modules are final and fixed for the component's lifetime. The static factory calls below
         * pass them in so that module methods can supply the bindings.
         */
        private final FcmModule fcmModule;
    /**
     * This is the only final field. The dispatchers are not kept in Provider fields, so each
     * injection asks this module again through the static factory methods.
     */
    private final DispatcherModule dispatcherModule;

        private final DbModule dbModule;

        private final DeleteAccountModule deleteAccountModule;

        private final OAuthModule oAuthModule;

        private final BrowseKoboStoreViewModelModule browseKoboStoreViewModelModule;

        /**
         * Module instances are final and set once. Every module-backed method below passes the
         * same module object, so any state a module holds is shared by all objects built from it.
         */
        private final ScheduleJobsModule scheduleJobsModule;

        private final ShopifyURLModule shopifyURLModule;

        private final BannerModule bannerModule;

        private final BillingModule billingModule;

        private final SettingPreferencesModule settingPreferencesModule;

        private final LastPlayedAudiobookModule lastPlayedAudiobookModule;

        /**
         * This field is set while fields are being initialized, before the constructor body runs,
         * so it is non-null by the time any initialize step reads it.
         */
        private final AppComponentImpl appComponentImpl = this;

        /**
         * Every Provider field is raw and stays null until the initialize step that assigns it has
         * run. Values come back as Object, so each get() is cast to the type the caller needs. A
         * mismatched binding fails with ClassCastException at the point of use, not at setup.
         */
        private Provider retrofitFactoryProvider;

        private Provider noRedirectsHttpClientProvider;

        private Provider phoneticPronunciationsDbProvider;

    private Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider;

        private Provider searchAnalyticsEventsFactoryProvider;

        private Provider settingsAnalyticsEventFactoryProvider;

        private Provider rxAnalyticsEventFactoryProvider;

        private Provider subscriptionAnalyticsEventFactoryProvider;

    private Provider<PriceProvider> priceProvider;

        private Provider recommendationProvider;

        private Provider urlConfigurationProvider;

        private Provider pageViewAnalyticsReporterProvider;

        private Provider syncAnalyticsEventFactoryProvider;

        private Provider sharingAnalyticsEventFactoryProvider;

        private Provider recommendationsAnalyticsEventFactoryProvider;

        private Provider pageViewTrackerProvider;

        private Provider superPointsAnalyticsEventFactoryProvider;

        private Provider widgetAnalyticsEventFactoryProvider;

        private Provider readingExperienceAnalyticsEventFactoryProvider;

        private Provider redemptionEventFactoryProvider;

        private Provider renewAudiobookSubscriptionEventFactoryProvider;

        private Provider subscribeForAudiobookCreditsEventFactoryProvider;

        private Provider pageViewEventFactoryProvider;

        private Provider webStoreHelperProvider;

        private Provider webStoreJavaScriptNavigateCommandCreatorProvider;

        private Provider webStoreJavascriptReturnHandlerProvider;

    private Provider<SignalFxRum> signalFxRumProvider;

        private Provider socialRequestHelperProvider;

    private Provider<WidgetHelper> widgetHelperProvider;

        private Provider uniqueIdProvider;

        private Provider providesConfirmBillingInfoCloseEmitterProvider;

    private Provider<PageViewEmitter> pageViewEmitterProvider;

        private Provider transientLibraryItemCreatorProvider;

        private Provider searchHelperProvider;

        private Provider recentlyPurchasedProvider;

        private Provider ratingPopulatorProvider;

        private Provider noMediaFileProvider;

        private Provider pendingPurchasesProvider;

        private Provider reportProblemHelperProvider;

        private Provider overDriveFilterProvider;

        private Provider previewsFilterProvider;

        private Provider sideloadedFilterProvider;

        private Provider purchasedFilterProvider;

        private Provider unreadFilterProvider;

        private Provider readingFilterProvider;

        private Provider subscriptionFilterProvider;

        private Provider pushNotificationEvevntFactoryProvider;

    private Provider<OneStore> oneStoreProvider;

    private Provider<RemovableStorageMountingNotifier> removableStorageMountingNotifierProvider;

        private Provider sdCardCheckerProvider;

        private Provider userAgentStringProvider;

        private Provider simpleDownloadManagerProvider;

    private Provider<NewDownloadManager> newDownloadManagerProvider;

        private Provider partDownloadFactoryProvider;

        private Provider storageFteProvider;

        private Provider readableEntitlementAdapterProvider;

        private Provider rootDirectoryFinderProvider;

        private Provider uriFactoryProvider;

    private Provider<TagsProvider> tagsProvider;

        private Provider removeOptionBuilderProvider;

    private Provider<SettingsHelper> settingsHelperProvider;

        private Provider stringLoaderProvider;

        private Provider tokenBalanceProvider;

        private Provider statusInfoAdapterProvider;

        private Provider setOfUserTrackingVendorProvider;

        private Provider provideOAuthAuthenticatorProvider;

        private Provider subsLabelForNonLibraryPopulatorProvider;

        private Provider onDbCorruptionPublisherProvider;

        private Provider providePurchaseServiceProvider;

        private Provider provideFlavoredAnonymousFteProvider;

    private Provider<TokenSubscription> tokenSubscriptionProvider;

    private Provider<RemoteConfigProvider> remoteConfigProvider;

    private Provider<EngageContinuationCluster> provideEngageContinuationProvider;

    /**
     * None of the Provider fields is final, and every inject method dereferences them without a
     * null check. All of them must be assigned before the component injects anything, or the
     * inject call throws NullPointerException.
     */
    private Provider<UserProvider> userProvider;

        private Provider periodAdapterProvider;

        private Provider provideBookSearchHelperProvider;

        private Provider provideKoboReaderPropsFactoryProvider;

        private Provider readingSessionDataProvider;

        private Provider readingSessionDataSenderProvider;

        private Provider readingSessionManagerProvider;

        private Provider providesLastPlayedAudiobookRepositoryProvider;

        private Provider readingStateAdapterProvider;

        private Provider timeLeftTextProvider;
    /**
     * The providers are untyped, so every get() below is cast at the call site. A provider bound
     * to the wrong type fails only when that inject method runs, with a ClassCastException, not
     * when the component is built.
     */
    private Provider webStoreJavaScriptCommandCreatorProvider;

        private Provider seriesRemoteServiceProvider;

        private Provider nextReadsProvider;

        private Provider seriesBackgroundCoverPopulatorProvider;

    private Provider<ReadingStateDbProvider> readingStateDbProvider;

        private Provider readingSessionHelperProvider;

        private Provider readingStateSenderProvider;

    private Provider<SearchSuggestionsProvider> suggestionsProvider;

        private Provider relatedReadingProvider;

        private Provider recommendationsWidgetBuilderProvider;

        private Provider provideAnnotationHelperProvider;

        private Provider provideDictionaryDownloaderProvider;

        private Provider readerDateUtilProvider;

        private Provider statsProvider;

    private Provider<KoboReaderHelper> provideKoboReaderHelperProvider;

        private Provider provideKoboReaderStylingHelperProvider;

        private Provider provideKoboReaderReaderHelperProvider;

        private Provider provideKoboReaderReportingHelperProvider;

        private Provider provideKoboReaderOrientationHelperProvider;

        private Provider uriParserProvider;

        /**
         * Shared by the download, file-transfer, reminder and sync channels and by the download
         * notification view. It must be assigned before any of those methods is called.
         */
        private Provider<NotificationManager> notificationManagerProvider;

        private Provider preparingNotificationBuilderProvider;

        private Provider recommendationsNotificationChannelProvider;

        private Provider zAveUtilProvider;

        private Provider provideGenericActionHandlerProvider;
    /**
     * The fields use the raw Provider type, so get() returns Object and every use is cast to the
     * member's type. A binding of the wrong type compiles and then fails with ClassCastException
     * when that member is injected.
     */
    private Provider providePrivacyPolicyProvider;

    private Provider<AnnotationsManager> provideAnnotationManagerProvider;

    /**
     * Read as a CategoriesProvider in injectRecommendationsPresenter.
     */
    private Provider providerProvider;

        private Provider seriesBookLocalDataSourceProvider;

        private Provider seriesBookRemoteDataSourceProvider;

        private Provider seriesBookTransformerProvider;

        private Provider searchItemClickHandlerFactoryProvider;

        private Provider provideAccountCreditedActionHandlerProvider;

        private Provider userServiceProvider;

        private Provider provideAccountDeletionAPIProvider;

        private Provider provideRetryWithFreshTokenUseCaseProvider;

        private Provider provideRetryWithLegacyTokenUseCaseProvider;

        private Provider privacyPolicyGlobalProvider;

        private Provider userTrackingProvider;

        private Provider userTrackingFacebookProvider;

        private Provider userTrackingGoogleProvider;

        private Provider userTrackingResponsysProvider;

        private Provider trackSignedInEventProvider;

        private Provider userTrackingBigDataProvider;

        private Provider pluginResponsysProvider;

    private Provider<Navigation> provideNavigationProvider;

        private Provider saveAssetsUseCaseProvider;

        private Provider progressCalculatorsFactoryProvider;

        private Provider readingStatusTextProvider;

        private Provider provideBookmarkSyncHelperProvider;

    private Provider<StoragePrefs> storagePrefsProvider;

    private Provider<StorageDirectories> storageDirectoriesProvider;

        private Provider progressTextProvider;

        private Provider repairDialogStatusPublisherProvider;

    private Provider<PurchaseHelper> purchaseHelperProvider;

    private Provider<RatingStarsLevelListProvider> ratingStarsLevelListProvider;

        private Provider providesLocaleProvider;

        private Provider redemptionDialogsFactoryProvider;

        /**
         * Like the other Provider fields, this is only usable after the constructor has returned.
         */
        private Provider provideDispatcherIOProvider;

        private Provider provideDispatcherMainProvider;

        private Provider subscriptionDbProvider;

        private Provider provideBillingProvider;

        private Provider purchaseInfoPopulatorFactoryProvider;

        private Provider provideAuthProvider;

        private Provider provideReaderAnalyticsHandlerProvider;

        private Provider subscriptionContentStatusHandlerProvider;

        private Provider provideReaderDictionaryProvider;

        private Provider subscriptionFeatureStatusHandlerProvider;

        private Provider provideLinkAccountOfferProvider;

        private Provider provideReducedPriceOfferProvider;

        private Provider rakutenAuthenticatorDelegateProvider;

    private Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider;

    private Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider;

    private Provider<IRakutenMenuDelegate> rakutenMenuDelegateProvider;

    private Provider<IRakutenSessionDelegate> rakutenSessionDelegateProvider;

        private Provider rakutenRewardDelegateProvider;

        private Provider tagAdapterProvider;

    private Provider<DealsConfigManagerActions> provideDealsManagerProvider;

        private Provider noneFilterProvider;

        private Provider performanceMetricsHelperProvider;

        private Provider playbackSpeedProvider;

        private Provider populatorsUtilsProvider;

        private Provider progressiveDownloaderFactoryProvider;

    private Provider<EngageRecommendationCluster> provideEngageRecommendationsProvider;

        private Provider providePurchasingOneStoreServiceProvider;

        /**
         * Read by reminderNotificationChannel(), so channels() cannot be called until this field
         * has been assigned.
         */
        private Provider<ScheduleJobs> provideScheduleJobsProvider;

        private Provider providesAccessibilityManagerProvider;

        private Provider ratEventsFactoryProvider;

        private Provider readingStatusPopulatorFactoryProvider;

        private Provider recommendationsNotificationBuilderProvider;

        private Provider redeemOptionBuilderFactoryProvider;

        private Provider responsysScheduleEngagementProvider;

        private Provider scheduleTokenRefreshUseCaseProvider;

        private Provider storageManagementHelperProvider;

        private Provider storageUtilsProvider;

        private Provider storeWidgetBuilderProvider;

        private Provider subscriptionAccessPolicyHandlerProvider;

        private Provider subscriptionDialogContextFactoryProvider;

    private Provider<SubscriptionProvider> subscriptionProvider;

        /**
         * The constructor takes every module the graph uses, but it copies only those that later
         * methods need into fields. A null module passes through unchecked and only fails when a
         * binding that uses it is first built or read.
         */
        private AppComponentImpl(OneStoreModule module, DbModule dbModule,
                AudiobookManifestProviderModule audiobookManifestProviderModule,
                AudiobookDownloadModule audiobookDownloadModule,
                DownloadQueueModule downloadQueueModule, TagsModule tagsModule,
                SubscriptionsModule subscriptionsModule, ContentProviderModule contentProviderModule,
                EpubUtilModule epubUtilModule, ConfigurationProviderModule configurationProviderModule,
                ConfigurationProviderModule.ConfigurationProviderModuleBinder configurationProviderModuleBinder,
                DebugPrefsModule debugPrefsModule, UserProviderModule userProviderModule,
                AuthenticationModule authenticationModule, AppContextModule appContextModule,
                FlavoredModule flavoredModule, DefaultPluginsModule defaultPluginsModule,
                AnonymousFteModule anonymousFteModule, OfferModule offerModule,
                SettingPreferencesModule settingPreferencesModule, AuthProviderModule authProviderModule,
                WebViewModule webViewModule, CategoriesModule categoriesModule,
                NotificationManagerModule notificationManagerModule, NotificationChannelsModule notificationChannelsModule,
                CoverExtractorModule coverExtractorModule, NavigationModule navigationModule,
                SeriesReadingModule seriesReadingModule, ScheduleJobsModule scheduleJobsModule,
                FcmModule fcmModule, DealsModule dealsModule,
                PrivacyPolicyModule privacyPolicyModule,
                AnnotationServiceModule annotationServiceModule, BillingModule billingModule,
                KoboReaderModule koboReaderModule, AnnotationsManagerModule annotationsManagerModule,
                RetryModule retryModule, BrowseKoboStoreViewModelModule browseKoboStoreViewModelModule,
                DispatcherModule dispatcherModule, ShopifyURLModule shopifyURLModule,
                AccessibilityModule accessibilityModule, LastPlayedAudiobookModule lastPlayedAudiobookModule,
                EngageModule engageModule, BannerModule bannerModule,
                DeleteAccountModule deleteAccountModule, OAuthModule oAuthModule) {
            // The module fields are assigned before any initialize step. That way a step that
            // reads a module field, not its parameter, still sees the instance.
            this.notificationChannelsModule = notificationChannelsModule;
            this.defaultPluginsModule = defaultPluginsModule;
            this.fcmModule = fcmModule;
            this.dispatcherModule = dispatcherModule;
            this.dbModule = dbModule;
            this.deleteAccountModule = deleteAccountModule;
            this.oAuthModule = oAuthModule;
            this.browseKoboStoreViewModelModule = browseKoboStoreViewModelModule;
            this.scheduleJobsModule = scheduleJobsModule;
            this.shopifyURLModule = shopifyURLModule;
            this.bannerModule = bannerModule;
            this.billingModule = billingModule;
            this.settingPreferencesModule = settingPreferencesModule;
            this.lastPlayedAudiobookModule = lastPlayedAudiobookModule;
            // Setup is split into five steps that take the same module arguments. Keep them in
            // this order: a provider field is null until its step runs, so a step that
            // dereferenced a field assigned by a later step would throw NullPointerException
            // during construction.
            initialize(module, dbModule, audiobookManifestProviderModule, audiobookDownloadModule,
                    downloadQueueModule, tagsModule, subscriptionsModule, contentProviderModule,
                    epubUtilModule, configurationProviderModule, configurationProviderModuleBinder,
                    debugPrefsModule, userProviderModule, authenticationModule, appContextModule,
                    flavoredModule, defaultPluginsModule, anonymousFteModule, offerModule, settingPreferencesModule,
                    authProviderModule, webViewModule, categoriesModule, notificationManagerModule, notificationChannelsModule,
                    coverExtractorModule, navigationModule, seriesReadingModule, scheduleJobsModule, fcmModule, dealsModule,
                    privacyPolicyModule, annotationServiceModule, billingModule, koboReaderModule,
                    annotationsManagerModule, retryModule, browseKoboStoreViewModelModule, dispatcherModule,
                    shopifyURLModule, accessibilityModule, lastPlayedAudiobookModule, engageModule, bannerModule,
                    deleteAccountModule, oAuthModule);
            // Second setup step. It runs after the first, so it may read any provider the first
            // step assigned.
            initialize2(module, dbModule, audiobookManifestProviderModule, audiobookDownloadModule,
                    downloadQueueModule, tagsModule, subscriptionsModule, contentProviderModule,
                    epubUtilModule, configurationProviderModule, configurationProviderModuleBinder,
                    debugPrefsModule, userProviderModule, authenticationModule, appContextModule,
                    flavoredModule, defaultPluginsModule, anonymousFteModule, offerModule, settingPreferencesModule,
                    authProviderModule, webViewModule, categoriesModule, notificationManagerModule, notificationChannelsModule,
                    coverExtractorModule, navigationModule, seriesReadingModule, scheduleJobsModule, fcmModule, dealsModule,
                    privacyPolicyModule, annotationServiceModule, billingModule, koboReaderModule,
                    annotationsManagerModule, retryModule, browseKoboStoreViewModelModule, dispatcherModule,
                    shopifyURLModule, accessibilityModule, lastPlayedAudiobookModule, engageModule, bannerModule,
                    deleteAccountModule, oAuthModule);
            // Third setup step, with the providers from the first two steps already in place.
            initialize3(module, dbModule, audiobookManifestProviderModule, audiobookDownloadModule,
                    downloadQueueModule, tagsModule, subscriptionsModule, contentProviderModule,
                    epubUtilModule, configurationProviderModule, configurationProviderModuleBinder,
                    debugPrefsModule, userProviderModule, authenticationModule, appContextModule,
                    flavoredModule, defaultPluginsModule, anonymousFteModule, offerModule, settingPreferencesModule,
                    authProviderModule, webViewModule, categoriesModule, notificationManagerModule, notificationChannelsModule,
                    coverExtractorModule, navigationModule, seriesReadingModule, scheduleJobsModule, fcmModule, dealsModule,
                    privacyPolicyModule, annotationServiceModule, billingModule, koboReaderModule,
                    annotationsManagerModule, retryModule, browseKoboStoreViewModelModule, dispatcherModule,
                    shopifyURLModule, accessibilityModule, lastPlayedAudiobookModule, engageModule, bannerModule,
                    deleteAccountModule, oAuthModule);
            // Fourth setup step, with the providers from the first three steps already in place.
            initialize4(module, dbModule, audiobookManifestProviderModule, audiobookDownloadModule,
                    downloadQueueModule, tagsModule, subscriptionsModule, contentProviderModule,
                    epubUtilModule, configurationProviderModule, configurationProviderModuleBinder,
                    debugPrefsModule, userProviderModule, authenticationModule, appContextModule,
                    flavoredModule, defaultPluginsModule, anonymousFteModule, offerModule, settingPreferencesModule,
                    authProviderModule, webViewModule, categoriesModule, notificationManagerModule, notificationChannelsModule,
                    coverExtractorModule, navigationModule, seriesReadingModule, scheduleJobsModule, fcmModule, dealsModule,
                    privacyPolicyModule, annotationServiceModule, billingModule, koboReaderModule,
                    annotationsManagerModule, retryModule, browseKoboStoreViewModelModule, dispatcherModule,
                    shopifyURLModule, accessibilityModule, lastPlayedAudiobookModule, engageModule, bannerModule,
                    deleteAccountModule, oAuthModule);
            // Last setup step. Once it returns, every provider field read by the methods below has
            // been assigned.
            initialize5(module, dbModule, audiobookManifestProviderModule, audiobookDownloadModule,
                    downloadQueueModule, tagsModule, subscriptionsModule, contentProviderModule,
                    epubUtilModule, configurationProviderModule, configurationProviderModuleBinder,
                    debugPrefsModule, userProviderModule, authenticationModule, appContextModule,
                    flavoredModule, defaultPluginsModule, anonymousFteModule, offerModule, settingPreferencesModule,
                    authProviderModule, webViewModule, categoriesModule, notificationManagerModule, notificationChannelsModule,
                    coverExtractorModule, navigationModule, seriesReadingModule, scheduleJobsModule, fcmModule, dealsModule,
                    privacyPolicyModule, annotationServiceModule, billingModule, koboReaderModule,
                    annotationsManagerModule, retryModule, browseKoboStoreViewModelModule, dispatcherModule,
                    shopifyURLModule, accessibilityModule, lastPlayedAudiobookModule, engageModule, bannerModule,
                    deleteAccountModule, oAuthModule);
            initializeFrankie();
        }

        private Provider<com.mirivio.cart.usage.CartInitialization> frankieCartInitializationProvider;

        private Provider<com.mirivio.audiobook_player.AudiobookInitialization> frankieAudiobookInitializationProvider;

        private Provider<com.mirivio.android.cart.CartMenuItemManager> cartMenuItemManagerProvider;

        private static <T> dagger.internal.Provider<T> d(Provider<T> provider) {
            return dagger.internal.Providers.asDaggerProvider(provider);
        }

        /**
         * The cart's and the new audiobook player's bindings (FrankieCartModule,
         * FrankieAudiobookPlayerModule), built from providers the five steps above assigned. Both
         * modules have no arguments, so they are made here, as build() makes the others.
         */
        private void initializeFrankie() {
            com.mirivio.android.frankie.cart.FrankieCartModule cartModule = new com.mirivio.android.frankie.cart.FrankieCartModule();
            com.mirivio.android.frankie.audiobook_player.FrankieAudiobookPlayerModule playerModule = new com.mirivio.android.frankie.audiobook_player.FrankieAudiobookPlayerModule();
            dagger.internal.Provider io = d(provideDispatcherIOProvider);
            this.frankieCartInitializationProvider = com.mirivio.android.frankie.cart.FrankieCartModule_ProvideFrankieCartInitializationFactory.create(cartModule,
                    com.mirivio.android.frankie.cart.FrankieCartModule_ProvidesOneStoreRetrofitFrankieFactory.create(cartModule, d(mainHttpClientProvider), d(urlConfigurationProvider)),
                    com.mirivio.android.frankie.cart.impl.CartActionListenerImpl_Factory.create(d(provideNavigationProvider),
                            com.mirivio.android.billing.analytics.BillingAnalytics_Factory.create(d(analyticsProvider), d(funnelMetricsProvider)),
                            d(analyticsProvider), d(gA4AnalyticsProvider), d(purchaseHelperProvider)),
                    com.mirivio.android.frankie.log.FrankieKoboLog_Factory.create(DoubleCheck.provider(com.mirivio.android.analytics.DatadogHandler_Factory.create(
                            d(appContextProvider), d(downloadStatusPublisherProvider), d(librarySyncManagerProvider), d(userProvider),
                            d(providePrivacyPolicyProvider), d(settingsHelperProvider), d(debugPrefsProvider),
                            com.mirivio.android.analytics.datadog.DatadogWrapper_Factory.create()))),
                    com.mirivio.android.frankie.cart.impl.CartImageUrlTemplateProvider_Factory.create(d(urlConfigurationProvider)),
                    com.mirivio.android.frankie.cart.impl.CartDisplayableGeoProvider_Factory.create(d(userProvider), io),
                    com.mirivio.android.frankie.cart.impl.CartStorefrontProvider_Factory.create(d(userProvider), io),
                    com.mirivio.android.frankie.cart.impl.CartIsWebCheckoutEnabledProvider_Factory.create(d(userProvider),
                            com.mirivio.android.billing.utils.WebCheckoutEnableGeoProvider_Factory.create(), io));
            this.cartMenuItemManagerProvider = com.mirivio.android.cart.CartMenuItemManager_Factory.create(
                    com.mirivio.android.frankie.cart.FrankieCartModule_ProvideCartControllerFactory.create(cartModule),
                    d(provideNavigationProvider), d(deviceFactoryProvider), d(analyticsProvider), d(gA4AnalyticsProvider),
                    d(provideDispatcherMainProvider), io);

            dagger.internal.Provider entryPoint = com.mirivio.android.frankie.audiobook_player.FrankieAudiobookPlayerModule_ProvideFrankieAudiobookPlayerEntryPointFactory.create(playerModule);
            dagger.internal.Provider updateReadingStatus = com.mirivio.android.frankie.audiobook_player.usecase.UpdateReadingStatusUseCase_Factory.create(d(readingStateDbProvider), d(contentProvider), io);
            dagger.internal.Provider chapterBuilder = ChapterBuilder_Factory.create(audiobookManifestProvider);
            dagger.internal.Provider consumers = com.mirivio.android.frankie.audiobook_player.FrankieAudiobookPlayerModule_ProvideEventStreamConsumersFactory.create(playerModule,
                    com.mirivio.android.frankie.audiobook_player.consumer.bookmark.BookmarkEventStreamConsumer_Factory.create(
                            com.mirivio.android.automotive.usecase.SaveAudiobookBookmarkUseCase_Factory.create(chapterBuilder, d(contentProvider), d(bookmarkProvider),
                                    d(readingStateDbProvider), d(bookDataContentChangedNotifierProvider), d(oneStoreProvider), io),
                            com.mirivio.android.frankie.audiobook_player.consumer.bookmark.EnqueueSaveAndSendBookmarkUseCase_Factory.create(d(appContextProvider))),
                    com.mirivio.android.frankie.audiobook_player.consumer.reading_session.ReadingSessionEventStreamConsumer_Factory.create(d(contentProvider),
                            d(readingSessionDataSenderProvider), com.mirivio.android.screens.rateAndReview.AppRateAndReviewDialogManager_Factory.create(d(appContextProvider)),
                            com.mirivio.android.frankie.audiobook_player.consumer.reading_session.EnqueueEndReadingSessionUseCase_Factory.create(d(appContextProvider)), io),
                    com.mirivio.android.frankie.audiobook_player.consumer.service_state.LegacyAudioPlayerServiceStateConsumer_Factory.create(d(audioPlayerServiceStatePublisherProvider)),
                    com.mirivio.android.frankie.audiobook_player.consumer.reading_status.LegacyAudiobookReadingStatusConsumer_Factory.create(updateReadingStatus));
            this.frankieAudiobookInitializationProvider = com.mirivio.android.frankie.audiobook_player.FrankieAudiobookPlayerModule_ProvideFrankieAudiobookInitializationFactory.create(playerModule,
                    com.mirivio.android.frankie.audiobook_player.impl.LegacyAudiobookProvider_Factory.create(
                            com.mirivio.android.automotive.usecase.GetAudiobookBookmarkUseCase_Factory.create(d(contentProvider), d(bookmarkProvider), io), d(contentProvider),
                            com.mirivio.android.frankie.audiobook_player.usecase.MapFrankieAudiobookUseCase_Factory.create(chapterBuilder, d(imageConfigFactoryProvider),
                                    d(audiobookManifestProvider), d(storageDirectoriesProvider), d(fileUtilProvider), FileFactory_Factory.create(), d(appContextProvider), io), io),
                    com.mirivio.android.frankie.audiobook_player.impl.LegacyAudiobookUIEventListener_Factory.create(d(provideNavigationProvider), d(pageViewTrackerProvider),
                            d(gA4AnalyticsProvider), d(analyticsProvider), d(contentProvider),
                            com.mirivio.android.frankie.audiobook_player.consumer.analytics.FrankieAudiobookServiceAnalytics_Factory.create(d(analyticsServiceProvider),
                                    d(providePrivacyPolicyProvider), d(gA4AnalyticsProvider), d(deviceUtilProvider), d(audiobooksAnalyticsEventFactoryProvider),
                                    d(libraryAnalyticsEventFactoryProvider)), updateReadingStatus),
                    com.mirivio.android.frankie.audiobook_player.impl.LegacyMenuItemsProvider_Factory.create(d(contentProvider)),
                    com.mirivio.android.frankie.audiobook_player.impl.LegacyFileStreamProvider_Factory.create(d(uniqueIdProvider)),
                    com.mirivio.android.frankie.audiobook_player.impl.LegacyLifecycleAwareComponentConsumer_Factory.create(entryPoint, consumers),
                    com.mirivio.android.frankie.audiobook_player.impl.LegacyAudiobookPlayerLogger::new,
                    com.mirivio.android.frankie.audiobook_player.impl.LegacyAudiobookPlayerThemeImpl::new,
                    com.mirivio.android.frankie.audiobook_player.FrankieAudiobookPlayerModule_ProvidesChangeNotifierFactory.create(playerModule,
                            com.mirivio.android.frankie.audiobook_player.impl.LegacyMediaLibraryChangeNotifier_Factory.create(d(downloadStatusPublisherProvider))));
        }

        @Override
        public void inject(com.mirivio.android.Application application) {
            com.mirivio.android.Application_MembersInjector.injectCartInitialization(application, frankieCartInitializationProvider.get());
            com.mirivio.android.Application_MembersInjector.injectAudiobookInitialization(application, frankieAudiobookInitializationProvider.get());
        }

        @Override
        public com.mirivio.android.cart.CartMenuItemManager cartMenuItemManager() {
            return cartMenuItemManagerProvider.get();
        }

        @Override
        public ConfigurationUpdater configurationUpdater() {
            return (ConfigurationUpdater) configurationProvider.get();
        }

        /**
         * A new channel object is built on every call, not cached. Two calls to channels()
         * therefore yield two distinct download channels for the same context and manager.
         */
        private DownloadNotificationChannel downloadNotificationChannel() {
            return new DownloadNotificationChannel((Context) appContextProvider.get(),
                    (NotificationManager) notificationManagerProvider.get());
        }

        /**
         * Each builder gets the result of its own imageConfigFactory() call. Image settings are
         * therefore not shared with the other three builders through this method.
         */
        private MultiNotificationBuilder multiNotificationBuilder() {
            return new MultiNotificationBuilder((Context) appContextProvider.get(),
                    imageConfigFactory(), (ImageProvider) imageProvider.get());
        }

        private ActiveNotificationBuilder activeNotificationBuilder() {
            return new ActiveNotificationBuilder((Context) appContextProvider.get(),
                    imageConfigFactory(), (ImageProvider) imageProvider.get());
        }

        /**
         * Unscoped like the download channel: a new instance per call, with the same context and
         * notification manager providers.
         */
        private FileTransferNotificationChannel fileTransferNotificationChannel() {
            return new FileTransferNotificationChannel((Context) appContextProvider.get(),
                    (NotificationManager) notificationManagerProvider.get());
        }

        /**
         * Unlike the other channels, this one also needs the job scheduler. Building it forces
         * provideScheduleJobsProvider to resolve, which can pull in that binding's own
         * dependencies the first time.
         */
        private ReminderNotificationChannel reminderNotificationChannel() {
            return new ReminderNotificationChannel((Context) appContextProvider.get(),
                    (NotificationManager) notificationManagerProvider.get(),
                    (ScheduleJobs) provideScheduleJobsProvider.get());
        }

        /**
         * Unscoped, a new instance per call, with the same two dependencies as the download and
         * file-transfer channels.
         */
        private SyncNotificationChannel syncNotificationChannel() {
            return new SyncNotificationChannel((Context) appContextProvider.get(),
                    (NotificationManager) notificationManagerProvider.get());
        }

        /**
         * Collects the six notification channels through the module's static factory. The audio
         * and recommendations channels come from providers; the other four are built fresh on each
         * call, so calling this twice yields new objects for those four. The returned Set is raw,
         * and the element type is fixed by the factory.
         */
        private Set channels() {
            // The argument order must match the factory's parameter list: audio, recommendations,
            // download, file transfer, reminder, sync. Because the parameters have distinct types,
            // a swap fails to compile rather than misplacing a channel.
            return NotificationChannelsModule_ChannelsFactory
                    .channels(notificationChannelsModule,
                            (AudioNotificationChannel) audioNotificationChannelProvider.get(),
                            (RecommendationsNotificationChannel) recommendationsNotificationChannelProvider
                                    .get(), downloadNotificationChannel(),
                            fileTransferNotificationChannel(), reminderNotificationChannel(),
                            syncNotificationChannel());
        }

        /**
         * Same inputs as the active and multi builders, a new instance per call.
         */
        private CompleteNotificationBuilder completeNotificationBuilder() {
            return new CompleteNotificationBuilder((Context) appContextProvider.get(),
                    imageConfigFactory(), (ImageProvider) imageProvider.get());
        }

        /**
         * Same inputs as the other builders, a new instance per call.
         */
        private FailedNotificationBuilder failedNotificationBuilder() {
            return new FailedNotificationBuilder((Context) appContextProvider.get(),
                    imageConfigFactory(), (ImageProvider) imageProvider.get());
        }

        /**
         * Builds all four builders anew on every call, even if only one kind of notification is
         * later shown. The constructor order is multi, active, complete, failed.
         */
        private NotificationFactory notificationFactory() {
            return new NotificationFactory(multiNotificationBuilder(),
                    activeNotificationBuilder(), completeNotificationBuilder(),
                    failedNotificationBuilder());
        }

        /**
         * Each view gets its own NotificationFactory, so views built by separate calls share no
         * builder instances. They do share whatever the notification manager provider returns.
         */
        private DownloadNotificationView downloadNotificationView() {
            return new DownloadNotificationView(
                    notificationFactory(),
                    (NotificationManager) notificationManagerProvider.get());
        }

        /**
         * A new DownloadEventCounts is created per presenter. Counts are therefore never shared
         * between two presenters, even though both read the same status publisher and content
         * provider. The content provider is cast to SaxLiveContentProvider, so a binding of any
         * other type fails here with ClassCastException.
         */
        private DownloadNotificationPresenter downloadNotificationPresenter() {
            return new DownloadNotificationPresenter( (DownloadStatusPublisher) downloadStatusPublisherProvider.get(),
                    (SaxLiveContentProvider) contentProvider.get(), new DownloadEventCounts(), downloadNotificationView());
        }

        /**
         * Builds a new notification builder on each call, bound to the object that
         * appContextProvider supplies.
         */
        private RecommendationsNotificationBuilder recommendationsNotificationBuilder() {
            return RecommendationsNotificationBuilder_Factory.newInstance((Context) this.appContextProvider.get());
        }

        /**
         * Receives the Provider objects themselves, not their values. Its six dependencies are
         * resolved only when the factory calls get(), so building it does not construct any of
         * them.
         */
        private LibraryItemClickHandlerFactory libraryItemClickHandlerFactory() {
            return new LibraryItemClickHandlerFactory(bookHelperProvider, newDownloadManagerProvider, contentOpenerProvider, downloadStatusPublisherProvider, downloadButtonAnalyticsHandlerProvider, libraryContentAnalyticsHandlerProvider);
        }

        /**
         * Resolves the content provider and storage prefs eagerly, at construction time.
         */
        private StorageMigrationHandler storageMigrationHandler() {
            return StorageMigrationHandler_Factory.newInstance((SaxLiveContentProvider) contentProvider.get(), (StoragePrefs) storagePrefsProvider.get());
        }

        /**
         * The three storage dependencies are resolved now. A failure in any of them surfaces here
         * rather than when the checker is first used.
         */
        private SdCardChecker sdCardChecker() {
            return new SdCardChecker((StoragePrefs) storagePrefsProvider.get(), (RootDirectoryFinder) rootDirectoryFinderProvider.get(), (StorageDirectories) storageDirectoriesProvider.get());
        }

        /**
         * The six file-transfer builders below each take the same application context. Each call
         * creates a separate builder.
         */
        private com.mirivio.android.storage.filetransfer.notification.builders.ActiveNotificationBuilder activeNotificationBuilder2() {
            return new com.mirivio.android.storage.filetransfer.notification.builders.ActiveNotificationBuilder((Context) this.appContextProvider.get());
        }

        private com.mirivio.android.storage.filetransfer.notification.builders.CompleteNotificationBuilder completeNotificationBuilder2() {
            return new com.mirivio.android.storage.filetransfer.notification.builders.CompleteNotificationBuilder((Context) this.appContextProvider.get());
        }

        private com.mirivio.android.storage.filetransfer.notification.builders.FailedNotificationBuilder failedNotificationBuilder2() {
            return new com.mirivio.android.storage.filetransfer.notification.builders.FailedNotificationBuilder((Context) this.appContextProvider.get());
        }

        private PreparingNotificationBuilder preparingNotificationBuilder() {
            return new PreparingNotificationBuilder((Context) this.appContextProvider.get());
        }

        private CancelingNotificationBuilder cancelingNotificationBuilder() {
            return new CancelingNotificationBuilder((Context) this.appContextProvider.get());
        }

        private CanceledNotificationBuilder canceledNotificationBuilder() {
            return new CanceledNotificationBuilder((Context) this.appContextProvider.get());
        }

        /**
         * Arguments are positional: active, complete, failed, preparing, canceling, canceled. The
         * types differ, so a swap would not compile. Six new builders are created every time this
         * runs.
         */
        private FileTransferNotificationFactory fileTransferNotificationFactory() {
            return new FileTransferNotificationFactory(activeNotificationBuilder2(), completeNotificationBuilder2(), failedNotificationBuilder2(), preparingNotificationBuilder(), cancelingNotificationBuilder(), canceledNotificationBuilder());
        }

        /**
         * Each view gets its own factory, and so its own set of six builders. The
         * NotificationManager comes from notificationManagerProvider.
         */
        private FileTransferNotificationView fileTransferNotificationView() {
            return new FileTransferNotificationView((NotificationManager) notificationManagerProvider.get(), fileTransferNotificationFactory());
        }

        /**
         * The module method decides how the three action handlers and the user provider are
         * combined. This method only resolves them and passes them in.
         */
        private FcmActionsHandler fcmActionsHandler() {
            return FcmModule_ProvideFCMActionsHandlerFactory.provideFCMActionsHandler(fcmModule, (AccountCreditedActionHandler) provideAccountCreditedActionHandlerProvider.get(), (GenericActionHandler) provideGenericActionHandlerProvider.get(), (ResponsysScheduleEngagement) responsysScheduleEngagementProvider.get(), (UserProvider) userProvider.get());
        }

        /**
         * Asks the module for the IO dispatcher again on every call instead of keeping it in a
         * field.
         */
        private MigrateIsDownloadedFlagUseCase migrateIsDownloadedFlagUseCase() {
            return new MigrateIsDownloadedFlagUseCase((SaxLiveContentProvider) contentProvider.get(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        /**
         * The DAO is obtained from whatever RoomDb databaseProvider returns, through the module
         * method.
         */
        private IsDownloadedDao isDownloadedDao() {
            return DbModule_IsDownloadedFactory.isDownloaded(dbModule, (RoomDb) databaseProvider.get());
        }

        /**
         * Builds a new DAO through isDownloadedDao() for each migration object.
         */
        private MigrateROOMIsDownloaded migrateROOMIsDownloaded() {
            return new MigrateROOMIsDownloaded((SaxLiveContentProvider) contentProvider.get(), isDownloadedDao(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        /**
         * Used to build the header map for the OAuth user migration just below.
         */
        private GetKoboHeadersHashMapUseCase getKoboHeadersHashMapUseCase() {
            return new GetKoboHeadersHashMapUseCase((DeviceFactory) deviceFactoryProvider.get(), (UniqueIdProvider) uniqueIdProvider.get());
        }

        private DoOAuthUserMigrationUseCase doOAuthUserMigrationUseCase() {
            // Combines the auth handler, the auth state manager and a new header use case. The
            // work is placed on the IO dispatcher from the module.
            return new DoOAuthUserMigrationUseCase((Context) this.appContextProvider.get(), (AuthenticationHandler) authHandlerProvider.get(), (AuthStateManager) authStateManagerProvider.get(), getKoboHeadersHashMapUseCase(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        /**
         * Each call makes a new storage object over the app context. The OAuth header use case and
         * the authorization repository each get their own instance.
         */
        private AuthStateStorage authStateStorage() {
            return new AuthStateStorage((Context) this.appContextProvider.get());
        }

        private GetOAuthHeaderUseCase getOAuthHeaderUseCase() {
            return new GetOAuthHeaderUseCase(authStateStorage());
        }

        /**
         * Wraps a new GetOAuthHeaderUseCase, which in turn holds a new AuthStateStorage.
         */
        private GetAuthHeaderUseCase getAuthHeaderUseCase() {
            return new GetAuthHeaderUseCase(getOAuthHeaderUseCase(), (AuthenticationHandler) authHandlerProvider.get(), (DeviceFactory) deviceFactoryProvider.get());
        }

        /**
         * Mixes factories created here with Provider fields that are passed unresolved. Only the
         * Provider-backed populators are deferred until get() is called.
         */
        private SearchCardViewPopulatorFactory searchCardViewPopulatorFactory() {
            return new SearchCardViewPopulatorFactory(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), authorPopulatorFactoryProvider, NarratorPopulator_Factory.create(), ItemCountPopulator_Factory.create(), markAsFinishedPopulatorProvider, baseCardViewOptionsFactoryProvider, contentSourcePopulatorProvider, purchaseInfoPopulatorFactoryProvider, OverDrivePopulatorFactory_Factory.create(), readingStatusPopulatorFactoryProvider);
        }

        private AccountDeletionSharedPreferences accountDeletionSharedPreferences() {
            return new AccountDeletionSharedPreferences((Context) this.appContextProvider.get());
        }

        /**
         * The shared preferences wrapper is new per call. The API comes from
         * provideAccountDeletionAPIProvider.
         */
        private AccountDeletionRepositoryImpl accountDeletionRepositoryImpl() {
            return new AccountDeletionRepositoryImpl(accountDeletionSharedPreferences(), (AccountDeletionAPI) this.provideAccountDeletionAPIProvider.get());
        }

        /**
         * The concrete implementation is built first and then passed through the module method.
         * Callers see only the AccountDeletionRepository type.
         */
        private AccountDeletionRepository accountDeletionRepository() {
            return DeleteAccountModule_ProvideAccountDeletionRepositoryFactory.provideAccountDeletionRepository(deleteAccountModule, accountDeletionRepositoryImpl());
        }

        /**
         * All eleven dependencies are passed as Providers, so constructing the style factory
         * triggers none of them.
         */
        private BottomMainNavStyleFactory bottomMainNavStyleFactory() {
            return new BottomMainNavStyleFactory(bottomBarNavigatorProvider, provideNavigationProvider, homeAnalyticsEventFactoryProvider, storeAnalyticsEventFactoryProvider, libraryAnalyticsEventFactoryProvider, subscriptionAnalyticsEventFactoryProvider, analyticsProvider, deviceFactoryProvider, globalNavBarStateEmitterProvider, doHomeLibraryFullSyncUseCaseProvider, searchAnalyticsEventsFactoryProvider);
        }

        private ReactNativeNavDelegate reactNativeNavDelegate() {
            return new ReactNativeNavDelegate((KoboPlusDiscoveryHelper) koboPlusDiscoveryHelperProvider.get(), (SearchHelper) searchHelperProvider.get());
        }

        /**
         * The mapper is created directly with new, so it is not a binding that can be swapped
         * through a Provider.
         */
        private SaveAssetsUseCase saveAssetsUseCase() {
            return new SaveAssetsUseCase((AssetProvider) assetProvider.get(), new AssetsMapper());
        }

        private GetAssetsByTypeUseCase getAssetsByTypeUseCase() {
            return new GetAssetsByTypeUseCase((AssetProvider) assetProvider.get());
        }

        private CacheDownloadableAssetsUseCase cacheDownloadableAssetsUseCase() {
            // CryptoUtil is created directly here. The use case also gets its own new
            // GetAssetsByTypeUseCase.
            return new CacheDownloadableAssetsUseCase((Context) this.appContextProvider.get(), (AssetProvider) assetProvider.get(), new CryptoUtil(), getAssetsByTypeUseCase(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        private CleanExpiredDealsCachedAssetsUseCase cleanExpiredDealsCachedAssetsUseCase() {
            return new CleanExpiredDealsCachedAssetsUseCase((DealsProvider) dealsProvider.get(), (AssetProvider) assetProvider.get(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        /**
         * Caching and cleanup use cases are built fresh for each manager. The manager receives the
         * main dispatcher, while those use cases receive the IO dispatcher.
         */
        private AssetCachingManager assetCachingManager() {
            return new AssetCachingManager(cacheDownloadableAssetsUseCase(), cleanExpiredDealsCachedAssetsUseCase(), DispatcherModule_ProvideDispatcherMainFactory.provideDispatcherMain(dispatcherModule), (DeviceFactory) deviceFactoryProvider.get());
        }

        /**
         * Each call builds the whole asset chain again: save use case, caching manager, both
         * caching use cases and the mapper. Only OneStore, AssetProvider and DealsProvider come
         * from Provider fields.
         */
        private AssetSyncManager assetSyncManager() {
            return new AssetSyncManager((OneStore) oneStoreProvider.get(), (AssetProvider) assetProvider.get(), (DealsProvider) dealsProvider.get(), saveAssetsUseCase(), assetCachingManager());
        }

        /**
         * Returned as Object, so a caller must cast it to use it. Both arguments are Providers and
         * stay unresolved until the handler factory calls get().
         */
        private Object shelfLibrarySyncHandlerFactory() {
            return ShelfLibrarySyncHandlerFactory_Factory.newInstance(librarySyncManagerProvider, this.subscriptionProvider);
        }

        private LibraryViewTypeOptionsMenuDelegate libraryViewTypeOptionsMenuDelegate() {
            return new LibraryViewTypeOptionsMenuDelegate((DebugPrefs) debugPrefsProvider.get(), (LibraryViewTypeChangedObserver) libraryViewTypeChangedObserverProvider.get());
        }

        /**
         * The filter map and settings helper are passed as Providers, together with
         * subscriptionProvider.
         */
        private FiltersHandlerFactory filtersHandlerFactory() {
            return new FiltersHandlerFactory(this.subscriptionProvider, settingsHelperProvider, mapOfFilterTypeAndContentHolderFilterProvider);
        }

        /**
         * Has its own AuthStateStorage, separate from the one inside the OAuth header use cases.
         */
        private AuthorizationRepositoryImpl authorizationRepositoryImpl() {
            return new AuthorizationRepositoryImpl((AuthorizationServiceAPI) authorizationServiceAPIProvider.get(), authStateStorage());
        }

        /**
         * Same pattern as the account deletion repository: the implementation is built and then
         * routed through the OAuth module.
         */
        private AuthorizationRepository authorizationRepository() {
            return OAuthModule_AuthorizationRepositoryFactory.authorizationRepository(oAuthModule, authorizationRepositoryImpl());
        }

        /**
         * Each logout use case gets a new repository chain. The auth state manager comes from
         * authStateManagerProvider.
         */
        private LogoutUseCase logoutUseCase() {
            return new LogoutUseCase(authorizationRepository(), (AuthStateManager) authStateManagerProvider.get(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        /**
         * Returned as Object. All seventeen dependencies are Providers, so none is created when
         * the factory is built.
         */
        private Object buttonClickListenerFactoryFactory() {
            return ButtonClickListenerFactoryFactory_Factory.newInstance(bookHelperProvider, analyticsProvider, contentOpenerProvider, connectionUtilProvider, purchaseHelperProvider, priceProvider, userProvider, userTrackingProvider, redemptionDialogsFactoryProvider, audiobookPurchaseTransactionFactoryProvider, redemptionEventFactoryProvider, getMoreCreditsEventFactoryProvider, subscribeForAudiobookCreditsEventFactoryProvider, renewAudiobookSubscriptionEventFactoryProvider, cachingEntitlementsProvider, deviceFactoryProvider, gA4AnalyticsProvider);
        }

        public SubscriptionDialogContextFactory subscriptionDialogContextFactory() {
            return new SubscriptionDialogContextFactory(this.subscriptionProvider);
        }

        private NativeStorePopulatorFactory nativeStorePopulatorFactory() {
            // The item view, title, context menu and narrator populator factories are created
            // here. The rest are Providers resolved later.
            return new NativeStorePopulatorFactory(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), authorPopulatorFactoryProvider, purchaseInfoPopulatorFactoryProvider, ratingPopulatorProvider, ContextMenuPopulatorFactory_Factory.create(), NarratorPopulator_Factory.create(), subsLabelForNonLibraryPopulatorProvider);
        }

        private ArchiveContentUseCase archiveContentUseCase() {
            // Resolves the content provider and the library analytics handler when the use case is
            // built.
            return new ArchiveContentUseCase((SaxLiveContentProvider) contentProvider.get(), (LibraryContentAnalyticsHandler) libraryContentAnalyticsHandlerProvider.get());
        }

        /**
         * Passes the providers themselves rather than their values. The data sources and
         * connection util are resolved only when the factory calls get(), not when this method
         * runs.
         */
        private SeriesBookProviderFactory seriesBookProviderFactory() {
            return new SeriesBookProviderFactory(seriesBookLocalDataSourceProvider, seriesBookRemoteDataSourceProvider, connectionUtilProvider);
        }

        private CarouselOrderGenerator carouselOrderGenerator() {
            return new CarouselOrderGenerator((CarouselLoaderFactory) carouselLoaderFactoryProvider.get());
        }

        /**
         * Mixes dependency-free populator factories (the static create() calls) with graph-backed
         * providers. Argument order must match the constructor, because several parameters share
         * the same Provider type and a swap would still compile.
         */
        public BooksCardViewPopulatorFactory booksCardViewPopulatorFactory() {
            return new BooksCardViewPopulatorFactory(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), authorPopulatorFactoryProvider, NarratorPopulator_Factory.create(), ItemCountPopulator_Factory.create(), markAsFinishedPopulatorProvider, baseCardViewOptionsFactoryProvider, contentSourcePopulatorProvider, purchaseInfoPopulatorFactoryProvider, OverDrivePopulatorFactory_Factory.create(), downloadInfoPopulatorFactoryProvider, readingStatusPopulatorFactoryProvider);
        }

        private CurrentReadsPopulatorFactory currentReadsPopulatorFactory() {
            return new CurrentReadsPopulatorFactory(backgroundCoverPopulatorProvider, ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), authorPopulatorFactoryProvider, OverDrivePopulatorFactory_Factory.create(), readingStatusPopulatorFactoryProvider, purchaseInfoPopulatorFactoryProvider, currentReadsOptionsFactoryProvider, downloadInfoPopulatorFactoryProvider);
        }

        private HomeEmptyStateControllerFactory homeEmptyStateControllerFactory() {
            return new HomeEmptyStateControllerFactory(provideNavigationProvider, analyticsProvider, storeAnalyticsEventFactoryProvider, userProvider, contentProvider, audiobooksFeatureProvider, provideDispatcherMainProvider, provideDispatcherIOProvider);
        }

        private BrowseKoboStoreViewModelFactory browseKoboStoreViewModelFactory() {
            // Resolves every dependency eagerly. Java evaluates the get() calls left to right
            // before the module method runs, so any provider side effects happen in the order
            // listed.
            return BrowseKoboStoreViewModelModule_ProvideBrowseKoboStoreViewModelFactoryFactory.provideBrowseKoboStoreViewModelFactory(browseKoboStoreViewModelModule, (AudiobooksFeature) audiobooksFeatureProvider.get(), (UserProvider) userProvider.get(), (Analytics) analyticsProvider.get(), (SubscriptionProvider) subscriptionProvider.get(), (WebStoreHelper) webStoreHelperProvider.get(), (StoreAnalyticsEventFactory) storeAnalyticsEventFactoryProvider.get(), (AudiobooksAnalyticsEventFactory) audiobooksAnalyticsEventFactoryProvider.get(), (SubscriptionAnalyticsEventFactory) subscriptionAnalyticsEventFactoryProvider.get(), (GA4Analytics) gA4AnalyticsProvider.get());
        }

        private CurrentReadsControllerFactory currentReadsControllerFactory() {
            return new CurrentReadsControllerFactory(userProvider);
        }

        private CustomShelvesPopulatorFactory customShelvesPopulatorFactory() {
            return new CustomShelvesPopulatorFactory(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), BookSelectorAndOverlayPopulatorFactory_Factory.create(), readingStatusPopulatorFactoryProvider, contentSourcePopulatorProvider, authorPopulatorFactoryProvider, NarratorPopulator_Factory.create());
        }

        /**
         * Returns Object, so callers must cast to use the result. The relatedReading and oneStore
         * instances are fetched at call time.
         */
        private Object relatedReadsCrossSellProvider() {
            return RelatedReadsCrossSellProvider_Factory.newInstance((RelatedReadingProvider) relatedReadingProvider.get(), (OneStore) oneStoreProvider.get());
        }

        private RecommendationPopulatorFactory recommendationPopulatorFactory() {
            return new RecommendationPopulatorFactory(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), RemoveRecommendationIconPopulatorFactory_Factory.create(), ContextMenuPopulatorFactory_Factory.create(), authorPopulatorFactoryProvider, purchaseInfoPopulatorFactoryProvider, ratingPopulatorProvider, NarratorPopulator_Factory.create(), subsLabelForNonLibraryPopulatorProvider);
        }

        private MagazineTabPopulatorFactory magazineTabPopulatorFactory() {
            return new MagazineTabPopulatorFactory(SeriesNamePopulator_Factory.create(), ItemCountPopulator_Factory.create(), authorPopulatorFactoryProvider, ItemViewPopulatorFactory_Factory.create(), PublicationPopulator_Factory.create(), seriesBackgroundCoverPopulatorProvider);
        }

        private BuyStringFactory buyStringFactory() {
            return new BuyStringFactory(priceProvider, deviceFactoryProvider, appContextProvider);
        }

        private AbstractFreshInstallationNotification abstractFreshInstallationNotification() {
            // A fresh notification object is built on each call. Context and Navigation are read
            // from their providers at that moment.
            return ScheduleJobsModule_ProvideFreshInstallationNotificationFactory.provideFreshInstallationNotification(scheduleJobsModule, (Context) appContextProvider.get(), (Navigation) provideNavigationProvider.get());
        }

        private FreshInstallationNotificationNotifier freshInstallationNotificationNotifier() {
            // Chains to abstractFreshInstallationNotification(), so each notifier gets its own
            // notification instance. The NotificationManager comes from the provider.
            return new FreshInstallationNotificationNotifier(abstractFreshInstallationNotification(), (NotificationManager) notificationManagerProvider.get());
        }

        private FreshInstallationJobPresenter freshInstallationJobPresenter() {
            // Each presenter gets a newly built notifier and notification. Calling this twice
            // yields two independent notifier chains that share only what the providers share.
            return new FreshInstallationJobPresenter((UserProvider) userProvider.get(), (AppBackgroundStatus) appBackgroundStatusProvider.get(), (AudioPlayerServiceStatePublisher) audioPlayerServiceStatePublisherProvider.get(), (Analytics) analyticsProvider.get(), freshInstallationNotificationNotifier(), (GA4Analytics) gA4AnalyticsProvider.get());
        }

        private FnacReducedPriceJobPresenter fnacReducedPriceJobPresenter() {
            return new FnacReducedPriceJobPresenter((DealsConfigManagerActions) provideDealsManagerProvider.get());
        }

        private ShopifyURLMapper shopifyURLMapper() {
            // The mapper captures the UserProvider and Locale returned at call time. A mapper kept
            // past a locale change still holds the earlier Locale instance.
            return ShopifyURLModule_ProvidesShopifyURLMapperFactory.providesShopifyURLMapper(shopifyURLModule, (UserProvider) userProvider.get(), (Locale) providesLocaleProvider.get());
        }

        private ShopifyURL shopifyURL() {
            // Builds a new mapper for every ShopifyURL. Two calls therefore never share a mapper
            // instance.
            return ShopifyURLModule_ProvidesShopifyURLFactory.providesShopifyURL(shopifyURLModule, shopifyURLMapper());
        }

        private HandleLoginUseCase handleLoginUseCase() {
            // The three handle-use-case methods below all take the AuthStateManager from the same
            // provider. Whether they see one shared auth state depends on that provider's scope.
            return new HandleLoginUseCase((AuthStateManager) authStateManagerProvider.get());
        }

        private HandleCreateAccountUseCase handleCreateAccountUseCase() {
            return new HandleCreateAccountUseCase((AuthStateManager) authStateManagerProvider.get());
        }

        private HandleMoreSignInOptionsUseCase handleMoreSignInOptionsUseCase() {
            return new HandleMoreSignInOptionsUseCase((AuthStateManager) authStateManagerProvider.get());
        }

        private BannerRepositoryImpl bannerRepositoryImpl() {
            // Takes the IO dispatcher directly from the module rather than from
            // provideDispatcherIOProvider. Each call asks the module again.
            return new BannerRepositoryImpl((BannerSharedPreferencesDataSource) bannerSharedPreferencesDataSourceProvider.get(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        private BannerRepository bannerRepository() {
            // Builds a new BannerRepositoryImpl per call. Anything cached inside the repository is
            // not shared between use cases; only the data source from the provider can be shared.
            return BannerModule_ProvidesBannerRepositoryFactory.providesBannerRepository(bannerModule, bannerRepositoryImpl());
        }

        private DismissBannerUseCase dismissBannerUseCase() {
            // The use case and its repository each fetch the IO dispatcher separately. One call to
            // this method makes two module dispatcher lookups.
            return new DismissBannerUseCase(bannerRepository(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        private ShownBannerUseCase shownBannerUseCase() {
            return new ShownBannerUseCase(bannerRepository(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        private ShouldDisplayBannerUseCase shouldDisplayBannerUseCase() {
            return new ShouldDisplayBannerUseCase(bannerRepository(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        private GetUserInfoUseCase getUserInfoUseCase() {
            // Gets its dispatcher from the module directly, like the banner use cases, not through
            // the dispatcher provider field.
            return new GetUserInfoUseCase(authorizationRepository(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        private DoOAuthFacebookSignInUseCase doOAuthFacebookSignInUseCase() {
            // Unlike the Google variant below, no dispatcher is passed here.
            return new DoOAuthFacebookSignInUseCase((Context) appContextProvider.get(), (AuthStateManager) authStateManagerProvider.get(), getKoboHeadersHashMapUseCase());
        }

        private DoOAuthGoogleSignInUseCase doOAuthGoogleSignInUseCase() {
            // Each call builds its own headers use case. The Context and AuthStateManager come
            // from their providers.
            return new DoOAuthGoogleSignInUseCase((Context) appContextProvider.get(), (AuthStateManager) authStateManagerProvider.get(), getKoboHeadersHashMapUseCase(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        private PendingPurchasesDao pendingPurchasesDao() {
            // The DAO is taken from the RoomDb the provider returns. A fresh DAO lookup happens on
            // each call, including each koboBilling() call.
            return DbModule_PendingPurchasesFactory.pendingPurchases(dbModule, (RoomDb) databaseProvider.get());
        }

        private KoboBilling koboBilling() {
            // Each KoboBilling wraps a newly obtained PendingPurchasesDao, and billing state is
            // not shared between calls. The RoomDb may still be shared through its provider.
            return BillingModule_ProvideBillingFactory.provideBilling(billingModule, pendingPurchasesDao());
        }

        private PurchasingOneStoreService purchasingOneStoreService() {
            // Retrofit factory, URL configuration and HTTP client are all read at call time. The
            // service is built from whatever those providers return then.
            return BillingModule_ProvidePurchasingOneStoreServiceFactory.providePurchasingOneStoreService(billingModule, (RetrofitFactory) retrofitFactoryProvider.get(), (UrlConfigurationProvider) urlConfigurationProvider.get(), (OkHttpClient) mainHttpClientProvider.get());
        }

        private PurchaseService purchaseService() {
            // Builds a new KoboBilling and a new OneStore purchasing service for each
            // PurchaseService. The DAO is built before the network service because arguments are
            // evaluated left to right.
            return BillingModule_ProvidePurchaseServiceFactory.providePurchaseService(billingModule, koboBilling(), purchasingOneStoreService());
        }

        private ReadingStatusTextProvider readingStatusTextProvider() {
            // Six dependencies are resolved eagerly in the listed order. The same-named field
            // readingStatusTextProvider is a separate Provider and is not used by this method.
            return new ReadingStatusTextProvider((Context) appContextProvider.get(), (PopulatorsUtils) populatorsUtilsProvider.get(), (ProgressTextProvider) progressTextProvider.get(), (TimeLeftTextProvider) timeLeftTextProvider.get(), (ReaderDateUtil) readerDateUtilProvider.get(), (LibraryViewTypeChangedObserver) libraryViewTypeChangedObserverProvider.get());
        }

        private LastPlayedAudiobookRepositoryImpl lastPlayedAudiobookRepositoryImpl() {
            // Only the shared-preferences wrapper comes from a provider. The repository impl
            // itself is new on each call.
            return new LastPlayedAudiobookRepositoryImpl((LastPlayedAudiobookSharedPreferences) lastPlayedAudiobookSharedPreferencesProvider.get());
        }

        private LastPlayedAudiobookRepository lastPlayedAudiobookRepository() {
            // The module receives a freshly built impl on each call. Any instance sharing of the
            // returned repository is decided inside the module method.
            return LastPlayedAudiobookModule_ProvidesLastPlayedAudiobookRepositoryFactory.providesLastPlayedAudiobookRepository(lastPlayedAudiobookModule, lastPlayedAudiobookRepositoryImpl());
        }

    /**
     * Wires every provider in dependency order. Each create call captures the provider fields as
     * they are at that moment. A field read before it is assigned would be captured as null, so a
     * line must never move above the providers it takes. Only providers are built here; objects
     * are created on their first get().
     */
    private void initialize(OneStoreModule oneStoreModule, DbModule dbModule,
        AudiobookManifestProviderModule audiobookManifestProviderModule,
        AudiobookDownloadModule audiobookDownloadModule, DownloadQueueModule downloadQueueModule,
        TagsModule tagsModule, SubscriptionsModule subscriptionsModule,
        ContentProviderModule contentProviderModule, EpubUtilModule epubUtilModule,
        ConfigurationProviderModule configurationProviderModule,
        ConfigurationProviderModule.ConfigurationProviderModuleBinder configurationProviderModuleBinder,
        DebugPrefsModule debugPrefsModule, UserProviderModule userProviderModule,
        AuthenticationModule authenticationModule, AppContextModule appContextModule,
        FlavoredModule flavoredModule, DefaultPluginsModule defaultPluginsModule,
        AnonymousFteModule anonymousFteModule, OfferModule offerModule,
        SettingPreferencesModule settingPreferencesModule, AuthProviderModule authProviderModule,
        WebViewModule webViewModule, CategoriesModule categoriesModule,
        NotificationManagerModule notificationManagerModule,
        NotificationChannelsModule notificationChannelsModule, CoverExtractorModule coverExtractorModule,
        NavigationModule navigationModule, SeriesReadingModule seriesReadingModule,
        ScheduleJobsModule scheduleJobsModule, FcmModule fcmModule, DealsModule dealsModule,
        PrivacyPolicyModule privacyPolicyModule, AnnotationServiceModule annotationServiceModule,
        BillingModule billingModule, KoboReaderModule koboReaderModule,
        AnnotationsManagerModule annotationsManagerModule, RetryModule retryModule,
        BrowseKoboStoreViewModelModule browseKoboStoreViewModelModule, DispatcherModule dispatcherModule,
        ShopifyURLModule shopifyURLModule, AccessibilityModule accessibilityModule,
        LastPlayedAudiobookModule lastPlayedAudiobookModule, EngageModule engageModule,
        BannerModule bannerModule, DeleteAccountModule deleteAccountModule, OAuthModule oAuthModule) {
      // The application context is assigned first because most storage, database, notification and
      // auth bindings below take it.
      this.appContextProvider = DoubleCheck.provider(AppContextModule_AppContextFactory.create(appContextModule));
      // Scoped, so both notification channels below and the job scheduler get the same manager
      // instance.
      this.notificationManagerProvider = DoubleCheck.provider(NotificationManagerModule_NotificationManagerFactory.create(notificationManagerModule, appContextProvider));
      this.audioNotificationChannelProvider = DoubleCheck.provider(AudioNotificationChannel_Factory.create(appContextProvider, notificationManagerProvider));
      this.recommendationsNotificationChannelProvider = DoubleCheck.provider(RecommendationsNotificationChannel_Factory.create(appContextProvider, notificationManagerProvider));
      this.deviceFactoryProvider = DoubleCheck.provider(DeviceFactory_Factory.create());
      this.appEventsEmitterProvider = DoubleCheck.provider(AppEventsEmitter_Factory.create());
      // The job scheduler takes four scoped providers, so it must stay below all of them.
      this.provideScheduleJobsProvider = DoubleCheck.provider(ScheduleJobsModule_ProvideScheduleJobsFactory.create(scheduleJobsModule, appContextProvider, deviceFactoryProvider, appEventsEmitterProvider, notificationManagerProvider));
      this.mainQueueProvider = DoubleCheck.provider(DownloadQueueModule_MainQueueFactory.create(downloadQueueModule));
      this.hiddenQueueProvider = DoubleCheck.provider(DownloadQueueModule_HiddenQueueFactory.create(downloadQueueModule));
      // Both queues are scoped, so the job events binding sees the same queue instances as every
      // other consumer of these two providers.
      this.downloadJobEventsProvider = DoubleCheck.provider(DownloadQueueModule_DownloadJobEventsFactory.create(downloadQueueModule, mainQueueProvider, hiddenQueueProvider));
      this.audiobookPartDbProvider = DoubleCheck.provider(AudiobookPartDbProvider_Factory.create(appContextProvider));
      this.audiobookNavigationDbProvider = DoubleCheck.provider(AudiobookNavigationDbProvider_Factory.create(appContextProvider));
      // Both database providers are scoped, so the manifest provider shares them with any other
      // consumer.
      this.audiobookManifestProvider = DoubleCheck.provider(AudiobookManifestProvider_Factory.create(audiobookPartDbProvider, audiobookNavigationDbProvider));
      // Unscoped. Every get() returns a new calculator factory, but all of them share the single
      // scoped manifest provider.
      this.audiobookProgressCalculatorFactoryProvider = AudiobookProgressCalculatorFactory_Factory.create(audiobookManifestProvider);
      this.zAveUtilProvider = DoubleCheck.provider(ZAveUtil_Factory.create());
      // FileFactory_Factory.create() is unscoped and passed inline, so each calculator factory
      // gets its own FileFactory while sharing one ZAveUtil.
      this.magazineProgressCalculatorFactoryProvider = MagazineProgressCalculatorFactory_Factory.create(zAveUtilProvider, FileFactory_Factory.create());
      // Unscoped, so each consumer gets its own EntitlementsDbProvider over the same context.
      this.entitlementsDbProvider = EntitlementsDbProvider_Factory.create(appContextProvider);
      this.subscriptionDbProvider = DoubleCheck.provider(SubscriptionDbProvider_Factory.create());
      this.downloadUrlAdapterProvider = DoubleCheck.provider(DownloadUrlAdapter_Factory.create());
      this.magazineIssueMetadataAdapterProvider = DoubleCheck.provider(MagazineIssueMetadataAdapter_Factory.create(downloadUrlAdapterProvider));
      this.periodAdapterProvider = DoubleCheck.provider(PeriodAdapter_Factory.create());
      // SingleCheck gives one AdapterUtils in normal use, but first access without a lock can
      // create a second one. Any code that needs exactly one instance would need DoubleCheck
      // instead.
      this.adapterUtilsProvider = SingleCheck.provider(AdapterUtils_Factory.create());
      this.statusInfoAdapterProvider = DoubleCheck.provider(StatusInfoAdapter_Factory.create(adapterUtilsProvider));
      this.locationAdapterProvider = DoubleCheck.provider(LocationAdapter_Factory.create());
      // The location adapter is scoped. This bookmark adapter, the reading state adapter and the
      // Location.class map entry therefore all share one instance.
      this.currentBookmarkAdapterProvider = DoubleCheck.provider(CurrentBookmarkAdapter_Factory.create(locationAdapterProvider));
      // Composes the status info, bookmark and location adapters, so it must stay below all three.
      this.readingStateAdapterProvider = DoubleCheck.provider(ReadingStateAdapter_Factory.create(statusInfoAdapterProvider, currentBookmarkAdapterProvider, locationAdapterProvider));
      // Shares the period and reading state adapters with the readable entitlement adapter on the
      // next line.
      this.bookSubscriptionEntitlementAdapterProvider = DoubleCheck.provider(BookSubscriptionEntitlementAdapter_Factory.create(periodAdapterProvider, readingStateAdapterProvider));
      this.readableEntitlementAdapterProvider = DoubleCheck.provider(ReadableEntitlementAdapter_Factory.create(periodAdapterProvider, readingStateAdapterProvider));
      this.tagAdapterProvider = DoubleCheck.provider(TagAdapter_Factory.create());
      this.drmInfoAdapterProvider = DoubleCheck.provider(DrmInfoAdapter_Factory.create());
      // Uses SingleCheck like adapterUtils. The deserializer map that follows holds 11 entries and
      // is built with an expected size of 11. Adding an adapter means adding a put and raising
      // that number to match.
      this.audiobookSubscriptionDetailsAdapterProvider = SingleCheck.provider(AudiobookSubscriptionDetailsAdapter_Factory.create(adapterUtilsProvider));
      // JSON deserializers registered per response type
      this.mapOfClassOfAndJsonDeserializerOfProvider = MapFactory.builder(11)
          .put(DownloadUrl.class, downloadUrlAdapterProvider)
          .put(MagazineIssueMetadata.class, magazineIssueMetadataAdapterProvider)
          .put(BookSubscriptionEntitlement.class, bookSubscriptionEntitlementAdapterProvider)
          .put(ReadableEntitlement.class, readableEntitlementAdapterProvider)
          .put(StatusInfo.class, statusInfoAdapterProvider)
          .put(Location.class, locationAdapterProvider)
          .put(CurrentBookmark.class, currentBookmarkAdapterProvider)
          .put(ReadingState.class, readingStateAdapterProvider)
          .put(Tag.class, tagAdapterProvider)
          .put(DrmInfo.class, drmInfoAdapterProvider)
          .put(AudiobookSubscriptionDetails.class, audiobookSubscriptionDetailsAdapterProvider)
          .build();
      // Scoped. It is the only thing here built from the device factory alone, and the Retrofit
      // factory below takes it.
      this.settingsHelperProvider = DoubleCheck.provider(SettingsHelper_Factory.create(deviceFactoryProvider));
      // Takes the deserializer map as a provider keyed by response class. A response type with no
      // entry gets no adapter from this map.
      this.retrofitFactoryProvider = DoubleCheck.provider(RetrofitFactory_Factory.create(mapOfClassOfAndJsonDeserializerOfProvider, settingsHelperProvider));
      // Unscoped, so the user agent string is derived anew from the device factory on each get().
      this.userAgentStringProvider = OneStoreModule_UserAgentStringFactory.create(oneStoreModule, deviceFactoryProvider);
      this.addUserAgentInterceptorProvider = DoubleCheck.provider(AddUserAgentInterceptor_Factory.create(userAgentStringProvider, deviceFactoryProvider));
      this.hmacGeneratorProvider = DoubleCheck.provider(OneStoreModule_HmacGeneratorFactory.create(oneStoreModule));
      // The HMAC generator is scoped but the HMAC string is not. Each get() derives a fresh string
      // from the one shared generator.
      this.hmacStringProvider = OneStoreModule_HmacStringFactory.create(oneStoreModule, hmacGeneratorProvider);
      this.addHmacInterceptorProvider = DoubleCheck.provider(AddHmacInterceptor_Factory.create(hmacStringProvider, deviceFactoryProvider));
      this.uniqueIdProvider = DoubleCheck.provider(UniqueIdProvider_Factory.create(appContextProvider));
      // Unscoped. The headers interceptor, the custom tab headers use case and the client
      // authentication each get their own instance.
      this.getKoboHeadersHashMapUseCaseProvider = GetKoboHeadersHashMapUseCase_Factory.create(deviceFactoryProvider, uniqueIdProvider);
      this.addKoboHeadersInterceptorProvider = DoubleCheck.provider(AddKoboHeadersInterceptor_Factory.create(getKoboHeadersHashMapUseCaseProvider));
      // Built with the user agent, HMAC and headers interceptors only. The auth token interceptor
      // below depends on authHandler, which depends on this service. Adding that interceptor or
      // the OAuth authenticator here would form a cycle.
      this.authenticationServiceProvider = DoubleCheck.provider(AuthenticationModule_AuthenticationServiceFactory.create(authenticationModule, retrofitFactoryProvider, addUserAgentInterceptorProvider, addHmacInterceptorProvider, addKoboHeadersInterceptorProvider));
      this.authenticationSenderProvider = DoubleCheck.provider(AuthenticationSender_Factory.create(authenticationServiceProvider));
      this.authHandlerProvider = DoubleCheck.provider(AuthenticationModule_AuthHandlerFactory.create(authenticationModule, authenticationSenderProvider));
      // The legacy retry path goes through authHandler. The fresh-token path at the authenticator
      // goes through AuthStateManager.
      this.provideRetryWithLegacyTokenUseCaseProvider = OAuthModule_ProvideRetryWithLegacyTokenUseCaseFactory.create(oAuthModule, authHandlerProvider, appEventsEmitterProvider);
      // Unscoped. The OAuth header use case and the authorization repository each get a separate
      // AuthStateStorage over the same context.
      this.authStateStorageProvider = AuthStateStorage_Factory.create(appContextProvider);
      this.getOAuthHeaderUseCaseProvider = GetOAuthHeaderUseCase_Factory.create(authStateStorageProvider);
      this.addOAuthTokenInterceptorProvider = DoubleCheck.provider(AddOAuthTokenInterceptor_Factory.create(getOAuthHeaderUseCaseProvider));
      // The authorization API client gets only the OAuth token interceptor, without the user
      // agent, HMAC or headers interceptors.
      this.authorizationServiceAPIProvider = DoubleCheck.provider(OAuthModule_AuthorizationServiceAPIFactory.create(oAuthModule, retrofitFactoryProvider, addOAuthTokenInterceptorProvider));
      this.authorizationRepositoryImplProvider = AuthorizationRepositoryImpl_Factory.create(authorizationServiceAPIProvider, authStateStorageProvider);
      this.authorizationRepositoryProvider = OAuthModule_AuthorizationRepositoryFactory.create(oAuthModule, authorizationRepositoryImplProvider);
      this.scheduleTokenRefreshUseCaseProvider = ScheduleTokenRefreshUseCase_Factory.create(appContextProvider);
      this.getKoboCustomTabHeadersUseCaseProvider = GetKoboCustomTabHeadersUseCase_Factory.create(appContextProvider, getKoboHeadersHashMapUseCaseProvider);
      this.getAuthAdditionalParametersUseCaseProvider = GetAuthAdditionalParametersUseCase_Factory.create(deviceFactoryProvider, uniqueIdProvider);
      this.koboOAuthClientAuthenticationProvider = KoboOAuthClientAuthentication_Factory.create(getKoboHeadersHashMapUseCaseProvider);
      // Scoped. It reaches the authorization API through the repository, and the fresh-token retry
      // below must be built after it.
      this.authStateManagerProvider = DoubleCheck.provider(AuthStateManager_Factory.create(appContextProvider, authorizationRepositoryProvider, scheduleTokenRefreshUseCaseProvider, getKoboCustomTabHeadersUseCaseProvider, getAuthAdditionalParametersUseCaseProvider, koboOAuthClientAuthenticationProvider));
      this.provideRetryWithFreshTokenUseCaseProvider = OAuthModule_ProvideRetryWithFreshTokenUseCaseFactory.create(oAuthModule, authStateManagerProvider, appEventsEmitterProvider);
      // Unscoped. Each client that takes it gets a new authenticator combining both retry paths
      // and the device factory.
      this.provideOAuthAuthenticatorProvider = OAuthModule_ProvideOAuthAuthenticatorFactory.create(oAuthModule, provideRetryWithLegacyTokenUseCaseProvider, provideRetryWithFreshTokenUseCaseProvider, deviceFactoryProvider);
      // Combines the OAuth header use case with the legacy authHandler. The auth token interceptor
      // therefore sees both token sources.
      this.getAuthHeaderUseCaseProvider = GetAuthHeaderUseCase_Factory.create(getOAuthHeaderUseCaseProvider, authHandlerProvider, deviceFactoryProvider);
      this.addAuthTokenInterceptorProvider = DoubleCheck.provider(AddAuthTokenInterceptor_Factory.create(getAuthHeaderUseCaseProvider));
      // The main client takes the authenticator and all four header interceptors, so it must stay
      // below every one of them.
      this.mainHttpClientProvider = DoubleCheck.provider(OneStoreModule_MainHttpClientFactory.create(oneStoreModule, provideOAuthAuthenticatorProvider, addAuthTokenInterceptorProvider, addUserAgentInterceptorProvider, addHmacInterceptorProvider, addKoboHeadersInterceptorProvider));
      // The main service pairs the shared Retrofit factory with the main client. The configuration
      // initialization manager below depends on it.
      this.mainServiceProvider = DoubleCheck.provider(OneStoreModule_MainServiceFactory.create(oneStoreModule, retrofitFactoryProvider, mainHttpClientProvider));
      // Shares the user agent, HMAC and headers interceptors with the main client. It is built
      // without the authenticator and the auth token interceptor.
      this.noRedirectsHttpClientProvider = DoubleCheck.provider(OneStoreModule_NoRedirectsHttpClientFactory.create(oneStoreModule, addUserAgentInterceptorProvider, addHmacInterceptorProvider, addKoboHeadersInterceptorProvider));
      // Placeholders for cyclic dependencies; their delegates are set once the real providers exist
      this.oneStoreProvider = new DelegateFactory();
      this.contentProvider = new DelegateFactory();
      this.cachingEntitlementsProvider = new DelegateFactory();
      this.subscriptionProvider = new DelegateFactory();
      // The user service gets the same authenticator and interceptor set as the main client, but
      // through its own module call.
      this.userServiceProvider = DoubleCheck.provider(UserProviderModule_UserServiceFactory.create(userProviderModule, retrofitFactoryProvider, provideOAuthAuthenticatorProvider, addAuthTokenInterceptorProvider, addUserAgentInterceptorProvider, addHmacInterceptorProvider, addKoboHeadersInterceptorProvider));
      this.debugPrefsProvider = DoubleCheck.provider(DebugPrefsModule_DebugPrefsFactory.create(debugPrefsModule, appContextProvider));
      // Placeholder for the same reason as the four above. The live content repository captures it
      // before the real provider exists.
      this.epubUtilProvider = new DelegateFactory();
      // FileUtil placeholder. Calling get() on a DelegateFactory before setDelegate throws
      // IllegalStateException, so none of these placeholders may be resolved while initialize
      // runs.
      this.fileUtilProvider = new DelegateFactory();
      this.connectionUtilProvider = DoubleCheck.provider(ConnectionUtil_Factory.create(debugPrefsProvider, deviceFactoryProvider));
      // Captures the oneStore, epubUtil and fileUtil placeholders. This is safe only because they
      // were assigned above as non-null DelegateFactory objects.
      this.liveContentRepositoryProvider = DoubleCheck.provider(LiveContentRepository_Factory.create(oneStoreProvider, epubUtilProvider, debugPrefsProvider, fileUtilProvider, connectionUtilProvider));
      this.userProvider = DoubleCheck.provider(UserProviderModule_UserProviderFactory.create(userProviderModule, userServiceProvider, debugPrefsProvider, deviceFactoryProvider, liveContentRepositoryProvider));
      // Takes the subscription and content placeholders as well as the real user and connection
      // providers.
      this.analyticsHelperProvider = DoubleCheck.provider(AnalyticsHelper_Factory.create(subscriptionProvider, userProvider, connectionUtilProvider, contentProvider));
      // ReportProblemHelper depends on FileUtil through the placeholder, while FileUtil depends on
      // ReportProblemHelper. This pair is one of the cycles the placeholders break.
      this.reportProblemHelperProvider = DoubleCheck.provider(ReportProblemHelper_Factory.create(analyticsHelperProvider, fileUtilProvider));
      // SingleCheck. The storage prefs, root directory finder and storage directories providers
      // all capture this same provider.
      this.storageUtilsProvider = SingleCheck.provider(StorageUtils_Factory.create(debugPrefsProvider, uniqueIdProvider));
      // Scoped storage prefs. Both the storage directories provider and FileUtil below take this
      // instance.
      this.storagePrefsProvider = DoubleCheck.provider(StoragePrefs_Factory.create(appContextProvider, storageUtilsProvider));
      this.rootDirectoryFinderProvider = SingleCheck.provider(RootDirectoryFinder_Factory.create(appContextProvider, storageUtilsProvider));
      this.noMediaFileProvider = SingleCheck.provider(NoMediaFile_Factory.create());
      // Must follow prefs, root finder, no-media file and storage utils, which it takes together.
      this.storageDirectoriesProvider = DoubleCheck.provider(StorageDirectories_Factory.create(storagePrefsProvider, rootDirectoryFinderProvider, noMediaFileProvider, storageUtilsProvider));
      // Closes the cycle FileUtil, report helper, analytics, user provider, live content
      // repository, FileUtil. The delegate is wrapped in DoubleCheck, so every consumer gets one
      // FileUtil, whether it captured the placeholder earlier or reads it later. setDelegate
      // accepts a delegate only once, and a second call throws.
      DelegateFactory.setDelegate(fileUtilProvider, DoubleCheck.provider(FileUtil_Factory.create(reportProblemHelperProvider, storageDirectoriesProvider, storagePrefsProvider, uniqueIdProvider)));
      this.jsonParserProvider = DoubleCheck.provider(ConfigurationProviderModule_JsonParserFactory.create(configurationProviderModule));
      this.dealsProvider = DoubleCheck.provider(DealsProvider_Factory.create());
      this.assetDbProvider = AssetDbProvider_Factory.create(appContextProvider);
      this.assetProvider = DoubleCheck.provider(AssetProvider_Factory.create(assetDbProvider));
      // AssetsMapper_Factory.create() is unscoped and passed inline, so each SaveAssetsUseCase
      // gets its own mapper.
      this.saveAssetsUseCaseProvider = SaveAssetsUseCase_Factory.create(assetProvider, AssetsMapper_Factory.create());
      this.getAssetsByTypeUseCaseProvider = GetAssetsByTypeUseCase_Factory.create(assetProvider);
      // Dispatcher bindings are unscoped, so each get() goes back to the module.
      this.provideDispatcherIOProvider = DispatcherModule_ProvideDispatcherIOFactory.create(dispatcherModule);
      // CryptoUtil is unscoped and passed inline. The IO dispatcher provider assigned just above
      // must come first.
      this.cacheDownloadableAssetsUseCaseProvider = CacheDownloadableAssetsUseCase_Factory.create(appContextProvider, assetProvider, CryptoUtil_Factory.create(), getAssetsByTypeUseCaseProvider, provideDispatcherIOProvider);
      // Shares the scoped deals provider and asset provider with the sync manager and deals
      // manager.
      this.cleanExpiredDealsCachedAssetsUseCaseProvider = CleanExpiredDealsCachedAssetsUseCase_Factory.create(dealsProvider, assetProvider, provideDispatcherIOProvider);
      this.provideDispatcherMainProvider = DispatcherModule_ProvideDispatcherMainFactory.create(dispatcherModule);
      // Unscoped. Each get() builds a new caching manager from the two asset use cases and the
      // main dispatcher.
      this.assetCachingManagerProvider = AssetCachingManager_Factory.create(cacheDownloadableAssetsUseCaseProvider, cleanExpiredDealsCachedAssetsUseCaseProvider, provideDispatcherMainProvider, deviceFactoryProvider);
      // Unscoped, and it takes the oneStore placeholder, so it is resolvable only once that
      // placeholder has a delegate.
      this.assetSyncManagerProvider = AssetSyncManager_Factory.create(oneStoreProvider, assetProvider, dealsProvider, saveAssetsUseCaseProvider, assetCachingManagerProvider);
      // Scoped deals manager. It captures the oneStore placeholder together with the user provider
      // and the asset sync manager.
      this.provideDealsManagerProvider = DoubleCheck.provider(DealsModule_ProvideDealsManagerFactory.create(dealsModule, userProvider, oneStoreProvider, debugPrefsProvider, dealsProvider, assetSyncManagerProvider));
      // Takes the main service and the deals manager, so it must stay below both and everything
      // they depend on.
      this.initializationManagerProvider = DoubleCheck.provider(ConfigurationProviderModule_InitializationManagerFactory.create(configurationProviderModule, mainServiceProvider, jsonParserProvider, debugPrefsProvider, provideDealsManagerProvider));
      // Binds the URL configuration to the single scoped initialization manager.
      this.urlConfigurationProvider = DoubleCheck.provider(ConfigurationProviderModule_ConfigurationProviderModuleBinder_UrlConfigurationProviderFactory.create(configurationProviderModuleBinder, initializationManagerProvider));
      // Unscoped. Each get() builds a new image config factory over the one URL configuration
      // provider.
      this.imageConfigFactoryProvider = ImageConfigFactory_Factory.create(urlConfigurationProvider);
      // Takes the FileUtil placeholder, which already has its delegate from above, and shares the
      // one storage directories instance.
      this.imageDirectoryProvider = DoubleCheck.provider(ImageDirectory_Factory.create(fileUtilProvider, storageDirectoriesProvider));
    }

        /**
         * Reads many provider fields that it never assigns, such as contentProvider, userProvider
         * and cachingEntitlementsProvider. Those must already be assigned when this runs. Each
         * create() call captures the provider object it is given at that moment, so a field
         * assigned later is never seen by factories built here. Inside this method a field must
         * likewise be assigned before any line that passes it on. Most of the statement order
         * below follows from that rule.
         */
        private void initialize2(OneStoreModule oneStoreModule, DbModule dbModule,
                AudiobookManifestProviderModule audiobookManifestProviderModule, AudiobookDownloadModule audiobookDownloadModule, DownloadQueueModule downloadQueueModule, TagsModule tagsModule,
                SubscriptionsModule subscriptionsModule, ContentProviderModule contentProviderModule, EpubUtilModule epubUtilModule,
                ConfigurationProviderModule configurationProviderModule, ConfigurationProviderModule.ConfigurationProviderModuleBinder configurationProviderModuleBinder,
                DebugPrefsModule debugPrefsModule, UserProviderModule userProviderModule, AuthenticationModule authenticationModule, AppContextModule appContextModule, FlavoredModule flavoredModule,
                DefaultPluginsModule defaultPluginsModule, AnonymousFteModule anonymousFteModule, OfferModule offerModule,
                SettingPreferencesModule settingPreferencesModule, AuthProviderModule authProviderModule,
                WebViewModule webViewModule, CategoriesModule categoriesModule, NotificationManagerModule notificationManagerModule,
                NotificationChannelsModule notificationChannelsModule, CoverExtractorModule coverExtractorModule,
                NavigationModule navigationModule, SeriesReadingModule seriesReadingModule, ScheduleJobsModule scheduleJobsModule,
                FcmModule fcmModule, DealsModule dealsModule, PrivacyPolicyModule privacyPolicyModule,
                AnnotationServiceModule annotationServiceModule, BillingModule billingModule, KoboReaderModule koboReaderModule,
                AnnotationsManagerModule annotationsManagerModule, RetryModule retryModule, BrowseKoboStoreViewModelModule browseKoboStoreViewModelModule,
                DispatcherModule dispatcherModule, ShopifyURLModule shopifyURLModule, AccessibilityModule accessibilityModule,
                LastPlayedAudiobookModule lastPlayedAudiobookModule, EngageModule engageModule, BannerModule bannerModule,
                DeleteAccountModule deleteAccountModule, OAuthModule oAuthModule) {
            // This must come before the epubUtil wiring on the next line, which takes
            // audiobookDirsProvider. FileFactory is unscoped, so AudiobookDirs receives a factory
            // that builds a new instance on every get().
            this.audiobookDirsProvider = SingleCheck.provider(AudiobookDirs_Factory.create(FileFactory_Factory.create(), this.fileUtilProvider, this.storageDirectoriesProvider));
            // epubUtilProvider must already hold a DelegateFactory placeholder, because
            // setDelegate only fills in placeholders. Anything wired earlier against the
            // placeholder resolves to this DoubleCheck once the call completes. A get() on it
            // before this line throws, and setting the delegate a second time also throws.
            DelegateFactory.setDelegate(this.epubUtilProvider, DoubleCheck.provider(EpubUtilModule_EpubUtilFactory.create(epubUtilModule, this.contentProvider,
                    this.cachingEntitlementsProvider, this.fileUtilProvider, this.deviceFactoryProvider, CryptoUtil_Factory.create(), this.imageConfigFactoryProvider,
                    this.imageDirectoryProvider, this.audiobookDirsProvider, this.storageDirectoriesProvider)));
            this.imageProvider = DoubleCheck.provider(ImageProvider_Factory.create(this.appContextProvider));
            // This is a placeholder, so downloadStatusPublisherProvider can be passed to
            // CurrentReadHelper, the file storage and failed download validations, and
            // BlockingDownloadStatusPublisher before its real binding exists. None of them may
            // call get() on it until a delegate has been set.
            this.downloadStatusPublisherProvider = new DelegateFactory();
            this.bookDataContentChangedNotifierProvider = DoubleCheck.provider(BookDataContentChangedNotifier_Factory.create(this.appContextProvider));
            // CurrentReadHelper and WidgetHelper each depend on the other. Both start as
            // placeholders so either can be handed to the other's factory, and both are filled in
            // near the end of this method.
            this.currentReadHelperProvider = new DelegateFactory();
            this.statsProvider = DoubleCheck.provider(StatsProvider_Factory.create(this.appContextProvider));
            // The library, store-stack and recommendations widget builders take
            // widgetHelperProvider before WidgetHelper can be built. They get this placeholder,
            // and it resolves once its delegate is set further down.
            this.widgetHelperProvider = new DelegateFactory();
            this.rakutenNavigationDelegateProvider = SingleCheck.provider(FlavoredModule_RakutenNavigationDelegateFactory.create(flavoredModule));
            this.signalFxRumProvider = DoubleCheck.provider(SignalFxRum_Factory.create());
            // This must precede tags, eligible previews and BookHelper, which all take
            // librarySyncManagerProvider.
            this.librarySyncManagerProvider = DoubleCheck.provider(LibrarySyncManager_Factory.create(this.subscriptionProvider, this.settingsHelperProvider, this.liveContentRepositoryProvider,
                    this.signalFxRumProvider));
            this.tagsProvider = DoubleCheck.provider(TagsModule_TagsProviderFactory.create(tagsModule, this.oneStoreProvider, this.epubUtilProvider, this.bookDataContentChangedNotifierProvider,
                    this.connectionUtilProvider, this.librarySyncManagerProvider));
            this.deviceUtilProvider = DoubleCheck.provider(DeviceUtil_Factory.create(this.appContextProvider, this.deviceFactoryProvider));
            // Event factories are wrapped in SingleCheck, which caches the first instance without
            // locking. Under concurrent first access more than one instance may be created, but
            // after that the same one is returned. DoubleCheck, used for the heavier services,
            // locks so that exactly one instance is ever created per component.
            this.bigDataAnalyticsEventFactoryProvider = SingleCheck.provider(BigDataAnalyticsEventFactory_Factory.create());
            this.settingsAnalyticsEventFactoryProvider = SingleCheck.provider(SettingsAnalyticsEventFactory_Factory.create());
            this.readingExperienceAnalyticsEventFactoryProvider = SingleCheck.provider(ReadingExperienceAnalyticsEventFactory_Factory.create());
            this.audiobooksAnalyticsEventFactoryProvider = SingleCheck.provider(AudiobooksAnalyticsEventFactory_Factory.create());
            // The whitelist takes the same four event-factory providers that Analytics and
            // GA4Analytics take later. All three normally share the cached instances rather than
            // building their own.
            this.analyticsOptInWhitelistProvider = SingleCheck.provider(AnalyticsOptInWhitelist_Factory.create(this.settingsAnalyticsEventFactoryProvider, this.bigDataAnalyticsEventFactoryProvider,
                    this.readingExperienceAnalyticsEventFactoryProvider, this.audiobooksAnalyticsEventFactoryProvider));
            // This must come before analyticsService and GAFirebaseAnalytics, which both take
            // providePrivacyPolicyProvider.
            this.providePrivacyPolicyProvider = SingleCheck.provider(PrivacyPolicyModule_ProvidePrivacyPolicyFactory.create(privacyPolicyModule, this.userProvider, this.debugPrefsProvider,
                    this.urlConfigurationProvider));
            // This depends on tagsProvider, deviceUtilProvider, the whitelist and the privacy
            // policy, so every one of those must be assigned above this line.
            this.analyticsServiceProvider = DoubleCheck.provider(AnalyticsService_Factory.create(this.contentProvider, this.subscriptionProvider, this.tagsProvider,
                    this.cachingEntitlementsProvider, this.debugPrefsProvider, this.userProvider, this.deviceUtilProvider, this.analyticsHelperProvider, this.bigDataAnalyticsEventFactoryProvider,
                    this.analyticsOptInWhitelistProvider, this.deviceFactoryProvider, this.providePrivacyPolicyProvider));
            // This has the same three inputs as providePrivacyPolicyProvider but is a separate
            // binding, so the two yield distinct objects. The user-tracking vendors and Responsys
            // are wired to this one, not the module-provided policy.
            this.privacyPolicyGlobalProvider = DoubleCheck.provider(PrivacyPolicyGlobal_Factory.create(this.userProvider, this.debugPrefsProvider, this.urlConfigurationProvider));
            this.userTrackingGoogleProvider = DoubleCheck.provider(UserTrackingGoogle_Factory.create(this.appContextProvider, this.deviceFactoryProvider, this.privacyPolicyGlobalProvider));
            this.userTrackingBigDataProvider = DoubleCheck.provider(UserTrackingBigData_Factory.create(this.appContextProvider, this.privacyPolicyGlobalProvider));
            this.userTrackingFacebookProvider = DoubleCheck.provider(UserTrackingFacebook_Factory.create(this.appContextProvider, this.deviceFactoryProvider, this.privacyPolicyGlobalProvider));
            // The assignment inside the argument stores the set provider in its field and passes
            // it to UserTracking in the same step. In builder(3, 0) the 3 matches the three
            // single-vendor addProvider calls, and the 0 means no collection-valued contributions.
            // Keep both counts in step when a vendor is added or removed. Because UserTracking is
            // DoubleCheck, the set is taken for the one UserTracking instance.
            this.userTrackingProvider = DoubleCheck.provider(UserTracking_Factory.create(
                    this.setOfUserTrackingVendorProvider = SetFactory.builder(3, 0)
                              .addProvider(this.userTrackingGoogleProvider)
                              .addProvider(this.userTrackingBigDataProvider)
                              .addProvider(this.userTrackingFacebookProvider)
                              .build(),
                    this.userProvider));
            this.appRatingAnalyticsEventFactoryProvider = SingleCheck.provider(AppRatingAnalyticsEventFactory_Factory.create());
            this.subscriptionAnalyticsEventFactoryProvider = SingleCheck.provider(SubscriptionAnalyticsEventFactory_Factory.create());
            this.appFeedbackAnalyticsEventFactoryProvider = SingleCheck.provider(AppFeedbackAnalyticsEventFactory_Factory.create());
            this.appStartAnalyticsEventFactoryProvider = SingleCheck.provider(AppStartAnalyticsEventFactory_Factory.create());
            this.itemDetailsAnalyticsEventFactoryProvider = SingleCheck.provider(ItemDetailsAnalyticsEventFactory_Factory.create());
            this.superPointsAnalyticsEventFactoryProvider = SingleCheck.provider(SuperPointsAnalyticsEventFactory_Factory.create());
            this.contentRatingAnalyticsEventFactoryProvider = SingleCheck.provider(ContentRatingAnalyticsEventFactory_Factory.create());
            this.homeAnalyticsEventFactoryProvider = SingleCheck.provider(HomeAnalyticsEventFactory_Factory.create());
            this.storeAnalyticsEventFactoryProvider = SingleCheck.provider(StoreAnalyticsEventFactory_Factory.create());
            this.fteAnalyticsEventFactoryProvider = SingleCheck.provider(FteAnalyticsEventFactory_Factory.create());
            this.libraryAnalyticsEventFactoryProvider = SingleCheck.provider(LibraryAnalyticsEventFactory_Factory.create());
            this.widgetAnalyticsEventFactoryProvider = SingleCheck.provider(WidgetAnalyticsEventFactory_Factory.create());
            this.rxAnalyticsEventFactoryProvider = SingleCheck.provider(RxAnalyticsEventFactory_Factory.create());
            this.sharingAnalyticsEventFactoryProvider = SingleCheck.provider(SharingAnalyticsEventFactory_Factory.create());
            this.recommendationsAnalyticsEventFactoryProvider = SingleCheck.provider(RecommendationsAnalyticsEventFactory_Factory.create());
            this.syncAnalyticsEventFactoryProvider = SingleCheck.provider(SyncAnalyticsEventFactory_Factory.create());
            this.localNotificationEventFactoryProvider = SingleCheck.provider(LocalNotificationEventFactory_Factory.create());
            this.pushNotificationEvevntFactoryProvider = SingleCheck.provider(PushNotificationEvevntFactory_Factory.create());
            // priceProvider must be assigned before Responsys, RatEventsFactory, GA4Analytics,
            // navigation and the widget builders, all of which take it.
            this.priceProvider = DoubleCheck.provider(PriceProvider_Factory.create());
            this.userTrackingResponsysProvider = DoubleCheck.provider(UserTrackingResponsys_Factory.create(this.appContextProvider, this.deviceFactoryProvider, this.privacyPolicyGlobalProvider,
                    this.priceProvider, this.userProvider));
            this.ePDShopifyAnalyticsEventsFactoryProvider = SingleCheck.provider(EPDShopifyAnalyticsEventsFactory_Factory.create());
            this.androidAutoAnalyticsEventFactoryProvider = SingleCheck.provider(AndroidAutoAnalyticsEventFactory_Factory.create());
            this.koboPlusAnalyticsEventsFactoryProvider = SingleCheck.provider(KoboPlusAnalyticsEventsFactory_Factory.create());
            this.searchAnalyticsEventsFactoryProvider = SingleCheck.provider(SearchAnalyticsEventsFactory_Factory.create());
            // RatEventsFactory depends on priceProvider, so it is cached per component like the
            // other event factories but is not argument-free.
            this.ratEventsFactoryProvider = SingleCheck.provider(RatEventsFactory_Factory.create(this.priceProvider));
            // analyticsRatProvider must exist before Analytics and GA4Analytics, which both
            // receive it.
            this.analyticsRatProvider = DoubleCheck.provider(AnalyticsRat_Factory.create(this.ratEventsFactoryProvider, this.userProvider));
            this.deleteAccountEventsFactoryProvider = SingleCheck.provider(DeleteAccountEventsFactory_Factory.create());
            this.annotationsSortAndFilterAnalyticsEventsFactoryProvider = SingleCheck.provider(AnnotationsSortAndFilterAnalyticsEventsFactory_Factory.create());
            this.ecommerceEventsFactoryProvider = SingleCheck.provider(EcommerceEventsFactory_Factory.create());
            // Arguments are matched by position to Analytics_Factory.create, and almost every one
            // is a raw Provider. The order must follow that factory's parameter list exactly.
            // Every provider referenced here must already be assigned above, including
            // userTrackingProvider, userTrackingResponsysProvider and analyticsRatProvider.
            this.analyticsProvider = DoubleCheck.provider(Analytics_Factory.create(this.analyticsServiceProvider, this.analyticsHelperProvider, this.userTrackingProvider,
                    this.settingsAnalyticsEventFactoryProvider, this.appRatingAnalyticsEventFactoryProvider, this.subscriptionAnalyticsEventFactoryProvider, this.appFeedbackAnalyticsEventFactoryProvider,
                    this.appStartAnalyticsEventFactoryProvider, this.itemDetailsAnalyticsEventFactoryProvider, this.superPointsAnalyticsEventFactoryProvider, this.contentRatingAnalyticsEventFactoryProvider,
                    this.homeAnalyticsEventFactoryProvider, this.storeAnalyticsEventFactoryProvider, this.fteAnalyticsEventFactoryProvider, this.libraryAnalyticsEventFactoryProvider,
                    this.readingExperienceAnalyticsEventFactoryProvider, this.bigDataAnalyticsEventFactoryProvider, this.widgetAnalyticsEventFactoryProvider, this.rxAnalyticsEventFactoryProvider,
                    this.sharingAnalyticsEventFactoryProvider, this.recommendationsAnalyticsEventFactoryProvider, this.syncAnalyticsEventFactoryProvider, this.localNotificationEventFactoryProvider,
                    this.pushNotificationEvevntFactoryProvider, this.connectionUtilProvider, this.userTrackingResponsysProvider, this.ePDShopifyAnalyticsEventsFactoryProvider,
                    this.androidAutoAnalyticsEventFactoryProvider, this.koboPlusAnalyticsEventsFactoryProvider, this.searchAnalyticsEventsFactoryProvider, this.analyticsRatProvider,
                    this.deleteAccountEventsFactoryProvider, this.annotationsSortAndFilterAnalyticsEventsFactoryProvider, this.ecommerceEventsFactoryProvider));
            this.activitiesManagerProvider = DoubleCheck.provider(ActivitiesManager_Factory.create());
            // The DoubleCheck for mainNavClass is stored in its field and passed to the navigator
            // in one expression. The navigator itself is SingleCheck over that DoubleCheck, so the
            // nav class stays a single instance even if the navigator wrapper is built twice under
            // a race.
            this.navigatorProvider = SingleCheck.provider(FlavoredModule_NavigatorFactory.create(flavoredModule,
                    this.mainNavClassProvider = DoubleCheck.provider(FlavoredModule_MainNavClassFactory.create(flavoredModule))));
            this.provideFlavoredAnonymousFteProvider = DoubleCheck.provider(AnonymousFteModule_ProvideFlavoredAnonymousFteFactory.create(anonymousFteModule));
            // This depends on initializationManagerProvider. It must come before the subscription
            // status handler and the Blackstone header interceptor, which take
            // featureConfigurationProvider.
            this.featureConfigurationProvider = DoubleCheck.provider(ConfigurationProviderModule_ConfigurationProviderModuleBinder_FeatureConfigurationProviderFactory
                    .create(configurationProviderModuleBinder, this.initializationManagerProvider));
            // This takes featureConfigurationProvider from the line above, and dealsProvider and
            // subscriptionDbProvider from earlier initialization.
            this.subscriptionFeatureStatusHandlerProvider = DoubleCheck.provider(SubscriptionFeatureStatusHandler_Factory.create(this.subscriptionDbProvider, this.subscriptionProvider,
                    this.featureConfigurationProvider, this.debugPrefsProvider, this.userProvider, this.dealsProvider, this.urlConfigurationProvider));
            // This must come before GA4Analytics, which takes gAFirebaseAnalyticsProvider as its
            // first argument.
            this.gAFirebaseAnalyticsProvider = DoubleCheck.provider(GAFirebaseAnalytics_Factory.create(this.providePrivacyPolicyProvider, this.deviceFactoryProvider));
            this.pageViewEventFactoryProvider = SingleCheck.provider(PageViewEventFactory_Factory.create());
            this.googlePlayBillingAnalyticsEventFactoryProvider = SingleCheck.provider(GooglePlayBillingAnalyticsEventFactory_Factory.create());
            this.homeBannerAnalyticsEventsFactoryProvider = SingleCheck.provider(HomeBannerAnalyticsEventsFactory_Factory.create());
            // As with Analytics, the many raw providers are matched to GA4Analytics_Factory.create
            // by position only. Its list differs from Analytics: it includes audiobooks,
            // page-view, billing and home-banner event factories, plus price, user and device
            // providers. Copy neither list onto the other.
            this.gA4AnalyticsProvider = DoubleCheck.provider(GA4Analytics_Factory.create(this.gAFirebaseAnalyticsProvider, this.analyticsHelperProvider, this.libraryAnalyticsEventFactoryProvider,
                    this.appFeedbackAnalyticsEventFactoryProvider, this.appRatingAnalyticsEventFactoryProvider, this.androidAutoAnalyticsEventFactoryProvider, this.appStartAnalyticsEventFactoryProvider,
                    this.readingExperienceAnalyticsEventFactoryProvider, this.bigDataAnalyticsEventFactoryProvider, this.audiobooksAnalyticsEventFactoryProvider,
                    this.contentRatingAnalyticsEventFactoryProvider, this.fteAnalyticsEventFactoryProvider, this.widgetAnalyticsEventFactoryProvider, this.syncAnalyticsEventFactoryProvider,
                    this.superPointsAnalyticsEventFactoryProvider, this.subscriptionAnalyticsEventFactoryProvider, this.sharingAnalyticsEventFactoryProvider,
                    this.settingsAnalyticsEventFactoryProvider, this.rxAnalyticsEventFactoryProvider, this.pushNotificationEvevntFactoryProvider, this.localNotificationEventFactoryProvider,
                    this.koboPlusAnalyticsEventsFactoryProvider, this.storeAnalyticsEventFactoryProvider, this.pageViewEventFactoryProvider, this.itemDetailsAnalyticsEventFactoryProvider,
                    this.priceProvider, this.userProvider, this.deviceFactoryProvider, this.googlePlayBillingAnalyticsEventFactoryProvider, this.searchAnalyticsEventsFactoryProvider,
                    this.analyticsRatProvider, this.homeBannerAnalyticsEventsFactoryProvider, this.deleteAccountEventsFactoryProvider, this.ePDShopifyAnalyticsEventsFactoryProvider,
                    this.annotationsSortAndFilterAnalyticsEventsFactoryProvider, this.ecommerceEventsFactoryProvider));
            // Navigation needs analyticsProvider, userTrackingProvider, navigatorProvider, the
            // subscription status handler and gA4AnalyticsProvider. It must therefore come after
            // all of them and before every widget builder, since each one takes
            // provideNavigationProvider.
            this.provideNavigationProvider = DoubleCheck.provider(NavigationModule_ProvideNavigationFactory.create(navigationModule, this.cachingEntitlementsProvider, this.userProvider,
                    this.analyticsProvider, this.userTrackingProvider, this.deviceFactoryProvider, this.imageDirectoryProvider, this.rakutenNavigationDelegateProvider,
                    this.activitiesManagerProvider, this.priceProvider, this.navigatorProvider, this.provideFlavoredAnonymousFteProvider, this.subscriptionFeatureStatusHandlerProvider,
                    this.subscriptionAnalyticsEventFactoryProvider, this.gA4AnalyticsProvider));
            // The store widget builder must be assigned before the tablet and stack-view library
            // builders, which both take storeWidgetBuilderProvider.
            this.storeWidgetBuilderProvider = DoubleCheck.provider(StoreWidgetBuilder_Factory.create(this.debugPrefsProvider, this.userProvider, this.imageProvider, this.provideNavigationProvider,
                    this.imageDirectoryProvider, this.contentProvider));
            // widgetHelperProvider is still the placeholder at this point. This builder must not
            // call get() on it during construction, because the delegate is only set a few lines
            // below.
            this.libraryWidgetBuilderTabletProvider = DoubleCheck.provider(LibraryWidgetBuilderTablet_Factory.create(this.subscriptionProvider, this.statsProvider, this.imageConfigFactoryProvider,
                    this.widgetHelperProvider, this.rakutenNavigationDelegateProvider, this.debugPrefsProvider, this.userProvider, this.imageProvider, this.provideNavigationProvider,
                    this.imageDirectoryProvider, this.storeWidgetBuilderProvider));
            this.libraryWidgetStackViewBuilderProvider = DoubleCheck.provider(LibraryWidgetStackViewBuilder_Factory.create(this.subscriptionProvider, this.statsProvider,
                    this.imageConfigFactoryProvider, this.widgetHelperProvider, this.rakutenNavigationDelegateProvider, this.debugPrefsProvider, this.userProvider, this.imageProvider,
                    this.provideNavigationProvider, this.imageDirectoryProvider, this.storeWidgetBuilderProvider));
            this.currentReadingWidgetBuilderProvider = DoubleCheck.provider(CurrentReadingWidgetBuilder_Factory.create(this.debugPrefsProvider, this.userProvider, this.imageProvider,
                    this.provideNavigationProvider, this.imageDirectoryProvider));
            this.recommendationsWidgetBuilderProvider = DoubleCheck.provider(RecommendationsWidgetBuilder_Factory.create(this.debugPrefsProvider, this.userProvider, this.imageProvider,
                    this.provideNavigationProvider, this.imageDirectoryProvider, this.widgetHelperProvider));
            // This fills the WidgetHelper placeholder. It can only run once all five widget
            // builders it takes are assigned. Every builder that was handed the placeholder now
            // reaches this DoubleCheck. WidgetHelper in turn takes currentReadHelperProvider,
            // which is still a placeholder here.
            DelegateFactory.setDelegate(this.widgetHelperProvider, DoubleCheck.provider(WidgetHelper_Factory.create(this.deviceFactoryProvider, this.userProvider, this.currentReadHelperProvider,
                    this.libraryWidgetBuilderTabletProvider, this.libraryWidgetStackViewBuilderProvider, this.currentReadingWidgetBuilderProvider, this.storeWidgetBuilderProvider,
                    this.recommendationsWidgetBuilderProvider)));
            // This closes the CurrentReadHelper–WidgetHelper cycle. widgetHelperProvider now has
            // its delegate, and the WidgetHelper factory above already holds this placeholder, so
            // it resolves to the DoubleCheck set here. This also receives the
            // downloadStatusPublisherProvider placeholder.
            DelegateFactory.setDelegate(this.currentReadHelperProvider, DoubleCheck.provider(CurrentReadHelper_Factory.create(this.downloadStatusPublisherProvider,
                    this.bookDataContentChangedNotifierProvider, this.imageConfigFactoryProvider, this.contentProvider, this.userProvider, this.imageDirectoryProvider, this.widgetHelperProvider)));
            this.bookmarkProvider = DoubleCheck.provider(BookmarkProvider_Factory.create());
            this.readingStateDbProvider = DoubleCheck.provider(ReadingStateDbProvider_Factory.create());
            this.audioPlayerServiceStatePublisherProvider = DoubleCheck.provider(AudioPlayerServiceStatePublisher_Factory.create());
            // The finisher takes the state publisher, so the publisher must be assigned first.
            // BookHelper later takes both.
            this.audioPlayerServiceFinisherProvider = DoubleCheck.provider(AudioPlayerServiceFinisher_Factory.create(this.audioPlayerServiceStatePublisherProvider));
            // ConnectionValidation is unscoped, so every get() builds a new instance over the
            // shared connectionUtilProvider. The same applies to the other validations, the
            // subscription dialog context factory, the retry policy and the downloader factories
            // assigned without a DoubleCheck or SingleCheck wrapper below.
            this.connectionValidationProvider = ConnectionValidation_Factory.create(this.connectionUtilProvider);
            // This takes librarySyncManagerProvider and userTrackingProvider, so it must follow
            // both. It must also precede AccessibilityValidation.
            this.eligiblePreviewsConverterProvider = DoubleCheck.provider(EligiblePreviewsConverter_Factory.create(this.oneStoreProvider, this.subscriptionProvider,
                    this.cachingEntitlementsProvider, this.librarySyncManagerProvider, this.userTrackingProvider));
            this.subscriptionDialogContextFactoryProvider = SubscriptionDialogContextFactory_Factory.create(this.subscriptionProvider);
            // This combines the cached EligiblePreviewsConverter with an unscoped dialog-context
            // factory. Each validation built therefore shares one converter but gets its own
            // dialog context factory.
            this.accessibilityValidationProvider = AccessibilityValidation_Factory.create(this.eligiblePreviewsConverterProvider, this.subscriptionDialogContextFactoryProvider);
            // This wraps epubUtilProvider, whose delegate was set at the top of this method. The
            // file storage validation on the next statement takes fileSizeUtilProvider, so the
            // order matters.
            this.fileSizeUtilProvider = DoubleCheck.provider(FileSizeUtil_Factory.create(this.epubUtilProvider));
            this.fileStorageValidationProvider = FileStorageValidation_Factory.create(this.fileUtilProvider, this.downloadStatusPublisherProvider, this.fileSizeUtilProvider,
                    this.storageDirectoriesProvider);
            this.failedDownloadValidationProvider = FailedDownloadValidation_Factory.create(this.downloadStatusPublisherProvider);
            // The annotation service must exist before the annotation manager, which takes
            // mainServiceProvider2.
            this.mainServiceProvider2 = DoubleCheck.provider(AnnotationServiceModule_MainServiceFactory.create(annotationServiceModule, this.retrofitFactoryProvider,
                    this.mainHttpClientProvider));
            // This wraps the downloadStatusPublisherProvider placeholder. No get() may happen on
            // it until that placeholder has a delegate.
            this.blockingDownloadStatusPublisherProvider = DoubleCheck.provider(BlockingDownloadStatusPublisher_Factory.create(this.downloadStatusPublisherProvider));
            this.rakutenRewardDelegateProvider = SingleCheck.provider(FlavoredModule_RakutenRewardDelegateFactory.create(flavoredModule));
            // BookHelper must precede the annotation manager, which takes bookHelperProvider.
            // AudiobookConfirmationDialogShower is unscoped, so BookHelper gets a factory for it
            // rather than a shared instance.
            this.bookHelperProvider = DoubleCheck.provider(BookHelper_Factory.create(this.contentProvider, this.cachingEntitlementsProvider, this.epubUtilProvider, this.oneStoreProvider,
                    this.blockingDownloadStatusPublisherProvider, this.bookmarkProvider, this.readingStateDbProvider, this.audioPlayerServiceStatePublisherProvider,
                    this.audioPlayerServiceFinisherProvider, this.librarySyncManagerProvider, this.rakutenRewardDelegateProvider));
            // This must come after BookHelper and before the EPUB downloader factory, which takes
            // provideAnnotationManagerProvider.
            this.provideAnnotationManagerProvider = DoubleCheck.provider(AnnotationsManagerModule_ProvideAnnotationManagerFactory.create(annotationsManagerModule, this.mainServiceProvider2,
                    this.urlConfigurationProvider, this.contentProvider, this.appContextProvider, this.userProvider, this.liveContentRepositoryProvider, this.bookHelperProvider));
            // EpubDownloaderFactory is unscoped, so each get() yields a new factory that still
            // shares the cached providers passed in here.
            this.epubDownloaderFactoryProvider = EpubDownloaderFactory_Factory.create(this.oneStoreProvider, this.contentProvider, this.epubUtilProvider, this.imageProvider,
                    this.bookmarkProvider, this.bookDataContentChangedNotifierProvider, this.imageConfigFactoryProvider, this.cachingEntitlementsProvider, this.provideAnnotationManagerProvider,
                    this.signalFxRumProvider);
            this.blackstoneHeaderInterceptorProvider = DoubleCheck.provider(BlackstoneHeaderInterceptor_Factory.create(this.featureConfigurationProvider));
            // Interceptors are passed to the audiobook download client factory by position in this
            // order: user agent, HMAC, Kobo headers, Blackstone. The Blackstone interceptor from
            // the line above must be assigned first.
            this.audiobookDownloadHttpClientProvider = DoubleCheck.provider(
                    OneStoreModule_AudiobookDownloadHttpClientFactory.create(oneStoreModule, this.addUserAgentInterceptorProvider, this.addHmacInterceptorProvider, this.addKoboHeadersInterceptorProvider,
                            this.blackstoneHeaderInterceptorProvider));
            // The retry policy is unscoped. Because downloadService is DoubleCheck, only the one
            // service instance fetches a policy from this provider.
            this.defaultRetryPolicyProvider = RetryModule_DefaultRetryPolicyProviderFactory.create(retryModule);
            // The download service needs the audiobook HTTP client and the retry policy assigned
            // above, and it must precede the part download factory.
            this.downloadServiceProvider = DoubleCheck.provider(
                    AudiobookDownloadModule_DownloadServiceFactory.create(audiobookDownloadModule, this.retrofitFactoryProvider, this.audiobookDownloadHttpClientProvider, this.defaultRetryPolicyProvider));
            // The logger takes gA4AnalyticsProvider, so GA4Analytics must already be assigned.
            // Both the part download factory and the audiobook downloader factory share this
            // cached logger.
            this.audiobookDownloadLoggerProvider = DoubleCheck.provider(AudiobookDownloadLogger_Factory.create(this.gA4AnalyticsProvider, this.userProvider));
            // PartDownloadFactory is unscoped, but the download service, manifest and logger it
            // receives are shared providers.
            this.partDownloadFactoryProvider = PartDownloadFactory_Factory.create(this.downloadServiceProvider, this.audiobookManifestProvider, this.fileUtilProvider,
                    this.audiobookDownloadLoggerProvider);
            // This takes partDownloadFactoryProvider, so the part factory must be assigned first.
            // Each get() builds a new downloader factory.
            this.audiobookDownloaderFactoryProvider = AudiobookDownloaderFactory_Factory.create(this.partDownloadFactoryProvider, this.fileUtilProvider, this.contentProvider,
                    this.audiobookManifestProvider, this.storageDirectoriesProvider, this.audiobookDownloadLoggerProvider, this.signalFxRumProvider);
            // This takes currentReadHelperProvider, whose delegate was set above. It is unscoped,
            // so every get() yields a new progressive downloader factory.
            this.progressiveDownloaderFactoryProvider = ProgressiveDownloaderFactory_Factory.create(this.liveContentRepositoryProvider, this.contentProvider, this.oneStoreProvider,
                    this.debugPrefsProvider, this.currentReadHelperProvider, this.zAveUtilProvider);
        }

        // Wires the providers for downloads, storage, notifications, billing, subscriptions and analytics.
        private void initialize3(final OneStoreModule oneStoreModule, final DbModule dbModule, final AudiobookManifestProviderModule audiobookManifestProviderModule, final AudiobookDownloadModule audiobookDownloadModule, final DownloadQueueModule downloadQueueModule, final TagsModule tagsModule, final SubscriptionsModule subscriptionsModule, final ContentProviderModule contentProviderModule, final EpubUtilModule epubUtilModule, final ConfigurationProviderModule configurationProviderModule, final ConfigurationProviderModule.ConfigurationProviderModuleBinder configurationProviderModuleBinder, final DebugPrefsModule debugPrefsModule, final UserProviderModule userProviderModule, final AuthenticationModule authenticationModule, final AppContextModule appContextModule, final FlavoredModule flavoredModule, final DefaultPluginsModule defaultPluginsModule, final AnonymousFteModule anonymousFteModule, final OfferModule offerModule, final SettingPreferencesModule settingPreferencesModule, final AuthProviderModule authProviderModule, final WebViewModule webViewModule, final CategoriesModule categoriesModule, final NotificationManagerModule notificationManagerModule, final NotificationChannelsModule notificationChannelsModule, final CoverExtractorModule coverExtractorModule, final NavigationModule navigationModule, final SeriesReadingModule seriesReadingModule, final ScheduleJobsModule scheduleJobsModule, final FcmModule fcmModule, final DealsModule dealsModule, final PrivacyPolicyModule privacyPolicyModule, final AnnotationServiceModule annotationServiceModule, final BillingModule billingModule, final KoboReaderModule koboReaderModule, final AnnotationsManagerModule annotationsManagerModule, final RetryModule retryModule, final BrowseKoboStoreViewModelModule browseKoboStoreViewModelModule, final DispatcherModule dispatcherModule, final ShopifyURLModule shopifyURLModule, final AccessibilityModule accessibilityModule, final LastPlayedAudiobookModule lastPlayedAudiobookModule, final EngageModule engageModule, final BannerModule bannerModule, final DeleteAccountModule deleteAccountModule, final OAuthModule oAuthModule) {
            // Order in this method matters. Each create() stores the Provider reference that a
            // field holds at that moment. A field still null when passed stays null inside the
            // consumer. Placeholders filled later through setDelegate are the exception, because
            // the placeholder object itself is what gets passed. This factory is unscoped, so
            // every get() builds a new hidden downloader factory.
            this.hiddenDownloaderFactoryProvider = HiddenDownloaderFactory_Factory.create(this.oneStoreProvider, this.contentProvider, this.epubUtilProvider, this.imageProvider, this.bookmarkProvider, this.bookDataContentChangedNotifierProvider, this.connectionUtilProvider, this.imageConfigFactoryProvider, this.cachingEntitlementsProvider, this.provideAnnotationManagerProvider, this.signalFxRumProvider);
            // SingleCheck memoizes without a lock. Two threads resolving this for the first time
            // can each create a fetcher, so callers must not depend on identity.
            this.instantPreviewAudiobookManifestFetcherProvider = SingleCheck.provider(InstantPreviewAudiobookManifestFetcher_Factory.create(this.oneStoreProvider));
            // The manifest service is scoped, so one service instance is built from the shared
            // Retrofit factory, the main HTTP client and the default retry policy. The manifest
            // API and the default fetcher both reuse it.
            this.manifestServiceProvider = DoubleCheck.provider(AudiobookManifestProviderModule_ManifestServiceFactory.create(audiobookManifestProviderModule, this.retrofitFactoryProvider, this.mainHttpClientProvider, this.defaultRetryPolicyProvider));
            this.manifestApiProvider = DoubleCheck.provider(ManifestApi_Factory.create(this.manifestServiceProvider, this.audiobookDownloadLoggerProvider));
            this.defaultAudiobookManifestFetcherProvider = SingleCheck.provider(DefaultAudiobookManifestFetcher_Factory.create(this.contentProvider, this.manifestApiProvider));
            // Needs both manifest fetchers and the hidden downloader factory assigned first. As a
            // singleton it resolves the unscoped downloader factories only once, when it is first
            // built.
            this.downloadJobFactoryProvider = DoubleCheck.provider(DownloadJobFactory_Factory.create(this.epubDownloaderFactoryProvider, this.audiobookDownloaderFactoryProvider, this.progressiveDownloaderFactoryProvider, this.hiddenDownloaderFactoryProvider, this.instantPreviewAudiobookManifestFetcherProvider, this.defaultAudiobookManifestFetcherProvider, this.audiobookDirsProvider));
            // The simple manager holds both the main queue and the hidden queue. The new download
            // manager below wraps it, so both managers share the same queues.
            this.simpleDownloadManagerProvider = DoubleCheck.provider(SimpleDownloadManager_Factory.create(this.mainQueueProvider, this.hiddenQueueProvider, this.downloadJobFactoryProvider));
            this.dialogQueueErrorHandlerFactoryProvider = DialogQueueErrorHandlerFactory_Factory.create(this.fileSizeUtilProvider, this.provideNavigationProvider, this.librarySyncManagerProvider);
            // The four validations are passed in a fixed argument order that matches the factory's
            // parameter order. Swapping two providers of the same raw type would still compile.
            this.newDownloadManagerProvider = DoubleCheck.provider(NewDownloadManager_Factory.create(this.connectionValidationProvider, this.accessibilityValidationProvider, this.fileStorageValidationProvider, this.failedDownloadValidationProvider, this.simpleDownloadManagerProvider, this.dialogQueueErrorHandlerFactoryProvider));
            this.colorCacheProvider = DoubleCheck.provider(ColorCache_Factory.create());
            // The color extractor is built on the scoped color cache, so every extractor consumer
            // shares one cache instance.
            this.colorExtractorProvider = DoubleCheck.provider(CoverExtractorModule_ColorExtractorFactory.create(coverExtractorModule, this.colorCacheProvider));
            this.imageHelperProvider = DoubleCheck.provider(ImageHelper_Factory.create(this.contentProvider, this.imageProvider, this.fileUtilProvider, this.imageConfigFactoryProvider, this.imageDirectoryProvider, this.liveContentRepositoryProvider, this.colorExtractorProvider));
            this.categoriesDbProvider = DoubleCheck.provider(CategoriesDbProvider_Factory.create(this.appContextProvider));
            this.rakutenMiscDelegateProvider = SingleCheck.provider(FlavoredModule_RakutenMiscDelegateFactory.create(flavoredModule));
            this.providerProvider = DoubleCheck.provider(CategoriesModule_ProviderFactory.create(categoriesModule, this.categoriesDbProvider, this.contentProvider, this.oneStoreProvider, this.rakutenMiscDelegateProvider));
            this.databaseProvider = DoubleCheck.provider(DbModule_DatabaseFactory.create(dbModule, this.appContextProvider));
            // Unscoped, so each get() creates a new IsDownloaded object. All of them read the
            // single scoped database above.
            this.isDownloadedProvider = DbModule_IsDownloadedFactory.create(dbModule, this.databaseProvider);
            // Unscoped, so each get() builds a new transaction factory. It reads the download
            // status placeholder, which is filled further down in this method.
            this.deleteContentFilesTransactionFactoryProvider = DeleteContentFilesTransactionFactory_Factory.create(this.epubUtilProvider, this.audiobookDirsProvider, this.downloadStatusPublisherProvider, this.newDownloadManagerProvider, this.audiobookManifestProvider, this.isDownloadedProvider);
            this.transientLibraryItemCreatorProvider = DoubleCheck.provider(TransientLibraryItemCreator_Factory.create(this.contentProvider, this.bookHelperProvider));
            // The local variable is the same scoped provider stored in the next-reads field. It is
            // passed straight into the content binding below, which completes part of the content
            // cycle.
            Provider provider = DoubleCheck.provider(NextReadsProvider_Factory.create(this.oneStoreProvider, this.epubUtilProvider, this.contentProvider, this.cachingEntitlementsProvider, this.debugPrefsProvider, this.userProvider, this.newDownloadManagerProvider, this.blockingDownloadStatusPublisherProvider, this.imageConfigFactoryProvider, this.rakutenMiscDelegateProvider, this.priceProvider, this.transientLibraryItemCreatorProvider));
            this.nextReadsProvider = provider;
            // Fills the content placeholder that providers built earlier in this method already
            // hold, such as the hidden downloader, image helper, categories and next reads.
            // Content needs the new download manager, and that manager reaches content again
            // through the download job chain. A DelegateFactory breaks this cycle. DelegateFactory
            // throws IllegalStateException if get() runs before the delegate is set, and again if
            // the delegate is set a second time. This call must therefore run once and stay ahead
            // of any resolution.
            DelegateFactory.setDelegate(this.contentProvider, DoubleCheck.provider(ContentProviderModule_ContentProviderFactory.create(contentProviderModule, this.oneStoreProvider, this.epubUtilProvider, this.cachingEntitlementsProvider, this.debugPrefsProvider, this.userProvider, this.imageProvider, this.fileUtilProvider, this.currentReadHelperProvider, this.bookmarkProvider, this.readingStateDbProvider, this.bookDataContentChangedNotifierProvider, this.audioPlayerServiceFinisherProvider, this.imageConfigFactoryProvider, this.liveContentRepositoryProvider, this.newDownloadManagerProvider, this.blockingDownloadStatusPublisherProvider, this.imageHelperProvider, this.imageDirectoryProvider, this.audiobookDirsProvider, this.providerProvider, this.deleteContentFilesTransactionFactoryProvider, provider, this.storageDirectoriesProvider, this.isDownloadedProvider)));
            // Gson is scoped here and is reused by the reading state sender that follows.
            this.gsonProvider = DoubleCheck.provider(OneStoreModule_GsonFactory.create(oneStoreModule));
            this.readingStateSenderProvider = DoubleCheck.provider(ReadingStateSender_Factory.create(this.mainServiceProvider, this.gsonProvider, this.cachingEntitlementsProvider, this.readingStateDbProvider));
            // The OneStore placeholder was captured by the hidden downloader, the manifest
            // fetcher, categories and next reads before this point. Its own inputs include
            // content, which is set above, and the reading state sender. The sender itself waits
            // on the entitlements placeholder that is completed below.
            DelegateFactory.setDelegate(this.oneStoreProvider, DoubleCheck.provider(OneStoreModule_OneStoreFactory.create(oneStoreModule, this.mainServiceProvider, this.noRedirectsHttpClientProvider, this.contentProvider, this.userProvider, this.readingStateSenderProvider, this.priceProvider, this.getAuthHeaderUseCaseProvider)));
            this.availableSubscriptionsProvider = DoubleCheck.provider(AvailableSubscriptionsProvider_Factory.create(this.oneStoreProvider, this.contentProvider));
            this.subscriptionContentStatusHandlerProvider = DoubleCheck.provider(SubscriptionContentStatusHandler_Factory.create(this.contentProvider, this.availableSubscriptionsProvider, this.subscriptionProvider, this.cachingEntitlementsProvider, this.priceProvider, this.debugPrefsProvider));
            this.subscriptionAccessPolicyHandlerProvider = DoubleCheck.provider(SubscriptionAccessPolicyHandler_Factory.create(this.subscriptionDbProvider, this.debugPrefsProvider, this.librarySyncManagerProvider));
            // The subscription placeholder was already handed to the content status handler above
            // and is wired into entitlements just below. It must be set before anything calls
            // get() on either of them.
            DelegateFactory.setDelegate(this.subscriptionProvider, DoubleCheck.provider(SubscriptionsModule_SubscriptionProviderFactory.create(subscriptionsModule, this.subscriptionDbProvider, this.availableSubscriptionsProvider, this.subscriptionFeatureStatusHandlerProvider, this.subscriptionContentStatusHandlerProvider, this.subscriptionAccessPolicyHandlerProvider)));
            // Closes a second cycle. Cached entitlements need the subscription provider, which
            // needs the content status handler, which needs cached entitlements. The inline
            // EntitlementsCache factory is unscoped, but DoubleCheck builds only one entitlements
            // provider, so only one cache is ever created through this binding.
            DelegateFactory.setDelegate(this.cachingEntitlementsProvider, (Provider) DoubleCheck.provider(CachingEntitlementsProvider_Factory.create(this.entitlementsDbProvider, EntitlementsCache_Factory.create(), this.subscriptionProvider)));
            // Both the book calculator factory and the inline file factory are unscoped. The
            // progress calculators singleton that consumes them resolves them once.
            this.bookProgressCalculatorFactoryProvider = BookProgressCalculatorFactory_Factory.create(this.cachingEntitlementsProvider, this.epubUtilProvider, FileFactory_Factory.create());
            this.progressCalculatorsFactoryProvider = DoubleCheck.provider(ProgressCalculatorsFactory_Factory.create(this.audiobookProgressCalculatorFactoryProvider, this.magazineProgressCalculatorFactoryProvider, this.bookProgressCalculatorFactoryProvider, this.audiobookDirsProvider, this.cachingEntitlementsProvider));
            this.currentDownloadProgressFetcherProvider = DoubleCheck.provider(CurrentDownloadProgressFetcher_Factory.create(this.progressCalculatorsFactoryProvider));
            // The download status publisher placeholder is captured earlier by the delete-files
            // transaction factory, content and next reads. It is set here because its progress
            // fetcher is built on entitlements, and entitlements are only completed just above.
            DelegateFactory.setDelegate(this.downloadStatusPublisherProvider, DoubleCheck.provider(DownloadStatusPublisher_Factory.create(this.downloadJobEventsProvider, this.currentDownloadProgressFetcherProvider, this.contentProvider)));
            // The wifi attribute is SingleCheck-cached and shared by the download analytics
            // reporter and the library content analytics handler.
            this.isOnWifiAttrProvider = SingleCheck.provider(IsOnWifiAttr_Factory.create(this.analyticsHelperProvider, this.connectionUtilProvider));
            // Unscoped, so a new attribute factory is created on each get().
            this.hasDownloadUrlAttrFactoryProvider = HasDownloadUrlAttrFactory_Factory.create(this.analyticsHelperProvider);
            this.downloadAnalyticsReporterProvider = DoubleCheck.provider(DownloadAnalyticsReporter_Factory.create(this.analyticsServiceProvider, this.downloadStatusPublisherProvider, this.contentProvider, this.libraryAnalyticsEventFactoryProvider, this.isOnWifiAttrProvider, this.hasDownloadUrlAttrFactoryProvider, this.gA4AnalyticsProvider));
            this.downloadContentUpdaterListenerProvider = DoubleCheck.provider(DownloadContentUpdaterListener_Factory.create(this.contentProvider, this.downloadStatusPublisherProvider, this.isDownloadedProvider));
            this.connectivityReceiverProvider = DoubleCheck.provider(ConnectivityReceiver_Factory.create(this.appContextProvider, this.contentProvider, this.connectionUtilProvider));
            // The connectivity watcher links the receiver, the status publisher and the new
            // download manager. All three are singletons, so it acts on the same manager used
            // everywhere else.
            this.downloadConnectivityProvider = DoubleCheck.provider(DownloadConnectivity_Factory.create(this.connectivityReceiverProvider, this.downloadStatusPublisherProvider, this.newDownloadManagerProvider));
            // The page view tracker is scoped, so the page view reporter and the library content
            // analytics handler see the same tracker.
            this.pageViewTrackerProvider = DoubleCheck.provider(PageViewTracker_Factory.create());
            this.pageViewAnalyticsReporterProvider = DoubleCheck.provider(PageViewAnalyticsReporter_Factory.create(this.analyticsProvider, this.pageViewTrackerProvider, this.gA4AnalyticsProvider));
            this.pluginResponsysProvider = DoubleCheck.provider(PluginResponsys_Factory.create(this.appContextProvider, this.appEventsEmitterProvider, this.privacyPolicyGlobalProvider, this.userProvider));
            this.audiobooksFeatureProvider = DoubleCheck.provider(AudiobooksFeature_Factory.create(this.debugPrefsProvider, this.featureConfigurationProvider, this.contentProvider, this.librarySyncManagerProvider));
            // One status publisher without locking. The notification presenter and the file
            // transfer status handler both draw from this same provider.
            this.fileTransferStatusPublisherProvider = SingleCheck.provider(FileTransferStatusPublisher_Factory.create());
            // This and the five builders that follow are unscoped, so each notification factory
            // get() builds a fresh set of builders from the app context.
            this.activeNotificationBuilderProvider = ActiveNotificationBuilder_Factory.create(this.appContextProvider);
            this.completeNotificationBuilderProvider = CompleteNotificationBuilder_Factory.create(this.appContextProvider);
            this.failedNotificationBuilderProvider = FailedNotificationBuilder_Factory.create(this.appContextProvider);
            this.preparingNotificationBuilderProvider = PreparingNotificationBuilder_Factory.create(this.appContextProvider);
            this.cancelingNotificationBuilderProvider = CancelingNotificationBuilder_Factory.create(this.appContextProvider);
            this.canceledNotificationBuilderProvider = CanceledNotificationBuilder_Factory.create(this.appContextProvider);
            // Takes the six builders in a fixed positional order: active, complete, failed,
            // preparing, canceling, canceled. Because the providers are raw, a wrong order would
            // still compile.
            this.fileTransferNotificationFactoryProvider = FileTransferNotificationFactory_Factory.create(this.activeNotificationBuilderProvider, this.completeNotificationBuilderProvider, this.failedNotificationBuilderProvider, this.preparingNotificationBuilderProvider, this.cancelingNotificationBuilderProvider, this.canceledNotificationBuilderProvider);
            // Unscoped. The presenter below and the storage first-run screen each get their own
            // view instance.
            this.fileTransferNotificationViewProvider = FileTransferNotificationView_Factory.create(this.notificationManagerProvider, this.fileTransferNotificationFactoryProvider);
            // The presenter listens on the shared file transfer status publisher and writes
            // through its own view.
            this.fileTransferNotificationPresenterProvider = DoubleCheck.provider(FileTransferNotificationPresenter_Factory.create(this.fileTransferStatusPublisherProvider, this.fileTransferNotificationViewProvider));
            this.trackSignedInEventProvider = DoubleCheck.provider(TrackSignedInEvent_Factory.create(this.userProvider, this.analyticsProvider, this.gA4AnalyticsProvider));
            // Purchase helper is scoped. The book opener factory below builds on it, so every
            // opener shares one helper.
            this.purchaseHelperProvider = DoubleCheck.provider(PurchaseHelper_Factory.create(this.uniqueIdProvider, this.cachingEntitlementsProvider, this.bookHelperProvider, this.userProvider, this.analyticsProvider, this.provideNavigationProvider, this.rakutenNavigationDelegateProvider, this.priceProvider, this.deviceFactoryProvider, this.gA4AnalyticsProvider));
            this.provideAuthProvider = DoubleCheck.provider(AuthProviderModule_ProvideAuthProviderFactory.create(authProviderModule));
            this.uriFactoryProvider = DoubleCheck.provider(WebViewModule_UriFactoryFactory.create(webViewModule));
            this.webStoreHelperProvider = DoubleCheck.provider(WebStoreHelper_Factory.create(this.contentProvider, this.oneStoreProvider, this.urlConfigurationProvider, this.debugPrefsProvider, this.rakutenMiscDelegateProvider, this.userProvider, this.userAgentStringProvider, this.provideAuthProvider, this.provideDealsManagerProvider, this.subscriptionProvider, this.dealsProvider, this.uriFactoryProvider));
            this.readerDateUtilProvider = DoubleCheck.provider(ReaderDateUtil_Factory.create(this.appContextProvider));
            this.bookmarkHelperLoggerProvider = DoubleCheck.provider(BookmarkHelperLogger_Factory.create());
            // Bookmark helper and its logger are singletons that share the bookmark and reading
            // state sources with content.
            this.bookmarkHelperProvider = DoubleCheck.provider(BookmarkHelper_Factory.create(this.bookmarkProvider, this.readingStateDbProvider, this.bookDataContentChangedNotifierProvider, this.bookmarkHelperLoggerProvider));
            this.performanceMetricsHelperProvider = DoubleCheck.provider(PerformanceMetricsHelper_Factory.create());
            this.bookSizeAttrFactoryProvider = BookSizeAttrFactory_Factory.create(this.fileSizeUtilProvider);
            // SingleCheck-cached. The archive use case below is unscoped, and each of its
            // instances reuses this handler when the cache holds.
            this.libraryContentAnalyticsHandlerProvider = SingleCheck.provider(LibraryContentAnalyticsHandler_Factory.create(this.analyticsServiceProvider, this.contentProvider, this.pageViewTrackerProvider, this.isOnWifiAttrProvider, this.bookSizeAttrFactoryProvider, this.libraryAnalyticsEventFactoryProvider, this.gA4AnalyticsProvider));
            this.archiveContentUseCaseProvider = ArchiveContentUseCase_Factory.create(this.contentProvider, this.libraryContentAnalyticsHandlerProvider);
            // Unscoped. The content opener singleton resolves one opener factory when it is built.
            this.bookOpenerFactoryProvider = BookOpenerFactory_Factory.create(this.epubUtilProvider, this.analyticsProvider, this.provideNavigationProvider, this.subscriptionProvider, this.subscriptionDialogContextFactoryProvider, this.librarySyncManagerProvider, this.bookmarkProvider, this.purchaseHelperProvider, this.archiveContentUseCaseProvider, this.gA4AnalyticsProvider);
            this.autoConnectionDetectorProvider = DoubleCheck.provider(AutoConnectionDetector_Factory.create());
            this.contentOpenerProvider = DoubleCheck.provider(ContentOpener_Factory.create(this.contentProvider, this.bookOpenerFactoryProvider, this.zAveUtilProvider, this.audioPlayerServiceFinisherProvider, this.deviceFactoryProvider, this.subscriptionProvider, this.librarySyncManagerProvider, this.subscriptionDialogContextFactoryProvider, this.autoConnectionDetectorProvider, this.provideNavigationProvider));
            this.deviceOrientationProvider = DoubleCheck.provider(DeviceOrientation_Factory.create(this.deviceUtilProvider));
            this.storageManagementHelperProvider = DoubleCheck.provider(StorageManagementHelper_Factory.create(this.contentProvider, this.epubUtilProvider, this.fileUtilProvider, this.downloadStatusPublisherProvider, this.zAveUtilProvider, this.audiobookDirsProvider));
            // Unscoped, so each get() gives a new reading session data object on top of the single
            // database.
            this.readingSessionDataProvider = DbModule_ReadingSessionDataFactory.create(dbModule, this.databaseProvider);
            this.readingSessionHelperProvider = DoubleCheck.provider(ReadingSessionHelper_Factory.create(this.deviceFactoryProvider, this.jsonParserProvider, this.urlConfigurationProvider));
            // The sender runs on the IO dispatcher provider. It needs the session helper and
            // session data assigned before this point.
            this.readingSessionDataSenderProvider = DoubleCheck.provider(ReadingSessionDataSender_Factory.create(this.uniqueIdProvider, this.cachingEntitlementsProvider, this.oneStoreProvider, this.readingSessionDataProvider, this.connectionUtilProvider, this.readingSessionHelperProvider, this.provideDispatcherIOProvider));
            this.readingSessionManagerProvider = DoubleCheck.provider(ReadingSessionManager_Factory.create(this.contentProvider, this.bookHelperProvider, this.provideAnnotationManagerProvider, this.readingSessionDataSenderProvider));
            this.rakutenSessionDelegateProvider = SingleCheck.provider(FlavoredModule_RakutenSessionDelegateFactory.create(flavoredModule));
            this.rakutenMenuDelegateProvider = SingleCheck.provider(FlavoredModule_RakutenMenuDelegateFactory.create(flavoredModule));
            this.rakutenAuthenticatorDelegateProvider = SingleCheck.provider(FlavoredModule_RakutenAuthenticatorDelegateFactory.create(flavoredModule));
            // The social request builder factory is unscoped and inline. The scoped helper
            // receives one builder provider and can create builders from it.
            this.socialRequestHelperProvider = DoubleCheck.provider(SocialRequestHelper_Factory.create(SocialRequestBuilder_Factory.create(), this.authHandlerProvider, this.urlConfigurationProvider, this.liveContentRepositoryProvider));
            this.clipboardProvider = SingleCheck.provider(Clipboard_Factory.create(this.appContextProvider));
            this.decryptionIssueLoggerProvider = DoubleCheck.provider(DecryptionIssueLogger_Factory.create(this.userProvider, this.uniqueIdProvider));
            this.decryptionFailedEmitterProvider = DoubleCheck.provider(DecryptionFailedEmitter_Factory.create());
            this.globalNavBarStateEmitterProvider = DoubleCheck.provider(GlobalNavBarStateEmitter_Factory.create());
            this.onDbCorruptionPublisherProvider = DoubleCheck.provider(OnDbCorruptionPublisher_Factory.create());
            this.relatedReadingProvider = DoubleCheck.provider(RelatedReadingProvider_Factory.create(this.contentProvider, this.oneStoreProvider, this.imageConfigFactoryProvider, this.rakutenMiscDelegateProvider));
            this.provideEngageRecommendationsProvider = DoubleCheck.provider(EngageModule_ProvideEngageRecommendationsFactory.create(engageModule, this.imageConfigFactoryProvider, this.userProvider, this.deviceFactoryProvider, this.priceProvider, this.provideDispatcherIOProvider, this.providerProvider, this.contentProvider));
            this.coverViewAnalyticsProvider = DoubleCheck.provider(CoverViewAnalytics_Factory.create(this.analyticsServiceProvider, this.libraryAnalyticsEventFactoryProvider, this.gA4AnalyticsProvider));
            this.libraryViewTypeChangedObserverProvider = DoubleCheck.provider(LibraryViewTypeChangedObserver_Factory.create(this.debugPrefsProvider, this.coverViewAnalyticsProvider));
            // SingleCheck memoizes without a lock. Concurrent first access may create more than
            // one presenter.
            this.coverViewPresenterProvider = SingleCheck.provider(CoverViewPresenter_Factory.create());
            // Unscoped, so each content mover creation gets a new handler. Every handler wraps the
            // same status publisher provider.
            this.fileTransferStatusHandlerProvider = FileTransferStatusHandler_Factory.create(this.fileTransferStatusPublisherProvider);
            // Content moves report through the status handler, which uses the same publisher
            // provider the notification presenter listens on. A move started here therefore flows
            // into the file transfer notifications.
            this.contentMoverProvider = SingleCheck.provider(ContentMover_Factory.create(this.storageDirectoriesProvider, this.storagePrefsProvider, this.rootDirectoryFinderProvider, this.storageUtilsProvider, this.newDownloadManagerProvider, this.fileTransferStatusHandlerProvider));
            // Unscoped, so each get() builds a new trigger that shares the single content mover.
            this.fileTransferTriggerProvider = FileTransferTrigger_Factory.create(this.appContextProvider, this.navigatorProvider, this.contentMoverProvider);
            // The storage first-run screen needs the trigger, the content mover and the
            // notification view, all assigned just above.
            this.storageFteProvider = SingleCheck.provider(StorageFte_Factory.create(this.storagePrefsProvider, this.rootDirectoryFinderProvider, this.provideNavigationProvider, this.fileTransferTriggerProvider, this.contentMoverProvider, this.fileTransferNotificationViewProvider, this.provideDispatcherIOProvider));
            // The first-run dialog manager is built on the storage first-run screen. Because it is
            // scoped, it resolves that screen only once.
            this.mainNavFteDialogManagerProvider = DoubleCheck.provider(MainNavFteDialogManager_Factory.create(this.storageFteProvider, this.userProvider, this.provideDispatcherMainProvider));
            this.appBackgroundStatusProvider = DoubleCheck.provider(AppBackgroundStatus_Factory.create());
            this.billingInfoConfirmedEmitterProvider = DoubleCheck.provider(BillingInfoConfirmedEmitter_Factory.create());
            // Unscoped pending-purchases access on the single database. Billing and purchase
            // polling each resolve their own instance.
            this.pendingPurchasesProvider = DbModule_PendingPurchasesFactory.create(dbModule, this.databaseProvider);
            // The billing chain is unscoped. Each purchase service get() builds a new billing
            // object and a new OneStore purchasing service.
            this.provideBillingProvider = BillingModule_ProvideBillingFactory.create(billingModule, this.pendingPurchasesProvider);
            this.providePurchasingOneStoreServiceProvider = BillingModule_ProvidePurchasingOneStoreServiceFactory.create(billingModule, this.retrofitFactoryProvider, this.urlConfigurationProvider, this.mainHttpClientProvider);
            this.providePurchaseServiceProvider = BillingModule_ProvidePurchaseServiceFactory.create(billingModule, this.provideBillingProvider, this.providePurchasingOneStoreServiceProvider);
            // Takes the billing provider and pending purchases as separate providers. The poller's
            // billing object may not be the one inside its purchase service, because neither
            // binding is scoped.
            this.googlePurchasePollingFactoryProvider = GooglePurchasePollingFactory_Factory.create(this.providePurchaseServiceProvider, this.provideBillingProvider, this.pendingPurchasesProvider, this.provideNavigationProvider);
        }

        /**
         * Assigns provider fields in dependency order. Each create call keeps the Provider object
         * it is given at that moment, not the field. A field that is still null when passed stays
         * null inside that factory, even if it is assigned afterwards. Move a line only if
         * everything it passes is already set above it, and keep it ahead of every line that
         * passes its own field.
         */
        private void initialize4(final OneStoreModule oneStoreModuleParam, final DbModule dbModuleParam,
                final AudiobookManifestProviderModule audiobookManifestProviderModuleParam,
                final AudiobookDownloadModule audiobookDownloadModuleParam,
                final DownloadQueueModule downloadQueueModuleParam, final TagsModule tagsModuleParam,
                final SubscriptionsModule subscriptionsModuleParam,
                final ContentProviderModule contentProviderModuleParam,
                final EpubUtilModule epubUtilModuleParam,
                final ConfigurationProviderModule configurationProviderModuleParam,
                final ConfigurationProviderModule.ConfigurationProviderModuleBinder configurationProviderModuleBinderParam,
                final DebugPrefsModule debugPrefsModuleParam, final UserProviderModule userProviderModuleParam,
                final AuthenticationModule authenticationModuleParam,
                final AppContextModule appContextModuleParam, final FlavoredModule flavoredModuleParam,
                final DefaultPluginsModule defaultPluginsModuleParam,
                final AnonymousFteModule anonymousFteModuleParam, final OfferModule offerModuleParam,
                final SettingPreferencesModule settingPreferencesModuleParam,
                final AuthProviderModule authProviderModuleParam, final WebViewModule webViewModuleParam,
                final CategoriesModule categoriesModuleParam,
                final NotificationManagerModule notificationManagerModuleParam,
                final NotificationChannelsModule notificationChannelsModuleParam,
                final CoverExtractorModule coverExtractorModuleParam,
                final NavigationModule navigationModuleParam,
                final SeriesReadingModule seriesReadingModuleParam,
                final ScheduleJobsModule scheduleJobsModuleParam, final FcmModule fcmModuleParam,
                final DealsModule dealsModuleParam, final PrivacyPolicyModule privacyPolicyModuleParam,
                final AnnotationServiceModule annotationServiceModuleParam,
                final BillingModule billingModuleParam, final KoboReaderModule koboReaderModuleParam,
                final AnnotationsManagerModule annotationsManagerModuleParam,
                final RetryModule retryModuleParam,
                final BrowseKoboStoreViewModelModule browseKoboStoreViewModelModuleParam,
                final DispatcherModule dispatcherModuleParam,
                final ShopifyURLModule shopifyURLModuleParam,
                final AccessibilityModule accessibilityModuleParam,
                final LastPlayedAudiobookModule lastPlayedAudiobookModuleParam,
                final EngageModule engageModuleParam, final BannerModule bannerModuleParam,
                final DeleteAccountModule deleteAccountModuleParam, final OAuthModule oAuthModuleParam) {
            // googlePurchasePollingFactoryProvider must already be set before this runs, because
            // the factory captures whatever it holds now.
            checkGooglePendingPurchaseProvider = DoubleCheck.provider(CheckGooglePendingPurchase_Factory.create(googlePurchasePollingFactoryProvider));
            // configurationProvider is assigned inside the argument, so it is set before the
            // observer's factory captures it. It is DoubleCheck, so the observer and every later
            // user of configurationProvider share one instance. initializationManagerProvider must
            // already be set.
            configurationUpdaterLifecycleObserverProvider = DoubleCheck.provider(ConfigurationUpdaterLifecycleObserver_Factory.create(configurationProvider = DoubleCheck.provider(ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationProviderFactory.create(configurationProviderModuleBinderParam, initializationManagerProvider))));
            // No dependencies, so its position only matters relative to later users of
            // remoteConfigProvider.
            remoteConfigProvider = DoubleCheck.provider(RemoteConfigProvider_Factory.create());
            // A single shared bootstrap. The reader props factory, the reader helper and
            // NativeAppPackage all receive this same instance, so it must precede all three.
            contentServerBootstrapProvider = DoubleCheck.provider(ContentServerBootstrap_Factory.create(appContextProvider, userProvider, uniqueIdProvider));
            moduleHelperProvider = DoubleCheck.provider(ModuleHelper_Factory.create(appContextProvider, deviceFactoryProvider, settingsHelperProvider, getAuthHeaderUseCaseProvider, jsonParserProvider, authHandlerProvider));
            // Unscoped: each get builds a new props factory. Its only consumer here is the
            // DoubleCheck reader helper, which pulls one when it is first built.
            provideKoboReaderPropsFactoryProvider = KoboReaderModule_ProvideKoboReaderPropsFactoryFactory.create(koboReaderModuleParam, contentProvider, contentServerBootstrapProvider, userProvider, epubUtilProvider, provideDispatcherIOProvider, moduleHelperProvider);
            provideKoboReaderOrientationHelperProvider = KoboReaderModule_ProvideKoboReaderOrientationHelperFactory.create(koboReaderModuleParam);
            provideKoboReaderReportingHelperProvider = KoboReaderModule_ProvideKoboReaderReportingHelperFactory.create(koboReaderModuleParam, reportProblemHelperProvider);
            provideKoboReaderReaderHelperProvider = KoboReaderModule_ProvideKoboReaderReaderHelperFactory.create(koboReaderModuleParam, bookHelperProvider, bookmarkHelperProvider, provideAnnotationManagerProvider, analyticsProvider, provideNavigationProvider, gA4AnalyticsProvider, contentServerBootstrapProvider, contentProvider, provideDispatcherIOProvider, provideDispatcherMainProvider, readingSessionDataSenderProvider, epubUtilProvider);
            provideKoboReaderStylingHelperProvider = KoboReaderModule_ProvideKoboReaderStylingHelperFactory.create(koboReaderModuleParam);
            // The annotation and dogear delegates are unscoped and must be set before the
            // annotation helper that takes them.
            annotationDelegateProvider = AnnotationDelegate_Factory.create(contentProvider, epubUtilProvider);
            dogearDelegateProvider = DogearDelegate_Factory.create(contentProvider);
            provideAnnotationHelperProvider = KoboReaderModule_ProvideAnnotationHelperFactory.create(koboReaderModuleParam, annotationDelegateProvider, dogearDelegateProvider, contentProvider, provideDispatcherIOProvider);
            provideBookSearchHelperProvider = KoboReaderModule_ProvideBookSearchHelperFactory.create(koboReaderModuleParam, contentProvider, provideDispatcherIOProvider);
            provideReaderDictionaryProvider = KoboReaderModule_ProvideReaderDictionaryFactory.create(koboReaderModuleParam, appContextProvider, provideDispatcherIOProvider);
            provideDictionaryDownloaderProvider = KoboReaderModule_ProvideDictionaryDownloaderFactory.create(koboReaderModuleParam, provideDispatcherIOProvider);
            // librarySyncManagerProvider, deviceFactoryProvider and bookmarkProvider must already
            // be set.
            provideBookmarkSyncHelperProvider = KoboReaderModule_ProvideBookmarkSyncHelperFactory.create(koboReaderModuleParam, librarySyncManagerProvider, deviceFactoryProvider, bookmarkProvider);
            // DoubleCheck, so the reader helper and any other consumer share one reader analytics
            // handler.
            provideReaderAnalyticsHandlerProvider = DoubleCheck.provider(KoboReaderModule_ProvideReaderAnalyticsHandlerFactory.create(koboReaderModuleParam, analyticsProvider, bigDataAnalyticsEventFactoryProvider, readingExperienceAnalyticsEventFactoryProvider, gA4AnalyticsProvider, deviceUtilProvider, performanceMetricsHelperProvider));
            // Takes every reader sub-provider assigned above, so it must stay after them. The
            // helper is cached once, so the unscoped sub-providers are each asked for an instance
            // only when it is first built.
            provideKoboReaderHelperProvider = DoubleCheck.provider(KoboReaderModule_ProvideKoboReaderHelperFactory.create(koboReaderModuleParam, provideKoboReaderPropsFactoryProvider, provideKoboReaderOrientationHelperProvider, provideKoboReaderReportingHelperProvider, provideKoboReaderReaderHelperProvider, provideKoboReaderStylingHelperProvider, contentProvider, provideDispatcherIOProvider, provideAnnotationHelperProvider, readingStateDbProvider, provideBookSearchHelperProvider, provideReaderDictionaryProvider, provideDictionaryDownloaderProvider, provideBookmarkSyncHelperProvider, currentReadHelperProvider, provideReaderAnalyticsHandlerProvider, deviceUtilProvider, performanceMetricsHelperProvider));
            // Unscoped: SearchHelper and each AuthorPopulatorFactory get their own
            // AuthorTextProvider instance.
            authorTextProvider = AuthorTextProvider_Factory.create(appContextProvider);
            // These three are shared. The unscoped readingStatusTextProvider below is built on top
            // of them, so they must come first.
            populatorsUtilsProvider = DoubleCheck.provider(PopulatorsUtils_Factory.create());
            progressTextProvider = DoubleCheck.provider(ProgressTextProvider_Factory.create(appContextProvider));
            timeLeftTextProvider = DoubleCheck.provider(TimeLeftTextProvider_Factory.create(statsProvider, readerDateUtilProvider));
            // Unscoped. SearchHelper and ReadingStatusPopulatorFactory each get a separate
            // instance, but both wrap the same shared populator utils, progress and time-left
            // providers.
            readingStatusTextProvider = ReadingStatusTextProvider_Factory.create(appContextProvider, populatorsUtilsProvider, progressTextProvider, timeLeftTextProvider, readerDateUtilProvider, libraryViewTypeChangedObserverProvider);
            // Must precede the search click handler factory, which captures it.
            downloadButtonAnalyticsHandlerProvider = DownloadButtonAnalyticsHandler_Factory.create(analyticsServiceProvider, libraryAnalyticsEventFactoryProvider, isOnWifiAttrProvider, bookSizeAttrFactoryProvider, gA4AnalyticsProvider);
            // Set before searchHelperProvider, which takes it as a dependency.
            searchItemClickHandlerFactoryProvider = SearchItemClickHandlerFactory_Factory.create(bookHelperProvider, newDownloadManagerProvider, contentOpenerProvider, downloadStatusPublisherProvider, libraryContentAnalyticsHandlerProvider, downloadButtonAnalyticsHandlerProvider);
            // Unscoped, so SearchHelper and KoboPlusDiscoveryHelper each receive a distinct
            // instance.
            koboPlusSubscriptionHelperProvider = KoboPlusSubscriptionHelper_Factory.create(subscriptionProvider);
            // moduleHelperProvider, authorTextProvider, readingStatusTextProvider,
            // searchItemClickHandlerFactoryProvider and koboPlusSubscriptionHelperProvider must
            // all be set above this line.
            searchHelperProvider = DoubleCheck.provider(SearchHelper_Factory.create(appContextProvider, moduleHelperProvider, contentProvider, authorTextProvider, readingStatusTextProvider, imageConfigFactoryProvider, downloadStatusPublisherProvider, fileSizeUtilProvider, searchItemClickHandlerFactoryProvider, storageManagementHelperProvider, koboPlusSubscriptionHelperProvider, urlConfigurationProvider, subscriptionProvider));
            koboPlusDiscoveryHelperProvider = DoubleCheck.provider(KoboPlusDiscoveryHelper_Factory.create(moduleHelperProvider, koboPlusSubscriptionHelperProvider));
            // Takes the reader helper, search helper and discovery helper, so those three must be
            // assigned before it.
            nativeAppPackageProvider = DoubleCheck.provider(NativeAppPackage_Factory.create(provideKoboReaderHelperProvider, contentServerBootstrapProvider, contentProvider, epubUtilProvider, provideNavigationProvider, analyticsProvider, deviceFactoryProvider, searchHelperProvider, gA4AnalyticsProvider, bookHelperProvider, moduleHelperProvider, getAuthHeaderUseCaseProvider, appEventsEmitterProvider, koboPlusDiscoveryHelperProvider, subscriptionProvider, dealsProvider, userProvider, assetProvider));
            // The dialog factory and the handler below receive this same publisher instance. Keep
            // it DoubleCheck if both are to see one stream of repair status.
            repairDialogStatusPublisherProvider = DoubleCheck.provider(RepairDialogStatusPublisher_Factory.create());
            autoRepairCorruptDbDialogFactoryProvider = AutoRepairCorruptDbDialogFactory_Factory.create(analyticsProvider, liveContentRepositoryProvider, repairDialogStatusPublisherProvider, onDbCorruptionPublisherProvider, libraryAnalyticsEventFactoryProvider, gA4AnalyticsProvider);
            // SingleCheck: one handler is normally kept, but it is not locked on first creation.
            autoRepairCorruptDbHandlerProvider = SingleCheck.provider(AutoRepairCorruptDbHandler_Factory.create(onDbCorruptionPublisherProvider, repairDialogStatusPublisherProvider, autoRepairCorruptDbDialogFactoryProvider, userProvider));
            // Unscoped: the notifier below captures this provider. It gets a checker when the
            // notifier is first built.
            sdCardCheckerProvider = SdCardChecker_Factory.create(storagePrefsProvider, rootDirectoryFinderProvider, storageDirectoriesProvider);
            internalStorageResetterProvider = SingleCheck.provider(InternalStorageResetter_Factory.create(contentProvider, storagePrefsProvider, epubUtilProvider, storageDirectoriesProvider));
            // Needs sdCardCheckerProvider and internalStorageResetterProvider assigned first.
            removableStorageMountingNotifierProvider = SingleCheck.provider(RemovableStorageMountingNotifier_Factory.create(appContextProvider, sdCardCheckerProvider, activitiesManagerProvider, internalStorageResetterProvider));
            // Shared token subscription. ButtonBarContext and IsTokenSubscriptionExpiredAttr below
            // both capture this field, so it must stay above them.
            tokenSubscriptionProvider = DoubleCheck.provider(TokenSubscription_Factory.create(debugPrefsProvider, appContextProvider, userProvider));
            legacyFileStructureMigrationProvider = SingleCheck.provider(LegacyFileStructureMigration_Factory.create(rootDirectoryFinderProvider, storagePrefsProvider));
            contentStorageMigrationDbUpdaterProvider = SingleCheck.provider(ContentStorageMigrationDbUpdater_Factory.create(contentProvider));
            firebaseTokenRegistryProvider = DoubleCheck.provider(FirebaseTokenRegistry_Factory.create(appContextProvider, appEventsEmitterProvider, userProvider, uniqueIdProvider, oneStoreProvider));
            // These two handler factories take the same providers in different positions.
            // analytics and the events emitter are swapped between them. With raw Provider fields
            // a swap still compiles, so match each factory's own parameter order.
            provideAccountCreditedActionHandlerProvider = DoubleCheck.provider(FcmModule_ProvideAccountCreditedActionHandlerFactory.create(fcmModuleParam, appContextProvider, provideNavigationProvider, notificationManagerProvider, analyticsProvider, gA4AnalyticsProvider, appEventsEmitterProvider));
            provideGenericActionHandlerProvider = DoubleCheck.provider(FcmModule_ProvideGenericActionHandlerFactory.create(fcmModuleParam, appContextProvider, provideNavigationProvider, notificationManagerProvider, analyticsProvider, appEventsEmitterProvider, gA4AnalyticsProvider));
            responsysScheduleEngagementProvider = DoubleCheck.provider(ResponsysScheduleEngagement_Factory.create(appContextProvider));
            appLoadingABTestPluginProvider = SingleCheck.provider(AppLoadingABTestPlugin_Factory.create(providePrivacyPolicyProvider));
            localDataHelperProvider = DoubleCheck.provider(LocalDataHelper_Factory.create(librarySyncManagerProvider, contentProvider, currentReadHelperProvider, settingsHelperProvider, activitiesManagerProvider, widgetHelperProvider, rakutenSessionDelegateProvider));
            // Scoped once. Its many dependencies, including billingInfoConfirmedEmitterProvider
            // and userTrackingProvider, must already be set.
            uriParserProvider = DoubleCheck.provider(WebViewModule_UriParserFactory.create(webViewModuleParam, librarySyncManagerProvider, bookDataContentChangedNotifierProvider, userProvider, userTrackingProvider, analyticsProvider, activitiesManagerProvider, bookHelperProvider, rakutenAuthenticatorDelegateProvider, subscriptionProvider, billingInfoConfirmedEmitterProvider, debugPrefsProvider, gA4AnalyticsProvider));
            koboDeepLinkNavigatorProvider = DoubleCheck.provider(WebViewModule_KoboDeepLinkNavigatorFactory.create(webViewModuleParam, provideNavigationProvider));
            suggestionsProvider = SingleCheck.provider(FlavoredModule_SuggestionsProviderFactory.create(flavoredModuleParam, oneStoreProvider));
            // Wraps the unscoped author text provider, so every populator factory instance gets a
            // new AuthorTextProvider.
            authorPopulatorFactoryProvider = AuthorPopulatorFactory_Factory.create(authorTextProvider);
            markAsFinishedPopulatorProvider = MarkAsFinishedPopulator_Factory.create(downloadStatusPublisherProvider, bookHelperProvider, analyticsProvider, deviceFactoryProvider, appContextProvider, gA4AnalyticsProvider);
            // Option builders must be assigned before baseCardViewOptionsFactoryProvider, which
            // captures them.
            buyOptionBuilderProvider = BuyOptionBuilder_Factory.create(priceProvider, purchaseHelperProvider, deviceFactoryProvider);
            redeemOptionBuilderFactoryProvider = RedeemOptionBuilderFactory_Factory.create(purchaseHelperProvider, analyticsProvider, priceProvider, deviceFactoryProvider, userProvider);
            itemDetailsOptionBuilderFactoryProvider = ItemDetailsOptionBuilderFactory_Factory.create(provideNavigationProvider, pageViewTrackerProvider);
            addToCollectionOptionBuilderFactoryProvider = AddToCollectionOptionBuilderFactory_Factory.create(provideNavigationProvider, analyticsProvider, gA4AnalyticsProvider);
            markAsFinishedOptionBuilderFactoryProvider = MarkAsFinishedOptionBuilderFactory_Factory.create(bookHelperProvider, analyticsProvider, gA4AnalyticsProvider);
            markUnreadOptionBuilderFactoryProvider = MarkUnreadOptionBuilderFactory_Factory.create(pageViewTrackerProvider, bookHelperProvider, analyticsProvider, gA4AnalyticsProvider);
            removeOptionBuilderProvider = RemoveOptionBuilder_Factory.create(storageManagementHelperProvider);
            // RateReviewOptionBuilder and ShareOptionBuilder have no dependencies and no field.
            // Their factories are created inline, and each get builds a fresh builder. The other
            // option builder providers above must already be set.
            baseCardViewOptionsFactoryProvider = BaseCardViewOptionsFactory_Factory.create(analyticsProvider, libraryAnalyticsEventFactoryProvider, pageViewTrackerProvider, buyOptionBuilderProvider, redeemOptionBuilderFactoryProvider, itemDetailsOptionBuilderFactoryProvider, addToCollectionOptionBuilderFactoryProvider, RateReviewOptionBuilder_Factory.create(), ShareOptionBuilder_Factory.create(), markAsFinishedOptionBuilderFactoryProvider, markUnreadOptionBuilderFactoryProvider, deviceFactoryProvider, removeOptionBuilderProvider);
            contentSourcePopulatorProvider = ContentSourcePopulator_Factory.create(subscriptionProvider, libraryViewTypeChangedObserverProvider);
            purchaseInfoPopulatorFactoryProvider = PurchaseInfoPopulatorFactory_Factory.create(subscriptionProvider, purchaseHelperProvider, userProvider, deviceFactoryProvider, priceProvider);
            readingStatusPopulatorFactoryProvider = ReadingStatusPopulatorFactory_Factory.create(audioPlayerServiceStatePublisherProvider, readingStatusTextProvider);
            // Scoped once. It captures priceProvider and imageConfigFactoryProvider, which must be
            // set earlier.
            provideEngageContinuationProvider = DoubleCheck.provider(EngageModule_ProvideEngageContinuationFactory.create(engageModuleParam, imageConfigFactoryProvider, contentProvider, userProvider, deviceFactoryProvider, priceProvider, provideDispatcherIOProvider));
            // This API and the series remote service below are both built from the same
            // retrofitFactoryProvider and mainHttpClientProvider.
            provideAccountDeletionAPIProvider = DoubleCheck.provider(DeleteAccountModule_ProvideAccountDeletionAPIFactory.create(deleteAccountModuleParam, retrofitFactoryProvider, mainHttpClientProvider));
            // Must precede ButtonBarContext, which captures this shared token balance.
            tokenBalanceProvider = DoubleCheck.provider(TokenBalance_Factory.create(debugPrefsProvider, userProvider));
            bottomBarNavigatorProvider = DoubleCheck.provider(BottomBarNavigator_Factory.create(deviceFactoryProvider, analyticsProvider));
            doHomeLibraryFullSyncUseCaseProvider = DoHomeLibraryFullSyncUseCase_Factory.create(librarySyncManagerProvider);
            phoneticPronunciationsDbProvider = DoubleCheck.provider(PhoneticPronunciationsDbProvider_Factory.create());
            contentPathConverterProvider = SingleCheck.provider(ContentPathConverter_Factory.create(storageDirectoriesProvider, storageUtilsProvider));
            pageViewEmitterProvider = DoubleCheck.provider(PageViewEmitter_Factory.create(pageViewTrackerProvider));
            downloadedFilterProvider = DoubleCheck.provider(DownloadedFilter_Factory.create(bookHelperProvider));
            // filterUtilsProvider is assigned inside the argument, so it exists before
            // FinishedFilter captures it. The reading and unread filters below reuse this same
            // shared FilterUtils, so this line must stay ahead of them.
            finishedFilterProvider = DoubleCheck.provider(FinishedFilter_Factory.create(filterUtilsProvider = DoubleCheck.provider(FilterUtils_Factory.create(subscriptionProvider))));
            noneFilterProvider = DoubleCheck.provider(NoneFilter_Factory.create());
            overDriveFilterProvider = DoubleCheck.provider(OverDriveFilter_Factory.create());
            previewsFilterProvider = DoubleCheck.provider(PreviewsFilter_Factory.create(subscriptionProvider));
            purchasedFilterProvider = DoubleCheck.provider(PurchasedFilter_Factory.create());
            readingFilterProvider = DoubleCheck.provider(ReadingFilter_Factory.create(filterUtilsProvider));
            sideloadedFilterProvider = DoubleCheck.provider(SideloadedFilter_Factory.create());
            subscriptionFilterProvider = DoubleCheck.provider(SubscriptionFilter_Factory.create(subscriptionProvider));
            unreadFilterProvider = DoubleCheck.provider(UnreadFilter_Factory.create(filterUtilsProvider));
            // The builder is sized for the twelve entries put into it. IN_PROGRESS reuses
            // readingFilterProvider and UNPLAYED reuses unreadFilterProvider, so each pair
            // resolves to the very same filter object. Every filter provider is DoubleCheck, so
            // each map obtained from this provider holds the same filter instances. A FilterType
            // with no put here has no entry in the map.
            mapOfFilterTypeAndContentHolderFilterProvider = MapFactory.builder(12).put(FilterType.DOWNLOADED, downloadedFilterProvider).put(FilterType.FINISHED, finishedFilterProvider).put(FilterType.NONE, noneFilterProvider).put(FilterType.OVER_DRIVE, overDriveFilterProvider).put(FilterType.PREVIEWS, previewsFilterProvider).put(FilterType.PURCHASED, purchasedFilterProvider).put(FilterType.READING, readingFilterProvider).put(FilterType.SIDELOADED, sideloadedFilterProvider).put(FilterType.SUBSCRIPTION_BOOKS, subscriptionFilterProvider).put(FilterType.UNREAD, unreadFilterProvider).put(FilterType.IN_PROGRESS, readingFilterProvider).put(FilterType.UNPLAYED, unreadFilterProvider).build();
            // tokenBalanceProvider and tokenSubscriptionProvider, both shared and assigned above,
            // must be set before this captures them.
            buttonBarContextProvider = ButtonBarContext_Factory.create(priceProvider, appContextProvider, subscriptionProvider, cachingEntitlementsProvider, tokenBalanceProvider, tokenSubscriptionProvider, userProvider, epubUtilProvider, blockingDownloadStatusPublisherProvider, deviceFactoryProvider, purchaseHelperProvider, bookHelperProvider, deviceUtilProvider, zAveUtilProvider);
            buyStringFactoryProvider = BuyStringFactory_Factory.create(priceProvider, deviceFactoryProvider, appContextProvider);
            // buyStringFactoryProvider must be assigned first, since the dialogs factory captures
            // it.
            redemptionDialogsFactoryProvider = RedemptionDialogsFactory_Factory.create(buyStringFactoryProvider, purchaseHelperProvider, priceProvider);
            audiobookPurchaseTransactionFactoryProvider = AudiobookPurchaseTransactionFactory_Factory.create(oneStoreProvider, librarySyncManagerProvider);
            // SingleCheck around the shared token subscription, so this attribute works on the
            // same TokenSubscription instance as ButtonBarContext.
            isTokenSubscriptionExpiredAttrProvider = SingleCheck.provider(IsTokenSubscriptionExpiredAttr_Factory.create(analyticsHelperProvider, tokenSubscriptionProvider));
            hasEnoughTokensAttrFactoryProvider = HasEnoughTokensAttrFactory_Factory.create(analyticsHelperProvider);
            // Needs isTokenSubscriptionExpiredAttrProvider and hasEnoughTokensAttrFactoryProvider
            // assigned just above.
            redemptionEventFactoryProvider = RedemptionEventFactory_Factory.create(analyticsServiceProvider, isTokenSubscriptionExpiredAttrProvider, hasEnoughTokensAttrFactoryProvider, userTrackingProvider, audiobooksAnalyticsEventFactoryProvider, gA4AnalyticsProvider);
            getMoreCreditsEventFactoryProvider = GetMoreCreditsEventFactory_Factory.create(analyticsServiceProvider, audiobooksAnalyticsEventFactoryProvider, gA4AnalyticsProvider);
            subscribeForAudiobookCreditsEventFactoryProvider = SubscribeForAudiobookCreditsEventFactory_Factory.create(analyticsServiceProvider, audiobooksAnalyticsEventFactoryProvider, gA4AnalyticsProvider);
            renewAudiobookSubscriptionEventFactoryProvider = RenewAudiobookSubscriptionEventFactory_Factory.create(analyticsServiceProvider, audiobooksAnalyticsEventFactoryProvider, gA4AnalyticsProvider);
            ratingPopulatorProvider = SingleCheck.provider(RatingPopulator_Factory.create());
            subsLabelForNonLibraryPopulatorProvider = SubsLabelForNonLibraryPopulator_Factory.create(subscriptionProvider, appContextProvider, deviceFactoryProvider);
            ratingStarsLevelListProvider = DoubleCheck.provider(RatingStarsLevelListProvider_Factory.create(appContextProvider, imageHelperProvider));
            // Series chain order: the transformer must come before the local data source, and the
            // remote service before the remote data source. Each is SingleCheck.
            seriesBookTransformerProvider = SingleCheck.provider(SeriesBookTransformer_Factory.create());
            seriesBookLocalDataSourceProvider = SingleCheck.provider(SeriesBookLocalDataSource_Factory.create(appContextProvider, seriesBookTransformerProvider));
            seriesRemoteServiceProvider = SingleCheck.provider(SeriesReadingModule_SeriesRemoteServiceFactory.create(seriesReadingModuleParam, retrofitFactoryProvider, mainHttpClientProvider));
            seriesBookRemoteDataSourceProvider = SingleCheck.provider(SeriesBookRemoteDataSource_Factory.create(seriesRemoteServiceProvider));
            // Shared carousel analytics. It captures analyticsServiceProvider,
            // libraryAnalyticsEventFactoryProvider and gA4AnalyticsProvider, which must already be
            // set.
            carouselAnalyticsProvider = DoubleCheck.provider(CarouselAnalytics_Factory.create(analyticsServiceProvider, libraryAnalyticsEventFactoryProvider, gA4AnalyticsProvider));
        }

    /**
     * One of a chain of initialization steps that fill the provider fields. Every field read here
     * but assigned elsewhere (contentProvider, oneStoreProvider, userProvider, appContextProvider
     * and others) must already be set when this runs. Each factory copies the reference it is
     * given, so a field that is still null at this point stays null inside that factory even if it
     * is assigned later. Most of the module parameters go unused in this step. They are passed so
     * that every step shares one signature.
     */
    private void initialize5(final OneStoreModule oneStoreModule,
        final DbModule dbModule, final AudiobookManifestProviderModule audiobookManifestProviderModule,
        final AudiobookDownloadModule audiobookDownloadModule,
        final DownloadQueueModule downloadQueueModule, final TagsModule tagsModule,
        final SubscriptionsModule subscriptionsModule,
        final ContentProviderModule contentProviderModule, final EpubUtilModule epubUtilModule,
        final ConfigurationProviderModule configurationProviderModule,
        final ConfigurationProviderModule.ConfigurationProviderModuleBinder configurationProviderModuleBinder,
        final DebugPrefsModule debugPrefsModule, final UserProviderModule userProviderModule,
        final AuthenticationModule authenticationModule,
        final AppContextModule appContextModule, final FlavoredModule flavoredModule,
        final DefaultPluginsModule defaultPluginsModule,
        final AnonymousFteModule anonymousFteModule, final OfferModule offerModule,
        final SettingPreferencesModule settingPreferencesModule,
        final AuthProviderModule authProviderModule, final WebViewModule webViewModule,
        final CategoriesModule categoriesModule,
        final NotificationManagerModule notificationManagerModule,
        final NotificationChannelsModule notificationChannelsModule,
        final CoverExtractorModule coverExtractorModule, final NavigationModule navigationModule,
        final SeriesReadingModule seriesReadingModule,
        final ScheduleJobsModule scheduleJobsModule, final FcmModule fcmModule,
        final DealsModule dealsModule, final PrivacyPolicyModule privacyPolicyModule,
        final AnnotationServiceModule annotationServiceModule, BillingModule billingModule,
        KoboReaderModule koboReaderModule, AnnotationsManagerModule annotationsManagerModule,
        RetryModule retryModule, BrowseKoboStoreViewModelModule browseKoboStoreViewModelModule,
        DispatcherModule dispatcherModule, ShopifyURLModule shopifyURLModule,
        AccessibilityModule accessibilityModule,
        LastPlayedAudiobookModule lastPlayedAudiobookModule, EngageModule engageModule,
        BannerModule bannerModule, DeleteAccountModule deleteAccountModule,
        OAuthModule oAuthModule) {
      // SingleCheck caches the first instance, but it does not lock. Two threads that call get()
      // at the same time on first use may each build a RecentlyPurchasedProvider, and only one of
      // them is kept.
      this.recentlyPurchasedProvider = SingleCheck.provider(RecentlyPurchasedProvider_Factory.create(contentProvider));
      // Kept in a local variable so the factory on the next lines receives the same object that is
      // stored in the field.
      RecommendationsNotificationBuilder_Factory recommendationsNotificationBuilderProvider = RecommendationsNotificationBuilder_Factory.create(appContextProvider);
      this.recommendationsNotificationBuilderProvider = recommendationsNotificationBuilderProvider;
      // Not wrapped in DoubleCheck or SingleCheck, so each get() goes back to the factory. The
      // notification builder argument must be created first (just above), because the value is
      // taken now and not looked up later.
      RecommendationProvider_Factory recommendationProviderProvider = RecommendationProvider_Factory.create(contentProvider, oneStoreProvider, subscriptionProvider, userProvider, imageProvider, bookDataContentChangedNotifierProvider, imageConfigFactoryProvider, imageDirectoryProvider, recommendationsNotificationBuilderProvider, notificationManagerProvider, provideEngageRecommendationsProvider);
      // Must be assigned before the carousel loader on the next line reads this field. Swapping
      // the two would hand CarouselLoaderFactory a null provider.
      this.recommendationProvider = recommendationProviderProvider;
      // DoubleCheck locks on first access, so all threads share exactly one CarouselLoaderFactory
      // for the lifetime of this component.
      this.carouselLoaderFactoryProvider = DoubleCheck.provider(CarouselLoaderFactory_Factory.create(relatedReadingProvider, recommendationProvider, recentlyPurchasedProvider, providerProvider, contentProvider));
      // The click handler factory is unscoped. The download-info populator below takes this local
      // instance, so this line must stay ahead of it.
      LibraryItemClickHandlerFactory_Factory libraryItemClickHandlerFactoryProvider = LibraryItemClickHandlerFactory_Factory.create(bookHelperProvider, newDownloadManagerProvider, contentOpenerProvider, downloadStatusPublisherProvider, downloadButtonAnalyticsHandlerProvider, libraryContentAnalyticsHandlerProvider);
      this.libraryItemClickHandlerFactoryProvider = libraryItemClickHandlerFactoryProvider;
      this.downloadInfoPopulatorFactoryProvider = DownloadInfoPopulatorFactory_Factory.create(libraryItemClickHandlerFactoryProvider, fileSizeUtilProvider, downloadStatusPublisherProvider);
      this.backgroundCoverPopulatorProvider = BackgroundCoverPopulator_Factory.create(imageHelperProvider);
      this.currentReadsRemoveOptionBuilderProvider = CurrentReadsRemoveOptionBuilder_Factory.create(storageManagementHelperProvider);
      // The rate-review and share builders take no dependencies, so their factories are created
      // inline and not kept in fields. Every other argument is a field set earlier, and
      // currentReadsRemoveOptionBuilderProvider is set just above.
      this.currentReadsOptionsFactoryProvider = CurrentReadsOptionsFactory_Factory.create(analyticsProvider, pageViewTrackerProvider, libraryAnalyticsEventFactoryProvider, buyOptionBuilderProvider, redeemOptionBuilderFactoryProvider, itemDetailsOptionBuilderFactoryProvider, addToCollectionOptionBuilderFactoryProvider, RateReviewOptionBuilder_Factory.create(), ShareOptionBuilder_Factory.create(), markAsFinishedOptionBuilderFactoryProvider, deviceFactoryProvider, markUnreadOptionBuilderFactoryProvider, currentReadsRemoveOptionBuilderProvider);
      // Both offers come from the same OfferModule instance. DoubleCheck makes each @Provides
      // method run at most once per component.
      this.provideLinkAccountOfferProvider = DoubleCheck.provider(OfferModule_ProvideLinkAccountOfferFactory.create(offerModule));
      this.provideReducedPriceOfferProvider = DoubleCheck.provider(OfferModule_ProvideReducedPriceOfferFactory.create(offerModule));
      this.seriesBackgroundCoverPopulatorProvider = SeriesBackgroundCoverPopulator_Factory.create(imageConfigFactoryProvider);
      // Created before the JavaScript command creator, which takes this same instance as an
      // argument.
      Provider webStoreJavaScriptNavigateCommandCreatorProvider = SingleCheck.provider(WebStoreJavaScriptNavigateCommandCreator_Factory.create());
      this.webStoreJavaScriptNavigateCommandCreatorProvider = webStoreJavaScriptNavigateCommandCreatorProvider;
      // Reads rakutenAuthenticatorDelegateProvider and webStoreHelperProvider, which are assigned
      // outside this step and must already be non-null.
      this.webStoreJavaScriptCommandCreatorProvider = SingleCheck.provider(WebStoreJavaScriptCommandCreator_Factory.create(rakutenAuthenticatorDelegateProvider, webStoreHelperProvider, webStoreJavaScriptNavigateCommandCreatorProvider));
      this.webStoreJavascriptReturnHandlerProvider = SingleCheck.provider(WebStoreJavascriptReturnHandler_Factory.create());
      // The locale is computed once by ShopifyURLModule and then reused. A locale change while the
      // component is alive is not picked up here.
      this.providesLocaleProvider = DoubleCheck.provider(ShopifyURLModule_ProvidesLocaleFactory.create(shopifyURLModule));
      this.bannerSharedPreferencesDataSourceProvider = DoubleCheck.provider(BannerSharedPreferencesDataSource_Factory.create(appContextProvider));
      // Unscoped, so each get() goes back to DbModule with the shared databaseProvider.
      this.playbackSpeedProvider = DbModule_PlaybackSpeedFactory.create(dbModule, databaseProvider);
      // Unscoped, so each get() asks AccessibilityModule again using the application context.
      this.providesAccessibilityManagerProvider = AccessibilityModule_ProvidesAccessibilityManagerFactory.create(accessibilityModule, appContextProvider);
      this.stringLoaderProvider = DoubleCheck.provider(StringLoader_Factory.create(appContextProvider));
      // The shared-preferences wrapper is a per-component single instance. The repository built
      // from it is unscoped, so every repository instance works against this one wrapper.
      this.lastPlayedAudiobookSharedPreferencesProvider = DoubleCheck.provider(LastPlayedAudiobookSharedPreferences_Factory.create(appContextProvider));
      LastPlayedAudiobookRepositoryImpl_Factory lastPlayedAudiobookRepositoryImplProvider = LastPlayedAudiobookRepositoryImpl_Factory.create(lastPlayedAudiobookSharedPreferencesProvider);
      this.lastPlayedAudiobookRepositoryImplProvider = lastPlayedAudiobookRepositoryImplProvider;
      // The module binding receives the impl factory created just above. Creating it after the
      // impl factory is required, because the local is passed by value.
      this.providesLastPlayedAudiobookRepositoryProvider = LastPlayedAudiobookModule_ProvidesLastPlayedAudiobookRepositoryFactory.create(lastPlayedAudiobookModule, lastPlayedAudiobookRepositoryImplProvider);
      this.crossSellErrorHandlerProvider = DoubleCheck.provider(CrossSellErrorHandler_Factory.create());
      // Built from oneStoreProvider, which must be set before this step. DoubleCheck keeps one
      // FunnelMetrics for the component.
      this.funnelMetricsProvider = DoubleCheck.provider(UserProviderModule_FunnelMetricsFactory.create(userProviderModule, oneStoreProvider));
      // One close emitter is shared by everything that injects it from this component, so all
      // subscribers see the same stream.
      this.providesConfirmBillingInfoCloseEmitterProvider = DoubleCheck.provider(BillingModule_ProvidesConfirmBillingInfoCloseEmitterFactory.create(billingModule));
      // Takes twelve providers, all assigned outside this step. AppComponentImpl.this refers to
      // the same object as this, so the qualified form changes nothing. Leaving any of these
      // fields null when this line runs passes a null provider into EventCollectorsFactory.
      this.eventCollectorsFactoryProvider = DoubleCheck.provider(EventCollectorsFactory_Factory.create(contentProvider, subscriptionProvider, tagsProvider, epubUtilProvider, cachingEntitlementsProvider, newDownloadManagerProvider, blockingDownloadStatusPublisherProvider, bookmarkProvider, AppComponentImpl.this.readingStateDbProvider, AppComponentImpl.this.audioPlayerServiceFinisherProvider, priceProvider, deleteContentFilesTransactionFactoryProvider));
    }

    /**
     * Each call returns a new builder. Objects scoped to the subcomponent are shared only within
     * the one subcomponent that builder creates.
     */
    @Override
    public FileTransferProgressViewSubcomponent.Builder fileTransferProgressViewcomponentBuilder(
        ) {
      return new FileTransferProgressViewSubcomponentBuilder(appComponentImpl);
    }

    /**
     * The audiobook service graph is a child of this component. It sees the same
     * application-scoped instances, for example the last-played repository binding.
     */
    @Override
    public AudiobookServiceComponent.Builder audioServiceComponentBuilder() {
      return new AudiobookServiceComponentBuilder(appComponentImpl);
    }

    @Override
    public ItemDetailsSubcomponent.Builder itemDetailsSubcomponentBuilder() {
      return new ItemDetailsSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public PurchasePreviewSubcomponent.Builder purchasePreviewSubcomponentBuilder() {
      return new PurchasePreviewSubcomponentBuilder(appComponentImpl);
    }

    /**
     * The name says billing info, but the returned builder is for the edit subcomponent. The
     * confirm variant is the next method.
     */
    @Override
    public EditBillingInfoSubcomponent.Builder billingInfoSubcomponentBuilder() {
      return new EditBillingInfoSubcomponentBuilder(appComponentImpl);
    }

    /**
     * Confirm-billing-info children can inject the close emitter held above. Because it is wrapped
     * in DoubleCheck, they all share one emitter.
     */
    @Override
    public ConfirmBillingInfoSubcomponent.Builder confirmBillingInfoSubcomponentBuilder() {
      return new ConfirmBillingInfoSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public PostPurchaseSubComponent.Builder postPurchaseSubComponentBuilder() {
      return new PostPurchaseSubComponentBuilder(appComponentImpl);
    }

    @Override
    public PendingPurchaseSubComponent.Builder pendingPurchaseSubcomponentBuilder() {
      return new PendingPurchaseSubComponentBuilder(appComponentImpl);
    }

    @Override
    public WebStoreSlideOutSubcomponent.Builder webStoreSlideOutSubcomponentBuilder() {
      return new WebStoreSlideOutSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public ItemDetailsOptionsMenuSubcomponent.Builder itemDetailsOptionsMenuSubcomponentBuilder(
        ) {
      return new ItemDetailsOptionsMenuSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public EndOfPreviewSubcomponent.Builder endOfPreviewSubcomponentBuilder() {
      return new EndOfPreviewSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public AudiobookFteComponent.Builder audiobookFteComponentBuilder() {
      return new AudiobookFteComponentBuilder(appComponentImpl);
    }

    /**
     * A new builder on every call, so each shelf fragment gets its own subcomponent instance over
     * the shared application graph.
     */
    @Override
    public CardViewShelfFragmentComponent.Builder cardViewShelfFragmentComponentBuilder() {
      return new CardViewShelfFragmentComponentBuilder(appComponentImpl);
    }

    @Override
    public StorageSelectorSubcomponent.Builder storageSelectorSubComponentBuilder() {
      return new StorageSelectorSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public SettingsPreferenceFragmentSubcomponent.Builder
        settingsPreferenceFragmentSubcomponentBuilder() {
      return new SettingsPreferenceFragmentSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public NextBookInSeriesSubcomponent.Builder nextBookInSeriesSubcomponentBuilder() {
      return new NextBookInSeriesSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public FileTransferConfirmationSubcomponent.Builder fileTransferConfirmationBuilder() {
      return new FileTransferConfirmationSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public NativeListSubcomponent.Builder nativeListSubcomponentBuilder() {
      return new NativeListSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public PurchaseErrorStateSubComponent.Builder purchaseErrorStateSubComponentBuilder() {
      return new PurchaseErrorStateSubComponentBuilder(appComponentImpl);
    }

    /**
     * Returns the AnnotationSubComponent builder, even though the method name leaves out the word
     * subcomponent.
     */
    @Override
    public AnnotationSubComponent.Builder annotationBuilder() {
      return new AnnotationSubComponentBuilder(appComponentImpl);
    }

    @Override
    public SubscriptionPopupSubcomponent.Builder subscriptionPopupBuilder() {
      return new SubscriptionPopupSubcomponentBuilder(appComponentImpl);
    }

    /**
     * The method name says confirm, but the builder it returns is for DeleteAccountSubcomponent.
     */
    @Override
    public DeleteAccountSubcomponent.Builder deleteAccountConfirmBuilder() {
      return new DeleteAccountSubcomponentBuilder(appComponentImpl);
    }

        @Override
        public Set startableModules() {
            // Builds a new set on every call, starting with everything channels() returns and then
            // adding 14 more entries. The expected size of 15 is only a capacity hint, and
            // exceeding it is allowed. ImmutableSet keeps insertion order and drops repeats, so an
            // object that is already in channels(), or is added twice, appears once. A null from
            // any get() or from downloadNotificationPresenter() makes the builder throw
            // NullPointerException. Every cast to StartableModule is checked only at runtime. Some
            // of these providers also back public accessors: downloadStatusPublisherProvider feeds
            // downloadStatusPublisher(), and cachingEntitlementsProvider feeds
            // entitlementsProvider().
            return ImmutableSet.<StartableModule>builderWithExpectedSize(15).addAll(channels()).
                    add((StartableModule) downloadStatusPublisherProvider.get()).
                    add((StartableModule) downloadAnalyticsReporterProvider.get()).
                    add((StartableModule) downloadContentUpdaterListenerProvider.get()).
                    add(downloadNotificationPresenter()).
                    add((StartableModule) cachingEntitlementsProvider.get()).
                    add((StartableModule) connectivityReceiverProvider.get()).
                    add((StartableModule) downloadConnectivityProvider.get()).
                    add((StartableModule) pageViewAnalyticsReporterProvider.get()).
                    add((StartableModule) pluginResponsysProvider.get()).
                    add((StartableModule) audiobooksFeatureProvider.get()).
                    add((StartableModule) fileTransferNotificationPresenterProvider.get()).
                    add((StartableModule) trackSignedInEventProvider.get()).
                    add((StartableModule) provideAnnotationManagerProvider.get()).
                    add((StartableModule) gAFirebaseAnalyticsProvider.get()).build();
        }

        @Override
        public SubscriptionProvider subscriptionProvider() {
            return (SubscriptionProvider) subscriptionProvider.get();
        }

        @Override
        public SaxLiveContentProvider contentProvider() {
            return (SaxLiveContentProvider) contentProvider.get();
        }

        @Override
        public UniqueIdProvider uniqueIdProvider() {
            return (UniqueIdProvider) uniqueIdProvider.get();
        }

        @Override
        public PurchaseHelper purchaseHelper() {
            return (PurchaseHelper) purchaseHelperProvider.get();
        }

        @Override
        public EPubUtil epubUtil() {
            return (EPubUtil) epubUtilProvider.get();
        }

        @Override
        public EntitlementsProvider entitlementsProvider() {
            // The EntitlementsProvider type is served by cachingEntitlementsProvider, the same
            // Provider whose value startableModules() registers.
            return (EntitlementsProvider) cachingEntitlementsProvider.get();
        }

        @Override
        public BookHelper bookHelper() {
            return (BookHelper) bookHelperProvider.get();
        }

        @Override
        public com.mirivio.android.helpers.BookHelper legacyBookHelper() {
            return (com.mirivio.android.helpers.BookHelper) BookHelperModule_BookHelperFactory.create(new BookHelperModule(), contentProvider, entitlementsDbProvider, epubUtilProvider, oneStoreProvider).get();
        }

        @Override
        public FeatureConfigurationProvider featureConfigurationProvider() {
            return (FeatureConfigurationProvider) featureConfigurationProvider.get();
        }

        @Override
        public UrlConfigurationProvider urlConfigurationProvider() {
            return (UrlConfigurationProvider) urlConfigurationProvider.get();
        }

        @Override
        public OneStore oneStore() {
            return (OneStore) oneStoreProvider.get();
        }

        @Override
        public DebugPrefs debugPrefs() {
            return (DebugPrefs) debugPrefsProvider.get();
        }

        @Override
        public UserProvider userProvider() {
            return (UserProvider) userProvider.get();
        }

        @Override
        public Analytics analytics() {
            return (Analytics) analyticsProvider.get();
        }

        @Override
        public ImageProvider imageProvider() {
            return (ImageProvider) imageProvider.get();
        }

        @Override
        public FileUtil fileUtil() {
            return (FileUtil) fileUtilProvider.get();
        }

        @Override
        public WebStoreHelper webStoreHelper() {
            return (WebStoreHelper) webStoreHelperProvider.get();
        }

        @Override
        public NewDownloadManager newDownloadManager() {
            return (NewDownloadManager) newDownloadManagerProvider.get();
        }

        @Override
        public CurrentReadHelper currentReadHelper() {
            return (CurrentReadHelper) currentReadHelperProvider.get();
        }

        @Override
        public ReaderDateUtil readerDateUtil() {
            return (ReaderDateUtil) readerDateUtilProvider.get();
        }

        @Override
        public SettingsHelper settingsHelper() {
            return (SettingsHelper) settingsHelperProvider.get();
        }

        @Override
        public UserTracking userTracking() {
            return (UserTracking) userTrackingProvider.get();
        }

        @Override
        public LocalDataHelper localDataHelper() {
            return localDataHelperProvider.get();
        }

        @Override
        public BookmarkProvider bookmarkProvider() {
            return (BookmarkProvider) bookmarkProvider.get();
        }

        @Override
        public BookmarkHelper bookmarkHelper() {
            return (BookmarkHelper) bookmarkHelperProvider.get();
        }

        @Override
        public PerformanceMetricsHelper performanceMetricsHelper() {
            return (PerformanceMetricsHelper) performanceMetricsHelperProvider.get();
        }

        @Override
        public ReadingStateDbProvider readingStateDbProvider() {
            return (ReadingStateDbProvider) readingStateDbProvider.get();
        }

        @Override
        public BookDataContentChangedNotifier bookDataContentChangedNotifier() {
            return (BookDataContentChangedNotifier) bookDataContentChangedNotifierProvider.get();
        }

        /**
         * The accessor name says navigation helper, but it reads the provideNavigationProvider
         * binding.
         */
        @Override
        public Navigation navigationHelper() {
            return (Navigation) provideNavigationProvider.get();
        }

        @Override
        public TagsProvider tagsProvider() {
            return tagsProvider.get();
        }

        @Override
        public ContentOpener contentOpener() {
            return (ContentOpener) contentOpenerProvider.get();
        }

        @Override
        public ConnectionUtil connectionUtil() {
            return (ConnectionUtil) connectionUtilProvider.get();
        }

        @Override
        public StatsProvider statsProvider() {
            return (StatsProvider) statsProvider.get();
        }

        @Override
        public DeviceFactory deviceFactory() {
            return (DeviceFactory) deviceFactoryProvider.get();
        }

        @Override
        public DeviceUtil deviceUtil() {
            return (DeviceUtil) deviceUtilProvider.get();
        }

        /**
         * Returns the value bound to zAveUtilProvider. Note that the accessor name uses different
         * capitalisation from the field.
         */
        @Override
        public ZAveUtil zaveUtil() {
            return (ZAveUtil) zAveUtilProvider.get();
        }

        @Override
        public LibrarySyncManager librarySyncManager() {
            return (LibrarySyncManager) librarySyncManagerProvider.get();
        }

        @Override
        public DownloadStatusPublisher downloadStatusPublisher() {
            return (DownloadStatusPublisher) downloadStatusPublisherProvider.get();
        }

        @Override
        public BlockingDownloadStatusPublisher blockingDownloadStatusPublisher() {
            return (BlockingDownloadStatusPublisher) blockingDownloadStatusPublisherProvider.get();
        }

        @Override
        public StorageManagementHelper storageManagementHelper() {
            return (StorageManagementHelper) storageManagementHelperProvider.get();
        }

        /**
         * A new ImageConfigFactory is built on every call. It receives the Provider itself rather
         * than a resolved value, so this call does not read the URL configuration.
         */
        @Override
        public ImageConfigFactory imageConfigFactory() {
            return new ImageConfigFactory(urlConfigurationProvider);
        }

        @Override
        public LiveContentRepository liveContentRepository() {
            return (LiveContentRepository) liveContentRepositoryProvider.get();
        }

        @Override
        public AudioPlayerServiceStatePublisher audioServiceStatePublisher() {
            return (AudioPlayerServiceStatePublisher) audioPlayerServiceStatePublisherProvider.get();
        }

        @Override
        public ImageHelper imageHelper() {
            return (ImageHelper) imageHelperProvider.get();
        }

        @Override
        public WidgetHelper widgetHelper() {
            return (WidgetHelper) widgetHelperProvider.get();
        }

        @Override
        public StoreWidgetBuilder storeWidgetBuilder() {
            return (StoreWidgetBuilder) storeWidgetBuilderProvider.get();
        }

        @Override
        public ImageDirectory imageDirectory() {
            return (ImageDirectory) imageDirectoryProvider.get();
        }

        @Override
        public LibraryContentAnalyticsHandler libraryContentAnalyticsHandler() {
            return (LibraryContentAnalyticsHandler) libraryContentAnalyticsHandlerProvider.get();
        }

        @Override
        public ActivitiesManager activitiesManager() {
            return (ActivitiesManager) activitiesManagerProvider.get();
        }

        @Override
        public ReadingSessionManager readingSessionManager() {
            return (ReadingSessionManager) readingSessionManagerProvider.get();
        }

        @Override
        public IRakutenMiscDelegate rakutenMiscDelegate() {
            return (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get();
        }

        @Override
        public IRakutenRewardDelegate rakutenRewardDelegate() {
            return (IRakutenRewardDelegate) rakutenRewardDelegateProvider.get();
        }

        @Override
        public IRakutenNavigationDelegate rakutenNavigationDelegate() {
            return (IRakutenNavigationDelegate) rakutenNavigationDelegateProvider.get();
        }

        @Override
        public IRakutenAuthenticatorDelegate rakutenAuthenticatorDelegate() {
            return (IRakutenAuthenticatorDelegate) rakutenAuthenticatorDelegateProvider.get();
        }

        @Override
        public PriceProvider priceProvider() {
            return (PriceProvider) priceProvider.get();
        }

        @Override
        public RelatedReadingProvider relatedReadingProvider() {
            return (RelatedReadingProvider) relatedReadingProvider.get();
        }

        @Override
        public AnalyticsHelper analyticsHelper() {
            return (AnalyticsHelper) analyticsHelperProvider.get();
        }

        @Override
        public CategoriesProvider categoriesProvider() {
            // CategoriesProvider is served by the field named providerProvider. Changing that
            // field's binding also changes this accessor.
            return (CategoriesProvider) providerProvider.get();
        }

        @Override
        public DeleteItemTaskFactory deleteItemTask() {
            // A new DeleteItemTaskFactory is built on every call. It receives Providers rather
            // than resolved values, so nothing is fetched here. It shares contentProvider,
            // epubUtilProvider and the other fields with the matching single accessors, and
            // DeleteItemUiFactory_Factory.create() supplies its UI factory.
            return new DeleteItemTaskFactory(DeleteItemUiFactory_Factory.create(), contentProvider, epubUtilProvider, libraryContentAnalyticsHandlerProvider, currentReadHelperProvider, librarySyncManagerProvider, connectionUtilProvider);
        }

        @Override
        public SocialRequestHelper socialRequestHelper() {
            return (SocialRequestHelper) socialRequestHelperProvider.get();
        }

        @Override
        public StoragePrefs storagePrefs() {
            return (StoragePrefs) storagePrefsProvider.get();
        }

        @Override
        public StorageDirectories storageDirectories() {
            return (StorageDirectories) storageDirectoriesProvider.get();
        }

        @Override
        public DecryptionIssueLogger decryptionIssueLogger() {
            return (DecryptionIssueLogger) decryptionIssueLoggerProvider.get();
        }

        @Override
        public DecryptionFailedEmitter decryptionFailedEmitter() {
            return (DecryptionFailedEmitter) decryptionFailedEmitterProvider.get();
        }

        @Override
        public OnDbCorruptionPublisher onDbCorruptionPublisher() {
            return (OnDbCorruptionPublisher) onDbCorruptionPublisherProvider.get();
        }

        @Override
        public ReviewsProvider reviewsProvider() {
            // A new ReviewsProvider is created on every call and then member-injected through the
            // same helper that inject(ReviewsProvider) uses. Callers get a separate instance each
            // time.
            return injectReviewsProvider(ReviewsProvider_Factory.newInstance());
        }

        @Override
        public RecommendationProvider recommendationProvider() {
            // A new RecommendationProvider is created on every call and member-injected through
            // the same helper that inject(RecommendationProvider) uses.
            return injectRecommendationProvider(RecommendationProvider_Factory.newInstance());
        }

        @Override
        public Context getContext() {
            // The application context is served as a plain Context through a cast from the raw
            // Provider.
            return (Context) appContextProvider.get();
        }

        @Override
        public LibraryViewTypeChangedObserver libraryViewTypeChangedObserver() {
            return (LibraryViewTypeChangedObserver) libraryViewTypeChangedObserverProvider.get();
        }

        @Override
        public CoverViewPresenter coverViewPresenter() {
            return (CoverViewPresenter) coverViewPresenterProvider.get();
        }

        @Override
        public Class mainNavClass() {
            // Returns a raw Class taken from the Provider. Callers must cast or check the type
            // themselves before using it as a specific screen type.
            return (Class) mainNavClassProvider.get();
        }

        @Override
        public MainNavFteDialogManager fteDialogManager() {
            return (MainNavFteDialogManager) mainNavFteDialogManagerProvider.get();
        }

        @Override
        public AppBackgroundStatus appBackgroundStatus() {
            return (AppBackgroundStatus) appBackgroundStatusProvider.get();
        }

        @Override
        public Set installRefererBroadcastReceivers() {
            // Copies the module's receivers into a new immutable set on every call. Repeats are
            // collapsed, and a null element makes copyOf throw NullPointerException. Changes made
            // to the returned set are rejected.
            return ImmutableSet.copyOf(DefaultPluginsModule_InstallRefererReceiversFactory.installRefererReceivers(defaultPluginsModule));
        }

        @Override
        public Set activityLifecycleCallbacks() {
            // Same rules as the receiver set above: a new immutable copy on each call, repeats
            // removed, and null elements rejected.
            return ImmutableSet.copyOf(DefaultPluginsModule_ActivityLifecycleCallbackFactory.activityLifecycleCallback(defaultPluginsModule));
        }

        @Override
        public AudioPlayerServiceFinisher audioPlayerServiceFinisher() {
            return (AudioPlayerServiceFinisher) audioPlayerServiceFinisherProvider.get();
        }

        @Override
        public CheckGooglePendingPurchase checkGooglePendingPurchase() {
            return (CheckGooglePendingPurchase) checkGooglePendingPurchaseProvider.get();
        }

        @Override
        public ConfigurationUpdaterLifecycleObserver configurationUpdaterLifecycleObserver() {
            return (ConfigurationUpdaterLifecycleObserver) configurationUpdaterLifecycleObserverProvider.get();
        }

        @Override
        public NativeAppPackage nativeAppPackage() {
            return (NativeAppPackage) nativeAppPackageProvider.get();
        }

        @Override
        public AutoMediaBrowserServiceComponent.Builder autoMediaBrowserServiceComponentBuilder(
        ) {
            // Every call returns a new builder tied to this component. Each media browser
            // subcomponent built from it shares this component's bindings.
            return new AutoMediaBrowserServiceComponentBuilder(this.appComponentImpl);
        }

        @Override
        public GA4Analytics ga4analytics() {
            return (GA4Analytics) gA4AnalyticsProvider.get();
        }

        @Override
        public void inject(AppLoading instance) {
            // Field injection for instances created outside the component. Each inject overload
            // hands off to its helper, which sets the members on the given object and creates
            // nothing new.
            injectAppLoading(instance);
        }

        @Override
        public void inject(BookAdder instance) {
            injectBookAdder(instance);
        }

        @Override
        public void inject(DebugOptionsPage instance) {
            injectDebugOptionsPage(instance);
        }

        @Override
        public void inject(EntitlementsStateSyncer instance) {
            injectEntitlementsStateSyncer(instance);
        }

        @Override
        public void inject(EpubDownloader.OnDrmLinkObtainedHandler instance) {
            // The nested handler type is injected like the top-level types. Its instance must
            // already exist when it is passed in.
            injectOnDrmLinkObtainedHandler(instance);
        }

        @Override
        public void inject(LoadingWebView instance) {
            injectLoadingWebView(instance);
        }

        @Override
        public void inject(RatingProvider instance) {
            injectRatingProvider(instance);
        }

        @Override
        public void inject(com.mirivio.android.providers.MagazineBackIssueProvider instance) {
            com.mirivio.android.providers.MagazineBackIssueProvider_MembersInjector.create(oneStoreProvider, imageProvider).injectMembers(instance);
        }

        @Override
        public void inject(com.mirivio.android.providers.external.BookContentProvider instance) {
            com.mirivio.android.providers.external.BookContentProvider_MembersInjector.create(contentProvider, cachingEntitlementsProvider).injectMembers(instance);
        }

        @Override
        public void inject(com.mirivio.android.providers.external.ShelfDataContentProvider instance) {
            com.mirivio.android.providers.external.ShelfDataContentProvider_MembersInjector.create(tagsProvider).injectMembers(instance);
        }

        @Override
        public void inject(com.mirivio.android.providers.external.LibraryContentProvider instance) {
            com.mirivio.android.providers.external.LibraryContentProvider_MembersInjector.create(contentProvider).injectMembers(instance);
        }

        @Override
        public void inject(com.mirivio.android.providers.external.BookDataContentProvider instance) {
            com.mirivio.android.providers.external.BookDataContentProvider_MembersInjector.create(contentProvider).injectMembers(instance);
        }

        @Override
        public void inject(RecommendationProvider instance) {
            // This uses the same injection helper as recommendationProvider(), so a hand-built
            // instance ends up configured like the ones that accessor returns.
            injectRecommendationProvider(instance);
        }

        @Override
        public void inject(ReviewsProvider instance) {
            // This uses the same injection helper as reviewsProvider(), so either path produces an
            // equally configured object.
            injectReviewsProvider(instance);
        }

    /**
     * Every inject overload below follows one pattern. The caller passes an object it has already
     * constructed, and the call goes straight to the private helper named after that type. Adding
     * a type to AppComponent therefore needs both a matching override here and a helper. Each
     * method returns nothing and works on the passed instance in place.
     */
    @Override
    public void inject(SearchResultsProvider searchResultsProvider) {
      injectSearchResultsProvider(searchResultsProvider);
    }

    @Override
    public void inject(SearchSuggestionsActivity searchSuggestionsActivity) {
      injectSearchSuggestionsActivity(searchSuggestionsActivity);
    }

    @Override
    public void inject(SearchResultActivity searchResultActivity) {
      injectSearchResultActivity(searchResultActivity);
    }

    @Override
    public void inject(SessionManager sessionManager) {
      injectSessionManager(sessionManager);
    }

    @Override
    public void inject(SocialRequestHelper socialRequestHelper) {
      injectSocialRequestHelper(socialRequestHelper);
    }

    @Override
    public void inject(WriteReviewActivity writeReviewActivity) {
      injectWriteReviewActivity(writeReviewActivity);
    }

    @Override
    public void inject(AddUtils addUtils) {
      injectAddUtils(addUtils);
    }

    @Override
    public void inject(BannerClickListenerFactory bannerClickListenerFactory) {
      injectBannerClickListenerFactory(bannerClickListenerFactory);
    }

    @Override
    public void inject(BannersContext bannersContext) {
      injectBannersContext(bannersContext);
    }

    /**
     * Broadcast receivers are created by Android per broadcast, so each new instance needs its own
     * call here before it uses injected members.
     */
    @Override
    public void inject(DownloadClickBroadcastReceiver downloadClickBroadcastReceiver) {
      injectDownloadClickBroadcastReceiver(downloadClickBroadcastReceiver);
    }

    @Override
    public void inject(com.mirivio.android.download.ForegroundDownloadService foregroundDownloadService) {
      com.mirivio.android.download.ForegroundDownloadService_MembersInjector.injectNotificationManager(foregroundDownloadService, (NotificationManager) notificationManagerProvider.get());
      com.mirivio.android.download.ForegroundDownloadService_MembersInjector.injectSimpleDownloadManager(foregroundDownloadService, (com.mirivio.android.download.manager.SimpleDownloadManager) simpleDownloadManagerProvider.get());
      com.mirivio.android.download.ForegroundDownloadService_MembersInjector.injectContentProvider(foregroundDownloadService, (SaxLiveContentProvider) contentProvider.get());
      com.mirivio.android.download.ForegroundDownloadService_MembersInjector.injectDownloadStatusEmitter(foregroundDownloadService, (DownloadStatusPublisher) downloadStatusPublisherProvider.get());
    }

    @Override
    public void inject(
        EligiblePreviewsConversionHandler eligiblePreviewsConversionHandler) {
      injectEligiblePreviewsConversionHandler(eligiblePreviewsConversionHandler);
    }

    @Override
    public void inject(LibraryItemSender libraryItemSender) {
      injectLibraryItemSender(libraryItemSender);
    }

    /**
     * Activities are created by Android, not by this component. They can receive dependencies only
     * through a call like this one, made on an instance that already exists.
     */
    @Override
    public void inject(MainNavActivity mainNavActivity) {
      injectMainNavActivity(mainNavActivity);
    }

    @Override
    public void inject(RecommendationsPresenter recommendationsPresenter) {
      injectRecommendationsPresenter(recommendationsPresenter);
    }

    @Override
    public void inject(SubscriptionDialogShower subscriptionDialogShower) {
      injectSubscriptionDialogShower(subscriptionDialogShower);
    }

    @Override
    public void inject(NoShopFtePopup noShopFtePopup) {
      injectNoShopFtePopup(noShopFtePopup);
    }

    @Override
    public void inject(HomeScreenPopupHandler homeScreenPopupHandler) {
      injectHomeScreenPopupHandler(homeScreenPopupHandler);
    }

    @Override
    public void inject(RenewSubscriptionHandler renewSubscriptionHandler) {
      injectRenewSubscriptionHandler(renewSubscriptionHandler);
    }

    @Override
    public void inject(SubscriptionPopupHandler subscriptionPopupHandler) {
      injectSubscriptionPopupHandler(subscriptionPopupHandler);
    }

    @Override
    public void inject(AppRateAndReviewDialog appRateAndReviewDialog) {
      injectAppRateAndReviewDialog(appRateAndReviewDialog);
    }

    @Override
    public void inject(
        SubscriptionPreferenceConfigurator subscriptionPreferenceConfigurator) {
      injectSubscriptionPreferenceConfigurator(subscriptionPreferenceConfigurator);
    }

    @Override
    public void inject(CollectionListDialogFactory collectionListDialogFactory) {
      injectCollectionListDialogFactory(collectionListDialogFactory);
    }

    @Override
    public void inject(CollectionSelectionController collectionSelectionController) {
      injectCollectionSelectionController(collectionSelectionController);
    }

    @Override
    public void inject(com.mirivio.android.download.DownloadClickHandler downloadClickHandler) {
      com.mirivio.android.download.DownloadClickHandler_MembersInjector.create(subscriptionProvider, contentProvider, epubUtilProvider).injectMembers(downloadClickHandler);
    }

    /**
     * A ContentDbProvider instance is created by Android, so its dependencies arrive through this
     * call rather than through a constructor.
     */
    @Override
    public void inject(ContentDbProvider contentDbProvider) {
      injectContentDbProvider(contentDbProvider);
    }

    @Override
    public void inject(CustomShelfListFragment customShelfListFragment) {
      injectCustomShelfListFragment(customShelfListFragment);
    }

    @Override
    public void inject(ImportSideLoadedItemsTask importSideLoadedItemsTask) {
      injectImportSideLoadedItemsTask(importSideLoadedItemsTask);
    }

    @Override
    public void inject(NavigationDragSortController navigationDragSortController) {
      injectNavigationDragSortController(navigationDragSortController);
    }

    @Override
    public void inject(ShelfFragment shelfFragment) {
      injectShelfFragment(shelfFragment);
    }

    @Override
    public void inject(ShelfPagingFragment shelfPagingFragment) {
      injectShelfPagingFragment(shelfPagingFragment);
    }

    @Override
    public void inject(ShelfSyncReceiver shelfSyncReceiver) {
      injectShelfSyncReceiver(shelfSyncReceiver);
    }

    @Override
    public void inject(UIHelper uIHelper) {
      injectUIHelper(uIHelper);
    }

    /**
     * Declared against the abstract controller type, so every subclass instance held through that
     * type is routed here.
     */
    @Override
    public void inject(AbstractFLEPubDogEarController abstractFLEPubDogEarController) {
      injectAbstractFLEPubDogEarController(abstractFLEPubDogEarController);
    }

    @Override
    public void inject(AnnotationHandler annotationHandler) {
      injectAnnotationHandler(annotationHandler);
    }

    @Override
    public void inject(AnnotationsController annotationsController) {
      injectAnnotationsController(annotationsController);
    }

    @Override
    public void inject(AnnotationsListController annotationsListController) {
      injectAnnotationsListController(annotationsListController);
    }

    @Override
    public void inject(AnnotationsListPopulator annotationsListPopulator) {
      injectAnnotationsListPopulator(annotationsListPopulator);
    }

    @Override
    public void inject(ButtonBarController buttonBarController) {
      injectButtonBarController(buttonBarController);
    }

    @Override
    public void inject(CurrentReadsProvider currentReadsProvider) {
      injectCurrentReadsProvider(currentReadsProvider);
    }

    @Override
    public void inject(Epub3DogEarDelegate epub3DogEarDelegate) {
      injectEpub3DogEarDelegate(epub3DogEarDelegate);
    }

    @Override
    public void inject(
        EPubDecryptKeysStringStorableHashmap ePubDecryptKeysStringStorableHashmap) {
      injectEPubDecryptKeysStringStorableHashmap(ePubDecryptKeysStringStorableHashmap);
    }

    /**
     * Java picks the overload from the argument's declared type, not its runtime class. If a
     * subclass instance is held through a KoboActivity reference, this method runs rather than the
     * subclass's own overload. Where one listed type extends another, the most specific declared
     * type wins.
     */
    @Override
    public void inject(KoboActivity koboActivity) {
      injectKoboActivity(koboActivity);
    }

    @Override
    public void inject(
        com.mirivio.android.billing.purchasepreview.PurchasePreviewActivity purchasePreviewActivity) {
      injectKoboActivity(purchasePreviewActivity);
      com.mirivio.android.billing.purchasepreview.PurchasePreviewActivity_MembersInjector.injectNavigation(
          purchasePreviewActivity, (Navigation) provideNavigationProvider.get());
    }

    @Override
    public void inject(RelatedReadsActivity relatedReadsActivity) {
      injectRelatedReadsActivity(relatedReadsActivity);
    }

    @Override
    public void inject(WebstoreDefaultSlideout webstoreDefaultSlideout) {
      injectWebstoreDefaultSlideout(webstoreDefaultSlideout);
    }

    @Override
    public void inject(ShowDialogActivity showDialogActivity) {
      injectShowDialogActivity(showDialogActivity);
    }

    /**
     * The parameter is the fragment type nested inside NativeStoreTabActivity. It is a different
     * type from the activity, so this overload and inject(NativeStoreTabActivity) further down
     * never collide.
     */
    @Override
    public void inject(
        NativeStoreTabActivity.NativeStoreTabFragment nativeStoreTabFragment) {
      injectNativeStoreTabFragment(nativeStoreTabFragment);
    }

    @Override
    public void inject(EPub3Viewer ePub3Viewer) {
      injectEPub3Viewer(ePub3Viewer);
    }

    @Override
    public void inject(AbstractEPubViewer ePubViewer) {
      injectAbstractEPubViewer(ePubViewer);
    }

    /**
     * The parameter is the abstract viewer type. Any concrete viewer passed through an
     * AbstractFLEPubViewer reference lands here, unless a more specific overload matches its
     * declared type.
     */
    @Override
    public void inject(AbstractFLEPubViewer abstractFLEPubViewer) {
      injectAbstractFLEPubViewer(abstractFLEPubViewer);
    }

    @Override
    public void inject(FTEListController fTEListController) {
      injectFTEListController(fTEListController);
    }

    @Override
    public void inject(ImportSearchTask importSearchTask) {
      injectImportSearchTask(importSearchTask);
    }

    @Override
    public void inject(IssuePurchaseSyncListener issuePurchaseSyncListener) {
      injectIssuePurchaseSyncListener(issuePurchaseSyncListener);
    }

    @Override
    public void inject(ItemDetailsDownloadController itemDetailsDownloadController) {
      injectItemDetailsDownloadController(itemDetailsDownloadController);
    }

    @Override
    public void inject(MainNavFragment mainNavFragment) {
      injectMainNavFragment(mainNavFragment);
    }

    @Override
    public void inject(ReactMainNavFragment reactMainNavFragment) {
      injectReactMainNavFragment(reactMainNavFragment);
    }

    @Override
    public void inject(StoreTabFragment storeTabFragment) {
      injectStoreTabFragment(storeTabFragment);
    }

    @Override
    public void inject(ServiceConfiguration serviceConfiguration) {
      injectServiceConfiguration(serviceConfiguration);
    }

    /**
     * Takes the abstract delegate type. Concrete delegates held through a SignInAbstractDelegate
     * reference all share this entry point.
     */
    @Override
    public void inject(SignInAbstractDelegate signInAbstractDelegate) {
      injectSignInAbstractDelegate(signInAbstractDelegate);
    }

    @Override
    public void inject(
        SignInPurchaseDelegate.SignInPurchaseDelegateAdapter signInPurchaseDelegateAdapter) {
    }

    @Override
    public void inject(TextSelectionActionController textSelectionActionController) {
      injectTextSelectionActionController(textSelectionActionController);
    }

    @Override
    public void inject(VolumeContextMenuDelegate volumeContextMenuDelegate) {
      injectVolumeContextMenuDelegate(volumeContextMenuDelegate);
    }

    @Override
    public void inject(HomeCarouselsHandler homeCarouselsHandler) {
      injectHomeCarouselsHandler(homeCarouselsHandler);
    }

    @Override
    public void inject(RecentlyPurchasedProvider recentlyPurchasedProvider) {
    }

    @Override
    public void inject(PreviewDownloadingPage previewDownloadingPage) {
      injectPreviewDownloadingPage(previewDownloadingPage);
    }

    @Override
    public void inject(OPFHandler opFHandler) {
      injectOPFHandler(opFHandler);
    }

    @Override
    public void inject(AddNoteActivity addNoteActivity) {
      injectAddNoteActivity(addNoteActivity);
    }

    @Override
    public void inject(ShelfFragmentActivity shelfFragmentActivity) {
      injectShelfFragmentActivity(shelfFragmentActivity);
    }

    /**
     * Nested fragment type declared in ShelfFragmentActivity. It is kept apart from
     * inject(ShelfFragmentActivity) just above, and an argument of either type selects only its
     * own overload.
     */
    @Override
    public void inject(ShelfFragmentActivity.CustomShelfFragment customShelfFragment) {
      injectCustomShelfFragment(customShelfFragment);
    }

    @Override
    public void inject(NewHomeFragment newHomeFragment) {
      injectNewHomeFragment(newHomeFragment);
    }

    @Override
    public void inject(CurrentReadsController currentReadsController) {
      injectCurrentReadsController(currentReadsController);
    }

    /**
     * The fragment nested in CustomizeCustomShelfActivity. No overload for the enclosing activity
     * exists in this class, so only the fragment is injected through this component.
     */
    @Override
    public void inject(
        CustomizeCustomShelfActivity.CustomizeCustomShelfFragment
            customizeCustomShelfFragment) {
      injectCustomizeCustomShelfFragment(customizeCustomShelfFragment);
    }

    @Override
    public void inject(PileActivity pileActivity) {
      injectPileActivity(pileActivity);
    }

    @Override
    public void inject(LiveSearchActivity liveSearchActivity) {
      injectLiveSearchActivity(liveSearchActivity);
    }

    @Override
    public void inject(RelatedReadsFragment relatedReadsFragment) {
      injectRelatedReadsFragment(relatedReadsFragment);
    }

    /**
     * The abstract fragment type is the parameter. Concrete recommendation fragments reach this
     * method when the caller's reference is typed as AbstractRecommendationsFragment.
     */
    @Override
    public void inject(AbstractRecommendationsFragment abstractRecommendationsFragment) {
      injectAbstractRecommendationsFragment(abstractRecommendationsFragment);
    }

    @Override
    public void inject(CardViewShelfFragment cardViewShelfFragment) {
      injectCardViewShelfFragment(cardViewShelfFragment);
    }

    @Override
    public void inject(MagazineCardViewShelfFragment magazineCardViewShelfFragment) {
      injectMagazineCardViewShelfFragment(magazineCardViewShelfFragment);
    }

    @Override
    public void inject(ComicsViewer comicsViewer) {
      injectComicsViewer(comicsViewer);
    }

    /**
     * A view is constructed from code or layout inflation, never by this component. It receives
     * dependencies only when handed in here.
     */
    @Override
    public void inject(PreviewCardView previewCardView) {
      injectPreviewCardView(previewCardView);
    }

    @Override
    public void inject(LibraryWidgetService libraryWidgetService) {
      injectLibraryWidgetService(libraryWidgetService);
    }

    @Override
    public void inject(RecommendationsWidgetService recommendationsWidgetService) {
      injectRecommendationsWidgetService(recommendationsWidgetService);
    }

    @Override
    public void inject(FrictionlessReadingController frictionlessReadingController) {
      injectFrictionlessReadingController(frictionlessReadingController);
    }

    @Override
    public void inject(ThankYouActivity thankYouActivity) {
      injectThankYouActivity(thankYouActivity);
    }

    @Override
    public void inject(GeoOverrideInterceptor geoOverrideInterceptor) {
      injectGeoOverrideInterceptor(geoOverrideInterceptor);
    }

    @Override
    public void inject(WebStoreFragment webStoreFragment) {
      injectWebStoreFragment(webStoreFragment);
    }

    @Override
    public void inject(SearchController searchController) {
      injectSearchController(searchController);
    }

    @Override
    public void inject(ImageIdIssueLogger imageIdIssueLogger) {
      injectImageIdIssueLogger(imageIdIssueLogger);
    }

    /**
     * Workers are instantiated outside this component, so their dependencies can only be supplied
     * by passing the existing instance here.
     */
    @Override
    public void inject(FreshInstallationWorker freshInstallationWorker) {
      injectFreshInstallationWorker(freshInstallationWorker);
    }

    /**
     * Services are created by Android, so this call is how the messaging service gets its
     * dependencies after construction.
     */
    @Override
    public void inject(KoboFirebaseMessagingService koboFirebaseMessagingService) {
      injectKoboFirebaseMessagingService(koboFirebaseMessagingService);
    }

    @Override
    public void inject(FnacPriceReductionWorker fnacPriceReductionWorker) {
      injectFnacPriceReductionWorker(fnacPriceReductionWorker);
    }

    @Override
    public void inject(com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationJob freshInstallationJob) {
      freshInstallationJob.freshInstallationJobPresenter = freshInstallationJobPresenter();
    }

    @Override
    public void inject(com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacPriceReductionJob fnacPriceReductionJob) {
      fnacPriceReductionJob.fnacReducedPriceJobPresenter = fnacReducedPriceJobPresenter();
    }

    @Override
    public void inject(SyncService syncService) {
      injectSyncService(syncService);
    }

    @Override
    public void inject(AnnotationsListAdapter annotationsListAdapter) {
      injectAnnotationsListAdapter(annotationsListAdapter);
    }

    @Override
    public void inject(SideLoadingPage sideLoadingPage) {
      injectSideLoadingPage(sideLoadingPage);
    }

    @Override
    public void inject(BillingWebViewFragment billingWebViewFragment) {
      injectBillingWebViewFragment(billingWebViewFragment);
    }

    @Override
    public void inject(KoboPlusPagingFragment koboPlusPagingFragment) {
      injectKoboPlusPagingFragment(koboPlusPagingFragment);
    }

    @Override
    public void inject(RewardPointsBottomSheet rewardPointsBottomSheet) {
      injectRewardPointsBottomSheet(rewardPointsBottomSheet);
    }

    @Override
    public void inject(PromoCodeBottomSheet promoCodeBottomSheet) {
      injectPromoCodeBottomSheet(promoCodeBottomSheet);
    }

    @Override
    public void inject(AnnotationsServerChangesService annotationsServerChangesService) {
      injectAnnotationsServerChangesService(annotationsServerChangesService);
    }

    @Override
    public void inject(
        LocalNotificationDebugOptionsPage localNotificationDebugOptionsPage) {
      injectLocalNotificationDebugOptionsPage(localNotificationDebugOptionsPage);
    }

    @Override
    public void inject(SearchSuggestionsFragment searchSuggestionsFragment) {
      injectSearchSuggestionsFragment(searchSuggestionsFragment);
    }

    @Override
    public void inject(LiveSearchFragment liveSearchFragment) {
      injectLiveSearchFragment(liveSearchFragment);
    }

    @Override
    public void inject(EPDShopifyView ePDShopifyView) {
      injectEPDShopifyView(ePDShopifyView);
    }

    @Override
    public void inject(com.mirivio.android.ui.SunsetPartnersPopup sunsetPartnersPopup) {
      com.mirivio.android.ui.SunsetPartnersPopup_MembersInjector.injectDeviceUtil(sunsetPartnersPopup, (DeviceUtil) deviceUtilProvider.get());
    }

    @Override
    public void inject(FTEActivity fTEActivity) {
      injectFTEActivity(fTEActivity);
    }

    @Override
    public void inject(NativeStoreTabActivity nativeStoreTabActivity) {
      injectNativeStoreTabActivity(nativeStoreTabActivity);
    }

    @Override
    public void inject(KoboPlusDiscoveryActivity koboPlusDiscoveryActivity) {
      injectKoboPlusDiscoveryActivity(koboPlusDiscoveryActivity);
    }

    @Override
    public void inject(KoboReaderActivity koboReaderActivity) {
      injectKoboReaderActivity(koboReaderActivity);
    }

    /**
     * Receiver instances are created outside this component. Each one must pass through this
     * method before touching injected members.
     */
    @Override
    public void inject(
        EngageRecommendationBroadcastReceiver engageRecommendationBroadcastReceiver) {
      injectEngageRecommendationBroadcastReceiver(engageRecommendationBroadcastReceiver);
    }

    @Override
    public void inject(
        EngageContinuationBroadcastReceiver engageContinuationBroadcastReceiver) {
      injectEngageContinuationBroadcastReceiver(engageContinuationBroadcastReceiver);
    }

    @Override
    public void inject(BannerView bannerView) {
      injectBannerView(bannerView);
    }

    @Override
    public void inject(DeleteAccountActivity deleteAccountActivity) {
      injectDeleteAccountActivity(deleteAccountActivity);
    }

    @Override
    public void inject(
        AccountDeleteAcknowledgmentFragment accountDeleteAcknowledgmentFragment) {
      injectAccountDeleteAcknowledgmentFragment(accountDeleteAcknowledgmentFragment);
    }

    @Override
    public void inject(
        DeleteAccountOtherRakutenFragment deleteAccountOtherRakutenFragment) {
      injectDeleteAccountOtherRakutenFragment(deleteAccountOtherRakutenFragment);
    }

    @Override
    public void inject(DeleteAccountInfoFragment deleteAccountInfoFragment) {
      injectDeleteAccountInfoFragment(deleteAccountInfoFragment);
    }

    @Override
    public void inject(
        DeleteAccountBeforeYouGoFragment deleteAccountBeforeYouGoFragment) {
      injectDeleteAccountBeforeYouGoFragment(deleteAccountBeforeYouGoFragment);
    }

    @Override
    public void inject(TokenActivity tokenActivity) {
      injectTokenActivity(tokenActivity);
    }

    @Override
    public void inject(TokenRefreshWorker tokenRefreshWorker) {
      // Same pattern as the other workers: the already-created TokenRefreshWorker is handed in to
      // receive its dependencies.
      injectTokenRefreshWorker(tokenRefreshWorker);
    }

    @Override
    public void inject(SaveAndSendAudiobookBookmarkWorker saveAndSendAudiobookBookmarkWorker) {
      SaveAndSendAudiobookBookmarkWorker_MembersInjector.injectSaveAudiobookBookmarkUseCase(saveAndSendAudiobookBookmarkWorker,
              new SaveAudiobookBookmarkUseCase(ChapterBuilder_Factory.create(audiobookManifestProvider).get(),
                      (SaxLiveContentProvider) contentProvider.get(), (BookmarkProvider) bookmarkProvider.get(),
                      (ReadingStateDbProvider) readingStateDbProvider.get(), (BookDataContentChangedNotifier) bookDataContentChangedNotifierProvider.get(),
                      (OneStore) oneStoreProvider.get(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule)));
    }

    @Override
    public void inject(EndAudiobookReadingSessionWorker endAudiobookReadingSessionWorker) {
      EndAudiobookReadingSessionWorker_MembersInjector.injectReadingSessionDataSender(endAudiobookReadingSessionWorker, (ReadingSessionDataSender) readingSessionDataSenderProvider.get());
      EndAudiobookReadingSessionWorker_MembersInjector.injectAppRateAndReviewDialogManager(endAudiobookReadingSessionWorker, new AppRateAndReviewDialogManager((Context) appContextProvider.get()));
    }

    @Override
    public void inject(SocialSignInActivity socialSignInActivity) {
      injectSocialSignInActivity(socialSignInActivity);
    }

    @Override
    public void inject(SignInTask signInTask) {
      injectSignInTask(signInTask);
    }

    @Override
    public void inject(CheckoutCancelPopup checkoutCancelPopup) {
      injectCheckoutCancelPopup(checkoutCancelPopup);
    }

    @Override
    public void inject(SunsetEbookasiaPopup sunsetEbookasiaPopup) {
      injectSunsetEbookasiaPopup(sunsetEbookasiaPopup);
    }

    /**
     * Factory for a child injector combining this component with the given LibrarySyncModule. The
     * overload is chosen by module type, so the two plus methods cannot be confused at the call
     * site.
     */
    @Override
    public LibrarySyncComponentsInjector plus(LibrarySyncModule librarySyncModule) {
      // A null module is rejected here with a NullPointerException from Dagger's Preconditions.
      // The failure then shows up at the plus call, not later inside
      // LibrarySyncComponentsInjectorImpl when it first reads from the module. Keep the check
      // ahead of the constructor call.
      Preconditions.checkNotNull(librarySyncModule);
      // Every call builds a fresh child injector and nothing is cached. Two calls with the same
      // module give two independent instances, each pointing back at this same parent through
      // appComponentImpl. A caller that wants one shared instance must keep the returned object
      // itself.
      return new LibrarySyncComponentsInjectorImpl(appComponentImpl, librarySyncModule);
    }

    @Override
    public StorageManagementComponent plus(StorageManagementViewModule module) {
      // Same rule as the library sync overload: a null StorageManagementViewModule fails here,
      // before any StorageManagementComponentImpl is constructed.
      Preconditions.checkNotNull(module);
      // A new StorageManagementComponentImpl is made on every call, holding this parent and the
      // given module. Repeated calls never return the same object.
      return new StorageManagementComponentImpl(appComponentImpl, module);
    }

    /**
     * Sets the content provider first, then OneStore. If a get() throws, the exception propagates
     * and the later fields stay unset, so the order matters only for partial failure.
     */
    private ReviewsProvider injectReviewsProvider(ReviewsProvider instance) {
      ReviewsProvider_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      ReviewsProvider_MembersInjector.injectMOneStore(instance, oneStoreProvider.get());
      return instance;
    }

    /**
     * Every get() here runs on each call. Whether two RecommendationProvider instances share the
     * same collaborators depends on how each Provider is bound, not on this method.
     */
    private RecommendationProvider injectRecommendationProvider(RecommendationProvider instance) {
      RecommendationProvider_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      RecommendationProvider_MembersInjector.injectMOneStore(instance, oneStoreProvider.get());
      RecommendationProvider_MembersInjector.injectMSubscriptionProvider(instance, subscriptionProvider.get());
      RecommendationProvider_MembersInjector.injectMUserProvider(instance, userProvider.get());
      RecommendationProvider_MembersInjector.injectMImageProvider(instance, imageProvider.get());
      RecommendationProvider_MembersInjector.injectMBookDataContentChangedNotifier(instance, bookDataContentChangedNotifierProvider.get());
      // The image config factory comes from a component method rather than a Provider field. It is
      // built or fetched each time this method runs.
      RecommendationProvider_MembersInjector.injectMImageConfigFactory(instance, imageConfigFactory());
      RecommendationProvider_MembersInjector.injectMImageDirectory(instance, imageDirectoryProvider.get());
      // The notifications builder and the NotificationManager are injected separately. Both must
      // be present before the instance is used, because nothing here checks either one for null.
      RecommendationProvider_MembersInjector.injectMRecommendationsNotificationBuilder(instance, recommendationsNotificationBuilder());
      RecommendationProvider_MembersInjector.injectMNotificationManager(instance, notificationManagerProvider.get());
      RecommendationProvider_MembersInjector.injectEngageRecommendationCluster(instance, provideEngageRecommendationsProvider.get());
      return instance;
    }

    /**
     * Fields inherited through KoboActivity are written first, then the AppLoading fields. This is
     * the longest chain in the component: any failing get() part way through leaves every later
     * field unset.
     */
    private AppLoading injectAppLoading(AppLoading instance) {
      // This block is the same nine KoboActivity injections as in injectDebugOptionsPage. A change
      // to the inherited fields has to be made in both places.
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      // Fields from here down belong to AppLoading itself.
      AppLoading_MembersInjector.injectMAuthenticationHandler(instance, authHandlerProvider.get());
      AppLoading_MembersInjector.injectMSubscriptionProvider(instance, subscriptionProvider.get());
      AppLoading_MembersInjector.injectMPurchaseHelper(instance, purchaseHelperProvider.get());
      AppLoading_MembersInjector.injectMEPubUtil(instance, epubUtilProvider.get());
      AppLoading_MembersInjector.injectMBookHelper(instance, bookHelperProvider.get());
      AppLoading_MembersInjector.injectMFileUtil(instance, fileUtilProvider.get());
      AppLoading_MembersInjector.injectMCurrentReadHelper(instance, currentReadHelperProvider.get());
      AppLoading_MembersInjector.injectMConfigurationUpdater(instance, configurationProvider.get());
      AppLoading_MembersInjector.injectMNavigation(instance, provideNavigationProvider.get());
      // DeviceFactory was already passed to the inherited field above. This is a second, separate
      // get() call, so whether both fields hold the same object depends on the binding of
      // deviceFactoryProvider.
      AppLoading_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      AppLoading_MembersInjector.injectMContentOpener(instance, contentOpenerProvider.get());
      AppLoading_MembersInjector.injectMAnnotationOpenerFactory(instance, libraryItemClickHandlerFactory());
      AppLoading_MembersInjector.injectMContentRepository(instance, liveContentRepositoryProvider.get());
      AppLoading_MembersInjector.injectMImageHelper(instance, imageHelperProvider.get());
      AppLoading_MembersInjector.injectMRakutenNavigationDelegate(instance, rakutenNavigationDelegateProvider.get());
      AppLoading_MembersInjector.injectMRakutenSessionDelegate(instance, rakutenSessionDelegateProvider.get());
      AppLoading_MembersInjector.injectMActivitiesManager(instance, activitiesManagerProvider.get());
      AppLoading_MembersInjector.injectMDebugPrefs(instance, debugPrefsProvider.get());
      AppLoading_MembersInjector.injectMPriceProvider(instance, priceProvider.get());
      AppLoading_MembersInjector.injectMTokenSubscription(instance, tokenSubscriptionProvider.get());
      AppLoading_MembersInjector.injectMStorageDirectories(instance, storageDirectoriesProvider.get());
      AppLoading_MembersInjector.injectMStoragePrefs(instance, storagePrefsProvider.get());
      AppLoading_MembersInjector.injectMLegacyFileStructureMigration(instance, legacyFileStructureMigrationProvider.get());
      AppLoading_MembersInjector.injectMAudiobooksFeature(instance, audiobooksFeatureProvider.get());
      AppLoading_MembersInjector.injectMLibrarySyncManager(instance, librarySyncManagerProvider.get());
      // The storage migration handler, SD card checker, file transfer notification view, FCM
      // actions handler and the migration use cases below come from component methods, not
      // Provider fields. Each one is produced again every time AppLoading is injected.
      AppLoading_MembersInjector.injectMStorageMigrationHandler(instance, storageMigrationHandler());
      AppLoading_MembersInjector.injectMCoverViewAnalytics(instance, coverViewAnalyticsProvider.get());
      AppLoading_MembersInjector.injectMSdCardChecker(instance, sdCardChecker());
      AppLoading_MembersInjector.injectMContentStorageMigrationDbUpdater(instance, contentStorageMigrationDbUpdaterProvider.get());
      AppLoading_MembersInjector.injectMContentMover(instance, contentMoverProvider.get());
      AppLoading_MembersInjector.injectMFileTransferNotificationView(instance, fileTransferNotificationView());
      AppLoading_MembersInjector.injectMScheduleJobs(instance, provideScheduleJobsProvider.get());
      AppLoading_MembersInjector.injectMFirebaseTokenRegistry(instance, firebaseTokenRegistryProvider.get());
      AppLoading_MembersInjector.injectMFcmActionsHandler(instance, fcmActionsHandler());
      AppLoading_MembersInjector.injectMDealsConfigManagerActions(instance, provideDealsManagerProvider.get());
      AppLoading_MembersInjector.injectAbTestPlugin(instance, appLoadingABTestPluginProvider.get());
      AppLoading_MembersInjector.injectAnnotationsManager(instance, provideAnnotationManagerProvider.get());
      AppLoading_MembersInjector.injectRemoteConfigProvider(instance, remoteConfigProvider.get());
      AppLoading_MembersInjector.injectAutoConnectionDetector(instance, autoConnectionDetectorProvider.get());
      // The three migration use cases are the last fields set. An exception from any earlier get()
      // leaves all of them null on the instance.
      AppLoading_MembersInjector.injectMigrateIsDownloadedFlagUseCase(instance, migrateIsDownloadedFlagUseCase());
      AppLoading_MembersInjector.injectMigrateROOMIsDownloaded(instance, migrateROOMIsDownloaded());
      AppLoading_MembersInjector.injectDoOAuthUserMigrationUseCase(instance, doOAuthUserMigrationUseCase());
      return instance;
    }

    /**
     * Every BookAdder dependency comes from a Provider field, so none of its values are created
     * inline here.
     */
    private BookAdder injectBookAdder(BookAdder instance) {
      BookAdder_MembersInjector.injectMOneStore(instance, oneStoreProvider.get());
      BookAdder_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      // The entitlements field is filled from cachingEntitlementsProvider. EntitlementsStateSyncer
      // reads the same field, so a change to that binding affects both.
      BookAdder_MembersInjector.injectMEntitlementsProvider(instance, cachingEntitlementsProvider.get());
      BookAdder_MembersInjector.injectMUserProvider(instance, userProvider.get());
      BookAdder_MembersInjector.injectMSubscriptionProvider(instance, subscriptionProvider.get());
      BookAdder_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      BookAdder_MembersInjector.injectMDownloadManager(instance, newDownloadManagerProvider.get());
      BookAdder_MembersInjector.injectMCurrentReadHelper(instance, currentReadHelperProvider.get());
      BookAdder_MembersInjector.injectMBookmarkProvider(instance, bookmarkProvider.get());
      BookAdder_MembersInjector.injectMConnectionUtil(instance, connectionUtilProvider.get());
      BookAdder_MembersInjector.injectMLibrarySyncManager(instance, librarySyncManagerProvider.get());
      BookAdder_MembersInjector.injectMWidgetHelper(instance, widgetHelperProvider.get());
      BookAdder_MembersInjector.injectMActivitiesManager(instance, activitiesManagerProvider.get());
      BookAdder_MembersInjector.injectMPriceProvider(instance, priceProvider.get());
      BookAdder_MembersInjector.injectMStoreAnalyticsEventFactory(instance, storeAnalyticsEventFactoryProvider.get());
      BookAdder_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      BookAdder_MembersInjector.injectMGA4Analytics(instance, gA4AnalyticsProvider.get());
      return instance;
    }

    /**
     * Uses the same inherited-first order as injectAppLoading.
     */
    private DebugOptionsPage injectDebugOptionsPage(DebugOptionsPage instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      // The content provider is fetched a second time for the DebugOptionsPage field after the
      // inherited one. The two calls to contentProvider.get() are independent.
      DebugOptionsPage_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      DebugOptionsPage_MembersInjector.injectMOneStore(instance, oneStoreProvider.get());
      DebugOptionsPage_MembersInjector.injectMDebugPrefs(instance, debugPrefsProvider.get());
      DebugOptionsPage_MembersInjector.injectMNavigation(instance, provideNavigationProvider.get());
      DebugOptionsPage_MembersInjector.injectMLocalDataHelper(instance, localDataHelperProvider.get());
      DebugOptionsPage_MembersInjector.injectMInitializationManager(instance, initializationManagerProvider.get());
      return instance;
    }

    private TokenActivity injectTokenActivity(TokenActivity instance) {
      TokenActivity_MembersInjector.injectGetUserInfoUseCase(instance, new GetUserInfoUseCase(authorizationRepository(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule)));
      TokenActivity_MembersInjector.injectAuthStateManager(instance, (AuthStateManager) authStateManagerProvider.get());
      TokenActivity_MembersInjector.injectNavigation(instance, provideNavigationProvider.get());
      TokenActivity_MembersInjector.injectUserProvider(instance, userProvider.get());
      TokenActivity_MembersInjector.injectUserTracking(instance, (UserTracking) userTrackingProvider.get());
      return instance;
    }

    private TokenRefreshWorker injectTokenRefreshWorker(TokenRefreshWorker instance) {
      TokenRefreshWorker_MembersInjector.injectAuthStateManager(instance, (AuthStateManager) authStateManagerProvider.get());
      TokenRefreshWorker_MembersInjector.injectAppEventsEmitter(instance, (AppEventsEmitter) appEventsEmitterProvider.get());
      return instance;
    }

    private SocialSignInActivity injectSocialSignInActivity(SocialSignInActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      SocialSignInActivity_MembersInjector.injectMDoOAuthFacebookSignInUseCase(instance, new DoOAuthFacebookSignInUseCase((Context) appContextProvider.get(), (AuthStateManager) authStateManagerProvider.get(), getKoboHeadersHashMapUseCase()));
      SocialSignInActivity_MembersInjector.injectMDoOAuthGoogleSignInUseCase(instance, new DoOAuthGoogleSignInUseCase((Context) appContextProvider.get(), (AuthStateManager) authStateManagerProvider.get(), getKoboHeadersHashMapUseCase(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule)));
      SocialSignInActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      return instance;
    }

    private SignInTask injectSignInTask(SignInTask instance) {
      SignInTask_MembersInjector.injectMAuthenticationHandler(instance, authHandlerProvider.get());
      SignInTask_MembersInjector.injectMUserTracking(instance, (UserTracking) userTrackingProvider.get());
      SignInTask_MembersInjector.injectMUriFactory(instance, (URIFactory) uriFactoryProvider.get());
      return instance;
    }

    private CheckoutCancelPopup injectCheckoutCancelPopup(CheckoutCancelPopup instance) {
      CheckoutCancelPopup_MembersInjector.injectDeviceUtil(instance, deviceUtilProvider.get());
      return instance;
    }

    private SunsetEbookasiaPopup injectSunsetEbookasiaPopup(SunsetEbookasiaPopup instance) {
      SunsetEbookasiaPopup_MembersInjector.injectDeviceUtil(instance, deviceUtilProvider.get());
      return instance;
    }

    /**
     * Takes its bookmark, content, OneStore, entitlements, settings and reading-state providers
     * from the same fields as the other targets. A change to any of those bindings also reaches
     * this syncer.
     */
    private EntitlementsStateSyncer injectEntitlementsStateSyncer(
        EntitlementsStateSyncer instance) {
      EntitlementsStateSyncer_MembersInjector.injectMBookmarkProvider(instance, bookmarkProvider.get());
      EntitlementsStateSyncer_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      EntitlementsStateSyncer_MembersInjector.injectMOneStore(instance, oneStoreProvider.get());
      EntitlementsStateSyncer_MembersInjector.injectMEntitlementsProvider(instance, cachingEntitlementsProvider.get());
      EntitlementsStateSyncer_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      EntitlementsStateSyncer_MembersInjector.injectMReadingStateDbProvider(instance, readingStateDbProvider.get());
      return instance;
    }

    /**
     * The target is the nested OnDrmLinkObtainedHandler of EpubDownloader, not EpubDownloader
     * itself. Only OneStore and DebugPrefs are set on it.
     */
    private EpubDownloader.OnDrmLinkObtainedHandler injectOnDrmLinkObtainedHandler(
        EpubDownloader.OnDrmLinkObtainedHandler instance) {
      EpubDownloader_OnDrmLinkObtainedHandler_MembersInjector.injectMOneStore(instance, oneStoreProvider.get());
      EpubDownloader_OnDrmLinkObtainedHandler_MembersInjector.injectMDebugPrefs(instance, debugPrefsProvider.get());
      return instance;
    }

        /**
         * Fills the fields of an already constructed LoadingWebView and returns the same instance.
         * Assignments run one by one, so if any get() throws, the fields before it stay set and
         * the rest stay unset. The auth-header and Kobo-headers use cases come from methods of
         * this class, not from Provider fields.
         */
        private LoadingWebView injectLoadingWebView(LoadingWebView instance) {
            LoadingWebView_MembersInjector.injectGetAuthHeaderUseCase(instance, getAuthHeaderUseCase());
            LoadingWebView_MembersInjector.injectMWebStoreHelper(instance, (WebStoreHelper) webStoreHelperProvider.get());
            LoadingWebView_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
            LoadingWebView_MembersInjector.injectMURIParser(instance, (URIParser) uriParserProvider.get());
            LoadingWebView_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
            LoadingWebView_MembersInjector.injectMRakutenAuthenticatorDelegate(instance, (IRakutenAuthenticatorDelegate) rakutenAuthenticatorDelegateProvider.get());
            LoadingWebView_MembersInjector.injectUserProvider(instance, (UserProvider) userProvider.get());
            LoadingWebView_MembersInjector.injectKoboDeepLinkNavigator(instance, (KoboDeepLinkNavigator) koboDeepLinkNavigatorProvider.get());
            LoadingWebView_MembersInjector.injectGetKoboHeadersHashMapUseCase(instance, getKoboHeadersHashMapUseCase());
            return instance;
        }

        /**
         * Sets the OneStore, DebugPrefs and UserProvider fields on an existing RatingProvider and
         * returns it.
         */
        private RatingProvider injectRatingProvider(RatingProvider instance) {
            RatingProvider_MembersInjector.injectMOneStore(instance, (OneStore) oneStoreProvider.get());
            RatingProvider_MembersInjector.injectMDebugPrefs(instance, (DebugPrefs) debugPrefsProvider.get());
            RatingProvider_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            return instance;
        }

        /**
         * Sets the OneStore, content provider and DeviceFactory fields on an existing
         * SearchResultsProvider and returns it.
         */
        private SearchResultsProvider injectSearchResultsProvider(SearchResultsProvider instance) {
            SearchResultsProvider_MembersInjector.injectMOneStore(instance, (OneStore) oneStoreProvider.get());
            SearchResultsProvider_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            SearchResultsProvider_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            return instance;
        }

        /**
         * The nine KoboActivity injections come first, then the SearchSuggestionsActivity-specific
         * ones. This same block of nine appears in every activity inject method here, so a field
         * added to one copy must be added to all of them.
         */
        private SearchSuggestionsActivity injectSearchSuggestionsActivity(SearchSuggestionsActivity instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
            // This is a separate field from the one KoboActivity_MembersInjector set above, and it
            // takes its own get() call. The two values are identical objects only if userProvider
            // returns a shared instance.
            SearchSuggestionsActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            SearchSuggestionsActivity_MembersInjector.injectMConnectionUtil(instance, (ConnectionUtil) connectionUtilProvider.get());
            SearchSuggestionsActivity_MembersInjector.injectMContentRepository(instance, (LiveContentRepository) liveContentRepositoryProvider.get());
            SearchSuggestionsActivity_MembersInjector.injectMSearchSuggestionsProvider(instance, (SearchSuggestionsProvider) suggestionsProvider.get());
            return instance;
        }

        /**
         * Repeats every step of injectSearchSuggestionsActivity, in the same order, then adds two
         * SearchResultActivity fields. Any change to the suggestions steps must be mirrored here,
         * or this activity is left with those fields unset.
         */
        private SearchResultActivity injectSearchResultActivity(SearchResultActivity instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
            SearchSuggestionsActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            SearchSuggestionsActivity_MembersInjector.injectMConnectionUtil(instance, (ConnectionUtil) connectionUtilProvider.get());
            SearchSuggestionsActivity_MembersInjector.injectMContentRepository(instance, (LiveContentRepository) liveContentRepositoryProvider.get());
            SearchSuggestionsActivity_MembersInjector.injectMSearchSuggestionsProvider(instance, (SearchSuggestionsProvider) suggestionsProvider.get());
            // This value comes from a method of this class rather than a stored Provider.
            SearchResultActivity_MembersInjector.injectMSearchCardViewPopulatorFactory(instance, searchCardViewPopulatorFactory());
            SearchResultActivity_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
            return instance;
        }

        /**
         * This is the widest injection here, with 27 fields. Each get() may build its own
         * dependencies, so this is where a wiring fault in any of them surfaces first. On a throw,
         * only the fields assigned before it are set.
         */
        private SessionManager injectSessionManager(SessionManager instance) {
            SessionManager_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            SessionManager_MembersInjector.injectMReadingSessionManager(instance, (ReadingSessionManager) readingSessionManagerProvider.get());
            SessionManager_MembersInjector.injectMAuthenticationHandler(instance, (AuthenticationHandler) authHandlerProvider.get());
            SessionManager_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) subscriptionProvider.get());
            SessionManager_MembersInjector.injectMTagsProvider(instance, (TagsProvider) tagsProvider.get());
            SessionManager_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            SessionManager_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            SessionManager_MembersInjector.injectMNewDownloadManager(instance, (NewDownloadManager) newDownloadManagerProvider.get());
            SessionManager_MembersInjector.injectMDownloadStatusPublisher(instance, (DownloadStatusPublisher) downloadStatusPublisherProvider.get());
            SessionManager_MembersInjector.injectMCurrentReadHelper(instance, (CurrentReadHelper) currentReadHelperProvider.get());
            SessionManager_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
            SessionManager_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) librarySyncManagerProvider.get());
            // The ConfigurationUpdater is taken from configurationProvider; the
            // UrlConfigurationProvider used elsewhere comes from a different field.
            SessionManager_MembersInjector.injectMConfigurationUpdater(instance, (ConfigurationUpdater) configurationProvider.get());
            SessionManager_MembersInjector.injectMAudioServiceFinisher(instance, (AudioPlayerServiceFinisher) audioPlayerServiceFinisherProvider.get());
            // The presenter comes from a method call rather than a Provider field, as does the
            // account-deletion repository below.
            SessionManager_MembersInjector.injectMDownloadNotificationPresenter(instance, downloadNotificationPresenter());
            SessionManager_MembersInjector.injectMWidgetHelper(instance, (WidgetHelper) widgetHelperProvider.get());
            // The EntitlementsProvider comes from the caching field; AddUtils reads the same
            // field.
            SessionManager_MembersInjector.injectMEntitlementsProvider(instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
            SessionManager_MembersInjector.injectMActivitiesManager(instance, (ActivitiesManager) activitiesManagerProvider.get());
            SessionManager_MembersInjector.injectMRakutenSessionDelegate(instance, (IRakutenSessionDelegate) rakutenSessionDelegateProvider.get());
            SessionManager_MembersInjector.injectMPriceProvider(instance, (PriceProvider) priceProvider.get());
            SessionManager_MembersInjector.injectMInternalStorageResetter(instance, (InternalStorageResetter) internalStorageResetterProvider.get());
            SessionManager_MembersInjector.injectMAppEventsEmitter(instance, (AppEventsEmitter) appEventsEmitterProvider.get());
            SessionManager_MembersInjector.injectMAnnotationsManager(instance, (AnnotationsManager) provideAnnotationManagerProvider.get());
            SessionManager_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            SessionManager_MembersInjector.injectEngageRecommendationCluster(instance, (EngageRecommendationCluster) provideEngageRecommendationsProvider.get());
            SessionManager_MembersInjector.injectEngageContinuationCluster(instance, (EngageContinuationCluster) provideEngageContinuationProvider.get());
            SessionManager_MembersInjector.injectAccountDeletionRepository(instance, accountDeletionRepository());
            return instance;
        }

        /**
         * Sets the auth handler, URL configuration and content repository fields on an existing
         * SocialRequestHelper and returns it.
         */
        private SocialRequestHelper injectSocialRequestHelper(SocialRequestHelper instance) {
            SocialRequestHelper_MembersInjector.injectMAuthenticationHandler(instance, (AuthenticationHandler) authHandlerProvider.get());
            // The UrlConfigurationProvider is read from urlConfigurationProvider, not from
            // configurationProvider.
            SocialRequestHelper_MembersInjector.injectMUrlConfigurationProvider(instance, (UrlConfigurationProvider) urlConfigurationProvider.get());
            SocialRequestHelper_MembersInjector.injectMContentRepository(instance, (LiveContentRepository) liveContentRepositoryProvider.get());
            return instance;
        }

        /**
         * Same leading KoboActivity block as the search activities, followed by five
         * WriteReviewActivity fields.
         */
        private WriteReviewActivity injectWriteReviewActivity(WriteReviewActivity instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
            WriteReviewActivity_MembersInjector.injectMOneStore(instance, (OneStore) oneStoreProvider.get());
            // AddUtils reads the same notifier field, so both get whatever
            // bookDataContentChangedNotifierProvider supplies.
            WriteReviewActivity_MembersInjector.injectMBookDataContentChangedNotifier(instance, (BookDataContentChangedNotifier) bookDataContentChangedNotifierProvider.get());
            WriteReviewActivity_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
            WriteReviewActivity_MembersInjector.injectMContentRepository(instance, (LiveContentRepository) liveContentRepositoryProvider.get());
            WriteReviewActivity_MembersInjector.injectMContentRatingAnalyticsEventFactory(instance, (ContentRatingAnalyticsEventFactory) contentRatingAnalyticsEventFactoryProvider.get());
            return instance;
        }

        /**
         * Sets subscription, EPub, entitlements and content-change notifier fields on an existing
         * AddUtils and returns it.
         */
        private AddUtils injectAddUtils(AddUtils instance) {
            AddUtils_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) subscriptionProvider.get());
            AddUtils_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
            AddUtils_MembersInjector.injectMEntitlementsProvider(instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
            AddUtils_MembersInjector.injectMBookDataContentChangedNotifier(instance, (BookDataContentChangedNotifier) bookDataContentChangedNotifierProvider.get());
            return instance;
        }

        /**
         * Sets eight fields on an existing BannerClickListenerFactory and returns it. Analytics
         * and GA4Analytics come from separate Providers, and both are injected.
         */
        private BannerClickListenerFactory injectBannerClickListenerFactory(BannerClickListenerFactory instance) {
            BannerClickListenerFactory_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) subscriptionProvider.get());
            BannerClickListenerFactory_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) purchaseHelperProvider.get());
            BannerClickListenerFactory_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            BannerClickListenerFactory_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            BannerClickListenerFactory_MembersInjector.injectMConnectionUtil(instance, (ConnectionUtil) connectionUtilProvider.get());
            BannerClickListenerFactory_MembersInjector.injectMUserTracking(instance, (UserTracking) userTrackingProvider.get());
            BannerClickListenerFactory_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
            BannerClickListenerFactory_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            return instance;
        }

    /**
     * Sets seven members on an existing BannersContext. Each get() is a separate call, so whether
     * two injected objects are shared depends on the provider's binding, not on this method.
     */
    private BannersContext injectBannersContext(BannersContext instance) {
      BannersContext_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      BannersContext_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) purchaseHelperProvider.get());
      BannersContext_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      BannersContext_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      BannersContext_MembersInjector.injectMTokenSubscription(
          instance, (TokenSubscription) tokenSubscriptionProvider.get());
      BannersContext_MembersInjector.injectMTokenBalance(instance, (TokenBalance) tokenBalanceProvider.get());
      BannersContext_MembersInjector.injectMEntitlementsProvider(
          instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
      return instance;
    }

    /**
     * A BroadcastReceiver is created by the platform, so its dependencies are set on the existing
     * instance rather than passed to a constructor. All nine members are set before return, and
     * the receiver should not use them before this call.
     */
    private DownloadClickBroadcastReceiver injectDownloadClickBroadcastReceiver(
        DownloadClickBroadcastReceiver instance) {
      DownloadClickBroadcastReceiver_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      DownloadClickBroadcastReceiver_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      DownloadClickBroadcastReceiver_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
      DownloadClickBroadcastReceiver_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      DownloadClickBroadcastReceiver_MembersInjector.injectMDownloadManager(
          instance, (NewDownloadManager) newDownloadManagerProvider.get());
      DownloadClickBroadcastReceiver_MembersInjector.injectMDownloadStatusPublisher(
          instance, (BlockingDownloadStatusPublisher) blockingDownloadStatusPublisherProvider.get());
      DownloadClickBroadcastReceiver_MembersInjector.injectMNavigation(
          instance, (Navigation) provideNavigationProvider.get());
      DownloadClickBroadcastReceiver_MembersInjector.injectMConnectionUtil(
          instance, (ConnectionUtil) connectionUtilProvider.get());
      DownloadClickBroadcastReceiver_MembersInjector.injectMActivitiesManager(
          instance, (ActivitiesManager) activitiesManagerProvider.get());
      return instance;
    }

    /**
     * The entitlements member comes from cachingEntitlementsProvider, the same field that supplies
     * BannersContext and ContentDbProvider.
     */
    private EligiblePreviewsConversionHandler injectEligiblePreviewsConversionHandler(
        EligiblePreviewsConversionHandler instance) {
      EligiblePreviewsConversionHandler_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      EligiblePreviewsConversionHandler_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      EligiblePreviewsConversionHandler_MembersInjector.injectMEntitlementsProvider(
          instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
      return instance;
    }

    /**
     * Only two members are set: the OneStoreService from mainServiceProvider and the
     * SubscriptionProvider.
     */
    private LibraryItemSender injectLibraryItemSender(LibraryItemSender instance) {
      LibraryItemSender_MembersInjector.injectMService(instance, (OneStoreService) mainServiceProvider.get());
      LibraryItemSender_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) subscriptionProvider.get());
      return instance;
    }

    /**
     * The inherited KoboActivity members are set first, then the MainNavActivity members. The
     * calls run in this order, so any provider that builds its object lazily is first built in
     * this order too.
     */
    private MainNavActivity injectMainNavActivity(MainNavActivity instance) {
      // The KoboActivity injector fills members declared for the base activity. They must be set
      // here because this method is the only place the activity gets them.
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(
          instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(
          instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(
          instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
      // From here on, the members belong to MainNavActivity itself.
      MainNavActivity_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      MainNavActivity_MembersInjector.injectMConfigurationUpdater(instance, (ConfigurationUpdater) configurationProvider.get());
      MainNavActivity_MembersInjector.injectMWebStoreHelper(instance, (WebStoreHelper) webStoreHelperProvider.get());
      MainNavActivity_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      // A DeviceFactory was also passed to the KoboActivity injector above. This is a second get()
      // call for the MainNavActivity injector.
      MainNavActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      MainNavActivity_MembersInjector.injectMLibrarySyncManager(
          instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      MainNavActivity_MembersInjector.injectMRakutenRewardDelegate(
          instance, (IRakutenRewardDelegate) rakutenRewardDelegateProvider.get());
      MainNavActivity_MembersInjector.injectMAudiobooksFeature(instance, (AudiobooksFeature) audiobooksFeatureProvider.get());
      MainNavActivity_MembersInjector.injectMHomeAnalyticsEventFactory(
          instance, (HomeAnalyticsEventFactory) homeAnalyticsEventFactoryProvider.get());
      MainNavActivity_MembersInjector.injectMLibraryAnalyticsEventFactory(
          instance, (LibraryAnalyticsEventFactory) libraryAnalyticsEventFactoryProvider.get());
      MainNavActivity_MembersInjector.injectMRecommendationsAnalyticsEventFactory(
          instance, (RecommendationsAnalyticsEventFactory) recommendationsAnalyticsEventFactoryProvider.get());
      MainNavActivity_MembersInjector.injectMStoreAnalyticsEventFactory(
          instance, (StoreAnalyticsEventFactory) storeAnalyticsEventFactoryProvider.get());
      MainNavActivity_MembersInjector.injectMSubscriptionAnalyticsEventFactory(
          instance, (SubscriptionAnalyticsEventFactory) subscriptionAnalyticsEventFactoryProvider.get());
      MainNavActivity_MembersInjector.injectMAppRatingAnalyticsEventFactory(
          instance, (AppRatingAnalyticsEventFactory) appRatingAnalyticsEventFactoryProvider.get());
      MainNavActivity_MembersInjector.injectMMainNavFteDialogManager(
          instance, (MainNavFteDialogManager) mainNavFteDialogManagerProvider.get());
      MainNavActivity_MembersInjector.injectMRootDirectoryFinder(
          instance, (RootDirectoryFinder) rootDirectoryFinderProvider.get());
      MainNavActivity_MembersInjector.injectMPrivacyPolicy(instance, (PrivacyPolicy) providePrivacyPolicyProvider.get());
      // This member comes from a method of this component rather than a Provider field, so it
      // needs no cast.
      MainNavActivity_MembersInjector.injectMBottomMainNavStyleFactory(instance, bottomMainNavStyleFactory());
      MainNavActivity_MembersInjector.injectMAutoConnectionDetector(
          instance, (AutoConnectionDetector) autoConnectionDetectorProvider.get());
      // This member also comes from a component method rather than a Provider field.
      MainNavActivity_MembersInjector.injectReactNativeNavDelegate(instance, reactNativeNavDelegate());
      // GA4Analytics is likewise passed to both the KoboActivity and the MainNavActivity injector,
      // each with its own get() call.
      MainNavActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      return instance;
    }

    /**
     * Sets five members. The categories member is cast from providerProvider, not from a field
     * named after categories.
     */
    private RecommendationsPresenter injectRecommendationsPresenter(
        RecommendationsPresenter instance) {
      RecommendationsPresenter_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      RecommendationsPresenter_MembersInjector.injectMLibrarySyncManager(
          instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      RecommendationsPresenter_MembersInjector.injectMAudiobooksFeature(
          instance, (AudiobooksFeature) audiobooksFeatureProvider.get());
      RecommendationsPresenter_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      RecommendationsPresenter_MembersInjector.injectMCategoriesProvider(
          instance, (CategoriesProvider) providerProvider.get());
      return instance;
    }

    /**
     * Gets both the Analytics and the GA4Analytics instance, each from its own provider field.
     */
    private SubscriptionDialogShower injectSubscriptionDialogShower(
        SubscriptionDialogShower instance) {
      SubscriptionDialogShower_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      SubscriptionDialogShower_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      SubscriptionDialogShower_MembersInjector.injectGa4Analytics(
          instance, (GA4Analytics) gA4AnalyticsProvider.get());
      return instance;
    }

    /**
     * The member names here differ from the other injectors, such as injectDeviceFactory rather
     * than injectMDeviceFactory. The calls must match the injector's method names as they stand.
     */
    private NoShopFtePopup injectNoShopFtePopup(NoShopFtePopup instance) {
      NoShopFtePopup_MembersInjector.injectDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      NoShopFtePopup_MembersInjector.injectNavigation(instance, (Navigation) provideNavigationProvider.get());
      NoShopFtePopup_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      return instance;
    }

    /**
     * Sets seven members on an existing HomeScreenPopupHandler. One comes from a component method
     * and the other six from Provider fields.
     */
    private HomeScreenPopupHandler injectHomeScreenPopupHandler(HomeScreenPopupHandler instance) {
      HomeScreenPopupHandler_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      HomeScreenPopupHandler_MembersInjector.injectMWebStoreHelper(
          instance, (WebStoreHelper) webStoreHelperProvider.get());
      HomeScreenPopupHandler_MembersInjector.injectMSettingsHelper(
          instance, (SettingsHelper) settingsHelperProvider.get());
      HomeScreenPopupHandler_MembersInjector.injectMDealsProvider(instance, (DealsProvider) dealsProvider.get());
      HomeScreenPopupHandler_MembersInjector.injectMAssetsProvider(instance, (AssetProvider) assetProvider.get());
      // The asset sync manager comes from a component method rather than a Provider field.
      HomeScreenPopupHandler_MembersInjector.injectAssetSyncManager(instance, assetSyncManager());
      HomeScreenPopupHandler_MembersInjector.injectDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      return instance;
    }

    /**
     * Needs only the subscription, web store and settings members.
     */
    private RenewSubscriptionHandler injectRenewSubscriptionHandler(
        RenewSubscriptionHandler instance) {
      RenewSubscriptionHandler_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      RenewSubscriptionHandler_MembersInjector.injectMWebStoreHelper(
          instance, (WebStoreHelper) webStoreHelperProvider.get());
      RenewSubscriptionHandler_MembersInjector.injectMSettingsHelper(
          instance, (SettingsHelper) settingsHelperProvider.get());
      return instance;
    }

    private SubscriptionPopupHandler injectSubscriptionPopupHandler(SubscriptionPopupHandler instance) {
      SubscriptionPopupHandler_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
      SubscriptionPopupHandler_MembersInjector.injectMWebStoreHelper(instance, (WebStoreHelper) webStoreHelperProvider.get());
      SubscriptionPopupHandler_MembersInjector.injectMAssetsProvider(instance, (AssetProvider) assetProvider.get());
      SubscriptionPopupHandler_MembersInjector.injectMDealsProvider(instance, (DealsProvider) dealsProvider.get());
      SubscriptionPopupHandler_MembersInjector.injectAssetSyncManager(instance, assetSyncManager());
      SubscriptionPopupHandler_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) subscriptionProvider.get());
      SubscriptionPopupHandler_MembersInjector.injectMDebugPrefs(instance, (DebugPrefs) debugPrefsProvider.get());
      return instance;
    }

    private AppRateAndReviewDialog injectAppRateAndReviewDialog(AppRateAndReviewDialog instance) {
      AppRateAndReviewDialog_MembersInjector.injectNavigator(instance, (Navigation) provideNavigationProvider.get());
      AppRateAndReviewDialog_MembersInjector.injectAnalytics(instance, (Analytics) analyticsProvider.get());
      AppRateAndReviewDialog_MembersInjector.injectGA4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      return instance;
    }

    /**
     * Sets four members. The purchase, library sync and device members come from the same fields
     * that the other injectors use.
     */
    private SubscriptionPreferenceConfigurator injectSubscriptionPreferenceConfigurator(
        SubscriptionPreferenceConfigurator instance) {
      SubscriptionPreferenceConfigurator_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      SubscriptionPreferenceConfigurator_MembersInjector.injectMPurchaseHelper(
          instance, (PurchaseHelper) purchaseHelperProvider.get());
      SubscriptionPreferenceConfigurator_MembersInjector.injectMLibrarySyncManager(
          instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      SubscriptionPreferenceConfigurator_MembersInjector.injectMDeviceFactory(
          instance, (DeviceFactory) deviceFactoryProvider.get());
      return instance;
    }

    /**
     * Takes a single TagsProvider member.
     */
    private CollectionListDialogFactory injectCollectionListDialogFactory(
        CollectionListDialogFactory instance) {
      CollectionListDialogFactory_MembersInjector.injectMTagsProvider(instance, (TagsProvider) tagsProvider.get());
      return instance;
    }

    /**
     * Takes a single TagsProvider member, from the same tagsProvider field as
     * CollectionListDialogFactory and ContentDbProvider.
     */
    private CollectionSelectionController injectCollectionSelectionController(
        CollectionSelectionController instance) {
      CollectionSelectionController_MembersInjector.injectMTagsProvider(instance, (TagsProvider) tagsProvider.get());
      return instance;
    }

    /**
     * Sets seven members on an existing ContentDbProvider. The entitlements member is cast from
     * cachingEntitlementsProvider and the path converter from contentPathConverterProvider.
     */
    private ContentDbProvider injectContentDbProvider(ContentDbProvider instance) {
      ContentDbProvider_MembersInjector.injectMTagsProvider(instance, (TagsProvider) tagsProvider.get());
      ContentDbProvider_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
      ContentDbProvider_MembersInjector.injectMEntitlementsProvider(
          instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
      ContentDbProvider_MembersInjector.injectMBookmarkProvider(instance, (BookmarkProvider) bookmarkProvider.get());
      ContentDbProvider_MembersInjector.injectMPhoneticPronunciationsDbProvider(
          instance, (PhoneticPronunciationsDbProvider) phoneticPronunciationsDbProvider.get());
      ContentDbProvider_MembersInjector.injectMAudiobooksFeature(instance, (AudiobooksFeature) audiobooksFeatureProvider.get());
      ContentDbProvider_MembersInjector.injectMContentPathConverter(
          instance, (ContentPathConverter) contentPathConverterProvider.get());
      return instance;
    }

    /**
     * Sets UIHelper's tag, file, store, device, connection, reward delegate and storage
     * dependencies, plus a logout use case. Each get() call goes back to its provider at the
     * moment of injection.
     */
    private UIHelper injectUIHelper(UIHelper instance) {
      UIHelper_MembersInjector.injectMTagsProvider(instance, (TagsProvider) tagsProvider.get());
      UIHelper_MembersInjector.injectMDebugPrefs(instance, (DebugPrefs) debugPrefsProvider.get());
      UIHelper_MembersInjector.injectMFileUtil(instance, (FileUtil) fileUtilProvider.get());
      UIHelper_MembersInjector.injectMWebStoreHelper(
          instance, (WebStoreHelper) webStoreHelperProvider.get());
      UIHelper_MembersInjector.injectMBookDataContentChangedNotifier(
          instance,
          (BookDataContentChangedNotifier) bookDataContentChangedNotifierProvider.get());
      UIHelper_MembersInjector.injectMConnectionUtil(
          instance, (ConnectionUtil) connectionUtilProvider.get());
      UIHelper_MembersInjector.injectMDeviceFactory(
          instance, (DeviceFactory) deviceFactoryProvider.get());
      UIHelper_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
      UIHelper_MembersInjector.injectMReportProblemHelper(
          instance, (ReportProblemHelper) reportProblemHelperProvider.get());
      UIHelper_MembersInjector.injectMRakutenRewardDelegate(
          instance, (IRakutenRewardDelegate) rakutenRewardDelegateProvider.get());
      UIHelper_MembersInjector.injectMStorageUtils(
          instance, (StorageUtils) storageUtilsProvider.get());
      // logoutUseCase() is a method of this component rather than a stored provider. It is called
      // again every time a UIHelper is injected.
      UIHelper_MembersInjector.injectLogoutUseCase(instance, logoutUseCase());
      return instance;
    }

    /**
     * Gives the sideload import task the content provider, the EPub, file and image helpers, the
     * widget helper and both analytics objects.
     */
    private ImportSideLoadedItemsTask injectImportSideLoadedItemsTask(
        ImportSideLoadedItemsTask instance) {
      ImportSideLoadedItemsTask_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      ImportSideLoadedItemsTask_MembersInjector.injectMEPubUtil(
          instance, (EPubUtil) epubUtilProvider.get());
      ImportSideLoadedItemsTask_MembersInjector.injectMBookHelper(
          instance, (BookHelper) bookHelperProvider.get());
      ImportSideLoadedItemsTask_MembersInjector.injectMAnalytics(
          instance, (Analytics) analyticsProvider.get());
      ImportSideLoadedItemsTask_MembersInjector.injectMFileUtil(
          instance, (FileUtil) fileUtilProvider.get());
      ImportSideLoadedItemsTask_MembersInjector.injectMZAveUtil(
          instance, (ZAveUtil) zAveUtilProvider.get());
      // imageConfigFactory() is called on each injection rather than read from a provider field.
      ImportSideLoadedItemsTask_MembersInjector.injectMImageConfigFactory(
          instance, imageConfigFactory());
      ImportSideLoadedItemsTask_MembersInjector.injectMImageHelper(
          instance, (ImageHelper) imageHelperProvider.get());
      ImportSideLoadedItemsTask_MembersInjector.injectMImageDirectory(
          instance, (ImageDirectory) imageDirectoryProvider.get());
      ImportSideLoadedItemsTask_MembersInjector.injectMWidgetHelper(
          instance, (WidgetHelper) widgetHelperProvider.get());
      ImportSideLoadedItemsTask_MembersInjector.injectGa4Analytics(
          instance, (GA4Analytics) gA4AnalyticsProvider.get());
      return instance;
    }

    /**
     * Only the content provider and the debug prefs are set. Any other fields of
     * CurrentReadsProvider are not set here.
     */
    private CurrentReadsProvider injectCurrentReadsProvider(CurrentReadsProvider instance) {
      CurrentReadsProvider_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      CurrentReadsProvider_MembersInjector.injectMDebugPrefs(
          instance, (DebugPrefs) debugPrefsProvider.get());
      return instance;
    }

    private AnnotationHandler injectAnnotationHandler(AnnotationHandler instance) {
      AnnotationHandler_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      // AnnotationHandler is given the BlockingDownloadStatusPublisher. AnnotationsListController
      // below gets a DownloadStatusPublisher from a separate provider.
      AnnotationHandler_MembersInjector.injectMDownloadStatusPublisher(
          instance, (BlockingDownloadStatusPublisher) blockingDownloadStatusPublisherProvider.get());
      return instance;
    }

    private EPubDecryptKeysStringStorableHashmap injectEPubDecryptKeysStringStorableHashmap(
        EPubDecryptKeysStringStorableHashmap instance) {
      EPubDecryptKeysStringStorableHashmap_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      return instance;
    }

    /**
     * Sets KoboActivity's content provider, analytics, settings, user and device fields, plus the
     * handlers for corrupt databases and removable storage mounting.
     */
    private KoboActivity injectKoboActivity(KoboActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(
          instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(
          instance, (SettingsHelper) settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(
          instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(
          instance, (DeviceFactory) deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(
          instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(
          instance,
          (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
      return instance;
    }

    private AbstractFLEPubDogEarController injectAbstractFLEPubDogEarController(
        AbstractFLEPubDogEarController instance) {
      AbstractFLEPubDogEarController_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      return instance;
    }

    private Epub3DogEarDelegate injectEpub3DogEarDelegate(Epub3DogEarDelegate instance) {
      Epub3DogEarDelegate_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      return instance;
    }

    private AnnotationsListPopulator injectAnnotationsListPopulator(
        AnnotationsListPopulator instance) {
      AnnotationsListPopulator_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      return instance;
    }

    private AnnotationsController injectAnnotationsController(AnnotationsController instance) {
      AnnotationsController_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      return instance;
    }

    private AnnotationsListController injectAnnotationsListController(
        AnnotationsListController instance) {
      AnnotationsListController_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      AnnotationsListController_MembersInjector.injectMDownloadStatusPublisher(
          instance, (DownloadStatusPublisher) downloadStatusPublisherProvider.get());
      return instance;
    }

    private ButtonBarController injectButtonBarController(ButtonBarController instance) {
      // The provider itself is passed, not one value from it, so ButtonBarController gets the
      // button bar context each time it calls get() rather than once here. Changing this to
      // buttonBarContextProvider.get() would fix a single value at injection time.
      ButtonBarController_MembersInjector.injectMButtonBarContext(
          instance, buttonBarContextProvider);
      ButtonBarController_MembersInjector.injectMButtonClickListenerFactory(
          instance, buttonClickListenerFactoryFactory());
      return instance;
    }

    private ShelfFragment injectShelfFragment(ShelfFragment instance) {
      // The fields declared for MainNavFragment are set first, then the ShelfFragment ones. The
      // same instance goes to both injectors, so ShelfFragment must stay assignable to the type
      // that MainNavFragment_MembersInjector accepts.
      MainNavFragment_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(
          instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(
          instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(
          instance, (GA4Analytics) gA4AnalyticsProvider.get());
      ShelfFragment_MembersInjector.injectMTagsProvider(
          instance, (TagsProvider) tagsProvider.get());
      // The EntitlementsProvider field is filled from cachingEntitlementsProvider.
      ShelfFragment_MembersInjector.injectMEntitlementsProvider(
          instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
      ShelfFragment_MembersInjector.injectMBookHelper(
          instance, (BookHelper) bookHelperProvider.get());
      // The field is typed ConfigurationUpdater and is filled from configurationProvider.
      ShelfFragment_MembersInjector.injectMConfigProvider(
          instance, (ConfigurationUpdater) configurationProvider.get());
      ShelfFragment_MembersInjector.injectMUserProvider(
          instance, (UserProvider) userProvider.get());
      ShelfFragment_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      ShelfFragment_MembersInjector.injectMSettingsHelper(
          instance, (SettingsHelper) settingsHelperProvider.get());
      ShelfFragment_MembersInjector.injectMConnectionUtil(
          instance, (ConnectionUtil) connectionUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceUtil(
          instance, (DeviceUtil) deviceUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceFactory(
          instance, (DeviceFactory) deviceFactoryProvider.get());
      ShelfFragment_MembersInjector.injectMNavigation(
          instance, (Navigation) provideNavigationProvider.get());
      ShelfFragment_MembersInjector.injectMLibrarySyncManager(
          instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      // shelfLibrarySyncHandlerFactory(), libraryViewTypeOptionsMenuDelegate() and
      // filtersHandlerFactory() below are component methods. Each is called on every injection and
      // is not a stored provider.
      ShelfFragment_MembersInjector.injectMShelfLibrarySyncHandlerFactory(
          instance, shelfLibrarySyncHandlerFactory());
      ShelfFragment_MembersInjector.injectMAudiobooksFeature(
          instance, (AudiobooksFeature) audiobooksFeatureProvider.get());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeOptionsMenuDelegate(
          instance, libraryViewTypeOptionsMenuDelegate());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeChangedObserver(
          instance, (LibraryViewTypeChangedObserver) libraryViewTypeChangedObserverProvider.get());
      ShelfFragment_MembersInjector.injectMDebugPrefs(
          instance, (DebugPrefs) debugPrefsProvider.get());
      ShelfFragment_MembersInjector.injectAnnotationsManager(
          instance, (AnnotationsManager) provideAnnotationManagerProvider.get());
      // This sets ShelfFragment's own GA4Analytics field. The MainNavFragment field was set above
      // from the same gA4AnalyticsProvider. Whether both fields hold one object depends on how
      // that provider is scoped.
      ShelfFragment_MembersInjector.injectGa4Analytics(
          instance, (GA4Analytics) gA4AnalyticsProvider.get());
      ShelfFragment_MembersInjector.injectMFiltersHandlerFactory(
          instance, filtersHandlerFactory());
      return instance;
    }

    private CustomShelfListFragment injectCustomShelfListFragment(CustomShelfListFragment instance) {
      // Same order as for ShelfFragment: the MainNavFragment fields first, then the
      // CustomShelfListFragment ones.
      MainNavFragment_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(
          instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(
          instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(
          instance, (GA4Analytics) gA4AnalyticsProvider.get());
      CustomShelfListFragment_MembersInjector.injectMTagsProvider(
          instance, (TagsProvider) tagsProvider.get());
      CustomShelfListFragment_MembersInjector.injectMNavigation(
          instance, (Navigation) provideNavigationProvider.get());
      CustomShelfListFragment_MembersInjector.injectMLibrarySyncManager(
          instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      // CustomShelfListFragment gets Analytics a second time here, into its own field, from the
      // same analyticsProvider that filled the MainNavFragment field above.
      CustomShelfListFragment_MembersInjector.injectMAnalytics(
          instance, (Analytics) analyticsProvider.get());
      CustomShelfListFragment_MembersInjector.injectMConnectionUtil(
          instance, (ConnectionUtil) connectionUtilProvider.get());
      CustomShelfListFragment_MembersInjector.injectAnnotationsManager(
          instance, (AnnotationsManager) provideAnnotationManagerProvider.get());
      // As with Analytics, GA4Analytics goes into both the MainNavFragment field and this class's
      // field, both from gA4AnalyticsProvider.
      CustomShelfListFragment_MembersInjector.injectGa4Analytics(
          instance, (GA4Analytics) gA4AnalyticsProvider.get());
      return instance;
    }

    private ShelfPagingFragment injectShelfPagingFragment(ShelfPagingFragment instance) {
      // The MainNavFragment fields are set first, then the ShelfPagingFragment ones.
      MainNavFragment_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(
          instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(
          instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(
          instance, (GA4Analytics) gA4AnalyticsProvider.get());
      ShelfPagingFragment_MembersInjector.injectMTagsProvider(
          instance, (TagsProvider) tagsProvider.get());
      ShelfPagingFragment_MembersInjector.injectMLibrarySyncManager(
          instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      ShelfPagingFragment_MembersInjector.injectMAudiobooksFeature(
          instance, (AudiobooksFeature) audiobooksFeatureProvider.get());
      ShelfPagingFragment_MembersInjector.injectAnnotationsManager(
          instance, (AnnotationsManager) provideAnnotationManagerProvider.get());
      ShelfPagingFragment_MembersInjector.injectMDeviceFactory(
          instance, (DeviceFactory) deviceFactoryProvider.get());
      return instance;
    }

    private NavigationDragSortController injectNavigationDragSortController(
        NavigationDragSortController instance) {
      NavigationDragSortController_MembersInjector.injectMTagsProvider(
          instance, (TagsProvider) tagsProvider.get());
      return instance;
    }

    private ShelfSyncReceiver injectShelfSyncReceiver(ShelfSyncReceiver instance) {
      ShelfSyncReceiver_MembersInjector.injectMTagsProvider(
          instance, (TagsProvider) tagsProvider.get());
      return instance;
    }

        /**
         * The activity is returned so the caller can use the result directly. The first nine calls
         * are the KoboActivity set, which RelatedReadsActivity, WebstoreDefaultSlideout,
         * ShowDialogActivity and EPub3Viewer all begin with in the same order. A change to that
         * base set has to be repeated in each of them.
         */
        private RelatedReadsActivity injectRelatedReadsActivity(RelatedReadsActivity activity) {
            KoboActivity_MembersInjector.injectMContentProvider(activity, (SaxLiveContentProvider) contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(activity, (Analytics) analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(activity, (GA4Analytics) gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(activity, (SettingsHelper) settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(activity, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(activity, (UserProvider) userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(activity, (DeviceFactory) deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(activity, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(activity, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
            // These run after the base set. DeviceFactory is read a second time for this class's
            // own injector. Whether both reads give the same object depends on how
            // deviceFactoryProvider is bound.
            RelatedReadsActivity_MembersInjector.injectNavigation(activity, (Navigation) provideNavigationProvider.get());
            RelatedReadsActivity_MembersInjector.injectGlobalNavBarStateEmitter(activity, (GlobalNavBarStateEmitter) globalNavBarStateEmitterProvider.get());
            RelatedReadsActivity_MembersInjector.injectDeviceFactory(activity, (DeviceFactory) deviceFactoryProvider.get());
            return activity;
        }

        private WebstoreDefaultSlideout injectWebstoreDefaultSlideout(WebstoreDefaultSlideout instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
            // Analytics is read again for this class's injector, in addition to the KoboActivity
            // read above.
            WebstoreDefaultSlideout_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
            WebstoreDefaultSlideout_MembersInjector.injectMGlobalNavBarStateEmitter(instance, (GlobalNavBarStateEmitter) globalNavBarStateEmitterProvider.get());
            WebstoreDefaultSlideout_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            WebstoreDefaultSlideout_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            return instance;
        }

        private ShowDialogActivity injectShowDialogActivity(ShowDialogActivity instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
            // This value comes from a method called on each injection rather than from a provider
            // field.
            ShowDialogActivity_MembersInjector.injectMSubscriptionDialogContextFactory(instance, subscriptionDialogContextFactory());
            return instance;
        }

        /**
         * A fragment, so its chain starts with MainNavFragment rather than KoboActivity. It
         * continues through StoreTabFragment and ends with NativeStoreTabFragment's own members.
         */
        private NativeStoreTabActivity.NativeStoreTabFragment injectNativeStoreTabFragment(NativeStoreTabActivity.NativeStoreTabFragment instance) {
            MainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) pageViewEmitterProvider.get());
            MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
            MainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            StoreTabFragment_MembersInjector.injectMConfigurationUpdater(instance, (ConfigurationUpdater) configurationProvider.get());
            StoreTabFragment_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) librarySyncManagerProvider.get());
            // Analytics is read here for the third time in this method, once more after the
            // MainNavFragment read.
            NativeStoreTabActivity_NativeStoreTabFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            // Like subscriptionDialogContextFactory(), this is a method call made on each
            // injection, not a field read.
            NativeStoreTabActivity_NativeStoreTabFragment_MembersInjector.injectMNativeStorePopulatorFactory(instance, nativeStorePopulatorFactory());
            NativeStoreTabActivity_NativeStoreTabFragment_MembersInjector.injectMRatingStarsLevelListProvider(instance, (RatingStarsLevelListProvider) ratingStarsLevelListProvider.get());
            return instance;
        }

        /**
         * An EPub viewer with no injector of its own (the older EPub viewer family): the KoboActivity,
         * AbstractContentViewer and AbstractEPubViewer levels, as for EPub3Viewer.
         */
        private AbstractEPubViewer injectAbstractEPubViewer(AbstractEPubViewer instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
            // From here on the AbstractContentViewer level is filled, after the KoboActivity set.
            AbstractContentViewer_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) subscriptionProvider.get());
            AbstractContentViewer_MembersInjector.injectMSubscriptionDialogContextFactory(instance, subscriptionDialogContextFactory());
            // The value comes from cachingEntitlementsProvider and is read as
            // EntitlementsProvider.
            AbstractContentViewer_MembersInjector.injectMEntitlementsProvider(instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
            AbstractContentViewer_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            AbstractContentViewer_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
            AbstractContentViewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            AbstractContentViewer_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
            AbstractContentViewer_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) librarySyncManagerProvider.get());
            AbstractContentViewer_MembersInjector.injectMRakutenRewardDelegate(instance, (IRakutenRewardDelegate) rakutenRewardDelegateProvider.get());
            AbstractContentViewer_MembersInjector.injectMActivitiesManager(instance, (ActivitiesManager) activitiesManagerProvider.get());
            AbstractContentViewer_MembersInjector.injectMReadingExperienceAnalyticsEventFactory(instance, (ReadingExperienceAnalyticsEventFactory) readingExperienceAnalyticsEventFactoryProvider.get());
            AbstractContentViewer_MembersInjector.injectMBigDataAnalyticsEventFactory(instance, (BigDataAnalyticsEventFactory) bigDataAnalyticsEventFactoryProvider.get());
            // AbstractEPubViewer level. It repeats several types already requested above, through
            // this class's own injector calls.
            AbstractEPubViewer_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) purchaseHelperProvider.get());
            AbstractEPubViewer_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
            AbstractEPubViewer_MembersInjector.injectMBookHelper(instance, (BookHelper) bookHelperProvider.get());
            AbstractEPubViewer_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            AbstractEPubViewer_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
            AbstractEPubViewer_MembersInjector.injectMContentOpener(instance, (ContentOpener) contentOpenerProvider.get());
            AbstractEPubViewer_MembersInjector.injectMPriceProvider(instance, (PriceProvider) priceProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDecryptionFailedEmitter(instance, (DecryptionFailedEmitter) decryptionFailedEmitterProvider.get());
            AbstractEPubViewer_MembersInjector.injectMLibraryContentAnalyticsHandler(instance, (LibraryContentAnalyticsHandler) libraryContentAnalyticsHandlerProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            AbstractEPubViewer_MembersInjector.injectMOnDbCorruptionPublisher(instance, (OnDbCorruptionPublisher) onDbCorruptionPublisherProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDebugPrefs(instance, (DebugPrefs) debugPrefsProvider.get());
            // Like the other factory-style values, this comes from a method called on each
            // injection.
            AbstractEPubViewer_MembersInjector.injectMArchiveContentUseCase(instance, archiveContentUseCase());
            return instance;
        }

        /**
         * The longest chain: KoboActivity, then AbstractContentViewer, then AbstractEPubViewer,
         * then EPub3Viewer. The order keeps base-class levels filled before subclass levels.
         * Several types are requested at more than one level: UserProvider three times,
         * Navigation, DeviceFactory and DeviceUtil at several levels, and ContentOpener and
         * PriceProvider twice each.
         */
        private EPub3Viewer injectEPub3Viewer(EPub3Viewer instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
            // From here on the AbstractContentViewer level is filled, after the KoboActivity set.
            AbstractContentViewer_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) subscriptionProvider.get());
            AbstractContentViewer_MembersInjector.injectMSubscriptionDialogContextFactory(instance, subscriptionDialogContextFactory());
            // The value comes from cachingEntitlementsProvider and is read as
            // EntitlementsProvider.
            AbstractContentViewer_MembersInjector.injectMEntitlementsProvider(instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
            AbstractContentViewer_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            AbstractContentViewer_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
            AbstractContentViewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            AbstractContentViewer_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
            AbstractContentViewer_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) librarySyncManagerProvider.get());
            AbstractContentViewer_MembersInjector.injectMRakutenRewardDelegate(instance, (IRakutenRewardDelegate) rakutenRewardDelegateProvider.get());
            AbstractContentViewer_MembersInjector.injectMActivitiesManager(instance, (ActivitiesManager) activitiesManagerProvider.get());
            AbstractContentViewer_MembersInjector.injectMReadingExperienceAnalyticsEventFactory(instance, (ReadingExperienceAnalyticsEventFactory) readingExperienceAnalyticsEventFactoryProvider.get());
            AbstractContentViewer_MembersInjector.injectMBigDataAnalyticsEventFactory(instance, (BigDataAnalyticsEventFactory) bigDataAnalyticsEventFactoryProvider.get());
            // AbstractEPubViewer level. It repeats several types already requested above, through
            // this class's own injector calls.
            AbstractEPubViewer_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) purchaseHelperProvider.get());
            AbstractEPubViewer_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
            AbstractEPubViewer_MembersInjector.injectMBookHelper(instance, (BookHelper) bookHelperProvider.get());
            AbstractEPubViewer_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            AbstractEPubViewer_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
            AbstractEPubViewer_MembersInjector.injectMContentOpener(instance, (ContentOpener) contentOpenerProvider.get());
            AbstractEPubViewer_MembersInjector.injectMPriceProvider(instance, (PriceProvider) priceProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDecryptionFailedEmitter(instance, (DecryptionFailedEmitter) decryptionFailedEmitterProvider.get());
            AbstractEPubViewer_MembersInjector.injectMLibraryContentAnalyticsHandler(instance, (LibraryContentAnalyticsHandler) libraryContentAnalyticsHandlerProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            AbstractEPubViewer_MembersInjector.injectMOnDbCorruptionPublisher(instance, (OnDbCorruptionPublisher) onDbCorruptionPublisherProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDebugPrefs(instance, (DebugPrefs) debugPrefsProvider.get());
            // Like the other factory-style values, this comes from a method called on each
            // injection.
            AbstractEPubViewer_MembersInjector.injectMArchiveContentUseCase(instance, archiveContentUseCase());
            // EPub3Viewer's own level, filled last. SettingsHelper was first read in the
            // KoboActivity set and is read again here.
            EPub3Viewer_MembersInjector.injectMBookmarkHelper(instance, (BookmarkHelper) bookmarkHelperProvider.get());
            EPub3Viewer_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
            EPub3Viewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            EPub3Viewer_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
            EPub3Viewer_MembersInjector.injectMContentOpener(instance, (ContentOpener) contentOpenerProvider.get());
            EPub3Viewer_MembersInjector.injectMPriceProvider(instance, (PriceProvider) priceProvider.get());
            EPub3Viewer_MembersInjector.injectMPerformanceMetricsHelper(instance, (PerformanceMetricsHelper) performanceMetricsHelperProvider.get());
            EPub3Viewer_MembersInjector.injectMDownloadManager(instance, (NewDownloadManager) newDownloadManagerProvider.get());
            EPub3Viewer_MembersInjector.injectMReportProblemHelper(instance, (ReportProblemHelper) reportProblemHelperProvider.get());
            EPub3Viewer_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
            return instance;
        }

    /**
     * Members are set level by level from the outermost base type down: KoboActivity, then
     * AbstractContentViewer, then AbstractEPubViewer, then AbstractFLEPubViewer. Several types are
     * injected once per level, because each level holds its own field. These include UserProvider,
     * Navigation, DeviceFactory, DeviceUtil, EPubUtil, LibrarySyncManager and DebugPrefs. Since
     * get() is called again for each one, these fields share an object only if the provider
     * returns the same one every time. A member added to any of these base types also needs its
     * call added here, or the field stays unset in this viewer.
     */
    @SuppressWarnings("unchecked")
    private AbstractFLEPubViewer injectAbstractFLEPubViewer(
        AbstractFLEPubViewer instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(
          instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(
          instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(
          instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
      AbstractContentViewer_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      // Unlike its neighbours, this member comes from a method on this component rather than a
      // Provider field, so it takes no cast.
      AbstractContentViewer_MembersInjector.injectMSubscriptionDialogContextFactory(
          instance, subscriptionDialogContextFactory());
      // The member is typed EntitlementsProvider, so whatever implementation
      // cachingEntitlementsProvider returns is accepted, as long as it implements that type.
      AbstractContentViewer_MembersInjector.injectMEntitlementsProvider(
          instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
      AbstractContentViewer_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      AbstractContentViewer_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      AbstractContentViewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      AbstractContentViewer_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
      AbstractContentViewer_MembersInjector.injectMLibrarySyncManager(
          instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      AbstractContentViewer_MembersInjector.injectMRakutenRewardDelegate(
          instance, (IRakutenRewardDelegate) rakutenRewardDelegateProvider.get());
      AbstractContentViewer_MembersInjector.injectMActivitiesManager(
          instance, (ActivitiesManager) activitiesManagerProvider.get());
      AbstractContentViewer_MembersInjector.injectMReadingExperienceAnalyticsEventFactory(
          instance, (ReadingExperienceAnalyticsEventFactory) readingExperienceAnalyticsEventFactoryProvider.get());
      AbstractContentViewer_MembersInjector.injectMBigDataAnalyticsEventFactory(
          instance, (BigDataAnalyticsEventFactory) bigDataAnalyticsEventFactoryProvider.get());
      AbstractEPubViewer_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) purchaseHelperProvider.get());
      AbstractEPubViewer_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
      AbstractEPubViewer_MembersInjector.injectMBookHelper(instance, (BookHelper) bookHelperProvider.get());
      AbstractEPubViewer_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      AbstractEPubViewer_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      AbstractEPubViewer_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
      AbstractEPubViewer_MembersInjector.injectMContentOpener(instance, (ContentOpener) contentOpenerProvider.get());
      AbstractEPubViewer_MembersInjector.injectMPriceProvider(instance, (PriceProvider) priceProvider.get());
      AbstractEPubViewer_MembersInjector.injectMDecryptionFailedEmitter(
          instance, (DecryptionFailedEmitter) decryptionFailedEmitterProvider.get());
      AbstractEPubViewer_MembersInjector.injectMLibraryContentAnalyticsHandler(
          instance, (LibraryContentAnalyticsHandler) libraryContentAnalyticsHandlerProvider.get());
      AbstractEPubViewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      AbstractEPubViewer_MembersInjector.injectMOnDbCorruptionPublisher(
          instance, (OnDbCorruptionPublisher) onDbCorruptionPublisherProvider.get());
      AbstractEPubViewer_MembersInjector.injectMDebugPrefs(instance, (DebugPrefs) debugPrefsProvider.get());
      // This member comes from a component method, not a stored provider, like the subscription
      // dialog context factory above.
      AbstractEPubViewer_MembersInjector.injectMArchiveContentUseCase(
          instance, archiveContentUseCase());
      AbstractFLEPubViewer_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
      AbstractFLEPubViewer_MembersInjector.injectMBookmarkHelper(instance, (BookmarkHelper) bookmarkHelperProvider.get());
      AbstractFLEPubViewer_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      AbstractFLEPubViewer_MembersInjector.injectMLibrarySyncManager(
          instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      // This factory is obtained from a component method, so no cast is needed here.
      AbstractFLEPubViewer_MembersInjector.injectMSeriesBookProviderFactory(
          instance, seriesBookProviderFactory());
      AbstractFLEPubViewer_MembersInjector.injectMDebugPrefs(instance, (DebugPrefs) debugPrefsProvider.get());
      AbstractFLEPubViewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      AbstractFLEPubViewer_MembersInjector.injectMConnectivityReceiver(
          instance, (ConnectivityReceiver) connectivityReceiverProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private FTEListController injectFTEListController(FTEListController instance) {
      FTEListController_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      FTEListController_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      FTEListController_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      // The provider named providerProvider must yield a CategoriesProvider. This cast is the only
      // place its expected type is stated.
      FTEListController_MembersInjector.injectMCategoriesProvider(instance, (CategoriesProvider) providerProvider.get());
      FTEListController_MembersInjector.injectMAudiobooksFeature(
          instance, (AudiobooksFeature) audiobooksFeatureProvider.get());
      FTEListController_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private ImportSearchTask injectImportSearchTask(ImportSearchTask instance) {
      ImportSearchTask_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      ImportSearchTask_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
      ImportSearchTask_MembersInjector.injectMZAveUtil(instance, (ZAveUtil) zAveUtilProvider.get());
      // The image config factory comes from a component method. The other members of this task are
      // read from stored providers.
      ImportSearchTask_MembersInjector.injectMImageConfigFactory(
          instance, imageConfigFactory());
      ImportSearchTask_MembersInjector.injectMImageHelper(instance, (ImageHelper) imageHelperProvider.get());
      ImportSearchTask_MembersInjector.injectMImageDirectory(instance, (ImageDirectory) imageDirectoryProvider.get());
      ImportSearchTask_MembersInjector.injectMRootDirectoryFinder(
          instance, (RootDirectoryFinder) rootDirectoryFinderProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private IssuePurchaseSyncListener injectIssuePurchaseSyncListener(
        IssuePurchaseSyncListener instance) {
      // The content provider is the only member this listener receives. Anything else it uses has
      // to reach it some other way.
      IssuePurchaseSyncListener_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private ItemDetailsDownloadController injectItemDetailsDownloadController(
        ItemDetailsDownloadController instance) {
      ItemDetailsDownloadController_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      ItemDetailsDownloadController_MembersInjector.injectMDownloadManager(
          instance, (NewDownloadManager) newDownloadManagerProvider.get());
      ItemDetailsDownloadController_MembersInjector.injectMConnectionUtil(
          instance, (ConnectionUtil) connectionUtilProvider.get());
      ItemDetailsDownloadController_MembersInjector.injectMDownloadStatusPublisher(
          instance, (DownloadStatusPublisher) downloadStatusPublisherProvider.get());
      ItemDetailsDownloadController_MembersInjector.injectMPriceProvider(
          instance, (PriceProvider) priceProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private MainNavFragment injectMainNavFragment(MainNavFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(
          instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private ReactMainNavFragment injectReactMainNavFragment(ReactMainNavFragment instance) {
      // This fragment uses its own injector class rather than MainNavFragment's. Its member list
      // therefore has to be kept in step with injectMainNavFragment by hand.
      ReactMainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      ReactMainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      ReactMainNavFragment_MembersInjector.injectMPageViewEmitter(
          instance, (PageViewEmitter) pageViewEmitterProvider.get());
      ReactMainNavFragment_MembersInjector.injectMRakutenMenuDelegate(
          instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      ReactMainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private StoreTabFragment injectStoreTabFragment(StoreTabFragment instance) {
      // StoreTabFragment goes through the MainNavFragment injector for the members it shares with
      // that type, then gets its own two below. Any member added to injectMainNavFragment must be
      // added here as well, or this fragment never receives it.
      MainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(
          instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      // configurationProvider must be bound to a ConfigurationUpdater. A provider of any other
      // type fails at this cast.
      StoreTabFragment_MembersInjector.injectMConfigurationUpdater(
          instance, (ConfigurationUpdater) configurationProvider.get());
      StoreTabFragment_MembersInjector.injectMLibrarySyncManager(
          instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private ServiceConfiguration injectServiceConfiguration(
        ServiceConfiguration instance) {
      ServiceConfiguration_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      ServiceConfiguration_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      ServiceConfiguration_MembersInjector.injectMSettingsHelper(
          instance, (SettingsHelper) settingsHelperProvider.get());
      // The unique id provider is injected only into ServiceConfiguration within this component.
      ServiceConfiguration_MembersInjector.injectMUniqueIdProvider(
          instance, (UniqueIdProvider) uniqueIdProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private SignInAbstractDelegate injectSignInAbstractDelegate(
        SignInAbstractDelegate instance) {
      SignInAbstractDelegate_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      SignInAbstractDelegate_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      SignInAbstractDelegate_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private TextSelectionActionController injectTextSelectionActionController(
        TextSelectionActionController instance) {
      TextSelectionActionController_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      TextSelectionActionController_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private VolumeContextMenuDelegate injectVolumeContextMenuDelegate(
        VolumeContextMenuDelegate instance) {
      // This delegate is the only type here that gets no SaxLiveContentProvider. Code in it cannot
      // rely on an injected content provider.
      VolumeContextMenuDelegate_MembersInjector.injectMPurchaseHelper(
          instance, (PurchaseHelper) purchaseHelperProvider.get());
      VolumeContextMenuDelegate_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      VolumeContextMenuDelegate_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      VolumeContextMenuDelegate_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      VolumeContextMenuDelegate_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      VolumeContextMenuDelegate_MembersInjector.injectMPriceProvider(instance, (PriceProvider) priceProvider.get());
      VolumeContextMenuDelegate_MembersInjector.injectMPageViewTracker(
          instance, (PageViewTracker) pageViewTrackerProvider.get());
      VolumeContextMenuDelegate_MembersInjector.injectMLibraryAnalyticsEventFactory(
          instance, (LibraryAnalyticsEventFactory) libraryAnalyticsEventFactoryProvider.get());
      VolumeContextMenuDelegate_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      return instance;
    }

    /**
     * Injects HomeCarouselsHandler. It takes no base-class members here, so only its own ten
     * members are set.
     */
    private HomeCarouselsHandler injectHomeCarouselsHandler(HomeCarouselsHandler instance) {
      HomeCarouselsHandler_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      HomeCarouselsHandler_MembersInjector.injectMAudiobooksFeature(instance, (AudiobooksFeature) audiobooksFeatureProvider.get());
      HomeCarouselsHandler_MembersInjector.injectMCategoriesProvider(instance, (CategoriesProvider) providerProvider.get());
      HomeCarouselsHandler_MembersInjector.injectMRelatedReadingProvider(instance, (RelatedReadingProvider) relatedReadingProvider.get());
      HomeCarouselsHandler_MembersInjector.injectMAnalytics(instance, (CarouselAnalytics) carouselAnalyticsProvider.get());
      HomeCarouselsHandler_MembersInjector.injectMRecentlyPurchasedProvider(instance, (RecentlyPurchasedProvider) recentlyPurchasedProvider.get());
      HomeCarouselsHandler_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      HomeCarouselsHandler_MembersInjector.injectMPrivacyPolicy(instance, (PrivacyPolicy) providePrivacyPolicyProvider.get());
      HomeCarouselsHandler_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) subscriptionProvider.get());
      // The order generator comes from a method call rather than a Provider field. Its lifetime is
      // whatever that method returns, not a field's scope.
      HomeCarouselsHandler_MembersInjector.injectMOrderGenerator(instance, carouselOrderGenerator());
      return instance;
    }

    /**
     * Fills the members declared on the KoboActivity base first, then the PreviewDownloadingPage
     * members. Adding a member to the base means adding it to every activity injector below: here,
     * AddNoteActivity and ShelfFragmentActivity.
     */
    private PreviewDownloadingPage injectPreviewDownloadingPage(PreviewDownloadingPage instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
      // The cachingEntitlementsProvider field is the source for the EntitlementsProvider member.
      // Swapping it changes what every shelf and preview screen reads.
      PreviewDownloadingPage_MembersInjector.injectMEntitlementsProvider(instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
      PreviewDownloadingPage_MembersInjector.injectMBookHelper(instance, (BookHelper) bookHelperProvider.get());
      PreviewDownloadingPage_MembersInjector.injectMImageProvider(instance, (ImageProvider) imageProvider.get());
      // The image config factory is built by a method call for each injection, not taken from a
      // Provider field.
      PreviewDownloadingPage_MembersInjector.injectMImageConfigFactory(instance, imageConfigFactory());
      // DeviceFactory is handed to both the base-class injector and the subclass injector through
      // separate get() calls. Whether both members end up with the same object depends on the
      // provider's scope, not on this code.
      PreviewDownloadingPage_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      PreviewDownloadingPage_MembersInjector.injectMContentOpener(instance, (ContentOpener) contentOpenerProvider.get());
      PreviewDownloadingPage_MembersInjector.injectMDownloadManager(instance, (NewDownloadManager) newDownloadManagerProvider.get());
      PreviewDownloadingPage_MembersInjector.injectMDownloadStatusPublisher(instance, (DownloadStatusPublisher) downloadStatusPublisherProvider.get());
      PreviewDownloadingPage_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
      PreviewDownloadingPage_MembersInjector.injectMConnectionUtil(instance, (ConnectionUtil) connectionUtilProvider.get());
      PreviewDownloadingPage_MembersInjector.injectMTransientLibraryItemCreator(instance, (TransientLibraryItemCreator) transientLibraryItemCreatorProvider.get());
      return instance;
    }

    /**
     * Injects only an EPubUtil and a FileUtil. OPFHandler has no base-class injector here.
     */
    private OPFHandler injectOPFHandler(OPFHandler instance) {
      OPFHandler_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
      OPFHandler_MembersInjector.injectMFileUtil(instance, (FileUtil) fileUtilProvider.get());
      return instance;
    }

    /**
     * Same KoboActivity base block as the other activities, followed by four AddNoteActivity
     * members.
     */
    private AddNoteActivity injectAddNoteActivity(AddNoteActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
      // DeviceFactory is injected again here for the AddNoteActivity member, in addition to the
      // base-class one just above.
      AddNoteActivity_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
      AddNoteActivity_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
      AddNoteActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      AddNoteActivity_MembersInjector.injectMImageHelper(instance, (ImageHelper) imageHelperProvider.get());
      return instance;
    }

    /**
     * Activity base members first, then the four ShelfFragmentActivity members.
     */
    private ShelfFragmentActivity injectShelfFragmentActivity(ShelfFragmentActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
      // Tags and navigation go to the activity itself. CustomShelfFragment receives its own copies
      // through its separate injector.
      ShelfFragmentActivity_MembersInjector.injectMTagsProvider(instance, (TagsProvider) tagsProvider.get());
      ShelfFragmentActivity_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      ShelfFragmentActivity_MembersInjector.injectGlobalNavBarStateEmitter(instance, (GlobalNavBarStateEmitter) globalNavBarStateEmitterProvider.get());
      ShelfFragmentActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      return instance;
    }

    /**
     * Three levels are filled in order: MainNavFragment base, then ShelfFragment, then
     * CardViewShelfFragment. Each level's injector only sets members declared at that level.
     */
    private ShelfFragmentActivity.CustomShelfFragment injectCustomShelfFragment(ShelfFragmentActivity.CustomShelfFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      ShelfFragment_MembersInjector.injectMTagsProvider(instance, (TagsProvider) tagsProvider.get());
      ShelfFragment_MembersInjector.injectMEntitlementsProvider(instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
      ShelfFragment_MembersInjector.injectMBookHelper(instance, (BookHelper) bookHelperProvider.get());
      // configurationProvider supplies a ConfigurationUpdater. NewHomeFragment reads its config
      // member from the same field.
      ShelfFragment_MembersInjector.injectMConfigProvider(instance, (ConfigurationUpdater) configurationProvider.get());
      ShelfFragment_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      ShelfFragment_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) subscriptionProvider.get());
      ShelfFragment_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
      ShelfFragment_MembersInjector.injectMConnectionUtil(instance, (ConnectionUtil) connectionUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      ShelfFragment_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      ShelfFragment_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      // The sync handler, view-type menu delegate and filters handler factories are obtained by
      // method calls, once per injected fragment.
      ShelfFragment_MembersInjector.injectMShelfLibrarySyncHandlerFactory(instance, shelfLibrarySyncHandlerFactory());
      ShelfFragment_MembersInjector.injectMAudiobooksFeature(instance, (AudiobooksFeature) audiobooksFeatureProvider.get());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeOptionsMenuDelegate(instance, libraryViewTypeOptionsMenuDelegate());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeChangedObserver(instance, (LibraryViewTypeChangedObserver) libraryViewTypeChangedObserverProvider.get());
      ShelfFragment_MembersInjector.injectMDebugPrefs(instance, (DebugPrefs) debugPrefsProvider.get());
      ShelfFragment_MembersInjector.injectAnnotationsManager(instance, (AnnotationsManager) provideAnnotationManagerProvider.get());
      ShelfFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      ShelfFragment_MembersInjector.injectMFiltersHandlerFactory(instance, filtersHandlerFactory());
      // The click handler factory also backs NewHomeFragment's library item handler. Both screens
      // draw on the same libraryItemClickHandlerFactory() method.
      CardViewShelfFragment_MembersInjector.injectMClickHandlerFactory(instance, libraryItemClickHandlerFactory());
      CardViewShelfFragment_MembersInjector.injectMBooksCardViewPopulatorFactory(instance, booksCardViewPopulatorFactory());
      return instance;
    }

    /**
     * Fills the MainNavFragment base members first, then the NewHomeFragment members.
     */
    private NewHomeFragment injectNewHomeFragment(NewHomeFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      NewHomeFragment_MembersInjector.injectMConfigProvider(instance, (ConfigurationUpdater) configurationProvider.get());
      NewHomeFragment_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      NewHomeFragment_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      // The member is named for a library item handler but receives the click handler factory used
      // by the shelf cards.
      NewHomeFragment_MembersInjector.injectMLibraryItemHandlerFactory(instance, libraryItemClickHandlerFactory());
      NewHomeFragment_MembersInjector.injectMCurrentReadsPopulatorFactory(instance, currentReadsPopulatorFactory());
      NewHomeFragment_MembersInjector.injectMDownloadStatusPublisher(instance, (DownloadStatusPublisher) downloadStatusPublisherProvider.get());
      NewHomeFragment_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      NewHomeFragment_MembersInjector.injectMHomeEmptyStateControllerFactory(instance, homeEmptyStateControllerFactory());
      NewHomeFragment_MembersInjector.injectMFlavoredLinkAccountOffer(instance, (FlavoredLinkAccountOffer) provideLinkAccountOfferProvider.get());
      NewHomeFragment_MembersInjector.injectMFlavoredReducedPriceOffer(instance, (FlavoredReducedPriceOffer) provideReducedPriceOfferProvider.get());
      NewHomeFragment_MembersInjector.injectMStoreAnalyticsEventFactory(instance, (StoreAnalyticsEventFactory) storeAnalyticsEventFactoryProvider.get());
      NewHomeFragment_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      NewHomeFragment_MembersInjector.injectMDealsProvider(instance, (DealsProvider) dealsProvider.get());
      // provideDealsManagerProvider yields DealsConfigManagerActions, separate from the
      // DealsProvider injected on the line above.
      NewHomeFragment_MembersInjector.injectMDealsConfigManagerActions(instance, (DealsConfigManagerActions) provideDealsManagerProvider.get());
      // The asset sync manager and the chip banner view model factory come from method calls, not
      // Provider fields.
      NewHomeFragment_MembersInjector.injectAssetSyncManager(instance, assetSyncManager());
      NewHomeFragment_MembersInjector.injectAnnotationsManager(instance, (AnnotationsManager) provideAnnotationManagerProvider.get());
      NewHomeFragment_MembersInjector.injectBrowseKoboStoreChipsBannerViewModelFactory(instance, browseKoboStoreViewModelFactory());
      // A new InAppUpdate is constructed on every injection, so no two NewHomeFragment instances
      // share one through this path.
      NewHomeFragment_MembersInjector.injectInAppUpdate(instance, new InAppUpdate());
      NewHomeFragment_MembersInjector.injectEngageContinuationCluster(instance, (EngageContinuationCluster) provideEngageContinuationProvider.get());
      // Injected last, after the download status publisher, sync manager and annotations manager.
      // The order only matters if a setter reads other members, since each injector call sets one
      // member.
      NewHomeFragment_MembersInjector.injectCurrentReadsControllerFactory(instance, currentReadsControllerFactory());
      NewHomeFragment_MembersInjector.injectMHomeBannerControllerFactory(instance, new HomeBannerControllerFactory((AudiobooksFeature) audiobooksFeatureProvider.get(), (UserProvider) userProvider.get(), (Navigation) provideNavigationProvider.get(), (Analytics) analyticsProvider.get(), (StoreAnalyticsEventFactory) storeAnalyticsEventFactoryProvider.get(), (AudiobooksAnalyticsEventFactory) audiobooksAnalyticsEventFactoryProvider.get()));
      return instance;
    }

    /**
     * Every value here comes from a factory method, not a Provider field. So this method runs even
     * when no Provider field has been assigned yet. All three factory methods are called again on
     * every injection.
     */
    private CurrentReadsController injectCurrentReadsController(
        CurrentReadsController instance) {
      // The factory passed here is the same one PileActivity, LiveSearchActivity and
      // CardViewShelfFragment receive. Changing what it returns changes all four.
      CurrentReadsController_MembersInjector.injectLibraryItemHandlerFactory(instance, libraryItemClickHandlerFactory());
      CurrentReadsController_MembersInjector.injectHomeEmptyStateControllerFactory(instance, homeEmptyStateControllerFactory());
      CurrentReadsController_MembersInjector.injectCurrentReadsPopulatorFactory(instance, currentReadsPopulatorFactory());
      return instance;
    }

    /**
     * Members are set in layers: the MainNavFragment injector first, then the fragment's own
     * injector. Each step mutates the passed instance in place, and the same object is returned.
     */
    private CustomizeCustomShelfActivity.CustomizeCustomShelfFragment injectCustomizeCustomShelfFragment(
        CustomizeCustomShelfActivity.CustomizeCustomShelfFragment instance) {
      // Layers are set in order, MainNavFragment first and the fragment's own members second. Keep
      // new bindings in their layer's block so that order holds.
      MainNavFragment_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector.injectMTagsProvider(instance, tagsProvider.get());
      CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector.injectMCustomShelvesPopulatorFactory(instance, customShelvesPopulatorFactory());
      CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      // Analytics is passed again here through the fragment's own injector, separate from the
      // MainNavFragment call above. The two calls make independent get() calls. The targets share
      // one object only if the provider hands back the same one each time.
      CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector.injectMImageHelper(instance, imageHelperProvider.get());
      CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector.injectMAudiobooksFeature(instance, audiobooksFeatureProvider.get());
      return instance;
    }

    /**
     * Two layers: the KoboActivity block, then the PileActivity block. The nine KoboActivity calls
     * are repeated verbatim in injectLiveSearchActivity. A binding added to that layer must be
     * added in both methods.
     */
    private PileActivity injectPileActivity(PileActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      PileActivity_MembersInjector.injectMCardItemClickHandlerFactory(instance, libraryItemClickHandlerFactory());
      PileActivity_MembersInjector.injectMBooksCardViewPopulatorFactory(instance, booksCardViewPopulatorFactory());
      PileActivity_MembersInjector.injectMDownloadStatusPublisher(instance, downloadStatusPublisherProvider.get());
      PileActivity_MembersInjector.injectMAudiobooksFeature(instance, audiobooksFeatureProvider.get());
      PileActivity_MembersInjector.injectMPageViewEmitter(instance, pageViewEmitterProvider.get());
      PileActivity_MembersInjector.injectMNavigation(instance, provideNavigationProvider.get());
      PileActivity_MembersInjector.injectMGlobalNavBarStateEmitter(instance, globalNavBarStateEmitterProvider.get());
      // DeviceFactory was already passed through the KoboActivity injector above. This second call
      // goes through the PileActivity injector and does its own get(). Removing either call leaves
      // that layer's member unset.
      PileActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      return instance;
    }

    /**
     * Three layers, in superclass-first order: KoboActivity, then SearchSuggestionsActivity, then
     * LiveSearchActivity. A layer injected earlier must not depend on a member set by a later one.
     */
    private LiveSearchActivity injectLiveSearchActivity(LiveSearchActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      // UserProvider is passed a second time, through the SearchSuggestionsActivity injector. The
      // KoboActivity injector already received one at the call above.
      SearchSuggestionsActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      SearchSuggestionsActivity_MembersInjector.injectMConnectionUtil(instance, connectionUtilProvider.get());
      SearchSuggestionsActivity_MembersInjector.injectMContentRepository(instance, liveContentRepositoryProvider.get());
      SearchSuggestionsActivity_MembersInjector.injectMSearchSuggestionsProvider(instance, suggestionsProvider.get());
      LiveSearchActivity_MembersInjector.injectMLibraryItemHandlerFactory(instance, libraryItemClickHandlerFactory());
      LiveSearchActivity_MembersInjector.injectMBooksCardViewPopulatorFactory(instance, booksCardViewPopulatorFactory());
      LiveSearchActivity_MembersInjector.injectMDownloadStatusPublisher(instance, downloadStatusPublisherProvider.get());
      LiveSearchActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      LiveSearchActivity_MembersInjector.injectMRakutenNavigationDelegate(instance, rakutenNavigationDelegateProvider.get());
      LiveSearchActivity_MembersInjector.injectMNavigation(instance, provideNavigationProvider.get());
      LiveSearchActivity_MembersInjector.injectMPageViewEmitter(instance, pageViewEmitterProvider.get());
      // The misc delegate reaches this activity twice: once through KoboActivity and once here.
      // Each is a separate get() call.
      LiveSearchActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      return instance;
    }

    /**
     * Three layers: MainNavFragment, StoreTabFragment, then RelatedReadsFragment. Analytics and
     * GA4Analytics each reach this fragment twice, once through MainNavFragment and once through
     * its own injector.
     */
    private RelatedReadsFragment injectRelatedReadsFragment(RelatedReadsFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      // These two StoreTabFragment calls are repeated verbatim in
      // injectAbstractRecommendationsFragment. A new StoreTabFragment binding must be added to
      // both methods.
      StoreTabFragment_MembersInjector.injectMConfigurationUpdater(instance, configurationProvider.get());
      StoreTabFragment_MembersInjector.injectMLibrarySyncManager(instance, librarySyncManagerProvider.get());
      // Both values here come from factory methods rather than Provider fields. They are produced
      // again on every call to this method.
      RelatedReadsFragment_MembersInjector.injectMNativeStorePopulatorFactory(instance, nativeStorePopulatorFactory());
      RelatedReadsFragment_MembersInjector.injectMRelatedReadsCrossSellProvider(instance, relatedReadsCrossSellProvider());
      RelatedReadsFragment_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      RelatedReadsFragment_MembersInjector.injectMRatingStarsLevelListProvider(instance, ratingStarsLevelListProvider.get());
      RelatedReadsFragment_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      return instance;
    }

    /**
     * Same first two layers as injectRelatedReadsFragment. Only the last four calls differ, and
     * those set the recommendations-specific members.
     */
    private AbstractRecommendationsFragment injectAbstractRecommendationsFragment(
        AbstractRecommendationsFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      StoreTabFragment_MembersInjector.injectMConfigurationUpdater(instance, configurationProvider.get());
      StoreTabFragment_MembersInjector.injectMLibrarySyncManager(instance, librarySyncManagerProvider.get());
      AbstractRecommendationsFragment_MembersInjector.injectMRecommendationPopulatorFactory(instance, recommendationPopulatorFactory());
      AbstractRecommendationsFragment_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      AbstractRecommendationsFragment_MembersInjector.injectMRatingStarsLevelListProvider(instance, ratingStarsLevelListProvider.get());
      AbstractRecommendationsFragment_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      return instance;
    }

    /**
     * The largest graph here: five MainNavFragment calls, twenty ShelfFragment calls, then two
     * CardViewShelfFragment calls. Every Provider field read below must be assigned before the
     * first call.
     */
    private CardViewShelfFragment injectCardViewShelfFragment(CardViewShelfFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      // The ShelfFragment layer needs several providers that no other method here reads. These
      // include the entitlements, book helper, subscription, device-util, debug-prefs and
      // annotations providers.
      ShelfFragment_MembersInjector.injectMTagsProvider(instance, tagsProvider.get());
      ShelfFragment_MembersInjector.injectMEntitlementsProvider(instance, cachingEntitlementsProvider.get());
      ShelfFragment_MembersInjector.injectMBookHelper(instance, bookHelperProvider.get());
      ShelfFragment_MembersInjector.injectMConfigProvider(instance, configurationProvider.get());
      ShelfFragment_MembersInjector.injectMUserProvider(instance, userProvider.get());
      ShelfFragment_MembersInjector.injectMSubscriptionProvider(instance, subscriptionProvider.get());
      ShelfFragment_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      ShelfFragment_MembersInjector.injectMConnectionUtil(instance, connectionUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceUtil(instance, deviceUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      ShelfFragment_MembersInjector.injectMNavigation(instance, provideNavigationProvider.get());
      ShelfFragment_MembersInjector.injectMLibrarySyncManager(instance, librarySyncManagerProvider.get());
      ShelfFragment_MembersInjector.injectMShelfLibrarySyncHandlerFactory(instance, shelfLibrarySyncHandlerFactory());
      ShelfFragment_MembersInjector.injectMAudiobooksFeature(instance, audiobooksFeatureProvider.get());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeOptionsMenuDelegate(instance, libraryViewTypeOptionsMenuDelegate());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeChangedObserver(instance, libraryViewTypeChangedObserverProvider.get());
      ShelfFragment_MembersInjector.injectMDebugPrefs(instance, debugPrefsProvider.get());
      // provideAnnotationManagerProvider is read only at this point among the methods here.
      ShelfFragment_MembersInjector.injectAnnotationsManager(instance, provideAnnotationManagerProvider.get());
      ShelfFragment_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      ShelfFragment_MembersInjector.injectMFiltersHandlerFactory(instance, filtersHandlerFactory());
      // The click-handler factory reaches this fragment through its own injector. The
      // ShelfFragment layer above does not pass it.
      CardViewShelfFragment_MembersInjector.injectMClickHandlerFactory(instance, libraryItemClickHandlerFactory());
      CardViewShelfFragment_MembersInjector.injectMBooksCardViewPopulatorFactory(instance, booksCardViewPopulatorFactory());
      return instance;
    }

        /**
         * Members are set from the top of the type hierarchy down: MainNavFragment, then
         * ShelfFragment, then CardViewShelfFragment, then MagazineCardViewShelfFragment. A new
         * inherited member belongs in its own class's group.
         */
        private MagazineCardViewShelfFragment injectMagazineCardViewShelfFragment(MagazineCardViewShelfFragment fragment) {
            // Each get() call is made per injection. Whether two calls return the same object
            // depends on how that provider was built, not on this method.
            MainNavFragment_MembersInjector.injectMContentProvider(fragment, (SaxLiveContentProvider) this.contentProvider.get());
            MainNavFragment_MembersInjector.injectMAnalytics(fragment, (Analytics) this.analyticsProvider.get());
            MainNavFragment_MembersInjector.injectMPageViewEmitter(fragment, (PageViewEmitter) this.pageViewEmitterProvider.get());
            MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(fragment, (IRakutenMenuDelegate) this.rakutenMenuDelegateProvider.get());
            MainNavFragment_MembersInjector.injectGa4Analytics(fragment, (GA4Analytics) this.gA4AnalyticsProvider.get());
            // ShelfFragment's injector receives a second GA4Analytics value below, separate from
            // the one MainNavFragment's injector receives above. Changing the analytics binding
            // affects both.
            ShelfFragment_MembersInjector.injectMTagsProvider(fragment, (TagsProvider) this.tagsProvider.get());
            // The value from cachingEntitlementsProvider is handed over as the
            // EntitlementsProvider type, so callers see only that type.
            ShelfFragment_MembersInjector.injectMEntitlementsProvider(fragment, (EntitlementsProvider) this.cachingEntitlementsProvider.get());
            ShelfFragment_MembersInjector.injectMBookHelper(fragment, (BookHelper) this.bookHelperProvider.get());
            // configurationProvider supplies the ConfigurationUpdater here.
            ShelfFragment_MembersInjector.injectMConfigProvider(fragment, (ConfigurationUpdater) this.configurationProvider.get());
            ShelfFragment_MembersInjector.injectMUserProvider(fragment, (UserProvider) this.userProvider.get());
            ShelfFragment_MembersInjector.injectMSubscriptionProvider(fragment, (SubscriptionProvider) this.subscriptionProvider.get());
            ShelfFragment_MembersInjector.injectMSettingsHelper(fragment, (SettingsHelper) this.settingsHelperProvider.get());
            ShelfFragment_MembersInjector.injectMConnectionUtil(fragment, (ConnectionUtil) this.connectionUtilProvider.get());
            ShelfFragment_MembersInjector.injectMDeviceUtil(fragment, (DeviceUtil) this.deviceUtilProvider.get());
            ShelfFragment_MembersInjector.injectMDeviceFactory(fragment, (DeviceFactory) this.deviceFactoryProvider.get());
            ShelfFragment_MembersInjector.injectMNavigation(fragment, (Navigation) this.provideNavigationProvider.get());
            ShelfFragment_MembersInjector.injectMLibrarySyncManager(fragment, (LibrarySyncManager) this.librarySyncManagerProvider.get());
            // Factory and delegate values come from private methods called during injection, not
            // from a stored provider field.
            ShelfFragment_MembersInjector.injectMShelfLibrarySyncHandlerFactory(fragment, shelfLibrarySyncHandlerFactory());
            ShelfFragment_MembersInjector.injectMAudiobooksFeature(fragment, (AudiobooksFeature) this.audiobooksFeatureProvider.get());
            ShelfFragment_MembersInjector.injectMLibraryViewTypeOptionsMenuDelegate(fragment, libraryViewTypeOptionsMenuDelegate());
            ShelfFragment_MembersInjector.injectMLibraryViewTypeChangedObserver(fragment, (LibraryViewTypeChangedObserver) this.libraryViewTypeChangedObserverProvider.get());
            ShelfFragment_MembersInjector.injectMDebugPrefs(fragment, (DebugPrefs) this.debugPrefsProvider.get());
            ShelfFragment_MembersInjector.injectAnnotationsManager(fragment, (AnnotationsManager) this.provideAnnotationManagerProvider.get());
            ShelfFragment_MembersInjector.injectGa4Analytics(fragment, (GA4Analytics) this.gA4AnalyticsProvider.get());
            ShelfFragment_MembersInjector.injectMFiltersHandlerFactory(fragment, filtersHandlerFactory());
            // The card-view members are set only after every ShelfFragment member is in place.
            CardViewShelfFragment_MembersInjector.injectMClickHandlerFactory(fragment, libraryItemClickHandlerFactory());
            CardViewShelfFragment_MembersInjector.injectMBooksCardViewPopulatorFactory(fragment, booksCardViewPopulatorFactory());
            // The magazine tab populator factory is the one member specific to this subclass and
            // is set last.
            MagazineCardViewShelfFragment_MembersInjector.injectMMagazineTabPopulatorFactory(fragment, magazineTabPopulatorFactory());
            return fragment;
        }

        /**
         * Members go in hierarchy order: KoboActivity, AbstractContentViewer, AbstractEPubViewer,
         * AbstractFLEPubViewer, then ComicsViewer. Types such as UserProvider, Navigation,
         * DeviceFactory, DeviceUtil and DebugPrefs are fetched again for each class's injector.
         * Removing one of those calls leaves only that level's member unset.
         */
        private ComicsViewer injectComicsViewer(ComicsViewer instance) {
            // This KoboActivity block matches the one in injectThankYouActivity; a new
            // KoboActivity member has to be added to both.
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) this.contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) this.analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) this.gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) this.settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) this.rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) this.userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) this.deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) this.autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) this.removableStorageMountingNotifierProvider.get());
            // The subscription dialog context factory is built by a local method call rather than
            // read from a provider field.
            AbstractContentViewer_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) this.subscriptionProvider.get());
            AbstractContentViewer_MembersInjector.injectMSubscriptionDialogContextFactory(instance, subscriptionDialogContextFactory());
            AbstractContentViewer_MembersInjector.injectMEntitlementsProvider(instance, (EntitlementsProvider) this.cachingEntitlementsProvider.get());
            AbstractContentViewer_MembersInjector.injectMUserProvider(instance, (UserProvider) this.userProvider.get());
            AbstractContentViewer_MembersInjector.injectMNavigation(instance, (Navigation) this.provideNavigationProvider.get());
            AbstractContentViewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) this.deviceFactoryProvider.get());
            AbstractContentViewer_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) this.deviceUtilProvider.get());
            AbstractContentViewer_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) this.librarySyncManagerProvider.get());
            AbstractContentViewer_MembersInjector.injectMRakutenRewardDelegate(instance, (IRakutenRewardDelegate) this.rakutenRewardDelegateProvider.get());
            AbstractContentViewer_MembersInjector.injectMActivitiesManager(instance, (ActivitiesManager) this.activitiesManagerProvider.get());
            AbstractContentViewer_MembersInjector.injectMReadingExperienceAnalyticsEventFactory(instance, (ReadingExperienceAnalyticsEventFactory) this.readingExperienceAnalyticsEventFactoryProvider.get());
            AbstractContentViewer_MembersInjector.injectMBigDataAnalyticsEventFactory(instance, (BigDataAnalyticsEventFactory) this.bigDataAnalyticsEventFactoryProvider.get());
            // The archive-content use case at the end of this group is also built by a local call,
            // once per viewer injection.
            AbstractEPubViewer_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) this.purchaseHelperProvider.get());
            AbstractEPubViewer_MembersInjector.injectMEPubUtil(instance, (EPubUtil) this.epubUtilProvider.get());
            AbstractEPubViewer_MembersInjector.injectMBookHelper(instance, (BookHelper) this.bookHelperProvider.get());
            AbstractEPubViewer_MembersInjector.injectMUserProvider(instance, (UserProvider) this.userProvider.get());
            AbstractEPubViewer_MembersInjector.injectMNavigation(instance, (Navigation) this.provideNavigationProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) this.deviceUtilProvider.get());
            AbstractEPubViewer_MembersInjector.injectMContentOpener(instance, (ContentOpener) this.contentOpenerProvider.get());
            AbstractEPubViewer_MembersInjector.injectMPriceProvider(instance, (PriceProvider) this.priceProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDecryptionFailedEmitter(instance, (DecryptionFailedEmitter) this.decryptionFailedEmitterProvider.get());
            AbstractEPubViewer_MembersInjector.injectMLibraryContentAnalyticsHandler(instance, (LibraryContentAnalyticsHandler) this.libraryContentAnalyticsHandlerProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) this.deviceFactoryProvider.get());
            AbstractEPubViewer_MembersInjector.injectMOnDbCorruptionPublisher(instance, (OnDbCorruptionPublisher) this.onDbCorruptionPublisherProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDebugPrefs(instance, (DebugPrefs) this.debugPrefsProvider.get());
            AbstractEPubViewer_MembersInjector.injectMArchiveContentUseCase(instance, archiveContentUseCase());
            // EPubUtil, Navigation, LibrarySyncManager, DebugPrefs and DeviceFactory were already
            // passed to a superclass injector above; this group passes them again through the
            // fixed-layout injector.
            AbstractFLEPubViewer_MembersInjector.injectMEPubUtil(instance, (EPubUtil) this.epubUtilProvider.get());
            AbstractFLEPubViewer_MembersInjector.injectMBookmarkHelper(instance, (BookmarkHelper) this.bookmarkHelperProvider.get());
            AbstractFLEPubViewer_MembersInjector.injectMNavigation(instance, (Navigation) this.provideNavigationProvider.get());
            AbstractFLEPubViewer_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) this.librarySyncManagerProvider.get());
            // The series book provider factory is built once per injection by a local call.
            AbstractFLEPubViewer_MembersInjector.injectMSeriesBookProviderFactory(instance, seriesBookProviderFactory());
            AbstractFLEPubViewer_MembersInjector.injectMDebugPrefs(instance, (DebugPrefs) this.debugPrefsProvider.get());
            AbstractFLEPubViewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) this.deviceFactoryProvider.get());
            AbstractFLEPubViewer_MembersInjector.injectMConnectivityReceiver(instance, (ConnectivityReceiver) this.connectivityReceiverProvider.get());
            // ImageHelper is the only member set through ComicsViewer's own injector, after every
            // inherited member.
            ComicsViewer_MembersInjector.injectMImageHelper(instance, (ImageHelper) this.imageHelperProvider.get());
            return instance;
        }

        /**
         * The buy-string value comes from buyStringFactory() on each injection; everything else
         * comes from stored providers.
         */
        private PreviewCardView injectPreviewCardView(PreviewCardView instance) {
            PreviewCardView_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) this.purchaseHelperProvider.get());
            PreviewCardView_MembersInjector.injectMAnalytics(instance, (Analytics) this.analyticsProvider.get());
            PreviewCardView_MembersInjector.injectMUserProvider(instance, (UserProvider) this.userProvider.get());
            PreviewCardView_MembersInjector.injectMEntitlementsProvider(instance, (EntitlementsProvider) this.cachingEntitlementsProvider.get());
            PreviewCardView_MembersInjector.injectMPriceProvider(instance, (PriceProvider) this.priceProvider.get());
            PreviewCardView_MembersInjector.injectMBuyString(instance, buyStringFactory());
            PreviewCardView_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) this.deviceFactoryProvider.get());
            PreviewCardView_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) this.gA4AnalyticsProvider.get());
            return instance;
        }

        /**
         * The two widget builders are passed straight from get() without a cast. The injector
         * parameters therefore accept whatever those providers yield, and a type mismatch surfaces
         * inside the injector rather than here.
         */
        private LibraryWidgetService injectLibraryWidgetService(LibraryWidgetService instance) {
            LibraryWidgetService_MembersInjector.injectMTabletBuilder(instance, this.libraryWidgetBuilderTabletProvider.get());
            LibraryWidgetService_MembersInjector.injectMStackViewBuilder(instance, this.libraryWidgetStackViewBuilderProvider.get());
            LibraryWidgetService_MembersInjector.injectMRelatedReadingProvider(instance, (RelatedReadingProvider) this.relatedReadingProvider.get());
            return instance;
        }

        /**
         * Sets a single member; the builder is passed without a cast for the same reason as in
         * injectLibraryWidgetService.
         */
        private RecommendationsWidgetService injectRecommendationsWidgetService(RecommendationsWidgetService instance) {
            RecommendationsWidgetService_MembersInjector.injectMRecommendationsWidgetBuilder(instance, this.recommendationsWidgetBuilderProvider.get());
            return instance;
        }

        /**
         * Sets a single member: the NextReadsProvider used by the controller.
         */
        private FrictionlessReadingController injectFrictionlessReadingController(FrictionlessReadingController instance) {
            FrictionlessReadingController_MembersInjector.injectMNextReadsProvider(instance, (NextReadsProvider) this.nextReadsProvider.get());
            return instance;
        }

        /**
         * Sets the shared KoboActivity members first, then the one ThankYouActivity member. The
         * KoboActivity block must stay in step with the one in injectComicsViewer.
         */
        private ThankYouActivity injectThankYouActivity(ThankYouActivity instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) this.contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) this.analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) this.gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) this.settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) this.rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) this.userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) this.deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) this.autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) this.removableStorageMountingNotifierProvider.get());
            // RelatedReadingProvider is read from the same provider field that
            // injectLibraryWidgetService uses.
            ThankYouActivity_MembersInjector.injectMRelatedReadingProvider(instance, (RelatedReadingProvider) this.relatedReadingProvider.get());
            return instance;
        }

        /**
         * Sets only DebugPrefs on the interceptor. The instance is filled in after construction,
         * so the member is unset until this runs.
         */
        private GeoOverrideInterceptor injectGeoOverrideInterceptor(GeoOverrideInterceptor instance) {
            GeoOverrideInterceptor_MembersInjector.injectDebugPrefs(instance, (DebugPrefs) this.debugPrefsProvider.get());
            return instance;
        }

    /**
     * Base-class members from MainNavFragment are set first, then the WebStoreFragment members.
     * Any member added to either injector must also be added to injectBillingWebViewFragment,
     * which repeats this list.
     */
    private WebStoreFragment injectWebStoreFragment(WebStoreFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      WebStoreFragment_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      WebStoreFragment_MembersInjector.injectMJavaScriptCommandCreator(instance, (WebStoreJavaScriptCommandCreator) webStoreJavaScriptCommandCreatorProvider.get());
      // Built with new on every injection rather than taken from a provider, so each fragment gets
      // its own factory and none is shared between fragments.
      WebStoreFragment_MembersInjector.injectMWebStoreJavaScriptInterfaceFactory(instance, new WebStoreJavaScriptInterfaceFactory());
      WebStoreFragment_MembersInjector.injectMWebStoreJavascriptReturnHandler(instance, (WebStoreJavascriptReturnHandler) webStoreJavascriptReturnHandlerProvider.get());
      WebStoreFragment_MembersInjector.injectMWebStoreHelper(instance, (WebStoreHelper) webStoreHelperProvider.get());
      WebStoreFragment_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      WebStoreFragment_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      WebStoreFragment_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      return instance;
    }

    /**
     * The nine KoboActivity members here are repeated in the same order in injectSideLoadingPage
     * and injectLocalNotificationDebugOptionsPage. A change to one copy must be made in all three,
     * or the activities that miss it keep that field null.
     */
    private SearchController injectSearchController(SearchController instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
      SearchController_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      // A raw Class, not an instance. The navigation target type is injected so the controller can
      // name the main screen without linking to it directly.
      SearchController_MembersInjector.injectMMainNavClass(instance, (Class) mainNavClassProvider.get());
      return instance;
    }

    private ImageIdIssueLogger injectImageIdIssueLogger(ImageIdIssueLogger instance) {
      ImageIdIssueLogger_MembersInjector.injectPageViewTracker(instance, (PageViewTracker) pageViewTrackerProvider.get());
      return instance;
    }

    private FreshInstallationWorker injectFreshInstallationWorker(FreshInstallationWorker instance) {
      // The presenter comes from a component method called on each injection, not from a stored
      // provider. Each worker instance gets whatever that method returns at that moment.
      FreshInstallationWorker_MembersInjector.injectFreshInstallationJobPresenter(instance, freshInstallationJobPresenter());
      return instance;
    }

    private KoboFirebaseMessagingService injectKoboFirebaseMessagingService(
        KoboFirebaseMessagingService instance) {
      KoboFirebaseMessagingService_MembersInjector.injectFcmTokenRegistry(instance, (FirebaseTokenRegistry) firebaseTokenRegistryProvider.get());
      // As with the worker presenters, the action handler is obtained through a component method
      // at injection time rather than from a provider field.
      KoboFirebaseMessagingService_MembersInjector.injectFcmActionHandler(instance, fcmActionsHandler());
      return instance;
    }

    private FnacPriceReductionWorker injectFnacPriceReductionWorker(FnacPriceReductionWorker instance) {
      // Like the fresh-installation worker, this worker gets its presenter from a component method
      // call made during injection.
      FnacPriceReductionWorker_MembersInjector.injectFnacReducedPriceJobPresenter(instance, fnacReducedPriceJobPresenter());
      return instance;
    }

    /**
     * Only the A/B test plugin is injected, so any other field the service reads must be set some
     * other way.
     */
    private SyncService injectSyncService(SyncService instance) {
      SyncService_MembersInjector.injectAbTestPlugin(instance, (AppLoadingABTestPlugin) appLoadingABTestPluginProvider.get());
      return instance;
    }

    /**
     * This adapter needs only the content provider and navigation, with no base-class injector.
     * Both values are read once, when injection runs.
     */
    private AnnotationsListAdapter injectAnnotationsListAdapter(AnnotationsListAdapter instance) {
      AnnotationsListAdapter_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      AnnotationsListAdapter_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      return instance;
    }

    /**
     * Same KoboActivity block as injectSearchController, followed by the one member specific to
     * this page.
     */
    private SideLoadingPage injectSideLoadingPage(SideLoadingPage instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
      SideLoadingPage_MembersInjector.injectMRootDirectoryFinder(instance, (RootDirectoryFinder) rootDirectoryFinderProvider.get());
      return instance;
    }

    /**
     * Accepted by both MainNavFragment_MembersInjector and WebStoreFragment_MembersInjector, so
     * this fragment receives the full web store set. Only the URL configuration is added on top of
     * it.
     */
    private BillingWebViewFragment injectBillingWebViewFragment(BillingWebViewFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      WebStoreFragment_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      WebStoreFragment_MembersInjector.injectMJavaScriptCommandCreator(instance, (WebStoreJavaScriptCommandCreator) webStoreJavaScriptCommandCreatorProvider.get());
      WebStoreFragment_MembersInjector.injectMWebStoreJavaScriptInterfaceFactory(instance, new WebStoreJavaScriptInterfaceFactory());
      WebStoreFragment_MembersInjector.injectMWebStoreJavascriptReturnHandler(instance, (WebStoreJavascriptReturnHandler) webStoreJavascriptReturnHandlerProvider.get());
      WebStoreFragment_MembersInjector.injectMWebStoreHelper(instance, (WebStoreHelper) webStoreHelperProvider.get());
      WebStoreFragment_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      WebStoreFragment_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      WebStoreFragment_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      // Set last, after all inherited members. This keeps the superclass-first order used
      // throughout.
      BillingWebViewFragment_MembersInjector.injectUrlConfigurationProvider(instance, (UrlConfigurationProvider) urlConfigurationProvider.get());
      return instance;
    }

    /**
     * Base MainNavFragment members only, plus the subscription provider. None of the web store
     * members are injected here.
     */
    private KoboPlusPagingFragment injectKoboPlusPagingFragment(KoboPlusPagingFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboPlusPagingFragment_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) subscriptionProvider.get());
      return instance;
    }

    /**
     * Both billing sheets share exactly these two AbstractBillingBottomSheet members. A member
     * added to that base injector must be added to injectPromoCodeBottomSheet as well.
     */
    private RewardPointsBottomSheet injectRewardPointsBottomSheet(RewardPointsBottomSheet instance) {
      AbstractBillingBottomSheet_MembersInjector.injectDeviceOrientation(instance, (DeviceOrientation) deviceOrientationProvider.get());
      AbstractBillingBottomSheet_MembersInjector.injectDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
      return instance;
    }

    /**
     * Identical to injectRewardPointsBottomSheet. The two stay separate methods because each takes
     * its own concrete type.
     */
    private PromoCodeBottomSheet injectPromoCodeBottomSheet(PromoCodeBottomSheet instance) {
      AbstractBillingBottomSheet_MembersInjector.injectDeviceOrientation(instance, (DeviceOrientation) deviceOrientationProvider.get());
      AbstractBillingBottomSheet_MembersInjector.injectDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
      return instance;
    }

    /**
     * The only dependency is the annotations manager, read from its provider once for each service
     * instance.
     */
    private AnnotationsServerChangesService injectAnnotationsServerChangesService(
        AnnotationsServerChangesService instance) {
      AnnotationsServerChangesService_MembersInjector.injectAnnotationsManager(instance, (AnnotationsManager) provideAnnotationManagerProvider.get());
      return instance;
    }

    /**
     * The KoboActivity block again, then three debug-page members. The notification manager is
     * injected rather than looked up, so the page uses whatever the provider supplies.
     */
    private LocalNotificationDebugOptionsPage injectLocalNotificationDebugOptionsPage(
        LocalNotificationDebugOptionsPage instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
      LocalNotificationDebugOptionsPage_MembersInjector.injectAppEventsEmitter(instance, (AppEventsEmitter) appEventsEmitterProvider.get());
      LocalNotificationDebugOptionsPage_MembersInjector.injectNotificationManager(instance, (NotificationManager) notificationManagerProvider.get());
      LocalNotificationDebugOptionsPage_MembersInjector.injectDebugPrefs(instance, (DebugPrefs) debugPrefsProvider.get());
      return instance;
    }

    /**
     * MainNavFragment members first, then four fragment-specific ones. The content repository and
     * the suggestions provider come from two separate providers, so they may be different objects.
     */
    private SearchSuggestionsFragment injectSearchSuggestionsFragment(
        SearchSuggestionsFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      SearchSuggestionsFragment_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      SearchSuggestionsFragment_MembersInjector.injectMConnectionUtil(instance, (ConnectionUtil) connectionUtilProvider.get());
      SearchSuggestionsFragment_MembersInjector.injectMContentRepository(instance, (LiveContentRepository) liveContentRepositoryProvider.get());
      SearchSuggestionsFragment_MembersInjector.injectMSearchSuggestionsProvider(instance, (SearchSuggestionsProvider) suggestionsProvider.get());
      return instance;
    }

    /**
     * Fills the fields of a LiveSearchFragment that are declared on it and its base types.
     */
    @SuppressWarnings("unchecked")
    private LiveSearchFragment injectLiveSearchFragment(LiveSearchFragment instance) {
      // Fields are set base type first: the MainNavFragment fields, then the
      // SearchSuggestionsFragment fields, then LiveSearchFragment's own. Every inject method here
      // follows this order, with inherited members before the subclass's members, so a subclass
      // field is never set before the fields of its base types.
      MainNavFragment_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      SearchSuggestionsFragment_MembersInjector.injectMUserProvider(instance, userProvider.get());
      SearchSuggestionsFragment_MembersInjector.injectMConnectionUtil(instance, connectionUtilProvider.get());
      SearchSuggestionsFragment_MembersInjector.injectMContentRepository(instance, liveContentRepositoryProvider.get());
      SearchSuggestionsFragment_MembersInjector.injectMSearchSuggestionsProvider(instance, suggestionsProvider.get());
      // These two factories come from component methods rather than stored Provider fields. The
      // methods are called again on every injection of this fragment.
      LiveSearchFragment_MembersInjector.injectMLibraryItemHandlerFactory(instance, libraryItemClickHandlerFactory());
      LiveSearchFragment_MembersInjector.injectMBooksCardViewPopulatorFactory(instance, booksCardViewPopulatorFactory());
      LiveSearchFragment_MembersInjector.injectMDownloadStatusPublisher(instance, downloadStatusPublisherProvider.get());
      LiveSearchFragment_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      LiveSearchFragment_MembersInjector.injectMRakutenNavigationDelegate(instance, rakutenNavigationDelegateProvider.get());
      LiveSearchFragment_MembersInjector.injectMNavigation(instance, provideNavigationProvider.get());
      // This is LiveSearchFragment's own PageViewEmitter field, separate from the MainNavFragment
      // one set above. Each get() is a separate request, so the two fields hold the same object
      // only if the binding is scoped. The same applies to the two GA4Analytics calls.
      LiveSearchFragment_MembersInjector.injectMPageViewEmitter(instance, pageViewEmitterProvider.get());
      LiveSearchFragment_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      LiveSearchFragment_MembersInjector.injectGA4Analytics(instance, gA4AnalyticsProvider.get());
      return instance;
    }

    /**
     * Sets the device, navigation, analytics and shop URL fields of an EPDShopifyView.
     */
    @SuppressWarnings("unchecked")
    private EPDShopifyView injectEPDShopifyView(EPDShopifyView instance) {
      EPDShopifyView_MembersInjector.injectDeviceUtil(instance, deviceUtilProvider.get());
      EPDShopifyView_MembersInjector.injectNavigation(instance, provideNavigationProvider.get());
      EPDShopifyView_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      // shopifyURL() is called once per injection. EPDShopifyView and BannerView each receive the
      // value from their own call.
      EPDShopifyView_MembersInjector.injectShopifyURL(instance, shopifyURL());
      return instance;
    }

    /**
     * Injects the KoboActivity base fields, then the FTEActivity fields, including the login,
     * create-account and more-sign-in-options use cases.
     */
    @SuppressWarnings("unchecked")
    private FTEActivity injectFTEActivity(FTEActivity instance) {
      // These nine KoboActivity lines are repeated in every activity injector here: FTE,
      // NativeStoreTab, KoboPlusDiscovery, KoboReader and DeleteAccount. A new KoboActivity
      // dependency needs a line in each of them.
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      // The DeviceFactory is injected a second time, this time into FTEActivity's own field. The
      // same happens with UserProvider below. Each field gets its own get() result.
      FTEActivity_MembersInjector.injectDeviceFactory(instance, deviceFactoryProvider.get());
      FTEActivity_MembersInjector.injectDeviceOrientation(instance, deviceOrientationProvider.get());
      FTEActivity_MembersInjector.injectNavigation(instance, provideNavigationProvider.get());
      FTEActivity_MembersInjector.injectDeviceUtil(instance, deviceUtilProvider.get());
      FTEActivity_MembersInjector.injectUserProvider(instance, userProvider.get());
      // The three sign-in use cases are obtained from component methods, one call each per
      // injection.
      FTEActivity_MembersInjector.injectHandleLoginUseCase(instance, handleLoginUseCase());
      FTEActivity_MembersInjector.injectHandleCreateAccountUseCase(instance, handleCreateAccountUseCase());
      FTEActivity_MembersInjector.injectHandleMoreSignInOptionsUseCase(instance, handleMoreSignInOptionsUseCase());
      return instance;
    }

    /**
     * Injects the KoboActivity base fields, then navigation, the nav bar state emitter and a
     * second DeviceFactory.
     */
    @SuppressWarnings("unchecked")
    private NativeStoreTabActivity injectNativeStoreTabActivity(NativeStoreTabActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      NativeStoreTabActivity_MembersInjector.injectNavigation(instance, provideNavigationProvider.get());
      NativeStoreTabActivity_MembersInjector.injectGlobalNavBarStateEmitter(instance, globalNavBarStateEmitterProvider.get());
      // This DeviceFactory goes to NativeStoreTabActivity's own field. The KoboActivity field was
      // filled from a separate get() call above.
      NativeStoreTabActivity_MembersInjector.injectDeviceFactory(instance, deviceFactoryProvider.get());
      return instance;
    }

    /**
     * Injects the KoboActivity base fields, then the Kobo Plus discovery helper, navigation and
     * the nav bar state emitter.
     */
    @SuppressWarnings("unchecked")
    private KoboPlusDiscoveryActivity injectKoboPlusDiscoveryActivity(
        KoboPlusDiscoveryActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      KoboPlusDiscoveryActivity_MembersInjector.injectMKoboPlusDiscoveryHelper(instance, koboPlusDiscoveryHelperProvider.get());
      KoboPlusDiscoveryActivity_MembersInjector.injectMNavigation(instance, provideNavigationProvider.get());
      KoboPlusDiscoveryActivity_MembersInjector.injectGlobalNavBarStateEmitter(instance, globalNavBarStateEmitterProvider.get());
      return instance;
    }

    /**
     * Injects the KoboActivity base fields, then the reader helper and the SignalFxRum instance.
     */
    @SuppressWarnings("unchecked")
    private KoboReaderActivity injectKoboReaderActivity(KoboReaderActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      KoboReaderActivity_MembersInjector.injectReaderHelper(instance, provideKoboReaderHelperProvider.get());
      KoboReaderActivity_MembersInjector.injectSignalFxRum(instance, signalFxRumProvider.get());
      return instance;
    }

    /**
     * The receiver gets a single field, the recommendation cluster.
     */
    @SuppressWarnings("unchecked")
    private EngageRecommendationBroadcastReceiver injectEngageRecommendationBroadcastReceiver(
        EngageRecommendationBroadcastReceiver instance) {
      EngageRecommendationBroadcastReceiver_MembersInjector.injectCluster(instance, provideEngageRecommendationsProvider.get());
      return instance;
    }

    /**
     * The receiver gets a single field, the continuation cluster.
     */
    @SuppressWarnings("unchecked")
    private EngageContinuationBroadcastReceiver injectEngageContinuationBroadcastReceiver(
        EngageContinuationBroadcastReceiver instance) {
      EngageContinuationBroadcastReceiver_MembersInjector.injectCluster(instance, provideEngageContinuationProvider.get());
      return instance;
    }

    /**
     * BannerView receives three banner use cases, each built by its own component method call,
     * plus the main dispatcher.
     */
    @SuppressWarnings("unchecked")
    private BannerView injectBannerView(BannerView instance) {
      BannerView_MembersInjector.injectDismissBannerUseCase(instance, dismissBannerUseCase());
      BannerView_MembersInjector.injectShownBannerUseCase(instance, shownBannerUseCase());
      BannerView_MembersInjector.injectShouldDisplayBannerUseCase(instance, shouldDisplayBannerUseCase());
      BannerView_MembersInjector.injectNavigation(instance, provideNavigationProvider.get());
      BannerView_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      BannerView_MembersInjector.injectShopifyURL(instance, shopifyURL());
      // The main dispatcher is fetched from dispatcherModule at injection time and is not cached
      // between injections.
      BannerView_MembersInjector.injectMainDispatcher(instance, DispatcherModule_ProvideDispatcherMainFactory.provideDispatcherMain(dispatcherModule));
      return instance;
    }

    /**
     * Injects the KoboActivity base fields, then the account deletion repository, the subscription
     * provider and both dispatchers.
     */
    @SuppressWarnings("unchecked")
    private DeleteAccountActivity injectDeleteAccountActivity(DeleteAccountActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      // accountDeletionRepository() is called here and again for
      // AccountDeleteAcknowledgmentFragment. The activity and fragment share one repository only
      // if that method returns a shared instance.
      DeleteAccountActivity_MembersInjector.injectAccountDeletionRepository(instance, accountDeletionRepository());
      DeleteAccountActivity_MembersInjector.injectSubscriptionProvider(instance, subscriptionProvider.get());
      // The IO and main dispatchers both come from the same dispatcherModule instance.
      DeleteAccountActivity_MembersInjector.injectIoDispatcher(instance, DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
      DeleteAccountActivity_MembersInjector.injectMainDispatcher(instance, DispatcherModule_ProvideDispatcherMainFactory.provideDispatcherMain(dispatcherModule));
      return instance;
    }

    /**
     * Only the repository is injected. The fragment gets its own accountDeletionRepository() call,
     * separate from the activity's.
     */
    @SuppressWarnings("unchecked")
    private AccountDeleteAcknowledgmentFragment injectAccountDeleteAcknowledgmentFragment(
        AccountDeleteAcknowledgmentFragment instance) {
      AccountDeleteAcknowledgmentFragment_MembersInjector.injectAccountDeletionRepository(instance, accountDeletionRepository());
      return instance;
    }

    /**
     * Only the two analytics fields are injected, the same pair as DeleteAccountInfoFragment.
     */
    @SuppressWarnings("unchecked")
    private DeleteAccountOtherRakutenFragment injectDeleteAccountOtherRakutenFragment(
        DeleteAccountOtherRakutenFragment instance) {
      DeleteAccountOtherRakutenFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
      DeleteAccountOtherRakutenFragment_MembersInjector.injectGA4Analytics(instance, gA4AnalyticsProvider.get());
      return instance;
    }

    /**
     * Only the Analytics and GA4Analytics fields are injected.
     */
    @SuppressWarnings("unchecked")
    private DeleteAccountInfoFragment injectDeleteAccountInfoFragment(DeleteAccountInfoFragment instance) {
      DeleteAccountInfoFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
      DeleteAccountInfoFragment_MembersInjector.injectGA4Analytics(instance, gA4AnalyticsProvider.get());
      return instance;
    }

    private DeleteAccountBeforeYouGoFragment injectDeleteAccountBeforeYouGoFragment(
        DeleteAccountBeforeYouGoFragment instance) {
      DeleteAccountBeforeYouGoFragment_MembersInjector.injectIoDispatcher(instance, DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
      DeleteAccountBeforeYouGoFragment_MembersInjector.injectMainDispatcher(instance, DispatcherModule_ProvideDispatcherMainFactory.provideDispatcherMain(dispatcherModule));
      DeleteAccountBeforeYouGoFragment_MembersInjector.injectUserProvider(instance, userProvider.get());
      DeleteAccountBeforeYouGoFragment_MembersInjector.injectSubscriptionProvider(instance, subscriptionProvider.get());
      DeleteAccountBeforeYouGoFragment_MembersInjector.injectPurchaseHelper(instance, purchaseHelperProvider.get());
      return instance;
    }
  }

  private static final class AnnotationSubComponentImpl implements AnnotationSubComponent {
    private final AppComponentImpl appComponentImpl;

    private final AnnotationSubComponentImpl annotationSubComponentImpl = this;

    private final AnnotationsModule annotationsModule;

    private final SharedPreferences preference;

    private AnnotationSubComponentImpl(AppComponentImpl appComponentImpl,
        AnnotationsModule annotationsModuleParam, SharedPreferences preferenceParam) {
      this.appComponentImpl = appComponentImpl;
      this.annotationsModule = annotationsModuleParam;
      this.preference = preferenceParam;

    }

    private AnnotationGetter annotationGetter() {
      return AnnotationsModule_ProvidesAnnotationGetterFactory.providesAnnotationGetter(annotationsModule, (SaxLiveContentProvider) appComponentImpl.contentProvider.get(), (AnnotationService) appComponentImpl.mainServiceProvider2.get(), preference, (UrlConfigurationProvider) appComponentImpl.urlConfigurationProvider.get());
    }

    private AnnotationUpdater annotationUpdater() {
      return AnnotationsModule_ProvidesAnnotationUpdaterFactory.providesAnnotationUpdater(annotationsModule, (SaxLiveContentProvider) appComponentImpl.contentProvider.get(), (AnnotationService) appComponentImpl.mainServiceProvider2.get(), (UrlConfigurationProvider) appComponentImpl.urlConfigurationProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
      injectAnnotationsManager((AnnotationsManager) instance);
    }

    private AnnotationsManager injectAnnotationsManager(AnnotationsManager instance) {
      AnnotationsManager_MembersInjector.injectAnnotationGetter(instance, annotationGetter());
      AnnotationsManager_MembersInjector.injectAnnotationUpdater(instance, annotationUpdater());
      return instance;
    }
  }

  private static final class AnnotationSubComponentBuilder implements AnnotationSubComponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private SharedPreferences preference;

    private AnnotationSubComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AnnotationSubComponentBuilder preference(SharedPreferences preference) {
      this.preference = Preconditions.checkNotNull(preference);
      return this;
    }

    @Override
    public AnnotationSubComponent build() {
      Preconditions.checkBuilderRequirement(preference, SharedPreferences.class);
      return new AnnotationSubComponentImpl(appComponentImpl, new AnnotationsModule(), preference);
    }
  }
}
