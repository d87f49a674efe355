/*
 * Gathers analytics attributes into a list and turns them into an array of key and value pairs for
 * an event.
 */
package com.mirivio.android.analytics.attrs;

import androidx.core.util.Pair;

import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class AnalyticsAttributes {

    /**
     * Holds attributes in the order they are accepted.
     */
    private final Collection mAttrs = new ArrayList();

    /**
     * Each stored attribute is converted through its own print call.
     */
    public Pair<String, String>[] print() {
        return (Pair[]) Helper.map(mAttrs, attr -> ((AnalyticsAttribute)attr).print())
                .toArray(new Pair[mAttrs.size()]);
    }

    /**
     * Adds the given attributes and returns this so calls can be chained; a call with no arguments
     * adds nothing.
     */
    public AnalyticsAttributes accept(AnalyticsAttribute... attrs) {
        if (attrs.length == 1) {
            mAttrs.add(attrs[0]);
        } else if (attrs.length > 1) {
            mAttrs.addAll(Arrays.asList(attrs));
        }
        return this;
    }

}
