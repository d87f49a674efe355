/*
 * Sets LibraryWidgetService's three injected fields, one static method per field. The two builder
 * setters take Object and cast it, so a value of the wrong type fails with ClassCastException when
 * it is injected.
 */
package com.mirivio.android.widget;

import com.mirivio.android.providers.RelatedReadingProvider;

import dagger.MembersInjector;

public abstract class LibraryWidgetService_MembersInjector implements MembersInjector {
    public static void injectMTabletBuilder(LibraryWidgetService instance, Object mTabletBuilder) {
        instance.mTabletBuilder = (LibraryWidgetBuilderTablet) mTabletBuilder;
    }

    public static void injectMStackViewBuilder(LibraryWidgetService instance, Object mStackViewBuilder) {
        instance.mStackViewBuilder = (LibraryWidgetStackViewBuilder) mStackViewBuilder;
    }

    public static void injectMRelatedReadingProvider(LibraryWidgetService instance, RelatedReadingProvider mRelatedReadingProvider) {
        instance.mRelatedReadingProvider = mRelatedReadingProvider;
    }
}
