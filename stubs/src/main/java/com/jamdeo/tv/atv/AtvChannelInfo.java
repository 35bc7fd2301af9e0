// Stand-in for the TV middleware (not the product): one ATV channel.
package com.jamdeo.tv.atv;

import com.jamdeo.tv.common.AbstractChannelInfo;

public class AtvChannelInfo extends AbstractChannelInfo {
    public AtvChannelInfo(int channelNumber, int frequency, String serviceName) {
        super(channelNumber, frequency, serviceName);
    }
}
