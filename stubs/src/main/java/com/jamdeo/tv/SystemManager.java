// Stand-in for the TV middleware (not the product): the system manager. The software version and
// the MAC address are read from the system properties ro.tv.software.version and ro.tv.mac.address,
// which a run sets; the other settings are kept in memory, and each one taken is logged under the
// tag SystemManager, as the TV's service logs what it is told.
package com.jamdeo.tv;

import android.os.SystemProperties;
import android.util.Log;

import java.io.File;

public class SystemManager extends BaseManager {
    private static final String TAG = "SystemManager";

    private int mFrontPanelLedStandbyMode;
    private int mHotelModeSwitch;

    public String getSoftwareVersion() {
        return SystemProperties.get("ro.tv.software.version");
    }

    public String getMACAddress() {
        return SystemProperties.get("ro.tv.mac.address");
    }

    public boolean setScreenShutdownState(boolean screenOff, boolean backlightOff, int source) {
        Log.d(TAG, "setScreenShutdownState " + screenOff + " " + backlightOff + " " + source);
        return true;
    }

    public boolean setRtcAlarmsEnableStatus(int status) {
        Log.d(TAG, "setRtcAlarmsEnableStatus " + status);
        return true;
    }

    public boolean setRtcAlarms(int index, int repeat, int day, int hour, int minute, int second) {
        Log.d(TAG, "setRtcAlarms " + index + " " + repeat + " " + day + " " + hour + " " + minute
                + " " + second);
        return true;
    }

    /** True when the file exists. */
    public boolean setBootLogo(String path) {
        return path != null && new File(path).exists();
    }

    /** True when the file exists. */
    public boolean setBootAnimation(String path) {
        return path != null && new File(path).exists();
    }

    public boolean setFrontPanelLedStandbyMode(int mode) {
        mFrontPanelLedStandbyMode = mode;
        return true;
    }

    public int getFrontPanelLedStandbyMode() {
        return mFrontPanelLedStandbyMode;
    }

    public boolean setHotelModeSwitch(int mode) {
        mHotelModeSwitch = mode;
        return true;
    }

    public int getHotelModeSwitchEnable() {
        return mHotelModeSwitch;
    }
}
