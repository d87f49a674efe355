package com.mirivio.android.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirivio.android.Application;

/**
 * The content ids whose purchase the purchase page has already recorded, so that a purchase is
 * recorded (and tracked) once. Kept in the app's preferences.
 */
public class PurchaseRecords {

    private static PurchaseRecords instance;

    private final SharedPreferences prefs;

    private PurchaseRecords() {
        prefs = Application.getContext().getSharedPreferences("PurchaseRecords", Context.MODE_PRIVATE);
    }

    public static synchronized PurchaseRecords getInstance() {
        if (instance == null) {
            instance = new PurchaseRecords();
        }
        return instance;
    }

    public boolean isRecorded(String id) {
        return prefs.getBoolean(id, false);
    }

    public void record(String id) {
        prefs.edit().putBoolean(id, true).apply();
    }
}
