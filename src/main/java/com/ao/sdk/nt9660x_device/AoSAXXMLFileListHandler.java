/*
 * Builds a list of AoDeviceDscFile entries from a SAX stream of file-list XML. Each file element
 * opens a new entry in mTempFile, child elements fill its fields from the text gathered in
 * mTempVal, and the closing file tag appends the entry to mFiles, while a filecount element is
 * kept apart. Times arrive either as a packed TIMECODE, decoded by ConvertTimeCodeToDate and
 * getmillis, or as a TIME string, and both end up stored as seconds since the epoch.
 */
package com.ao.sdk.nt9660x_device;

import com.ao.sdk.AoDeviceDscFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AoSAXXMLFileListHandler extends DefaultHandler{

	/**
	 * Grows over the whole parse; getFiles hands out this same list object, not a copy.
	 */
	private ArrayList<AoDeviceDscFile> mFiles;
	private AoDeviceDscFile mTempFile;
	private String mTempVal;
	/**
	 * Value read from the filecount element; it stays 0 when the XML has none and is never
	 * compared with the size of mFiles.
	 */
	private int mTempFileCount;
	
	public ArrayList<AoDeviceDscFile> getFiles(){
		return this.mFiles;
	}
	
	public int getFilecount(){
		return this.mTempFileCount;
	}
	
	public AoSAXXMLFileListHandler(){
		mFiles = new ArrayList<AoDeviceDscFile>();
	}
   
   @Override
    public void startElement(String uri,String localName,String qName,Attributes attributes)throws SAXException{
    	//Reset
        mTempVal = "";
        // mTempVal was just cleared, so it gathers only text seen since this tag opened; tag names
        // are matched case-insensitively here and in endElement.
        if (qName.equalsIgnoreCase("file")) {
            // start a new file entry
            mTempFile = new AoDeviceDscFile();
        }
    }
    
    @Override
    public void characters(char[] ch,int start,int length)throws SAXException{
        // SAX may split one text node over several calls, so the pieces are appended rather than
        // replacing mTempVal.
        mTempVal = mTempVal + new String(ch,start,length);
    }
    
    @Override //endElement(String, String, String)
    public void endElement(String uri, String localName, String qName)throws SAXException{
        
        if (qName.equalsIgnoreCase("file")) {
        	// add a structure to the list
            mFiles.add(mTempFile);
        }else if (qName.equalsIgnoreCase("filecount")) {
        	// The count is kept on the handler only and does not create or change any entry.
        	mTempFileCount = Integer.parseInt(mTempVal);
        }else if(qName.equalsIgnoreCase("NAME")){
            // Keeps only the part after the last backslash, or after the last slash if there is no
            // backslash; for example A:\DCIM\IMG_0001.JPG becomes IMG_0001.JPG, and a bare name
            // passes through unchanged.
            String packName = mTempVal;
            int len = packName.length();
            // get the file name from path
            if(packName.contains("\\")){
                packName = packName.substring((packName.lastIndexOf("\\") + 1), len);
            }else if(packName.contains("/")){
                packName = packName.substring((packName.lastIndexOf("/") + 1), len);
            }
            mTempVal = packName;
            
            mTempFile.setFileName(mTempVal);
        	
        }else if(qName.equalsIgnoreCase("TIMECODE")){
        	// A timecode of 0 gives a null date string from ConvertTimeCodeToDate; the entry then
        	// keeps its default time.
        	Long timecode = Long.valueOf(mTempVal);
        	String tempDate = ConvertTimeCodeToDate(timecode);
        	if (tempDate != null) {
        	long millis = getmillis(tempDate, "yyyyMMddHHmmss");
        	// getmillis returns milliseconds, so dividing by 1000 stores whole seconds, the same
        	// unit the TIME branch uses.
        	millis /= 1000;
        	mTempFile.setTimeInterval(millis);
        	}
        }else if(qName.equalsIgnoreCase("TIME")){
        	// TIME text such as 2020/01/01 12:00:00 is trimmed first, since stray whitespace would
        	// not match the pattern.
        	long millis = getmillis(mTempVal.trim(), "yyyy/MM/dd HH:mm:ss");
        	millis /= 1000;
        	mTempFile.setTimeInterval(millis);
        	
        }else if(qName.equalsIgnoreCase("FPATH")){
        	mTempFile.setFullPath(mTempVal);
        	
        }else if(qName.equalsIgnoreCase("dcfindex")){
        	mTempFile.setFileDCFIndex(Integer.parseInt(mTempVal));
        }else if(qName.equalsIgnoreCase("SIZE")){
        	mTempFile.setFileSize(Long.parseLong(mTempVal));
        }else if(qName.equalsIgnoreCase("ATTR")){
        	mTempFile.setFileAttribute(Integer.parseInt(mTempVal));
        }
    }
    
    /**
     * Converts a packed date/time code (date in the high 16 bits,
     * time in the low 16 bits) to a "yyyyMMddHHmmss" string.
     */
    public String ConvertTimeCodeToDate(long timecode){
    	
    	long date = timecode;    			
    	long year = 0, month = 0, day = 0, hour = 0, min = 0, sec = 0;
    	
    	// The upper 16 bits carry the date (7 bits of years since 1980, 4 bits month, 5 bits day)
    	// and the lower 16 the time (5 bits hour, 6 bits minute, 5 bits of halved seconds); for
    	// example 0x50216000 gives year 40+1980=2020, month 1, day 1, hour 12, minute 0, second 0,
    	// so "20200101120000".
    	date = date >> 16;
    	
    	// Zero is checked before decoding and yields null, which the TIMECODE branch uses to skip
    	// setting a time.
    	if(timecode == 0){
    	return null;
    	}
    	year  =	((date & 0xFE00) >> 9) + 1980;
    	month = (date & 0x01E0) >> 5;
    	day   = date & 0x001F;
    	
    	hour  = (timecode & 0xF800) >> 11;
    	min   = (timecode & 0x07E0) >> 5;
    	// Seconds are stored in two-second steps, so only even values come out.
    	sec   = (timecode & 0x001F) * 2;
    	
    	String yearS = String.format("%04d", year);		   	
    	String monS = String.format("%02d", month);
    	String dayS = String.format("%02d", day);	     									
    	String hourS = String.format("%02d", hour);	   
    	String minS = String.format("%02d", min);	     									
    	String secS = String.format("%02d", sec);	     				
           
        StringBuilder sb = new StringBuilder();
        sb.append(yearS);								    // year
        sb.append(monS);		 					        // mon.
        sb.append(dayS);		                        // day
        sb.append(hourS);			              			// hour
        sb.append(minS);								    // min.
        sb.append(secS);								    // sec.
        
        return sb.toString().toLowerCase(Locale.ENGLISH);
   }
    
    /**
     * to get millis from a string
     * @param date the date string
     * @param format the date pattern
     * @return the time in milliseconds
     */
    public long getmillis(String date, String format){    	    
    	SimpleDateFormat sdf;   
        
    	Date d = null;
        
    	// SimpleDateFormat reads the text in the JVM default time zone, so the same string gives
    	// different epoch values on devices set to different zones.
    	sdf = new SimpleDateFormat(format, Locale.US); 
        
        try {   
            d = sdf.parse(date);   
        } catch (ParseException e) {   
            e.printStackTrace();   
        }   
    	return d.getTime();  
    }
    
    /**
     * Turns milliseconds back into the yyyyMMddHHmmss form that ConvertTimeCodeToDate produces,
     * using the default time zone.
     */
    public String getFormattedDateFromTimestamp(long timestampInMilliSeconds)
    {
        Date date = new Date();
        date.setTime(timestampInMilliSeconds);
        String formattedDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(date);

        return formattedDate;
    }
}
