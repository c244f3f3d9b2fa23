/*
 * Builds and extracts JPEG EXIF headers for photo and video files by working on raw byte buffers.
 * A header comes either from the front of a JPEG on disk or from the bundled raw video EXIF
 * template. The template is patched in place by SetData2VideoExif, which walks IFD0, the EXIF IFD
 * and the maker-note IFD and writes display mode, file type and video duration from this object's
 * fields. MergeExif2ImgFileTogether writes such a header followed by a whole image file, and
 * GetExifData returns the header bytes instead. Small helpers read and write 2- and 4-byte values
 * in either TIFF byte order and classify names by extension substrings.
 */
package com.ao.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.ao.pixpro.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AoExifEditorUtility {
    private static final String TAG = "AoExifEditorUtility";

    /**
     * Byte position of the value/offset field inside a 12-byte IFD entry: tag (2), type (2), count
     * (4), then value or offset (4).
     */
    private final int Tag_Offset_Field_Pos = 8;

    /**
     * Standard EXIF tags: 0x8769 is the pointer to the EXIF sub-IFD and 0x927C the MakerNote
     * entry.
     */
    private final int TAG_EXIF_IFD = 0x8769;
    private final int TAG_MAKER_NOTE = 0x927C;

    /**
     * Maker-note tag ids; of these, SetData2VideoExif writes only TAG_DISPLAY_MODE, TAG_FILE_TYPE
     * and TAG_VIDEO_DURAION.
     */
    private final int TAG_DISPLAY_MODE = 0x030c;
    private final int TAG_G_SENSOR = 0x030d;
    private final int TAG_CAMERA_MODE = 0x030f;
    private final int TAG_VR_MODE = 0x0310;

    private final int TAG_PITCH_LENSB = 0x0311;
    private final int TAG_YAW_LENSB = 0x0312;
    private final int TAG_ROLL_LENSB = 0x0313;
    private final int TAG_XOFFSET_LENSB = 0x0314;
    private final int TAG_YOFFSET_LENSB = 0x0315;
    private final int TAG_RADIUS_LENSB = 0x0316;

    private final int TAG_FILE_TYPE = 0x0503;
    private final int TAG_VIDEO_DURAION = 0x0504;
    private final int TAG_EIS_DEPRESSION = 0x0505;
    private final int TAG_EIS_MARGIN = 0x0506;

    /**
     * 0x0132 is the TIFF DateTime tag, while 0xFFE5 (APP5) and 0xFFD9 (end of image) are JPEG
     * markers matched by GetThumbnailEndAddr.
     */
    private final int TAG_DATETIME = 0x0132;
    private final int TAG_APP5 = 0xFFE5;
    private final int TAG_0xFFD9 = 0xFFD9;

    /**
     * mUnfoldMode, mFileType and mVideoTime are copied into the template's maker-note entries when
     * SetData2VideoExif runs; they stay 0 unless assigned first.
     */
    private int mUnfoldMode = 0;
    private int mFileType = 0;
    private int mVideoTime = 0;
    private int mCameraMode = 0;
    private int mVRMode = 0;
    private int mEIS_Depression = 0;
    private int mEIS_Margin = 0;
    private float mPitchOfLensB = 0;
    private float mPitchOfLensB_deno = 0;
    private float mYawOfLensB = 0;
    private float mRollOfLensB = 0;
    private float mXOffsetOfLensB = 0;
    private float mYOffsetOfLensB = 0;
    private float mRadiusOfLensB = 0;
    private float mGPSTag = 0;

    private Context mContext;

    /**
     * When non-null, its first 19 UTF-8 bytes overwrite the template's DateTime string, so it must
     * hold at least 19 bytes in the EXIF "YYYY:MM:DD HH:MM:SS" form.
     */
    private int mFileUnfoldType = -1;
    private String mVideoCreateTime = null;

    //Return tiff header address
    private int mAoTiffHeaderAddr = 0;

    private boolean mIsLogTracing = true;

    public AoExifEditorUtility(Context context) {
        mContext = context;
    }

    //------------------------------------------------------------------------//
    public int MP4Parser2GetDuration(String Source){
        // The duration metadata is in milliseconds and is truncated to whole seconds, e.g. 12999
        // ms gives 12; if the key is absent, parseLong receives null and throws
        // NumberFormatException.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(Source);

        long videoDuration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        return (int)(videoDuration/1000);
    }

    //------------------------------------------------------------------------//
    private int Get2ByteValue(byte[] buffer, int addr, boolean bIsIntel)
    {
        // Reads an unsigned 16-bit value at addr; Intel means little-endian ('II'), otherwise
        // big-endian. Bytes 0x2A 0x00 give 42 in Intel order and 0x2A00 = 10752 in Motorola order.
        // The result is always 0..65535.
        byte[] bytes = new byte[2];
        int num = 0;

        bytes[0] = (byte)(buffer[addr] & 0x0ff);
        bytes[1] = (byte)(buffer[addr + 1] & 0x0ff);

        if(bIsIntel) {
            num = (((bytes[1] & 0x0ff) << 8) + (bytes[0] & 0xff));
        }
        else {
            num = (((bytes[0] & 0x0ff) << 8) + (bytes[1] & 0xff));
        }

        return num;
    }

    /**
     * Reads a 32-bit IFD value/offset field in the given byte order; bytes 0x08 0x00 0x00 0x00
     * give 8 when Intel and 0x08000000 otherwise. Values of 0x80000000 or more come back negative
     * because they overflow int.
     */
    private int GetValueAtOffsetField(byte[] buffer, int addr, boolean bIsIntel) {
        byte[] bytes = new byte[4];
        int num = 0;

        bytes[0] = (byte)(buffer[addr] & 0xff);
        bytes[1] = (byte)(buffer[addr + 1] & 0xff);
        bytes[2] = (byte)(buffer[addr + 2] & 0xff);
        bytes[3] = (byte)(buffer[addr + 3] & 0xff);

        if(bIsIntel) {
            num += ((bytes[3] & 0xff) << 24);
            num += ((bytes[2] & 0xff) << 16);
            num += ((bytes[1] & 0xff) << 8);
            num += (bytes[0] & 0xff);
        }
        else {
            num += ((bytes[0] & 0xff) << 24);
            num += ((bytes[1] & 0xff) << 16);
            num += ((bytes[2] & 0xff) << 8);
            num += (bytes[3] & 0xff);
        }

        return num;
    }

    /**
     * Writes nums as four bytes, the inverse of GetValueAtOffsetField; 300 (0x12C) becomes 2C 01
     * 00 00 in Intel order and 00 00 01 2C otherwise. The byte casts keep only the low 8 bits, so
     * the sign-extending shift of the top byte does no harm.
     */
    private void SetValueAtOffsetField(byte[] buffer, int addr, int nums, boolean bIsIntel) {
        byte[] bytes = new byte[4];

        bytes[0] = (byte)((nums & 0x000000ff) >> 0);		// LSB 最右邊的八個 bit
        bytes[1] = (byte)((nums & 0x0000ff00) >> 8);
        bytes[2] = (byte)((nums & 0x00ff0000) >> 16);
        bytes[3] = (byte)((nums & 0xff000000) >> 24);		// MSB 最左邊的八個 bit

        if(bIsIntel) {
            buffer[addr]	  = bytes[0];
            buffer[addr + 1]  = bytes[1];
            buffer[addr + 2]  = bytes[2];
            buffer[addr + 3]  = bytes[3];
        }
        else {
            buffer[addr]	  = bytes[3];
            buffer[addr + 1]  = bytes[2];
            buffer[addr + 2]  = bytes[1];
            buffer[addr + 3]  = bytes[0];
        }
    }

    //------------------------------------------------------------------------//
    public void SaveBitmap2File(String fName, Bitmap bitmap)
    {
        // Writes JPEG at quality 90 only for names containing ".thm" or ".scn"; for any other name
        // the output file is still created, and left empty.
        FileOutputStream fos = null;

        try
        {
            fos = new FileOutputStream( fName );
            if( IsThmFile(fName) ) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }
            if( IsScnFile(fName) ) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }
        }
        catch( Exception e1 )
        {
            e1.printStackTrace();
        }
        finally
        {
            try
            {
                // If the stream was never opened, fos is null and the NullPointerException from
                // close is swallowed by the Throwable catch.
                fos.close();
            }
            catch (Throwable ignore) {}
        }
    }

    /**
     * Splits on '/' only; with no slash lastIndexOf gives -1, the start becomes 0 and the whole
     * string is returned. "a/b/c.jpg" gives "c.jpg".
     */
    public String GetFileName_inFullPath(String FullPath)
    {
        int BaseNameStart = 0;
        int BaseNameEnd = FullPath.length();
        BaseNameStart = FullPath.lastIndexOf("/") + 1;
        return FullPath.substring(BaseNameStart, BaseNameEnd);
    }

    /**
     * NewExtName must carry its own dot: "x.jpg" with ".thm" gives "x.thm". A name without any dot
     * makes substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    public String ReplaceExtName(String FName, String NewExtName)
    {
        int FNameEnd = FName.lastIndexOf(".");
        String OrigBaseFileName = FName.substring(0, FNameEnd);
        return (OrigBaseFileName + NewExtName);
    }

    /**
     * Tries '/' first, then '\\', and keeps the trailing separator: "a/b/c.jpg" gives "a/b/". A
     * path with neither separator yields "//".
     */
    public String GetDir_inFullPath(String FullPath)
    {
        int DirEnd = FullPath.lastIndexOf("/");
        if( DirEnd < 0 )
        {
            DirEnd = FullPath.lastIndexOf("\\");
            if( DirEnd < 0 )
            {
                return "//";
            }
            else
            {
                return FullPath.substring(0, DirEnd + 1);
            }
        }
        else
        {
            return FullPath.substring(0, DirEnd + 1);
        }
    }

    /**
     * InputType 3 takes the header prefix from ExifInputFile up to the APP6 marker, 4 takes the
     * whole patched video template, and any other value leaves SeekPos 0 so the image is copied
     * alone.
     */
    public void MergeExif2ImgFileTogether(int InputType, String ExifInputFile, String ImgInputFile, String OutputFile)
    {
        BufferedInputStream ImgFileInStream = null;

        InputStream inRawByteStream = null;

        BufferedInputStream ExifFileInStream = null;
        // 0x32000 = 204800 bytes; only this much of the EXIF source is ever examined, and the same
        // array is later reused as the copy buffer.
        byte[] buffer = new byte[0x00032000];
        int SeekPos = 0;   //How many raw bytes to be written into output file

        int thumbLen_LowPart = 0;
        int thumbLen_HighPart = 0;

        if( InputType == 3 )
        {
            File inFile = new File(ExifInputFile);
            long InputSize = inFile.length();

            // An empty or missing EXIF source (length 0) returns before any output file is
            // created.
            if( InputSize <= 0 ) { return; }

            try {
                ExifFileInStream = new BufferedInputStream(new FileInputStream(inFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                // A single read may fill less than the whole buffer; only the bytes it delivers
                // are meaningful to the marker scan.
                ExifFileInStream.read(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }

            byte[] tiffMagic = new byte[2];
            tiffMagic[0] = buffer[12];
            tiffMagic[1] = buffer[13];

            for( int i = 12; i < 0x00032000 - 3; i++ )
            {
                // Looks for the APP6 marker (0xFFE6). SeekPos = i - 1 writes everything before the
                // byte preceding the marker. If none is found, SeekPos stays 0 and only the image
                // is copied. The scan stops early enough that buffer[i+3] stays inside the
                // buffer.
                int mTag = ( (buffer[i] & 0x000000ff) << 8) + (buffer[i+1] & 0x000000ff);
                if( mTag == 0xFFE6 )
                {
                    thumbLen_HighPart = (buffer[i+2]);
                    thumbLen_LowPart = (buffer[i+3]);
                    SeekPos = i - 1;
                    break;
                }
            }

            try {
                ExifFileInStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else
        if( InputType == 4 )
        {
            // For the template, SeekPos is the number of bytes read, so the entire template is
            // written ahead of the image.
            inRawByteStream = mContext.getResources().openRawResource(R.raw.video_exif_template);
            if( inRawByteStream != null )
            {
                try
                {
                    SeekPos = inRawByteStream.read(buffer, 0, 0x00032000);
                    // Patches the template in the buffer before anything is written, so the output
                    // carries the current mode, type, duration and optional DateTime.
                    SetData2VideoExif( buffer );
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        FileOutputStream ImgOutFileStream = null;
        try
        {
            ImgOutFileStream = new FileOutputStream(OutputFile);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        File ImgSrcFile = new File(ImgInputFile);
        try
        {
            ImgFileInStream = new BufferedInputStream(new FileInputStream(ImgSrcFile));
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        try
        {
            // The header prefix must be written before the copy loop, because each read of the
            // image overwrites the same buffer.
            ImgOutFileStream.write(buffer, 0, SeekPos);
            int readlen = 0;
            while((readlen = ImgFileInStream.read(buffer)) != -1)
            {
                ImgOutFileStream.write(buffer, 0, (int)readlen);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Do clean works //----------------------------//
        if ( ImgFileInStream != null) {
            try { ImgFileInStream.close(); }
            catch (IOException e) { e.printStackTrace(); }
        }

        if( inRawByteStream != null )
        {
            try{ inRawByteStream.close(); }
            catch (IOException e) { e.printStackTrace(); }
        }

        if( ImgOutFileStream != null )
        {
            try{ ImgOutFileStream.close(); }
            catch (IOException e) { e.printStackTrace(); }
        }
        //Do clean works //----------------------------//
    }

    //------------------------------------------------------------------------//
    //Writes the leading EXIF part of ExifInputFile, up to the quantization table marker (0xFFDB), into OutputFile
    public void GetVideoExif2GenerateTemplate(int InputType, String ExifInputFile, String ImgInputFile, String OutputFile)
    {
        // Only the EXIF source is scanned here; InputType 3 and 4 behave the same, and other
        // values write an empty output file.
        BufferedInputStream ImgFileInStream = null;

        BufferedInputStream ExifFileInStream = null;

        //200 KB memory buffer
        byte[] buffer = new byte[0x00032000];

        int SeekPos = 0;   //How many raw bytes to be written into output file

        int thumbLen_LowPart = 0;
        int thumbLen_HighPart = 0;

        File inFile;
        if( InputType == 3 || InputType == 4 ) {
            inFile = new File(ExifInputFile);

            long inFileSize = inFile.length();

            if( inFileSize <= 0 )
            {
                return;
            }

            ExifFileInStream = null;
            try {
                ExifFileInStream = new BufferedInputStream(new FileInputStream(inFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                ExifFileInStream.read(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }

            //--------------------------------------------//
            byte[] tiffMagic = new byte[2];
            tiffMagic[0] = buffer[12];
            tiffMagic[1] = buffer[13];

            for( int i = 12; i < 0x00032000 - 3; i++ )
            {
                int mTag = ( (buffer[i] & 0x000000ff) << 8) + (buffer[i+1] & 0x000000ff);
                // Stops at the first DQT marker (0xFFDB). With the marker at index 500, SeekPos is
                // 499 and bytes 0..498 are written; with no marker the output stays empty.
                if( mTag == 0xFFDB )
                {
                    thumbLen_HighPart = (buffer[i+2]);
                    thumbLen_LowPart = (buffer[i+3]);
                    SeekPos = i - 1;
                    break;
                }
            }
            //--------------------------------------------//

            try {
                ExifFileInStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        FileOutputStream ImgOutFileStream = null;
        try
        {
            ImgOutFileStream = new FileOutputStream(OutputFile);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        File ImgSrcFile = new File(ImgInputFile);
        try
        {
            ImgFileInStream = new BufferedInputStream(new FileInputStream(ImgSrcFile));
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        try
        {
            // Only the header prefix is written; no image data follows it.
            ImgOutFileStream.write(buffer, 0, SeekPos);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try { ImgFileInStream.close(); }
        catch (IOException e) { e.printStackTrace(); }

        if( ImgOutFileStream != null )
        {
            try{ ImgOutFileStream.close(); }
            catch (IOException e) { e.printStackTrace(); }
        }
    }

    //------------------------------------------------------------------------//
    private void SetData2VideoExif(byte[] buffer) {
        // Offset 12 is where the TIFF header starts after SOI (2), the APP1 marker (2), its length
        // (2) and "Exif\0\0" (6); TIFF offsets are relative to it, which is why 12 is added to
        // every offset read below.
        byte[] tiffMagic = new byte[2];
        tiffMagic[0] = buffer[12];
        tiffMagic[1] = buffer[13];
        boolean bIsIntel = true;
        // 'M' is 0x4D, so a header starting "MM" selects big-endian (Motorola); anything else is
        // treated as Intel little-endian.
        if ((tiffMagic[1] << 8) + tiffMagic[0] == 0x004D4D) {
            bIsIntel = false;
        }

        mAoTiffHeaderAddr = 20;
        int addr = 20;  //TIFF header size is 12, so 8 ('MM' + 0x002A + first Image file directory offet) + 12 = 20
        // First two bytes of IFD0 hold its entry count; the entries follow in 12-byte steps.
        int IFD0 = Get2ByteValue(buffer, addr, bIsIntel);
        int mOffsetOf_ExifIFD_Field = 0;

        addr += 2; //go to next 12 byte segment

        for (int i = 0; i < IFD0; i++) {
            if (Get2ByteValue(buffer, addr, bIsIntel) == TAG_EXIF_IFD) {
                addr += Tag_Offset_Field_Pos;
                mOffsetOf_ExifIFD_Field = GetValueAtOffsetField(buffer, addr, bIsIntel);
            }
            else if(Get2ByteValue(buffer, addr, bIsIntel) == TAG_DATETIME && mVideoCreateTime != null){
                // The DateTime value lives outside the entry; its offset is TIFF-relative, so +12
                // turns it into a buffer index.
                int valueOffset = GetValueAtOffsetField(buffer, (addr + Tag_Offset_Field_Pos), bIsIntel);
                int peek = valueOffset + 12;
                byte temp = buffer[peek];
                byte[] datetime = null;
                try {
                    datetime = mVideoCreateTime.getBytes("UTF-8");
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }

                //Filling new created time and date
                buffer[valueOffset + 12] = datetime[0];
                buffer[valueOffset + 13] = datetime[1];
                buffer[valueOffset + 14] = datetime[2];
                buffer[valueOffset + 15] = datetime[3];
                buffer[valueOffset + 16] = datetime[4];
                buffer[valueOffset + 17] = datetime[5];
                buffer[valueOffset + 18] = datetime[6];
                buffer[valueOffset + 19] = datetime[7];
                buffer[valueOffset + 20] = datetime[8];
                buffer[valueOffset + 21] = datetime[9];
                buffer[valueOffset + 22] = datetime[10];
                buffer[valueOffset + 23] = datetime[11];
                buffer[valueOffset + 24] = datetime[12];
                buffer[valueOffset + 25] = datetime[13];
                buffer[valueOffset + 26] = datetime[14];
                buffer[valueOffset + 27] = datetime[15];
                buffer[valueOffset + 28] = datetime[16];
                buffer[valueOffset + 29] = datetime[17];
                buffer[valueOffset + 30] = datetime[18];
                // The 19 copied characters are followed by a NUL terminator, filling the 20-byte
                // EXIF DateTime string.
                buffer[valueOffset + 31] = 0;
            }
            addr += 12;
        }

        // The EXIF IFD's entry count sits at its TIFF-relative offset plus 12; its entries start 2
        // bytes later.
        int EXIF_IFD = Get2ByteValue(buffer, (mOffsetOf_ExifIFD_Field + 12), bIsIntel);
        addr = mOffsetOf_ExifIFD_Field + 14;

        for (int i = 0; i < EXIF_IFD; i++) {
            if (Get2ByteValue(buffer, addr, bIsIntel) == TAG_MAKER_NOTE) {
                addr += Tag_Offset_Field_Pos;
                // The variable is reused to hold the MakerNote offset, which the steps below rely
                // on.
                mOffsetOf_ExifIFD_Field = GetValueAtOffsetField(buffer, addr, bIsIntel);
            }
            addr += 12;
        }

        // Buffer index where the maker-note data begins, kept in mAoTiffHeaderAddr.
        mAoTiffHeaderAddr = mOffsetOf_ExifIFD_Field + 12;
        // The maker-note entry count is read 8 bytes into the maker-note data (+12 +8), and its
        // 12-byte entries start right after that count (+24).
        int MAKER_NOTE = Get2ByteValue(buffer, (mOffsetOf_ExifIFD_Field + 20), bIsIntel);
        addr = mOffsetOf_ExifIFD_Field + 24;

        for( int i = 0; i < MAKER_NOTE; i++ )
        {
            int tagType = Get2ByteValue(buffer, addr, bIsIntel);
            // Each matched entry has its full 4-byte value field overwritten; entries with other
            // tags are left unchanged.
            switch (tagType) {
                case TAG_DISPLAY_MODE:
                    SetValueAtOffsetField(buffer, (addr + Tag_Offset_Field_Pos), mUnfoldMode , bIsIntel);
                    break;
                case TAG_FILE_TYPE:
                    SetValueAtOffsetField(buffer, (addr + Tag_Offset_Field_Pos), mFileType , bIsIntel);
                    break;
                case TAG_VIDEO_DURAION:
                    SetValueAtOffsetField(buffer, (addr + Tag_Offset_Field_Pos), mVideoTime , bIsIntel);
                    break;
            }
            addr += 12;
        }
    }

    //------------------------------------------------------------------------//
    public byte[] ConvertBitmap2ByteArr(Bitmap bmp, String DstDataType, String AssociateName)
    {
        // JPEG quality is 90 when DstDataType names a video, 30 when AssociateName is a thumbnail,
        // otherwise 60.
        int YUV_Target_Size = 0;
        if( IsVideoFile(DstDataType) )
        {
            YUV_Target_Size = 90;
        }
        else if( IsThmFile(AssociateName) )
        {
            YUV_Target_Size = (30);
        }
        else
        {
            YUV_Target_Size = (60);
        }

        //convert a bitmap into byte stream buffer
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, YUV_Target_Size, os);
        byte[] in = os.toByteArray();

        //drop everything before the first quantization table marker (0xFFDB)
        int i = 0;
        for( ; i < in.length ; i++)
        {
            if( ( ( (in[i] & 0x000000ff) << 8) + (in[i+1] & 0x000000ff)) == 0xFFDB ) break;
        }
        // The result starts at the DQT marker, so the SOI and any APP segments are dropped; with
        // DQT at index 20, out has in.length - 20 bytes.
        int YUV_Size = in.length - i;
        byte[] out = new byte[YUV_Size];
        System.arraycopy(in, i, out, 0, YUV_Size);
        return out;
    }

    //------------------------------------------------------------------------//

    public byte[] GetExifData( String InFName )
    {
        byte[] buffer = new byte[0x00032000];
        InputStream inRawByteStream;
        int inputLen = 0;
        int SeekPos = 0;   //How many raw bytes to be written into output file
        File inFile;
        byte[] out = null;

        // Only names containing ".jpg" are read from disk; every other name is answered from the
        // video template.
        if( IsJpgFile(InFName) )
        {
            inFile = new File(InFName);
            long inFileSize = inFile.length();
            if( inFileSize <= 0 )
            {
                return null;
            }

            RandomAccessFile mAoRandomAccessFile = null;
            try
            {
                mAoRandomAccessFile = new RandomAccessFile(inFile, "r");
                // Last valid byte position; the block scan below runs while the block start is
                // before it.
                inputLen = (int) (mAoRandomAccessFile.length() - 1);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            int readStartAddr = 0;
            int thumbEndAddr = 0;
            byte[] readBuf = ReadFileData(mAoRandomAccessFile, readStartAddr, 0x00032000);
            //scan block by block for the end of the EXIF/thumbnail part
            while( readStartAddr < inputLen )
            {
                // Passing readStartAddr makes GetThumbnailEndAddr return an absolute file position
                // rather than an index into readBuf.
                thumbEndAddr = GetThumbnailEndAddr(readBuf, readStartAddr, 0x00032000);
                if( thumbEndAddr > 0 )
                {
                    break;
                }
                readStartAddr += 0x00032000;
                readBuf = ReadFileData(mAoRandomAccessFile, readStartAddr, 0x00032000);
            }

            // The loop ends with -1 when no block holds an end-of-image or APP5 marker, and then
            // no header is returned.
            if( thumbEndAddr < 0 )
            {
                try{ mAoRandomAccessFile.close(); }
                catch (IOException e) { e.printStackTrace(); }
                return null;
            }

            // Turns the found position into a byte count. An end-of-image marker whose D9 byte is
            // at 1001 gives 1002 bytes ending with D9; APP5 found at 5000 gives 5001 bytes ending
            // with that marker's 0xFF.
            thumbEndAddr++;
            byte[] exifBuf = new byte[thumbEndAddr];
            // Re-reads the prefix from the file start in one call rather than joining the scanned
            // blocks.
            out = ReadFileData(mAoRandomAccessFile, 0, thumbEndAddr);
            try{ mAoRandomAccessFile.close(); }
            catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        else
        {
            //Non-JPG sources use the bundled video EXIF template
            inRawByteStream = mContext.getResources().openRawResource(R.raw.video_exif_template);
            if( inRawByteStream != null )
            {
                try
                {
                    SeekPos = inRawByteStream.read(buffer, 0, 0x00032000);
                    // The template is patched with the current field values before it is copied
                    // into the result.
                    SetData2VideoExif( buffer );
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }

                out = new byte[SeekPos+1];
                System.arraycopy(buffer, 0, out, 0, SeekPos+1);
            }

            try{ inRawByteStream.close(); }
            catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return out;
    }

    //------------------------------------------------------------------------//

    public String GetDateTimeMillisSecond2String(long DateTimeMillis, String theFormat) {
        // A new SimpleDateFormat is created on each call, so nothing is shared between threads;
        // output uses the device's default locale and time zone.
        Date date = new Date(DateTimeMillis);
        SimpleDateFormat formatter = new SimpleDateFormat(theFormat);
        String dateFormatted = formatter.format(date);
        return dateFormatted;
    }

    //------------------------------------------------------------------------//

    public int GetThumbnailEndAddr(byte[] buf, int assignmntAddr, int validBufLen)
    {
        // Returns the first end-of-image (0xFFD9) or APP5 (0xFFE5) marker in buf, whichever comes
        // first, offset by assignmntAddr. For end-of-image the position is the D9 byte; for APP5
        // it is the 0xFF byte. It returns -1 when neither marker appears.
        int JPeg_Marker = 0;
        int JPeg_Marker_FFD9_addr = 1;
        int JPeg_Marker_FFD9_addr_Pos = (-1);
        int JPeg_Marker_FFE5_addr_Pos = (-1);
        for( int i = 0 ; i < validBufLen ; i++ )
        {
            // Keeps buf[i+1] inside validBufLen, so a marker split across two blocks is not
            // matched.
            if( (i + 1) >= validBufLen )
            {
                break;
            }
            JPeg_Marker = ( ( (buf[i] & 0x000000ff) << 8) + (buf[i+1] & 0x000000ff));

            if( JPeg_Marker ==  TAG_0xFFD9 )   //buf[i] = 0xFF, //buf[i+1] = 0xD9
            {
                // With 0xFF at index 10 and assignmntAddr 204800, this yields 204811, the position
                // of the D9 byte.
                JPeg_Marker_FFD9_addr_Pos = i + assignmntAddr + JPeg_Marker_FFD9_addr;
                break;
            }

            if( JPeg_Marker == TAG_APP5 )
            {
                JPeg_Marker_FFE5_addr_Pos = i + assignmntAddr;
                break;
            }
        }

        if( JPeg_Marker_FFD9_addr_Pos != (-1) )
        {
            return JPeg_Marker_FFD9_addr_Pos;
        }
        else
        {
            return JPeg_Marker_FFE5_addr_Pos;
        }
    }

    //------------------------------------------------------------------------//

    public byte[] ReadFileData(RandomAccessFile DataSource, int startAddr, int readSize)
    {
        // Always returns an array of readSize bytes; bytes past end of file, or not filled after a
        // seek or read error, stay zero.
        byte[] buf = null;
        buf = new byte[readSize];
        try
        {
            DataSource.seek(startAddr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try
        {
            DataSource.read(buf);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buf;
    }

    //------------------------------------------------------------------------//

    public static boolean IsVideoFile(String FName)
    {
        // English-locale lowercasing avoids locale-specific case rules; the match is a plain
        // substring anywhere in the name, so "a.mp4.jpg" counts as video and as JPG.
        String Buf = FName.toLowerCase(Locale.ENGLISH);
        return (Buf.contains(".mov") || Buf.contains(".mp4"));
    }

    public static boolean IsJpgFile(String FName)
    {
        // Substring match, so ".jpg" anywhere in the name counts, and ".jpeg" does not.
        String Buf = FName.toLowerCase(Locale.ENGLISH);
        return ( Buf.contains(".jpg") );
    }

    public static boolean IsThmFile(String FName)
    {
        String Buf = FName.toLowerCase(Locale.ENGLISH);
        return ( Buf.contains(".thm") );
    }

    public boolean IsScnFile(String FName)
    {
        // Same substring test as the others, but an instance method rather than static.
        String Buf = FName.toLowerCase(Locale.ENGLISH);
        return ( Buf.contains(".scn") );
    }

    public boolean IsMovFile(String FName)
    {
        String Buf = FName.toLowerCase(Locale.ENGLISH);
        return ( Buf.contains(".mov") );
    }

    public static boolean IsMp4OrMovFile(String FName)
    {
        // Same test as IsVideoFile, checked in the opposite order.
        String Buf = FName.toLowerCase(Locale.ENGLISH);
        return (Buf.contains(".mp4") || Buf.contains(".mov"));
    }
}
