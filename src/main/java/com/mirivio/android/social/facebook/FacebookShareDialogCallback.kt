/*
 * Turns share dialog outcomes into a SingleEmitter result: a finished share emits true, a cancel
 * emits false, and a FacebookException becomes the Single's error.
 */
package com.mirivio.android.social.facebook

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import io.reactivex.SingleEmitter

class FacebookShareDialogCallback(private val emitter: SingleEmitter<Boolean>) : FacebookCallback<Sharer.Result> {
    override fun onSuccess(result: Sharer.Result) {
        emitter.onSuccess(true)
    }

    override fun onCancel() {
        emitter.onSuccess(false)
    }

    override fun onError(error: FacebookException) {
        emitter.onError(error)
    }
}
