/*
 * Command that edits a queue in place; CustomBuffer applies each one to its buffer.
 */
package com.mirivio.android.util.rx;

import java.util.Queue;

public interface BufferCommand<Q extends Queue> {
    void apply(Q queue);
}
