package com.zalmevik.hotel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.view.KeyEvent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;

/** v2's HotelSystemManager over the TV stand-in, Robolectric's services and stubs/bin. */
@RunWith(RobolectricTestRunner.class)
public class HotelSystemManagerTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private Application mContext;
    private HotelSystemManager mManager;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mManager = new HotelSystemManager(mContext);
    }

    /** A listener that counts how often it was told. */
    private static class CountingListener implements IServicesReadyListener {
        int mTold;

        @Override
        public void allServicesReady() {
            mTold++;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the TV's system manager was told, from its log. */
    private static List<String> systemManagerCalls() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SystemManager")) {
            calls.add(item.msg);
        }
        return calls;
    }

    private File writeFile(String name, String content) throws Exception {
        File file = mFolder.newFile(name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void listenerHearsAllServicesReady() {
        CountingListener listener = new CountingListener();
        assertTrue(mManager.addServiceReadyListener(listener));
        assertEquals(0, listener.mTold);
        idle();
        assertEquals(1, listener.mTold);
    }

    @Test
    public void nullDuplicateAndRemovedListeners() {
        CountingListener kept = new CountingListener();
        CountingListener removed = new CountingListener();
        assertFalse(mManager.addServiceReadyListener(null));
        assertTrue(mManager.addServiceReadyListener(kept));
        assertFalse(mManager.addServiceReadyListener(kept));
        assertTrue(mManager.addServiceReadyListener(removed));
        assertTrue(mManager.removeServiceReadyListener(removed));
        assertFalse(mManager.removeServiceReadyListener(removed));
        idle();
        assertEquals(1, kept.mTold);
        assertEquals(0, removed.mTold);
    }

    @Test
    public void onDestoryDisconnectsTheManagers() {
        CountingListener listener = new CountingListener();
        mManager.addServiceReadyListener(listener);
        mManager.onDestory();
        idle();
        assertEquals(0, listener.mTold);
    }

    @Test
    public void softwareVersionAndDeviceId() {
        SystemProperties.set("ro.tv.software.version", "V2.1.0");
        SystemProperties.set("ro.tv.mac.address", "AA:BB:CC:DD:EE:FF");
        SystemProperties.set("ro.product.hitdeviceprefix", "ab");
        assertEquals("V2.1.0", mManager.getSoftwareVersion());
        assertEquals("abccddeeff", mManager.getDeviceID());
    }

    @Test
    public void deviceIdIsZerosWhenPrefixOrMacIsEmpty() {
        SystemProperties.set("ro.tv.mac.address", "AA:BB:CC:DD:EE:FF");
        SystemProperties.set("ro.product.hitdeviceprefix", "");
        assertEquals("000000000000000000000000", mManager.getDeviceID());
        SystemProperties.set("ro.tv.mac.address", "");
        SystemProperties.set("ro.product.hitdeviceprefix", "ab");
        assertEquals("000000000000000000000000", mManager.getDeviceID());
    }

    @Test
    public void multiScreenSetting() {
        assertEquals(0, mManager.isMultiScreenEnabled());
        assertTrue(mManager.enableMultiScreen(1));
        assertEquals(1, mManager.isMultiScreenEnabled());
    }

    @Test
    public void bootModel() {
        assertTrue(mManager.setBootModel(1));
        assertEquals(1, mManager.getBootModel());
    }

    @Test
    public void shutdownSystemAndScreen() {
        assertFalse(mManager.shutdownSystem(mContext));
        Intent sent = shadowOf(mContext).getBroadcastIntents().get(0);
        assertEquals("com.jamdeo.intent.CAN_TV_API_SHUTDOWN", sent.getAction());
        assertTrue(mManager.shutdownScreen(0));
        assertTrue(mManager.shutdownScreen(1));
        assertTrue(mManager.shutdownScreen(2));
        assertEquals("[setScreenShutdownState true true 2, setScreenShutdownState false true 2, "
                + "setScreenShutdownState false false 2]", systemManagerCalls().toString());
    }

    @Test
    public void shutdownScreenRefusesAnUnknownMode() {
        assertFalse(mManager.shutdownScreen(-1));
        assertTrue(systemManagerCalls().isEmpty());
    }

    @Test
    public void adbSwitchAndPort() {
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
        File animation = mFolder.newFile("bootanimation.zip");
        assertTrue(mManager.setBootAnimation(animation.getPath()));
        assertTrue(mManager.setBootLogo(animation.getPath()));
        assertFalse(mManager.setBootAnimation(new File(mFolder.getRoot(), "none.zip").getPath()));
    }

    @Test
    public void standbyModel() {
        assertTrue(mManager.setStandbyModel(1));
        assertEquals(1, mManager.getStandbyModel());
        assertTrue(mManager.setStandbyModel(0));
        assertEquals(0, mManager.getStandbyModel());
    }

    @Test
    public void injectKey() {
        assertTrue(mManager.injectKey(KeyEvent.KEYCODE_DPAD_UP));
    }

    @Test
    public void uninstallAppDisablesIt() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.tv";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(mContext.getPackageManager()).installPackage(info);
        assertTrue(mManager.uninstallApp("com.example.tv"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                mContext.getPackageManager().getApplicationEnabledSetting("com.example.tv"));
        assertFalse(mManager.uninstallApp(""));
    }

    @Test
    public void screenshots() {
        mManager.shotScreen("/data/shot.jpg");
        Intent sent = shadowOf(mContext).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.SCREEN_CAPTURE", sent.getAction());
        assertEquals("/data/shot.jpg", sent.getStringExtra("jpgPath"));
        File shot = new File(mFolder.getRoot(), "shot.png");
        mManager.shotAPKScreen(shot.getPath());
        assertTrue(shot.length() > 0);
    }

    @Test
    public void volumes() {
        assertTrue(mManager.setMaxVolume(90));
        assertEquals(90, mManager.getMaxVolume());
        assertTrue(mManager.setVolume(40));
        assertEquals(40, mManager.getVolume());
        assertTrue(mManager.setMuteFlag(true));
        assertTrue(mManager.getMuteFlag());
        assertTrue(mManager.setDefaultVolume(15));
        assertEquals(15, mManager.getDefaultVolume());
    }

    @Test
    public void apkKeyAndKeyLock() {
        assertTrue(mManager.enableApkKey(true));
        assertTrue(mManager.isApkKeyEnabled());
        assertTrue(mManager.enableApkKey(false));
        assertFalse(mManager.isApkKeyEnabled());
        assertTrue(mManager.setKeyLock(KeyEvent.KEYCODE_MENU, true));
        assertEquals(1 << 10, SystemProperties.getInt("persist.sys.key_locked", 0));
    }

    @Test
    public void keyLockKeepsTheOtherKeysBits() {
        assertTrue(mManager.setKeyLock(KeyEvent.KEYCODE_POWER, true));
        assertTrue(mManager.setKeyLock(KeyEvent.KEYCODE_MENU, true));
        assertEquals(1 | 1 << 10, SystemProperties.getInt("persist.sys.key_locked", 0));
        assertTrue(mManager.setKeyLock(KeyEvent.KEYCODE_POWER, false));
        assertEquals(1 << 10, SystemProperties.getInt("persist.sys.key_locked", 0));
        assertFalse(mManager.setKeyLock(KeyEvent.KEYCODE_A, true));
        assertEquals(1 << 10, SystemProperties.getInt("persist.sys.key_locked", 0));
    }

    @Test
    public void settingsMenuStartsTheSettingsActivity() {
        mManager.startSystemSettingMenu();
        Intent started = shadowOf(mContext).getNextStartedActivity();
        assertEquals("com.android.tv.settings", started.getComponent().getPackageName());
        assertEquals("com.zalmevik.systemsettings.MainActivity", started.getComponent().getClassName());
    }

    @Test
    public void nativeKeysAndLongerAnimation() {
        mManager.enableNativeKeys(true);
        mManager.setLongerAnimation(true);
        assertEquals("true", SystemProperties.get("persist.hotel.shield.nativekey"));
        assertEquals("30", SystemProperties.get("persist.animation.sleeptime"));
        mManager.enableNativeKeys(false);
        mManager.setLongerAnimation(false);
        assertEquals("false", SystemProperties.get("persist.hotel.shield.nativekey"));
        assertEquals("15", SystemProperties.get("persist.animation.sleeptime"));
    }

    @Test
    public void rebootDeviceRebootsOnANewThread() throws Exception {
        PowerManager power = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        mManager.rebootDevice();
        for (int i = 0; i < 100 && shadowOf(power).getRebootReasons().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, shadowOf(power).getRebootReasons().size());
    }

    @Test
    public void upgradeAppPackageSucceedsOnlyForAnApk() throws Exception {
        assertTrue(mManager.upgradeAppPackage(writeFile("app.apk", "PK\u0003\u0004").getPath()));
        assertFalse(mManager.upgradeAppPackage(writeFile("notes.txt", "plain text").getPath()));
    }

    private static int[] clock(int... fields) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(ShadowSystem.currentTimeMillis());
        int[] values = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = now.get(fields[i]);
        }
        return values;
    }

    @Test
    public void systemTimeSetsTheClock() {
        // The code starts from the JVM's own clock, and Robolectric's clock only moves forward
        // from 1970: the time of day goes first, then the date.
        assertTrue(mManager.setSystemTime_Hour(7, 8, 9));
        assertArrayEquals(new int[] {7, 8, 9},
                clock(Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND));
        assertTrue(mManager.setSystemTime_Year(2030, 6, 15));
        assertArrayEquals(new int[] {2030, Calendar.JUNE, 15},
                clock(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH));
    }

    @Test
    public void systemTimeDateChecks() {
        assertFalse(mManager.setSystemTime_Year(2030, 4, 31));
        assertTrue(mManager.setSystemTime_Year(2032, 2, 29));
        assertFalse(mManager.setSystemTime_Year(2031, 2, 29));
        assertFalse(mManager.setSystemTime_Year(2038, 1, 1));
        assertFalse(mManager.setSystemTime_Year(2030, 13, 1));
        assertFalse(mManager.setSystemTime_Hour(24, 0, 0));
    }

    @Test
    public void copyFileAndMissingOtaPackage() throws Exception {
        File source = writeFile("update.zip", "ota payload");
        File destination = new File(mFolder.getRoot(), "copy.zip");
        assertTrue(mManager.copyFile(destination, source));
        assertEquals("ota payload", new String(Files.readAllBytes(destination.toPath()),
                StandardCharsets.UTF_8));
        assertFalse(mManager.copyFile(destination, new File(mFolder.getRoot(), "none.zip")));
        assertEquals(1, mManager.installOTAPackage(new File(mFolder.getRoot(), "none.zip").getPath()));
    }

    @Test
    public void ntpServer() {
        assertEquals("", mManager.getNTPServer());
        mManager.setNTPServer("ntp.hotel.example");
        assertEquals("ntp.hotel.example", mManager.getNTPServer());
    }

    @Test
    public void standbyLedAndHotelMenuMode() {
        assertTrue(mManager.setStandbyLedMode(1));
        assertEquals(1, mManager.getStandbyLedMode());
        assertTrue(mManager.setHotelMenuMode(1));
        assertEquals(1, mManager.getHotelMenuMode());
        assertTrue(mManager.setHotelMenuMode(0));
        assertEquals(0, mManager.getHotelMenuMode());
    }
}
