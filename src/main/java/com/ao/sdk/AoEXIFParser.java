package com.ao.sdk;

import android.util.Log;

import com.obletix.IAofExpander;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AoEXIFParser {
	private final String TAG = "AoEXIFParser";

	/**
	 * Tag ids are compared against the 2-byte tag at the start of each 12-byte IFD entry. The
	 * DE_NAME enum repeats the same ids for the ByteBuffer path, so a changed id must be changed
	 * in both places.
	 */
	private final int TAG_EXIF_IFD = 0x8769;

	private final int TAG_MAKER_NOTE = 0x927c;
	private final int TAG_DISPLAY_MODE = 0x030c;

	private final int TAG_G_SENSOR = 0x030D;

	private final int TAG_FILE_TYPE = 0x0503;
	private final int TAG_VIDEO_DURAION = 0x0504;
	private final int TAG_MAKER_NAME = 0x010f;
	private final int TAG_MODEL_NAME = 0x0110;
	private final int TAG_ORIENTATION = 0x0112;
	private final int TAF_DATETIME = 0x0132;
	private final int TAG_EIS_DEPRESSION = 0x0505;
	private final int TAG_EIS_MARGIN = 0x0506;
	private final int TAG_CAMERA_MODE = 0x030F;
	private final int TAG_VR_MODE = 0x0310;

	private final int TAG_PITCH_LENSB = 0x0311;
	private final int TAG_YAW_LENSB = 0x0312;
	private final int TAG_ROLL_LENSB = 0x0313;
	private final int TAG_XOFFSET_LENSB = 0x0314;
	private final int TAG_YOFFSET_LENSB = 0x0315;
	private final int TAG_RADIUS_LENSB = 0x0316;

	/**
	 * The 12 bytes are SOI (2), the APP1 marker (2), the segment length (2) and six identifier
	 * bytes. The TIFF header therefore starts at file offset 12, and every path treats 12 as the
	 * base for IFD0 and Exif IFD offsets.
	 */
	private final int Header_Len = 12;
	private byte[] header_data = null;
	private byte[] body_data = null;

	cAoExifInfo mAoExifInfo = null;
	/**
	 * Set when the lower-cased model name contains one of two model substrings, and it gates
	 * reading of the lens-B calibration entries. This class only ever assigns it true, so once set
	 * it stays set on the shared instance until delInstance drops that instance.
	 */
	private boolean isDV139 = false;

	/**
	 * An IFD entry is laid out as tag (2), type (2), count (4), value-or-offset (4), so the value
	 * field sits 8 bytes in. The same 8 is also used as the IFD0 position inside the TIFF data
	 * (after the 8-byte TIFF header) and as the maker-note header size.
	 */
	private final int Tag_Offset_Field_Pos = 8;

	/**
	 * Holds the file length minus one, so a 1-byte file gives 0 and is rejected by the "<= 0"
	 * checks. Get2ByteValue(int) bounds its reads against this value.
	 */
	private long mFileSize;

	private RandomAccessFile mFileHandler = null;

	/**
	 * In Get2ByteValue, GetValueAtOffsetField and Get4ByteValue, true means least-significant byte
	 * first. TwoBytetoInt and FourBytetoInt take their own flag with the opposite sense. This
	 * field is shared, so each parse must set it before any multi-byte read.
	 */
	private boolean bLittleEndian = true;

	private static AoEXIFParser mParser = null;

	/**
	 * Base added to offset fields. It is 12 while walking IFD0 and the Exif IFD, then it is
	 * reassigned to the maker-note start so that calibration and G-sensor offsets resolve relative
	 * to the maker note.
	 */
	private int mAofTiffHeaderAddr = 0x0;

	public final int FILE_TYPE_JPG = 0;
	public final int FILE_TYPE_VIDEO = 1;

	private int mUnfoldMode = 0;
	private int mCameraMode = 0;
	private int mVRMode = 0;

	private int mCalibration_Offset = 0;
	private int mCalibrationDataAddr = 0;
	private float mPitchOfLensB = 0.0f;
	/**
	 * Denominator read from the pitch rational. The yaw, roll, offset and radius values are all
	 * divided by it rather than by their own denominators, so the pitch entry has to be handled
	 * before them.
	 */
	private float mPitchOfLensB_deno = 0.0f;
	private float mYawOfLensB = 0.0f;
	private float mRollOfLensB = 0.0f;
	private float mXOffsetOfLensB = 0.0f;
	private float mYOffsetOfLensB = 0.0f;
	private float mRadiusOfLensB = 0.0f;

	private int mGPSTag = 0;
	private int mFileType = 0;
	private int mVideoTime = 0;
	private ArrayList<Integer> GSensorData = new ArrayList<Integer>();

	private int mGSensor_Offset = 0;
	private int mGSensorDataAddr = 0;

	private int mEIS_Depression = -1;
	private int mEIS_Margin = -1;

	/**
	 * Lower-cased model text from IFD0. The stream path resets it to "" at the start of each
	 * parse, so the substring checks in getVideoTime never see null.
	 */
	private String mModelName = null;

	private final boolean USE_NEW_PARSER = false;
	private final int MARKER_HEADER_SIZE = 2;

	/**
	 * Maps a marker name to "payloadPosition#payloadLength". A later marker with the same name
	 * overwrites the earlier entry, which is why APP1 positions are also kept in mAPP1List.
	 */
	private HashMap<String, String> mJpegTag = new HashMap<String, String>();
	/**
	 * Every APP1 payload in file order, as "position#length". retrieveEntryMark reads only index
	 * 0.
	 */
	private  java.util.ArrayList<String> mAPP1List = new  java.util.ArrayList<String>();
	/**
	 * Cache key for isSameFile. An empty string means nothing has been parsed yet on this
	 * instance.
	 */
	private String  mFilePath = "";
	private boolean mIsEmbedXMP = false;
	final String NAMESPACE_EXIF = "Exif";
	/**
	 * An XMP APP1 payload starts with a namespace URI, so comparing the first four payload
	 * characters with this value separates XMP from Exif.
	 */
	final String NAMESPACE_XMP = "http";
	/**
	 * Maps a DE_NAME to "absoluteFilePosition#byteLength" for values stored elsewhere, or to the
	 * decimal text of an inline value.
	 */
	private HashMap<String, String> mEntryMark = new HashMap<String, String>();
	/**
	 * Count of bytes consumed from the current stream. Because the stream starts at file offset 0,
	 * this equals the file offset of the next byte, and skips are computed as target minus this
	 * value.
	 */
	private int mInputStream_addr = 0;
	/**
	 * File offset of the maker-note start in the stream path. G-sensor and calibration offsets are
	 * added to it.
	 */
	private int mMakerNoteOffset = 0;
	private int mOffset_MakerName = 0;
	private int mDataLen_MakerName = 0;
	private int mOffset_ModelName = 0;
	private int mDataLen_ModelName = 0;
	private int mOffset_ExifIFD = 0;
	private int mOffset_MakerNote = 0;
	private int mOffset_PitchLensB = 0;
	private int mOffset_YawLensB = 0;
	private int mOffset_RollLensB = 0;
	private int mOffset_XoffsetLensB = 0;
	private int mOffset_YoffsetLensB = 0;
	private int mOffset_RadiusLensB = 0;
	private int mOffset_Gsensor = 0;
	private boolean getVideoTimeFromThm = false;
	private BufferedInputStream mBufferedInputStream = null;


	/**
	 * Creates the shared parser on first use. Every caller then shares the same fields, caches and
	 * byte-order flag.
	 */
	public static AoEXIFParser getInstance(){
		if(mParser == null){
			mParser = new AoEXIFParser();
		}
		return mParser;
	}

	/**
	 * Drops the shared instance, so the next getInstance starts with fresh state, including an
	 * empty cached path and a cleared isDV139.
	 */
	public static void delInstance(){
		mParser = null;
	}

	/**
	 * Results of toParsing only; the protected getters read from here. The path- and stream-based
	 * parsers write to mAoExifInfo instead, so these values stay at their defaults after those
	 * calls.
	 */
	private class dataSet{
		int mOrientation = 0; // in degree (0,90,180,270)
		String mDateTime = "";
		String mModelName = "";
		int mDuration = 0;
		int mFileType = 0;
		int mUnfoldMode = 0;
		int m_Gsensor_x_numerator = 0;
		int m_Gsensor_x_denominator = 0;
		int m_Gsensor_y_numerator = 0;
		int m_Gsensor_y_denominator = 0;
		int m_Gsensor_z_numerator = 0;
		int m_Gsensor_z_denominator = 0;
		short mEIS_Depression = 0;
		short mEIS_Margin = 0;
		int mCameraMode = 0;
		int mVRMode = 0;
	};

	private dataSet mDataSet = null;

	private AoEXIFParser(){
		mDataSet = new dataSet();
	}

	/**
	 * Reads the first APP1 segment into body_data, whose index 0 is the TIFF header at file offset
	 * 12, so IFD offsets index body_data directly. It then walks IFD0, descending into the Exif
	 * IFD and maker note through ParseExifIFD. The camera-mode and VR-mode cases write into
	 * mAoExifInfo, which this method never creates, so an earlier ExifParseAll or
	 * ExifParseGyroData call must have set it.
	 */
	public void toParsing(InputStream inputStream)
	{
		// Local flag that shadows the field. It is passed to TwoBytetoInt and FourBytetoInt, where
		// true means most-significant byte first, and it stays false when the byte-order bytes are
		// unrecognised.
		boolean bLittleEndian = false;
		header_data = new byte[Header_Len];
		int read_count = 0;
		int total_len = Header_Len;
		int offset = 0;

		try
		{
			read_count = inputStream.read(header_data, 0, Header_Len);
			// RuntimeException is not an IOException, so a short header read escapes the catch
			// below and reaches the caller.
			if(read_count != Header_Len)
			{
				throw new RuntimeException("read head Error");
			}

			// expect SOI followed by APP1
			if(header_data[0] != (byte)0xff || header_data[1] != (byte)0xd8
					|| header_data[2] != (byte)0xff || header_data[3] != (byte)0xe1)
			{
				return;
			}

			// The JPEG segment length is always stored most-significant byte first, hence the
			// fixed true. For example, bytes 0x03 0xE8 give 1000.
			int ExifLen = TwoBytetoInt(header_data, 4, true);
			Dbug.d(TAG, "Exif data len : " + ExifLen);
			if(ExifLen > 0)
			{
				// The header consumed 12 bytes, so the body holds ExifLen - 12 bytes; ExifLen 1000
				// gives a 988-byte body. Fewer than 2 bytes could not hold the byte-order mark, so
				// parsing stops without touching mDataSet.
				int body_len = ExifLen - Header_Len;
				if(body_len < 2)
				{
					return;
				}
				body_data = new byte[body_len];
				total_len = body_len;
				offset = 0;
				// read may return fewer bytes than asked, so the loop keeps reading until the body
				// is full. At end of stream it breaks and leaves the rest of the buffer zero.
				while(total_len > 0)
				{
					read_count = inputStream.read(body_data, offset, total_len);
					if(read_count < 0)
					{
						break;
					}
					offset += read_count;
					total_len -= read_count;
				}

				// "MM" selects most-significant-first reads (true for these helpers) and "II"
				// selects least-significant-first (false).
				if((body_data[0] == (byte)0x4D) && (body_data[1] == (byte)0x4D))
				{
					// Big endian
					bLittleEndian = true;
				}
				else if((body_data[0] == (byte)0x49) && (body_data[1] == (byte)0x49))
				{
					// Little endian
					bLittleEndian = false;
				}
			}

		}
		catch(IOException ioe)
		{
			// After an IOException, parsing continues with whatever body_data holds. If it is
			// null, the helpers return 0, the entry count is 0 and no tags are read.
			ioe.printStackTrace();
		}

		// TAG count
		int numberOfEntry = TwoBytetoInt(body_data, Tag_Offset_Field_Pos, bLittleEndian);
		Dbug.d(TAG, "Tag count : " + numberOfEntry);

		// IFD0 sits at body offset 8, right after the TIFF header, and its 2-byte entry count is
		// followed by the entries, so the first entry is at 10.
		offset = Tag_Offset_Field_Pos + 2;
		for(int nIdx = 0 ; nIdx < numberOfEntry ; nIdx++)
		{
			// Count is read 4 bytes into the entry and value 8 bytes in. For strings the value is
			// an offset into body_data, and for short inline values it is the value itself.
			int tag = TwoBytetoInt(body_data, offset, bLittleEndian);
			int dataLen = FourBytetoInt(body_data, offset + 4, bLittleEndian);
			int dataValue = FourBytetoInt(body_data, offset + 8, bLittleEndian);
			offset += 12;

			switch(tag)
			{
			case TAG_VR_MODE:
			{
				mDataSet.mVRMode = FourBytetoInt(body_data, offset, bLittleEndian);
				mAoExifInfo.mVRMode = mDataSet.mVRMode;
				Log.i(TAG, "mVRMode:"+mDataSet.mVRMode);
			}
			break;

			case TAG_CAMERA_MODE:
			{
				mDataSet.mCameraMode = FourBytetoInt(body_data, offset, bLittleEndian);
				mAoExifInfo.mCameraMode = mDataSet.mCameraMode;
				Log.i(TAG, "mCameraMode:"+mDataSet.mCameraMode);
			}
			break;
			case TAG_MODEL_NAME:
			{
				// dataLen counts bytes including the trailing NUL, which subByteToString drops.
				String modelName = subByteToString(body_data, dataValue, dataLen, bLittleEndian);
				Dbug.d(TAG, "Exif -> modelName(" + modelName + ")");
				// copy the content of string instead of reference
				mDataSet.mModelName = String.copyValueOf(modelName.toCharArray());
			}
			break;

			case TAG_ORIENTATION:
			{
				// Any code not handled below, including out-of-range values from a corrupt entry,
				// yields 0 degrees. For example, code 6 stores 90.
				Dbug.d(TAG, "Exif -> Orientation(" + dataValue + ")");
				// orientation in degree(0,90,180,270)
				switch(dataValue)
				{
				case 8: // counter-clockwise
					mDataSet.mOrientation = 270;
					break;
				case 3: // upside down
					mDataSet.mOrientation = 180;
					break;
				case 6: // clockwise
					mDataSet.mOrientation = 90;
					break;
				default: // normal or error
					mDataSet.mOrientation = 0;
					break;
				}
			}
			break;

			case TAF_DATETIME:
			{
				String dateTime = subByteToString(body_data, dataValue, dataLen, bLittleEndian);
				Dbug.d(TAG, "Exif -> DateTime(" + dateTime + ")");
				// copy the content of string instead of reference
				mDataSet.mDateTime = String.copyValueOf(dateTime.toCharArray());
			}
			break;

			case TAG_EXIF_IFD:
			{
				// The pointer value is relative to the TIFF header, which is body index 0, so it
				// is passed on unchanged.
				ParseExifIFD(body_data, dataValue, bLittleEndian);
			}
			break;
			}
		}

		Dbug.d(TAG, "Exif Parsing end !!");
	}

	/**
	 * Walks the Exif sub-IFD at the given body offset and only follows the maker-note pointer.
	 * Every other entry is skipped 12 bytes at a time.
	 */
	private void ParseExifIFD(byte[] data, int offset, boolean bLittleEndian)
	{
		// TAG count
		int numberOfEntry = TwoBytetoInt(data, offset, bLittleEndian);
		offset += 2;

		for(int nIdx = 0 ; nIdx < numberOfEntry ; nIdx++)
		{
			int tag = TwoBytetoInt(data, offset, bLittleEndian);
			int dataValue = FourBytetoInt(data, offset + 8, bLittleEndian);
			offset += 12;

			switch(tag)
			{
			case TAG_MAKER_NOTE:
			{
				ParseMakerNoteIFD(data, dataValue, bLittleEndian);
			}
			break;
			}
		}

	}

	/**
	 * Walks the maker-note IFD. Its entries hold small values inline in the value field, but the
	 * G-sensor entry holds an offset counted from the maker-note start, which is why makerNoteBase
	 * is kept.
	 */
	private void ParseMakerNoteIFD(byte[] data, int offset, boolean bLittleEndian)
	{
		int makerNoteBase = offset;
		offset += 8; // skip maker note header

		// TAG count
		int numberOfEntry = TwoBytetoInt(data, offset, bLittleEndian);
		// Steps over the 2-byte count and 2 further bytes. The path- and stream-based parsers use
		// the same layout.
		offset += 4;

		for(int nIdx = 0 ; nIdx < numberOfEntry ; nIdx++)
		{
			int tag = TwoBytetoInt(data, offset, bLittleEndian);
			int dataLen = FourBytetoInt(data, offset + 4, bLittleEndian);
			int dataValue = FourBytetoInt(data, offset + 8, bLittleEndian);
			offset += 12;

			switch(tag)
			{
			case TAG_DISPLAY_MODE:
			{
				mDataSet.mUnfoldMode = dataValue;
				Dbug.d(TAG, "Exif -> Unfold Mode(" + dataValue + ")");
			}
			break;

			case TAG_FILE_TYPE:
			{
				mDataSet.mFileType = dataValue;
				Dbug.d(TAG, "Exif -> File type(" + dataValue + ")");
			}
			break;

			case TAG_VIDEO_DURAION:
			{
				mDataSet.mDuration = dataValue;
				Dbug.d(TAG, "Exif -> Duration(" + dataValue + ")");
			}
			break;

			case TAG_G_SENSOR:
			{
				int value1Numerator = 0;
				int value1Denominator = 0;

				int value2Numerator = 0;
				int value2Denominator = 0;

				int value3Numerator = 0;
				int value3Denominator = 0;

				// data offset is relative to the maker note start
				int dataOffset = dataValue;

				// dataLen is the number of rationals and each rational is 8 bytes, numerator then
				// denominator. For example, with count 3 and value 0x40, x is read at base+0x40, y
				// at base+0x48 and z at base+0x50. Missing components stay 0/0.
				if(dataLen >= 1) // at least has 1 data
				{
					value1Numerator = FourBytetoInt(data, (makerNoteBase + dataOffset), bLittleEndian);
					value1Denominator = FourBytetoInt(data, (makerNoteBase + dataOffset + 4), bLittleEndian);

					dataOffset += 8;
				}

				if(dataLen >= 2)
				{
					value2Numerator = FourBytetoInt(data, (makerNoteBase + dataOffset), bLittleEndian);
					value2Denominator = FourBytetoInt(data, (makerNoteBase + dataOffset + 4), bLittleEndian);

					dataOffset += 8;
				}

				if(dataLen >= 3)
				{
					value3Numerator = FourBytetoInt(data, (makerNoteBase + dataOffset), bLittleEndian);
					dataOffset += 4;

					value3Denominator = FourBytetoInt(data, (makerNoteBase + dataOffset), bLittleEndian);
				}

				Dbug.d(TAG, "Exif -> G-Sensor(" +
						value1Numerator + "/" + value1Denominator + "," +
						value2Numerator + "/" + value2Denominator + "," +
						value3Numerator + "/" + value3Denominator + ")" );
				mDataSet.m_Gsensor_x_numerator = value1Numerator;
				mDataSet.m_Gsensor_x_denominator = value1Denominator;
				mDataSet.m_Gsensor_y_numerator = value2Numerator;
				mDataSet.m_Gsensor_y_denominator = value2Denominator;
				mDataSet.m_Gsensor_z_numerator = value3Numerator;
				mDataSet.m_Gsensor_z_denominator = value3Denominator;
			}
			break;

			case TAG_EIS_DEPRESSION:
			{
				// Only the low 16 bits are kept and then reinterpreted as signed. For example,
				// 0x0001FFFF becomes 0xFFFF, which is stored as -1.
				mDataSet.mEIS_Depression = (short)(dataValue & 0xFFFF);
				Dbug.d(TAG, "Exif -> EIS Depression(" + mDataSet.mEIS_Depression + ")");
			}
			break;

			case TAG_EIS_MARGIN:
			{
				mDataSet.mEIS_Margin = (short)(dataValue & 0xFFFF);
				Dbug.d(TAG, "Exif -> EIS Margin(" + mDataSet.mEIS_Margin + ")");
			}
			break;
			}
		}
	}

	/**
	 * With the flag true, the bytes are read most-significant first: 0x12 0x34 gives 0x1234, and
	 * false gives 0x3412. Any read that would run past the array, a negative offset or a null
	 * array returns 0, which ends entry loops on corrupt offsets.
	 */
	private int TwoBytetoInt(byte[] data, int offset, boolean bLittleEndian)
	{
		int ret = 0;

		if(data == null || offset < 0 || offset > data.length - 2)
		{
			return ret;
		}

		if(bLittleEndian == true)
		{
			ret = (((int)data[offset] & 0xFF) << 8) | ((int)data[offset + 1] & 0xFF);
		}
		else
		{
			ret = (((int)data[offset + 1] & 0xFF) << 8) | ((int)data[offset] & 0xFF);
		}

		return ret;
	}

	/**
	 * Same byte-order sense and bounds rule as TwoBytetoInt, over four bytes. A result with the
	 * top bit set comes back negative.
	 */
	private int FourBytetoInt(byte[] data, int offset, boolean bLittleEndian)
	{
		int ret = 0;

		if(data == null || offset < 0 || offset > data.length - 4)
		{
			return ret;
		}

		if(bLittleEndian == true)
		{
			ret = (((int)data[offset + 0] & 0xFF) << 24) |
					(((int)data[offset + 1] & 0xFF) << 16) |
					(((int)data[offset + 2] & 0xFF) << 8) |
					((int)data[offset + 3] & 0xFF);
		}
		else
		{
			ret = (((int)data[offset + 3] & 0xFF) << 24) |
					(((int)data[offset + 2] & 0xFF) << 16) |
					(((int)data[offset + 1] & 0xFF) << 8) |
					((int)data[offset] & 0xFF);
		}

		return ret;
	}

	/**
	 * Returns len - 1 bytes to drop the NUL terminator, decoded with the platform default charset.
	 * An out-of-range offset or a len below 1 gives "".
	 */
	private String subByteToString(byte[] data, int offset, int len, boolean bLittleEndian)
	{
		if(data == null || len < 1 || offset < 0 || offset > data.length - (len - 1))
		{
			return "";
		}
		return new String(data, offset, len - 1); // len-1 for avoid '\0'
	}

	/**
	 * Like the other protected getters, this returns what the last toParsing call stored, or the
	 * default when that call never reached the tag.
	 */
	protected int getOrientation()
	{
		return mDataSet.mOrientation;
	}

	protected String getDateTime()
	{
		return mDataSet.mDateTime;
	}

	protected int getDuration()
	{
		return mDataSet.mDuration;
	}

	protected int getFileType() {
		return mDataSet.mFileType;
	}

	//if output is null or the length of output is not enough, throw RuntimeException
	protected void getGsensorInfo(int[] output)
	{
		if(output == null)
			throw new RuntimeException("output array is null");

		if(output.length < 6)
			throw new RuntimeException("the length of output array is not enough");

		// The output is filled as x, y, z numerator/denominator pairs. Components absent from the
		// file are 0/0, so callers must guard the division.
		output[0] = mDataSet.m_Gsensor_x_numerator;
		output[1] = mDataSet.m_Gsensor_x_denominator;
		output[2] = mDataSet.m_Gsensor_y_numerator;
		output[3] = mDataSet.m_Gsensor_y_denominator;
		output[4] = mDataSet.m_Gsensor_z_numerator;
		output[5] = mDataSet.m_Gsensor_z_denominator;
	}

	protected String getModelName()
	{
		return mDataSet.mModelName;
	}

	protected short getEISDepression()
	{
		return mDataSet.mEIS_Depression;
	}

	protected short getEISMargin()
	{
		return mDataSet.mEIS_Margin;
	}

	protected int getCameraMode()
	{
		return mDataSet.mCameraMode;
	}

	protected int getVRMode()
	{
		return mDataSet.mVRMode;
	}


	/**
	 * Parses a file by seeking through it: validates SOI and APP1, reads byte order, scans IFD0
	 * for maker, model and the Exif pointer, follows the Exif IFD to the maker note, and reads its
	 * entries into a new cAoExifInfo. It returns null when the file is missing, empty, not
	 * SOI+APP1, or has a rejected maker or model length or maker name.
	 */
	public cAoExifInfo ExifParseAll(String filePath){
		// A path equal to the previous one, ignoring case, returns the earlier result without
		// reading the file again, even if the file has changed since.
		if(!isSameFile(filePath)) {
			mFilePath=filePath;
			mAoExifInfo = new cAoExifInfo();
			byte[] mBytesInt = new byte[4];
			byte[] mBytes = new byte[8];
			int nTiffIfdOffset = 12;
			File mFile = new File(filePath);
			if (!mFile.exists()) {
				return null;
			}

			try {
				mFileHandler = new RandomAccessFile(mFile, "r");
				try {
					mFileSize = (mFileHandler.length() - 1);
					if (mFileSize <= 0) {
						return null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			}

			// Read the header to validate the file
			header_data = new byte[Header_Len];
			try {
				// A failed or short read leaves the unread header bytes zero, so the marker check
				// below rejects the file.
				mFileHandler.read(header_data);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if ((((header_data[0] & 0xFF) << 8) + (header_data[1] & 0xFF)) != 0xffd8) {
				closeFileHandler();
				return null;
			}
			if ((((header_data[2] & 0xFF) << 8) + (header_data[3] & 0xFF)) != 0xffe1) {
				closeFileHandler();
				return null;
			}

			try {
				mFileHandler.seek(12);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				mFileHandler.read(mBytes);
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.arraycopy(mBytes, 0, mBytesInt, 0, 4);

			// Only the first two bytes of the TIFF header matter here. Anything other than "MM"
			// falls back to least-significant-first.
			int byteOrder = ((int)mBytesInt[1] << 8) + (int)mBytesInt[0];

			if (byteOrder == 0x4D4D) {
				bLittleEndian = false;
			} else if (byteOrder == 0x4949) {
				bLittleEndian = true;
			} else {
				bLittleEndian = true;
			}

			// address is zero-based,so from here counts the byte order
			mAofTiffHeaderAddr = nTiffIfdOffset;
			// 20 is file offset 12 plus the 8-byte TIFF header. IFD0 is assumed to follow the
			// header directly instead of being located through the header's offset field.
			int mIfd0Offset = 18 + 2;
			int tempAddr = mIfd0Offset;
			int numberOfEntry = Get2ByteValue(tempAddr);
			// IFD0 Entries Information
			// Exif Offset
			tempAddr += 2;
			int ret = 0;
			for (int nIdx = 0; nIdx < numberOfEntry; nIdx++) {
				int tag = Get2ByteValue(tempAddr);
				// The loop stops at the Exif pointer, so the maker and model entries are only
				// checked when they come before it.
				if (tag == 0x8769) {
					ret = GetValueAtOffsetField(tempAddr + 8);
					break;
				}else if (tag == 0x0010f){
					int mValueLength = GetValueAtOffsetField(tempAddr+4);
					// Lengths are limited to 1..200 bytes. Anything outside that range rejects the
					// file before a buffer is allocated.
					if(mValueLength > 200 || mValueLength <= 0){
						closeFileHandler();
						return null;
					}
					// The value field is relative to the TIFF header, so 12 is added to get a
					// seekable file position.
					int mValueOffset = GetValueAtOffsetField(tempAddr+8) + mAofTiffHeaderAddr;
					byte[] mBuffer = new byte[mValueLength];
					byte[] mValuesBuf = new byte[mValueLength];
					try {
						mFileHandler.seek(mValueOffset);
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						mFileHandler.read(mValuesBuf);
					} catch (IOException e) {
						e.printStackTrace();
					}
					System.arraycopy(mValuesBuf, 0, mBuffer, 0, mValueLength);

					String mMakerName = byte2string(mBuffer);
					Log.d(TAG, "ExifParseAll: "+mMakerName);
					// The whole field, including its NUL, is decoded, and the file is rejected
					// unless the text contains one of two accepted maker substrings.
					if (!(mMakerName.contains("JK Imaging, Ltd.") || mMakerName.contains("Elite Brands Inc."))){
						closeFileHandler();
						return null;
					}
				}else if(tag == 0x0110){

					int mValueLength = GetValueAtOffsetField(tempAddr+4);
					if(mValueLength > 200 || mValueLength <= 0){
						closeFileHandler();
						return null;
					}
					int mValueOffset = GetValueAtOffsetField(tempAddr+8) + mAofTiffHeaderAddr;
					byte[] mBuffer = new byte[mValueLength];
					byte[] mValuesBuf = new byte[mValueLength];
					try {
						mFileHandler.seek(mValueOffset);
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						mFileHandler.read(mValuesBuf);
					} catch (IOException e) {
						e.printStackTrace();
					}
					System.arraycopy(mValuesBuf, 0, mBuffer, 0, mValueLength);

					// The model is lower-cased with a fixed locale so the substring checks below
					// do not depend on the device language.
					mModelName = byte2string(mBuffer).toLowerCase(Locale.ENGLISH);     //EXIF model name
					mAoExifInfo.mModelName = mModelName;
					if (mModelName.contains("pixpro 4kvr360") || mModelName.contains("pixpro orbit360 4k")){
						isDV139 = true;
					}
					// For models matching these substrings the duration is read from the file's
					// last 8 bytes, and the method returns at once without walking the maker note.
					if(mModelName.contains("s-1")|| mModelName.contains("sl")
							|| mModelName.contains("az")|| mModelName.contains("wpz")
							|| mModelName.contains("mn")){
						mVideoTime = GetVideoTimeFromThm(mFileSize-7);
						mAoExifInfo.mMovDuration = mVideoTime;
						closeFileHandler();
						return mAoExifInfo;
					}
				}
				tempAddr += 12;
			}
			// ret is the Exif IFD offset relative to the TIFF header. If no pointer was found it
			// stays 0, and the walk starts at the TIFF header itself.
			tempAddr = ret + mAofTiffHeaderAddr;
			int tempTag = 0xFFFF;
			numberOfEntry = Get2ByteValue(tempAddr);

			tempAddr += 2;
			for (int nIdx = 0; nIdx < numberOfEntry; nIdx++) {
				tempTag = Get2ByteValue(tempAddr);
				if (tempTag == 0x927c) { // Makernote
					ret = GetValueAtOffsetField(tempAddr + 8);
					break;
				}
				tempAddr += 12;
			}

			// ret is now the maker-note offset relative to the TIFF header, so ret + 12 is its
			// file position. The entry count sits 8 bytes further in, after the maker-note header.
			mAofTiffHeaderAddr = ret + 12;
			int tempAofTiffHeaderAddr = ret + Tag_Offset_Field_Pos + 12;
			numberOfEntry = Get2ByteValue(tempAofTiffHeaderAddr);
			// Steps over the 2-byte count and 2 more bytes to reach the first 12-byte entry.
			tempAofTiffHeaderAddr += 4;

			for (int nIdx = 0; nIdx < numberOfEntry; nIdx++) {
				tempTag = Get2ByteValue(tempAofTiffHeaderAddr);
				if (tempTag == TAG_DISPLAY_MODE) {
					int nValueAtOffsetField = GetValueAtOffsetField(tempAofTiffHeaderAddr + 8);
					mUnfoldMode = nValueAtOffsetField;
					mAoExifInfo.mUnfoldMode = mUnfoldMode;
				} else if (tempTag == TAG_CAMERA_MODE){
					int nValueAtOffsetField = GetValueAtOffsetField(tempAofTiffHeaderAddr + 8);
					mCameraMode = nValueAtOffsetField;
					mAoExifInfo.mCameraMode = mCameraMode;
				} else if (tempTag == TAG_VR_MODE){
					int nValueAtOffsetField = GetValueAtOffsetField(tempAofTiffHeaderAddr + 8);
					mVRMode = nValueAtOffsetField;
					mAoExifInfo.mVRMode = mVRMode;
				} else if(tempTag == TAG_PITCH_LENSB){
					// Calibration values are read only for models that set isDV139. The value
					// field is an offset from the maker-note start to a rational.
					if(isDV139){
						mCalibration_Offset = GetValueAtOffsetField(tempAofTiffHeaderAddr+8);
						mCalibrationDataAddr = mCalibration_Offset + mAofTiffHeaderAddr;
						// Both words are stored as floats. For example, 300 / 100 gives pitch 3.0,
						// and 100 is kept as the denominator for the following tags.
						mPitchOfLensB = GetValueAtOffsetField(mCalibrationDataAddr) ;
						mPitchOfLensB_deno = GetValueAtOffsetField(mCalibrationDataAddr+4) ;
						mPitchOfLensB /=mPitchOfLensB_deno;
						mAoExifInfo.mPitch = mPitchOfLensB;
					}
				} else if(tempTag == TAG_YAW_LENSB){
					if(isDV139){
						mCalibration_Offset = GetValueAtOffsetField(tempAofTiffHeaderAddr+8);
						mCalibrationDataAddr = mCalibration_Offset + mAofTiffHeaderAddr;
						// The numerator is divided by the pitch denominator. If no pitch entry
						// came first, the divisor is left over from an earlier file, or it is
						// 0.0f, which gives Infinity or NaN.
						mYawOfLensB = GetValueAtOffsetField(mCalibrationDataAddr);
						mYawOfLensB /= mPitchOfLensB_deno;
						mAoExifInfo.mYaw = mYawOfLensB;
					}
				}else if(tempTag == TAG_ROLL_LENSB){
					if(isDV139){
						mCalibration_Offset = GetValueAtOffsetField(tempAofTiffHeaderAddr+8);
						mCalibrationDataAddr = mCalibration_Offset + mAofTiffHeaderAddr;
						mRollOfLensB = GetValueAtOffsetField(mCalibrationDataAddr);
						mRollOfLensB /= mPitchOfLensB_deno;
						mAoExifInfo.mRoll = mRollOfLensB;
					}
				} else if(tempTag == TAG_XOFFSET_LENSB){
					if(isDV139){
						mCalibration_Offset = GetValueAtOffsetField(tempAofTiffHeaderAddr+8);
						mCalibrationDataAddr = mCalibration_Offset + mAofTiffHeaderAddr;
						mXOffsetOfLensB = GetValueAtOffsetField(mCalibrationDataAddr) ;
						mXOffsetOfLensB /=mPitchOfLensB_deno;
						mAoExifInfo.mCenterX = mXOffsetOfLensB;
					}
				} else if(tempTag == TAG_YOFFSET_LENSB){
					if(isDV139){
						mCalibration_Offset = GetValueAtOffsetField(tempAofTiffHeaderAddr+8);
						mCalibrationDataAddr = mCalibration_Offset + mAofTiffHeaderAddr;
						mYOffsetOfLensB = GetValueAtOffsetField(mCalibrationDataAddr) ;
						mYOffsetOfLensB /=mPitchOfLensB_deno;
						mAoExifInfo.mCenterY = mYOffsetOfLensB;
					}
				} else if(tempTag == TAG_RADIUS_LENSB){
					if(isDV139){
						mCalibration_Offset = GetValueAtOffsetField(tempAofTiffHeaderAddr+8);
						mCalibrationDataAddr = mCalibration_Offset + mAofTiffHeaderAddr;
						mRadiusOfLensB = GetValueAtOffsetField(mCalibrationDataAddr);
						mRadiusOfLensB /= mPitchOfLensB_deno;
						mAoExifInfo.mRadius = mRadiusOfLensB;
					}
				} else if (tempTag == TAG_FILE_TYPE){
					int nValueAtOffsetField = GetValueAtOffsetField(tempAofTiffHeaderAddr + 8);
					mFileType = nValueAtOffsetField;
					mAoExifInfo.mFileType = mFileType;
				} else if (tempTag == TAG_VIDEO_DURAION){
					int nValueAtOffsetField = GetValueAtOffsetField(tempAofTiffHeaderAddr + 8);
					mVideoTime = nValueAtOffsetField;
					mAoExifInfo.mMovDuration = mVideoTime;
				} else if (tempTag == TAG_EIS_DEPRESSION){
					// Only the low 16 bits are kept, as an unsigned value from 0 to 65535, unlike
					// the signed short in toParsing.
					int EISDepression = GetValueAtOffsetField(tempAofTiffHeaderAddr + 8)& 0xffff;
					mEIS_Depression = EISDepression;
					mAoExifInfo.mEisDepression = mEIS_Depression;
				} else if (tempTag == TAG_EIS_MARGIN){
					int EISMargin = GetValueAtOffsetField(tempAofTiffHeaderAddr + 8)& 0xffff;
					mEIS_Margin = EISMargin;
					mAoExifInfo.mEisMargin = mEIS_Margin;
				}
				tempAofTiffHeaderAddr += 12;
			}
			// A close failure discards the result and returns null, although the fields of
			// mAoExifInfo were already filled.
			if (mFileHandler != null) {
				try {
					mFileHandler.close();
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
		}else {
			return mAoExifInfo;
		}
		return mAoExifInfo;
	}

	/**
	 * Reads only the G-sensor vector from the maker note and stores it as one Axis. It reuses
	 * mAoExifInfo when present, so the fields from ExifParseAll are kept. Unlike ExifParseAll, it
	 * does not check the SOI and APP1 markers.
	 */
	public cAoExifInfo ExifParseGyroData(String filePath){
		if(mAoExifInfo == null){
			mAoExifInfo = new cAoExifInfo();
		}
		byte[] mBytesInt = new byte[4];
		byte[] mBytes = new byte[8];
		int nTiffIfdOffset = 12;
		int nFileOffset = 0;
		File mFile = new File(filePath);

		try {
			mFileHandler = new RandomAccessFile(mFile,"r");
			try {
				mFileSize = (mFileHandler.length()-1);
				if (mFileSize<= 0){
					return null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		nFileOffset = nTiffIfdOffset;
		try {
			mFileHandler.seek(nFileOffset);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			mFileHandler.read(mBytes);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.arraycopy(mBytes, 0, mBytesInt, 0, 4);

		int byteOrder = ((int)mBytesInt[1] << 8) + (int)mBytesInt[0];

		if (byteOrder == 0x4D4D)
		{
			bLittleEndian = false;
		}
		else if(byteOrder == 0x4949)
		{
			bLittleEndian = true;
		}
		else{
			bLittleEndian = true;
		}

		// address is zero-based,so from here counts the byte order
		mAofTiffHeaderAddr = nTiffIfdOffset;
		int mIfd0Offset = 18+2 ;
		int tempAddr = mIfd0Offset;
		int numberOfEntry = Get2ByteValue(tempAddr);
		tempAddr += 2;
		int ret = 0;
		boolean isSucess = false;
		for (int nIdx = 0 ; nIdx < numberOfEntry ; nIdx++)
		{
			int tag = Get2ByteValue(tempAddr);
			if (tag == 0x8769) {
				ret = GetValueAtOffsetField(tempAddr + 8);
				tempAddr  = ret + mAofTiffHeaderAddr;
				isSucess = true;
				break;
			}
			tempAddr += 12;
		}

		// Without an Exif pointer or a maker-note pointer there is nowhere to find the G-sensor
		// data, so the method returns null.
		if (!isSucess){
			closeFileHandler();
			return null;
		}

		int tempTag = 0xFFFF;
		numberOfEntry = Get2ByteValue(tempAddr);
		tempAddr += 2;
		isSucess = false;
		for (int nIdx = 0 ; nIdx < numberOfEntry ; nIdx++)
		{
			tempTag = Get2ByteValue(tempAddr);
			if ( tempTag == 0x927c){ // struct Makernote
				ret = GetValueAtOffsetField(tempAddr+8);
				isSucess = true;
				break;
			}
			tempAddr += 12;
		}

		if (!isSucess){
			closeFileHandler();
			return null;
		}
		mAofTiffHeaderAddr = ret + 12;
		int tempAofTiffHeaderAddr = ret + Tag_Offset_Field_Pos + 12;
		numberOfEntry = Get2ByteValue(tempAofTiffHeaderAddr);
		tempAofTiffHeaderAddr += 4;
		for (int nIdx = 0; nIdx < numberOfEntry; nIdx++) {
			tempTag = Get2ByteValue(tempAofTiffHeaderAddr);
			if(tempTag == TAG_G_SENSOR) {
				mGSensor_Offset = GetValueAtOffsetField(tempAofTiffHeaderAddr+8);
				mGSensorDataAddr = mGSensor_Offset + mAofTiffHeaderAddr;
				float [] GSensorData = new float[3];
				// The numerator is cast to float before dividing, so this is a float division. A
				// zero denominator gives Infinity or NaN rather than an exception.
				GSensorData[0]= (float)GetValueAtOffsetField(mGSensorDataAddr)/GetValueAtOffsetField(mGSensorDataAddr+4);
				GSensorData[1]= (float)GetValueAtOffsetField(mGSensorDataAddr+8)/GetValueAtOffsetField(mGSensorDataAddr+12);
				GSensorData[2]= (float)GetValueAtOffsetField(mGSensorDataAddr+16)/GetValueAtOffsetField(mGSensorDataAddr+20);

				// Any earlier gyro array is replaced by a fresh one-element array.
				mAoExifInfo.mGyroData = new IAofExpander.Axis[1];
				mAoExifInfo.mGyroData[0] = new IAofExpander.Axis();
				mAoExifInfo.mGyroData[0].set(GSensorData[0],GSensorData[1],GSensorData[2]);
				break;
			}
			tempAofTiffHeaderAddr += 12;
		}
		if (mFileHandler != null){
			try {
				mFileHandler.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return  mAoExifInfo;
	}


	/**
	 * Reads the duration from the file tail for models whose ByteBuffer-decoded name contains one
	 * of these substrings. It opens mFileHandler itself, and needs mAoExifInfo.mModelName to be
	 * set, which update_ModelName does first.
	 */
	private void specialParseDuration(String filePath){
		// these models store the video time at the end of the file
		String mModelName = mAoExifInfo.mModelName;
		// The name here is not lower-cased, so the substrings are upper-cased to match it.
		if (mModelName.contains("s-1".toUpperCase())||mModelName.contains("sl".toUpperCase())
				|| mModelName.contains("az".toUpperCase()) || mModelName.contains("wpz".toUpperCase())
				|| mModelName.contains("mn".toUpperCase())){
			File mFile = new File(filePath);
			try {
				mFileHandler = new RandomAccessFile(mFile,"r");
				mFileSize = (mFileHandler.length()-1);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// mFileSize - 7 equals length - 8, so the last 8 bytes are read.
			mVideoTime = GetVideoTimeFromThm(mFileSize-7);
			mAoExifInfo.mMovDuration = mVideoTime;
			Log.i(TAG,"aa"+" mVideoTime:"+mVideoTime);
		}
	}

	/**
	 * Reads two bytes at a file offset using the shared flag. True means least-significant first,
	 * so 0x12 0x34 gives 0x3412.
	 */
	private int Get2ByteValue(int nCheckByteOffset){

		byte[] mBytes = new byte[8];
		// Offsets outside the file return 0, which makes the entry loops in the callers run zero
		// times.
		if (nCheckByteOffset + 1 >= mFileSize || nCheckByteOffset < 0) {
			return 0;
		}

		try {
			mFileHandler.seek(nCheckByteOffset);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			mFileHandler.read(mBytes);
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte [] byteValues = new byte[2];
		byteValues[0] = (byte) (mBytes[0] & 0xFF);
		byteValues[1] = (byte) (mBytes[1] & 0xFF);

		int returnValue = 0 ;
		if ( bLittleEndian ==false )

			for ( int i=0; i < 2; i++)
			{
				returnValue  += (int)( byteValues[i] & 0xFF) << (8*(1-i)) ;
			}
		else {

			for ( int i=0; i < 2; i++)
			{
				returnValue  += (int)( byteValues[i] & 0xFF) << (8*(i));
			}
		}
		return returnValue;
	}

	/**
	 * Reads a 4-byte value at an absolute file offset in the shared byte order. It reads 8 bytes
	 * and uses the first 4.
	 */
	private int GetValueAtOffsetField(int nCheckByteOffset){

		byte[] bOffsetValues = new byte[4];
		byte[] mBytes = new byte[8];
		try {
			mFileHandler.seek(nCheckByteOffset);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			mFileHandler.read(mBytes);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.arraycopy(mBytes, 0, bOffsetValues, 0, 4);
		int [] bOffsetValuesUnsigned = new int [4];

		// The byte casts sign-extend again, so each value is re-masked with 0xFF in the return
		// expression to restore it to 0..255.
		bOffsetValuesUnsigned[0] = (byte) (bOffsetValues[0] & 0xFF);
		bOffsetValuesUnsigned[1] = (byte) (bOffsetValues[1] & 0xFF);
		bOffsetValuesUnsigned[2] = (byte) (bOffsetValues[2] & 0xFF);
		bOffsetValuesUnsigned[3] = (byte) (bOffsetValues[3] & 0xFF);

		if ( bLittleEndian ==true ) {
			return ((bOffsetValuesUnsigned[3] & 0xFF) << 24) +
					((bOffsetValuesUnsigned[2] & 0xFF) << 16) +
					((bOffsetValuesUnsigned[1] & 0xFF) << 8 ) +
					(bOffsetValuesUnsigned[0] & 0xFF);
		} else {
			return ((bOffsetValuesUnsigned[0] & 0xFF) << 24) +
					((bOffsetValuesUnsigned[1] & 0xFF) << 16) +
					((bOffsetValuesUnsigned[2] & 0xFF) << 8) +
					(bOffsetValuesUnsigned[3] & 0xFF);
		}
	}

	/**
	 * UTF-8 is always supported, so the catch only converts a checked exception.
	 */
	public String byte2string(byte[] bytes) {
		try {
			return new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The last 8 bytes hold a 4-byte least-significant-first duration followed by a 4-byte format
	 * name. For example, 0x3C,0,0,0 then 'm','p','4',NUL trims to "mp4" and gives 60. Any other
	 * name gives 0.
	 */
	private int GetVideoTimeFromThm(long nCheckByteOffset){

		byte[] bOffsetValues = new byte[4];
		byte[] mBytes = new byte[8];
		try {
			mFileHandler.seek(nCheckByteOffset);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			mFileHandler.read(mBytes);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.arraycopy(mBytes,4,bOffsetValues,0,4);
		String mp4Format = byte2string(bOffsetValues).trim();
		if (mp4Format.equals("mov")||mp4Format.equals("mp4")){
			System.arraycopy(mBytes,0,bOffsetValues,0,4);
			return byte2int(bOffsetValues,0);
		}else{
			return 0;
		}
	}

	/**
	 * Fixed least-significant-first 4-byte read with no bounds check. The caller must supply at
	 * least start + 4 bytes.
	 */
	public int byte2int(byte[] res, int start) {
		int targets[] = new int[]{
				res[start] & 0xff,
				res[start + 1] & 0xff,
				res[start + 2] & 0xff,
				res[start + 3] & 0xff
		};
		return (targets[3] << 24) | (targets[2] << 16) | (targets[1] << 8) | targets[0];
	}

	/**
	 * The same two orders as byte2int with a flag; the sum is built in int and then widened to
	 * long.
	 */
	public long byte2long(byte[] res, int start, boolean bLittleEndian){
		byte targets[] = new byte[]{
				(byte)(res[start] & 0xff),
				(byte)(res[start+1] & 0xff),
				(byte)(res[start+2] & 0xff),
				(byte)(res[start+3] & 0xff),
		};
		if (bLittleEndian){
			return ((int)(targets[3] & 0xff) << 24) + ((int)(targets[2] & 0xff) << 16)
					+((int)(targets[1] & 0xff) <<8)+(targets[0] & 0xff);
		}else{
			return ((int)(targets[0] & 0xff) << 24) + ((int)(targets[1] & 0xff) << 16)
					+((int)(targets[2]& 0xff)<<8)+(targets[3] & 0xff);
		}
	}

	/**
	 * True means least-significant first, the same sense as the shared file and stream helpers.
	 */
	public int byte2int(byte[] res, int start, boolean bLittleEndian){
		if (bLittleEndian){
			return ((int)(res[start+3] & 0xff) << 24) + ((int)(res[start+2] & 0xff) << 16)
					+((int)(res[start+1] & 0xff) <<8)+(res[start] & 0xff);
		}else{
			return ((int)(res[start] & 0xff) << 24) + ((int)(res[start+1] & 0xff) << 16)
					+((int)(res[start+2] & 0xff)<<8)+(res[start+3] & 0xff);
		}
	}
	/**
	 * Array version of the 2-byte read, with the same byte-order sense as the file and stream
	 * versions, but without bounds checks.
	 */
	private int Get2ByteValue(byte[] data, int nCheckByteOffset,boolean bLittleEndian){

		byte [] byteValues = new byte[2];
		byteValues[0] = (byte) (data[nCheckByteOffset] & 0xFF);
		byteValues[1] = (byte) (data[nCheckByteOffset+1] & 0xFF);

		int returnValue = 0 ;
		if ( bLittleEndian ==false )

			for ( int i=0; i < 2; i++)
			{
				returnValue  += (int)( byteValues[i] & 0xFF) << (8*(1-i)) ;
			}
		else {

			for ( int i=0; i < 2; i++)
			{
				returnValue  += (int)( byteValues[i] & 0xFF) << (8*(i));
			}
		}
		return returnValue;
	}

    /**
     * Scans the file for the texts "GPano" and "GImage" after an APP1 marker has been seen. GPano
     * sets mSphereType to 0 and the scan goes on; GImage sets 1 and ends the scan. It needs
     * mAoExifInfo to exist and uses its own local file handle.
     */
    public void hasGPano(String filePath){
        // Window of 200 KiB. Consecutive windows start exactly one window apart and do not
        // overlap.
        byte[] temp = new byte[1024*200];
        final byte[] gpano = "GPano".getBytes();
        final byte[] gimage = "GImage".getBytes();
        int totalOffset = 0;
        byte[] headBuf = new byte[16];
        int lengthOfSearchBytes = gpano.length;
        int findOffset = -1;

        File mFile = new File(filePath);
        RandomAccessFile mFileHandler = null;
        try {
            mFileHandler = new RandomAccessFile(mFile,"r");
            long mFileSize = (mFileHandler.length()-1);
            if (mFileSize>0){
                search:
                while(true){
                    mFileHandler.seek(totalOffset);
                    mFileHandler.read(temp);
                    // The limit keeps i + 5 inside the window, so the six-byte GImage comparison
                    // never indexes past temp.
                    for (int i=0; i<temp.length-lengthOfSearchBytes; i++) {
                        headBuf[0] = (byte) (temp[i] & 0xff);
                        headBuf[1] = (byte) (temp[i+1] & 0xff);
                        // APP1 marker
                        if (headBuf[0] == (byte)0xff && headBuf[1] == (byte)0xe1) {
                            // findOffset is never reset, so after one APP1 marker every later
                            // position in this and later windows is checked.
                            findOffset = i;
                        }
                        if (findOffset > 0 && i+lengthOfSearchBytes < temp.length) {
                            headBuf[0] = (byte)(temp[i] & 0xff);
                            headBuf[1] = (byte)(temp[i+1] & 0xff);
                            headBuf[2] = (byte)(temp[i+2] & 0xff);
                            headBuf[3] = (byte)(temp[i+3] & 0xff);
                            headBuf[4] = (byte)(temp[i+4] & 0xff);
                            headBuf[5] = (byte)(temp[i+5] & 0xff);
                            if (headBuf[0]==(byte)gpano[0] && headBuf[1]==(byte)gpano[1] && headBuf[2]==(byte)gpano[2]
                                && headBuf[3]==(byte)gpano[3] && headBuf[4]==(byte)gpano[4]){
                                mAoExifInfo.mSphereType = 0;
                                Log.d(TAG,"has GPano!");
                            }
                            if (headBuf[0]==(byte)gimage[0] && headBuf[1]==(byte)gimage[1] && headBuf[2]==(byte)gimage[2]
                                    && headBuf[3]==(byte)gimage[3] && headBuf[4]==(byte)gimage[4] && headBuf[5]==(byte)gimage[5]){
                                mAoExifInfo.mSphereType = 1;
                                Log.d(TAG,"has GImage!");
                                break search;
                            }
                        }
                        // i + totalOffset is the file position, and passing the last byte ends the
                        // scan so the loop cannot run forever.
                        if (i+totalOffset > mFileSize){
                            break search;
                        }
                    }
                    totalOffset += temp.length;
                }
            }

        } catch (IOException e) {
            if (mFileHandler != null) {
                try {
                    mFileHandler.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }finally {
            if (mFileHandler != null) {
                try {
                    mFileHandler.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

	/**
	 * Closes the shared handle if one was opened. The reference is kept, so later reads through it
	 * fail.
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
	 * Case-insensitive match against the last parsed path. It is false before the first parse.
	 */
	private boolean isSameFile(String filepath){
		if (!mFilePath.isEmpty()){
			return mFilePath.equalsIgnoreCase(filepath);
		}else {
			return false;
		}
	}

	/**
	 * Walks the JPEG marker chain from SOI. For each marker starting with 0xFF it records the
	 * payload position and length in mJpegTag, and for APP1 also in mAPP1List, then seeks past the
	 * payload. Nothing is recorded unless the file starts with SOI.
	 */
	private void retrieveJPEGMarker(String filepath){
		reset();
		byte[] markerName = new byte[MARKER_HEADER_SIZE];
		File mFile = new File(filepath);
		RandomAccessFile mFileHandler = null;
		try {
			mFileHandler = new RandomAccessFile(mFile, "r");
			mFileHandler.read(markerName);

			// SOI tag
			if(JPEG_TAG_NAME.SOI.getValue() == getValue(markerName)){
				// SOI has no length field, so it is stored with the current position (2) and
				// length 0.
				mJpegTag.put(JPEG_TAG_NAME.SOI.toString(), String.format(Locale.ENGLISH,"%d#%d", mFileHandler.getFilePointer(), 0));
			}

			if(mJpegTag.containsKey(JPEG_TAG_NAME.SOI.toString())){
				boolean isEOF = (mFileHandler.read(markerName) == -1);
				int length = 0;
				while(!isEOF){
					// Only a byte of 0xFF starts a marker. Otherwise length keeps its previous
					// value, and the seek below repeats that skip.
					if(((int)markerName[0] & 0x00FF) == 0x00FF){
						String tag = "UnX";
						if(JPEG_TAG_NAME.APP1.getValue() == getValue(markerName)){
							tag = (JPEG_TAG_NAME.APP1.toString());
						}else if(0xFFE0 <= getValue(markerName) && getValue(markerName) <= 0xFFEF){
							tag = String.format(Locale.ENGLISH,"APP%d", (getValue(markerName) & 0x0F));
						}else if(0xFFD0 <= getValue(markerName) && getValue(markerName) <= 0xFFD7){
							tag = (String.format(Locale.ENGLISH,"RST%d", (getValue(markerName) & 0x0F)));
						}else if(JPEG_TAG_NAME.COM.getValue() == getValue(markerName)){
							tag = (JPEG_TAG_NAME.COM.toString());
						}else if(JPEG_TAG_NAME.EOI.getValue() == getValue(markerName)){
							tag = (JPEG_TAG_NAME.EOI.toString());
						}else if(JPEG_TAG_NAME.DHT.getValue() == getValue(markerName)){
							tag = (JPEG_TAG_NAME.DHT.toString());
						}else if(JPEG_TAG_NAME.DQT.getValue() == getValue(markerName)){
							tag = (JPEG_TAG_NAME.DQT.toString());
						}else if(JPEG_TAG_NAME.DRI.getValue() == getValue(markerName)){
							tag = (JPEG_TAG_NAME.DRI.toString());
						}else if(JPEG_TAG_NAME.SOF0.getValue() == getValue(markerName)){
							tag = (JPEG_TAG_NAME.SOF0.toString());
						}else if(JPEG_TAG_NAME.SOF2.getValue() == getValue(markerName)){
							tag = (JPEG_TAG_NAME.SOF2.toString());
						}else if(JPEG_TAG_NAME.SOS.getValue() == getValue(markerName)){
							tag = (JPEG_TAG_NAME.SOS.toString());
						}

						// get marker size
						mFileHandler.read(markerName);
						// The stored length counts its own two bytes, so they are subtracted. For
						// example, 0x01 0x00 (256) gives a 254-byte payload, recorded at the
						// position just after the length field.
						length = getValue(markerName);
						length -= MARKER_HEADER_SIZE;
						mJpegTag.put(tag, String.format(Locale.ENGLISH,"%d#%d", mFileHandler.getFilePointer(), length));

						if(tag.equals(JPEG_TAG_NAME.APP1.toString())){
							mAPP1List.add(String.format(Locale.ENGLISH,"%d#%d", mFileHandler.getFilePointer(), length));
						}
					}

					// Jumps from the end of the length field over the payload, so the next read
					// should land on the next marker.
					mFileHandler.seek(mFileHandler.getFilePointer() + length);  // skip header tag size
					isEOF = (mFileHandler.read(markerName) == -1);
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (mFileHandler != null) {
				try {
					mFileHandler.close();
				} catch (IOException e) {
					e.printStackTrace();
					Log.w(TAG, "File can't close");
				}
			}
		}
	}

	/**
	 * Clears the maps, the APP1 list and the XMP flag before a new marker walk, so entries from a
	 * previous file are not mixed in.
	 */
	private void reset(){
		mJpegTag.clear();
		mAPP1List.clear();
		mIsEmbedXMP = false;
		mEntryMark.clear();
	}

	/**
	 * Reads two bytes most-significant first as unsigned. For example, FF E1 gives 0xFFE1.
	 */
	private int getValue(byte[] src){
		ByteBuffer bb = ByteBuffer.allocate(MARKER_HEADER_SIZE);
		bb.put(src, 0, MARKER_HEADER_SIZE);
		((Buffer) bb).flip();

		return (int)(bb.getShort() & 0x0000FFFF);
	}

	/**
	 * Decodes the first APP1 payload. It needs retrieveJPEGMarker to have run. It records IFD0
	 * entries, then Exif IFD entries, then maker-note entries into mEntryMark with absolute file
	 * positions, and writes inline maker-note values into mAoExifInfo.
	 */
	private void retrieveEntryMark(String filepath){
		int offset = 0;
		ByteBuffer appnData;
		String itemName;
		if(mJpegTag.containsKey(JPEG_TAG_NAME.APP1.toString())) {
			// Only the first APP1 is decoded. Its "position#length" text supplies both the seek
			// position and the buffer size.
			String[] itemList = mAPP1List.get(0).split("#");
			offset = Integer.parseInt(itemList[0]);
			appnData = getAPPnData(filepath, itemList);
			if(appnData != null){
				byte[] nameBytes = new byte[4];
				appnData.get(nameBytes);
				itemName = getName(nameBytes);
				// XMP segments are only flagged and not parsed further.
				mIsEmbedXMP = NAMESPACE_XMP.equals(itemName);
				if(!mIsEmbedXMP){
					((Buffer) appnData).position("Exif".length() + 2); // 2 is \0\0
					// Position 6 is the TIFF header within the payload, past the identifier and
					// its two NULs.
					int tiff_header_offset = appnData.position();
					// A new ByteBuffer reads most-significant first, so only the "II" case needs a
					// change of order.
					if(appnData.getShort() == 0x4949){
						appnData.order(ByteOrder.LITTLE_ENDIAN);
					}
					appnData.getShort();
					int IFD0_offset = appnData.getInt();
					((Buffer) appnData).position(tiff_header_offset + IFD0_offset);
					int numOfEntry = appnData.getShort() & 0x0000FFFF;
					// base is the file position of the TIFF header. With the payload at file
					// offset 6, base is 12, the same base the other paths use.
					int base = tiff_header_offset + offset;
					retrieveDataEntry(appnData, numOfEntry, base);

					// parsing Exif_IFD
					if(mEntryMark.containsKey(DE_NAME.EXIF_IFD.toString())){
						// Subtracting offset turns the stored absolute position back into an index
						// within the payload.
						int pos = Integer.parseInt(mEntryMark.get(DE_NAME.EXIF_IFD.toString()).split("#")[0]) - offset;
						((Buffer) appnData).position(pos);
						numOfEntry = appnData.getShort() & 0x0000FFFF;
						retrieveDataEntry(appnData, numOfEntry, base);
					}

					// parsing maker note
					if(mEntryMark.containsKey(DE_NAME.MAKER_NOTE.toString())){
						// addr is the absolute position of the maker note. The maker note carries
						// its own byte-order mark, which is read next, so it may differ from the
						// segment's order.
						int addr = Integer.parseInt(mEntryMark.get(DE_NAME.MAKER_NOTE.toString()).split("#")[0]);
						((Buffer) appnData).position(addr - offset);
						if(appnData.getShort() == 0x4949){
							appnData.order(ByteOrder.LITTLE_ENDIAN);
						}else{
							appnData.order(ByteOrder.BIG_ENDIAN);
						}
						appnData.getShort(); // tiff version
						int ifd0_offset = appnData.getInt();
						((Buffer) appnData).position(addr - offset + ifd0_offset);
						// The count is read as 4 bytes, just as the other parsers step 4 bytes
						// past the 2-byte count. Maker-note offsets are relative to addr, so addr
						// is the base.
						int num_of_entry = appnData.getInt();
						retrieveDataEntry(appnData, num_of_entry, addr);
					}
				}
			}
		}
	}

	/**
	 * Reads dataSize bytes from the given file position into a new heap buffer and closes the
	 * file. After an IOException the buffer may be null or only partly filled.
	 */
	private ByteBuffer getAPPnData(String filepath, String[] itemList){
		ByteBuffer bb = null;
		long offset = 0;
		int dataSize = 0;

		File mFile = new File(filepath);
		RandomAccessFile mFileHandler = null;
		try {
			mFileHandler = new RandomAccessFile(mFile, "r");
			offset = Long.parseLong(itemList[0]);
			dataSize= Integer.parseInt(itemList[1]);
			mFileHandler.seek(offset);

			bb = ByteBuffer.allocate(dataSize);
			// A short read leaves the rest of the buffer zero. clear() then sets position 0 and
			// limit to capacity, so decoding starts at the first byte read.
			mFileHandler.read(bb.array());
			((Buffer) bb).clear();
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (mFileHandler != null) {
				try {
					mFileHandler.close();
				} catch (IOException e) {
					e.printStackTrace();
					Log.w(TAG, "File can't close");
				}
			}
		}

		return bb;
	}

	/**
	 * US-ASCII decode of the 4 bytes at the start of the payload.
	 */
	private String getName(byte[] src){
		ByteBuffer buffer = ByteBuffer.allocate(src.length);
		buffer.put(src);
		((Buffer) buffer).flip();

		return Charset.forName("US-ASCII").decode(buffer).toString();
	}

	/**
	 * Reads num_of_data_entry entries of 12 bytes from the buffer's current position. The first
	 * test reads the tag and advances 2 bytes; later tests look back at that tag without moving.
	 * Each branch then consumes the remaining 10 bytes. Inline values go straight into
	 * mAoExifInfo, and offsets are stored with base added.
	 */
	private void retrieveDataEntry(ByteBuffer bb, int num_of_data_entry,
								   int base){
		int total = num_of_data_entry;
		int idx = 0;

		while(idx < total){
			if((bb.getShort() & 0x0000FFFF) == DE_NAME.DATE_TIME.getValue()){
				bb.getShort(); // data type
				int count = bb.getInt();
				int addr = bb.getInt();
				mEntryMark.put(DE_NAME.DATE_TIME.toString(), String.format(Locale.ENGLISH,"%d#%d", addr + base, count));
			}else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.EXIF_IFD.getValue()){
				bb.getShort(); // data type
				int count = bb.getInt();
				int addr = bb.getInt();
				mEntryMark.put(DE_NAME.EXIF_IFD.toString(), String.format(Locale.ENGLISH,"%d#%d", addr + base, count));
			}else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.MAKER_NAME.getValue()){
				bb.getShort(); // data type
				int count = bb.getInt();
				int addr = bb.getInt();
				mEntryMark.put(DE_NAME.MAKER_NAME.toString(), String.format(Locale.ENGLISH,"%d#%d", addr + base, count));
			}else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.MAKER_NOTE.getValue()){
				bb.getShort(); // data type
				int count = bb.getInt();
				int addr = bb.getInt();
				mEntryMark.put(DE_NAME.MAKER_NOTE.toString(), String.format(Locale.ENGLISH,"%d#%d", base + addr, count));
				// Recording the maker note ends this walk, so entries after it in the same IFD are
				// not read.
				break;
			}else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.MODEL_NAME.getValue()){
				bb.getShort(); // data type
				int count = bb.getInt();
				int addr = bb.getInt();
				mEntryMark.put(DE_NAME.MODEL_NAME.toString(), String.format(Locale.ENGLISH,"%d#%d", addr + base, count));
			}else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.ORIENTATION.getValue()){
				bb.getShort(); // data type
				int count = bb.getInt();
				int addr = bb.getInt();
				mEntryMark.put(DE_NAME.ORIENTATION.toString(), String.format(Locale.ENGLISH,"%d#%d", addr + base, count));
			} else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.DISPLAY_MODE.getValue()){
				bb.getShort(); // data type
				bb.getInt(); // count
				// The value field is read as a full 4-byte int in the buffer's current byte order.
				mAoExifInfo.mUnfoldMode = bb.getInt();
				mEntryMark.put(DE_NAME.DISPLAY_MODE.toString(), String.format(Locale.ENGLISH,"%d", mAoExifInfo.mUnfoldMode));
			}
			else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.FILE_TYPE.getValue()){
				bb.getShort(); // data type
				bb.getInt(); // count
				mAoExifInfo.mFileType = bb.getInt();
				mEntryMark.put(DE_NAME.FILE_TYPE.toString(), String.format(Locale.ENGLISH,"%d", mAoExifInfo.mFileType));
			}else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.G_SENSOR.getValue()){
				bb.getShort(); // data type
				int count = bb.getInt();
				int addr = bb.getInt();
				// The stored length is count times 8 bytes. For example, 3 rationals give 24
				// bytes.
				mEntryMark.put(DE_NAME.G_SENSOR.toString(), String.format(Locale.ENGLISH,"%d#%d", addr + base, count * 8)); // each data is 2 integer, so 1 unit is 8byte
			}
			else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.VIDEO_DURATION.getValue()){
				bb.getShort(); // data type
				bb.getInt(); // count
				mAoExifInfo.mMovDuration = bb.getInt();
				mEntryMark.put(DE_NAME.VIDEO_DURATION.toString(), String.format(Locale.ENGLISH,"%d", mAoExifInfo.mMovDuration));
			}
			else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.EIS_DEPRESSION.getValue()){
				bb.getShort(); // data type
				bb.getInt(); // count
				mAoExifInfo.mEisDepression = bb.getInt();
				mEntryMark.put(DE_NAME.EIS_DEPRESSION.toString(), String.format(Locale.ENGLISH,"%d", mAoExifInfo.mEisDepression));
			}
			else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.EIS_MARGIN.getValue()){
				bb.getShort(); // data type
				bb.getInt(); // count
				mAoExifInfo.mEisMargin = bb.getInt();
				mEntryMark.put(DE_NAME.EIS_MARGIN.toString(), String.format(Locale.ENGLISH,"%d", mAoExifInfo.mEisMargin));
			}
			else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.CAMERA_MODE.getValue()){
				bb.getShort(); // data type
				bb.getInt(); // count
				mAoExifInfo.mCameraMode = bb.getInt();
				mEntryMark.put(DE_NAME.CAMERA_MODE.toString(), String.format(Locale.ENGLISH,"%d", mAoExifInfo.mCameraMode));
			}
			else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.VR_MODE.getValue()){
				bb.getShort(); // data type
				bb.getInt(); // count
				mAoExifInfo.mVRMode = bb.getInt();
				mEntryMark.put(DE_NAME.VR_MODE.toString(), String.format(Locale.ENGLISH,"%d", mAoExifInfo.mVRMode));
			}
			else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.PITCH_LENSB.getValue()){
				bb.getShort(); // data type
				int count = bb.getInt();
				int addr = bb.getInt();
				mEntryMark.put(DE_NAME.PITCH_LENSB.toString(), String.format(Locale.ENGLISH,"%d#%d", base + addr, count * 8)); // each data is 2 long, so 1 unit is 8byte
			}
			else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.RADIUS_LENSB.getValue()){
				bb.getShort(); // data type
				int count = bb.getInt();
				int addr = bb.getInt();
				mEntryMark.put(DE_NAME.RADIUS_LENSB.toString(), String.format(Locale.ENGLISH,"%d#%d", base + addr, count * 8)); // each data is 2 long, so 1 unit is 8byte
			}
			else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.ROLL_LENSB.getValue()){
				bb.getShort(); // data type
				int count = bb.getInt();
				int addr = bb.getInt();
				mEntryMark.put(DE_NAME.ROLL_LENSB.toString(), String.format(Locale.ENGLISH,"%d#%d", base + addr, count * 8)); // each data is 2 long, so 1 unit is 8byte
			}
			else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.XOFFSET_LENSB.getValue()){
				bb.getShort(); // data type
				int count = bb.getInt();
				int addr = bb.getInt();
				mEntryMark.put(DE_NAME.XOFFSET_LENSB.toString(), String.format(Locale.ENGLISH,"%d#%d", base + addr, count * 8)); // each data is 2 long, so 1 unit is 8byte
			}
			else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.YAW_LENSB.getValue()){
				bb.getShort(); // data type
				int count = bb.getInt();
				int addr = bb.getInt();
				mEntryMark.put(DE_NAME.YAW_LENSB.toString(), String.format(Locale.ENGLISH,"%d#%d", base + addr, count * 8)); // each data is 2 long, so 1 unit is 8byte
			}
			else if((bb.getShort(bb.position() - 2) & 0x0000FFFF) == DE_NAME.YOFFSET_LENSB.getValue()){
				bb.getShort(); // data type
				int count = bb.getInt();
				int addr = bb.getInt();
				mEntryMark.put(DE_NAME.YOFFSET_LENSB.toString(), String.format(Locale.ENGLISH,"%d#%d", base + addr, count * 8)); // each data is 2 long, so 1 unit is 8byte
			}
			else{
				((Buffer) bb).position(bb.position() + 10); // 10 for data type,count and addr
			}
			// Each entry counts once, matched or not, because every branch consumes exactly 12
			// bytes.
			idx++;
		}
	}

	/**
	 * Reads the offset-based entries collected by retrieveEntryMark: maker, model and each lens-B
	 * value, each through its own file read. Tags with no mark are skipped.
	 */
	private void updating(String filepath){
		if(mEntryMark.containsKey(DE_NAME.MAKER_NAME.toString()))
			update_MakerName(filepath);

		if(mEntryMark.containsKey(DE_NAME.MODEL_NAME.toString())) {
			update_ModelName(filepath);
			// This must follow update_ModelName, because the tail-duration check reads the model
			// name just stored.
			specialParseDuration(filepath);
		}

		if(mEntryMark.containsKey(DE_NAME.PITCH_LENSB.toString()))
			update_PitchLensB(filepath);

		if(mEntryMark.containsKey(DE_NAME.RADIUS_LENSB.toString()))
			update_RadiusLensB(filepath);

		if(mEntryMark.containsKey(DE_NAME.ROLL_LENSB.toString()))
			update_RollLensB(filepath);

		if(mEntryMark.containsKey(DE_NAME.XOFFSET_LENSB.toString()))
			update_XOffsetLensB(filepath);

		if(mEntryMark.containsKey(DE_NAME.YAW_LENSB.toString()))
			update_YawLensB(filepath);

		if(mEntryMark.containsKey(DE_NAME.YOFFSET_LENSB.toString()))
			update_YOffsetLensB(filepath);
	}

	/**
	 * The maker name is decoded, but the result is not stored anywhere.
	 */
	private void update_MakerName(String filepath){
		ByteBuffer b = getAPPnData(filepath, mEntryMark.get(DE_NAME.MAKER_NAME.toString()).split("#"));
		Charset.forName("US-ASCII").decode(b).toString().trim();
	}

	private void update_ModelName(String filepath){
		ByteBuffer b = getAPPnData(filepath, mEntryMark.get(DE_NAME.MODEL_NAME.toString()).split("#"));
		Charset cs = Charset.forName("US-ASCII");
		String str = cs.decode(b).toString().trim();

		mAoExifInfo.mModelName = str;
	}

	/**
	 * Fills gValue[0..2] from three little-endian rationals at the G-sensor position, so gValue
	 * needs at least 3 slots. A zero denominator gives Infinity or NaN.
	 */
	private void update_GSensor(String filepath, float[] gValue){
		ByteBuffer b = getAPPnData(filepath, mEntryMark.get(DE_NAME.G_SENSOR.toString()).split("#"));
		b.order(ByteOrder.LITTLE_ENDIAN);

		int n, d;
		n = b.getInt();
		d = b.getInt();
		gValue[0] = (float)n / (float)d;

		n = b.getInt();
		d = b.getInt();
		gValue[1] = (float)n / (float)d;

		n = b.getInt();
		d = b.getInt();
		gValue[2]= (float)n / (float)d;
	}

	/**
	 * Forces little-endian whatever the segment's byte-order mark says. It divides this entry's
	 * own numerator by its own denominator, unlike the seek and stream paths. The other update_
	 * methods below follow the same pattern.
	 */
	private void update_PitchLensB(String filepath){
		ByteBuffer b = getAPPnData(filepath, mEntryMark.get(DE_NAME.PITCH_LENSB.toString()).split("#"));
		b.order(ByteOrder.LITTLE_ENDIAN);
		float n = b.getInt();
		float d = b.getInt();

		mAoExifInfo.mPitch = (float)n / (float)d;
	}

	private void update_RadiusLensB(String filepath){
		ByteBuffer b = getAPPnData(filepath, mEntryMark.get(DE_NAME.RADIUS_LENSB.toString()).split("#"));
		b.order(ByteOrder.LITTLE_ENDIAN);
		float n = b.getInt();
		float d = b.getInt();

		mAoExifInfo.mRadius = (float)n / (float)d;
	}

	private void update_RollLensB(String filepath){
		ByteBuffer b = getAPPnData(filepath, mEntryMark.get(DE_NAME.ROLL_LENSB.toString()).split("#"));
		b.order(ByteOrder.LITTLE_ENDIAN);
		float n = b.getInt();
		float d = b.getInt();

		mAoExifInfo.mRoll = (float)n / (float)d;
	}

	private void update_XOffsetLensB(String filepath){
		ByteBuffer b = getAPPnData(filepath, mEntryMark.get(DE_NAME.XOFFSET_LENSB.toString()).split("#"));
		b.order(ByteOrder.LITTLE_ENDIAN);
		float n = b.getInt();
		float d = b.getInt();

		mAoExifInfo.mCenterX = (float)n / (float)d;
	}

	private void update_YawLensB(String filepath){
		ByteBuffer b = getAPPnData(filepath, mEntryMark.get(DE_NAME.YAW_LENSB.toString()).split("#"));
		b.order(ByteOrder.LITTLE_ENDIAN);
		float n = b.getInt();
		float d = b.getInt();

		mAoExifInfo.mYaw = (float)n / (float)d;
	}

	private void update_YOffsetLensB(String filepath){
		ByteBuffer b = getAPPnData(filepath, mEntryMark.get(DE_NAME.YOFFSET_LENSB.toString()).split("#"));
		b.order(ByteOrder.LITTLE_ENDIAN);
		float n = b.getInt();
		float d = b.getInt();

		mAoExifInfo.mCenterY = (float)n / (float)d;
	}

	/**
	 * True only after retrieveEntryMark found an XMP first APP1. reset clears it.
	 */
	public boolean IsEmbedXMP(){
		return mIsEmbedXMP;
	}

	/**
	 * Like the other getters over mDataSet, this reflects only the last toParsing call.
	 */
	protected int getUnfoldMode(){
		return mDataSet.mUnfoldMode;
	}

	/**
	 * Two-byte JPEG marker codes compared by retrieveJPEGMarker.
	 */
	private enum JPEG_TAG_NAME{
		SOI(0xFFD8),
		EOI(0xFFD9),
		COM(0xFFFE),
		DHT(0xFFC4),
		DQT(0xFFDB),
		DRI(0xFFDD),
		/**
		 * Only RST0's code. retrieveJPEGMarker names every code from 0xFFD0 to 0xFFD7 through the
		 * range check instead of this value.
		 */
		RST(0xFFD0),
		SOF0(0xFFC0),
		SOF2(0xFFC2),
		SOS(0xFFDA),
		APP1(0xFFE1);

		private int mVal;

		JPEG_TAG_NAME(int val){
			mVal = val;
		}

		public int getValue(){
			return mVal;
		}
	}

	/**
	 * Entry tag ids used by retrieveDataEntry, matching the TAG_ constants above.
	 */
	private enum DE_NAME{
		EXIF_IFD(0x8769),
		MAKER_NAME(0x010F),
		MAKER_NOTE(0x927C),
		DATE_TIME(0x0132),
		MODEL_NAME(0x0110),
		ORIENTATION(0x0112),
		DISPLAY_MODE(0x030C),
		FILE_TYPE(0x0503),
		G_SENSOR(0x030D),
		VIDEO_DURATION(0x0504),
		EIS_DEPRESSION(0x0505),
		EIS_MARGIN(0x0506),
		CAMERA_MODE(0x030F),
		VR_MODE(0x0310),
		PITCH_LENSB(0x0311),
		RADIUS_LENSB(0x0316),
		ROLL_LENSB(0x0313),
		XOFFSET_LENSB(0x0314),
		YAW_LENSB(0x0312),
		YOFFSET_LENSB(0x0315);

		private int mVal;

		DE_NAME(int val){
			mVal = val;
		}

		public int getValue(){
			return mVal;
		}
	}

	/**
	 * New parsing method function, just for InputStream
	 */
	public cAoExifInfo ExifParseAll(InputStream inputStream,String filePath){
		// Stream version of ExifParseAll. It reads forward only, so every target offset must lie
		// beyond the current position. IFD0 is read first, then the maker and model strings, the
		// Exif IFD, the maker-note entries, the calibration data and finally the tail duration. A
		// repeated path returns the cached result without touching the stream.
		if(!isSameFile(filePath)) {
			mFilePath=filePath;
			mAoExifInfo = new cAoExifInfo();
			byte[] mBytesInt = new byte[4];
			byte[] mBytes = new byte[8];
			int nTiffIfdOffset = 12;
			// Clears the stream position and every recorded offset, so values from a previous file
			// do not leak into this parse.
			mInputStream_addr = 0;
			mOffset_MakerName = mDataLen_MakerName = 0;
			mOffset_ModelName = mDataLen_ModelName = 0;
			mOffset_ExifIFD = mOffset_MakerNote = 0;
			mOffset_PitchLensB = mOffset_YawLensB = mOffset_RollLensB = 0;
			mOffset_XoffsetLensB = mOffset_YoffsetLensB = mOffset_RadiusLensB = 0;
			mModelName = "";
			try {
				mBufferedInputStream = new BufferedInputStream(inputStream);
				// An empty stream, by available(), gives null before any read.
				if (mBufferedInputStream.available() <=0){
					return null;
				}
				header_data = new byte[Header_Len];
				mBufferedInputStream.read(header_data, 0, Header_Len);
				mInputStream_addr+=Header_Len;
			} catch (IOException e) {
				e.printStackTrace();
			}

			if ((((header_data[0] & 0xFF) << 8) + (header_data[1] & 0xFF)) != 0xffd8) {
				return null;
			}
			if ((((header_data[2] & 0xFF) << 8) + (header_data[3] & 0xFF)) != 0xffe1) {
				return null;
			}

			try {
				// These 8 bytes are the TIFF header, which leaves the stream at file offset 20,
				// the assumed start of IFD0.
				mBufferedInputStream.read(mBytes,0,mBytes.length);
				mInputStream_addr+=mBytes.length;
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.arraycopy(mBytes, 0, mBytesInt, 0, 4);

			int byteOrder = ((int)mBytesInt[1] << 8) + (int)mBytesInt[0];

			if (byteOrder == 0x4D4D) {
				bLittleEndian = false;
			} else if (byteOrder == 0x4949) {
				bLittleEndian = true;
			} else {
				bLittleEndian = true;
			}

			// address is zero-based,so from here counts the byte order
			mAofTiffHeaderAddr = nTiffIfdOffset;
			// Each branch below must consume exactly the 10 bytes that follow the tag, or later
			// entries go out of step.
			int numberOfEntry = Get2ByteValue(mBufferedInputStream);
			for (int nIdx = 0; nIdx < numberOfEntry; nIdx++) {
				int tag = Get2ByteValue(mBufferedInputStream);
				if (tag == 0x8769) {
					// Skipping 6 bytes passes type and count, and the value read is the Exif IFD
					// offset. The remaining IFD0 entries are not read; the skip below jumps past
					// them.
					skipInputStream(Tag_Offset_Field_Pos-2);
					mOffset_ExifIFD = Get4ByteValue(mBufferedInputStream);
					break;
				}else if (tag == 0x0010f){
					// Skips the 2-byte type, then reads the count (4) and the offset (4), which
					// consumes the whole 12-byte entry.
					skipInputStream(2);
					int mValueLength = Get4ByteValue(mBufferedInputStream);
					mDataLen_MakerName = mValueLength;
					if(mValueLength > 200 || mValueLength <= 0){
						return null;
					}
					mOffset_MakerName = Get4ByteValue(mBufferedInputStream);
				}else if(tag == 0x0110){
					skipInputStream(2);
					int mValueLength = Get4ByteValue(mBufferedInputStream);
					mDataLen_ModelName=mValueLength;
					if(mValueLength > 200 || mValueLength <= 0){
						return null;
					}
					mOffset_ModelName= Get4ByteValue(mBufferedInputStream);
				}else{
					// Skips type, count and value, 10 bytes, for entries that are not needed.
					skipInputStream(Tag_Offset_Field_Pos+2);
				}
			}
			// Reads maker and model from their recorded offsets. A rejected maker name ends the
			// parse with null.
			if (!readIFD0Data()) return null;

			// Example: an Exif offset of 0x100 puts the target at 12 + 256 = 268, and the skip
			// covers 268 minus the bytes already consumed.
			skipInputStream(mOffset_ExifIFD+mAofTiffHeaderAddr-mInputStream_addr);
			numberOfEntry = Get2ByteValue(mBufferedInputStream);
			for (int nIdx = 0; nIdx < numberOfEntry; nIdx++) {
				int tag = Get2ByteValue(mBufferedInputStream);
				if (tag == 0x927c) { // Makernote
					skipInputStream(Tag_Offset_Field_Pos-2);
					mOffset_MakerNote = Get4ByteValue(mBufferedInputStream);
					break;
				}else {
					skipInputStream(Tag_Offset_Field_Pos+2);
				}
			}

			mMakerNoteOffset = mOffset_MakerNote+mAofTiffHeaderAddr;
			// The entry count is 8 bytes into the maker note, after its header.
			skipInputStream(mMakerNoteOffset+Tag_Offset_Field_Pos-mInputStream_addr);
			numberOfEntry = Get2ByteValue(mBufferedInputStream);
			// Steps over 2 bytes after the count, the same layout as the seek-based path.
			skipInputStream(2);

			for (int nIdx = 0; nIdx < numberOfEntry; nIdx++) {
				int tag = Get2ByteValue(mBufferedInputStream);
				switch (tag) {
					case TAG_DISPLAY_MODE: {
						skipInputStream(Tag_Offset_Field_Pos-2);
						int nValueAtOffsetField = Get4ByteValue(mBufferedInputStream);
						mUnfoldMode = nValueAtOffsetField;
						mAoExifInfo.mUnfoldMode = mUnfoldMode;
						break;
					}

					case TAG_FILE_TYPE:{
						skipInputStream(Tag_Offset_Field_Pos-2);
						int nValueAtOffsetField = Get4ByteValue(mBufferedInputStream);
						mFileType = nValueAtOffsetField;
						mAoExifInfo.mFileType = mFileType;
						break;
					}

					case TAG_CAMERA_MODE:{
						skipInputStream(Tag_Offset_Field_Pos-2);
						int nValueAtOffsetField = Get4ByteValue(mBufferedInputStream);
						mCameraMode = nValueAtOffsetField;
						mAoExifInfo.mCameraMode = mCameraMode;
						break;
					}

					case TAG_VR_MODE:{
						skipInputStream(Tag_Offset_Field_Pos-2);
						int nValueAtOffsetField = Get4ByteValue(mBufferedInputStream);
						mVRMode = nValueAtOffsetField;
						mAoExifInfo.mVRMode = mVRMode;
						break;
					}

					case TAG_VIDEO_DURAION: {
						skipInputStream(Tag_Offset_Field_Pos-2);
						int nValueAtOffsetField = Get4ByteValue(mBufferedInputStream);
						mVideoTime = nValueAtOffsetField;
						mAoExifInfo.mMovDuration = mVideoTime;
						break;
					}

					case TAG_EIS_DEPRESSION: {
						skipInputStream(Tag_Offset_Field_Pos-2);
						int EISDepression = Get4ByteValue(mBufferedInputStream)& 0xffff;
						mEIS_Depression = EISDepression;
						mAoExifInfo.mEisDepression = mEIS_Depression;
						break;
					}

					case TAG_EIS_MARGIN: {
						skipInputStream(Tag_Offset_Field_Pos-2);
						int EISMargin = Get4ByteValue(mBufferedInputStream)& 0xffff;
						mEIS_Margin = EISMargin;
						mAoExifInfo.mEisMargin = mEIS_Margin;
						break;
					}

					case TAG_PITCH_LENSB: {
						// isDV139 has already been set by readIFD0Data, which ran before this
						// loop. For other models the whole remaining 10 bytes are skipped so the
						// entries stay aligned.
						if (isDV139) {
							skipInputStream(Tag_Offset_Field_Pos-2);
							mOffset_PitchLensB = Get4ByteValue(mBufferedInputStream);
						} else {
							skipInputStream(Tag_Offset_Field_Pos+2);
						}
						break;
					}

					case TAG_YAW_LENSB: {
						if (isDV139) {
							skipInputStream(Tag_Offset_Field_Pos-2);
							mOffset_YawLensB = Get4ByteValue(mBufferedInputStream);
						} else {
							skipInputStream(Tag_Offset_Field_Pos+2);
						}
						break;
					}

					case TAG_ROLL_LENSB: {
						if (isDV139) {
							skipInputStream(Tag_Offset_Field_Pos-2);
							mOffset_RollLensB = Get4ByteValue(mBufferedInputStream);
						} else {
							skipInputStream(Tag_Offset_Field_Pos+2);
						}
						break;
					}

					case TAG_XOFFSET_LENSB: {
						if (isDV139) {
							skipInputStream(Tag_Offset_Field_Pos-2);
							mOffset_XoffsetLensB = Get4ByteValue(mBufferedInputStream);
						} else {
							skipInputStream(Tag_Offset_Field_Pos+2);
						}
						break;
					}

					case TAG_YOFFSET_LENSB: {
						if (isDV139) {
							skipInputStream(Tag_Offset_Field_Pos-2);
							mOffset_YoffsetLensB = Get4ByteValue(mBufferedInputStream);
						} else {
							skipInputStream(Tag_Offset_Field_Pos+2);
						}
						break;
					}

					case TAG_RADIUS_LENSB: {
						if (isDV139) {
							skipInputStream(Tag_Offset_Field_Pos-2);
							mOffset_RadiusLensB = Get4ByteValue(mBufferedInputStream);
						} else {
							skipInputStream(Tag_Offset_Field_Pos+2);
						}
						break;
					}

					default:
						// Unknown tags consume their 10 remaining bytes, keeping the stream
						// aligned on 12-byte entries.
						skipInputStream(Tag_Offset_Field_Pos+2);
						break;
				}
			}

			// Calibration data is read after the entries, since its offsets point past the IFD.
			// The tail duration comes last because it reads the end of the stream.
			getMakerNoteData();
			getVideoTime();
			if (mBufferedInputStream != null) {
				try {
					mBufferedInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
		}else {
			return mAoExifInfo;
		}

		return mAoExifInfo;
	}

	/**
	 * Stream version of ExifParseGyroData. It walks IFD0, the Exif IFD and the maker note forward,
	 * then reads the three G-sensor rationals at the maker-note start plus the entry's offset. It
	 * returns null for an empty stream or missing markers, and closes the buffered stream at the
	 * end.
	 */
	public cAoExifInfo ExifParseGyroData(InputStream inputStream){
		if(mAoExifInfo == null){
			mAoExifInfo = new cAoExifInfo();
		}
		mInputStream_addr = 0;
		byte[] mBytesInt = new byte[4];
		byte[] mBytes = new byte[8];
		int nTiffIfdOffset = 12;

		try {
			mBufferedInputStream = new BufferedInputStream(inputStream);
			if (mBufferedInputStream.available() <=0){
				return null;
			}
			header_data = new byte[Header_Len];
			mBufferedInputStream.read(header_data, 0, Header_Len);
			mInputStream_addr += Header_Len;
		} catch (IOException e) {
			e.printStackTrace();
		}

		if ((((header_data[0] & 0xFF) << 8) + (header_data[1] & 0xFF)) != 0xffd8) {
			return null;
		}
		if ((((header_data[2] & 0xFF) << 8) + (header_data[3] & 0xFF)) != 0xffe1) {
			return null;
		}

		try {
			mBufferedInputStream.read(mBytes,0,mBytes.length);
			mInputStream_addr += mBytes.length;
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.arraycopy(mBytes, 0, mBytesInt, 0, 4);
		int byteOrder = ((int)mBytesInt[1] << 8) + (int)mBytesInt[0];

		if (byteOrder == 0x4D4D) {
			bLittleEndian = false;
		} else if (byteOrder == 0x4949) {
			bLittleEndian = true;
		} else {
			bLittleEndian = true;
		}

		// address is zero-based,so from here counts the byte order
		mAofTiffHeaderAddr = nTiffIfdOffset;
		int numberOfEntry = Get2ByteValue(mBufferedInputStream);
		for (int nIdx = 0; nIdx < numberOfEntry; nIdx++) {
			int tag = Get2ByteValue(mBufferedInputStream);
			if (tag == 0x8769) {
				skipInputStream(Tag_Offset_Field_Pos-2);
				mOffset_ExifIFD = Get4ByteValue(mBufferedInputStream);
				break;
			}else {
				skipInputStream(Tag_Offset_Field_Pos+2);
			}
		}

		// If no Exif pointer was found, mOffset_ExifIFD keeps its last value and the skip uses
		// that.
		skipInputStream(mOffset_ExifIFD+mAofTiffHeaderAddr-mInputStream_addr);
		numberOfEntry = Get2ByteValue(mBufferedInputStream);
		for (int nIdx = 0; nIdx < numberOfEntry; nIdx++) {
			int tag = Get2ByteValue(mBufferedInputStream);
			if (tag == 0x927c) { // Makernote
				skipInputStream(Tag_Offset_Field_Pos-2);
				mOffset_MakerNote = Get4ByteValue(mBufferedInputStream);
				break;
			}else {
				skipInputStream(Tag_Offset_Field_Pos+2);
			}
		}

		mMakerNoteOffset = mOffset_MakerNote+mAofTiffHeaderAddr;
		skipInputStream(mMakerNoteOffset+Tag_Offset_Field_Pos-mInputStream_addr);
		numberOfEntry = Get2ByteValue(mBufferedInputStream);
		skipInputStream(2);

		for(int nIdx = 0 ; nIdx < numberOfEntry ; nIdx++)
		{
			int tag = Get2ByteValue(mBufferedInputStream);
			if(tag == TAG_G_SENSOR){
				skipInputStream(Tag_Offset_Field_Pos-2);
				mOffset_Gsensor = Get4ByteValue(mBufferedInputStream);
				// The data offset is relative to the maker-note start, so the skip moves from the
				// current position to mMakerNoteOffset plus that offset.
				skipInputStream(mMakerNoteOffset+mOffset_Gsensor-mInputStream_addr);

				float [] GSensorData= new float[3];
				// Java evaluates the left operand first, so each line reads a numerator and then
				// its denominator in stream order.
				GSensorData[0] = (float)Get4ByteValue(mBufferedInputStream)/Get4ByteValue(mBufferedInputStream);
				GSensorData[1] = (float)Get4ByteValue(mBufferedInputStream)/Get4ByteValue(mBufferedInputStream);
				GSensorData[2] = (float)Get4ByteValue(mBufferedInputStream)/Get4ByteValue(mBufferedInputStream);

				mAoExifInfo.mGyroData = new IAofExpander.Axis[1];
				mAoExifInfo.mGyroData[0] = new IAofExpander.Axis();
				mAoExifInfo.mGyroData[0].set(GSensorData[0],GSensorData[1],GSensorData[2]);
				break;
			}else {
				skipInputStream(Tag_Offset_Field_Pos+2);
			}
		}

		if (mBufferedInputStream != null) {
			try {
				mBufferedInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		return  mAoExifInfo;
	}

	/**
	 * Reads two bytes from the stream using the shared flag, true meaning least-significant first,
	 * and adds 2 to mInputStream_addr.
	 */
	private int Get2ByteValue(BufferedInputStream bis){

		byte [] bOffsetValues = new byte[2];
		try {
			// At end of input it returns 0 without reading, so entry loops run zero times.
			if (bis.available() <= 0){
				return 0;
			}
			bis.read(bOffsetValues, 0, 2);
			mInputStream_addr+=2;
		} catch (IOException e) {
			e.printStackTrace();
		}

		byte [] byteValues = new byte[2];
		byteValues[0] = (byte) (bOffsetValues[0] & 0xFF);
		byteValues[1] = (byte) (bOffsetValues[1] & 0xFF);

		int returnValue = 0 ;
		if ( bLittleEndian ==false )

			for ( int i=0; i < 2; i++)
			{
				returnValue  += (int)( byteValues[i] & 0xFF) << (8*(1-i)) ;
			}
		else {

			for ( int i=0; i < 2; i++)
			{
				returnValue  += (int)( byteValues[i] & 0xFF) << (8*(i));
			}
		}
		return returnValue;
	}

	/**
	 * Reads four bytes in the shared byte order. The position always advances by 4, and bytes that
	 * could not be read stay zero.
	 */
	private int Get4ByteValue(BufferedInputStream bis){

		byte[] bOffsetValues = new byte[4];
		byte[] mBytes = new byte[4];

		try {
			bis.read(mBytes,0,4);
			mInputStream_addr+=4;
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.arraycopy(mBytes, 0, bOffsetValues, 0, 4);
		int [] bOffsetValuesUnsigned = new int [4];

		bOffsetValuesUnsigned[0] = (byte) (bOffsetValues[0] & 0xFF);
		bOffsetValuesUnsigned[1] = (byte) (bOffsetValues[1] & 0xFF);
		bOffsetValuesUnsigned[2] = (byte) (bOffsetValues[2] & 0xFF);
		bOffsetValuesUnsigned[3] = (byte) (bOffsetValues[3] & 0xFF);

		if ( bLittleEndian ==true ) {
			return (int)((bOffsetValuesUnsigned[3] & 0xFF) << 24) +
					(int)((bOffsetValuesUnsigned[2] & 0xFF) << 16) +
					(int)((bOffsetValuesUnsigned[1] & 0xFF) << 8 ) +
					(int)(bOffsetValuesUnsigned[0] & 0xFF);
		} else {
			return (int)((bOffsetValuesUnsigned[0] & 0xFF) << 24) +
					(int)((bOffsetValuesUnsigned[1] & 0xFF) << 16) +
					(int)((bOffsetValuesUnsigned[2] & 0xFF) << 8 ) +
					(int)(bOffsetValuesUnsigned[3] & 0xFF);
		}
	}

	/**
	 * Advances the stream by length bytes. Zero or negative lengths do nothing, which is why
	 * offsets must be visited in increasing order.
	 */
	private void skipInputStream(int length){
		if (length >0) {
			try {
				long remaining = length;
				while (remaining > 0) {
					long skipped = mBufferedInputStream.skip(remaining);
					// skip may return 0 before end of stream, so one byte is read to make
					// progress. For example, with 10 bytes to skip, a skip of 6 followed by a skip
					// of 0 leads to a single-byte read, leaving 3. A read of -1 ends the loop.
					if (skipped <= 0) {
						if (mBufferedInputStream.read() < 0) break;
						skipped = 1;
					}
					remaining -= skipped;
					mInputStream_addr += skipped;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the maker string and then the model string at their recorded offsets. It returns false
	 * when the maker text lacks both accepted substrings. An offset of 0 means the entry was not
	 * found before the Exif pointer, and that read is skipped.
	 */
	private boolean readIFD0Data(){
		byte [] byteValues;
		byte[] mBytes;
		if(mOffset_MakerName != 0){
			// The maker text must lie before the model text in the file, because skips only move
			// forward.
			skipInputStream(mOffset_MakerName+mAofTiffHeaderAddr-mInputStream_addr);
			byteValues = new byte[mDataLen_MakerName];
			mBytes = new byte[mDataLen_MakerName];
				try {
					mBufferedInputStream.read(mBytes,0,mDataLen_MakerName);
					mInputStream_addr+=mDataLen_MakerName;
				} catch (IOException e) {
					e.printStackTrace();
				}

			System.arraycopy(mBytes, 0, byteValues, 0, mDataLen_MakerName);
			String mMakerName = byte2string(byteValues);
			if (!(mMakerName.contains("JK Imaging, Ltd.") || mMakerName.contains("Elite Brands Inc."))){
				return false;
			}
		}

		if(mOffset_ModelName != 0){
			skipInputStream(mOffset_ModelName+mAofTiffHeaderAddr-mInputStream_addr);
			byteValues = new byte[mDataLen_ModelName];
			mBytes = new byte[mDataLen_ModelName];
			try {
				mBufferedInputStream.read(mBytes,0,mDataLen_ModelName);
				mInputStream_addr+=mDataLen_ModelName;
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.arraycopy(mBytes,0,byteValues,0,mDataLen_ModelName);
			mModelName = byte2string(byteValues).toLowerCase(Locale.ENGLISH);     //EXIF model name
			mAoExifInfo.mModelName = mModelName;
			if (mModelName.contains("pixpro 4kvr360") || mModelName.contains("pixpro orbit360 4k")){
				isDV139 = true;
			}
		}

		return true;
	}

	/**
	 * Reads the lens-B rationals in the fixed order pitch, yaw, roll, x offset, y offset, radius.
	 * The stored offsets must increase in that order. Each value after pitch is divided by the
	 * pitch denominator.
	 */
	private void getMakerNoteData(){
		if(mOffset_PitchLensB != 0){
			skipInputStream(mOffset_PitchLensB+mMakerNoteOffset-mInputStream_addr);
			// Reads the numerator and denominator. For example, 300 and 100 give pitch 3.0, and
			// 100 becomes the divisor for the other values.
			mPitchOfLensB = Get4ByteValue(mBufferedInputStream);
			mPitchOfLensB_deno = Get4ByteValue(mBufferedInputStream) ;
			mPitchOfLensB /= mPitchOfLensB_deno;
			mAoExifInfo.mPitch = mPitchOfLensB;
		}
		if(mOffset_YawLensB != 0){
			skipInputStream(mOffset_YawLensB+mMakerNoteOffset-mInputStream_addr);
			mYawOfLensB = Get4ByteValue(mBufferedInputStream) ;
			// Skips this rational's own denominator, since the pitch denominator is used in its
			// place.
			skipInputStream(4);
			mYawOfLensB /= mPitchOfLensB_deno;
			mAoExifInfo.mYaw = mYawOfLensB;
		}
		if(mOffset_RollLensB != 0){
			skipInputStream(mOffset_RollLensB+mMakerNoteOffset-mInputStream_addr);
			mRollOfLensB = Get4ByteValue(mBufferedInputStream) ;
			skipInputStream(4);
			mRollOfLensB /= mPitchOfLensB_deno;
			mAoExifInfo.mRoll = mRollOfLensB;
		}
		if(mOffset_XoffsetLensB != 0){
			skipInputStream(mOffset_XoffsetLensB+mMakerNoteOffset-mInputStream_addr);
			mXOffsetOfLensB = Get4ByteValue(mBufferedInputStream) ;
			skipInputStream(4);
			mXOffsetOfLensB /=mPitchOfLensB_deno;
			mAoExifInfo.mCenterX = mXOffsetOfLensB;
		}
		if(mOffset_YoffsetLensB != 0){
			skipInputStream(mOffset_YoffsetLensB+mMakerNoteOffset-mInputStream_addr);
			mYOffsetOfLensB = Get4ByteValue(mBufferedInputStream) ;
			skipInputStream(4);
			mYOffsetOfLensB /=mPitchOfLensB_deno;
			mAoExifInfo.mCenterY = mYOffsetOfLensB;
		}
		if(mOffset_RadiusLensB != 0) {
			skipInputStream(mOffset_RadiusLensB + mMakerNoteOffset - mInputStream_addr);
			mRadiusOfLensB = Get4ByteValue(mBufferedInputStream);
			skipInputStream(4);
			mRadiusOfLensB /= mPitchOfLensB_deno;
			mAoExifInfo.mRadius = mRadiusOfLensB;
		}
	}

	/**
	 * For models matching these substrings, skips until exactly 8 bytes remain and decodes them
	 * the same way as GetVideoTimeFromThm. The result is left unchanged when fewer than 8 bytes
	 * are available.
	 */
	private void getVideoTime(){
		// these models store the video time in the last 8 bytes of the stream
		if(mModelName.contains("s-1")|| mModelName.contains("sl")
				|| mModelName.contains("az")|| mModelName.contains("wpz")
				|| mModelName.contains("mn")){
			getVideoTimeFromThm = true;
			try {
				int count = mBufferedInputStream.available();
				Log.d(TAG,"getVideoTime count = "+count);
				// available() is read again after each skip. For example, 5000 bytes available
				// leads to a skip of 4992, leaving 8, which are then read. If available() drops
				// below 8, the loop ends without a duration.
				while (count >= 8){
					if (count>8) {
						mBufferedInputStream.skip(count -8);
					}else if (count == 8){
						byte[] bOffsetValues = new byte[4];
						byte[] mBytes = new byte[8];
						mBufferedInputStream.read(mBytes,0,8);
						System.arraycopy(mBytes,4,bOffsetValues,0,4);
						String mp4Format = byte2string(bOffsetValues).trim();
						// The format name is trimmed, so a trailing NUL or space still matches.
						// Only then is the first 4-byte field taken as the little-endian duration.
						if (mp4Format.equals("mov")||mp4Format.equals("mp4")){
							System.arraycopy(mBytes,0,bOffsetValues,0,4);
							mVideoTime = byte2int(bOffsetValues,0);
							mAoExifInfo.mMovDuration = mVideoTime;
						}else{
							mVideoTime = 0;
						}
						return;
					}
					count = mBufferedInputStream.available();
					Log.d(TAG,"getVideoTime count = "+count);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
