/*
 * Builds FileTransferTrigger objects for dependency injection. It holds one Provider for each of
 * the three constructor arguments. Each get() call asks all three providers for a value and passes
 * the results to the constructor through newInstance.
 */
package com.mirivio.android.storage.filetransfer;

import android.content.Context;

import com.mirivio.android.screens.nav.Navigator;
import com.mirivio.android.storage.ContentMover;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileTransferTrigger_Factory implements Factory<FileTransferTrigger> {
  private final Provider<Context> appContextProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ContentMover> contentMoverProvider;

  public FileTransferTrigger_Factory(Provider<Context> appContextProvider,
                                     Provider<Navigator> navigatorProvider,
                                     Provider<ContentMover> contentMoverProvider) {
    this.appContextProvider = appContextProvider;
    this.navigatorProvider = navigatorProvider;
    this.contentMoverProvider = contentMoverProvider;
  }

  @Override
  public FileTransferTrigger get() {
    // Providers are read in argument order: context, then navigator, then content mover. A new
    // trigger is built on every call, so whether two triggers share any collaborator depends on
    // how the providers passed in are scoped.
    return newInstance(appContextProvider.get(), navigatorProvider.get(), contentMoverProvider.get());
  }

  public static FileTransferTrigger_Factory create(Provider<Context> appContextProvider, Provider<Navigator> navigatorProvider, Provider<ContentMover> contentMoverProvider) {
    return new FileTransferTrigger_Factory(appContextProvider, navigatorProvider, contentMoverProvider);
  }

  public static FileTransferTrigger newInstance(Context appContext, Navigator navigator, ContentMover contentMover) {
    return new FileTransferTrigger(appContext, navigator, contentMover);
  }
}
