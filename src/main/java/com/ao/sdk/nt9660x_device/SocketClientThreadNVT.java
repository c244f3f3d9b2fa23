/*
 * Runs one background thread that waits until EnableTCP is called, then connects to the target
 * device on TCP port 3333. It then reads the socket until the socket closes, and each received XML
 * status message becomes a StatusNotify call on the owning WifiCommNVT. Link changes go to the
 * same owner through ServerConnection with the MsgId_System device codes. TcpStop sets a flag and
 * closes the socket, which ends the read loop and suppresses the disconnect report and the report
 * after failed connect retries. TcpReset afterwards clears the stop flag and drops the references.
 * The inner SAX handler keeps each cmd value until the following status element completes the
 * pair.
 */
package com.ao.sdk.nt9660x_device;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.Socket;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SocketClientThreadNVT extends Thread {

    private static final String LOG_TAG = "Client socket";
    private WifiCommNVT m_wifiThread;
    private Socket TCPsocket;
    private InputStream input;
    /**
     * Gate for run(): the thread blocks in wait() until EnableTCP sets this flag.
     */
    private boolean TCPActived = false;
    /**
     * TcpStop sets this flag so that run() does not report a failure or disconnect for a close
     * that was requested.
     */
    private boolean TCP_Stopping = false;

    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * constructs this object.
     */
    public cClientThreadHandler clientThreadHandler = new cClientThreadHandler();

    public SocketClientThreadNVT(WifiCommNVT wifiThread)
    {
        m_wifiThread = wifiThread;

        TCP_Stopping = false;
    }

    @Override
    public void run()
    {

        Log.d(LOG_TAG, "Client socket starting......");
        int length = 0;

        // The flag is checked again after every wake-up, so a spurious wake-up or an interrupt
        // goes back to waiting. If EnableTCP ran before this point, the loop sees true and never
        // waits.
        synchronized (this) {
            while(TCPActived == false){
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }


        // Counts failed connects. Fail 1 to 3 sleep 100 ms and retry. On fail 4, ++connCount gives
        // 4 > 3, so the thread gives up after four attempts.
        int connCount = 0;
        while(true)
        {

            try
            {
                TCPsocket = new Socket(m_wifiThread.targetDevice.mServerAddr, 3333);
                Log.i(LOG_TAG, "TCP socket connected!");

            }catch(IOException e)
            {
                Log.e(LOG_TAG, "Connecting failed => " + e.toString());

                if(++connCount > 3){
                    // The thread ends after the fourth failure, and the failure is reported only
                    // if TcpStop has not been called.
                    ClientCloseSocket();
                    if(!TCP_Stopping){
                        m_wifiThread.ServerConnection(MsgId_System.device_connection_fail);

                    }

                    return;
                }
                try{Thread.sleep(100);}catch(InterruptedException i){Log.e(LOG_TAG, "Connecting sleep failed => " + e.toString());}
                continue;
            }
            break;
        }

        try
        {
            input = TCPsocket.getInputStream();

        } catch (IOException e) {

            Log.e(LOG_TAG, "Input stream get failed => " + e.toString());

            ClientCloseSocket();
            // Unlike the retry path, this failure is reported even when TCP_Stopping is set.
            m_wifiThread.ServerConnection(MsgId_System.device_connection_fail);
            return;
        }

        // The owner hears of the connection only once both the socket and its input stream exist.
        m_wifiThread.ServerConnection(MsgId_System.device_connected);

        XMLReader xmlReader = null;
        AoSAXXMLHandler_Notify notifyXMLHandle = null;

        //XMLParser Object creation
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();

            xmlReader = parser.getXMLReader();
            // Never load external entities referenced by received XML
            xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            notifyXMLHandle = new AoSAXXMLHandler_Notify();
            xmlReader.setContentHandler(notifyXMLHandle);
        }
        catch (Exception e)
        {
            Log.d("XML","SAXXMLParser: parser create failed"+e);
            e.printStackTrace();
            return;

        }

        //******************************************************
        //* For cut XML dat if necessary, keep previous XML data
        //******************************************************
        String  LastDataBuffer = "";

        // TCP recieve loop begins;
        // Keep reading the InputStream until the socket is closed

        while(TCPsocket.isClosed() == false)
        {
            // Each pass uses a fresh 4096-byte buffer and a fresh InputSource. One read may hold
            // part of a message, a whole message or several messages.
            byte[] RxBuffer = new byte[4096];
            InputSource inputSource = new InputSource();

            String currentBuffer = "";  //current XML data

            //********************************************************************************
            //* Read up to the Rx buffer size, may be just part of an XML message
            //********************************************************************************
            try {
                // read blocks until bytes arrive or the stream ends (-1). It throws if the socket
                // is closed while it waits.
                length = input.read(RxBuffer,0,RxBuffer.length);
            } catch (IOException e) {
                // A read error is treated like the end of the stream, so the socket is closed
                // and the loop ends.
                length = -1;
                e.printStackTrace();
            }

            // Stream ended: close the socket so the loop ends and the disconnect is reported
            if(length < 0){
                // Closing here makes isClosed() true, so the while loop stops after this pass.
                // With length -1 the for loop below does nothing.
                ClientCloseSocket();
            }

            //========================================================================================
            // Skip zero bytes and collect the remaining characters until a complete
            // XML message ending with </Function> has been received
            //***************************************************************************
            for (int i = 0; i < length; i++)
            {
                // Zero bytes are dropped, so NUL padding never enters the collected text.
                if(RxBuffer[i] != 0){

                    // Each byte becomes one char and is appended to the text carried over from
                    // earlier bytes and earlier reads. A message split across two reads is
                    // therefore rebuilt whole.
                    currentBuffer = String.format("%s%s", LastDataBuffer, Character.toString((char) RxBuffer[i])).toString();
                    //********************************************
                    //* Any collected data is checked for a complete message
                    //********************************************
                    if(currentBuffer.length() > 0){

                        //********************************************
                        //* Analyze the last data is end of XML
                        //********************************************
                        if(currentBuffer.endsWith("</Function>") == true){
                            // The end test runs after every byte, so a message is parsed as soon
                            // as its last '>' arrives. For
                            // <Function><cmd>12288</cmd><status>5</status></Function>, parsing
                            // starts on the final byte, and any bytes after it in the same read
                            // begin a new message.
                            inputSource.setCharacterStream(new StringReader(currentBuffer));
                            try
                            {
                                // Parse errors are only logged, and the text is still cleared
                                // below, so one malformed message does not hold up later ones.
                                xmlReader.parse(inputSource);
                            }
                            catch (SAXException e) {
                                Log.d("XML","SAXXMLParser: parse() failed"+e);
                                e.printStackTrace();
                            } catch (IOException e) {
                                Log.d("XML","SAXXMLParser: parse() failed"+e);
                                e.printStackTrace();
                            }

                            currentBuffer ="";
                        }
                    }
                    // After a parse this carries an empty string forward. Otherwise it carries the
                    // partial message on to the next byte or the next read.
                    LastDataBuffer = currentBuffer;
                }

            }

        }//while(TCPsocket.isClosed() == false)
        Log.d(LOG_TAG, "TCP RX thread completed !");
        // The loop exits only once the socket is closed, so this test holds whenever it is
        // reached.
        if(TCPsocket.isClosed() == true)
        {

            if(!TCP_Stopping){
                m_wifiThread.ServerConnection(MsgId_System.device_disconnected);
            }


            Log.d(LOG_TAG, "TCPSocket disconnected by RX !");
        }
    }


    /**
     * The flag is set first, and notify is called inside synchronized(this) because Object.notify
     * requires the monitor. A call made before run() starts waiting is not lost, since run()
     * checks the flag before it waits.
     */
    public void EnableTCP()
    {
        TCPActived = true;
        synchronized (this) {
            notify();
        }
    }

    /**
     * Returns false only if close() threw, and returns true when no socket exists yet. Closing
     * also makes a read blocked in run() throw, which ends the receive loop.
     */
    public boolean ClientCloseSocket()
    {
        boolean socketClose = true;

        if(TCPsocket != null){
            try {
                TCPsocket.close();
            }catch (Exception e){
                socketClose = false;
                Log.d(LOG_TAG, "Client socket close failed !");
            }
        }

        return socketClose;
    }

    /**
     * Clears the references and the stop flag without closing the socket; closing is done by
     * TcpStop.
     */
    public void TcpReset()
    {
        TCPsocket = null;
        TCP_Stopping = false;
        clientThreadHandler = null;
        m_wifiThread = null;
        Log.d(LOG_TAG, "TCP reset completed !");

    }

    public void TcpStop()
    {
        // The flag is set before the close so that run(), woken by the close, sees it and skips
        // its failure or disconnect report.
        TCP_Stopping = true;
        ClientCloseSocket();
        Log.d(LOG_TAG, "TCP socket thread completed !");

    }

    /**
     * handleMessage reads msg.what into a local and defers to the base Handler, so a message sent
     * here causes no other action.
     */
    public class cClientThreadHandler extends Handler {

        @Override

        public void handleMessage(Message msg) {

            int msgID = msg.what;

            super.handleMessage(msg);
        }

    }

    // ****************************************************************************************
    // *             Handle XML data type used in the following SAX functional class
    // ****************************************************************************************
    class AoSAXXMLHandler_Notify extends DefaultHandler{

        private String mTempVal;
        /**
         * A single handler instance serves every parse, so cmdID persists across messages until
         * the next cmd element replaces it.
         */
        private int cmdID;
        private int statusID;

        //Empty Constructor
        public AoSAXXMLHandler_Notify(){}

        // Event Types
        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {

            // Text is reset at each start tag so that characters() gathers only the current
            // element's text.
            mTempVal = "";
        }
        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {

            // SAX may deliver one element's text in several chunks, so the pieces are appended.
            mTempVal += new String(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {

            //<Function><cmd>12288</cmd><status>5</status></Function>

            if (qName.equalsIgnoreCase("cmd")) {

                // Non-numeric text makes Integer.parseInt throw NumberFormatException, which is
                // not one of the exceptions caught around parse().
                cmdID = Integer.parseInt(mTempVal);
                mTempVal = "";

            }else if (qName.equalsIgnoreCase("status")) {

                statusID = Integer.parseInt(mTempVal);
                // The status element completes the pair: <cmd>12288</cmd><status>5</status> gives
                // StatusNotify(12288, 5). A status with no cmd before it uses the previous
                // message's cmd, or 0 if no cmd has been parsed yet.
                m_wifiThread.StatusNotify(cmdID , statusID);
                mTempVal = "";

            }else if (qName.equalsIgnoreCase("function")) {

                mTempVal = "";

            }

        }
    }


}
