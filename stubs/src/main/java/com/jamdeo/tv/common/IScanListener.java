// Stand-in for the TV middleware (not the product): the scan and channel events that the ATV and
// DTV listeners share, so that one scan serves both managers.
package com.jamdeo.tv.common;

public interface IScanListener<C extends AbstractChannelInfo> {
    void notifyScanStarted();

    void notifyScanPercentageProgress(int percent, int channelCount);

    void notifyScanFrequency(int frequency);

    void notifyScanError();

    void notifyScanCompleted();

    void notifyScanCanceled();

    void notifyScanProgress(C channelInfo);

    void notifyChannelSelect(int messageType, int messageData);
}
