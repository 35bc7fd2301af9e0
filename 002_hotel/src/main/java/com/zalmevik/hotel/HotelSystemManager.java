package com.zalmevik.hotel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.input.InputManager;
import android.os.PowerManager;
import android.os.RecoverySystem;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.jamdeo.tv.AtvManager;
import com.jamdeo.tv.AudioManager;
import com.jamdeo.tv.DtvManager;
import com.jamdeo.tv.IManagerStateListener;
import com.jamdeo.tv.PictureManager;
import com.jamdeo.tv.SourceManager;
import com.jamdeo.tv.SystemManager;
import com.jamdeo.tv.TvManager;
import com.jamdeo.tv.internal.FactoryManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Wraps the TV service managers for hotel use and tells registered listeners once all seven
 * managers report their service available.
 */
public class HotelSystemManager {
	private static final String      TAG        = "hotelsdk";
	private static final String      OTA_UPGRADE_ENABLE = "ota_upgrade_enable";
	private static boolean           DEBUG      = true;
	private SystemManager mSystemManager;
	private FactoryManager mFactoryManager;
	private AudioManager mAudioManager; 
	private SourceManager mSourceManager;
	private PictureManager mPictureManager;
	private DtvManager mDtvManager;
	private AtvManager mAtvManager;
	private boolean mSystemManagerAvailable = false;
	private boolean mFactoryManagerAvailable = false;
	private boolean mAudioManagerAvailable = false;
	private boolean mSourceManagerAvailable = false;
	private boolean mPictureManagerAvailable = false;
	private boolean mDtvManagerAvailable = false;
	private boolean mAtvManagerAvailable = false;
	//multiple screen status tag
    private static final String MULTI_SCREEN_STATUS_TAG = "MultiScreen_Switch";
			
	/**
	 * The list is not synchronized. Adding, removing and notifying should happen on the same
	 * thread.
	 */
	private List<IServicesReadyListener> mServicesReadyListeners = 
	    new ArrayList<IServicesReadyListener>();
		
	Context mContext;
	
	public HotelSystemManager(Context context){
		mSystemManager = TvManager.getInstance().getSystemManager(context);
		mAudioManager = TvManager.getInstance().getAudioManager(context);
		mFactoryManager = FactoryManager.getInstance(context);
		mSourceManager = TvManager.getInstance().getSourceManager(context);
		mPictureManager = TvManager.getInstance().getPictureManager(context);
		mDtvManager = TvManager.getInstance().getDtvManager(context);
		mAtvManager = TvManager.getInstance().getAtvManager(context);
		mContext =  context;
		// An unavailable callback only clears its flag and sends no notice. The ready notice comes
		// from the available callbacks alone.
		mSystemManager.addManagerStateListener(new IManagerStateListener() {

			@Override
			public void onServiceAvailable() {
				Log.d(TAG,"SystemManager onServiceAvailable");
				mSystemManagerAvailable = true;
				checkServicesIfReady();
			}
			@Override
			public void onServiceUnavailable() {
				Log.d(TAG,"SystemManager onServiceUnavailable");
				mSystemManagerAvailable = false;
			}});
		mFactoryManager.addManagerStateListener(new IManagerStateListener() {
		
				@Override
				public void onServiceAvailable() {
					Log.d(TAG,"mFactoryManager onServiceAvailable");
					mFactoryManagerAvailable = true;
					checkServicesIfReady();
				}
				@Override
				public void onServiceUnavailable() {
					Log.d(TAG,"mFactoryManager onServiceUnavailable");
					mFactoryManagerAvailable = false;
				}});
		mAudioManager.addManagerStateListener(new IManagerStateListener() {
			
			@Override
			public void onServiceAvailable() {
				Log.d(TAG,"mAudioManager onServiceAvailable");
				mAudioManagerAvailable = true;
				checkServicesIfReady();
			}
			@Override
			public void onServiceUnavailable() {
				Log.d(TAG,"mAudioManager onServiceUnavailable");
				mAudioManagerAvailable = false;
			}});
		mSourceManager.addManagerStateListener(new IManagerStateListener() {
			
			@Override
			public void onServiceAvailable() {
				Log.d(TAG,"mSourceManager onServiceAvailable");
				mSourceManagerAvailable = true;
				checkServicesIfReady();
			}
			@Override
			public void onServiceUnavailable() {
				Log.d(TAG,"mSourceManager onServiceUnavailable");
				mSourceManagerAvailable = false;
			}});
		mPictureManager.addManagerStateListener(new IManagerStateListener() {
			
			@Override
			public void onServiceAvailable() {
				Log.d(TAG,"mPictureManager onServiceAvailable");
				mPictureManagerAvailable = true;
				checkServicesIfReady();
			}
			@Override
			public void onServiceUnavailable() {
				Log.d(TAG,"mPictureManager onServiceUnavailable");
				mPictureManagerAvailable = false;
			}});
		mDtvManager.addManagerStateListener(new IManagerStateListener() {
			
			@Override
			public void onServiceAvailable() {
				Log.d(TAG,"mDtvManager onServiceAvailable");
				mDtvManagerAvailable = true;
				checkServicesIfReady();
			}
			@Override
			public void onServiceUnavailable() {
				Log.d(TAG,"mDtvManager onServiceUnavailable");
				mDtvManagerAvailable = false;
			}});
		mAtvManager.addManagerStateListener(new IManagerStateListener() {
		
				@Override
				public void onServiceAvailable() {
					Log.d(TAG,"mAtvManager onServiceAvailable");
					mAtvManagerAvailable = true;
					checkServicesIfReady();
				}
				@Override
				public void onServiceUnavailable() {
					Log.d(TAG,"mAtvManager onServiceUnavailable");
					mAtvManagerAvailable = false;
				}});
	}
	
	/**
	 * Every manager is disconnected and set to null. After this, any method that calls a manager
	 * throws NullPointerException.
	 */
	public void onDestory(){
		if (mSystemManager != null) {
			mSystemManager.disconnect();
			mSystemManager = null;
			mSystemManagerAvailable = false;
		}
		if (mSourceManager != null) {
			mSourceManager.disconnect();
			mSourceManager = null;
			mSourceManagerAvailable = false;
		}
		if (mFactoryManager != null) {
			mFactoryManager.disconnect();
			mFactoryManager = null;
			mFactoryManagerAvailable = false;
		}
		if (mPictureManager != null) {
			mPictureManager.disconnect();
			mPictureManager = null;
			mPictureManagerAvailable = false;
		}
		if (mDtvManager != null) {
			mDtvManager.disconnect();
			mDtvManager = null;
			mDtvManagerAvailable = false;
		}
		if (mAtvManager != null) {
			mAtvManager.disconnect();
			mAtvManager = null;
			mAtvManagerAvailable = false;
		}
		if (mAudioManager != null) {
			mAudioManager.disconnect();
			mAudioManager = null;
			mAudioManagerAvailable = false;
		}
	}

	/**
	 * All seven flags must be true at once. Listeners can be told more than once: after any
	 * manager drops and comes back, its available callback runs this check again while the others
	 * are still up.
	 */
	private void checkServicesIfReady() {
	  if(mAudioManagerAvailable && mAtvManagerAvailable && mDtvManagerAvailable && mSourceManagerAvailable && 
        mFactoryManagerAvailable && mPictureManagerAvailable && mSystemManagerAvailable) {
	    allServicesReady();
	  }
	}
	private void allServicesReady() {
		Log.d(TAG, "allServicesReady");		
		for (IServicesReadyListener listener : mServicesReadyListeners) {
			Log.d(TAG, "istener.allServicesReady() " + listener);
			listener.allServicesReady();
		}
	}

	/**
	 * Null and duplicate listeners are refused with false, so each listener is told at most once
	 * per ready event.
	 */
	public boolean addServiceReadyListener(IServicesReadyListener listener) {
			if ((null != listener)  && !mServicesReadyListeners.contains(listener)) {
					mServicesReadyListeners.add(listener);
					return true;
			}
			return false;
	}
	public boolean removeServiceReadyListener(IServicesReadyListener listener) {
			if ((null != listener)  && mServicesReadyListeners.contains(listener)) {
					mServicesReadyListeners.remove(listener);
					return true;
			}
			return false;
	}
	
    public String getSoftwareVersion() { 		
	   
	    Log.d(TAG, "getSoftwareVersion");        
		String version = mSystemManager.getSoftwareVersion();
		Log.d(TAG, "got product name:" + version);
		return version;
    }

    public boolean enableMultiScreen(int isEnable) {
        // The value is stored as given, not limited to 0 or 1. The result of the write is ignored,
        // and the method always returns true.
        Settings.System.putInt(mContext.getContentResolver(), MULTI_SCREEN_STATUS_TAG , isEnable);
        return true;
    }

    public int isMultiScreenEnabled() {
        int isEnabled = 0;
        // A null context or a missing setting yields 0.
        if (mContext != null){
            try {
                isEnabled = Settings.System.getInt(mContext.getContentResolver(), MULTI_SCREEN_STATUS_TAG);
            } catch (Settings.SettingNotFoundException e) {
                Log.i(TAG, "Could not find setting:", e);
            }
        }
        return isEnabled;
    }
    
    public int getBootModel(){
    	 Log.d(TAG, "getBootModel: mFactoryManager " +mFactoryManager);
    	return mFactoryManager.getPowerManager();
    }
    
    public boolean setBootModel (int mode){
    	return mFactoryManager.setPowerManager(mode);
    }
    
    /**
     * Always returns false, whatever happens to the broadcast. The result cannot show whether
     * shutdown began.
     */
    public boolean shutdownSystem(Context context){
    	boolean ret = false;
    	Intent i = new Intent();
        i.setAction("com.jamdeo.intent.CAN_TV_API_SHUTDOWN");
        context.sendBroadcast(i);
        return ret;
    }
    
    /**
     * Any model other than 0, 1 or 2 returns false without calling the system manager.
     */
    public boolean shutdownScreen(int model){//0-->shutdown screen ;1---->open screen
    	if (model == 0)
    		return mSystemManager.setScreenShutdownState(true, true, 2);
    	else if (model == 1)
    		return mSystemManager.setScreenShutdownState(false, true, 2);
    	else if(model == 2)//-----2----off screen only
    		return mSystemManager.setScreenShutdownState(false, false, 2);
    	else
    		return false;
    }
    
    /**
     * Example: prefix "ab" with MAC "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". Its last 8
     * characters give "abccddeeff". When the prefix or the MAC is empty, the ID is 24 zeros.
     */
    public String getDeviceID(){
    	String sDeviceCode = null;
    	StringBuilder sDeviceID = new StringBuilder();
    	String sPrefix = SystemProperties.get("ro.product.hitdeviceprefix");
    	String sMacAddress = mSystemManager.getMACAddress();
    	if(TextUtils.isEmpty(sPrefix) || TextUtils.isEmpty(sMacAddress)){
    		Log.d(TAG, "getDeviceID:device prefix:"+sPrefix+" MAC address:"+sMacAddress);
    		sDeviceID.append("000000000000000000000000");
    	} else{
    		sMacAddress = sMacAddress.replace(":","");
    		sDeviceCode = sMacAddress.substring(sMacAddress.length() - 8);
    		sDeviceID.append(sPrefix).append(sDeviceCode);
    		Log.d(TAG, "getDeviceID:" + sDeviceID);
    	}
    	// Lowercasing covers the prefix as well as the MAC part.
    	return sDeviceID.toString().toLowerCase();
    }

	/**
	 * Set android debugger state
	 * 
	 * @param isEnable set whether enable or disable Android debugger feature
	 *
	 * @return Return true if Android debugger has been enabled or disabled correctly
	 * else return false
	 */
    public boolean enableAdb(boolean isEnable) {
		// Each branch writes the property and then reads it back. It returns true only when the
		// read-back value matches, so a refused write shows up as false.
		if (isEnable) {
			SystemProperties.set("persist.sys.usb.config", "adb");
			String result = SystemProperties.get("persist.sys.usb.config");
			if("adb".equals(result)) {
				return true;
			}
			Log.d(TAG,"Get persist.sys.usb.config is not adb ");
			return false;
		
		} else {
			SystemProperties.set("persist.sys.usb.config", "none");
			String result = SystemProperties.get("persist.sys.usb.config");
			if("none".equals(result)) {
				return true;
			}
			Log.d(TAG,"Get persist.sys.usb.config is not none ");
			return false;
		}
     }

	/**
	 * Returns android debugger state
	 *
	 * @return Return true if android debugger feature has been enabled
	 * else return false.
	 */
	public boolean isAdbEnabled() {
		String result = SystemProperties.get("persist.sys.usb.config");
		// Only the exact value "adb", which enableAdb(true) writes, counts as enabled. An empty or
		// any other value gives false.
		if("adb".equals(result)) {
			return true;
		}
        return false;
	}

    /**
     * Set android debugger port value
     * 
     * @param port  set android debugger port value, value range 0 ~ 65535
     *
     * @return true set android debugger port value successes
     * 		   false set android debugger port value fails
     */
    public boolean setAdbPort(int port) {
    	
    	// Values outside 0 to 65535 are refused with false, and nothing is written.
    	if (port >= 0 && port <= 65535){
			String stringValue = String.valueOf(port);
			Log.d(TAG,"In setAdbPort the port is : " +  stringValue);
			SystemProperties.set("persist.adb.tcp.port",stringValue);
			return true;
		}
    	Log.d(TAG," In setAdbPort Illegal parameter: " + port);
    	return false;
    }

    /**
     * get android debugger port value
     *
     * @return android debugger port value
     *         if the android debugger port is not set, return -1
     */
    public int getAdbPort() {
    	String adbPort = SystemProperties.get("persist.adb.tcp.port");
    	// An unset property reads as the empty string and maps to -1. A value that is not numeric
    	// makes parseInt throw NumberFormatException.
    	if("".equals(adbPort)){
			return -1;
    	}
		
    	return Integer.parseInt(adbPort);
    }
    
    /**
	 * Set whether the device opens OTA function key
	 * 
	 * @param isEnable set whether OTA functions are enabled or disabled
	 *
	 * @return Set OTA status success (return true), or (return false)
	 */
    public boolean setOTAUpgradeEnable (boolean isEnable) {
        int flag = isEnable ? 1 : 0;
		Log.d(TAG, "setOTAUpgradeEnable flag : " + flag);
		// Returns the result of the settings write. Any true input is stored as 1 and false as 0.
		return Settings.Global.putInt(mContext.getContentResolver(), OTA_UPGRADE_ENABLE, flag);
    }
    
    /**
     * get the status of the device opens OTA function key
     *
     * @return the status of whether OTA functions are enabled or disabled
     */
    public boolean getOTAUpgradeEnable (){
		int flag = 0;
	    try {
                // A missing setting throws and gives false. Only a stored 1 counts as enabled.
                flag = Settings.Global.getInt(mContext.getContentResolver(), OTA_UPGRADE_ENABLE);
                Log.d(TAG, "getOTAUpgradeEnable flag : " + flag);
	    }catch (Exception e){
	    	Log.d(TAG, "getOTAUpgradeEnable flag fail !");
	        return false;	        
	    }
		return flag == 1;
    }
    
    /**
     *  the boot logo picture
     *
     * @param path boot logo picture path
     *
     * @return the boot logo picture true if support
     */
    public boolean setBootLogo(String path){
    	return mSystemManager.setBootLogo(path);
    }
    
    /**
     *  the boot animation picture
     *
     * @param path boot animation picture path
     *
     * @return the boot animation picture true if support
     */
    public boolean setBootAnimation(String path){
    	return mSystemManager.setBootAnimation(path);
    }
    
    /**
	 * Set the standby mode
	 * 
	 * @param model (1 for "standby" mode, 0 for "power off" mode)
	 *
	 * @return Set standby mode success (return true), or (return false)
	 */
    public boolean setStandbyModel(int model){
    	// Any model other than 1 writes "0", the power-off mode. The property is read back to
    	// confirm the write.
    	if(model == 1){
			SystemProperties.set("persist.sys.stb.mode", "1");
			String result = SystemProperties.get("persist.sys.stb.mode");
			if("1".equals(result)) {
				return true;
			}
			Log.d(TAG,"Get persist.sys.stb.mode is not 1 ");
			return false;
		
		} else {
			SystemProperties.set("persist.sys.stb.mode", "0");
			String result = SystemProperties.get("persist.sys.stb.mode");
			if("0".equals(result)) {
				return true;
			}
			Log.d(TAG,"Get persist.sys.stb.mode is not 0 ");
			return false;
		}
    }
    
    /**
	 * Returns Standby mode
	 * 
	 *
	 * @return (1 for "standby" mode, 0 for "power off" mode)
	 */
    public int getStandbyModel(){
    	String result = SystemProperties.get("persist.sys.stb.mode");
		// Any value other than "1", including unset, reads as 0.
		if("1".equals(result)) {
			return 1;
		}
        return 0;
    }
    
    /**
     * inject the key to the screen
     *
     * @param keyCode the key to send
     *
     * @return the injectKey true if support
     */
    public boolean injectKey(int keyCode) {
		// Both events carry the same timestamp. The up event must follow the down event, or the
		// key stays pressed.
		InputManager inputManager = (InputManager) mContext.getSystemService(Context.INPUT_SERVICE);
		long now = SystemClock.uptimeMillis();
		
		KeyEvent keyDown = new KeyEvent(now, now,
		                    KeyEvent.ACTION_DOWN, keyCode, 0);
		// WAIT_FOR_RESULT blocks until the event is dispatched. Its result is ignored, and the
		// method always returns true.
		inputManager.injectInputEvent(keyDown,
		                    InputManager.INJECT_INPUT_EVENT_MODE_WAIT_FOR_RESULT);

		KeyEvent keyUp = new KeyEvent(now, now,
		                    KeyEvent.ACTION_UP, keyCode, 0);
		inputManager.injectInputEvent(keyUp, 
		                    InputManager.INJECT_INPUT_EVENT_MODE_WAIT_FOR_RESULT);
		return true;
    }
    
	/**
     * Uninstall app
     * 
     * @param packageName you need to uninstall Package name
     * 
     * @return Executed success (return true), or (return false)
     */
    public boolean uninstallApp(String packageName){
    	// A null name throws NullPointerException here. An empty name returns false.
    	if(packageName.length() <= 0){
    		Log.d(TAG,  " You set Package name is null,please check!");  
    		return false;
    	}
    	try {
    		PackageManager pm = mContext.getPackageManager();
    		// The package is not removed. It is marked disabled, and any exception from
    		// PackageManager turns into false.
    		pm.setApplicationEnabledSetting(packageName, 
			PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
			return true;
    	} catch (Exception e) {
    		Log.d(TAG,  "Uninstall app fail,please retry!");
    		return false;
    	}
    }
    
    /**
     * Shotscreen app
     * 
     * @param sPath  test.jpg get path
     * 
     */
    public void shotScreen(String sPath){
    	Intent intent = new Intent();
	    intent.setAction("android.intent.action.SCREEN_CAPTURE");
	    // This flag lets receivers in stopped packages get the broadcast. The broadcast is
	    // asynchronous, so the file may not exist yet when this returns.
	    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
	    // Only null gets the timestamped default path. An empty string is sent as it is, unlike in
	    // shotAPKScreen.
	    if (sPath == null){
			intent.putExtra("jpgPath", "/data/data/screen" + System.currentTimeMillis() + ".jpg");
	    }else {
	    	intent.putExtra("jpgPath", sPath);
	    }
	    mContext.sendBroadcast(intent);
    }
    
    /**
     * Shotscreen app
     * 
     * @param sPath  test.jpg get path
     * 
     */
    public void shotAPKScreen(String sPath){
    	String jpgPath = null;
    	// A null or empty path gets a timestamped default, so repeated shots do not overwrite each
    	// other.
    	if (sPath == null || sPath.equals("")){
    		jpgPath = "/data/data/screen" + System.currentTimeMillis() + ".jpg";
    	}else{
    		jpgPath = sPath;
    	}
    	Log.d(TAG,  "shotAPKScreen file : " + jpgPath);
    	try {
    	    // This blocks until screencap exits. Failures are only logged, and the caller gets no
    	    // result.
    	    Process p = Runtime.getRuntime().exec(new String[] {"screencap", "-p", jpgPath});
            Log.d(TAG,  "run shell command");
    	    p.waitFor();
    	} catch (IOException e) {
    		Log.d(TAG,  "sync Fail:  IOException");
    	} catch (InterruptedException e) {
    		Log.d(TAG,  "sync Fail: InterruptedException");
    	}
    	Log.d(TAG,  "shotAPKScreen exit");
    }
    /**
     * get the volume
     * 
     * @return get the volume 
     * 
     */
    public int getVolume(){
    	Log.d(TAG,"getVolume "+mAudioManager.getVolume());
    	return mAudioManager.getVolume();
    }
    
    /**
     * set the volume
     * 
     * @param volume the volume to set
     * 
     * @return setVolume success return true, or(return false)
     */
    public boolean setVolume(int volume){
    	return mAudioManager.setVolume(volume);
    }
       
    /**
     * get the volume state
     * 
     * @return the volume state
     */
    public boolean getMuteFlag(){
    	return mAudioManager.getMuteFlag();
    }
    
    /**
     * set the volume mute
     * 
     * @param muteFlag setMuteFlag
     * 
     * @return setVolume success return true, or (return false)
     */
    public boolean setMuteFlag(boolean muteFlag){
    	return mAudioManager.setMuteFlag(muteFlag);
    }
    
    /**
     * get the startUp Volume
     * 
     * @return startUp Volume
     */
    public int getDefaultVolume(){
    	int volume = mAudioManager.sdkGetStartUpVolume();
    	Log.d(TAG, "getDefaultVolume  volume: "+volume);
    	return volume;
    }
    
    /**
     * set the startUp Volume
     * 
     * @param volume default volume value
     * 
     * @return setDefaultVolume  success return true, or (return false)
     */
    public boolean setDefaultVolume(int volume){
    	return mAudioManager.sdkSetStartUpVolume(volume);
    }
   
    /**
     * get the max Volume
     * 
     * @return the max Volume
     */
    public int getMaxVolume(){
    	 return mAudioManager.sdkGetMaxVolume();
    }
    
    /**
     * set the max Volume
     * 
     * @param value  max volume value
     * 
     * @return setMaxVolume  success return true, or (return false)
     */
    public boolean setMaxVolume(int value){
    	return mAudioManager.sdkSetMaxVolume(value);
    }
    
    /**
	 * Set whether the App key is enabled
	 *
	 *@param isEnable whether the App key is enabled
	 *
	 * @return always true
	 */
    public boolean enableApkKey(boolean isEnable){
    	// Always returns true. The property write is not checked.
    	if(isEnable)
		    SystemProperties.set("persist.sys.apk_sign", "1");
    	else
		    SystemProperties.set("persist.sys.apk_sign", "0");
		return true;
    }
    
    /**
     * Returns App key status(see enableApkKey method)
     * 
     * @return App Returns key status
     */
    public boolean isApkKeyEnabled(){
    	// An unset property defaults to 0, and any value other than 1 reads as disabled.
    	int apkKey = SystemProperties.getInt("persist.sys.apk_sign",0);
    	if(apkKey == 1) 
			return true;
		else
			return false;
    }
   
    /**
     * set the key lock on UI
     * 
     * @param keycode  you need input key code
     * 
     * @param lock  (true means add lock,false means remove lock)
     * 
     * @return whether the interface is implemented (return true) or (return false)
     */
    public boolean setKeyLock(int keycode, boolean lock){
    	// persist.sys.key_locked is a bit mask with one bit per supported key, bits 0 to 10.
    	// Example: the stored value 1 (power locked) plus a lock on KEYCODE_MENU gives 1 | 1024 =
    	// 1025. Unlocking power then leaves 1024.
    	int keyLock = 0;
		int lockedKeys = SystemProperties.getInt("persist.sys.key_locked", 0);
		Log.d(TAG, "setKeyLock "+keycode +" lock "+lock +" persist.sys.key_locked "+lockedKeys);
		switch(keycode){
		case KeyEvent.KEYCODE_POWER:
			keyLock = (1<<0);
			break;
		case KeyEvent.KEYCODE_SETTINGS:
			keyLock = (1<<1);
			break;
		case KeyEvent.KEYCODE_F12:
			keyLock = (1<<2);
			break;
		case KeyEvent.KEYCODE_TV:
			keyLock = (1<<3);
			break;			
		case KeyEvent.KEYCODE_F1:
			keyLock = (1<<4);
			break;		
		case KeyEvent.KEYCODE_MUSIC:
			keyLock = (1<<5);
			break;
		case KeyEvent.KEYCODE_F2:
			keyLock = (1<<6);
			break;			
		case KeyEvent.KEYCODE_F10:
			keyLock = (1<<7);
			break;	
	    case 4307:
			keyLock = (1<<8);
			break;					
	    case 4308:
			keyLock = (1<<9);
			break;					
	    case KeyEvent.KEYCODE_MENU:
			keyLock = (1<<10);
			break;		
		// An unsupported key returns false before anything is written, so the stored mask is left
		// as it was.
		default:
			Log.d(TAG, "setKeyLock unsupport key:"+keycode);
			return false; 
		}
		Log.d(TAG, "setKeyLock  keyLock "+keyLock);
		// This is a read-modify-write of the stored mask. Locking sets only this key's bit,
		// unlocking clears only it, and the other keys keep their state.
		if (lock) {
			lockedKeys |= keyLock;
		}else {
			lockedKeys &= ~keyLock;
		}
		Log.d(TAG, "setKeyLock  persist.sys.key_locked "+lockedKeys);
		SystemProperties.set("persist.sys.key_locked", Integer.toString(lockedKeys));
    	return true;
    }
    public void startSystemSettingMenu(){
        Intent i = new Intent();
        // NEW_TASK is needed when mContext is not an Activity, or startActivity throws.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClassName("com.android.tv.settings", "com.zalmevik.systemsettings.MainActivity");
        try {
            mContext.startActivity(i);
        } catch (ActivityNotFoundException anf) {
            Log.e(TAG, "Failed to start System setting Menu App - activity not found.", anf);
            return;
        }
        if (DEBUG) Log.d(TAG,"StartSystemSettingMenu com.zalmevik.systemsettings/.MainActivity");
    }

	/**
	 * Resolve whether the App shield native key
	 *
	 *@param isEnable If the status is false, you can enter native key
	 *                otherwise native key will be ignore
	 */
    public void enableNativeKeys(boolean isEnable){
        if (isEnable){
		    SystemProperties.set("persist.hotel.shield.nativekey", "true");
        }else{
		    SystemProperties.set("persist.hotel.shield.nativekey", "false");
        }
        
    }

	/**
	 * Set longer animation for reboot and shutdown

	 * @param isEnable If the status is false, the animation time is 15 sec
	 *                otherwise the animation time is 30 sec
	 *
	 * @return void
	 */
	public void setLongerAnimation(boolean isEnable) {
		if (isEnable) {
			        SystemProperties.set("persist.animation.sleeptime", "30");
		} else {
			        SystemProperties.set("persist.animation.sleeptime", "15");
		}
	}

	/**
	 * Cold Reboot Permance	 
	 * @return void  
	 */
	public void rebootDevice() {
		// The reboot runs on a new thread, so the caller's thread is not blocked by the reboot
		// call.
		Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                PowerManager pm = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
                pm.reboot(null);
            }            
        });
		t.start();
	}

	/**
         *  upgrade app package
	 * @param  packageName app package path 
	 * @return true if success, false if fail
	 */
	public boolean upgradeAppPackage(String packageName) {
		Process p = null;
		boolean ret = false;
		
		try {
			Log.d(TAG,"upgradeAppPackage path:" + packageName);
			// The array form passes the path as one argument, so spaces in it are not split.
			p = Runtime.getRuntime().exec(new String[] {"pm", "install", "-r", packageName});
			BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream())); 
			String output;
			StringBuilder sb = new StringBuilder();
			// All output is read before waitFor, so the process cannot stall on a full output
			// pipe.
			while((output = br.readLine()) != null){
				sb.append(output);
			}	
			br.close();
			try {
				p.waitFor();
				// Lines are joined without separators. The call counts as a success only when the
				// whole output is exactly "Success".
				if(sb.toString().equals("Success"))
					ret = true;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			p.destroy();
		} catch (IOException e) {
			e.printStackTrace();
			// destroy also closes the pipes of a process whose output failed to read
			if (p != null)
				p.destroy();
		}	
		Log.d(TAG,"upgradeAppPackage ret:" + ret);
		return ret;
	}

	/**
	 * Set system time(year,month,day)
	 * 
	 * @param  year(0~2037)
	 *         month(1~12)
	 *         day(1~31)
	 *
	 * @return If the space is successfully stored or return true, otherwise return false
	 */
	public boolean setSystemTime_Year(int year, int month, int day){
		// isAuto is only logged. The date is set even when automatic time is on.
		int isAuto = Settings.Global.getInt(mContext.getContentResolver(), Settings.Global.AUTO_TIME, 0);
		Log.d(TAG, "set year time : " + year + " + " + month +" + "+ day + " isAuto:" + isAuto);
		Calendar c = Calendar.getInstance();
		// Checks run in order: range first, then 30-day months, then February. A year divisible by
		// 4 allows day 29. Example: 2024-02-29 passes and 2023-02-29 returns false.
		if (year > 2037 || month < 1 || month > 12 || day > 31)
		{
			return false;
		}
		else if (month == 4 || month == 6 || month == 9 || month == 11)
		{
			if (day > 30)
			{
				return false; 	// Invalid Date
			}
		}
		else if (year % 4 == 0 && month == 2 && day > 29)
		{
			// check for leap year
			return false;	// Invalid Date
		}
		else if (year % 4 != 0 && month == 2 && day > 28)
		{
			// check for leap year
			return false; 	// Invalid Date
		}
		
		c.set(Calendar.YEAR,year);
		// Calendar.MONTH counts from 0, so month 3 (March) is stored as 2.
		c.set(Calendar.MONTH,month-1);
		c.set(Calendar.DAY_OF_MONTH,day);
		// The hour, minute, second and millisecond of the current time carry over, because the
		// Calendar starts from now.
		SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
		Date date = c.getTime();
		Log.d(TAG, "get time: " + date);			
		return true;
	}
		
	/**
	 * Set system time(hour,minute,second)
	 * 
	 * @param  hour(0~23)
	 *         minute(0~59)
	 *         second(0~59)
	 *
	 * @return If the space is successfully stored or return true, otherwise return false
	 */		
	public boolean setSystemTime_Hour(int hour, int minute, int second){
		// isAuto is only logged. The time is set even when automatic time is on.
		int isAuto = Settings.Global.getInt(mContext.getContentResolver(), Settings.Global.AUTO_TIME, 0);
		Log.d(TAG, "set hour time : " + hour + " + " + minute +" + "+ second + " isAuto:" + isAuto);
		Calendar c = Calendar.getInstance();
		if (hour > 23 || minute > 59 || second > 59)
		{
			return false;
		}
		
		// The current date and its milliseconds are kept. Only hour, minute and second are
		// replaced.
		c.set(Calendar.HOUR_OF_DAY,hour);
		c.set(Calendar.MINUTE,minute);
		c.set(Calendar.SECOND,second);
		SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
		Date date = c.getTime();
		Log.d(TAG, "get time: " + date);			
		return true;		
	}
	
	/**
	 * Returns false when the copy fails or when either channel fails to close, even if the bytes
	 * were already copied.
	 */
	public boolean copyFile(File destination, File source) {
        FileChannel sourceChannel = null;
        FileChannel destinationChannel = null;
        try {
            sourceChannel = new FileInputStream(source).getChannel();
            destinationChannel = new FileOutputStream(destination).getChannel();
            destinationChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
        } catch (Exception e) {
            Log.e(TAG, "Unable to copy to " + destination.getPath(), e);
            return false;
        } finally {
            try {
                if (sourceChannel != null) {
                    sourceChannel.close();
                }
                if (destinationChannel != null) {
                    destinationChannel.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "Error while closing file channels", e);
                return false;
            }
        }
		// a failed sync is only logged, the copy still counts as done
		Process p = null;
		try {
			p = Runtime.getRuntime().exec("sync");		
			p.waitFor();
		} catch (IOException e) {
			Log.d(TAG,  "sync Fail:  IOException");
		} catch (InterruptedException e) {
			Log.d(TAG,  "sync Fail: InterruptedException");			
		}
        return true;
	}

    /**
     * 
     *    auto install package file, copied to /data/update-ota.zip first
     * 
     * @param  path path of the OTA package
     * 	
     * @return int
             0 OTA_PACKAGE_UPDATING --> is updating
             1 OTA_PACKAGE_NO_FILE	--> not find 
             2 OTA_PACKAGE_COPY_ERROR --> copy error
            -1 OTA_PACKAGE_OTHER	--> need check logcat
     */
    public int installOTAPackage(String path) {
		// Return codes: 1 when the source is missing, 2 when the copy fails, -1 on any other
		// exception, 0 after the hand-off to RecoverySystem.
		String source_name = path;
		String destination_name = "/data/update-ota.zip";
		File destination = new File(destination_name);
		File source = new File(source_name);
		try {
			if(!source.exists()){
				Log.e(TAG, source_name + " file is not exist");
				return 1;
			}
			if (!destination.exists()) {
				destination.createNewFile();
				Log.e(TAG, "createNewFile"+destination_name);
			}		
			if (!copyFile(destination, source)){
				Log.e(TAG, " copy file failed");
				return 2;
			}
			Log.d(TAG, " copy file " + source_name + " to " + destination_name);
		}catch (Exception e) {
			Log.e(TAG, "Exception when cp ota package", e);
			return -1;
		}
		Log.d(TAG, "silent and auto upgrade,installPackageForBCB");
		try {
			// Success here only schedules the package. The log asks for a restart to apply it.
			RecoverySystem.installPackageForBCB(mContext, new File(destination_name));
		} catch (IOException e) {
			Log.e(TAG, "Exception when install ota package", e);
			return -1;
		}
		Log.d(TAG, "finish auto upgrade, please resart");
		return 0;
    }
    
	public void setNTPServer(String ntpServer) {
		// A null server is ignored. An empty string is written as it is.
		if(ntpServer != null){
			SystemProperties.set("persist.sys.3rd.ntpserver", ntpServer);
		}
	}

	public String getNTPServer() {
		// Returns the empty string when no server has been set.
		String ntpServer = SystemProperties.get("persist.sys.3rd.ntpserver","");
		return ntpServer;
	}
	
	/**
	 * set standby led mode
	 * 
	 * @param  mode
	 * 			0 	light off
	 * 			1 	light on low power
	 * 	
	 * @return boolean
	 * 			true	set successfully
	 * 			false	set fail
	 */
	public boolean setStandbyLedMode(int mode) {
		return mSystemManager.setFrontPanelLedStandbyMode(mode);
	}
	
	/**
	 * get standby led mode
	 * 
	 * @return int
	 * 			0	light off
	 * 			1	light on low power
	 */
	public int getStandbyLedMode() {
		return mSystemManager.getFrontPanelLedStandbyMode();
	}

	/**
	 * set hotel mode switch
	 * 
	 * @param  mode
	 * 			0 	hotel mode switch off
	 * 			1 	hotel mode switch on
	 * 	
	 * @return boolean
	 * 			true	set successfully
	 * 			false	set fail
	 */
	public boolean setHotelMenuMode(int mode) {
		return mSystemManager.setHotelModeSwitch(mode);
	}

	/**
	 * get hotel mode switch
	 * 
	 * @return int
	 * 			1	hotel mode switch is on
	 * 			0	hotel mode switch is off
	 */
	public int getHotelMenuMode() {
		return mSystemManager.getHotelModeSwitchEnable();
	}
}
