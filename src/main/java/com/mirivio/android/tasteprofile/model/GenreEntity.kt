/*
 * Room table Genre, one row per genre, keyed on categoryId so each category is stored only once.
 */
package com.mirivio.android.tasteprofile.model

import androidx.room.Entity

@Entity(
    tableName = GenreEntity.GENRE_TABLE,
    primaryKeys = [GenreEntity.CATEGORY_ID]
)
data class GenreEntity(
    val name: String,
    val categoryId: String
){
    companion object{
        const val GENRE_TABLE = "Genre"
        const val CATEGORY_ID = "categoryId"
    }
}
