/*
 * Builds a DecryptingBufferDataSource for each request, wrapping a fresh data source from the
 * fallback factory together with the shared file stream provider.
 */
package com.mirivio.audiobook_player.data.datasource

import androidx.media3.datasource.DataSource

internal class CustomDataSourceFactory(
    private val fallbackDataSourceFactory: DataSource.Factory,
    private val fileStreamProvider: FileStreamProvider,
) : DataSource.Factory {

    override fun createDataSource(): DataSource =
        DecryptingBufferDataSource(
            upstream = fallbackDataSourceFactory.createDataSource(),
            fileStreamProvider = fileStreamProvider,
        )
}
