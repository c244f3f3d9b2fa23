/*
 * Keeps one TCP command connection to a device and hands each received text line to the owning
 * WifiComm122 through CommandInterpreter. establishTcpConnection opens the socket with the port
 * and address from the target device's model info, takes both streams and starts a
 * SocketClientRxThread that reads until the socket closes. run() only hosts a Looper, which
 * TcpStop later quits. ClientSendMessage writes raw bytes on the caller's thread. A read or write
 * failure closes the socket and posts message 8193 to WifiThreadHandler, unless TcpStop has
 * already set TCP_Stopping.
 */
package com.ao.sdk.AoCommon_device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.StringTokenizer;
import java.util.Timer;

public class SocketClientThread extends Thread {
    private static final String LOG_TAG = "Client socket";
    private Socket TCPsocket;
    private InputStream input;
    private OutputStream output;
    /**
     * Each read fills at most this many bytes of in_buffer; a longer line is put back together
     * across reads in pending.
     */
    private static final int NET_PACKET_LEN = 2528;
    private byte[] in_buffer = new byte[NET_PACKET_LEN];
    public cClientThreadHandler clientThreadHandler;
    private WifiComm122 m_wifiThread;// TCP消息处理线程
    private boolean TCPActived = false;
    /**
     * TcpStop sets this before it closes the socket, so the closes that follow are not reported as
     * a broken connection.
     */
    private boolean TCP_Stopping;

    private Looper tcpLooper;
    private Timer mWatchDogTimer = null;


    public SocketClientThread(WifiComm122 mSdkWifiHandler) {
        m_wifiThread = mSdkWifiHandler;
        TCP_Stopping = false;
    }

    // 建立TCP连接，其中包括套接字处理、输入流处理和输出流处理的部分。
    public int establishTcpConnection() {
        int count = 0;

        int ret = 0;
        // Retries until a connect succeeds; a successful attempt breaks out with TCPsocket set.
        while (true) {
            try {
                int tcpPort = m_wifiThread.targetDevice.mDeviceModelInfo.getCmdPort();
                TCPsocket = new Socket(m_wifiThread.targetDevice.mDeviceModelInfo.getServerIPAddr(), tcpPort);
                Log.i(LOG_TAG, "TCP socket connected! " +m_wifiThread.targetDevice.mDeviceModelInfo.getServerIPAddr());
                Log.i(LOG_TAG, "TCP socket port: " +tcpPort);

                break;

            } catch (IOException e) {
                Log.e(LOG_TAG, "Connecting failed => " + e.toString());
                // system will retry 3 times
                count++;

                // count reaches 4 on the fourth failure, so up to four attempts are made, 100 ms
                // apart.
                if (count > 3) {
                    ClientCloseSocket();
                    // -1 means the connect failed; when a stop was requested meanwhile, ret (0) is
                    // returned instead.
                    if (TCP_Stopping == false)

                        return -1;

                    else
                        return ret;

                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    Log.e(LOG_TAG, "Connecting sleep failed => " + e.toString());
                }
            }
        }

        // Both streams are needed before the reader starts; if either fails, the socket is closed
        // and -1 returned.
        try {
            output = TCPsocket.getOutputStream();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Output stream get failed => " + e.toString());
            ClientCloseSocket();
            return -1;
        }

        try {
            input = TCPsocket.getInputStream();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Input stream get failed => " + e.toString());
            ClientCloseSocket();
            return -1;
        }

        // create read thread for TCP
        new SocketClientRxThread().start();


        // 0 means connected, with the receive thread already reading.
        return 0;

    }

    // TCP Communication Thread will start here!
    public void run() {
        // client TCP thread
        Looper.prepare();
        // TCP后台处理
        clientThreadHandler = new cClientThreadHandler();
        // Kept so that TcpStop can quit this loop; it is only set once run() has begun, so TcpStop
        // expects the thread to have been started.
        tcpLooper = Looper.myLooper();

        Looper.loop();

    }

    // Thread receive.
    public class SocketClientRxThread extends Thread {
        /**
         * None of these fields except dataCount and pending is read by the loop below.
         */
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        boolean bCmdRxDone = false;
        int cmd_len = 0;
        boolean bMustCombine = false;
        boolean bTest = false;
        int dataCount;
        int cmd_buffer_pos_index = 0;

        public void run() {


            if (null != TCPsocket) {
                // The loop ends only when some path closes the socket: end of stream, a read
                // error, a send error or TcpStop.
                while (TCPsocket.isClosed() == false) {

                    try {
                        dataCount = input.read(in_buffer, 0, in_buffer.length);

                        // After the close, continue re-checks isClosed() and leaves the loop.
                        if (dataCount == -1) {
                            // end of stream: the peer closed the connection
                            ClientCloseSocket();
                            continue;
                        }

                        Log.d(LOG_TAG, "response received!");

                        m_wifiThread.wifiTCP_connected = true;


                        // Decoded with the platform default charset; only complete lines are
                        // decoded, and a partial trailing line waits for the next read.
                        pending.write(in_buffer, 0, dataCount);
                        byte[] data = pending.toByteArray();
                        int end = data.length;
                        // Cuts back to just after the last '\n'; for "A\nB", end is 2, "A\n" is
                        // decoded and "B" stays in pending until a later read brings its newline.
                        while (end > 0 && data[end - 1] != '\n') {
                            end--;
                        }
                        pending.reset();
                        pending.write(data, end, data.length - end);
                        String cmd = new String(data, 0, end);
                        // Runs of '\n' count as one delimiter, so empty lines never reach
                        // CommandInterpreter.
                        StringTokenizer receiveStrTokenizer = new StringTokenizer("" + cmd,
                                "\n");

                        while (receiveStrTokenizer.hasMoreTokens()) {

                            String cmdBuffer = receiveStrTokenizer.nextToken();
                            m_wifiThread.CommandInterpreter(cmdBuffer);
                        }
                    }

                    catch (SocketTimeoutException e) {
                    }

                    catch (IOException e) {
                        ClientCloseSocket();
                        Log.e(LOG_TAG, "TCP read error ! => " + e.toString());

                    }
                }

                Log.d(LOG_TAG, "TCP RX thread completed !");

                // TCP socket is disconnected by camera, inform other thread
                if (TCPsocket.isClosed()) {

                    // A close caused by TcpStop is not reported; any other close tells the wifi
                    // handler that the link dropped.
                    if (TCP_Stopping == false) {
                        Message msg = new Message();
                        msg.what = 8193; // TCP connection broken
                        m_wifiThread.WifiThreadHandler.sendMessage(msg);
                    }
                    Log.d(LOG_TAG, "TCPSocket disconnected by RX !");
                }

            }

        }
    }

    /**
     * Handles no message codes itself; every message goes to Handler's default handling.
     */
    public class cClientThreadHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    public void ClientSendMessage(byte[] msg, int lenght) {

        Log.d(LOG_TAG, "ClientSendMessage()");

        // Drops the bytes silently when no connection was made or it is already closed.
        if (output == null || TCPsocket.isClosed())

            return;


        try {


            output.write(msg, 0, lenght);
            output.flush();


        } catch (IOException e) {


            // The socket is closed first, so the reader thread also leaves its loop, and both
            // paths can post 8193 for the same loss.
            ClientCloseSocket();

            if (TCP_Stopping == false) {
                Message command = new Message();
                command.what = 8193; // TCP connection broken
                m_wifiThread.WifiThreadHandler.sendMessage(command);
            }
            Log.d(LOG_TAG, "write message failed! => " + e.toString());

        }
    }

    /**
     * Wakes any thread waiting on this object's monitor after marking TCP as active.
     */
    public void EnableTCP() {
        TCPActived = true;
        synchronized (this) {
            notify();
        }
    }


    /*
    关闭客户端TCP套接字
     */
    public boolean ClientCloseSocket() {

        boolean ret = true;

        // Closing an already closed socket has no effect, so this may be called from the reader, a
        // sender and TcpStop alike; false only means close() threw.
        if (TCPsocket != null) {

            try {

                    TCPsocket.close();

            } catch (Exception ioe) {
                Log.d(LOG_TAG, "Client socket close failed !");
                ret = false;
            }
        }

        if (mWatchDogTimer != null) {
            mWatchDogTimer.cancel();
        }

        return ret;
    }

    public void TcpStop() {

        // Set before the close so that the reader and senders see a requested stop and skip the
        // 8193 report.
        TCP_Stopping = true;
        ClientCloseSocket();

        tcpLooper.quit();
        Log.d(LOG_TAG, "TCP socket thread completed !");
    }



}
