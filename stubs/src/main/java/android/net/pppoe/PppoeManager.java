// Stand-in for the TV vendor's PPPoE framework class (not the product). A dial goes CONNECTING,
// then CONNECTED through the main looper; the link's addresses are read from the system
// properties net.pppoe.ip, net.pppoe.mask, net.pppoe.dns1 and net.pppoe.route, which a run sets.
package android.net.pppoe;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemProperties;

public class PppoeManager {
    private static PppoeManager sInstance;

    private String mUser;
    private String mPassword;
    private PPPOE_STA mStatus = PPPOE_STA.DISCONNECTED;

    public static synchronized PppoeManager getInstance() {
        if (sInstance == null) {
            sInstance = new PppoeManager();
        }
        return sInstance;
    }

    public void connectPppoe(String user, String password) {
        mUser = user;
        mPassword = password;
        mStatus = PPPOE_STA.CONNECTING;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mStatus == PPPOE_STA.CONNECTING) {
                    mStatus = PPPOE_STA.CONNECTED;
                }
            }
        });
    }

    public void disconnectPppoe() {
        mStatus = PPPOE_STA.DISCONNECTED;
    }

    public void PppoeHangUp() {
        disconnectPppoe();
    }

    public PPPOE_STA PppoeGetStatus() {
        return mStatus;
    }

    /** "connect" while the link is up, otherwise "disconnect". */
    public String getPppoeStatus() {
        return mStatus == PPPOE_STA.CONNECTED ? "connect" : "disconnect";
    }

    public String PppoeGetUser() {
        return mUser;
    }

    public String PppoeGetPW() {
        return mPassword;
    }

    public void PppoeSetUser(String user) {
        mUser = user;
    }

    public void PppoeSetPW(String password) {
        mPassword = password;
    }

    public String getIpaddr() {
        return SystemProperties.get("net.pppoe.ip");
    }

    public String getMask() {
        return SystemProperties.get("net.pppoe.mask");
    }

    public String getDns1() {
        return SystemProperties.get("net.pppoe.dns1");
    }

    public String getRoute() {
        return SystemProperties.get("net.pppoe.route");
    }
}
