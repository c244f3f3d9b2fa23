/*
 * Builds thumbnail files on a background thread. Each output is a header taken from the start of
 * the source (a source JPEG, or for other files a bundled video Exif template), followed by the
 * tables and scan of a freshly scaled JPEG re-encoding. For a non-JPEG source,
 * MP4Parser2GetAllData walks the MP4 atom tree and fills instance fields: unfold mode, file type,
 * duration, creation time and EIS values. SetData2VideoExif later writes several of these into the
 * template's IFD entries, so the parse must run before GetExifData on the same instance. Helpers
 * decode big- or little-endian byte runs, find JPEG markers and split or test paths by substring.
 * MergeExif2ImgFileTogether and GetVideoExif2GenerateTemplate write a header prefix, cut at a JPEG
 * marker, into a new file.
 */
package com.fenveno.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.jkimaging.pixproremoteviewer.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AofRegenFile extends AsyncTask<String, String, Long>{
	
	/**
	 * Used only to open the raw video Exif template resource, so it must be set for any non-JPEG
	 * source.
	 */
	private Context mContext = null;
	/**
	 * Byte offset of the 4-byte value-or-offset field inside a 12-byte TIFF IFD entry (2 tag, 2
	 * type, 4 count, then value).
	 */
	private final int Tag_Offset_Field_Pos = 8;
	
	/*  TIFF Tags Code */
	private final int TAG_EXIF_IFD = 0x8769; 
	/**
	 * Standard Exif MakerNote tag; its entry's offset field leads SetData2VideoExif to the maker
	 * IFD, whose entries are matched against the custom tags below.
	 */
	private final int TAG_MAKER_NOTE = 0x927C;
	private final int TAG_DISPLAY_MODE = 0x030C;
	private final int TAG_G_SENSOR = 0x030D;
	
	/**
	 * Maker-IFD tags; SetData2VideoExif overwrites the value fields of the TAG_DISPLAY_MODE,
	 * TAG_FILE_TYPE and TAG_VIDEO_DURAION entries.
	 */
	private final int TAG_FILE_TYPE = 0x0503;
	private final int TAG_VIDEO_DURAION = 0x0504; //video
	private final int TAG_EIS_DEPRESSION = 0x0505;
	private final int TAG_EIS_MARGIN = 0x0506;
	/**
	 * Standard TIFF DateTime tag, an ASCII field of 20 bytes: 19 characters plus a terminating
	 * NUL.
	 */
	private final int TAG_DATETIME = 0x0132;
	
	/* JPEG Markers Code */
	private final int TAG_APP5 = 0xFFE5;
	/**
	 * Together with APP5, the first end-of-image marker found decides where the copied source
	 * header ends in GetThumbnailEndAddr.
	 */
	private final int TAG_0xFFD9 = 0xFFD9;
	/**
	 * Set by SetData2VideoExif, first to the 0th IFD start and then to the maker note start.
	 */
	private int mAofTiffHeaderAddr;
	
	/**
	 * Values parsed from an MP4 and written into the video template; they keep their 0 defaults
	 * until MP4Parser2GetAllData runs, and carry over between calls on one instance.
	 */
	private int mUnfoldMode = 0;
	private int mFileType = 0;
	private int mVideoTime = 0;
	private int mEIS_Depression = 0;
	private int mEIS_Margin = 0;
	/**
	 * Creation time as 19-character "yyyy:MM:dd HH:mm:ss" text; null until an mvhd atom is parsed,
	 * and SetData2VideoExif needs it set when the template has a DateTime entry.
	 */
	private String mVideoCreateTime = null;
	
	
	public AofRegenFile(Context ct){
		mContext = ct;
	}
	
	@Override 
	protected Long doInBackground(String... strfilename) {
		
		// Parameter 0 is the source photo or video path and parameter 1 the output path; the
		// returned 1 does not reflect success.
		String rawfile_src = strfilename[0];
		String file_dest = strfilename[1];
		
		GenerateThmScnFileFromLocalRaw(rawfile_src, file_dest);
		
	    return 1L;
	}

	@Override
	protected void onPostExecute(Long result) {
	}
	
	/* MP4Parser2GetAllData 
	 * input: source mp4 file from local storage
	 * Output: parsed unfold mode, video create date and time, EIS amount and duration; file type is set to 1 */
	public void MP4Parser2GetAllData(String strfile){
		
		// mFileType 1 is what the template's TAG_FILE_TYPE entry receives; the duration comes from
		// the platform retriever, not from the atom walk.
		MP4Parser2GetUnfoldMode(strfile);
		mVideoTime = MP4Parser2GetDuration(strfile);
		mFileType = 1;
	}
	
	/* MP4Parser2GetUnfoldMode 
	 * input: source mp4 file from local storage
	 * Output: parsed unfold mode, video create date and time and EIS amount */
	public void MP4Parser2GetUnfoldMode(String strfile){
		// atom_addr is the file offset of the next atom header; udta_max_addr stays 0 until a udta
		// atom is met.
		long atom_addr = 0;
		long udta_max_addr = 0;
		byte[] buffer = new byte[8];
		byte[] temp = new byte[4];
		
		File file = new File(strfile);
		RandomAccessFile fileHandler = null;
		long atom_size;
		boolean bLittleEndian = false;
		
		try {
			fileHandler = new RandomAccessFile(file, "r");
			// Files of 0 or 1 byte are skipped.
			if( fileHandler.length() - 1 <= 0 ){
				return;
			}
			
			// Each pass reads one 8-byte atom header: a 4-byte big-endian size that includes the
			// header, then a 4-byte type.
			do{
				// read ftyp, mdat, moov, udta
				fileHandler.seek(atom_addr);
				if( fileHandler.read(buffer) < buffer.length ){
					break;
				}
				/* parse byte 0-3 for atom size always big endian */
				System.arraycopy(buffer, 0, temp, 0, temp.length);
				// byte2long keeps the size unsigned, so 0xFFFFFFFF becomes 4294967295 rather than
				// -1.
				atom_size = byte2long(temp, 0, bLittleEndian);
				/* an atom is at least as large as its 8 byte header */
				if( atom_size < 8 ){
					// Sizes 0 and 1, which the MP4 format uses for "to end of file" and for 64-bit
					// sizes, also end the walk here.
					break;
				}
				/* parse byte 4-7 for atom name */
				System.arraycopy(buffer, 4, temp, 0, temp.length);
				String atom_name = byte2string(temp);
				
				if(( atom_name.contains("moov")) || ( atom_name.contains("udta"))){
					// moov and udta are containers: advancing by only the 8-byte header steps into
					// their first child instead of over them.
					atom_addr += 8; 
					if( atom_name.contains("udta") )
						udta_max_addr = atom_addr + atom_size;
				}
				else if( atom_name.contains("ufdm") ){
					/* parse byte 8-11 for unfold mode data */
					fileHandler.seek(atom_addr + 8);
					fileHandler.read(buffer);
					System.arraycopy(buffer, 0, temp, 0, temp.length);
					mUnfoldMode = byte2int(temp, 0, bLittleEndian);
					Log.i("ZZZZ", "#### parse end unfoldmode:"+mUnfoldMode);
					atom_addr += atom_size;
				}
				else if( atom_name.contains("mvhd") ){
					// mvhd begins with 1 version byte and 3 flag bytes, so the 32-bit creation
					// time sits 4 bytes into the payload (the version-0 layout).
					long mvhd_internal_offset = 4;
					long create_time_addr = atom_addr + 8 + mvhd_internal_offset;
					fileHandler.seek(create_time_addr);
					fileHandler.read(buffer);
					System.arraycopy(buffer, 0, temp, 0, temp.length);
					long create_time = byte2long(temp, 0, bLittleEndian);
					
					// creation time is counted in seconds from the start of 1904
					Calendar c = Calendar.getInstance();
					// Calendar months are zero-based and lenient by default, so month 12 rolls
					// over to January of the next year; the base is the start of 1904 in the
					// default time zone.
					c.set(1903, 12, 1, 0, 0);
					long base_time = c.getTimeInMillis();
					// create_time is a long, so the seconds-to-milliseconds product is computed in
					// long arithmetic.
					base_time += 1000 *  create_time;
					String pattern = "yyyy:MM:dd HH:mm:ss";
					mVideoCreateTime = GetDateTimeMillisSecond2String(base_time, pattern);
					atom_addr += atom_size;
				}
				else if(( atom_name.contains("EIS ") )){
					// The EIS payload holds two big-endian 16-bit values, depression then margin;
					// finding this atom ends the walk at once.
					byte[] data = new byte[2];
					int EIS_Amount[] = new int[2];
					fileHandler.seek(atom_addr + 8);
					fileHandler.read(buffer);
					System.arraycopy(buffer, 0, data, 0, data.length);
					EIS_Amount[0] = two_byte2int(data, bLittleEndian);
					System.arraycopy(buffer, 2, data, 0, data.length);
					EIS_Amount[1] = two_byte2int(data, bLittleEndian);
					mEIS_Depression = EIS_Amount[0];
					mEIS_Margin = EIS_Amount[1];
					Log.i("ZZZZ", "#### parse end mEIS_Depression:"+mEIS_Depression+"mEIS_Margin:"+mEIS_Margin);
					atom_addr += atom_size;
					break;
				}
				else 
					atom_addr += atom_size;
				
			} while (atom_addr < udta_max_addr || udta_max_addr == 0);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			//Releasing the resource
			if (fileHandler != null) {
				try {
					fileHandler.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
	
	/**
	 * Converts the retriever's milliseconds to whole seconds, then removes whole hours and
	 * minutes, so only the seconds part is returned: 3725 s gives 1 h, 2 min and returns 5.
	 */
	public int MP4Parser2GetDuration(String strfile){
		String time;
		int durationSec = 0;
		long duration = 0;
		
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(strfile);
		time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); 
		duration = Long.parseLong(time) / 1000;
		
        long hours = duration / 3600;
        long minutes = (duration - hours * 3600) / 60;
        durationSec = (int) (duration - (hours * 3600 + minutes * 60));
		
		return durationSec;
	}
	
	/**
	 * Combines data[0] to data[3]; big-endian {0,0,1,2} gives 258, and a most significant byte of
	 * 0x80 or more gives a negative int.
	 */
	public int byte2int(byte[] data, int index, boolean bLittleEndian){
		int value; 
		if (bLittleEndian){
			value =	((data[3] & 0xFF) << 24) + ((data[2] & 0xFF) << 16) +
					((data[1] & 0xFF) << 8) + (data[0] & 0xFF);
		}else{
			value =	((data[0] & 0xFF) << 24) + ((data[1] & 0xFF) << 16) +
					((data[2] & 0xFF) << 8) + (data[3] & 0xFF);
		}
		return value;
	}
	
	/**
	 * {0x01,0x02} gives 258 big-endian and 513 little-endian; the result is always within 0 to
	 * 65535.
	 */
	public int two_byte2int(byte[] data, boolean bLittleEndian){
		int value; 
		if (bLittleEndian){
			value =	((data[1] & 0xFF) << 8)  + (data[0] & 0xFF);
		}else{
			value =	((data[0] & 0xFF) << 8) +(data[1] & 0xFF);
		}
		return value;
	}
	
	/**
	 * Reads buf[index] to buf[index+3]; casting the high byte to long before the shift keeps the
	 * result within 0 to 4294967295.
	 */
	public long byte2long(byte buf[], int index, boolean bLittleEndian) {
		byte data[] ={	(byte) (buf[index +0] & 0xFF), (byte)(buf[index + 1] & 0xFF),
						(byte) (buf[index +2] & 0xFF), (byte)(buf[index + 3] & 0xFF),};
		long value; 
		if (bLittleEndian){
			value =	((long)(data[3] & 0xFF) << 24) + ((data[2] & 0xFF) << 16) +
					((data[1] & 0xFF) << 8) + (data[0] & 0xFF);
		}else{
			value =	((long)(data[0] & 0xFF) << 24) + ((data[1] & 0xFF) << 16) +
					((data[2] & 0xFF) << 8) + (data[3] & 0xFF);
		}
		return value;
	}
	
	/**
	 * UTF-8 support is required on every Java platform, so the exception branch is not expected to
	 * run.
	 */
	public String byte2string(byte[] bytearr){
		String str = null;
		try {
			str = new String (bytearr,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException (e);
		}
		
		return  str;
	}
	
	
	/**
	 * Same decoding as two_byte2int but at an offset; used for IFD entry counts and tag codes.
	 */
	private int Get2ByteValue( byte[] buf, 
			             int index, 
			             boolean bLittleEndian){
		int data;
		byte[] tmp ={(byte) (buf[index] & 0xFF),
				(byte) (buf[index+1] & 0xFF)};
		
		if(bLittleEndian)
			data = ((tmp[1] & 0xFF)<<8) + (tmp[0] & 0xFF);
		else
			data = ((tmp[0] & 0xFF)<<8) + (tmp[1] & 0xFF);

		return data;
	}
	
	/**
	 * The address passed is an entry's value field, that is, entry start + Tag_Offset_Field_Pos.
	 */
	private int GetValueAtOffsetField( byte[] buf, 
			             int addr_of_offset_field, 
			             boolean bLittleEndian){
		
		byte[] data = new byte[4];
		int ptr = addr_of_offset_field;
		data[0] = (byte) (buf[ptr] & 0xFF);
		data[1] = (byte) (buf[ptr+1] & 0xFF);
		data[2] = (byte) (buf[ptr+2] & 0xFF);
		data[3] = (byte) (buf[ptr+3] & 0xFF);
		int value;
		
		if( bLittleEndian ){
			value = ((data[3] & 0xFF)<<24) +
					((data[2] & 0xFF)<<16) + 
					((data[1] & 0xFF)<<8) + 
					(data[0] & 0xFF);
		}
		else{
			value = ((data[0] & 0xFF)<<24) +
					((data[1] & 0xFF)<<16) + 
					((data[2] & 0xFF)<<8) + 
					(data[3] & 0xFF);
		}
		
		return value;
		
	}
	
	/**
	 * Splits the value into bytes from low to high, then stores them low-first for little-endian
	 * or high-first for big-endian: 0x01020304 becomes 04 03 02 01 or 01 02 03 04.
	 */
	private void SetValueAtOffsetField( byte[] buf,
										int addr_of_offset_field, 
										int value,
										boolean bLittleEndian){
		
		byte[] data = new byte[4];
		int ptr = addr_of_offset_field;
		data[0] = (byte) (value & 0xFF);
		data[1] = (byte) ((value & 0xFF00) >> 8);
		data[2] = (byte) ((value & 0xFF0000) >> 16);
		data[3] = (byte) ((value & 0xFF000000) >> 24);
		
		if( bLittleEndian ){
			buf[ptr]   = data[0];
			buf[ptr+1] = data[1];
			buf[ptr+2] = data[2];
			buf[ptr+3] = data[3];
		}
		else{
			buf[ptr]   = data[3];
			buf[ptr+1] = data[2];
			buf[ptr+2] = data[1];
			buf[ptr+3] = data[0];
		}
	}
	
	public void GenerateThmScnFileFromLocalRaw(String src, String dest){
		OutputStream output = null;
		Bitmap bmp;
		byte[] exif_buf;
		byte[] bmp_buf;
		// extractThumbnail center-crops and scales the decoded photo to exactly 1024 x 1024.
		int width = 1024;
		int height =  1024;

		//src: The name of the image file.
		//dest: The name of the thumbnail file.
		File checkFile_src = new File(src);
		if(!checkFile_src.exists())
			return;
		
		// dest must contain '/', since a lastIndexOf of -1 would make substring throw.
		String dirpath = dest.substring(0, dest.lastIndexOf("/"));
		
		// make sure the path exists, if not, create the path
		File checkDir_dest = new File(dirpath);
		if(!checkDir_dest.exists())
			checkDir_dest.mkdir();
		
		// ".jpg" anywhere in the lower-cased name selects the photo path; anything else is treated
		// as video, and its MP4 parse here fills the fields that GetExifData's template patching
		// reads just below.
		if( IsJpgFile(src))
			bmp = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(src), width, height);
		else{
			bmp = ThumbnailUtils.createVideoThumbnail(src, MediaStore.Images.Thumbnails.MINI_KIND);
			MP4Parser2GetAllData(src);
		}

		// The output is written only when both the header and the image bytes exist; otherwise
		// dest is left untouched.
		if(bmp != null){ // bmp is scaled image
			exif_buf = GetExifData(src);
			bmp_buf = ConvertBitmap2ByteArr(bmp, src, dest);
			if(exif_buf != null && bmp_buf != null){
				try {
					output = new FileOutputStream(dest);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				}
				try {
					// Header first, then image: the image bytes begin at the new encoding's first
					// 0xFFDB marker, so its own leading SOI and any earlier segments are not added
					// a second time.
					output.write(exif_buf, 0, exif_buf.length);
					output.write(bmp_buf, 0, bmp_buf.length);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				if(output != null){
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}// end of if(bmp != null)
		
	}
	
	/**
	 * Uses contains, so "a.mp4.tmp" also matches; Locale.ENGLISH keeps lower-casing independent of
	 * the device locale, for example Turkish dotted i.
	 */
	public boolean IsVideoFile(String filename){
        boolean result = false;
        String temp = filename;
        String mov = ".mov";
        String mp4 = ".mp4";
        
        temp = temp.toLowerCase(Locale.ENGLISH);
        if(temp.contains(mov) || temp.contains(mp4)){
                result = true;
        }
        
        return result;
	}
	
	public boolean IsJpgFile(String filename){
        boolean result = false;
        String temp = filename;
        String jpg = ".jpg";
        
        temp = temp.toLowerCase(Locale.ENGLISH);
        if(temp.contains(jpg)){
                result = true;
        }
        
        return result;
	}
	
	/**
	 * The same substring rule applies; the .thm and .scn checks pick the compression quality and
	 * the SaveBitmap2File output.
	 */
	public boolean IsThmFile(String filename){
        boolean result = false;
        String temp = filename;
        String thm = ".thm";
        
        temp = temp.toLowerCase(Locale.ENGLISH);
        if(temp.contains(thm)){
                result = true;
        }
        
        return result;
	}
	
	public boolean IsScnFile(String filename){
        boolean result = false;
        String temp = filename;
        String scn = ".scn";
        
        temp = temp.toLowerCase(Locale.ENGLISH);
        if(temp.contains(scn)){
                result = true;
        }
        
        return result;
	}
	
	public boolean IsMovFile(String filename){
        boolean result = false;
        String temp = filename;
        String mov = ".mov";
        
        temp = temp.toLowerCase(Locale.ENGLISH);
        if(temp.contains(mov)){
                result = true;
        }
        
        return result;
	}
	
	public boolean IsMp4File(String filename){
        boolean result = false;
        String temp = filename;
        String mp4 = ".mp4";
        
        temp = temp.toLowerCase(Locale.ENGLISH);
        if(temp.contains(mp4)){
                result = true;
        }
        
        return result;
	}
	
	/**
	 * Only names containing .thm or .scn get JPEG data at quality 90; any other name leaves an
	 * empty file because the stream opens first. The Throwable catch also absorbs a null stream
	 * when opening failed.
	 */
	public void SaveBitmap2File(String filename, Bitmap bmp){
        //create a file in your local
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filename);
            if( IsThmFile(filename) )
            	bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            if( IsScnFile(filename) )
            	bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                out.close();
            } catch(Throwable ignore) {}
        }
	}
	
	/**
	 * Returns the text after the last '/': "/a/b/IMG_0000.jpg" gives "IMG_0000.jpg"; with no '/',
	 * the index -1 yields the whole string.
	 */
	public String GetFileName_inFullPath( String strfilepath ){
		String strtmp = "";  //just file name like IMG_0000.jpg , strfilepath = /storage/emulated/0/DCIM/IMG_0000.jpg
		
		String delimitor = "/";
		String realFileName = strfilepath;
		int ednn = realFileName.length();
		int i = realFileName.lastIndexOf(delimitor);
		strtmp = realFileName.substring(i+1,ednn);

		return strtmp;
	}
	
	/**
	 * Cuts at the last '.', so "clip.v2.mp4" with ".thm" gives "clip.v2.thm"; srcfile must contain
	 * a '.', since substring(0,-1) throws.
	 */
	public String ReplaceExtName( String srcfile, String desired_ext ){
		String strtmp = "";  //srcfile with its extension replaced by desired_ext
		
		String delimitor = ".";
		String realFileName = srcfile;
		int i = realFileName.lastIndexOf(delimitor);
		strtmp = realFileName.substring(0,i) + desired_ext;

		return strtmp;
	}
	
	/**
	 * Keeps the trailing separator: "/a/b/c.jpg" gives "/a/b/". It tries '\' when there is no '/',
	 * and returns "//" when neither is present.
	 */
	public String GetDir_inFullPath( String strfilepath ){
		String strtmp = "";  //just directory like /storage/emulated/0/DCIM/
		
		String delimitor = "/";
		String realFileName = strfilepath;
		int i = realFileName.lastIndexOf(delimitor);
		if( i < 0 ){
			delimitor = "\\";
			i = realFileName.lastIndexOf(delimitor);
			if( i < 0 )
				strtmp = "//";
			else
				strtmp =realFileName.substring(0,i+1);
		}
		else
			strtmp =realFileName.substring(0,i+1);

		return strtmp;
	}
	
	/**
	 * filetype_src picks the header: 3 cuts exif_src at its first APP6 marker, and 4 uses the
	 * whole patched template. Any other value leaves img_start at 0, so only img_src's bytes are
	 * written.
	 */
	public void  MergeExif2ImgFileTogether(int filetype_src, String exif_src, String img_src, String merged){
		byte[] buffer = new byte[200*1024];
		InputStream ins = null;
		BufferedInputStream buf = null;
		BufferedInputStream buf2 = null;
		int exif_start_index = 0;
		int i;
		byte[] tmp = new byte[2];
		int img_start = 0;
		OutputStream output = null;
		
		switch(filetype_src){
		case 3:
			File file_exif_src = new File(exif_src);
			
			if( file_exif_src.length() <= 0)
				return;
			
			try {
				buf = new BufferedInputStream(new FileInputStream(file_exif_src));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
	        try {
				buf.read(buffer);
			} catch (IOException e) {
				e.printStackTrace();
			}
	        // TIFF byte order mark, for example 4D4D 002A 
	        exif_start_index +=12;
	        tmp[0] = buffer[exif_start_index]; 
	        tmp[1] = buffer[exif_start_index+1];
	        if(tmp[0]==0x4D && tmp[0] == 0x4D)
	        {//big endian
	        }
	        else if(tmp[0]==0x49 && tmp[0] == 0x49)
	        {//little endian

	        }
	        //go through the exif header from the file
	        for(i=exif_start_index;i<buffer.length-3;i++){
		        int jpgstart = ( (buffer[i] & 0xFF) << 8)  + (buffer[i+1] & 0xFF);
		        if(jpgstart == 0xFFE6)
		        {
		        	int app6len = ( (buffer[i+2] & 0xFF) << 8)  + (buffer[i+3] & 0xFF);
		        	img_start = i - 1;
		            break;
		        }
	        }// end of for loop
			
	        try {
				buf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			break;
		case 4:

			ins = mContext.getResources().openRawResource(R.raw.video_exif_template);
			
	        try {
				// The read count becomes the prefix length, so the whole patched template precedes
				// the image.
				img_start = ins.read(buffer, 0, buffer.length);
				SetData2VideoExif(buffer);
			} catch (IOException e) {
				e.printStackTrace();
			}
	        
			break;
		}
		
		try {
			output = new FileOutputStream(merged);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
        
        // Transfer bytes from in to out
		
		File file_img_src = new File(img_src);
        try {
			buf2 = new BufferedInputStream(new FileInputStream(file_img_src));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
        int len = 0;
        try {
        	
        	// The prefix must be written before the loop reuses buffer to copy img_src; the other
        	// order would overwrite the header bytes.
        	output.write(buffer, 0, img_start);
	        while ((len = buf2.read(buffer)) != -1) {
	        	output.write(buffer, 0, len);
	        }
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(buf2 != null){
			try {
				buf2.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		
		if(ins != null){
			try {
				ins.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if(output != null){
			try {
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}// end of MergeExif2ImgFileTogether()
	
	/**
	 * Uses the same cut as MergeExif2ImgFileTogether, but at the first 0xFFDB, for types 3 and 4;
	 * merged receives only that prefix, and other types give an empty merged file.
	 */
	public void  GetVideoExif2GenerateTemplate(int filetype_src, String exif_src, String img_src, String merged){
		byte[] buffer = new byte[200*1024];
		BufferedInputStream buf = null;
		BufferedInputStream buf2 = null;
		int exif_start_index = 0;
		int i;
		byte[] tmp = new byte[2];
		int img_start = 0;
		OutputStream output = null;
		
		switch(filetype_src){
		case 3:
		case 4:
			File file_exif_src = new File(exif_src);
			
			if( file_exif_src.length() <= 0)
				return;
			
			try {
				buf = new BufferedInputStream(new FileInputStream(file_exif_src));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
	        try {
				buf.read(buffer);
			} catch (IOException e) {
				e.printStackTrace();
			}
	        // TIFF byte order mark, for example 4D4D 002A 
	        exif_start_index +=12;
	        tmp[0] = buffer[exif_start_index]; 
	        tmp[1] = buffer[exif_start_index+1];
	        if(tmp[0]==0x4D && tmp[0] == 0x4D)
	        {//big endian
	        }
	        else if(tmp[0]==0x49 && tmp[0] == 0x49)
	        {//little endian

	        }
	        //go through the exif header from the file
	        for(i=exif_start_index;i<buffer.length-3;i++){
		        int jpgstart = ( (buffer[i] & 0xFF) << 8)  + (buffer[i+1] & 0xFF);
		        if(jpgstart == 0xFFDB)
		        {
		        	int app6len = ( (buffer[i+2] & 0xFF) << 8)  + (buffer[i+3] & 0xFF);
		        	img_start = i - 1;
		            break;
		        }
	        }// end of for loop
			
	        try {
				buf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			break;
		}

		try {
			output = new FileOutputStream(merged);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		File file_img_src = new File(img_src);
        try {
			buf2 = new BufferedInputStream(new FileInputStream(file_img_src));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
        try {
        	
        	output.write(buffer, 0, img_start);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			buf2.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(output != null){
			try {
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}// end of GetVideoExif2GenerateTemplate()
	
	/**
	 * Patches the template in place, walking the 0th IFD, then the Exif IFD, then the maker IFD;
	 * all IFD offsets count from the TIFF header, hence the +12 conversions.
	 */
	private void SetData2VideoExif(byte[] buf){
		
		int nextIfdOffset = 0;
		int exif_end_addr = 0;
		int index;
		int[] tmp = new int[2];
		int data;
		boolean bLittleEndian;

		index = 0;
		index+=12;

        tmp[0] = buf[index]; 
        tmp[1] = buf[index+1];
        
        
        // The bytes are signed, but 0x4D and 0x49 are positive, so "MM" gives 0x4D4D and "II"
        // gives 0x4949; any other mark falls back to little-endian.
        data = (tmp[1]<<8) + tmp[0];
        if(data==0x4D4D){//big endian MM
        	bLittleEndian = false;
        }
        else if(data==0x4949){//little endian II
        	bLittleEndian = true;
        }
        else
        {
        	bLittleEndian = true;
        }
        
        // The TIFF header is 8 bytes (order mark, 42, 0th IFD offset); the 0th IFD is assumed to
        // follow it directly.
        index += 8;
        mAofTiffHeaderAddr = index;
        
        // 0th IFD
        int count = Get2ByteValue(buf, index, bLittleEndian);
        index += 2;
        // Each entry is 12 bytes: 2 tag, 2 type, 4 count, 4 value or offset.
        for(int i=0;i<count;i++){
                data = Get2ByteValue(buf, index, bLittleEndian);
                if(data==TAG_EXIF_IFD){
                        index += Tag_Offset_Field_Pos;
                        nextIfdOffset = GetValueAtOffsetField(buf, index, bLittleEndian);
                }
                else if( data == TAG_DATETIME ){
                	// The value field holds the DateTime string's offset from the TIFF header;
                	// adding 12 turns it into a buffer index.
                	int tiffheader_dateaddr = GetValueAtOffsetField(buf, index+Tag_Offset_Field_Pos, bLittleEndian);
                	tiffheader_dateaddr += 12;
                	int f = buf[tiffheader_dateaddr];
        			byte[] datetime = null;
        			try {
						datetime = (mVideoCreateTime).getBytes("UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
        			
        			// The 19 pattern characters plus the NUL written below fill the 20-byte field
        			// exactly; datetime must hold at least 19 bytes.
        			buf[tiffheader_dateaddr]   = datetime[0];
                	buf[tiffheader_dateaddr+1] = datetime[1];
                	buf[tiffheader_dateaddr+2] = datetime[2];
                	buf[tiffheader_dateaddr+3] = datetime[3];
                	buf[tiffheader_dateaddr+4] = datetime[4];
                	buf[tiffheader_dateaddr+5] = datetime[5];
                	buf[tiffheader_dateaddr+6] = datetime[6];
                	buf[tiffheader_dateaddr+7] = datetime[7];
                	buf[tiffheader_dateaddr+8] = datetime[8];
                	buf[tiffheader_dateaddr+9] = datetime[9];
                	buf[tiffheader_dateaddr+10] = datetime[10];
                	buf[tiffheader_dateaddr+11] = datetime[11];
                	buf[tiffheader_dateaddr+12] = datetime[12];
                	buf[tiffheader_dateaddr+13] = datetime[13];
                	buf[tiffheader_dateaddr+14] = datetime[14];
                	buf[tiffheader_dateaddr+15] = datetime[15];
                	buf[tiffheader_dateaddr+16] = datetime[16];
                	buf[tiffheader_dateaddr+17] = datetime[17];
                	buf[tiffheader_dateaddr+18] = datetime[18];
                	buf[tiffheader_dateaddr+19] = 0;
                }
                index += 12;
        }
        
        // IFD of Exif IFD
        index = exif_end_addr + nextIfdOffset + 12;

        // The line above turns the Exif IFD pointer into a buffer index: exif_end_addr stays 0, so
        // an offset of 100 lands at 112.
        count = Get2ByteValue(buf, index, bLittleEndian);
        index += 2;
        for(int i=0;i<count;i++){
                data = Get2ByteValue(buf, index, bLittleEndian);
                if(data==TAG_MAKER_NOTE){
                        index += Tag_Offset_Field_Pos;
                        nextIfdOffset = GetValueAtOffsetField(buf, index, bLittleEndian);

                }
                index += 12;
        }

        // IFD of Maker IFD
        index = exif_end_addr + nextIfdOffset + 12;
        // The maker note has 8 bytes before its entry count; after the 2-byte count, 2 more bytes
        // are skipped before the first 12-byte entry.
        mAofTiffHeaderAddr = index;
        index +=8;
        
        count = Get2ByteValue(buf, index, bLittleEndian);
        index += 4;
        
        for(int i=0;i<count;i++){
                data = Get2ByteValue(buf, index, bLittleEndian);
                // Values are written as 4-byte fields in the template's own byte order; unmatched
                // tags are left as they are.
                switch(data){
                case TAG_DISPLAY_MODE:
                        // write unfoldmode into exif
                        SetValueAtOffsetField(buf, index+Tag_Offset_Field_Pos, mUnfoldMode, bLittleEndian);
                        break;
                case TAG_FILE_TYPE:
                        // write filetype into exif
                        SetValueAtOffsetField(buf, index+Tag_Offset_Field_Pos, mFileType, bLittleEndian);
                        break;
                case TAG_VIDEO_DURAION:
                        SetValueAtOffsetField(buf, index+Tag_Offset_Field_Pos, mVideoTime, bLittleEndian);
                        break;
                }
                
                index += 12;
        }
	}
	
	
	/**
	 * The JPEG quality depends on the names: 90 for a video source, 30 for a .thm destination, 60
	 * otherwise.
	 */
	public byte[] ConvertBitmap2ByteArr(Bitmap bmp, String rawfile, String destfile){
		
		byte[] bmp_buf;
		int img_start_addr = 0;
		int compress_ratio = 0;
		if(IsVideoFile(rawfile))
			compress_ratio = 90; // video
		else{
			if( IsThmFile(destfile) )
				compress_ratio = 30; // .thm
			else
				compress_ratio = 60; // .scn
		}
			
		
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, compress_ratio, stream);        
        byte[] buf = stream.toByteArray();
        
        // Finds the first DQT marker 0xFFDB and drops everything before it: with DQT at 20 in a
        // 15000-byte encoding, 14980 bytes are returned.
        for(int i=0;i<buf.length;i++){
            int jpgstart = ( (buf[i] & 0xFF) << 8)  + (buf[i+1] & 0xFF);
            if(jpgstart == 0xFFDB)
            {
                img_start_addr = i;
                break;
            }
        }
        
        int size = buf.length - img_start_addr;
        bmp_buf = new byte[size];
        System.arraycopy(buf, img_start_addr, bmp_buf, 0, size);
		
		return bmp_buf;
	}
	
	/**
	 * For a JPEG, returns the file's bytes up to its first end-of-image or APP5 marker; for
	 * anything else, returns the patched template, which needs the MP4 fields already parsed.
	 */
	public byte[] GetExifData(String exif_src){
		byte[] buffer = new byte[200*1024];
		int index = 0;
		byte[] data = null;
		int thumbnail_end_addr = 0;
		
		if(IsJpgFile(exif_src)){
			File file_exif_src = new File(exif_src);
			if( file_exif_src.length() <= 0)
				return data;
			
			RandomAccessFile fileHandler = null;
			int fileLength = 0;
			
			try {
				fileHandler = new RandomAccessFile(file_exif_src, "r");
				fileLength = (int) (fileHandler.length() - 1);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return data;
			} catch (IOException e1) {
				e1.printStackTrace();
				return data;
			}

			// Reads 200 KiB chunks; passing index makes GetThumbnailEndAddr return file-absolute
			// addresses. A chunk without a marker moves on to the next.
			while( index < fileLength ){
				buffer = ReadFileData(fileHandler, index, buffer.length);
				thumbnail_end_addr = GetThumbnailEndAddr(buffer, index, buffer.length);
				if(thumbnail_end_addr > 0)
					break;
				else
					index += buffer.length;
					//read next chunk of file data
			}
			    
			// -1 means no chunk held either marker, so nothing is returned.
			if(thumbnail_end_addr < 0){
				if (fileHandler != null){
					try {
						fileHandler.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return data;
			}
			
			// The +1 keeps the byte at the returned address: an FFD9 at 499 gives address 500 and
			// 501 bytes, ending with D9.
			int exif_size = thumbnail_end_addr + 1;
			data = new byte[exif_size];
			// Re-reads the header from offset 0 in one piece, replacing the array allocated above.
			data = ReadFileData(fileHandler, 0, exif_size); // get exif data as well
			
			//Releasing the resource
			if (fileHandler != null){
				try {
					fileHandler.close();
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
			
		}else{ // mp4 case video_exif_template
			// The template is read once, up to 200 KiB, and patched before being copied out.
			InputStream ins = mContext.getResources().openRawResource(R.raw.video_exif_template);
			int rd_length = 0;
			try {
				
				rd_length = ins.read(buffer, 0, buffer.length);
				SetData2VideoExif(buffer);
				data = new byte[rd_length+1];
				System.arraycopy(buffer, 0, data, 0, data.length);
				
			} catch (IOException e) {
				e.printStackTrace();
				return data;
			}
			
			if(ins != null){
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
					data = null;
				}
			}
		}// end of mp4
		
		return data;
	}
	
	/**
	 * Formats in the default locale and time zone; a new SimpleDateFormat per call avoids sharing
	 * that non-thread-safe class.
	 */
	public String GetDateTimeMillisSecond2String(long datetime, String datetime_format){
		String result;

		Date lastModified = new Date(datetime);

		SimpleDateFormat formatter = new SimpleDateFormat(datetime_format);
		String dateString = formatter.format(lastModified);
		result = dateString;
		return result;
	}
	
	/**
	 * Stops at whichever marker comes first: for FFD9 it returns the address of its second byte,
	 * for APP5 the address of its 0xFF byte, and -1 if neither appears.
	 */
	public int GetThumbnailEndAddr(byte[] buffer, int exif_start_index, int buffer_size){
		int i;
		int thumbnail_end_addr = -1;
		int app5_addr = -1;
		int ffd9_addr = -1;
		int one_byte;
		
		for(i=0;i<buffer_size;i++){
			if( (i+1) >= buffer_size){
				// end of this buffer reached without finding a marker
				thumbnail_end_addr = app5_addr; //-1
				break;
			}
			
			one_byte = ( (buffer[i] & 0xFF) << 8)  + (buffer[i+1] & 0xFF);
			
			if( one_byte == TAG_0xFFD9 ){ // end of thumbnail
				ffd9_addr = exif_start_index + i + 1;
				thumbnail_end_addr = ffd9_addr;
				break;
			}
			
			if( one_byte == TAG_APP5){
				app5_addr = exif_start_index + i;
				break;
			}// end of if( one_byte == TAG_APP5)
			
		}//end of for i=0
		
		if(ffd9_addr != -1)
			thumbnail_end_addr = ffd9_addr;
		else
			thumbnail_end_addr = app5_addr;
		
		return thumbnail_end_addr;
	}
	
	/**
	 * Seek and read errors are only logged; a short read leaves the tail zero, so a chunk past end
	 * of file comes back zero-padded.
	 */
	public byte[] ReadFileData(RandomAccessFile fileHandler, int index, int buffer_size){
		byte[] buffer = new byte[buffer_size];
		long ofs = (long)index;
		
		try {
			fileHandler.seek(ofs);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		try {
			fileHandler.read(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return buffer;
	}
}
