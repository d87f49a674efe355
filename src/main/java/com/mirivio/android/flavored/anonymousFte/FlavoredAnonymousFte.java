/*
 * Contract for supplying a Class object; AnonymousFte implements it by returning FTEActivity.
 */
package com.mirivio.android.flavored.anonymousFte;

public interface FlavoredAnonymousFte {
    Class<?> get();
}
