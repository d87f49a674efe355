/*
 * Stores entitlements in the Readable_Entitlements table through the Querier helper from
 * DbProviderImpl. Writes run through tryQuery or tryQueryInTransaction. When the helper yields
 * null, each method returns false or an empty collection instead, so callers get no nulls. Rows
 * are turned back into entitlements with ReadableEntitlement.fromCursor. markAsSynced and the
 * short-cover delete read rows by entitlement id so the caching layer can update itself from what
 * the table holds.
 */
package com.mirivio.android.providers.entitlements;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;

import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

public class EntitlementsDbProvider extends DbProviderImpl {

    private static final String TABLE_READABLE_ENTITLEMENTS = "Readable_Entitlements";
    private static final String FIELD_ENTITLEMENT_ID = "EntitlementId";
    private static final String FIELD_PRODUCT_ID = "ProductId";
    private static final String FIELD_IS_SENT_TO_SERVER = "IsSentToServer";

    EntitlementsDbProvider(@NonNull Context context) {
        super(context);
    }

    public boolean saveEntitlements(@NonNull Collection entitlements) {
        // A null or empty collection returns false without touching the database, and the caching
        // layer then leaves its cache alone.
        Boolean result = Boolean.FALSE;

        if (entitlements != null && !entitlements.isEmpty()) {
            // All inserts share one transaction, and TRUE is reached only after every row has been
            // written.
            result = (Boolean) new Querier().tryQueryInTransaction((container) -> {
                for (ReadableEntitlement entitlement : (Collection<ReadableEntitlement>) entitlements) {
                    insertEntitlement(entitlement);
                }
                return Boolean.TRUE;
            });
        }
        return result != null && result;
    }

    boolean deleteEntitlementsByEntitlementId(@NonNull Collection entitlementIds) {
        Boolean result = Boolean.FALSE;

        // An empty id collection returns false here, so no IN clause is ever built without values.
        if (!entitlementIds.isEmpty()) {
            result = (Boolean) new Querier().tryQuery((container) -> {
                Where where = WhereBuilder.create()
                        .in(FIELD_ENTITLEMENT_ID, entitlementIds)
                        .build();

                getDb().delete(TABLE_READABLE_ENTITLEMENTS, where.getWhereClause(), where.getWhereArgs());
                return Boolean.TRUE;
            });
        }
        return result != null && result;
    }

    @NonNull
    Collection deleteShortCoverEntitlementsAndReturnContentIds() {
        // Short covers are found by an entitlement id prefix. When there are none, the delete gets
        // an empty list and returns false, so an empty list is returned.
        final Collection shortCoversEntitlementIds = getShortCoversEntitlementIds();
        // Read before the delete: a content id is the revision id stored under ProductId.
        final Collection shortCoversContentIds = Helper.map(getEntitlementsByEntitlementIds(shortCoversEntitlementIds),
                input -> ((ReadableEntitlement) input).mRevisionId);
        return deleteEntitlementsByEntitlementId(shortCoversEntitlementIds)
                ? shortCoversContentIds
                : Collections.<String>emptyList();
    }

    @NonNull
    Collection getEntitlementsForInitialCache() {
        Collection result = (Collection) new Querier().tryQuery((container) -> {
            container.cursor = query(TABLE_READABLE_ENTITLEMENTS, null);

            // The rows are collected into a HashSet, so the result has no defined order.
            Collection entitlements = new HashSet();

            while (container.cursor.moveToNext()) {
                entitlements.add(ReadableEntitlement.fromCursor(container));
            }

            return entitlements;
        });
        // When the read fails, an empty set is returned, and start leaves the cache empty.
        return result == null ? Collections.<ReadableEntitlement>emptySet() : result;
    }

    Collection markAsSynced(@NonNull Collection entitlements) {
        // Each row is matched on EntitlementId, and IsSentToServer is set to true. All the updates
        // share one transaction.
        final Boolean result = (Boolean) new Querier().tryQueryInTransaction((container) -> {
            Iterator it = entitlements.iterator();

            while (it.hasNext()) {
                ReadableEntitlement entitlement = (ReadableEntitlement) it.next();

                ContentValues contentValues = new ContentValues();
                contentValues.put(FIELD_ENTITLEMENT_ID, entitlement.mId);
                contentValues.put(FIELD_IS_SENT_TO_SERVER, Boolean.valueOf(true));

                this.getDb().update(TABLE_READABLE_ENTITLEMENTS, contentValues, "EntitlementId = ?", new String[]{entitlement.mId});
            }

            return Boolean.TRUE;
        });

        if (result != null && result) {
            // Reads the rows back by id so the caller gets their stored state. When the
            // transaction fails, an empty list is returned.
            return this.getEntitlementsByEntitlementIds(Helper.map(entitlements,
                    input -> ((ReadableEntitlement) input).mId));
        } else {
            return Collections.emptyList();
        }
    }

    @NonNull
    private Collection getShortCoversEntitlementIds() {
        Collection result = (Collection) new Querier().tryQuery((container) -> {
            Where where = WhereBuilder.create()
                    .custom(FIELD_ENTITLEMENT_ID + " LIKE 'Shortcovers%'")
                    .build();

            container.cursor = getDb().query(
                    TABLE_READABLE_ENTITLEMENTS,
                    new String[]{FIELD_ENTITLEMENT_ID},
                    where.getWhereClause(),
                    where.getWhereArgs(),
                    null, null, null);

            // Sized to the cursor's row count, so the list does not need to grow while the ids are
            // collected.
            Collection shortCoversEntitlementIds = new ArrayList(container.cursor.getCount());

            while (container.cursor.moveToNext()) {
                shortCoversEntitlementIds.add(container.getString(FIELD_ENTITLEMENT_ID));
            }

            return shortCoversEntitlementIds;
        });
        return result == null ? Collections.<String>emptyList() : result;
    }

    private void insertEntitlement(ReadableEntitlement entitlement) {
        ContentValues contentValues = entitlement.toContentValues();

        // The where clause matches a row by either the entitlement id or the product id (the
        // revision id). This lets updateOrInsert find the existing row for the same content even
        // when the entitlement id differs.
        updateOrInsert(TABLE_READABLE_ENTITLEMENTS, WhereBuilder.create()
                .equalsArg(FIELD_ENTITLEMENT_ID, entitlement.mId)
                .or()
                .equalsArg(FIELD_PRODUCT_ID, entitlement.mRevisionId)
                .build(), contentValues);
    }

    @NonNull
    private Collection getEntitlementsByEntitlementIds(@NonNull Iterable entitlementIds) {
        Collection result = (Collection) new Querier().tryQuery((container) -> {
            container.cursor = query(TABLE_READABLE_ENTITLEMENTS, WhereBuilder.create()
                    .in(FIELD_ENTITLEMENT_ID, entitlementIds).build());

            Collection entitlements = new HashSet();

            while (container.cursor.moveToNext()) {
                entitlements.add(ReadableEntitlement.fromCursor(container));
            }

            return entitlements;
        });
        // A failed read gives an empty list, so callers always get a non-null collection.
        return result == null ? Collections.<ReadableEntitlement>emptyList() : result;
    }
}
