package com.mirivio.android;

/**
 * Empty marker type; the parameter T constrains nothing in this interface.
 */
public interface BaseView<T> {

}
