/*
 * A TextView that takes its four compound drawables from custom XML attributes, so icons can be
 * declared in layouts. The two- and three-argument constructors read the attributes; the
 * one-argument constructor leaves the view without drawables.
 */
package com.mirivio.android.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred

import com.mirivio.android.R

@StabilityInferred(parameters = 1)
public class DrawableCompatTextView : AppCompatTextView {
    public constructor(context: Context) : super(context)

    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    public constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributes(context, attrs)
    }

    /**
     * A side whose attribute is absent returns null, which leaves that side empty. recycle() must
     * come after every drawable has been read, because the TypedArray cannot be used once it is
     * released.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return;
        }
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.DrawableCompatTextView)
        setCompoundDrawablesWithIntrinsicBounds(getDrawableLeft(styledAttributes), getDrawableTop(styledAttributes), getDrawableRight(styledAttributes), getDrawableBottom(styledAttributes))
        styledAttributes.recycle()
    }

    /**
     * Each side getter passes a fixed index into R.styleable.DrawableCompatTextView. To change
     * which attribute feeds which side, change these indices.
     */
    private fun getDrawableFromStyleable(styledAttributes: TypedArray, index: Int): Drawable? {
        return styledAttributes.getDrawable(index)
    }

    private fun getDrawableTop(typedArray: TypedArray): Drawable? {
        return getDrawableFromStyleable(typedArray, 3)
    }

    private fun getDrawableLeft(typedArray: TypedArray): Drawable? {
        return getDrawableFromStyleable(typedArray, 1)
    }

    private fun getDrawableRight(typedArray: TypedArray): Drawable? {
        return getDrawableFromStyleable(typedArray, 2)
    }

    private fun getDrawableBottom(typedArray: TypedArray): Drawable? {
        return getDrawableFromStyleable(typedArray, 0)
    }

    companion object
}
