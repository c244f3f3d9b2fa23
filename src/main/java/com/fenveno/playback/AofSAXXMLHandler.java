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
 * SAX handler that collects one AofMediaFiles per file element and the filecount value.
 */
public class AofSAXXMLHandler extends DefaultHandler {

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
        
        // If this element is a file create a new file object.
        if(tagName.equalsIgnoreCase("file")) 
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
    	
        /* If we are at the end of the file tag then add the temporary file
         * to the files list. */
        if(tagName.equalsIgnoreCase("file")) 
        {
            // The same object is added even if no name or other fields were seen.
            mFiles.add(mTempFile);
        }
        /* All of the other tags are simple setter functions with exception
         * to the timecode, which is converted to milliseconds. */
        else if (tagName.equalsIgnoreCase("filecount")) 
        {
        	// Integer.parseInt throws on empty or padded text, which ends the whole parse.
        	mTempFileCount = Integer.parseInt(mTempVal);
        }        	
        else if(tagName.equalsIgnoreCase("name")) 
        {
            // A name, timecode, fpath, dcfindex or size tag outside any file element throws
            // NullPointerException, because mTempFile is still null.
            mTempFile.setFileName(mTempVal);
        }
        else if(tagName.equalsIgnoreCase("timecode")) 
        {
        	
   		// The value is a FAT date in the high 16 bits and FAT time in the low 16 bits; a value of
   		// 0 gives a null string and the time code is then left unset.
   		String timestr = ConvertTimeCodeToDate(Long.valueOf(mTempVal));
   			//此处的函数返回的是毫秒，，时间格式是19700101070800
        	String datetimeformat="yyyyMMddHHmmss";
        	if (timestr != null) {
        	long millisecond = getmillis(timestr,datetimeformat);
        	
        	mTempFile.setTimeCode(millisecond);
        	}
        }
        else if(tagName.equalsIgnoreCase("fpath")) 
        {
            mTempFile.setFilePath(mTempVal);
        }

        else if(tagName.equalsIgnoreCase("dcfindex")) 
        {
            mTempFile.setMediaId(Integer.parseInt(mTempVal));
        }
        
        else if(tagName.equalsIgnoreCase("size")) 
        {
        	mTempFile.setFileSize(Long.parseLong(mTempVal));
        }
         
        else if(tagName.equalsIgnoreCase("filecount")) 
        {
        	// Never reached, because filecount is matched by the earlier branch.
        	mTempFile.setFileCount(Integer.parseInt(mTempVal));
        } 
        
    } // END void endElement(String uri, String localName, String tagName) throws SAXException
    
////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////

    //此函数将DCF的FAT日期时间数字转换为日期时间字符串 格式：yyyymmddhhmmss
    public String ConvertTimeCodeToDate(long fatDateTime)
    {
    	String datetime;
    	
    	long fatDate = ((fatDateTime>>16)&0x0000FFFF);
        long fatTime =  (fatDateTime&0x0000FFFF);        
    	
    	 if ((fatDateTime == 0))
    	    {
    	        datetime = null;
    	    }
    	    else
    	    {
    	        long pYear = ((fatDate&0xFE00)>>9)+1980;				//日期year
    	        long pMonth= ((fatDate&0x01E0)>>5);					//日期month
    	        long pDay= ((fatDate&0x001F));						//日期day
    	        long pHour = ((fatTime&0xF800)>>11);					//时间hour
    	        long pMinute = ((fatTime&0x07E0)>>5);				//时间minute
    	        // FAT stores seconds in 2-second units, so only even seconds appear.
    	        long pSecond = ((fatTime&0x001F))*2;     			//时间second
    	        
    	        //转换为字符串，格式yyyymmddhhmmss
    	        datetime = String.format("%04d", pYear) + String.format("%02d", pMonth) +
	        	   String.format("%02d", pDay) + String.format("%02d", pHour) +
	        	   String.format("%02d", pMinute) + String.format("%02d", pSecond);
    	        
    	        datetime = datetime.toLowerCase(Locale.ENGLISH);
    	        
    	    }   
    	 
    	    return datetime;
    
    }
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
   		// If parsing failed, mDate is null and this throws NullPointerException.
   		timeInMilliseconds = mDate.getTime();

   		return timeInMilliseconds;
    }
        
    public String getFormattedDateFromTimestamp(long timestampInMilliSeconds) 
    { 
    	Date date = new Date(); 
    				
    	String strfmt="yyyyMMddHHmmss";
    	
    	date.setTime(timestampInMilliSeconds); 
    	
    	// Uses the default locale and time zone, unlike getmillis which fixes Locale.US.
    	String formattedDate = new SimpleDateFormat(strfmt).format(date); 
    	
    	return formattedDate; 
    	
    }     
	
}
