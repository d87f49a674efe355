/*
 * Static helper that asks a DefaultPluginsModule for its install referrer receiver set and throws
 * if the module returns null instead of a set.
 */
package com.mirivio.android.flavored.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public abstract class DefaultPluginsModule_InstallRefererReceiversFactory
    implements Factory {

    public static Set installRefererReceivers(DefaultPluginsModule instance) {
        return (Set) Preconditions.checkNotNullFromProvides(
                instance.installRefererReceivers());
    }
}
