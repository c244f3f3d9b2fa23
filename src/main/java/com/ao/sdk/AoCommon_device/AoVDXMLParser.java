package com.ao.sdk.AoCommon_device;

import com.ao.sdk.AoDeviceDscFile;

import java.io.InputStream;

/**
 * Reads the movie info XML (getinfo) of a camera file: returns its duration element, or 0.
 */
public class AoVDXMLParser {
	public static int parseVDXML(InputStream is) {
		AoDeviceDscFile file = new AoDeviceDscFile();
		AoSAXXMLFileListParser.parseDetailInfoXML(is, file);
		// Returns 0 when parsing fails or no duration element exists. The long is narrowed to int.
		return (int) file.getMovieDuration();
	}
}
