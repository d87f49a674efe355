/*
 * Dagger Factory that supplies a ChapterTitleHandler by calling ChapterTitleUpdaterModule.create
 * with a chapter view, a chapter publisher and a table-of-contents handler drawn from their
 * providers. get() fetches all three on every call and routes them through proxyCreate, so the
 * module's choice between preview and full handlers is made at that point.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChapterTitleUpdaterModule_CreateFactory implements Factory<ChapterTitleHandler> {
  private final ChapterTitleUpdaterModule module;

  private final Provider<AudiobookPlayerChapterView> viewProvider;

  private final Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider;

  private final Provider<AudiobookTocScreenHandler> tocScreenHandlerProvider;

  public ChapterTitleUpdaterModule_CreateFactory(ChapterTitleUpdaterModule module,
      Provider<AudiobookPlayerChapterView> viewProvider,
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudiobookTocScreenHandler> tocScreenHandlerProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.chapterPublisherProvider = chapterPublisherProvider;
    this.tocScreenHandlerProvider = tocScreenHandlerProvider;
  }

  @Override
  public ChapterTitleHandler get() {
    // Provider order matches the module's create parameters: view, then publisher, then
    // table-of-contents handler.
    return proxyCreate(module, viewProvider.get(), chapterPublisherProvider.get(), tocScreenHandlerProvider.get());
  }

  public static ChapterTitleUpdaterModule_CreateFactory create(ChapterTitleUpdaterModule module,
      Provider<AudiobookPlayerChapterView> viewProvider,
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudiobookTocScreenHandler> tocScreenHandlerProvider) {
    return new ChapterTitleUpdaterModule_CreateFactory(module, viewProvider, chapterPublisherProvider, tocScreenHandlerProvider);
  }

  public static ChapterTitleHandler proxyCreate(ChapterTitleUpdaterModule module,
      Object view, AudiobookPlayerChapterPublisher chapterPublisher,
      AudiobookTocScreenHandler tocScreenHandler) {
    // The view arrives typed as Object and is cast to AudiobookPlayerChapterView, so anything else
    // throws ClassCastException; checkNotNullFromProvides then throws NullPointerException if the
    // module returns null.
    return Preconditions.checkNotNullFromProvides(module.create((AudiobookPlayerChapterView) view, chapterPublisher, tocScreenHandler));
  }
}
