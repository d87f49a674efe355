package com.mirivio.android.itemdetails;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scoping annotation for the bindings of one content tab's component.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface ContentTabScope {
}
