// Stand-in for the TV middleware (not the product): volume, mute flag, start-up volume and max
// volume. One start-up volume and one max volume stand behind both call forms: getStartUpVolume()
// gives {mode, volume} as setStartUpVolume(volume, mode) stored them, and the sdk* calls read and
// write the same volume.
package com.jamdeo.tv;

public class AudioManager extends BaseManager {
    private int mVolume;
    private boolean mMuteFlag;
    private int mStartUpMode;
    private int mStartUpVolume;
    private int mMaxVolume = 100;

    public int getVolume() {
        return mVolume;
    }

    /** Refuses a volume below 0 or above the max volume. */
    public boolean setVolume(int volume) {
        if (volume < 0 || volume > mMaxVolume) {
            return false;
        }
        mVolume = volume;
        return true;
    }

    public boolean getMuteFlag() {
        return mMuteFlag;
    }

    public boolean setMuteFlag(boolean muteFlag) {
        mMuteFlag = muteFlag;
        return true;
    }

    public int[] getStartUpVolume() {
        return new int[] {mStartUpMode, mStartUpVolume};
    }

    public boolean setStartUpVolume(int volume, int mode) {
        mStartUpMode = mode;
        mStartUpVolume = volume;
        return true;
    }

    public int sdkGetStartUpVolume() {
        return mStartUpVolume;
    }

    public boolean sdkSetStartUpVolume(int volume) {
        mStartUpVolume = volume;
        return true;
    }

    public int getMaxVolume() {
        return mMaxVolume;
    }

    public boolean setMaxVolume(int maxVolume) {
        mMaxVolume = maxVolume;
        return true;
    }

    public int sdkGetMaxVolume() {
        return getMaxVolume();
    }

    public boolean sdkSetMaxVolume(int maxVolume) {
        return setMaxVolume(maxVolume);
    }
}
