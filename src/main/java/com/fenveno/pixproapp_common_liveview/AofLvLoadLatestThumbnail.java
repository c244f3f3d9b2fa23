/*
 * Fetches an XML listing in the background, reports through the callback whether each listed name
 * is a video, then downloads the .THM thumbnail for the last listed path and scales it. AsyncTask
 * runs onPreExecute, doInBackground, then onPostExecute or onCancelled, and each forwards to the
 * IAofLoadThumbState callback; progress values arrive at checkFileType.
 */
package com.fenveno.pixproapp_common_liveview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AofLvLoadLatestThumbnail extends AsyncTask<String, Boolean, Bitmap> {
	
	public interface IAofLoadThumbState {
		public void checkFileType(boolean isVideo);
		public void onPreExecute();
		public void onDownloadFinish(Bitmap result);
		public void onCancelled();
	}
	
	IAofLoadThumbState mCallback = null;
	private URLConnection conexion = null;
	private InputStream XML_is = null;
	private String m_HostIP;
	private String m_Encrypt;
	
	/**
	 * Target thumbnail size; the shorter side keeps this value and the other side is recomputed
	 * from the decoded image's aspect ratio.
	 */
	private int m_ThumbH = 150;
	private int m_ThumbW = 150;
	
	
	public AofLvLoadLatestThumbnail (String hostIP, String encrypt,int thumb_w, int thumb_h, IAofLoadThumbState callback) {
		m_HostIP = hostIP;
		m_Encrypt = encrypt;
		m_ThumbW = thumb_w;
		m_ThumbH = thumb_h;
		mCallback = callback;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		
		String m_ThmPath = "";
		Bitmap bitmap = null;
		
		try {
			// params[0] is the URL of the XML listing; if opening it fails, XML_is stays null and
			// the task returns a null bitmap.
			URL url = new URL(params[0]);
			conexion = url.openConnection();
			conexion.connect();
			XML_is = url.openStream();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if (XML_is == null)
			return bitmap;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser pullParser = factory.newPullParser();
			pullParser.setInput(XML_is, "UTF-8");
			int eventType = pullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = pullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("NAME".equals(nodeName)) {
						
						// Lower-casing with a fixed locale lets upper-case extensions match too;
						// each NAME element publishes one flag.
						String fName = pullParser.nextText().toLowerCase(Locale.ENGLISH);
						// Report whether the latest item is a video file
						if (fName.endsWith(".3gp") || fName.endsWith(".mp4") || fName.endsWith(".mov") || fName.endsWith(".avi")) {
							publishProgress(true);
						}
						else {
							publishProgress(false);
						}
					} else if ("FPATH".equals(nodeName)) {
						// When several FPATH elements appear, the last one is used.
						m_ThmPath = pullParser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
				default:
					break;
				}
				eventType = pullParser.next(); // move the pointer to next node
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			XML_is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// If the task was cancelled during the parse, the download is skipped and AsyncTask calls
		// onCancelled instead of onPostExecute.
		if (isCancelled() == true)
			return bitmap;
		
		if (!m_ThmPath.equals("")) {
			
			int last_idx = m_ThmPath.lastIndexOf(".");
			// Swaps the extension for .THM, e.g. /DCIM/IMG_0001.MP4 becomes /DCIM/IMG_0001.THM.
			m_ThmPath = m_ThmPath.substring(0, last_idx ) + ".THM";

			String url = "http://" + m_HostIP + m_ThmPath + "?usr=dscuser&pwd=12345678&" + m_Encrypt;

			InputStream is = null;
			try {
				URL _url = new URL(url);
				// Bypasses any system proxy and asks the server to close the connection after the
				// response.
				HttpURLConnection connection = (HttpURLConnection) _url.openConnection(Proxy.NO_PROXY);
				connection.setRequestProperty("Connection", "close");
				connection.setDoInput(true);
				connection.connect();
				is = connection.getInputStream();
				BitmapFactory.Options options = new BitmapFactory.Options();
				
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inJustDecodeBounds = false;
				// Decodes at half width and half height, a quarter of the pixels, before scaling.
				options.inSampleSize = 2;
				
				Bitmap tmp_bmp = BitmapFactory.decodeStream(is, null, options);
				
				if (tmp_bmp != null) {
					// Keep the aspect ratio of the decoded thumbnail
					if (tmp_bmp.getWidth() > tmp_bmp.getHeight()) {
						// Landscape: with a 150x150 target and a 320x240 decode, width becomes
						// 150*320/240 = 200, giving 200x150.
						m_ThumbW = (m_ThumbH * tmp_bmp.getWidth()) / tmp_bmp.getHeight();
					} else {
						// Portrait or square: a 240x320 decode gives height 150*320/240 = 200,
						// giving 150x200.
						m_ThumbH = (m_ThumbW * tmp_bmp.getHeight()) / tmp_bmp.getWidth();
					}
					
					bitmap = Bitmap.createScaledBitmap(tmp_bmp, m_ThumbW, m_ThumbH, true);
					
					tmp_bmp.recycle();
				}
				
			} catch (Exception e) {

				// Any failure in download or decode leaves the result null.
				e.printStackTrace();
				
			} finally {
				
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}	
				}
			}
		}
		return bitmap;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		if (mCallback != null) {
			mCallback.onPreExecute();
		}
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		
		if (mCallback != null) {
			mCallback.onDownloadFinish(result);
		}
	}
	
	@Override
	protected void onProgressUpdate(Boolean... values) {
		super.onProgressUpdate(values);
		if (mCallback != null) 
			mCallback.checkFileType(values[0]);
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		
		if (XML_is != null) {
			try {
				XML_is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (conexion != null) {
			conexion = null;
		}
		
		if (mCallback != null) {
			mCallback.onCancelled();
		}
		
	}
}
