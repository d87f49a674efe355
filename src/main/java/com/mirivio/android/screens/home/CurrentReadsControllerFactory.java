package com.mirivio.android.screens.home;

import androidx.fragment.app.FragmentActivity;

import com.mirivio.android.providers.UserProvider;

import javax.inject.Provider;

/**
 * Builds the current reads controller of the home screen for an activity and its current reads
 * view. When the empty state asks to hide the current reads, the view hides itself.
 */
public final class CurrentReadsControllerFactory {
  private final Provider<UserProvider> userProviderProvider;

  public CurrentReadsControllerFactory(Provider<UserProvider> userProviderProvider) {
    this.userProviderProvider = checkNotNull(userProviderProvider, 1);
  }

  public CurrentReadsController create(FragmentActivity activity, CurrentReadsView currentReadsView) {
    return new CurrentReadsController(
        checkNotNull(activity, 1),
        checkNotNull(currentReadsView, 2),
        currentReadsView::hide,
        checkNotNull(userProviderProvider.get(), 4));
  }

  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
          + argumentIndex);
    }
    return reference;
  }
}
