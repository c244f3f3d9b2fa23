/*
 * Fills a caller-supplied CameraResponse from a camera's XML reply as a SAX parser streams it.
 * startElement empties a text buffer, characters appends to it, and endElement decides where the
 * buffered text goes, keyed on the command code given at construction. The first element to close
 * only switches the handler into per-tag routing and clears or seeds the list that command fills.
 * Lists of movie sizes, menus and command statuses are built from in-progress objects kept in
 * fields between calls, so tags must close in the order each case expects.
 */
package com.ao.sdk.nt9660x_device;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandler extends DefaultHandler {
	private String LOG_TAG = "saxhandler";
	/**
	 * Command code the reply answers; copied into iCmd when the first element closes.
	 */
	private int CmdBeSent;
	/**
	 * Text of the current element, appended across characters calls because SAX may split one text
	 * node into several chunks.
	 */
	private String mTempVal;
	/**
	 * Stays 0 until the first element closes, then equals CmdBeSent; this separates the
	 * first-element branch from per-tag routing.
	 */
	private int iCmd = 0;
	private CameraResponse mCamAck;
	/**
	 * Objects being built for list replies: each is replaced by a fresh instance at its first tag
	 * and added to a list in mCamAck at its last tag.
	 */
	private CameraResponse.cCmdStatus mCmdStatus;
	private CameraResponse.cMovieSize mMovieSize;
	private CameraResponse.cMenu mMenu;
	private CameraResponse.cMenu.cOption mOption;

	
	/**
	 * camAck is written in place and not cleared here, so values from an earlier parse remain
	 * unless this reply overwrites them.
	 */
	public XMLHandler(int cmd, CameraResponse camAck) {
		this.mCamAck = camAck;
		mCmdStatus = new CameraResponse.cCmdStatus();
		mMovieSize = new CameraResponse.cMovieSize();
		mMenu = new CameraResponse.cMenu();
		mOption = new CameraResponse.cMenu.cOption();
		CmdBeSent = cmd;
	}


	/**
	 * Returns the same object given to the constructor, after parsing has written into it.
	 */
	public CameraResponse getFiles() {
		return mCamAck;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Because the buffer resets on every start tag, a closing tag sees only text read after
		// the most recent start tag.
		mTempVal = "";
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		mTempVal += new String(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// While iCmd is still 0 no element has closed yet, so control takes the else branch.
		if (iCmd > 0) {

			switch (iCmd) {
			// Commands whose reply is a Status plus one numeric Value.
			case 1003:
			case 2009:
			case 2016:
			case 3017:
			case 3019:
			case 3024: {
				if (qName.equalsIgnoreCase("Status")) {
					Log.i(LOG_TAG, "Status:" + mTempVal);
					// Non-numeric text makes parseInt throw NumberFormatException, which leaves
					// the SAX parse and is caught in XMLParser.parse.
					mCamAck.mStatus = Integer.parseInt(mTempVal);
				} else if (qName.equalsIgnoreCase("Value")) {
					Log.i(LOG_TAG, "Value:" + mTempVal);
					// For text 4294967296 the cast gives 0 in mValue, while the long fields below
					// keep the full number.
					mCamAck.mValue = (int) Long.parseLong(mTempVal);
					// The same text is parsed twice: once as long narrowed to int into mValue and
					// again into the command-specific field, so a value beyond int range still
					// reaches the long field.
					switch(iCmd)
					{
					case 1003:
					{
						mCamAck.mFreePicNum = Long.parseLong(mTempVal);
					}
					break;
					
					case 2009:
					{
						mCamAck.mMaxRecordTime = Long.parseLong(mTempVal);
					}
					break;
					
					case 2016:
					{
						mCamAck.mRecordingTime = Long.parseLong(mTempVal);
					}
					break;
					
					case 3017:
					{
						mCamAck.mDiskFreeSpace = Long.parseLong(mTempVal);
					}
					break;
					
					case 3019:
					{
						// These two fields use parseInt, so their text must fit in int range.
						mCamAck.mBatteryLevel = Integer.parseInt(mTempVal);
					}
					break;
					
					case 3024:
					{
						mCamAck.mSDCardStatus = Integer.parseInt(mTempVal);
					}
					break;
					
					}
				}
			}
			break;
			
			// Capture reply: Status goes both to the shared status and to the capture record.
			case 1001:
			{
				if (qName.equalsIgnoreCase("Status")) {
					Log.i(LOG_TAG, "Status:" + mTempVal);
					mCamAck.mStatus = Integer.parseInt(mTempVal);
					mCamAck.mCapture.mStatus = Integer.parseInt(mTempVal);
				} else if (qName.equalsIgnoreCase("Name")) {
					Log.i(LOG_TAG, "Name:" + mTempVal);
					mCamAck.mCapture.mName = mTempVal;
				} else if (qName.equalsIgnoreCase("FPATH")) {
					Log.i(LOG_TAG, "FPATH:" + mTempVal);
					mCamAck.mCapture.mFPath = mTempVal;
				} else if (qName.equalsIgnoreCase("FREEPICNUM")) {
					Log.i(LOG_TAG, "FREEPICNUM:" + mTempVal);
					// FREEPICNUM is parsed as int here, whereas command 1003 parses the same field
					// as long.
					mCamAck.mFreePicNum = Integer.parseInt(mTempVal);
				}
			}
			break;
			
			// Replies carrying a String; only 3025 also reads FilePath, Version, CheckMethord and
			// CheckValue into the firmware update record.
			case 3012:
			case 3025:
			case 3026:
			case 4005: {
				if (qName.equalsIgnoreCase("Status")) {
					Log.i(LOG_TAG, "Status:" + mTempVal);
					mCamAck.mStatus = Integer.parseInt(mTempVal);
				} else if (qName.equalsIgnoreCase("String")) {
					Log.i(LOG_TAG, "String:" + mTempVal);
					mCamAck.mStr = mTempVal;
					if (iCmd == 3012)
						mCamAck.mFWVersion = mTempVal;
					else if (iCmd == 3025)
						mCamAck.mUpdateFWInfo.mDownloadUrl = mTempVal;
					else if (iCmd == 3026)
						mCamAck.mUpdateFWPath = mTempVal;
					else if (iCmd == 4005){
						mCamAck.mMovieInfo = mTempVal;
					}
				} else if (qName.equalsIgnoreCase("FilePath")) {
					if (iCmd == 3025)
						mCamAck.mUpdateFWInfo.mFilePath = mTempVal;
				} else if (qName.equalsIgnoreCase("Version")) {
					if (iCmd == 3025)
						mCamAck.mUpdateFWInfo.mVersion = mTempVal;
				} else if (qName.equalsIgnoreCase("CheckMethord")) {
					if (iCmd == 3025)
						mCamAck.mUpdateFWInfo.mCheckMethod = mTempVal;
				} else if (qName.equalsIgnoreCase("CheckValue")) {
					if (iCmd == 3025)
						mCamAck.mUpdateFWInfo.mCheckValue = Integer
								.parseInt(mTempVal);
				}
			}
			break;
			
			// The SSID comes from the first closed element in the else branch; only PASSPHRASE is
			// read here.
			case 3029:
			{
				if (qName.equalsIgnoreCase("PASSPHRASE")) {
					Log.i(LOG_TAG, " PASSPHRASE:" + mTempVal);
					mCamAck.mSSID.PassPhrase = mTempVal;
				}
			}
			break;
			
			// A movie size starts at Name, which creates a fresh object, and is added to the list
			// at Type; Index, Size and FrameRate fill the current object in between.
			case 3030: {
				if (qName.equalsIgnoreCase("Name")) {
					Log.i(LOG_TAG, "Name:" + mTempVal);
					mMovieSize = new CameraResponse.cMovieSize();
					mMovieSize.Name = mTempVal;
				} else if (qName.equalsIgnoreCase("Index")) {
					Log.i(LOG_TAG, "Index:" + mTempVal);
					mMovieSize.Index = Integer.parseInt(mTempVal);
				} else if (qName.equalsIgnoreCase("Size")) {
					Log.i(LOG_TAG, "Size:" + mTempVal);
					mMovieSize.Size = mTempVal;
				} else if (qName.equalsIgnoreCase("FrameRate")) {
					Log.i(LOG_TAG, "FrameRate:" + mTempVal);
					mMovieSize.FrameRate = Integer.parseInt(mTempVal);
				} else if (qName.equalsIgnoreCase("Type")) {
					Log.i(LOG_TAG, "Type:" + mTempVal);
					mMovieSize.Type = Integer.parseInt(mTempVal);
					mCamAck.mMovieSize.add(mMovieSize);
				}
			}
			break;

			// Each Cmd tag adds the menu built so far and starts a new one, so the first Cmd here
			// adds the menu seeded by the first element; options are created at Index and attached
			// at Id.
			case 3031: {
				if (qName.equalsIgnoreCase("Cmd")) {
					mCamAck.mMenu.add(mMenu);
					Log.i(LOG_TAG, "Cmd:" + mTempVal);
					mMenu = new CameraResponse.cMenu();
					mMenu.mCmd = Integer.parseInt(mTempVal);
				} else if (qName.equalsIgnoreCase("Name")) {
					Log.i(LOG_TAG, "Name:" + mTempVal);
					mMenu.mName = mTempVal;
				} else if (qName.equalsIgnoreCase("Index")) {
					Log.i(LOG_TAG, "Index:" + mTempVal);
					mOption = new CameraResponse.cMenu.cOption();
					mOption.mIndex = Integer.parseInt(mTempVal);
				} else if (qName.equalsIgnoreCase("Id")) {
					Log.i(LOG_TAG, "Id:" + mTempVal);
					mOption.mId = mTempVal;
					mMenu.mOption.add(mOption);
				} else if (qName.equalsIgnoreCase("CHK")) {
					// Adds the menu under construction, which covers the last menu since no later
					// Cmd tag adds it.
					mCamAck.mMenu.add(mMenu);
				}
			}
			break;

			// Each Cmd tag appends one code; the first code was added when the list was cleared in
			// the first-element branch.
			case 3002: {
				if (qName.equalsIgnoreCase("Cmd")) {
					Log.i(LOG_TAG, "Cmd:" + mTempVal);
					mCamAck.mSupportCmdList.add(Integer.parseInt(mTempVal));
				}

			}
			break;

			// An entry begins at Cmd and is added at Status, so each pair must close in that
			// order.
			case 3014: {
				if (qName.equalsIgnoreCase("Cmd")) {
					Log.i(LOG_TAG, "Cmd:" + mTempVal);
					mCmdStatus = new CameraResponse.cCmdStatus();
					mCmdStatus.mCmd = Integer.parseInt(mTempVal);
				} else if (qName.equalsIgnoreCase("Status")) {
					Log.i(LOG_TAG, "Status:" + mTempVal);
					mCmdStatus.mStatus = Integer.parseInt(mTempVal);
					mCamAck.mCmdStatusList.add(mCmdStatus);
				}
			}
			break;

			// Nothing after the first element is read for 3015.
			case 3015: {
			}
			break;

			// Other commands record only Status.
			default:
				if (qName.equalsIgnoreCase("Status")) {
					Log.i(LOG_TAG, "Status:" + mTempVal);
					mCamAck.mStatus = Integer.parseInt(mTempVal);
				}
				break;
			}

		} else {
			// First closed element: its content depends on the command that was sent
			iCmd = CmdBeSent;
			mCamAck.mCmd = iCmd;

			// List commands clear their list here so items from an earlier parse into the same
			// response are dropped.
			if (CmdBeSent == 3002) {
				mCamAck.mSupportCmdList.clear();
				mCamAck.mSupportCmdList.add(Integer.parseInt(mTempVal));
			}

			else if (CmdBeSent == 3012) {
				mCamAck.mCmd = CmdBeSent;
			}

			else if (CmdBeSent == 3019) {
				mCamAck.mCmd = CmdBeSent;
			}

			else if (CmdBeSent == 3014) {
				mCamAck.mCmdStatusList.clear();
				// A Status tag closing next completes and adds this entry; a Cmd tag closing first
				// replaces it.
				mCmdStatus.mCmd = Integer.parseInt(mTempVal);
			}

			else if (CmdBeSent == 3015) {
				mCamAck.mStatus = 0;
			}

			else if (CmdBeSent == 3030) {
				mCamAck.mMovieSize.clear();
				// This object is added at the next Type tag unless a Name tag closes first and
				// replaces it.
				mMovieSize.Name = mTempVal;
			}

			else if (CmdBeSent == 3029) {
				Log.i(LOG_TAG, "SSID:" + mTempVal);
				mCamAck.mSSID.SSID = mTempVal;
			}

			else if (CmdBeSent == 3031) {
				mCamAck.mMenu.clear();
				mMenu.mCmd = Integer.parseInt(mTempVal);
			}

		}

	}

	/**
	 * Resets counters, strings and lists so a response can be reused; the long fields, mFWVersion,
	 * mUpdateFWPath, mMovieInfo and mDownloadUrl are left as they are.
	 */
	protected void ClearCameraResponse(CameraResponse response){

        response.mCmd = 0;
        response.mStatus = 0;
        response.mValue = 0;
        response.mStr = "";

        response.mCmdStatusList.clear();
        response.mSupportCmdList.clear();

        response.mCapture.mCmd = 0;
        response.mCapture.mFPath = "";
        response.mCapture.mName = "";
        response.mCapture.mStatus = 0;

        response.mFileList.clear();

        response.mUpdateFWInfo.mCheckMethod = "";
        response.mUpdateFWInfo.mCheckValue = 0;
        response.mUpdateFWInfo.mFilePath = "";
        response.mUpdateFWInfo.mVersion = "";

        response.mMovieSize.clear();

        response.mSSID.PassPhrase = "";
        response.mSSID.SSID = "";

        response.mMenu.clear();

        response.mDeviceParaInfoMap.clear();
    }
}
