package androidx.compose.ui.modifier

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/**
 * A [Modifier.Element] that is notified when modifier local values are updated.
 */
@Stable
interface ModifierLocalConsumer : Modifier.Element {

    /**
     * Receives a scope for reading modifier local values whenever they change.
     */
    fun onModifierLocalsUpdated(scope: ModifierLocalReadScope)
}
