package com.lantemex.lib.profiler;
import android.annotation.SuppressLint;
import android.app.admin.DeviceAdminInfo;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.SntpClient;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import com.lantemex.util.LogUtils;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's API-level check is silenced because newer calls are guarded by SDK_INT checks.
 */
@SuppressLint("NewApi")
public class Profiler {

	/**
	 * Every method reads settings and services through this context, so it must be set before any
	 * call.
	 */
	private Context con;

	private JSONArray getGrantedPermissionList(String pkgname) {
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
					// Only granted permissions are added, each as its own object under
					// "permission"; any failure returns whatever was gathered so far.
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
		JSONArray deviceAdmins = new JSONArray();
		DevicePolicyManager d = (DevicePolicyManager) con.getSystemService(Context.DEVICE_POLICY_SERVICE);
		List<ComponentName> c = d.getActiveAdmins();
		if (c != null && c.size() != 0) {
			for (ComponentName admin : c) {
				JSONObject device_admin = new JSONObject();
				DeviceAdminInfo a = d.getAdminInfo(admin);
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

					// These getters need newer API levels, hence the SDK_INT gate.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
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
			// No active admins yields null rather than an empty array, so callers must check for
			// null.
			deviceAdmins = null;
		}
		return deviceAdmins;
	}

	public JSONObject getDateTimeSettings() {
		JSONObject dateTimeSettings = new JSONObject();
		try {
			SntpClient client = new SntpClient();
			if (client.requestTime("pool.ntp.org", 1000)) {
				// NTP time at the reference instant plus the time elapsed since then gives the
				// current network time; dividing by 1000 gives seconds, matching sys_time.
				long now = (client.getNtpTime() + SystemClock.elapsedRealtime() - client.getNtpTimeReference()) / 1000;
				dateTimeSettings.put("sys_time", (System.currentTimeMillis() / 1000));
				dateTimeSettings.put("ntp_time", now);
			} else {
				dateTimeSettings.put("sys_time", (System.currentTimeMillis() / 1000));
			}

			// Comparing against "1" first treats an unset value as false.
			dateTimeSettings.put("auto_set_time",
					"1".equals(Settings.System.getString(con.getContentResolver(), Settings.System.AUTO_TIME)));
			String cur_date_format = "N/A";
			try {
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
			// The remainder's fraction of an hour times 60 gives the minutes, kept positive
			// because the sign is on the hours: -1800000 / 3600000 * 60 = 30, so -3:30 prints as
			// "-3:30".
			int offset_minutes = Math
					.abs((int) (c.getTimeZone().getRawOffset() % 3600000F / 3600000F * 60.0F));
			// The raw offset ignores daylight saving, so one hour is added while it is in effect.
			if (c.getTimeZone().inDaylightTime(c.getTime()))
				offset_hours += 1;
			// A zero minute count gets an extra "0" so it prints as "5:00" rather than "5:0"; only
			// positive hours get an explicit "+".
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
				dateTimeSettings.put("auto_timezone", Settings.System.getString(con.getContentResolver(), "auto_time_zone").equals("1"));
			}
			String next_alarm = Settings.System.getString(con.getContentResolver(), "next_alarm_formatted");
			// An unset value adds no key, while an empty string is reported as "No Alarm Set".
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
	 * Returns the default when the setting is absent.
	 */
	private String getSystemString(String key, String defaultVal) {
		String val = Settings.System.getString(con.getContentResolver(), key);
		return (val != null) ? val : defaultVal;
	}

	public JSONObject getDeveloperOptions() {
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
}
