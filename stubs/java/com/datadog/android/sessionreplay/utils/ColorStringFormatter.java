/*
 * Stand-in for the Datadog Session Replay SDK's ColorStringFormatter (not served at the chosen
 * version): the two members DefaultColorStringFormatter implements.
 */
package com.datadog.android.sessionreplay.utils;

public interface ColorStringFormatter {
  String formatColorAsHexString(int color);

  String formatColorAndAlphaAsHexString(int color, int alpha);
}
