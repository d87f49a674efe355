package com.mirivio.android.screens;

import androidx.fragment.app.Fragment;

import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.library.ShelfFragment;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * Tells which shelf page of the library pager is showing: each time a shelf page is selected, its
 * shelf type is emitted. New subscribers get the latest one.
 */
public final class FragmentChangeObserver {

    public static final FragmentChangeObserver INSTANCE = new FragmentChangeObserver();

    private final Subject<LibraryListType> mShelfChanges = BehaviorSubject.<LibraryListType>create().toSerialized();

    private FragmentChangeObserver() {
    }

    /** Pages that are not shelves are ignored. */
    public void updateFragmentShowing(Fragment fragment) {
        if (fragment instanceof ShelfFragment) {
            LibraryListType type = ((ShelfFragment) fragment).getShelfType();
            if (type != null) {
                mShelfChanges.onNext(type);
            }
        }
    }

    public Observable<LibraryListType> shelfChanged() {
        return mShelfChanges;
    }
}
