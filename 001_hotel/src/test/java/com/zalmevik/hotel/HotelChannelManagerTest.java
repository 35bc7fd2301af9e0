/*
 * Checks the channel manager against channel lists that it reads from atv_channels.txt and
 * dtv_channels.txt in the app's files directory. setUp writes both files and then loads them, so
 * every test starts with three analog channels (3, 4, 6) and two digital ones (11, 12). The path
 * given to each load and save call is the literal "ignored", so the tests expect the manager to
 * pick its own files whatever path it is handed. describe flattens a list into one string, so one
 * assertion checks order and fields together.
 */
package com.zalmevik.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** v1's HotelChannelManager over the stand-in's channel lists, loaded from its own files. */
@RunWith(RobolectricTestRunner.class)
public class HotelChannelManagerTest {
    private Application mContext;
    private HotelChannelManager mManager;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        mManager = new HotelChannelManager(mContext);
        // The load calls below read these files, so both must exist before the assertions that
        // follow.
        writeOwnFile("atv_channels.txt", "3,48250,ATV Three\n4,55250,ATV Four\n6,62250,ATV Six\n");
        writeOwnFile("dtv_channels.txt", "11,474000,News\n12,482000,Sports\n");
        assertTrue(mManager.loadAtvChannelList("ignored"));
        assertTrue(mManager.loadDtvChannelList("ignored"));
    }

    /** Writes the TV's own channel file, one channel a line as number,frequency,name. */
    private void writeOwnFile(String name, String lines) throws Exception {
        // Files.write replaces whatever the file already held, so each setUp starts from exactly
        // these lines.
        Files.write(new File(mContext.getFilesDir(), name).toPath(),
                lines.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * For example, channel 3 named "ATV Three" at 48250 becomes "3 ATV Three 48250;", and entries
     * keep the list's order.
     */
    private static String describe(List<HotelChannelInfo> channels) {
        StringBuilder text = new StringBuilder();
        for (HotelChannelInfo channel : channels) {
            text.append(channel.getChannelNumber()).append(' ').append(channel.getChannelName())
                    .append(' ').append(channel.getChannelFrequency()).append(';');
        }
        return text.toString();
    }

    @Test
    public void dtvStandardPassesThrough() {
        // The value 600 is accepted with result 0 and reads back unchanged, so no range is
        // expected on the standard here.
        assertEquals(0, mManager.setDtvStandardType(600));
        assertEquals(600, mManager.getDtvStandardType());
    }

    @Test
    public void selectChannel() {
        assertEquals(0, mManager.DtvselectChannel(12));
        assertEquals(0, mManager.AtvselectChannel(4));
        // 13 is not among the digital channels 11 and 12, so the result must be nonzero.
        assertTrue(mManager.DtvselectChannel(13) != 0);
    }

    @Test
    public void channelListsInOrder() {
        assertEquals("3 ATV Three 48250;4 ATV Four 55250;6 ATV Six 62250;",
                describe(mManager.getAtvChannelList()));
        assertEquals("11 News 474000;12 Sports 482000;", describe(mManager.getDtvChannelList()));
    }

    @Test
    public void channelListsSavedAndLoaded() {
        // With both files gone, the next load must fail, while the lists already loaded in setUp
        // stay in memory and are what the saves write back.
        new File(mContext.getFilesDir(), "atv_channels.txt").delete();
        new File(mContext.getFilesDir(), "dtv_channels.txt").delete();
        assertFalse(mManager.loadAtvChannelList("ignored"));
        assertTrue(mManager.saveAtvChannelList("ignored"));
        assertTrue(mManager.saveDtvChannelList("ignored"));
        // Reloading from the files just saved must give back the same channels in the same order
        // as setUp wrote them.
        assertTrue(mManager.loadAtvChannelList("ignored"));
        assertTrue(mManager.loadDtvChannelList("ignored"));
        assertEquals("3 ATV Three 48250;4 ATV Four 55250;6 ATV Six 62250;",
                describe(mManager.getAtvChannelList()));
        assertEquals("11 News 474000;12 Sports 482000;", describe(mManager.getDtvChannelList()));
    }
}
