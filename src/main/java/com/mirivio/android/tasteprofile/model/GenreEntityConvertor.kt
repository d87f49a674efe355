/*
 * Drops genres lacking a name or categoryId and converts the rest into GenreEntity rows.
 */
package com.mirivio.android.tasteprofile.model

fun List<Genres>.toEntity(): List<GenreEntity> = mapNotNull {
    val categoryId = it.categoryId
    val name = it.name
    if (name.isNullOrEmpty() || categoryId.isNullOrEmpty()) null else
        GenreEntity(name = name, categoryId = categoryId)
}
