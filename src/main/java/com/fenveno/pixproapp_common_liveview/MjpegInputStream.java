/*
 * Reads an MJPEG stream over one static HTTP connection and returns one decoded frame per
 * readMjpegFrame call. Each read drops excess buffered data, marks the stream, finds the JPEG
 * start marker, parses the part header before it for the frame length (or scans to the end
 * marker), then rewinds and reads the frame; create reuses the connection until stop or ErrorStop
 * clears it.
 */
package com.fenveno.pixproapp_common_liveview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MjpegInputStream extends DataInputStream {

	private final byte[] SOI_MARKER = { (byte) 0xFF, (byte) 0xD8 };
	private final byte[] EOF_MARKER = { (byte) 0xFF, (byte) 0xD9 };
	
	private static final String LOG_TAG = "MJPEG STREAM";
	private static final int HEADER_MAX_LENGTH = 100;
	/**
	 * Static, so create changes this and FRAME_BUF_LENGTH for every instance; defaults are 260100
	 * and 156060.
	 */
	private static int FRAME_MAX_LENGTH = HEADER_MAX_LENGTH + 260000;
	private static int FRAME_BUF_LENGTH = (int) (FRAME_MAX_LENGTH * 0.6);
	
	private int mContentLength = -1;
	private static HttpURLConnection httpclient = null;
	/**
	 * Consecutive IO failures in create; only the first 19 are logged, and a successful open
	 * resets it to 0.
	 */
	private static int io_err_count = 0;

	public MjpegInputStream(InputStream in) {
		super(new BufferedInputStream(in, FRAME_MAX_LENGTH));
	}

	public void stop() {

		if (httpclient != null) {
			httpclient.disconnect();
			httpclient = null;
		}
	}

	public static void ErrorStop() {

		if (httpclient != null) {
			httpclient.disconnect();
			httpclient = null;
		}
	}

	public static MjpegInputStream create(String url, int bufSize) {
		
		// E.g. bufSize 200000 gives 200100 and 120060.
		FRAME_MAX_LENGTH = HEADER_MAX_LENGTH + bufSize;
		FRAME_BUF_LENGTH = (int) (FRAME_MAX_LENGTH * 0.6);
		try {
			
			URL ur = new URL(url);

			if (httpclient == null) {
				httpclient = (HttpURLConnection) ur.openConnection();
				
				httpclient.setRequestProperty("User-Agent", "AOF LiveView");
				httpclient.setDefaultUseCaches(false);
				httpclient.setUseCaches(false);
				httpclient.setRequestMethod("GET");
				httpclient.setConnectTimeout(5000);// Timeout time
				
				httpclient.connect();
			}
			InputStream in = httpclient.getInputStream();
			in.available();
			io_err_count = 0;
			return new MjpegInputStream(in);

		} catch (java.io.IOException e) {
			
			io_err_count++;
			
			if (io_err_count < 20)
				Log.e(LOG_TAG, "Read Stream IO Error => " + e.toString());
				
		} catch (Exception e) {
			
			Log.e(LOG_TAG, "Read Stream Error => " + e.toString());
		}

		return null; 
	}

	/**
	 * Returns the bytes consumed up to and including the sequence, e.g. 4 for a, b, FF, D8, or -1
	 * if it is not found within FRAME_MAX_LENGTH bytes.
	 */
	private int getEndOfSeqeunce(DataInputStream in, byte[] sequence) throws IOException {
		
		int seqIndex = 0;
		byte c;
		for (int i = 0; i < FRAME_MAX_LENGTH; i++) {
			c = (byte) in.readUnsignedByte();
			if (c == sequence[seqIndex]) {
				seqIndex++;
				if (seqIndex == sequence.length) {
					return i + 1;
				}
			} else
				seqIndex = 0;
		}
		return -1;
	}

	private int getStartOfSequence(DataInputStream in, byte[] sequence) throws IOException {
		
		int end = getEndOfSeqeunce(in, sequence);
		
		return (end < 0) ? (-1) : (end - sequence.length);
	}

	private int parseContentLength(byte[] headerBytes, int headerlength) throws IOException, NumberFormatException {
		
		String headerStr = new String(headerBytes, 0, headerlength);
		
		String strContLen = "";
		
		int tempIndex = headerStr.indexOf("Content-length");
		if (tempIndex == -1) {
			tempIndex = headerStr.indexOf("Content-Length");
		}
		if (tempIndex != -1) {
			String tempStr = headerStr.substring(tempIndex);
			
			// Skips the colon and the following space, then drops the last two header characters;
			// missing or non-numeric text throws NumberFormatException.
			tempStr = tempStr.substring(tempStr.indexOf(":") + 2);
			
			strContLen = tempStr.substring(0, tempStr.length() - 2);
		}
		return Integer.valueOf(strContLen);
	}

	public Bitmap readMjpegFrame() throws IOException {
		Bitmap bitmap = null;
		
		int headerLen;

		// Drop buffered data beyond the buffer limit to stay close to the live frame
		int datalen = available();
		if (datalen > FRAME_BUF_LENGTH) {
			// skip may skip fewer bytes than asked, so the remainder is skipped once more.
			long skipedCount = skip(datalen - FRAME_BUF_LENGTH);
			if (skipedCount < datalen - FRAME_BUF_LENGTH) {
				skip(datalen - FRAME_BUF_LENGTH
						- skipedCount);
			}
		}

		mark(FRAME_MAX_LENGTH);

		headerLen = getStartOfSequence(this, SOI_MARKER);

		// A start marker at offset 0 gives headerLen 0, and the call returns null.
		if (headerLen > 0) {
			reset();

			byte[] header = new byte[headerLen];
			readFully(header);
			try {
				mContentLength = parseContentLength(header, headerLen);
			} catch (NumberFormatException e) {
				
				Log.d("MJPEG STREAM", "+++++ Start parse content lenght by EOF ++++" + System.currentTimeMillis());

				// Counts bytes from the header's end through the end marker, i.e. the whole JPEG.
				mContentLength = getEndOfSeqeunce(this, EOF_MARKER) ;
			}
			
			if (mContentLength > 0 && mContentLength <= FRAME_MAX_LENGTH) {
				reset();
				byte[] frameData = new byte[mContentLength];
				// Rewinds to the mark and skips the header so frameData begins at the start
				// marker.
				skipBytes(headerLen);
				readFully(frameData);
				bitmap = BitmapFactory.decodeByteArray(frameData, 0,frameData.length);
			}
		}
		return bitmap;
	}
}
