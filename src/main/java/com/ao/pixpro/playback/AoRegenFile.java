/*
 * Rebuilds the small (thm) and screen-size (scn) JPEG copies of a local JPEG, MP4 or MOV file and
 * reports each result back to the playback activity. GenerateThmAndScnBitmap works out both
 * destination paths and checks which outputs are missing or 128 bytes or smaller. It then calls
 * the static GenerateThmScnFileFromLocalRaw once per output. That method reads size and rotation
 * from EXIF or FFmpeg metadata, scales a bitmap, writes it as JPEG and calls UpdateDataForRegen.
 * The constructor must run first, because the static method uses the shared static context. The
 * other members decode bytes and test file names.
 */
package com.ao.pixpro.playback;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import com.ao.utility.AoBitmapTool;
import com.ao.utility.AoDBug;
import com.ao.utility.ScopedStorageUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class AoRegenFile
{
    /**
     * JPEG end-of-image (FFD9) and APP5 (FFE5) markers, which GetThumbnailEndAddr looks for as
     * two-byte values.
     */
    private static final String TAG = "AoRegenFile";
    private final int TAG_APP5 = 0xFFE5;
    private final int TAG_0xFFD9 = 0xFFD9;

    /**
     * Static, so it is shared by all instances and the most recently constructed instance's
     * context wins; GenerateThmScnFileFromLocalRaw casts it to AoPlaybackActivity.
     */
    private static Context mContext = null;
    /**
     * These two stay set until setIsFromSingleView is called again, and every later regeneration
     * also sends mfTable to the activity.
     */
    private static boolean mIsFromSingleView = false;
    private static FileTable mfTable = null;

    /**
     * Storing the context in the static field is what lets the static
     * GenerateThmScnFileFromLocalRaw reach the file system and the activity.
     */
    public AoRegenFile(Context context)
    {
        mContext = context;
    }

    public static void setIsFromSingleView(boolean singleview,FileTable ftable)
    {
        mIsFromSingleView = singleview;
        mfTable = ftable;
    }

    /**
     * Returns true whenever a regeneration was attempted, even if it produced nothing. It returns
     * false only when both outputs already exist and are larger than 128 bytes.
     */
    public boolean GenerateThmAndScnBitmap(AoMediaInfo mediaInfo)
    {
        boolean ret = false;
        int thmsize = 0;
        int scnsize =0;
        String loc_rawfile = mediaInfo.getFilePath();
        String loc_root_path,regen_path ,scn_path;
        // The thm destination name comes from code 101 and the scn name from code 105.
        String strLocMacFilename101 = mediaInfo.getLocMacFilename(101);
        String strLocMacFilename105 = mediaInfo.getLocMacFilename(105);

        /* Pick the root directory for the regenerated files */
        if (AoScopedStorage.getAndroidVersion()){
            loc_root_path = mContext.getFilesDir().getAbsolutePath();
        }else{
            loc_root_path = AoPlaybackUtility.GetDir_inFullPath(loc_rawfile);
        }
        // On the first branch both paths sit under a lowercased "/phone/" folder in the app files
        // directory; otherwise ".Phone/" is appended straight onto the directory string of the raw
        // file.
        if (AoScopedStorage.getAndroidVersion()){
            regen_path = loc_root_path + "/phone/" + strLocMacFilename101;
            regen_path = regen_path.toLowerCase();

            scn_path = loc_root_path + "/phone/" + strLocMacFilename105;
            scn_path = scn_path.toLowerCase();
        }else{
            regen_path = loc_root_path + ".Phone/" + strLocMacFilename101;
            scn_path = loc_root_path + ".Phone/" + strLocMacFilename105;
        }

        Log.d(TAG, "GenerateThmAndScnBitmap: thm path = " + regen_path);
        Log.e(TAG, "GenerateThmAndScnBitmap: raw path = " + loc_rawfile);

        File tempThmFile = new File(regen_path);
        // length() gives 0 for a missing file, so a missing file also counts as too small below.
        thmsize = (int)tempThmFile.length();
        File tempScnFile = new File(scn_path);
        scnsize = (int)tempScnFile.length();

        /* scn file missing or too small: regenerate it first, then the thm file */
        if(!tempScnFile.exists() || scnsize <= 128) {
            GenerateThmScnFileFromLocalRaw(mediaInfo, true, loc_rawfile, scn_path);
            if (tempScnFile.exists() && !tempScnFile.isDirectory()) {
                String thmFilePath = regen_path.substring(0, regen_path.lastIndexOf("/"));
                File thmfile = new File(thmFilePath);
                if (!thmfile.exists()) {
                    thmfile.mkdirs();
                }

                if (!tempThmFile.exists() || thmsize <= 128) {
                    GenerateThmScnFileFromLocalRaw(mediaInfo, true, loc_rawfile, regen_path);
                }
            }

            ret = true;
        }else if (( tempThmFile.exists() && thmsize > 128)){
            return false;
        }else{
            // The scn file is valid but the thm file is missing or too small, so only the thm file
            // is rebuilt.
            GenerateThmScnFileFromLocalRaw(mediaInfo, true, loc_rawfile, regen_path);
            ret = true;
        }

        return ret;
    }

    /**
     * The output type is chosen by whether restorePath contains ".thm". regenThmScnFile only
     * controls whether the first UpdateDataForRegen callback runs.
     */
    public static void GenerateThmScnFileFromLocalRaw(AoMediaInfo mediaInfo, boolean regenThmScnFile,
                                                      String dmtPath, String restorePath)
    {
        int quality = 60;
        float MIN_SCN_HEIGHT = 1024;
        float MIN_THM_HEIGHT = 200;
        int width = 0;
        int height = 0;
        float r = (float) 0.0;
        int mVideoTime = 0;
        int mOrientation = 0;
        File file = new File(dmtPath);

        // Returning here, like the null-bitmap return below, skips both activity callbacks.
        if (!AoScopedStorage.checkFileExist(dmtPath, mContext, 1)){
            AoDBug.d(TAG, "Raw File is not exist! src = " + dmtPath);
            return;
        }

        // restorePath must contain a "/", otherwise substring gets -1 and throws. mkdir creates
        // only the last missing directory level.
        String stor_root_path = restorePath.substring(0,restorePath.lastIndexOf("/"));
        File RootPath = new File(stor_root_path);
        if(!RootPath.exists()){
            RootPath.mkdir();
        }
        Log.d(TAG,"AoRenFile src path >>> "+dmtPath+", dest >>>"+restorePath);

        boolean isJPG = IsJpgFile(dmtPath);
        if((isJPG))
        {
            try{
                ExifInterface oldexif = ScopedStorageUtility.getExifInterface(dmtPath, mContext, "");
                if (oldexif == null)
                {
                    Log.e(TAG, "GenerateThmScnFileFromLocalRaw: oldexif = null" );
                    return;
                }

                String s_width = oldexif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
                String s_height = oldexif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
                // A missing or non-numeric EXIF size throws here and is caught below, which leaves
                // r and mOrientation at 0. The sizes computed next then have a height of 0.
                int exif_width = Integer.parseInt(s_width);
                int exif_height = Integer.parseInt(s_height);

                if(exif_width > 0){
                    r=exif_height/exif_width;
                    // The ratio is height over width; for example, a 4000x3000 image gives r =
                    // 0.75.
                    r=(float)exif_height/(float)exif_width;
                }else{
                    // When the EXIF width is not positive, the ratio comes from AoBitmapTool
                    // instead, except for names that look like video.
                    if(!(IsVideoFile(dmtPath))) {
                        r = AoBitmapTool.aoGetBitmapAspectRatio(dmtPath);
                    }
                }

                // Only the three plain rotations map to degrees; flipped or transposed
                // orientations fall through to 0.
                int orientation = oldexif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch(orientation){
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        mOrientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        mOrientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        mOrientation = 270;
                        break;
                    default:
                        mOrientation = 0;
                        break;
                }
                Log.d(TAG, "AoRenFile Orientation JPG: " + mOrientation);
            }catch(Exception ex){
                ex.printStackTrace();
            }

            // A thm output always has a width of 200 and a height of 200*r, so r = 0.75 gives
            // 200x150 and r = 1.5 gives 200x300.
            if(IsThmFile(restorePath)){
                width=(int)MIN_THM_HEIGHT;
                height=(int)(MIN_THM_HEIGHT*r);
            }else{
                // A scn output has 1024 on its longer side. For example, r = 0.75 gives 1024x768,
                // and r = 1.5 gives a height of 1024 and a width of 682 (1024/1.5 truncated).
                if(r < 1){
                    width=(int)(MIN_SCN_HEIGHT);
                    height=(int)(MIN_SCN_HEIGHT*r);
                }else{
                    height=(int)(MIN_SCN_HEIGHT);
                    width=(int)(MIN_SCN_HEIGHT/r);
                }
            }
        }

        Bitmap bmp = null;
        if(IsJpgFile(dmtPath)){
            boolean tryagain = false;
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sampleSize = 1;

            // Retries after OutOfMemoryError, doubling sampleSize each time. The requested width and
            // height are divided by sampleSize, and retries stop once the width cannot shrink further.
            do {
                tryagain = false;
                try
                {
                    options.inSampleSize = sampleSize;
                    bmp = ScopedStorageUtility.createBitmap(dmtPath, mContext, width / sampleSize, height / sampleSize, false, "", mOrientation);
                }
                catch(java.lang.OutOfMemoryError e)
                {
                    // With a width of 0 (EXIF failure), an OutOfMemoryError is not retried and bmp
                    // stays null.
                    tryagain = (width / sampleSize) > 1;
                }
                sampleSize = sampleSize << 1;
            } while(tryagain);

        }else if(IsMp4OrMovFile(dmtPath)){
            // Video frames are saved at quality 90 instead of 60, and they always use the 1024 scn
            // sizing, even for a thm destination.
            quality = 90;
            IsThmFile(restorePath);
            Log.d(TAG, "GenerateThmScnFileFromLocalRaw: Open");
            FFmpegMediaMetadataRetriever mmr = new FFmpegMediaMetadataRetriever();

            try
            {
                // On this branch the video is found through a MediaStore query by file name and
                // opened read-only. The retriever then gets a /proc/<pid>/fd/<n> path to a
                // duplicate descriptor. If no row matches, no data source is set.
                if(AoScopedStorage.getAndroidVersion()){
                    Cursor cursor = ScopedStorageUtility.quickLoadAssignVideoFile (mContext, file.getName(), "");
                    if(cursor !=null && cursor.moveToFirst()) {
                        AoDBug.i(TAG, "quickLoadVideoFiles, cursor size = " + cursor.getCount());
                        Uri contentUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)));

                        try {
                            ParcelFileDescriptor videoAsset = mContext.getContentResolver().openFileDescriptor(contentUri, "r");
                            try {
                                mmr.setDataSource("/proc/" + android.os.Process.myPid() + "/fd/" + videoAsset.dup().getFd());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                }else{
                    mmr.setDataSource(dmtPath);
                }

                String sWidth = mmr.extractMetadata("video_width");
                String sHeight = mmr.extractMetadata("video_height");
                // A missing width, height or rotate value makes these parses throw
                // NumberFormatException, which is an IllegalArgumentException. The catch below
                // then leaves bmp null.
                int mw = Integer.valueOf(sWidth);
                int mh = Integer.valueOf(sHeight);

                Log.d(TAG,"GenerateThmScnFileFromLocalRaw: get width & height");
                mOrientation = Integer.parseInt(mmr.extractMetadata("rotate"));
                Log.d(TAG, "AoRenFile mOrientation VIDEO: " + mOrientation);
                // Duration is converted from milliseconds to whole seconds, so 12345 becomes 12.
                mVideoTime = (int) (Long.parseLong(mmr.extractMetadata("duration")) / 1000);
                Log.d(TAG, "AoRenFile mVideoTime VIDEO: " + mVideoTime);

                if(mw > 0){
                    r=mh/mw;
                    r=(float)mh/(float)mw;
                }

                // For example, a 1920x1080 video gives r = 0.5625 and a 1024x576 frame.
                if(r < 1){
                    width=(int)(MIN_SCN_HEIGHT);
                    height=(int)(MIN_SCN_HEIGHT*r);
                }else{
                    height=(int)(MIN_SCN_HEIGHT);
                    width=(int)(MIN_SCN_HEIGHT/r);
                }

                bmp = Bitmap.createScaledBitmap(mmr.getFrameAtTime(), width, height, true);

                Log.d(TAG,"GenerateThmScnFileFromLocalRaw: generate bitmap");
            }
            catch(IllegalArgumentException ex){
                bmp = null;
                AoDBug.d(TAG, ex.getMessage());
                Log.d(TAG,"IllegalArgumentException clsoe data retriver");
            }
            catch(RuntimeException ex){
                bmp = null;
                AoDBug.d(TAG, ex.getMessage());
                Log.d(TAG,"RuntimeException clsoe data retriver");
            }
            finally {
                try {
                    Log.d(TAG,"clsoe data retriver");
                    mmr.release();
                } catch (RuntimeException ex) {
                    // Ignore failures while cleaning up.
                }
            }
        }

        // Without a bitmap, nothing is written and neither activity callback runs.
        if (bmp == null) {
            Log.w(TAG, "...Failed to create resized bmp. dest file=" + restorePath);
            return;
        } else {
            try
            {
                File outFile = new File(restorePath);
                FileOutputStream out = new FileOutputStream(outFile);
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
                out.close();

                if(outFile.exists())
                {
                    // The EXIF size is overwritten with the computed target width and height, not
                    // with values read back from bmp.
                    ExifInterface exInterface = new ExifInterface(outFile.getAbsolutePath());
                    exInterface.setAttribute(ExifInterface.TAG_IMAGE_LENGTH,String.valueOf(height));
                    exInterface.setAttribute(ExifInterface.TAG_IMAGE_WIDTH,String.valueOf(width));
                    exInterface.saveAttributes();
                }
            }
            catch(Exception ex)
            {
                // A failed write or EXIF update is only printed, and the callbacks below still
                // run.
                ex.printStackTrace();
            }
        }
        // ret_type is 0 for a thm destination and 1 for any other destination.
        int ret_type = 0;
        if(!IsThmFile(restorePath)){//scn
            ret_type = 1;
        }

        if(regenThmScnFile){
            // This cast needs the stored context to be an AoPlaybackActivity; any other context
            // throws ClassCastException.
            FileTable ftable = ((AoPlaybackActivity)mContext).UpdateDataForRegen(mediaInfo, mVideoTime, ret_type, 0, -1, mOrientation);
            if (ftable != null)
            {
                Log.d(TAG,"UpdateDataForRegen(), ftable = "+ftable.toString());
            }
        }
        if(mIsFromSingleView){
            ((AoPlaybackActivity) mContext).UpdateDataForRegen(mfTable, mVideoTime, mOrientation);
            Log.i(TAG,"mIsFromSingleView regen end!");
        }

    }

    /**
     * Reads res[0..3]. For {01,02,03,04}, true gives 0x04030201 and false gives 0x01020304.
     */
    public int byte2int(byte[] res, int pos, boolean bBigEndian)
    {
        if (bBigEndian)
        {
            return (((int)res[3] & 0xFF) << 24) + (((int)res[2] & 0xFF) << 16) + (((int)res[1] & 0xFF) << 8) + ((int)res[0] & 0xFF);
        }
        else
        {
            return (((int)res[0] & 0xFF) << 24) + (((int)res[1] & 0xFF) << 16) + (((int)res[2] & 0xFF) << 8) + ((int)res[3] & 0xFF);
        }

    }

    /**
     * For {12,34}, true gives 0x3412 and false gives 0x1234.
     */
    public int two_byte2int(byte[] res, boolean bBigEndian)
    {
        if(bBigEndian){
            return (((int)res[1] & 0xFF) << 8) + (((int)res[0] & 0xFF));
        }else{
            return (((int)res[0] & 0xFF) << 8) + (((int)res[1] & 0xFF));
        }
    }

    /**
     * Copies four bytes starting at pos, then assembles them in the same orders as byte2int. The
     * sum is built as an int before widening, so a top byte of 0x80 or more yields a negative
     * long.
     */
    public long byte2long(byte[] res, int pos, boolean bBigEndian)
    {
        byte[] res1 = new byte[4];
        res1[0] = (byte)(res[pos] & 0xFF);
        res1[1] = (byte)(res[pos+1] & 0xFF);
        res1[2] = (byte)(res[pos+2] & 0xFF);
        res1[3] = (byte)(res[pos+3] & 0xFF);

        if (bBigEndian)
        {
            return (((int)res1[3] & 0xFF) << 24) + (((int)res1[2] & 0xFF) << 16) + (((int)res1[1] & 0xFF) << 8) + ((int)res1[0] & 0xFF);
        }
        else
        {
            return (((int)res1[0] & 0xFF) << 24) + (((int)res1[1] & 0xFF) << 16) + (((int)res1[2] & 0xFF) << 8) + ((int)res1[3] & 0xFF);
        }
    }

    public String byte2string(byte[] buf)
    {
        try
        {
            // Java platforms must support UTF-8, so the catch below is not expected to run.
            return new String(buf, "UTF-8");
        }
        catch (UnsupportedEncodingException ex)
        {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * The match is a substring check anywhere in the path, so "/x.mov.bak/a.jpg" counts as video.
     * The ENGLISH locale keeps case mapping independent of the device language.
     */
    public static boolean IsVideoFile(String file_path)
    {
        boolean rt = false;
        String temp = file_path.toLowerCase(java.util.Locale.ENGLISH);
        if (temp.contains(".mov"))
        {
            rt = true;
        }
        if(temp.contains((".mp4"))){
            rt = true;
        }
        return rt;
    }

    /**
     * Only ".jpg" matches, so a name ending in ".jpeg" is not treated as JPEG.
     */
    public static boolean IsJpgFile(String file_path)
    {
        boolean rt = false;
        String temp = file_path.toLowerCase(java.util.Locale.ENGLISH);
        if ( temp.contains(".jpg") )
        {
            rt = true;
        }

        return rt;
    }

    public static boolean IsThmFile(String file_path)
    {
        boolean rt = false;
        String temp = file_path.toLowerCase(java.util.Locale.ENGLISH);
        if ( temp.contains(".thm") )
        {
            rt = true;
        }

        return rt;
    }

    public boolean IsScnFile(String file_path)
    {
        boolean rt = false;
        String temp = file_path.toLowerCase(java.util.Locale.ENGLISH);
        if ( temp.contains(".scn") )
        {
            rt = true;
        }

        return rt;
    }

    public boolean IsMovFile(String file_path)
    {
        boolean rt = false;
        String temp = file_path.toLowerCase(java.util.Locale.ENGLISH);
        if ( temp.contains(".mov") )
        {
            rt = true;
        }

        return rt;
    }

    public static boolean IsMp4OrMovFile(String file_path)
    {
        boolean rt = false;
        String temp = file_path.toLowerCase(java.util.Locale.ENGLISH);
        if ( temp.contains(".mp4") )
        {
            rt = true;
        }
        if ( temp.contains(".mov") )
        {
            rt = true;
        }

        return rt;
    }

    /**
     * With no "/", lastIndexOf returns -1 and the whole string is returned.
     */
    public String GetFileName_inFullPath(String full_path)
    {
        String filename = null;
        int len = full_path.length();
        filename = full_path.substring(full_path.lastIndexOf("/")+1, len);

        return filename;
    }

    /**
     * ext_name must include its dot, so "a/b.jpg" with ".thm" gives "a/b.thm". A source with no
     * "." makes substring throw.
     */
    public String ReplaceExtName(String source, String ext_name)
    {
        String filename = null;
        filename = source.substring(0, source.lastIndexOf("."));
        filename = filename + ext_name;

        return filename;
    }

    /**
     * Scans byte pairs from buf[0] up to len and stops at the first FFD9 or FFE5. For FFD9 it
     * returns index+i+1, the offset of the D9 byte. For FFE5 it returns index+i, and if neither
     * appears it returns -1. For example, index 100 with FF D9 at i = 10 returns 111.
     */
    public int GetThumbnailEndAddr(byte[] buf, int index, int len) {
        int M1=0;
        int index1 = -1;
        int index2 = -1;
        for (int i = 0; i < len; ++i)
        {
            M1=((int)buf[i] & 0xFF) * 256;
            if ((i+1)>=len)
                break;
            M1 = M1 + ((int)buf[i+1] & 0xFF);

            if (M1 == TAG_0xFFD9)//FFD9
            {
                index1 = index + i + 1;
                break;
            }
            if(M1 == TAG_APP5)//FFE5
            {
                index2 = index + i ;
                break;
            }
        }

        if (index1 != -1) {
            index = index1;
        } else {
            index = index2;
        }
        return index;
    }
}
