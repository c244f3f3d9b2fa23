/*
 * Reads camera metadata (model, display and camera modes, VR mode, lens calibration, G-sensor
 * samples, file type, duration, EIS values) from a thumbnail/JPEG or a mov/mp4 file into one
 * cAoExifInfo object. ExifParse either parses a local path directly with ExifParseAll, or first
 * downloads an "http:" target through AsyncHttpTask, DownloadThm and DownloadThmOrScnAction into
 * the fixed TempFile and then parses that. ExifParseAll walks IFD0, then the EXIF IFD, then the
 * maker note, through the shared mFileHandler, and the readers GetValueAtOffsetField and
 * Get2ByteValue(int) depend on it and on bLittleEndian, so both must be set before any read. When
 * the model-name length is implausible it falls back to VideoParser2GetExifInfo, which walks
 * mp4/mov atoms with its own file handle. Results land both in mAoExifInfo and in parallel fields,
 * none of which are reset between calls.
 */
package com.ao.sdk.AoCommon_device;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ao.sdk.cAoExifInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

// *************************************************************************************************
// Parses camera specific EXIF information (model name, unfold mode, G-sensor data, VR mode,
// lens calibration, file type, video duration, EIS) from the maker note of a thm/jpg file,
// or from the udta atoms of a mov/mp4 file.
// *************************************************************************************************

class AoExifParser_Common
{
	private static String LOG_TAG = "[AO]AoExifParser_Common";

	/**
	 * Fixed to "AoExifParser_Common", so DownloadThm always takes its first branch.
	 */
	private final String WhichParser = "AoExifParser_Common";

	public static final int RENDER_UNFOLD_MODE_INIT 	= -1;
	public static final int RENDER_UNFOLD_MODE_FRONT 	=  0;
	public static final int RENDER_UNFOLD_MODE_SEGMENT 	=  1;
	public static final int RENDER_UNFOLD_MODE_RING 	=  2;
	public static final int RENDER_UNFOLD_MODE_DOME 	=  3;
	public static final int RENDER_UNFOLD_MODE_PANORAMA =  6;
	public static final int RENDER_UNFOLD_MODE_INDOME   =  9;

	/**
	 * Codes for the value stored from TAG_FILE_TYPE.
	 */
	public final int FILE_TYPE_JPG = 0;
	public final int FILE_TYPE_VIDEO = 1;
	
	/**
	 * The first two are the return codes of DownloadThmOrScnAction; the HTTP_MSG_* pair are
	 * Message.what codes handled by mHandler, and HTTP_DOWNLOAD_FAIL (0) is also sent as a what
	 * code that falls to the handler's default case.
	 */
	private final int HTTP_DOWNLOAD_FAIL = 0;
	private final int HTTP_DOWNLOAD_SUCCESS = 1;
	private final int HTTP_MSG_DOWNLOAD = 10;
	private final int HTTP_MSG_PARSE_THM = 11;

	/**
	 * Every download writes to this one path and the parse step reads it back, so each download
	 * replaces the previous file.
	 */
	private final String TempDir = Environment.getExternalStorageDirectory().toString() + "/Media";
	private final String TempFile = TempDir + "/test.thm";

	/**
	 * An IFD entry is 12 bytes: 2 tag, 2 type, 4 count, 4 value or offset, so the value field
	 * starts at byte 8.
	 */
	private final int Tag_Offset_Field_Pos = 8; // data offset at 8th byte after tag

	/**
	 * 0x110 is the standard TIFF Model tag: an ASCII string whose count field gives its length and
	 * whose value field gives its offset.
	 */
	private final int TAG_MODEL_NAME      = 0x110; // model-type
	private final int TAG_EXIF_IFD        = 0x8769;  // EXIF IFD
	private final int TAG_MAKER_NOTE      = 0x927c;  // Maker note

	// tag types defined in the MakerNote
	private final int TAG_DISPLAY_MODE    = 0x30c;
	private final int TAG_G_SENSOR        = 0x30d;
	private final int TAG_CAMERA_MODE     = 0x30f;
	private final int TAG_VR_MODE         = 0x310;
	private final int TAG_PITCH_LENSB     = 0x311;
	private final int TAG_YAW_LENSB       = 0x312;
	private final int TAG_ROLL_LENSB      = 0x313;
	private final int TAG_XOFFSET_LENSB   = 0x314;
	private final int TAG_YOFFSET_LENSB   = 0x315;
	private final int TAG_RADIUS_LENSB    = 0x316;

	private final int TAG_FILE_TYPE       = 0x503; // 0: jpg, 1: video
	private final int TAG_VIDEO_DURAION   = 0x504; // video time
	private final int TAG_EIS_DEPRESSION  = 0x505; // EIS
	private final int TAG_EIS_MARGIN      = 0x506; // EIS

	/**
	 * Mirrors of values also copied into mAoExifInfo; they start at 0 and keep whatever the last
	 * parse on this instance found.
	 */
	private int mUnfoldMode    = 0;
	private int mCameraMode    = 0;
	private int mVRMode        = 0;
	private int mCalibration_Offset = 0;
	private int mCalibrationDataAddr = 0;

	/**
	 * Lens calibration values as floats; the pitch tag's denominator is the divisor for all six,
	 * so any of them parsed before pitch divides by 0.0f, which in float arithmetic gives Infinity
	 * or NaN, not an exception.
	 */
	private float mPitchOfLensB = 0;
	private float mPitchOfLensB_deno = 0;
	private float mYawOfLensB = 0;
	private float mRollOfLensB = 0;
	private float mXOffsetOfLensB = 0;
	private float mYOffsetOfLensB = 0;
	private float mRadiusOfLensB = 0;

	private int mGPSTag = 0;
	private int mFileType = 0;
	private int mVideoTime = 0;
	/**
	 * Each G-sensor tag appends six ints, and nothing clears the list, so repeated parses on one
	 * instance make it grow.
	 */
	private ArrayList<Integer> GSensorData = new ArrayList<Integer>();
	private int mGSensor_Offset = 0;
	private int mGSensorDataAddr = 0;
	/**
	 * Stay -1 unless a maker note carrying these tags has been parsed.
	 */
	private int mEIS_Depression = -1;
	private int mEIS_Margin = -1;
	/**
	 * Base address added to offsets read from tag value fields: 20 while reading IFD0, then the
	 * maker note's file position.
	 */
	private int mAofTiffHeaderAddr = 0;

	private String mModelName = null;

	/**
	 * Read by GetValueAtOffsetField and Get2ByteValue(int); ExifParseAll sets it from the TIFF
	 * header before reading any tag.
	 */
	private boolean bLittleEndian = true;
	/**
	 * Opened by each ExifParseAll call and used by all its file-reading helpers, which assume it
	 * is open.
	 */
	private RandomAccessFile mFileHandler = null;
	/**
	 * Length minus one, the index of the last byte; Get2ByteValue(int) bounds-checks against it.
	 */
	private long mFileSize;

 	/**
 	 * The single result object returned by every parse on this instance.
 	 */
 	cAoExifInfo mAoExifInfo = null;
	private Handler mHandler = null;

	/**
	 * Creates the result holder once and the main-looper handler; later parses fill the same
	 * cAoExifInfo.
	 */
	public AoExifParser_Common()
	{
		mAoExifInfo = new cAoExifInfo();

		CreateInternalHandler();
	}

	/**
	 * Only a string containing "http:" is downloaded; anything else, including one with "https:",
	 * is opened as a local path.
	 */
	public cAoExifInfo ExifParse(String iPhotoFile)
	{
		boolean bDownloadThm = false;

		if ( iPhotoFile.contains("http:") ) {
			AsyncHttpTask syncTask = new AsyncHttpTask();
			try {
				// get() blocks the calling thread until the background download ends; on
				// InterruptedException or ExecutionException bDownloadThm stays false.
				bDownloadThm = syncTask.execute(iPhotoFile).get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
    
			if ( bDownloadThm ) {
				// Parses the downloaded TempFile, not the URL; the return value is dropped, so
				// mAoExifInfo is returned even when parsing returns null.
				ExifParseAll(TempFile); 
			}
			else {
				Log.i(LOG_TAG, "download thm for ExifParse fail ! file:" + TempFile );
			}
		}
		else {
			ExifParseAll(iPhotoFile);
		}
    
		// The same object comes back on every path, holding defaults or earlier values when this
		// parse found nothing.
		return mAoExifInfo;
	}
	
	/**
	 * Returns null when the file is missing, has at most one byte, or fails to close at the end;
	 * otherwise returns mAoExifInfo.
	 */
	public cAoExifInfo ExifParseAll(String filename)
	{
		byte[] byte8 = new byte[8];
		byte[] byte4 = new byte[4];
		int tag_id = 0, offset_value = 0;
		File inputfile = new File(filename);

		try {
			mFileHandler = new RandomAccessFile(inputfile, "r");

			try {
				// A 1-byte file gives 0 here and returns null.
				mFileSize = mFileHandler.length() - 1;

				if ( mFileSize <= 0 ) {
					closeFileHandler();
					return null;
				}
				
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		try {
			// In an EXIF JPEG the TIFF header begins at file offset 12, after SOI (2), the APP1
			// marker (2), its length (2) and "Exif\0\0" (6).
			mFileHandler.seek(12);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		try {
			mFileHandler.read(byte8);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// ----------------------------------------------
		// Determine byte order 
		// 0x4d4d: bigendian
		// 0x4949: littleendian
		// ----------------------------------------------
		System.arraycopy(byte8, 0, byte4, 0, 4);
		// "II" is 0x49 0x49, giving (0x49 << 8) + 0x49 = 0x4949, and "MM" gives 0x4d4d; both bytes
		// are positive ASCII, so the signed bytes add cleanly, and any other pair falls back to
		// little-endian.
		int byteorder = (byte4[1] << 8) + byte4[0];

		if (byteorder == 0x4d4d) {
			bLittleEndian = false;
		} else if (byteorder == 0x4949) {
			bLittleEndian = true;
		} else {
			bLittleEndian = true;
		}

		offset_value = 0;
		// Takes IFD0 to start at 12 + 8, straight after the 8-byte TIFF header, without reading
		// the header's IFD0 offset field.
		mAofTiffHeaderAddr = 20;
		int offset = mAofTiffHeaderAddr;
		int numTags = Get2ByteValue(offset);
		offset += 2; // skip 2 byte "number of tags in IFD"

		for (int i = 0; i < numTags; i++) {
			tag_id = Get2ByteValue(offset);
			switch (tag_id) {

			// Need to be searched to find Maker Note data
			case TAG_EXIF_IFD:
				
				offset += Tag_Offset_Field_Pos;
				// Holds the EXIF IFD offset, relative to the TIFF header, for the second loop.
				offset_value = GetValueAtOffsetField(offset);
				break;

			case TAG_MODEL_NAME:
				// Model length is the count field at entry + 4; outside 1..200 the file is treated
				// as mov/mp4.
				int model_len = GetValueAtOffsetField(offset + 4);	// 4: skip tag and type to the count field
				if ( model_len > 200 || model_len <= 0 ) {
					// implausible model name length: parse the file as mov/mp4 instead
					VideoParser2GetExifInfo( filename );
					closeFileHandler();
					return mAoExifInfo;
				}

				// The value field is an offset from the TIFF header, so adding 12 gives the file
				// position: a value of 158 reads the name from byte 170.
				int fact_addr = GetValueAtOffsetField(offset + 8) + 12;
				byte[] modelAscii = new byte[model_len];
				byte[] byteTempArray = new byte[model_len];

				try {
					mFileHandler.seek(fact_addr);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				try {
					mFileHandler.read(byteTempArray);
				} catch (IOException e) {
					e.printStackTrace();
				}
				System.arraycopy(byteTempArray, 0, modelAscii, 0, model_len);
				mModelName = byte2string(modelAscii);
				// The ENGLISH locale keeps lowercasing independent of device locale, so the
				// substring checks below match regardless of the case the camera wrote.
				mModelName = mModelName.toLowerCase(Locale.ENGLISH);
				mAoExifInfo.mModelName = mModelName;

				// Plain substring tests, so any model name containing one of these sequences
				// anywhere returns early and skips the EXIF and maker-note walks.
				if (mModelName.contains("s-1") || mModelName.contains("sl") || mModelName.contains("az")
						|| mModelName.contains("wpz") || mModelName.contains("mn")) {
					// these models keep the video duration at the end of the thm file
					mVideoTime = GetVideoTimeFromThm( mFileSize - 7 );
					mAoExifInfo.mMovDuration = mVideoTime;
					Log.i(LOG_TAG, "aa mVideoTime:" + mVideoTime);
					closeFileHandler();
					return mAoExifInfo;
				}
				break;

			default:
				break;
			}
			// Moves to the next 12-byte IFD entry.
			offset += 12; // each tag bytes length is 12
		}

		// IFD offsets are relative to the TIFF header at file offset 12
		offset = offset_value;
		// Example: an EXIF IFD offset of 38 reads the count at file byte 50 and the first entry at
		// 52; without an EXIF IFD entry offset_value is still 0 and the count comes from byte 12.
		numTags = Get2ByteValue(offset + 12);
		offset += 12 + 2;

		for (int i = 0; i < numTags; i++) {
			tag_id = Get2ByteValue(offset);
			// Only the maker note entry matters; its value field replaces offset_value with the
			// maker note's offset.
			if (tag_id == TAG_MAKER_NOTE) {
				offset += Tag_Offset_Field_Pos;
				offset_value = GetValueAtOffsetField(offset);
			}
			offset += 12;
		}

		// -------------------------------------
		// Now, we arrive MakerNote
		// -------------------------------------
		mAofTiffHeaderAddr = offset_value + 12;
		// The maker note count is read at start + 8 and entries begin at start + 12: a maker note
		// at file byte 780 gives count at 788 and first entry at 792.
		offset = offset_value + 12;
		numTags = Get2ByteValue(offset + Tag_Offset_Field_Pos);
		offset += Tag_Offset_Field_Pos + 4;

		// -------------------------------------
		// Need to handle each tag
		// -------------------------------------
		for (int i = 0; i < numTags; i++) {		
			tag_id = Get2ByteValue(offset);
			switch (tag_id) {

				case TAG_DISPLAY_MODE:
					mUnfoldMode = GetValueAtOffsetField(offset + Tag_Offset_Field_Pos);
					mAoExifInfo.mUnfoldMode = mUnfoldMode; // save to mAoExifInfo
					Log.i(LOG_TAG, "mUnfoldMode:" + mUnfoldMode);
					break;

				case TAG_CAMERA_MODE:
					mCameraMode = GetValueAtOffsetField(offset + Tag_Offset_Field_Pos);
					mAoExifInfo.mCameraMode = mCameraMode; // save to mAoExifInfo
					Log.i(LOG_TAG, "mCameraMode:" + mCameraMode);
					break;

				case TAG_VR_MODE:
					mVRMode = GetValueAtOffsetField(offset + Tag_Offset_Field_Pos);
					mAoExifInfo.mVRMode = mVRMode; // save to mAoExifInfo
					Log.i(LOG_TAG, "mVRMode:" + mVRMode);
					break;

				// -----------------------------------------------------------
				// Now need to deal with derived offset value of real data
				// -----------------------------------------------------------
				case TAG_PITCH_LENSB:
					// A rational stored as two 4-byte words: numerator at the address, denominator
					// 4 bytes later, e.g. 300 and 100 give 3.0; the denominator is kept for the
					// tags below.
					mCalibration_Offset = GetValueAtOffsetField(offset + Tag_Offset_Field_Pos);
					// offset of offset, need to adjust by TiffHeaderAddr
					mCalibrationDataAddr = mCalibration_Offset + mAofTiffHeaderAddr;
					mPitchOfLensB = GetValueAtOffsetField(mCalibrationDataAddr);
					mPitchOfLensB_deno = GetValueAtOffsetField(mCalibrationDataAddr + 4);
					mPitchOfLensB /= mPitchOfLensB_deno;
					mAoExifInfo.mPitch = mPitchOfLensB; // save to mAoExifInfo
					Log.i(LOG_TAG, "mPitchOfLensB:" + mPitchOfLensB + "/" + mPitchOfLensB_deno);
					break;

				case TAG_YAW_LENSB:
					mCalibration_Offset = GetValueAtOffsetField(offset + Tag_Offset_Field_Pos);
					mCalibrationDataAddr = mCalibration_Offset + mAofTiffHeaderAddr;
					mYawOfLensB = GetValueAtOffsetField(mCalibrationDataAddr);
					// Only the numerator word is read here; the pitch denominator supplies the
					// divisor.
					mYawOfLensB /= mPitchOfLensB_deno;
					mAoExifInfo.mYaw = mYawOfLensB; // save to mAoExifInfo
					Log.i(LOG_TAG, "mYawOfLensB:" + mYawOfLensB);
					break;

				case TAG_ROLL_LENSB:
					mCalibration_Offset = GetValueAtOffsetField(offset + Tag_Offset_Field_Pos);
					mCalibrationDataAddr = mCalibration_Offset + mAofTiffHeaderAddr;
					mRollOfLensB = GetValueAtOffsetField(mCalibrationDataAddr);
					mRollOfLensB /= mPitchOfLensB_deno;
					mAoExifInfo.mRoll = mRollOfLensB; // save to mAoExifInfo
					Log.i(LOG_TAG, "mRollOfLensB:" + mRollOfLensB);
					break;

				case TAG_XOFFSET_LENSB:
					mCalibration_Offset = GetValueAtOffsetField(offset + Tag_Offset_Field_Pos);
					mCalibrationDataAddr = mCalibration_Offset + mAofTiffHeaderAddr;
					mXOffsetOfLensB = GetValueAtOffsetField(mCalibrationDataAddr);
					mXOffsetOfLensB /= mPitchOfLensB_deno;
					mAoExifInfo.mCenterX = mXOffsetOfLensB; // save to mAoExifInfo
					Log.i(LOG_TAG, "mXOffsetOfLensB:" + mXOffsetOfLensB);
					break;

				case TAG_YOFFSET_LENSB:
					mCalibration_Offset = GetValueAtOffsetField(offset + Tag_Offset_Field_Pos);
					mCalibrationDataAddr = mCalibration_Offset + mAofTiffHeaderAddr;
					mYOffsetOfLensB = GetValueAtOffsetField(mCalibrationDataAddr);
					mYOffsetOfLensB /= mPitchOfLensB_deno;
					mAoExifInfo.mCenterY = mYOffsetOfLensB; // save to mAoExifInfo
					Log.i(LOG_TAG, "mYOffsetOfLensB:" + mYOffsetOfLensB);
					break;

				case TAG_RADIUS_LENSB:
					mCalibration_Offset 		   	= GetValueAtOffsetField(offset + Tag_Offset_Field_Pos);
					mCalibrationDataAddr 			= mCalibration_Offset + mAofTiffHeaderAddr;
					mRadiusOfLensB 					= GetValueAtOffsetField(mCalibrationDataAddr);
					mRadiusOfLensB 					/= mPitchOfLensB_deno;
					mAoExifInfo.mRadius             = mRadiusOfLensB; // save to mAoExifInfo
					Log.i(LOG_TAG, "mRadiusOfLensB:" + mRadiusOfLensB);
					break;

				case TAG_G_SENSOR:
					// The offset points to 24 bytes read as three x/y pairs of 4-byte words,
					// appended in file order.
					mGSensor_Offset = GetValueAtOffsetField(offset + Tag_Offset_Field_Pos);
					mGSensorDataAddr = mGSensor_Offset + mAofTiffHeaderAddr;
					int gsensor_x = GetValueAtOffsetField(mGSensorDataAddr);
					int gsensor_y = GetValueAtOffsetField(mGSensorDataAddr + 4);
					GSensorData.add(gsensor_x); // first set
					GSensorData.add(gsensor_y);
					gsensor_x = GetValueAtOffsetField(mGSensorDataAddr + 8);
					gsensor_y = GetValueAtOffsetField(mGSensorDataAddr + 12);
					GSensorData.add(gsensor_x); // second set
					GSensorData.add(gsensor_y);
					gsensor_x = GetValueAtOffsetField(mGSensorDataAddr + 16);
					gsensor_y = GetValueAtOffsetField(mGSensorDataAddr + 20);
					GSensorData.add(gsensor_x); // third set
					GSensorData.add(gsensor_y);
					break;

				case TAG_FILE_TYPE:
					mFileType = GetValueAtOffsetField(offset + Tag_Offset_Field_Pos);
					mAoExifInfo.mFileType = mFileType; // save to mAoExifInfo
					Log.i(LOG_TAG, "mFileType:" + mFileType);
					break;

				case TAG_VIDEO_DURAION:
					mVideoTime = GetValueAtOffsetField(offset + Tag_Offset_Field_Pos);
					mAoExifInfo.mMovDuration = mVideoTime; // save to mAoExifInfo
					Log.i(LOG_TAG, "bb mVideoTime:" + mVideoTime);
					break;

				case TAG_EIS_DEPRESSION:
					// Keeps the low 16 bits: little-endian field bytes 03 00 05 00 read as
					// 0x00050003 and mask to 3.
					mEIS_Depression = GetValueAtOffsetField(offset + Tag_Offset_Field_Pos) & 0xffff;
					mAoExifInfo.mEisDepression = mEIS_Depression; // save to mAoExifInfo
					Log.i(LOG_TAG, "bb mEIS_Depression:" + mEIS_Depression);
					break;

				case TAG_EIS_MARGIN:
					mEIS_Margin = GetValueAtOffsetField(offset + Tag_Offset_Field_Pos) & 0xffff;
					mAoExifInfo.mEisMargin = mEIS_Margin; // save to mAoExifInfo
					Log.i(LOG_TAG, "bb mEIS_Margin:" + mEIS_Margin);
					break;
				
				default:
					break;
			}

			offset += 12;
		}

		// A failed close returns null even though mAoExifInfo already holds the parsed values.
		if (mFileHandler != null) {
			try {
				mFileHandler.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		return mAoExifInfo;
	}

	/**
	 * Reads a 4-byte int at an absolute file position in the current byte order: bytes 10 27 00 00
	 * give 10000 little-endian and 0x10270000 big-endian. It has no bounds check, and read errors
	 * are only printed, so a short read leaves zeros in the unread bytes.
	 */
	private int GetValueAtOffsetField(int iAddress)
	{
		int byte_data[] = new int[4];
		byte byteTempArray[] = new byte[8];
		byte[] byte4 = new byte[4];
		int retVal = 0;

		try {
			mFileHandler.seek(iAddress);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			mFileHandler.read(byteTempArray);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.arraycopy(byteTempArray, 0, byte4, 0, 4);

		byte_data[0] = (byte) (byte4[0] & 0xFF);
		byte_data[1] = (byte) (byte4[1] & 0xFF);
		byte_data[2] = (byte) (byte4[2] & 0xFF);
		byte_data[3] = (byte) (byte4[3] & 0xFF);

		// The & 0xff here undoes the sign extension caused by storing each byte through a byte
		// cast above.
		if (bLittleEndian) {
			retVal = ((byte_data[3] & 0xff) << 24)
				   + ((byte_data[2] & 0xff) << 16)
				   + ((byte_data[1] & 0xff) << 8)
				   + (byte_data[0] & 0xff);
		} else {
			retVal = ((byte_data[0] & 0xff) << 24)
				   + ((byte_data[1] & 0xff) << 16)
				   + ((byte_data[2] & 0xff) << 8)
				   + (byte_data[3] & 0xff);
		}

		return retVal;
	}

	public int GetUnfoldMode()
	{
		return mUnfoldMode;
	}

	public int GetFileType()
	{
		return mFileType;
	}

	public int GetVideoTime()
	{
		return mVideoTime;
	}

	/**
	 * Returns the internal list itself, so callers see later additions and their own changes
	 * affect it.
	 */
	public ArrayList<Integer> GetGSensor()
	{
		return GSensorData;
	}

	public int GetEIS_Depression()
	{
		return mEIS_Depression;
	}

	public int GetEIS_Margin()
	{
		return mEIS_Margin;
	}

	public String GetModelName()
	{
		return mModelName;
	}

	
	/**
	 * Returns 0 for a negative address or when addr + 1 >= mFileSize: in a 100-byte file mFileSize
	 * is 99, so address 98 already yields 0. A zero tag count makes the IFD loops run no times.
	 */
	private int Get2ByteValue(int addr)
	{
		int byte_data[] = new int[2];
		byte byteTempArray[] = new byte[8];
		int retVal = 0;

		if (addr + 1 >= mFileSize || addr < 0) {
			return 0;
		}

		try {
			mFileHandler.seek(addr);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		try {
			mFileHandler.read(byteTempArray);
		} catch (IOException e) {
			e.printStackTrace();
		}

		byte_data[0] = (byte) (byteTempArray[0] & 0xFF);
		byte_data[1] = (byte) (byteTempArray[1] & 0xFF);

		if (bLittleEndian) {
			retVal = (int) ((byte_data[1] & 0xff) << 8) + (int) (byte_data[0] & 0xff);
		} else {
			retVal = (int) ((byte_data[0] & 0xff) << 8) + (int) (byte_data[1] & 0xff);
		}

		return retVal;
	}


	
	/**
	 * Reads the final 8 bytes as a 4-byte little-endian duration followed by a 4-byte ASCII type;
	 * the duration is returned only when the trimmed type is "mov" or "mp4", else 0.
	 */
	private int GetVideoTimeFromThm(long addr) {

		byte[] byteTempArray = new byte[8];
		byte[] byte4 = new byte[4];
		int retVal = 0;

		try {
			mFileHandler.seek(addr);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			mFileHandler.read(byteTempArray);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.arraycopy(byteTempArray, 4, byte4, 0, 4);

		String str = byte2string(byte4);
		// trim() drops trailing spaces and NUL bytes, so "mov " and "mov\0" both compare equal to
		// "mov".
		str = str.trim();
		if (str.equals("mov") == true || str.equals("mp4") == true) {
			System.arraycopy(byteTempArray, 0, byte4, 0, 4);
			retVal = byte2int(byte4, 0);
		}

		return retVal;
	}

	/**
	 * Little-endian from iAddr: bytes 3C 00 00 00 give 60.
	 */
	public int byte2int(byte[] iBuffer, int iAddr) {
		int byte_data[] = new int[4];
		int value = 0;
		int i = 0;

		byte_data[0] = iBuffer[iAddr + 0] & 0xff;
		byte_data[1] = iBuffer[iAddr + 1] & 0xff;
		byte_data[2] = iBuffer[iAddr + 2] & 0xff;
		byte_data[3] = iBuffer[iAddr + 3] & 0xff;

		for (i = 3; i >= 0; i--) {
			value += byte_data[i] << (8 * i);
		}

		return value;
	}

	public String byte2string(byte[] data) {
		try {
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// A well-behaving Java must support UTF-8...
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Closes but leaves the field pointing at the closed handle.
	 */
	private void closeFileHandler(){
		if (mFileHandler != null) {
			try {
				mFileHandler.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Walks atoms with its own handle and big-endian reads: it descends into "moov" and "udta" by
	 * stepping 8 bytes past their headers, skips every other atom by its length, and reads a
	 * payload starting 8 bytes into each recognised atom. It returns once the walk reaches
	 * udta_max_addr, the position after the udta header plus its length, so udta at 5000 with
	 * length 200 gives 5208.
	 */
	public void VideoParser2GetExifInfo(String filename)
	{
		byte byteTempArray[] = new byte[8];
		byte[] byte4 = new byte[4];
		String str = null;
		long data_len = 0;

		File videofile = new File(filename);
		RandomAccessFile VideoFileHandler = null;
		try {
			VideoFileHandler = new RandomAccessFile(videofile, "r");

			long file_size, atom_addr = 0, udta_max_addr = 0;

			file_size = VideoFileHandler.length() - 1;

			if ( file_size <= 0 ) {
				return;
			}

			// each atom starts with a 4 byte big-endian length and a 4 byte type
			while (atom_addr < file_size)
			{
				// Each read takes 8 bytes, the atom's length and type fields.
				VideoFileHandler.seek(atom_addr);
				VideoFileHandler.read(byteTempArray);
				System.arraycopy(byteTempArray, 0, byte4, 0, 4);
				data_len = byte2long(byte4, 0, false);
				System.arraycopy(byteTempArray, 4, byte4, 0, 4);
				str = byte2string(byte4);

				// contains() matches the type anywhere in the 4 characters, and the tests for
				// "moov" and "udta" run before the length check below.
				if (str.contains("moov") || str.contains("udta")) {
					atom_addr += 8;
					if (str.contains("udta")) {
						udta_max_addr = atom_addr + data_len;
					}
				}
				else {
					if (data_len < 8) {
						// an atom is at least as long as its own length and type fields
						Log.i(LOG_TAG, "exit! invalid atom length:" + data_len + " at atom_addr:" + atom_addr);
						break;
					}

					// The payload's first 2 bytes, read big-endian through the byte-array overload
					// of Get2ByteValue.
					if (str.contains("m cm")) {
						VideoFileHandler.seek(atom_addr + 8);
						VideoFileHandler.read(byteTempArray);
						System.arraycopy(byteTempArray, 0, byte4, 0, 4);
						mCameraMode = Get2ByteValue(byte4, 0, false);
						mAoExifInfo.mCameraMode = mCameraMode; // save to mAoExifInfo
						Log.i(LOG_TAG, "video mCameraMode:" + mCameraMode);
					}
					else if (str.contains("m vr")) {
						VideoFileHandler.seek(atom_addr + 8);
						VideoFileHandler.read(byteTempArray);
						System.arraycopy(byteTempArray, 0, byte4, 0, 4);
						mVRMode = Get2ByteValue(byte4, 0, false);
						mAoExifInfo.mVRMode = mVRMode; // save to mAoExifInfo
						Log.i(LOG_TAG, "video mVRMode:" + mVRMode);
					}
					else if (str.contains("ptch")) {
						// Numerator then denominator, 4 bytes each; the stored denominator divides
						// the yaw, roll, centre and radius atoms, so this atom must come first.
						VideoFileHandler.seek(atom_addr + 8);
						VideoFileHandler.read(byteTempArray);
						System.arraycopy(byteTempArray, 0, byte4, 0, 4);
						mPitchOfLensB = byte2int(byte4, 0, false);
						System.arraycopy(byteTempArray, 4, byte4, 0, 4);
						mPitchOfLensB_deno = byte2int(byte4, 0, false);
						mPitchOfLensB /= mPitchOfLensB_deno;
						mAoExifInfo.mPitch = mPitchOfLensB; // save to mAoExifInfo
						Log.i(LOG_TAG, "video mPitchOfLensB:" + mPitchOfLensB + "/" + mPitchOfLensB_deno);
					}
					else if (str.contains("_yaw")) {
						VideoFileHandler.seek(atom_addr + 8);
						VideoFileHandler.read(byteTempArray);
						System.arraycopy(byteTempArray, 0, byte4, 0, 4);							
						mYawOfLensB = byte2int(byte4, 0, false);
						mYawOfLensB /= mPitchOfLensB_deno;
						mAoExifInfo.mYaw = mYawOfLensB; // save to mAoExifInfo
						Log.i(LOG_TAG, "video mYawOfLensB:" + mYawOfLensB);
					}
					else if (str.contains("roll")) {
						VideoFileHandler.seek(atom_addr + 8);
						VideoFileHandler.read(byteTempArray);
						System.arraycopy(byteTempArray, 0, byte4, 0, 4);
						mRollOfLensB = byte2int(byte4, 0, false);
						mRollOfLensB /= mPitchOfLensB_deno;
						mAoExifInfo.mRoll = mRollOfLensB; // save to mAoExifInfo
						Log.i(LOG_TAG, "video mRollOfLensB:" + mRollOfLensB);
					}
					else if (str.contains("_cx_")) {
						VideoFileHandler.seek(atom_addr + 8);
						VideoFileHandler.read(byteTempArray);
						System.arraycopy(byteTempArray, 0, byte4, 0, 4);
						mXOffsetOfLensB = byte2int(byte4, 0, false);
						mXOffsetOfLensB /= mPitchOfLensB_deno;
						mAoExifInfo.mCenterX = mXOffsetOfLensB; // save to mAoExifInfo
						Log.i(LOG_TAG, "video mXOffsetOfLensB:" + mXOffsetOfLensB);
					}
					else if (str.contains("_cy_")) {
						VideoFileHandler.seek(atom_addr + 8);
						VideoFileHandler.read(byteTempArray);
						System.arraycopy(byteTempArray, 0, byte4, 0, 4);
						mYOffsetOfLensB = byte2int(byte4, 0, false);
						mYOffsetOfLensB /= mPitchOfLensB_deno;
						mAoExifInfo.mCenterY = mYOffsetOfLensB; // save to mAoExifInfo
						Log.i(LOG_TAG, "video mYOffsetOfLensB:" + mYOffsetOfLensB);
					}
					else if (str.contains("rads")) {
						VideoFileHandler.seek(atom_addr + 8);
						VideoFileHandler.read(byteTempArray);
						System.arraycopy(byteTempArray, 0, byte4, 0, 4);
						mRadiusOfLensB = byte2int(byte4, 0, false);
						mRadiusOfLensB /= mPitchOfLensB_deno;
						mAoExifInfo.mRadius = mRadiusOfLensB; // save to mAoExifInfo
						Log.i(LOG_TAG, "video mRadiusOfLensB:" + mRadiusOfLensB);
					}
					else if (str.contains("_gps")) {
						// The 4-byte big-endian payload is stored as read, without scaling.
						VideoFileHandler.seek(atom_addr + 8);
						VideoFileHandler.read(byteTempArray);
						System.arraycopy(byteTempArray, 0, byte4, 0, 4);
						mGPSTag = byte2int(byte4, 0, false);
						mAoExifInfo.mGPSTag = mGPSTag; // save to mAoExifInfo
						Log.i(LOG_TAG, "video mGPSTag:" + mGPSTag);
					}	

					// Skips this atom and its payload; lengths below 8 have already ended the
					// loop.
					atom_addr += data_len;
				}

				// Ends the walk after the last udta child so atoms past udta are not read.
				if ( atom_addr >= udta_max_addr && udta_max_addr != 0 ) {
					Log.i(LOG_TAG, "return! atom_addr:" + atom_addr + " udta_max_addr:" + udta_max_addr );
					return ;
				}

				if ( atom_addr >= file_size ) {
					Log.i(LOG_TAG, "exit! atom_addr exceed file length");
					break;
				}
			}
		} catch (IOException e) {
			// An IOException ends the walk; values stored before it stay in mAoExifInfo.
			e.printStackTrace();
		} finally {
			// Runs on every exit, including the early return for an empty file inside the try.
			if ( VideoFileHandler != null) {
				try {
					VideoFileHandler.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * The sum is built in int and then widened, so a length with the top bit set comes out
	 * negative and then fails the data_len < 8 check.
	 */
	public long byte2long(byte[] buf, int offset, boolean isLittleEndian) {
		int byte_data[] = new int[4];
		long l = 0;

		byte_data[0] = buf[offset + 0] & 0xff;
		byte_data[1] = buf[offset + 1] & 0xff;
		byte_data[2] = buf[offset + 2] & 0xff;
		byte_data[3] = buf[offset + 3] & 0xff;

		if (isLittleEndian) {
			l = (byte_data[3] << 24) + (byte_data[2] << 16) + (byte_data[1] << 8) + byte_data[0];
		} else {
			l = (byte_data[0] << 24) + (byte_data[1] << 16) + (byte_data[2] << 8) + byte_data[3];
		}

		return l;
	}

	/**
	 * The offset argument is not used: bytes are always taken from buf[0..3], which matches every
	 * call here since they pass 0.
	 */
	public int byte2int(byte[] buf, int offset, boolean isLittleEndian) {
		int l = 0;

		if (isLittleEndian) {
			l = ((buf[3] & 0xff) << 24) + ((buf[2] & 0xff) << 16) + ((buf[1] & 0xff) << 8) + (buf[0] & 0xff);
		} else {
			l = ((buf[0] & 0xff) << 24) + ((buf[1] & 0xff) << 16) + ((buf[2] & 0xff) << 8) + (buf[3] & 0xff);
		}

		return l;
	}

	/**
	 * Two-byte value from an array; unlike Get2ByteValue(int) it does not touch the file.
	 */
	private int Get2ByteValue(byte buf[], int iPos, boolean isLittleEndian) {
		byte byte_data[] = new byte[2];
		int retVal = 0;

		byte_data[0] = (byte) (buf[iPos] & 0xFF);
		byte_data[1] = (byte) (buf[iPos + 1] & 0xFF);

		if (isLittleEndian) {
			retVal = ((byte_data[1] & 0xff) << 8) + (byte_data[0] & 0xff);
		} else {
			retVal = ((byte_data[0] & 0xff) << 8) + (byte_data[1] & 0xff);
		}

		return retVal;
	}

	/**
	 * Writes the response body to TempFile and returns success for any 200 response, whatever the
	 * body length; a non-200 code or any exception returns HTTP_DOWNLOAD_FAIL.
	 */
	protected int DownloadThmOrScnAction(final String iUrlString)
	{
		HttpURLConnection conn = null;
		InputStream theInputStream = null;
		FileOutputStream theOutputStream = null;
		String SdcardPath = TempFile;
		long mFileSizeTotal = 0; // total bytes downloaded
		int ret = HTTP_DOWNLOAD_FAIL;

		// -----------------------
		// Step 1: check folder
		// -----------------------
		Log.i(LOG_TAG, "url:" + iUrlString);
		// A missing folder that cannot be created stops the download before any network access.
		if (CreateDirIfNotExists(TempDir) == false) {
			return HTTP_DOWNLOAD_FAIL;
		}
		// -------------------------------------------
		// Step 2: download thm file
		// -------------------------------------------
		if (iUrlString != null) {
			try {
				URL url = new URL(iUrlString);
				// Proxy.NO_PROXY opens a direct connection regardless of system proxy settings.
				conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
				// Asks the server to close the connection after the response rather than keep it
				// open.
				conn.setRequestProperty("Connection", "close");
				conn.setDoInput(true);
				conn.connect();

				if (iUrlString.contains(".mp4") || iUrlString.contains(".MP4")) {
				}

				if (conn.getResponseCode() == 200) {

					theInputStream = conn.getInputStream();
					theOutputStream = new FileOutputStream(SdcardPath);

					byte[] buffer = new byte[4096];
					int len = 0;
					while ((len = theInputStream.read(buffer)) != -1) {
						mFileSizeTotal += len;
						theOutputStream.write(buffer, 0, len);
					}

					if (mFileSizeTotal <= 128) { // close early when 128 bytes or less were received
						try {
							theOutputStream.close();
							Log.i(LOG_TAG, "close output");

							if (theInputStream != null) {
								try {
									theInputStream.close();
									theInputStream = null;
								} catch (IOException e) {
								}
							}
							// Nulling the references keeps the finally block from closing them a
							// second time.
							theOutputStream = null;
						} catch (IOException e) {
						}
						if (conn != null) {
							conn.disconnect();
							conn = null;
						}
					}
					Log.i(LOG_TAG, "http download success !");
					ret = HTTP_DOWNLOAD_SUCCESS;
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.e(LOG_TAG, "http download Fail p2!");
				ret = HTTP_DOWNLOAD_FAIL;
			} finally {
				if (theOutputStream != null) {
					try {
						theOutputStream.close();
						Log.i(LOG_TAG, "close output");
					} catch (IOException e) {
					}
				}
				if (theInputStream != null) {
					try {
						theInputStream.close();
					} catch (IOException e) {
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		return ret;
	}

	private boolean DownloadThm(final String iFileUrl) {
		
		String thmFile = "";
		boolean bSuccess = true;

		if (WhichParser.equals("AoExifParser_Common")) {
			if ( iFileUrl.contains(".jpg") ) {
				thmFile = iFileUrl.replace(".jpg",".thm");
			} 
			else if ( iFileUrl.contains(".mp4") ) {
				thmFile = iFileUrl.replace(".mp4",".thm");
			}
			else {
				thmFile = iFileUrl.replace(".jpg",".thm");
			}
		} 
		else if (WhichParser.equals("AoExifParser_dv122")) {

			if (!iFileUrl.contains(".thu")) {
				thmFile = iFileUrl + ".thu";

			} else {
				thmFile = iFileUrl;
			}
		} 
		else {
			thmFile = iFileUrl + "?custom=1&cmd=4001";
		}

		thmFile = thmFile.toLowerCase(Locale.ENGLISH);

		Log.i(LOG_TAG, "In DownloadThm() url:" + iFileUrl);

		int ret = DownloadThmOrScnAction(thmFile);

		if (ret != HTTP_DOWNLOAD_SUCCESS) {
			bSuccess = false;
		}

		return bSuccess;
	}

	/**
	 * True when the folder already exists or mkdirs() creates it, false only when creation fails.
	 */
	private boolean CreateDirIfNotExists(String path) {

		boolean ret = true;

		File file = new File(path);

		if (!file.exists()) {

			if (!file.mkdirs()) {
				Log.e(LOG_TAG, "Problem creating folder:" + path);

				ret = false;
			}
		}

		return ret;
	}

	protected boolean CheckIfFileExist(String file) {

		boolean ret = false;

		File f = new File(file);

		if (f.exists()) {
			ret = true;
		}

		return ret;
	}

	/**
	 * Runs DownloadThm off the calling thread; ExifParse collects the Boolean through get().
	 */
	public class AsyncHttpTask extends AsyncTask<String, Integer, Boolean> {
		AsyncHttpTask() {
		}

		/**
		 * param[0]: file url
		 */
		@Override
		protected Boolean doInBackground(String... params) {

			Log.i(LOG_TAG, "doInBackground call DownloadThm()");
			// params[0] is the file URL that DownloadThm turns into the thumbnail URL.
			return DownloadThm(params[0]);
		}

		protected void onPostExecute() {

		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}
	}


	/**
	 * Builds the handler once on the main looper: a download message runs DownloadThm, then posts
	 * a parse message carrying TempFile, which runs ExifParseAll on it.
	 */
	private void CreateInternalHandler() 
	{
		if (mHandler != null) {
			return;
		}

		mHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {

				String fileUrl = (String) msg.obj;

				super.handleMessage(msg);

				switch (msg.what) {

					case HTTP_MSG_DOWNLOAD:

						boolean bSuccess = DownloadThm(fileUrl);

						Message resultMsg = new Message();

						if (bSuccess) {
							resultMsg.what = HTTP_MSG_PARSE_THM;
							resultMsg.obj = TempFile;
							mHandler.sendMessage(resultMsg);
						} else {
							// what = 0 matches no case below, so a failed download ends at the
							// default branch.
							resultMsg.what = HTTP_DOWNLOAD_FAIL;
							mHandler.sendMessage(resultMsg);
						}
						break;

					case HTTP_MSG_PARSE_THM:

						ExifParseAll(TempFile);
						break;

					default:
						break;
				}
			}

		};
	}
}
