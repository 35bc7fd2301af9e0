// Stand-in for the TV middleware (not the product): one TvManager, and behind it one shared
// manager of each kind, as the TV has one TV service behind them.
package com.jamdeo.tv;

import android.content.Context;

public class TvManager {
    private static TvManager sInstance;

    private final SourceManager mSourceManager = new SourceManager();
    private final AtvManager mAtvManager = new AtvManager(mSourceManager);
    private final DtvManager mDtvManager = new DtvManager(mSourceManager);
    private final SystemManager mSystemManager = new SystemManager();
    private final AudioManager mAudioManager = new AudioManager();
    private final PictureManager mPictureManager = new PictureManager();

    public static synchronized TvManager getInstance() {
        if (sInstance == null) {
            sInstance = new TvManager();
        }
        return sInstance;
    }

    public DtvManager getDtvManager(Context context) {
        mDtvManager.attach(context);
        return mDtvManager;
    }

    public AtvManager getAtvManager(Context context) {
        mAtvManager.attach(context);
        return mAtvManager;
    }

    public SourceManager getSourceManager(Context context) {
        return mSourceManager;
    }

    public SystemManager getSystemManager(Context context) {
        return mSystemManager;
    }

    public AudioManager getAudioManager(Context context) {
        return mAudioManager;
    }

    public PictureManager getPictureManager(Context context) {
        return mPictureManager;
    }
}
