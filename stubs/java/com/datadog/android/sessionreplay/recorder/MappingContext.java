/*
 * Stand-in for the Datadog Session Replay SDK's MappingContext (not served at the chosen version):
 * a type only, as InteropViewCallback names it.
 */
package com.datadog.android.sessionreplay.recorder;

public final class MappingContext {
}
