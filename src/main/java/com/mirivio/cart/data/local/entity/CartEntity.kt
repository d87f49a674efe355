/*
 * A Room row of table Cart keyed by CartId, holding currency, subtotal, total, first-order and
 * billing flags, and the tax, deal and promo lists.
 */
package com.mirivio.cart.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room stores the three list columns only through type converters registered on the database.
 */
@Entity(tableName = "Cart")
data class CartEntity(
    @PrimaryKey @ColumnInfo(name = "CartId") val cartId: String,
    @ColumnInfo(name = "Currency") val currency: String,
    @ColumnInfo(name = "Subtotal") val subtotal: Double,
    @ColumnInfo(name = "Total") val total: Double,
    @ColumnInfo(name = "IsFirstOrder") val isFirstOrder: Boolean,
    @ColumnInfo(name = "HasBillingInfo") val hasBillingInfo: Boolean,
    @ColumnInfo(name = "Taxes") val taxes: List<CartTaxesEntity>,
    @ColumnInfo(name = "Deals") val deals: List<CartDealsEntity>,
    @ColumnInfo(name = "Promos") val promos: List<CartPromosEntity>,
)
