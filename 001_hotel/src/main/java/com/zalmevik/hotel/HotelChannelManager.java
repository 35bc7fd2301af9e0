package com.zalmevik.hotel;

import android.content.Context;
import android.util.Log;

import com.jamdeo.tv.AtvManager;
import com.jamdeo.tv.DtvManager;
import com.jamdeo.tv.TvManager;
import com.jamdeo.tv.atv.AtvChannelInfo;
import com.jamdeo.tv.dtv.DtvChannelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the DTV and ATV managers taken from TvManager for the given context. Both are fetched once
 * in the constructor and reused by every call.
 */
public class HotelChannelManager {
    private static final String TAG = HotelChannelManager.class.getSimpleName();
    private static boolean DEBUG = true;

    // manager for DTV
    private DtvManager mDtvManager;
    // manager for ATV
    private AtvManager mAtvManager;
    Context mContext;

    /**
    * Constructs a HotelChannelManager object
    */
    public HotelChannelManager(Context context) {
        this.mDtvManager = TvManager.getInstance().getDtvManager(context);
        this.mAtvManager = TvManager.getInstance().getAtvManager(context);
        this.mContext = context;
    }
    
    /**
    * Set the DTV standard type, such as ISDBT or DVBT
    * @param dtvStandardType the DtvStandardType to be set
    * @hide
    */
    public int setDtvStandardType(int dtvStandardType) {
        return mDtvManager.setDtvStandardType(dtvStandardType);
    }
    
    /**
    * Get the DTV standard type.
    * @return the DtvStandardType of the current DTV
    */
    public int getDtvStandardType() {
        Log.d(TAG, "getDtvStandardType");
        return mDtvManager.getDtvStandardType();
    }

    /**
    * Set the channel that the user wants to watch.
    * @param channelNumber the channel to be set
    * @return the result of the DTV manager
    */
    public int DtvselectChannel(int channelNumber) {
        // Returns the manager's result code unchanged; this class does not interpret it.
        return mDtvManager.selectChannel(channelNumber);
    }
    
    /**
    * Set the channel that the user wants to watch.
    * @param channelNumber the channel to be set
    * @return the result of the ATV manager
    */
    public int AtvselectChannel(int channelNumber) {
        return mAtvManager.selectChannel(channelNumber);
    }

    /**
    * turn on dtv auto scanning
    * @return always true
    */    
    public boolean startDtvAutoScan(int fre) {
        return true;
    }

    /**
    * turn on atv auto scanning
    * @return always true
    */
    public boolean startAtvAutoScan(int fre) {
        return true;
    }

    /**
    * get current DTV channel list
    * @return channelList chanel list, which described by HotelChannelInfo
    */
    public List<HotelChannelInfo> getDtvChannelList() {
        List<HotelChannelInfo> infoList = new ArrayList<HotelChannelInfo>();
        // A null argument is passed as the filter. The returned list must not be null, since the
        // loop below dereferences it.
        List<DtvChannelInfo> dtvInfoList = mDtvManager.getChannelList(null);

        // The output keeps the source order, with one HotelChannelInfo per channel. The service
        // name becomes the channel name.
        for(DtvChannelInfo channelInfo : dtvInfoList) {
            HotelChannelInfo info = new HotelChannelInfo();
            info.setChannelFrequency(channelInfo.getFrequency());
            info.setChannelNumber(channelInfo.getChannelNumber());
            info.setChannelName(channelInfo.getServiceName());
            infoList.add(info);
        }

        Log.d(TAG, "getDtvChannelList" + infoList + " dtvInfoList:" + dtvInfoList);
        // log every converted channel
        for (int i = 0; i < infoList.size(); i++) {
            HotelChannelInfo info = infoList.get(i);
            Log.d(TAG, "number: " + info.getChannelNumber() + " name: " + info.getChannelName() + " fre: " + info.getChannelFrequency() + " ");
        }
        return infoList;
    }

    /**
    * get current ATV channel list
    * @return channelList chanel list, which described by HotelChannelInfo
    */
    public List<HotelChannelInfo> getAtvChannelList() {
        List<HotelChannelInfo> infoList = new ArrayList<HotelChannelInfo>();
        // Same conversion as the DTV list; a null result from getChannelList throws in the loop
        // below.
        List<AtvChannelInfo> atvInfoList = mAtvManager.getChannelList(null);

        for(AtvChannelInfo channelInfo : atvInfoList) {
            HotelChannelInfo info = new HotelChannelInfo();
            info.setChannelFrequency(channelInfo.getFrequency());
            info.setChannelNumber(channelInfo.getChannelNumber());
            info.setChannelName(channelInfo.getServiceName());
            infoList.add(info);
        }

        Log.d(TAG, "getAtvChannelList" + infoList + " atvInfoList:" + atvInfoList);
        // log every converted channel
        for (int i = 0; i < infoList.size(); i++) {
            HotelChannelInfo info = infoList.get(i);
            Log.d(TAG, "number: " + info.getChannelNumber() + " name: " + info.getChannelName() + " fre: " + info.getChannelFrequency() + " ");
        }
        return infoList;
    }

    /**
     * The fileName argument is not used, since loadChannelListFromFile takes no arguments. The
     * same holds for the other three load and save methods.
     */
    public boolean loadAtvChannelList(String fileName) {
        return this.mAtvManager.loadChannelListFromFile();
    }

    public boolean saveAtvChannelList(String fileName) {
        return this.mAtvManager.saveChannelListToFile();
    }

    public boolean loadDtvChannelList(String fileName) {
        return this.mDtvManager.loadChannelListFromFile();
    }

    public boolean saveDtvChannelList(String fileName) {
        return this.mDtvManager.saveChannelListToFile();
    }

}
