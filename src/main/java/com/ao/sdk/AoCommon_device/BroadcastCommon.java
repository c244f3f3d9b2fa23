/*
 * Discovers devices over UDP by broadcasting a query and listening for replies. run() binds a
 * local socket and then starts a sender thread and a receiver thread. The sender thread repeatedly
 * broadcasts the query packet, and the receiver thread maps each reply prefix to a device type
 * code for the registered callback. Both threads share the socket and two flags: UdpActive ends
 * their loops, and UDPdone pauses them until EnableBraodcast or BroadcastStop notifies them. A
 * Timer resets the send counter once per second, which limits sending to bursts of three queries.
 */
package com.ao.sdk.AoCommon_device;

import android.os.Build;
import android.os.Handler;

import com.ao.sdk.BroadcastCallback;
import com.ao.sdk.Dbug;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class BroadcastCommon extends Thread {
    private static final String LOG_TAG = "Common_Broadcast";
    /**
     * Destination port of the query broadcast; replies are received on UDPClientPort, the local
     * port the socket binds to.
     */
    private static final int UDPServerPort = 5175;
    private static final int UDPClientPort = 5176;
    private InetAddress broadcastAddr; //Broadcast Address
    /**
     * Pause flag: while true, both worker threads block in wait() on their own thread object until
     * notified.
     */
    private boolean UDPdone = false;
    private UDPClientTxThread txThread = null;
    private UDPClientRxThread rxThread = null;
    /**
     * Run flag: once false, both worker loops exit and the bind retry loop in CreateUDPsocket
     * stops.
     */
    private boolean UdpActive = true;
    private Timer mTimer = new Timer();
    /**
     * Queries sent in the current burst; the sender sends only while this is below 3, and the
     * timer sets it back to 0 once it reaches 3 while not paused.
     */
    private int UDPSend_Count = 0;
    private int UDPSend_Count122 = 0;
    /**
     * Timer ticks counted so far, one per second; at UDPSend_Time_Max (120) with the timeout
     * enabled the timer is cancelled, so the counter is no longer reset and sending stops after
     * that burst, about two minutes after start.
     */
    private int UDPSend_Time_Lapse = 0;
    private int UDPSend_Time_Max = 120;
    private boolean EnableBroadcastTimeout = true;
    /**
     * When true, a received reply does not set UDPdone, so discovery keeps running after devices
     * answer.
     */
    private boolean BraodcastAlways = true;
    private boolean bAPEnable = false;
    private String type = "1";
    private DatagramSocket UDPsocket;
    private DatagramPacket outpacket;
    private DatagramPacket inpacket;
    /**
     * Query payload, built once per instance from the phone model and type "1".
     */
    private String data = "AOFQUERY:" + Build.MODEL + "," + type;
    private byte[] buf = new byte[256];
    private BroadcastCallback.IBraodcastCallback mCallback = null;
    private Handler parentHandler;

    public BroadcastCommon(InetAddress bAddr, boolean bAPModeEn) {
        broadcastAddr = bAddr;
        bAPEnable = bAPModeEn;
    }

    /**
     * In AP mode, broadcasting never times out and keeps going after replies; in any other mode it
     * times out after 120 ticks and pauses on the first reply. Binding is tried up to 16 times,
     * 100 ms apart, because false is returned once the failure count exceeds 15.
     */
    public boolean CreateUDPsocket() {
        if (bAPEnable) {
            EnableBroadcastTimeout = false;
            BraodcastAlways = true;
        } else {
            EnableBroadcastTimeout = true;
            BraodcastAlways = false;
        }
        // The timer starts before the socket exists, so the tick count also covers the time spent
        // retrying the bind.
        CreateTimer();
        Dbug.d(LOG_TAG, "starting common device broadcast connection !");
        int scount = 0;
        while (UdpActive) {
            try {
                UDPsocket = new DatagramSocket(UDPClientPort);
                UDPsocket.setReuseAddress(true);
                // A 500 ms receive timeout lets the receiver wake up regularly and recheck the
                // flags instead of blocking indefinitely.
                UDPsocket.setSoTimeout(500);
                try {
                    Thread.sleep(300);
                } //sleeps for 300 milliseconds
                catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                Dbug.d(LOG_TAG, "UDP socket connected !");
                break;
            } catch (SocketException e) {
                Dbug.e(LOG_TAG, "Could not connect UDP socket ! => " + e.toString());
                scount++;
                if (scount > 15) {
                    UDPsocket = null;
                    return false;
                } else {
                    try {
                        Thread.sleep(100);
                    } //sleeps for 100 milliseconds
                    catch (InterruptedException ex) {
                        Dbug.e(LOG_TAG, "UDP create sleep failed !");
                    }
                }
            }
        }
        // If BroadcastStop cleared UdpActive during the retries, the loop exits without a socket
        // and setup reports failure.
        if (UdpActive) {
            try {
                UDPsocket.setReuseAddress(true);
            } catch (SocketException e2) {
                Dbug.e(LOG_TAG, "Could not set reuse address !");
            }
            try {
                UDPsocket.setBroadcast(true);
            } catch (SocketException e2) {
                Dbug.e(LOG_TAG, "Could not set UDP broadcasting !");
                return false;
            }
            Dbug.d(LOG_TAG, "Set broadcast Address = " + broadcastAddr.toString());
            // One packet addressed to the broadcast address and server port is built here and
            // reused for every send.
            outpacket = new DatagramPacket(data.getBytes(), data.length(), broadcastAddr, UDPServerPort);
            inpacket = new DatagramPacket(buf, buf.length);
        } else
            return false;
        return true;
    }

    /**
     * Returns before starting either worker when setup fails, so txThread and rxThread stay null
     * in that case.
     */
    public void run() {
        if (!CreateUDPsocket())
            return;
        txThread = new UDPClientTxThread();
        txThread.start();
        rxThread = new UDPClientRxThread();
        rxThread.start();
    }

    public class UDPClientTxThread extends Thread {
        public void run() {
            int UDPFailedCount = 0;
            while (UdpActive) {
                // Waits on this thread object's own monitor, which is the object EnableBraodcast
                // and BroadcastStop notify.
                synchronized (this) {
                    while (UDPdone) {
                        try {
                            this.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!UdpActive) {
                    Dbug.d(LOG_TAG, "UDP TX unactived !");
                    break;
                }
                try {
                    // The loop runs about every 100 ms, so a burst of 3 sends takes about 300 ms;
                    // the thread then idles until the next timer tick resets the count, giving
                    // about three queries per second.
                    if (UDPSend_Count < 3) {
                        UDPsocket.send(outpacket);
                        UDPSend_Count++;
                        UDPFailedCount = 0;
                    }
                } catch (IOException e1) {
                    Dbug.d(LOG_TAG, "Type 1 ! Could not send broadcast data ! " + e1.toString());
                    UDPFailedCount++;
                    // Six send failures in a row close the shared socket and end this thread; any
                    // successful send resets the failure count. Closing the socket also makes the
                    // receiver's receive() fail, so the receiver ends too.
                    if (UDPFailedCount >= 6) {
                        if (UDPsocket != null)
                            UDPsocket.close();
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Dbug.d(LOG_TAG, "UDP tx thread sleeping failed !");
                    e.printStackTrace();
                }
            }
            Dbug.d("LOG_TAG", "UDP TX thread completed !");
        }
    }

    public class UDPClientRxThread extends Thread {
        int dataCount;
        String inStr;
        final byte[] inBuf = new byte[128];

        public void run() {
            // Receives into its own 128-byte buffer rather than buf, so a datagram longer than 128
            // bytes is cut down to that length.
            inpacket.setData(inBuf, 0, inBuf.length);
            while (UdpActive) {
                synchronized (this) {
                    while (UDPdone) {
                        try {
                            this.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!UdpActive) {
                    Dbug.d(LOG_TAG, "UDP RX unactived !");
                    break;
                }
                try {
                    UDPsocket.receive(inpacket);
                } catch (SocketTimeoutException e) {
                    continue;
                } catch (IOException e1) {
                    Dbug.e(LOG_TAG, "UDP client receive data  failed ! " + e1.toString());
                    if (UDPsocket != null)
                        UDPsocket.close();
                    return;
                }
                // inpacket.getLength() limits the text to the bytes that arrived. The buffer is
                // then zeroed so that a shorter reply later cannot carry leftover bytes.
                inStr = new String(inBuf, 0, inpacket.getLength());
                Dbug.d(LOG_TAG, "UDP Server data received ! ->" + inStr);
                Arrays.fill(inBuf, (byte) 0);
                // A local copy is taken so that a concurrent UnRegisterBrodcastCallback cannot
                // null the callback between the check and the call.
                BroadcastCallback.IBraodcastCallback cb = mCallback;
                if (inStr.startsWith("AOFREPLY")) {
                    Dbug.d(LOG_TAG, "DSC AOFReply Received !!!!!!!!!!!!!!!!!!!");
                    // A reply pauses further discovery only in non-AP mode. The callback, when
                    // registered, still fires either way.
                    if (!BraodcastAlways)
                        UDPdone = true;
                    if (cb == null)
                        continue;
                    // device type codes reported to the callback
                    if (inStr.startsWith("AOFREPLY:DV138"))
                        cb.onDeviceDiscovered(2, inStr);
                    else if (inStr.startsWith("AOFREPLY:DV139") || inStr.startsWith("AOFREPLY:DC186")) {
                        cb.onDeviceDiscovered(4, inStr);
                    } else
                        cb.onDeviceDiscovered(0, inStr);
                } else if (inStr.startsWith("DV122")) {
                    if (!BraodcastAlways)
                        UDPdone = true;
                    if (cb != null)
                        cb.onDeviceDiscovered(1, inStr);
                }
            }//while
            Dbug.d("LOG_TAG", "UDP RX thread completed !");
        }
    }

    /**
     * Clears the pause and wakes both workers. It synchronizes on txThread and rxThread, so it
     * must be called only after run() has created them.
     */
    public void EnableBraodcast() {
        UDPdone = false;
        UdpActive = true;
        synchronized (txThread) {
            txThread.notify();
        }
        synchronized (rxThread) {
            rxThread.notify();
        }
    }

    /**
     * Only sets the flag; each worker notices it at the top of its next loop pass, and the
     * receiver may first wait up to the 500 ms receive timeout.
     */
    public void DisableBraodcast() {
        UDPdone = true;
    }

    public void BroadcastStop() {
        UdpActive = false;
        // UDPdone is cleared so that paused workers leave their wait loop after notify and then
        // see UdpActive false. Each thread is joined for up to one second before the socket is
        // closed.
        UDPdone = false;
        if (txThread != null) {
            synchronized (txThread) {
                txThread.notify();
                Dbug.d(LOG_TAG, "Notify TX !");
            }
            try {
                txThread.join(1000);
            } catch (InterruptedException e) {
                Dbug.d(LOG_TAG, "Could not stop UDP TX !");
                e.printStackTrace();
            }
        }
        if (rxThread != null) {
            synchronized (rxThread) {
                rxThread.notify();
                Dbug.d(LOG_TAG, "Notify RX !");
            }
            try {
                rxThread.join(1000);
            } catch (InterruptedException e) {
                Dbug.d(LOG_TAG, "Could not stop UDP RX !");
                e.printStackTrace();
            }
        }
        if (UDPsocket != null) {
            if (!UDPsocket.isClosed()) {
                UDPsocket.close();
                UDPsocket = null;
                Dbug.d(LOG_TAG, "UDP socket closed !");
            }
        }
    }

    private void CreateTimer() {
        // First run after 100 ms, then every 1000 ms on the Timer's own thread.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if ((UDPSend_Count >= 3) && (!UDPdone)) {
                    UDPSend_Count = 0;
                }
                if ((UDPSend_Count122 >= 3) && (!UDPdone)) {
                    UDPSend_Count122 = 0;
                }
                UDPSend_Time_Lapse++;
                if ((UDPSend_Time_Lapse >= UDPSend_Time_Max) && (EnableBroadcastTimeout)) {
                    mTimer.cancel();
                    mTimer = null;
                }
            }

        }, 100, 1000);
    }

    /**
     * The callback is invoked on the receiver thread, not on the caller's thread.
     */
    public void RegisterBroadcastCallback(BroadcastCallback.IBraodcastCallback icb) {
        mCallback = icb;
    }

    public void UnRegisterBrodcastCallback() {
        mCallback = null;
    }
}
