/*
 * Dagger module that binds RetryPolicy, under the DefaultRetryPolicy qualifier, to a new
 * DefaultRetryPolicyImpl on every unscoped request, so each injection site gets its own attempt
 * state.
 */
package com.mirivio.android.providers.api.onestore.retrofit.retry;

import androidx.compose.runtime.internal.StabilityInferred;

import dagger.Module;
import dagger.Provides;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Module
@StabilityInferred(parameters = 1)
public final class RetryModule {
    public static final int $stable = 0;

    @Provides
    @DefaultRetryPolicy
    public final RetryPolicy defaultRetryPolicyProvider() {
        return new DefaultRetryPolicyImpl();
    }

    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface DefaultRetryPolicy {
    }
}
