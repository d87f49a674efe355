package com.lantemex.lib.profiler;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import com.lantemex.util.LogUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads device state (SIM, SMS, APN, Bluetooth, audio, open sockets) into JSON for reporting. Each
 * method catches and logs its own errors and returns what it had gathered, so callers get partial
 * or empty results rather than exceptions.
 */
@SuppressLint("NewApi")
public class Profiler {
	
	private Context con;
	
    private static PackageManager packageManager = null;
    
    private static AudioManager audioManager = null;
    
    private static TelephonyManager telephonyManager = null;
    
    /**
     * SIM Security Lock Status
     * @return
     */
    private int checkSimLock() {
    	// Result codes: 0 when the CID equals the fixed value below, 2 when both properties are
    	// empty, 1 for any other CID, and -1 when reading throws (including a null result reaching
    	// equals).
    	int lock = -1;
        try {
            String cid_value = execCommand("/system/bin/getprop ro.cid");
            if (cid_value.equals("")) {
                // The ril.cid property is only consulted when ro.cid comes back empty.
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
    	// True once any stored message has error_code -1. The scan stops at the first match. A
    	// missing column (getColumnIndex returns -1) makes getInt throw, which is caught, so the
    	// result is false.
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
    	// Builds one JSON object per APN row whose mcc/mnc matches either the registered network
    	// or the SIM operator. The order matters: the preferred APN id must be read before rows
    	// are built, because every row compares its _id against it.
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
    		// Operator strings are MCC (first three digits) followed by MNC. For example, "310260"
    		// gives mcc 310 and mnc 260. An empty string leaves both at 0. A non-numeric string
    		// throws, and the outer catch then returns an empty array.
    		String networkOperator = tel.getNetworkOperator();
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
             // Only the first row of preferapn is used. If there is no preferred APN, active stays
             // 0, and only a row whose _id is 0 would be flagged current.
             if( (cCur != null) && (cCur.getCount() != 0) ) {
                 while (cCur.moveToNext()) {
                     int id_column = cCur.getColumnIndex("_id");
                     active = cCur.getInt(id_column);
                     break;
                 }
             }
             
             if ((cAll != null) && (cAll.getCount() != 0)) {
            	 while (cAll.moveToNext()) {
            		 
            		 // Every null column value is stored as "" so all keys are present. A column
            		 // absent from the table makes getString(-1) throw; the catch then keeps only
            		 // the rows already added.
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
            		if (Build.VERSION.SDK_INT >= 14) {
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
    		// Both cursors are closed here whatever happened, including when the query or the row
    		// loop threw.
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

    	// The discoverability settings are read even when there is no adapter. Without an adapter,
    	// the result is an empty object. A failure part-way leaves the keys already put.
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
    	// Each device adds name, device class and address. An exception on any device, such as a
    	// null Bluetooth class, ends the loop. Devices added before it stay in the array.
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
    	
    	// If anything throws, the keys put before that point are kept and the rest are missing.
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
        
            // get() throws JSONException when getSilentVibrateSettings failed before setting a
            // key. In that case ringer_mode is the last key added.
            JSONObject silent_vibrate = getSilentVibrateSettings();
            audio_settings.put("ringer_mode", audioManager.getRingerMode());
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
    	// lock_sound_enabled is true only when the setting is exactly "1". An unset value gives
    	// false.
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
    	// Values are raw setting strings. With org.json, putting a null value removes the key, so
    	// an unset setting leaves its key absent.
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
    	// silent_mode is true for any ringer mode other than NORMAL, which includes vibrate mode.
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
            // 3 lies outside the VIBRATE_SETTING_OFF/ON/ONLY_SILENT values (0–2). It marks silent
            // ringer together with vibrate on. Otherwise the raw setting is passed through.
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
    	// Parses the kernel socket tables into one JSON object per socket, with the owning app
    	// looked up by uid. JSON is built only after all four files are read, so any exception
    	// other than a missing file returns an empty array.
    	LogUtils.d("Profiler", "getActiveConnections");
    	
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
        // The array index is stored as the protocol and decoded by the second switch below.
        // Reordering this array changes the reported protocol names.
        final String files[] = {"/proc/net/tcp", "/proc/net/tcp6", "/proc/net/udp", "/proc/net/udp6"};
        String packages[];
        PortUser p;
        JSONArray connection = new JSONArray();
        ArrayList<PortUser> portUser = new ArrayList<PortUser>();
        String status = "";
        try {
            for (int x = 0; x < files.length; x++) {
                try {
                    is = new FileInputStream(files[x]);
                    reader = new BufferedReader(new InputStreamReader(is));
                    // Skips the column header line.
                    reader.readLine();

                    while (reader.read() != -1) {
                        line = reader.readLine();
                        ////Parse netstat data
                        line = line.trim();
                        // Fields after splitting: [1] local addr:port, [2] remote addr:port, [3]
                        // state in hex, [7] uid in decimal.
                        tokens = line.split("\\s+");

                        ipport = tokens[1].split(":");
                        ////Parse data
                        len = ipport[0].length();
                        data = new byte[len / 2];
                        // The address hex is little-endian, so pairs are read from the end. For
                        // "0100007F", i=7 takes "7F" into data[0] and i=1 takes "01" into data[3],
                        // giving 127.0.0.1.
                        for (i = len - 1; i >= 1; i -= 2) {
                            int n = Character.digit(ipport[0].charAt(i - 1), 16) * 16 + Character.digit(ipport[0].charAt(i), 16);
                            data[(len - i - 1) / 2] = (byte) n;
                            if (data[(len - i) / 2] == 0xff)
                                break;
                        }

                        p = new PortUser();
                        // Only data[0..3] are printed. For the 32-digit tcp6/udp6 addresses, these
                        // come from the last eight hex digits.
                        p.localIp = (String.valueOf(data[0] & 0x000000FF) + "." + String.valueOf(data[1] & 0x000000FF) + "." + String.valueOf(data[2] & 0x000000FF) + "." + String.valueOf(data[3] & 0x000000FF));
                        
                        // The port is hex. For example, "0035" gives 53.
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

                        p.status = Integer.parseInt(tokens[3], 16);
                        p.uid = Integer.parseInt(tokens[7]);

                        packages = packageManager.getPackagesForUid(p.uid);
                        ////Get info about Package
                        try {
                            // When a uid is shared by several packages, only the first package
                            // name is used.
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
                            // The literal string "null" marks an unresolved uid. uid 0 is labelled
                            // "System".
                            p.packageName = "null";
                            p.appName = "";
                            if (p.uid == 0)
                                p.appName = "System";
                        }

                        // Reset so the next line's lookup cannot inherit this package.
                        pi = null;
                        p.protocol = x;
                        portUser.add(p);
                    }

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

                // These are the kernel's TCP state numbers. Any value outside 1–11 leaves
                // conn_status as "".
                status = "";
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


                // The status variable is reused here for the protocol name taken from the files
                // index.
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
}
