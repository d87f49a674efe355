package com.lantemex.lib.profiler;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import com.lantemex.util.AnalyticUtils;
import com.lantemex.util.LogUtils;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects device settings into JSON objects and arrays. NewApi lint is suppressed because each
 * newer call is placed behind an SDK_INT check. The static managers and con must be set before
 * these methods run.
 */
@SuppressLint("NewApi")
public class Profiler {

	private Context con;
	private static ActivityManager activityManager;
	private static TelephonyManager telephonyManager;
	private static ConnectivityManager connectivityManager;

	/**
	 * getWifiSettings overwrites this with getPhoneType() before reading it, so the initial value
	 * is never compared.
	 */
	private int radioType = TelephonyManager.DATA_ACTIVITY_IN;
	private static WifiManager wifiManager;

	private boolean isCommunityVersion = false;

	/**
	 * '#' drops trailing zeros and the default rounding is half-even, so 0.3333 becomes "0.33",
	 * 2.50 becomes "2.5" and 3.0 becomes "3".
	 */
	private static final DecimalFormat TWO_DECIMAL_PLACE = new DecimalFormat(
			"####.##");
	/**
	 * Same rules with one decimal place, so 12.19 becomes "12.2" and 8.0 becomes "8".
	 */
	private static final DecimalFormat ONE_DECIMAL_PLACE = new DecimalFormat(
			"####.#");
	
	/**
	 * Gets the available input methods on the phone
	 * 
	 * @return JSONArray, each entry contains input_method_enabled (String) and
	 *         input_method_default (int) 1 = default, 0 = not default
	 */
	private JSONArray getInputMethods() {
		// The enabled setting is a colon-separated list of "package/class" entries. Only the
		// package part is kept and mapped to an app name. A null or empty setting yields an empty
		// array. Two methods from one package give two entries with the same name, and both are
		// flagged default if that name matches.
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
		// Returns null for a null or empty setting. equals(null) is then false in getInputMethods,
		// so no entry is marked default.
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
		// Returns an empty object when connectivityManager is null or getAllNetworkInfo() gives
		// null. Past that check, wifiManager and telephonyManager are used without null checks.
		JSONObject wifi_settings = new JSONObject();
		if (connectivityManager == null) {
			return wifi_settings;
		}
		NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
		if (info != null) {
			try {
				wifi_settings.put("wifi_enabled", wifiManager.isWifiEnabled());
				for (int i = 0; i < info.length; i++) {
					// Only entries whose type name is exactly "WIFI" are read. If several match,
					// the later one overwrites the same keys.
					if (info[i].getTypeName().equals("WIFI")) {
						WifiInfo wifi_info = wifiManager.getConnectionInfo();
						wifi_settings.put("wifi_available",
								info[i].isAvailable());
						// On CDMA phones the hotspot state is read whatever the SIM state is.
						// Other phone types need a SIM that is neither absent nor unknown,
						// otherwise "N/A" is stored.
						radioType = telephonyManager.getPhoneType();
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
				// These two keys are added even when no WIFI entry was found. A JSONException
				// stops the remaining puts but keeps keys already stored.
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
		// Gives -1 if the reflective lookup or call throws. Values above 10 are shifted down by
		// 10, so 13 is reported as 3.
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
		// Each configured network becomes one object. The SSID has its double quotes stripped, so
		// "\"Home\"" is stored as Home. Only the network whose id matches the current connection
		// gets ip, rssi, speed and bssid. Others get an empty ip. Any exception ends the loop and
		// returns the entries built so far.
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
		// Each camera is opened, read and released in turn. Below SDK 9 a single camera is assumed
		// and the default one is opened. An exception ends the loop, and the cameras already added
		// are still returned.
		JSONArray camera_settings = new JSONArray();
		Camera c;
		try {
			AnalyticUtils.stopWatchStart();
			int totalCams = 1;
			if(android.os.Build.VERSION.SDK_INT >= 9){
				totalCams = Camera.getNumberOfCameras();
			}
			LogUtils.d("Profiler", "total cameras: " + String.valueOf(totalCams));
			// These buffers are shared across loop iterations. They are refilled by
			// getFocusDistances and getPreviewFpsRange before each read.
			int[] fps_range = new int[2];
			float[] focus_dist = new float[3];
			for (int i = 0; i < totalCams; i++) {
				JSONObject camera = new JSONObject();
				if (android.os.Build.VERSION.SDK_INT >= 9) {
				    c = Camera.open(i);
					Camera.CameraInfo cinfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, cinfo);
                    camera.put("cam_facing", cinfo.facing);
				} else {
					c = Camera.open();
				}

				if (c == null) {
					return null;
				}
				Camera.Parameters p = c.getParameters();
				// Each of these getters returns null when the feature is unsupported. The checks
				// below store "N/A" in that case.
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
				if (android.os.Build.VERSION.SDK_INT >= 9) {
					p.getFocusDistances(focus_dist);
					// An infinite focus distance is stored as the number -1. Finite distances are
					// stored as two-decimal strings.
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
				// The preferred video preview size and supported video sizes need SDK 11. A null
				// from either is stored as "N/A".
				if (android.os.Build.VERSION.SDK_INT >= 11) {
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
				// The lock, face, area and video snapshot queries need SDK 14. A lock value is
				// reported only when that lock is supported.
				if (android.os.Build.VERSION.SDK_INT >= 14) {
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
					camera.put("cam_white_bal_lock",
							p.getAutoWhiteBalanceLock());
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
				if (android.os.Build.VERSION.SDK_INT >= 15) {
					if (p.isVideoStabilizationSupported()) {
						camera.put("cam_vid_stabilize",
								p.getVideoStabilization());
					} else {
						camera.put("cam_vid_stabilize", "N/A");
					}
					camera.put("cam_sup_video_stabilize",
							p.isVideoStabilizationSupported());
				}
				c.release();
				camera_settings
						.put(camera);
			}
		} catch (Exception ex) {
			LogUtils.e("Profiler", ex);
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
		// A null list gives null, not an empty list. Camera.Size items become "WxH" strings and
		// anything else uses toString().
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
		// A null list gives null. Code 16 adds two names, so the output can be longer than the
		// input. Unlisted codes add "UNKNOWN".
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
		// Reports the largest pixel count among supported picture sizes. For example, 3264x2448 =
		// 7,990,272 pixels becomes "8 MP", and 4000x3000 becomes "12 MP". An empty list throws at
		// get(-1), which ends the camera loop in getCameraSettings.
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
		String s = "";
		s = size.width + "x" + size.height;
		return s;
	}

	/**
	 * Returns all backup settings from the Secure content provider
	 * 
	 * @return JSONObject containing a number of backup items
	 */
	public JSONObject getBackupSettings() {
		JSONObject backup_settings = new JSONObject();
		try {
			// The values are stored as raw strings, or null when unset. Only backup_enabled is
			// turned into a boolean, and it is true only for "1".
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
		// The public entry point always collects the full set.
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
		// With getall false, only non_market_apps is collected.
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

				// A NullPointerException is caught here so the remaining keys are still collected.
				try {
					security_settings.put("text_show_password",
							Settings.System.getInt(con.getContentResolver(),
									Settings.System.TEXT_SHOW_PASSWORD, 1) != 0);
				} catch (NullPointerException e) {
					LogUtils.e("Profiler", e);
				}
				security_settings.put("lock_owner_info_enabled", Settings.Secure
						.getString(con.getContentResolver(),
								"lock_screen_owner_info_enabled"));

				// The setting holds milliseconds and is stored in whole seconds by integer
				// division, so "5000" gives 5 and "1500" gives 1. A non-numeric value throws and
				// the outer catch skips every later key.
				String temp = Settings.Secure.getString(con.getContentResolver(),
						"lock_screen_lock_after_timeout");

				if (temp != null) {
					security_settings.put("lock_timeout", (Integer.valueOf(temp) / 1000));
				}
				security_settings.put("device_admins", getDeviceAdmins());
				
				// granted_permissions is left out for the community version.
				if(!isCommunityVersion){
					security_settings.put("granted_permissions",getGrantedPermissionList(con.getPackageName()));
				}


                // The lock method is inferred in a fixed order. A non-secure keyguard gives
                // None/Slide. Otherwise a pattern setting of "1" gives Pattern, then a running
                // com.android.facelock process gives Face Recognition, then "0" gives
                // PIN/Password. Anything else stores no key. Pattern is tested before face, so a
                // device with both reports Pattern.
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    String lockPattern = Settings.Secure
                            .getString(con.getContentResolver(),
                                    android.provider.Settings.Secure.LOCK_PATTERN_ENABLED);
                    KeyguardManager km = (KeyguardManager) con.getSystemService(Context.KEYGUARD_SERVICE);

                    boolean face = false;
                    // This local variable hides the static activityManager field.
                    ActivityManager activityManager = (ActivityManager) con
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
                            .getRunningAppProcesses();
                    for (int i = 0; i < procInfos.size(); i++) {
                        if (procInfos.get(i).processName
                                .equals("com.android.facelock")) {
                            face = true;
                        }
                    }
                    if (km != null) {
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



}
