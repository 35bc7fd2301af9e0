// Stand-in for the TV middleware (not the product): the factory manager, which keeps the boot mode.
package com.jamdeo.tv.internal;

import android.content.Context;

import com.jamdeo.tv.BaseManager;

public class FactoryManager extends BaseManager {
    private static FactoryManager sInstance;

    private int mPowerMode;

    public static synchronized FactoryManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FactoryManager();
        }
        return sInstance;
    }

    public int getPowerManager() {
        return mPowerMode;
    }

    public boolean setPowerManager(int mode) {
        mPowerMode = mode;
        return true;
    }
}
