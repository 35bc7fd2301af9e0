// Stand-in for the TV middleware (not the product): the ATV scan and channel listener.
package com.jamdeo.tv.atv;

import com.jamdeo.tv.common.IScanListener;

public interface IAtvListener extends IScanListener<AtvChannelInfo> {
    void notifyScanUserIntervention(int frequency, int channels, int data);
}
