package com.zalmevik.hotel;

/**
 * Mutable value holder for one channel. Number and frequency start at UNKNOWN_VALUE and the name
 * at an empty string. Setters store values as given, so a null name is returned as null.
 */
public final class HotelChannelInfo {
    public static final int UNKNOWN_VALUE = -1;

    private int mFrequency = UNKNOWN_VALUE;
    private int mChannelNumber = UNKNOWN_VALUE;
    private String mChannelName = "";

    /* Return frequency of channel value; or HotelChannelInfo.UNKNOWN_VALUE if not set */
    public int getChannelFrequency() {
        return mFrequency;
    }

    /* Return channel number value; or HotelChannelInfo.UNKNOWN_VALUE if not set */
    public int getChannelNumber() {
        return mChannelNumber;
    }

    /* Return channel name value; or an empty string if not set */
    public String getChannelName() {
        return mChannelName;
    }

    /* @param fre frequency of channel value to set */
    public void setChannelFrequency(int fre) {
        this.mFrequency = fre;
    }

    /* @param number of channel value to set */
    public void setChannelNumber(int number) {
        this.mChannelNumber = number;
    }
    /* @param name of channel value to set */
    public void setChannelName(String name) {
        this.mChannelName = name;
    }
}
