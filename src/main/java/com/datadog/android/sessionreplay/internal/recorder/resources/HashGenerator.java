/*
 * Contract for turning a byte array into a String hash.
 */
package com.datadog.android.sessionreplay.internal.recorder.resources;

public interface HashGenerator {
  String generate(byte[] data);
}
