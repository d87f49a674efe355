/*
 * Fills the annotationsManager field of an AnnotationsServerChangesService from a provider. Each
 * injectMembers call asks the provider again. The static method is also used by the service's
 * factory right after construction.
 */
package com.mirivio.android.providers.api.AnnotationV3Services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnotationsServerChangesService_MembersInjector
        implements MembersInjector<AnnotationsServerChangesService> {
    private final Provider<AnnotationsManager> annotationsManagerProvider;

    public AnnotationsServerChangesService_MembersInjector(
            Provider<AnnotationsManager> annotationsManagerProvider) {
        this.annotationsManagerProvider = annotationsManagerProvider;
    }

    public static MembersInjector<AnnotationsServerChangesService> create(
            Provider<AnnotationsManager> annotationsManagerProvider) {
        return new AnnotationsServerChangesService_MembersInjector(annotationsManagerProvider);
    }

    @Override
    public void injectMembers(AnnotationsServerChangesService instance) {
        injectAnnotationsManager(instance, annotationsManagerProvider.get());
    }

    public static void injectAnnotationsManager(
            AnnotationsServerChangesService instance,
            AnnotationsManager annotationsManager) {
        // Direct field write, so the field must be reachable from this package.
        instance.annotationsManager = annotationsManager;
    }
}
