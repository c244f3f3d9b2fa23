/*
 * Parses a camera's XML reply from a stream into a CameraResponse by running a SAX XMLReader with
 * XMLHandler as its content handler.
 */
package com.ao.sdk.nt9660x_device;

import android.util.Log;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class XMLParser {

	/**
	 * Returns camAck once parsing succeeds, or null if any exception occurs; a failed parse may
	 * leave camAck partly written.
	 */
	public static CameraResponse parse(InputStream is, int cmd, CameraResponse camAck) {
		try {
			XMLReader xr = SAXParserFactory.newInstance().newSAXParser()
					.getXMLReader();
			// Never load external entities referenced by the response
			xr.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// An empty source stands in for every external entity, so its content resolves
					// to nothing.
					return new InputSource(new StringReader(""));
				}
			});
			XMLHandler parser = new XMLHandler(cmd, camAck);
			xr.setContentHandler(parser);
			xr.parse(new InputSource(is));
			return parser.getFiles();
		} catch (Exception e) {
			Log.d("XML", "SAXXMLParser: parse() failed" + e);
			e.printStackTrace();
		}
		return null;
	}
}
