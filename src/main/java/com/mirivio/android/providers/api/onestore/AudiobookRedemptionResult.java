package com.mirivio.android.providers.api.onestore;

/**
 * The outcome of redeeming an audiobook with credits.
 */
public enum AudiobookRedemptionResult {
    SUCCESS,
    NOT_ENOUGH_CREDITS,
    GENERAL_ERROR
}
