/*
 * Room database that stores the cart and its items as two entities. Its registered converters let
 * tax, deal, promo and string-list fields be stored as columns. All cart reads and writes go
 * through the data source it returns.
 */
package com.mirivio.cart.data.local;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.mirivio.cart.data.local.entity.CartEntity;
import com.mirivio.cart.data.local.entity.CartItemEntity;
import com.mirivio.cart.data.local.typeConverter.DealsEntityTypeConverter;
import com.mirivio.cart.data.local.typeConverter.PromosEntityTypeConverter;
import com.mirivio.cart.data.local.typeConverter.StringListTypeConverter;
import com.mirivio.cart.data.local.typeConverter.TaxesEntityTypeConverter;

@StabilityInferred(parameters = 0)
@TypeConverters({TaxesEntityTypeConverter.class, StringListTypeConverter.class, DealsEntityTypeConverter.class, PromosEntityTypeConverter.class})
@Database(entities = {CartEntity.class, CartItemEntity.class}, exportSchema = true, version = 10)
public abstract class CartDB extends RoomDatabase {
    // Room implements this abstract accessor; code calls it on the built database.
    public abstract LocalCartDataSource getLocalCartDataSource();
}
