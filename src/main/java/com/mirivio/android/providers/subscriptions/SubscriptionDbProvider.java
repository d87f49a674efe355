package com.mirivio.android.providers.subscriptions;

import android.database.Cursor;
import android.database.MergeCursor;

import com.mirivio.android.Application;
import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.helpers.db.WhereBuilderConnector;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionStatus;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;

public final class SubscriptionDbProvider extends DbProviderImpl {
    /**
     * Caches only the hasValidSubscription answer. Every write to the table or clear must
     * invalidate it, or a stale answer is returned.
     */
    private final SubscriptionsDbCache mCache = new SubscriptionsDbCache();

    SubscriptionDbProvider() {
        super(Application.getContext());
    }

    void saveEntitlement(final BookSubscriptionEntitlement subscriptionEntitlement) {
        if (subscriptionEntitlement == null) {
            return;
        }

        // Upserts keyed on EntitlementId, so saving the same entitlement again replaces its row
        // instead of adding one.
        new Querier().tryQuery(cursorContainer -> {
            updateOrInsert(
                    "Subscription_Entitlements",
                    WhereBuilder.create().equalsArg("EntitlementId", subscriptionEntitlement.mId).build(),
                    subscriptionEntitlement.toContentValues());
            // Runs after the upsert, so the next hasValidSubscription call rereads the table.
            mCache.invalidate();

            return null;
        });
    }

    /**
     * Fetches the DB to check that we have one or more entries.
     * If we have one or more, the subscription is valid.
     *
     * @return does user have a valid subscription
     */
    boolean hasValidSubscription() {
        final Boolean cachedValue = mCache.getHasValidSubscription();
        if (cachedValue != null) {
            return cachedValue;
        }
        Boolean hasValidSubscription = (Boolean) new Querier().tryQuery(cursorContainer -> {
            fetchSubscriptionColumns(cursorContainer, new String[] {"EntitlementId"}, true);
            // Each status sub-query returns at most one row, so the count is 0 to 2. Any row means
            // the subscription is valid.
            return cursorContainer.cursor.getCount() > 0;
        });

        // A null result from tryQuery is treated as no subscription, and that false is cached as
        // well.
        if (hasValidSubscription == null) {
            hasValidSubscription = false;
        }

        return mCache.updateHasValidSubscription(hasValidSubscription);
    }

    boolean hasSubscribedEbookOnly() {
        BookSubscriptionEntitlement bookSubEnt = getBookSubscriptionEntitlement(true);
        return bookSubEnt == null ? false : bookSubEnt.isEbookOnly();
    }

    boolean hasSubscribedAudiobookOnly() {
        BookSubscriptionEntitlement bookSubEnt = getBookSubscriptionEntitlement(true);
        return bookSubEnt == null ? false : bookSubEnt.isAudiobookOnly();
    }

    boolean hasSubscribedEbookAudiobookCombined() {
        BookSubscriptionEntitlement bookSubEnt = getBookSubscriptionEntitlement(true);
        return bookSubEnt == null ? false : bookSubEnt.isEbookAudiobookCombined();
    }

    /**
     * Performs a query to the SubscriptionDb and returns selected columns.
     * Active and Cancelled subscriptions are always queried, Inactive ones only
     * when not restricted to valid subscriptions.
     *
     * @param cursorContainer a wrapper for the cursor that will be used to save query results.
     * @param projection the columns to be returned by the query
     * @param hasValidSubscription whether to query only valid (Active and Cancelled) subscriptions
     */
    private void fetchSubscriptionColumns(CursorContainer cursorContainer,
                                          String[] projection,
                                          boolean hasValidSubscription) {
        Cursor[] mergeWithCancelledInactive;
        if (hasValidSubscription) {
            // Cursor order sets priority. MergeCursor yields the Active row first, then Cancelled,
            // then Inactive, and callers read only the first row.
            mergeWithCancelledInactive = new Cursor[]{
                    fetchSubscriptionColumns(projection, SubscriptionStatus.Active),
                    fetchSubscriptionColumns(projection, SubscriptionStatus.Cancelled)
            };
        } else {

            mergeWithCancelledInactive = new Cursor[]{
                    fetchSubscriptionColumns(projection, SubscriptionStatus.Active),
                    fetchSubscriptionColumns(projection, SubscriptionStatus.Cancelled),
                    fetchSubscriptionColumns(projection, SubscriptionStatus.Inactive)
            };
        }

        cursorContainer.cursor = new MergeCursor(mergeWithCancelledInactive);
    }

    /**
     * Performs the query for the SubscriptionDb.
     * A cursor is returned even when there are no results.
     *
     * @param projection an array of column names to be returned by the query
     * @param status SubscriptionStatus to query on.
     * @return a cursor over the queried data
     */
    private Cursor fetchSubscriptionColumns(
            String[] projection,
            SubscriptionStatus status) {
        final WhereBuilderConnector whereBuilder =
                WhereBuilder.create().not().equalsArg("IsLocked", "1");
        whereBuilder.and().equalsArg("SubscriptionStatus", status.toString());

        final Where where = whereBuilder.build();
        final String selection = where.getWhereClause();
        final String[] selectionArgs = where.getWhereArgs();
        // Each status contributes at most one row: the one with the latest NextBillingDate.
        final String expectOneRowLimit = "1";

        //get the most recent subscription
        String orderBy = "NextBillingDate DESC";

        return getDb().query(
                "Subscription_Entitlements",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                orderBy,
                expectOneRowLimit
        );
    }

    BookSubscriptionEntitlement getBookSubscriptionEntitlement(boolean hasValidSubscription) {
        return (BookSubscriptionEntitlement) new Querier().tryQuery(cursorContainer -> {
            fetchSubscriptionColumns(cursorContainer, null /* select all */, hasValidSubscription);
            // Reads only the first merged row, so an Active entitlement wins over a Cancelled one.
            if (cursorContainer.cursor.moveToNext()) {
                return BookSubscriptionEntitlement.fromCursor(cursorContainer);
            }
            return null;
        });
    }

    boolean hasInactiveSubscription() {
        Boolean hasInactiveSubscription = (Boolean) new Querier().tryQuery(cursorContainer -> {

            // Unlike fetchSubscriptionColumns, this query ignores IsLocked and has no row limit,
            // so locked Inactive rows count here.
            final WhereBuilderConnector whereBuilder = WhereBuilder.create().equalsArg("SubscriptionStatus", SubscriptionStatus.Inactive.toString());
            Where where = whereBuilder.build();
            cursorContainer.cursor = getDb().query(
                    "Subscription_Entitlements",
                    new String[] {"EntitlementId"},
                    where.getWhereClause(),
                    where.getWhereArgs(),
                    null,
                    null,
                    null);
            return cursorContainer.cursor.getCount() > 0;
        });
        return hasInactiveSubscription == null ? false : hasInactiveSubscription;
    }

    boolean hasInactiveSubscriptionOnly() {
        // True when some Inactive row exists but no unlocked Active or Cancelled entitlement does.
        return hasInactiveSubscription() && getBookSubscriptionEntitlement(true) == null;
    }

    @Override
    public void clear() {
        super.clear();
        // Invalidated after the rows are cleared, so the cached answer cannot outlive them.
        mCache.invalidate();
    }
}
