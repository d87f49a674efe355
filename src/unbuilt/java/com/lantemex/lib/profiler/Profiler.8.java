package com.lantemex.lib.profiler;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.BatteryStats;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;
import com.android.internal.os.BatteryStatsImpl;
import com.lantemex.util.LogUtils;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Profiler {

	private Context con;
	private static ConnectivityManager connectivityManager;
	private static SensorManager sensorManager;

	// Builds the battery usage report from the system battery statistics, read by reflection
	private JSONArray getBatteryUsage() {
		JSONArray batteryusage = new JSONArray();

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
			// If any method lookup fails, an empty array is returned instead of a partial report.
			return batteryusage;
		}

		// One report row. A time of -1 means none. The type codes set below are: 1 per-uid app, 2
		// screen, 3 wifi, 6 phone, 7 idle, 8 bluetooth, 9 cell standby, 10 media server, 11 system
		// uid using GPS, 5 system uid otherwise, 4 no package info or uid 0. Types 4 and 5 are
		// never listed individually.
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
		PowerProfileWrapper profile = new PowerProfileWrapper(con);

		double totalPower = 0;
		double totalActivePower = 0;
		double othersBattery = 0;
		Parcel p = Parcel.obtain();

		// The same stats selector is passed to every query so all figures cover the same period.
		int which = 0;

		try {

			// Instantiate battery stats
			Object ibs = Class.forName("com.android.internal.app.IBatteryStats$Stub").getDeclaredMethod("asInterface", IBinder.class).invoke(null, new Object[] { ServiceManager.getService("batteryinfo") });
			byte[] raw = (byte[]) Class.forName("com.android.internal.app.IBatteryStats").getMethod("getStatistics", (Class<?>[])null).invoke(ibs, new Object[] {});

			p.unmarshall(raw, 0, raw.length);
			// unmarshall leaves the read position at the end of the data, so it must be reset
			// before createFromParcel reads.
			p.setDataPosition(0);
			BatteryStatsImpl stats  = BatteryStatsImpl.CREATOR.createFromParcel(p);

			// Instantiate some other subsystems to read CPU data
			int numCpuSpeedSteps = profile.getNumSpeedSteps();
			double[] powerCpuNormal = new double[numCpuSpeedSteps];
			long[] cpuSpeedStepTimes = new long[numCpuSpeedSteps];
			for (int p1 = 0; p1 < numCpuSpeedSteps; p1++)
				powerCpuNormal[p1] = profile.getAveragePower("cpu.active", p1);
			// This local shadows the static field of the same name.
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
						info.processName = (String)processStat.getKey();
						Object procStats = processStat.getValue();
						long userTime = ((Long)getUserTime.invoke(procStats, new Object[] {which})).longValue();
						long systemTime = ((Long)getSystemTime.invoke(procStats, new Object[] {which})).longValue();
						long foregroundTime = ((Long)getForegroundTime.invoke(procStats, new Object[] {which})).longValue();
						cpuFgTimeApp = cpuFgTimeApp + (foregroundTime * 10);
						// User and system time are summed and scaled by 10. For example, 30 and 20
						// give 500.
						long tmpCpuTime = (userTime + systemTime) * 10;
						int totalTimeAtSpeeds = 0;
						// Get the total first
						for (int ic = 0; ic < speedSteps; ic++) {
							cpuSpeedStepTimes[ic] = (Long)getTimeAtCpuSpeedStep.invoke(procStats, new Object[] {ic, which});
							totalTimeAtSpeeds += cpuSpeedStepTimes[ic];
						}
						// A process with no recorded time at any speed step gets divisor 1, so
						// every ratio is 0 and its CPU power is 0 instead of a division by zero.
						if (totalTimeAtSpeeds == 0) totalTimeAtSpeeds = 1;
						// Then compute the ratio of time spent at each speed
						double processPower = 0;
						for (int ic = 0; ic < speedSteps; ic++) {
							// Example: step times 30 and 10 give ratios 0.75 and 0.25. With
							// tmpCpuTime 500 and step powers 100 and 200, processPower is
							// 0.75*500*100 + 0.25*500*200 = 62500, which becomes 62.5 after the
							// division by 1000 below.
							double ratio = (double)cpuSpeedStepTimes[ic] / totalTimeAtSpeeds;
							processPower += ratio * tmpCpuTime * powerCpuNormal[ic];
						}
						cpuTimeApp += tmpCpuTime;
						power += processPower;
						// A process whose name starts with "*" only holds the highest slot until
						// the next process is seen. After that, only unstarred names with more
						// power replace it.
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
				
					BatteryStats.Timer pTimer = (BatteryStats.Timer)getWakeTime.invoke(wakelock, new Object[] {0});
					if (pTimer != null) {
						long totalTime = pTimer.getTotalTimeLocked(uSecTime, which);
						wakelockTimeApp += totalTime;
					}
				}
				// Wakelock totals are summed in microseconds and converted to milliseconds once.
				// The app total also feeds appWakelockTime, used by the device wake lock step.
				wakelockTimeApp /= 1000;
				appWakelockTime += wakelockTimeApp;
				long wakeTimeMillis = wakelockTimeApp;
				power += (wakeTimeMillis * profile.getAveragePower("cpu.awake")) / 1000;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					// This must stay under the same version check as the lookup above, because
					// getWifiRunningTimeApp is still null on older releases. Each uid's wifi time
					// is also summed into appWifiRunning so the global wifi row can subtract it.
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
						// The GPS pseudo-sensor uses the profile's GPS power. gpsTime keeps the
						// last GPS entry seen.
						case -10000: // GPS
							multiplier = profile.getAveragePower("gps.on");
							gpsTime = sensorTime;
							break;
						default:
							Sensor sensorData = sensorManager.getDefaultSensor(sensorHandle);
							// An unknown sensor handle leaves the multiplier at 0, so it adds no
							// power.
							if (sensorData != null) multiplier = sensorData.getPower();
					}
					double sensorPower = (sensorTime * multiplier) / 1000;
					power += sensorPower;
				}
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
				// Power for uids 1010 and 2000 is kept out of totalPower here. It is added back
				// through the Wifi and Bluetooth rows. A zero-power uid keeps uid -1, takes the
				// else branch and adds nothing.
				if (info.uid == 1010) // wifi uid
					wifiPower += power;
				else if (info.uid == 2000)
					bluetoothPower += power;
				else {
					if (power > maxPower) maxPower = power;
					totalPower +=  power;
				}
			}
			// Device-wide figures are read at a fresh time. All queries below use uSecNow so they
			// agree.
			uSecTime = SystemClock.elapsedRealtime() * 1000;
			long uSecNow = (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("computeBatteryRealtime", new Class<?>[] {long.class,int.class}).invoke(stats, uSecTime, which);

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
			for (int i = 0; i < 5; i++) {
				// Five brightness bins, each charged at the midpoint of its fifth of full power.
				// For example, full power 300 gives 30, 90, 150, 210 and 270.
				double screenBinPower = screenFullPower * (i + 0.5f)
						/ 5;
				long brightnessTime = (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("getScreenBrightnessTime", new Class<?>[] {int.class,long.class,int.class}).invoke(stats, i, uSecNow, which) / 1000;
				double binPower = screenBinPower * brightnessTime;
				power += binPower;
			}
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

			// getNetworkInfo returns null where there is no mobile network, and the resulting
			// exception lands in the catch.
			try {
				isMobileConn = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
			}catch(Exception e){
				// no mobile network info, treated as not connected
			}
			// Process wifi
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
				long wifiOnTimeMs = (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("getWifiOnTime", new Class<?>[] {long.class,int.class}).invoke(stats, uSecNow, which)/1000;
				long wifiRunningTimeMs = (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("getGlobalWifiRunningTime", new Class<?>[] {long.class,int.class}).invoke(stats, uSecNow, which)/1000;
				// App wifi time is already charged to the apps, so it is removed from the global
				// time. The result is clamped at 0 in case the per-app sum exceeds the global
				// figure.
				wifiRunningTimeMs -= appWifiRunning;
				if (wifiRunningTimeMs < 0) wifiRunningTimeMs = 0;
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

			TelephonyManager tm = (TelephonyManager)con.getSystemService(Context.TELEPHONY_SERVICE);
			// Cell standby is counted with a mobile connection, a phone radio or an LTE network
			if (!(!isMobileConn && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE)){
				power = 0;
				// Cell Standby Battery Usage per signal strength bin
				for (int i = 0; i < 5; i++) {
					long strengthTimeMs = (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("getPhoneSignalStrengthTime", new Class<?>[] {int.class,long.class,int.class}).invoke(stats, i, uSecNow, which) / 1000;
					// The cast keeps partial seconds, so 1500 ms counts as 1.5.
					power += ((double) strengthTimeMs / 1000)
							* profile.getAveragePower("radio.on", i);
				}
				long scanningTimeMs = (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("getPhoneSignalScanningTime", new Class<?>[] {long.class,int.class}).invoke(stats, uSecNow, which) / 1000;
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
			wakeTimeMillis2 -= appWakelockTime - (Long)Class.forName("com.android.internal.os.BatteryStatsImpl").getMethod("getScreenOnTime", new Class<?>[] {long.class,int.class}).invoke(stats, SystemClock.elapsedRealtime(), which)/1000;
			if (wakeTimeMillis2 > 0) {
				double power2 =  (wakeTimeMillis2 * profile.getAveragePower("cpu.awake")) / 1000;
				totalPower += power2;
			}

			double power_s = 0;
			double power_m = 0;
			double power_o = 0;
			BatteryAppInfo systemBai=null;
			PackageManager pm = con.getPackageManager();
			// Non-app rows count toward totalActivePower unless they are type 4 or 5. App rows are
			// classified first. Media server is marked and skipped without adding to the active
			// total.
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
				if(appEntry.processName.equals("mediaserver")) {
					appEntry.type = 10;
					appEntry.appName="Media Server";
					continue;
				}else {
					// Only the first package sharing the uid names the row. If that package is
					// missing, the entry is skipped and stays type 1.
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

					if (appEntry.uid == 1000) { // system uid

						// A system-uid process using GPS, other than settings, is listed on its
						// own. All other system-uid power is pooled in power_s and reported under
						// the Android System row.
						if (appEntry.gpsTime > 0 && !appEntry.processName.equals("com.android.settings")) {
							appEntry.type = 11;
							appEntry.appName=(String)pm.getApplicationLabel(applicationInfo);
						}else {
							appEntry.type = 5;
							appEntry.appName=(String)pm.getApplicationLabel(applicationInfo);
							power_s += appEntry.powerConsumption;
						}

						appEntry.processName=applicationInfo.name;
						// This entry is reused as the summary row at the end, with its power
						// replaced by the pooled system total.
						if("Android System".equals(appEntry.appName))
							systemBai = appEntry;
					} else if(applicationInfo==null||appEntry.uid==0) {		// If we can't get applicationInfo for the app or UID is 0 then it is
						// probably adb/root.
						appEntry.type = 4;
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
			totalActivePower += power_s + power_m;
			DecimalFormat decimalFormat = new DecimalFormat("##.00");
			// Sorts in descending order of power. Equal values compare as 0.
			Collections.sort(appInfos,new Comparator<BatteryAppInfo>(){
				@Override
				public int compare(BatteryAppInfo b1, BatteryAppInfo b2) {
					return b1.powerConsumption>b2.powerConsumption?-1:(b1.powerConsumption==b2.powerConsumption?0:1);
				}
			});
			// Only the ten highest entries are examined. Entries skipped by type or threshold
			// still use up one of the ten slots.
			int count=10;
			for(BatteryAppInfo appEntry: appInfos) {
				if (count == 0){
					break;
				}
				count--;
				double percent = appEntry.powerConsumption / totalPower;
				// Example: an entry using 0.4% of totalPower (0.004) is below the threshold and
				// dropped.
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
						// Non-app rows have both times at -1, which sums to -2. They are reported
						// as 0 instead of a negative number of seconds.
						batteryUsageObj.put("batt_usg_cputotal_secs",(appEntry.cpuTime + appEntry.cpuFgTime) < 0 ? 0 :decimalFormat.format((float) (appEntry.cpuTime + appEntry.cpuFgTime) / (float)1000));
						// GPS time is rounded to whole seconds before formatting. For example,
						// 2600 ms becomes "3.00". With the "##.00" pattern, 0 prints as ".00".
						batteryUsageObj.put("batt_usg_gpst_secs", decimalFormat.format(Math.round(appEntry.gpsTime/(float)1000)));
						batteryUsageObj.put("batt_usg_percent", decimalFormat.format(percent * 100));
						batteryUsageObj.put("batt_usg_pwr", (int) appEntry.powerConsumption);
						batteryusage.put(batteryUsageObj);

					} catch (JSONException e) {
						LogUtils.e("Profiler", e);
					}
				}
			}

			// The remainder goes into the "Android OS" row and is clamped at 0 when active rows
			// exceed the total.
			othersBattery = (totalPower - totalActivePower);
			if (othersBattery < 0) {
				othersBattery = 0;
			}



			try {
				JSONObject batteryUsageObj = new JSONObject();
				// If no "Android System" entry was found, a placeholder with no times is reported
				// instead.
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
				// The last object holds only the total, truncated to an int.
				batteryUsageObj2.put("batt_usg_total_pwr", (int) totalPower);
				batteryusage.put(batteryUsageObj2);

			} catch (JSONException e) {
				LogUtils.e("Profiler", e);
			}

		} catch (Exception e) {
			// A failure after the loop above has started keeps the rows already added, so the
			// report can be partial.
			LogUtils.e("Profiler", e);
		} finally {
			// The parcel is recycled on every path, including failures.
			p.recycle();
		}

		return batteryusage;

	}

}
