// Declaration only (not the product): the TV vendor framework's form of Android's EthernetManager,
// with the members the SDK calls, so that the code compiles. Robolectric loads Android's own class
// instead, so these bodies never run.
package android.net;

import android.net.ethernet.EthernetDevInfo;

public class EthernetManager {
    public EthernetDevInfo getSavedConfig() {
        throw new UnsupportedOperationException("declaration only");
    }

    public void updateDevInfo(EthernetDevInfo info) {
        throw new UnsupportedOperationException("declaration only");
    }

    public void setEnabled(boolean enable) {
        throw new UnsupportedOperationException("declaration only");
    }

    public boolean getLinkState() {
        throw new UnsupportedOperationException("declaration only");
    }

    public DhcpInfo getDhcpInfo() {
        throw new UnsupportedOperationException("declaration only");
    }
}
