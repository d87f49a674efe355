package com.lantemex.lib.profiler;

import android.annotation.SuppressLint;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

@SuppressLint("NewApi")
public class Profiler {
	
	// records a single signal strength or service state update, then stops listening
	private class ProfileListener extends PhoneStateListener {
		@Override
		public void onSignalStrengthsChanged(SignalStrength ss) {
			super.onSignalStrengthsChanged(ss);                
	        if (!ss.isGsm()){                
	        	Profiler.this.cdmaDbm = ss.getCdmaDbm();                
	        	// Converts dBm to the same 0-based ASU scale as GSM; e.g. -85 dBm gives (-85 +
	        	// 113) / 2 = 14, with integer division dropping any half.
	        	Profiler.this.asu = (cdmaDbm + 113) / 2;    
	        }
	        else {                
	        	// 99 means the GSM signal strength is unknown
	        	if(ss.getGsmSignalStrength()== 99){
		        	// Unknown is stored as the bottom of the scale, 0 ASU and -113 dBm.
		        	Profiler.this.asu = 0;
		        	Profiler.this.cdmaDbm = -113;
	        	}
	        	else {
		        	Profiler.this.asu = ss.getGsmSignalStrength();
		        	// Inverse of the CDMA formula: ASU 14 gives 14 * 2 - 113 = -85 dBm.
		        	Profiler.this.cdmaDbm = asu * 2 - 113;
	        	}
	        }
	        // Unregisters after the first update, so each registration yields a single reading.
	        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
		}
		
		@Override
		public void onCallForwardingIndicatorChanged(boolean cfi) {
			super.onCallForwardingIndicatorChanged(cfi);
			call_forward = cfi;
		}
		
		@Override
		public void onMessageWaitingIndicatorChanged(boolean mwi) {
			super.onMessageWaitingIndicatorChanged(mwi);
			messageWaiting = mwi;
		}
		@Override
		public void onServiceStateChanged(ServiceState ss) {
			super.onServiceStateChanged(ss);
			manualSelection = ss.getIsManualSelection();
			roaming = ss.getRoaming();
			serviceState = ss.getState();
			emergencyOnly = ss.isEmergencyOnly();
			telephonyManager.listen(serviceListener, PhoneStateListener.LISTEN_NONE);	
		}
	}	
	
	// signal listener to get signal information
	private ProfileListener signalListener;
	
	// service state listener
	private ProfileListener serviceListener;
	
	// android Telephony Manager to get system data
	private static TelephonyManager telephonyManager;
	
	// signal strength of the current network
	private static int cdmaDbm = -1;
	/**
	 * Static, so every Profiler instance shares these values; -1 means no update has arrived yet.
	 */
	private static int asu = -1;
	
	// current android service state
	private static int serviceState = -1;
	
	// call forwarding, message waiting and service state flags
	private boolean call_forward;
	private boolean messageWaiting = false;
	private boolean manualSelection;
	private boolean roaming;
	private boolean emergencyOnly;
	
    class DirStats {
        String path;
        String name;
        float total;
        float free;
        float used;
        float percent;
    }
	
	public interface OnQueryComplete {
		/**
		 * Method is called when all profile information has been gathered
		 */
		public void onQueryComplete();
	}
		
	public interface OnApplicationQueryComplete {
	}
	

}
