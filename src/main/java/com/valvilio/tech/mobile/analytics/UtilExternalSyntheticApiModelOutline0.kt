/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.valvilio.tech.mobile.analytics

abstract class `Util$$ExternalSyntheticApiModelOutline0`
