/*
 * Sets an AnnotationsManager's getter and updater fields from two providers. injectMembers
 * resolves both providers on each call and assigns the getter first, then the updater. The static
 * inject methods do a single assignment and can be called on their own. They write the fields
 * directly, so those fields must stay visible to this package.
 */
package com.mirivio.android.providers.api.AnnotationV3Services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnotationsManager_MembersInjector implements MembersInjector<AnnotationsManager> {
    private final Provider<AnnotationGetter> annotationGetterProvider;

    private final Provider<AnnotationUpdater> annotationUpdaterProvider;

    public AnnotationsManager_MembersInjector(
            Provider<AnnotationGetter> annotationGetterProvider,
            Provider<AnnotationUpdater> annotationUpdaterProvider) {
        this.annotationGetterProvider = annotationGetterProvider;
        this.annotationUpdaterProvider = annotationUpdaterProvider;
    }

    public static MembersInjector<AnnotationsManager> create(
            Provider<AnnotationGetter> annotationGetterProvider,
            Provider<AnnotationUpdater> annotationUpdaterProvider) {
        return new AnnotationsManager_MembersInjector(
                annotationGetterProvider, annotationUpdaterProvider);
    }

    @Override
    public void injectMembers(AnnotationsManager instance) {
        injectAnnotationGetter(instance, annotationGetterProvider.get());
        injectAnnotationUpdater(instance, annotationUpdaterProvider.get());
    }

    public static void injectAnnotationGetter(
            AnnotationsManager instance, AnnotationGetter annotationGetter) {
        instance.annotationGetter = annotationGetter;
    }

    public static void injectAnnotationUpdater(
            AnnotationsManager instance, AnnotationUpdater annotationUpdater) {
        instance.annotationUpdater = annotationUpdater;
    }
}
