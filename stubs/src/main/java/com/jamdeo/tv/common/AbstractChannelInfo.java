// Stand-in for the TV middleware (not the product): one channel of a channel list.
package com.jamdeo.tv.common;

public abstract class AbstractChannelInfo {
    private final int mChannelNumber;
    private final int mFrequency;
    private final String mServiceName;

    protected AbstractChannelInfo(int channelNumber, int frequency, String serviceName) {
        mChannelNumber = channelNumber;
        mFrequency = frequency;
        mServiceName = serviceName;
    }

    public int getChannelNumber() {
        return mChannelNumber;
    }

    public int getFrequency() {
        return mFrequency;
    }

    public String getServiceName() {
        return mServiceName;
    }
}
