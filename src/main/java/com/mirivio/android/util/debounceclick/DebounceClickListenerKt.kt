/*
 * Extension that sets a DebounceClickListener with its default interval on a view.
 */
@file:JvmName("DebounceClickListenerKt")

package com.mirivio.android.util.debounceclick

import android.view.View

fun View.setOnDebouncedClickListener(onDebouncedClick: (View) -> Unit) {
    setOnClickListener(DebounceClickListener {
        onDebouncedClick(it)
    })
}
