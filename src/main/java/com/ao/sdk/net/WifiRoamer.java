/*
 * Joins an Android device to one chosen Wi-Fi access point and reports Wi-Fi status changes to a
 * single registered callback, with extra helpers for MAC address, saved networks and hotspot
 * details. Start creates a handler thread and registers a broadcast receiver and a network
 * callback; both turn system events into ROAMER_EVENT messages whose what value is the enum
 * ordinal. The worker callback forwards these messages straight to the listener in the NONE and
 * NORMAL states and sends them through connectingFlow in the CONNECT state. Connect finds the
 * target SSID in scan results, rescanning until it appears, then adds a saved configuration if
 * needed and enables it, with a delayed timeout. Start must precede Connect and any event
 * delivery, because mRoamerWorker exists only between Start and Stop.
 */
package com.ao.sdk.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class WifiRoamer {
    /**
     * Receives the action ID computed by getActionID as nActionID; postAction is the only caller
     * and passes null for both other arguments.
     */
    public interface IWiFiCallback {
        void onWifiStatus(int nActionID, Object extraData, Object nReserve);
    }

    /**
     * NONE is set by Start and CONNECT by Connect. Success, an authentication error or a timeout
     * move the state to NORMAL. Only CONNECT routes events through connectingFlow.
     */
    private enum ROAMER_STATE { NONE, CONNECT, NORMAL }
    /**
     * Each constant's ordinal is the Message.what code, and mWorkerCallback maps it back with
     * values()[what]. LINK_WIFI and SCAN_HERE_COME have no case in getActionID, so if they reach
     * postAction they report the base ID.
     */
    private enum ROAMER_EVENT { LINK_WIFI, SCAN_HERE_COME, WIFI_AUTHENTICATING_ERROR, WIFI_CONNECTED, WIFI_CONNECT_TIMEOUT, WIFI_DISCONNECTED }

    /**
     * Null until RegisterWifiCallback runs; postAction does nothing while it is null.
     */
    private IWiFiCallback IWiFiCb = null;
    /**
     * For this class the tag is "[AO][WifiRoamer]"; getClass() gives the runtime class, so a
     * subclass's simple name would appear instead.
     */
    private final String LOG_TAG = String.format("[AO]%s", String.format("[%s]", getClass().getSimpleName()));
    private final boolean mbDebugMode = false;

    private Context NativeContext;
    private WifiManager NativeWiFiMgr;
    private ConnectivityManager NativeConnMgr;
    private HandlerThread mRoamerHT = null;
    /**
     * Every event goes through this handler, so its messages are processed one at a time on
     * mRoamerHT.
     */
    private Handler mRoamerWorker = null;
    //
    private String mOwnerName = "";
    /**
     * Compared without quotes against scan results and the connected SSID, so it must be the bare
     * network name.
     */
    private String mDeviceSSID = null;
    /**
     * Wrapped in double quotes when written as preSharedKey or as a WEP key.
     */
    private String mDevicePassword = null;
    //
    private String mDNS1;
    private String mDNS2;
    private String mGateway;
    private String mIpAddr;
    private String mIpAssignment;
    //
    private ROAMER_STATE mCurrentState = ROAMER_STATE.NONE;
    /**
     * Kept so that Stop can unregister the same instance that Start requested.
     */
    private ConnectivityManager.NetworkCallback mNetCallback = null;
    private boolean mIsMonitoring = false;
    /**
     * True while Connect is waiting for the target SSID to show up in a scan; SCAN_HERE_COME only
     * searches again while it is set.
     */
    private boolean mbSearching = false;
    /**
     * Set when a connect finds the device joined to a different SSID; the next loss of network
     * then triggers LINK_WIFI instead of a disconnect report.
     */
    private boolean mbWaitDisconnectThenSendMessage = false;

    /**
     * The WifiManager comes from the application context. A reference-counted multicast lock is
     * acquired so the Wi-Fi interface receives multicast packets.
     */
    public WifiRoamer(Context context) {
        NativeContext = context;
        NativeWiFiMgr = (WifiManager) NativeContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        NativeConnMgr = (ConnectivityManager) NativeContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        WifiManager.MulticastLock lock = NativeWiFiMgr.createMulticastLock("just some tag text");
        lock.setReferenceCounted(true);
        lock.acquire();
    }

    /**
     * Builds a saved network entry for the target from the scan result's capabilities string.
     * Matching is by substring, so WPA2 is tested before WPA: "WPA2" also contains "WPA". For
     * example "[WPA2-PSK-CCMP][ESS]" sets OPEN auth, RSN, WPA_PSK and CCMP group and pairwise
     * ciphers. "[WPA-PSK-TKIP+CCMP]" sets the WPA protocol and both cipher pairs, because each
     * later check is independent.
     */
    private void addWiFiConfig(ScanResult scanResult) {
        WifiConfiguration wfc = new WifiConfiguration();
        wfc.SSID = String.format("\"%s\"", scanResult.SSID);
        wfc.preSharedKey = "\"" + mDevicePassword + "\"";

        boolean bFoundMethod = false;
        if (scanResult.capabilities.contains("WPA2")) {
            wfc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wfc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wfc.status = WifiConfiguration.Status.ENABLED;
            bFoundMethod = true;
        }
        else if (scanResult.capabilities.contains("WPA")) {
            wfc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wfc.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wfc.status = WifiConfiguration.Status.ENABLED;
            bFoundMethod = true;
        }

        if (scanResult.capabilities.contains("PSK")) {
            wfc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            bFoundMethod = true;
        }
        if (scanResult.capabilities.contains("TKIP")) {
            wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wfc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            bFoundMethod = true;
        }
        if (scanResult.capabilities.contains("CCMP")) {
            wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wfc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            bFoundMethod = true;
        }
        if (scanResult.capabilities.contains("EAP")) {
            wfc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.LEAP);
            wfc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            bFoundMethod = true;
        }
	    // WEP uses the same device password, quoted, as key slot 0, and allows both 40- and
	    // 104-bit group ciphers.
	    if (scanResult.capabilities.contains("WEP")) {
            wfc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wfc.wepKeys[0] = "\"" + mDevicePassword + "\"";
            wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wfc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wfc.wepTxKeyIndex = 0;
            bFoundMethod = true;
        }

        // No known keyword matched, so the entry is set up as an open network with no key
        // management.
        if(!bFoundMethod){
            wfc.wepKeys[0] = "";
            wfc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wfc.wepTxKeyIndex = 0;
        }

        // Static settings apply only when an address is given. The gateway and DNS strings are
        // dereferenced here, so they must be non-null whenever the assignment is STATIC.
        if (mIpAssignment != null && mIpAssignment.equals("STATIC") && !mIpAddr.isEmpty()) {
            setIpAssignment(wfc, mIpAssignment);
            try {
                setIpAddress(wfc, InetAddress.getByName(mIpAddr), 24);
                if (!mGateway.isEmpty()) {
                    setGateway(wfc, InetAddress.getByName(mGateway));
                }
                // Either DNS server may be blank. A blank one is passed as null, and setDNS skips
                // it.
                if (!mDNS1.isEmpty() || !mDNS2.isEmpty()) {
                    setDNS(wfc,
                            (!mDNS1.isEmpty())? InetAddress.getByName(mDNS1) : null,
                            (!mDNS2.isEmpty())? InetAddress.getByName(mDNS2) : null);
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        // addNetwork returns -1 on failure. The id lives only in this local object, so later code
        // finds the entry again by SSID through getWiFiConfig.
        wfc.networkId = NativeWiFiMgr.addNetwork(wfc);
        if (wfc.networkId == -1) {
            Log.w(LOG_TAG,"Add Wi-Fi config failure !");
        }
    }

    /**
     * Formats each byte as two upper-case hex digits joined by colons; for example {0x0A, 0xFF}
     * gives "0A:FF". A null array gives "" and so does an empty one.
     */
    private String byteToAddString(byte[] mac) {
        String macAddress = "";
        if(null != mac) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? ":" : ""));
            }
            macAddress = sb.toString();
        }
        return macAddress;
    }

    /**
     * Makes sure a saved entry exists, then queues one event. IsConnected is true for any
     * connected Wi-Fi network, so WIFI_CONNECTED leads connectingFlow to check the SSID and, if it
     * is a different network, disconnect from it first.
     */
    private void checkWiFiConfig(ScanResult scanResult) {
        if (null == getWiFiConfig(scanResult.SSID)) {
            addWiFiConfig(scanResult);
        }

        if(IsConnected()) {
            mRoamerWorker.sendEmptyMessage(ROAMER_EVENT.WIFI_CONNECTED.ordinal());
        } else {
            mRoamerWorker.sendEmptyMessage(ROAMER_EVENT.LINK_WIFI.ordinal());
        }
    }

    /**
     * The timeout is in milliseconds, as sendEmptyMessageDelayed expects. The state is set before
     * searching so that every event queued from here on goes through connectingFlow.
     */
    public void Connect(long timeout) {
        mCurrentState = ROAMER_STATE.CONNECT;
        ScanResult result = searchAP(mDeviceSSID);
        if(null == result) {
            // The target is not in the current scan results, so a new scan is started;
            // SCAN_HERE_COME continues the search when its results arrive.
            mbSearching = true;
            NativeWiFiMgr.startScan();
        }else {
            checkWiFiConfig(result);
        }
        // The timeout is queued whether or not the AP was already found. A successful connect
        // removes it.
        mRoamerWorker.sendEmptyMessageDelayed(ROAMER_EVENT.WIFI_CONNECT_TIMEOUT.ordinal(), timeout);
    }

    /**
     * Runs on the worker thread and only while the state is CONNECT. It drives the connect attempt
     * and decides which events reach the listener.
     */
    private void connectingFlow(ROAMER_EVENT event) {
        switch (event) {
            case LINK_WIFI: {
                // Clearing the flag here means only the disconnect that follows a wrong-network
                // disconnect is turned into LINK_WIFI.
                mbWaitDisconnectThenSendMessage = false;
                EnableNetwork(mDeviceSSID);
            }
            break;
            case WIFI_AUTHENTICATING_ERROR:
                mCurrentState = ROAMER_STATE.NORMAL;
                // Dropping every pending message also removes the queued timeout, so the listener
                // sees the authentication error as the only outcome.
                mRoamerWorker.removeCallbacksAndMessages(null);
                postAction(event);
                break;
            case WIFI_CONNECT_TIMEOUT:
                // The timeout is the last message Connect queued. After it, the state is NORMAL
                // and later events are forwarded directly.
                mCurrentState = ROAMER_STATE.NORMAL;
                postAction(event);
                break;
            case WIFI_CONNECTED:
                if(mCurrentState == ROAMER_STATE.CONNECT) {
                    if(isTargetSSID()) {
                        mCurrentState = ROAMER_STATE.NORMAL;
                        // Removes the pending timeout so that a successful connect is not followed
                        // by a timeout report.
                        mRoamerWorker.removeMessages(ROAMER_EVENT.WIFI_CONNECT_TIMEOUT.ordinal());
                        postAction(event);
                    }else {
                        // The device is on some other network. The flag makes the next disconnect
                        // trigger LINK_WIFI instead of being reported. LINK_WIFI clears the flag
                        // again.
                        mbWaitDisconnectThenSendMessage = true;
                        NativeWiFiMgr.disconnect();
                    }
                }else {
                    postAction(event);
                }
                break;
            case WIFI_DISCONNECTED:
                if(mbWaitDisconnectThenSendMessage) {
                    mRoamerWorker.sendEmptyMessage(ROAMER_EVENT.LINK_WIFI.ordinal());
                }else {
                    postAction(event);
                }
                break;
            case SCAN_HERE_COME:
                // Each new scan that still lacks the target starts another scan. The loop ends
                // when the SSID is found or when the state leaves CONNECT; after that, this event
                // is forwarded with the base action ID.
                if (mbSearching) {
                    Log.i(LOG_TAG, String.format("Scan result come in, start to search %s....", mDeviceSSID));
                    ScanResult result = searchAP(mDeviceSSID);
                    if (null == result) {
                        NativeWiFiMgr.startScan();
                    } else {
                        mbSearching = false;
                        checkWiFiConfig(result);
                    }
                }
                break;
            default:
                Log.w(LOG_TAG, "Unknown Roamer event");
                break;
        }
    }

    /**
     * getWiFiConfig also writes the current device password into the matched entry. Passing true
     * to enableNetwork asks the system to connect to this network in preference to the others.
     * Returns false when no saved entry matches or when enabling fails.
     */
    public boolean EnableNetwork(String SSID) {
        WifiConfiguration wfc = getWiFiConfig(SSID);
        if (null != wfc) {
            boolean bRet = NativeWiFiMgr.enableNetwork(wfc.networkId, true);
            if (bRet) {
                Log.i(LOG_TAG,String.format("Wi-Fi enable network success (%s)", wfc.SSID));
            } else {
                Log.w(LOG_TAG,"Wi-Fi enable network failure");
            }
            return bRet;
        } else {
            Log.w(LOG_TAG,"Wi-Fi configuration is null !");
        }
        return false;
    }

    /**
     * IDs are offsets from one base value. The authentication error is base+1 and the timeout
     * base+2. Connected is base−65535 and disconnected is base−65534, one above connected. Any
     * other event logs a warning and returns the base unchanged.
     */
    private int getActionID(ROAMER_EVENT event) {
        int nActionID = -1375666176;
        switch (event) {
            case WIFI_AUTHENTICATING_ERROR:
                ++nActionID;
                break;
            case WIFI_CONNECT_TIMEOUT:
                nActionID += 2;
                break;
            case WIFI_CONNECTED:
                nActionID -= 65535;
                break;
            case WIFI_DISCONNECTED:
                nActionID -= 65534;
                break;
            default:
                Log.w(LOG_TAG, "Unknown Roamer event");
                break;
        }
        return nActionID;
    }

    /**
     * Walks every interface, skipping loopback, point-to-point and virtual ones. The loop does not
     * stop early, so the last qualifying interface decides the result. One with a null hardware
     * address leaves "" even if an earlier interface had an address.
     */
    private String getAddressbyHardware() {
        String address = "";
        try {
            byte[] mac = null;
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface network = networkInterfaces.nextElement();

                if(network.isLoopback() || network.isPointToPoint()
                        || network.isVirtual()) {
                    continue;
                }
                mac = network.getHardwareAddress();
                address = byteToAddString(mac);
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Uses the interface that owns the first non-loopback IPv4 address from getWiFiIP. Each byte
     * is written as two lower-case hex digits and the result is upper-cased; for example a byte
     * value 5 becomes "5", is padded to "05" and ends as "05". A SocketException gives "".
     */
    private String getAddressbyIP() {
        String macAddress = "";
        try {
            InetAddress ip = getWiFiIP();
            if(null != ip) {
                NetworkInterface ni = NetworkInterface.getByInetAddress(ip);
                // getByInetAddress may return null, and getHardwareAddress can return null too.
                // Either case leaves the address empty.
                byte[] mac = (null != ni) ? ni.getHardwareAddress() : null;
                if (null == mac) {
                    return macAddress;
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < mac.length; i++) {
                    if (i != 0) {
                        sb.append(':');
                    }
                    String hex = Integer.toHexString(mac[i] & 0xff);
                    if (hex.length() == 1) {
                        hex = "0" + hex;
                    }
                    sb.append(hex);
                }
                macAddress = sb.toString().toUpperCase();
            }
        } catch (SocketException e) {
        }
        return macAddress;
    }

    private String getAvailableIp(ArrayList<String> clients, String ipStart, String ipEnd) {
        String ret = "";
        int lastDot = ipStart.lastIndexOf(".");
        String outerDomain = ipStart.substring(0, lastDot + 1);

        String[] ipBlocks = ipStart.split("\\.");
        int ipBlockStart = Integer.parseInt(ipBlocks[3]);

        ipBlocks = ipEnd.split("\\.");
        int ipBlockEnd = Integer.parseInt(ipBlocks[3]);

        for (int i = ipBlockStart; i <= ipBlockEnd; i++) {
            boolean bAvailablilty = true;
            for (int c = 0; c < clients.size(); c++) {
                String[] parts = clients.get(c).split("\\.");
                if (i == Integer.parseInt(parts[3])) {
                    bAvailablilty = false;
                    // Tracks one past the most recent taken octet. For a range .2 to .3 with both
                    // taken it reaches 4, so the fallback below returns .4, outside the range.
                    ipBlockStart = i + 1;
                    break;
                }
            }

            if (bAvailablilty) {
                ret = outerDomain + i;
                break;
            }
        }

        if (ret.isEmpty()) {
            Log.e(LOG_TAG, "Warning!! The IP is out of bound.");
            // fall back to the first address after the taken ones
            ret = outerDomain + ipBlockStart;
        }

        return ret;
    }

    /**
     * Reads the ARP table and keeps the first space-separated token of each line, which is the IP
     * column. remove(0) drops the header line. Any exception, including an empty file where
     * remove(0) throws, returns null instead of a list.
     */
    private ArrayList<String> getClientList() {
        ArrayList<String> clients = new ArrayList<String>();
        BufferedReader bufferedReader = null;
        String insLine;

        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"));
            while ((insLine = bufferedReader.readLine()) != null) {
                clients.add(insLine.split(" ")[0]);
            }
            bufferedReader.close();
            bufferedReader = null;

            clients.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
            clients = null;
        }

        return clients;
    }

    /**
     * onAvailable and onLost turn system network changes into roamer events. In CONNECT state only
     * a connection to the target SSID is reported; in other states every Wi-Fi connection is
     * reported.
     */
    private ConnectivityManager.NetworkCallback getNetworkCallback() {
        return new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // Before Q the SSID comes from WifiManager with its quotes stripped. From Q it
                // comes from the transport info of the active network, also with its quotes stripped.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Below Q the network passed in is checked for connection state, and the SSID
                    // is read from the WifiManager's current connection.
                    NetworkInfo ni = NativeConnMgr.getNetworkInfo(network);
                    if(null != ni) {
                        boolean bEventHappened = ni.isConnected();
                        if(bEventHappened) {
                            WifiInfo wifiInfo = NativeWiFiMgr.getConnectionInfo();
                            String noQuoteSSID = wifiInfo.getSSID().replaceAll("\"", "");
                            Log.i(LOG_TAG, "ConnectivityManager.NetworkCallback : " + noQuoteSSID);
                            // True outside CONNECT, so at most one of the two sends below runs for
                            // a given callback.
                            boolean isTheState = (mCurrentState != ROAMER_STATE.CONNECT);
                            if(mCurrentState == ROAMER_STATE.CONNECT) {
                                if (noQuoteSSID.equals(mDeviceSSID)) {
                                    // These callbacks queue the event on the worker, so the state
                                    // machine handles it.
                                    mRoamerWorker.sendEmptyMessage(ROAMER_EVENT.WIFI_CONNECTED.ordinal());
                                }
                            }
                            if(isTheState) {
                                mRoamerWorker.sendEmptyMessage(ROAMER_EVENT.WIFI_CONNECTED.ordinal());
                            }
                        }
                    }
                }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    // From Q the active network is checked rather than the one passed in, and only
                    // a Wi-Fi transport counts.
                    Network nw = NativeConnMgr.getActiveNetwork();
                    if (null != nw) {
                        NetworkCapabilities actNw = NativeConnMgr.getNetworkCapabilities(nw);
                        if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            boolean isTheState = (mCurrentState != ROAMER_STATE.CONNECT);
                            if(mCurrentState == ROAMER_STATE.CONNECT) {
                                WifiInfo wifiInfo = (WifiInfo) actNw.getTransportInfo();
                                String noQuoteSSID = wifiInfo.getSSID();
                                Log.i(LOG_TAG, "ConnectivityManager.NetworkCallback : " + noQuoteSSID);
                                if (noQuoteSSID != null && noQuoteSSID.replace("\"", "").equals(mDeviceSSID)) {
                                    mRoamerWorker.sendEmptyMessage(ROAMER_EVENT.WIFI_CONNECTED.ordinal());
                                }
                            }
                            if(isTheState) {
                                mRoamerWorker.sendEmptyMessage(ROAMER_EVENT.WIFI_CONNECTED.ordinal());
                            }
                        }
                    }
                }
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                // Unlike connectingFlow, a non-redirected loss calls postAction directly on the
                // callback's own thread. It is reported in every state, without going through the
                // worker.
                if(mbWaitDisconnectThenSendMessage) {
                    mRoamerWorker.sendEmptyMessage(ROAMER_EVENT.LINK_WIFI.ordinal());
                }else {
                    postAction(ROAMER_EVENT.WIFI_DISCONNECTED);
                }
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
            }

            @Override
            public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties);
            }

            @Override
            public void onBlockedStatusChanged(Network network, boolean blocked) {
                super.onBlockedStatusChanged(network, blocked);
            }
        };
    }

    /**
     * Reads a possibly private field by exact name from the object's own class; inherited fields
     * are not found and cause NoSuchFieldException.
     */
    private Object getDeclaredField(Object obj, String name)
            throws NoSuchFieldException, IllegalAccessException, IllegalArgumentException {
        Field field = obj.getClass().getDeclaredField(name);
        field.setAccessible(true);
        Object out = field.get(obj);
        return out;
    }

    /**
     * Returns the first two comma-separated values of the dnsmasq --dhcp-range argument that
     * matches this device's IPv4 network. It returns null when no dnsmasq line is found or no
     * argument matches.
     */
    private Pair<String, String> getDhcpRange() {
        String dhsmasqInfo = retrieveDNSMASQInfo();
        if (dhsmasqInfo.isEmpty()) {
            Log.e(LOG_TAG, "Could not get dnsmasq process info");
            return null;
        }

        // a string of the form "nnn nnn /system/bin/dnsmasq blah blah blah"
        String psElements[] = dhsmasqInfo.split("[\\s]+");
        // The second whitespace-separated column of the ps line is taken as the process ID; for
        // example "root 123 1 ... /system/bin/dnsmasq" gives "123".
        String pid = psElements[1];

        // Here, pid is the String process ID of dnsmasq; now read its command line args
        String dnsProcCmdLine = readDnsProcCmdLine(pid);

        // the own Wi-Fi IP selects the matching --dhcp-range entry
        return retrieveIpRange(dnsProcCmdLine, getWiFiIP().getHostAddress().trim());

    }

    /**
     * Reads the public linkProperties field through reflection; a public field inherited from a
     * superclass is also found.
     */
    private Object getField(Object obj) throws NoSuchFieldException, IllegalAccessException {
        Field field = obj.getClass().getField("linkProperties");
        return field.get(obj);
    }

    /**
     * Looks up a public method by name with no parameters on the WifiManager's runtime class;
     * returns null when it is absent.
     */
    private Method getHideMethod(String name) {
        Method ret = null;
        try {
            ret = NativeWiFiMgr.getClass().getMethod(name);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public WifiInfo GetConnectionInfo() {
        return NativeWiFiMgr.getConnectionInfo();
    }

    /**
     * Only up to P does this try to read a real address, first via the IPv4 interface and then by
     * enumerating interfaces. From Q on, and whenever both lookups give "", the fixed fallback
     * string is returned.
     */
    public String GetMacAddress() {
        String address = "02:00:00:00:00:00";

        if(android.os.Build.VERSION.SDK_INT<= android.os.Build.VERSION_CODES.P)
        {
            address = getAddressbyIP();
            if(address.isEmpty()) {
                Log.d(LOG_TAG, "Cannot get address via IP");
                address = getAddressbyHardware();

                if(address.isEmpty()) {
                    Log.d(LOG_TAG, "Cannot get address via Hardware");
                    address = "02:00:00:00:00:00";
                }
            }
        }

        return address;
    }

    /**
     * SSIDs are returned as stored, so quoted names keep their surrounding quotes.
     */
    public List<String> GetSavedWiFiList() {
        List<String> list = new ArrayList<String>();
        List<WifiConfiguration> configs = NativeWiFiMgr.getConfiguredNetworks();
        // getConfiguredNetworks may return null, as the null check in getWiFiConfig assumes; the
        // list is then empty.
        int nLength = (null != configs) ? configs.size() : 0;
        for (int i = 0; i < nLength; i++) {
            WifiConfiguration config = configs.get(i);
            list.add(config.SSID);
        }
        return list;
    }

    public List<ScanResult> GetScanList() {
        return NativeWiFiMgr.getScanResults();
    }

    /**
     * Calls the WifiManager's getWifiApConfiguration method by reflection; returns null when the
     * method is missing or the call fails.
     */
    private WifiConfiguration getWifiApConfiguration() {
        Method method = getHideMethod("getWifiApConfiguration");
        if(method != null) {
            try {
                WifiConfiguration configuration = (WifiConfiguration) method.invoke(NativeWiFiMgr);
                return configuration;
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Suggests a free address inside the hotspot's DHCP range. It gives "" when no range is found
     * and the range start when the client list is empty or unreadable.
     */
    public String GetWifiApIP() {
        String wifiAPip = "";
        Pair<String, String> range = getDhcpRange();
        if (null != range) {
            String ipStart = range.first;
            String ipEnd = range.second;

            // We have the range, now, get client list
            ArrayList<String> clients = getClientList();
            if (null != clients && !clients.isEmpty()) {
                wifiAPip = getAvailableIp(clients, ipStart, ipEnd);
            } else {
                wifiAPip = ipStart;
            }
        }

        return wifiAPip;
    }

    /**
     * preSharedKey is returned as stored in the configuration; the result is null when the hotspot
     * configuration cannot be read.
     */
    public String GetWifiApPassword() {
        WifiConfiguration config = getWifiApConfiguration();
        if(null != config) {
            return config.preSharedKey;
        }
        return null;
    }

    public String GetWifiApSSID() {
        WifiConfiguration config = getWifiApConfiguration();
        if(null != config) {
            return config.SSID;
        }
        return null;
    }

    /**
     * Matches a saved entry by SSID with its quotes removed, and the first match wins. On a match
     * it overwrites the entry's key with the current device password and saves it with
     * updateNetwork, so every lookup also pushes the password.
     */
    private WifiConfiguration getWiFiConfig(String SSID) {
        WifiConfiguration wfc = null;
        List<WifiConfiguration> configs = NativeWiFiMgr.getConfiguredNetworks();
        if (null != configs) {
            for (WifiConfiguration config : configs) {
                if (config.SSID.replace("\"", "").equals(SSID)) {
                    config.preSharedKey = "\"" + mDevicePassword + "\"";
                    NativeWiFiMgr.updateNetwork(config);
                    wfc = config;
                    break;
                }
            }
        }
        if(null == wfc) {
            Log.w(LOG_TAG,"Wi-Fi config was not existed !!");
        }
        return wfc;
    }

    /**
     * Connectivity and supplicant broadcasts are subscribed only below P; from P, connection
     * changes come only from the network callback.
     */
    private IntentFilter getWiFiFilter() {
        IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        }
        return intentFilter;
    }

    /**
     * Returns the first non-loopback address without a colon, that is an IPv4 address, across all
     * interfaces in enumeration order; the interface need not be Wi-Fi. It returns null when none
     * exists.
     */
    private InetAddress getWiFiIP() {
        InetAddress inetAddress = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface ni = en.nextElement();

                for (Enumeration<InetAddress> enumIp = ni.getInetAddresses(); enumIp.hasMoreElements(); ) {
                    inetAddress = enumIp.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !(inetAddress.getHostAddress().indexOf(":") > -1)) {
                        break;
                    } else {
                        // Resetting to null on each rejected address keeps a rejected last address
                        // of one interface from ending the outer loop.
                        inetAddress = null;
                    }
                }

                if (null != inetAddress) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return inetAddress;
    }

    /**
     * Returns the NetworkInfo of the first network whose type is Wi-Fi, or null when there is
     * none.
     */
    private NetworkInfo getWiFiNetworkInfo() {
        Network[] nws = NativeConnMgr.getAllNetworks();
        for (Network n : nws) {
            NetworkInfo info = NativeConnMgr.getNetworkInfo(n);
            if (null != info && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NativeConnMgr.getNetworkInfo(n);
            }
        }
        return null;
    }

    /**
     * Reads the currently active network rather than the intent. Only a Wi-Fi network produces an
     * event; CONNECTING and other states are ignored.
     */
    private void innerConnectivityAction(Intent intent) {
        NetworkInfo ni=NativeConnMgr.getActiveNetworkInfo();
        if(null == ni) {
            Log.d(LOG_TAG,"innerConnectivityAction: ni = null");
        }

        if(ni != null && ni.getType()==ConnectivityManager.TYPE_WIFI) {
            Log.i(LOG_TAG, String.format("Connectivity action is WiFi !! [%s]", ni.getState().toString()));
            if(ni.getState()==NetworkInfo.State.CONNECTED) {
                mRoamerWorker.sendEmptyMessage(ROAMER_EVENT.WIFI_CONNECTED.ordinal());
            } else if (ni.getState()==NetworkInfo.State.DISCONNECTING
                    || ni.getState()==NetworkInfo.State.DISCONNECTED) {
                mRoamerWorker.sendEmptyMessage(ROAMER_EVENT.WIFI_DISCONNECTED.ordinal());
            }
        }
    }

    private void innerScanAction(Intent intent) {
        // Defaults to true, so a scan broadcast without this extra still counts as new results.
        boolean bUpdated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, true);
        if (bUpdated) {
            mRoamerWorker.sendEmptyMessage(ROAMER_EVENT.SCAN_HERE_COME.ordinal());
        }
    }

    /**
     * Acts only up to P. An authentication error becomes an event only during CONNECT, where
     * connectingFlow ends the attempt with that error.
     */
    private void innerSupplicantAction(Intent intent) {
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            if (state != null) {
                Log.i(LOG_TAG, state.toString());
            }

            if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) ==
                    WifiManager.ERROR_AUTHENTICATING) {
                if (mCurrentState == ROAMER_STATE.CONNECT) {
                    Log.w(LOG_TAG, "Authenticating error !!");
                    mRoamerWorker.sendEmptyMessage(ROAMER_EVENT.WIFI_AUTHENTICATING_ERROR.ordinal());
                } else {
                    Log.w(LOG_TAG, "Authenticating error, but isn't connecting state !!");
                }
            }
        }
    }

    /**
     * True when any Wi-Fi network is connected, not only the target; isTargetSSID checks the name.
     */
    public boolean IsConnected() {
        boolean bConnected = false;
        NetworkInfo ni = getWiFiNetworkInfo();
        if (null != ni) {
            bConnected = (ni.getState() == NetworkInfo.State.CONNECTED);
        }
        return bConnected;
    }

    public boolean IsMonitoring() {
        return mIsMonitoring;
    }

    private boolean isTargetSSID() {
        // getSSID returns the name in quotes when it can be read as text; the quotes are removed
        // before comparing with mDeviceSSID.
        WifiInfo wifInfo = NativeWiFiMgr.getConnectionInfo();
        String curSSID = wifInfo.getSSID().replace("\"", "");
        Log.d(LOG_TAG, "Connected SSID: " + curSSID);
        return curSSID.equals(mDeviceSSID);
    }

    public boolean IsWifiApEnabled() {
        try {
            Method method = getHideMethod("isWifiApEnabled");
            if (method != null) {
                return ((boolean) method.invoke(NativeWiFiMgr));
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean IsWifiEnabled() {
        return NativeWiFiMgr.isWifiEnabled();
    }

    /**
     * Passes the numeric action ID from getActionID to the listener on the calling thread, or does
     * nothing if no listener is set.
     */
    private void postAction(ROAMER_EVENT event) {
        if (null != IWiFiCb) {
            IWiFiCb.onWifiStatus(getActionID(event), null, null);
        }
    }

    /**
     * /proc/<pid>/cmdline separates arguments with NUL characters and has no newlines. The NULs
     * stay in the returned string, which still splits on "--dhcp-range=". A missing file or read
     * error returns null.
     */
    private String readDnsProcCmdLine(String pid) {
        String path = "/proc/" + pid + "/cmdline";
        File file = new File(path);

        BufferedReader buff = null;
        try {
            buff = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String temp;
        while (true) {
            try {
                if ((temp = buff.readLine()) == null) break;
                sb.append(temp);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

        }
        return sb.toString();
    }

    /**
     * Only one listener is held; registering again replaces the earlier one.
     */
    public void RegisterWifiCallback(WifiRoamer.IWiFiCallback cb) {
        IWiFiCb = cb;
    }

    /**
     * Runs ps for dnsmasq and keeps the last output line that contains the dnsmasq binary path. It
     * returns "" when no line matches or the command fails.
     */
    private String retrieveDNSMASQInfo() {
        String info = "";
        try {
            Process process = Runtime.getRuntime().exec("ps dnsmasq");
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("/system/bin/dnsmasq")) {
                    info = line;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, String.format("Exception rejected [%s] : %s ", e.getClass().getName(), e.getMessage()));
        }

        return info;
    }

    private Pair<String, String> retrieveIpRange(String dnsprocCmdLine, String hotspotIp) {
        int lastDot = hotspotIp.lastIndexOf(".");
        final String iprange = hotspotIp.substring(0, lastDot);

        // we expect to find a sequence of the form --dhcp-range=iprange.nnn,iprange.nnn,blah ...
        String dhcpDefs[] = dnsprocCmdLine.split("--dhcp-range=");
        for (String def : dhcpDefs) {
            if (def.contains(iprange))
            {
                String fields[] = def.split(",");
                return new Pair<>(fields[0], fields[1]);  // return first 2 args of that def
            }
        }

        return null;
    }

    private void retrieveWiFiState() {
        Log.i(LOG_TAG, String.format("Retrieve Wi-Fi state (api level %d) ...", Build.VERSION.SDK_INT));
    }

    /**
     * Reached only from the initial sticky connectivity broadcast. It posts no events; a connected
     * Wi-Fi state only leads to retrieveWiFiState, which just logs.
     */
    private void saveConnectivityAction(Intent intent) {
        NetworkInfo ni = getWiFiNetworkInfo();
        if (null != ni && ni.getType() == ConnectivityManager.TYPE_WIFI) {
            NetworkInfo.State state = ni.getState();
            Log.d(LOG_TAG, String.format("* Wi-Fi state is %s", state.toString()));
            switch (state) {
                case CONNECTING:
                    break;
                case CONNECTED:
                    retrieveWiFiState();
                    break;
                case SUSPENDED:
                case DISCONNECTING:
                case DISCONNECTED:
                    break;
                case UNKNOWN:
                default:
                    Log.w(LOG_TAG, "Hey, Android O.S. !!What's going on !!");
                    break;
            }
        }
    }

    public void Scan() {
        NativeWiFiMgr.startScan();
    }

    /**
     * ScanResult.SSID carries no quotes, so an exact match with the bare target name works.
     * Returns the first matching result.
     */
    private ScanResult searchAP(String SSID) {
        final List<ScanResult> scans = NativeWiFiMgr.getScanResults();
        for(ScanResult sr : scans) {
            if(sr.SSID.equals(SSID)) {
                Log.i(LOG_TAG, "Found out AP !!");
                return sr;
            }
        }
        return null;
    }

    /**
     * Must be called before Connect to have effect, and applies only when addWiFiConfig creates a
     * new entry; an existing saved entry keeps its IP settings.
     */
    public void SetAdvanceSettings(String ipAssignment, String ipAddr, String gateway, String dns1, String dns2) {
        mIpAssignment = ipAssignment;
        mIpAddr = ipAddr;
        mGateway = gateway;
        mDNS1 = dns1;
        mDNS2 = dns2;
    }

    public void SetDeviceAP(String SSID, String password) {
        mDeviceSSID = SSID;
        mDevicePassword = password;
    }

    /**
     * Fills the dnsServers list of the static IP configuration that setIpAssignment created. The
     * list is cleared first, so a null argument leaves that server out instead of keeping an old
     * one.
     */
    private void setDNS(WifiConfiguration wifiConfig, InetAddress DNS1, InetAddress DNS2) {
        try {
            Object staticConf = wifiConfig.getClass()
                    .getMethod("getStaticIpConfiguration")
                    .invoke(wifiConfig);
            Field f = staticConf.getClass().getDeclaredField("dnsServers");
            f.setAccessible(true);

            ArrayList<InetAddress> colDns = (ArrayList<InetAddress>) f.get(staticConf);

            colDns.clear();
            if (null != DNS1) {
                colDns.add(DNS1);
            }
            if (null != DNS2) {
                colDns.add(DNS2);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Enum.valueOf needs the exact constant name, such as "STATIC"; a name that matches no
     * constant throws IllegalArgumentException.
     */
    private void setEnumField(Object obj, String value, String name) throws IllegalAccessException, NoSuchFieldException {
        Field f = obj.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(obj, Enum.valueOf((Class<Enum>) f.getType(), value));
        f.setAccessible(false);
    }

    /**
     * Sets the public gateway field of the static IP configuration created by setIpAssignment.
     */
    private void setGateway(WifiConfiguration wifiConfig, InetAddress gateway) {
        try {
            Object staticConf = wifiConfig.getClass()
                    .getMethod("getStaticIpConfiguration")
                    .invoke(wifiConfig);
            Field f = staticConf.getClass().getField("gateway");

            f.set(staticConf, gateway);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a LinkAddress through its (InetAddress, int) constructor and stores it as the static
     * address; reflection failures are printed and leave the address unset.
     */
    private void setIpAddress(WifiConfiguration wifiConfig, InetAddress address, int prefixLength) {
        try {
            Class<?> laClass = Class.forName("android.net.LinkAddress");
            Constructor<?> laConstructor = laClass.getConstructor(new Class[]{InetAddress.class, int.class});
            Object linkAddress = laConstructor.newInstance(address, prefixLength);

            Object staticConf = wifiConfig.getClass()
                    .getMethod("getStaticIpConfiguration")
                    .invoke(wifiConfig);
            Field f = staticConf.getClass().getField("ipAddress");
            f.set(staticConf, linkAddress);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before setIpAddress, setGateway and setDNS. It sets the assignment mode and creates
     * an empty StaticIpConfiguration when none exists, so those setters have an object to fill.
     */
    private void setIpAssignment(WifiConfiguration wifiConfig, String assign) {
        try {
            Object ipConfiguration = wifiConfig.getClass()
                    .getMethod("getIpConfiguration")
                    .invoke(wifiConfig);
            setEnumField(ipConfiguration, assign, "ipAssignment");
            Method getStaticIpConfig = wifiConfig.getClass().getMethod("getStaticIpConfiguration");
            Object staticConf = getStaticIpConfig.invoke(wifiConfig);
            if(staticConf == null) {
                Class<?> siConstructor = Class.forName("android.net.StaticIpConfiguration");
                Object staticConfig = siConstructor.getConstructor().newInstance();

                Method setStaticConf = wifiConfig.getClass()
                        .getMethod("setStaticIpConfiguration", staticConfig.getClass());
                setStaticConf.invoke(wifiConfig, staticConfig);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void SetOwnerName(String owner) {
        mOwnerName = owner;
    }

    public boolean SetWifiEnabled(boolean enabled) {
        return NativeWiFiMgr.setWifiEnabled(enabled);
    }

    /**
     * Does nothing while already monitoring. The state is reset to NONE, and the worker exists
     * before the receiver and the network callback are registered, because their events post to
     * it.
     */
    public void Start() {
        if(!mIsMonitoring) {
            mCurrentState = ROAMER_STATE.NONE;
            mIsMonitoring = true;
            mRoamerHT = new HandlerThread(String.format("[%s]", WifiRoamer.class.getSimpleName()));
            mRoamerHT.start();
            mRoamerWorker = new Handler(mRoamerHT.getLooper(), mWorkerCallback);
            NativeContext.registerReceiver(WiFiMonitor, getWiFiFilter());
            NetworkRequest.Builder nwrBuilder = new NetworkRequest.Builder();
            nwrBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            NetworkRequest requestInfo = nwrBuilder.build();
            mNetCallback = getNetworkCallback();
            // requestNetwork with a Wi-Fi transport makes the system call the callback's
            // onAvailable and onLost for Wi-Fi networks.
            NativeConnMgr.requestNetwork(requestInfo, mNetCallback);
        }
    }

    public void Stop() {
        if (mIsMonitoring) {
            mIsMonitoring = false;
            // Quitting the looper discards pending messages, including a queued connect timeout.
            mRoamerHT.quit();
            mRoamerHT = null;
            mRoamerWorker = null;
            NativeContext.unregisterReceiver(WiFiMonitor);
            // The network callback is unregistered, so a later Start registers a single new one.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NativeConnMgr.unregisterNetworkCallback(mNetCallback);
            }
        }
    }

    public void UnRegisterWifiCallback() {
        IWiFiCb = null;
    }

    private void updateWiFiState(Intent intent) {
        String action = intent.getAction();
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            saveConnectivityAction(intent);
        }
    }

    /**
     * The first sticky delivery after registration only updates internal state and posts no
     * events. Later broadcasts are sent to the matching handler by action.
     */
    private BroadcastReceiver WiFiMonitor = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(LOG_TAG, String.format("Roamer get action(%s) : %s", mOwnerName, action));

            if(isInitialStickyBroadcast()) {
                Log.d(LOG_TAG, "Skip !! This is initial sticky broadcast.");
                updateWiFiState(intent);
            }else {
                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                    innerScanAction(intent);
                } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                    innerSupplicantAction(intent);
                } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                    // From P this broadcast is ignored, and Wi-Fi state comes from the network
                    // callback instead.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                        //WIFI_STATE_DISABLED       = 1; WIFI_STATE_DISABLING        = 0;
                        //WIFI_STATE_ENABLED        = 3; WIFI_STATE_ENABLING         = 2;
                        //WIFI_STATE_UNKNOWN        = 4;
                        Log.e(LOG_TAG, "wifiState : " + wifiState);
                        // Below P, Wi-Fi being switched off counts as disconnected and being
                        // switched on counts as connected only when a Wi-Fi network is connected.
                        if (wifiState == WifiManager.WIFI_STATE_DISABLED ||
                                wifiState == WifiManager.WIFI_STATE_DISABLING) {
                            mRoamerWorker.sendEmptyMessage(ROAMER_EVENT.WIFI_DISCONNECTED.ordinal());
                        } else if ((wifiState == WifiManager.WIFI_STATE_ENABLED ||
                                wifiState == WifiManager.WIFI_STATE_ENABLING) && IsConnected()) {
                            mRoamerWorker.sendEmptyMessage(ROAMER_EVENT.WIFI_CONNECTED.ordinal());
                        }
                    }
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    innerConnectivityAction(intent);
                }
            }
        }
    };
    /**
     * Runs on the roamer thread. message.what must be a valid ROAMER_EVENT ordinal. Returning true
     * marks the message as handled, so the Handler's own handleMessage is not called.
     */
    private Handler.Callback mWorkerCallback = message -> {
        ROAMER_EVENT evt = ROAMER_EVENT.values()[message.what];
        Log.i(LOG_TAG, String.format("Roamer inner action(%s) : %s", mOwnerName, evt.toString()));

        switch (mCurrentState) {
            case NONE:
            case NORMAL:
                postAction(evt);
                break;
            case CONNECT:
                connectingFlow(evt);
                break;
            default:
                Log.w(LOG_TAG, "Unknown message !!");
                break;
        }
        return true;
    };
}
