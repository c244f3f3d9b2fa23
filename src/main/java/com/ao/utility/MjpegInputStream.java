/*
 * Reads an MJPEG HTTP stream frame by frame and decodes each frame into a Bitmap. create opens one
 * shared static HttpURLConnection and wraps its input. readMjpegFrame drops older buffered bytes,
 * marks the position and finds the part header ending at the start marker. It gets the image
 * length from Content-Length or by scanning to the end marker, then resets to read exactly the
 * header and image bytes. Size limits, connection, error count and timestamp flag are static, so
 * every instance uses the values from the latest create call.
 */
package com.ao.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class MjpegInputStream extends DataInputStream
{

    private final byte[]  SOI_MARKER                                         = {(byte) 0xFF, (byte) 0xD8};
    private final byte[]  EOF_MARKER                                         = {(byte) 0xFF, (byte) 0xD9};
    /**
     * create overwrites both limits: a bufsize of 200000 gives FRAME_MAX_LENGTH 200100 and
     * FRAME_BUF_LENGTH 120060.
     */
    private static int    FRAME_MAX_LENGTH                                   = 260000 + 100;
    private static int    FRAME_BUF_LENGTH                                   = (int) (FRAME_MAX_LENGTH * 0.6);
    private static final  int             HEADER_MAX_LENGTH = 100;
    private final static String           LOG_TAG           = "MJPEG STREAM";
    private int                           mContentLength    = -1;
    private static HttpURLConnection      httpclient        = null;
    private static int                    io_err_count      = 0;
    private static boolean                hasTimeStamp      = false;

    public MjpegInputStream(InputStream in)
    {
        // create sets the static limits before calling this, so the buffer is sized from the
        // latest bufsize.
        super(new BufferedInputStream(in, FRAME_MAX_LENGTH));
    }

    public void stop ( )
    {
        if (httpclient != null) {
            httpclient.disconnect();
            httpclient = null;
        }
    }

    public static void ErrorStop ( )
    {
        if (httpclient != null) {
            httpclient.disconnect();
            httpclient = null;
        }
    }

    public static MjpegInputStream create(final String httpurl, int bufsize, boolean timestamp)
    {
        FRAME_MAX_LENGTH = HEADER_MAX_LENGTH + bufsize;
        FRAME_BUF_LENGTH = (int) (FRAME_MAX_LENGTH * 0.6);
        hasTimeStamp = timestamp;

        try {
            URL url = new URL(httpurl);
            // An existing shared connection is reused; it is dropped only by stop, ErrorStop or a
            // failed create.
            if (httpclient == null) {
                httpclient = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
                httpclient.setDefaultUseCaches(false);
                httpclient.setUseCaches(false);
                httpclient.setRequestMethod("GET");
                httpclient.setConnectTimeout(5000);
                httpclient.connect();
            }

            InputStream reader = httpclient.getInputStream();
            reader.available();
            io_err_count = 0;
            return new MjpegInputStream(reader);
        } catch (IOException e) {
            io_err_count++;
            // The broken connection is discarded so the next create opens a fresh one.
            if (httpclient != null) {
                httpclient.disconnect();
                httpclient = null;
            }
            // Logs only the first 19 failures in a row; a successful create resets the count.
            if (io_err_count < 20)
                AoDBug.e(LOG_TAG, "Read Stream IO Error => " + e.toString());
        } catch (Exception e) {
            AoDBug.e(LOG_TAG, "Read Stream Error => " + e.toString());
        }

        return null;
    }

    /**
     * Reads at most FRAME_MAX_LENGTH bytes and returns how many were consumed through the end of
     * the sequence, or -1 if it is not found. The bytes stay consumed, so callers reset to their
     * mark. For input a, b, then the two marker bytes, it returns 4.
     */
    private int getEndOfSeqeunce(DataInputStream in, byte[] sequence) throws IOException
    {
        int seqIndex = 0;
        byte c;
        for (int i = 0; i < FRAME_MAX_LENGTH; i++) {
            c = (byte) in.readUnsignedByte();
            if (c == sequence[seqIndex]) {
                if (++seqIndex == sequence.length) {
                    int pos = i + 1;
                    //if we need continuous positions for further searches, where to start the seach next time is "pos % FRAME_MAX_LENGTH"
                    return pos;
                }
            }
            else {
                seqIndex = 0;
            }
        }

        return -1;

    }

    private int getStartOfSequence(DataInputStream in, byte[] sequence) throws IOException
    {
        int end = getEndOfSeqeunce(in, sequence);
        // Turns the count into the number of bytes before the sequence: 4 minus 2 gives 2.
        return (end < 0) ? (-1) : (end - sequence.length);
    }

    /**
     * For Content-Length: 1234 followed by CR LF, the text after the colon and space is cut after
     * the CR LF, and the last two characters are dropped, leaving 1234. Without either spelling,
     * length_str stays empty and Integer.valueOf throws NumberFormatException. readMjpegFrame
     * takes that as the signal to scan for the end marker instead.
     */
    private int parseContentLength(byte[] headerBytes, int headerSize) throws
            IOException, NumberFormatException
    {
        String header_str = new String(headerBytes, 0, headerSize);
        // parse length.
        String length_str = "";
        int index = header_str.indexOf("Content-length");
        if (index == -1) {
            index = header_str.indexOf("Content-Length");
        }
        if (index != -1) {
            String strbegin_new = header_str.substring(index);
            String strend_new = strbegin_new.substring(strbegin_new.indexOf(":") + 2);
            int newline = strend_new.indexOf("\r");
            if (newline != -1) {
                strend_new = strend_new.substring(0, newline + 2);
            }
            length_str = strend_new.substring(0, strend_new.length() - 2);
        }

        return Integer.valueOf(length_str);
    }

    public Bitmap readMjpegFrame() throws IOException
    {
        int available = available();
        // Skips all but FRAME_BUF_LENGTH of the bytes already available, so reading resumes nearer
        // the newest data; skip may skip fewer bytes, so a second call takes the rest.
        if (available > FRAME_BUF_LENGTH) {
            long skipped = skip(available - FRAME_BUF_LENGTH);
            if (skipped < available - FRAME_BUF_LENGTH) {
                skip(available - FRAME_BUF_LENGTH - skipped);
            }
        }
        // mark up to FRAME_MAX_LENGTH bytes till reset() is called
        // reset() will reposition the stream back to where it was last mark()ed
        mark(FRAME_MAX_LENGTH);

        // parse header and get its size.
        int header_size = getStartOfSequence(this, SOI_MARKER);
        // Fails both when no start marker is found (-1) and when it sits at offset 0, leaving no
        // header.
        if (header_size <= 0) {
            return null;
        }

        // The search consumed the header and the marker, so the stream returns to the mark to read
        // the header itself.
        reset();
        byte[] header_data = new byte[header_size];
        readFully(header_data);

        try {   //try to get Content-Length in header first

            mContentLength = parseContentLength(header_data, header_size);
            if (hasTimeStamp) {
                // Only the declared length minus 12 bytes is read as the image; the other 12 stay
                // in the stream ahead of the next frame's header.
                mContentLength -= 12; /* strip the timestamp */
            }

        } catch (NumberFormatException nfe) {   //we don't have Content-Length info in header, so need to search the End of Sequence instead

            AoDBug.d(LOG_TAG, "+++++ Start parse content lenght by EOF ++++" + System.currentTimeMillis());
            // Here the length runs from the end of the header through the end marker, so the
            // marker bytes are included in the image.
            mContentLength = getEndOfSeqeunce(this, EOF_MARKER);
        }

        // Lengths that are not positive or exceed FRAME_MAX_LENGTH give null instead of a frame.
        if (mContentLength > 0 && mContentLength <= FRAME_MAX_LENGTH) {
            // Returning to the mark taken before the header means the header bytes must be skipped
            // again before the image is read.
            reset();
            byte[] jpgBuffer = new byte[mContentLength];
            skipBytes(header_size);          // skip header data
            readFully(jpgBuffer);            // read jpeg data

            // decodeByteArray returns null for bytes it cannot decode, which the caller sees as no
            // frame.
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpgBuffer, 0, jpgBuffer.length);

            return bitmap;
        }
        else {
            return null;
        }
    }

}
