/*
 * Dagger subcomponent that injects the author and series card shelf fragments. Its builder binds
 * the fragment's grid view instance so that graph can supply it wherever an AutoSpanGridView is
 * needed.
 */
package com.mirivio.android.library;

import com.mirivio.android.di.SubcomponentBuilder;
import com.mirivio.android.views.recycler.AutoSpanGridView;

import dagger.BindsInstance;
import dagger.Subcomponent;

@Subcomponent
public interface CardViewShelfFragmentComponent {

    void inject(AuthorCardViewShelfFragment fragment);

    void inject(SeriesCardViewShelfFragment fragment);

    @Subcomponent.Builder
    interface Builder extends SubcomponentBuilder {
        @BindsInstance
        Builder gridView(AutoSpanGridView gridView);
    }
}
