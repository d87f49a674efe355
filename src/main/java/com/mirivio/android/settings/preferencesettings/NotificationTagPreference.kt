/*
 * Adds a tag view, taken from a layout named in XML attributes, next to the title of a material
 * preference row. Both constructors read the layout resource and left margin once. onCreateView
 * inflates the tag and adds it to the RelativeLayout that holds the title, to the right of the
 * title and aligned with its bottom. setNotificationTagVisibility only stores a value, and
 * onBindView applies it. onCreateView must therefore run before onBindView touches the lateinit
 * tag view.
 */
package com.mirivio.android.settings.preferencesettings

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import butterknife.R

import com.jenzz.materialpreference.Preference

@StabilityInferred(parameters = 0)
class NotificationTagPreference : Preference {
    private var notificationTagLayoutResId = 0
    private var tagLeftMargin = 0

    private lateinit var notificationTagView: View
    /**
     * Starts hidden, so the tag shows only after a caller stores VISIBLE and the row is bound
     * again.
     */
    private var notificationTagVisibility = View.GONE

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    override fun onCreateView(parent: ViewGroup): View {
        val preferenceView = super.onCreateView(parent)
        notificationTagView = inflateAndGetTagView(parent)
        addTagViewToPreferenceView(preferenceView, notificationTagView)
        return preferenceView
    }

    override fun onBindView(view: View) {
        super.onBindView(view)
        notificationTagView.visibility = notificationTagVisibility
    }

    fun setNotificationTagVisibility(notificationTagVisibility: Int) {
        this.notificationTagVisibility = notificationTagVisibility
    }

    private fun init(attrs: AttributeSet?) {
        if (attrs == null) return

        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, com.mirivio.android.R.styleable.NotificationTagPreference)
        // index 1: tag layout resource, index 0: tag left margin
        notificationTagLayoutResId = typedArray.getResourceId(1, -1)
        // If the attribute is absent the margin defaults to 20 pixels, and a missing layout
        // attribute leaves the resource id at -1.
        tagLeftMargin = typedArray.getDimensionPixelSize(0, 20)
        // Returns the TypedArray to the shared pool, so it must not be read after this line.
        typedArray.recycle()
    }

    private fun inflateAndGetTagView(prefParent: ViewGroup?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false, so parent only supplies layout params, and the view is added
        // later to the title's parent instead.
        return inflater.inflate(notificationTagLayoutResId, prefParent, false)
    }

    private fun addTagViewToPreferenceView(
        preferenceView: View,
        notificationTagView: View,
    ) {
        getTitleParentRelativeLayout(preferenceView)
            .addView(notificationTagView, getTagLayoutParams(notificationTagView))
    }

    private fun getTitleParentRelativeLayout(prefView: View): RelativeLayout {
        val titleView: TextView = prefView.findViewById(preferenceTitleResId)
        // The title's parent is cast to RelativeLayout, which throws ClassCastException if the row
        // layout nests the title in another container type.
        return titleView.parent as RelativeLayout
    }

    private fun getTagLayoutParams(notificationTagView: View?): ViewGroup.LayoutParams {
        // Copies the width and height the tag layout declared, so the rules added below keep its
        // size.
        val lp = RelativeLayout.LayoutParams(notificationTagView?.layoutParams)
        addLayoutParamsToTagView(lp)
        return lp
    }

    private fun addLayoutParamsToTagView(lp: RelativeLayout.LayoutParams) {
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, preferenceTitleResId)
        lp.addRule(RelativeLayout.RIGHT_OF, preferenceTitleResId)
        lp.leftMargin = tagLeftMargin
    }

    private val preferenceTitleResId: Int
        get() = R.id.title

    companion object
}
