/*
 * Empty marker type that declares no members, so any class may implement it.
 */
package com.mirivio.android.content;

public interface IntervalItemContent {}
