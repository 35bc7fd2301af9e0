/*
 * Wraps the TV framework's DTV, ATV and source managers for channel selection, auto scans, channel
 * list export, start-up channel storage and channel list file load/save. The three managers are
 * fetched once in the constructor and shared by the methods below. A scan registers one of two
 * inner listeners before it starts. Each listener forwards notifications to
 * mScannerCallbackListener when that is set, and unregisters itself on error, completion or
 * cancel. The start-up channel methods convert between caller channel numbers and the list
 * positions the managers store, using the current input source to choose the ATV or DTV list.
 */
package com.zalmevik.hotel;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jamdeo.tv.AtvManager;
import com.jamdeo.tv.DtvManager;
import com.jamdeo.tv.SourceManager;
import com.jamdeo.tv.TvManager;
import com.jamdeo.tv.atv.AtvChannelInfo;
import com.jamdeo.tv.atv.AtvScanParameters;
import com.jamdeo.tv.atv.IAtvListener;
import com.jamdeo.tv.common.AbstractChannelInfo;
import com.jamdeo.tv.common.AdmCallBackParaClass;
import com.jamdeo.tv.common.EventRelayCallBackParaClass;
import com.jamdeo.tv.common.LinkServiceCallBackParaClass;
import com.jamdeo.tv.dtv.DtvChannelInfo;
import com.jamdeo.tv.dtv.DtvScanParameters;
import com.jamdeo.tv.dtv.IDtvListener;

import java.util.ArrayList;
import java.util.List;

public class HotelChannelManager {

    private static final String TAG = HotelChannelManager.class.getSimpleName();
    /**
     * Gates only the logging in the two listeners and the final log line of the start-up channel
     * methods; every other Log call in this class runs regardless of it.
     */
    private static boolean DEBUG = true;

    /**
     * Fetched in the constructor. setStartUpChannel and getStartUpChannel return early if this or
     * mAtvManager is null, while the other methods call it without a check.
     */
    private DtvManager mDtvManager;
    private AtvManager mAtvManager;
    /**
     * Its current input source value decides, in the start-up channel methods, whether the ATV
     * list (257) or the DTV list (513) is used; any other value does nothing.
     */
    private SourceManager mSourceManager;

    /**
     * Used only to send the silo switch broadcast in setDtvStandardType.
     */
    Context mContext;

    /**
    *Callbacks for scan and channel events forwarded from the ATV/DTV listeners
    *
    */
    public interface Callbacks {
        /**
         * Both listeners call the scan lifecycle, progress and channel select methods. Only the
         * ATV listener calls notifyScanUserIntervention, and only the DTV listener calls the three
         * event info methods.
         */
        void notifyScanStarted();
        void notifyScanPercentageProgress(int percent, int channelCount);
        void notifyScanFrequency(int freq);
        void notifyScanCompleted();
        void notifyScanCanceled();
        void notifyScanError();
        /**
         * Typed as AbstractChannelInfo so that both the ATV listener's AtvChannelInfo and the DTV
         * listener's DtvChannelInfo can be passed through unchanged.
         */
        void notifyScanProgress(AbstractChannelInfo channelInfo);
        void notifyChannelSelect(int messageType, int data);
        void notifyScanUserIntervention(int status, int freq, int data);
        void notifyPFEventInfoUpdate();
        void notifyPFEventInfoUpdate(int chlId);
        void notifyScheduledEventInfoUpdate(int chlId);
    }

    /**
     * Every forwarding method in both listeners checks this for null first, so while it is null
     * each event is only logged and then dropped.
     */
    protected Callbacks mScannerCallbackListener = null;

    /**
     * All three managers come from the same TvManager instance for this context. No listener is
     * registered here; that happens only when a scan starts.
     */
    public HotelChannelManager(Context context) {
        mDtvManager = TvManager.getInstance().getDtvManager(context);
        mAtvManager = TvManager.getInstance().getAtvManager(context);
        mSourceManager = TvManager.getInstance().getSourceManager(context);
        mContext = context;
    }

    /**
     * Set active dtv standard type by broadcasting a silo switch event.
     *
     * @param dtvStandardType
     *            1 for DTMB, anything else for DVBC
     * @return always 1.
     */
    public int setDtvStandardType(int dtvStandardType) {
        String siloName;
        // Only 1 selects DTMB. Values such as 0, 2 or any negative number all select DVBC.
        if ( dtvStandardType == 1)
            siloName = "DTMB";
        else
            siloName = "DVBC";
        Log.d(TAG, "setDtvStandardType:"+siloName);

        // sendBroadcast returns before any receiver runs, so the constant 1 returned below does
        // not show whether the switch took effect.
        Intent i = new Intent("com.jamdeo.tv.policy.SILO_SWITCH_EVENT");
        i.putExtra("silo_name",siloName);
        mContext.sendBroadcast(i);
        return 1;
    }

    /**
     * Get active dtv standard type
     *
     * @return 1 if the system standard type is 600, otherwise 0
     */
    public int getDtvStandardType() {
        int currentDtvStandardType = mDtvManager.getDtvStandardType();
        Log.d(TAG, "getDtvStandardType:"+currentDtvStandardType);
        // Only 600 maps to 1, matching the 1 accepted by setDtvStandardType; every other value the
        // manager reports maps to 0.
        if ( currentDtvStandardType == 600 )
            return 1;

        return 0;
    }

    //channel operation
    public int DtvselectChannel(int channelNumber) {
        return mDtvManager.selectChannel(channelNumber);
    }

    /**
     * Same pass-through as DtvselectChannel, but to the ATV manager.
     */
    public int AtvselectChannel(int channelNumber) {
        return mAtvManager.selectChannel(channelNumber);
    }

    public boolean startAtvAutoScan() {
        // The listener is registered before the scan starts so that its earliest events are
        // delivered. A scan that does not start sends no end event, so the listener is removed
        // here.
        mAtvManager.addListener(mAtvListener);
        // Built with the default constructor, so the scan runs with whatever defaults
        // AtvScanParameters supplies.
        boolean ret = mAtvManager.autoScan(new AtvScanParameters());
        if (!ret)
            mAtvManager.removeListener(mAtvListener);
        return ret;
    }

    public boolean startDtvAutoScan(int dtvType) {
        boolean ret = false;
        // The listener is registered before the scan starts so that the scan-started and first
        // progress events reach it. It is removed again by the error, completed and canceled
        // handlers, or here when the scan does not start.
        mDtvManager.addListener(mDtvListener);

        // A dtvType of 0 runs a full scan with an explicit eleven-value parameter set. Any other
        // value runs an auto scan with a single-value parameter set.
        if ( dtvType == 0 )
            ret = mDtvManager.fullScan(new DtvScanParameters(
            156, 0, 0,
            1, 0, 0, 0, 0, 0, 0, 0));
        else
            ret = mDtvManager.autoScan(new DtvScanParameters(
            156015));
        if (!ret)
            mDtvManager.removeListener(mDtvListener);
        return ret;
    }

    /**
     * Copies the frequency, channel number and service name of each DTV channel into a new
     * HotelChannelInfo, keeping the manager's order. That order is what the start-up channel
     * methods use as the channel index. An empty manager list gives an empty result, and a null
     * one would make the for-each throw NullPointerException.
     */
    public List<HotelChannelInfo> getDtvChannelList()
    {
        List<HotelChannelInfo> infoList = new ArrayList<HotelChannelInfo>();
        List<DtvChannelInfo> dtvInfoList = mDtvManager.getChannelList(null);

        for(DtvChannelInfo channelInfo : dtvInfoList) {
            HotelChannelInfo hotelInfo = new HotelChannelInfo();
            hotelInfo.setChannelFrequency(channelInfo.getFrequency());
            hotelInfo.setChannelNumber(channelInfo.getChannelNumber());
            hotelInfo.setChannelName(channelInfo.getServiceName());
            infoList.add(hotelInfo);
        }

        // Logs both lists and then each entry on every call, whatever DEBUG is set to. The
        // start-up channel methods call this method, so they log the whole list too.
        Log.d(TAG, "getDtvChannelList"+infoList+" dtvInfoList:"+dtvInfoList);

        for (int i = 0; i < infoList.size(); i++) {
            HotelChannelInfo info = infoList.get(i);
            Log.d(TAG, "number: " + info.getChannelNumber() +
                       " name: "   + info.getChannelName() +
                       " fre: "    + info.getChannelFrequency() + " ");
        }

        return infoList;
    }


    /**
     * Same conversion as getDtvChannelList, reading from the ATV manager instead.
     */
    public List<HotelChannelInfo> getAtvChannelList()
    {
        List<HotelChannelInfo> infoList = new ArrayList<HotelChannelInfo>();
        List<AtvChannelInfo> atvInfoList = mAtvManager.getChannelList(null);

        for(AtvChannelInfo channelInfo : atvInfoList) {
            HotelChannelInfo hotelInfo = new HotelChannelInfo();
            hotelInfo.setChannelFrequency(channelInfo.getFrequency());
            hotelInfo.setChannelNumber(channelInfo.getChannelNumber());
            hotelInfo.setChannelName(channelInfo.getServiceName());
            infoList.add(hotelInfo);
        }

        Log.d(TAG, "getAtvChannelList"+infoList+" atvInfoList:"+atvInfoList);

        for (int i = 0; i < infoList.size(); i++) {
            HotelChannelInfo info = infoList.get(i);
            Log.d(TAG, "number: " + info.getChannelNumber() +
                       " name: "   + info.getChannelName() +
                       " fre: "    + info.getChannelFrequency() + " ");
        }

        return infoList;
    }

    /**
     * Set operator open channel information to system for power on
     *
     * @param channelNum channel number
     */
    public boolean setStartUpChannel(int channelNum) {
        // Stores a list position, not a channel number. The number is searched for in the list of
        // the current source, and the first matching position is passed on. Example: with numbers
        // [3, 5, 7] and channelNum 5, index 1 is stored. If no entry matches, channelIndex stays
        // 0, so the first channel's position is stored.
        int currentSource;
        int dtvType = 600;
        int channelIndex = 0;
        boolean result = false;

        // Checked before the source is read. mSourceManager itself is used without a check.
        if ( (mAtvManager == null) || (mDtvManager == null) ) {
            Log.d(TAG, "Atv or Dtv manager is not availbale.");
            return result;
        }

        currentSource = mSourceManager.getCurrentInputSource();

        List<HotelChannelInfo> channelInfoList = new ArrayList<HotelChannelInfo>();

        // step 1 get current source
        // step 2 get channel list
        // step 3 get channel index from channel number
        // step 4 set channel index as start up channel

        if (currentSource == 257) {
            channelInfoList.addAll(getAtvChannelList());

            // The search breaks at the first match, so if a channel number appears twice, the
            // lower position is stored.
            for(int i = 0; i < channelInfoList.size(); i++) {
                if ( channelInfoList.get(i).getChannelNumber() == channelNum ) {
                    // get channel index
                    channelIndex = i;
                    break;
                }
            }

            result = mAtvManager.setStartUpChannel(channelIndex, false);
        } else if (currentSource == 513) {
            channelInfoList.addAll(getDtvChannelList());

            for(int i = 0; i < channelInfoList.size(); i++) {
                if ( channelInfoList.get(i).getChannelNumber() == channelNum ) {
                    // get channel index
                    channelIndex = i;
                    break;
                }
            }

            // The DTV manager takes a standard type with the start-up channel. The type active now
            // is passed, and getStartUpChannel reads with the type active at its own call, so both
            // must run under the same standard to refer to the same entry.
            dtvType = mDtvManager.getDtvStandardType();
            result = mDtvManager.setStartUpChannel(channelIndex, false, dtvType);
        } else {
            // Any other source leaves result false and stores nothing.
            Log.e(TAG, "wrong source for set start up channel");
        }

        if (DEBUG) Log.d(TAG, "setBootChannel currentSource:"+currentSource+" dtvType:"+dtvType+" channelNum:"+channelNum+" channelIndex:"+channelIndex+ " result:"+result);

        return result;

    }

    /**
     * Get operator open channel information set to system before
     *
     * @return open channel number set to system
     */
    public int getStartUpChannel() {
        // Does the reverse of setStartUpChannel: it reads the stored position and returns the
        // channel number at that position in the current list. Example: stored index 2 with
        // numbers [3, 5, 7] returns 7. Here the source is read before the null check on the
        // managers.
        int currentSource = mSourceManager.getCurrentInputSource();
        // dtvType keeps 600 only for the log outside the DTV branch. For a source other than 257
        // or 513, or a stored position beyond the current list, channelNum stays 0 and 0 is
        // returned.
        int dtvType = 600;
        int channelNum = 0;
        int channelIndex = 0;

        List<HotelChannelInfo> channelInfoList = new ArrayList<HotelChannelInfo>();

        if ( (mAtvManager == null) || (mDtvManager == null) ) {
            Log.d(TAG, "Atv or Dtv manager is not availbale.");
            return channelNum;
        }

        // step 1 get current source
        // step 2 get start up channel index from system
        // step 3 get channel list
        // step 4 get channel number from channel index

        if (currentSource == 257) {
            channelInfoList.addAll(getAtvChannelList());

            channelIndex = mAtvManager.getStartUpChannel();
            if (channelIndex < channelInfoList.size())
                channelNum = channelInfoList.get(channelIndex).getChannelNumber();
        } else if (currentSource == 513) {
            // Read before the stored index is fetched, so the lookup uses the standard type that
            // is active now, mirroring setStartUpChannel.
            dtvType = mDtvManager.getDtvStandardType();
            channelInfoList.addAll(getDtvChannelList());
            channelIndex = mDtvManager.getStartUpChannel(dtvType);

            if (channelIndex < channelInfoList.size())
                channelNum = channelInfoList.get(channelIndex).getChannelNumber();
        } else {
            Log.e(TAG, "wrong source for get start up channel");
        }

        if (DEBUG) Log.d(TAG, "setBootChannel currentSource:"+currentSource+" dtvType:"+dtvType+" channelNum:"+channelNum);

        return channelNum;

    }

    /**
     * Load Atv channel list from file.
     *
     * @return true for success or false for fail.
     */
    public boolean loadAtvChannelList() {
        // Returns the manager's result unchanged, as do the other seven load and save methods
        // below. These four use the manager's own file, while the path variants pass their path on
        // without checking it.
        return mAtvManager.loadChannelListFromFile();
    }

    /**
     * Save Atv channel list to file.
     *
     * @return true for success or false for fail.
     */
    public boolean saveAtvChannelList() {
        return mAtvManager.saveChannelListToFile();
    }

    /**
     * Load Dtv channel list from file.
     *
     * @return true for success or false for fail.
     */
    public boolean loadDtvChannelList() {
        return mDtvManager.loadChannelListFromFile();
    }

    /**
     * Save Dtv channel list to file.
     *
     * @return true for success or false for fail.
     */
    public boolean saveDtvChannelList() {
        return mDtvManager.saveChannelListToFile();
    }

    /**
     * Load Atv channel list from customized file.
     *
     * @return true for success or false for fail.
     */
    public boolean loadAtvChannelListFromPath(String path) {
        // path is handed to the manager as given; any handling of an empty or null path is left to
        // the manager.
        return mAtvManager.loadCustomChannelsInfoFromFile(path);
    }

    /**
     * Save Atv channel list to customized file.
     *
     * @return true for success or false for fail.
     */
    public boolean saveAtvChannelListFromPath(String path) {
        return mAtvManager.saveCustomChannelsInfoToFile(path);
    }

    /**
     * Load Dtv channel list from customized file.
     *
     * @return true for success or false for fail.
     */
    public boolean loadDtvChannelListFromPath(String path) {
        return mDtvManager.loadCustomChannelsInfoFromFile(path);
    }

    /**
     * Save Dtv channel list to customized file.
     *
     * @return true for success or false for fail.
     */
    public boolean saveDtvChannelListFromPath(String path) {
        return mDtvManager.saveCustomChannelsInfoToFile(path);
    }

    /**
     * The listener interface for receiving atv scan callback.
     */
    private IAtvListener mAtvListener = new IAtvListener() {
        // Each method here logs when DEBUG is set and forwards only if a callback is set. This
        // listener is registered only in startAtvAutoScan, so events arrive only between a scan
        // start and its end event.
        public void notifyScanStarted() {
            if (DEBUG) Log.d(TAG, "notifyScanStarted mScannerCallbackListener="+mScannerCallbackListener);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanStarted();
            }
        }

        public void notifyScanPercentageProgress(int percent,
                int channelCount) {
            if (DEBUG) Log.d(TAG, "notifyScanPercentageProgress percent=" + percent + ", channels=" + channelCount);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanPercentageProgress(percent, channelCount);
            }
        }

        public void notifyScanFrequency(int freq) {
            if (DEBUG) Log.d(TAG, "notifyScanFrequency freq=" + freq);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanFrequency(freq);
            }
        }

        // Error, completed and canceled end the scan. After forwarding, the listener removes
        // itself from the ATV manager, so no further ATV events arrive until startAtvAutoScan
        // registers it again. The callback is called before the removal, so it still runs for the
        // final event.
        public void notifyScanError() {
            if (DEBUG) Log.d(TAG, "notifyScanError");
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanError();
            }
            if (mAtvManager != null) {
                mAtvManager.removeListener(mAtvListener);
            }
        }

        public void notifyScanCompleted() {
            if (DEBUG) Log.d(TAG, "notifyScanCompleted");
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanCompleted();
            }
            if (mAtvManager != null) {
                mAtvManager.removeListener(mAtvListener);
            }
        }

        public void notifyScanCanceled() {
            if (DEBUG) Log.d(TAG, "notifyScanCanceled");
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanCanceled();
            }
            if (mAtvManager != null) {
                mAtvManager.removeListener(mAtvListener);
            }
        }

        // The AtvChannelInfo is passed on as the AbstractChannelInfo the callback expects.
        public void notifyScanProgress(AtvChannelInfo channelInfo) {
            if (DEBUG) Log.d(TAG, "notifyScanProgress channel=" + channelInfo);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanProgress(channelInfo);
            }
        }

        // Channel select is not a scan event, but it only reaches the callback while a scan holds
        // this listener registered.
        public void notifyChannelSelect(int messageType, int messageData) {
            if (DEBUG) Log.d(TAG, "notifyChannelSelect type="
                    + messageType + ", data=" + messageData);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyChannelSelect(messageType, messageData);
            }
        }

        // The three values are forwarded in the same order they arrive.
        public void notifyScanUserIntervention(int frequency, int channels,
                int data) {
            if (DEBUG) Log.d(TAG, "notifyScanUserIntervention freq="
                    + frequency + ", channels=" + channels + ", data=" + data);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanUserIntervention(frequency, channels, data);
            }
        }
    };

        /**
         * Protected, unlike the ATV listener. It is registered only in startDtvAutoScan and
         * forwards the same scan events plus the three event info updates. The remaining
         * IDtvListener methods at the end have empty bodies, so those events are ignored.
         */
        protected IDtvListener mDtvListener = new IDtvListener() {
            public void notifyScanStarted() {
                if (DEBUG) Log.d(TAG, "notifyScanStarted");
                if (mScannerCallbackListener != null) {
                    mScannerCallbackListener.notifyScanStarted();
                }
            }

            public void notifyScanPercentageProgress(int percent,
                    int channelCount) {
                if (DEBUG) Log.d(TAG, "notifyScanPercentageProgress percent=" + percent + ", channels=" + channelCount);
                if (mScannerCallbackListener != null) {
                    mScannerCallbackListener.notifyScanPercentageProgress(percent, channelCount);
                }
            }

            public void notifyScanFrequency(int freq) {
                if (DEBUG) Log.d(TAG, "notifyScanFrequency freq=" + freq);
                if (mScannerCallbackListener != null) {
                    mScannerCallbackListener.notifyScanFrequency(freq);
                }
            }

            // The three end-of-scan events forward and then remove this listener from the DTV
            // manager, in the same order as the ATV listener.
            public void notifyScanError() {
                if (DEBUG) Log.d(TAG, "notifyScanError");
                if (mScannerCallbackListener != null) {
                    mScannerCallbackListener.notifyScanError();
                }
                if (mDtvManager != null) {
                    mDtvManager.removeListener(mDtvListener);
                }
            }

            public void notifyScanCompleted() {
                if (DEBUG) Log.d(TAG, "notifyScanCompleted");
                if (mScannerCallbackListener != null) {
                    mScannerCallbackListener.notifyScanCompleted();
                }
                if (mDtvManager != null) {
                    mDtvManager.removeListener(mDtvListener);
                }
            }

            public void notifyScanCanceled() {
                if (DEBUG) Log.d(TAG, "notifyScanCanceled");
                if (mScannerCallbackListener != null) {
                    mScannerCallbackListener.notifyScanCanceled();
                }
                if (mDtvManager != null) {
                    mDtvManager.removeListener(mDtvListener);
                }
            }

            // The DtvChannelInfo is passed on as the AbstractChannelInfo the callback expects.
            public void notifyScanProgress(DtvChannelInfo channelInfo) {
                if (DEBUG) Log.d(TAG, "notifyScanProgress channel=" + channelInfo);
                if (mScannerCallbackListener != null) {
                    mScannerCallbackListener.notifyScanProgress(channelInfo);
                }
            }

            public void notifyChannelSelect(int messageType, int messageData) {
                if (DEBUG) Log.d(TAG, "notifyChannelSelect type="
                        + messageType + ", data=" + messageData);
                if (mScannerCallbackListener != null) {
                    mScannerCallbackListener.notifyChannelSelect(messageType, messageData);
                }
            }

            // Like channel select, event info updates reach the callback only while a DTV scan
            // holds this listener registered.
            public void notifyPFEventInfoUpdate() {
                if (DEBUG) Log.d(TAG, "notifyPFEventInfoUpdate");
                if (mScannerCallbackListener != null) {
                    mScannerCallbackListener.notifyPFEventInfoUpdate();
                }
            }

            /**
             * {@inheritDoc}
             */

            public void notifyPFEventInfoUpdate(int originalChannelId) {
                // originalChannelId is forwarded unchanged as the callback's chlId.
                if (DEBUG) Log.d(TAG, "notifyPFEventInfoUpdate, original channel id: " + originalChannelId);
                if (mScannerCallbackListener != null) {
                    mScannerCallbackListener.notifyPFEventInfoUpdate(originalChannelId);
                }
            }

            /**
             * {@inheritDoc}
             */

            public void notifyScheduledEventInfoUpdate(int originalChannelId) {
                // Forwarded like the event info update above, with originalChannelId passed as
                // chlId.
                if (DEBUG) Log.d(TAG, "notifyScheduledEventInfoUpdate, original channel id: " + originalChannelId);
                if (mScannerCallbackListener != null) {
                    mScannerCallbackListener.notifyScheduledEventInfoUpdate(originalChannelId);
                }
            }

            /**
             * {@inheritDoc}
             */
            public void notifyLinkService(LinkServiceCallBackParaClass linkData) {
            }

            /**
             * {@inheritDoc}
             */
            public void notifyDtvEventRelay(EventRelayCallBackParaClass relayData) {
            }

            /**
             * {@inheritDoc}
             */
            public void notifyDtvAdm(AdmCallBackParaClass admData) {
            }

            /**
             * {@inheritDoc}
             */
            public void notifyDtvStandardChanged(int dtvStandardType) {
            }

            /**
             * {@inheritDoc}
             */
            public void notifyFreRepackAvailableInfo(int availableListInfo) {
            }

            /**
             * {@inheritDoc}
             */
            public void notifyFreRepackObtainInfo(int obtainFreRepackInfo) {
            }

            /**
             * {@inheritDoc}
             */
            public void notifyEwsStart(int eewType) {
            }

            /**
             * {@inheritDoc}
             */
            public void notifyEwsEnd(int eewType) {
            }

            // Smart card and broadcast mail events, like the other empty methods above, are
            // accepted and dropped; nothing is logged or forwarded to mScannerCallbackListener.
            public void notifySmartCard(int eventType, int manageId, int status) {
            }

            public void notifyBroadcastMail(int eventType, int manageId, int status) {
            }
        };
}
