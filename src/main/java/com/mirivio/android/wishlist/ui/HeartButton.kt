/*
 * An image button that draws a heart from a state list, so its look follows the view's selected
 * flag: the default heart when unselected and the added heart when selected. A click does not
 * toggle the flag. Instead it publishes the current flag to a subject, and the owner answers by
 * calling setHeartSelected or setHeartUnselected. Both constructors run init after the field
 * initializers, so the subject, flags and animation already exist when init reads the XML
 * animation attribute, builds the image for the current night mode and wires the click.
 */
package com.mirivio.android.wishlist.ui

import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.compose.runtime.internal.StabilityInferred
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.mirivio.android.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

@StabilityInferred(parameters = 0)
class HeartButton : AppCompatImageButton {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * A publish subject has no replay, so subscribers only see clicks made after they subscribe.
     */
    private val selectedStateEvents = PublishSubject.create<Boolean>()
    private var isAnimationEnabled = false
    private var shouldUseRedBorder = false

    /**
     * A single animation instance is reused, and each new start plays it again from the beginning.
     */
    private val animation = HeartButtonAnimation()

    /**
     * Rebuilds the whole drawable, so it can be called again when the theme changes; a red border
     * takes precedence over any uiMode passed.
     */
    fun setupWithRedBorder(shouldUseRedBorder: Boolean, uiMode: Int?) {
        this.shouldUseRedBorder = shouldUseRedBorder
        setupHeartImage(uiMode)
    }

    fun selectedStateEvents(): Observable<Boolean> = selectedStateEvents
    fun setHeartSelected(animate: Boolean) = onHeartSelected(animate)
    fun setHeartUnselected() = onHeartUnselected()

    private fun init(context: Context, attrs: AttributeSet) {
        setupCustomAttributes(context, attrs)
        setupHeartImage(uiMode = null)
        setupOnClick()
        // Clearing the background leaves only the heart drawable visible, without the default
        // button background.
        background = null
    }

    private fun setupOnClick() {
        setOnClickListener { selectedStateEvents.onNext(isSelected) }
    }

    private fun onHeartSelected(animate: Boolean) {
        isSelected = true
        // Animates only when the XML attribute enabled it and the caller asked for it; unselecting
        // never animates.
        if (isAnimationEnabled && animate) {
            startAnimation(animation)
        }
    }

    private fun onHeartUnselected() {
        isSelected = false
    }

    private fun setupCustomAttributes(context: Context, attrs: AttributeSet) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.HeartButton)
        // First (and only) attribute of the HeartButton styleable enables the animation
        isAnimationEnabled = typedArray.getBoolean(0, isAnimationEnabled)
        typedArray.recycle()
    }

    private fun setupHeartImage(uiMode: Int?) {
        val drawable = StateListDrawable()
        setupDefaultHeartImage(drawable, uiMode)

        drawable.addState(
            intArrayOf(android.R.attr.state_selected),
            VectorDrawableCompat.create(context.resources, R.drawable.ic_wishlist_item_added, null)
        )

        setImageDrawable(drawable)
    }

    private fun setupDefaultHeartImage(
        drawable: StateListDrawable,
        uiMode: Int?,
    ) {
        val vector = VectorDrawableCompat.create(context.resources, R.drawable.ic_wishlist_default, null)
        if (shouldUseRedBorder) {
            vector?.setTint(Color.RED)
            // The negated state means this entry matches only while the view is not selected.
            drawable.addState(intArrayOf(-android.R.attr.state_selected), vector)
        } else {
            // A uiMode passed in must already be masked to its night bits. For example, a
            // configuration value of 0x21 masked with 0x30 gives 0x20, which is UI_MODE_NIGHT_YES,
            // so the heart is tinted white. A value that matches no branch leaves the vector
            // untinted.
            when (uiMode ?: (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)) {
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> vector?.setTint(Color.BLACK)
                Configuration.UI_MODE_NIGHT_YES -> vector?.setTint(Color.WHITE)
            }
            drawable.addState(intArrayOf(-android.R.attr.state_selected), vector)
        }
    }
}
