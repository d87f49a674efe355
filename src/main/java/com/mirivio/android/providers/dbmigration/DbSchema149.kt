/*
 * Its public names DEALS, ASSETGROUP and ASSET are the tables the 148-to-149 migration creates;
 * the others stay private.
 */
package com.mirivio.android.providers.dbmigration

abstract class DbSchema149 {

  companion object {

    private val AUDIOBOOKS = "Audiobooks"
    private val HASPREVIEW = "HasPreview"
    private val IS_PREORDER = "IsPreOrder"

    // new tables
    val DEALS = "Deals"
    val ASSETGROUP = "AssetGroup"
    val ASSET = "Asset"
  }
}
