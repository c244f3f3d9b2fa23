/*
 * Runs on its own thread to look for the device by requesting a fixed HTTP command URL and parsing
 * the XML reply, retrying until a reply arrives or the retries run out. run drives the loop, the
 * inner AoSAXXMLHandler_HB reads each reply and may set the shared device_discovered flag, and the
 * outcome goes to the registered callback once the loop ends. RegisterBroadcastCallback has to be
 * called before start for the result to have a receiver; BroadcastStop ends the loop, waits
 * briefly for the thread and drops the callback.
 */
package com.ao.sdk.nt9660x_device;

import com.ao.sdk.BroadcastCallback;
import com.ao.sdk.Dbug;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class Broadcast extends Thread {

	private static final String LOG_TAG = "NT9666x_Broadcast";
	
	private HttpURLConnection httpConn = null;
	private InputStream input = null;
	
	private boolean device_discovered = false ;		
	private BroadcastCallback.IBraodcastCallback mCallback = null;
	/**
	 * Passed unchanged as the first argument to both onDeviceDiscovered and onConnectFailed.
	 */
	private int command_type = 3;
	
	/**
	 * Set true when run starts and false by BroadcastStop; the loop tests it before each attempt.
	 */
	private boolean isRun = false;
	
	protected boolean bAPEnable;
	
	public Broadcast(boolean ap_enable)
	{
		bAPEnable = ap_enable;
	}
	
	@Override
	public void run()
	{
		String res_str = "";
		
		Dbug.d(LOG_TAG, "Start broadcasting......");
		
		isRun = true;		
		int retry_count = 0;
		
		while(isRun) 
		{
		    try
			{
		        res_str = "http://192.168.1.254/?custom=1&cmd=3016";  // The full command string to operate NT96650 device.
		    				
				URL url = new URL(res_str );			
				httpConn =(HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
												
				// Each attempt can spend up to 3333 ms connecting plus 5000 ms reading before an
				// IOException sends it to the catches below.
				httpConn.setConnectTimeout(3333);
				httpConn.setReadTimeout(5000);
				httpConn.connect();
				
				input = httpConn.getInputStream();
										
				SAXParserFactory mSaxParserFactory = SAXParserFactory.newInstance();
		        SAXParser mSAXParser = mSaxParserFactory.newSAXParser(); 
		        XMLReader xr = mSAXParser.getXMLReader();
		        AoSAXXMLFileListParser.disableExternalEntities(xr);
		        AoSAXXMLHandler_HB mAoSAXXMLHandler_HB = new AoSAXXMLHandler_HB();
		        xr.setContentHandler(mAoSAXXMLHandler_HB);
		        xr.parse(new InputSource(input));
		        		        		        
		        // Reached only when both the request and the parse finished without exception, so
		        // any well-formed reply counts as discovery, besides the handler setting the flag
		        // on cmd 3016.
		        device_discovered =true;				            	       	            
		    	    		    	
			}
			catch(MalformedURLException e){
				Dbug.e(LOG_TAG, "MalformedURLException -> " + e.getMessage());
			}
			catch(IOException io){
				Dbug.e(LOG_TAG, "IOException -> " + io.getMessage());
			}
			catch(SAXException e){
				Dbug.e(LOG_TAG, "SAXException -> " + e.getMessage()); 	  
			}
		    catch(ParserConfigurationException e){
		    	Dbug.e(LOG_TAG, "ParserConfigurationException -> " + e.getMessage()); 	  
			}
			finally{
				
				// Stream and connection are closed and cleared in finally so each retry opens a
				// fresh connection and none stays open after a failed attempt.
				if(input != null)
				{
					try {
						input.close();
					}
					catch(IOException io) {
						Dbug.e(LOG_TAG, "IOException -> " + io.getMessage());
					}
					input = null;
				}
				
				if(httpConn != null)
				{
					httpConn.disconnect();
					httpConn = null;
				}				
			}
								
	    	// retry if device not discovered
	    	if(device_discovered == false)
	    	{
	    		// At most 15 retries follow the first try, so up to 16 requests spaced 333 ms
	    		// apart before onConnectFailed is reported.
	    		retry_count++;
	    		
	    		// check if we can retry
	    		if(retry_count <= 15)
	    		{
		    		try {
		    			Dbug.d(LOG_TAG, String.format(Locale.US,
		    					"Broadcast(%d) can't find any device, wait a second and try!", retry_count));	   	    				   	    		
						// An interrupt from BroadcastStop ends this sleep early; the catch only
						// logs, and the loop then stops at the isRun test.
						Thread.sleep(333);
					} 
		    		catch (InterruptedException e) {
						Dbug.e(LOG_TAG, "InterruptedException -> " + e.getMessage());
					}
					
					// continue returns to the isRun test; the break below is reached on success or
					// after the last retry.
					continue;
	    		}
	    		else
	    		{
	    			Dbug.e(LOG_TAG, "Retry over !!");
	    		}
	    	}
	    	    		    			
			// exit thread
			break;									
		}
		
		// callback
		BroadcastCallback.IBraodcastCallback callback = mCallback;
		// The callback was copied to a local first, so clearing mCallback from another thread
		// between this check and the call cannot turn it null here.
		if(callback != null)
		{
			if(device_discovered)
			{
				callback.onDeviceDiscovered(command_type, null);
			}
			else
			{
				callback.onConnectFailed(command_type, null);
			}				
		}
		
		Dbug.d(LOG_TAG, "Broadcast thread completed !");
	}
	
	public void BroadcastStop() {
		
		isRun = false;
		
		this.interrupt();		
		
		try {
			// Waits at most one second; a thread still inside a connect or read keeps running, and
			// since mCallback is cleared next it reports nothing unless it already copied the
			// callback.
			this.join(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		mCallback = null;
		Dbug.d(LOG_TAG, "Broadcast stopping......");
	}
	
	public void RegisterBroadcastCallback(BroadcastCallback.IBraodcastCallback callback)
	{
		this.mCallback = callback;
	}
	
	public void UnRegisterBrodcastCallback()
	{
		this.mCallback = null;
	}
	
	/**
	 * Non-static inner class, so it can set the enclosing thread's device_discovered flag
	 * directly.
	 */
	class AoSAXXMLHandler_HB extends DefaultHandler{
				
		private String mTempVal;

		public AoSAXXMLHandler_HB(){		
			
		}
	    
	    @Override
		public void startElement(String uri,String localName,String qName,Attributes attributes) throws SAXException{			    	
	        mTempVal = "";
	    }

	    @Override
		public void characters(char[] ch,int start,int length) throws SAXException {	    	    
	        mTempVal = mTempVal + new String(ch,start,length);
	    }
	    
	    @Override //endElement(String, String, String)
		public void endElement(String uri, String localName, String qName) throws SAXException {
	    		    	
	        if (qName.equalsIgnoreCase("cmd")) {
	        	
	        	int cmd_num;
	        	try {
	        		// Surrounding whitespace is trimmed, and a non-numeric value is rethrown as
	        		// SAXException so run counts the attempt as failed.
	        		cmd_num = Integer.parseInt(mTempVal.trim());
	        	}
	        	catch (NumberFormatException e) {
	        		throw new SAXException(e);
	        	}
	        	
	        	if(cmd_num==3016)
	        	{
	        		device_discovered = true;   	
	        	}			
			}
			else if (qName.equalsIgnoreCase("status")){
				// status is not used
			}			
	    }
	}
}
