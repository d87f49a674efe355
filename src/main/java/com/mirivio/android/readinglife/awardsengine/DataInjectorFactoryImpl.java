/*
 * Picks the injector that adds completion data for an award type: FANATIC gets author and title
 * data, every other type gets the no-op injector.
 */
package com.mirivio.android.readinglife.awardsengine;

public class DataInjectorFactoryImpl implements DataInjectorFactory {

    public static final DataInjectorFactory INSTANCE = new DataInjectorFactoryImpl();

    DataInjectorFactoryImpl() {}

    @Override
    public DynamicDataInjector getDataInjector(AwardType awardType) {
        switch (awardType) {
            case FANATIC:
                return SameAuthorDataInjector.INSTANCE;
            default:
                return DummyDataInjector.INSTANCE;
        }
    }
}
