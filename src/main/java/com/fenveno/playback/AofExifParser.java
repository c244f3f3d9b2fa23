/*
 * Reads a thumbnail JPEG's Exif block by hand through one RandomAccessFile, walking IFD0, then the
 * Exif sub-IFD, then a MakerNote directory, and stores the values it finds in fields that the
 * getters return afterwards. ExifParseAll must run first: it opens the handle, picks the byte
 * order and records the path that the private readers and the instance GetBitmapRotation rely on.
 * Multi-byte header and directory values go through Get2ByteValue or GetValueAtOffsetField, which
 * honour the byte order taken from the TIFF header. The rotation helpers use Android's
 * ExifInterface and Matrix, apart from the manual walk.
 */
package com.fenveno.playback;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

public class AofExifParser
{	
	private static String LOG_TAG = "[CommonApp]" + AofExifParser.class.getSimpleName();	
	
	/**
	 * Opened by ExifParseAll and shared by every reader method, each of which seeks it to an
	 * absolute file position.
	 */
	private RandomAccessFile mFileHandler;
	
	private String thmfile_path;
	
	/**
	 * Distance from the start of a 12-byte IFD entry (tag 2, type 2, count 4) to its value or
	 * offset field.
	 */
	private final int Tag_Offset_Field_Pos = 8;
	
	//the tag of EXIF
	
	private final int TAG_MODEL_NAME = 0x0110;
	private final int TAG_EXIF_IFD = 0x8769;
	
	//the tag of MakerNote, this tag must be located in TAG_EXIF_IFD
	private final int TAG_MAKER_NOTE = 0x927C;
	
	//the tag of Maker
	private final int TAG_DISPLAY_MODE = 0x030C;
	private final int TAG_G_SENSOR = 0x030D;   
	private final int TAG_FILE_TYPE = 0x0503;
	private final int TAG_VIDEO_DURAION = 0x0504;
	private final int TAG_EIS_DEPRESSION = 0x0505;
	private final int TAG_EIS_MARGIN = 0x0506;
	
	//file type
	public final int FILE_TYPE_JPG = 0;
	public final int FILE_TYPE_VIDEO = 1;
	
	public static final int RENDER_UNFOLD_MODE_INIT		  			=	-1;			// Initial unfold mode
	public static final int RENDER_UNFOLD_MODE_FRONT    				=	0;			// Unfold mode as normal front
	public static final int RENDER_UNFOLD_MODE_SEGMENT  				=	1;	        // Unfold mode as segment
	public static final int RENDER_UNFOLD_MODE_RING     				=	2;			// Unfold mode as ring
	public static final int RENDER_UNFOLD_MODE_DOME	    				= 	3;			// Unfold mode as dome
	public static final int RENDER_UNFOLD_MODE_PANORAMA				 	= 	6;			// Unfold mode as Panorama
	public static final int RENDER_UNFOLD_MODE_INDOME	  				= 	9;			// Unfold mode as InDome
	
	/**
	 * Set from the TIFF header in ExifParseAll; anything other than the big-endian mark is read as
	 * little endian.
	 */
	private boolean bLittleEndian = true;
	private String mModelName;
	/**
	 * Values kept when the MakerNote lacks the matching tag: unfold mode, file type and video time
	 * stay 0, and the two EIS values stay -1.
	 */
	private int mUnfoldMode = 0;
	/**
	 * Filled in groups of six by the G-sensor tag and never cleared, so each parse that finds the
	 * tag appends six more values to the same list.
	 */
	private ArrayList<Integer> GSensorData = new ArrayList<Integer>();
	private int mFileType = 0;
	private int mVideoTime = 0;
	/**
	 * First the IFD0 start, later reset to the MakerNote start; G-sensor offsets are taken
	 * relative to the later value.
	 */
	private int mAofTiffHeaderAddr = 0;
	private int mGSensor_Offset = 0;	
	private int mGSensorDataAddr = 0;
	private int mEIS_Depression = -1;
	private int mEIS_Margin = -1;
	
	/**
	 * Holds file length minus one, the index of the last byte; the bounds check in Get2ByteValue
	 * and the trailer address both use it.
	 */
	private long mFileSize;
		
	public AofExifParser()
	{
		thmfile_path = null;		
		mFileHandler = null;
	}
	
	public void ExifParseAll(String thm_File)
	{

		int i;
		int offset = 0;

		int ifd_offset = 0;
		int JPEG_SOI_Offset = 0;
		
		thmfile_path = thm_File;
		
		byte[] temp = new byte[4];	
		byte[] buffer = new byte[8];

		// In a JPEG that begins with SOI followed directly by an APP1 Exif segment, the TIFF
		// header sits at byte 12: 2 for SOI, 2 marker, 2 length, 6 identifier.
		offset += 12;
				
		File srcFile = new File(thm_File);			
		try {
			mFileHandler = new RandomAccessFile(srcFile,"r");
			try {
				// A file of zero or one byte ends the parse here.
				mFileSize = mFileHandler.length() - 1;

				if(mFileSize <= 0)
				{					
					return;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}		
									
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		
		// Get the Endian (big endian 0x4D4D, little endian 0x4949)
		
		try {
			mFileHandler.seek(offset);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		try {
			mFileHandler.read(buffer);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		System.arraycopy(buffer,0,temp,0,temp.length);
		
		// Both header bytes are equal, so "II" gives 0x4949 and "MM" gives 0x4D4D whichever way
		// they are combined.
		int data=(int)((temp[1]<<8)+temp[0]);
		
		if(data == 0x4D4D)
		{
			bLittleEndian = false;
		}
		else if(data == 0x4949)
		{
			bLittleEndian = true;
		}
		else
		{
			bLittleEndian = true;
		}
		
		// Skips the 8-byte TIFF header, so IFD0 is taken to start right after it, at file offset
		// 20.
		offset+=8;		
		mAofTiffHeaderAddr = offset;
		// Get the number of dir entries of IFD0
		
		int IFD0_TagNum = Get2ByteValue(offset);
			
		offset+=2;
	
		// Entries are 12 bytes apart; a count of 0, which Get2ByteValue also returns for an
		// out-of-range index, skips the loop.
		for(i = 0;i<IFD0_TagNum;i++,offset+=12)
		{
			int Tag_name = Get2ByteValue(offset);
			
			if(Tag_name == TAG_EXIF_IFD)
			{
				// The Exif sub-IFD offset in the value field is relative to the TIFF header.
				offset+=Tag_Offset_Field_Pos;

				ifd_offset = GetValueAtOffsetField(offset);
			}
			else if(Tag_name == TAG_MODEL_NAME)
			{
				int name_ptr = offset;
				
				// Entry+4 is the count field, the string length in bytes, which must be 1 to 200
				// or the parse stops.
				name_ptr += 4;
				
				int len = GetValueAtOffsetField(name_ptr);
				
				if((len > 200) ||(len <= 0))
					return;
				
				name_ptr += 4;
				
				int addr = GetValueAtOffsetField(name_ptr);

				// The value field holds the string's offset from the TIFF header; adding 12 turns
				// it into a file position.
				addr += 12;

				byte[] temp1 = new byte[len];
				byte buffer1[] = new byte[len];
							
				try {
					mFileHandler.seek(addr);
				} catch (IOException e) {
					e.printStackTrace();
				}
					
				try {
					mFileHandler.read(buffer1);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				System.arraycopy(buffer1,0,temp1,0,temp1.length);

				// Lowercased in the English locale so the substring checks below match regardless
				// of case or device locale.
				mModelName = byte2string(temp1);
				mModelName = mModelName.toLowerCase(Locale.ENGLISH);

				String SubStr = "s-1";
				
				// For these model names the MakerNote is skipped and only the trailing 8 bytes are
				// read for the video time; the method closes the file and returns.
				if(mModelName.contains(SubStr) || mModelName.contains("sl") || mModelName.contains("az"))
				{
					long last8byteaddr = 0;
					//读取thm最后8字节，文件类型
					last8byteaddr = mFileSize - 8 + 1;					
					mVideoTime = GetVideoTimeFromThm(last8byteaddr);
					try {
						mFileHandler.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					return;
				}
			}
			else
			{
				continue;
			}
		}
		
		// Same header-relative conversion as the model name: the Exif sub-IFD starts 12 bytes past
		// the stored offset.
		offset = JPEG_SOI_Offset+ifd_offset+12;
		
		IFD0_TagNum = Get2ByteValue(offset);	
		offset+=2;
		for(int j = 0;j<IFD0_TagNum;j++,offset+=12)
		{
			int Tag_name = Get2ByteValue(offset);			
			if(Tag_name == TAG_MAKER_NOTE)
			{
				offset+=Tag_Offset_Field_Pos;

				ifd_offset = GetValueAtOffsetField(offset);
				
			}
			else
			{
				continue;
			}
		}
		
		// The MakerNote offset is also header-relative; its file position becomes the base for
		// G-sensor offsets below.
		offset = JPEG_SOI_Offset+ifd_offset+12;
		
		mAofTiffHeaderAddr = offset;
		
		// Skips an 8-byte MakerNote header before the entry count.
		offset+=8;
		
		// Get the number of dir entries of the MakerNote IFD
		
		IFD0_TagNum = Get2ByteValue(offset);
			
		// Steps past the 2-byte count and two further bytes, so entries are read from 4 bytes
		// after the count.
		offset+=4;
	
		for(i = 0;i<IFD0_TagNum;i++,offset+=12)
		{
			int Tag_name = Get2ByteValue(offset);
						
			int yawlow, yawhigh, pitchlow, pitchhigh, rolllow, rollhigh;
			switch(Tag_name)
			{
			case TAG_DISPLAY_MODE:
				
				// MakerNote values are read as 32-bit words at entry+8.
				mUnfoldMode = GetValueAtOffsetField(offset+8);				
								
				break;
			case TAG_G_SENSOR:				
				// The value is an offset from the MakerNote start; six consecutive 32-bit words
				// there are stored as yaw, pitch and roll, each as a low word then a high word.
				mGSensor_Offset = GetValueAtOffsetField(offset+8);
				
				int ptr = 0;
						
				mGSensorDataAddr = mGSensor_Offset + mAofTiffHeaderAddr;

				yawlow = GetValueAtOffsetField(mGSensorDataAddr+ptr);

				ptr += 4;

				yawhigh = GetValueAtOffsetField(mGSensorDataAddr+ptr);

				GSensorData.add(yawlow);
				GSensorData.add(yawhigh);

				ptr += 4;

				pitchlow = GetValueAtOffsetField(mGSensorDataAddr+ptr);
				
				ptr += 4;

				pitchhigh = GetValueAtOffsetField(mGSensorDataAddr+ptr);

				GSensorData.add(pitchlow);
				GSensorData.add(pitchhigh);

				ptr += 4;

				rolllow = GetValueAtOffsetField(mGSensorDataAddr+ptr);
				
				ptr += 4;
				
				rollhigh = GetValueAtOffsetField(mGSensorDataAddr+ptr);

				GSensorData.add(rolllow);
				GSensorData.add(rollhigh);
				
				break;
			case TAG_FILE_TYPE:
				mFileType = GetValueAtOffsetField(offset+8);				

				break;
			case TAG_VIDEO_DURAION:
				mVideoTime = GetValueAtOffsetField(offset+8);				
				break;	
			case TAG_EIS_DEPRESSION:
				mEIS_Depression = GetValueAtOffsetField(offset+8);
				// Keeps the low 16 bits: little-endian bytes 34 12 00 00 give 0x1234, while any
				// upper-half bytes are dropped.
				mEIS_Depression &= 0xffff;
				break;
			case TAG_EIS_MARGIN:
				mEIS_Margin = GetValueAtOffsetField(offset+8);
				mEIS_Margin &= 0xffff;
				break;
			default:
				break;
			}
		}
		
		if(mFileHandler != null)
		{
			try {
				mFileHandler.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads 8 bytes but uses the first 4, assembled in the file's byte order: bytes 01 02 03 04
	 * give 0x04030201 when little endian and 0x01020304 when big endian. The & 0xFF on each byte
	 * keeps it unsigned before shifting.
	 */
	private int GetValueAtOffsetField(int addr_of_offset_field)
	{
		int value;

		int data[] = new int[4];
		
		byte[] temp = new byte[4];
		
		byte[] buffer = new byte[8];
				
		try {
			mFileHandler.seek(addr_of_offset_field);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		try {
			mFileHandler.read(buffer);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		System.arraycopy(buffer,0,temp,0,temp.length);
	
		data[0]    =   (byte) (((temp[0]) & 0xFF)) ;
		data[1]    =   (byte) (((temp[1]) & 0xFF)) ;
		data[2]    =   (byte) (((temp[2]) & 0xFF)) ;
		data[3]    =   (byte) (((temp[3]) & 0xFF)) ;
		
		if(bLittleEndian)
		{
			value   =  (int)(((((data[3])&0xFF)<<24) + (((data[2])&0xFF)<<16) + (((data[1])&0xFF)<<8) + ((data[0])&0xFF)) );
		}
		else
		{
			value   =  (int)(((((data[0])&0xFF)<<24) + (((data[1])&0xFF)<<16) + (((data[2])&0xFF)<<8) + ((data[3])&0xFF)) );
		}
		
		return value;
	}
	
	/**
	 * Returns the raw MakerNote display-mode value; it is not checked against the
	 * RENDER_UNFOLD_MODE constants.
	 */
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
	 * Returns the field itself, so callers see any later appends.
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
	 * Returns 0 when index is negative or index+1 reaches mFileSize, so for a 100-byte file only
	 * indices 0 to 97 are read.
	 */
	private int Get2ByteValue(int index)
	{
		int data = 0;
			
		byte[] temp = new byte[4];
		
		byte[] buffer = new byte[8];
		
		if((index + 1) >= mFileSize || index < 0)
			return data;

		// Get the tag field
		
		try {
			mFileHandler.seek(index);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		try {
			mFileHandler.read(buffer);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		temp[0] = (byte) (((buffer[0]) & 0xFF));
		temp[1] = (byte) (((buffer[1]) & 0xFF));
		
		if(bLittleEndian)
		{
			data = (int)(((temp[1]&0xFF)<<8)+(temp[0]&0xFF));
		}
		else
		{
			data = (int)(((temp[0]&0xFF)<<8)+(temp[1]&0xFF));
		}
		
		return data;	
	}
      
	/**
	 * Gives ExifInterface's orientation code, ORIENTATION_NORMAL when the tag is absent, and 0
	 * when the file cannot be read.
	 */
	private static int GetExifOrientation(String mImagePath) 
	{
		int orientation = 0;
		try 
		{
			
			ExifInterface exif = new ExifInterface(mImagePath);
			
			int attr = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);

			orientation = attr;

		} catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		return orientation;

	}
	
	/**
	 * Writes degree verbatim as a decimal string into the orientation tag and saves the file in
	 * place; 6 is stored as "6".
	 */
	public void SetExifOrientation(String mImagePath, int degree) 
	{
		try 
		{
			ExifInterface exif = new ExifInterface(mImagePath);
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.format("%d",degree));
			exif.saveAttributes();
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the path from the last ExifParseAll call. Only the four plain rotations map to degrees;
	 * flipped, transposed, undefined or unreadable orientations give 0.
	 */
	public int GetBitmapRotation() 
	{
		int rotation = 0;
		
		String mImagePath = thmfile_path;
				
		int exif_orientation = GetExifOrientation(mImagePath);

		switch(exif_orientation) 
		{
	        case ExifInterface.ORIENTATION_NORMAL:
	        		rotation = 0;
	        		break;
	        case ExifInterface.ORIENTATION_ROTATE_90:
	        		rotation = 90;
	        		break;
	        case ExifInterface.ORIENTATION_ROTATE_180:
	        		rotation = 180;
	        		break;
	        case ExifInterface.ORIENTATION_ROTATE_270:
	        		rotation = 270;
	        		break;			            
		}
		
		return rotation;
	}	

	/**
	 * Same mapping for any image path, without needing a prior parse.
	 */
	public static int GetBitmapRotation(String mImagePath) 
	{
		int rotation = 0;			
		
		int exif_orientation = GetExifOrientation(mImagePath);

		switch(exif_orientation) 
		{
	        case ExifInterface.ORIENTATION_NORMAL:
	        		rotation = 0;
	        		break;
	        case ExifInterface.ORIENTATION_ROTATE_90:
	        		rotation = 90;
	        		break;
	        case ExifInterface.ORIENTATION_ROTATE_180:
	        		rotation = 180;
	        		break;
	        case ExifInterface.ORIENTATION_ROTATE_270:
	        		rotation = 270;
	        		break;			            
		}
		
		return rotation;
	}	
	
	/**
	 * Returns null for a null bitmap; otherwise a bitmap rotated by degree with filtering, where
	 * 90 or 270 swaps width and height.
	 */
	public static Bitmap SetBitMapRotation(Bitmap bmp,int degree)
	{
		Bitmap bmp_rotated = null;
		Matrix mat = new Matrix();
		mat.postRotate(degree);
		if(bmp != null)
			bmp_rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
			        bmp.getHeight(), mat, true); 
		return bmp_rotated;
	}
	
	/**
	 * Reads the last 8 bytes: if bytes 4 to 7 trim to "mov" or "mp4" (trim also drops trailing NUL
	 * bytes, so "mp4\0" matches), bytes 0 to 3 are the duration as a little-endian int; any other
	 * suffix gives 0.
	 */
	private int GetVideoTimeFromThm(long last8byte_addr)
	{
		byte[] temp = new byte[4];	
		byte[] buffer = new byte[8];	
		String buf;
		int Video_time = 0;
		try {
			mFileHandler.seek(last8byte_addr);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		try {
			mFileHandler.read(buffer);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		System.arraycopy(buffer,4,temp,0,temp.length);
		
		buf = byte2string(temp);
		
		buf = buf.trim();
				
		if(buf.equals("mov") || buf.equals("mp4"))
		{
			System.arraycopy(buffer,0,temp,0,temp.length);
			Video_time = byte2int(temp,0);
		}
		
		return Video_time;
	
	}
	
	//转换小端字节序的方法
    public int byte2int(byte[] data, int index)  
    {
        // Always little endian, whatever bLittleEndian says: bytes 10 0E 00 00 give 0x0E10, which
        // is 3600.
        int[] temp = new int[4];  
        temp[0] = (data[index + 0] & 0xFF);  
	    temp[1] = (data[index + 1] & 0xFF);  
	    temp[2] = (data[index + 2] & 0xFF);  
	    temp[3] = (data[index + 3] & 0xFF);  
	    int ret = temp[0] | temp[1] << 8 | temp[2] << 16 | temp[3] << 24;  
        return ret;  
    }  
    
    /**
     * UTF-8 is a charset every Java platform must support, so the IllegalStateException branch is
     * not reached.
     */
    public String byte2string(byte[]bytearr)
    {
    	String str=null;
    	
    	try {
    	str=new String(bytearr,"UTF-8");
    	} catch (UnsupportedEncodingException e) {
    	throw new IllegalStateException(e);
    	}
    	
       return str;
    }

}
