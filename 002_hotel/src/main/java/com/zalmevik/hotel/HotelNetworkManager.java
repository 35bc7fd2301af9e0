/*
 * Wraps Android's connectivity, Ethernet, Wi-Fi and PPPoE managers behind one per-process object
 * that reports and changes the device's network state. The managers are fetched once in the
 * constructor and shared by all instance methods. Read-outs such as getIpAddress, getDNS and
 * getGateWay check the active connection in a fixed order (Wi-Fi, then Ethernet, then PPPoE).
 * Manual Ethernet values are kept in Settings.System keys and are also pushed into the Ethernet
 * manager's saved config. Wi-Fi connects look up a saved configuration by unquoted SSID and a
 * security label ("None", "WEP", "WPA_PSK" or "WPA_EAP"), or build a new one, add a password only
 * when it is unsaved, and then hand it to WifiManager.connect.
 */
package com.zalmevik.hotel;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.EthernetManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.ethernet.EthernetDevInfo;
import android.net.pppoe.PPPOE_STA;
import android.net.pppoe.PppoeManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Most instance methods call straight into the cached manager fields without a null check, so they
 * throw NullPointerException if the constructor could not fetch a manager.
 */
public class HotelNetworkManager {
	private static final String TAG = "HotelNetworkManager";
	/**
	 * Lazily created by getInstance. The constructor is public, so code that calls it directly
	 * gets a separate instance that does not share this one's fields.
	 */
	private static HotelNetworkManager mManager = null;
	private Context mContext;

	private EthernetManager mEthernetManager;
	private ConnectivityManager mConnectivityManager;
	private WifiManager mWifiManager;
	private PppoeManager mPppoeManager;

	/**
	 * These are this class's own codes, returned only by getWifiSwitchState. They are not the
	 * WifiManager.WIFI_STATE_* values.
	 */
	private static final int WIFI_DISABLED = 1;
	private static final int WIFI_DISABLING = 2;
	private static final int WIFI_ENABLED = 3;
	private static final int WIFI_ENABLING = 4;
	private static final int WIFI_UNKNOWN = 5;

	/**
	 * Returned by getEthernetType and taken by the *ByType getters. AUTO_CONNECTION has the same
	 * value, 1, as NETTYPE_AUTO_ETNERNET, and getNetType relies on that when it compares the two.
	 */
	public static final int AUTO_CONNECTION = 1;
	public static final int MANUAL_CONNECTION = 2;
	public static final int PPPOE_CONNECTION = 3;

	public static int[] ETHERNET_TYPE_KEY = { AUTO_CONNECTION,
			MANUAL_CONNECTION };
	public static String[] ETHERNET_TYPE_VALUE;
	public static String ETHERNET_TYPE = "Auto";

	/**
	 * getNetType only ever returns 0 to 3 from this set, and setNetType accepts only 1 to 3.
	 * Nothing shown here produces NETTYPE_PPPoE or NETTYPE_3G.
	 */
	public static final int NETTYPE_CLOSE = 0; // close net
	public static final int NETTYPE_AUTO_ETNERNET = 1; // auto ethernet
	public static final int NETTYPE_MANUEL_ETHERNET = 2; // Manuel ethernet
	public static final int NETTYPE_WIFI = 3; // wifi
	public static final int NETTYPE_PPPoE = 4; // PPPOE
	public static final int NETTYPE_3G = 5;

	/**
	 * Synchronized so that two first callers cannot build two instances. After the first call the
	 * context argument is ignored and the first instance is returned.
	 */
	public static synchronized HotelNetworkManager getInstance(Context context) {
		if (null == mManager) {
			mManager = new HotelNetworkManager(context);
		}
		return mManager;
	}

	/**
	 * Each getter below returns null on a null context, and that leaves the matching field null
	 * for the object's lifetime. The PPPoE manager comes from a static getInstance rather than
	 * from the context.
	 */
	public HotelNetworkManager(Context context) {
		mContext = context;
		mConnectivityManager = getConnectivityManager(mContext);
		mEthernetManager = getEthernetManager(mContext);
		mWifiManager = getWifiManager(mContext);
		mPppoeManager = getPppoeManager(mContext);
	}

	/**
	 * The service is looked up by the plain name "ethernet" and cast to EthernetManager. A missing
	 * service is logged and turned into null.
	 */
	public EthernetManager getEthernetManager(Context context) {
		if (null == context) {
			Log.i(TAG, "getEthernetManager,context is null ,null return");
			return null;
		}
		EthernetManager ethernetManager = (EthernetManager) context
				.getSystemService("ethernet");
		if (null == ethernetManager) {
			Log.i(TAG, "getEthernetManager,manager is null ,null return");
			return null;
		}
		return ethernetManager;
	}

	public WifiManager getWifiManager(Context context) {
		if (null == context) {
			Log.i(TAG, "getWifiManager,context is null ,null return");
			return null;
		}
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (null == wifiManager) {
			Log.i(TAG, "getWifiManager,manager is null ,null return");
			return null;
		}
		return wifiManager;
	}

	/**
	 * The context is only checked for null. The manager itself is the PppoeManager singleton, so
	 * every instance of this class shares it.
	 */
	public PppoeManager getPppoeManager(Context context) {
		if (null == context) {
			Log.i(TAG, "getPppoeManager,context is null ,null return");
			return null;
		}
		PppoeManager pppoeManager = PppoeManager.getInstance();
		if (null == pppoeManager) {
			Log.i(TAG, "getPppoeManager,context is null ,null return");
			return null;
		}
		return pppoeManager;
	}

	public ConnectivityManager getConnectivityManager(Context context) {
		if (null == context) {
			Log.i(TAG, "getConnectivityManager,context is null ,null return");
			return null;
		}
		// A null context or a missing service both give null, and the constructor stores that null
		// in mConnectivityManager.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null == connectivityManager) {
			Log.i(TAG, "getConnectivityManager,manager is null ,null return");
			return null;
		}
		return connectivityManager;

	}

	/**
	 * whether wifi is connected now
	 * 
	 * @return true if connected
	 */
	public boolean isWiFiConnected() {
		// Only the default active network counts. If Wi-Fi is associated but another network is
		// the active one, this returns false.
		boolean isWifiConnected = false;
		NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				isWifiConnected = true;
			}
		}
		Log.d(TAG, "is wifi connected:" + isWifiConnected);
		return isWifiConnected;
	}

	/**
	 * 自动获取模式连接以太网
	 */
	public void autoConnectEthernet() {
		// The static address fields are cleared so that the saved config carries only the DHCP
		// mode. updateDevInfo is called before setEnabled so the interface comes up in the new
		// mode. The static_* entries in Settings.System are left in place, so the manual getters
		// can still show them later.
		Log.i(TAG, "==========Start Ethernet DHCP Connect===========");
		EthernetDevInfo ethernetInfo = mEthernetManager.getSavedConfig();
		ethernetInfo.setConnectMode("dhcp");
		ethernetInfo.setIpAddress(null);
		ethernetInfo.setRouteAddr(null);
		ethernetInfo.setDnsAddr(null);
		ethernetInfo.setNetMask(null);
		mEthernetManager.updateDevInfo(ethernetInfo);
		mEthernetManager.setEnabled(true);

	}

	/**
	 * 手动获取模式连接以太网
	 * 
	 * @param ipAddr
	 *            要手动设置的ip
	 * @param subnetMask
	 *            要手动设置的子网掩码
	 * @param gateway
	 *            要手动设置的网关
	 * @param dns1
	 *            要手动设置的dns
	 * @return false if the address info is not legal
	 */
	public boolean manualConnectEthernet(String ipAddr, String subnetMask,
			String gateway, String dns1) {
		// Nothing is written unless all four addresses pass isAddressInfoLegal, whose parameter
		// order is ip, mask, dns, gateway. That is why dns1 comes before gateway in the call.
		Log.i(TAG, "==========Start Ethernet Static Connect===========");
		ContentResolver cv;
		if (isAddressInfoLegal(ipAddr, subnetMask, dns1, gateway)) {
			cv = mContext.getContentResolver();
			// These keys are the ones getIpAddress, getDNS and getGateWay read back while the
			// saved mode is "manual". getSubnetmMask does not read static_subnetmask.
			Settings.System.putString(cv, "static_ip", ipAddr);
			Settings.System.putString(cv, "static_subnetmask", subnetMask);
			Settings.System.putString(cv, "static_gateway", gateway);
			Settings.System.putString(cv, "static_dns", dns1);

			EthernetDevInfo ethernetInfo = mEthernetManager.getSavedConfig();
			ethernetInfo
					.setConnectMode("manual");
			ethernetInfo.setIpAddress(ipAddr);
			ethernetInfo.setRouteAddr(gateway);
			ethernetInfo.setDnsAddr(dns1);
			ethernetInfo.setNetMask(subnetMask);
			mEthernetManager.updateDevInfo(ethernetInfo);
			// The config is updated first and the interface enabled second, so the interface comes
			// up with the static values.
			mEthernetManager.setEnabled(true);
			return true;
		}
		return false;
	}

	/**
	 * 判断以太网是否连接
	 * 
	 * @return true表示以太网已经连接网络
	 */
	public boolean isEthernetNetworkConnected() {
		// Like isWiFiConnected, this only reports true when Ethernet is the active network. A
		// cable that is plugged in but not the default network reads as false.
		boolean isEthernetConnected = false;
		NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
				isEthernetConnected = true;
			}
		}
		Log.d(TAG, "is Ethernet Network Connected:" + isEthernetConnected);
		return isEthernetConnected;
	}

	public void connectWifi(String inputSsid, String inputPassword,
			String inputSecurity) {
		// inputSecurity must be one of the labels made by getWifiSecurity, such as "WPA_PSK", or
		// the saved-network lookup misses. A newly built WifiConfiguration has networkId -1, so it
		// gets the password. A saved match keeps its stored key, and inputPassword is ignored for
		// it.
		Log.d(TAG, "###connect wifi with ssid password security");
		WifiConfiguration config = getFromConfiguredNetworks(mContext,
				inputSsid, inputSecurity);
		Log.d(TAG, "configuration is " + (config == null));
		if (config == null) {
			WifiConfiguration configuration = new WifiConfiguration();
			setConfigSsid(configuration, inputSsid); // configuration.SSID
			setConfigKeyManagementBySecurity(configuration, inputSecurity);// configuration.allowedKeyManagement
			config = configuration;
		}
		if (isNetworkSaved(config)) {
			Log.d(TAG, "configuration is saved");
		} else {
			setWifiConfigurationPassword(config, inputSecurity, inputPassword);
			Log.d(TAG, "configuration is " + (config == null));
		}
		Log.d(TAG, "configuration is " + (config == null));
		connectWifi(config);
	}

	/**
	 * 获取当前的网络类型
	 * 
	 * @return NETTYPE_WIFI, NETTYPE_AUTO_ETNERNET, NETTYPE_MANUEL_ETHERNET or
	 *         NETTYPE_CLOSE
	 */
	public int getNetType() {
		// Wi-Fi being switched on wins even when it is not connected. Otherwise the Ethernet link
		// state decides. When the link is up but Ethernet is not the active network,
		// getEthernetType falls back to AUTO_CONNECTION and the result is NETTYPE_AUTO_ETNERNET. A
		// PPPOE_CONNECTION result is reported as NETTYPE_MANUEL_ETHERNET.
		int netType = NETTYPE_CLOSE;
		Log.d(TAG, "isWifiEnable()--->" + isWifiEnable());
		if (isWifiEnable()) {
			netType = NETTYPE_WIFI;
		} else {
			EthernetManager ethernetManager = getEthernetManager(mContext);
			if (ethernetManager.getLinkState()) {
				if (getEthernetType() == NETTYPE_AUTO_ETNERNET) {
					netType = NETTYPE_AUTO_ETNERNET;
				} else {
					netType = NETTYPE_MANUEL_ETHERNET;
				}
			} else {
				netType = NETTYPE_CLOSE;
			}
		}
		Log.d(TAG, "getNetType is " + netType);
		return netType;
	}

	/**
	 * 设置网络类型
	 * 
	 * @param type
	 * @return 如果设置失败，则返回false
	 */
	public boolean setNetType(int type) {
		// Both Ethernet types only switch Wi-Fi off and leave the Ethernet mode as it is. Known
		// types return true even when the radio was already in the requested state. Any other
		// value changes nothing and returns false.
		Log.d(TAG, "setNetType is " + type);
		switch (type) {
		case NETTYPE_WIFI:
			enableWifi();
			break;

		case NETTYPE_AUTO_ETNERNET:
			shutDownWifi();
			break;
		case NETTYPE_MANUEL_ETHERNET:
			shutDownWifi();
			break;

		default:
			return false;
		}
		return true;
	}

	/**
	 * * get wifi IP address
	 * 
	 * @return ip address
	 */
	public String getWifiIpAddress() {
		Log.d(TAG, "getWifiIpAddress");
		String ipAddr = "";
		// The int packs the first octet in its lowest byte, the same layout that
		// changeAddressFormat decodes. An address of 0 prints as 0.0.0.0.
		WifiInfo info = mWifiManager.getConnectionInfo();
		if (info != null) {
			int ipAddress = info.getIpAddress();
			Log.d(TAG, "IpAddress:" + changeAddressFormat(info.getIpAddress()));

			ipAddr = String.format("%d.%d.%d.%d", (ipAddress & 0xff),
					(ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff),
					(ipAddress >> 24 & 0xff));
		}
		return ipAddr;
	}

	/**
	 * The priority is Wi-Fi, then Ethernet, then PPPoE. When none is connected the result is "".
	 * In manual mode the stored static_ip setting is returned rather than the live address, and
	 * that can be null if it was never written.
	 */
	public String getIpAddress() {
		String ipAddress = "";
		if (isWiFiConnected()) {
			ipAddress = getWifiIpAddress();
		} else if (isEthernetNetworkConnected()) {
			if (getEthernetType() == AUTO_CONNECTION) {
				ipAddress = getEthernetIpAddress();
			} else if (getEthernetType() == MANUAL_CONNECTION) {
				ipAddress = Settings.System.getString(
						mContext.getContentResolver(), "static_ip");
			}
		} else if (isPppoeConnected()) {
			ipAddress = getPppoeIpAddress();
		}
		return ipAddress;

	}

	/**
	 * Ethernet must be the active network. The address comes from the Ethernet manager's DhcpInfo,
	 * so in manual mode it shows whatever that object holds.
	 */
	public String getEthernetIpAddress() {
		String ipAddress = "";
		if (isEthernetNetworkConnected()) {
			DhcpInfo dhcpInfo = mEthernetManager.getDhcpInfo();
			if (dhcpInfo != null) {
				Log.d(TAG, "dhcpInfo ip:"
						+ changeAddressFormat(dhcpInfo.ipAddress));
				ipAddress = changeAddressFormat(dhcpInfo.ipAddress);
			}
		}
		return ipAddress;
	}

	/**
	 * Returns null unless Wi-Fi is the active connected network, so callers must check for null.
	 */
	public WifiInfo getConnectedWiFiInfo() {
		WifiInfo wifiInfo = null;
		if (isWiFiConnected()) {
			wifiInfo = mWifiManager.getConnectionInfo();// WifiInfo
		}
		return wifiInfo;
	}

	/**
	 * Record wifi info according to input, then connect to this wifi
	 * 
	 * @param network
	 *            ScanResult object
	 * @param inputPassword
	 *            user entered password.
	 */
	public void connectWifi(ScanResult network, String inputPassword) {
		// The security label comes from the scan capabilities. setWifiConfigurationPassword looks
		// for "WEP" or "PSK" in it, so "WPA_EAP" and "None" networks never get a password set
		// here.
		Log.d(TAG, "####  connectWifi use ScanResult and password");
		Log.d(TAG, "connectWifi: network SSID=" + network.SSID);
		Log.d(TAG, "connectWifi: network password set=" + !TextUtils.isEmpty(inputPassword));
		WifiConfiguration config = getConfigurationForNetwork(mContext,
				network);
		String security = getWifiSecurity(network);
		Log.d(TAG, "security=" + security);
		if (isNetworkSaved(config)) {
			Log.d(TAG, "configuration is saved");
		} else {
			Log.d(TAG, "configuration is not save");
			setWifiConfigurationPassword(config, security, inputPassword);
		}
		Log.d(TAG, "connectWifi: configuration=" + config);
		// For PSK or open networks wepKeys[0] stays unset, so this logs false.
		Log.d(TAG, "4configuration.wepKeys[0] set=" + (config.wepKeys[0] != null));
		connectWifi(config);
	}

	/**
	 * Connect to no-password-needed wifi
	 * 
	 * @param network
	 *            ScanResult object
	 */
	public void connectWifi(ScanResult network) {
		// No key is added. An unsaved secured network is therefore handed to connect with only its
		// key-management bits.
		Log.d(TAG, "###connect wifi is not with password");
		WifiConfiguration config = getConfigurationForNetwork(mContext,
				network);
		connectWifi(config);
	}

	/**
	 * Matches on the raw, quoted SSID of the given config against each saved entry. The SSID alone
	 * decides the match, with no security check, and only the first match is forgotten. The null
	 * listener means no success or failure callback arrives.
	 */
	public static void forgetConfiguration(Context context,
			WifiConfiguration config) {

		Log.d(TAG, "###forget a wifi Configuration:config SSID="
				+ (config == null ? null : config.SSID));
		if (config == null) {
			return;
		}
		WifiManager wifiMan = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		List<WifiConfiguration> configs = wifiMan.getConfiguredNetworks();
		if (configs == null) {
			Log.e(TAG, "failed to get configured networks");
			return;
		}
		for (WifiConfiguration c : configs) {
			if (c != null && c.SSID != null
					&& TextUtils.equals(c.SSID, config.SSID)) {
				wifiMan.forget(c.networkId, null);
				Log.d(TAG, "forgot network config: " + c.toString());
				break;
			}
		}
	}

	/**
	 * A network id of -1 means the current connection has no saved entry, so there is nothing to
	 * forget.
	 */
	public static void forgetWifiNetwork(Context context) {
		Log.d(TAG, "###Forget the current wifi connection");
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		if (info != null) {
			int networkId = info.getNetworkId();
			if (networkId != -1) {
				wifiManager.forget(networkId, null);
			}
		}
	}

	/**
	 * This reassigns the shared mWifiManager field from the given context, so every later Wi-Fi
	 * call in this object uses whatever manager this lookup produced.
	 */
	public void disconnectWifi(Context context) {
		Log.d(TAG, "disconnectWifi");
		mWifiManager = getWifiManager(context);

		if (mWifiManager != null) {
			mWifiManager.disconnect();
		} else {
			Log.i(TAG, "disconnectWifi,mWifiManager is null");
		}
	}

	/**
	 * The label is checked with contains. "WEP" is tested first, then "PSK", and any other label
	 * leaves the config untouched.
	 */
	public void setWifiConfigurationPassword(WifiConfiguration wifiConfiguration, String wifiSecurity, String password) {
		Log.d(TAG, "###set Wifi Configuration Password ");
		if (wifiSecurity.contains("WEP")) {
			int len = password.length();
			// hex WEP keys are used as is, others are quoted as ASCII
			if (((len == 10) || (len == 26) || (len == 58))
					&& password.matches("[0-9A-Fa-f]*")) {
				wifiConfiguration.wepKeys[0] = password;
			} else {
				wifiConfiguration.wepKeys[0] = '"' + password + '"';
			}
		} else if (wifiSecurity.contains("PSK")) {
			// A PSK passphrase is always quoted. No length or hex check is done here.
			wifiConfiguration.preSharedKey = '"' + password + '"';
			Log.d(TAG, "wifiConfiguration.preSharedKey set="
					+ (wifiConfiguration.preSharedKey != null));
		}
	}

	/**
	 * Scan wifi access points
	 * 
	 * @return false if startScan return false.
	 */
	public boolean scanWifiAccessPoints() {
		// startScan only asks for a scan. Its results arrive later and are read through
		// getAvailableNetworks. A false return means the request was refused.
		Log.i(TAG, "===========Scanning for wifi access points==========");
		if(mWifiManager==null){
			Log.i(TAG, "scanWifiAccessPoints,mWifiManager is null,false returned");
			return false;
		}
		boolean isGetResult = mWifiManager.startScan();
		if(!isGetResult){
			Log.i(TAG, "scanWifiAccessPoints,startScan() return false,false returned");
		}
		return isGetResult;
	}

	public List<ScanResult> getAvailableNetworks() {
		Log.i(TAG, "###getAvailableNetworks");
		// The method returns null, not an empty list, when there are no results, so callers must
		// handle both null and empty.
		List<ScanResult> results = mWifiManager.getScanResults();
		if (null == results || results.isEmpty()) {
			Log.w(TAG, "getAvailableNetworks,No results found! Initiate scan...");
			return null;
		}
		List<ScanResult> networkList = new ArrayList<ScanResult>();
		for(ScanResult result: results) {
			// Results with no SSID, such as hidden networks, are dropped before deduplication.
			if (result.SSID == null || result.SSID.isEmpty()) {
				continue;
			}
			if (networkList.isEmpty()) {
				networkList.add(result);
			} else {
				boolean found = false;
				for (ScanResult scan : networkList) {
					// Only one entry is kept for each SSID and security pair. A later result
					// replaces the stored one when its level is higher, so the stronger signal
					// stays.
					if (result.SSID.equals(scan.SSID)
							&& getWifiSecurity(result).equals(getWifiSecurity(scan))) {
						found = true;
						if (result.level > scan.level) {
							// Removing and adding changes networkList while the for-each is
							// walking it. The break straight after keeps the iterator from going
							// on, which would otherwise throw ConcurrentModificationException. For
							// example, "Lobby" WPA_PSK at -70 is replaced when "Lobby" WPA_PSK at
							// -50 follows.
							networkList.remove(scan);
							networkList.add(result);
						}
						break;
					}
				}
				if (!found) {
					networkList.add(result);
				}
			}
		}
		Log.d(TAG, "wifi list size is "+networkList.size());
		return networkList;
	}
	
	/**
	 * The ordering is: nulls last, then the connected network first, then stronger signal first.
	 * Ties are broken by security label when SSIDs are equal, and otherwise by SSID.
	 */
	public static class ScanResultComparator implements
			Comparator<ScanResult> {
		private String mConnectedSSID;
		private String mConnectedSecurity;

		public ScanResultComparator(String connectedSSID, String connectedSecurity) {
			mConnectedSSID = connectedSSID;
			mConnectedSecurity = connectedSecurity;
		}
		/**
		 * A null mConnectedSSID switches off the connected-network rule in compare.
		 */
		public ScanResultComparator() {
			mConnectedSSID = null;
			mConnectedSecurity = "None";
		}
		/**
		 * The saved SSID is unquoted so that it can be compared with ScanResult.SSID, which has no
		 * quotes. A null config leaves both fields null, and the connected rule is skipped.
		 */
		public ScanResultComparator(WifiConfiguration connected) {
			if (connected != null) {
				mConnectedSSID = removeDoubleQuotes(connected.SSID);
				mConnectedSecurity = getWifiSecurity(connected);
			}
		}

		@Override
		public int compare(ScanResult object1, ScanResult object2) {
			if (object1 == null) {
				return object2 == null ? 0 : 1;
			} else if (object2 == null) {
				return -1;
			}
			String security1 = getWifiSecurity(object1);
			String security2 = getWifiSecurity(object2);
			// The connected network must match both SSID and security label. A network with the
			// same name but different security sorts like any other.
			if (mConnectedSSID != null) {
				if (object1.SSID.equals(mConnectedSSID)
						&& security1.equals(mConnectedSecurity)) {
					return -1;
				} else if (object2.SSID.equals(mConnectedSSID)
						&& security2.equals(mConnectedSecurity)) {
					return 1;
				}
			}
			// Levels are dBm, so they are small negatives and cannot overflow. Example: object1 at
			// -40 and object2 at -70 give -30, so object1 comes first.
			int diff = object2.level - object1.level;
			if (diff != 0) {
				return diff;
			}
			if (object1.SSID.equals(object2.SSID)) {
				return security1.compareTo(security2);
			}
			return object1.SSID.compareTo(object2.SSID);
		}
	}
	
	public interface WifiNetworkListener {
		void onWifiListChanged();
	}

	/**
	 * Returns null when there is no connection info, or when no saved entry has the connection's
	 * network id.
	 */
	public WifiConfiguration getConnectedWifiConfiguration() {
		WifiConfiguration config = null;
		WifiInfo info = mWifiManager.getConnectionInfo();
		if (info != null) {// If connected to a wifi network.
			int networkId = info.getNetworkId();
			List<WifiConfiguration> configurationsList = mWifiManager.getConfiguredNetworks();
			if (configurationsList != null) {
				for (WifiConfiguration configuration : configurationsList) {
					if (configuration.networkId == networkId) {
						config = configuration;
						break;
					}
				}
			}
		}
		Log.d(TAG, "###get Connected WifiConfiguration;config:" + config);
		return config;
	}

	/**
	 * Get the saved wifiConfiguration for a network, or a new one
	 * 
	 * @param context
	 *            Context
	 * @param network
	 *            ScanResult object
	 * @return WifiConfiguration.
	 */
	public static WifiConfiguration getConfigurationForNetwork(Context context,
			ScanResult network) {
		// The scan result's SSID has no quotes, and that matches what getFromConfiguredNetworks
		// compares against. A new config gets a quoted SSID and key-management bits but is not
		// added to the saved list here.
		Log.d(TAG,"get Configuration For Network,network SSID is ");
		WifiConfiguration config = getFromConfiguredNetworks(context,
				network.SSID, getWifiSecurity(network));
		Log.i(TAG, "getConfigurationForNetwork(ScanResult network),return config is :" + config);
		if (config == null) {
			Log.d("wyx", "config is null");
			config = new WifiConfiguration();
			setConfigSsid(config, network);
			setConfigKeyManagementBySecurity(config, getWifiSecurity(network));
			Log.d(TAG, "getWifiSecurity:" + getWifiSecurity(network));
		}
		Log.d(TAG,"getConfigurationForNetwork:config SSID is "+config.SSID);
		return config;
	}

	/**
	 * Saved SSIDs are unquoted before the comparison, so inputSsid must be passed without quotes.
	 * The first entry whose SSID and security label both match is returned. Otherwise, including
	 * when the list is null, the result is null.
	 */
	public static WifiConfiguration getFromConfiguredNetworks(Context context, String inputSsid, String inputSecurity) {
		Log.d(TAG, "getFromConfiguredNetworks by ssid security");
		WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		List<WifiConfiguration> configs = wifiMan.getConfiguredNetworks();
		if (configs != null) {
			for (WifiConfiguration config : configs) {
				if (config == null || config.SSID == null) {
					continue;
				}
				String configSsid = removeDoubleQuotes(config.SSID);
				Log.i(TAG, "getFromConfiguredNetworks(ssid,security)," + "ssid:"
						+ inputSsid + " " + "configuredSsid:" + configSsid);
				if (TextUtils.equals(configSsid, inputSsid)) {
					String security = getWifiSecurity(config);
					if (security.equals(inputSecurity)) {
						return config;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Wraps a text SSID in double quotes, which is the form WifiConfiguration.SSID uses for a
	 * plain name. For example, Lobby becomes "Lobby".
	 */
	private static String enquoteSsid(String ssid) {
		return "\"".concat(ssid).concat("\"");
	}

	/**
	 * Delegates to WifiInfo's static helper, so saved SSIDs can be compared with the unquoted
	 * names found in scan results.
	 */
	private static String removeDoubleQuotes(String string) {
		return WifiInfo.removeDoubleQuotes(string);
	}

	/**
	 * @param config
	 * @return true if the configuration has a valid network id.
	 */
	public static boolean isNetworkSaved(WifiConfiguration config) {
		// A config that the framework has stored carries a non-negative id. A freshly constructed
		// one still has -1.
		Log.d(TAG,"is Network Saved by config:config SSID is "+(config == null ? null : config.SSID));
		return ((config != null) && (config.networkId > -1));
	}

	/**
	 * Compares the saved SSID with the scan SSID wrapped in quotes. A saved entry stored unquoted,
	 * such as a hex SSID, does not match.
	 */
	public boolean isWifiSaved(ScanResult sr) {
		Log.d(TAG, "is wifi saved ");
		List<WifiConfiguration> configurations = mWifiManager.getConfiguredNetworks();
		if (configurations != null && configurations.size() > 0) {
			for (WifiConfiguration w : configurations) {
				Log.d("wangyixu", "isWifiSaved WifiConfiguration="
						+ w.SSID);
				Log.d("wangyixu", "isWifiSaved w.Security="
						+ getWifiSecurity(w)
						+ "====== sr.Security="
						+ getWifiSecurity(sr));
				if (w.SSID.equals("\"" + sr.SSID + "\"")
						&& getWifiSecurity(w).equals(getWifiSecurity(sr))) {
					Log.d(TAG, "***saved");
					return true;
				}
			}
		}
		Log.d(TAG, "***not saved");
		return false;
	}

	public static void setConfigSsid(WifiConfiguration configuration,
			ScanResult sr) {
		// Always quotes the name, even when it looks like hex.
		Log.d(TAG,"setConfigSsid scanResult.SSID:"+sr.SSID);
		configuration.SSID = enquoteSsid(sr.SSID);
	}

	public static void setConfigSsid(WifiConfiguration configuration,
			String ssid) {
		Log.d(TAG,"setConfigSsid ssid:"+ssid);
		// Exactly 12 hex characters are treated as a raw hex SSID and stored without quotes. For
		// example, A1B2C3D4E5F6 stays as it is, and Lobby is quoted. A text name that happens to
		// be 12 hex characters is also left unquoted.
		boolean isHexSsid = Pattern.matches("[a-fA-F0-9]{12}",
				ssid);
		if (!isHexSsid) {
			configuration.SSID = enquoteSsid(ssid);
		} else {
			configuration.SSID = ssid;
		}
	}

	public static void setConfigKeyManagementBySecurity(
			WifiConfiguration configuration, String security) {
		Log.d(TAG,"setConfigKeyManagementBySecurity");
		// Both bit sets are cleared first, so bits from an earlier security type do not survive on
		// a reused config.
		configuration.allowedKeyManagement.clear();
		configuration.allowedAuthAlgorithms.clear();
		// The labels are matched exactly and case-sensitively, so raw capability strings must be
		// mapped through getWifiSecurity first. WEP uses KeyMgmt.NONE with both OPEN and SHARED
		// auth. An unknown label leaves key management empty.
		if (security.equals("None")) {
			configuration.allowedKeyManagement
					.set(WifiConfiguration.KeyMgmt.NONE);
		} else if (security.equals("WEP")) {
			configuration.allowedKeyManagement
					.set(WifiConfiguration.KeyMgmt.NONE);
			configuration.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.OPEN);
			configuration.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.SHARED);
		} else if(security.equals("WPA_PSK")){
			configuration.allowedKeyManagement
					.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		}else if(security.equals("WPA_EAP")){
			configuration.allowedKeyManagement
					.set(WifiConfiguration.KeyMgmt.WPA_EAP);
			configuration.allowedKeyManagement
					.set(WifiConfiguration.KeyMgmt.IEEE8021X);
		}else{
			Log.i(TAG,"setConfigKeyManagementBySecurity,security not match");
		}
	}

	public boolean updateConfiguration(WifiConfiguration configuration) {
		Log.d(TAG, "updateConfiguration config ssid="
				+ (configuration == null ? null : configuration.SSID));
		if (configuration == null) {
			return false;
		}
		WifiManager wifiMan = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		// updateNetwork returns -1 on failure and otherwise the id of the network it updated.
		int id = wifiMan.updateNetwork(configuration);
		if (id == -1) {
			Log.d(TAG, "failed to update network: " + configuration.toString());
			return false;
		} else {
			Log.d(TAG, "succeed to update network: "
					+ configuration.toString());
		}
		return true;
	}

	public boolean isWifiEnable() {
		// Reports whether the radio is on, not whether it is connected.
		return mWifiManager.isWifiEnabled();
	}

	public boolean saveConfiguration() {
		Log.d(TAG, "Save a wifi configuration.");
		// Re-adds the currently connected saved config. Each step stops the method with false on
		// its first failure, in the order add, enable, persist.
		WifiConfiguration config = getConnectedWifiConfiguration();
		if (config == null) {
			Log.e(TAG, "failed to saveConfiguration: " + config);
			return false;
		}
		WifiManager wifiMan = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		int id = wifiMan.addNetwork(config);
		if (id == -1) {
			Log.e(TAG, "failed to add network: " + config.toString());
			return false;
		}
		// Passing false enables this network without disabling the others.
		if (!wifiMan.enableNetwork(id, false)) {
			Log.e(TAG, "enable network failed: " + id + "; " + config.toString());
			return false;
		}
		if (!wifiMan.saveConfiguration()) {
			Log.e(TAG, "failed to save: " + config.toString());
			return false;
		}
		Log.d(TAG, "saved network: " + config.toString());
		return true;
	}

	public void connectWifi(int networkId) {
		Log.d(TAG, "networkId=" + networkId);
		// A null listener means the outcome is not reported back, and callers must watch the
		// connectivity state instead.
		mWifiManager.connect(networkId, null);
	}
	public void connectWifi(WifiConfiguration config) {
		Log.d(TAG, "WifiConfiguration config:SSID:"+config.SSID);
		mWifiManager.connect(config, null);
	}

	/**
	 * The order of checks matters. "WEP" is tested before "PSK" and "PSK" before "EAP", so
	 * "[WPA2-PSK-CCMP][ESS]" gives WPA_PSK and "[ESS]" gives None.
	 */
	public static String getWifiSecurity(ScanResult result) {
		if (result.capabilities.contains("WEP")) {
			return "WEP";
		} else if (result.capabilities.contains("PSK")) {
			return "WPA_PSK";
		} else if (result.capabilities.contains("EAP")) {
			return "WPA_EAP";
		}
		return "None";
	}

	/**
	 * A null config gives "", which matches none of the labels, so lookups against it fail.
	 */
	public static String getWifiSecurity(WifiConfiguration config) {
		Log.d(TAG, "get Wifi Security by config");
		if (config == null) {
			return "";
		}
		// Key-management bits decide WPA_PSK and WPA_EAP. What is left is WEP if a first WEP key
		// is present, and None if not.
		if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
			return "WPA_PSK";
		} else if (config.allowedKeyManagement
				.get(WifiConfiguration.KeyMgmt.WPA_EAP)
				|| config.allowedKeyManagement
						.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
			return "WPA_EAP";
		}
		Log.d(TAG,"3config.wepKeys[0] set="+(config.wepKeys[0] != null));
		return config.wepKeys[0] != null ? "WEP" : "None";
	}

	public static String getWifiSecurity(String inputSecurity) {
		// The same contains order as the ScanResult version, so free-form text such as "WPA2 PSK"
		// maps to WPA_PSK.
		if (inputSecurity.contains("WEP")) {
			return "WEP";
		} else if (inputSecurity.contains("PSK")) {
			return "WPA_PSK";
		} else if (inputSecurity.contains("EAP")) {
			return "WPA_EAP";
		}
		return "None";
	}

	/**
	 * according wifi Security string to set wifi Security capabilities 1:None
	 * 2:WEP 3:PSK 4:EAP
	 * 
	 * @param inputSecurity
	 * @return security type
	 */
	public int getWifiSecurityType(String inputSecurity) {
		// Uses the same contains order as getWifiSecurity(String): 1 None, 2 WEP, 3 PSK, 4 EAP.
		if (inputSecurity.contains("WEP")) {
			return 2;
		} else if (inputSecurity.contains("PSK")) {
			return 3;
		} else if (inputSecurity.contains("EAP")) {
			return 4;
		}
		return 1;
	}

	/**
	 * @param network
	 * @return signal level of the network, 0 to 3
	 */
	public static int getSignalLevel(ScanResult network) {
		// With four levels, calculateSignalLevel returns 0 to 3.
		return WifiManager.calculateSignalLevel(network.level, 4);
	}

	/**
	 * get eth0 mac address, read from /sys/class/net/eth0/address
	 * 
	 * @return ethernet address
	 */
	public String getEthernetMacAddress() {
		String ethernetMAC = "";
		try {
			// A MAC in text form such as aa:bb:cc:dd:ee:ff is 17 characters. The substring keeps
			// just that and drops the trailing newline. A read failure returns "".
			ethernetMAC = loadFileAsString("/sys/class/net/eth0/address")
					.toUpperCase().substring(0, 17);
			if (null == ethernetMAC) {
				ethernetMAC = "";
			}
			Log.d(TAG, "getEthernetMacAddress;ethernetMAC=" + ethernetMAC);
		} catch (IOException e) {
			return ethernetMAC;
		}

		return ethernetMAC;
	}

	/**
	 * Reads 1024-character chunks until read returns -1 and joins them into one string.
	 */
	private String loadFileAsString(String filePath) throws IOException {
		StringBuffer fileData = new StringBuffer(1000);
		BufferedReader reader = new BufferedReader(new FileReader(filePath));
		char[] buf = new char[1024];
		int numRead = 0;
		while ((numRead = reader.read(buf)) != -1) {
			String readData = String.valueOf(buf, 0, numRead);
			fileData.append(readData);
		}
		reader.close();
		return fileData.toString();
	}

	/**
	 * get ethernet gate Way
	 * 
	 * @return gate Way
	 */
	public String getEthernetGateway() {
		String ethernetGateway = "";
		// Empty unless Ethernet is the active network. The gateway int is decoded by
		// changeAddressFormat.
		if (isEthernetNetworkConnected()) {
			DhcpInfo dhcpInfo = mEthernetManager.getDhcpInfo();
			if (dhcpInfo != null) {
				Log.d(TAG, "dhcpInfo Gateway:"
						+ changeAddressFormat(dhcpInfo.gateway));
				ethernetGateway = changeAddressFormat(dhcpInfo.gateway);
			}
		}
		return ethernetGateway;
	}

	/**
	 * get ethernet DNS address
	 * 
	 * @return DNS address
	 */
	public String getEthernetDNSAddress() {
		String ethernetDNSAddr = "";
		// Gives only the first DNS server from the DhcpInfo.
		if (isEthernetNetworkConnected()) {
			DhcpInfo dhcpInfo = mEthernetManager.getDhcpInfo();
			if (dhcpInfo != null) {
				Log.d(TAG, "dhcpInfo dns:" + changeAddressFormat(dhcpInfo.dns1));
				ethernetDNSAddr = changeAddressFormat(dhcpInfo.dns1);
			}
		}
		return ethernetDNSAddr;
	}

	public boolean isAddressLegal(String strAddress) {
		int number = 0;
		if (strAddress == null || strAddress.length() == 0) {
			return false;
		}
		String[] address = strAddress.split("\\.");
		if (address.length != 4) {
			return false;
		}
		for (int i = 0; i < address.length; i++) {
			try {
				number = Integer.parseInt(address[i]);
			} catch (NumberFormatException e) {
				return false;
			}
			Log.d(TAG, "number is " + number);
			// There must be four parts, each a number. The first octet must be 1 to 254, and
			// later octets 0 to 255. The mask goes through getBinarySubnetMask instead, where the
			// length check covers it.
			if (i == 0) {
				if (number <= 0 || number >= 255) {
					return false;
				}
			} else {
				if (number < 0 || number > 255) {
					return false;
				}
			}
		}
		return true;

	}

	/**
	 * Every argument must be non-null and non-empty. The mask is checked by converting it to 32
	 * binary digits rather than by isAddressLegal.
	 */
	public boolean isAddressInfoLegal(String ipAddress, String subnetMask,
			String dns, String gateway) {
		if (ipAddress == null || subnetMask == null || dns == null
				|| gateway == null) {
			return false;
		}
		if (ipAddress.length() != 0 && subnetMask.length() != 0
				&& dns.length() != 0 && gateway.length() != 0) {
			boolean isIpAddressLegal = isAddressLegal(ipAddress);
			boolean isGateWayLegal = isAddressLegal(gateway);
			boolean isDNSLegal = isAddressLegal(dns);
			String binarySubnetMask = getBinarySubnetMask(subnetMask);
			boolean isSubnetMaskLegal = checkBinarySubnetMask(binarySubnetMask);
			if (isIpAddressLegal && isSubnetMaskLegal && isGateWayLegal
					&& isDNSLegal) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * get ethernet subnet mask
	 * 
	 * @return subnet mask
	 */
	public String getEthernetSubMask() {
		// Empty unless Ethernet is the active network. The mask is rebuilt from the prefix length
		// of each IPv4 link address, and the last one found wins.
		String result = "";
		if (isEthernetNetworkConnected()) {
			LinkProperties linkProperties = mConnectivityManager
					.getLinkProperties(ConnectivityManager.TYPE_ETHERNET);
			if (linkProperties != null) {
				List<LinkAddress> linkAddresses = linkProperties
						.getAllLinkAddresses();
				for (LinkAddress linkAddress : linkAddresses) {
					InetAddress addr = linkAddress.getAddress();
					if (addr instanceof Inet4Address) {
						String linkAddressText = linkAddress.toString();
						Log.d(TAG, "linkAddress:" + linkAddressText);
						// prefix length after "/", converted to dotted mask
						int prefixLength = Integer.parseInt(linkAddressText.split("\\/")[1]);
						Log.d(TAG, "subnet mask :" + prefixLength);
						int fullOctets = prefixLength / 8;
						int remainingBits = prefixLength % 8;
						String mask = "";
						for (int i = 0; i < fullOctets; i++) {
							mask += "255";
							if (i < 3) {
								mask += ".";
							}
						}
						int bit = 128;
						int partialOctet = 0;
						for (int i = 0; i < remainingBits; i++) {
							partialOctet += bit;
							bit = bit / 2;
						}
						mask += partialOctet;
						// The zero octets that are still missing are padded out. With three full
						// octets the partial octet already completes the four parts.
						switch (fullOctets) {
						case 2:
							mask += ".0";
							break;
						case 1:
							mask += ".0.0";
							break;
						case 0:
							mask += ".0.0.0";
							break;
						default:
							break;
						}
						result = mask;
					}
				}
			}
		}
		Log.d(TAG, "final Subnet Mask=" + result);
		return result;
	}

	public String getBinarySubnetMask(String subnetMaskValue) {
		String binarySubnetMask = "";
		Log.d(TAG, "subnetMaskValue=" + subnetMaskValue);
		String[] arrayString = subnetMaskValue.split("\\.");
		for (int i = 0; i < arrayString.length; i++) {
			String tempString = "";
			int currentNum;
			try {
				currentNum = Integer.parseInt(arrayString[i]);
			} catch (NumberFormatException e) {
				// A part that is not a number gives "", which checkBinarySubnetMask refuses.
				return "";
			}
			Log.d(TAG, "currentNum=" + currentNum);
			while (currentNum >= 1) {
				tempString = currentNum % 2 + tempString;
				currentNum = currentNum / 2;
			}
			Log.d(TAG, "tempString.length()=" + tempString.length());
			if (tempString.length() < 8) {
				int differenceNum = 8 - tempString.length();
				for (int j = 0; j < differenceNum; j++) {
					tempString = "0" + tempString;
				}
			}
			binarySubnetMask = binarySubnetMask + tempString;
		}
		Log.d(TAG, "binary subnet mask=" + binarySubnetMask);
		return binarySubnetMask;
	}

	/**
	 * Check whether input subnet mask value is available or not
	 * 
	 * @param binarySubnetMask
	 *            binary subnet mask value
	 * @return true is available, else (false) is inavailable.
	 */
	public boolean checkBinarySubnetMask(String binarySubnetMask) {
		boolean result = false;
		if (binarySubnetMask.length() == 32) {
			int place = binarySubnetMask.indexOf("01");
			if (place == -1) {
				result = true;
			} else {
				result = false;
			}
		}
		Log.d(TAG, "+++checkBinarySubnetMask+++,result=" + result);
		return result;
	}

	/**
	 * @return Subnet mask length
	 */
	public int getSubnetMaskLength(String binarySubnetMask) {
		int length = 0;
		if (binarySubnetMask.length() == 32
				&& checkBinarySubnetMask(binarySubnetMask)) {
			// "10" marks the last one bit. For /20 it is found at index 19, and adding one gives a
			// length of 20.
			length = binarySubnetMask.indexOf("10");
		}
		Log.d(TAG, "+++getSubnetMaskLength+++,length=" + length + 1);
		return length + 1;
	}

	public int getWifiSignalStrength(int numLevels) {
		WifiInfo info = mWifiManager.getConnectionInfo();
		// The current RSSI is bucketed into numLevels steps, from 0 to numLevels - 1.
		return WifiManager.calculateSignalLevel(info.getRssi(),
				numLevels);
	}

	public String getWifiMacAddress() {
		String macAddress = "";
		Log.d(TAG, "getWifiMacAddress");
		WifiInfo info = mWifiManager.getConnectionInfo();
		// Reads the Wi-Fi MAC from the current connection info.
		if (info != null) {
			Log.d(TAG, "MacAddress:" + info.getMacAddress());
			macAddress = info.getMacAddress();
		}
		return macAddress;
	}

	public String getWifiDNS() {
		Log.d(TAG, "getWifiDNS");
		// Wi-Fi's DhcpInfo fields are packed ints. A zero field prints as 0.0.0.0.
		DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
		Log.d(TAG, "dhcpInfo DNS:" + changeAddressFormat(dhcpInfo.dns1));
		return changeAddressFormat(dhcpInfo.dns1);
	}

	public String getWifiSubnetMask() {
		Log.d(TAG, "getWifiSubnetMask");
		// The Wi-Fi netmask comes from the same DhcpInfo, decoded the same way.
		DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
		Log.d(TAG, "dhcpInfo SubnetMask:"
				+ changeAddressFormat(dhcpInfo.netmask));
		return changeAddressFormat(dhcpInfo.netmask);
	}

	public String getWifiGateway() {
		Log.d(TAG, "getWifiGateway");
		// The Wi-Fi gateway also comes from DhcpInfo.
		DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
		Log.d(TAG, "dhcpInfo Gateway:"
				+ changeAddressFormat(dhcpInfo.gateway));
		return changeAddressFormat(dhcpInfo.gateway);
	}

	/**
	 * 由int类型的值，来计算ip地址，netmask
	 * 
	 * @param address
	 *            ip值，或者子网掩码值
	 * @return ip地址或者netmask
	 */
	public String changeAddressFormat(int address) {
		// The int holds the first octet in its lowest byte, and >> binds tighter than &, so each
		// term is 0xFF & (address >> n). For example, 0x0101A8C0 gives 192.168.1.1. The mask also
		// drops the sign bits that >> copies in from a negative value.
		return (0xFF & address) + "." + (0xFF & address >> 8) + "."
				+ (0xFF & address >> 16) + "." + (0xFF & address >> 24);
	}

	/**
	 * 获取以太网的类型
	 * 
	 * @return AUTO_CONNECTION, MANUAL_CONNECTION or PPPOE_CONNECTION
	 */
	public int getEthernetType() {
		// The saved mode is consulted only while Ethernet is the active network. Everything else
		// falls back to AUTO_CONNECTION, including a disconnected state and an unrecognised mode,
		// so callers cannot tell "off" from "auto".
		Log.d(TAG, "getEthernetType");
		if (isEthernetNetworkConnected()) {
			EthernetDevInfo info = mEthernetManager.getSavedConfig();
			if (info.getConnectMode().equals(
					"dhcp")) {
				return AUTO_CONNECTION;
			} else if (info.getConnectMode().equals(
					"manual")) {
				return MANUAL_CONNECTION;
			}
		} else if (isPppoeConnected()) {

			return PPPOE_CONNECTION;
		}
		return AUTO_CONNECTION;
	}

	/**
	 * Maps the WifiManager states to this class's codes 1 to 5. The state is read again for each
	 * branch, so a change between reads can fall through to WIFI_DISABLED.
	 */
	public int getWifiSwitchState() {
		Log.d(TAG, "getWifiSwitchState");
		if (mWifiManager == null) {
			mWifiManager = getWifiManager(mContext);
		}
		if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
			return WIFI_DISABLED;
		} else if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLING) {
			return WIFI_DISABLING;
		} else if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
			return WIFI_ENABLED;
		} else if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
			return WIFI_ENABLING;
		} else if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_UNKNOWN) {
			return WIFI_UNKNOWN;
		}
		return WIFI_DISABLED;
	}

	/**
	 * Connect to PPPOe network
	 * 
	 * @param userName
	 * @param userPassword
	 */
	public void connectPppoe(String userName, String userPassword) {
		Log.d(TAG, "connectPppoe by name and password");
		Log.d(TAG, "PppoeManager is " + mPppoeManager.toString());
		Log.d(TAG, "mPppoeManager.PppoeGetStatus():"
				+ mPppoeManager.PppoeGetStatus());
		// A dial already in progress makes this return at once, as do an empty name or password.
		// No result is reported, so the outcome must be polled with isPppoeConnected.
		if (PPPOE_STA.CONNECTING == mPppoeManager.PppoeGetStatus()) {
			Log.d(TAG, "CONNECTING.....");
			return;
		}

		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPassword)) {
			return;
		}
		Log.d(TAG, "Linking to Pppoe ...," + "username=" + userName);
		mPppoeManager.connectPppoe(userName, userPassword);
	}

	/**
	 * Disconnect PPPOe network
	 */
	public void disconnectPppoe() {
		Log.d(TAG, "disconnectPppoe");
		// Hands the hang-up straight to the PPPoE manager.
		mPppoeManager.disconnectPppoe();
	}

	public boolean isPppoeConnected() {
		boolean connected = false;
		// The property defaults to "disconnect" when it is unset. Either source reading "connect"
		// is enough to count as connected.
		String propertyStatus = SystemProperties.get("sys.pppoe.status",
				"disconnect");
		String managerStatus = mPppoeManager.getPppoeStatus();
		if (managerStatus.equals("connect")
				|| propertyStatus
						.equals("connect")) {
			connected = true;
		}
		Log.d(TAG, "isPppoeConnected,result=" + connected);
		return connected;
	}

	/**
	 * get PPPOE name
	 * 
	 * @return user name
	 */
	public String getPppoeName() {
		// These pass-throughs read and write the account that the PPPoE manager stores.
		// connectPppoe takes its credentials as arguments rather than from here.
		return mPppoeManager.PppoeGetUser();
	}

	/**
	 * get PPPOE password
	 * 
	 * @return password
	 */
	public String getPppoePassword() {
		return mPppoeManager.PppoeGetPW();
	}

	public void setPppoeName(String userName) {
		mPppoeManager.PppoeSetUser(userName);
	}

	public void setPppoePassword(String userPassword) {
		mPppoeManager.PppoeSetPW(userPassword);
	}

	/**
	 * get PPPOE IP Address
	 * 
	 * @return ip address
	 */
	public String getPppoeIpAddress() {
		// Address details come from the PPPoE manager as strings, so they need no int decoding.
		return mPppoeManager.getIpaddr();
	}

	/**
	 * get PPPOE Mask
	 * 
	 * @return subnet mask
	 */
	public String getPppoeMask() {
		return mPppoeManager.getMask();
	}

	/**
	 * get PPPOE Dns
	 * 
	 * @return dns address
	 */
	public String getPppoeDns() {
		return mPppoeManager.getDns1();
	}

	/**
	 * get PPPOE Route
	 * 
	 * @return route address
	 */
	public String getPppoeRoute() {
		return mPppoeManager.getRoute();
	}

	/**
	 * open or close WiFi AP provisioning
	 * 
	 * @param wifiApEnabled
	 *            true表示打开Wifi ap
	 * @return if操作成功，返回true，失败false
	 */
	public boolean setWifiApState(boolean wifiApEnabled) {
		Log.d(TAG, "setWifiApState,enable is " + wifiApEnabled);
		// Returns whether the framework accepted the request, not whether the access point is
		// already up.
		boolean isSuccess = mWifiManager.setWifiApEnabled(null, wifiApEnabled);
		Log.d(TAG, "setWifiApState,ensble=" + wifiApEnabled + ";result="
				+ isSuccess);
		return isSuccess;
	}

	/**
	 * get current wifi ap state.
	 * 
	 * @return wifi ap state from WifiManager
	 */
	public int getWifiApState() {
		return mWifiManager.getWifiApState();
	}

	/**
	 * check current Wifi AP state is enable or disable
	 * 
	 * @return 如果WiFi AP打开就返回ture,否则false
	 */
	public boolean isWifiApEnabled() {
		return mWifiManager.isWifiApEnabled();
	}

	/**
	 * get wifi ap configuration
	 * 
	 * @return wifi ap configuration
	 */
	public WifiConfiguration getWifiApConfiguration() {
		return mWifiManager.getWifiApConfiguration();
	}

	/**
	 * setting wifi ap configuration;modify current wifi ap SSID
	 * 
	 * only if wifi ap is enabled: stop wifi ap, then start it again with the
	 * new configuration
	 * 
	 * @param wifiConfig
	 * @return 操作成功返回true，失败返回false
	 */
	public boolean setWifiApConfiguration(WifiConfiguration wifiConfig) {
		boolean result = false;
		// Only an enabled access point is restarted with the new config. When it is off, nothing
		// is stored and the result is false. The returned value is that of the start call.
		if (getWifiApState() == WifiManager.WIFI_AP_STATE_ENABLED) {
			result = mWifiManager.setWifiApEnabled(null, false);
			result = mWifiManager.setWifiApEnabled(wifiConfig, true);
		}
		Log.d(TAG, "setWifiApConfiguration;success=" + result);
		return result;
	}

	/**
	 * Takes the deduplicated list, which may be null and is then returned as null. It sorts by 0
	 * to 3 signal bars, not by raw dBm.
	 */
	public List<ScanResult> getSortedWifi() {
		List<ScanResult> sortedWifi = getAvailableNetworks();
		final WifiInfo info = getConnectedWiFiInfo();
		Comparator<ScanResult> wifiComparator = new Comparator<ScanResult>() {

			public int compare(ScanResult lhs, ScanResult rhs) {
				int left = getSignalLevel(lhs);
				int right = getSignalLevel(rhs);
				// the connected network sorts first
				if (info != null) {
					if (info.getSSID().equals('"' + lhs.SSID + '"')) {
						// WifiInfo.getSSID quotes text names, so the scan SSID is quoted before
						// the comparison. MAX_VALUE minus a bar value of 0 to 3 cannot overflow.
						// Collections.sort is stable, so equal bars keep their order from
						// getAvailableNetworks.
						left = Integer.MAX_VALUE;
						Log.d("wyxHelper", "left is max,SSID=" + lhs.SSID);
					}
					if (info.getSSID().equals('"' + rhs.SSID + '"')) {
						right = Integer.MAX_VALUE;
					}
				}
				return right - left;
			}
		};
		if ((null != sortedWifi) && !sortedWifi.isEmpty()) {
			Collections.sort(sortedWifi, wifiComparator);
		}
		return sortedWifi;
	}

	/**
	 * get dns address of the current connection
	 * 
	 * @return dns address
	 */

	public String getDNS() {
		// Follows the same priority and manual-mode rule as getIpAddress.
		String dns = "";
		if (isWiFiConnected()) {
			dns = getWifiDNS();
		} else if (isEthernetNetworkConnected()) {
			if (getEthernetType() == AUTO_CONNECTION) {
				dns = getEthernetDNSAddress();
			} else if (getEthernetType() == MANUAL_CONNECTION) {
				dns = Settings.System.getString(mContext.getContentResolver(),
						"static_dns");
			}
		} else if(isPppoeConnected()){
			dns = getPppoeDns();
		}
		return dns;
	}

	/**
	 * get subnet mask of the current connection
	 * 
	 * @return subnet mask
	 */
	public String getSubnetmMask() {
		// Unlike the IP, DNS and gateway getters, Ethernet here always reads the live prefix, even
		// in manual mode.
		String subnetmMask = "";
		if (isWiFiConnected()) {
			subnetmMask = getWifiSubnetMask();
		} else if (isEthernetNetworkConnected()) {
			subnetmMask = getEthernetSubMask();
		} else if(isPppoeConnected()){
			subnetmMask  = getPppoeMask();
		}
		return subnetmMask;
	}

	/**
	 * get gateway of the current connection
	 * 
	 * @return gateway
	 */
	public String getGateWay() {
		// Gateway follows the same rules. For PPPoE the route address stands in for the gateway.
		String gateWay = "";
		if (isWiFiConnected()) {
			gateWay = getWifiGateway();
		} else if (isEthernetNetworkConnected()) {
			if (getEthernetType() == AUTO_CONNECTION) {
				gateWay = getEthernetGateway();
			} else if (getEthernetType() == MANUAL_CONNECTION) {
				gateWay = Settings.System.getString(
						mContext.getContentResolver(), "static_gateway");
			}
		} else if(isPppoeConnected()){
			gateWay = getPppoeRoute();
		}
		Log.d(TAG, "getGateWay;gateway=" + gateWay);
		return gateWay;
	}

	/**
	 * Both Ethernet and PPPoE report the eth0 address read from sysfs.
	 */
	public String getMacAddress() {
		String macAddress = "";
		if (isWiFiConnected()) {
			macAddress = getWifiMacAddress();
		} else if (isEthernetNetworkConnected() || isPppoeConnected()) {
			macAddress = getEthernetMacAddress();
		}
		return macAddress;
	}

	/**
	 * get ip address according connection type(auto or manual)
	 * 
	 * @param ethernetConnection
	 *            connectionType
	 * @param ipAddr
	 *            manual ip address, empty to use the saved one
	 * @return String
	 */
	public String getEthernetIpAddressByType(int ethernetConnection,
			String ipAddr) {
		// In manual mode an empty ipAddr falls back to the static_ip setting, then to the live
		// DHCP address, then to a fixed default. A non-empty argument is returned as given. Other
		// types give "".
		String ipAddress = "";
		if (ethernetConnection == AUTO_CONNECTION) {
			ipAddress = getEthernetIpAddress();
		} else if (ethernetConnection == MANUAL_CONNECTION) {
			if ("".equals(ipAddr)) {
				ipAddress = Settings.System.getString(
						mContext.getContentResolver(), "static_ip");
				if (ipAddress == null || ipAddress.isEmpty()) {
					ipAddress = getEthernetIpAddress();
					if(ipAddress.isEmpty()){
						ipAddress = "192.168.1.2";
					}
				}
			} else {
				ipAddress = ipAddr;
			}
		}
		return ipAddress;
	}

	/**
	 * get subnet mask according connection type(auto or manual)
	 * 
	 * @param ethernetConnection
	 *            connectionType
	 * @param subnetMask
	 *            manual subnet mask, empty to use the saved one
	 * @return String
	 */
	public String getEthernetSubMaskByType(int ethernetConnection, String subnetMask) {
		// Uses the same fallback chain as the IP getter, ending in a /24 mask. Only
		// MANUAL_CONNECTION reaches it.
		String submask = "";
		if (ethernetConnection == AUTO_CONNECTION) {
			submask = getEthernetSubMask();
		} else if (ethernetConnection == MANUAL_CONNECTION) {
			if ("".equals(subnetMask)) {
				submask = Settings.System.getString(
						mContext.getContentResolver(), "static_subnetmask");
				if (submask == null || submask.isEmpty()) {
					submask = getEthernetSubMask();
					if(submask.isEmpty()){
						submask = "255.255.255.0";
					}
				}
			} else {
				submask = subnetMask;
			}
		}
		return submask;
	}

	/**
	 * get dns address according connection type(auto or manual)
	 * 
	 * @param ethernetConnection
	 *            connectionType
	 * @param dnsAddr
	 *            manual DNS address, empty to use the saved one
	 * @return String
	 */
	public String getEthernetDNSByType(int ethernetConnection, String dnsAddr) {
		// Unlike the IP and mask getters, any type other than AUTO_CONNECTION takes the manual
		// path here.
		String dns = "";
		if (ethernetConnection == AUTO_CONNECTION) {
			dns = getEthernetDNSAddress();
		} else {
			if ("".equals(dnsAddr)) {
				dns = Settings.System.getString(mContext.getContentResolver(),
						"static_dns");
				if (dns == null || dns.isEmpty()) {
					dns = getEthernetDNSAddress();
					if(dns.isEmpty()){
						dns = "192.168.1.1";
					}
				}
			} else {
				dns = dnsAddr;
			}
		}
		return dns;
	}

	/**
	 * get gateway according connection type(auto or manual)
	 * 
	 * @param ethernetConnection
	 *            connectionType
	 * @param routerAddr
	 *            manual gateway address, empty to use the saved one
	 * @return String
	 */
	public String getEthernetGatewayByType(int ethernetConnection, String routerAddr) {
		// Any non-AUTO type takes the manual path, as in getEthernetDNSByType.
		String gateWay = "";
		if (ethernetConnection == AUTO_CONNECTION) {
			gateWay = getEthernetGateway();
		} else {
			if ("".equals(routerAddr)) {
				gateWay = Settings.System.getString(
						mContext.getContentResolver(), "static_gateway");
				if (gateWay == null || gateWay.isEmpty()) {
					gateWay = getEthernetGateway();
					if(gateWay.isEmpty()){
						gateWay = "192.168.1.1";
					}
				}
			} else {
				gateWay = routerAddr;
			}
		}
		return gateWay;
	}

	/**
	 * Only states 0 and 1 are written, and only when they differ from the stored value. A missing
	 * key reads as 0, so setting 0 on it writes nothing.
	 */
	public void setSwitchPreState(String name, int state) {
		if (mContext == null) {
			return;
		}
		ContentResolver cv = mContext.getContentResolver();
		int netWorkState = Settings.System.getInt(cv, name, 0);
		if (state == 0) {
			if (netWorkState == 1) {
				Settings.System.putInt(cv, name, state);
			}
		} else if (state == 1) {
			if (netWorkState == 0) {
				Settings.System.putInt(cv, name, state);
			}
		}
	}

	/**
	 * Returns 0 for a missing key or a null context.
	 */
	public int getSwitchPreState(String name) {
		if (mContext == null) {
			return 0;
		}
		ContentResolver cv = mContext.getContentResolver();
		int netWorkState = Settings.System.getInt(cv, name, 0);
		return netWorkState;
	}

	public void enableWifi() {
		// The persist property is written only when the radio is actually toggled. The return
		// value of setWifiEnabled is not checked.
		if(!mWifiManager.isWifiEnabled()){
			mWifiManager.setWifiEnabled(true);
			SystemProperties.set("persist.sys.wifi.state", "1");
		}
	}

	public void shutDownWifi() {
		// Mirrors enableWifi and records "0" only when Wi-Fi was on.
		if(mWifiManager.isWifiEnabled()){
			mWifiManager.setWifiEnabled(false);
			SystemProperties.set("persist.sys.wifi.state", "0");
		}
	}

	public void shutDownSoftAp() {
		// Stops the access point only when it is enabled.
		if(mWifiManager.isWifiApEnabled()){
			mWifiManager.setWifiApEnabled(null, false);
		}
	}

	public void shutDownEthernet() {
		// Disables the interface and leaves the saved config unchanged.
		mEthernetManager.setEnabled(false);
	}

	public void shutDownPPPOE(){
		// Checks the manager's status enum through isPPPOEConnected, not the system property that
		// isPppoeConnected also reads.
		if(isPPPOEConnected()){
			mPppoeManager.PppoeHangUp();
		}
	}
	
	public boolean isPPPOEConnected() {
		// The status enum's text is compared, so either the "connect" or the "CONNECTED" spelling
		// counts.
		String pppoeStatus = mPppoeManager.PppoeGetStatus().toString();
		Log.d(TAG, "the pppoe status is " + pppoeStatus);
		if (pppoeStatus.equals("connect") || pppoeStatus.equals("CONNECTED")) {
			return true;
		}
		return false;
	}
	
	public void enablePPPOE(){
		// enableEthernet already switches Wi-Fi off, so the second call finds it off and does
		// nothing. No dial is started here.
		enableEthernet(); // enable ethernet connection 
		shutDownWifi();
	}

	public void enableEthernet() {
		// Wi-Fi goes off first, so Ethernet becomes the only connection once it is enabled.
		shutDownWifi();
		mEthernetManager.setEnabled(true);
	}

	// 移除所有的wifi配置信息 clear the wifi configurations 
	public void clearWifiConfig() {
		// Each saved entry is marked disabled, updated and persisted, then disabled, disconnected
		// and removed, in that order. Disconnect runs once for every entry.
		List<WifiConfiguration> wificonfigurations = mWifiManager
				.getConfiguredNetworks();

		if (wificonfigurations != null) {
			for (int i = 0; i < wificonfigurations.size(); i++) {
				// 移除之前连接的网络可用状态
				wificonfigurations.get(i).status = WifiConfiguration.Status.DISABLED;
				// 更新配置
				mWifiManager.updateNetwork(wificonfigurations.get(i));
				// 提交配置
				mWifiManager.saveConfiguration();
				mWifiManager.disableNetwork(wificonfigurations.get(i).networkId);
				mWifiManager.disconnect();
				mWifiManager.removeNetwork(wificonfigurations.get(i).networkId);
			}
		}
	}

	public void resetPppoeManager() {
		// Replaces the cached PPPoE manager with the current singleton. A null context leaves the
		// field null.
		mPppoeManager = getPppoeManager(mContext);
	}

}
