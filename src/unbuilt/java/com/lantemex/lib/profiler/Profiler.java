package com.lantemex.lib.profiler;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.app.IBatteryStats;
import com.android.internal.os.BatteryStatsImpl;
import com.lantemex.commons.PrimaryEmailManager;
import com.lantemex.util.LogUtils;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Profiler {
	private int appInfoToBeRetrievedCount = 1;
	private Context con;
	private static final DecimalFormat TWO_DECIMAL_PLACE = new DecimalFormat("####.##");
	private static final DecimalFormat ONE_DECIMAL_PLACE = new DecimalFormat("####.#");
	private HashMap<String, JSONObject> allAppHash = null;
	private static PackageManager packageManager;
	private String logQueryCmd = "";
	private int logQueryLimit = 0;
	public interface OnQueryComplete {
	    void onQueryComplete();
	}
	
	private boolean messageWaiting = false;
	
	private boolean isSystem = false;
	private boolean isCommunityVersion = false;
	private boolean includePhoneNumber = false;
	private boolean includeEmailAccount = false;
	
	private static AccountManager accountManager;
	
	private SystemRunner execObj;
	private PrimaryEmailManager primaryEmailMgr;
	private OnProfilerReady callback;
	private String[] primaryAccountTypes;
	JSONObject batteryInfo = new JSONObject();
	
	private BroadcastReceiver batteryLevelReceiver;
	
	/*Telephony Manager Variables*/
	private static TelephonyManager telephonyManager;
	private ProfileListener signalListener;
	private int radioType = 1;
	
	/*Network cell information*/
	private static int cdmaDbm = -1;

	/*Signal strength*/
	private static int asu = -1;
	
	/*Network phone info */
	private ProfileListener callForwardListener;
	private boolean call_forward;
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
	
	private static ActivityManager activityManager;
	
	private static ConnectivityManager connectivityManager;
	
	private static AudioManager audioManager;
	
	private static SensorManager sensorManager;

	private static NfcManager nfcManager;

	private int adapterstate;
	private int androidbeamstate;

	private boolean profilerReady = false;
	private Object initLock = new Object();

	/* Switches command execution to the bound SystemRunner service and signals readiness */
	public ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			execObj = new AdvancedSystemRunner(new Messenger(service));
			// Readiness is set under initLock, and notify wakes a single thread waiting on it.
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
			// execObj is left as it was, so later commands keep using the runner from before the
			// loss.
			Log.wtf("Profiler", "Fatal error. SystemRunner service lost...");
		}
	};
	
	public Profiler(final Context context, boolean isCommunityVersion, final SystemRunner obj,
	                PrimaryEmailManager mgr, boolean includePhoneNumber,
	                boolean includeEmailAccount, OnProfilerReady callback) {
		con = context;
		initialize();
		
		
		queryBatteryInfo(batteryInfo, null);
		
		/* Check if the phone state permission has been granted */
		PackageManager packageManager = context.getPackageManager();
		int hasPerm = packageManager.checkPermission(android.Manifest.permission.READ_PHONE_STATE,
			                                     context.getPackageName());
		// Phone state listeners are registered only when READ_PHONE_STATE is granted.
		if (hasPerm == PackageManager.PERMISSION_GRANTED) {
			registerPhoneListeners();
		} else {
			LogUtils.d("Profiler", "PHONE_STATE permission not set, phone " + 
				         "listener not registered");
		}
		
		String permission = "android.permission.WRITE_SECURE_SETTINGS";
		int res = context.checkCallingOrSelfPermission(permission);
		// WRITE_SECURE_SETTINGS is only granted to system or privileged apps. The result is kept
		// in isSystem and persisted below.
		if (res == PackageManager.PERMISSION_GRANTED) {
			isSystem = true;
		} else {
			isSystem = false;
		}
		
		try {
			// A failure to persist is only logged; isSystem in memory is unaffected.
			SharedPreferences.Editor editor = context.getSharedPreferences("com.lantemex.lib.profiler", 0).edit();
			editor.putBoolean("com.lantemex.lib.profiler.issystem", isSystem);
			editor.commit();
		} catch (Exception e) {
			LogUtils.e("Profiler", "Error writing to shared preferences");
		}
		
		this.isCommunityVersion = isCommunityVersion;
		this.execObj = obj;
		this.primaryEmailMgr = mgr;
		// The profiler reports ready as soon as the constructor ends, using the runner passed in.
		// That runner may be null. onServiceConnected later replaces it with the bound service's
		// runner.
		this.profilerReady = true;
		this.includePhoneNumber = includePhoneNumber;
		this.includeEmailAccount = includeEmailAccount;
		Intent intent = new Intent(context, com.lantemex.lib.profiler.SystemRunnerService.class);
		con.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);

		// The connection callback is dispatched on the main thread, so when constructed there, the
		// callback is assigned before onServiceConnected can run.
		if (callback != null) {
			this.callback = callback;
		} 
	}

    public boolean isProfilerReady() {
	    synchronized(initLock) {
		    return profilerReady;
	    }
    }

    public void setProfilerReady() {
	    synchronized(initLock) {
		    profilerReady = true;
	    }
    }

	public Profiler(Context context, String []primaryAccounts, boolean includePhoneNumber,
	            boolean includeEmailAccount, OnProfilerReady callback) {
		// No runner and no email manager are supplied, so account data comes only from
		// primaryAccounts. Command execution waits for the bound service.
		this(context, false, null, null, includePhoneNumber, includeEmailAccount, callback);
		this.primaryAccountTypes = primaryAccounts;
	}
	
	private void initialize() {
		signalListener = new ProfileListener();
		
		callForwardListener = new ProfileListener();
		messageWaitingListener = new ProfileListener();
		
		
		serviceListener = new ProfileListener();

		call_forward = false;
		manualSelection = false;
		roaming = false;
		emergencyOnly = false;

		// These managers are static, so every new Profiler overwrites them with services from its
		// own context.
		sensorManager = (SensorManager)con.getSystemService(Context.SENSOR_SERVICE);
		
		telephonyManager = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
		
		accountManager = AccountManager.get(con);

		
		activityManager = (ActivityManager)con.getSystemService(Context.ACTIVITY_SERVICE);

		connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);

		audioManager = (AudioManager)con.getSystemService(Context.AUDIO_SERVICE);

		packageManager = con.getPackageManager();
		wifiManager = (WifiManager)con.getSystemService(Context.WIFI_SERVICE);

		// NFC_SERVICE exists from API 10, so nfcManager stays null on older devices.
		if (Build.VERSION.SDK_INT >= 10) {
			nfcManager = (NfcManager)con.getSystemService(Context.NFC_SERVICE);
		}

	}
	
	/**
	 * Same WRITE_SECURE_SETTINGS test as the constructor, evaluated for the given context.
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
	 * Reads the ANDROID_ID secure setting.
	 */
	public String getDeviceID() {
          return Settings.Secure.getString(con.getContentResolver(), "android_id");
	}

	/**
	 * Refreshes and returns the same shared batteryInfo object that the battery receiver also
	 * writes into.
	 */
	public JSONObject getBatteryInfo() {
		getBatteryInfo(batteryInfo); // call this to update the json object
		return batteryInfo;
	}

	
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
		// Recycled in finally so the pooled Parcel is returned even when getStatistics or
		// unmarshalling fails.
		Parcel p = android.os.Parcel.obtain();
		try{
         		IBatteryStats mBatteryStats = IBatteryStats.Stub.asInterface(ServiceManager.getService("batteryinfo"));
			byte[] data = mBatteryStats.getStatistics();
            		p.unmarshall(data, 0, data.length);
            		p.setDataPosition(0);
            		
			// Create the BatteryStatsImpl object from the parcel.
            		BatteryStatsImpl mStats = BatteryStatsImpl.CREATOR.createFromParcel(p);
            		// A failure here is only logged; the uptime figures are still read from the
            		// parsed stats.
            		try{
            		                mStats.distributeWorkLocked(0);
                 	}catch(Throwable tr){
            		                LogUtils.e("Profiler", tr);
            		 }
			// Converts both clocks to microseconds for BatteryStats. Results are divided by
			// 1,000,000 to get seconds, e.g. 7,200,000,000 µs gives 7200 s.
			long lSystemUptime = SystemClock.uptimeMillis() * 1000;
			/* 3: since unplugged */
			long lAwakeTimeBattery = mStats.computeBatteryUptime(lSystemUptime, 3);

			/* 0: since charged */
			long lAwakeTimePlugged = (lSystemUptime - mStats
			                .computeBatteryUptime(lSystemUptime, 0));
			long batOnTime = SystemClock.elapsedRealtime() * 1000;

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
				p.recycle();
		}
				
		return batteryInfo;
	}
	private void queryBatteryInfo(final JSONObject objToPopulate,
		final OnQueryComplete onQueryComplete) {

		// ACTION_BATTERY_CHANGED is sticky, so this receiver normally fires right after
		// registration with the last known state. It then unregisters itself, so objToPopulate is
		// filled once per call.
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

		int rawlevel = intent.getIntExtra("level", -1);
		int scale = intent.getIntExtra("scale", -1);
		int level = -1;

           /*Compute battery percentage*/
		if (rawlevel >= 0 && scale > 0) {
			// Scales to a percentage, e.g. raw 45 with scale 50 gives 90. The level stays -1 when
			// either extra is missing or the scale is zero.
			level = (rawlevel * 100) / scale;
		}

            try{
            		objToPopulate.put("battery_level", level);
            		// The extra is in tenths of a degree, and integer division truncates, e.g. 287
            		// becomes 28.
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
	            	con.unregisterReceiver(batteryLevelReceiver);
                                        	}catch(Exception e){
                                        		LogUtils.wtf("Profiler", e);
                                        	}
            }
		if (onQueryComplete != null) {
		onQueryComplete.onQueryComplete();
		}
            }
        };

        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        con.registerReceiver(batteryLevelReceiver, batteryLevelFilter);
	}
	
	public JSONArray getLogs() {
		// use the defaults
		return getLogs(logQueryCmd, logQueryLimit);
	}

	public JSONArray getLogs(String command, int lineLimit) {
		JSONArray logsinfo_limitlines = new JSONArray();
		LogUtils.d("Profiler", "getLogsNew() called with limit: " + lineLimit);
		// Only a limit of exactly 0 returns an empty array. A negative limit reads no lines and
		// yields the placeholder entry below.
		if (lineLimit == 0) return logsinfo_limitlines;
		try {
			String s = command;
			if (command == null || command.length() == 0) {
				// Default: dump the buffer and exit (-d), with timestamps, keeping error level for
				// all tags.
				s = "logcat -d -v time -s *:E";
			}
			Scanner scanner = new Scanner(execObj.exec(s));
			int lineCount = 0;
			while (scanner.hasNextLine() && lineCount < lineLimit) {
				String line = scanner.nextLine();
				JSONObject detail = new JSONObject();
				// Expects "-v time" lines like "MM-DD HH:MM:SS.mmm L/Tag( pid): text". The first
				// 18 characters are the timestamp, index 19 is the level letter, and the tag
				// starts at index 21. Lines of 21 characters or fewer are skipped, as are lines
				// starting with '-', such as the "--------- beginning of" separators. Skipped
				// lines do not count toward the limit.
				if (line.length() > 21 && line.charAt(0) != '-') {
					String delimiter = "\\)";
					String[] temp;
					temp = line.split(delimiter, 2);
					String dt = line.substring(0, 18);
					String level = line.substring(19, 20);
					// temp[0] runs up to the first ')', so dropping its last 6 characters removes
					// the "( pid" part, e.g. "E/MyTag( 1234" leaves "MyTag".
					String tag = temp[0].substring(21, temp[0].length()
					                                - 6);
					// Skips the ':' that follows ')', and trim removes the space before the
					// message.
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
			// Callers always get at least one entry when lines were requested; the placeholder
			// marks "nothing matched".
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

	public String getFullLog() {
		StringBuilder buff = new StringBuilder();
		try {
			// Dumps every tag at every level. An IOException yields an empty string.
			String logQueryString = "logcat -d -v time -s *:*";
			buff.append(execObj.exec(logQueryString));
		} catch (IOException e) {
			LogUtils.e("Profiler", e);
		}
		return buff.toString();
	}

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
			// The setting string is compared to "1". A null from getString throws, and every key
			// after this one is left out.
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

			device_settings.put("up_time_total_secs", 
			Math.round((totalUp/1000.0f)));
			device_settings.put("up_time_no_sleep_secs",
						Math.round((upNoSleep/1000.0f)));
			device_settings.put("up_time_sleep_secs", 
			        Math.round(((totalUp-upNoSleep)/1000.0f)));
			device_settings.put("system_permission"
			                    , isSystem);
			if (! isCommunityVersion) {
			try {
			/*Call this method only for non community edition*/
				device_settings.put("master_sync",
				(ContentResolver.getMasterSyncAutomatically() == true ? 1 : 0));
			} catch (Exception e) {
				LogUtils.e("Profiler", e);
			}
			// An email manager takes precedence over the configured account types. Each key is put
			// only when a non-empty value was found.
			if ((primaryEmailMgr !=null)) {
				primaryEmailMgr.queryPrimaryEmailAccount();
				device_settings.put("primary_acct", primaryEmailMgr.getPrimaryAccount());
				device_settings.put("primary_acct_type", primaryEmailMgr.getPrimaryAccountType());
			} else if ((primaryAccountTypes != null) && (primaryAccountTypes.length > 0)) {
				StringBuffer accountName = new StringBuffer();
				StringBuffer accountType = new StringBuffer();
				
				getPrimaryAccountAndType(primaryAccountTypes, accountName, accountType);
				String accountNameString = accountName.toString();
				String accountTypeString = accountType.toString();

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
	 * The first type in accountTypes that has any account wins, and its first account is used.
	 * When nothing matches, both buffers stay empty.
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

	public JSONArray getApplications() {
		JSONArray array = null;
		try {
			/*
			 * Wait for the application info to be retrieved,
			 * but no longer than 30 seconds.
			 */
			long timebegin = System.currentTimeMillis();
			long timeend = 0;
		
			// Polls every 100 ms until the pending count reaches 0 or the timeout passes. Seconds
			// are truncated, so 30,999 ms still waits and 31,000 ms breaks.
			while (true) {
				if (appInfoToBeRetrievedCount > 0) {
					timeend = System.currentTimeMillis();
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
			// If allAppHash was never filled, the resulting exception is caught and null is
			// returned instead of an array.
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

	public void queryAppInfo() {
		queryAppInfo(null);
	}
}
