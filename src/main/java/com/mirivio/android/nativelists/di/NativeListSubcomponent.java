/*
 * Dagger subcomponent, set up with NativeListModule, that injects the @Inject fields of an
 * AbstractNativeListFragment; its Builder accepts the module instance through nativeListModule.
 */
package com.mirivio.android.nativelists.di;

import com.mirivio.android.di.SubcomponentBuilder;
import com.mirivio.android.nativelists.AbstractNativeListFragment;

import dagger.MembersInjector;
import dagger.Subcomponent;

@Subcomponent(modules = NativeListModule.class)
public interface NativeListSubcomponent extends MembersInjector<AbstractNativeListFragment >{
    @Subcomponent.Builder
    public interface Builder extends SubcomponentBuilder<NativeListSubcomponent> {
        Builder nativeListModule(NativeListModule module);
    }
}
