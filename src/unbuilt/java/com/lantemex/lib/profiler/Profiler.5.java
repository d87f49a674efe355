package com.lantemex.lib.profiler;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncAdapterType;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.textservice.SpellCheckerInfo;
import android.view.textservice.SpellCheckerSubtype;
import android.view.textservice.TextServicesManager;
import com.lantemex.commons.PrimaryEmailManager;
import com.lantemex.util.LogUtils;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects device settings into JSON for reporting. Newer-API calls are guarded by SDK_INT checks
 * at runtime rather than by lint. Most failures are logged and the partial result is still
 * returned.
 */
@SuppressLint("NewApi")
public class Profiler {
	private Context con;
	private PrimaryEmailManager primaryEmailMgr;
	private boolean includeEmailAccount = false;
	
	private static final DecimalFormat TWO_DECIMAL_PLACE = new DecimalFormat("####.##");

	/**
	 * These managers and con must be assigned before the getters run.
	 */
	private static AccountManager accountManager;
	private static ConnectivityManager connectivityManager;
	private static PackageManager packageManager;

	/**
	 * Returns one object per account. Any uncaught exception, such as a missing MD5 provider,
	 * stops the loop and returns the accounts gathered so far.
	 */
	public JSONArray getAccounts() {
		JSONArray account_settings = new JSONArray();
		try {
			boolean isSyncActive = false;
			try {
				if (ContentResolver.getMasterSyncAutomatically() && Build.VERSION.SDK_INT < 14) {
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

				// The hash is 32 uppercase hex characters of MD5 over "name_type". %02X prints
				// negative bytes unsigned, so a byte of -1 becomes "FF".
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
			    	// Names over four characters lose their first ceil(len/2) characters.
			    	// "abcdefg" has length 7, masLen is 4, and the result is "----efg". Names of
			    	// four or fewer become "----".
			    	if(accName.length() > 4){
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
		    	accName = account.name;
		    }
		    
		    // includeEmailAccount overrides the masking and reports the real name.
		    if( includeEmailAccount )
		    	accDetail.put("account_name", account.name);
		    else
		    	accDetail.put("account_name", accName);
		    
				accDetail.put("account_type", account.type);

        SyncAdapterType[] syncAdapters = ContentResolver.getSyncAdapterTypes();
        for(SyncAdapterType sat :syncAdapters){
        	boolean syncable = false;
        	// An authority is listed only when some account of the adapter's type has a syncable
        	// state other than -1. The value stored is whether this account syncs that authority
        	// automatically.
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
        		// Any failure, including a null ProviderInfo, falls back to the authority string
        		// as the name.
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
		// -1 means the value was not read, either because the SDK is too old or because an earlier
		// lookup failed.
		int keyguard_password_speak = -1;
		int touch_exporation_enabled = -1;
		int script_injection_enabled = -1;
		String default_tts = "N/A";
		String tts_speech_rate = "N/A";
		
		float fontScale = 0f;
				

		try {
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

		if (Build.VERSION.SDK_INT >= 14) {
			try {
				if (screen_access_enabled == 1) {
					// Touch exploration is read only while accessibility is on, otherwise it is 0.
					// If this lookup throws, script injection is not read and stays -1.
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

		if (Build.VERSION.SDK_INT >= 15) {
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
		
		if(currentTTS != null){
			default_tts = getAppName(currentTTS, con);
			
			try {
		    int tts_rate = Settings.Secure.getInt(
						con.getContentResolver(), 
								Settings.Secure.TTS_DEFAULT_RATE);
		    // The rate is a percentage of normal speed. Only these five exact values get a label,
		    // so a rate of 120 reports "N/A".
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
			// These writes replace any fallback values put earlier under the same keys.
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
			// The format keeps at most two decimals and drops trailing zeros, so 1.0 gives "1" and
			// 1.15 gives "1.15".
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
	 * Each service gets the global accessibility switch as its enabled flag, not a per-service
	 * state. If that switch is missing, the array is empty.
	 */
	private JSONArray getAccessibilityServices() {
		JSONArray access_services = new JSONArray();
		String launchAccessibility = "";

		try {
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
					// The package part is kept, so "com.example/.Svc" gives "com.example". Two
					// services in one package produce two entries.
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
		// The 0–255 setting is turned into a percentage, so 128 gives 50.196 and is formatted as
		// "50.2".
		screen_brightness = ((float) screen_brightness) / 255f;
		screen_brightness = screen_brightness * 100f;
		
		if(con != null){
			if(isSystemAccessProvided(con)){
				int kobo = 0;
				try{
					kobo = readContentProviderInt("content://com.garridex.settings.provider/brightness", 
							"value");
					// A provider value other than -1 replaces the percentage and is used unscaled.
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
			// Milliseconds to whole seconds by integer division, so 15500 gives 15.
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
			// Masked values keep their bit positions and are not shifted. A long layout reports 32
			// (0x20), as does night mode on.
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

			// getSize and the dp fields need API 13. Older devices report screen_height and
			// screen_width instead, so the keys present depend on the SDK.
			if (android.os.Build.VERSION.SDK_INT >= 13) {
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
			// Densities not listed here, such as 213 or 640, report an empty string.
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
		JSONObject input_settings = new JSONObject();
		boolean text_auto_capitalize = false, text_auto_punctuate = false, text_auto_replace = false;
		boolean haptic_mode = false;
		if (Settings.System.getInt(con.getContentResolver(),
				Settings.System.AUTO_CAPS, 0) == 1) {
			text_auto_capitalize = true;
		}
		if (Settings.System.getInt(con.getContentResolver(),
				Settings.System.AUTO_PUNCTUATE, 0) == 1) {
			text_auto_punctuate = true;
		}
		if (Settings.System.getInt(con.getContentResolver(),
				Settings.System.AUTO_REPLACE, 0) == 1) {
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

		// TextServicesManager needs API 14. Below that, the spell checker keys are absent.
		if (android.os.Build.VERSION.SDK_INT >= 14) {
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
}
