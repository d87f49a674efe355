package com.mirivio.android.readinglife.awardsengine;

/**
 * Picks the injector that adds an award type's extra completion data.
 */
public interface DataInjectorFactory {
    DynamicDataInjector getDataInjector(AwardType awardType);
}
