package com.zalmevik.hotel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotelSystemManagerTest {
    private Context mContext;
    private HotelSystemManager mManager;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mManager = new HotelSystemManager(mContext);
    }

    @Test
    public void listenerHearsAllServicesReady() {
        final int[] told = {0};
        mManager.addServiceReadyListener(new IServicesReadyListener() {
            @Override
            public void allServicesReady() {
                told[0]++;
            }
        });
        assertEquals(0, told[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, told[0]);
    }
}
