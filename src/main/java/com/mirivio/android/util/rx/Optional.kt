package com.mirivio.android.util.rx

/**
 * Carries a value that may be null through Rx streams, which refuse null items.
 */
class Optional<T>(val value: T?)
