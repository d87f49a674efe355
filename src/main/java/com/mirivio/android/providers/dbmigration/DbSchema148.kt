/*
 * Only IS_PREORDER is public; the 147-to-148 migration reads it.
 */
package com.mirivio.android.providers.dbmigration

abstract class DbSchema148 {

  companion object {

    private val AUDIOBOOKS = "Audiobooks"
    private val HASPREVIEW = "HasPreview"
    val IS_PREORDER = "IsPreOrder"
  }
}
