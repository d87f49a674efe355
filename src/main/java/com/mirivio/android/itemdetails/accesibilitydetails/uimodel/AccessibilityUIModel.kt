/*
 * Holds one displayable accessibility entry: its heading, how its text is rendered, its subsection
 * and its lines of text. Equality covers all four fields, so models built from the same data
 * compare equal, and whole lists of them can be compared directly.
 */
package com.mirivio.android.itemdetails.accesibilitydetails.uimodel

class AccessibilityUIModel(
    val heading: AccessibilityHeading,
    private val textType: AccessibilityTextType,
    val subSection: AccessibilitySubSection,
    val texts: List<String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessibilityUIModel) return false

        if (heading != other.heading) return false
        if (textType != other.textType) return false
        if (subSection != other.subSection) return false
        if (texts != other.texts) return false

        return true
    }

    /**
     * Uses the usual multiply-by-31 combination over the same four fields as equals, so equal
     * models always have equal hashes.
     */
    override fun hashCode(): Int {
        var result = heading.hashCode()
        result = 31 * result + textType.hashCode()
        result = 31 * result + subSection.hashCode()
        result = 31 * result + texts.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccessibilityUIModel(heading=$heading, textType=$textType, subSection=$subSection, texts=$texts)"
    }
}
