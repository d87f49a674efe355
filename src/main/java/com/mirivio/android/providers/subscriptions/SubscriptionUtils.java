/*
 * Builds subscription-branded display strings from app string resources, resolved through the
 * application context.
 */
package com.mirivio.android.providers.subscriptions;

import com.mirivio.android.Application;
import com.mirivio.android.R;

/**
 * This class offers utility methods to deal with the Subscription branding
 * strings.
 */
public abstract class SubscriptionUtils {

    public static String getSubName() {
        return Application.getContext().getString(R.string.kobo_plus);
    }

    public static String getSubReadAndListen() {
        return Application.getContext().getString(R.string.read_and_listen);
    }

    /**
     * For example "Renew" becomes "Renew\n" followed by the subscription name.
     */
    public static String appendSubNameInNewLine(String text) {
        return text + "\n" + getSubName();
    }

    /**
     * The resource must be a format string taking one argument, which is filled with the
     * subscription name.
     */
    public static String getStringWithSubName(int id) {
        return Application.getContext().getString(id, getSubName());
    }
}
