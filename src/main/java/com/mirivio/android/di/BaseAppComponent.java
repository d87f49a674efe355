/*
 * Empty package-private base interface with no members, which FlavorComponent extends.
 */
package com.mirivio.android.di;

interface BaseAppComponent {}
