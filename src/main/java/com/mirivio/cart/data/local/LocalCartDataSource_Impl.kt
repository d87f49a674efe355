/*
 * Stores one cart and its items in a RoomDatabase, using the Cart and CartItem tables. Writes are
 * suspending calls that run inside a write transaction. Each write uses an insert adapter that
 * binds every entity field to a numbered placeholder of an INSERT OR REPLACE statement. Reads
 * either block the calling thread for a single result or return a Flow that runs the same query
 * again whenever its table changes. Taxes, deals, promos, authors and narrators go through the
 * four converter fields: they become text on write and are parsed back on read, so the write and
 * read side of each column must use the same converter.
 */
package com.mirivio.cart.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.mirivio.cart.data.local.entity.CartEntity
import com.mirivio.cart.data.local.entity.CartItemEntity
import com.mirivio.cart.data.local.typeConverter.DealsEntityTypeConverter
import com.mirivio.cart.data.local.typeConverter.PromosEntityTypeConverter
import com.mirivio.cart.data.local.typeConverter.StringListTypeConverter
import com.mirivio.cart.data.local.typeConverter.TaxesEntityTypeConverter

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Every method gets a connection from a Room helper, prepares its own statement on it and closes
 * that statement in a finally block. An exception thrown while binding or reading therefore never
 * leaves a statement open.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class LocalCartDataSource_Impl(
  __db: RoomDatabase,
) : LocalCartDataSource {
  /**
   * Set once in the init block. Every helper call below goes through it, so all queries share this
   * database's connections and its table invalidation tracking.
   */
  private val db: RoomDatabase

  init {
    db = __db
  }

  /**
   * Binds a CartEntity to the nine placeholders, in the column order of the query text. The bind
   * positions must stay in step with that column list, because a shifted index writes a value into
   * the wrong column without any error.
   */
  private val insertAdapterOfCartEntity: EntityInsertAdapter<CartEntity> = object :
        EntityInsertAdapter<CartEntity>() {
    // With OR REPLACE, a row that conflicts on a primary key or unique constraint is deleted and
    // the new row is inserted. Writing the same cart again therefore overwrites it instead of
    // failing.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `Cart` (`CartId`,`Currency`,`Subtotal`,`Total`,`IsFirstOrder`,`HasBillingInfo`,`Taxes`,`Deals`,`Promos`) VALUES (?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: CartEntity) {
      statement.bindText(1, entity.cartId)
      statement.bindText(2, entity.currency)
      statement.bindDouble(3, entity.subtotal)
      statement.bindDouble(4, entity.total)
      // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false. The
      // readers below turn any nonzero value back into true.
      val _tmp: Int = if (entity.isFirstOrder) 1 else 0
      statement.bindLong(5, _tmp.toLong())
      val _tmp_1: Int = if (entity.hasBillingInfo) 1 else 0
      statement.bindLong(6, _tmp_1.toLong())
      // Taxes, deals and promos are always bound as text and never as NULL. This converter output
      // is exactly what getCart and observeCart later hand to the matching to...List call.
      statement.bindText(7, taxesEntityTypeConverter.fromCartTaxesEntityList(entity.taxes))
      statement.bindText(8, dealsEntityTypeConverter.fromCartDealsEntityList(entity.deals))
      statement.bindText(9, promosEntityTypeConverter.fromCartPromosEntityList(entity.promos))
    }
  }

  /**
   * Binds a CartItemEntity to seventeen placeholders. Three fields are nullable: authors,
   * narrators and deal name, at positions 6, 8 and 14.
   */
  private val insertAdapterOfCartItemEntity: EntityInsertAdapter<CartItemEntity> = object :
        EntityInsertAdapter<CartItemEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `CartItem` (`CartItemId`,`CartProductId`,`ImageId`,`Title`,`Type`,`Authors`,`SubTitle`,`Narrators`,`Currency`,`Price`,`KoboLovePrice`,`KoboLoveEnabled`,`DealDiscount`,`DealName`,`IsPreOrder`,`IsProductAvailableInCurrentStorefront`,`IsProductOwnedByUser`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: CartItemEntity) {
      // Non-null text fields are bound directly. Only the nullable fields below have a branch that
      // binds NULL.
      statement.bindText(1, entity.cartItemId)
      statement.bindText(2, entity.productId)
      statement.bindText(3, entity.imageId)
      statement.bindText(4, entity.title)
      statement.bindText(5, entity.type)
      // A null authors list is bound as SQL NULL instead of being passed to the converter. A null
      // converter result is bound the same way, so the reader's isNull check treats both cases as
      // a missing list.
      val _tmpAuthors: List<String>? = entity.authors
      val _tmp: String? = if (_tmpAuthors == null) {
        null
      } else {
        stringListTypeConverter.fromStringList(_tmpAuthors,)
      }
      if (_tmp == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmp)
      }
      statement.bindText(7, entity.subTitle)
      // Narrators get the same null handling as authors, at position 8.
      val _tmpNarrators: List<String>? = entity.narrators
      val _tmp_1: String? = if (_tmpNarrators == null) {
        null
      } else {
        stringListTypeConverter.fromStringList(_tmpNarrators,)
      }
      if (_tmp_1 == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmp_1)
      }
      statement.bindText(9, entity.currency)
      // Prices and the discount are stored as REAL through bindDouble, so they are read back with
      // getDouble and keep double precision.
      statement.bindDouble(10, entity.price)
      statement.bindDouble(11, entity.koboLovePrice)
      val _tmp_2: Int = if (entity.koboLoveEnabled) 1 else 0
      statement.bindLong(12, _tmp_2.toLong())
      statement.bindDouble(13, entity.dealDiscount)
      // Deal name is the only plain nullable text column. Binding NULL here keeps a missing name
      // distinct from an empty string when it is read back.
      val _tmpDealName: String? = entity.dealName
      if (_tmpDealName == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpDealName)
      }
      val _tmp_3: Int = if (entity.isPreOrder) 1 else 0
      statement.bindLong(15, _tmp_3.toLong())
      val _tmp_4: Int = if (entity.isProductAvailableInCurrentStorefront) 1 else 0
      statement.bindLong(16, _tmp_4.toLong())
      val _tmp_5: Int = if (entity.isProductOwnedByUser) 1 else 0
      statement.bindLong(17, _tmp_5.toLong())
    }
  }

  /**
   * The four converters are created here instead of being supplied by the database, which is why
   * getRequiredConverters returns an empty list. The adapters above use these fields only inside
   * bind, which runs after construction, so declaring them later never leaves them null when used.
   */
  private val taxesEntityTypeConverter: TaxesEntityTypeConverter = TaxesEntityTypeConverter()

  private val dealsEntityTypeConverter: DealsEntityTypeConverter = DealsEntityTypeConverter()

  private val promosEntityTypeConverter: PromosEntityTypeConverter = PromosEntityTypeConverter()

  private val stringListTypeConverter: StringListTypeConverter = StringListTypeConverter()

  /**
   * Runs as a write (not read-only) inside a transaction on a suspending connection. The single
   * insert either commits or is rolled back.
   */
  public override suspend fun insertCart(entity: CartEntity): Unit = performSuspending(db, false,
      true) { _connection ->
    insertAdapterOfCartEntity.insert(_connection, entity)
  }

  /**
   * All items are written in one transaction. If the third of five items fails, the first two are
   * rolled back as well. An empty list binds nothing and writes no row.
   */
  public override suspend fun insertAllCartItem(list: List<CartItemEntity>): Unit =
      performSuspending(db, false, true) { _connection ->
    insertAdapterOfCartItemEntity.insert(_connection, list)
  }

  /**
   * The Flow runs the query when collected, and again each time a write such as insertCart or
   * deleteCart invalidates the Cart table. Only the first row is mapped. With no row the Flow
   * emits null. With several rows, which one comes first is not fixed, because the query has no
   * ORDER BY.
   */
  public override fun observeCart(): Flow<CartEntity?> {
    val _sql: String = "SELECT * FROM Cart"
    return createFlow(db, false, arrayOf("Cart")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name on every run instead of being assumed from the
        // SELECT. A missing column throws before any row is read.
        val _columnIndexOfCartId: Int = getColumnIndexOrThrow(_stmt, "CartId")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "Currency")
        val _columnIndexOfSubtotal: Int = getColumnIndexOrThrow(_stmt, "Subtotal")
        val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "Total")
        val _columnIndexOfIsFirstOrder: Int = getColumnIndexOrThrow(_stmt, "IsFirstOrder")
        val _columnIndexOfHasBillingInfo: Int = getColumnIndexOrThrow(_stmt, "HasBillingInfo")
        val _columnIndexOfTaxes: Int = getColumnIndexOrThrow(_stmt, "Taxes")
        val _columnIndexOfDeals: Int = getColumnIndexOrThrow(_stmt, "Deals")
        val _columnIndexOfPromos: Int = getColumnIndexOrThrow(_stmt, "Promos")
        val _result: CartEntity?
        if (_stmt.step()) {
          val _tmpCartId: String
          _tmpCartId = _stmt.getText(_columnIndexOfCartId)
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpSubtotal: Double
          _tmpSubtotal = _stmt.getDouble(_columnIndexOfSubtotal)
          val _tmpTotal: Double
          _tmpTotal = _stmt.getDouble(_columnIndexOfTotal)
          val _tmpIsFirstOrder: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFirstOrder).toInt()
          // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
          _tmpIsFirstOrder = _tmp != 0
          val _tmpHasBillingInfo: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfHasBillingInfo).toInt()
          _tmpHasBillingInfo = _tmp_1 != 0
          val _tmp_2: String
          // Taxes, deals and promos are read without a null check. This matches the writer, which
          // never binds NULL to these columns.
          _tmp_2 = _stmt.getText(_columnIndexOfTaxes)
          val _tmpTaxes = taxesEntityTypeConverter.toCartTaxesEntityList(_tmp_2)
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfDeals)
          val _tmpDeals = dealsEntityTypeConverter.toCartDealsEntityList(_tmp_3)
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfPromos)
          val _tmpPromos = promosEntityTypeConverter.toCartPromosEntityList(_tmp_4)
          _result = CartEntity(_tmpCartId,_tmpCurrency,_tmpSubtotal,_tmpTotal,_tmpIsFirstOrder,_tmpHasBillingInfo,_tmpTaxes,_tmpDeals,_tmpPromos)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same row mapping as observeCart. It runs once as a read-only call outside a
   * transaction and blocks the calling thread until the first row, or none, has been read.
   */
  public override fun getCart(): CartEntity? {
    val _sql: String = "SELECT * FROM Cart"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCartId: Int = getColumnIndexOrThrow(_stmt, "CartId")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "Currency")
        val _columnIndexOfSubtotal: Int = getColumnIndexOrThrow(_stmt, "Subtotal")
        val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "Total")
        val _columnIndexOfIsFirstOrder: Int = getColumnIndexOrThrow(_stmt, "IsFirstOrder")
        val _columnIndexOfHasBillingInfo: Int = getColumnIndexOrThrow(_stmt, "HasBillingInfo")
        val _columnIndexOfTaxes: Int = getColumnIndexOrThrow(_stmt, "Taxes")
        val _columnIndexOfDeals: Int = getColumnIndexOrThrow(_stmt, "Deals")
        val _columnIndexOfPromos: Int = getColumnIndexOrThrow(_stmt, "Promos")
        val _result: CartEntity?
        if (_stmt.step()) {
          val _tmpCartId: String
          _tmpCartId = _stmt.getText(_columnIndexOfCartId)
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpSubtotal: Double
          _tmpSubtotal = _stmt.getDouble(_columnIndexOfSubtotal)
          val _tmpTotal: Double
          _tmpTotal = _stmt.getDouble(_columnIndexOfTotal)
          val _tmpIsFirstOrder: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFirstOrder).toInt()
          _tmpIsFirstOrder = _tmp != 0
          val _tmpHasBillingInfo: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfHasBillingInfo).toInt()
          _tmpHasBillingInfo = _tmp_1 != 0
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfTaxes)
          val _tmpTaxes = taxesEntityTypeConverter.toCartTaxesEntityList(_tmp_2)
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfDeals)
          val _tmpDeals = dealsEntityTypeConverter.toCartDealsEntityList(_tmp_3)
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfPromos)
          val _tmpPromos = promosEntityTypeConverter.toCartPromosEntityList(_tmp_4)
          _result = CartEntity(_tmpCartId,_tmpCurrency,_tmpSubtotal,_tmpTotal,_tmpIsFirstOrder,_tmpHasBillingInfo,_tmpTaxes,_tmpDeals,_tmpPromos)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Binds the cartId argument to the single placeholder, which is compared against the CartItemId
   * column. Every matching row is collected into a new list, and the result is an empty list when
   * nothing matches.
   */
  public override fun getCartItems(cartId: String): List<CartItemEntity> {
    val _sql: String = "SELECT * FROM CartItem WHERE CartItemId = ?"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are numbered from 1, so the only argument goes to index 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, cartId)
        val _columnIndexOfCartItemId: Int = getColumnIndexOrThrow(_stmt, "CartItemId")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "CartProductId")
        val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "ImageId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "Title")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "Type")
        val _columnIndexOfAuthors: Int = getColumnIndexOrThrow(_stmt, "Authors")
        val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "SubTitle")
        val _columnIndexOfNarrators: Int = getColumnIndexOrThrow(_stmt, "Narrators")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "Currency")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "Price")
        val _columnIndexOfKoboLovePrice: Int = getColumnIndexOrThrow(_stmt, "KoboLovePrice")
        val _columnIndexOfKoboLoveEnabled: Int = getColumnIndexOrThrow(_stmt, "KoboLoveEnabled")
        val _columnIndexOfDealDiscount: Int = getColumnIndexOrThrow(_stmt, "DealDiscount")
        val _columnIndexOfDealName: Int = getColumnIndexOrThrow(_stmt, "DealName")
        val _columnIndexOfIsPreOrder: Int = getColumnIndexOrThrow(_stmt, "IsPreOrder")
        val _columnIndexOfIsProductAvailableInCurrentStorefront: Int = getColumnIndexOrThrow(_stmt, "IsProductAvailableInCurrentStorefront")
        val _columnIndexOfIsProductOwnedByUser: Int = getColumnIndexOrThrow(_stmt, "IsProductOwnedByUser")
        // A new list is built on each call, and rows are appended in the order step() returns
        // them. The query has no ORDER BY, so that order is not fixed.
        val _result: MutableList<CartItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CartItemEntity
          val _tmpCartItemId: String
          _tmpCartItemId = _stmt.getText(_columnIndexOfCartItemId)
          val _tmpProductId: String
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          val _tmpImageId: String
          _tmpImageId = _stmt.getText(_columnIndexOfImageId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          // NULL authors stay null instead of being parsed. Only stored text goes through
          // toStringList, so the entity gets null and not an empty list.
          val _tmpAuthors: List<String>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfAuthors)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfAuthors)
          }
          _tmpAuthors = _tmp?.let { stringListTypeConverter.toStringList(it) }
          val _tmpSubTitle: String
          _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle)
          // Narrators are read with the same null check, so a list stored as NULL comes back as
          // null.
          val _tmpNarrators: List<String>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfNarrators)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfNarrators)
          }
          _tmpNarrators = _tmp_1?.let { stringListTypeConverter.toStringList(it) }
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpPrice: Double
          _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          val _tmpKoboLovePrice: Double
          _tmpKoboLovePrice = _stmt.getDouble(_columnIndexOfKoboLovePrice)
          val _tmpKoboLoveEnabled: Boolean
          val _tmp_2: Int
          // Any nonzero value reads as true, mirroring the 1 or 0 written by the insert adapter.
          _tmp_2 = _stmt.getLong(_columnIndexOfKoboLoveEnabled).toInt()
          _tmpKoboLoveEnabled = _tmp_2 != 0
          val _tmpDealDiscount: Double
          _tmpDealDiscount = _stmt.getDouble(_columnIndexOfDealDiscount)
          // Reads as null when NULL was bound on insert, and as the stored text otherwise.
          val _tmpDealName: String?
          if (_stmt.isNull(_columnIndexOfDealName)) {
            _tmpDealName = null
          } else {
            _tmpDealName = _stmt.getText(_columnIndexOfDealName)
          }
          val _tmpIsPreOrder: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPreOrder).toInt()
          _tmpIsPreOrder = _tmp_3 != 0
          val _tmpIsProductAvailableInCurrentStorefront: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsProductAvailableInCurrentStorefront).toInt()
          _tmpIsProductAvailableInCurrentStorefront = _tmp_4 != 0
          val _tmpIsProductOwnedByUser: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsProductOwnedByUser).toInt()
          _tmpIsProductOwnedByUser = _tmp_5 != 0
          // Arguments are positional and must follow the CartItemEntity constructor order. Columns
          // are found by name, so this argument order is the only thing tying the reader to the
          // entity's field order.
          _item = CartItemEntity(_tmpCartItemId,_tmpProductId,_tmpImageId,_tmpTitle,_tmpType,_tmpAuthors,_tmpSubTitle,_tmpNarrators,_tmpCurrency,_tmpPrice,_tmpKoboLovePrice,_tmpKoboLoveEnabled,_tmpDealDiscount,_tmpDealName,_tmpIsPreOrder,_tmpIsProductAvailableInCurrentStorefront,_tmpIsProductOwnedByUser)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow version of getCartItems. It watches only the CartItem table, so a write that touches only
   * Cart does not run it again. Each emission is a new list built by the same row mapping, with
   * the same cartId bound to the CartItemId comparison.
   */
  public override fun observeCartItems(cartId: String): Flow<List<CartItemEntity>> {
    val _sql: String = "SELECT * FROM CartItem WHERE CartItemId = ?"
    // Passing false runs each query outside a transaction. The table array lists what to watch,
    // and a table left out of it never triggers a new emission.
    return createFlow(db, false, arrayOf("CartItem")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, cartId)
        val _columnIndexOfCartItemId: Int = getColumnIndexOrThrow(_stmt, "CartItemId")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "CartProductId")
        val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "ImageId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "Title")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "Type")
        val _columnIndexOfAuthors: Int = getColumnIndexOrThrow(_stmt, "Authors")
        val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "SubTitle")
        val _columnIndexOfNarrators: Int = getColumnIndexOrThrow(_stmt, "Narrators")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "Currency")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "Price")
        val _columnIndexOfKoboLovePrice: Int = getColumnIndexOrThrow(_stmt, "KoboLovePrice")
        val _columnIndexOfKoboLoveEnabled: Int = getColumnIndexOrThrow(_stmt, "KoboLoveEnabled")
        val _columnIndexOfDealDiscount: Int = getColumnIndexOrThrow(_stmt, "DealDiscount")
        val _columnIndexOfDealName: Int = getColumnIndexOrThrow(_stmt, "DealName")
        val _columnIndexOfIsPreOrder: Int = getColumnIndexOrThrow(_stmt, "IsPreOrder")
        val _columnIndexOfIsProductAvailableInCurrentStorefront: Int = getColumnIndexOrThrow(_stmt, "IsProductAvailableInCurrentStorefront")
        val _columnIndexOfIsProductOwnedByUser: Int = getColumnIndexOrThrow(_stmt, "IsProductOwnedByUser")
        val _result: MutableList<CartItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CartItemEntity
          val _tmpCartItemId: String
          _tmpCartItemId = _stmt.getText(_columnIndexOfCartItemId)
          val _tmpProductId: String
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          val _tmpImageId: String
          _tmpImageId = _stmt.getText(_columnIndexOfImageId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpAuthors: List<String>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfAuthors)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfAuthors)
          }
          _tmpAuthors = _tmp?.let { stringListTypeConverter.toStringList(it) }
          val _tmpSubTitle: String
          _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle)
          val _tmpNarrators: List<String>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfNarrators)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfNarrators)
          }
          _tmpNarrators = _tmp_1?.let { stringListTypeConverter.toStringList(it) }
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpPrice: Double
          _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          val _tmpKoboLovePrice: Double
          _tmpKoboLovePrice = _stmt.getDouble(_columnIndexOfKoboLovePrice)
          val _tmpKoboLoveEnabled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfKoboLoveEnabled).toInt()
          _tmpKoboLoveEnabled = _tmp_2 != 0
          val _tmpDealDiscount: Double
          _tmpDealDiscount = _stmt.getDouble(_columnIndexOfDealDiscount)
          val _tmpDealName: String?
          if (_stmt.isNull(_columnIndexOfDealName)) {
            _tmpDealName = null
          } else {
            _tmpDealName = _stmt.getText(_columnIndexOfDealName)
          }
          val _tmpIsPreOrder: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPreOrder).toInt()
          _tmpIsPreOrder = _tmp_3 != 0
          val _tmpIsProductAvailableInCurrentStorefront: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsProductAvailableInCurrentStorefront).toInt()
          _tmpIsProductAvailableInCurrentStorefront = _tmp_4 != 0
          val _tmpIsProductOwnedByUser: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsProductOwnedByUser).toInt()
          _tmpIsProductOwnedByUser = _tmp_5 != 0
          _item = CartItemEntity(_tmpCartItemId,_tmpProductId,_tmpImageId,_tmpTitle,_tmpType,_tmpAuthors,_tmpSubTitle,_tmpNarrators,_tmpCurrency,_tmpPrice,_tmpKoboLovePrice,_tmpKoboLoveEnabled,_tmpDealDiscount,_tmpDealName,_tmpIsPreOrder,_tmpIsProductAvailableInCurrentStorefront,_tmpIsProductOwnedByUser)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the Cart row whose CartId equals the argument, in a write transaction. An id with no
   * matching row changes nothing and raises no error, and the method does not report how many rows
   * were removed.
   */
  public override suspend fun deleteCart(cartId: String): Unit = performSuspending(db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM Cart WHERE Cart.CartId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, cartId)
      // step() runs the DELETE once. Its return value is ignored because a DELETE returns no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes item rows whose CartItemId equals the argument, in its own write transaction.
   * Collectors of observeCartItems receive a new list once the change commits.
   */
  public override suspend fun deleteCartItemByCartId(cartItemId: String): Unit =
      performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM CartItem WHERE CartItem.CartItemId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, cartItemId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Follows the same pattern keyed on CartProductId, so all rows for that product are removed
   * together. For example, two item rows that share one product id are both deleted by a single
   * call.
   */
  public override suspend fun deleteCartItemByProductId(prouductId: String): Unit =
      performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM CartItem WHERE CartItem.CartProductId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, prouductId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reports no converters to be supplied from outside, because this class creates its own four.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
