package com.mirivio.android.helpers.db;

import androidx.annotation.NonNull;

/**
 * The step after a condition: join the next condition with and() / or(), or finish with build().
 */
public interface WhereBuilderConnector {

    /**
     * "... AND ..."
     */
    @NonNull
    WhereBuilderExpression and();

    /**
     * "... OR ..."
     */
    @NonNull
    WhereBuilderExpression or();

    /**
     * The finished clause with its bound arguments.
     */
    @NonNull
    Where build();
}
