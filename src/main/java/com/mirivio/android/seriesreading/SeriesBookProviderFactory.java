/*
 * Creates a SeriesBookProvider for a given Book, pairing it with a local data source, a remote
 * data source and a connection helper taken from providers when create runs. Every constructor
 * argument and every value passed on is null-checked, so a missing value fails at once with an
 * index giving its position.
 */
package com.mirivio.android.seriesreading;

import com.mirivio.android.content.Book;
import com.mirivio.android.seriesreading.datasource.local.SeriesBookLocalDataSource;
import com.mirivio.android.seriesreading.datasource.remote.SeriesBookRemoteDataSource;
import com.mirivio.android.util.ConnectionUtil;

import javax.inject.Inject;
import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class SeriesBookProviderFactory {
  private final Provider<SeriesBookLocalDataSource> seriesBookLocalDataSourceProvider;

  private final Provider<SeriesBookRemoteDataSource> seriesBookRemoteDataSourceProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  /**
   * This is a factory for {@link SeriesBookProvider} instances. The
   * {@link SeriesBookLocalDataSource}, {@link SeriesBookRemoteDataSource} and {@link ConnectionUtil}
   * come from the injected providers, while the {@link Book} is passed at runtime to
   * {@link #create(Book)}.
   */
  @Inject
  public SeriesBookProviderFactory(Provider<SeriesBookLocalDataSource> seriesBookLocalDataSourceProvider,
      Provider<SeriesBookRemoteDataSource> seriesBookRemoteDataSourceProvider,
      Provider<ConnectionUtil> connectionUtilProvider) {
    // Indices 1 to 3 count the constructor's arguments, so a null third provider reports index 3.
    this.seriesBookLocalDataSourceProvider = checkNotNull(seriesBookLocalDataSourceProvider, 1);
    this.seriesBookRemoteDataSourceProvider = checkNotNull(seriesBookRemoteDataSourceProvider, 2);
    this.connectionUtilProvider = checkNotNull(connectionUtilProvider, 3);
  }

  public SeriesBookProvider create(Book book) {
    // Takes new values from the three providers on each call and checks them with indices 1 to 4
    // in SeriesBookProvider's constructor order; for example, a null book reports index 1 and a
    // null remote data source reports index 3.
    return new SeriesBookProvider(checkNotNull(book, 1), checkNotNull(seriesBookLocalDataSourceProvider.get(), 2), checkNotNull(seriesBookRemoteDataSourceProvider.get(), 3), checkNotNull(connectionUtilProvider.get(), 4));
  }

  /**
   * Returns its argument unchanged so the checks can sit inline in assignments and constructor
   * calls; the index appears only in the exception message.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
