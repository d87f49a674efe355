package com.mirivio.android.ir.search.analysis.html;

/**
 * Allows retrieval of parsed HTML nodes.
 */
public interface HTMLNodeProvider {
}
