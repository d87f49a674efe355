/*
 * Contract for turning one Compose semantics node into a SemanticsWireframe for session replay,
 * given the UiContext. The AsyncJobStatusCallback is handed to each implementation along with the
 * node.
 */
package com.datadog.android.sessionreplay.compose.internal.mappers.semantics;

import androidx.compose.ui.semantics.SemanticsNode;

import com.datadog.android.sessionreplay.compose.internal.data.SemanticsWireframe;
import com.datadog.android.sessionreplay.compose.internal.data.UiContext;
import com.datadog.android.sessionreplay.utils.AsyncJobStatusCallback;

public interface SemanticsNodeMapper {

  SemanticsWireframe map(
      SemanticsNode semanticsNode,
      UiContext uiContext,
      AsyncJobStatusCallback asyncJobStatusCallback);
}
