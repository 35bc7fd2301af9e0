// Declaration only (not the product): the TV vendor framework's form of Android's WifiManager,
// with every member the SDK uses (setWifiApEnabled is the vendor's own), so that the code
// compiles. Robolectric loads Android's own class instead, so these bodies never run; the
// constants keep Android's values, as javac inlines them.
package android.net.wifi;

import android.net.DhcpInfo;

public class WifiManager {
    public static final int WIFI_STATE_DISABLING = 0;
    public static final int WIFI_STATE_DISABLED = 1;
    public static final int WIFI_STATE_ENABLING = 2;
    public static final int WIFI_STATE_ENABLED = 3;
    public static final int WIFI_STATE_UNKNOWN = 4;
    public static final int WIFI_AP_STATE_ENABLED = 13;

    /**
     * Android's WifiManager.ActionListener declares onSuccess() and onFailure(int reason), but
     * this stub declares neither method.
     */
    public interface ActionListener {
    }

    /**
     * Android's version maps the RSSI to a signal level from 0 to numLevels - 1, but this stub
     * throws instead.
     */
    public static int calculateSignalLevel(int rssi, int numLevels) {
        throw new UnsupportedOperationException("declaration only");
    }

    public java.util.List<ScanResult> getScanResults() {
        throw new UnsupportedOperationException("declaration only");
    }

    public boolean startScan() {
        throw new UnsupportedOperationException("declaration only");
    }

    public WifiInfo getConnectionInfo() {
        throw new UnsupportedOperationException("declaration only");
    }

    public DhcpInfo getDhcpInfo() {
        throw new UnsupportedOperationException("declaration only");
    }

    public java.util.List<WifiConfiguration> getConfiguredNetworks() {
        throw new UnsupportedOperationException("declaration only");
    }

    public int addNetwork(WifiConfiguration config) {
        throw new UnsupportedOperationException("declaration only");
    }

    public int updateNetwork(WifiConfiguration config) {
        throw new UnsupportedOperationException("declaration only");
    }

    public boolean removeNetwork(int netId) {
        throw new UnsupportedOperationException("declaration only");
    }

    public boolean enableNetwork(int netId, boolean attemptConnect) {
        throw new UnsupportedOperationException("declaration only");
    }

    public boolean disableNetwork(int netId) {
        throw new UnsupportedOperationException("declaration only");
    }

    public boolean saveConfiguration() {
        throw new UnsupportedOperationException("declaration only");
    }

    public void connect(WifiConfiguration config, ActionListener listener) {
        throw new UnsupportedOperationException("declaration only");
    }

    public void connect(int networkId, ActionListener listener) {
        throw new UnsupportedOperationException("declaration only");
    }

    public void forget(int netId, ActionListener listener) {
        throw new UnsupportedOperationException("declaration only");
    }

    public boolean disconnect() {
        throw new UnsupportedOperationException("declaration only");
    }

    public boolean isWifiEnabled() {
        throw new UnsupportedOperationException("declaration only");
    }

    public boolean setWifiEnabled(boolean enabled) {
        throw new UnsupportedOperationException("declaration only");
    }

    public int getWifiState() {
        throw new UnsupportedOperationException("declaration only");
    }

    public boolean setWifiApEnabled(WifiConfiguration wifiConfig, boolean enabled) {
        throw new UnsupportedOperationException("declaration only");
    }

    public int getWifiApState() {
        throw new UnsupportedOperationException("declaration only");
    }

    public boolean isWifiApEnabled() {
        throw new UnsupportedOperationException("declaration only");
    }

    public WifiConfiguration getWifiApConfiguration() {
        throw new UnsupportedOperationException("declaration only");
    }
}
