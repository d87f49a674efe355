/*
 * Declares the annotation subcomponent, which injects members into any object passed to
 * injectMembers. It is built through a builder that takes SharedPreferences qualified with
 * EtagPreference.
 */
package com.mirivio.android.providers.api.AnnotationV3Services.di;

import android.content.SharedPreferences;

import com.mirivio.android.di.SubcomponentBuilder;

import dagger.MembersInjector;

public interface AnnotationSubComponent extends MembersInjector {
    @Override
    void injectMembers(Object instance);

    interface Builder extends SubcomponentBuilder {
        Builder preference(@AnnotationsModule.EtagPreference SharedPreferences preferences);

        @Override
        Object build();
    }
}
