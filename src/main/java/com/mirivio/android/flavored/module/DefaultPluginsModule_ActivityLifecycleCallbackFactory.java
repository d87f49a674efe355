/*
 * Static helper that asks a DefaultPluginsModule for its activity lifecycle callback set and
 * throws if the module returns null instead of a set.
 */
package com.mirivio.android.flavored.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public abstract class DefaultPluginsModule_ActivityLifecycleCallbackFactory implements Factory {

    public static Set activityLifecycleCallback(DefaultPluginsModule instance) {
        return (Set) Preconditions.checkNotNullFromProvides(
                instance.activityLifecycleCallback());
    }
}
