// Stand-in for the TV middleware (not the product): the DTV scan, channel and event listener.
package com.jamdeo.tv.dtv;

import com.jamdeo.tv.common.AdmCallBackParaClass;
import com.jamdeo.tv.common.EventRelayCallBackParaClass;
import com.jamdeo.tv.common.IScanListener;
import com.jamdeo.tv.common.LinkServiceCallBackParaClass;

public interface IDtvListener extends IScanListener<DtvChannelInfo> {
    void notifyPFEventInfoUpdate();

    void notifyPFEventInfoUpdate(int originalChannelId);

    void notifyScheduledEventInfoUpdate(int originalChannelId);

    void notifyLinkService(LinkServiceCallBackParaClass linkData);

    void notifyDtvEventRelay(EventRelayCallBackParaClass relayData);

    void notifyDtvAdm(AdmCallBackParaClass admData);

    void notifyDtvStandardChanged(int dtvStandardType);

    void notifyFreRepackAvailableInfo(int availableListInfo);

    void notifyFreRepackObtainInfo(int obtainFreRepackInfo);

    void notifyEwsStart(int eewType);

    void notifyEwsEnd(int eewType);

    void notifySmartCard(int eventType, int manageId, int status);

    void notifyBroadcastMail(int eventType, int manageId, int status);
}
