// Stand-in for the hidden Android class com.android.internal.os.BatteryStatsImpl (android-all does not expose it):
// only the members this app calls. An app cannot read the system's battery statistics, so it holds none: times are 0.
package com.android.internal.os;

import android.os.Parcel;
import android.os.Parcelable;

public class BatteryStatsImpl {
    public static final Parcelable.Creator<BatteryStatsImpl> CREATOR = new Parcelable.Creator<BatteryStatsImpl>() {
        @Override
        public BatteryStatsImpl createFromParcel(Parcel in) {
            return new BatteryStatsImpl();
        }

        @Override
        public BatteryStatsImpl[] newArray(int size) {
            return new BatteryStatsImpl[size];
        }
    };

    public void distributeWorkLocked(int which) {}

    public long computeBatteryUptime(long curTime, int which) {
        return 0;
    }

    public long computeBatteryRealtime(long curTime, int which) {
        return 0;
    }
}
