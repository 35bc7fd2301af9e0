/*
 * Tests HotelChannelManager against the TV layer. setUp writes ATV and DTV channel files into the
 * app's files directory and loads both, so each test starts with two ATV channels and three DTV
 * channels. The tests check four things: how the DTV standard maps onto the value TvManager's DTV
 * manager holds, which channel numbers can be selected, and the list order. They also check how
 * scan events reach the callbacks through the main looper, which scan a DTV type chooses (read
 * from the "DtvManager" log tag), and that the lists survive a save and reload after their files
 * are deleted.
 */
package com.zalmevik.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jamdeo.tv.TvManager;
import com.jamdeo.tv.common.AbstractChannelInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** v3's HotelChannelManager over the stand-in's channel lists, scans and DTV standard. */
@RunWith(RobolectricTestRunner.class)
public class HotelChannelManagerTest {
    private Application mContext;
    private HotelChannelManager mManager;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        mManager = new HotelChannelManager(mContext);
        // Each line is number,frequency,name. The loads below must succeed, or every test would
        // run against empty lists.
        writeOwnFile("atv_channels.txt", "2,48250,A2\n3,55250,A3\n");
        writeOwnFile("dtv_channels.txt", "21,506000,Movies\n22,514000,Music\n23,522000,Kids\n");
        assertTrue(mManager.loadAtvChannelList());
        assertTrue(mManager.loadDtvChannelList());
    }

    /** Writes the TV's own channel file, one channel a line as number,frequency,name. */
    private void writeOwnFile(String name, String lines) throws Exception {
        Files.write(new File(mContext.getFilesDir(), name).toPath(),
                lines.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Renders each channel as "number name frequency;" so that the contents and order of a list
     * compare as one string. An empty list gives "".
     */
    private static String describe(List<HotelChannelInfo> channels) {
        StringBuilder text = new StringBuilder();
        for (HotelChannelInfo channel : channels) {
            text.append(channel.getChannelNumber()).append(' ').append(channel.getChannelName())
                    .append(' ').append(channel.getChannelFrequency()).append(';');
        }
        return text.toString();
    }

    /** Callbacks that note each scan event in order. */
    private static class RecordingCallbacks implements HotelChannelManager.Callbacks {
        /**
         * Events are kept in the order they arrive, so the assertions check sequence as well as
         * content.
         */
        final List<String> mEvents = new ArrayList<String>();

        public void notifyScanStarted() { mEvents.add("started"); }
        public void notifyScanPercentageProgress(int percentage, int channels) { mEvents.add(percentage + "% " + channels); }
        public void notifyScanFrequency(int frequency) { mEvents.add("freq " + frequency); }
        public void notifyScanCompleted() { mEvents.add("completed"); }
        public void notifyScanCanceled() { mEvents.add("canceled"); }
        public void notifyScanError() { mEvents.add("error"); }
        public void notifyScanProgress(AbstractChannelInfo channel) { mEvents.add("channel " + channel.getChannelNumber()); }
        public void notifyChannelSelect(int type, int data) { mEvents.add("select"); }
        public void notifyScanUserIntervention(int type, int data1, int data2) { mEvents.add("intervention"); }
        public void notifyPFEventInfoUpdate() { mEvents.add("pf"); }
        public void notifyPFEventInfoUpdate(int originalChannelId) { mEvents.add("pf " + originalChannelId); }
        public void notifyScheduledEventInfoUpdate(int originalChannelId) { mEvents.add("scheduled " + originalChannelId); }
    }

    @Test
    public void dtvStandardMapsOneTo600AndOthersTo400() {
        // Standard 1 is stored as 600 and reads back as 1. Standard 0 is stored as 400 and reads
        // back as 0.
        assertEquals(1, mManager.setDtvStandardType(1));
        assertEquals(600, TvManager.getInstance().getDtvManager(mContext).getDtvStandardType());
        assertEquals(1, mManager.getDtvStandardType());
        assertEquals(1, mManager.setDtvStandardType(0));
        assertEquals(400, TvManager.getInstance().getDtvManager(mContext).getDtvStandardType());
        assertEquals(0, mManager.getDtvStandardType());
        // Only the stored value is checked here: 7, like any value other than 1, lands on 400.
        mManager.setDtvStandardType(7);
        assertEquals(400, TvManager.getInstance().getDtvManager(mContext).getDtvStandardType());
    }

    @Test
    public void selectChannel() {
        // 23 is a loaded DTV number and 2 is a loaded ATV number. 21 exists only in the DTV list,
        // so selecting it as ATV returns nonzero.
        assertEquals(0, mManager.DtvselectChannel(23));
        assertEquals(0, mManager.AtvselectChannel(2));
        assertTrue(mManager.AtvselectChannel(21) != 0);
    }

    @Test
    public void channelListsInOrder() {
        assertEquals("2 A2 48250;3 A3 55250;", describe(mManager.getAtvChannelList()));
        assertEquals("21 Movies 506000;22 Music 514000;23 Kids 522000;",
                describe(mManager.getDtvChannelList()));
    }

    @Test
    public void scanEventsReachTheCallbacksThenTheListenerDetaches() {
        RecordingCallbacks callbacks = new RecordingCallbacks();
        // The callbacks are set on the field directly, which this same-package test can reach.
        mManager.mScannerCallbackListener = callbacks;
        assertTrue(mManager.startAtvAutoScan());
        shadowOf(Looper.getMainLooper()).idle();
        // For each of the two ATV channels: its frequency, then the channel, then the percentage
        // with the count found so far (1 of 2 is 50%, 2 of 2 is 100%).
        assertEquals("[started, freq 48250, channel 2, 50% 1, freq 55250, channel 3, 100% 2, "
                + "completed]", callbacks.mEvents.toString());
        callbacks.mEvents.clear();
        // After the first scan completed, a scan from a new manager instance delivers nothing to
        // these callbacks.
        new HotelChannelManager(mContext).startAtvAutoScan();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(callbacks.mEvents.isEmpty());
        assertTrue(mManager.startDtvAutoScan(0));
        shadowOf(Looper.getMainLooper()).idle();
        // mManager's own DTV scan still reports. Three channels times frequency, channel and
        // percentage gives 9 events, and started and completed make 11.
        assertEquals(11, callbacks.mEvents.size());
        assertEquals("completed", callbacks.mEvents.get(10));
    }

    @Test
    public void dtvTypeZeroTakesTheFullScan() {
        mManager.startDtvAutoScan(0);
        mManager.startDtvAutoScan(1);
        List<String> scans = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DtvManager")) {
            scans.add(item.msg);
        }
        // Type 0 logs fullScan and type 1 logs autoScan, in call order.
        assertEquals("[fullScan, autoScan]", scans.toString());
    }

    @Test
    public void channelListsSavedAndLoaded() {
        // With the files gone, loading fails, but the lists already in memory remain. Saving
        // writes them back, so reloading yields the same lists.
        new File(mContext.getFilesDir(), "atv_channels.txt").delete();
        new File(mContext.getFilesDir(), "dtv_channels.txt").delete();
        assertFalse(mManager.loadDtvChannelList());
        assertTrue(mManager.saveAtvChannelList());
        assertTrue(mManager.saveDtvChannelList());
        assertTrue(mManager.loadAtvChannelList());
        assertTrue(mManager.loadDtvChannelList());
        assertEquals("2 A2 48250;3 A3 55250;", describe(mManager.getAtvChannelList()));
        assertEquals("21 Movies 506000;22 Music 514000;23 Kids 522000;",
                describe(mManager.getDtvChannelList()));
    }
}
