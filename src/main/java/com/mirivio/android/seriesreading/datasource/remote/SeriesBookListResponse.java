package com.mirivio.android.seriesreading.datasource.remote;

/**
 * Declares no members; concrete subclasses carry every response field.
 */
public abstract class SeriesBookListResponse {
}
