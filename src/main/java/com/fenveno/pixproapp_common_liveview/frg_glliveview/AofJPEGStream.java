/*
 * Reads an MJPEG stream over HTTP and decodes one JPEG frame each time getBitmap is called. The
 * connection lives in a static field that every instance shares, so getStream disconnects the
 * previous connection before opening a new one, and releaseStream closes whichever connection is
 * current. getBitmap marks the buffered stream and scans to the image start marker to measure the
 * part header. It then takes the frame length from that header, or else by scanning to the end
 * marker, rewinds, and reads the frame bytes for BitmapFactory. After the first decoded frame,
 * later calls first skip backlog beyond a fixed length.
 */
package com.fenveno.pixproapp_common_liveview.frg_glliveview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenveno.common_app.AofConstants;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.Properties;

/*
 * Just a simple and minimal MJPEG parser
 */
public class AofJPEGStream extends DataInputStream
{
	private final int SKIP_FRAME_LENGTH = 192000;
	private static HttpURLConnection mHttpConnection = null;
	private int mlastContentLength;

	private AofJPEGStream(final InputStream in)
	{
		// The buffer is the same size as the 400100-byte mark limit that getBitmap uses when it
		// rewinds over a header and frame.
		super(new BufferedInputStream(in, 400100));
	}
	public void releaseStream()
	{
		if( mHttpConnection != null )
		{
			mHttpConnection.disconnect();
			mHttpConnection = null;
		}
	}
	public static AofJPEGStream getStream(final String url)
	{
		AofJPEGStream stream	= null;
		
		try
		{
			if( mHttpConnection != null )
			{
				mHttpConnection.disconnect();
			}
			
			if( url != null )
			{
				URL mUrl		= new URL(url);

				mHttpConnection = (HttpURLConnection)mUrl.openConnection(Proxy.NO_PROXY);

				mHttpConnection.setRequestProperty("User-Agent", "AOF LiveView");

				stream = new AofJPEGStream(mHttpConnection.getInputStream());
			}
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return stream;
	}

	private int parseContentLength(final byte[] headerBytes) 
	{
		int length = -1;

		final ByteArrayInputStream headerIn = new ByteArrayInputStream(headerBytes);
		final Properties props              = new Properties();

		try 
		{
			props.load(headerIn);
			length = Integer.parseInt(props.getProperty("Content-Length"));
		} 
		catch (final IOException e) 
		{
			e.printStackTrace();
		} 
		catch (final NumberFormatException e) 
		{
			// No parsable Content-Length here (a missing key makes parseInt see null), so the
			// length becomes the count of bytes up to and including the end marker. Those bytes
			// are read ahead from this stream, and getBitmap rewinds to its mark afterwards.
			length = getSeqeunceInStream(this, AofConstants.END_OF_FILE) + AofConstants.END_OF_FILE.length;
		}

		return length;
	}

	private int getSeqeunceInStream(final DataInputStream in, final byte[] sequence)
	{
		int seqIndex         = 0;
		int startValue       = -1;
		final int sequenceLength    = sequence.length;
		final int maxPreBuffer      = 400100;

		for (int iterator = 0; iterator < maxPreBuffer; iterator++)
		{
			try 
			{
				final byte value = (byte)in.readUnsignedByte(); 

				if (value == sequence[seqIndex])
				{
					seqIndex++;

					if (seqIndex == sequenceLength)
					{
						// The result is how many bytes came before the match in this call, so a
						// 2-byte sequence completed at iterator 5 gives 4. It is -1 when nothing
						// matches within 400100 bytes or a read fails.
						startValue = iterator - (sequenceLength - 1);
						return startValue;
					}    	
				} 
				else 
				{
					seqIndex = 0;
				}
			} 
			catch (final IOException e) 
			{        	
				e.printStackTrace();
				break;
			}
		}

		return startValue;
	}

	public Bitmap getBitmap()
	{
		Bitmap frame = null;
		
		try 
		{
			int av = available();

			int sk = 0;
			// Example: 500000 bytes available with a 192000 limit brings sk to 384000, which is
			// cut by one length to 192000 and skipped, leaving 308000. The scan after it moves
			// past the next end marker so that parsing starts at a part boundary.
			if( mlastContentLength!=0 && av>mlastContentLength )
			{
				// skip the rest of foot
				
				while( av>mlastContentLength )
				{
					av -= mlastContentLength;
					sk += mlastContentLength;
				}
				sk -= mlastContentLength;
				if( sk<0 ) sk=0;

				skipBytes( sk );

				getSeqeunceInStream(this, AofConstants.END_OF_FILE);
			}

			mark(400100);

			final int headerLen  = getSeqeunceInStream(this, AofConstants.START_OF_IMAGE);			 

			if( headerLen>0 ) 
			{
				reset();
				final byte[] header = new byte[headerLen];
				readFully(header);

				final int frameLength = parseContentLength(header);
				// The upper bound keeps the rewind below inside the mark limit set above.
				if( frameLength>0 && frameLength<=400100 ) 
				{
					reset();
					final byte[] frameData = new byte[frameLength];
					skipBytes( headerLen );
					readFully(frameData);

					mlastContentLength = SKIP_FRAME_LENGTH;

					frame = BitmapFactory.decodeStream(new ByteArrayInputStream(frameData));							
				}
			} 
		} 
		catch (final IOException e) 
		{
			e.printStackTrace();
		} catch (OutOfMemoryError e) 
		{
		}
		return frame;
	}
}
