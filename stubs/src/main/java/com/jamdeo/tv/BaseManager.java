// Stand-in for the TV middleware (not the product): what every manager shares. A listener hears
// onServiceAvailable() through the main looper after addManagerStateListener returns, as the TV's
// service answers later; disconnect() tells the listeners onServiceUnavailable() and drops them.
package com.jamdeo.tv;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseManager {
    private final List<IManagerStateListener> mStateListeners = new ArrayList<IManagerStateListener>();

    public void addManagerStateListener(final IManagerStateListener listener) {
        mStateListeners.add(listener);
        post(new Runnable() {
            @Override
            public void run() {
                if (mStateListeners.contains(listener)) {
                    listener.onServiceAvailable();
                }
            }
        });
    }

    public void disconnect() {
        List<IManagerStateListener> listeners = new ArrayList<IManagerStateListener>(mStateListeners);
        mStateListeners.clear();
        for (IManagerStateListener listener : listeners) {
            listener.onServiceUnavailable();
        }
    }

    /** Runs the work on the main looper; the Handler is made per call, as the looper may change. */
    protected static void post(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }
}
