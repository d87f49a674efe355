/*
 * Runs on its own thread to report one SeedBilling record to a remote collector or, when built
 * without a record, to announce an app boot. run() picks the path. With no record, it reads the
 * app's package name and starts ReferrerService with the boot action. Otherwise sendBillingInfo
 * checks the record's sent flag, posts the record's string form as a UTF-8 form body, and reports
 * success or failure to ReferrerService with the package name and order id. Every outcome reaches
 * the service as an intent rather than as a return value.
 */
package com.valdadex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfHttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class BillingSender extends Thread {
    static String TAG = "com.valdadex.BillingSender";
    static String URL = "http://collector.example/";
    /**
     * Actions ReferrerService receives to tell which outcome an intent reports; NONE is sent only
     * when run() catches an exception.
     */
    private final String ACTION_SEND_BILLING_COMPLETED = "com.valdadex.action.SEND_BILLING_COMPLETED";
    private final String ACTION_SEND_BILLING_FAILED = "com.valdadex.action.SEND_BILLING_FAILED";
    private final String ACTION_APP_BILLING_BOOTED = "com.valdadex.action.APP_BILLING_BOOTED";
    private final String ACTION_NONE = "com.valdadex.action.NONE";
    /**
     * Both fields are write-once: the setters ignore null and ignore any value after the first
     * non-null one.
     */
    private Context context = null;
    private SeedBilling billing = null;

    private void log(String log){
        Log.v(TAG, log);
    }

    public BillingSender(Context context, SeedBilling billing){
        setContext(context);
        setBilling(billing);
    }


    /**
     * Keeps the first non-null context; any later call, even with a different context, changes
     * nothing.
     */
    public void setContext(Context context){
        if( context!=null && this.context==null )
            this.context = context;
    }


    public SeedBilling getBilling() {
        return billing;
    }

    public void setBilling(SeedBilling billing){
        if( billing!=null && this.billing==null )
            this.billing = billing;
    }


    /**
     * Reads the record's own sent flag; a null record or any exception from isSent counts as not
     * sent.
     */
    public boolean isSentBillingInfo(){
        try{
            if( billing!=null && billing.isSent() )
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
            if( billing==null ) onAppBoot();
            else sendBillingInfo();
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

    public void sendBillingInfo(){
        // A record that was already sent is not posted again and is reported as a failure instead.
        if( !checkNeedToSend() ){
            onSendFail();
            return;
        }

        String url = BillingSender.URL;
        String params = billing.toString();
        postBilling(url, params);
    }

    private boolean checkNeedToSend(){
        return !isSentBillingInfo();
    }

    public void postBilling(String url, String params){
        log("postBilling, params="+params);

        DefaultHttpClient httpClient = null;
        try{
            // HttpPost 객체생성
            HttpPost httpPost = new HttpPost(url);

            // HttpClient 객체로 POST 호출
            httpClient = new DefaultHttpClient();
            HttpParams httpParams = httpClient.getParams();
            // Connect and read timeouts are both 10 seconds, so a stalled collector fails the send
            // within about 10 s per phase.
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
            HttpConnectionParams.setSoTimeout(httpParams, 10000);
            httpClient.setParams(httpParams);

            StringEntity entity = new StringEntity(params, "UTF-8");
            // The body goes out with a fixed length and a form content type; no encoding is
            // applied here, so the record's string is sent exactly as toString built it.
            entity.setChunked(false);
            entity.setContentType("application/x-www-form-urlencoded");

            httpPost.setEntity(entity);

            HttpResponse response = null;
            // The Firebase Performance wrapper executes the request through this client and
            // records network metrics for it.
            response = FirebasePerfHttpClient.execute(httpClient, httpPost);
            int statusCode = response.getStatusLine().getStatusCode();
            String responseString = EntityUtils.toString(response.getEntity(), "UTF-8");

            // Success needs both HTTP 200 and a body of exactly "correct!"; for example, 200 with
            // "correct!\n" or 201 with "correct!" throws and ends in the catch as a failure.
            if( statusCode!=200 || !isCorrectResponse(responseString) ){
                throw new Exception("sending billing is faild.");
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


    /**
     * A NameNotFoundException from either package lookup ends the method silently without starting
     * the service.
     */
    private void onAppBoot(){
        PackageManager pm = context.getPackageManager();
        PackageInfo pInfo;
        try{
            pInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            pm.getApplicationInfo(pInfo.packageName, 0);
            String pkgName = pInfo.packageName;
            Intent preService = new Intent(context, ReferrerService.class);
            preService.setAction(ACTION_APP_BILLING_BOOTED);
            preService.putExtra("pkgName", pkgName);
            context.startService(preService);
        }catch(PackageManager.NameNotFoundException ex){}
    }

    /**
     * 결재 정보 전송 성공을 서비스에 알린다.
     */
    private void onSendComplete(){
        // Carries the record's package name and order id so the completion is tied to one
        // purchase.
        Intent intent = new Intent(context, ReferrerService.class);
        intent.setAction(ACTION_SEND_BILLING_COMPLETED);
        intent.putExtra("pkgName", getBilling().getPkgName());
        intent.putExtra("orderId", getBilling().getOrderId());
        context.startService(intent);
    }


    /**
     * Same extras as onSendComplete but with the FAILED action; it is reached both for an
     * already-sent record and for a failed post, so the intent alone does not tell these cases
     * apart.
     */
    private void onSendFail(){
        Intent intent = new Intent(context, ReferrerService.class);
        intent.setAction(ACTION_SEND_BILLING_FAILED);
        intent.putExtra("pkgName", getBilling().getPkgName());
        intent.putExtra("orderId", getBilling().getOrderId());
        context.startService(intent);
    }
}
