/*
 * Fetches genres from OneStoreService on the IO scheduler, converts them to entities and replaces
 * the stored Room genres through GenreDao. getRandomGenres then reads them back for the carousels.
 */
package com.mirivio.android.tasteprofile.model

import android.util.Log

import com.mirivio.android.providers.api.onestore.OneStoreService

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TasteProfileGenreRepository @Inject constructor(
    private val oneStoreService: OneStoreService,
    private val genreDao: GenreDao
) {

    fun updateGenres() {
        oneStoreService.getGenre()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { response ->
                response.genres?.toEntity()
            }
            .subscribe(
                { genreList -> saveGenres(genreList) }
            ) { error -> logGenreError(error) }
    }

    /**
     * A null or empty fetch returns early, so it never wipes genres that are already stored.
     */
    private fun saveGenres(genreList: List<GenreEntity>?) {
        if(genreList.isNullOrEmpty()) return
        else {
            // Deleting first makes the table hold only the latest fetched list.
            genreDao.deleteGenres()
            genreDao.insertGenres(genreList)
        }
    }

    private fun logGenreError(error: Throwable) {
        // Errors are only logged, and the stored genres stay unchanged.
        Log.d("GenreRepository", "Error fetching genres: ${error.message}")
    }

    fun getRandomGenres(): List<GenreEntity> {
        // With 10 stored genres this returns 3 picked at random; with 2 stored it returns both,
        // shuffled.
        return genreDao.getGenres().shuffled().take(MAX_GENRES_CAROUSELS)
    }

    fun deleteAllGenres(){
        genreDao.deleteGenres()
    }

    companion object {
        const val MAX_GENRES_CAROUSELS = 3
    }
}
