// Stand-in for the TV vendor's Ethernet framework class (not the product): the connect mode
// ("dhcp" or "manual") and the four addresses of the Ethernet device.
package android.net.ethernet;

public class EthernetDevInfo {
    private String mConnectMode;
    private String mIpAddress;
    private String mRouteAddr;
    private String mDnsAddr;
    private String mNetMask;

    public String getConnectMode() {
        return mConnectMode;
    }

    public void setConnectMode(String connectMode) {
        mConnectMode = connectMode;
    }

    public void setIpAddress(String ipAddress) {
        mIpAddress = ipAddress;
    }

    public void setRouteAddr(String routeAddr) {
        mRouteAddr = routeAddr;
    }

    public void setDnsAddr(String dnsAddr) {
        mDnsAddr = dnsAddr;
    }

    public void setNetMask(String netMask) {
        mNetMask = netMask;
    }
}
