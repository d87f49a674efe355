/*
 * Builds one on-screen row per library item in code and appends it to an optional container, for
 * listing books on the confirm-delete-account screen. populateBookUI is the only entry point. It
 * makes a RelativeLayout row, puts a fixed-size cover at the start and a vertically centred title
 * and author block to its end. For every row but the last it also adds a thin divider, whose
 * vertical anchor is chosen after layout. Each private builder creates one view and sets its id
 * and layout params.
 */
package com.mirivio.android.deleteAccount.ui.confirmDeleteAccount

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.mirivio.android.R
import com.mirivio.android.content.ContentType
import com.mirivio.android.content.library.item.LibraryItem

/**
 * Holds no per-row state: each call to populateBookUI appends a new row, so calling it in item
 * order gives the list order.
 */
class BooksListUIPopulator(
    private val context: Context,
    private val bookContainer: LinearLayout?
) {
    /**
     * position is the item's zero-based index and size is the list length; they decide only
     * whether a divider is drawn. A null drawable falls back to a default cover.
     */
    fun populateBookUI(
        drawable: Drawable?,
        libraryItems: LibraryItem,
        position: Int,
        size: Int
    ) {
        val horizontalParentLayout = buildHorizontalParentLayout()
        val parentLayoutParam = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        context.resources.getDimension(R.dimen.delete_account_margin)
        // These params replace the MarginLayoutParams set in buildHorizontalParentLayout, so the
        // row keeps its side margins but loses its top and bottom ones.
        parentLayoutParam.setMargins(
            context.resources.getDimension(R.dimen.delete_account_margin).toInt(), 0,
            context.resources.getDimension(R.dimen.delete_account_margin).toInt(), 0
        )
        parentLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_START)
        horizontalParentLayout.layoutParams = parentLayoutParam
        val height: Int
        // Volume items get their own cover height; other content types use the cover-width
        // dimension as height, so their covers come out square.
        if (libraryItems.content.type == ContentType.Volume) {
            height = context.resources.getDimension(R.dimen.delete_account_book_cover_height_volume)
                .toInt()
        } else {
            height = context.resources.getDimension(R.dimen.delete_account_book_cover_width).toInt()
        }
        val imageView = buildImageView(drawable, height)
        horizontalParentLayout.addView(imageView)
        val verticalDescriptionRelativeLayout = buildVerticalDescriptionRealtiveLayout()
        val verticalDescriptionRelativeLayoutParam = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Gap between the cover and the text block.
        verticalDescriptionRelativeLayoutParam.setMargins(
            context.resources.getDimension(R.dimen.delete_account_margin_meta).toInt(),
            0,
            0,
            0
        )
        verticalDescriptionRelativeLayout.layoutParams = verticalDescriptionRelativeLayoutParam
        // The rule is added after the params are assigned and still takes effect, because the same
        // params object is read at layout time; END_OF relies on the id generated in
        // buildImageView.
        verticalDescriptionRelativeLayoutParam.addRule(RelativeLayout.END_OF, imageView.id)
        verticalDescriptionRelativeLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL)
        val verticalDescriptionLayout = buildVerticalDescriptionLayout()
        val title = libraryItems.content.title
        verticalDescriptionLayout.addView(buildTitleTextView(title))
        val author = libraryItems.content.author
        verticalDescriptionLayout.addView(buildAuthorTextView(author))
        verticalDescriptionRelativeLayout.addView(verticalDescriptionLayout)
        horizontalParentLayout.addView(verticalDescriptionRelativeLayout)
        // Example: with size 3, positions 0 and 1 get a divider and position 2 does not.
        if (position != size - 1) {
            val view = buildDividerLayout()
            val imageLayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimension(R.dimen.delete_account_margin_boarder).toInt()
            )
            imageLayoutParams.setMargins(
                context.resources.getDimension(R.dimen.delete_account_margin_left).toInt(),
                context.resources.getDimension(R.dimen.delete_account_margin_top).toInt(),
                0,
                0
            )
            // The BELOW and END_OF rules are still missing here; the posted block adds them before
            // the view is attached.
            view.layoutParams = imageLayoutParams
            // The divider goes below whichever is taller, known only after layout
            verticalDescriptionRelativeLayout.post {
                // height is the cover height in pixels. For example, with a 120 px cover and a 150
                // px two-line text block, the divider goes below the text; otherwise it goes below
                // the cover, so it never overlaps either one. Adding the view here triggers a new
                // layout pass for the row.
                if (verticalDescriptionRelativeLayout.height > height) {
                    imageLayoutParams.addRule(RelativeLayout.BELOW, verticalDescriptionRelativeLayout.id)
                } else {
                    imageLayoutParams.addRule(RelativeLayout.BELOW, imageView.id)
                }
                imageLayoutParams.addRule(RelativeLayout.END_OF, imageView.id)
                horizontalParentLayout.addView(view)
            }
        }
        // With a null container the row is built but never attached, so nothing is shown and the
        // posted divider step never runs.
        bookContainer?.addView(horizontalParentLayout)
    }

    private fun buildHorizontalParentLayout(): RelativeLayout {
        val horizontalParentLayout = RelativeLayout(context)
        // These margins last only until populateBookUI overwrites the row's layout params.
        val parentLayoutParam = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        parentLayoutParam.setMargins(
            context.resources.getDimension(R.dimen.delete_account_margin).toInt(),
            context.resources.getDimension(R.dimen.delete_account_margin).toInt(),
            context.resources.getDimension(R.dimen.delete_account_margin).toInt(),
            context.resources.getDimension(R.dimen.delete_account_margin).toInt()
        )

        horizontalParentLayout.layoutParams = parentLayoutParam
        // A generated id is needed for any view that RelativeLayout rules refer to.
        horizontalParentLayout.id = View.generateViewId()
        return horizontalParentLayout
    }

    private fun buildImageView(drawable: Drawable?, height: Int): ImageView {
        val imageView = ImageView(context)
        val width = context.resources.getDimension(R.dimen.delete_account_book_cover_width).toInt()
        // Every cover has the same width; the caller chooses the height per content type.
        val imageParam = RelativeLayout.LayoutParams(width, height)
        imageParam.setMargins(
            0,
            context.resources.getDimension(R.dimen.delete_account_margin_top_image).toInt(),
            0,
            0
        )
        imageParam.addRule(RelativeLayout.ALIGN_PARENT_START)
        imageView.id = View.generateViewId()
        imageView.layoutParams = imageParam
        if (drawable == null) {
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.default_cover_img
                )
            )
        } else {
            imageView.setImageDrawable(drawable)
        }
        // FIT_XY stretches the image to exactly width by height and ignores its aspect ratio, so
        // all covers line up at one size.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return imageView
    }

    private fun buildDividerLayout(): View {
        val viewLayout = View(context)
        // A colour resource loaded as a drawable fills the view with that colour; its thickness
        // comes from the params the caller sets.
        viewLayout.background =
            ContextCompat.getDrawable(context, R.color.delete_account_divider_color)
        return viewLayout
    }

    private fun buildVerticalDescriptionLayout(): LinearLayout {
        val verticalDescriptionLayout = LinearLayout(context)
        verticalDescriptionLayout.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        verticalDescriptionLayout.orientation = LinearLayout.VERTICAL
        verticalDescriptionLayout.gravity = Gravity.CENTER_VERTICAL
        return verticalDescriptionLayout
    }

    private fun buildVerticalDescriptionRealtiveLayout(): RelativeLayout {
        val parentDescription = RelativeLayout(context)
        // The divider can be placed BELOW this block only through this id.
        parentDescription.id = View.generateViewId()
        return parentDescription
    }

    private fun buildTitleTextView(title: String): TextView {
        val titleTextView = TextView(context)
        val titleTextViewLayoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        titleTextView.layoutParams = titleTextViewLayoutParams
        titleTextView.text = title
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        titleTextView.setTextColor(ContextCompat.getColor(context, R.color.black_to_white_bg))
        titleTextView.typeface = Typeface.DEFAULT_BOLD
        // Long titles are cut to two lines, which keeps the text block's height, and so the
        // divider check, within bounds.
        titleTextView.maxLines = 2
        return titleTextView
    }

    private fun buildAuthorTextView(author: String): TextView {
        val authorTextView = TextView(context)
        val authorLayoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // setMargins takes pixels, so this 4 is not scaled by screen density.
        authorLayoutParams.setMargins(0, 4, 0, 0)
        authorTextView.layoutParams = authorLayoutParams
        // The author name is put into a formatted string resource rather than shown raw.
        authorTextView.text = context.getString(R.string.card_view_author_by, author)

        authorTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        authorTextView.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.author_color_delete_account
            )
        )
        return authorTextView
    }

}
