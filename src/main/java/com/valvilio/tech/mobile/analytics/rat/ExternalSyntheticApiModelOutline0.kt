/*
 * Declares an empty internal abstract class with no members or behavior.
 */
package com.valvilio.tech.mobile.analytics.rat

internal abstract class ExternalSyntheticApiModelOutline0 {
}
