/*
 * Turns system connectivity broadcasts into a stream of ConnectivityChange values and sends unsent
 * entitlements when a connection is present. Each broadcast pushes the current level into
 * mInternal. A scan pairs that level with the previous one and publishes the pair on mStatuses,
 * which listen exposes and which also drives sendRequestsIfNeeded. Nothing is received until start
 * wires both subscriptions and registers the receiver.
 */
package com.mirivio.android.providers.receivers;

import static java.util.concurrent.TimeUnit.MINUTES;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.mirivio.android.di.StartableModule;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Singleton;

@Singleton
public class ConnectivityReceiver extends BroadcastReceiver implements StartableModule {
    /**
     * Minimum gap between two sendUnsentEntitlements calls: 5 minutes, 300000 ms.
     */
    private static final long SYNC_DELTA = MINUTES.toMillis(5);

    private final Context mContext;
    private final Subject<ConnectivityChange> mStatuses;
    private final Subject<ConnectivityChange.Connectivity> mInternal;
    private final SaxLiveContentProvider mContentProvider;
    private final ConnectionUtil mConnectionUtil;
    /**
     * Read and written on io threads, hence volatile; it starts at 0, so the first connected
     * status always passes the throttle.
     */
    private volatile long mTimeLastSynced;

    ConnectivityReceiver(Context mContext, SaxLiveContentProvider mContentProvider, ConnectionUtil mConnectionUtil) {
        this.mContext = mContext;
        this.mContentProvider = mContentProvider;
        this.mConnectionUtil = mConnectionUtil;
        // Serialized so that onNext calls from the broadcast thread and io threads do not overlap;
        // as BehaviorSubjects they replay the latest value to late subscribers.
        this.mStatuses = BehaviorSubject.<ConnectivityChange>create().toSerialized();
        this.mInternal = BehaviorSubject.<ConnectivityChange.Connectivity>create().toSerialized();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mInternal.onNext(getConnectivity());
    }

    @Override
    public void start() {
        // Both subscriptions exist before registering, so the first broadcast already has a
        // consumer.
        setupInternalQueue();
        setupRequests();
        registerReceiver();
    }

    public Observable<ConnectivityChange> listen() {
        return mStatuses;
    }

    private void setupInternalQueue() {
        mInternal
                .observeOn(Schedulers.io())
                .scanWith(this::getInitStatus, ConnectivityChange::withNew)
                .subscribe(
                        mStatuses::onNext,
                        RxHelper.errorAction(getClass().getSimpleName(), "Error getting wifi status")
                );
    }

    private void setupRequests() {
        mStatuses
                .observeOn(Schedulers.io())
                .subscribe(
                        this::sendRequestsIfNeeded,
                        RxHelper.errorAction(getClass().getSimpleName(), "Error reacting to connectivity change")
                );
    }

    private void registerReceiver() {
        // RECEIVER_EXPORTED exists only from API 33 (TIRAMISU), so older versions use the form
        // without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private ConnectivityChange getInitStatus() {
        ConnectivityChange.Connectivity connectivity = getConnectivity();
        return new ConnectivityChange(connectivity, connectivity);
    }

    private ConnectivityChange.Connectivity getConnectivity() {
        // Connection is checked first, so WIFI is returned only while connected, and any
        // connection that is not wifi counts as DATA.
        if (!mConnectionUtil.isConnected()) {
            return ConnectivityChange.Connectivity.OFFLINE;
        } else if (mConnectionUtil.isWifiConnected()) {
            return ConnectivityChange.Connectivity.WIFI;
        } else {
            return ConnectivityChange.Connectivity.DATA;
        }
    }

    private void sendRequestsIfNeeded(ConnectivityChange connectivity) {
        // DATA or WIFI qualifies. Example: after a send at minute 0, a change at minute 3 is
        // skipped and one at minute 6 sends again; the time is stored before the send call.
        if (connectivity.isAtLeast(ConnectivityChange.Connectivity.DATA)) {
            long now = System.currentTimeMillis();
            if (now - mTimeLastSynced < SYNC_DELTA) {
                return;
            }

            mTimeLastSynced = now;

            mContentProvider.sendUnsentEntitlements();
        }
    }
}
