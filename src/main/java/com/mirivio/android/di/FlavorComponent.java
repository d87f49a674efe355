/*
 * Package-private interface that adds nothing to BaseAppComponent and only extends it.
 */
package com.mirivio.android.di;

interface FlavorComponent extends BaseAppComponent {

}
