package com.mirivio.readermarkup

import android.content.Context
import android.widget.FrameLayout

/**
 * The native view behind the ReaderMarkupView component that ReaderMarkupViewManager creates.
 * It holds no state of its own: the manager's markup icon props set nothing on it.
 */
class ReaderMarkupView(context: Context) : FrameLayout(context)
