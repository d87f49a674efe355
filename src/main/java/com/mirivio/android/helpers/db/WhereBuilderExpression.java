package com.mirivio.android.helpers.db;

import androidx.annotation.NonNull;

/**
 * These steps each add one condition. Every method but not() returns a WhereBuilderConnector, so
 * the next call must be and(), or() or build().
 */
public interface WhereBuilderExpression {

    /**
     * "field = value"
     */
    @NonNull
    WhereBuilderConnector equalsArg(@NonNull String field, @NonNull String value);

    /**
     * "field > value"
     */
    @NonNull
    WhereBuilderConnector greaterThan(@NonNull String field, @NonNull String value);

    /**
     * "field < value"
     */
    @NonNull
    WhereBuilderConnector lessThan(@NonNull String field, @NonNull String value);

    /**
     * "field IS NULL"
     */
    @NonNull
    WhereBuilderConnector isNull(@NonNull String field);

    /**
     * "field IN ('1','2','3')"<br>
     * <i>(Values are escaped to avoid SQL injections.)</i>
     */
    @NonNull
    WhereBuilderConnector in(@NonNull String field, @NonNull Iterable values);

    /**
     * "NOT (expression)"<br>
     * <i>Please consider using {@link #brackets(WhereBuilderConnector)} wrapper for the {@link WhereBuilderConnector}-object.</i>
     */
    @NonNull
    WhereBuilderExpression not();

    /**
     * "(expression)"
     */
    @NonNull
    WhereBuilderConnector brackets(WhereBuilderConnector expression);

    /**
     * a custom string, just appended to the WHERE clause
     */
    @NonNull
    WhereBuilderConnector custom(@NonNull String expression);
}
