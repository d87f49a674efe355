/*
 * Declares an interface with no methods, so a class can implement it without adding code.
 */
package com.mirivio.android.seriesreading.datasource;

public interface SeriesBookDataSource {

}
