/*
 * Names the 145-to-146 migration uses to build its ALTER statement.
 */
package com.mirivio.android.providers.dbmigration

abstract class DbSchema146 {
  companion object {
    val AUDIOBOOKS = "Audiobooks"
    val HASPREVIEW = "HasPreview"
  }
}
