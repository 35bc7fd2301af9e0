package com.zalmevik.hotel;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.jamdeo.tv.AudioManager;
import com.jamdeo.tv.SystemManager;
import com.jamdeo.tv.TvManager;
import com.jamdeo.tv.internal.FactoryManager;

/**
 * Hotel-facing facade over the system, factory and audio managers, Android settings and system
 * properties. Boolean results mostly mirror the underlying call. Property setters confirm the
 * write by reading the value back.
 */
public class HotelSystemManager {
    private static final String TAG = "hotelsdk";
    private static final String OTA_UPGRADE_ENABLE = "ota_upgrade_enable";
    private static boolean DEBUG = true;
    // manager for system
    private SystemManager mSystemManager;
    // manager for Factory
    private FactoryManager mFactoryManager;
    // manager for Audio 
    private AudioManager mAudioManager;

    Context mContext;

    private static final String MULTI_SCREEN_STATUS_TAG = "MultiScreen_Switch";

    /**
    * Constructs a HotelSystemManager object
    */
    public HotelSystemManager(Context context) {
        this.mSystemManager = TvManager.getInstance().getSystemManager(context);
        this.mAudioManager = TvManager.getInstance().getAudioManager(context);
        this.mFactoryManager = FactoryManager.getInstance(context);
        this.mContext = context;
        
    }

    public String getSoftwareVersion() {
        Log.d(TAG, "getSoftwareVersion");
        String version = mSystemManager.getSoftwareVersion();
        Log.d(TAG, "got product name:" + version);    
        return version;
    }

    /**
    * enable multi-screen function
    * @param isEnable, value stored in the multi-screen setting
    * @return always true
    */
    public boolean enableMultiScreen(int isEnable) {
        // Any int is stored as given, and isMultiScreenEnabled returns it unchanged, so values are
        // not limited to 0 and 1.
        Settings.System.putInt(mContext.getContentResolver(), MULTI_SCREEN_STATUS_TAG,
             isEnable);
        return true;
    }

    /**
    * judging multi-screen whether is enable
    * @return the stored multi-screen setting, or 0 if it is not set
    */
    public int isMultiScreenEnabled() {
        int isEnabled = 0;
        // A null context and a missing setting both yield 0.
        if (mContext != null) {
            try { 
                isEnabled = Settings.System.getInt(mContext.getContentResolver(),
                    MULTI_SCREEN_STATUS_TAG);
            } catch (Settings.SettingNotFoundException e) { 
                Log.i(TAG, "Could not find setting:", e); 
            }
        } 
        return isEnabled;
    }

    /**
    * get boot model
    * @return BootModel, the boot model
    */
    public int getBootModel() {
        Log.d(TAG,"getBootModel: mFactoryManager " + mFactoryManager);
        return mFactoryManager.getPowerManager();
    }

     /**
    * set boot model
    * @param bootModel, the boot model
    * @return true for success; false for fail
    */
    public boolean setBootModel (int bootModel) {
        return mFactoryManager.setPowerManager(bootModel);
    }

    /**
    * shutdown system by sending a broadcast
    * @return always false
    */
    public boolean shutdownSystem(Context context) {
        // The broadcast goes through the passed-in context, not mContext. The result stays false
        // because nothing confirms the shutdown.
        boolean ret = false;
        Intent i  = new Intent();
        i.setAction("com.jamdeo.intent.CAN_TV_API_SHUTDOWN");
        context.sendBroadcast(i);
        return ret;
    }

    /**
    * shutdown TVout
    * @param mode, the screen shutdown type (0, 1 or 2)
    * @return true for success; false for fail or an unknown mode
    */  
    public boolean shutdownScreen(int mode) {
        // Mode 0 passes (true, true), mode 1 (false, true) and mode 2 (false, false); the last
        // argument is always 2. Any other mode calls nothing.
        if (mode == 0) {
            return mSystemManager.setScreenShutdownState(true, true, 2);  
        } else if (mode == 1) {
            return mSystemManager.setScreenShutdownState(false, true, 2);  
        } else if (mode == 2) {
            return mSystemManager.setScreenShutdownState(false, false, 2);  
        }
        return false;
    }

    public String getDeviceID() {
        String sDeviceCode = null;
        StringBuilder sDeviceID = new StringBuilder();
        String sPrefix = SystemProperties.get("ro.product.hitdeviceprefix");
        String sMacAddress = mSystemManager.getMACAddress();
        // Both the prefix property and the MAC must be non-empty; otherwise a fixed all-zero ID is
        // returned.
        if (TextUtils.isEmpty(sPrefix) == false && TextUtils.isEmpty(sMacAddress) == false) {
            sMacAddress = sMacAddress.replace(":", "");
            // Keeps the last 8 characters of the colon-free MAC, so it needs at least 8 characters
            // or substring throws. Example: prefix "ab" and MAC "00:11:22:AA:BB:CC" give
            // "001122AABBCC", then "22AABBCC", and the result "ab22aabbcc".
            sDeviceCode = sMacAddress.substring(sMacAddress.length() - 8);
            sDeviceID.append(sPrefix).append(sDeviceCode);
            Log.d(TAG, "getDeviceID:" + sDeviceID);
            return sDeviceID.toString().toLowerCase();
        } else {
            Log.d(TAG, "getDeviceID:" + "device prefix:" + sPrefix + " MAC address:" + sMacAddress);
            return "000000000000000000000000";
        }
    }

    /**
    * enable adb
    * @param if true, enable adb; otherwise, disabling the adb function
    * @return true for success; false for fail
    */  
    public boolean enableAdb(boolean enable) {
        if (enable) {
            // The value is read back right after setting it. A mismatch means the property write
            // was not applied, and false is returned.
            SystemProperties.set("persist.sys.debuggable", "1") ;
            String result = SystemProperties.get("persist.sys.debuggable");
            if ("1".equals(result)) {
                return true;
            }else {
                Log.d(TAG,"Get persist.sys.debuggable is not 1 ");
                return false;
            }
        } else {
            SystemProperties.set("persist.sys.debuggable", "0") ;
            String result = SystemProperties.get("persist.sys.debuggable");
            if ("0".equals(result)) {
                return true;
            }else {
                Log.d(TAG,"Get persist.sys.debuggable is not 0 ");
                return false;
            }
        }
    }
    
    /**
    * judging ADB is whether Enable
    * @return boolean, true if adb is enabled, false otherwise 
    */
    public boolean isAdbEnabled() {
        // Only the exact string "1" counts as enabled; an unset property or any other value gives
        // false.
        String result = SystemProperties.get("persist.sys.debuggable");
        if ("1".equals(result)) {
            return true;
        } else {
            return false;
        }    
    }

    /**
     * Set ADB Port
     * @param int port 
     * @return boolean 
     */
    public boolean setAdbPort(int port) {
        // Accepts 0 to 65535 inclusive and stores the value as its decimal string.
        if (port < 0 || port > 65535) {
            Log.d(TAG," In setAdbPort Illegal parameter: " + port);
            return false;
        } else {
            String stringValue = String.valueOf(port);
            Log.d(TAG,"In setAdbPort the port is : " + stringValue);
            SystemProperties.set("persist.adb.tcp.port", stringValue) ;
            return true;
        }    
    }

    /**
     * Get ADB Port
     */
    public int getAdbPort() {
        String adbPort = SystemProperties.get("persist.adb.tcp.port");
        // An unset property reads as an empty string and maps to -1. A non-numeric value makes
        // parseInt throw NumberFormatException.
        if ("".equals(adbPort)) {
            return -1;
        } else {
            return Integer.parseInt(adbPort);         
        }
    }
    
    public boolean setOTAUpgradeEnable(boolean upgradeEnable) {
        int flag = upgradeEnable ? 1 : 0;
        Log.d(TAG, "setOTAUpgradeEnable flag : " + flag);
        return Settings.Global.putInt(mContext.getContentResolver(), OTA_UPGRADE_ENABLE, flag);
    }

    public boolean getOTAUpgradeEnable() {
        // Only a stored value of 1 counts as enabled. A missing setting or any exception from the
        // read gives false.
        int flag = 0;
        try {
            flag = Settings.Global.getInt(mContext.getContentResolver(), OTA_UPGRADE_ENABLE);
            Log.d(TAG, "getOTAUpgradeEnable flag : " + flag);
            return (flag == 1);
        } catch (Exception e) {
            Log.d(TAG, "getOTAUpgradeEnable flag fail !");
            return false;
        }
    }
    
    /**
    * set boot logo
    * @param path, the path of boot logo
    * @return true for success; false for fail
    */
    public boolean setBootLogo(String path) {
        return mSystemManager.setBootLogo(path);
    }    

    /**
    * set boot aniamtion
    * @param path, the path of boot aniamtion
    * @return true for success; false for fail
    */
    public boolean setBootAnimation(String path) {
        return mSystemManager.setBootAnimation(path);
    }
    
     /**
     * Set standby mode
     * @param standbyModel 1 stores mode 1, any other value stores mode 0
     * @return boolean
     */
    public boolean setStandbyModel( int standbyModel) {
        // Any value other than 1 stores mode 0, and getStandbyModel likewise reports 0 for
        // anything but "1".
        if (standbyModel == 1) {
            SystemProperties.set("persist.sys.stb.mode", "1") ;
            String result = SystemProperties.get("persist.sys.stb.mode");
            if ("1".equals(result)) {
                return true;
            }else {
                Log.d(TAG,"Get persist.sys.stb.mode is not 1 ");
                return false;
            }
        } else {
            SystemProperties.set("persist.sys.stb.mode", "0") ;
            String result = SystemProperties.get("persist.sys.stb.mode");
            if ("0".equals(result)) {
                return true;
            }else {
                Log.d(TAG,"Get persist.sys.stb.mode is not 0 ");
                return false;
            }
        }
    }

    /**
    * get stb mode
    * @return int
    */
    public int getStandbyModel() {
        String result = SystemProperties.get("persist.sys.stb.mode");
        if ("1".equals(result)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
    * inject a key
    * @param keycode
    * @return boolean , ture for success, other for fail
    */
    public boolean injectKey(int keycode) {
        try {
            // Blocks until the key down and up events are delivered. Any exception is reported as
            // false instead of propagating.
            Instrumentation inst=new Instrumentation();
            inst.sendKeyDownUpSync(keycode);
            return true;
        } catch (Exception e) {
            Log.d(TAG,"FAIL when sendKeyDownUpSync " + keycode);
            return false;
        }
    }

    /**
    * disable an app installed on the device
    * @param  packageName string 
    * @return boolean true for success,other for fail 
    */
    public boolean uninstallApp(String packageName) {
        // A null name throws here, before the try block; an empty name returns false.
        if (packageName.length()<=0) {
            Log.d(TAG," You set Package name is null,please check!");
            return false;
        } 
        try {
            PackageManager pm = mContext.getPackageManager();
            // The package is disabled, not removed. The trailing 0 passes no extra flags.
            pm.setApplicationEnabledSetting(packageName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 
                                        0);
            return true;
        } catch (Exception e) {
            Log.d(TAG,"Uninstall app fail,please retry!");
            return false;
        }
    }

    public void shotScreen(String sPath) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SCREEN_CAPTURE");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("jpgPath", sPath);
        // Nothing comes back from the broadcast, so the caller cannot tell whether a capture was
        // written to sPath.
        mContext.sendBroadcast(intent);
    }
    
    /**
    * get current volume
    * @return int, the volume of current channel
    */
    public int getVolume() {
        // getVolume is called twice, once for the log and once for the result, so the logged value
        // can differ from the returned one.
        Log.d(TAG,"getVolume " + mAudioManager.getVolume());
        return mAudioManager.getVolume();
    }

    /**
    * set volume of current channel
    * @param volume, the volume to be set
    * @return true for success, false for fail
    */
    public boolean setVolume(int volume) {
        return mAudioManager.setVolume(volume);
    }


    /**
    * get isMute
    * @return boolean, the Mute Flag
    */
    public boolean getMuteFlag() {
        return mAudioManager.getMuteFlag();
    }

    /**
    * set Mute
    * @param MuteFlag, set if mute the audio data
    * @return true for success, false for fail
    */
    public boolean setMuteFlag(boolean muteFlag) {
        return mAudioManager.setMuteFlag(muteFlag);
    }

    /**
    * get default volume
    * @return int, the default volume
    */
    public int getDefaultVolume() {
        // Returns index 1 of the start-up volume array, so the array needs at least two elements.
        // A null array yields 0.
        int[] volume = mAudioManager.getStartUpVolume();
        int ret = 0;
        if(volume == null) {
            ret = 0;
        } else {
            ret = volume[1];
        }
        Log.d(TAG,"getDefaultVolume " + ret + " volume " + volume);
        return ret;
    }

    /**
    * set default volume
    * @param int, the default volume
    * @return true for success, false for fail
    */
    public boolean setDefaultVolume(int volume) {
        // The second argument is fixed at 1 for every call.
        return mAudioManager.setStartUpVolume(volume, 1);
    }

    /**
    * get max volume
    * @return int, the max volume
    */
    public int getMaxVolume() {
        return mAudioManager.getMaxVolume();
    }

    /**
    * set max volume
    * @param int, the max volume
    * @return true for success, false for fail
    */
    public boolean setMaxVolume(int maxVolume) {
        return mAudioManager.setMaxVolume(maxVolume);
    }

    /**
     * enable Apk Key
     * @param isEnable ignored
     * @return always true
     */
    public boolean enableApkKey(boolean isEnable) {
        return true;
    }

    /**
     * judging key enabled
     * 
     * @return always false
     */
    public boolean isApkKeyEnabled() {
        return false;
    }
    
    /**
     * set key Lock enabled; not supported
     * @param keycode
     * @param enabled
     *            , if true, enable; if false, disable
     * @return always false
     */
    public boolean setKeyLock(int keycode, boolean enabled) {
        return false;
    }

    /**
    * set power on timer
    * @param day, day to be set; 0 skips setting an alarm
    * @param hour, hour to be set
    * @param min, min to be set
    * @param sec, sec to be second
    * @return true for success, false for fail
    */
    public boolean setPoweronTimer(int day, int hour, int min, int sec) {
        boolean ret = false;
        Log.d(TAG,"setPoweronTimer day " + day + " hour " + hour + " minute " + min + " second " + sec);
        // Day 0 only changes the alarm enable status and programs no alarm. Otherwise the enable
        // status is set first, and the alarm is written only if that succeeds. The result is that
        // of the last call made.
        if(day == 0) {
            ret = mSystemManager.setRtcAlarmsEnableStatus(2);
        } else {
            ret = mSystemManager.setRtcAlarmsEnableStatus(0);
            if(ret) {
                ret = mSystemManager.setRtcAlarms(0, 0, day, hour, min, sec);
            }	
        }
        Log.d(TAG,"setPoweronTimer ret " + ret);
        return ret;
    }

    /**
    * set power off timer
    * @param day, day to be set; 0 skips setting an alarm
    * @param hour, hour to be set
    * @param min, min to be set
    * @param sec, sec to be second
    * @return true for success, false for fail
    */
    public boolean setPoweroffTimer(int day, int hour, int min, int sec) {
        boolean ret = false;
        Log.d(TAG,"setPoweroffTimer day " + day + " hour " + hour + " minute " + min + " second " + sec);
        // Same sequence as setPoweronTimer, with status values 3 and 1 and alarm index 1 in place
        // of 2, 0 and 0.
        if(day == 0) {
            ret = mSystemManager.setRtcAlarmsEnableStatus(3);
        } else {
            ret = mSystemManager.setRtcAlarmsEnableStatus(1);
            if(ret) {
                ret = mSystemManager.setRtcAlarms(1, 0, day, hour, min, sec);
            }	
        }
        Log.d(TAG,"setPoweroffTimer ret " + ret);
        return ret;
    }
      
}
