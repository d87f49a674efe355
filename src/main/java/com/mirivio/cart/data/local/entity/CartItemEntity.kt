package com.mirivio.cart.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One item of a cart; cartItemId holds the id of the cart the item belongs to.
 */
@Entity(tableName = "CartItem")
data class CartItemEntity(
    @ColumnInfo(name = "CartItemId") val cartItemId: String,
    @PrimaryKey @ColumnInfo(name = "CartProductId") val productId: String,
    @ColumnInfo(name = "ImageId") val imageId: String,
    @ColumnInfo(name = "Title") val title: String,
    @ColumnInfo(name = "Type") val type: String,
    @ColumnInfo(name = "Authors") val authors: List<String>?,
    @ColumnInfo(name = "SubTitle") val subTitle: String,
    @ColumnInfo(name = "Narrators") val narrators: List<String>?,
    @ColumnInfo(name = "Currency") val currency: String,
    @ColumnInfo(name = "Price") val price: Double,
    @ColumnInfo(name = "KoboLovePrice") val koboLovePrice: Double,
    @ColumnInfo(name = "KoboLoveEnabled") val koboLoveEnabled: Boolean,
    @ColumnInfo(name = "DealDiscount") val dealDiscount: Double,
    @ColumnInfo(name = "DealName") val dealName: String?,
    @ColumnInfo(name = "IsPreOrder") val isPreOrder: Boolean,
    @ColumnInfo(name = "IsProductAvailableInCurrentStorefront") val isProductAvailableInCurrentStorefront: Boolean,
    @ColumnInfo(name = "IsProductOwnedByUser") val isProductOwnedByUser: Boolean,
)
