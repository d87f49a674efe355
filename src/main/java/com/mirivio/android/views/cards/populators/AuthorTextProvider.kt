/*
 * Builds a card's author line: empty when the author is null or blank, otherwise the name,
 * optionally inside the localized "by" string.
 */
package com.mirivio.android.views.cards.populators

import android.content.Context
import com.mirivio.android.R
import com.mirivio.android.content.Content

class AuthorTextProvider(private val context: Context) {
    operator fun get(content: Content, withByline: Boolean): String {
        val author = content.author
        if (author == null || author.isBlank()) {
            return ""
        }
        return if (withByline) context.getString(R.string.card_view_author_by, author) else author
    }
}
