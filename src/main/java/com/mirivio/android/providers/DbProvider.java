package com.mirivio.android.providers;

/**
 * Provider that accesses the database.
 */
public interface DbProvider {
}
