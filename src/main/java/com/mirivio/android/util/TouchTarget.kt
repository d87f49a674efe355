/*
 * Enlarges a view's touchable area by installing a TouchDelegate on its parent.
 * accessibleTouchTarget posts the work to the main thread, getTouchArea pads the view's hit rect,
 * and dpToPx converts dp into pixels for the current display density.
 */
package com.mirivio.android.util

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

fun View.accessibleTouchTarget() {
    Observable.just(this)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe {
            val touchArea = getTouchArea(this, this)
            val parent = this.parent
            (parent as? View)?.touchDelegate = TouchDelegate(touchArea, this)
        }
}

// Grows the hit rect so that each side is at least 48dp
private fun getTouchArea(originView: View, clickView: View): Rect {
    val rect = Rect()
    clickView.getHitRect(rect)
    originView.context.let { ctx ->
        val minAccessibleDimension = ctx.dpToPx(48)

        if (minAccessibleDimension > rect.bottom - rect.top) {
            val diff: Float = minAccessibleDimension - (rect.bottom - rect.top)
            // Example at 48px: a 40px-tall view gives diff 8, so top moves up 5 and bottom moves
            // down 5, making 50px. The +1 makes up for truncating odd diffs.
            rect.top -= (diff / 2).toInt() + 1
            rect.bottom += (diff / 2).toInt() + 1
        }
        if (minAccessibleDimension > rect.right - rect.left) {
            val diff: Float = minAccessibleDimension - (rect.right - rect.left)
            rect.left -= (diff / 2).toInt() + 1
            rect.right += (diff / 2).toInt() + 1
        }
    }
    return rect
}

private fun Context.dpToPx(dp: Int): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        this.resources.displayMetrics
    )
}
