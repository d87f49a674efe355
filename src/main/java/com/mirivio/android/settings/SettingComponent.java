/*
 * These are the callbacks a setting component implements: it names the broadcast actions it
 * listens for, handles them, and reacts when it is shown or closed.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.content.Intent;

import java.util.Set;

public interface SettingComponent {
    
    public void addIntentsToRegisterFor(Set<String> actions);

    public void onActionReceived(Context context, Intent intent);
    
    public void onShow(SettingComponent lastSettingComponent);

    public void onClose(SettingComponent selectedSettingComponent);

}
