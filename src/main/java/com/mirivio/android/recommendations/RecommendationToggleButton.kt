/*
 * Toggle button that shows a start checkmark drawable while checked and none while unchecked. The
 * superclass always holds a listener that redraws first and then forwards to any caller-supplied
 * listener. A setChecked variant can change state without notifying that caller listener.
 */
package com.mirivio.android.recommendations

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.compose.runtime.internal.StabilityInferred
import com.mirivio.android.R

@StabilityInferred(parameters = 0)
class RecommendationToggleButton : AppCompatToggleButton {

    private var defaultListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            decorateButton(isChecked)
        }

    private var listener: CompoundButton.OnCheckedChangeListener? = defaultListener

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        initialise()
    }

    /**
     * Runs from init after the superclass constructor, so the initial checked state is already
     * applied. The listener properties are declared above init, so they are initialised before it
     * runs.
     */
    private fun initialise() {
        decorateButton(isChecked)
        super.setOnCheckedChangeListener(listener)
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        val lis =
            CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
                decorateButton(isChecked)
                listener?.onCheckedChanged(compoundButton, isChecked)
            }
        this.listener = lis
        super.setOnCheckedChangeListener(lis)
    }

    /**
     * With notifyListener false, the decorate-only listener is swapped in around super.setChecked.
     * The checkmark still updates, but the caller's listener is skipped, and then the wrapping
     * listener is restored.
     */
    fun setChecked(checked: Boolean, notifyListener: Boolean) {
        if (!notifyListener) {
            super.setOnCheckedChangeListener(defaultListener)
            super.setChecked(checked)
            super.setOnCheckedChangeListener(listener)
        } else {
            super.setChecked(checked)
        }
    }

    private fun decorateButton(isChecked: Boolean) {
        if (isChecked) {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_toggle_button_checkmark, 0, 0, 0)
        } else {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
