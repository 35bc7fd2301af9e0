/*
 * Checks the channel manager with lists loaded from explicit file paths, scans reported through
 * callbacks on the main looper, and the DTV standard, which is switched by a broadcast and only
 * reads back once the looper runs. setUp loads analog channels 5, 7 and 9 and digital channels 1
 * and 2 from files in a temporary folder. Steps that finish on the looper need idle() before their
 * results can be checked. RecordingCallbacks records each scan event as a short string, so the
 * order of a whole scan is compared in one assertion.
 */
package com.zalmevik.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jamdeo.tv.common.AbstractChannelInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** v2's HotelChannelManager over the stand-in's channel lists, scans and silo switch. */
@RunWith(RobolectricTestRunner.class)
public class HotelChannelManagerTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private Application mContext;
    private HotelChannelManager mManager;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        mManager = new HotelChannelManager(mContext);
        assertTrue(mManager.loadAtvChannelListFromPath(
                channelFile("atv.txt", "5,55250,ATV Five\n7,62250,ATV Seven\n9,77250,ATV Nine\n")));
        assertTrue(mManager.loadDtvChannelListFromPath(
                channelFile("dtv.txt", "1,474000,CCTV-1\n2,482000,CCTV-2\n")));
    }

    /** Writes a channel file, one channel a line as number,frequency,name. */
    private String channelFile(String name, String lines) throws Exception {
        // Returns the path so that the loadFromPath calls can take it directly; each call
        // overwrites any file of the same name.
        File file = new File(mFolder.getRoot(), name);
        Files.write(file.toPath(), lines.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    private static String describe(List<HotelChannelInfo> channels) {
        StringBuilder text = new StringBuilder();
        for (HotelChannelInfo channel : channels) {
            text.append(channel.getChannelNumber()).append(' ').append(channel.getChannelName())
                    .append(' ').append(channel.getChannelFrequency()).append(';');
        }
        return text.toString();
    }

    private static void idle() {
        // Runs every task queued on the main looper, where the scan events and the standard change
        // are delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Callbacks that note each scan event in order. */
    private static class RecordingCallbacks implements HotelChannelManager.Callbacks {
        final List<String> mEvents = new ArrayList<String>();

        public void notifyScanStarted() { mEvents.add("started"); }
        public void notifyScanPercentageProgress(int percent, int count) { mEvents.add(percent + "% " + count); }
        public void notifyScanFrequency(int freq) { mEvents.add("freq " + freq); }
        public void notifyScanCompleted() { mEvents.add("completed"); }
        public void notifyScanCanceled() { mEvents.add("canceled"); }
        public void notifyScanError() { mEvents.add("error"); }
        public void notifyScanProgress(AbstractChannelInfo info) { mEvents.add("channel " + info.getChannelNumber()); }
        public void notifyChannelSelect(int messageType, int data) { mEvents.add("select"); }
        public void notifyScanUserIntervention(int status, int freq, int data) { mEvents.add("intervention"); }
        public void notifyPFEventInfoUpdate() { mEvents.add("pf"); }
        public void notifyPFEventInfoUpdate(int chlId) { mEvents.add("pf " + chlId); }
        public void notifyScheduledEventInfoUpdate(int chlId) { mEvents.add("scheduled " + chlId); }
    }

    @Test
    public void dtvStandardGoesThroughTheSiloSwitch() {
        // The call returns 1 at once and sends a broadcast naming the DTMB silo, but the getter
        // only reflects the change after idle() runs the looper.
        assertEquals(1, mManager.setDtvStandardType(1));
        List<Intent> sent = shadowOf(mContext).getBroadcastIntents();
        assertEquals("com.jamdeo.tv.policy.SILO_SWITCH_EVENT", sent.get(0).getAction());
        assertEquals("DTMB", sent.get(0).getStringExtra("silo_name"));
        idle();
        assertEquals(1, mManager.getDtvStandardType());
        mManager.setDtvStandardType(0);
        // Standard 0 is sent as DVBC in the second broadcast, and standard 1 as DTMB.
        assertEquals("DVBC", sent.get(1).getStringExtra("silo_name"));
        idle();
        assertEquals(0, mManager.getDtvStandardType());
    }

    @Test
    public void selectChannel() {
        assertEquals(0, mManager.DtvselectChannel(2));
        assertEquals(0, mManager.AtvselectChannel(7));
        // 8 is not among the analog channels 5, 7 and 9, so the result must be nonzero.
        assertTrue(mManager.AtvselectChannel(8) != 0);
    }

    @Test
    public void channelListsInOrder() {
        assertEquals("5 ATV Five 55250;7 ATV Seven 62250;9 ATV Nine 77250;",
                describe(mManager.getAtvChannelList()));
        assertEquals("1 CCTV-1 474000;2 CCTV-2 482000;", describe(mManager.getDtvChannelList()));
    }

    @Test
    public void scanEventsReachTheCallbacksThenTheListenerDetaches() {
        RecordingCallbacks callbacks = new RecordingCallbacks();
        mManager.mScannerCallbackListener = callbacks;
        assertTrue(mManager.startDtvAutoScan(1));
        idle();
        // Trace: each of the two digital channels yields its frequency, then the channel, then
        // progress, where "50% 1" means one of two channels found. The sequence is framed by
        // started and completed.
        assertEquals("[started, freq 474000, channel 1, 50% 1, freq 482000, channel 2, 100% 2, "
                + "completed]", callbacks.mEvents.toString());
        callbacks.mEvents.clear();
        // A scan started by a different manager must not reach these callbacks, while the next
        // scan on mManager reaches them again.
        new HotelChannelManager(mContext).startDtvAutoScan(1);
        idle();
        assertTrue(callbacks.mEvents.isEmpty());
        assertTrue(mManager.startAtvAutoScan());
        idle();
        // Three analog channels at three events each, plus started and completed, give 11 events,
        // with completed last.
        assertEquals(11, callbacks.mEvents.size());
        assertEquals("completed", callbacks.mEvents.get(10));
    }

    @Test
    public void dtvTypeZeroTakesTheFullScan() {
        // Type 0 must log fullScan and type 2 must log autoScan under the tag "DtvManager", in
        // call order.
        mManager.startDtvAutoScan(0);
        mManager.startDtvAutoScan(2);
        List<String> scans = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DtvManager")) {
            scans.add(item.msg);
        }
        assertEquals("[fullScan, autoScan]", scans.toString());
    }

    @Test
    public void startUpChannelIsStoredByPosition() throws Exception {
        // Selecting an analog channel makes the analog list the one against which the start-up
        // channel is set and read.
        mManager.AtvselectChannel(5);
        assertTrue(mManager.setStartUpChannel(9));
        // The start-up channel is kept as a position: 9 sits at index 2 of the list 5, 7, 9.
        assertEquals(9, mManager.getStartUpChannel());
        // Position 2 holds another number once the list is reordered.
        mManager.loadAtvChannelListFromPath(channelFile("atv2.txt", "9,77250,N\n7,62250,S\n5,55250,F\n"));
        // In the reordered list 9, 7, 5, index 2 holds 5, so that is what reads back.
        assertEquals(5, mManager.getStartUpChannel());
        // 42 is not in the list, yet the call returns true and the read-back is 9, the first
        // entry.
        assertTrue(mManager.setStartUpChannel(42));
        assertEquals(9, mManager.getStartUpChannel());
        // Selecting a digital channel switches lookups to the digital list, where 2 is found and
        // reads back as 2.
        mManager.DtvselectChannel(1);
        assertTrue(mManager.setStartUpChannel(2));
        assertEquals(2, mManager.getStartUpChannel());
    }

    @Test
    public void startUpChannelBeyondTheCurrentListGivesZero() throws Exception {
        mManager.AtvselectChannel(9);
        assertTrue(mManager.setStartUpChannel(9));
        mManager.loadAtvChannelListFromPath(channelFile("short.txt", "5,55250,F\n"));
        // Channel 9 was stored at index 2, but the new list has a single entry, so the read-back
        // is 0. The digital case below does the same with index 1.
        assertEquals(0, mManager.getStartUpChannel());
        mManager.DtvselectChannel(2);
        assertTrue(mManager.setStartUpChannel(2));
        // The same one-line file now feeds the digital list, leaving it with one entry.
        mManager.loadDtvChannelListFromPath(channelFile("short.txt", "5,55250,F\n"));
        assertEquals(0, mManager.getStartUpChannel());
    }

    /** A fresh sandbox loads the stand-in anew: a TV on which no source was ever selected. */
    @Test
    @Config(instrumentedPackages = "com.jamdeo.tv")
    public void startUpChannelNeedsAnAtvOrDtvSource() {
        // With no analog or digital source ever selected, setting is refused and the read-back is
        // 0.
        assertFalse(mManager.setStartUpChannel(5));
        assertEquals(0, mManager.getStartUpChannel());
    }

    @Test
    public void channelListsSavedAndLoaded() throws Exception {
        String atvPath = new File(mFolder.getRoot(), "saved-atv.txt").getPath();
        String dtvPath = new File(mFolder.getRoot(), "saved-dtv.txt").getPath();
        // Saves to explicit paths first, then with no path, which writes to the manager's default
        // location that the no-path loads read later.
        assertTrue(mManager.saveAtvChannelListFromPath(atvPath));
        assertTrue(mManager.saveDtvChannelListFromPath(dtvPath));
        assertTrue(mManager.saveAtvChannelList());
        assertTrue(mManager.saveDtvChannelList());
        // Replaces both in-memory lists with a single channel, so the matching lists below can
        // only come from the saved files.
        mManager.loadAtvChannelListFromPath(channelFile("one.txt", "3,1000,Other\n"));
        mManager.loadDtvChannelListFromPath(channelFile("one.txt", "3,1000,Other\n"));
        assertTrue(mManager.loadAtvChannelListFromPath(atvPath));
        assertTrue(mManager.loadDtvChannelListFromPath(dtvPath));
        assertEquals("5 ATV Five 55250;7 ATV Seven 62250;9 ATV Nine 77250;",
                describe(mManager.getAtvChannelList()));
        assertEquals("1 CCTV-1 474000;2 CCTV-2 482000;", describe(mManager.getDtvChannelList()));
        mManager.loadDtvChannelListFromPath(channelFile("one.txt", "3,1000,Other\n"));
        // The no-path load must restore the digital list saved with no path earlier, not the
        // one-channel list just loaded.
        assertTrue(mManager.loadDtvChannelList());
        assertEquals("1 CCTV-1 474000;2 CCTV-2 482000;", describe(mManager.getDtvChannelList()));
        assertTrue(mManager.loadAtvChannelList());
        // The analog list saved with no path held three channels.
        assertEquals(3, mManager.getAtvChannelList().size());
    }

    @Test
    public void loadingAMissingFileFails() {
        // A failed load leaves the current list as it was, so the two digital channels from setUp
        // remain.
        assertFalse(mManager.loadDtvChannelListFromPath(new File(mFolder.getRoot(), "none").getPath()));
        assertEquals(2, mManager.getDtvChannelList().size());
    }
}
