package com.mirivio.android.screens.reactnative.modules

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Lets callers write `disposables += subscription`. The subscription is then disposed together
 * with the composite.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
