/*
 * Handles Play Store install-referrer and in-app billing broadcasts by turning them into
 * ReferrerService intents, then hands the same broadcast on to further receivers named in this
 * receiver's manifest meta-data. setPackageInfo must run first in each branch, because it fills
 * the pm and metaData fields that startService and forwardOtherReceivers read. A referrer
 * broadcast starts the service with the app label, the version and a GMT timestamp. Among the
 * billing actions, only PURCHASE_STATE_CHANGED starts the service, passing the signed purchase
 * data, but all three billing actions are forwarded.
 */
package com.valdadex;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Date;

public class ReferrerReceiver extends BroadcastReceiver {
    static String TAG = "com.valdadex.ReferrerReceiver";
    /**
     * Filled by setPackageInfo on each matching broadcast and read by both startService and
     * forwardOtherReceivers; metaData keeps its previous value when the receiver declares no
     * meta-data.
     */
    private PackageManager pm = null;
    private ActivityInfo receiverInfo = null;
    private Bundle metaData = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Taken when the broadcast arrives, in the deprecated GMT string form, and passed on as
        // the install date.
        String installedDate = new Date().toGMTString();

        // A null intent or an intent without an action is ignored.
        String action = intent!=null?intent.getAction():null;
        if( action==null ) return;

        if ( "com.android.vending.INSTALL_REFERRER".equals(action) ) {
            // 리시버의 메타 데이터를 로드한다.
            setPackageInfo(context);

            // Referrer 정보로 서비스를 시작한다.
            String referrer = intent.getStringExtra("referrer");
            // The broadcast action itself becomes the service action, which sets it apart from the
            // APP_BOOTED action ReferrerSender sends.
            startService(context, action, installedDate, referrer);

            // Referrer 정보를 다른 리시버로 전달한다.
            forwardOtherReceivers(context, intent, "com.valdadex.FORWARD_REFERRER");
        }
        else if( "com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)
                || "com.android.vending.billing.IN_APP_NOTIFY".equals(action)
                || "com.android.vending.billing.RESPONSE_CODE".equals(action) ){
            // 리시버의 메타 데이터를 로드한다.
            setPackageInfo(context);

            // Billing 정보로 서비스를 시작한다.
            if ( "com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
                // IN_APP_NOTIFY and RESPONSE_CODE start no service here; they are only forwarded
                // below.
                String signedData = intent.getStringExtra("inapp_signed_data");
                startService(context, action, signedData);
            }

            // Billing 정보를 다른 리시버로 전달한다.
            forwardOtherReceivers(context, intent, "com.valdadex.FORWARD_BILLING");
        }
    }


    /**
     * 패키지 매니저를 이용하여 메타 데이터를 가져온다.
     * @param context
     */
    private void setPackageInfo(Context context){
        pm = context.getPackageManager();

        try{
            receiverInfo = pm.getReceiverInfo(new ComponentName(context, ReferrerReceiver.class), PackageManager.GET_META_DATA);
            if( receiverInfo!=null ){
                if( receiverInfo.metaData!=null )
                    metaData = receiverInfo.metaData;
            }
        }catch(PackageManager.NameNotFoundException e){
            // When the receiver component is not found, all three fields are cleared, so no
            // forwarding happens and startService fetches a fresh package manager.
            pm = null;
            receiverInfo = null;
            metaData = null;
        }
    }


    /**
     * App 정보가 확정되면 백그라운드 서비스를 실행한다.
     */
    private void startService(Context context, String action, String installDate, String referrer){
        try{
            // pm is null here only after a failed setPackageInfo lookup.
            if( pm==null )
                pm = context.getPackageManager();

            if( pm!=null ){
                PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                ApplicationInfo aInfo = pm.getApplicationInfo(pInfo.packageName, 0);

                // App label, version code and version name describe the installed app alongside
                // the referrer string.
                String appName = (String)pm.getApplicationLabel(aInfo);
                String pkgName = pInfo.packageName;
                int verCode = pInfo.versionCode;
                String verName = pInfo.versionName;

                Intent intent = new Intent(context, ReferrerService.class);
                intent.setAction(action);
                intent.putExtra("pkgName", pkgName);
                intent.putExtra("appName", appName);
                intent.putExtra("verCode", verCode);
                intent.putExtra("verName", verName);
                intent.putExtra("installDate", installDate);
                intent.putExtra("referrer", referrer);
                context.startService(intent);
            }
        }catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }catch(NullPointerException e){}
    }

    /**
     * 결재 정보를 추출한 뒤 백그라운드로 넘김
     */
    private void startService(Context context, String action, String signedData){
        try{
            Intent serviceIntent = new Intent(context, ReferrerService.class);
            serviceIntent.setAction(action);
            // Only the app's own package name and the raw signed data are passed on; nothing in
            // the signed data is parsed here.
            serviceIntent.putExtra("pkgName", context.getPackageName());
            serviceIntent.putExtra("signedData", signedData);
            context.startService(serviceIntent);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * 메타 데이터의 action 키에 ';' 로 나열된 리시버들에게 인텐트를 전달합니다.
     * @param context
     * @param intent
     * @param action
     */
    private void forwardOtherReceivers(Context context, Intent intent, String action){
        // The key must match exactly; for example, the meta-data com.valdadex.FORWARD_REFERRER
        // with value "a.B;c.D" yields the two names a.B and c.D, and each gets the intent in that
        // order.
        if( metaData!=null ){
            for( String key : metaData.keySet() ){
                if( key.equals(action) ){
                    Log.i(TAG, "META DATA " + action + " IS DETECTED.");

                    String el = metaData.getString(key);
                    String[] classNames = el.split(";");
                    for(int i=0; i<classNames.length; i++){
                        try{
                            Log.i(TAG, "PASS INTENT TO " + classNames[i]);

                            // Class 를 불러온 뒤 인스턴스화한다.
                            Class<?> cls = Class.forName(classNames[i]);
                            BroadcastReceiver receiver = (BroadcastReceiver)cls.newInstance();
                            receiver.onReceive(context, intent);
                        }catch(Exception e){
                            Log.e(TAG, "FAILED TO PASS INTENT TO " + classNames[i], e);
                        }
                    }
                }
            }
        }
    }
}
