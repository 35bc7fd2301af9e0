package com.zalmevik.hotel.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zalmevik.hotel.HotelChannelInfo;
import com.zalmevik.hotel.HotelChannelManager;
import com.zalmevik.hotel.HotelNetworkManager;
import com.zalmevik.hotel.HotelSystemManager;
import com.zalmevik.hotel.IServicesReadyListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An example of the SDK as a hotel app on the TV uses it, printing each result. Robolectric is
 * the Android host here: it gives the application context and runs the main looper. It checks
 * nothing: run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelSdkExample {
    @Test
    public void run() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        HotelSystemManager system = new HotelSystemManager(context);
        HotelChannelManager channels = new HotelChannelManager(context);
        HotelNetworkManager network = new HotelNetworkManager(context);

        system.addServiceReadyListener(new IServicesReadyListener() {
            @Override
            public void allServicesReady() {
                System.out.println("TV services ready");
            }
        });
        // The host's part: run what the TV's services posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        File channelFile = new File(context.getFilesDir(), "hotel-dtv.txt");
        try (Writer writer = new FileWriter(channelFile)) {
            writer.write("1,474000,Hotel Info\n2,482000,News\n3,490000,Movies\n");
        }
        System.out.println("DTV channel list loaded: "
                + channels.loadDtvChannelListFromPath(channelFile.getPath()));
        for (HotelChannelInfo channel : channels.getDtvChannelList()) {
            System.out.println("  channel " + channel.getChannelNumber() + " "
                    + channel.getChannelName() + " at " + channel.getChannelFrequency() + " kHz");
        }
        System.out.println("select channel 2: " + channels.DtvselectChannel(2));
        System.out.println("start-up channel set: " + channels.setStartUpChannel(2)
                + ", now " + channels.getStartUpChannel());

        System.out.println("volume set to 25: " + system.setVolume(25)
                + ", now " + system.getVolume());

        System.out.println("192.168.10.20/255.255.255.0 dns 192.168.10.1 gateway 192.168.10.1 legal: "
                + network.isAddressInfoLegal("192.168.10.20", "255.255.255.0", "192.168.10.1",
                        "192.168.10.1"));
    }
}
