// Stand-in for the TV middleware (not the product): the DTV channel list, scans, standard and
// start-up channel (kept per standard). The TV switches standard on the silo switch broadcast,
// so a receiver for it is registered on each context that asks for this manager. Each scan it
// takes is logged under the tag DtvManager as "fullScan" or "autoScan".
package com.jamdeo.tv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.jamdeo.tv.dtv.DtvChannelInfo;
import com.jamdeo.tv.dtv.DtvScanParameters;
import com.jamdeo.tv.dtv.IDtvListener;

import java.util.HashMap;
import java.util.Map;

public class DtvManager extends ChannelManager<DtvChannelInfo, IDtvListener> {
    static final String SILO_SWITCH_EVENT = "com.jamdeo.tv.policy.SILO_SWITCH_EVENT";

    private int mDtvStandardType;
    private final Map<Integer, Integer> mStartUpChannels = new HashMap<Integer, Integer>();
    private Context mReceiverContext;

    DtvManager(SourceManager sourceManager) {
        super(sourceManager, 513, "dtv_channels.txt");
    }

    @Override
    void attach(Context context) {
        super.attach(context);
        if (context == null || context == mReceiverContext) {
            return;
        }
        mReceiverContext = context;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String silo = intent.getStringExtra("silo_name");
                if ("DTMB".equals(silo)) {
                    mDtvStandardType = 600;
                } else if ("DVBC".equals(silo)) {
                    mDtvStandardType = 400;
                }
            }
        }, new IntentFilter(SILO_SWITCH_EVENT), Context.RECEIVER_EXPORTED);
    }

    @Override
    protected DtvChannelInfo newChannel(int number, int frequency, String serviceName) {
        return new DtvChannelInfo(number, frequency, serviceName);
    }

    public int setDtvStandardType(int dtvStandardType) {
        mDtvStandardType = dtvStandardType;
        return 0;
    }

    public int getDtvStandardType() {
        return mDtvStandardType;
    }

    public boolean autoScan(DtvScanParameters parameters) {
        Log.d("DtvManager", "autoScan");
        return scan();
    }

    public boolean fullScan(DtvScanParameters parameters) {
        Log.d("DtvManager", "fullScan");
        return scan();
    }

    public boolean setStartUpChannel(int channelIndex, boolean enable, int dtvStandardType) {
        mStartUpChannels.put(dtvStandardType, channelIndex);
        return true;
    }

    public int getStartUpChannel(int dtvStandardType) {
        Integer index = mStartUpChannels.get(dtvStandardType);
        return index == null ? 0 : index;
    }
}
