package com.ao.sdk.AoCommon_device;

import android.util.Log;

import com.ao.sdk.AoDeviceDscFile;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML parsers of the common camera family. parse(InputStream) reads the File/NAME/FPATH list of
 * the nt9660x parser it extends; the others read the DV122 picture/video list, the detail info of
 * one file and the lens calibration data. Each returns null (or leaves the file as it was) on a
 * parse error.
 */
public class AoSAXXMLFileListParser extends com.ao.sdk.nt9660x_device.AoSAXXMLFileListParser {

	/* Parse the DV122 list: <picture>/<video> with name, time, fpath, size and duration */
	public static ArrayList<AoDeviceDscFile> parseDV122(InputStream is) {
		DV122Handler handler = new DV122Handler();
		// Any error, including a bad time, size or duration, gives null rather than a partial
		// list.
		return run(is, handler) ? handler.mFiles : null;
	}

	/* Fill the detail fields of one file from the getinfo reply */
	public static void parseDetailInfoXML(InputStream is, AoDeviceDscFile file) {
		TextHandler handler = new TextHandler();
		if (!run(is, handler))
			return;
		try {
			// Keys are the lower-cased element names; with repeated names the last one wins.
			HashMap<String, String> v = handler.mValues;
			if (v.containsKey("duration")) file.setMovieDuration(Long.parseLong(v.get("duration")));
			if (v.containsKey("unfold")) file.setFileUnfoldType(Integer.parseInt(v.get("unfold")));
			// Any text other than "0" counts as true.
			if (v.containsKey("timelapse")) file.setIsTimeLapseFile(!"0".equals(v.get("timelapse")));
			if (v.containsKey("viewmode")) file.setViewMode(Integer.parseInt(v.get("viewmode")));
			if (v.containsKey("size")) file.setFileSize(Long.parseLong(v.get("size")));
			if (v.containsKey("audio")) file.setHasAudio(!"0".equals(v.get("audio")));
		} catch (NumberFormatException e) {
			Log.d("XML", "SAXXMLParser: parseDetailInfoXML() failed" + e);
		}
	}

	/* Lens calibration: every numeric element value in document order (at least six) */
	public static float[] parseCalibDataInfo(InputStream is) {
		TextHandler handler = new TextHandler();
		if (!run(is, handler))
			return null;
		// At least six entries so callers can read six calibration values. Three numbers give {a,
		// b, c, 0, 0, 0}.
		float[] ret = new float[Math.max(6, handler.mNumbers.size())];
		for (int i = 0; i < handler.mNumbers.size(); i++)
			ret[i] = handler.mNumbers.get(i);
		return ret;
	}

	private static boolean run(InputStream is, DefaultHandler handler) {
		try {
			XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			// External entities are not resolved, so the reply cannot pull content from outside
			// the stream.
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xr.setContentHandler(handler);
			xr.parse(new InputSource(is));
			return true;
		} catch (Exception e) {
			Log.d("XML", "SAXXMLParser: parse() failed" + e);
			return false;
		}
	}

	/* Leaf element texts by lower-case name, and every numeric leaf in order */
	private static class TextHandler extends DefaultHandler {
		final HashMap<String, String> mValues = new HashMap<>();
		final ArrayList<Float> mNumbers = new ArrayList<>();
		private final StringBuilder mText = new StringBuilder();

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			// Text is reset at every start and end, so a parent keeps only the text after its last
			// child. Whitespace-only parents are skipped.
			mText.setLength(0);
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			mText.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			String text = mText.toString().trim();
			mText.setLength(0);
			if (text.isEmpty())
				return;
			mValues.put(qName.toLowerCase(Locale.ENGLISH), text);
			try {
				// Every numeric leaf is collected in document order, including ones like size, not
				// only calibration values.
				mNumbers.add(Float.parseFloat(text));
			} catch (NumberFormatException e) {
				// not a number
			}
		}
	}

	private static class DV122Handler extends DefaultHandler {
		final ArrayList<AoDeviceDscFile> mFiles = new ArrayList<>();
		private AoDeviceDscFile mTempFile;
		private String mTempVal = "";

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			mTempVal = "";
			if (qName.equalsIgnoreCase("picture") || qName.equalsIgnoreCase("video"))
				mTempFile = new AoDeviceDscFile();
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			// SAX may split one text node over several calls, so the pieces are concatenated.
			mTempVal += new String(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws org.xml.sax.SAXException {
			if (qName.equalsIgnoreCase("picture") || qName.equalsIgnoreCase("video")) {
				mFiles.add(mTempFile);
				mTempFile = null;
			} else if (mTempFile == null) {
				// Elements outside a picture or video element are ignored.
				return;
			} else if (qName.equalsIgnoreCase("name")) {
				mTempFile.setFileName(mTempVal.trim());
			} else if (qName.equalsIgnoreCase("time")) {
				try {
					// e.g. "Mon Jan 05 14:30:00 2025"; stored in seconds
					mTempFile.setTimeInterval(new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.US)
							.parse(mTempVal.trim()).getTime() / 1000);
				} catch (ParseException e) {
					// Rethrown so the whole list fails, not just this entry.
					throw new org.xml.sax.SAXException(e);
				}
			} else if (qName.equalsIgnoreCase("fpath")) {
				mTempFile.setFullPath(mTempVal.trim());
			} else if (qName.equalsIgnoreCase("size")) {
				mTempFile.setFileSize(Long.parseLong(mTempVal.trim()));
			} else if (qName.equalsIgnoreCase("duration")) {
				mTempFile.setMovieDuration(Integer.parseInt(mTempVal.trim()));
			}
		}
	}
}
