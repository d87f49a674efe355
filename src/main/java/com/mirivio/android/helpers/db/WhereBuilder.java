/*
 * Assembles the text of an SQL WHERE clause together with its positional arguments through a
 * fluent chain in which expressions and connectors take turns. create() hands out the builder
 * typed as WhereBuilderExpression. Each expression method appends text, may queue an argument, and
 * returns the WhereBuilderConnector view, while and() and or() lead back to the expression view.
 * The mExpectsConnector flag carries that turn-taking between calls, and the validate methods
 * throw IllegalStateException when the order is wrong. build() checks the finished chain and packs
 * the text and arguments into a Where.
 */
package com.mirivio.android.helpers.db;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;

import java.util.ArrayList;
import java.util.List;

public final class WhereBuilder implements WhereBuilderConnector, WhereBuilderExpression {

    @NonNull
    private final StringBuilder mStringBuilder = new StringBuilder();

    /**
     * Raw list of arguments, one per "?" placeholder, in the order the placeholders appear in
     * mStringBuilder; only createComparator and brackets add to it.
     */
    @NonNull
    private final List mParamsList = new ArrayList();

    /**
     * True right after an expression and false at the start and after and(), or() and not().
     * Expression methods require false, while build() and an enclosing brackets() require true.
     */
    private boolean mExpectsConnector;

    private WhereBuilder() {
    }

    public static WhereBuilderExpression create() {
        return new WhereBuilder();
    }

    @NonNull
    public WhereBuilderExpression and() {
        mStringBuilder.append(" AND ");
        // Clearing the flag means the next call must be an expression, and build() refuses a
        // clause that ends here.
        this.mExpectsConnector = false;
        return this;
    }

    @NonNull
    public WhereBuilderExpression or() {
        mStringBuilder.append(" OR ");
        this.mExpectsConnector = false;
        return this;
    }

    public WhereBuilderExpression not() {
        // not() is checked like an expression because it takes an expression's place. It leaves
        // the flag false so the negated expression must follow.
        this.validateEndsWithConnector();
        mStringBuilder.append(" NOT ");
        this.mExpectsConnector = false;
        return this;
    }

    @NonNull
    public WhereBuilderConnector equalsArg(@NonNull String field, @NonNull String value) {
        return this.createComparator(field, "=", value);
    }

    @NonNull
    public WhereBuilderConnector greaterThan(@NonNull String field, @NonNull String value) {
        return this.createComparator(field, ">", value);
    }

    @NonNull
    public WhereBuilderConnector lessThan(@NonNull String field, @NonNull String value) {
        return this.createComparator(field, "<", value);
    }

    public WhereBuilderConnector isNull(@NonNull String field) {
        this.validateEndsWithConnector();
        mStringBuilder.append(field);
        mStringBuilder.append(" IS NULL ");
        this.mExpectsConnector = true;
        return this;
    }

    @NonNull
    private WhereBuilderConnector createComparator(@NonNull String field, @NonNull String comparator, @NonNull String value) {
        this.validateEndsWithConnector();
        mStringBuilder.append(field);
        mStringBuilder.append(" ").append(comparator).append(" ? ");
        mParamsList.add(value);
        this.mExpectsConnector = true;
        return this;
    }

    @NonNull
    public WhereBuilderConnector in(@NonNull String field, @NonNull Iterable values) {
        this.validateEndsWithConnector();
        // Quotes are doubled so values cannot break out of the SQL string literals
        List<String> escapedValues = new ArrayList<>();
        for (Object value : values) {
            escapedValues.add(String.valueOf(value).replace("'", "''"));
        }
        mStringBuilder.append(field);
        // Values go straight into the text as quoted literals and add nothing to mParamsList.
        // Example: values 1 and it's give "f IN ('1','it''s')", and an empty iterable gives "f IN
        // ('')".
        mStringBuilder.append(" IN ('").append(TextUtils.join("','", escapedValues)).append("')");
        this.mExpectsConnector = true;
        return this;
    }

    @NonNull
    public WhereBuilderConnector brackets(WhereBuilderConnector whereBuilder) {
        // The cast accepts only WhereBuilder objects; any other WhereBuilderConnector
        // implementation throws ClassCastException. The inner chain is checked before this one, so
        // an inner chain ending in a connector fails first.
        WhereBuilder whereBuilderImpl = (WhereBuilder) whereBuilder;
        whereBuilderImpl.validateEndsWithExpression();
        this.validateEndsWithConnector();
        mStringBuilder.append(" ( ");
        mStringBuilder.append(whereBuilderImpl.mStringBuilder);
        mStringBuilder.append(" ) ");
        // Inner arguments are appended after this builder's, matching where the inner text lands,
        // so placeholder order and argument order stay aligned.
        mParamsList.addAll(whereBuilderImpl.mParamsList);
        this.mExpectsConnector = true;
        return this;
    }

    @NonNull
    public WhereBuilderConnector custom(@NonNull String expression) {
        this.validateEndsWithConnector();
        // The text goes in exactly as given, with no spaces around it and no arguments, so any
        // literal it holds must already be quoted by the caller.
        mStringBuilder.append(expression);
        mExpectsConnector = true;
        return this;
    }

    private void validateEndsWithConnector() {
        if (mExpectsConnector) {
            throw new IllegalStateException("Should use one of the connecting operators here: and() or or():\n" + mStringBuilder);
        }
    }

    private void validateEndsWithExpression() {
        if (!mExpectsConnector) {
            throw new IllegalStateException("The expression shouldn't end with a logical operator (and(), or(), or not()):\n" + mStringBuilder);
        }
    }

    private void validateNotEmpty() {
        if (mStringBuilder.length() == 0) {
            throw new IllegalStateException("The expression shouldn't be empty");
        }
    }

    @NonNull
    public Where build() {
        // Fails on an empty chain and on one ending in and(), or() or not(). The clause and
        // arguments are logged only while the debug preference asks for it.
        this.validateNotEmpty();
        this.validateEndsWithExpression();
        String clause = mStringBuilder.toString();
        if (Application.getAppComponent().debugPrefs().shouldLogWhereStatements()) {
            Log.d(WhereBuilder.class.getSimpleName(), "where clause: " + clause);
            Log.d(WhereBuilder.class.getSimpleName(), "where args: " + mParamsList);
        }
        // The cast holds because the list only ever receives Strings and the array passed in is a
        // String array sized to the list.
        return new Where(clause, (String[]) mParamsList.toArray(new String[mParamsList.size()]));
    }
}
