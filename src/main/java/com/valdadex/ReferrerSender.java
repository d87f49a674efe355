/*
 * Runs on its own thread to post one SeedReferrer record to a remote collector or, when it has no
 * record, to tell ReferrerService that the app booted. The boot path gathers the package name, app
 * label, version code, version name and current GMT time, and sends them with a null referrer
 * under the APP_BOOTED action. The send path skips records that are already sent or marked
 * default, posts the record's string form as a UTF-8 form body, and accepts only HTTP 200 with the
 * body "correct!". Each result returns to ReferrerService as a SEND_COMPLETED or SEND_FAILED
 * intent carrying the package name and install date.
 */
package com.valdadex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * SDK 로 수집된 레퍼러 정보를 원격 서버에 전송합니다.
 */
public class ReferrerSender extends Thread {
    static String URL = "http://collector.example/";

    /**
     * Actions ReferrerService receives to tell which outcome an intent reports; NONE is sent only
     * when run() catches an exception.
     */
    private final String ACTION_SEND_COMPLETED = "com.valdadex.action.SEND_COMPLETED";
    private final String ACTION_SEND_FAILED = "com.valdadex.action.SEND_FAILED";
    private final String ACTION_APP_BOOTED = "com.valdadex.action.APP_BOOTED";
    private final String ACTION_NONE = "com.valdadex.action.NONE";
    /**
     * Both fields are write-once: the setters ignore null and ignore any value after the first
     * non-null one.
     */
    private Context context = null;
    private SeedReferrer referrer = null;

    public ReferrerSender(Context context, SeedReferrer referrer){
        setContext(context);
        setReferrer(referrer);
    }

    /**
     * Keeps the first non-null context; any later call, even with a different context, changes
     * nothing.
     */
    public void setContext(Context context){
        if( context!=null && this.context==null )
            this.context = context;
    }

    public SeedReferrer getReferrer() {
        return referrer;
    }


    public void setReferrer(SeedReferrer referrer){
        if( referrer!=null && this.referrer==null )
            this.referrer = referrer;
    }


    /**
     * Reads the record's own sent flag; a null record or any exception from isSent counts as not
     * sent.
     */
    public boolean isSentReferrerInfo(){
        try{
            if( referrer!=null && referrer.isSent() )
                return true;
        }
        catch(Exception e){}
        return false;
    }

    @Override
    public void run(){
        // prepare gives this worker thread a looper, and the quit at the end of run() releases it
        // again.
        Looper.prepare();

        try{
            // A null record selects the boot announcement; any record selects the send path.
            if( referrer==null ) onAppBoot();
            else sendReferrerInfo();
        }
        catch(Exception e){
            // An uncaught exception is reported to the service with the NONE action; a failure
            // while reporting is swallowed so the thread still reaches the looper quit.
            try{
                Log.e("ERROR", e.toString());
                Intent iService = new Intent(context, ReferrerService.class);
                iService.setAction(ACTION_NONE);
                context.startService(iService);
            }catch(Exception ee){}
        }

        Looper.myLooper().quit();
    }


    /**
     * referrer 정보를 전송한다.
     */
    public void sendReferrerInfo(){
        // A record that needs no sending is reported as a failure rather than posted.
        if( !checkNeedToSend() ){
            onSendFail();
            return;
        }

        String url = ReferrerSender.URL;
        String params = referrer.toString();
        postReferrer(url, params);
    }

    /**
     * Sending is needed only when the record exists, is not yet sent and is not a default record;
     * for example, a fresh non-default record gives true, and the same record gives false once
     * isSent turns true.
     */
    private boolean checkNeedToSend(){
        return !isSentReferrerInfo() && referrer!=null && !referrer.isDefault();
    }

    public void postReferrer(String url, String params){
        DefaultHttpClient httpClient = null;
        try{
            // HttpPost 객체생성
            HttpPost httpPost = new HttpPost(url);

            // HttpClient 객체로 POST 호출
            httpClient = new DefaultHttpClient();
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
            // Connect timeout is 10 s but read timeout is 20 s, twice the read timeout
            // BillingSender uses.
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            httpClient.setParams(httpParams);

            StringEntity entity = new StringEntity(params, "UTF-8");
            entity.setChunked(false);
            entity.setContentType("application/x-www-form-urlencoded");

            httpPost.setEntity(entity);

            HttpResponse response = null;
            response = FirebasePerfHttpClient.execute(httpClient, httpPost);
            int statusCode = response.getStatusLine().getStatusCode();
            String responseString = EntityUtils.toString(response.getEntity(), "UTF-8");

            // Success needs both HTTP 200 and a body of exactly "correct!"; any other status or
            // body throws and ends in the catch as a failure.
            if( statusCode!=200 || !isCorrectResponse(responseString) ){
                throw new Exception("sending referrer is faild.");
            }
            else{
                onSendComplete();
            }
        }catch(Exception e){
            Log.e("ERROR", e.toString());
            onSendFail();
        }finally{
            // Closes this client's connections on success and failure alike; each post builds a
            // fresh client.
            if( httpClient!=null )
                httpClient.getConnectionManager().shutdown();
        }
    }

    private boolean isCorrectResponse(String responseData){
        if( responseData.equals("correct!") )
            return true;
        return false;
    }


    private void onAppBoot(){
        PackageManager pm = context.getPackageManager();
        PackageInfo pInfo;
        // A NameNotFoundException from either package lookup ends the boot path silently without
        // starting the service.
        try{
            pInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            ApplicationInfo aInfo = pm.getApplicationInfo(pInfo.packageName, 0);
            String appName = (String)pm.getApplicationLabel(aInfo);
            String pkgName = pInfo.packageName;
            int verCode = pInfo.versionCode;
            String verName = pInfo.versionName;
            // The current time is sent as installDate in the same GMT string form ReferrerReceiver
            // uses, and the referrer extra is explicitly null for a boot.
            String installDate = new Date().toGMTString();
            String referrer = null;

            Intent preService = new Intent(context, ReferrerService.class);
            preService.setAction(ACTION_APP_BOOTED);
            preService.putExtra("pkgName", pkgName);
            preService.putExtra("appName", appName);
            preService.putExtra("verCode", verCode);
            preService.putExtra("verName", verName);
            preService.putExtra("installDate", installDate);
            preService.putExtra("referrer", referrer);
            context.startService(preService);
        }catch(PackageManager.NameNotFoundException ex){}
    }

    /**
     * 레퍼러 정보 전송 성공을 서비스에 알린다.
     */
    private void onSendComplete(){
        // Tied to the record by its package name and its date under installDate, not by an order
        // id as billing results are.
        Intent intent = new Intent(context, ReferrerService.class);
        intent.setAction(ACTION_SEND_COMPLETED);
        intent.putExtra("pkgName", getReferrer().getPkgName());
        intent.putExtra("installDate", getReferrer().getDate());
        context.startService(intent);
    }


    /**
     * Reached both for a record that needs no sending and for a failed post, with the same extras
     * as a completion.
     */
    private void onSendFail(){
        Intent intent = new Intent(context, ReferrerService.class);
        intent.setAction(ACTION_SEND_FAILED);
        intent.putExtra("pkgName", getReferrer().getPkgName());
        intent.putExtra("installDate", getReferrer().getDate());
        context.startService(intent);
    }
}
