package com.lantemex.lib.profiler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import com.lantemex.util.LogUtils;
import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Profiler {
	private static ConnectivityManager connectivityManager;
	private static TelephonyManager telephonyManager;
	private Context con;
	private static NfcManager nfcManager;
	/**
	 * Keeps at most two fraction digits and drops trailing zeros, with no grouping separator. For
	 * example, 3.14159 gives "3.14" and 1234.5 gives "1234.5".
	 */
	private static final DecimalFormat TWO_DECIMAL_PLACE = new DecimalFormat("####.##");
	private boolean messageWaiting = false;
	private boolean call_forward;
	private boolean roaming;
	private boolean emergencyOnly;
	private boolean manualSelection;
	private int adapterstate;
	private int androidbeamstate;
	private boolean isCommunityVersion = false;
	private boolean includePhoneNumber = false;
	private int radioType = TelephonyManager.PHONE_TYPE_GSM;
	private ProfileListener signalListener;
	private ProfileListener callForwardListener;
	private ProfileListener messageWaitingListener;
	private ProfileListener serviceListener;
	private SystemRunner execObj;
	/**
	 * Static, so one set of readings is shared by all Profiler instances.
	 */
	private static int cdmaDbm = -1, asu = -1,
			serviceState = -1;
	
	class DirStats {
		String path;
		String name;
		float total;
		float free;
		float used;
		float percent;
	}

	private JSONArray getDirectorySizes() {
		// 0: /system
		// 1: /data
		// 2: /sdcard
		// 3: download cache
		JSONArray directory_sizes = new JSONArray();
		DirStats ds = null;
		// Indices 0-3 map to /system, /data, external storage and download cache, in that order in
		// the output array.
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
				// A zero total short-circuits to the number 0 instead of dividing; otherwise the
				// percentage is a formatted string. For example, used 3 and total 12 gives "25".
				dirInfo.put("dir_used_percent", ds.total == 0 ? 0 : TWO_DECIMAL_PLACE.format((100.0f * ds.used) / ds.total));
				directory_sizes.put(dirInfo);
			} catch (JSONException e) {
				LogUtils.e("Profiler", e);
			}
		}
		return directory_sizes;
	}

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

		// Music, ringtones, alarms, notifications and podcasts make up audio; pictures, DCIM and
		// movies make up pictures and video.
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
	 * Walks the tree with an explicit stack rather than recursion, so deep trees cannot overflow
	 * the call stack. Returns the total of file lengths in bytes. Directories whose listFiles()
	 * returns null (unreadable, or not a directory) are skipped and add 0.
	 */
	private static long getDirSize(File dir) {
		long result = 0;
		Stack<File> dirlist = new Stack<File>();
		dirlist.clear();

		dirlist.push(dir);

		while (!dirlist.isEmpty()) {
			File dirCurrent = dirlist.pop();

			File[] fileList = dirCurrent.listFiles();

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
	
	public JSONArray getTowersInfo() {
		JSONArray towers_info = new JSONArray();
		// Any exception, including one from a missing permission, ends the loop. Towers already
		// added are still returned, possibly none.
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
	
	public JSONObject getMobileSettings() {
		return getMobileSettings(true);
	}
	
	/**
	 * With getall false only call and APN settings are built. With getall true, connection, active
	 * connections and, outside the community version, cell towers are added too.
	 */
	private JSONObject getMobileSettings(boolean getall) {
		JSONObject mobile_settings = new JSONObject();
		// Refreshed here because getCallSettings(false) reads radioType without reading the phone
		// type itself.
		radioType = telephonyManager.getPhoneType();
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
	
	public JSONObject getConnectionSettings() {
		JSONObject connection_settings = new JSONObject();
		boolean mobile_conn_status = false;
		boolean mobile_conn_available = false;
		// Both settings default to 0 when absent, so a missing key reads as off.
		boolean dataroaming = Settings.System.getInt(con.getContentResolver(), "data_roaming", 0) == 1;
		boolean airplanemode = Settings.System.getInt(con.getContentResolver(), "airplane_mode_on", 0) == 1;
		
		// With no ConnectivityManager, only the NFC fields can appear in the result.
		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			try {
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						// Only the first network whose type name is "mobile" is used; with none,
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
				connection_settings.put("airplane_mode_radios", Settings.System.getString(con.getContentResolver(), "airplane_mode_radios"));
				connection_settings.put("network_type", telephonyManager.getNetworkType());
				connection_settings.put("data_activity", telephonyManager.getDataActivity());
				
				boolean isSIMInserted;
				if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN)
					isSIMInserted = false;
				else
					isSIMInserted = true;
				
				// Disable Data Roaming and State if sim card is absent on a non-CDMA phone
				if (radioType != TelephonyManager.PHONE_TYPE_CDMA && !isSIMInserted) {
					connection_settings.put("data_state", "N/A");
					connection_settings.put("data_roaming", "N/A");
				} else {
					connection_settings.put("data_roaming", dataroaming ? 1 : 0);
					boolean mobileDataEnabled = false; // Assume disabled to start with.
					try {
						// getMobileDataEnabled is looked up by reflection on the runtime class. If
						// lookup or invocation fails, data_state stays 0.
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
				// Static values that stay -1 until assigned. A reading of -1 means none has
				// arrived.
				connection_settings.put("signal_asu", asu);
				connection_settings.put("signal_dbm", cdmaDbm);
			} catch (JSONException e) {
				LogUtils.e("Profiler", e);
			}
		}
	    
		// NFC
		if (Build.VERSION.SDK_INT >= 10) {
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
								// Called inside its own Throwable catch, so a missing method (an
								// Error, not an Exception) only turns this field into "N/A" and
								// the other NFC fields are still written.
								adapterstate = adapter.getAdapterState();
								connection_settings.put("nfc_status", adapterstate);
							} catch (Throwable ex) {
								LogUtils.d("Profiler", "nfc" + (ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage()));
								connection_settings.put("nfc_status", "N/A");
							}
							
							try {
								// Same Throwable guard as nfc_status; a failure writes "N/A" for
								// this field alone.
								androidbeamstate = adapter.isNdefPushEnabled() ? 1 : 0;
								connection_settings.put("nfc_androidbeam", androidbeamstate);
							} catch (Throwable ex) {
								LogUtils.d("Profiler", "nfc" + (ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage()));
								connection_settings.put("nfc_androidbeam", "N/A");
							}
							
							// execCommand yields "" on any exception, so nfc_port is written only
							// when the property has a non-blank value.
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
	
	private JSONObject getCallSettings(boolean getall) {
		float bsdlat = 0, bsdlon = 0;
		int bsdid = 0;
		LogUtils.d("Profiler", "getCallSettings");
		JSONObject call_settings = new JSONObject();
		
		if (getall) {
			int cellid = 0, lac = 0;
			try {
				float[] gsm_bsd_pos = new float[2];
				radioType = telephonyManager.getPhoneType();
				// The community version skips cell location lookups, so cellid, lac and the tower
				// position stay 0 in the output.
				if (!isCommunityVersion) {
					if (radioType == TelephonyManager.PHONE_TYPE_GSM) {
						// The cast matches the phone type checked just above. A CDMA location
						// would not cast to GsmCellLocation.
						GsmCellLocation loc = (GsmCellLocation) telephonyManager.getCellLocation();
						if (loc != null) {
							cellid = loc.getCid();
							lac = loc.getLac();
							try {
								String networkOperator = telephonyManager.getNetworkOperator();
								if (networkOperator.length() > 0) {
									// The operator string is MCC then MNC: the first three digits
									// are the MCC and the rest (two or three digits) the MNC. For
									// example, "12345" gives MCC 123 and MNC 45. An empty string
									// skips the tower lookup, leaving gsm_bsd_pos at {0, 0}.
									int mcc = Integer.parseInt(networkOperator.substring(0, 3));
									int mnc = Integer.parseInt(networkOperator.substring(3));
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
							// CDMA base station coordinates come in quarter arc-seconds, and a
							// degree has 3600 * 4 = 14400 of them. For example, 648000 / 14400 =
							// 45.0 degrees.
							bsdlat = loc.getBaseStationLatitude() / (14400.0f);
							bsdlon = loc.getBaseStationLongitude() / (14400.0f);
						}
					}
				}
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
						call_settings.put("phone_number", Utils.maskPhoneNumber(telephonyManager.getLine1Number()));
						call_settings.put("sim_serial_number", telephonyManager.getSimSerialNumber());
					}
					// When set, the unmasked number overwrites the masked phone_number written
					// just above.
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
				
				// An unknown SIM state leaves sim_status out rather than reporting it.
				if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN)
					call_settings.put("sim_status", telephonyManager.getSimState());
	
				// Written only when the result is 0, so sim_lock is never present with another
				// value.
				if (checkSimLock() == 0)
					call_settings.put("sim_lock", checkSimLock());

				call_settings.put("network_selection", manualSelection);
				call_settings.put("currently_roaming", roaming);
				call_settings.put("emergency_only", emergencyOnly);
				call_settings.put("call_forward", call_forward);
				call_settings.put("message_waiting", messageWaiting);
				call_settings.put("incall_power_button_behavior", Settings.Secure.getString(con.getContentResolver(), "incall_power_button_behavior"));

				if (!isCommunityVersion) {
					call_settings.put("voicemail_number", telephonyManager.getVoiceMailNumber());
					call_settings.put("subscriber_id", telephonyManager.getSubscriberId());
					// Written only when true, so failed_sms is either true or absent.
					if (getSMSErrors())
						call_settings.put("failed_sms", getSMSErrors());
					// GSM phones report the device id as imei and CDMA phones as esn; other phone
					// types report neither.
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
			// radioType is whatever getMobileSettings or the full path last read; it relies on
			// having been set before this call.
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
	
	private void registerPhoneListeners() {
		// Each event mask goes to its own listener. listen() replaces the mask previously set for
		// the same listener, so sharing one listener would need the flags ORed together.
		telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		telephonyManager.listen(callForwardListener, PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR);
		telephonyManager.listen(messageWaitingListener, PhoneStateListener.LISTEN_MESSAGE_WAITING_INDICATOR);
		telephonyManager.listen(serviceListener, PhoneStateListener.LISTEN_SERVICE_STATE);
	}
	
	/**
	 * Any exception is logged and turned into the empty string.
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
}
