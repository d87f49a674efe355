/*
 * Layout modes for store tabs, each carrying a label string resource, with int conversion by
 * ordinal for storage.
 */
package com.mirivio.android.screens;

import com.mirivio.android.R;

public enum  TabViewType {
    ListView(R.string.vertical),
    GridView(R.string.grid),
    /**
     * Has no label string, so its resource id is 0.
     */
    Tab(0);//Special case
    private final int stringResourceID;

    private TabViewType(int string_id){
        stringResourceID  = string_id;
    }

    public int getStringResourceID(){
        return stringResourceID;
    }

    public static int toInt(TabViewType tabViewType){
        // Null maps to ListView, so toInt(null) gives 0, the same as toInt(ListView).
        return (tabViewType == null ? ListView : tabViewType).ordinal();
    }

    public static TabViewType fromInt(int index){
        // Out of range indexes give null; with three constants, fromInt(2) is Tab and fromInt(3)
        // or fromInt(-1) is null.
        return index >= 0 && index < TabViewType.values().length ?  TabViewType.values()[index] : null;
    }
}
