/*
 * Builds AnnotationsServerChangesService workers from a context, worker parameters and an
 * AnnotationsManager, all taken from providers. Construction and injection happen in two steps:
 * the worker is created with context and parameters, and its manager field is set afterwards. Code
 * in the worker's constructor therefore sees that field still unset. Each get() returns a new
 * worker.
 */
package com.mirivio.android.providers.api.AnnotationV3Services;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnnotationsServerChangesService_Factory implements Factory<AnnotationsServerChangesService> {
    private final Provider<Context> contextProvider;

    private final Provider<WorkerParameters> workerParamsProvider;

    private final Provider<AnnotationsManager> annotationsManagerProvider;

    public AnnotationsServerChangesService_Factory(
            Provider<Context> contextProvider,
            Provider<WorkerParameters> workerParamsProvider,
            Provider<AnnotationsManager> annotationsManagerProvider) {
        this.contextProvider = contextProvider;
        this.workerParamsProvider = workerParamsProvider;
        this.annotationsManagerProvider = annotationsManagerProvider;
    }

    @Override
    public AnnotationsServerChangesService get() {
        AnnotationsServerChangesService instance = newInstance(contextProvider.get(), workerParamsProvider.get());
        // Runs after the constructor has returned, through the members injector's static method.
        AnnotationsServerChangesService_MembersInjector.injectAnnotationsManager(instance, annotationsManagerProvider.get());
        return instance;
    }

    public static AnnotationsServerChangesService_Factory create(
            Provider<Context> contextProvider,
            Provider<WorkerParameters> workerParamsProvider,
            Provider<AnnotationsManager> annotationsManagerProvider) {
        return new AnnotationsServerChangesService_Factory(
                contextProvider, workerParamsProvider, annotationsManagerProvider);
    }

    /**
     * Does not inject the manager; a caller using this directly must set it separately.
     */
    public static AnnotationsServerChangesService newInstance(
            Context context, WorkerParameters workerParams) {
        return new AnnotationsServerChangesService(context, workerParams);
    }
}
