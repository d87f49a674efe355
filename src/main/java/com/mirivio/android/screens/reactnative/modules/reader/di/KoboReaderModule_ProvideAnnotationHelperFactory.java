/*
 * Supplies an AnnotationHelper to Dagger by delegating to the module's provideAnnotationHelper.
 * The factory stores the module and four providers. get() resolves an AnnotationDelegate, a
 * DogearDelegate, a SaxLiveContentProvider and a CoroutineContext, then passes them to the static
 * provideAnnotationHelper. That method calls the module and rejects a null result. create and the
 * public constructor build the same factory from the same five arguments.
 */
package com.mirivio.android.screens.reactnative.modules.reader.di;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.AnnotationHelper;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.delegate.AnnotationDelegate;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.delegate.DogearDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class KoboReaderModule_ProvideAnnotationHelperFactory implements Factory<AnnotationHelper> {
    /**
     * The module whose provideAnnotationHelper does the actual construction. The same instance
     * serves every get() call.
     */
    private final KoboReaderModule module;

    private final Provider<AnnotationDelegate> annotationDelegateProvider;

    private final Provider<DogearDelegate> dogearDelegateProvider;

    private final Provider<SaxLiveContentProvider> contentProvider;

    /**
     * Handed to the module unchanged as its ioDispatcher argument. The factory itself never uses
     * it.
     */
    private final Provider<CoroutineContext> ioDispatcherProvider;

    public KoboReaderModule_ProvideAnnotationHelperFactory(KoboReaderModule module,
            Provider<AnnotationDelegate> annotationDelegateProvider,
            Provider<DogearDelegate> dogearDelegateProvider,
            Provider<SaxLiveContentProvider> contentProvider,
            Provider<CoroutineContext> ioDispatcherProvider) {
        this.module = module;
        this.annotationDelegateProvider = annotationDelegateProvider;
        this.dogearDelegateProvider = dogearDelegateProvider;
        this.contentProvider = contentProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    @Override
    public AnnotationHelper get() {
        // Each call resolves all four providers again, in argument order, so the module receives
        // whatever they yield at that moment. A provider that throws stops the ones after it from
        // being asked.
        return provideAnnotationHelper(module, annotationDelegateProvider.get(), dogearDelegateProvider.get(), contentProvider.get(), ioDispatcherProvider.get());
    }

    public static KoboReaderModule_ProvideAnnotationHelperFactory create(KoboReaderModule module,
            Provider<AnnotationDelegate> annotationDelegateProvider,
            Provider<DogearDelegate> dogearDelegateProvider,
            Provider<SaxLiveContentProvider> contentProvider,
            Provider<CoroutineContext> ioDispatcherProvider) {
        return new KoboReaderModule_ProvideAnnotationHelperFactory(module, annotationDelegateProvider, dogearDelegateProvider, contentProvider, ioDispatcherProvider);
    }

    public static AnnotationHelper provideAnnotationHelper(KoboReaderModule instance,
            AnnotationDelegate annotationDelegate, DogearDelegate dogearDelegate,
            SaxLiveContentProvider contentProvider, CoroutineContext ioDispatcher) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // callers of get() never receive a null helper.
        return Preconditions.checkNotNullFromProvides(instance.provideAnnotationHelper(annotationDelegate, dogearDelegate, contentProvider, ioDispatcher));
    }
}
