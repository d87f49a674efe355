/*
 * Declares no methods, so implementers are marked by type only.
 */
package com.ralvavan.utils.widgets;

public interface OnAnimationEndListener {

}
