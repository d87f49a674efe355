/*
 * Dagger member injection for ThankYouActivity; it assigns the RelatedReadingProvider field
 * directly on the given instance.
 */
package com.mirivio.android.reviews;

import com.mirivio.android.providers.RelatedReadingProvider;

import dagger.MembersInjector;

public abstract class ThankYouActivity_MembersInjector implements MembersInjector<ThankYouActivity> {

    public static void injectMRelatedReadingProvider(ThankYouActivity instance, RelatedReadingProvider property) {
        instance.mRelatedReadingProvider = property;
    }
}
