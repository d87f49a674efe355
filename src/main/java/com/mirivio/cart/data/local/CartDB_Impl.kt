/*
 * Implements the cart's Room database: it creates and checks the Cart and CartItem tables, tracks
 * changes to them, and hands out the data access object. When a connection opens, Room uses the
 * delegate from createOpenDelegate either to create the tables in a fresh file or to confirm,
 * through onValidateSchema, that existing tables match the entity definitions column by column.
 * After that, onOpen starts the invalidation tracker, which watches both tables so observers are
 * told about writes. The data source is created lazily and then shared, and it declares the type
 * converters this database must have registered.
 */
package com.mirivio.cart.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CartDB_Impl : CartDB() {
  /**
   * Created on first access and reused afterwards, so every caller of getLocalCartDataSource
   * shares one instance bound to this database.
   */
  private val _localCartDataSource: Lazy<LocalCartDataSource> = lazy {
    LocalCartDataSource_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first string is the same value written into identity_hash in createAllTables, so the two
    // must always change together.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(10,
        "c32660fd59b2240ca6b3c8253f30ef8d", "051d049051ad15eb7d666084d18d0018") {
      // Runs against a fresh database; because every statement uses IF NOT EXISTS or INSERT OR
      // REPLACE, repeating it does no harm.
      public override fun createAllTables(connection: SQLiteConnection) {
        // The taxes, deals and promos lists of CartEntity are stored in TEXT columns, which Room
        // can only do through type converters. CartId is the sole primary key, so there is exactly
        // one row per cart id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Cart` (`CartId` TEXT NOT NULL, `Currency` TEXT NOT NULL, `Subtotal` REAL NOT NULL, `Total` REAL NOT NULL, `IsFirstOrder` INTEGER NOT NULL, `HasBillingInfo` INTEGER NOT NULL, `Taxes` TEXT NOT NULL, `Deals` TEXT NOT NULL, `Promos` TEXT NOT NULL, PRIMARY KEY(`CartId`))")
        // The key is CartProductId alone, not CartItemId, so a given product id can occupy only
        // one row. Authors, Narrators and DealName are the only nullable columns, and the
        // validation below expects exactly that.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CartItem` (`CartItemId` TEXT NOT NULL, `CartProductId` TEXT NOT NULL, `ImageId` TEXT NOT NULL, `Title` TEXT NOT NULL, `Type` TEXT NOT NULL, `Authors` TEXT, `SubTitle` TEXT NOT NULL, `Narrators` TEXT, `Currency` TEXT NOT NULL, `Price` REAL NOT NULL, `KoboLovePrice` REAL NOT NULL, `KoboLoveEnabled` INTEGER NOT NULL, `DealDiscount` REAL NOT NULL, `DealName` TEXT, `IsPreOrder` INTEGER NOT NULL, `IsProductAvailableInCurrentStorefront` INTEGER NOT NULL, `IsProductOwnedByUser` INTEGER NOT NULL, PRIMARY KEY(`CartProductId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Records the identity hash under the fixed row id that later opens read back to detect a
        // changed schema.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c32660fd59b2240ca6b3c8253f30ef8d')")
      }

      // Drops only the two entity tables and leaves room_master_table in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `Cart`")
        connection.execSQL("DROP TABLE IF EXISTS `CartItem`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts change tracking on this connection; without it, observers would never see writes.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes full-text-search sync triggers before any migration runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected shape of each table and compares it with what SQLite reports. The
      // first mismatch ends validation with a failed result whose message shows the expected and
      // found table info, and Room treats that as a schema error instead of opening the database.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsCart: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, SQL type, not-null flag, primary key position, default
        // value and origin. Position 1 marks CartId as the first and only key column, while 0
        // means the column is not part of the key.
        _columnsCart.put("CartId", TableInfo.Column("CartId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCart.put("Currency", TableInfo.Column("Currency", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCart.put("Subtotal", TableInfo.Column("Subtotal", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCart.put("Total", TableInfo.Column("Total", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCart.put("IsFirstOrder", TableInfo.Column("IsFirstOrder", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCart.put("HasBillingInfo", TableInfo.Column("HasBillingInfo", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCart.put("Taxes", TableInfo.Column("Taxes", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCart.put("Deals", TableInfo.Column("Deals", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCart.put("Promos", TableInfo.Column("Promos", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty because no foreign keys or indices are declared, so an existing
        // table that has any of them fails the comparison.
        val _foreignKeysCart: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCart: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCart: TableInfo = TableInfo("Cart", _columnsCart, _foreignKeysCart, _indicesCart)
        // Reads the live schema from the open connection, so the check reflects the actual
        // database file.
        val _existingCart: TableInfo = TableInfo.read(connection, "Cart")
        if (!_infoCart.equals(_existingCart)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |Cart(com.mirivio.cart.data.local.entity.CartEntity).
              | Expected:
              |""".trimMargin() + _infoCart + """
              |
              | Found:
              |""".trimMargin() + _existingCart)
        }
        // CartItem is checked only after Cart passes. Equality compares columns by name through
        // the map, so insertion order does not matter.
        val _columnsCartItem: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCartItem.put("CartItemId", TableInfo.Column("CartItemId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // CartProductId has key position 1 and CartItemId has 0, matching the PRIMARY KEY clause
        // in createAllTables.
        _columnsCartItem.put("CartProductId", TableInfo.Column("CartProductId", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItem.put("ImageId", TableInfo.Column("ImageId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItem.put("Title", TableInfo.Column("Title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItem.put("Type", TableInfo.Column("Type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // false means nullable here; it must agree with the absent NOT NULL in the CREATE
        // statement, or validation fails.
        _columnsCartItem.put("Authors", TableInfo.Column("Authors", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItem.put("SubTitle", TableInfo.Column("SubTitle", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItem.put("Narrators", TableInfo.Column("Narrators", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItem.put("Currency", TableInfo.Column("Currency", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItem.put("Price", TableInfo.Column("Price", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItem.put("KoboLovePrice", TableInfo.Column("KoboLovePrice", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItem.put("KoboLoveEnabled", TableInfo.Column("KoboLoveEnabled", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItem.put("DealDiscount", TableInfo.Column("DealDiscount", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItem.put("DealName", TableInfo.Column("DealName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItem.put("IsPreOrder", TableInfo.Column("IsPreOrder", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItem.put("IsProductAvailableInCurrentStorefront",
            TableInfo.Column("IsProductAvailableInCurrentStorefront", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItem.put("IsProductOwnedByUser", TableInfo.Column("IsProductOwnedByUser",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCartItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCartItem: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCartItem: TableInfo = TableInfo("CartItem", _columnsCartItem, _foreignKeysCartItem,
            _indicesCartItem)
        val _existingCartItem: TableInfo = TableInfo.read(connection, "CartItem")
        if (!_infoCartItem.equals(_existingCartItem)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |CartItem(com.mirivio.cart.data.local.entity.CartItemEntity).
              | Expected:
              |""".trimMargin() + _infoCartItem + """
              |
              | Found:
              |""".trimMargin() + _existingCartItem)
        }
        // Both tables matched, so the database opens normally.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The shadow-table and view maps are empty because there are no views or full-text tables. The
   * two names listed are the tables whose writes notify observers.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Cart", "CartItem")
  }

  /**
   * Deletes every row from both tables while keeping their schema.
   */
  public override fun clearAllTables() {
    super.performClear(false, "Cart", "CartItem")
  }

  /**
   * Tells Room which converter classes the data source depends on, keyed by the data source's
   * class.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(LocalCartDataSource::class, LocalCartDataSource_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * This method and createAutoMigrations return empty collections, so no automatic migration is
   * defined for this database.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the shared lazily created instance; the first call constructs it.
   */
  public override fun getLocalCartDataSource(): LocalCartDataSource = _localCartDataSource.value
}
