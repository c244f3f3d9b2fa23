package com.ao.sdk.utility.streaming;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * Reads an HTTP multipart MJPEG stream frame by frame; one shared connection is held in static
 * state, so only one stream is live at a time.
 */
public class AoMJpegVideoStream extends DataInputStream 
{
	private final static String LOG_TAG = "[NT9666x]" + AoMJpegVideoStream.class.getName();
	
	private final byte[] SOI_MARKER = { (byte) 0xFF, (byte) 0xD8 };
	private final byte[] EOF_MARKER = { (byte) 0xFF, (byte) 0xD9 };
	private final static int HEADER_MAX_LENGTH = 100;
	
	private static int FRAME_MAX_LENGTH = 260100;
	
	private int mContentLength = -1;
	private byte[] timeStamp = new byte[4] ;
	
	private static HttpURLConnection httpclient = null;
	private static int io_err_count = 0;
	private static long mCurDuration = 0; 
	
	public AoMJpegVideoStream(InputStream in) 
	{
		// The buffer must hold a whole header plus frame so mark/reset in readMjpegFrame can
		// rewind over it.
		super(new BufferedInputStream(in,FRAME_MAX_LENGTH));
	}
	
	public static void Stop() 
	{
	    if (httpclient != null) 
	    {
	    	httpclient.disconnect();
	        httpclient = null;
	    }
	}
	
	public static AoMJpegVideoStream create(String strURL, int iSize) 
	{
		// Sets the static limit used by every later stream; it must be set before the constructor
		// sizes its buffer.
		FRAME_MAX_LENGTH = iSize + HEADER_MAX_LENGTH;
		mCurDuration=0;
		try 
		{
	    	URL url = new URL(strURL);
	    	
	    	// An existing connection is reused and strURL is then ignored until Stop() clears it.
	    	if (httpclient == null) 
	    	{   
	    		httpclient = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
	    		httpclient.setDefaultUseCaches (false);
	    		httpclient.setUseCaches(false);
	    		httpclient.setConnectTimeout(5000);
	    		httpclient.connect();
	    	}	    	
	        InputStream in = httpclient.getInputStream();
	        io_err_count = 0;
	        return new AoMJpegVideoStream(in);
		} 
		catch (IOException e) 
		{
			// Logs at most 19 consecutive IO failures; a successful open resets the count.
			Stop();
			if (20 > ++io_err_count)
			{
				 Log.e(LOG_TAG, "Read Stream IO Error => " + e.toString());
			}
	    }
		catch (Exception e) 
		{
			 Log.e(LOG_TAG, "Read Stream Error => " + e.toString());
		}
		return null;
	}
	
	/**
	 * Finds the end of the marker sequence
	 * @param reader The reader from which to read data.
	 * @param endSequence The sequence of bytes with which we will check for End
	 * @return The position of reader where the byte sequence was found or -1 
	 * 		otherwise.
	 */
	private int getEndOfSeqeunce(DataInputStream reader , byte[] endSequence) 
		throws IOException 
	{
		int seqIndex = 0; // maintains the current position in the end sequence.
		byte c;

		// Gives up after FRAME_MAX_LENGTH bytes, so a missing marker costs at most one frame of
		// input.
		for (int i = 0; i < FRAME_MAX_LENGTH; i++) 
		{
			c = (byte) reader.readUnsignedByte();
			if (c == endSequence[seqIndex]) 
			{
				seqIndex++;
				if (seqIndex == endSequence.length) 
				{
					// Returns the count of bytes consumed up to and including the marker, e.g.
					// 0xFF 0xD9 at offsets 9 and 10 gives 11.
					return i + 1;
				}
			} 
			else 
			{
				seqIndex = 0;
			}
		}

		// not found within one frame
		return -1;
	}

	/**
	 * Gets the position of start sequence within bytes.
	 * @param reader The reader from which to read data.
	 * @param startSequence The sequence of bytes for which we are looking for
	 * @return The position in the input stream where the requested sequence starts, or -1.
	 * @throws IOException
	 */
	private int getStartOfSequence(DataInputStream reader , byte[] startSequence) 
		throws IOException 
	{
		int end = getEndOfSeqeunce(reader, startSequence);
		return (end < 0) ? (-1) : (end - startSequence.length);
	}
	
	/**
	 * Reads the content length of the jpeg image.
	 * @param headerBytes The header data which precedes the MJPEG frame
	 * @param length The length of the header data 
	 * @return The assumed content length
	 * @throws IOException
	 * @throws NumberFormatException
	 */
	private int parseContentLength(byte[] headerBytes, int length) 
		throws IOException, NumberFormatException 
	{
		// Search the header text for the content length field
		String header = new String(headerBytes, 0, length);
		
		int indexof = header.indexOf("Content-length");
		indexof = (-1 == indexof) ? header.indexOf("content-length") : indexof;
		
		String contentLengthStr = "";
		if (-1 != indexof)
		{
			contentLengthStr = header.substring(indexof);
			// Skips the colon and one following space, so "Content-length: 1234\r" yields "1234";
			// with no field the empty string makes valueOf throw NumberFormatException.
			contentLengthStr = contentLengthStr.substring(contentLengthStr.indexOf(":")+2);
			contentLengthStr = contentLengthStr.substring(0, contentLengthStr.indexOf("\r"));
		}
		
		return Integer.valueOf(contentLengthStr);
	}
	
	public Bitmap readMjpegFrame() throws IOException 
	{
		// Everything read until reset() must stay within FRAME_MAX_LENGTH or the mark is lost.
		mark(FRAME_MAX_LENGTH);
    
		int headerLen = getStartOfSequence(this, SOI_MARKER);
		if(headerLen <= 0)
			return null;
			
		reset();
		byte[] header = new byte[headerLen];
		readFully(header);
    
		try 
		{
			// The declared length includes the 12 bytes ahead of the SOI marker, so the JPEG
			// itself is 12 bytes shorter.
			mContentLength = parseContentLength(header, headerLen) - 12;
		} 
		catch (NumberFormatException nfe) 
		{
			Log.d(LOG_TAG,"+++++ Start parse content lenght by EOF ++++"+System.currentTimeMillis());
			// The fallback count starts at the SOI marker and ends after EOF, so it already covers
			// the JPEG.
			mContentLength = getEndOfSeqeunce(this,EOF_MARKER);
		}
		
		if (mContentLength > 0 && mContentLength <= FRAME_MAX_LENGTH) 
		{
			reset();
			byte[] frame = new byte[mContentLength];		
			// The 4 bytes just before the SOI marker hold the timestamp; reading them leaves the
			// stream at SOI.
			skipBytes(headerLen-4);
			readFully(timeStamp);
			readFully(frame);
						
			// Dividing by 45 turns the 45 kHz tick count into milliseconds, e.g. 90000 ticks give
			// 2000.
			mCurDuration = (long)byte2long(timeStamp,0)/45;
		    return BitmapFactory.decodeByteArray(frame, 0, frame.length);
		} 
		else
			return null;
	}
	
	private long byte2long(byte[] b,int start){
		// Little-endian unsigned 32-bit read; the masks stop sign extension of the bytes.
		long num = b[start   + 0]&0xFF;   
		num|=((b[start + 1]<<8 )&0xff00);   
		num|=((b[start + 2]<<16)&0xff0000);  
		return   (num | ((b[start + 3]<<24)&0xff000000L));   
	}
	
	public long getCurrentPosition() 
	{
		return mCurDuration;
	}
}
