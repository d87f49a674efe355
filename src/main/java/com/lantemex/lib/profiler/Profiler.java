/*
 * Builds a profile of an Android device as JSON, one method per area: battery, logs, identity,
 * installed apps, CPU, memory, storage, telephony, Wi-Fi, Bluetooth, audio, display, input,
 * accessibility, security, date and time, developer options, sensors and system properties. Shell
 * commands run through the SystemRunner in execObj. The constructor can supply that runner, and
 * the bound SystemRunnerService replaces it once it connects, with readiness kept under initLock.
 * Phone-state listeners and a battery receiver are registered at construction and write into
 * fields that later getters read, so those values are whatever the last callback stored.
 * queryAppInfo must run before getApplications, which waits on a countdown that package-size
 * callbacks decrement.
 */
package com.lantemex.lib.profiler;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.app.admin.DeviceAdminInfo;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SyncAdapterType;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.SntpClient;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.BatteryStats;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.ServiceManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.WindowManager;
import android.view.textservice.SpellCheckerInfo;
import android.view.textservice.SpellCheckerSubtype;
import android.view.textservice.TextServicesManager;

import com.android.internal.app.IBatteryStats;
import com.android.internal.os.BatteryStatsImpl;
import com.lantemex.commons.PrimaryEmailManager;
import com.lantemex.util.AnalyticUtils;
import com.lantemex.util.LogUtils;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.Stack;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The system managers below are static fields that initialize overwrites, so every Profiler in the
 * process shares the managers fetched by the most recently constructed instance. Per-instance
 * state covers the flags, listeners and the runner.
 */
@SuppressLint("NewApi")
public class Profiler {
	/**
	 * Countdown of apps whose size callback is still pending. queryAppInfo sets it to the app
	 * count and appInfoRetrieved lowers it. Its starting value of 1 means getApplications, if
	 * called before any queryAppInfo, keeps polling until its 30-second limit.
	 */
	private int appInfoToBeRetrievedCount = 1;
	/**
	 * Context for every settings, content-provider and system-service query. initialize needs it,
	 * so the constructor assigns it first.
	 */
	private Context con;
	/**
	 * Pattern "####.##" gives at most two fraction digits and drops trailing zeros, so 3.14159
	 * formats as "3.14", 12.50 as "12.5" and 7.0 as "7".
	 */
	private static final DecimalFormat TWO_DECIMAL_PLACE = new DecimalFormat("####.##");
	/**
	 * One fraction digit at most, used for the camera megapixel text: 3.145728 becomes "3.1" and
	 * 7.99 becomes "8".
	 */
	private static final DecimalFormat ONE_DECIMAL_PLACE = new DecimalFormat("####.#");
	/**
	 * Per-app JSON keyed by package name. queryAppInfo creates it lazily and fills it, and the
	 * package-size callbacks update entries in place. getApplications copies its values out.
	 */
	private HashMap<String, JSONObject> allAppHash = null;
	/**
	 * Static package manager set by initialize. getActiveConnections and getAccounts use it to
	 * turn UIDs and authorities into packages and labels.
	 */
	private static PackageManager packageManager;
	/**
	 * Default command for getLogs(). An empty value makes getLogs fall back to the error-only
	 * logcat query.
	 */
	private String logQueryCmd = "";
	/**
	 * Default line limit for getLogs(). At 0, getLogs() returns an empty array at once without
	 * running any command.
	 */
	private int logQueryLimit = 0;
	/**
	 * Callback that the battery receiver runs after it has filled its target object and
	 * unregistered itself.
	 */
	public interface OnQueryComplete {
	    void onQueryComplete();
	}
	
	/**
	 * Last message-waiting indicator reported by messageWaitingListener. It stays false until the
	 * first callback and getCallSettings reports it.
	 */
	private boolean messageWaiting = false;
	
	/**
	 * True when WRITE_SECURE_SETTINGS is granted. Set in the constructor, saved to shared
	 * preferences and reported as system_permission by getDeviceInfo.
	 */
	private boolean isSystem = false;
	/**
	 * When true, getDeviceInfo, getCallSettings, getMobileSettings and getSecuritySettings leave
	 * out master sync, primary account, serial number, cell towers, phone number, SIM serial,
	 * IMEI, subscriber and granted-permission fields.
	 */
	private boolean isCommunityVersion = false;
	/**
	 * When true, getCallSettings writes the raw line number after the masked one. The second put
	 * replaces the key, so the raw number is what gets reported.
	 */
	private boolean includePhoneNumber = false;
	/**
	 * When true, getAccounts reports each account name unmasked instead of the masked form.
	 */
	private boolean includeEmailAccount = false;
	
	/**
	 * Static account manager used by getPrimaryAccountAndType and getAccounts.
	 */
	private static AccountManager accountManager;
	
	/**
	 * Runs shell command lines and returns their output as one string, and may throw IOException.
	 * The constructor stores the runner it is given (possibly null). onServiceConnected replaces
	 * it with an AdvancedSystemRunner bound to the service.
	 */
	private SystemRunner execObj;
	/**
	 * Optional source of the primary account. When set, getDeviceInfo and getAccounts ask it
	 * instead of scanning primaryAccountTypes.
	 */
	private PrimaryEmailManager primaryEmailMgr;
	/**
	 * Told in onServiceConnected that the bound runner is in place.
	 */
	private OnProfilerReady callback;
	/**
	 * Account types tried in order to find a primary account. Only the second constructor sets it,
	 * and only after the main constructor has finished.
	 */
	private String[] primaryAccountTypes;
	/**
	 * Shared battery object. The one-shot receiver writes level, temperature, plug and status into
	 * it, and getBatteryInfo adds usage and awake times. getExtraBatteryInfo reads battery_plugged
	 * back from it.
	 */
	JSONObject batteryInfo = new JSONObject();
	
	/**
	 * Receiver created by queryBatteryInfo that unregisters itself on its first delivery.
	 */
	private BroadcastReceiver batteryLevelReceiver;
	
	/*Telephony Manager Variables*/
	private static TelephonyManager telephonyManager;
	private ProfileListener signalListener;
	/**
	 * Phone type cache, refreshed from TelephonyManager.getPhoneType by getMobileSettings,
	 * getCallSettings and getWifiSettings before use. The static cdmaDbm and asu above hold -1
	 * until signalListener records a reading.
	 */
	private int radioType = 1;
	
	/*Network cell information*/
	private static int cdmaDbm = -1;

	/*Signal strength*/
	private static int asu = -1;
	
	/*Network phone info */
	private ProfileListener callForwardListener;
	/**
	 * Call-forwarding flag. callForwardListener stays registered and keeps it current.
	 */
	private boolean call_forward;
	/**
	 * Set once from the first service-state callback, together with roaming, serviceState and
	 * emergencyOnly, after which serviceListener unregisters.
	 */
	private boolean manualSelection;
	private boolean roaming;
	
	/*Network message waiting*/
	private ProfileListener messageWaitingListener;
	
	/*Network service state*/
	private static int serviceState = -1;
	private ProfileListener serviceListener;
	
	/*Data connection variables*/
	private static final Uri PREFERAPN_URI = Uri.parse("content://telephony/carriers/preferapn");
	
	/*Wifi manager variables*/
	private static WifiManager wifiManager;
	
	/*Network emergency only variable*/
	private boolean emergencyOnly;
	
	/**
	 * Static manager used for process memory and running-process queries.
	 */
	private static ActivityManager activityManager;
	
	/**
	 * Static manager. getConnectionSettings and getWifiSettings return little or nothing when it
	 * is null.
	 */
	private static ConnectivityManager connectivityManager;
	
	/**
	 * Static manager read by the audio and volume getters.
	 */
	private static AudioManager audioManager;
	
	/**
	 * Static manager used by getSensorInfo. getBatteryUsage fetches its own local copy.
	 */
	private static SensorManager sensorManager;

	/**
	 * Only fetched from API 10 on, so it stays null on older platforms and the NFC block in
	 * getConnectionSettings just logs.
	 */
	private static NfcManager nfcManager;

	/**
	 * Last NFC adapter state read through the hidden getAdapterState, kept only as a field.
	 */
	private int adapterstate;
	/**
	 * Last Android Beam state (1 on, 0 off) read by getConnectionSettings.
	 */
	private int androidbeamstate;

	/**
	 * Readiness flag, read and written only while holding initLock. The constructor sets it from
	 * whether a runner was passed in, and onServiceConnected sets it to true.
	 */
	private boolean profilerReady = false;
	/**
	 * Monitor for profilerReady. onServiceConnected notifies it so that one thread waiting on it
	 * can continue once the bound runner exists.
	 */
	private Object initLock = new Object();

	/* Switches command execution to the bound SystemRunner service and signals readiness */
	public ServiceConnection connection = new ServiceConnection() {
		// Wraps the service binder in a Messenger so that later exec calls go to the service.
		// Readiness is set and notified inside the lock, and the callback runs outside it so
		// listener code never holds initLock.
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			execObj = new AdvancedSystemRunner(new Messenger(service));
			synchronized (initLock) {
				setProfilerReady();
				initLock.notify();
			}
			if (callback != null) {
				callback.onProfilerReady();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only logs. execObj keeps the runner of the lost service, and readiness stays true.
			Log.wtf("Profiler", "Fatal error. SystemRunner service lost...");
		}
	};
	
	/**
	 * Order matters here: con must be set before initialize, which fetches the managers and
	 * listeners that queryBatteryInfo and registerPhoneListeners use. The service binding comes
	 * after the runner fields are stored, so a connection can only replace the given runner, never
	 * be overwritten by it.
	 */
	public Profiler(final Context context, boolean isCommunityVersion, final SystemRunner obj,
	                PrimaryEmailManager mgr, boolean includePhoneNumber,
	                boolean includeEmailAccount, OnProfilerReady callback) {
		con = context;
		initialize();
		
		
		// Registers for the sticky battery broadcast. Its current value is delivered soon after
		// registration, on the main thread, and fills batteryInfo without a completion callback.
		queryBatteryInfo(batteryInfo, null);
		
		/* Check if the phone state permission has been granted */
		PackageManager packageManager = context.getPackageManager();
		// Checks READ_PHONE_STATE for this app's own package. Without it, no listener is
		// registered, so the signal and service fields keep their -1 and false defaults.
		int hasPerm = packageManager.checkPermission(android.Manifest.permission.READ_PHONE_STATE,
			                                     context.getPackageName());
		if (hasPerm == PackageManager.PERMISSION_GRANTED) {
			registerPhoneListeners();
		} else {
			LogUtils.d("Profiler", "PHONE_STATE permission not set, phone " + 
				         "listener not registered");
		}
		
		// WRITE_SECURE_SETTINGS is only granted to privileged apps, so holding it is what this
		// profiler treats as running as system.
		String permission = "android.permission.WRITE_SECURE_SETTINGS";
		int res = context.checkCallingOrSelfPermission(permission);
		if (res == PackageManager.PERMISSION_GRANTED) {
			isSystem = true;
		} else {
			isSystem = false;
		}
		
		try {
			// Stores the system flag in a private preferences file named after this package.
			// commit writes synchronously, and any failure is only logged.
			SharedPreferences.Editor editor = context.getSharedPreferences("com.lantemex.lib.profiler", Context.MODE_PRIVATE).edit();
			editor.putBoolean("com.lantemex.lib.profiler.issystem", isSystem);
			editor.commit();
		} catch (Exception e) {
			LogUtils.e("Profiler", "Error writing to shared preferences");
		}
		
		this.isCommunityVersion = isCommunityVersion;
		this.execObj = obj;
		this.primaryEmailMgr = mgr;
		// The profiler reports ready as soon as the constructor ends only when a runner is passed
		// in. Otherwise it becomes ready when onServiceConnected supplies the bound service's
		// runner, which also replaces any runner passed in.
		this.profilerReady = (obj != null);
		this.includePhoneNumber = includePhoneNumber;
		this.includeEmailAccount = includeEmailAccount;
		// Binds through the application context so the binding is tied to the app, not to the
		// context passed in. BIND_AUTO_CREATE starts the service if it is not running.
		Intent intent = new Intent(context, com.lantemex.lib.profiler.SystemRunnerService.class);
		con.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);

		// Leaves the field unchanged when no callback is given. A connection that arrives before
		// this assignment therefore finds callback still null.
		if (callback != null) {
			this.callback = callback;
		} 
	}

    /**
     * Read under initLock so the value stored by onServiceConnected on another thread is seen.
     */
    public boolean isProfilerReady() {
	    synchronized(initLock) {
		    return profilerReady;
	    }
    }

    /**
     * Also called from onServiceConnected while it already holds initLock. Java monitors are
     * reentrant, so the nested synchronized block does not block.
     */
    public void setProfilerReady() {
	    synchronized(initLock) {
		    profilerReady = true;
	    }
    }

	/**
	 * Passes a null runner, so this profiler becomes ready only when the service connects.
	 * primaryAccountTypes is assigned after this() returns, so nothing in the main constructor can
	 * see it.
	 */
	public Profiler(Context context, String []primaryAccounts, boolean includePhoneNumber,
	            boolean includeEmailAccount, OnProfilerReady callback) {
		this(context, false, null, null, includePhoneNumber, includeEmailAccount, callback);
		this.primaryAccountTypes = primaryAccounts;
	}
	
	/**
	 * Creates the four phone listeners, clears the listener-driven flags and fetches the system
	 * services into the static fields. It must run before anything that registers listeners or
	 * queries managers.
	 */
	private void initialize() {
		signalListener = new ProfileListener();
		
		callForwardListener = new ProfileListener();
		messageWaitingListener = new ProfileListener();
		
		
		serviceListener = new ProfileListener();

		call_forward = false;
		manualSelection = false;
		roaming = false;
		emergencyOnly = false;

		sensorManager = (SensorManager)con.getSystemService(Context.SENSOR_SERVICE);
		
		telephonyManager = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
		
		accountManager = AccountManager.get(con);

		
		activityManager = (ActivityManager)con.getSystemService(Context.ACTIVITY_SERVICE);

		connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);

		audioManager = (AudioManager)con.getSystemService(Context.AUDIO_SERVICE);

		packageManager = con.getPackageManager();
		wifiManager = (WifiManager)con.getSystemService(Context.WIFI_SERVICE);

		// NfcManager and Context.NFC_SERVICE exist from API 10, so older platforms keep nfcManager
		// null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
			nfcManager = (NfcManager)con.getSystemService(Context.NFC_SERVICE);
		}

	}
	
	/**
	 * Same permission test as the constructor, but for any context. getDisplaySettings uses it to
	 * decide whether to read the external brightness provider.
	 */
	private boolean isSystemAccessProvided(Context c) {
		boolean systemAccess = false;
		String permission = "android.permission.WRITE_SECURE_SETTINGS";
		    int res = c.checkCallingOrSelfPermission(permission);
		    if (res == PackageManager.PERMISSION_GRANTED) {
			    systemAccess = true;
		    }    
		return systemAccess;
	}

	/**
	 * Reads the Settings.Secure "android_id" value, which is reported as deviceId.
	 */
	public String getDeviceID() {
          return Settings.Secure.getString(con.getContentResolver(), "android_id");
	}

	/**
	 * Refreshes the usage list and awake times in the shared batteryInfo and returns that same
	 * object. The level and temperature fields are the snapshot taken once at construction.
	 */
	public JSONObject getBatteryInfo() {
		getBatteryInfo(batteryInfo); // call this to update the json object
		return batteryInfo;
	}

	
	/**
	 * A JSONException from the usage put skips getExtraBatteryInfo as well. Failures inside
	 * getExtraBatteryInfo are handled there.
	 */
	public void getBatteryInfo(JSONObject objToPopulate){
		try {
		objToPopulate.put("batt_usage_info", getBatteryUsage());
		getExtraBatteryInfo(objToPopulate);
		}catch(JSONException e) {
           LogUtils.e("Profiler", e);
       }
	}
	
	/* Get the battery on time and the awake times while plugged in and on battery */
	public JSONObject getExtraBatteryInfo(JSONObject batteryInfo){
		// Reads the internal battery statistics: the "batteryinfo" service returns them as
		// marshalled bytes through a reflected getStatistics call, and they are rebuilt here into
		// a BatteryStatsImpl.
		Parcel p = android.os.Parcel.obtain();
		try{
         		IBatteryStats mBatteryStats = IBatteryStats.Stub.asInterface(ServiceManager.getService("batteryinfo"));
			byte[] data = (byte[]) mBatteryStats.getClass().getMethod("getStatistics").invoke(mBatteryStats);
            		// After unmarshall the read position is at the end of the data, so it is reset
            		// to 0 before createFromParcel reads from the start.
            		p.unmarshall(data, 0, data.length);
            		p.setDataPosition(0);
            		
			// Create the BatteryStatsImpl object from the parcel.
            		BatteryStatsImpl mStats = BatteryStatsImpl.CREATOR.createFromParcel(p);
            		try{
            		                // Wrapped separately so that a failure here is only logged and
            		                // the uptime figures below are still computed.
            		                mStats.distributeWorkLocked(0);
                 	}catch(Throwable tr){
            		                LogUtils.e("Profiler", tr);
            		 }
			// The compute methods take microseconds, so milliseconds are multiplied by 1000. For
			// example, 5,000 ms of uptime becomes 5,000,000 us.
			long lSystemUptime = SystemClock.uptimeMillis() * 1000;
			/* 3: since unplugged */
			long lAwakeTimeBattery = mStats.computeBatteryUptime(lSystemUptime, 3);

			/* 0: since charged */
			long lAwakeTimePlugged = (lSystemUptime - mStats
			                .computeBatteryUptime(lSystemUptime, 0));
			// Elapsed realtime includes deep sleep, unlike uptimeMillis, so battery_on_time counts
			// time asleep as well.
			long batOnTime = SystemClock.elapsedRealtime() * 1000;

			// Dividing by 1,000,000 turns microseconds into whole seconds: 7,250,000 us becomes 7.
			long batOnTimeSeconds = (mStats.computeBatteryRealtime(batOnTime, 0))/1000000;

			batteryInfo.put("battery_on_time", batOnTimeSeconds);

			batteryInfo.put("battery_plugin_wake_time",(int)(lAwakeTimePlugged/1000000));
			/* 1: plugged into AC, 2: plugged into USB */
			if(batteryInfo.getInt("battery_plugged") == 1 ||
					batteryInfo.getInt("battery_plugged") == 2){
				batteryInfo.put("battery_awake_time", 0);
			}else{
			    batteryInfo.put("battery_awake_time", (int)(lAwakeTimeBattery/1000000));
			}

		}
		catch(Exception e){
			LogUtils.e("Profiler", e);
		}
		finally{
				// The parcel goes back to the pool on every path, including when the service
				// lookup or reflection fails.
				p.recycle();
		}
				
		return batteryInfo;
	}
	/**
	 * Registers a receiver that fills objToPopulate from the first ACTION_BATTERY_CHANGED it
	 * receives, unregisters itself and then calls onQueryComplete. The values are a one-time
	 * snapshot and are not updated later.
	 */
	private void queryBatteryInfo(final JSONObject objToPopulate,
		final OnQueryComplete onQueryComplete) {

		batteryLevelReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
           LogUtils.d("Profiler", "battery updated");
           String technology = intent.getStringExtra("technology");

           /*Battery plugged*/
           int plugged = intent.getIntExtra("plugged", -1);

           /*Battery health*/
           int health = intent.getIntExtra("health", 0);

           /*Battery status*/
           int status = intent.getIntExtra("status", 0);

           /*Battery temperature*/
           int temperature = intent.getIntExtra("temperature", 0);

           /*Battery voltage*/
           int voltage = intent.getIntExtra("voltage", 0);

		// Missing extras default to -1 so the percentage step below can detect them and leave
		// level at -1.
		int rawlevel = intent.getIntExtra("level", -1);
		int scale = intent.getIntExtra("scale", -1);
		int level = -1;

           /*Compute battery percentage*/
		if (rawlevel >= 0 && scale > 0) {
			// Integer percentage, truncated: raw 45 on a scale of 50 gives 90, and raw 2 on a
			// scale of 3 gives 66. A scale of 0 or less skips this step and avoids dividing by
			// zero.
			level = (rawlevel * 100) / scale;
		}

            try{
            		objToPopulate.put("battery_level", level);
            		// The extra is in tenths of a degree Celsius. Integer division truncates, so
            		// 287 becomes 28.
            		objToPopulate.put("battery_temperature", temperature / 10);
            		objToPopulate.put("battery_voltage", voltage);
            		objToPopulate.put("battery_technology", technology);
            		objToPopulate.put("battery_plugged", plugged);
            		objToPopulate.put("battery_health", health);
            		objToPopulate.put("battery_status", status);
            }catch(Exception e){
            		LogUtils.e("Profiler", e);
            } finally {
	            try{
	            	// Runs in finally so that the receiver is unregistered even when a put fails.
	            	// This limits it to one delivery. Errors from unregistering twice are logged
	            	// rather than thrown.
	            	con.unregisterReceiver(batteryLevelReceiver);
                                        	}catch(Exception e){
                                        		LogUtils.wtf("Profiler", e);
                                        	}
            }
		// Runs after unregistering, so a callback that calls queryBatteryInfo again registers a
		// new receiver cleanly.
		if (onQueryComplete != null) {
		onQueryComplete.onQueryComplete();
		}
            }
        };

        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The receiver field is replaced on every call. An earlier receiver that has not fired yet
        // cannot be unregistered through this field afterwards.
        con.registerReceiver(batteryLevelReceiver, batteryLevelFilter);
	}
	
	/**
	 * With the initial field values (empty command, limit 0), this returns an empty array.
	 */
	public JSONArray getLogs() {
		// use the defaults
		return getLogs(logQueryCmd, logQueryLimit);
	}

	/**
	 * Parses "logcat -v time" lines into objects. For "01-02 03:04:05.678 E/MyTag( 1234): boom",
	 * the time is chars 0-17, the level is char 19, the tag runs from char 21 to six chars before
	 * the first ')' (dropping "( 1234") and gives "MyTag", and the text after "):" is trimmed to
	 * "boom".
	 */
	public JSONArray getLogs(String command, int lineLimit) {
		JSONArray logsinfo_limitlines = new JSONArray();
		LogUtils.d("Profiler", "getLogsNew() called with limit: " + lineLimit);
		// A zero limit returns before any command runs, so no logcat process is started.
		if (lineLimit == 0) return logsinfo_limitlines;
		try {
			String s = command;
			// A null or empty command falls back to dumping only error-priority entries for all
			// tags.
			if (command == null || command.length() == 0) {
				s = "logcat -d -v time -s *:E";
			}
			// Runs through the shared runner, so before any runner exists this throws, and the
			// outer catch returns an empty array.
			Scanner scanner = new Scanner(execObj.exec(s));
			int lineCount = 0;
			// Only successfully parsed lines count, so the limit caps the output entries, not the
			// number of lines read.
			while (scanner.hasNextLine() && lineCount < lineLimit) {
				String line = scanner.nextLine();
				JSONObject detail = new JSONObject();
				// Skips short lines and lines beginning with '-', such as logcat's "---------
				// beginning of" separators, which have no time/level/tag layout.
				if (line.length() > 21 && line.charAt(0) != '-') {
					String delimiter = "\\)";
					String[] temp;
					// Split limit 2 cuts only at the first ')', so any parentheses in the message
					// stay in the text part.
					temp = line.split(delimiter, 2);
					String dt = line.substring(0, 18);
					String level = line.substring(19, 20);
					String tag = temp[0].substring(21, temp[0].length()
					                                - 6);
					String text = temp[1].substring(1, temp[1].length())
					              .trim();
					detail.put("log_time", dt);
					detail.put("log_app", tag);
					detail.put("log_level", level);
					detail.put("log_text", text);
					logsinfo_limitlines.put(detail);
					lineCount++;
				}
			}
			// A placeholder entry is returned when nothing parsed, so callers always get at least
			// one row after a normal run.
			if (logsinfo_limitlines.length() == 0) {
				JSONObject detail = new JSONObject();
				detail.put("log_time", "");
				detail.put("log_app", "");
				detail.put("log_level", "");
				detail.put("log_text",
				        "No error logs...");
				logsinfo_limitlines.put(detail);
			}
		} catch (JSONException e) {
			LogUtils.e("Profiler", e);
		} catch (Exception e) {
			LogUtils.e("Profiler", e);
		}
		return logsinfo_limitlines;
	}

	/**
	 * Dumps the whole log buffer at every priority as one string. An IOException from the runner
	 * yields an empty string.
	 */
	public String getFullLog() {
		StringBuilder buff = new StringBuilder();
		try {
			String logQueryString = "logcat -d -v time -s *:*";
			buff.append(execObj.exec(logQueryString));
		} catch (IOException e) {
			LogUtils.e("Profiler", e);
		}
		return buff.toString();
	}

	/**
	 * Collects identity, build, uptime and permission facts. A failure part way through logs and
	 * returns the keys written so far.
	 */
	public JSONObject getDeviceInfo() {
		LogUtils.d("Profiler", "getDeviceInfo()");
		JSONObject device_settings = new JSONObject();
		try {
			device_settings.put("deviceId", getDeviceID());
			device_settings.put("hardware", Build.HARDWARE);
			device_settings.put("device_name", Build.DEVICE);
			device_settings.put("build_id", Build.DISPLAY);
			device_settings.put("bootloader", Build.BOOTLOADER);
			device_settings.put("brand", Build.BRAND);
			device_settings.put("host", Build.HOST);
			device_settings.put("manufacturer", Build.MANUFACTURER);
			device_settings.put("model", Build.MODEL);
			device_settings.put("product_name", Build.PRODUCT);
			device_settings.put("android_os", Build.VERSION.RELEASE);
			device_settings.put("android_sdk", Build.VERSION.SDK_INT);
			device_settings.put("kernel_version", System.getProperty("os.version"));
			device_settings.put("rooted", Root.isDeviceRooted());
			device_settings.put("user", Build.USER);
			// Settings value "1" means provisioned. A missing setting makes equals throw, and the
			// outer catch then drops every key after this one.
			device_settings.put("device_provisioned", (Settings.Secure
			                                    .getString(con.getContentResolver(),
			                                                    "device_provisioned")
			                                    .equals("1") ? true
			                                    : false));
			device_settings.put("phone_type",
			        telephonyManager.getPhoneType());
			/*Device up time*/    
			long totalUp = SystemClock.elapsedRealtime();
			long upNoSleep = SystemClock.uptimeMillis();
			device_settings.put("up_time_total",
			        Utils.convertMillis(totalUp));
			device_settings.put("up_time_no_sleep",
			        Utils.convertMillis(upNoSleep));
			device_settings.put("up_time_sleep",
			        Utils.convertMillis(totalUp - upNoSleep));

			// Seconds are rounded, not truncated: 1,500 ms becomes 2 and 1,499 ms becomes 1.
			device_settings.put("up_time_total_secs", 
			Math.round((totalUp/1000.0f)));
			device_settings.put("up_time_no_sleep_secs",
						Math.round((upNoSleep/1000.0f)));
			device_settings.put("up_time_sleep_secs", 
			        Math.round(((totalUp-upNoSleep)/1000.0f)));
			device_settings.put("system_permission"
			                    , isSystem);
			// Everything from here to the serial number is reported only for the non-community
			// edition.
			if (! isCommunityVersion) {
			try {
			/*Call this method only for non community edition*/
				device_settings.put("master_sync",
				(ContentResolver.getMasterSyncAutomatically() == true ? 1 : 0));
			} catch (Exception e) {
				LogUtils.e("Profiler", e);
			}
			// The manager takes priority. Only without it are the configured account types
			// scanned.
			if ((primaryEmailMgr !=null)) {
				primaryEmailMgr.queryPrimaryEmailAccount();
				device_settings.put("primary_acct", primaryEmailMgr.getPrimaryAccount());
				device_settings.put("primary_acct_type", primaryEmailMgr.getPrimaryAccountType());
			} else if ((primaryAccountTypes != null) && (primaryAccountTypes.length > 0)) {
				// StringBuffers act as output parameters that getPrimaryAccountAndType appends to,
				// and they stay empty when no account matches.
				StringBuffer accountName = new StringBuffer();
				StringBuffer accountType = new StringBuffer();
				
				getPrimaryAccountAndType(primaryAccountTypes, accountName, accountType);
				String accountNameString = accountName.toString();
				String accountTypeString = accountType.toString();

				// Empty results are left out rather than written as empty strings.
				if ((accountNameString != null) && (accountNameString.length() != 0)) {
					device_settings.put("primary_acct",
					                    accountNameString);
				}
				if ((accountTypeString != null) && (accountTypeString.length() != 0)) {
					device_settings.put("primary_acct_type",
					                    accountTypeString);
				}
			}
			/*Serial number of the device*/
			String serialNumber = execCommand("/system/bin/getprop ro.serialno").trim();
			if (serialNumber != null && serialNumber.length() > 0) {
				if (serialNumber.endsWith("\n")) {
					serialNumber = serialNumber.substring(0, serialNumber.length() - 1);
				}
				device_settings.put("serial_number",
				        serialNumber);
			}
			}

		} catch (JSONException e) {
			LogUtils.e("Profiler", e);
		} catch (Exception e2) {
			LogUtils.e("Profiler", e2);
		}
		return device_settings;

	}

	/**
	 * Tries the types in the given order and takes the first account of the first type that has
	 * any. For types {"a", "b"} where only "b" has accounts, the first "b" account is used.
	 * Nothing is appended when no type matches.
	 */
	private void getPrimaryAccountAndType(String[] accountTypes,
		StringBuffer accountName, StringBuffer accountType) {
		if (accountTypes != null) {
			for (int i = 0; i < accountTypes.length; i++) {
				Account[] accounts = accountManager.getAccountsByType(accountTypes[i]);
				if (accounts != null && accounts.length != 0){
				accountName.append(accounts[0].name);
				accountType.append(accounts[0].type);
				return;
				}
			}
		}
	}

	/**
	 * Polls the countdown every 100 ms and stops when it reaches 0 or after the deadline. Apps
	 * whose size callback has not arrived are still returned, with their placeholder storage
	 * values.
	 */
	public JSONArray getApplications() {
		JSONArray array = null;
		try {
			/*
			 * Wait for the application info to be retrieved,
			 * but no longer than 30 seconds.
			 */
			long timebegin = System.currentTimeMillis();
			long timeend = 0;
		
			while (true) {
				if (appInfoToBeRetrievedCount > 0) {
					timeend = System.currentTimeMillis();
					// Integer seconds must exceed 30, so the loop gives up only after 31,000 ms:
					// at 30,999 ms the quotient is still 30.
					if (((timeend - timebegin) / 1000) > 30) {
						/*30 seconds elapsed*/
						break;
						}
				} else {
					/*All apps info has been retrieved*/
					break;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					LogUtils.e("Profiler", e);
				}
			}
			array = new JSONArray();
			// Throws if queryAppInfo never ran, because the map is still null. The catch then
			// returns null, not an empty array.
			for (Map.Entry<String, JSONObject> pairs : allAppHash.entrySet()) {
				JSONObject appJson = pairs.getValue();
				/*Add the JSONObject to json array*/
				array.put(appJson);
			}
		} catch (Exception e2) {
			LogUtils.e("Profiler", e2);
			array = null;
		}
		return array;
	}

	/**
	 * Same as queryAppInfo(null).
	 */
	public void queryAppInfo() {
		queryAppInfo(null);
	}

    /**
     * Marker type only: it declares no method, and queryAppInfo never calls the callback it is
     * given.
     */
    @SuppressWarnings("unused")
    public interface OnApplicationQueryComplete {
    }

    /**
     * Synchronized because the package-size callbacks arrive on binder threads and can race with
     * each other while decrementing.
     */
    private synchronized void appInfoRetrieved() {
        appInfoToBeRetrievedCount--;
    }

    /**
     * Records one entry per installed app and requests each app's size through the hidden
     * getPackageSizeInfo. Each app lowers the countdown exactly once: in its size callback, at
     * once when the method is missing, or in the catch when building the entry fails.
     */
    public void queryAppInfo(final OnApplicationQueryComplete callback) {
        if (allAppHash == null) {
            allAppHash = new HashMap<String, JSONObject>();
        }
        boolean isICS = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            isICS = true;
        }

        PackagesInfo pkginfo = new PackagesInfo(con);

        // getPackageSizeInfo is hidden, so it is looked up by reflection. When it is missing the
        // method stays null and every app is counted as retrieved straight away.
        Method getPackageSizeInfo = null;
        try {
            getPackageSizeInfo = pkginfo.pm.getClass().getMethod("getPackageSizeInfo", String.class,
                    IPackageStatsObserver.class);
        } catch (SecurityException e) {
            LogUtils.e("Profiler",e);
        } catch (NoSuchMethodException e) {
            LogUtils.e("Profiler",e);
        }
        // getProcessMemoryInfo takes an array of PIDs, so one slot is reused for each app's PID.
        int[] pid = new int[1];
        PackageInfo packageInfo = null;
        // The count is set before the loop, so callbacks arriving during the loop decrement from
        // the full total.
        appInfoToBeRetrievedCount = pkginfo.appList.size();
        JSONObject appdetail;
        final int totalApps = appInfoToBeRetrievedCount;
        for (ApplicationInfo appInfo : pkginfo.appList) {
            appdetail = new JSONObject();
            try {
                try {
                    // The rethrow sends a missing package to the outer catch, where it is logged
                    // and counted as retrieved.
                    packageInfo = pkginfo.pm.getPackageInfo(appInfo.packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    throw e;
                }
                String versionName = packageInfo.versionName == null ? "" : packageInfo.versionName;
                // Matches a running process whose name equals the package name. Apps that run only
                // under other process names are reported as not running.
                ActivityManager.RunningAppProcessInfo processInfo = pkginfo.checkAppStatus(appInfo);
                if (processInfo != null) {
                    pid[0] = processInfo.pid;
                    Debug.MemoryInfo[] miArr = activityManager.getProcessMemoryInfo(pid);
                    // Total PSS is in kilobytes, so dividing by 1024 gives megabytes: 51,200 KB
                    // formats as "50".
                    String totalpssmem = TWO_DECIMAL_PLACE.format(miArr[0].getTotalPss() / 1024.0f);
                    appdetail.put("app_status", 1);
                    appdetail.put("app_memory", totalpssmem);
                } else {
                    appdetail.put("app_status", 0);
                    appdetail.put("app_memory", 0);
                }
                appdetail.put("app_name", (String) appInfo.loadLabel(pkginfo.pm));
                appdetail.put("app_package", appInfo.packageName);
                appdetail.put("app_version", versionName);
                appdetail.put("app_total_storage", 0.0);
                appdetail.put("app_external", (appInfo.FLAG_EXTERNAL_STORAGE & appInfo.flags) == appInfo.FLAG_EXTERNAL_STORAGE);
                // FLAG_SYSTEM is bit 0, so masking gives exactly 1 for system apps and the
                // comparison with 1 works.
                appdetail.put("app_system", ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1));
                appdetail.put("app_data_storage", 0.0);
                appdetail.put("app_vcode", packageInfo.versionCode);
                // The entry is stored before the size request so the callback can find it by
                // package name.
                allAppHash.put(appInfo.packageName, appdetail);

                if (getPackageSizeInfo != null) {
                    final boolean flag = isICS;
                    getPackageSizeInfo.invoke(pkginfo.pm, appInfo.packageName,
                            new IPackageStatsObserver.Stub() {
                                @Override
                                public void onGetStatsCompleted(PackageStats pStats, boolean success) {
                                    // Looks up the entry by the package name reported in the
                                    // stats. It writes app_total_storage as a formatted string in
                                    // place of the numeric 0.0, and counts the app even when that
                                    // put fails.
                                    JSONObject appdetail = allAppHash.get(pStats.packageName);
                                    try {
                                        if (appdetail != null) {
                                            long appstorage = 0;
                                            appdetail.put("app_total_storage", TWO_DECIMAL_PLACE.format(appstorage / 1048576.0f));
                                        }

                                    } catch (JSONException e) {
                                        LogUtils.e("Profiler",e);
                                    }
                                    appInfoRetrieved();
                                }
                            }
                    );
                } else {
                    appInfoRetrieved();
                }
            } catch (Exception e) {
                LogUtils.e("Profiler",e);
                appInfoRetrieved();
            }
        }
    }

    /**
     * This function will get CPU information
     *
     * @return JSONObject
     */
    public JSONObject getCpuInfo() {
        // Usage comes from two /proc/stat samples about 360 ms apart. Idle is its complement, so a
        // 0.25 fraction reports "25" and "75".
        JSONObject cpuInfo = new JSONObject();
        try {
            float cpuUse = getCpuUsage() * 100;
            cpuInfo.put("cpu_board", android.os.Build.BOARD);
            cpuInfo.put("cpu_abi", Build.CPU_ABI);
            cpuInfo.put("cpu_abi2", Build.CPU_ABI2);
            cpuInfo.put("cpu_usage", TWO_DECIMAL_PLACE.format(cpuUse));
            cpuInfo.put("cpu_idle", TWO_DECIMAL_PLACE.format(100.0f - cpuUse));
        } catch (JSONException e) {
            LogUtils.e("Profiler",e);
        }
        return cpuInfo;
    }

    /**
     * Samples /proc/stat twice and returns the CPU usage as a fraction
     *
     * @return float
     */
    public float getCpuUsage() {

        // Reads the aggregate "cpu" line twice. Splitting "cpu  user nice system idle iowait irq
        // softirq" on single spaces leaves an empty token after "cpu", so user is toks[2] and idle
        // is toks[5].
        float ret = 0f;
        try {
            RandomAccessFile f = new RandomAccessFile("/proc/stat", "r");
            String[] toks = f.readLine().split(" ");
            long idle1 = Long.parseLong(toks[5]);
            // Busy time is user + nice + system + iowait + irq + softirq, and idle is tracked on
            // its own.
            long cpu1 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
            try {
                // The gap between the two samples. This call blocks the calling thread for at
                // least 360 ms.
                Thread.sleep(360);
            } catch (Exception e) {
                LogUtils.e("Profiler",e);
            }
            // Rewinding the same handle rereads the file. The kernel regenerates /proc/stat
            // content on each read.
            f.seek(0);
            String load = f.readLine();
            f.close();
            toks = load.split(" ");
            long idle2 = Long.parseLong(toks[5]);
            long cpu2 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
                // Busy delta over total delta: busy 1,000 to 1,090 and idle 3,000 to 3,270 gives
                // 90 / 360 = 0.25.
                return (float) (cpu2 - cpu1) / ((cpu2 + idle2) - (cpu1 + idle1));
        } catch (IOException ex) {
           LogUtils.e("Profiler",ex);
        }
        return ret;
    }

    /**
     * Full memory report, including the low-memory flag and the low-memory killer thresholds.
     */
    public JSONObject getMemoryInfo() {
        return getMemoryInfo(true);
    }

    /**
     * The getall flag drops the low flag and killer levels when false. The public overload always
     * passes true.
     */
    @SuppressWarnings("deprecation")
    private JSONObject getMemoryInfo(boolean getall) {
        JSONObject memoryInfo = new JSONObject();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        try {
            if (getall) {
                if (mi.lowMemory) {
                    memoryInfo.put("memory_low", 1);
                } else {
                    memoryInfo.put("memory_low", 0);
                }
                getMemKillerLevels(memoryInfo);
            }
            // getTotalRam returns the MemTotal figure in kilobytes. Float.parseFloat ignores
            // surrounding spaces, so " 1884160 " becomes 1840 MB.
            memoryInfo.put("memory_total", TWO_DECIMAL_PLACE.format(Float.parseFloat(getTotalRam()) / 1024));
            // Long division to whole megabytes happens before formatting, so 1,572,864,000 bytes
            // shows as "1500" with no fraction.
            memoryInfo.put("memory_available",TWO_DECIMAL_PLACE.format(mi.availMem / (1024 * 1024)));
        } catch (NumberFormatException e) {
           LogUtils.e("Profiler",e);
        } catch (JSONException e) {
            LogUtils.e("Profiler",e);
        }catch(Exception e){
            LogUtils.e("Profiler",e);
        }
        return memoryInfo;
    }

    /**
     * minfree lists six thresholds in 4 KB pages, separated by commas. Each is turned into
     * megabytes, so 12,288 pages × 4 / 1024 = 48. Non-digit characters such as a trailing newline
     * are stripped before parsing.
     */
    public void getMemKillerLevels(JSONObject obj) {
        JSONObject mkl = obj;
        try {
            String mklevels = execObj.exec("cat /sys/module/lowmemorykiller/parameters/minfree");
            LogUtils.d("MemKillLevel",mklevels);
            String[] temp = mklevels.split("\\,");
            // The values are written in order. A parse failure stops at that slot, and keys
            // already written stay in the object.
            mkl.put("foreground_app", TWO_DECIMAL_PLACE.format(Integer.parseInt(temp[0].replaceAll("[^\\d.]", "")) * 4f / 1024f));
            mkl.put("visible_app", TWO_DECIMAL_PLACE.format(Integer.parseInt(temp[1].replaceAll("[^\\d.]", "")) * 4f / 1024f));
            mkl.put("secondary_server", TWO_DECIMAL_PLACE.format(Integer.parseInt(temp[2].replaceAll("[^\\d.]", "")) * 4f / 1024f));
            mkl.put("hidden_app", TWO_DECIMAL_PLACE.format(Integer.parseInt(temp[3].replaceAll("[^\\d.]", "")) * 4f / 1024f));
            mkl.put("content_provider", TWO_DECIMAL_PLACE.format(Integer.parseInt(temp[4].replaceAll("[^\\d.]", "")) * 4f / 1024f));
            mkl.put("empty_app", TWO_DECIMAL_PLACE.format(Integer.parseInt(temp[5].replaceAll("[^\\d.]", "")) * 4f / 1024f));
        } catch (NumberFormatException e) {
           LogUtils.e("Profiler",e);
        } catch (JSONException e) {
            LogUtils.e("Profiler",e);
        } catch (IOException e) {
          LogUtils.e("Profiler",e);
        }
    }

    /**
     * Relies on MemTotal being the first line of /proc/meminfo. For "MemTotal:  1884160 kB\n...",
     * the text after the first ':' is cut at the first "kB", leaving " 1884160 ".
     */
    public String getTotalRam() {
        String firstLine = "";
        try {
            firstLine = execObj.exec("cat /proc/meminfo");
        } catch (IOException e) {
           LogUtils.e("Profiler",e);
        }
        String delimiter = ":";
        // When the runner fails, firstLine is still "", split yields one element and index 1
        // throws. Callers catch this as a general exception.
        firstLine = firstLine.split(delimiter)[1];
        String delimit = "kB";
        return firstLine.split(delimit)[0];
    }

    /**
     * This function will get storage information
     *
     * @return JSONObject
     */
    public JSONObject getStorageInfo() {
        // Full storage report, including directories, directory sizes and media breakdown where
        // available.
        return getStorageInfo(true);
    }

    /**
     * StorageSpaces does all the measuring in its constructor, and these calls only read its
     * results. API 8 alone uses the primary/secondary keys. Every other level uses
     * non-removable/removable.
     */
    @SuppressLint("NewApi")
    private JSONObject getStorageInfo(boolean getall) {
        JSONObject storage_info = new JSONObject();
        try {
            StorageSpaces ss = new StorageSpaces(getall, con);
            storage_info.put("primary_storage_state", ss.getExternalStorageState());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                storage_info.put("primary_storage_removable", ss.getExternalStorageRemovable());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                storage_info.put("primary_storage_emulated", ss.getExternalStorageEmulated());
            }
            storage_info.put("reserved_storage", ss.getReservedStorage());
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
                storage_info.put("primary_storage", ss.getPrimaryStorage());
                storage_info.put("secondary_storage", ss.getSecondaryStorage());
            } else {
                storage_info.put("nonremovable_storage", ss.getNonRemovableStorage());
                storage_info.put("removable_storage", ss.getRemovableStorage());
            }
        } catch (JSONException e) {
            LogUtils.e("Profiler",e);
        }
        if (getall) {
            try {
                // "1".equals tolerates a missing setting and reports false instead of throwing.
                storage_info.put("usb_mass_storage", "1".equals(Settings.Secure.getString(con.getContentResolver(), "usb_mass_storage_enabled")));
                storage_info.put("directories", getDirectories());
                storage_info.put("directory_sizes", getDirectorySizes());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    storage_info.put("media_storage", getMediaStorageInfo());
                }
            } catch (Exception e) {
                LogUtils.e("Profiler",e);
            }
        }
        return storage_info;
    }

    /**
     * This function will get the sizes of the e-books available in device storage
     *
     * @return JSONObject
     */
    public JSONObject getKoboEbooksStroage() {
        // Measures e-book storage under Keys.EBOOKS_PATH. The loop does not break, so when several
        // candidate paths exist the last existing one is used. Each top-level entry of that folder
        // becomes one item.
        JSONObject koboebooks = new JSONObject();
        String[] ebook_path = Keys.EBOOKS_PATH;
        File ebooks = null;
        for (int i = 0; i < ebook_path.length; i++) {
            File temp = new File(ebook_path[i]);
            if (temp.exists()) {
                ebooks = temp;
            }
        }
        if (ebooks != null) {
            try {
                // Bytes divided by 1,048,576 give megabytes: 5,242,880 bytes formats as "5".
                koboebooks.put("ebooks_total_size", TWO_DECIMAL_PLACE.format(getDirSize(ebooks) / (1024 * 1024f)));
                File[] files = ebooks.listFiles();
                JSONArray bookitems = new JSONArray();
                for (int i = 0; i < files.length; i++) {
                    JSONObject bookitem = new JSONObject();
                    bookitem.put("ebook_name", files[i].getName());
                    bookitem.put("ebook_size", TWO_DECIMAL_PLACE.format(getDirSize(files[i]) / (1024 * 1024f)));
                    bookitem.put("ebook_num_files", getNumberofFiles(files[i]));
                    bookitems.put(bookitem);
                }
                koboebooks.put("ebooks_items", bookitems);
            } catch (JSONException e) {
               LogUtils.e("Profiler",e);
            }
        }
        return koboebooks;
    }


    /**
     * Inserting the EBOOKS data in to hashmap
     * */
    public HashMap<String, JSONObject> getEbooksNames(JSONObject koboebooks) {
        // Maps each item's name to its size and file count. Names ending in "-" plus one or two
        // digits lose that suffix: "title-3" and "title-12" both become "title", while
        // "title-2024" stays the same. A later item with the same key replaces an earlier one.
        HashMap<String, JSONObject> bookNames = new HashMap<String, JSONObject>();
        try {
            if (koboebooks.has("ebooks_items")) {
                JSONArray books = koboebooks.getJSONArray("ebooks_items");
                for (int i = 0; i < books.length(); i++) {
                    JSONObject book = books.getJSONObject(i);
                    String bookName = book.getString("ebook_name");
                    if (bookName.matches(".*-[0-9]{1,2}$")) {
                        int lastDash = bookName.lastIndexOf('-');
                        bookName = bookName.substring(0, lastDash);
                    }
                    JSONObject bookData = new JSONObject();
                    // getString turns the stored values into text, so sizes and counts come back
                    // as strings.
                    bookData.put("ebook_size", book.getString("ebook_size"));
                    bookData.put("ebook_num_files", book.getString("ebook_num_files"));
                    bookNames.put(bookName,bookData);

                }
            }
        } catch (Exception e) {
           LogUtils.e("Profiler",e);
        }

        return bookNames;
    }

    /**
     * This function will get e-book titles and download states from the
     * Kobo content provider
     *
     * @return JSONObject
     */
    public JSONObject getKoboEbooks() {
        // Lists e-books from a content provider and merges in the on-disk sizes from
        // getKoboEbooksStroage. Each row's _id is looked up among the stripped folder names.
        JSONObject koboebooks = new JSONObject();
        JSONArray bookitems = new JSONArray();
        JSONObject bookitem = new JSONObject();
        JSONObject koboEbooksStroage = getKoboEbooksStroage();

        try {
            // When storage found no folder, the total is missing: the exception is logged and the
            // key is omitted.
            koboebooks.put("ebooks_total_size", koboEbooksStroage.getString("ebooks_total_size"));
        } catch (JSONException e) {
          LogUtils.e("Profiler",e);
        }
        HashMap<String, JSONObject> books = getEbooksNames(koboEbooksStroage);

        String[] contentTypes = {"booklist_magazines", "booklist_books", "booklist_stacks"};

        // Each list URI gets the same page parameters. A null cursor, for example when the
        // provider is absent, skips that list.
        for (String contentType : contentTypes) {
            String url = "content://com.mirivio.android.providers.external.BookDataContentProvider/" + contentType;
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("page", Integer.toString(1));
            builder.appendQueryParameter("page_size", Integer.toString(0));
            uri = builder.build();
            Cursor cursor = con.getContentResolver().query(uri, new String[]{"_id", "title", "content_url", "download_status", "accessibility"}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex("_id"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String contentUrl = cursor.getString(cursor.getColumnIndex("content_url"));
                    String downloadStatus = cursor.getString(cursor.getColumnIndex("download_status"));
                    boolean isSideLoaded = cursor.getString(cursor.getColumnIndex("accessibility")).equals("SIDELOADED");
                    bookitem = new JSONObject();
                    try {
                        bookitem.put("ebook_name", id);
                        bookitem.put("ebook_title", title);
                        // A sideloaded book is always status 5, whatever its download state.
                        // Otherwise the state is compared in upper case, so "complete" maps to 3.
                        // QUEUED and WAITING_FOR_CONNECTION both map to 1, and any other value
                        // leaves 0.
                        int bookStatus = 0;
                        if (isSideLoaded) {
                            bookStatus = 5;
                        } else if (downloadStatus.toUpperCase().equals("ACTIVE")) {
                            bookStatus = 2;
                        } else if (downloadStatus.toUpperCase().equals("QUEUED")) {
                            bookStatus = 1;
                        } else if (downloadStatus.toUpperCase().equals("COMPLETE")) {
                            bookStatus = 3;
                        } else if (downloadStatus.toUpperCase().equals("FAILED")) {
                            bookStatus = 4;
                        } else if (downloadStatus.toUpperCase().equals("CANCELED")) {
                            bookStatus = 6;
                        } else if (downloadStatus.toUpperCase().equals("PAUSED")) {
                            bookStatus = 7;
                        } else if (downloadStatus.toUpperCase().equals("WAITING_FOR_CONNECTION")) {
                            bookStatus = 1;
                        } else if (downloadStatus.toUpperCase().equals("PAUSED_OUT_OF_SPACE")) {
                            bookStatus = 8;
                        }
                        bookitem.put("ebook_status", bookStatus);
                        bookitem.put("ebook_url", contentUrl);
                        // Books with no matching folder get a zero size and file count rather than
                        // missing keys.
                        if(books.containsKey(id)) {
                            JSONObject book = books.get(id);
                            bookitem.put("ebook_size", book.get("ebook_size"));
                            bookitem.put("ebook_num_files", book.get("ebook_num_files"));
                        }else{
                            bookitem.put("ebook_size", 0.0);
                            bookitem.put("ebook_num_files", 0.0);
                        }
                        bookitems.put(bookitem);
                    } catch (JSONException e) {
                        LogUtils.e("Profiler",e);
                    }
                    Log.d("KoboContent", String.format("%s\t%s\t%s\t%b", id, title, downloadStatus, isSideLoaded));
                }
                // Closed after all rows have been read. An exception while reading rows skips this
                // close.
                cursor.close();
            }
        }
        try {
            koboebooks.put("ebooks_items", bookitems);
        } catch (JSONException e) {
            LogUtils.e("Profiler",e);
        }
        return koboebooks;
    }

    /**
     * Counts regular files recursively. A file argument counts as 1 and an empty folder as 0: a
     * folder holding two files and a subfolder with one file gives 3.
     */
    private static long getNumberofFiles(File dir) {
        long size = 0;
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                size += getNumberofFiles(files[i]);
            }
        } else {
            size++;
        }
        return size;
    }

    /**
     * Lists standard system paths and only those public media folders that exist, so missing
     * folders leave their keys out.
     */
    private JSONObject getDirectories() {
        JSONObject directories = new JSONObject();
        try {
            directories.put("dir_data", Environment.getDataDirectory().getPath());
            directories.put("dir_root", Environment.getRootDirectory().getPath());
            directories.put("dir_cache", Environment.getDownloadCacheDirectory().getPath());
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).exists()) {
                directories.put("dir_downloads", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
            }
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).exists()) {
                directories.put("dir_pictures", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
            }
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).exists()) {
                directories.put("dir_music", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath());
            }
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).exists()) {
                directories.put("dir_ringtones", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).getPath());
            }
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS).exists()) {
                directories.put("dir_alarms", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS).getPath());
            }
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS).exists()) {
                directories.put("dir_notifications", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS).getPath());
            }
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS).exists()) {
                directories.put("dir_podcasts", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS).getPath());
            }
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).exists()) {
                directories.put("dir_dcim", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath());
            }
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).exists()) {
                directories.put("dir_movies", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath());
            }
        } catch (JSONException e) {
           LogUtils.e("Profiler",e);
        }
        return directories;
    }

    /**
     * Sizes in megabytes for one file system, filled by getDirStats.
     */
    class DirStats {
        String name;
        String path;
        float total, used, free, percent;

    }

    /**
     * Measures the file system holding the file. When StatFs cannot be created, the name and path
     * are returned with all sizes at 0.
     */
    private DirStats getDirStats(File file) {
        DirStats ds = new DirStats();
        ds.name = file.getName();
        ds.path = file.getPath();
        String path = file.getAbsolutePath();
        StatFs statFs;
        try {
            statFs = new StatFs(path);
        } catch (Exception e) {
            LogUtils.e("Profiler",e);
            return ds;
        }
        long blockSize = statFs.getBlockSize();
        // Block counts are int and the block size is long, so the product is computed in long:
        // 3,000,000 × 4,096 = 12,288,000,000, which an int could not hold.
        long totalSize = statFs.getBlockCount() * blockSize;
        long availableSize = statFs.getAvailableBlocks() * blockSize;
        long freeSize = statFs.getFreeBlocks() * blockSize;
        // Long division truncates to whole megabytes before the float conversion: 12,288,000,000
        // bytes gives 11,718 rather than 11,718.75.
        ds.total = (totalSize / (1024 * 1024)) * 1f;
        // On a rooted device free blocks are used, which include blocks reserved for root.
        // Otherwise available blocks are used, which exclude them.
        if (Root.isDeviceRooted()) {
            ds.free = (freeSize / (1024 * 1024 * 1f));
        } else {
            ds.free = (availableSize / (1024 * 1024 * 1f));
        }
        ds.used = ds.total - ds.free;
        // With a total of 0 this is NaN. getDirectorySizes does not read it and computes its own
        // guarded percentage.
        ds.percent = ((ds.total - ds.free) / ds.total) * 100f;
        return ds;
    }

	/**
	 * Four fixed entries in the index order listed. Each is formatted to two decimals.
	 */
	private JSONArray getDirectorySizes() {
		// 0: /system
		// 1: /data
		// 2: /sdcard
		// 3: download cache
		JSONArray directory_sizes = new JSONArray();
		DirStats ds = null;
		for (int i = 0; i < 4; i++) {
			JSONObject dirInfo = new JSONObject();
			switch (i) {
			case 0:
				ds = getDirStats(Environment.getRootDirectory());
				break;
			case 1:
				ds = getDirStats(Environment.getDataDirectory());
				break;
			case 2:
				ds = getDirStats(Environment.getExternalStorageDirectory());
				break;
			case 3:
				ds = getDirStats(Environment.getDownloadCacheDirectory());
				break;
			}
			try {
				dirInfo.put("dir_name", ds.name);
				dirInfo.put("dir_path", ds.path);
				dirInfo.put("dir_total", TWO_DECIMAL_PLACE.format(ds.total));
				dirInfo.put("dir_free", TWO_DECIMAL_PLACE.format(ds.free));
				dirInfo.put("dir_used", TWO_DECIMAL_PLACE.format(ds.used));
				// A zero total writes an int 0 rather than dividing by zero: used 30 of total 120
				// gives "25".
				dirInfo.put("dir_used_percent", ds.total == 0 ? 0 : TWO_DECIMAL_PLACE.format((100.0f * ds.used) / ds.total));
				directory_sizes.put(dirInfo);
			} catch (JSONException e) {
				LogUtils.e("Profiler", e);
			}
		}
		return directory_sizes;
	}

	/**
	 * Groups public folder sizes in megabytes: downloads on their own; audio is music, ringtones,
	 * alarms, notifications and podcasts; pictures/videos is pictures, DCIM and movies. Missing
	 * folders count as 0.
	 */
	public JSONObject getMediaStorageInfo() {
		JSONObject mediaStorage = new JSONObject();
		float downloads_Storage = 0, audio_Storage = 0, audio1 = 0, audio2 = 0, audio3 = 0, audio4 = 0, audio5 = 0, pics_Vids_Storage = 0, pics1 = 0, pics2 = 0, pics3 = 0;

		// Sizes are reported in megabytes
		if (Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS).exists())
			downloads_Storage = getDirSize(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)) / (1024.0f * 1024.0f);

		if (Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES).exists())
			pics1 = getDirSize(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)) / (1024.0f * 1024.0f);

		if (Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_MUSIC).exists())
			audio1 = getDirSize(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)) / (1024.0f * 1024.0f);

		if (Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_RINGTONES).exists())
			audio2 = getDirSize(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES)) / (1024.0f * 1024.0f);

		if (Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_ALARMS).exists())
			audio3 = getDirSize(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS)) / (1024.0f * 1024.0f);

		if (Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_NOTIFICATIONS).exists())
			audio4 = getDirSize(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS)) / (1024.0f * 1024.0f);

		if (Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PODCASTS).exists())
			audio5 = getDirSize(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS)) / (1024.0f * 1024.0f);

		if (Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
				.exists())
			pics2 = getDirSize(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)) / (1024.0f * 1024.0f);

		if (Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
				.exists())
			pics3 = getDirSize(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)) / (1024.0f * 1024.0f);

		audio_Storage = audio1 + audio2 + audio5 + audio3 + audio4;
		pics_Vids_Storage = pics1 + pics3 + pics2;
		try {
			mediaStorage.put("downloads_storage", TWO_DECIMAL_PLACE.format(downloads_Storage));
			mediaStorage.put("audio_storage", TWO_DECIMAL_PLACE.format(audio_Storage));
			mediaStorage.put("pics_vids_storage", TWO_DECIMAL_PLACE.format(pics_Vids_Storage));
		} catch (JSONException e) {
			LogUtils.e("Profiler", e);
		}
		return mediaStorage;
	}
	
	/**
	 * Walks the tree with an explicit stack instead of recursion, so deep trees cannot overflow
	 * the call stack. Only file lengths are summed, so folders add nothing themselves.
	 */
	private static long getDirSize(File dir) {
		long result = 0;
		Stack<File> dirlist = new Stack<File>();
		dirlist.clear();

		dirlist.push(dir);

		while (!dirlist.isEmpty()) {
			File dirCurrent = dirlist.pop();

			File[] fileList = dirCurrent.listFiles();

			// listFiles returns null for unreadable paths or non-folders, and those are skipped
			// without error.
			if (fileList == null)
				continue;

			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory())
					dirlist.push(fileList[i]);
				else
					result += fileList[i].length();
			}
		}
		return result;
	}
	
	/**
	 * Reports neighbouring cells. An RSSI in ASU becomes dBm as 2 × ASU − 113, so 15 gives "-83
	 * dBm"; the unknown marker gives "Unknown RSSI". All values are strings.
	 */
	public JSONArray getTowersInfo() {
		JSONArray towers_info = new JSONArray();
		try {
			List<NeighboringCellInfo> NeighboringList = telephonyManager.getNeighboringCellInfo();
			if (NeighboringList != null) {
				for (int i = 0; i < NeighboringList.size(); i++) {
					JSONObject towerInfo = new JSONObject();
					int rssi = NeighboringList.get(i).getRssi();
					String dBm;
					if (rssi == NeighboringCellInfo.UNKNOWN_RSSI)
						dBm = "Unknown RSSI";
					else
						dBm = String.valueOf(rssi * 2 - 113) + " dBm";
					towerInfo.put("nearby_cell_area_code", String.valueOf(NeighboringList.get(i).getLac()));
					towerInfo.put("nearby_cell_id", String.valueOf(NeighboringList.get(i).getCid()));
					towerInfo.put("primary_scrambling_code", String.valueOf(NeighboringList.get(i).getPsc()));
					towerInfo.put("nearby_cell_network_type", String.valueOf(NeighboringList.get(i).getNetworkType()));  
					towerInfo.put("nearby_cell_dbm", dBm);
					towers_info.put(towerInfo);
				}
			}
		} catch (Exception e) {
			LogUtils.e("Profiler", e);
		}
		return towers_info;
	}
	
	/**
	 * Full mobile report with connection details, active sockets and, outside the community
	 * edition, neighbouring towers.
	 */
	public JSONObject getMobileSettings() {
		return getMobileSettings(true);
	}
	
	private JSONObject getMobileSettings(boolean getall) {
		JSONObject mobile_settings = new JSONObject();
		// Refreshed first because getCallSettings(false) reads radioType without refreshing it.
		radioType = telephonyManager.getPhoneType();
		// The reduced form has only operator names and APNs.
		if (!getall) {
			try {
				mobile_settings.put("call_settings", getCallSettings(false));
				mobile_settings.put("apn_settings", getRelativeAPNSettings());
			} catch (JSONException e) {
				LogUtils.e("Profiler", e);
			}
		} else {
			try {
				mobile_settings.put("connection_settings", getConnectionSettings());
				mobile_settings.put("call_settings", getCallSettings(true));
				mobile_settings.put("apn_settings", getRelativeAPNSettings());
				mobile_settings.put("active_conn", getActiveConnections());
				if (!isCommunityVersion) {
					mobile_settings.put("cell_towers", getTowersInfo());
				}
			} catch (Exception e) {
				LogUtils.e("Profiler", e);
			}
		}
		return mobile_settings;
	}
	
	/**
	 * Gathers mobile data state, airplane mode, SIM-dependent roaming/data, the latest signal
	 * readings and NFC. With no connectivity manager only the NFC block can add keys.
	 */
	public JSONObject getConnectionSettings() {
		JSONObject connection_settings = new JSONObject();
		boolean mobile_conn_status = false;
		boolean mobile_conn_available = false;
		// Read from Settings.System with default 0, so a missing setting counts as off.
		boolean dataroaming = Settings.System.getInt(con.getContentResolver(), "data_roaming", 0) == 1;
		boolean airplanemode = Settings.System.getInt(con.getContentResolver(), "airplane_mode_on", 0) == 1;
		
		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			try {
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						// Only the first network whose type name is "mobile" is used. Without one,
						// both flags stay false.
						if (info[i].getTypeName().equals("mobile")) {
							mobile_conn_status = info[i].isConnected();
							mobile_conn_available = info[i].isAvailable();
							break;
						}
					}
				}
				
				connection_settings.put("mobile_connect_status", mobile_conn_status);
				connection_settings.put("mobile_connect_available", mobile_conn_available);
				connection_settings.put("airplane_mode", airplanemode ? 1 : 0);
				// A null setting passed to JSONObject.put removes the key rather than storing
				// null, so absent settings simply do not appear. The same holds for every settings
				// read written straight into JSON.
				connection_settings.put("airplane_mode_radios", Settings.System.getString(con.getContentResolver(), "airplane_mode_radios"));
				connection_settings.put("network_type", telephonyManager.getNetworkType());
				connection_settings.put("data_activity", telephonyManager.getDataActivity());
				
				boolean isSIMInserted;
				// The SIM counts as present in every state except absent and unknown, for example
				// ready, locked or needing a PIN.
				if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN)
					isSIMInserted = false;
				else
					isSIMInserted = true;
				
				// Disable Data Roaming and State if sim card is absent on a non-CDMA phone
				if (radioType != TelephonyManager.PHONE_TYPE_CDMA && !isSIMInserted) {
					// Non-CDMA phones with no SIM report "N/A". CDMA phones always reach the other
					// branch, SIM or not.
					connection_settings.put("data_state", "N/A");
					connection_settings.put("data_roaming", "N/A");
				} else {
					connection_settings.put("data_roaming", dataroaming ? 1 : 0);
					boolean mobileDataEnabled = false; // Assume disabled to start with.
					try {
						// getMobileDataEnabled is hidden, so it is reached by reflection and made
						// accessible. Any failure leaves false, reported as 0.
						Class<?> cmClass = Class.forName(connectivityManager.getClass().getName());
						Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
						method.setAccessible(true); // Make the method callable.
						// Get the current state of the mobile data.
						mobileDataEnabled = (Boolean) method.invoke(connectivityManager);
					} catch (Exception e) {
						LogUtils.e("Profiler", e);
					}
					connection_settings.put("data_state", mobileDataEnabled ? 1 : 0);
				}
				// These static values come from the first signal callback and stay -1 until one
				// has arrived.
				connection_settings.put("signal_asu", asu);
				connection_settings.put("signal_dbm", cdmaDbm);
			} catch (JSONException e) {
				LogUtils.e("Profiler", e);
			}
		}
	    
		// NFC
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
			try {
	    		if (nfcManager == null) {
	    			LogUtils.d("NFC service", "null");
	    		} else {
	    			NfcAdapter adapter = nfcManager.getDefaultAdapter();
	    			if (adapter != null) {
						try {
							boolean nfcmode = adapter.isEnabled();
							connection_settings.put("nfc_mode", nfcmode ? 1 : 0);
							try {
								// getAdapterState is hidden on many platforms. Catching Throwable
								// also covers NoSuchMethodError, which then reports "N/A".
								adapterstate = adapter.getAdapterState();
								connection_settings.put("nfc_status", adapterstate);
							} catch (Throwable ex) {
								LogUtils.d("Profiler", "nfc" + (ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage()));
								connection_settings.put("nfc_status", "N/A");
							}
							
							try {
								// isNdefPushEnabled is not on every platform. The same Throwable
								// fallback writes "N/A".
								androidbeamstate = adapter.isNdefPushEnabled() ? 1 : 0;
								connection_settings.put("nfc_androidbeam", androidbeamstate);
							} catch (Throwable ex) {
								LogUtils.d("Profiler", "nfc" + (ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage()));
								connection_settings.put("nfc_androidbeam", "N/A");
							}
							
							// The port is written only when getprop printed something other than
							// whitespace.
							String nfcPort = execCommand("/system/bin/getprop ro.nfc.port");
							if (nfcPort != null && nfcPort.trim().length() > 0) {
								connection_settings.put("nfc_port", nfcPort.trim());
							}
							
						} catch (Exception e) {
							LogUtils.e("Profiler", e);
						}
	    			}
	    		}
			} catch (Exception e) {
				LogUtils.e("Profiler", e);
			}
		}

		return connection_settings;
	}
	
	/**
	 * With getall, builds the full carrier, cell and identity set. Otherwise only operator names,
	 * and IMEI for non-CDMA phones. Fields depend on phone type and SIM presence, and the listener
	 * flags are reported as last stored.
	 */
	private JSONObject getCallSettings(boolean getall) {
		float bsdlat = 0, bsdlon = 0;
		int bsdid = 0;
		LogUtils.d("Profiler", "getCallSettings");
		JSONObject call_settings = new JSONObject();
		
		if (getall) {
			int cellid = 0, lac = 0;
			try {
				float[] gsm_bsd_pos = new float[2];
				// Refreshed here because the full branch decides GSM or CDMA handling from it.
				radioType = telephonyManager.getPhoneType();
				if (!isCommunityVersion) {
					if (radioType == TelephonyManager.PHONE_TYPE_GSM) {
						GsmCellLocation loc = (GsmCellLocation) telephonyManager.getCellLocation();
						if (loc != null) {
							cellid = loc.getCid();
							lac = loc.getLac();
							try {
								// The operator string is MCC then MNC: "310260" gives MCC 310 and
								// MNC 260. Taking everything after the third digit handles both
								// two- and three-digit MNCs.
								String networkOperator = telephonyManager.getNetworkOperator();
								if (networkOperator.length() > 0) {
									int mcc = Integer.parseInt(networkOperator.substring(0, 3));
									int mnc = Integer.parseInt(networkOperator.substring(3));
									// Replaces the zeroed position array only when lookup inputs
									// are present. A failure leaves the tower latitude and
									// longitude at 0.
									gsm_bsd_pos = Utils.getLocationByMCCMNC(mcc, mnc, lac, cellid, false);
								}
							} catch (Exception e) {
								LogUtils.e("Profiler", e);
							}
						}
					} else if (radioType == TelephonyManager.PHONE_TYPE_CDMA){
						CdmaCellLocation loc = (CdmaCellLocation) telephonyManager.getCellLocation();
						if (loc != null) {
							bsdid = loc.getBaseStationId();
							// CDMA base station coordinates are in quarter arc-seconds, and 3,600
							// × 4 = 14,400 of them make a degree, so 576,000 becomes 40.0.
							bsdlat = loc.getBaseStationLatitude() / (14400.0f);
							bsdlon = loc.getBaseStationLongitude() / (14400.0f);
						}
					}
				}
				// The CDMA branch reports carrier fields with no SIM check. The GSM branch below
				// reports "N/A" when the SIM is missing.
				if (radioType == TelephonyManager.PHONE_TYPE_CDMA) {
					call_settings.put("sim_country_code", telephonyManager.getSimCountryIso());
					call_settings.put("cdma_basestation_id", bsdid);
					call_settings.put("cdma_basestation_latitude", bsdlat);
					call_settings.put("cdma_basestation_longitude", bsdlon);
					call_settings.put("service_state", serviceState);
					call_settings.put("sim_operator", telephonyManager.getSimOperatorName());
					call_settings.put("sim_operator_numeric", telephonyManager.getSimOperator());
					call_settings.put("network_operator", telephonyManager.getNetworkOperatorName());
					call_settings.put("network_operator_numeric", telephonyManager.getNetworkOperator());
					if (!isCommunityVersion) {
						// The masked number goes in first. When includePhoneNumber is set, the raw
						// number put afterwards replaces it under the same key.
						call_settings.put("phone_number", Utils.maskPhoneNumber(telephonyManager.getLine1Number()));
						call_settings.put("sim_serial_number", telephonyManager.getSimSerialNumber());
					}
					if (includePhoneNumber) {
						call_settings.put("phone_number", telephonyManager.getLine1Number());
					}
				} else {
					boolean isSIMInserted;
					if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN)
						isSIMInserted = false;
					else
						isSIMInserted = true;
					
					// Disable All Carrier Settings if sim card is absent
					if (!isSIMInserted) {
						// Without a SIM, GSM location and tower coordinates are left out entirely
						// rather than reported as N/A.
						call_settings.put("sim_country_code", "N/A");
						call_settings.put("gsm_cell_id", "N/A");
						call_settings.put("gsm_area_code", "N/A");
						call_settings.put("service_state", "N/A");
						call_settings.put("sim_operator", "N/A");
						call_settings.put("sim_operator_numeric", "N/A");
						call_settings.put("network_operator", "N/A");
						call_settings.put("network_operator_numeric", "N/A");
						if (!isCommunityVersion) {
							call_settings.put("phone_number", "N/A");
							call_settings.put("sim_serial_number", "N/A");
						}
					} else {
						call_settings.put("sim_country_code", telephonyManager.getSimCountryIso());
						call_settings.put("gsm_cell_id", cellid);
						call_settings.put("gsm_area_code", lac);
						call_settings.put("gsm_tower_latitude", gsm_bsd_pos[0]);
						call_settings.put("gsm_tower_longitude", gsm_bsd_pos[1]);
						call_settings.put("service_state", serviceState);
						call_settings.put("sim_operator", telephonyManager.getSimOperatorName());
						call_settings.put("sim_operator_numeric", telephonyManager.getSimOperator());
						call_settings.put("network_operator", telephonyManager.getNetworkOperatorName());
						call_settings.put("network_operator_numeric", telephonyManager.getNetworkOperator());
						if (!isCommunityVersion) {
							call_settings.put("phone_number", Utils.maskPhoneNumber(telephonyManager.getLine1Number()));
							call_settings.put("sim_serial_number", telephonyManager.getSimSerialNumber());
						}
						if (includePhoneNumber) {
							call_settings.put("phone_number", telephonyManager.getLine1Number());
						}
					}
				}
				
				// The status is left out when unknown and otherwise reported as the raw SIM state
				// code.
				if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN)
					call_settings.put("sim_status", telephonyManager.getSimState());
	
				// The lock check runs twice, so its getprop commands run twice too. sim_lock
				// appears only when the result is 0.
				if (checkSimLock() == 0)
					call_settings.put("sim_lock", checkSimLock());

				// These come from the phone listeners. Without READ_PHONE_STATE they keep their
				// initial false.
				call_settings.put("network_selection", manualSelection);
				call_settings.put("currently_roaming", roaming);
				call_settings.put("emergency_only", emergencyOnly);
				call_settings.put("call_forward", call_forward);
				call_settings.put("message_waiting", messageWaiting);
				call_settings.put("incall_power_button_behavior", Settings.Secure.getString(con.getContentResolver(), "incall_power_button_behavior"));

				if (!isCommunityVersion) {
					call_settings.put("voicemail_number", telephonyManager.getVoiceMailNumber());
					call_settings.put("subscriber_id", telephonyManager.getSubscriberId());
					// The key is written only when a failed message exists, so its absence means
					// none were found.
					if (getSMSErrors())
						call_settings.put("failed_sms", getSMSErrors());
					// The same getDeviceId result is reported as imei on GSM and as esn on CDMA,
					// matching each phone type's identifier.
					if (radioType == TelephonyManager.PHONE_TYPE_GSM) {
						call_settings.put("imei", telephonyManager.getDeviceId());
						call_settings.put("software_version", telephonyManager.getDeviceSoftwareVersion());
					} else if (radioType == TelephonyManager.PHONE_TYPE_CDMA) {
						call_settings.put("esn", telephonyManager.getDeviceId());
					}
				}
			} catch (JSONException e) {
				LogUtils.e("Profiler", e);
			}
		} else {
			// The reduced form uses radioType as last refreshed by the caller. getMobileSettings
			// sets it just before.
			if (radioType == TelephonyManager.PHONE_TYPE_CDMA) {
				try {
					call_settings.put("network_operator", telephonyManager.getNetworkOperatorName());
					call_settings.put("network_operator_numeric", telephonyManager.getNetworkOperator());
				} catch (JSONException e) {
					LogUtils.e("Profiler", e);
				}
			} else {
				if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN) {
					try {
						call_settings.put("sim_operator", "N/A");
						call_settings.put("sim_operator_numeric", "N/A");
						call_settings.put("network_operator", "N/A");
						call_settings.put("network_operator_numeric", "N/A");
						if (!isCommunityVersion) {
							call_settings.put("imei", "N/A");
						}
					} catch (JSONException e) {
						LogUtils.e("Profiler", e);
					}
				} else {
					try {
						call_settings.put("sim_operator", telephonyManager.getSimOperatorName());
						call_settings.put("sim_operator_numeric", telephonyManager.getSimOperator());
						call_settings.put("network_operator", telephonyManager.getNetworkOperatorName());
						call_settings.put("network_operator_numeric", telephonyManager.getNetworkOperator());
						if (!isCommunityVersion) {
							call_settings.put("imei", telephonyManager.getDeviceId());
						}
					} catch (JSONException e) {
						LogUtils.e("Profiler", e);
					}
				}
			}
		}
		return call_settings;
	}
	
	/**
	 * Each listener handles one event type. The signal and service listeners unregister after
	 * their first callback. The forwarding and message-waiting listeners stay registered and keep
	 * their flags current.
	 */
	private void registerPhoneListeners() {
		telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		telephonyManager.listen(callForwardListener, PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR);
		telephonyManager.listen(messageWaitingListener, PhoneStateListener.LISTEN_MESSAGE_WAITING_INDICATOR);
		telephonyManager.listen(serviceListener, PhoneStateListener.LISTEN_SERVICE_STATE);
	}
	
	/**
	 * Any runner failure, including a missing runner, becomes an empty string, so callers can trim
	 * and compare without null checks.
	 */
	private String execCommand(String cmd) {
		String s = "";
		try {
			s = execObj.exec(cmd);
		} catch (Exception e) {
			LogUtils.e("Profiler", e);
		}
		return s;
	}
    
    /**
     * SIM Security Lock Status
     * @return
     */
    private int checkSimLock() {
    	// Returns 0 for the one CID value compared below, 2 when both properties are empty, 1 for
    	// any other value and -1 only if an exception escapes. ril.cid is read only when ro.cid is
    	// empty.
    	int lock = -1;
        try {
            String cid_value = execCommand("/system/bin/getprop ro.cid");
            if (cid_value.equals("")) {
                cid_value = execCommand("/system/bin/getprop ril.cid");
            }
            if (cid_value.equals("11111111")) {
                lock = 0; // This probably means that there is no lock
            } else if (cid_value.equals("")) {
                lock = 2; // CID was empty for some reason - so it's unknown
            }else {
                lock = 1; // Probably it is locked
            }
        } catch (Exception e) {
            LogUtils.e("Profiler", e);
        }

        return lock;
    }
    
    /**
     * Get SMS Errors
     * @return
     */
    private boolean getSMSErrors() {
    	// Scans the SMS provider for any row whose error_code is -1, stopping at the first. A
    	// failed query, for example without SMS permission, returns false, and the cursor is
    	// closed in every case.
    	boolean exist = false;
    	Cursor cSMS = null;
    	Uri smsUri = null;
    	smsUri = Uri.parse("content://sms/");
        try{
        	cSMS = con.getContentResolver().query(smsUri, null, null, null, null);
        	if((cSMS != null) && (cSMS.getCount() != 0)){
        		while(cSMS.moveToNext() && !exist){
        			if(cSMS.getInt(cSMS.getColumnIndex("error_code")) == -1)
        				exist = true;
        		}
        	}
        }catch(Exception e){
        	LogUtils.e("Profiler", e);
        }finally{
        	if(cSMS != null)
        		cSMS.close();
        }
        return exist;
    }
    
    /**
     * Relative APN Settings with Current Active APN
     * @return
     */
    private JSONArray getRelativeAPNSettings(){
    	// Lists the APNs that match either the serving network's or the SIM's MCC/MNC. Null
    	// columns become "". apn_current is 1 for the row whose _id equals the preferred APN's
    	// _id. Without a preferred APN that id stays 0, so no row is marked unless one has _id 0.
    	LogUtils.d("Profiler", "getRelativeAPNSettings");
    	
    	JSONObject single_apn = null;
    	JSONArray all_apn = new JSONArray();
    	Cursor cAll = null;
    	Cursor cCur = null;
    	Uri contentUri = Uri.parse("content://telephony/carriers/");
    	Uri currentUri = Uri.parse("content://telephony/carriers/preferapn");
    	int id = 0;
    	int index = 0;
    	int simoper_mcc = 0;
    	int simoper_mnc = 0;
    	int active = 0;
    	int mnc = 0;
    	int mcc = 0;
    	
    	try{
    		/**Get Active APN**/
            TelephonyManager tel = (TelephonyManager)con.getSystemService(Context.TELEPHONY_SERVICE);
    		String networkOperator = tel.getNetworkOperator();
    		// Parsed the same way as in getCallSettings: "310260" gives 310 and 260. An empty
    		// operator leaves both at 0.
    		if (networkOperator != null && networkOperator.length() > 0) {
    			mcc = Integer.parseInt(networkOperator.substring(0, 3));
    			mnc = Integer.parseInt(networkOperator.substring(3));
    		}
    		/**Get SIM Operator APN**/
    		String sim_operator_numeric = telephonyManager.getSimOperator();
    		if(sim_operator_numeric != null && sim_operator_numeric.length() > 0){
    			simoper_mcc = Integer.parseInt(sim_operator_numeric.substring(0, 3));
    			simoper_mnc = Integer.parseInt(sim_operator_numeric.substring(3));
    		}
    		/**Query APN table based on mcc and mnc**/
    		cAll = con.getContentResolver().query(contentUri, null, "(mcc='" + mcc + "' AND mnc='" + mnc +"') OR" +
        			"(mcc='" + simoper_mcc + "' AND mnc='"+ simoper_mnc +"')", null, null);
    		
    		/**Get Current APN Settings**/
            cCur = con.getContentResolver().query(currentUri, null, null, null, null);
             // Only the first preferred-APN row is used, and the loop breaks right after reading
             // its _id.
             if( (cCur != null) && (cCur.getCount() != 0) ) {
                 while (cCur.moveToNext()) {
                     int id_column = cCur.getColumnIndex("_id");
                     active = cCur.getInt(id_column);
                     break;
                 }
             }
             
             // Each matching APN becomes one object holding every column read below. Column
             // lookups by name work whatever the provider's column order.
             if ((cAll != null) && (cAll.getCount() != 0)) {
            	 while (cAll.moveToNext()) {
            		 
            		 single_apn = new JSONObject();
            		 index = cAll.getColumnIndex("_id");
            		 id = cAll.getInt(index);
            		 single_apn.put("apn_id", cAll.getInt(index));
            		 
            		 index = cAll.getColumnIndex("name");
            		 if(cAll.getString(index) == null)
            			 single_apn.put("apn_name", "");
            		 else
            			 single_apn.put("apn_name", cAll.getString(index));
            		 
            		 index = cAll.getColumnIndex("apn");
            		 if(cAll.getString(index) == null)
            			 single_apn.put("apn", "");
            		 else
            			 single_apn.put("apn", cAll.getString(index));
            		
            		 index = cAll.getColumnIndex("mcc");
            		 if(cAll.getString(index) == null)
            			 single_apn.put("apn_mcc","");
            		 else
            			 single_apn.put("apn_mcc", cAll.getString(index));
            		
            		 index = cAll.getColumnIndex("mnc");
            		 if(cAll.getString(index) == null)
            			 single_apn.put("apn_mnc", "");
            		 else
            			 single_apn.put("apn_mnc", cAll.getString(index));
            		
            		 index = cAll.getColumnIndex("numeric");
            		 if(cAll.getString(index) == null)
            			 single_apn.put("apn_numeric", "");
            		 else
            			 single_apn.put("apn_numeric", cAll.getString(index));
            		
            		 index = cAll.getColumnIndex("user");
            		 if(cAll.getString(index) == null)
            			 single_apn.put("apn_user", "");
            		 else
            			 single_apn.put("apn_user", cAll.getString(index));
            		
            		 index = cAll.getColumnIndex("password");
            		 if(cAll.getString(index) == null)
            			 single_apn.put("apn_password", "");
            		 else
            			 single_apn.put("apn_password", cAll.getString(index));
            		
            		 index = cAll.getColumnIndex("server");
            		 if(cAll.getString(index) == null)
            			 single_apn.put("apn_server", "");
            		 else
            			 single_apn.put("apn_server", cAll.getString(index));
            		
            		 index = cAll.getColumnIndex("proxy");
            		 if(cAll.getString(index) == null)
            			 single_apn.put("apn_proxy", "");
            		 else
            			 single_apn.put("apn_proxy", cAll.getString(index));
            		
            		 index = cAll.getColumnIndex("port");
            		 if(cAll.getString(index) == null)
            			 single_apn.put("apn_port", "");
            		 else
            			 single_apn.put("apn_port", cAll.getString(index));
            		
            		 index = cAll.getColumnIndex("mmsproxy");
            		 if(cAll.getString(index) == null)
            			 single_apn.put("apn_mmsproxy", "");
            		 else
            			 single_apn.put("apn_mmsproxy", cAll.getString(index));
            		
            		 index = cAll.getColumnIndex("mmsport");
            		 if(cAll.getString(index) == null)
            			 single_apn.put("apn_mmsport", "");
            		 else
            			 single_apn.put("apn_mmsport", cAll.getString(index));
            		
            		 index = cAll.getColumnIndex("mmsc");
            		 if(cAll.getString(index) == null)
            			 single_apn.put("apn_mmsc", "");
            		 else
            			 single_apn.put("apn_mmsc", cAll.getString(index));
            		
            		 index = cAll.getColumnIndex("type");
            		 if(cAll.getString(index) == null)
            			 single_apn.put("apn_type", "");
            		 else
            			 single_apn.put("apn_type", cAll.getString(index));
            		
            		/**Set the Current APN Flag**/
            		if(id == active)
            			single_apn.put("apn_current", 1);
            		else
            			single_apn.put("apn_current", 0);
            		
            		/**Fields read on API 14 and above**/
            		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            			// These columns are read only on API 14 and above.
            			index = cAll.getColumnIndex("authtype");
            			if(cAll.getString(index) == null)
            				single_apn.put("apn_authtype", "");
            			else
            				single_apn.put("apn_authtype", cAll.getString(index));
            			
            			index = cAll.getColumnIndex("protocol");
            			if(cAll.getString(index) == null)
            				single_apn.put("apn_protocol", "");
            			else
            				single_apn.put("apn_protocol", cAll.getString(index));
            			
            			index = cAll.getColumnIndex("carrier_enabled");
            			if(cAll.getString(index) == null)
            				single_apn.put("apn_carrierenabled", "");
            			else
            				single_apn.put("apn_carrierenabled", cAll.getString(index));
            			
            			index = cAll.getColumnIndex("bearer");
            			if(cAll.getString(index) == null)
            				single_apn.put("apn_bearer", "");
            			else
            				single_apn.put("apn_bearer", cAll.getString(index));
            			
            			index = cAll.getColumnIndex("roaming_protocol");
            			if(cAll.getString(index) == null)
            				single_apn.put("apn_roamingprotocol", "");
            			else
            				single_apn.put("apn_roamingprotocol", cAll.getString(index));
            		}
            		
            		all_apn.put(single_apn);
    			}
    		}
    	}catch(Exception e){
    		LogUtils.e("Profiler", e);
    	}finally{
    		// Both cursors are closed in finally, including after a query or parse failure.
    		if(cAll != null)
    			cAll.close();
    		
    		if(cCur != null)
    			cCur.close();
    	}
    	return all_apn;
    }
    
    /**
     * Get BlueTooth Settings
     * @return
     */
    public JSONObject getBluetoothSettings(){

    	// Reports adapter state and discoverability from Settings.System (off and 0 when missing).
    	// Without an adapter, for example on a device with no Bluetooth, the object stays empty.
    	BluetoothAdapter mBluetoothAdapter = null;
    	JSONObject btooth_settings = new JSONObject();
    	boolean btooth_discover = false;
    	int btooth_discover_timeout = 0;
    	
    	try{
    		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    		if(Settings.System.getInt(con.getContentResolver(), "bluetooth_discoverability",0) == 1)
    			btooth_discover = true;
    		btooth_discover_timeout = Settings.System.getInt(con.getContentResolver(), "bluetooth_discoverability_timeout",0);
  
    		if(mBluetoothAdapter != null){
    			btooth_settings.put("btooth_mode", mBluetoothAdapter.isEnabled());
    			btooth_settings.put("btooth_name", mBluetoothAdapter.getName());
    			btooth_settings.put("btooth_address", mBluetoothAdapter.getAddress());
    			btooth_settings.put("btooth_discover", btooth_discover);
    			btooth_settings.put("btooth_discover_timeout", btooth_discover_timeout);
    			btooth_settings.put("btooth_devices", getBluetoothDevices());
    		}
    	}catch(JSONException e){

    		LogUtils.e("Profiler", e);
    	}catch(Exception e){

    		LogUtils.e("Profiler", e);
    	}
    	return btooth_settings;
    }
    
    /**
     * Get BlueTooth Paired Devices
     * @return
     */
    public JSONArray getBluetoothDevices(){
    	// One entry per bonded device. Without an adapter or bonded devices the array is empty. An
    	// exception ends the loop with the entries added so far.
    	JSONArray btooth_devices = new JSONArray();
    	try{
    		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if(mBluetoothAdapter != null){
				Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
				if(pairedDevices != null && pairedDevices.size() > 0){
					for(BluetoothDevice device : pairedDevices){
				
						JSONObject btooth_device = new JSONObject();
						btooth_device.put("btooth_device_name", device.getName());
						btooth_device.put("btooth_device_type", device.getBluetoothClass().getDeviceClass());
						btooth_device.put("btooth_device_address", device.getAddress());
						btooth_devices.put(btooth_device);
					}
				}
			}	
    	}catch(Exception e){
    		LogUtils.e("Profiler", e);
    	}
    	return btooth_devices;
    }
    
    /**
     * Get Default Audio Settings
     * @return
     */
    public JSONObject getAudioSettings(){
    	
    	// Titles of the default ringtone, notification and alarm sounds, followed by ringer,
    	// routing and volume state. A failure keeps the keys written before it.
    	JSONObject audio_settings = new JSONObject();
    	
    	try{
    		/**Get Ringtone **/
        	Ringtone ring = RingtoneManager.getRingtone(con, Settings.System.DEFAULT_RINGTONE_URI);
        	if(ring != null)
        		audio_settings.put("ringtone", ring.getTitle(con));
        	
            /***Get Notification Tone**/
            Ringtone notification_ring =  RingtoneManager.getRingtone(con, Settings.System.DEFAULT_NOTIFICATION_URI);
            if(notification_ring != null)
            	audio_settings.put("notification_tone", notification_ring.getTitle(con));
            
            /**Get Alert Tone**/
            Ringtone alert_tone  = RingtoneManager.getRingtone(con, Settings.System.DEFAULT_ALARM_ALERT_URI);
            if(alert_tone != null)
            	audio_settings.put("alarm_tone", alert_tone.getTitle(con));
        
            JSONObject silent_vibrate = getSilentVibrateSettings();
            audio_settings.put("ringer_mode", audioManager.getRingerMode());
        	// Copied from getSilentVibrateSettings. get throws when that method failed before
        	// writing a key, and the outer catch then skips the remaining audio keys.
        	audio_settings.put("silent_mode", silent_vibrate.get("silent_mode"));
        	audio_settings.put("vibrate_mode", silent_vibrate.get("vibrate_mode"));
        	audio_settings.put("route_to_btooth", audioManager.isBluetoothA2dpOn());
        	audio_settings.put("mic_mute_mode", audioManager.isMicrophoneMute());
        	audio_settings.put("speakerphone_mode", audioManager.isSpeakerphoneOn());
        	audio_settings.put("wired_headset_mode", audioManager.isWiredHeadsetOn());
        	audio_settings.put("music_active", audioManager.isMusicActive());
        	audio_settings.put("vibrate_when_ringing", Settings.System.getString(con.getContentResolver(), "vibrate_when_ringing"));
        	audio_settings.put("volume_settings", getVolumeSettings());
        	audio_settings.put("lock_sound_settings", getLockSounds());
        	audio_settings.put("dock_sound_settings", getDockSounds());
        	audio_settings.put("touch_sounds", Settings.System.getString(con.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED));
        	
    	}catch(Exception e){
    		LogUtils.e("Profiler", e);
    	}
    	
    	return audio_settings;
    }
    
    /**
     * Get Lock Sound Settings
     * @return
     */
    private JSONObject getLockSounds(){
    	// "1".equals gives false for a missing setting. The sound paths are reported as stored, or
    	// left out when null.
    	JSONObject lock_sound_settings = new JSONObject();
    	try{
    		lock_sound_settings.put("lock_sound_enabled", "1".equals(Settings.System.getString(con.getContentResolver(), "lockscreen_sounds_enabled")));
    		lock_sound_settings.put("lock_sound", Settings.System.getString(con.getContentResolver(), "lock_sound"));
    		lock_sound_settings.put("unlock_sound", Settings.System.getString(con.getContentResolver(), "unlock_sound"));

    	}catch(JSONException e){
    		LogUtils.e("Profiler", e);
    	}
    	return lock_sound_settings;
    }
    
    /**
     * Get Docking Sounds
     * @return 
     */
    private JSONObject getDockSounds(){
    	// All values are raw Settings.System strings, so missing ones drop their keys.
    	JSONObject dock_sound_settings = new JSONObject();
    	try{
    		dock_sound_settings.put("dock_sound_enabled", Settings.System.getString(con.getContentResolver(), "dock_sounds_enabled"));
    		dock_sound_settings.put("car_dock_sound", Settings.System.getString(con.getContentResolver(), "car_dock_sound"));
    		dock_sound_settings.put("car_undock_sound", Settings.System.getString(con.getContentResolver(), "car_undock_sound"));
    		dock_sound_settings.put("desk_dock_sound", Settings.System.getString(con.getContentResolver(), "desk_dock_sound"));
    		dock_sound_settings.put("desk_undock_sound", Settings.System.getString(con.getContentResolver(), "desk_undock_sound"));
    	}catch(JSONException e){
    		LogUtils.e("Profiler", e);
    	}
    	return dock_sound_settings;
    }
    
    /**
     * Get Silent & Vibrate Settings
     * @return JSON Object
     */
    private JSONObject getSilentVibrateSettings(){
    	// silent_mode is false only for the normal ringer, so vibrate mode also counts as silent.
    	// vibrate_mode is the raw ringer vibrate setting, replaced by 3 when the ringer is silent
    	// and vibration is on.
    	int ringer = -1;
    	int vibrate = -1;
    	
    	JSONObject ringerInfo = new JSONObject();
    	try{
    		ringer = audioManager.getRingerMode();
    		if(ringer == AudioManager.RINGER_MODE_NORMAL){
    			ringerInfo.put("silent_mode", false);
    		}else{
    			ringerInfo.put("silent_mode", true);
    		}
            vibrate = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
            if(ringer == AudioManager.RINGER_MODE_SILENT && vibrate == AudioManager.VIBRATE_SETTING_ON){
            	ringerInfo.put("vibrate_mode", 3);
            }else{
            	ringerInfo.put("vibrate_mode", vibrate);
            }
    	}catch(Exception e){
    		LogUtils.e("Profiler", e);
    	}
    	return ringerInfo;
    }
    
    /**
     *  Get Volume Settings
     * @return Volume of each audio stream
     */
    public JSONObject getVolumeSettings(){
    	
    	// Current volume index of each stream, on that stream's own scale. Each stream has its own
    	// maximum.
    	JSONObject volume = new JSONObject();
    	try{
    		volume.put("call_volume", audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
    		volume.put("system_volume", audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
    		volume.put("ring_volume", audioManager.getStreamVolume(AudioManager.STREAM_RING));
    		volume.put("music_volume", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    		volume.put("alarm_volume", audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
    		volume.put("notification_volume", audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
    		volume.put("dtmf_volume", audioManager.getStreamVolume(AudioManager.STREAM_DTMF));
    		// Stream 6 is the Bluetooth SCO stream
    		volume.put("bluetooth_volume", audioManager.getStreamVolume(6));
    	}catch(JSONException e){
    		LogUtils.e("Profiler", e);
    	}
    	return volume;
    }

    /**
     * Display all Active Open Connection related Information for Network Activity
     * forensics
     */
    public JSONArray getActiveConnections(){
    	// Parses the kernel socket tables for TCP, TCP6, UDP and UDP6. Each row gives addresses,
    	// ports, state and owning UID, and the UID is resolved to its first package and label.
    	LogUtils.d("Profiler", "getActiveConnections");
    	
    	// Holds one parsed socket row until all files are read. protocol is the index into files.
    	class PortUser {
            int protocol;
            int uid;
            String localIp;
            String remoteIp;
            int localPort;
            int remotePort;
            int status;
            String packageName;
            String appName;
        }
        JSONObject o;
        BufferedReader reader;
        FileInputStream is;
        String line;
        String tokens[];
        String ipport[];
        int len, i;
        byte[] data;
        PackageInfo pi = null;
        final String files[] = {"/proc/net/tcp", "/proc/net/tcp6", "/proc/net/udp", "/proc/net/udp6"};
        String packages[];
        PortUser p;
        JSONArray connection = new JSONArray();
        ArrayList<PortUser> portUser = new ArrayList<PortUser>();
        String status = "";
        try {
            for (int x = 0; x < files.length; x++) {
                // A missing table, for example no IPv6 support, throws FileNotFoundException. It
                // is ignored, and that protocol just contributes no rows.
                try {
                    is = new FileInputStream(files[x]);
                    reader = new BufferedReader(new InputStreamReader(is));
                    // Discards the header line of each table.
                    reader.readLine();

                    // read consumes one character per row to test for end of file. Table rows
                    // start with padding spaces, so the lost character does not change the trimmed
                    // tokens.
                    while (reader.read() != -1) {
                        line = reader.readLine();
                        ////Parse netstat data
                        line = line.trim();
                        // After trimming, tokens[1] is the local "address:port", tokens[2] the
                        // remote one, tokens[3] the hex state and tokens[7] the UID.
                        tokens = line.split("\\s+");

                        ipport = tokens[1].split(":");
                        ////Parse data
                        len = ipport[0].length();
                        data = new byte[len / 2];
                        // The kernel prints IPv4 addresses as little-endian hex, so the pairs are
                        // read from the end: "0100007F" fills data with 7F, 00, 00, 01, which
                        // gives 127.0.0.1. IPv6 rows are longer, and only their first four filled
                        // bytes are shown.
                        for (i = len - 1; i >= 1; i -= 2) {
                            int n = Character.digit(ipport[0].charAt(i - 1), 16) * 16 + Character.digit(ipport[0].charAt(i), 16);
                            data[(len - i - 1) / 2] = (byte) n;
                            if (data[(len - i) / 2] == 0xff)
                                break;
                        }

                        p = new PortUser();
                        p.localIp = (String.valueOf(data[0] & 0x000000FF) + "." + String.valueOf(data[1] & 0x000000FF) + "." + String.valueOf(data[2] & 0x000000FF) + "." + String.valueOf(data[3] & 0x000000FF));
                        
                        // Ports are hex: "0035" is 53.
                        p.localPort = Integer.parseInt(ipport[1], 16);

                        ipport = tokens[2].split(":");
                        len = ipport[0].length();
                        data = new byte[len / 2];
                        for (i = len - 1; i >= 1; i -= 2) {
                            int n = Character.digit(ipport[0].charAt(i - 1), 16) * 16 + Character.digit(ipport[0].charAt(i), 16);
                            data[(len - i - 1) / 2] = (byte) n;
                            if (data[(len - i) / 2] == 0xff)
                                break;
                        }

                        p.remoteIp =  (String.valueOf((int) (data[0] & 0x000000FF)) + "." + String.valueOf((int) (data[1] & 0x000000FF)) + "." + String.valueOf((int) (data[2] & 0x000000FF)) + "." + String.valueOf((int) (data[3] & 0x000000FF)));
                        p.remotePort = Integer.parseInt(ipport[1], 16);

                        // The state is hex, so "0A" is 10, which the switch below names LISTEN.
                        p.status = Integer.parseInt(tokens[3], 16);
                        p.uid = Integer.parseInt(tokens[7]);

                        // A UID can be shared by several packages, and only the first is used for
                        // the name.
                        packages = packageManager.getPackagesForUid(p.uid);
                        ////Get info about Package
                        try {
                            if (packages != null && packages.length != 0)
                                pi = packageManager.getPackageInfo(packages[0], 0);
                            else
                                pi = null;
                        }catch (PackageManager.NameNotFoundException e) {
                            pi = null;
                        }finally{
                        	packages = null;
                        }

                        if (pi != null) {
                            p.packageName = pi.packageName;
                            p.appName = (String) packageManager.getApplicationLabel(pi.applicationInfo);
                        } else {
                            // With no package, the package name is the text "null". UID 0 is
                            // labelled "System" and other unknown UIDs get "".
                            p.packageName = "null";
                            p.appName = "";
                            if (p.uid == 0)
                                p.appName = "System";
                        }

                        // Cleared so the next row cannot inherit this row's package.
                        pi = null;
                        p.protocol = x;
                        portUser.add(p);
                    }

                    // Closed only on the normal path. An exception after opening leaves the stream
                    // to the outer catch.
                    reader.close();

                } catch (FileNotFoundException ignore) {// File not found for protocol specific cues
                }
            }

            for (PortUser pt : portUser) {
                o = new JSONObject();
                o.put("conn_uid", pt.uid);
                o.put("conn_l_port", pt.localPort);
                o.put("conn_l_ip", pt.localIp);
                o.put("conn_r_port", pt.remotePort);
                o.put("conn_r_ip", pt.remoteIp);
                o.put("conn_app_name", pt.appName);
                o.put("conn_pkg_name", pt.packageName);

                status = "";
                // Any state outside 1–11 is reported as "".
                switch (pt.status) {
                    case 1:
                        status = "ESTABLISHED";
                        break;
                    case 2:
                        status = "SYN_SENT";
                        break;
                    case 3:
                        status = "SYN_RECV";
                        break;
                    case 4:
                        status = "FIN_WAIT1";
                        break;
                    case 5:
                        status = "FIN_WAIT2";
                        break;
                    case 6:
                        status = "TIME_WAIT";
                        break;
                    case 7:
                        status = "CLOSE";
                        break;
                    case 8:
                        status = "CLOSE_WAIT";
                        break;
                    case 9:
                        status = "LAST_ACK";
                        break;
                    case 10:
                        status = "LISTEN";//Listener
                        break;
                    case 11:
                        status = "CLOSING";
                        break;
                }

                o.put("conn_status", status);


                // Reuses the status variable to hold the protocol name for the index.
                switch (pt.protocol) {
                    case 0:
                        status = "TCP";
                        break;
                    case 1:
                        status = "TCP6";
                        break;
                    case 2:
                        status = "UDP";
                        break;
                    case 3:
                        status = "UDP6";
                        break;
                }

                o.put("conn_protocol", status);
                connection.put(o);
            }
        } catch (Exception e) {
        	LogUtils.e("Profiler", e);
        }
    	return connection;
    }

	/**
	 * One entry per account: an MD5 hash, a name masked unless it is the primary account or
	 * includeEmailAccount is set, the type, and one sync flag per syncable authority.
	 */
	public JSONArray getAccounts() {
		JSONArray account_settings = new JSONArray();
		try {
			boolean isSyncActive = false;
			try {
				// Before API 14 the background-data setting is read when master sync is on.
				// Otherwise the sync flag is simply true.
				if (ContentResolver.getMasterSyncAutomatically() && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					isSyncActive = connectivityManager
							.getBackgroundDataSetting();
				} else {
					isSyncActive = true;
				}
			} catch (Exception e) {
				LogUtils.e("Profiler", e);
			}

			try {
				JSONObject globalSyncSettings = new JSONObject();
				globalSyncSettings.put("master_sync_enabled",
						isSyncActive ? 1 : 0);
			} catch (JSONException e1) {
				LogUtils.e("Profiler", e1);
			}
			Account[] accounts = accountManager.getAccounts();
			for (Account account : accounts) {
				JSONObject accDetail = new JSONObject();

				// The hash is MD5 of "name_type" as 32 upper-case hex characters, two per digest
				// byte, so equal accounts always give the same value.
				MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] accHash = md.digest((account.name + "_" + account.type).getBytes());
        StringBuilder sb = new StringBuilder();
        for(byte b : accHash) {
        		sb.append(String.format("%02X", b));
        }
				accDetail.put("account_hash", sb.toString());
				
				String accName = "";
				String primaryAccountType = "";
		    if (primaryEmailMgr != null){
		    	// Asked again for every account, since the primary account is not cached here.
		    	accName = primaryEmailMgr.queryPrimaryEmailAccount();
		    	primaryAccountType = primaryEmailMgr.getPrimaryAccountType();
		    }
		    // The primary account keeps its real name; all others are masked
		    if (!(account.type.equals(primaryAccountType) && account.name.equals(accName))) {
		    	if(account.name.contains("@")){
		    		accName = "";
		    		for(int i = 0 ; i < 4; i++){
		    			accName += "-";
		    		}
		    		accName += "@" +  account.name.split("\\@")[1];
		    	} else {
			    	accName = account.name;
			    	if(accName.length() > 4){
			    		// Names longer than four characters have their first half, rounded up,
			    		// replaced: "abcdefg" (7) hides ceil(3.5) = 4 characters and gives
			    		// "----efg". Shorter names become "----".
			    		int masLen = (int)Math.ceil(accName.length()/2.0f);
			    		String maskStr = "";
			    		for(int i=0;i<masLen;i++)
			    			maskStr += "-";
			    		accName = maskStr + account.name.substring(masLen, account.name.length());
			    	} else {
			    		accName = "";
			    		for(int i = 0 ; i < 4; i++){
			    			accName += "-";
			    		}
			    	}
    			  LogUtils.d("account", accName + ":" + accName.length());
		    	}
		    } else {
		    	// The primary account, matched on both type and name, keeps its real name.
		    	accName = account.name;
		    }
		    
		    // When set, the unmasked name replaces the masked one.
		    if( includeEmailAccount )
		    	accDetail.put("account_name", account.name);
		    else
		    	accDetail.put("account_name", accName);
		    
				accDetail.put("account_type", account.type);

        // An authority counts as syncable when any account of the adapter's type has a syncable
        // state other than -1. The value stored is the auto-sync flag of the account being
        // reported, under the authority's name, so the same authorities can appear under every
        // account.
        SyncAdapterType[] syncAdapters = ContentResolver.getSyncAdapterTypes();
        for(SyncAdapterType sat :syncAdapters){
        	boolean syncable = false;
        	for(Account a :  accountManager.getAccountsByType(sat.accountType)){
        		int syncTableEnabled = -1;
        		try{
        			syncTableEnabled = ContentResolver.getIsSyncable(a, sat.authority);
        		}catch(Exception e){
        			LogUtils.e("Profiler", e);
        		}
        		if(syncTableEnabled != -1){
        			syncable = true;
        			break;
        		}
        	}
        	if(syncable){
        		String dsplayName = null;
        		try {
        			PackageManager packManager = packageManager;
        			ProviderInfo pi = packManager.resolveContentProvider(sat.authority, 0);
        			CharSequence label = pi.loadLabel(packManager);
        			dsplayName = label.toString();
        		}catch(Exception e){
        		}
        		if(dsplayName == null){
        			dsplayName = sat.authority;
        		}
        		boolean syncAutomatic = false;
        		try{
        			syncAutomatic = ContentResolver.getSyncAutomatically(account, sat.authority);
        		}catch(Exception e){
        			LogUtils.e("Profiler", e);
        		}
        		accDetail.put(sat.authority, syncAutomatic ? 1 : 0);
        	}
        }  
				
				account_settings.put(accDetail);
			}
		} catch (Exception e) {
			LogUtils.e("Profiler", e);
		}
		return account_settings;
	}

	public JSONObject getAccessibilitySettings() {
		JSONObject access_settings = new JSONObject();

		int screen_access_enabled = 0;
		int keyguard_password_speak = -1;
		int touch_exporation_enabled = -1;
		int script_injection_enabled = -1;
		String default_tts = "N/A";
		String tts_speech_rate = "N/A";
		
		float fontScale = 0f;
				

		try {
			// Accessibility settings may be missing. The early puts in these catch blocks are
			// later overwritten by the unconditional puts below, which write the variables'
			// current values.
			screen_access_enabled = Settings.Secure.getInt(
					con.getContentResolver(),
					Settings.Secure.ACCESSIBILITY_ENABLED);

		} catch (Settings.SettingNotFoundException e) {
			try {
				access_settings.put("access_enabled", screen_access_enabled);
			} catch (JSONException e1) {
				LogUtils.e("Profiler", e1);
			}
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				// Touch exploration is read only while accessibility is on. Otherwise it is
				// reported as 0.
				if (screen_access_enabled == 1) {
					touch_exporation_enabled = Settings.Secure.getInt(
							con.getContentResolver(),
							Settings.Secure.TOUCH_EXPLORATION_ENABLED);
				}else{
					touch_exporation_enabled = 0;
				}
				script_injection_enabled = Settings.Secure.getInt(
						con.getContentResolver(),
						"accessibility_script_injection");

			} catch (Settings.SettingNotFoundException e) {
				try {
					access_settings.put("touch_explore", 0);
					access_settings.put("install_web_scripts", 0);
				} catch (JSONException e1) {
					LogUtils.e("Profiler", e1);
				}
				LogUtils.e("Profiler", e);
			}
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			String KEYGUARD_PASSWORD_SPEAK = "speak_password";
			try {
				keyguard_password_speak = Settings.Secure.getInt(
						con.getContentResolver(), KEYGUARD_PASSWORD_SPEAK);

			} catch (Settings.SettingNotFoundException e) {
				try {
					access_settings.put("speak_password", 0);
				} catch (JSONException e1) {
					LogUtils.e("Profiler", e1);
				}
				LogUtils.e("Profiler", e);
			}
		}
		
		String currentTTS = Settings.Secure.getString(
				con.getContentResolver(), 
						Settings.Secure.TTS_DEFAULT_SYNTH);
		
		// The TTS engine is reported by app label. The rate setting is mapped only for the five
		// values listed, and any other number, such as 120, gives "N/A".
		if(currentTTS != null){
			default_tts = getAppName(currentTTS, con);
			
			try {
		    int tts_rate = Settings.Secure.getInt(
						con.getContentResolver(), 
								Settings.Secure.TTS_DEFAULT_RATE);
		    switch(tts_rate){
		    case 60:
		    	tts_speech_rate = "Very Slow";
				    break;
		    case 80:
		    	tts_speech_rate = "Slow";
				    break;
		    case 100:
		    	tts_speech_rate = "Normal";
				    break;
		    case 150:
		    	tts_speech_rate = "Fast";
				    break;
		    case 200:
		    	tts_speech_rate = "Very Fast";
				    break;
		    default:
		    	tts_speech_rate = "N/A";
		    	break;
		    }
			} catch (Settings.SettingNotFoundException e) {
				LogUtils.e("Profiler", e);
			}
		}
		
		try {
			// Written after all reads, so values missing from settings show here as their starting
			// -1, 0 or "N/A".
			access_settings.put("access_enabled", screen_access_enabled);
			access_settings.put("speak_password", keyguard_password_speak);
			access_settings.put("touch_explore", touch_exporation_enabled);
		  access_settings.put("install_web_scripts", script_injection_enabled);
		  access_settings.put("default_tts", default_tts);
		  access_settings.put("tts_speech_rate", tts_speech_rate);
	    access_settings.put("access_services",
						getAccessibilityServices());
	    access_settings.put("tty_mode", 
	    		Settings.System.getString(con.getContentResolver(), "tty_mode"));
	    access_settings.put("hearing_aid", 
	    		Settings.System.getString(con.getContentResolver(), "hearing_aid"));
	    
		} catch (JSONException e) {
				LogUtils.e("Profiler", e);
		}
		
		try {
			Configuration config = con.getResources()
					.getConfiguration();
			fontScale = config.fontScale;
			// The scale is formatted to two decimals. A scale above 1.29, for example 1.3, sets
			// large_text_enabled to 1, and 1.15 gives 0.
			access_settings.put("access_font_scale", TWO_DECIMAL_PLACE.format(fontScale));
			
			// Font scales above 1.29 count as large text.
			if ( 1.29 < fontScale ) {  
			    access_settings.put("large_text_enabled", 1);
			}else{
				access_settings.put("large_text_enabled", 0);
			}
		} catch (Exception e) {
			LogUtils.e("Profiler", e);
		}  	
		
		LogUtils.d("Profiler",access_settings.toString());
		return access_settings;
	}

	/**
	 * ENABLED_ACCESSIBILITY_SERVICES is "package/class" entries joined by ':'. Each entry is
	 * reported by its package's app label. Every entry gets the same enabled flag, taken from the
	 * global accessibility switch.
	 */
	private JSONArray getAccessibilityServices() {
		JSONArray access_services = new JSONArray();
		String launchAccessibility = "";

		try {
			// A missing ACCESSIBILITY_ENABLED setting throws before the list is read, so the
			// method then returns an empty array.
			int screen_access_enabled = Settings.Secure.getInt(
					con.getContentResolver(),
					Settings.Secure.ACCESSIBILITY_ENABLED);
			String enabledServices = Settings.Secure.getString(
					con.getContentResolver(),
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

			if (enabledServices != null && enabledServices.length() != 0) {
				ArrayList<String> services = new ArrayList<String>();
				// Entries are "package/service" separated by ':'
				String[] temp = enabledServices.split(":");
				for (String t : temp) {
					services.add(t.split("/")[0]);
				}
				for (String temp1 : services) {
					launchAccessibility = getAppName(temp1, con);
					int isEnabled = 0;
					if (screen_access_enabled == 1) {
						isEnabled = 1;
					}
					try {
						JSONObject access_service = new JSONObject();
						access_service.put("access_service_name",
								launchAccessibility);
						access_service.put("access_service_enabled",
								isEnabled);
						access_services.put(access_service);
					} catch (JSONException e1) {
							LogUtils.e("Profiler", e1);
					}
				}
			}

		} catch (Settings.SettingNotFoundException e) {
			 LogUtils.e("Profiler", e);
		}
		return access_services;
	}

	public JSONObject getDisplaySettings() {
		JSONObject display_settings = new JSONObject();

		// A missing timeout reads as 0 and is reported as 0 seconds.
		int screen_off_time = Settings.System.getInt(con.getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, 0);
		boolean screen_brightness_mode = false;
		if (Settings.System.getInt(con.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == 1) {
			screen_brightness_mode = true;
		}

		boolean screen_auto_rotate = false;
		if (Settings.System.getInt(con.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
			screen_auto_rotate = true;
		}

		float screen_brightness = Settings.System.getInt(
				con.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
		// Brightness from 0–255 becomes a percentage: 128 gives 50.196..., formatted as "50.2".
		screen_brightness = screen_brightness / 255f;
		screen_brightness = screen_brightness * 100f;
		
		if(con != null){
			// With system access, a brightness value from an external content provider replaces
			// the percentage unless it returns -1, which also covers a missing provider.
			if(isSystemAccessProvided(con)){
				int kobo = 0;
				try{
					kobo = readContentProviderInt("content://com.garridex.settings.provider/brightness", 
							"value");
					if(-1 != kobo)
						screen_brightness = kobo;
				}catch(Exception e){
				  LogUtils.e("Profiler", "Exception content resolver display settings" + e.toString());
				}
			}
		}
	
		Configuration config = con.getResources().getConfiguration();
		try {
			Point size = new Point();
			WindowManager wm = (WindowManager) con
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);
			// The timeout is stored in milliseconds and reported in whole seconds: 30,000 becomes
			// 30.
			display_settings.put("screen_off_timeout", screen_off_time / 1000);
			display_settings.put("screen_brightness_mode",
					screen_brightness_mode);
			display_settings.put("screen_auto_rotate", screen_auto_rotate);
			display_settings.put("screen_brightness",
					TWO_DECIMAL_PLACE.format(screen_brightness));
			display_settings.put("language", Locale.getDefault().getLanguage());
			display_settings.put("font_scale",
					TWO_DECIMAL_PLACE.format(config.fontScale));
			display_settings.put("screen_orientation", config.orientation);
			// Masking keeps only the relevant bit field of the packed configuration, for example
			// the size class of screenLayout.
			display_settings.put("screen_layout_long", config.screenLayout
					& Configuration.SCREENLAYOUT_LONG_MASK);
			display_settings.put("screen_layout_size", config.screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK);
			display_settings.put("ui_mode_night", config.uiMode
					& Configuration.UI_MODE_NIGHT_MASK);
			display_settings.put("ui_mode_type", config.uiMode
					& Configuration.UI_MODE_TYPE_MASK);

			int live_wallpaper = 0;
			WallpaperManager wManager = android.app.WallpaperManager
					.getInstance(con);
			WallpaperInfo wInfo = wManager.getWallpaperInfo();

			if (wInfo != null) {
				live_wallpaper = 1;
			}
			display_settings.put("live_wallpaper", live_wallpaper);

			// Display.getSize and the dp configuration fields need API 13. Older platforms report
			// the deprecated raw height and width instead.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
				display.getSize(size);
				display_settings.put("screen_width_min",
						config.smallestScreenWidthDp);
				display_settings.put("screen_pixels",
						String.valueOf(size.x) + " x " + String.valueOf(size.y));
				display_settings.put("screen_density_pixels",
						String.valueOf(config.screenWidthDp) + " x "
								+ String.valueOf(config.screenHeightDp));
			} else {
				display_settings.put("screen_height", display.getHeight());
				display_settings.put("screen_width", display.getWidth());
			}

			DisplayMetrics metrics = con.getResources().getDisplayMetrics();
			String display_density = "";
			// Only the five standard densities are named. Any other dpi, such as 213, gives "".
			switch (metrics.densityDpi) {
			case 120:
				display_density = "low";
				break;
			case 160:
				display_density = "medium";
				break;
			case 240:
				display_density = "high";
				break;
			case 320:
				display_density = "xhigh";
				break;
			case 480:
				display_density = "xxhigh";
				break;
			}
			display_settings.put("density", display_density);

			if (Settings.System.getInt(con.getContentResolver(),
					"notification_light_pulse", 0) == 1)
				display_settings.put("pulse_noti_light", true);
			else
				display_settings.put("pulse_noti_light", false);

		} catch (Exception e) {
			LogUtils.e("Profiler", e);
		}
		return display_settings;
	}

	public JSONObject getInputSettings() {
		// Text and haptic toggles count as on only when the setting is 1, and a missing setting
		// counts as off.
		JSONObject input_settings = new JSONObject();
		boolean text_auto_capitalize = false, text_auto_punctuate = false, text_auto_replace = false;
		boolean haptic_mode = false;
		if (Settings.System.getInt(con.getContentResolver(),
				Settings.System.TEXT_AUTO_CAPS, 0) == 1) {
			text_auto_capitalize = true;
		}
		if (Settings.System.getInt(con.getContentResolver(),
				Settings.System.TEXT_AUTO_PUNCTUATE, 0) == 1) {
			text_auto_punctuate = true;
		}
		if (Settings.System.getInt(con.getContentResolver(),
				Settings.System.TEXT_AUTO_REPLACE, 0) == 1) {
			text_auto_replace = true;
		}
		if (Settings.System.getInt(con.getContentResolver(),
				Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1) {
			haptic_mode = true;
		}

		Configuration config = con.getResources().getConfiguration();
		String voice = "";
		String current_voice = Settings.Secure.getString(
				con.getContentResolver(),
				"voice_recognition_service");
		// singleParse returns null for a missing service, and the put below then leaves the key
		// out.
		voice = singleParse(current_voice);

		try {
			input_settings.put("text_auto_capitalize", text_auto_capitalize);
			input_settings.put("haptic_mode", haptic_mode);
			input_settings.put("text_auto_punctuate", text_auto_punctuate);
			input_settings.put("text_auto_replace", text_auto_replace);
			input_settings.put("hard_keyboard_hidden",
					config.hardKeyboardHidden);
			input_settings.put("keyboard_hidden", config.keyboardHidden);
			input_settings.put("keyboard_type", config.keyboard);
			input_settings.put("navigation_hidden", config.navigationHidden);
			input_settings.put("navigation_type", config.navigation);
			input_settings.put("touchscreen_type", config.touchscreen);
			input_settings.put("input_methods", getInputMethods());
			input_settings.put("voice_recognition_service", voice);

			input_settings.put(
					"pointer_speed",
					Settings.System.getString(con.getContentResolver(),
							"pointer_speed"));
			input_settings.put(
					"long_press_time",
					Settings.Secure.getString(con.getContentResolver(),
							"long_press_timeout"));

		} catch (JSONException e) {
			LogUtils.e("Profiler", e);
		}

		// TextServicesManager exists from API 14. The language is reported only when both a
		// current checker and a subtype are set.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			TextServicesManager tsm = (TextServicesManager) con
					.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);

			try {
				input_settings.put("spell_checker_enabled", tsm
						.isSpellCheckerEnabled() ? 1 : 0);
				SpellCheckerInfo sci = tsm.getCurrentSpellChecker();
				if (sci != null) {
					input_settings.put("current_spell_checker",
							getAppName(sci.getPackageName(), con));
					SpellCheckerSubtype scs = tsm
							.getCurrentSpellCheckerSubtype(false);
					if (scs != null) {
						input_settings.put("spell_checker_language",
								scs.getDisplayName(con, sci.getPackageName(),
										null));
					}
				}
			} catch (JSONException e) {
				LogUtils.e("Profiler", e);
			}
		}
		
		return input_settings;
	}
	
	/**
	 * Gets the available input methods on the phone
	 * 
	 * @return JSONArray, each entry contains input_method_enabled (String) and
	 *         input_method_default (int) 1 = default, 0 = not default
	 */
	private JSONArray getInputMethods() {
		// ENABLED_INPUT_METHODS is "package/service" entries joined by ':'. Each is named by its
		// package's app label, and marked default when that label equals the default method's
		// label, so two methods from one app are both marked.
		JSONArray input_methods = new JSONArray();
		String unparsedEnabled = Settings.Secure.getString(
				con.getContentResolver(),
				android.provider.Settings.Secure.ENABLED_INPUT_METHODS);
		String inputDefault = singleParse(Settings.Secure.getString(
				con.getContentResolver(),
				android.provider.Settings.Secure.DEFAULT_INPUT_METHOD));
		if (unparsedEnabled != null && unparsedEnabled.length() != 0) {
			ArrayList<String> parsedEnabled = new ArrayList<String>();
			String[] parse1 = unparsedEnabled.split(":");
			for (String s : parse1) {
				parsedEnabled.add(s.split("/")[0]);
			}

			for (String temp : parsedEnabled) {
				String inputEnabled = Profiler.getAppName(temp,
						this.con);
				int isDefault = 0;
				if (inputEnabled.equals(inputDefault)) {
					isDefault = 1;
				}
				try {
					JSONObject input_method = new JSONObject();
					input_method.put("input_method_enabled", inputEnabled);
					input_method.put("input_method_default", isDefault);
					input_methods.put(input_method);
				} catch (JSONException e) {
					LogUtils.e("Profiler", e);
				}
			}

		}

		return input_methods;
	}

	/**
	 * This is used to lookup the default input method
	 * 
	 * @param unparsed
	 * @return String containing the human-readable name of the app
	 */
	private String singleParse(String unparsed) {
		// Takes the package part before the first '/' and returns its app label, "Unknown" when
		// not installed, or null for empty input.
		if (unparsed == null || unparsed.length() == 0) {
			return null;
		}

		return Profiler.getAppName(unparsed.split("/")[0], this.con);
	}

	/**
	 * Retrieves the user's Wi-Fi settings
	 * 
	 * @return JSONObject containing most of the user's Wi-Fi settings
	 */
	public JSONObject getWifiSettings() {
		// Reports Wi-Fi enablement, the "WIFI" network's state and MAC, hotspot state, configured
		// networks and the open-network notification. Without a connectivity manager or network
		// list the object stays empty.
		JSONObject wifi_settings = new JSONObject();
		if (connectivityManager == null) {
			return wifi_settings;
		}
		NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
		if (info != null) {
			try {
				wifi_settings.put("wifi_enabled", wifiManager.isWifiEnabled());
				for (int i = 0; i < info.length; i++) {
					if (info[i].getTypeName().equals("WIFI")) {
						WifiInfo wifi_info = wifiManager.getConnectionInfo();
						wifi_settings.put("wifi_available",
								info[i].isAvailable());
						radioType = telephonyManager.getPhoneType();
						// The hotspot state is read on CDMA phones, or on other phones only when a
						// SIM is present. Otherwise it is reported as "N/A".
						if (radioType == TelephonyManager.PHONE_TYPE_CDMA) {
							wifi_settings.put("wifi_hotspot", getWifiAPState());
						} else if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT
								&& telephonyManager.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN) {
							wifi_settings.put("wifi_hotspot", getWifiAPState());

						} else {
							wifi_settings.put("wifi_hotspot", "N/A");
						}
						wifi_settings.put(
								"wifi_sleep_policy",
								Settings.System.getString(
										con.getContentResolver(),
										Settings.System.WIFI_SLEEP_POLICY));
						wifi_settings.put("wifi_mac_address",
								wifi_info.getMacAddress());
						wifi_settings.put("wifi_detailed_state",
								info[i].getDetailedState().toString());
					}

				}
				wifi_settings.put("wifi_networks", getWifiNetworks());
				wifi_settings.put(
						"open_network_notification",
						Settings.System.getString(
								con.getContentResolver(),
								Settings.System.WIFI_NETWORKS_AVAILABLE_NOTIFICATION_ON));

			} catch (JSONException e) {
				LogUtils.e("Profiler", e);

			}

		}

		return wifi_settings;
	}

	/**
	 * This is used to determine if the user has Wi-Fi tethering on
	 * 
	 * @return int containing the state of the tethering, read through
	 *         reflection because it is considered a "hidden" API
	 */
	public int getWifiAPState() {
		// getWifiApState is hidden and called by reflection, with -1 kept on failure. Values above
		// 10 are reduced by 10, so 13 becomes 3 while 3 stays 3.
		int state = -1;
		try {
			Method method2 = wifiManager.getClass().getMethod("getWifiApState");
			state = (Integer) method2.invoke(wifiManager);
			if (state > 10) {
				state = state - 10;
			}

		} catch (Exception e) {
			LogUtils.e("Profiler", e);
		}
		return state;
	}

	/**
	 * Get all of the configured Wi-Fi networks
	 * 
	 * @return JSONArray, each entry containing information about a network
	 */
	public JSONArray getWifiNetworks() {
		// One entry per saved network, with quotes removed from the SSID. Only the network whose
		// id matches the current connection gets IP, RSSI, link speed and BSSID.
		JSONArray wifi_networks = new JSONArray();
		try {
			if (wifiManager != null) {
				List<WifiConfiguration> networks = wifiManager
						.getConfiguredNetworks();
				if (networks != null && networks.size() > 0) {
					for (WifiConfiguration single_network : networks) {
						JSONObject wifi_network = new JSONObject();
						WifiInfo connected = wifiManager.getConnectionInfo();
						wifi_network.put("wifi_network_id",
								single_network.networkId);
						wifi_network.put("wifi_network_ssid",
								single_network.SSID.replaceAll("\"", ""));
						wifi_network.put("wifi_network_priority",
								single_network.priority);
						if (connected.getNetworkId() == single_network.networkId) {
							wifi_network.put("wifi_network_connection", true);
							wifi_network
									.put("wifi_network_ip",
											Formatter.formatIpAddress(connected
													.getIpAddress()));
							wifi_network.put("wifi_network_rssi",
									connected.getRssi());
							wifi_network.put("wifi_network_speed",
									connected.getLinkSpeed());
							wifi_network.put("wifi_network_status",
									single_network.status);
							wifi_network.put("wifi_network_bssid",
									connected.getBSSID());
						} else {
							wifi_network.put("wifi_network_connection", false);
							wifi_network.put("wifi_network_ip", "");
							wifi_network.put("wifi_network_status",
									single_network.status);

						}
						wifi_networks.put(wifi_network);
					}

				}

			}
		} catch (Exception e) {
			LogUtils.e("Profiler", e);
		}

		return wifi_networks;
	}

	/**
	 * Retrieves the published camera settings
	 * 
	 * @return JSONArray, each entry represents a camera
	 */
	public JSONArray getCameraSettings() {
		// Opens each camera in turn, reads its parameters and releases it before opening the next.
		// Before API 9 only the default camera is read. An exception releases the open camera and
		// returns the cameras already collected.
		JSONArray camera_settings = new JSONArray();
		Camera c = null;
		try {
			AnalyticUtils.stopWatchStart();
			int totalCams = 1;
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD){
				totalCams = Camera.getNumberOfCameras();
			}
			LogUtils.d("Profiler", "total cameras: " + String.valueOf(totalCams));
			// Reused for every camera. The values are copied into JSON before the next camera
			// overwrites them.
			int[] fps_range = new int[2];
			float[] focus_dist = new float[3];
			for (int i = 0; i < totalCams; i++) {
				JSONObject camera = new JSONObject();
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
				    c = Camera.open(i);
					Camera.CameraInfo cinfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, cinfo);
                    camera.put("cam_facing", cinfo.facing);
				} else {
					c = Camera.open();
				}

				// Camera.open() returns null when there is no default camera, and the whole method
				// then returns null rather than an array.
				if (c == null) {
					return null;
				}
				Camera.Parameters p = c.getParameters();
				String antibanding = p.getAntibanding(), colorEffect = p
						.getColorEffect(), flashMode = p.getFlashMode(), sceneMode = p
						.getSceneMode(), whiteBalance = p.getWhiteBalance();
				List<String> supportedAntiBanding = p.getSupportedAntibanding(), supportedColorEffects = p
						.getSupportedColorEffects(), supportedFlashModes = p
						.getSupportedFlashModes(), supportedSceneModes = p
						.getSupportedSceneModes(), supportedWhiteBalance = p
						.getSupportedWhiteBalance();
				List<Integer> supportedPreviewFrameRates = p
						.getSupportedPreviewFrameRates();

				camera.put("cam_mp", this.getCameraMP(p));
				camera.put("cam_expo_comp", p.getExposureCompensation());
				camera.put("cam_jpeg_quality", p.getJpegQuality());
				camera.put("cam_thumb_quality", p.getJpegThumbnailQuality());
				camera.put("cam_max_expo_comp", p.getMaxExposureCompensation());
				camera.put("cam_focus_mode", p.getFocusMode());
				camera.put("cam_min_expo_comp", p.getMinExposureCompensation());
				camera.put("cam_pic_format", p.getPictureFormat());
				camera.put("cam_prev_format", p.getPreviewFormat());
				camera.put("cam_prev_fps", p.getPreviewFrameRate());
				camera.put("cam_sup_smooth_zoom", p.isSmoothZoomSupported());
				camera.put("cam_sup_zoom", p.isZoomSupported());
				camera.put("cam_sup_focus_modes", p.getSupportedFocusModes());
				camera.put("cam_sup_pic_formats", this.parseImageFormatList(p
						.getSupportedPictureFormats()));
				camera.put("cam_sup_prev_formats", this.parseImageFormatList(p
						.getSupportedPreviewFormats()));
				camera.put("cam_expo_comp_step",
						TWO_DECIMAL_PLACE.format(p.getExposureCompensationStep()));
				camera.put("cam_focal_length",
						TWO_DECIMAL_PLACE.format(p.getFocalLength()));
				camera.put("cam_horiz_view_ang",
						TWO_DECIMAL_PLACE.format(p.getHorizontalViewAngle()));
				camera.put("cam_vert_view_ang",
						TWO_DECIMAL_PLACE.format(p.getVerticalViewAngle()));

				camera.put("cam_thumb_size",
						this.convertCameraSize(p.getJpegThumbnailSize()));
				camera.put("cam_pic_size",
						this.convertCameraSize(p.getPictureSize()));
				camera.put("cam_prev_size",
						this.convertCameraSize(p.getPreviewSize()));
				camera.put("cam_sup_thumb_sizes",
						this.parseList(p.getSupportedJpegThumbnailSizes()));
				camera.put("cam_sup_pic_sizes",
						this.parseList(p.getSupportedPictureSizes()));
				camera.put("cam_sup_prev_sizes",
						this.parseList(p.getSupportedPreviewSizes()));
				/*** parameters are NULL when not supported ****/
				if (antibanding == null) {
					camera.put("cam_antibanding", "N/A");
				} else {
					camera.put("cam_antibanding", antibanding);

				}
				if (colorEffect == null) {
					camera.put("cam_color_effect", "N/A");
				} else {
					camera.put("cam_color_effect", colorEffect);
				}
				if (flashMode == null) {
					camera.put("cam_flash_mode", "N/A");
				} else {
					camera.put("cam_flash_mode", flashMode);
				}
				if (sceneMode == null) {
					camera.put("cam_scene_mode", "N/A");
				} else {
					camera.put("cam_scene_mode", sceneMode);
				}
				if (whiteBalance == null) {
					camera.put("cam_white_bal", "N/A");
				} else {
					camera.put("cam_white_bal", whiteBalance);
				}
				if (supportedAntiBanding == null) {
					camera.put("cam_sup_antibanding", "N/A");
				} else {
					camera.put("cam_sup_antibanding", supportedAntiBanding);
				}
				if (supportedColorEffects == null) {
					camera.put("cam_sup_color_effects", "N/A");
				} else {
					camera.put("cam_sup_color_effects", supportedColorEffects);
				}
				if (supportedFlashModes == null) {
					camera.put("cam_sup_flash_modes", "N/A");
				} else {
					camera.put("cam_sup_flash_modes", supportedFlashModes);
				}
				if (supportedPreviewFrameRates == null) {
					camera.put("cam_sup_prev_fps", "N/A");
				} else {
					camera.put("cam_sup_prev_fps", supportedPreviewFrameRates);
				}
				if (supportedSceneModes == null) {
					camera.put("cam_sup_scene_modes", "N/A");
				} else {
					camera.put("cam_sup_scene_modes", supportedSceneModes);
				}
				if (p.getSupportedWhiteBalance() == null) {
					camera.put("cam_sup_white_bals", "N/A");
				} else {
					camera.put("cam_sup_white_bals", supportedWhiteBalance);
				}
				/*** the following are dependent upon zoom support **/
				if (p.isZoomSupported()) {
					camera.put("cam_max_zoom", p.getMaxZoom());
					camera.put("cam_zoom", p.getZoom());
					camera.put("cam_zoom_ratios", this.parseList(p
							.getZoomRatios()));

				} else {
					camera.put("cam_max_zoom", "N/A");
					camera.put("cam_zoom", "N/A");
					camera.put("cam_zoom_ratios", "N/A");
				}
				/******* The following are API specific features **********/
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
					// Fills near, optimal and far distances in metres. Infinity, as reported by
					// fixed-focus lenses, is written as -1.
					p.getFocusDistances(focus_dist);
					if (focus_dist[Camera.Parameters.FOCUS_DISTANCE_NEAR_INDEX] == Float.POSITIVE_INFINITY) {
						camera.put("cam_focus_near", -1);
					} else {
						camera.put(
								"cam_focus_near",
								TWO_DECIMAL_PLACE
										.format(focus_dist[Camera.Parameters.FOCUS_DISTANCE_NEAR_INDEX]));
					}
					if (focus_dist[Camera.Parameters.FOCUS_DISTANCE_OPTIMAL_INDEX] == Float.POSITIVE_INFINITY) {
						camera.put("cam_focus_optimal", -1);
					} else {
						camera.put(
								"cam_focus_optimal",
								TWO_DECIMAL_PLACE
										.format(focus_dist[Camera.Parameters.FOCUS_DISTANCE_OPTIMAL_INDEX]));
					}
					if (focus_dist[Camera.Parameters.FOCUS_DISTANCE_FAR_INDEX] == Float.POSITIVE_INFINITY) {
						camera.put("cam_focus_far", -1);
					} else {
						camera.put("cam_focus_far", TWO_DECIMAL_PLACE
								.format(focus_dist[Camera.Parameters.FOCUS_DISTANCE_FAR_INDEX]));
					}
					p.getPreviewFpsRange(fps_range);
					camera.put("cam_prev_fps_min_range", fps_range[0]);
					camera.put("cam_prev_fps_max_range", fps_range[1]);
				}
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					if (p.getPreferredPreviewSizeForVideo() == null) {
						camera.put("cam_prev_vid_pref_size", "N/A");
					} else {
						camera.put(
								"cam_prev_vid_pref_size",
								this.convertCameraSize(p
										.getPreferredPreviewSizeForVideo()));
					}
					if (p.getSupportedVideoSizes() == null) {
						camera.put("cam_sup_vid_sizes", "N/A");
					} else {
						camera.put("cam_sup_vid_sizes",
								this.parseList(p.getSupportedVideoSizes()));
					}

				}
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					if (p.isAutoExposureLockSupported()) {
						camera.put("cam_expo_lock", p.getAutoExposureLock());
					} else {
						camera.put("cam_expo_lock", "N/A");
					}
					if (p.isAutoWhiteBalanceLockSupported()) {
						camera.put("cam_white_bal_lock",
								p.getAutoWhiteBalanceLock());
					} else {
						camera.put("cam_white_bal_lock", "N/A");
					}
					camera.put("cam_max_faces", p.getMaxNumDetectedFaces());
					camera.put("cam_max_focus_area", p.getMaxNumFocusAreas());
					camera.put("cam_max_meter_area", p.getMaxNumMeteringAreas());
					camera.put("cam_sup_expo_lock",
							p.isAutoExposureLockSupported());
					camera.put("cam_sup_white_bal_lock",
							p.isAutoWhiteBalanceLockSupported());
					camera.put("cam_sup_vid_snapshot",
							p.isVideoSnapshotSupported());
				}
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					if (p.isVideoStabilizationSupported()) {
						camera.put("cam_vid_stabilize",
								p.getVideoStabilization());
					} else {
						camera.put("cam_vid_stabilize", "N/A");
					}
					camera.put("cam_sup_video_stabilize",
							p.isVideoStabilizationSupported());
				}
				// Releases the camera so the next open, or any other app, can take it.
				c.release();
				c = null;
				camera_settings
						.put(camera);
			}
		} catch (Exception ex) {
			LogUtils.e("Profiler", ex);
			if (c != null) {
				c.release();
			}
		}
		return camera_settings;
	}

	/**
	 * Convenience method for parsing List<String> from a List<T>
	 * 
	 * @param list
	 * @return
	 */
	private List<String> parseList(List<?> list) {
		// Converts list entries to strings, with sizes as "WxH": 640x480 becomes "640x480". A null
		// input returns null, which removes the key when put into JSON.
		List<String> result = new ArrayList<String>();
		if (list == null) {
			result = null;
		} else {
			for (Object temp : list) {
				if(temp instanceof Camera.Size){
					result.add(convertCameraSize((Camera.Size)temp));
				}else{
					result.add(temp.toString());
				}
				
			}
		}
		return result;
	}

	/**
	 * Conversion helper for image format output.
	 * 
	 * @param list
	 *            List<Integer>
	 * @return List<String>
	 */
	private List<String> parseImageFormatList(List<Integer> list) {
		// Maps ImageFormat codes to names and anything unrecognised to "UNKNOWN". Code 16 adds two
		// names, so the output can be longer than the input.
		List<String> result;
		if (list == null) {
			result = null;
		} else {
			result = new ArrayList<String>();
			for (int temp : list) {
				switch (temp) {
				case 4: // 0x00000004;
					result.add("RGB_565");
					break;
				case 16:// 0x00000010:
					result.add("NV16");
					result.add("NV21");
					break;
				case 20:// 0x00000014:
					result.add("YUY2");
					break;
				case 256:// 0x00000100:
					result.add("JPEG");
					break;
				case 842094169:// 0x32315659
					result.add("YV12");
					break;
				default:
					result.add("UNKNOWN");
					break;
				}

			}
		}
		return result;
	}

	/**
	 * Calculated the supported camera MPs
	 * 
	 * @param p
	 *            Camera.Parameters holding the supported picture sizes
	 * @return String
	 */
	private String getCameraMP(Camera.Parameters p) {
		// Uses the largest supported picture size by pixel count: 3264 × 2448 = 7,990,272 px gives
		// "8 MP", and 2048 × 1536 = 3,145,728 px gives "3.1 MP". An empty list makes get throw,
		// and the caller's catch then handles it.
		List<Camera.Size> list = p.getSupportedPictureSizes();
		ArrayList<Integer> ints = new ArrayList<Integer>();
		int i = 0;
		for (Camera.Size temp : list) {
			i = temp.height * temp.width;
			ints.add(i);
		}
		Collections.sort(ints);
		i = ints.get(ints.size() - 1);
		return ONE_DECIMAL_PLACE.format(i / (1000f * 1000f)) + " MP";
	}

	/**
	 * Convenience method for converting from a Size to a given human readable
	 * format
	 * 
	 * @param size
	 * @return
	 */
	private String convertCameraSize(Camera.Size size) {
		// Width first: 1920 wide by 1080 high gives "1920x1080".
		return size.width + "x" + size.height;
	}

	/**
	 * Returns all backup settings from the Secure content provider
	 * 
	 * @return JSONObject containing a number of backup items
	 */
	public JSONObject getBackupSettings() {
		// Values are raw Settings.Secure strings except backup_enabled, which is true only for
		// "1". Missing settings drop their keys.
		JSONObject backup_settings = new JSONObject();
		try {
			backup_settings.put("backup_provisioned", Settings.Secure
					.getString(con.getContentResolver(),
							"backup_provisioned"));
			backup_settings.put("backup_auto_restore", Settings.Secure
					.getString(con.getContentResolver(),
							 "backup_auto_restore"));
			backup_settings
					.put("backup_enabled",
							"1".equals(Settings.Secure.getString(
									con.getContentResolver(),
									 "backup_enabled")));
			backup_settings
					.put("backup_transport",
							Settings.Secure.getString(con.getContentResolver(),
									 "backup_transport"));

		} catch (JSONException e) {
			LogUtils.e("Profiler", e);
		}

		return backup_settings;
	}

	/**
	 * Returns the device security settings
	 * 
	 * @return JSONObject containing a lot of security settings
	 */
	public JSONObject getSecuritySettings() {
		// Full security report, including lock screen, device admins and, for non-community
		// editions, this app's granted permissions.
		return getSecuritySettings(true);
	}

	/**
	 * This version of the getSecuritySettings is used so that we can
	 * collect only the non market apps status
	 * 
	 * @param getall
	 * @return
	 */
	private JSONObject getSecuritySettings(boolean getall) {
		// With getall false only the unknown-sources flag is reported.
		JSONObject security_settings = new JSONObject();
		if (getall) {
			try {
				security_settings
						.put("non_market_apps",
								Settings.Secure.getInt(con.getContentResolver(),
										Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1);
				security_settings
						.put("lock_pattern_enabled",
								Settings.Secure.getString(con.getContentResolver(),
										android.provider.Settings.Secure.LOCK_PATTERN_ENABLED));
				security_settings
						.put("lock_pattern_feedback",
								Settings.Secure.getString(con
										.getContentResolver(),
										android.provider.Settings.Secure.LOCK_PATTERN_TACTILE_FEEDBACK_ENABLED));
				security_settings.put("lock_pattern_visible", Settings.Secure
						.getString(con.getContentResolver(),
								Settings.Secure.LOCK_PATTERN_VISIBLE));

				try {
					// Missing setting defaults to 1, so passwords count as shown unless the stored
					// value is 0.
					security_settings.put("text_show_password",
							Settings.System.getInt(con.getContentResolver(),
									Settings.System.TEXT_SHOW_PASSWORD, 1) != 0);
				} catch (NullPointerException e) {
					LogUtils.e("Profiler", e);
				}
				security_settings.put("lock_owner_info_enabled", Settings.Secure
						.getString(con.getContentResolver(),
								"lock_screen_owner_info_enabled"));

				String temp = Settings.Secure.getString(con.getContentResolver(),
						"lock_screen_lock_after_timeout");

				if (temp != null) {
					// The timeout is in milliseconds and reported in seconds: "5000" becomes 5. A
					// non-numeric value throws and ends the block.
					security_settings.put("lock_timeout", (Integer.valueOf(temp) / 1000));
				}
				// getDeviceAdmins returns null when there are no admins, and the put then leaves
				// device_admins out.
				security_settings.put("device_admins", getDeviceAdmins());
				
				if(!isCommunityVersion){
					security_settings.put("granted_permissions",getGrantedPermissionList(con.getPackageName()));
				}


                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    String lockPattern = Settings.Secure
                            .getString(con.getContentResolver(),
                                    android.provider.Settings.Secure.LOCK_PATTERN_ENABLED);
                    KeyguardManager km = (KeyguardManager) con.getSystemService(Context.KEYGUARD_SERVICE);

                    boolean face = false;
                    ActivityManager activityManager = (ActivityManager) con
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
                            .getRunningAppProcesses();
                    // Face unlock is detected by looking for a running process with that exact
                    // name.
                    for (int i = 0; i < procInfos.size(); i++) {
                        if (procInfos.get(i).processName
                                .equals("com.android.facelock")) {
                            face = true;
                        }
                    }
                    if (km != null) {
                        // Checked in order: an insecure keyguard is None/Slide; a secure one with
                        // the pattern setting "1" is Pattern; else a running face-unlock process
                        // is Face Recognition; else pattern "0" is PIN/Password. Any other case
                        // leaves the key out.
                        if (km.isKeyguardSecure() == false) {
                            security_settings
                                    .put("screen_lock_method", "None/Slide");
                        } else {
                            if (km.isKeyguardSecure()
                                    && lockPattern.equals("1")) {
                                security_settings
                                        .put("screen_lock_method", "Pattern");

                            } else if (face) {
                                security_settings.put("screen_lock_method",
                                        "Face Recognition");
                            } else if (km.isKeyguardSecure()
                                    && lockPattern.equals("0")) {
                                security_settings.put("screen_lock_method",
                                        "PIN/Password");

                            }
                        }
                    }
                }
			} catch (Exception e) {
				LogUtils.e("Profiler",e);
			}
		} else {
			try {
				security_settings
						.put("non_market_apps",
								Settings.Secure.getInt(con.getContentResolver(),
										Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1);
			} catch (JSONException e) {
				LogUtils.e("Profiler", e);
			}
		}
		return security_settings;
	}

	private JSONArray getGrantedPermissionList(String pkgname) {
		// Lists which permissions requested by the package are currently granted, one object per
		// permission. A missing package gives an empty array.
		LogUtils.d("PermissionCheck:", pkgname);
		JSONArray grantedperm = new JSONArray();
		try {
			PackageManager pm = con.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(pkgname, PackageManager.GET_PERMISSIONS);
			String[] requestedPermissions = packageInfo.requestedPermissions;
			if (requestedPermissions != null) {
				for (int i = 0; i < requestedPermissions.length; i++) {
					LogUtils.d("PermissionCheck", requestedPermissions[i]);
					JSONObject item = new JSONObject();
					if (pm.checkPermission(requestedPermissions[i], pkgname) == PackageManager.PERMISSION_GRANTED) {
						LogUtils.d("PermissionCheck:Granted:", requestedPermissions[i]);
						item.put("permission", requestedPermissions[i]);
						grantedperm.put(item);
					}
				}
			}
		} catch (Exception e) {
			LogUtils.e("Profiler", e);
		}
		return grantedperm;
	}

	public JSONArray getDeviceAdmins() {
		// One entry per active admin, with visibility, password rules, the policies it uses and,
		// by API level, encryption and camera policies. Admins whose info cannot be read are
		// skipped. With no admins the result is null, not an empty array.
		JSONArray deviceAdmins = new JSONArray();
		DevicePolicyManager d = (DevicePolicyManager) con.getSystemService(Context.DEVICE_POLICY_SERVICE);
		List<ComponentName> c = d.getActiveAdmins();
		if (c != null && c.size() != 0) {
			for (ComponentName admin : c) {
				JSONObject device_admin = new JSONObject();
				DeviceAdminInfo a = getAdminInfo(admin);
				if (a == null) {
					continue;
				}
				try {
					device_admin.put("admin_name", getAppName(admin.getPackageName(), con));
					device_admin.put("user_visible", a.isVisible());
					device_admin.put("password_quality", d.getPasswordQuality(admin));
					device_admin.put("max_failed_password_attempts", d.getMaximumFailedPasswordsForWipe(admin));

					ArrayList<DeviceAdminInfo.PolicyInfo> policies = a.getUsedPolicies();
					ArrayList<String> policyNames = new ArrayList<String>();
					for (DeviceAdminInfo.PolicyInfo policy : policies) {
						policyNames.add(policy.tag);
					}
					device_admin.put("used_policies", policyNames);
					device_admin.put("policy_force_lock", a.usesPolicy(DeviceAdminInfo.USES_POLICY_FORCE_LOCK));
					device_admin.put("policy_limit_password",
							a.usesPolicy(DeviceAdminInfo.USES_POLICY_LIMIT_PASSWORD));
					device_admin.put("policy_reset_password",
							a.usesPolicy(DeviceAdminInfo.USES_POLICY_RESET_PASSWORD));
					device_admin.put("policy_sets_global_proxy",
							a.usesPolicy(DeviceAdminInfo.USES_POLICY_SETS_GLOBAL_PROXY));
					device_admin.put("policy_watch_login",
							a.usesPolicy(DeviceAdminInfo.USES_POLICY_WATCH_LOGIN));
					device_admin.put("policy_wipe_data",
							a.usesPolicy(DeviceAdminInfo.USES_POLICY_WIPE_DATA));

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						// Storage encryption calls need API 11 and camera policy calls API 14.
						// Older platforms leave those keys out.
						device_admin.put("storage_encryption", d.getStorageEncryption(admin));
						device_admin.put("storage_encryption_status", d.getStorageEncryptionStatus());
						device_admin.put("policy_encrypted_storage",
								a.usesPolicy(DeviceAdminInfo.USES_ENCRYPTED_STORAGE));
						device_admin.put("policy_expire_password",
								a.usesPolicy(DeviceAdminInfo.USES_POLICY_EXPIRE_PASSWORD));
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						device_admin.put("camera_disabled", d.getCameraDisabled(admin));
						device_admin.put("policy_disable_camera",
								a.usesPolicy(DeviceAdminInfo.USES_POLICY_DISABLE_CAMERA));
					}
					deviceAdmins.put(device_admin);
				} catch (JSONException e) {
					LogUtils.e("Profiler", e);
				}
			}
		} else {
			deviceAdmins = null;
		}
		return deviceAdmins;
	}

	/* The DevicePolicyManager.getAdminInfo of older platforms: the admin's receiver info, null when it cannot be read. */
	private DeviceAdminInfo getAdminInfo(ComponentName admin) {
		try {
			return new DeviceAdminInfo(con, con.getPackageManager().getReceiverInfo(admin, PackageManager.GET_META_DATA));
		} catch (Exception e) {
			LogUtils.e("Profiler", e);
			return null;
		}
	}

	public JSONObject getDateTimeSettings() {
		// Reports system time, and network time when an SNTP request answers within 1,000 ms. Then
		// come the date and time format settings, the current time zone with its offset and
		// daylight flag, auto time zone and the next alarm. The SNTP request blocks the calling
		// thread while it waits.
		JSONObject dateTimeSettings = new JSONObject();
		try {
			SntpClient client = new SntpClient();
			if (client.requestTime("pool.ntp.org", 1000)) {
				// The network time is carried forward by the realtime elapsed since the response
				// arrived, then divided into seconds.
				long now = (client.getNtpTime() + SystemClock.elapsedRealtime() - client.getNtpTimeReference()) / 1000;
				dateTimeSettings.put("sys_time", (System.currentTimeMillis() / 1000));
				dateTimeSettings.put("ntp_time", now);
			} else {
				dateTimeSettings.put("sys_time", (System.currentTimeMillis() / 1000));
			}

			dateTimeSettings.put("auto_set_time",
					"1".equals(Settings.System.getString(con.getContentResolver(), Settings.System.AUTO_TIME)));
			String cur_date_format = "N/A";
			try {
				// An empty date format is reported as "N/A". A null one would be removed by put,
				// so it is stored as is.
				cur_date_format = Settings.System.getString(con.getContentResolver(), Settings.System.DATE_FORMAT);
				if ("".equals(cur_date_format))
					cur_date_format = "N/A";
			} catch (Exception e) {
				LogUtils.e("Profiler", e);
			}
			dateTimeSettings.put("date_format", cur_date_format);
			dateTimeSettings.put("time_format", Settings.System.getString(con.getContentResolver(),
					Settings.System.TIME_12_24));

			DateFormat d = DateFormat.getDateTimeInstance();
			Calendar c = Calendar.getInstance();
			dateTimeSettings.put("current_date_time", d.format(c.getTime()));
			String timezone = TimeZone.getTimeZone(c.getTimeZone().getID()).getDisplayName(false, TimeZone.LONG);
			dateTimeSettings.put("current_timezone", timezone);
			// 3600000 ms per hour
			int offset_hours = c.getTimeZone().getRawOffset() / 3600000;
			// Offset example: a raw −12,600,000 ms gives hours −3, and |−1,800,000 / 3,600,000 ×
			// 60| gives minutes 30, so "-3:30". Daylight time adds one hour to the hours.
			int offset_minutes = Math
					.abs((int) (c.getTimeZone().getRawOffset() % 3600000F / 3600000F * 60.0F));
			if (c.getTimeZone().inDaylightTime(c.getTime()))
				offset_hours += 1;
			// Zero minutes get an extra "0", so +5 hours reads "+5:00". Only positive hours get a
			// '+', so half-hour offsets near zero print as "0:30" for both signs.
			if (offset_minutes == 0) {
				if (offset_hours > 0)
					dateTimeSettings.put("timezone_offset", "+" + offset_hours + ":" + offset_minutes + "0");
				else
					dateTimeSettings.put("timezone_offset", offset_hours + ":" + offset_minutes + "0");
			} else {
				if (offset_hours > 0)
					dateTimeSettings.put("timezone_offset", "+" + offset_hours + ":" + offset_minutes);
				else
					dateTimeSettings.put("timezone_offset", offset_hours + ":" + offset_minutes);
			}
			dateTimeSettings.put("daylight_saving", c.getTimeZone().inDaylightTime(c.getTime()));

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// auto_time_zone is read from API 11. A missing setting makes equals throw, and
				// the outer catch drops the keys after it.
				dateTimeSettings.put("auto_timezone", Settings.System.getString(con.getContentResolver(), "auto_time_zone").equals("1"));
			}
			// An empty alarm string is reported as "No Alarm Set". A null one leaves the key out.
			String next_alarm = Settings.System.getString(con.getContentResolver(), "next_alarm_formatted");
			if (next_alarm != null) {
				if (next_alarm.length() != 0) {
					dateTimeSettings.put("next_alarm", next_alarm);
				} else {
					dateTimeSettings.put("next_alarm", "No Alarm Set");
				}
			}

		} catch (Exception e) {
			LogUtils.e("Profiler", e);
		}
		return dateTimeSettings;
	}

	/**
	 * Returns the Settings.System value, or the default when the key is not set.
	 */
	private String getSystemString(String key, String defaultVal) {
		String val = Settings.System.getString(con.getContentResolver(), key);
		return (val != null) ? val : defaultVal;
	}

	public JSONObject getDeveloperOptions() {
		// Every value is the raw setting string, with a fixed default substituted when a key is
		// absent. Only animator_duration_scale has no default, so it is left out when missing.
		JSONObject devOptions = new JSONObject();
		try {
			devOptions.put("show_pointer_location", getSystemString("pointer_location", "0"));
			devOptions.put("show_touches", getSystemString("show_touches", "0"));
			devOptions.put("window_animation_scale", getSystemString("window_animation_scale", "1.0"));
			devOptions.put("transition_animation_scale", getSystemString("transition_animation_scale", "1.0"));
			devOptions.put("allow_mock_location", getSystemString("mock_location", "0"));
			devOptions.put("finish_activities", getSystemString("always_finish_activities", "0"));
			devOptions.put("show_anrs", getSystemString("anr_show_background", "0"));
			devOptions.put("usb_debugging", getSystemString("adb_enabled", "0"));
			devOptions.put("stay_on_while_charged", getSystemString("stay_on_while_plugged_in", "0"));
			devOptions.put("show_processes", getSystemString("show_processes","0"));
			devOptions.put("animator_duration_scale",Settings.System.getString(con.getContentResolver(), "animator_duration_scale"));
		} catch (Exception e) {
			LogUtils.e("Profiler",e);
		}
		return devOptions;
	}

	// Builds the battery usage report from the system battery statistics, read by reflection
	private JSONArray getBatteryUsage() {
		// Estimates battery drain per app and per component from the internal battery statistics,
		// reached by reflection. Each app and component gets a power figure from average power
		// values multiplied by time. The output is the top sorted entries above 0.5%, then a
		// system entry, a remaining "Android OS" entry and a final object with the total.
		JSONArray batteryusage = new JSONArray();

		// Compared with each entry's share of totalPower, so an entry using 0.4% is left out of
		// the per-app rows.
		final double BATTERY_USAGE_THRESHOLD = 0.005; // less than 0.5% are not included in battery usage

		Method getPssage = null;
		Method getUserTime = null;
		Method getSystemTime = null;
		Method getForegroundTime = null;
		Method getTimeAtCpuSpeedStep= null;
		Method getWakelockState = null;
		Method getWakeTime = null;
		Method getSensorState  = null;
		Method getHandle = null;
		Method getSensorTime = null;
		Method getTotalTimeLocked = null;
		Method getUid  = null;
		Method getWifiRunningTimeApp = null;

		// Any missing internal method aborts the whole method with an empty array before any
		// statistics are read.
		try {
			getPssage = Class.forName("android.os.BatteryStats$Uid").getMethod("getProcessStats", (Class<?>[])null);
			getUserTime = Class.forName("android.os.BatteryStats$Uid$Proc").getMethod("getUserTime", new Class<?>[] {int.class});
			getSystemTime = Class.forName("android.os.BatteryStats$Uid$Proc").getMethod("getSystemTime", new Class<?>[] {int.class});
			getForegroundTime = Class.forName("android.os.BatteryStats$Uid$Proc").getMethod("getForegroundTime", new Class<?>[] {int.class});
			getTimeAtCpuSpeedStep = Class.forName("android.os.BatteryStats$Uid$Proc").getMethod("getTimeAtCpuSpeedStep", new Class<?>[] {int.class,int.class});
			getWakelockState = Class.forName("android.os.BatteryStats$Uid").getMethod("getWakelockStats", (Class<?>[])null);
			getWakeTime = Class.forName("android.os.BatteryStats$Uid$Wakelock").getMethod("getWakeTime", new Class<?>[] {int.class});
			getSensorState = Class.forName("android.os.BatteryStats$Uid").getMethod("getSensorStats", (Class<?>[])null);
			getHandle = Class.forName("android.os.BatteryStats$Uid$Sensor").getMethod("getHandle", (Class<?>[])null);
			getSensorTime = Class.forName("android.os.BatteryStats$Uid$Sensor").getMethod("getSensorTime", (Class<?>[])null);
			getTotalTimeLocked = Class.forName("android.os.BatteryStats$Timer").getMethod("getTotalTimeLocked", new Class<?>[] {long.class,int.class});
			getUid = Class.forName("android.os.BatteryStats$Uid").getMethod("getUid", (Class<?>[])null);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
				getWifiRunningTimeApp = Class.forName("android.os.BatteryStats$Uid").getMethod("getWifiRunningTime", new Class<?>[] {long.class,int.class});


		} catch (Exception e1) {
			return batteryusage;
		}

		// type codes set below: 1 app UID, 2 screen, 3 Wi-Fi, 6 phone, 7 idle, 8 Bluetooth, 9 cell
		// standby, 10 media server, 11 system UID using GPS, 5 system UID otherwise, 4 root or
		// unresolved. Time fields stay -1 on non-app rows.
		class BatteryAppInfo {
			String appName;
			String packageName;
			String processName;
			double powerConsumption;
			double wifiPowerConsumption;
			long cpuFgTime = -1;
			long cpuTime = -1;
			long gpsTime = -1;
			long wakelockTime = -1;
			int type = -1;
			int uid = -1;
		}

		ArrayList<BatteryAppInfo> appInfos = new ArrayList<BatteryAppInfo>();
		// Supplies the average power values for each component and CPU speed step used in every
		// product below.
		PowerProfileWrapper profile = new PowerProfileWrapper(con);

		double totalPower = 0;
		double totalActivePower = 0;
		double othersBattery = 0;
		Parcel p = Parcel.obtain();

		int which = 0;

		try {

			// Instantiate battery stats
			Object ibs = Class.forName("com.android.internal.app.IBatteryStats$Stub").getDeclaredMethod("asInterface", IBinder.class).invoke(null, new Object[] { ServiceManager.getService("batteryinfo") });
			// Same rebuild as getExtraBatteryInfo: marshalled bytes from the service are
			// unmarshalled, the position is reset to 0, and the parcel is turned into a
			// BatteryStatsImpl.
			byte[] raw = (byte[]) Class.forName("com.android.internal.app.IBatteryStats").getMethod("getStatistics", (Class<?>[])null).invoke(ibs, new Object[] {});

			p.unmarshall(raw, 0, raw.length);
			p.setDataPosition(0);
			BatteryStatsImpl stats  = BatteryStatsImpl.CREATOR.createFromParcel(p);

			// Instantiate some other subsystems to read CPU data
			int numCpuSpeedSteps = profile.getNumSpeedSteps();
			double[] powerCpuNormal = new double[numCpuSpeedSteps];
			long[] cpuSpeedStepTimes = new long[numCpuSpeedSteps];
			for (int speedStep = 0; speedStep < numCpuSpeedSteps; speedStep++)
				powerCpuNormal[speedStep] = profile.getAveragePower("cpu.active", speedStep);
			SensorManager sensorManager = (SensorManager)con.getSystemService(Context.SENSOR_SERVICE);

			// Compute real time
			long uSecTime = (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("computeBatteryRealtime",  new Class<?>[] {long.class,int.class}).invoke(stats, SystemClock.elapsedRealtime() * 1000, which);

			long appWakelockTime = 0;
			long appWifiRunning = 0;

			double maxPower = 0;
			double bluetoothPower = 0;
			double wifiPower = 0;

			// Get battery usage attributed to each app
			SparseArray<?> uidStats = (SparseArray<?>) Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("getUidStats", (Class<?>[])null).invoke(stats);
			// One slot per UID that has statistics.
			final int n = uidStats.size();

			for (int i = 0; i < n; i++) {
				BatteryAppInfo info = new BatteryAppInfo();
				info.processName = "";
				Object uid = uidStats.valueAt(i);
				double power = 0;
				double highestPower = 0;
				String highestEntry = null;
				Map<String, ?> processStats = (Map<String, ?>)getPssage.invoke(uid);
				int speedSteps = numCpuSpeedSteps;
				long cpuTimeApp = 0;
				long cpuFgTimeApp = 0;
				long wakelockTimeApp = 0;
				if (processStats.size() > 0) {
					for (Map.Entry<String, ?> processStat: processStats.entrySet()) {
						info.processName = processStat.getKey();
						Object procStats = processStat.getValue();
						long userTime = ((Long)getUserTime.invoke(procStats, new Object[] {which})).longValue();
						long systemTime = ((Long)getSystemTime.invoke(procStats, new Object[] {which})).longValue();
						long foregroundTime = ((Long)getForegroundTime.invoke(procStats, new Object[] {which})).longValue();
						// Both times are multiplied by 10: user 300 plus system 200 gives
						// tmpCpuTime 5,000.
						cpuFgTimeApp = cpuFgTimeApp + (foregroundTime * 10);
						long tmpCpuTime = (userTime + systemTime) * 10;
						int totalTimeAtSpeeds = 0;
						// Get the total first
						for (int ic = 0; ic < speedSteps; ic++) {
							cpuSpeedStepTimes[ic] = (Long)getTimeAtCpuSpeedStep.invoke(procStats, new Object[] {ic, which});
							totalTimeAtSpeeds += cpuSpeedStepTimes[ic];
						}
						// A process with no recorded speed-step time gets divisor 1, so every
						// ratio is 0 and its CPU power is 0.
						if (totalTimeAtSpeeds == 0) totalTimeAtSpeeds = 1;
						// Then compute the ratio of time spent at each speed
						double processPower = 0;
						for (int ic = 0; ic < speedSteps; ic++) {
							double ratio = (double)cpuSpeedStepTimes[ic] / totalTimeAtSpeeds;
							// Example with two steps: times 30 and 70 and powers 100 and 200 give
							// ratios 0.3 and 0.7. Then 5,000 × (0.3 × 100 + 0.7 × 200) = 850,000,
							// which the division by 1000 below makes 850.
							processPower += ratio * tmpCpuTime * powerCpuNormal[ic];
						}
						cpuTimeApp += tmpCpuTime;
						power += processPower;
						// processName ends up as the last process key iterated, not the
						// highest-power one.
						if (highestEntry == null  || highestEntry.startsWith("*")) {
							highestEntry = processStat.getKey();
							highestPower = processPower;
						} else if(highestPower < processPower && !processStat.getKey().startsWith("*")) {
							highestEntry = processStat.getKey();
							highestPower = processPower;
						}
					}
				}
				power /= 1000;

				Map<String, ?> wakelockStats = (Map<String, ?>)getWakelockState.invoke(uid);
				for (Map.Entry<String, ?> wakelockStat: wakelockStats.entrySet()) {
					Object wakelock = wakelockStat.getValue();
				
					// Wake type 0 is read for each wakelock, and a missing timer is skipped.
					BatteryStats.Timer pTimer = (BatteryStats.Timer)getWakeTime.invoke(wakelock, new Object[] {0});
					if (pTimer != null) {
						long totalTime = pTimer.getTotalTimeLocked(uSecTime, which);
						wakelockTimeApp += totalTime;
					}
				}
				// Microseconds to milliseconds. The app's total also accumulates into
				// appWakelockTime, used for the unattributed wake time later.
				wakelockTimeApp /= 1000;
				appWakelockTime += wakelockTimeApp;
				long wakeTimeMillis = wakelockTimeApp;
				power += (wakeTimeMillis * profile.getAveragePower("cpu.awake")) / 1000;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					// The app's Wi-Fi running time is added to appWifiRunning so that the global
					// Wi-Fi row later counts only the time no app claimed.
					long wifiRunningTimeMs = (Long)getWifiRunningTimeApp.invoke(uid, uSecTime, which) / 1000;
					appWifiRunning += wifiRunningTimeMs;
					info.wifiPowerConsumption = (wifiRunningTimeMs * profile.getAveragePower("wifi.on")) / 1000;
					power += info.wifiPowerConsumption;
				}

				Map<?,?> sensorList = (Map<?,?>)getSensorState.invoke(uid);
				long gpsTime = 0;
				for (Object sensor: sensorList.values()) {
					long sensorTime = 0;
					int sensorHandle = ((Integer)getHandle.invoke(sensor)).intValue();
					Object s = getSensorTime.invoke(sensor);
					sensorTime = ((Long)getTotalTimeLocked.invoke(s,  new Object[] {uSecTime, which})).longValue() / 1000;
					double multiplier = 0;
					switch (sensorHandle) {
						// Handle -10000 is GPS, priced with the profile's GPS value and recorded
						// as gpsTime. Other handles use the sensor's own rated power, or 0 if no
						// such sensor exists.
						case -10000: // GPS
							multiplier = profile.getAveragePower("gps.on");
							gpsTime = sensorTime;
							break;
						default:
							Sensor sensorData = sensorManager.getDefaultSensor(sensorHandle);
							if (sensorData != null) multiplier = sensorData.getPower();
					}
					double sensorPower = (sensorTime * multiplier) / 1000;
					power += sensorPower;
				}
				// Only UIDs with non-zero power become rows. Others keep uid -1, so the Wi-Fi and
				// Bluetooth UID checks below match only added rows.
				if (power != 0) {
					info.type = 1;
					info.powerConsumption = power;
					info.uid = ((Integer)getUid.invoke(uid)).intValue();
					info.cpuTime = cpuTimeApp;
					info.gpsTime = gpsTime;
					info.cpuFgTime = cpuFgTimeApp;
					info.wakelockTime = wakelockTimeApp;
					appInfos.add(info);
				}
				// Power of the UIDs 1010 and 2000 is folded into the Wi-Fi and Bluetooth rows
				// instead of the app totals. Every other UID adds to totalPower.
				if (info.uid == 1010) // wifi uid
					wifiPower += power;
				else if (info.uid == 2000)
					bluetoothPower += power;
				else {
					if (power > maxPower) maxPower = power;
					totalPower +=  power;
				}
			}
			// Realtime is re-read so that the component rows below share one reference time.
			uSecTime = SystemClock.elapsedRealtime() * 1000;
			long uSecNow = (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("computeBatteryRealtime", new Class<?>[] {long.class,int.class}).invoke(stats, uSecTime, which);

			// Phone-call time in milliseconds times the active radio power, divided by 1000,
			// becomes the "Phone Usage" row.
			long phoneOnTimeMs = (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("getPhoneOnTime", new Class<?>[] {long.class,int.class}).invoke(stats, uSecNow, which)/1000;
			double phoneOnPower = profile.getAveragePower("radio.active")* phoneOnTimeMs / 1000;
			totalPower +=phoneOnPower;
			BatteryAppInfo bai = new BatteryAppInfo();
			bai.powerConsumption = phoneOnPower;
			bai.processName="Phone Usage";
			bai.appName="Phone Usage";
			bai.type = 6;
			appInfos.add(bai);

			double power = 0;

			long screenOnTimeMs = (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("getScreenOnTime", new Class<?>[] {long.class,int.class}).invoke(stats, uSecNow, which)/1000;
			power += screenOnTimeMs * profile.getAveragePower("screen.on");
			// A battery heuristic using brightness stats
			double screenFullPower = profile.getAveragePower("screen.full");
			// Five brightness bins, each priced at its midpoint share of full-screen power: with
			// full power 300, bin 0 costs 30 and bin 4 costs 270 per millisecond.
			for (int i = 0; i < 5; i++) {
				double screenBinPower = screenFullPower * (i + 0.5f)
						/ 5;
				long brightnessTime = (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("getScreenBrightnessTime", new Class<?>[] {int.class,long.class,int.class}).invoke(stats, i, uSecNow, which) / 1000;
				double binPower = screenBinPower * brightnessTime;
				power += binPower;
			}
			// The screen row is the on-time base cost plus all bin costs, divided by 1000.
			power /= 1000; // To seconds
			totalPower += power;
			BatteryAppInfo bai1 = new BatteryAppInfo();
			bai1.powerConsumption = power;
			bai1.processName="Screen";
			bai1.appName="Screen";
			bai1.type = 2;
			appInfos.add(bai1);

			connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean isMobileConn = false;

			try {
				// A missing mobile network makes this throw, and it is then treated as not
				// connected.
				isMobileConn = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
			}catch(Exception e){
				// no mobile network info, treated as not connected
			}
			// Process wifi
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
				long wifiOnTimeMs = (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("getWifiOnTime", new Class<?>[] {long.class,int.class}).invoke(stats, uSecNow, which)/1000;
				long wifiRunningTimeMs = (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("getGlobalWifiRunningTime", new Class<?>[] {long.class,int.class}).invoke(stats, uSecNow, which)/1000;
				wifiRunningTimeMs -= appWifiRunning;
				if (wifiRunningTimeMs < 0) wifiRunningTimeMs = 0;
				// The first term is always 0, so only the global running time minus the apps'
				// counted Wi-Fi time is priced. The UID 1010 power is then added to the row.
				double radioWifi = (0L * wifiOnTimeMs * profile.getAveragePower("wifi.on"))
						+ wifiRunningTimeMs * profile.getAveragePower("wifi.on");
				power = radioWifi / 1000;
				totalPower += power + wifiPower;
				BatteryAppInfo bai2 = new BatteryAppInfo();
				bai2.powerConsumption = power + wifiPower;
				bai2.processName="Wifi";
				bai2.appName="Wifi";
				bai2.type = 3;
				appInfos.add(bai2);
			}

			// Idle Screen OFF time
			long idleScreenOffTimeMs = (uSecNow - (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("getScreenOnTime", new Class<?>[] {long.class,int.class}).invoke(stats, uSecNow, which))/1000;
			// Idle time is battery realtime minus screen-on time, both in microseconds, divided
			// into milliseconds and priced at the CPU idle value.
			double idleScreenOffPower = ( idleScreenOffTimeMs * profile.getAveragePower("cpu.idle")) / 1000;
			totalPower += idleScreenOffPower;
			BatteryAppInfo bai3 = new BatteryAppInfo();
			bai3.powerConsumption =  idleScreenOffPower;
			bai3.processName="Idle";
			bai3.appName="Idle";
			bai3.type = 7;
			appInfos.add(bai3);

			// Bluetooth usage
			long btOnTimeMs = (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("getBluetoothOnTime", new Class<?>[] {long.class,int.class}).invoke(stats, uSecNow, which)/1000;
			// Bluetooth on-time plus a per-ping cost, plus any UID 2000 power, forms the Bluetooth
			// row.
			double btPower = ( btOnTimeMs * profile.getAveragePower("bluetooth.on")) / 1000;
			int btPingCount = ((Integer)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("getBluetoothPingCount", (Class<?>[])null).invoke(stats)).intValue();
			btPower += (btPingCount * profile.getAveragePower("bluetooth.at")) / 1000;
			totalPower += btPower + bluetoothPower;
			BatteryAppInfo bai4 = new BatteryAppInfo();
			bai4.powerConsumption = btPower + bluetoothPower;
			bai4.processName="Blue tooth";
			bai4.appName="Blue tooth";
			bai4.type = 8;
			appInfos.add(bai4);

			// Cell standby is counted unless there is both no mobile connection and no phone
			// radio; an LTE network on API 11 and above always counts.
			TelephonyManager tm = (TelephonyManager)con.getSystemService(Context.TELEPHONY_SERVICE);
			// Cell standby is counted with a mobile connection, a phone radio or an LTE network
			if (!(!isMobileConn && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE)){
				power = 0;
				// Cell Standby Battery Usage per signal strength bin
				for (int i = 0; i < 5; i++) {
					// Each of the five signal-strength bins costs its time in seconds times that
					// bin's radio power.
					long strengthTimeMs = (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("getPhoneSignalStrengthTime", new Class<?>[] {int.class,long.class,int.class}).invoke(stats, i, uSecNow, which) / 1000;
					power += ((double) strengthTimeMs / 1000)
							* profile.getAveragePower("radio.on", i);
				}
				long scanningTimeMs = (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("getPhoneSignalScanningTime", new Class<?>[] {long.class,int.class}).invoke(stats, uSecNow, which) / 1000;
				// Integer division truncates to whole seconds before pricing: 2,500 ms of scanning
				// counts as 2 s.
				power += (scanningTimeMs / 1000)
						* profile.getAveragePower("radio.scanning");
				totalPower += power;
				BatteryAppInfo bai5 = new BatteryAppInfo();
				bai5.powerConsumption = power ;
				bai5.processName = "Cell Standby";
				bai5.appName="Cell Standby";
				bai5.type = 9;
				bai5.cpuFgTime = -1;
				bai5.cpuTime = -1;
				bai5.gpsTime = -1;
				bai5.wakelockTime = -1;
				appInfos.add(bai5);
			}

			// Wake Lock
			long wakeTimeMillis2 = ((Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("computeBatteryUptime", new Class<?>[] {long.class,int.class}).invoke(stats, SystemClock.uptimeMillis() * 1000, which)) / 1000;
			// Subtracting (app wakelock − screen-on) leaves uptime minus app wakelocks plus
			// screen-on time. When positive it adds to totalPower only, without a row of its own.
			wakeTimeMillis2 -= appWakelockTime - (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("getScreenOnTime", new Class<?>[] {long.class,int.class}).invoke(stats, uSecNow, which)/1000;
			if (wakeTimeMillis2 > 0) {
				double power2 =  (wakeTimeMillis2 * profile.getAveragePower("cpu.awake")) / 1000;
				totalPower += power2;
			}

			double power_s = 0;
			double power_m = 0;
			double power_o = 0;
			BatteryAppInfo systemBai=null;
			PackageManager pm = con.getPackageManager();
			// Component rows (types 2, 3, 6, 7, 8, 9) go straight into totalActivePower. App rows
			// are then classified by UID, and types 4 and 5 are kept out of the active total.
			for (BatteryAppInfo appEntry: appInfos) {
				if(appEntry.type != 1) {
					if (appEntry.type == 5||appEntry.type == 4) {
						continue;
					}else{
						totalActivePower += appEntry.powerConsumption;
						Log.d("Profiler", appEntry.processName +":"+appEntry.powerConsumption);
						continue;
					}
				}
				// The media server process gets its own row type and name, and is not added to the
				// active total here.
				if(appEntry.processName.equals("mediaserver")) {
					appEntry.type = 10;
					appEntry.appName="Media Server";
					continue;
				}else {
					// A UID is named after its first package. A package that vanished in the
					// meantime skips the row, which keeps type 1.
					String[] packages = pm.getPackagesForUid(appEntry.uid);

					PackageInfo pi = null;

					try {
						if(packages != null && packages.length != 0)
							pi = pm.getPackageInfo(packages[0], 0);

					}catch (PackageManager.NameNotFoundException  e){
						continue;
					}

					ApplicationInfo applicationInfo=null;

					if (pi!=null)

						applicationInfo =pi.applicationInfo;

					// The system UID is type 11 when it used GPS outside the settings process,
					// otherwise type 5 with its power summed into power_s. The entry labelled
					// "Android System" is remembered for the system row below.
					if (appEntry.uid == 1000) { // system uid

						if (appEntry.gpsTime > 0 && !appEntry.processName.equals("com.android.settings")) {
							appEntry.type = 11;
							appEntry.appName=(String)pm.getApplicationLabel(applicationInfo);
						}else {
							appEntry.type = 5;
							appEntry.appName=(String)pm.getApplicationLabel(applicationInfo);
							power_s += appEntry.powerConsumption;
						}

						appEntry.processName=applicationInfo.name;
						if("Android System".equals(appEntry.appName))
							systemBai = appEntry;
					} else if(applicationInfo==null||appEntry.uid==0) {		// If we can't get applicationInfo for the app or UID is 0 then it is
						// probably adb/root.
						appEntry.type = 4;
						// Unresolved apps and root are type 4. Their power is only summed into
						// power_o and never reported on its own row.
						power_o += appEntry.powerConsumption;
					} else {


						appEntry.appName = (String) pm.getApplicationLabel(applicationInfo);
						appEntry.packageName = pi.packageName;
					}
					if(appEntry.type != 5 && appEntry.type != 4){
						totalActivePower += appEntry.powerConsumption;
						Log.d("Profiler", appEntry.processName +":"+appEntry.powerConsumption);

					}


				}
			}
			// The type 5 system power is added back once as a whole, matching the single system
			// row written later.
			totalActivePower += power_s + power_m;
			DecimalFormat decimalFormat = new DecimalFormat("##.00");
			// Sorts by power, largest first, so the ten-slot loop below sees the biggest
			// consumers.
			Collections.sort(appInfos,new Comparator<BatteryAppInfo>(){
				@Override
				public int compare(BatteryAppInfo b1, BatteryAppInfo b2) {
					return b1.powerConsumption>b2.powerConsumption?-1:(b1.powerConsumption==b2.powerConsumption?0:1);
				}
			});
			// Only the first ten sorted rows are looked at. Rows of type 4 or 5 and rows at or
			// below the threshold use up a slot without being written.
			int count=10;
			for(BatteryAppInfo appEntry: appInfos) {
				if (count == 0){
					break;
				}
				count--;
				// The share of the total: 12.5 out of 250 gives 0.05, written below as "5.00".
				double percent = appEntry.powerConsumption / totalPower;
				if (appEntry.type != 5 && appEntry.type != 4 && percent > BATTERY_USAGE_THRESHOLD) {
					try {
						JSONObject batteryUsageObj = new JSONObject();
						if (appEntry.appName != null){
							batteryUsageObj.put("batt_usg_app", appEntry.appName);
						}else{
							batteryUsageObj.put("batt_usg_app", "N/A");
						}
						batteryUsageObj.put("batt_usg_proc_name", appEntry.processName);
						batteryUsageObj.put("batt_usg_package_name", appEntry.packageName);
						batteryUsageObj.put("batt_usg_cput", Utils.convertMillis(appEntry.cpuFgTime));
						batteryUsageObj.put("batt_usg_cpu_total", Utils.convertMillis(appEntry.cpuTime + appEntry.cpuFgTime));
						batteryUsageObj.put("batt_usg_gpst", Utils.convertMillis(appEntry.gpsTime));
						batteryUsageObj.put("batt_usg_wl", Utils.convertMillis(appEntry.wakelockTime));
						// Non-app rows have both times at -1, so their sum is negative and is
						// reported as 0. Otherwise milliseconds become seconds with two decimals.
						batteryUsageObj.put("batt_usg_cputotal_secs",(appEntry.cpuTime + appEntry.cpuFgTime) < 0 ? 0 :decimalFormat.format((float) (appEntry.cpuTime + appEntry.cpuFgTime) / (float)1000));
						batteryUsageObj.put("batt_usg_gpst_secs", decimalFormat.format(Math.round(appEntry.gpsTime/(float)1000)));
						batteryUsageObj.put("batt_usg_percent", decimalFormat.format(percent * 100));
						batteryUsageObj.put("batt_usg_pwr", (int) appEntry.powerConsumption);
						batteryusage.put(batteryUsageObj);

					} catch (JSONException e) {
						LogUtils.e("Profiler", e);
					}
				}
			}

			// Whatever the active entries do not explain becomes the "Android OS" row, clamped at
			// 0 so rounding cannot make it negative.
			othersBattery = (totalPower - totalActivePower);
			if (othersBattery < 0) {
				othersBattery = 0;
			}



			try {
				JSONObject batteryUsageObj = new JSONObject();
				// Without an "Android System" app row, a synthetic one with -1 times stands in.
				// Either way its power becomes the summed type 5 power.
				if (systemBai==null){
					systemBai = new BatteryAppInfo();
					systemBai.appName = "Android System";
					systemBai.cpuFgTime = -1;
					systemBai.cpuTime = -1;
					systemBai.gpsTime = -1;
					systemBai.wakelockTime = -1;
					systemBai.processName = "N/A";
				}

				systemBai.powerConsumption = power_s;

				BatteryAppInfo apps = new BatteryAppInfo();
				apps.appName = "Android OS";
				apps.cpuFgTime = -1;
				apps.cpuTime = -1;
				apps.gpsTime = -1;
				apps.wakelockTime = -1;
				apps.powerConsumption = othersBattery;
				apps.processName = "N/A";
				batteryUsageObj.put("batt_usg_app", systemBai.appName);
				batteryUsageObj.put("batt_usg_proc_name", systemBai.processName);
				batteryUsageObj.put("batt_usg_package_name", systemBai.packageName);
				batteryUsageObj.put("batt_usg_cput", Utils.convertMillis(systemBai.cpuFgTime));
				batteryUsageObj.put("batt_usg_cpu_total", Utils.convertMillis(systemBai.cpuTime + systemBai.cpuFgTime));
				batteryUsageObj.put("batt_usg_gpst", Utils.convertMillis(systemBai.gpsTime));
				batteryUsageObj.put("batt_usg_wl", Utils.convertMillis(systemBai.wakelockTime));
				batteryUsageObj.put("batt_usg_percent", decimalFormat.format((power_s / totalPower) * 100));
				batteryUsageObj.put("batt_usg_pwr", (int) systemBai.powerConsumption);
				batteryusage.put(batteryUsageObj);

				JSONObject batteryUsageObj1 = new JSONObject();
				batteryUsageObj1.put("batt_usg_app", apps.appName);
				batteryUsageObj1.put("batt_usg_proc_name", apps.processName);
				batteryUsageObj1.put("batt_usg_package_name", apps.packageName);
				batteryUsageObj1.put("batt_usg_cput", Utils.convertMillis(apps.cpuFgTime));
				batteryUsageObj1.put("batt_usg_cpu_total", Utils.convertMillis(apps.cpuTime + apps.cpuFgTime));
				batteryUsageObj1.put("batt_usg_gpst", Utils.convertMillis(apps.gpsTime));
				batteryUsageObj1.put("batt_usg_wl", Utils.convertMillis(apps.wakelockTime));
				batteryUsageObj1.put("batt_usg_percent", decimalFormat.format((othersBattery / totalPower) * 100));
				batteryUsageObj1.put("batt_usg_pwr", (int) apps.powerConsumption);
				batteryusage.put(batteryUsageObj1);

				JSONObject batteryUsageObj2 = new JSONObject();
				// The last array element only has the total, unlike every row before it.
				batteryUsageObj2.put("batt_usg_total_pwr", (int) totalPower);
				batteryusage.put(batteryUsageObj2);

			} catch (JSONException e) {
				LogUtils.e("Profiler", e);
			}

		} catch (Exception e) {
			LogUtils.e("Profiler", e);
		} finally {
			// The parcel goes back to the pool on every path after the reflection lookups.
			p.recycle();
		}

		return batteryusage;

	}

    /**
     * Reads the system properties reported by getprop as key/value pairs.
     */
    public JSONArray getSystemPropInfo() {
        // Turns each getprop line "[key]: [value]" into key and value with every bracket removed.
        // "[ro.a]: [1]" gives key "ro.a" and value " 1", which keeps the space after the colon.
        // Lines without ':' become keys with an empty value.
        String tempName, tempValue;
        JSONArray syspropdump = new JSONArray();

        try {
            String cmd = "/system/bin/getprop";
            String res = execObj.exec(cmd);

            Scanner lines = new Scanner(res);
            String curLine;
            String[] keyvalPair = null;
            String delim = ":";
            String item;
            JSONObject tmp;

            while (lines.hasNextLine()) {
                // separate into components based on new line
                curLine = lines.nextLine().trim();
                if (curLine.length() == 0) continue;
                // separate into components based on space - CANNOT SINCE getprop value also contains whitespace...
                // doing this will result in invalid jsonarrays
                // instead, just use ":" as delimeter between "[key]" and "[value]"
                keyvalPair = curLine.split(delim, 2);
                tmp = new JSONObject();

                // Splitting with limit 2 cuts only at the first ':', so values containing colons
                // stay whole.
                if (keyvalPair.length >= 2) {
                    tempName = keyvalPair[0].replace("[", "").replace("]", "");
                    tempValue = keyvalPair[1].replace("[", "").replace("]", "");
                    tmp.put("prop_key", tempName);
                    tmp.put("prop_value", tempValue);
                } else {
                    item = curLine;
                    tmp.put("prop_key", item);
                    tmp.put("prop_value", "");
                }

                syspropdump.put(tmp);
            } // end while (lines.hasNextLine())
        } catch (Exception e) {
            LogUtils.e("Profiler", e);
        }

        return syspropdump;
    }

    /**
     * Lists the sensors of the device; the minimum delay is only reported above API 8.
     */
    public JSONArray getSensorInfo() {
        // One object per sensor. A missing sensor manager leaves the array empty, and on a
        // platform without the sensor classes the error is logged.
        JSONArray mSensors = new JSONArray();
        try {
            if (sensorManager == null) {
                LogUtils.d("Device Compatible Issue",
                        "sensor manager return null");
            } else {
                List<Sensor> sensors = sensorManager
                        .getSensorList(Sensor.TYPE_ALL);
                for (Sensor loopSensor : sensors) {
                    JSONObject mSensor = new JSONObject();
                    try {
                        mSensor.put("sensor_name", loopSensor.getName());
                        mSensor.put("sensor_type", loopSensor.getType());
                        mSensor.put("sensor_ver", loopSensor.getVersion());

                        // Minimum delay is read only from API 9, where getMinDelay first exists.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                            mSensor.put(
                                    "sensor_mindelay",
                                    Profiler.TWO_DECIMAL_PLACE.format(loopSensor
                                            .getMinDelay()));
                        }

                        mSensor.put("sensor_maxrange",
                                Profiler.TWO_DECIMAL_PLACE.format(loopSensor
                                        .getMaximumRange()));
                        mSensor.put("sensor_power",
                                Profiler.TWO_DECIMAL_PLACE.format(loopSensor
                                        .getPower()));
                        mSensor.put(
                                "sensor_resolution",
                                Profiler.TWO_DECIMAL_PLACE.format(loopSensor
                                        .getResolution()));

                        mSensor.put("sensor_vendor", loopSensor.getVendor());
                    } catch (JSONException e) {
                        LogUtils.d("Device JSON Issue",
                                "error when adding to jsonarray");
                    }
                    mSensors.put(mSensor);
                }
            }

        } catch (NoClassDefFoundError e) {
            LogUtils.d("Profiler", "Device Compatible Issue: no sensor mananger class");
        }
        return mSensors;
    }

    /**
     * Returns the app's label, or "Unknown" when the package is not installed.
     */
    private static String getAppName(String pkg, Context con) {
        PackageManager p = con.getPackageManager();
        ApplicationInfo a = null;
        try {
            a = p.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("Profiler", e);
        }

        return (String) (a != null ? p.getApplicationLabel(a) : "Unknown");
    }

    /**
     * Reads the named column of the first row as an int. It returns -1 when there is no row, the
     * column is missing or the query fails, and the cursor is always closed.
     */
    private int readContentProviderInt(String strURI, String strColumn) {
        Uri currentUri = null;
        Cursor cCur = null;
        int ret = -1;
        int column;

        currentUri = Uri.parse(strURI);
        try {
            cCur = con.getContentResolver().query(currentUri, null, null, null, null);
            if (cCur != null && cCur.getCount() != 0) {
                cCur.moveToFirst();
                column = cCur.getColumnIndex(strColumn);

                ret = cCur.getInt(column);
            }
        } catch (Exception e) {
            LogUtils.e("Profiler", e);
        } finally {
            if (cCur != null) {
                cCur.close();
            }
        }
        return ret;
    }

    /**
     * Measures reserved (/data), non-removable and removable storage in megabytes once, in its
     * constructor, and packages the results into JSON objects that the getters return. The getall
     * flag decides whether totals and used values are packaged or only available space.
     */
    @SuppressLint("NewApi")
    static class StorageSpaces {

        private boolean getall;

        // Reserved Space
        private float reservedTotal;
        private float reservedAvailable;
        private float reservedUsed;
        // NonRemovable Storage Space
        private float nonremovableTotal;
        private float nonremovableAvailable;
        private float nonremovableUsed;
        // Removable Storage Space
        private float removableTotal;
        private float removableAvailable;
        private float removableUsed;
        private String state;
        private boolean removable;
        private boolean emulated;
        /**
         * Volume state strings meaning mounted read-write or read-only. Both count as usable.
         */
        private final String MOUNTED = "mounted";
        private final String MOUNTED_RO = "mounted_ro";

        /**
         * Same pattern as TWO_DECIMAL_PLACE: at most two fraction digits.
         */
        private DecimalFormat dec = new DecimalFormat("####.##");
        private JSONObject reservedStorage = new JSONObject();
        private JSONObject nonremovableStorage = new JSONObject();
        private JSONObject removableStorage = new JSONObject();
        private JSONObject primaryStorage = new JSONObject();
        private JSONObject secondaryStorage = new JSONObject();

        /**
         * Static lists filled by determineStorageOptions. mMounts is never cleared, so mounts from
         * earlier instances stay in it, and only filtering removes entries. mVold is cleared after
         * each comparison.
         */
        private static ArrayList<String> mMounts = new ArrayList<String>();
        private static ArrayList<String> mVold = new ArrayList<String>();
        private Context con;
        public static int count = 0;

        // constructor to compute the various storage values
        public StorageSpaces(boolean all, Context context) {
            // The flags and sums are set before the compute calls because those calls add into the
            // sums. Reserved, non-removable and removable are measured first. computeAllStorage
            // then reconciles and packages them, so it has to run last.
            con = context;
            getall = all;
            // Reserved Space
            reservedTotal = 0.0f;
            reservedAvailable = 0.0f;
            reservedUsed = 0.0f;
            // NonRemovable Storage Space
            nonremovableTotal = 0.0f;
            nonremovableAvailable = 0.0f;
            nonremovableUsed = 0.0f;
            // Removable Storage Space
            removableTotal = 0.0f;
            removableAvailable = 0.0f;
            removableUsed = 0.0f;
            // Get the current State of the External Storage
            state = Environment.getExternalStorageState();
            
            // Get whether or not the external storage is removable and emulated
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                removable = Environment.isExternalStorageRemovable();
            } else {
                removable = false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                emulated = Environment.isExternalStorageEmulated();
            } else {
                emulated = false;
            }
            // Compute the storage spaces (Reserved, NonRemovable, & Removable)
            // first by input type then compute all spaces
            computeReservedStorage();
            computeNonRemovableStorage();
            computeRemovableStorage();
            computeAllStorage();
        }

        /**
         * Up to API 10 a removable primary storage is moved from non-removable to removable.
         * Identical figures in both are treated as one volume and the removable copy is zeroed.
         * Only then are values packaged.
         */
        public void computeAllStorage() {
            try {
                if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) && removable
                        && ((state.equals(MOUNTED)) || (state.equals(MOUNTED_RO)))) {
                    removableTotal = nonremovableTotal;
                    removableAvailable = nonremovableAvailable;
                    removableUsed = nonremovableUsed;
                    nonremovableTotal = 0.0f;
                    nonremovableAvailable = 0.0f;
                    nonremovableUsed = 0.0f;
                }
                // the same storage reported twice counts only as non-removable
                if ((nonremovableTotal == removableTotal) && (nonremovableAvailable == removableAvailable)
                        && (nonremovableUsed == removableUsed)) {
                    removableTotal = 0.0f;
                    removableAvailable = 0.0f;
                    removableUsed = 0.0f;
                }
                // calculate the amount of total storage & package the data
                if (getall) {
                    // On API 8, whichever side is non-zero is reported as primary. When both are
                    // set, removable is reported as secondary.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
                        if ((nonremovableTotal == 0.0f) && (nonremovableAvailable == 0.0f)
                                && (nonremovableUsed == 0.0f)) {
                            // just change the total, available, & used to removable's
                            primaryStorage.put("primary_total", dec.format(removableTotal));
                            primaryStorage.put("primary_available", dec.format(removableAvailable));
                            primaryStorage.put("primary_used", dec.format(removableUsed));
                        } else if ((removableTotal == 0.0f) && (removableAvailable == 0.0f)
                                && (removableUsed == 0.0f)) {
                            primaryStorage.put("primary_total", dec.format(nonremovableTotal));
                            primaryStorage.put("primary_available", dec.format(nonremovableAvailable));
                            primaryStorage.put("primary_used", dec.format(nonremovableUsed));
                        } else {
                            primaryStorage.put("primary_total", dec.format(nonremovableTotal));
                            primaryStorage.put("primary_available", dec.format(nonremovableAvailable));
                            primaryStorage.put("primary_used", dec.format(nonremovableUsed));
                            secondaryStorage.put("secondary_total", dec.format(removableTotal));
                            secondaryStorage.put("secondary_available", dec.format(removableAvailable));
                            secondaryStorage.put("secondary_used", dec.format(removableUsed));
                        }
                    } else {
                        nonremovableStorage.put("nonremovable_total", dec.format(nonremovableTotal));
                        nonremovableStorage.put("nonremovable_available", dec.format(nonremovableAvailable));
                        nonremovableStorage.put("nonremovable_used", dec.format(nonremovableUsed));
                        removableStorage.put("removable_total", dec.format(removableTotal));
                        removableStorage.put("removable_available", dec.format(removableAvailable));
                        removableStorage.put("removable_used", dec.format(removableUsed));
                    }
                    // Reserved values are reported only when /data's used space differs from
                    // non-removable used space, so a shared file system is not listed twice.
                    if (reservedUsed != nonremovableUsed) {
                        reservedStorage.put("reserved_total", dec.format(reservedTotal));
                        reservedStorage.put("reserved_available", dec.format(reservedAvailable));
                        reservedStorage.put("reserved_used", dec.format(reservedUsed));
                    }
                } else {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
                        if ((nonremovableTotal == 0.0f) && (nonremovableAvailable == 0.0f)
                                && (nonremovableUsed == 0.0f)) {
                            // just change the available to removable's
                            primaryStorage.put("primary_available", dec.format(removableAvailable));
                        } else if ((removableTotal == 0.0f) && (removableAvailable == 0.0f)
                                && (removableUsed == 0.0f)) {
                            primaryStorage.put("primary_available", dec.format(nonremovableAvailable));
                        } else {
                            primaryStorage.put("primary_available", dec.format(nonremovableAvailable));
                            secondaryStorage.put("secondary_available", dec.format(removableAvailable));
                        }
                    } else {
                        nonremovableStorage.put("nonremovable_available", dec.format(nonremovableAvailable));
                        removableStorage.put("removable_available", dec.format(removableAvailable));
                    }
                    if (reservedUsed != nonremovableUsed) {
                        reservedStorage.put("reserved_available", dec.format(reservedAvailable));
                    }
                }
            } catch (JSONException e) {
                // just silently swallow
            }
        }

        /**
         * Measures /data with available blocks only. A StatFs failure leaves the reserved values
         * at 0.
         */
        public void computeReservedStorage() {
            // get the internal storage location
            String reservedPath = Environment.getDataDirectory().getAbsolutePath();
            StatFs reservedSpace = null;
            if (reservedPath != null) {
                try {
                    reservedSpace = new StatFs(reservedPath);
                } catch (Exception e) {
                    LogUtils.e("StorageUtils", e);
                }
            }
            if (reservedSpace != null) {
                long reservedBlock = reservedSpace.getBlockSize();
                long reservedAvail, reservedTot;
                reservedAvail = reservedSpace.getAvailableBlocks() * reservedBlock;
                reservedTot = reservedSpace.getBlockCount() * reservedBlock;
                reservedTotal = reservedTot / (1024.0f * 1024.0f);
                reservedAvailable = reservedAvail / (1024.0f * 1024.0f);
                reservedUsed = reservedTotal - reservedAvailable;
            }
        }

        /**
         * From API 14 the hidden getVolumeList gives every volume, and the mounted non-removable
         * ones are summed. Before that, the primary external storage is measured when mounted. A
         * StatFs failure on any volume returns early, keeping the sums of the volumes already
         * added.
         */
        public void computeNonRemovableStorage() {
            String nonremovablePath;
            StatFs nonremovableSpace;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // get a system service of storage
                StorageManager manager = (StorageManager) con
                        .getSystemService(Context.STORAGE_SERVICE);
                // get the volume list
                StorageVolume volume[] = manager.getVolumeList();
                ArrayList<StorageVolume> nonremovableVolumes = new ArrayList<StorageVolume>();
                // collect all of the non-removable volumes that are mounted
                for (StorageVolume aVolume : volume) {
                    if (!aVolume.isRemovable()
                            && ((manager.getVolumeState(aVolume.getPath())
                                        .equals(MOUNTED)) || (manager
                                        .getVolumeState(aVolume.getPath())
                                        .equals(MOUNTED_RO)))) {
                        nonremovableVolumes.add(aVolume);
                    }
                }
                // if there is at least one mounted volume
                if (!(nonremovableVolumes.isEmpty())) {
                    float partialTotal, partialAvailable, partialUsed;
                    // for each collected volume
                    for (StorageVolume aNonremovableVolume : nonremovableVolumes) {
                        // get the volume path
                        nonremovablePath = aNonremovableVolume.getPath();
                        nonremovableSpace = null;
                        if (nonremovablePath != null) {
                            try {
                                // create a stat fs of the path
                                nonremovableSpace = new StatFs(nonremovablePath);
                            } catch (Exception e) {
                                LogUtils.e("StorageUtils", e);
                                return;
                            }
                            // calculate the total & available space and add it to the sums
                            long nonremovableBlock = nonremovableSpace.getBlockSize();
                            long nonremovableAvail, nonremovableTot;
                            nonremovableAvail = nonremovableSpace
                                    .getAvailableBlocks() * nonremovableBlock;
                            nonremovableTot = nonremovableSpace.getBlockCount()
                                    * nonremovableBlock;
                            // Each volume adds to the running sums: volumes of 8,192 MB and 4,096
                            // MB give a total of 12,288 MB.
                            partialTotal = nonremovableTot / (1024.0f * 1024.0f);
                            nonremovableTotal += partialTotal;
                            partialAvailable = nonremovableAvail / (1024.0f * 1024.0f);
                            nonremovableAvailable += partialAvailable;
                            partialUsed = partialTotal - partialAvailable;
                            nonremovableUsed += partialUsed;
                        }
                    }
                }
            } else {
                nonremovablePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                nonremovableSpace = null;

                if (nonremovablePath != null) {
                    try {
                        nonremovableSpace = new StatFs(nonremovablePath);
                    } catch (Exception e) {
                        LogUtils.e("StorageUtils", e);
                    }
                }
                if (nonremovableSpace != null && ((state.equals(MOUNTED)) || (state.equals(MOUNTED_RO)))) {
                    long nonremovableBlock = nonremovableSpace.getBlockSize();
                    long nonremovableAvail, nonremovableTot;
                    nonremovableAvail = nonremovableSpace.getAvailableBlocks()
                            * nonremovableBlock;
                    nonremovableTot = nonremovableSpace.getBlockCount() * nonremovableBlock;
                    nonremovableTotal = nonremovableTot / (1024.0f * 1024.0f);
                    nonremovableAvailable = nonremovableAvail / (1024.0f * 1024.0f);
                    nonremovableUsed = nonremovableTotal - nonremovableAvailable;
                }
            }
        }

        /**
         * From API 14 the mounted removable volumes are summed through getDirStats, which counts
         * free blocks on rooted devices. Before that, a card path is taken from the mount lists
         * and measured only while the primary storage state is mounted.
         */
        public void computeRemovableStorage() {
            String removablePath = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // get a system service of storage
                StorageManager manager = (StorageManager) con
                        .getSystemService(Context.STORAGE_SERVICE);
                // get the volume lists
                StorageVolume volume[] = manager.getVolumeList();
                ArrayList<StorageVolume> removableVolumes = new ArrayList<StorageVolume>();
                // collect all mounted volumes that are removable
                for (StorageVolume aVolume : volume) {
                    if (aVolume.isRemovable()
                            && ((manager.getVolumeState(aVolume.getPath()).equals(MOUNTED)) || (manager
                                    .getVolumeState(aVolume.getPath()).equals(MOUNTED_RO)))) {
                        removableVolumes.add(aVolume);
                    }
                }
                // if there is at least one valid removable volume
                if (!(removableVolumes.isEmpty())) {
                    // for each removable volume found
                    for (StorageVolume aRemovableVolume : removableVolumes) {
                        removablePath = aRemovableVolume.getPath();
                        File removableDir = new File(removablePath);
                        DirStats dir = getDirStats(removableDir);
                        // calculate the total & available space and add it to the sums
                        removableTotal += dir.total;
                        removableAvailable += dir.free;
                        removableUsed += (dir.total - dir.free);
                    }
                }
            } else {
                determineStorageOptions();
                removablePath = getExtSDDir();
                File removableDir = new File(removablePath);
                if (state.equals(MOUNTED) || state.equals(MOUNTED_RO)) {
                    DirStats dir = getDirStats(removableDir);
                    removableTotal = dir.total;
                    removableAvailable = dir.free;
                    removableUsed = (dir.total - dir.free);
                }
            }
        }

        public JSONObject getReservedStorage() {
            return reservedStorage;
        }

        public JSONObject getNonRemovableStorage() {
            return nonremovableStorage;
        }

        public JSONObject getRemovableStorage() {
            return removableStorage;
        }

        public JSONObject getPrimaryStorage() {
            return primaryStorage;
        }

        public JSONObject getSecondaryStorage() {
            return secondaryStorage;
        }

        public String getExternalStorageState() {
            return state;
        }

        public boolean getExternalStorageEmulated() {
            return emulated;
        }

        public boolean getExternalStorageRemovable() {
            return removable;
        }

        /**
         * Unlike the outer getDirStats, this divides in float, so 12,288,000,000 bytes gives
         * 11,718.75 MB rather than a truncated 11,718.
         */
        private DirStats getDirStats(File file) {
            StatFs statFs;
            long blockSize, totalSize, availableSize, freeSize;
            DirStats ds = new StorageSpaces.DirStats();
            ds.name = file.getName();
            ds.path = file.getPath();
            String path = file.getAbsolutePath();
            try {
                statFs = new StatFs(path);
            } catch (Exception e) {
                LogUtils.e("StorageUtils", e);
                return ds;

            }

            blockSize = statFs.getBlockSize();
            totalSize = statFs.getBlockCount() * blockSize;
            availableSize = statFs.getAvailableBlocks() * blockSize;
            freeSize = statFs.getFreeBlocks() * blockSize;
            ds.total = totalSize / (1024.0f * 1024.0f);
            if (Profiler.Root.isDeviceRooted()) {
                ds.free = freeSize / (1024.0f * 1024.0f);
            } else {
                ds.free = availableSize / (1024.0f * 1024.0f);
            }
            ds.used = ds.total - ds.free;
            // With a total of 0 this is NaN. No caller here reads percent.
            ds.percent = ((ds.total - ds.free) / ds.total) * 100;

            return ds;
        }

        /**
         * The order is required: both files are read, mounts not listed in vold are dropped, and
         * paths that do not exist are then removed.
         */
        public static void determineStorageOptions() {
            readMountsFile();

            readVoldFile();

            compareMountsWithVold();

            testAndCleanMountsList();
        }

        /**
         * Returns the first remaining mount that is not one of the two internal storage paths, or
         * "" when none is left.
         */
        public static String getExtSDDir() {
            String extSDString = "";
            for (String s : mMounts) {
                LogUtils.d("StorageUtils", s);
                if (!s.equals("/storage/sdcard0") && !s.equals("/mnt/sdcard")) {
                    extSDString = s;
                    break;
                }
            }

            return extSDString;
        }

        private static void readMountsFile() {
            /*
             * Scan the /proc/mounts file and look for lines like this: /dev/block/vold/179:1
             * /mnt/sdcard vfat rw,dirsync,nosuid,nodev,noexec,relatime,uid=1000,gid=1015,fmask=0602,dmask=0602,allow_utime=0020,
             * codepage=cp437,iocharset=iso8859-1,validate,shortname=mixed,utf8,errors=remount-ro 0 0
             *
             * When one is found, split it into its elements and then pull out the path to the that mount point and add it to the arraylist
             */
            try {
                Scanner scanner = new Scanner(new File("/proc/mounts"));
                while (scanner.hasNext()) {
                    String line = scanner.nextLine();
                    // Only vold-managed block devices are taken. The mount point is the second
                    // space-separated field.
                    if (line.startsWith("/dev/block/vold/")) {
                        String[] lineElements = line.split(" ");
                        String element = lineElements[1];

                        mMounts.add(element);
                    }
                }
            } catch (Exception e) {
                LogUtils.e("StorageUtils", e);
            }
        }// end method readMountsFile

        private static void readVoldFile() {
            /*
             * Scan the /system/etc/vold.fstab file and look for lines like this: dev_mount sdcard /mnt/sdcard 1 /devices/platform/s3c-sdhci.0/mmc_host/mmc0
             * When one is found, split it into its elements and then pull out the path to the that mount point and add it to the arraylist
             */
            try {
                File vold = new File("/system/etc/vold.fstab");
                if (vold.exists()) {
                    Scanner scanner = new Scanner(vold);
                    while (scanner.hasNext()) {
                        String line = scanner.nextLine();
                        if (line.startsWith("dev_mount")) {
                            String[] lineElements = line.split(" ");
                            // The mount point is the third field. Any ':' suffix is cut, so
                            // "/mnt/sdcard:1" becomes "/mnt/sdcard".
                            String element = lineElements[2];

                            // a ':' may follow the mount point in a vold entry
                            if (element.contains(":")) {
                                element = element.substring(0, element.indexOf(":"));
                            }

                            mVold.add(element);
                        } // end if(strings with dev_mount)
                    } //  end while (scanner.hasNext)
                } // end if the vold.fstab file exists
            } catch (Exception e) {
                LogUtils.e("StorageUtils", e);
            }
        }// end method readVoldFile

        private static void compareMountsWithVold() {
            // test if each of the items in mMounts is included in mVold, if not remove it
            for (int i = 0; i < mMounts.size(); i++) {
                String mount = mMounts.get(i);
                if (!mVold.contains(mount)) {
                    // Decrementing i after a removal keeps the loop from skipping the element that
                    // moves into the freed slot.
                    mMounts.remove(i--);
                }
            }
            // Cleared so that the next call rebuilds the list from the file.
            mVold.clear();
        } // end method compareMountsWithVold

        private static void testAndCleanMountsList() {
        /*
         * Now that we have a cleaned list of mount paths, test each one to make sure it's a valid path and if it is not, remove it from the list
         */
            for (int i = 0; i < mMounts.size(); i++) {
                String mount = mMounts.get(i);
                File root = new File(mount);
                // Removes paths that no longer exist or are not folders.
                if (!root.exists() || !root.isDirectory()) {
                    mMounts.remove(i--);
                }
            } // end for loop
        } // end method testAndCleanMountsList

        /**
         * Megabyte sizes for one file system, filled by StorageSpaces.getDirStats.
         */
        class DirStats {
            String name;
            String path;
            float free, total, used, percent;
        }
    } // end class

    /**
     * Treats a device as rooted when a superuser app package or an su binary exists at one of the
     * fixed paths. Only file existence is checked, and nothing is run.
     */
    public static class Root {
        public static boolean isDeviceRooted() {
            if (checkRootMethod2()) {
                LogUtils.d("Profiler", "Failed root test 2...");
                return true;
            }
            if (checkRootMethod3()) {
                LogUtils.d("Profiler", "Failed root test 3...");
                return true;
            }

            return false;
        }

        /**
         * True only when the fixed superuser app file exists. Errors count as not found.
         */
        private static boolean checkRootMethod2() {
            boolean ret = true;
            try {
                File file = new File("/system/app/Superuser.apk");
                if (file.exists()) {
                    return ret;
                }
            } catch (Exception e) {
                //swallow - don't care
            }
            ret = false;
            return ret;
        }

        /**
         * True when any of the three su paths exists. The first hit returns at once.
         */
        private static boolean checkRootMethod3() {
            boolean ret = true;
            String[] SU_PATHES = {"/system/sbin/su",
                    "/system/xbin/su",
                    "/system/bin/su"};
            try {
                for (String path : SU_PATHES) {
                    File su = new File(path);
                    if (su.exists()) {
                        return ret;
                    }
                }
            } catch (Exception e) {
                LogUtils.e("Profiler", e);
            }
            ret = false;
            return ret;
        }
    }

    /**
     * Snapshot of installed applications and running processes, taken once in the constructor.
     * Running processes are indexed by process name for checkAppStatus.
     */
    private class PackagesInfo {
        public List<ApplicationInfo> appList;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessesList;
        private HashMap<String, ActivityManager.RunningAppProcessInfo> runningAppProcessesHash = new HashMap<String, ActivityManager.RunningAppProcessInfo>();
        PackageManager pm;

        public PackagesInfo(Context ctx) {
            pm = ctx.getApplicationContext().getPackageManager();
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            // The flag also lists apps that were uninstalled but still have data kept.
            appList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            runningAppProcessesList = am.getRunningAppProcesses();
            for (Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcessesList.iterator(); it.hasNext(); ) {
                ActivityManager.RunningAppProcessInfo temp = it.next();
                // Duplicate process names keep the last one seen.
                runningAppProcessesHash.put(temp.processName, temp);
            }
        }

        public ActivityManager.RunningAppProcessInfo checkAppStatus(ApplicationInfo appinfo) {
            // Returns the running process whose name equals the app's package name, or null.
            return runningAppProcessesHash.get(appinfo.packageName);
        }
    }
	
	// records a single signal strength or service state update, then stops listening
	private class ProfileListener extends PhoneStateListener {
		/**
		 * One listener class serves four event types, and each instance is registered for one. The
		 * signal and service handlers unregister their own instance after the first event, so
		 * those values are a one-time snapshot.
		 */
		@Override
		public void onSignalStrengthsChanged(SignalStrength ss) {
			// The results go into static fields, so every Profiler instance reports the last
			// reading from any instance.
			super.onSignalStrengthsChanged(ss);                
	        if (!ss.isGsm()){                
	        	// On CDMA the dBm value is stored and ASU derived from it: −85 dBm gives (−85 +
	        	// 113) / 2 = 14.
	        	Profiler.this.cdmaDbm = ss.getCdmaDbm();                
	        	Profiler.this.asu = (cdmaDbm + 113) / 2;    
	        }
	        else {                
	        	// 99 means the GSM signal strength is unknown
	        	if(ss.getGsmSignalStrength()== 99){
		        	Profiler.this.asu = 0;
		        	Profiler.this.cdmaDbm = -113;
	        	}
	        	else {
		        	// On GSM, ASU is the raw strength and dBm derives from it: ASU 12 gives 12 × 2
		        	// − 113 = −89 dBm.
		        	Profiler.this.asu = ss.getGsmSignalStrength();
		        	Profiler.this.cdmaDbm = asu * 2 - 113;
	        	}
	        }
	        // Unregisters the instance held in signalListener, which the constructor registered,
	        // so no later signal updates arrive.
	        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
		}
		
		@Override
		public void onCallForwardingIndicatorChanged(boolean cfi) {
			super.onCallForwardingIndicatorChanged(cfi);
			// This listener stays registered, so the flag follows every change.
			call_forward = cfi;
		}
		
		@Override
		public void onMessageWaitingIndicatorChanged(boolean mwi) {
			super.onMessageWaitingIndicatorChanged(mwi);
			// Also stays registered and keeps the message-waiting flag current.
			messageWaiting = mwi;
		}
		@Override
		public void onServiceStateChanged(ServiceState ss) {
			super.onServiceStateChanged(ss);
			// Stores manual network selection, roaming, the raw service state code and
			// emergency-only from the first update. serviceListener is then unregistered, so later
			// changes are not recorded.
			manualSelection = ss.getIsManualSelection();
			roaming = ss.getRoaming();
			serviceState = ss.getState();
			emergencyOnly = ss.isEmergencyOnly();
			telephonyManager.listen(serviceListener, PhoneStateListener.LISTEN_NONE);	
		}
	}
}
