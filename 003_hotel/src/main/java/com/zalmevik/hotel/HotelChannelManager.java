/*
 * Wraps the DTV and ATV managers taken from the TvManager singleton so hotel code can set and read
 * the DTV standard, tune channels, start scans, read channel lists as HotelChannelInfo objects,
 * and load or save those lists to file. A scan start registers an inner listener with the matching
 * manager. That listener logs each event and forwards it to mScannerCallbackListener, which starts
 * null, so events are only logged until something assigns it. On error, completion or cancel the
 * listener removes itself, so each scan call must register it again. Channel lists are rebuilt on
 * each call rather than cached.
 */
package com.zalmevik.hotel;

import android.content.Context;
import android.util.Log;

import com.jamdeo.tv.AtvManager;
import com.jamdeo.tv.DtvManager;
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

    /**
     * Simple class name used as the log tag for every message written here.
     */
    private static final String TAG = HotelChannelManager.class
            .getSimpleName();
    /**
     * Static and not final, so every instance shares it; it gates only the per-event listener
     * logs, while the standard-type and channel-list logs always run.
     */
    private static boolean DEBUG = true;
    
    /**
     * Set once in the constructor and used without a null check by the public DTV methods.
     */
    private DtvManager mDtvManager;
    /**
     * Set once in the constructor; the ATV listener still checks it for null before removing
     * itself.
     */
    private AtvManager mAtvManager;
    Context mContext;

    /**
     * Both managers come from the TvManager singleton. The context is kept for later use.
     */
    public HotelChannelManager(Context context){
        mDtvManager = TvManager.getInstance().getDtvManager(context);
        mAtvManager = TvManager.getInstance().getAtvManager(context);
        mContext = context;
    }

    // 1 selects standard 600, anything else 400; returns 1 when the manager reports 0
    public int setDtvStandardType(int dtvStandardType) {
        // Example: an argument of 1 sends 600 to the manager, while 0, 2 or -1 all send 400.
        int currentDtvStandardType;
        if(dtvStandardType == 1)
            currentDtvStandardType = 600;
        else
            currentDtvStandardType = 400;
        
        Log.d(TAG,"setDtvStandardType:"+currentDtvStandardType);
        int ret = mDtvManager.setDtvStandardType(currentDtvStandardType);
        // Any nonzero manager result, such as -1 or 5, is returned as 0.
        if(ret == 0){
        	return 1;
        }else{
        	return 0;
        }
    }
    
    /**
     * Only a manager value of 600 maps to 1; 400 or any other value maps to 0, so this mirrors
     * setDtvStandardType only for the two values it writes.
     */
    public int getDtvStandardType() {
        int currentDtvStandardType = mDtvManager.getDtvStandardType();
        Log.d(TAG,"getDtvStandardType:"+currentDtvStandardType);
        if(currentDtvStandardType == 600)
            return 1;
        else
            return 0;
    }

    /**
     * Pass-through: the manager's result is returned unchanged and the number is not checked here.
     */
    public int DtvselectChannel(int channelNumber) {
    	return mDtvManager.selectChannel(channelNumber);
    }

    /**
     * Pass-through to the ATV manager with no range check on the channel number.
     */
    public int AtvselectChannel(int channelNumber) {
    	return mAtvManager.selectChannel(channelNumber);
    }

	/**
	 * The listener is added before autoScan for the same reason as the DTV scan. The ATV listener
	 * detaches itself when the scan ends, and is removed at once when the scan does not start.
	 */
	public boolean startAtvAutoScan() {
        mAtvManager.addListener(mAtvListener);
        boolean ret = mAtvManager.autoScan(new AtvScanParameters());
        if (!ret)
            mAtvManager.removeListener(mAtvListener);
        return ret;
    }

	/**
	 * A dtvType of 0 runs fullScan with an explicit eleven-value parameter set; any other value,
	 * such as 1 or 2, runs autoScan with a single-value parameter set.
	 */
	public boolean startDtvAutoScan(int dtvType) {
        boolean ret = false;
        // Always 0 here; it is passed as the second DtvScanParameters argument of the full scan.
        int location = 0;
        // The listener is added before the scan starts so that the scan's first events reach it.
        // It is removed again on error, completion or cancel, or here when the scan does not
        // start, so every scan start has to add it again.
        mDtvManager.addListener(mDtvListener);

        if(dtvType == 0)
            ret = mDtvManager.fullScan(new DtvScanParameters(156, location,
                0, 1,
                0, 0, 0, 0, 0, 0, 0));
        else
            ret = mDtvManager.autoScan(new DtvScanParameters(156015));
        if (!ret)
            mDtvManager.removeListener(mDtvListener);
        return ret;
    }

    /**
     * Asks the manager for its list with a null argument and copies frequency, channel number and
     * service name into a new HotelChannelInfo per entry, keeping the manager's order; an empty
     * manager list gives an empty result.
     */
    public List<HotelChannelInfo> getDtvChannelList() {
        List<HotelChannelInfo> infoList = new ArrayList<HotelChannelInfo>();
    	List<DtvChannelInfo> dtvInfoList = mDtvManager.getChannelList(null);
    	for(DtvChannelInfo channelInfo:dtvInfoList){
    		HotelChannelInfo hotelInfo = new HotelChannelInfo();
    		hotelInfo.setChannelFrequency(channelInfo.getFrequency());
    		hotelInfo.setChannelNumber(channelInfo.getChannelNumber());
    		hotelInfo.setChannelName(channelInfo.getServiceName());
    		infoList.add(hotelInfo);
    	}
    	// Logs the whole list and then one line per channel, whatever DEBUG is set to.
    	Log.d(TAG, "getDtvChannelList"+infoList+" dtvInfoList:"+dtvInfoList);
    	for(int i=0; i<infoList.size(); i++) {
            HotelChannelInfo info = infoList.get(i);
            Log.d(TAG, "number: " + info.getChannelNumber() +
                " name: " + info.getChannelName() +
                " fre: " + info.getChannelFrequency() + " ");
        }
        return infoList;
    }

    /**
     * Same conversion as the DTV list, for the ATV manager's channels.
     */
    public List<HotelChannelInfo> getAtvChannelList() {
        List<HotelChannelInfo> infoList = new ArrayList<HotelChannelInfo>();
    	List<AtvChannelInfo> atvInfoList = mAtvManager.getChannelList(null);
    	for(AtvChannelInfo channelInfo:atvInfoList){
    		HotelChannelInfo hotelInfo = new HotelChannelInfo();
    		hotelInfo.setChannelFrequency(channelInfo.getFrequency());
    		hotelInfo.setChannelNumber(channelInfo.getChannelNumber());
    		hotelInfo.setChannelName(channelInfo.getServiceName());
    		infoList.add(hotelInfo);
    	}
    	Log.d(TAG, "getAtvChannelList"+infoList+" atvInfoList:"+atvInfoList);
    	for(int i=0; i<infoList.size(); i++) {
            HotelChannelInfo info = infoList.get(i);
            Log.d(TAG, "number: " + info.getChannelNumber() +
                " name: " + info.getChannelName() +
                " fre: " + info.getChannelFrequency() + " ");
        }
        return infoList;
    }

    /**
     * Returns the manager's success flag directly; the manager decides the file used.
     */
    public boolean loadAtvChannelList() {
        return mAtvManager.loadChannelListFromFile();
    }

    /**
     * Returns the ATV manager's result unchanged.
     */
    public boolean saveAtvChannelList() {
        return mAtvManager.saveChannelListToFile();
    }

    /**
     * Returns the DTV manager's result unchanged.
     */
    public boolean loadDtvChannelList() {
        return mDtvManager.loadChannelListFromFile();
    }

    /**
     * Returns the DTV manager's result unchanged.
     */
    public boolean saveDtvChannelList() {
        return mDtvManager.saveChannelListToFile();
    }

    /**
     * One receiver interface for both tuners. Scan events come from both inner listeners,
     * notifyScanUserIntervention only from the ATV one, and the PF and scheduled event updates
     * only from the DTV one. notifyScanProgress takes AbstractChannelInfo so that both
     * AtvChannelInfo and DtvChannelInfo can be passed on.
     */
    public static interface Callbacks {
        
        public void notifyScanStarted();

        public void notifyScanPercentageProgress(int percentage, int channels);
        public void notifyScanFrequency(int frequency);

        public void notifyScanCompleted();

        public void notifyScanCanceled();
		
		public void notifyScanError();

        public void notifyScanProgress(AbstractChannelInfo channel);

        public void notifyChannelSelect(int type, int data);

        public void notifyScanUserIntervention(int type, int data1, int data2);

        public void notifyPFEventInfoUpdate();
        public void notifyPFEventInfoUpdate(int originalChannelId);

        public void notifyScheduledEventInfoUpdate(int originalChannelId);
    }

    /**
     * Single receiver for forwarded events; every forwarding method reads it at event time, so a
     * receiver assigned during a scan gets the events that follow.
     */
    protected Callbacks mScannerCallbackListener = null;

    /**
     * Each method logs when DEBUG is set and forwards its arguments unchanged when a receiver
     * exists.
     */
    private IAtvListener mAtvListener = new IAtvListener() {
        public void notifyScanStarted() {
            if(DEBUG)Log.d(TAG, "notifyScanStarted mScannerCallbackListener="+mScannerCallbackListener);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanStarted();
            }
        }

        public void notifyScanPercentageProgress(int percentage, int channels) {
            if(DEBUG)Log.d(TAG, "notifyScanPercentageProgress percent="+percentage+", channels="+channels);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanPercentageProgress(percentage, channels);
            }
        }

        public void notifyScanFrequency(int frequency) {
            if(DEBUG)Log.d(TAG, "notifyScanFrequency freq="+frequency);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanFrequency(frequency);
            }
        }

		// The receiver is notified before the listener detaches, so it sees the final event even
		// though no later ATV events arrive.
		public void notifyScanError() {
            if(DEBUG)Log.d(TAG, "notifyScanError");
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanError();
            }
            if (mAtvManager != null) {
                mAtvManager.removeListener(mAtvListener);
            }
        }

        // Completion ends the scan, so the listener detaches after forwarding, as on error.
        public void notifyScanCompleted() {
            if(DEBUG)Log.d(TAG, "notifyScanCompleted");
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanCompleted();
            }
            if (mAtvManager != null) {
                mAtvManager.removeListener(mAtvListener);
            }
        }

        // Cancel also detaches the listener, so a new scan must go through startAtvAutoScan again.
        public void notifyScanCanceled() {
            if(DEBUG)Log.d(TAG, "notifyScanCanceled");
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanCanceled();
            }
            if (mAtvManager != null) {
                mAtvManager.removeListener(mAtvListener);
            }
        }

        // The AtvChannelInfo is forwarded as it is and received as AbstractChannelInfo.
        public void notifyScanProgress(AtvChannelInfo channelInfo) {
            if(DEBUG)Log.d(TAG, "notifyScanProgress channel="+channelInfo);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanProgress(channelInfo);
            }
        }

        public void notifyChannelSelect(int messageType, int messageData){
            if(DEBUG)Log.d(TAG, "notifyChannelSelect type="+messageType+", data="+messageData);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyChannelSelect(messageType, messageData);
            }
        }

        // The three values are forwarded unchanged and in the same order.
        public void notifyScanUserIntervention(int type, int data1, int data2) {
            if(DEBUG)Log.d(TAG, "notifyScanUserIntervention freq="+type+", channels="+data1+", data="+data2);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanUserIntervention(type, data1, data2);
            }
        }
    };

    /**
     * Mirrors the ATV listener for scan events and also forwards programme event updates that
     * arrive while it stays registered.
     */
    protected IDtvListener mDtvListener = new IDtvListener() {
        public void notifyScanStarted() {
            if(DEBUG)Log.d(TAG, "notifyScanStarted");
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanStarted();
            }
        }

        public void notifyScanPercentageProgress(int percentage, int channels) {
            if(DEBUG)Log.d(TAG, "notifyScanPercentageProgress percent="+percentage+", channels="+channels);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanPercentageProgress(percentage, channels);
            }
        }

        public void notifyScanFrequency(int frequency) {
            if(DEBUG)Log.d(TAG, "notifyScanFrequency freq="+frequency);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanFrequency(frequency);
            }
        }

        // Forwards the error first, then detaches; the next startDtvAutoScan adds the listener
        // again.
        public void notifyScanError() {
            if(DEBUG)Log.d(TAG, "notifyScanError");
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanError();
            }
            if (mDtvManager != null) {
                mDtvManager.removeListener(mDtvListener);
            }
        }

        // Detaches after completion, so events the DTV manager sends after the scan are not
        // received here.
        public void notifyScanCompleted() {
            if(DEBUG)Log.d(TAG, "notifyScanCompleted");
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanCompleted();
            }
            if (mDtvManager != null) {
                mDtvManager.removeListener(mDtvListener);
            }
        }

        public void notifyScanCanceled() {
            if(DEBUG)Log.d(TAG, "notifyScanCanceled");
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanCanceled();
            }
            if (mDtvManager != null) {
                mDtvManager.removeListener(mDtvListener);
            }
        }

        // The DtvChannelInfo reaches the receiver as AbstractChannelInfo.
        public void notifyScanProgress(DtvChannelInfo channelInfo) {
            if(DEBUG)Log.d(TAG, "notifyScanProgress channel="+channelInfo);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanProgress(channelInfo);
            }
        }

        public void notifyChannelSelect(int messageType, int messageData){
            if(DEBUG)Log.d(TAG, "notifyChannelSelect type="+messageType+", data="+messageData);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyChannelSelect(messageType, messageData);
            }
        }

        // These DTV notifications are accepted only to meet the interface: they are neither logged
        // nor forwarded.
        public void notifyLinkService(LinkServiceCallBackParaClass message) {}
        public void notifyDtvAdm(AdmCallBackParaClass message) {}
        public void notifySmartCard(int type, int data1, int data2) {}
        public void notifyDtvEventRelay(EventRelayCallBackParaClass message) {}
        public void notifyEwsStart(int type) {}
        public void notifyEwsEnd(int type) {}
        public void notifyDtvStandardChanged(int dtvStandard) {}
        public void notifyBroadcastMail(int type, int data1, int data2) {}	
        public void notifyFreRepackAvailableInfo(int type) {}
        public void notifyFreRepackObtainInfo(int type) {}

        // The no-argument and channel-id overloads are forwarded to the matching Callbacks
        // overloads.
        public void notifyPFEventInfoUpdate() {
            if(DEBUG)Log.d(TAG, "notifyPFEventInfoUpdate");
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyPFEventInfoUpdate();
            }
        }

        public void notifyPFEventInfoUpdate(int originalChannelId) {
            if(DEBUG)Log.d(TAG, "notifyPFEventInfoUpdate, original channel id: "+originalChannelId);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyPFEventInfoUpdate(originalChannelId);
            }
        }

        // Forwards the original channel id unchanged.
        public void notifyScheduledEventInfoUpdate(int originalChannelId) {
            if(DEBUG)Log.d(TAG, "notifyScheduledEventInfoUpdate, original channel id: "+originalChannelId);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScheduledEventInfoUpdate(originalChannelId);
            }
        }
    };
    
}
