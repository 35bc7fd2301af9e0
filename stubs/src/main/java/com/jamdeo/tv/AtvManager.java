// Stand-in for the TV middleware (not the product): the ATV channel list, scan and start-up channel.
package com.jamdeo.tv;

import com.jamdeo.tv.atv.AtvChannelInfo;
import com.jamdeo.tv.atv.AtvScanParameters;
import com.jamdeo.tv.atv.IAtvListener;

public class AtvManager extends ChannelManager<AtvChannelInfo, IAtvListener> {
    private int mStartUpChannel;

    AtvManager(SourceManager sourceManager) {
        super(sourceManager, 257, "atv_channels.txt");
    }

    @Override
    protected AtvChannelInfo newChannel(int number, int frequency, String serviceName) {
        return new AtvChannelInfo(number, frequency, serviceName);
    }

    public boolean autoScan(AtvScanParameters parameters) {
        return scan();
    }

    public boolean setStartUpChannel(int channelIndex, boolean enable) {
        mStartUpChannel = channelIndex;
        return true;
    }

    public int getStartUpChannel() {
        return mStartUpChannel;
    }
}
