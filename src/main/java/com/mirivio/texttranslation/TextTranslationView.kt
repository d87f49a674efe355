package com.mirivio.texttranslation

import android.content.Context
import android.widget.FrameLayout

/**
 * The native view behind the TextTranslationView component that TextTranslationViewManager
 * creates. It holds no state of its own: the manager's markup icon props set nothing on it.
 */
class TextTranslationView(context: Context) : FrameLayout(context)
