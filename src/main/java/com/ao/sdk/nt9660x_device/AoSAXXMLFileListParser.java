/*
 * Wraps AoSAXXMLFileListHandler in a SAX reader to turn file-list XML, from a stream or a file
 * path, into a list of AoDeviceDscFile. Both overloads take the same steps: build a reader, switch
 * off external entities, attach a fresh handler, parse, then return the handler's list.
 */
package com.ao.sdk.nt9660x_device;

import android.util.Log;

import com.ao.sdk.AoDeviceDscFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AoSAXXMLFileListParser {
	/* Parse a file list from an input stream */
	public static ArrayList<AoDeviceDscFile> parse(InputStream is)
	{
		// Stays null if any step below throws, so callers get null on failure but a possibly empty
		// list when the XML parses with no file elements.
		ArrayList<AoDeviceDscFile> fileList = null;
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			
			XMLReader xr = sp.getXMLReader();
			// Runs before setContentHandler and parse so entity resolution is already off when the
			// document is read.
			disableExternalEntities(xr);
			
			AoSAXXMLFileListHandler sxh = new AoSAXXMLFileListHandler();
			xr.setContentHandler(sxh);
			
			InputSource inputSource = new InputSource(is);			
			xr.parse(inputSource);
			
			fileList = sxh.getFiles();
			
		}catch (Exception e) {
			Log.d("XML","SAXXMLParser: parse() failed"+e);
			e.printStackTrace();
		}
		
		return fileList;
	}
	
	/* Parse a file list from xml file*/
	public static ArrayList<AoDeviceDscFile> parse(String fileName){
		ArrayList<AoDeviceDscFile> fileList = null;
		
		// get xml file
		File file = new File(fileName);
		
		// create file stream
		FileInputStream fis = null;
		try {
			// If the file is missing only the trace is printed and fis stays null; the exception
			// the parse then raises is caught below and null is returned.
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			
			XMLReader xr = sp.getXMLReader();
			disableExternalEntities(xr);
			
			AoSAXXMLFileListHandler sxh = new AoSAXXMLFileListHandler();
			xr.setContentHandler(sxh);
			
			InputSource inputSource = new InputSource(fis);			
			xr.parse(inputSource);
			
			fileList = sxh.getFiles();
		}catch (Exception e) {
			Log.d("XML","SAXXMLParser: parse() failed"+e);
			e.printStackTrace();
		}
		
		return fileList;
	}
	
	/* Turn off resolving of external entities where the parser supports it */
	static void disableExternalEntities(XMLReader xr){
		try {
			// setFeature throws a SAXException subclass when a feature is unknown or unsupported;
			// if the first call throws, the second is not tried and the reader keeps its defaults.
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// feature not supported by this parser
		}
	}
}
