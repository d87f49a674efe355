package com.mirivio.android.usertesting;

/**
 * A home page choice of the A/B tests. The tablet and phone choices are enums implementing it, so
 * the debug page lists either kind by name().
 */
public interface HomePageVariant {
    String name();
}
