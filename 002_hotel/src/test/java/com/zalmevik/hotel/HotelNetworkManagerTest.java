/*
 * Checks the network manager against Robolectric's Wi-Fi and connectivity shadows, system
 * properties, Settings.System, and a PPPoE service whose connect only takes effect once the main
 * looper runs. The helpers build what the manager reads. scan makes scan results that differ only
 * in SSID, capabilities and level. wifiLinkUp sets the active network, connection info and DHCP
 * info together, so the Wi-Fi getters agree with one another. saved adds a network through the
 * manager's own SSID and key-management setters, so lookups compare like with like. describe
 * prints each result's SSID, the security name the manager derives, and its level, so ordering and
 * de-duplication are checked as one string.
 */
package com.zalmevik.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

/** HotelNetworkManager over Robolectric's Wi-Fi and connectivity services and the PPPoE stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelNetworkManagerTest {
    private Application mContext;
    private WifiManager mWifi;
    private HotelNetworkManager mManager;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mWifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mManager = new HotelNetworkManager(mContext);
    }

    private static ScanResult scan(String ssid, String capabilities, int level) {
        // The BSSID and the 2412 MHz frequency are fixed, so results are told apart only by SSID,
        // capabilities and level.
        return ShadowScanResult.newInstance(ssid, "02:00:00:00:00:01", capabilities, level, 2412);
    }

    /** An address as DhcpInfo and WifiInfo hold it, first octet in the lowest byte. */
    private static int address(int a, int b, int c, int d) {
        return a | b << 8 | c << 16 | d << 24;
    }

    /** Connects Wi-Fi to the network: active network, connection info and DHCP info. */
    private void wifiLinkUp(String ssid, int networkId) throws Exception {
        // A connected Wi-Fi network of type TYPE_WIFI becomes the active network, which the
        // connected checks read.
        shadowOf((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, true));
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = Shadow.extract(info);
        shadowInfo.setSSID(ssid);
        shadowInfo.setNetworkId(networkId);
        // The IP, MAC and RSSI set here are the values that the wifiState and currentAddresses
        // tests expect back.
        shadowInfo.setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowInfo.setMacAddress("66:77:88:99:AA:BB");
        shadowInfo.setRssi(-45);
        shadowOf(mWifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.dns1 = address(8, 8, 4, 4);
        dhcp.netmask = address(255, 255, 255, 0);
        dhcp.gateway = address(192, 168, 1, 1);
        // DNS, mask and gateway are packed lowest byte first, the same way the manager unpacks
        // them into dotted strings.
        shadowOf(mWifi).setDhcpInfo(dhcp);
    }

    /** Saves a network with the given security and returns it with its network id. */
    private WifiConfiguration saved(String ssid, String security) {
        WifiConfiguration config = new WifiConfiguration();
        // Using the manager's own setters keeps SSID quoting and the key-management bits identical
        // to what the manager later compares.
        HotelNetworkManager.setConfigSsid(config, ssid);
        HotelNetworkManager.setConfigKeyManagementBySecurity(config, security);
        // addNetwork returns the new id, which is stored on the config so that tests can compare
        // it with the connection info.
        config.networkId = mWifi.addNetwork(config);
        return config;
    }

    private static String describe(List<ScanResult> results) {
        StringBuilder text = new StringBuilder();
        for (ScanResult result : results) {
            text.append(result.SSID).append(' ').append(HotelNetworkManager.getWifiSecurity(result))
                    .append(' ').append(result.level).append(';');
        }
        return text.toString();
    }

    @Test
    public void wifiState() throws Exception {
        wifiLinkUp("Lobby", 3);
        assertTrue(mManager.isWifiEnable());
        // 3 is WifiManager.WIFI_STATE_ENABLED.
        assertEquals(3, mManager.getWifiSwitchState());
        assertTrue(mManager.isWiFiConnected());
        // The SSID comes back wrapped in double quotes, as WifiInfo reports it.
        assertEquals("\"Lobby\"", mManager.getConnectedWiFiInfo().getSSID());
        assertEquals("192.168.1.23", mManager.getWifiIpAddress());
        assertEquals("66:77:88:99:AA:BB", mManager.getWifiMacAddress());
        assertEquals("8.8.4.4", mManager.getWifiDNS());
        assertEquals("255.255.255.0", mManager.getWifiSubnetMask());
        assertEquals("192.168.1.1", mManager.getWifiGateway());
        // The expected value comes from the same calculateSignalLevel call, using 5 levels and the
        // RSSI of -45.
        assertEquals(WifiManager.calculateSignalLevel(-45, 5), mManager.getWifiSignalStrength(5));
    }

    @Test
    public void connectWifiForms() {
        // Exercises each connect form in turn: SSID with password and security, scan result with
        // password, open scan result, saved network id, and saved configuration.
        mManager.connectWifi("Lobby", "secret12", "WPA_PSK");
        assertEquals("\"Lobby\"", mWifi.getConnectionInfo().getSSID());
        mManager.connectWifi(scan("Cafe", "[WPA2-PSK-CCMP][ESS]", -50), "secret34");
        assertEquals("\"Cafe\"", mWifi.getConnectionInfo().getSSID());
        mManager.connectWifi(scan("Garden", "[ESS]", -60));
        assertEquals("\"Garden\"", mWifi.getConnectionInfo().getSSID());
        WifiConfiguration hall = saved("Hall", "WPA_PSK");
        mManager.connectWifi(hall.networkId);
        assertEquals(hall.networkId, mWifi.getConnectionInfo().getNetworkId());
        mManager.connectWifi(saved("Pool", "None"));
        assertEquals("\"Pool\"", mWifi.getConnectionInfo().getSSID());
    }

    @Test
    public void connectingASavedSsidTakesTheSavedNetwork() {
        WifiConfiguration lobby = saved("Lobby", "WPA_PSK");
        // Because Lobby is already saved with WPA_PSK, connecting with another password is
        // expected to use the saved network.
        mManager.connectWifi("Lobby", "other-password", "WPA_PSK");
        assertEquals(lobby.networkId, mWifi.getConnectionInfo().getNetworkId());
        mManager.connectWifi("Lobby", "", "None");
        // With security None, no saved network matches, and the connection info's network id is
        // expected to be -1.
        assertEquals(-1, mWifi.getConnectionInfo().getNetworkId());
    }

    @Test
    public void passwordSsidAndKeyManagementRules() {
        WifiConfiguration config = new WifiConfiguration();
        // Hex keys of length 10, 26 and 58, in either case, are stored unquoted, while the 10
        // letters of "ghijklmnop" are not hex and get quoted.
        for (String hexKey : new String[] {"0123456789", "0123456789abcdef0123456789",
                "0123456789ABCDEF0123456789abcdef0123456789abcdef0123456789"}) {
            mManager.setWifiConfigurationPassword(config, "WEP", hexKey);
            assertEquals(hexKey, config.wepKeys[0]);
        }
        mManager.setWifiConfigurationPassword(config, "WEP", "ghijklmnop");
        assertEquals("\"ghijklmnop\"", config.wepKeys[0]);
        mManager.setWifiConfigurationPassword(config, "WPA_PSK", "0123456789");
        // A PSK is always quoted, even when it looks like hex.
        assertEquals("\"0123456789\"", config.preSharedKey);
        // A 12-character hex SSID is kept as is, while "Lobby" is quoted.
        HotelNetworkManager.setConfigSsid(config, "00aaBB112233");
        assertEquals("00aaBB112233", config.SSID);
        HotelNetworkManager.setConfigSsid(config, "Lobby");
        assertEquals("\"Lobby\"", config.SSID);
        // WPA_EAP sets IEEE8021X. Switching to WEP must clear the WPA_EAP bit and allow SHARED
        // authentication.
        HotelNetworkManager.setConfigKeyManagementBySecurity(config, "WPA_EAP");
        assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X));
        HotelNetworkManager.setConfigKeyManagementBySecurity(config, "WEP");
        assertFalse(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP));
        assertTrue(config.allowedAuthAlgorithms.get(WifiConfiguration.AuthAlgorithm.SHARED));
    }

    @Test
    public void securityNames() {
        // For a scan result, the name follows the capabilities string: WEP, PSK, EAP, and anything
        // else gives None.
        assertEquals("WEP", HotelNetworkManager.getWifiSecurity(scan("a", "[WEP][ESS]", -50)));
        assertEquals("WPA_PSK", HotelNetworkManager.getWifiSecurity(scan("a", "[WPA2-PSK-CCMP]", -50)));
        assertEquals("WPA_EAP", HotelNetworkManager.getWifiSecurity(scan("a", "[WPA2-EAP-CCMP]", -50)));
        assertEquals("None", HotelNetworkManager.getWifiSecurity(scan("a", "[ESS]", -50)));
        WifiConfiguration config = new WifiConfiguration();
        // For a configuration, an empty one gives None, a WEP key gives WEP, the key-management
        // bits give WPA_EAP or WPA_PSK, and null gives "".
        assertEquals("None", HotelNetworkManager.getWifiSecurity(config));
        config.wepKeys[0] = "0123456789";
        assertEquals("WEP", HotelNetworkManager.getWifiSecurity(config));
        HotelNetworkManager.setConfigKeyManagementBySecurity(config, "WPA_EAP");
        assertEquals("WPA_EAP", HotelNetworkManager.getWifiSecurity(config));
        HotelNetworkManager.setConfigKeyManagementBySecurity(config, "WPA_PSK");
        assertEquals("WPA_PSK", HotelNetworkManager.getWifiSecurity(config));
        assertEquals("", HotelNetworkManager.getWifiSecurity((WifiConfiguration) null));
        // A free-text name also maps, with "WPA2 PSK" giving WPA_PSK and "open" giving None.
        assertEquals("WPA_PSK", HotelNetworkManager.getWifiSecurity("WPA2 PSK"));
        assertEquals("None", HotelNetworkManager.getWifiSecurity("open"));
        // The numeric type is None 1, WEP 2, WPA_PSK 3 and WPA_EAP 4.
        assertEquals(2, mManager.getWifiSecurityType("WEP"));
        assertEquals(3, mManager.getWifiSecurityType("WPA_PSK"));
        assertEquals(4, mManager.getWifiSecurityType("WPA_EAP"));
        assertEquals(1, mManager.getWifiSecurityType("None"));
    }

    @Test
    public void availableNetworksKeepTheStrongerOfEachSsidAndSecurity() {
        // Before any scan results are set, the list is null rather than empty.
        assertNull(mManager.getAvailableNetworks());
        shadowOf(mWifi).setScanResults(Arrays.asList(scan("Lobby", "[WPA2-PSK]", -80),
                scan("Lobby", "[WPA2-PSK]", -40), scan("Lobby", "[ESS]", -70), scan("", "[ESS]", -30),
                scan("Cafe", "[WPA2-PSK]", -60), scan("Lobby", "[WPA2-PSK]", -90)));
        // Trace: the Lobby PSK results at -80, -40 and -90 collapse to -40, and Lobby open stays
        // separate. The empty SSID is dropped, and pairs keep the order in which they first
        // appear.
        assertEquals("Lobby WPA_PSK -40;Lobby None -70;Cafe WPA_PSK -60;",
                describe(mManager.getAvailableNetworks()));
    }

    @Test
    public void scanAndSortPutTheConnectedNetworkFirst() throws Exception {
        // The result follows whether the start of the scan succeeds.
        assertTrue(mManager.scanWifiAccessPoints());
        shadowOf(mWifi).setStartScanSucceeds(false);
        assertFalse(mManager.scanWifiAccessPoints());
        List<ScanResult> results = Arrays.asList(scan("Hall", "[WPA2-PSK]", -70),
                scan("Cafe", "[ESS]", -90), scan("Lobby", "[WPA2-PSK]", -40));
        shadowOf(mWifi).setScanResults(results);
        // Cafe is connected, so it must sort first even though its signal is the weakest.
        wifiLinkUp("Cafe", 1);
        // Robolectric gives every signal the same level, so the others keep their order here.
        assertEquals("Cafe None -90;Hall WPA_PSK -70;Lobby WPA_PSK -40;",
                describe(mManager.getSortedWifi()));
        ShadowWifiManager.setSignalLevelInPercent(1f);
        // With the signal level set to full, the test expects 3 for the result at -70.
        assertEquals(3, HotelNetworkManager.getSignalLevel(results.get(0)));
        List<ScanResult> sorted = new ArrayList<ScanResult>(results);
        // The SSID and security given to the comparator sort first, and Lobby is expected ahead of
        // Cafe.
        Collections.sort(sorted, new HotelNetworkManager.ScanResultComparator("Hall", "WPA_PSK"));
        assertEquals("Hall WPA_PSK -70;Lobby WPA_PSK -40;Cafe None -90;", describe(sorted));
    }

    @Test
    public void savedNetworkLookups() {
        WifiConfiguration lobby = saved("Lobby", "WPA_PSK");
        // A saved match needs both the SSID and the security, so the open Lobby result does not
        // count as saved.
        assertTrue(mManager.isWifiSaved(scan("Lobby", "[WPA2-PSK]", -50)));
        assertFalse(mManager.isWifiSaved(scan("Lobby", "[ESS]", -50)));
        assertTrue(HotelNetworkManager.isNetworkSaved(lobby));
        // A new configuration has network id -1 and is not counted as saved.
        assertFalse(HotelNetworkManager.isNetworkSaved(new WifiConfiguration()));
        assertEquals(lobby.networkId, HotelNetworkManager.getConfigurationForNetwork(mContext,
                scan("Lobby", "[WPA2-PSK]", -50)).networkId);
        // For a network that is not saved, a new configuration comes back with a quoted SSID and
        // network id -1.
        WifiConfiguration fresh = HotelNetworkManager.getConfigurationForNetwork(mContext,
                scan("Cafe", "[WPA2-PSK]", -50));
        assertEquals("\"Cafe\"", fresh.SSID);
        assertEquals(-1, fresh.networkId);
        assertNotNull(HotelNetworkManager.getFromConfiguredNetworks(mContext, "Lobby", "WPA_PSK"));
        // The lookup needs both the SSID and the security to match.
        assertNull(HotelNetworkManager.getFromConfiguredNetworks(mContext, "Lobby", "None"));
    }

    @Test
    public void savedNetworks() throws Exception {
        WifiConfiguration lobby = saved("Lobby", "WPA_PSK");
        saved("Cafe", "None");
        // With no connected Wi-Fi, saving fails. Once Lobby is connected, its configuration is
        // found by network id and saving succeeds.
        assertFalse(mManager.saveConfiguration());
        wifiLinkUp("Lobby", lobby.networkId);
        assertEquals("\"Lobby\"", mManager.getConnectedWifiConfiguration().SSID);
        assertTrue(mManager.saveConfiguration());
        assertTrue(shadowOf(mWifi).wasConfigurationSaved());
        lobby.preSharedKey = "\"changed1\"";
        // An update writes the changed key into the stored network, and a null configuration is
        // refused.
        assertTrue(mManager.updateConfiguration(lobby));
        assertEquals("\"changed1\"", shadowOf(mWifi).getWifiConfiguration(lobby.networkId).preSharedKey);
        assertFalse(mManager.updateConfiguration(null));
        // forget and disconnect go to Android's own WifiManager, whose service does nothing here.
        HotelNetworkManager.forgetConfiguration(mContext, lobby);
        HotelNetworkManager.forgetWifiNetwork(mContext);
        mManager.disconnectWifi(mContext);
        mManager.clearWifiConfig();
        // clearWifiConfig is expected to remove every saved network.
        assertTrue(mWifi.getConfiguredNetworks().isEmpty());
    }

    @Test
    public void addressChecks() {
        // The first set is valid. The others fail for a mask of non-contiguous ones, a first octet
        // of 0, an empty DNS, and an octet of 256.
        assertTrue(mManager.isAddressInfoLegal("192.168.1.20", "255.255.255.0", "8.8.8.8", "192.168.1.1"));
        assertFalse(mManager.isAddressInfoLegal("192.168.1.20", "255.0.255.0", "8.8.8.8", "192.168.1.1"));
        assertFalse(mManager.isAddressInfoLegal("0.168.1.20", "255.255.255.0", "8.8.8.8", "192.168.1.1"));
        assertFalse(mManager.isAddressInfoLegal("192.168.1.20", "255.255.255.0", "", "192.168.1.1"));
        assertFalse(mManager.isAddressLegal("10.0.256.1"));
        String mask = mManager.getBinarySubnetMask("255.255.240.0");
        assertEquals("11111111111111111111000000000000", mask);
        assertTrue(mManager.checkBinarySubnetMask(mask));
        assertEquals(20, mManager.getSubnetMaskLength(mask));
        assertEquals("192.168.1.1", mManager.changeAddressFormat(0x0101A8C0));
        assertEquals("10.0.0.255", mManager.changeAddressFormat(0xFF00000A));
    }

    @Test
    public void manualEthernetWithABadAddressWritesNothing() {
        // The bad mask, the letter o in the IP and the empty octet each fail before anything is
        // written to static_ip or static_subnetmask.
        assertFalse(mManager.manualConnectEthernet("192.168.1.20", "255.0.255.0", "192.168.1.1", "8.8.8.8"));
        assertFalse(mManager.manualConnectEthernet("192.168.1.2o", "255.255.255.0", "192.168.1.1", "8.8.8.8"));
        assertFalse(mManager.manualConnectEthernet("192.168.1.20", "255.255..0", "192.168.1.1", "8.8.8.8"));
        assertNull(Settings.System.getString(mContext.getContentResolver(), "static_ip"));
        assertNull(Settings.System.getString(mContext.getContentResolver(), "static_subnetmask"));
    }

    @Test
    public void netType() {
        // Auto Ethernet turns Wi-Fi off and writes "0" to persist.sys.wifi.state, Wi-Fi writes
        // "1", manual Ethernet turns Wi-Fi off again, and PPPoE is refused here.
        assertTrue(mManager.setNetType(HotelNetworkManager.NETTYPE_AUTO_ETNERNET));
        assertFalse(mWifi.isWifiEnabled());
        assertEquals("0", SystemProperties.get("persist.sys.wifi.state"));
        assertTrue(mManager.setNetType(HotelNetworkManager.NETTYPE_WIFI));
        assertTrue(mWifi.isWifiEnabled());
        assertEquals("1", SystemProperties.get("persist.sys.wifi.state"));
        assertEquals(HotelNetworkManager.NETTYPE_WIFI, mManager.getNetType());
        assertTrue(mManager.setNetType(HotelNetworkManager.NETTYPE_MANUEL_ETHERNET));
        assertFalse(mWifi.isWifiEnabled());
        assertFalse(mManager.setNetType(HotelNetworkManager.NETTYPE_PPPoE));
        mManager.enableWifi();
        assertTrue(mManager.isWifiEnable());
        mManager.shutDownWifi();
        // 1 is WifiManager.WIFI_STATE_DISABLED.
        assertEquals(1, mManager.getWifiSwitchState());
    }

    @Test
    public void currentAddressesOverWifiThenPppoe() throws Exception {
        wifiLinkUp("Lobby", 2);
        assertEquals("192.168.1.23", mManager.getIpAddress());
        assertEquals("8.8.4.4", mManager.getDNS());
        assertEquals("255.255.255.0", mManager.getSubnetmMask());
        assertEquals("192.168.1.1", mManager.getGateWay());
        assertEquals("66:77:88:99:AA:BB", mManager.getMacAddress());
        shadowOf((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        SystemProperties.set("net.pppoe.ip", "100.64.3.9");
        SystemProperties.set("net.pppoe.mask", "255.255.255.255");
        SystemProperties.set("net.pppoe.dns1", "100.64.0.53");
        SystemProperties.set("net.pppoe.route", "100.64.0.1");
        mManager.connectPppoe("room101", "pw101");
        // The PPPoE connect only takes effect once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100.64.3.9", mManager.getIpAddress());
        assertEquals("100.64.0.53", mManager.getDNS());
        assertEquals("255.255.255.255", mManager.getSubnetmMask());
        assertEquals("100.64.0.1", mManager.getGateWay());
        // Over PPPoE, the MAC address reported is the Ethernet one.
        assertEquals(mManager.getEthernetMacAddress(), mManager.getMacAddress());
        mManager.shutDownPPPOE();
        // After PPPoE is shut down, the IP reads as empty.
        assertEquals("", mManager.getIpAddress());
    }

    @Test
    public void ethernetGettersInManualModeFallBack() {
        // In manual mode, a non-empty argument is returned as is. An empty one falls back to the
        // static_* entries in Settings.System and, when those are unset, to the fixed values
        // checked here.
        int manual = HotelNetworkManager.MANUAL_CONNECTION;
        assertEquals("10.0.0.5", mManager.getEthernetIpAddressByType(manual, "10.0.0.5"));
        assertEquals("192.168.1.2", mManager.getEthernetIpAddressByType(manual, ""));
        assertEquals("255.255.255.0", mManager.getEthernetSubMaskByType(manual, ""));
        assertEquals("192.168.1.1", mManager.getEthernetDNSByType(manual, ""));
        assertEquals("192.168.1.1", mManager.getEthernetGatewayByType(manual, ""));
        ContentResolver resolver = mContext.getContentResolver();
        Settings.System.putString(resolver, "static_ip", "10.1.1.7");
        Settings.System.putString(resolver, "static_subnetmask", "255.255.0.0");
        Settings.System.putString(resolver, "static_dns", "10.1.0.53");
        Settings.System.putString(resolver, "static_gateway", "10.1.0.1");
        assertEquals("10.1.1.7", mManager.getEthernetIpAddressByType(manual, ""));
        assertEquals("255.255.0.0", mManager.getEthernetSubMaskByType(manual, ""));
        assertEquals("10.1.0.53", mManager.getEthernetDNSByType(manual, ""));
        assertEquals("10.1.0.1", mManager.getEthernetGatewayByType(manual, ""));
        assertEquals("10.9.0.1", mManager.getEthernetGatewayByType(manual, "10.9.0.1"));
    }

    @Test
    public void pppoe() {
        // An empty name or an empty password leads to no connection, even after the looper runs.
        mManager.connectPppoe("", "pw");
        mManager.connectPppoe("room202", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mManager.isPppoeConnected());
        mManager.setPppoeName("room202");
        mManager.setPppoePassword("pw202");
        assertEquals("room202", mManager.getPppoeName());
        assertEquals("pw202", mManager.getPppoePassword());
        mManager.connectPppoe("room202", "pw202");
        // The connection is not up until the looper runs, and both spellings of the check must
        // agree.
        assertFalse(mManager.isPPPOEConnected());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mManager.isPppoeConnected());
        assertTrue(mManager.isPPPOEConnected());
        // The PPPoE address getters read the net.pppoe properties directly.
        SystemProperties.set("net.pppoe.ip", "100.64.5.5");
        SystemProperties.set("net.pppoe.mask", "255.255.255.255");
        SystemProperties.set("net.pppoe.dns1", "100.64.0.53");
        SystemProperties.set("net.pppoe.route", "100.64.0.1");
        assertEquals("100.64.5.5", mManager.getPppoeIpAddress());
        assertEquals("255.255.255.255", mManager.getPppoeMask());
        assertEquals("100.64.0.53", mManager.getPppoeDns());
        assertEquals("100.64.0.1", mManager.getPppoeRoute());
        mManager.disconnectPppoe();
        assertFalse(mManager.isPppoeConnected());
        // After a reset, connecting works again, and shutDownPPPOE leaves it disconnected.
        mManager.resetPppoeManager();
        mManager.connectPppoe("room202", "pw202");
        shadowOf(Looper.getMainLooper()).idle();
        mManager.shutDownPPPOE();
        assertFalse(mManager.isPPPOEConnected());
    }

    @Test
    public void softApIsLeftAloneWhileOff() {
        // While the access point is off, its state is not ENABLED, its configuration is null, and
        // a new configuration is refused without being stored.
        assertFalse(mManager.isWifiApEnabled());
        assertTrue(mManager.getWifiApState() != WifiManager.WIFI_AP_STATE_ENABLED);
        assertNull(mManager.getWifiApConfiguration());
        WifiConfiguration ap = new WifiConfiguration();
        ap.SSID = "HotelTV";
        assertFalse(mManager.setWifiApConfiguration(ap));
        assertNull(mManager.getWifiApConfiguration());
    }

    @Test
    public void switchPreState() {
        // The value starts at 0. Setting 1 is stored, 5 is ignored so 1 remains, and 0 is stored.
        assertEquals(0, mManager.getSwitchPreState("wifi_pre_state"));
        mManager.setSwitchPreState("wifi_pre_state", 1);
        assertEquals(1, mManager.getSwitchPreState("wifi_pre_state"));
        mManager.setSwitchPreState("wifi_pre_state", 5);
        assertEquals(1, mManager.getSwitchPreState("wifi_pre_state"));
        mManager.setSwitchPreState("wifi_pre_state", 0);
        assertEquals(0, mManager.getSwitchPreState("wifi_pre_state"));
    }
}
