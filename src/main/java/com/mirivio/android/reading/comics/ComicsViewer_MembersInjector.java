/*
 * Dagger member-injection helper that writes the given ImageHelper straight into the viewer's
 * mImageHelper field.
 */
package com.mirivio.android.reading.comics;

import com.mirivio.android.util.ImageHelper;

import dagger.MembersInjector;

public abstract class ComicsViewer_MembersInjector implements MembersInjector<ComicsViewer> {
  public static void injectMImageHelper(ComicsViewer instance, ImageHelper mImageHelper) {
    instance.mImageHelper = mImageHelper;
  }
}
