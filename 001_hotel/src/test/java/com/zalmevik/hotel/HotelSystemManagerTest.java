/*
 * Checks the system manager through system properties, Robolectric's settings, broadcasts and
 * package manager, and a TV system manager whose calls are read back from the log tag
 * "SystemManager". Each test builds a fresh manager on the test application. systemManagerCalls
 * turns the logged messages into a list, so one string comparison checks both which calls were
 * made and in what order. A TemporaryFolder gives real files for the boot logo and animation
 * checks, which depend on whether the file exists.
 */
package com.zalmevik.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemProperties;
import android.view.KeyEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** v1's HotelSystemManager over the TV stand-in, Robolectric's settings and properties. */
@RunWith(RobolectricTestRunner.class)
public class HotelSystemManagerTest {
    /**
     * JUnit creates this folder before each test and deletes it afterwards, so files from one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private Application mContext;
    private HotelSystemManager mManager;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mManager = new HotelSystemManager(mContext);
    }

    /** What the TV's system manager was told, from its log. */
    private static List<String> systemManagerCalls() {
        // Messages are collected in the order they were logged, which the call-sequence assertions
        // rely on.
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SystemManager")) {
            calls.add(item.msg);
        }
        return calls;
    }

    @Test
    public void softwareVersionAndDeviceId() {
        SystemProperties.set("ro.tv.software.version", "V1.0.3");
        SystemProperties.set("ro.tv.mac.address", "00:11:22:AA:BB:CC");
        SystemProperties.set("ro.product.hitdeviceprefix", "HT");
        assertEquals("V1.0.3", mManager.getSoftwareVersion());
        // Worked example: prefix "HT" and MAC "00:11:22:AA:BB:CC" give "ht22aabbcc", which is the
        // prefix in lower case followed by the last four octets, 22 AA BB CC, in lower case with
        // no colons.
        assertEquals("ht22aabbcc", mManager.getDeviceID());
    }

    @Test
    public void deviceIdIsZerosWhenPrefixOrMacIsEmpty() {
        SystemProperties.set("ro.tv.mac.address", "00:11:22:AA:BB:CC");
        SystemProperties.set("ro.product.hitdeviceprefix", "");
        // If either the prefix or the MAC is empty, the expected id is 24 zeros rather than a
        // partly built id.
        assertEquals("000000000000000000000000", mManager.getDeviceID());
        SystemProperties.set("ro.tv.mac.address", "");
        SystemProperties.set("ro.product.hitdeviceprefix", "HT");
        assertEquals("000000000000000000000000", mManager.getDeviceID());
    }

    @Test
    public void multiScreenSetting() {
        // A fresh settings store reads as 0; once enabled with 1, the value reads back as 1.
        assertEquals(0, mManager.isMultiScreenEnabled());
        assertTrue(mManager.enableMultiScreen(1));
        assertEquals(1, mManager.isMultiScreenEnabled());
    }

    @Test
    public void bootModel() {
        assertTrue(mManager.setBootModel(2));
        assertEquals(2, mManager.getBootModel());
    }

    @Test
    public void shutdownSystemAndScreen() {
        // shutdownSystem returns false here, yet the test still expects it to have sent the
        // shutdown broadcast, read as the first intent sent.
        assertFalse(mManager.shutdownSystem(mContext));
        Intent sent = shadowOf(mContext).getBroadcastIntents().get(0);
        assertEquals("com.jamdeo.intent.CAN_TV_API_SHUTDOWN", sent.getAction());
        assertTrue(mManager.shutdownScreen(0));
        assertTrue(mManager.shutdownScreen(1));
        assertTrue(mManager.shutdownScreen(2));
        // Each mode maps to two flags followed by 2: mode 0 gives true true, mode 1 gives false
        // true, and mode 2 gives false false, logged in call order.
        assertEquals("[setScreenShutdownState true true 2, setScreenShutdownState false true 2, "
                + "setScreenShutdownState false false 2]", systemManagerCalls().toString());
    }

    @Test
    public void shutdownScreenRefusesAnUnknownMode() {
        // Mode 3 lies outside 0 to 2, so it is refused before any call reaches the TV system
        // manager, and the log stays empty.
        assertFalse(mManager.shutdownScreen(3));
        assertTrue(systemManagerCalls().isEmpty());
    }

    @Test
    public void adbSwitchAndPort() {
        // With no port set yet, the port reads as -1.
        assertEquals(-1, mManager.getAdbPort());
        assertTrue(mManager.enableAdb(true));
        assertTrue(mManager.isAdbEnabled());
        assertTrue(mManager.enableAdb(false));
        assertFalse(mManager.isAdbEnabled());
        assertTrue(mManager.setAdbPort(5555));
        assertEquals(5555, mManager.getAdbPort());
    }

    @Test
    public void adbPortOutsideItsRangeIsRefused() {
        // 0 and 65535 are the accepted ends of the range. -1 and 65536 are refused and leave the
        // last accepted value, 65535, in place.
        assertTrue(mManager.setAdbPort(0));
        assertTrue(mManager.setAdbPort(65535));
        assertFalse(mManager.setAdbPort(-1));
        assertFalse(mManager.setAdbPort(65536));
        assertEquals(65535, mManager.getAdbPort());
    }

    @Test
    public void otaSwitch() {
        assertFalse(mManager.getOTAUpgradeEnable());
        assertTrue(mManager.setOTAUpgradeEnable(true));
        assertTrue(mManager.getOTAUpgradeEnable());
        assertTrue(mManager.setOTAUpgradeEnable(false));
        assertFalse(mManager.getOTAUpgradeEnable());
    }

    @Test
    public void bootLogoAndAnimation() throws Exception {
        File logo = mFolder.newFile("logo.jpg");
        // One existing file serves as both logo and animation, while a path to a file that was
        // never created must be refused.
        assertTrue(mManager.setBootLogo(logo.getPath()));
        assertTrue(mManager.setBootAnimation(logo.getPath()));
        assertFalse(mManager.setBootLogo(new File(mFolder.getRoot(), "missing.jpg").getPath()));
    }

    @Test
    public void standbyModel() {
        assertTrue(mManager.setStandbyModel(1));
        assertEquals(1, mManager.getStandbyModel());
        // Model 5 still returns true, but the read-back is 0 rather than 5.
        assertTrue(mManager.setStandbyModel(5));
        assertEquals(0, mManager.getStandbyModel());
    }

    @Test
    public void injectKey() throws Exception {
        // Instrumentation refuses to send keys from the main thread, so an app calls it off it.
        final boolean[] injected = {false};
        // The one-element array lets the anonymous Runnable hand its result back, and join makes
        // sure that result is written before the assertion reads it.
        Thread caller = new Thread(new Runnable() {
            @Override
            public void run() {
                injected[0] = mManager.injectKey(KeyEvent.KEYCODE_DPAD_UP);
            }
        });
        caller.start();
        caller.join();
        assertTrue(injected[0]);
    }

    @Test
    public void uninstallAppDisablesIt() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.tv";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The package must be known to Robolectric's package manager before its enabled setting
        // can be changed or read.
        shadowOf(mContext.getPackageManager()).installPackage(info);
        assertTrue(mManager.uninstallApp("com.example.tv"));
        // The app is expected to end up disabled rather than removed, and an empty package name
        // must be refused.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                mContext.getPackageManager().getApplicationEnabledSetting("com.example.tv"));
        assertFalse(mManager.uninstallApp(""));
    }

    @Test
    public void shotScreenBroadcastsThePath() {
        // shotScreen returns nothing, so the test checks the broadcast it sends and that
        // broadcast's jpgPath extra.
        mManager.shotScreen("/data/shot.jpg");
        Intent sent = shadowOf(mContext).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.SCREEN_CAPTURE", sent.getAction());
        assertEquals("/data/shot.jpg", sent.getStringExtra("jpgPath"));
    }

    @Test
    public void volumes() {
        assertTrue(mManager.setMaxVolume(80));
        assertEquals(80, mManager.getMaxVolume());
        assertTrue(mManager.setVolume(35));
        assertEquals(35, mManager.getVolume());
        assertTrue(mManager.setMuteFlag(true));
        assertTrue(mManager.getMuteFlag());
        // The start-up volume stands at index 1 of the TV's start-up array, its mode (1) at 0.
        assertTrue(mManager.setDefaultVolume(12));
        assertEquals(12, mManager.getDefaultVolume());
    }

    @Test
    public void apkKeyAndKeyLockAreUnsupported() {
        // enableApkKey reports success, yet the read-back stays false, and setKeyLock returns
        // false for the power key.
        assertTrue(mManager.enableApkKey(true));
        assertFalse(mManager.isApkKeyEnabled());
        assertFalse(mManager.setKeyLock(KeyEvent.KEYCODE_POWER, true));
    }

    @Test
    public void powerTimers() {
        assertTrue(mManager.setPoweronTimer(3, 7, 30, 0));
        assertTrue(mManager.setPoweroffTimer(3, 23, 0, 0));
        // Power-on logs setRtcAlarmsEnableStatus 0 and power-off logs 1. Each is followed by
        // setRtcAlarms with that same index, then 0, then the day, hour, minute and second exactly
        // as passed.
        assertEquals("[setRtcAlarmsEnableStatus 0, setRtcAlarms 0 0 3 7 30 0, "
                + "setRtcAlarmsEnableStatus 1, setRtcAlarms 1 0 3 23 0 0]",
                systemManagerCalls().toString());
    }

    @Test
    public void powerTimersOnDayZeroOnlyChangeTheAlarmStatus() {
        assertTrue(mManager.setPoweronTimer(0, 7, 30, 0));
        assertTrue(mManager.setPoweroffTimer(0, 23, 0, 0));
        // With day 0, only the status call is logged, with 2 for power-on and 3 for power-off, and
        // setRtcAlarms is never called.
        assertEquals("[setRtcAlarmsEnableStatus 2, setRtcAlarmsEnableStatus 3]",
                systemManagerCalls().toString());
    }
}
