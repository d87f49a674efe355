package com.mirivio.android.providers.api.onestore.sync.components;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scoping annotation for dagger components whose lifespan is that of a single sync.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface PerSync {
}
