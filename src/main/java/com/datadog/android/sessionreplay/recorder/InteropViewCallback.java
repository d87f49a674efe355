/*
 * Maps a View, together with its MappingContext, to a raw List.
 */
package com.datadog.android.sessionreplay.recorder;

import android.view.View;

import java.util.List;

public interface InteropViewCallback {
  List map(View view, MappingContext mappingContext);
}
