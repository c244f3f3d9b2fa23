package com.fenveno.playback;

import com.fenveno.playbackview.AofMediaFiles;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the picture/video listing layout; each picture or video element becomes one
 * AofMediaFiles.
 */
public class AofSAXXMLHandler_DV122 extends DefaultHandler {

    // Used to hold the files read from the XML.
    private List<AofMediaFiles> mFiles = new ArrayList<AofMediaFiles>();

    // This is the file currenty being read.
    private AofMediaFiles mTempFile;

    // This holds the file count
    private int mTempFileCount;
    
    // This is the text of the XML elements being read.
    private String mTempVal;
    
    /**
     * Accessor method.
     * 
     * @return  The list of the files read from XML.
     */
    public List<AofMediaFiles> getFiles(){
    	return mFiles;    	
    }
    public int getFilecount(){
    	return mTempFileCount;    	
    }    
    
    /**
     * Receives the start element event.
     * 
     * @param uri           URI where the document defining "namespaceName" can be found.
     * @param localName     The local name of the element.
     * @param tagName       The qualified name of the element.
     * @param attributes    The list of attributes.
     * @throws SAXException if a SAX error occurs.
     */    
    @Override
    public void startElement(String uri, String localName, String tagName, Attributes attributes) throws SAXException {
        // Setup temp variables.
        mTempVal = "";
        
        // If this element is a picture or video, create a new file object.
        if(tagName.equalsIgnoreCase("picture") || tagName.equalsIgnoreCase("video")) 
        {
            mTempFile = new AofMediaFiles();
        }
    } // END void startElement(String uri, String localName, String tagName, Attributes attributes) throws SAXException

    /**
     * Receives the character event.
     * 
     * @param ch        Array of all characters in the XML document.
     * @param start     Starting position of these characters?
     * @param length    Length of all of these characters?
     * @throws SAXException if a SAX error occurs.
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Append characters.
        mTempVal += new String(ch, start, length);
    } // END void characters(char[] ch, int start, int length) throws SAXException

    /**
     * Receives the end element event.
     * 
     * @param uri           URI where the document defining "namespaceName" can be found.
     * @param localName     The local name of the element.
     * @param tagName       The qualified name of the element.
     * @throws SAXException if a SAX error occurs.
     */
    @Override
    public void endElement(String uri, String localName, String tagName) throws SAXException {
    	
      if (tagName.equalsIgnoreCase("picture") || tagName.equalsIgnoreCase("video")) 
      {
            mFiles.add(mTempFile);
            // Cleared so that tags after this element cannot write into a file already in the
            // list.
            mTempFile = null;
      } // END IF picture or video    
        
      else if (tagName.equalsIgnoreCase("name") && (mTempFile != null)) 
      {
            mTempFile.setFileName(mTempVal);
      }
        
      
      else if(tagName.equalsIgnoreCase("time") &&  (mTempFile != null)) 
      {
            
	              String timestr = mTempVal.trim();
	              // Expects text such as "Mon Jan 05 14:30:00 2025"; Locale.US keeps English day
	              // and month names.
	              String datetimeformat="EEE MMM dd HH:mm:ss yyyy";
	              long millisecond = getmillis(timestr,datetimeformat);
	        	
	              mTempFile.setTimeCode(millisecond);
	            
      }
        else if(tagName.equalsIgnoreCase("fpath") && (mTempFile != null)) 
        {
            mTempFile.setFilePath(mTempVal);
        }

        else if(tagName.equalsIgnoreCase("size") && (mTempFile != null)) 
        {
        	// Long.parseLong throws on text with whitespace, ending the whole parse.
        	mTempFile.setFileSize(Long.parseLong(mTempVal));
        }
         
        else if(tagName.equalsIgnoreCase("duration") && (mTempFile != null))
        {
			// Integer.parseInt throws on empty or decimal text, which ends the parse.
			mTempFile.setVideoTime(Integer.parseInt(mTempVal));
        } 
        
    } // END void endElement(String uri, String localName, String tagName) throws SAXException
    
////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////
     //字符串转换为毫秒
     public long getmillis(String givenDateString , String datetimeformat) 
     {
     	long timeInMilliseconds=0;
     	
     	SimpleDateFormat sdf = new SimpleDateFormat(datetimeformat, Locale.US);
     			
     	Date mDate = null;
 		try {
 			mDate = sdf.parse(givenDateString);
 		} catch (ParseException e) {
 			e.printStackTrace();
 		}
    		// A failed parse leaves mDate null and the result 0.
    		if (mDate != null) {
    			timeInMilliseconds = mDate.getTime();
    		}

    		return timeInMilliseconds;
     }
         
     public String getFormattedDateFromTimestamp(long timestampInMilliSeconds) 
     { 
     	     Date date = new Date(); 
     				
     	     String strfmt="yyyyMMddHHmmss";
     	
     	     date.setTime(timestampInMilliSeconds); 
     	
     	    // Uses the device's default locale and time zone.
     	    String formattedDate = new SimpleDateFormat(strfmt).format(date); 
     	
     	    return formattedDate; 
     	
     }         
}
