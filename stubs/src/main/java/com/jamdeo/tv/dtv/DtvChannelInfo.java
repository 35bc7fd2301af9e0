// Stand-in for the TV middleware (not the product): one DTV channel.
package com.jamdeo.tv.dtv;

import com.jamdeo.tv.common.AbstractChannelInfo;

public class DtvChannelInfo extends AbstractChannelInfo {
    public DtvChannelInfo(int channelNumber, int frequency, String serviceName) {
        super(channelNumber, frequency, serviceName);
    }
}
