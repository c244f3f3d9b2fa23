/*
 * Extracts camera metadata from ISO base media (MP4-style) files, whose boxes start with a 4-byte
 * big-endian size and a 4-character name. The metadata covers camera and VR modes, lens
 * calibration ratios, stereo layout, gyro and accelerometer pose samples, and a deflate-compressed
 * projection mesh. ExifParseAll walks box headers. ParseAllInfo, ParseRegen, ParseLevelData,
 * GetMesh and the InputStream forms of ParseCalibration and ParseDataRate load one large chunk,
 * search its bytes for tags and retry once on the tail of large inputs. ParseCalibration(String)
 * and ParseDataRate(String) map box offsets with retrieveBox and retrieveAOCIBox, cache the maps
 * by path, then decode values through the update_ methods. Each parse starts a fresh
 * AoMediaMetaDataInfo, while the lens fields, mIsDV139, the stream field and the box maps persist
 * on the instance between calls.
 */
package com.ao.sdk;

import android.util.Log;

import com.obletix.IAofExpander;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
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
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Every parse method writes into the shared mAoMediaMetaDataInfo field and reads or sets instance
 * state such as mIsDV139 and the lens fields. Two parses running at once on one instance would
 * therefore mix their values. The singleton accessors and the public constructor both yield such
 * instances.
 */
public class AoMediaMetaDataParser {
    /**
     * Filled lazily by getInstance and cleared by delInstance; it is the only static state, so the
     * box maps and the cached path live as long as this reference does.
     */
    private static AoMediaMetaDataParser mMediaParser=null;
    /**
     * Each InputStream overload wraps the caller's stream here and closes the wrapper in its
     * finally block; closing a BufferedInputStream also closes the stream it wraps, so the
     * caller's stream cannot be reused afterwards.
     */
    private BufferedInputStream mBufferedInputStream;
    public AoMediaMetaDataParser(){
    }
    /**
     * Creates the shared instance on the first call; until delInstance runs, later calls get the
     * same object with whatever state earlier parses left in it.
     */
    public static AoMediaMetaDataParser getInstance(){
        if(mMediaParser==null){
            mMediaParser=new AoMediaMetaDataParser();
        }
        return mMediaParser;
    }
    /**
     * Drops the shared reference so the next getInstance builds a parser with empty box maps, an
     * empty cached path and mIsDV139 false; an instance a caller still holds keeps working
     * unchanged.
     */
    public static void delInstance(){
        mMediaParser=null;
    }
    /**
     * Log tag taken from the runtime class's simple name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Result of the current parse. Each parse method assigns a new object before reading, so a
     * result already handed to a caller is not modified by later parses.
     */
    private AoMediaMetaDataInfo mAoMediaMetaDataInfo = null;

    /**
     * Lens values hold raw 32-bit numerators converted to float; as instance fields they keep
     * their values from one parse to the next.
     */
    private float mPitchOfLensB =0.0f;
    /**
     * Denominator taken from the second int of the ptch payload. The byte-scanning parsers divide
     * yaw, roll, center and radius by it, so ptch has to be met before those tags. Until then it
     * holds 0.0f or a value left by an earlier parse, and float division by zero yields Infinity
     * or NaN.
     */
    private float mPitchOfLensB_deno = 0.0f;
    private float mYawOfLensB = 0.0f;
    private float mRollOfLensB = 0.0f;
    private float mXOffsetOfLensB = 0.0f;
    private float mYOffsetOfLensB = 0.0f;
    private float mRadiusOfLensB = 0.0f;
    /**
     * Set when an inf payload holds one of two model strings. It gates lens parsing in
     * ExifParseAll and ParseAllInfo and selects the (y, -x, -z) axis mapping in ParseLevelData.
     * Only ParseLevelData and update_inf reset it, so the other parsers can inherit it from an
     * earlier call.
     */
    private boolean mIsDV139 = false;


    /**
     * Walks box headers from offset 0: each step reads an 8-byte header (big-endian size,
     * 4-character name) and picks a branch by substring match on the name. Container boxes advance
     * by 8 so their first child is read next, payload boxes advance by their size, and headers
     * with impossible sizes advance by 8. The walk ends after passing the end of a udta larger
     * than 1000 bytes or reaching the file's last byte. Returns null when an fmt payload lacks
     * both maker strings; after an IOException the partly filled info is still returned.
     */
    public AoMediaMetaDataInfo ExifParseAll(String file_url){
        // End position used to stop the walk after udta; 0 means no udta has been seen, which
        // disables that exit.
        long udta_max_addr = 0;
        long udta_size = 0;

        // Fresh result for this call; it is what an empty file returns.
        mAoMediaMetaDataInfo = new AoMediaMetaDataInfo();
        // length receives 8 bytes at a time, either a header or the start of a payload; length_4
        // is the 4-byte scratch copy handed to byte2long, byte2string and Get2ByteValue.
        byte[] length_4 = new byte[4];
        byte[] length = new byte[8] ;

        long atom_addr = 0;
        RandomAccessFile fsForJPG = null;
        File file = new File(file_url);
        try {
            fsForJPG = new RandomAccessFile(file, "r");
            // Index of the last byte rather than the length. Files of 0 or 1 bytes return the
            // empty info at once, and box sizes above this value count as invalid below.
            long fileLength = fsForJPG.length()-1;
            if (fileLength<=0)
                return mAoMediaMetaDataInfo;
            while(true) {

                fsForJPG.seek(atom_addr);
                fsForJPG.read(length);

                System.arraycopy(length, 0, length_4, 0, 4);
                // byte2long shifts in int arithmetic, so a size field of 0x80000000 or more comes
                // out negative; for names not handled earlier that lands in the invalid-size
                // branch.
                long atom_size = byte2long(length_4, 0, false);

                System.arraycopy(length, 4, length_4, 0, 4);
                String atom_name = byte2string(length_4);

                Log.d(TAG, "#### atom size:" + atom_size + " atom name:" + atom_name);
                // Matching uses contains, so any name holding these letters is entered. Entering
                // means stepping over the 8-byte header only: a moov header at offset 32 makes the
                // next read start at 40, its first child.
                if(atom_name.contains("moov")||atom_name.contains("udta")){
                    atom_addr += 8;
                    if(atom_name.contains("udta")){
                        // Example: a udta header at 5000 with size 2000 gives atom_addr 5008 and
                        // udta_max_addr 7008, eight bytes past the box end at 7000. A header at
                        // 7000, right after udta, is therefore still read and handled before the
                        // exit test fires.
                        udta_max_addr = atom_addr + atom_size;
                        udta_size = atom_size;
                    }
                }
                else if (atom_name.contains("fmt")) {
                    byte[] buf_fmt = new byte[15];
                    byte[] fmt_camid = new byte[15];
                    fsForJPG.seek(atom_addr+8);
                    fsForJPG.read(buf_fmt);
                    System.arraycopy(buf_fmt, 0, fmt_camid, 0, 15);
                    String cam_id = byte2string(fmt_camid);
                    Log.i(TAG, "parse fmt:" + cam_id);
                    if (!(cam_id.contains("JK Imaging Ltd.")) && !(cam_id.contains("Elite Brands Inc."))) {
                        Log.i(TAG, "device is not our camera!");
                        return null;
                    }
                    atom_addr += atom_size;
                }
                else if(atom_name.contains("inf") && (!(atom_name.equals("minf"))
                                                       && !(atom_name.equals("dinf")) && !mIsDV139))
                {
                    byte[] det_mModelID = new byte[24];
                    byte[] mModelID = new byte[24];
                    fsForJPG.seek(atom_addr+8);
                    fsForJPG.read(det_mModelID);
                    System.arraycopy(det_mModelID, 0, mModelID, 0, 24);
                    String mModel_ID_det = byte2string(mModelID);
                    Log.i(TAG, "parse end mModelName:" + mModel_ID_det);
                    if(mModel_ID_det.contains("KODAK PIXPRO 4KVR360") || mModel_ID_det.contains("KODAK PIXPRO ORBIT360 4K")){
                        // The lens branches below test this flag, so the inf box must precede
                        // ptch, _yaw and the other lens boxes in file order.
                        mIsDV139 = true;
                        Log.i(TAG, "device is Dv139!");
                    }
                    atom_addr += atom_size;
                }
                else if(atom_name.contains("m cm")){
                    fsForJPG.seek(atom_addr+8);
                    fsForJPG.read(length);
                    System.arraycopy(length, 0, length_4, 0, 4);
                    mAoMediaMetaDataInfo.mCameraMode = Get2ByteValue(length_4, 0, false);
                    Log.i(TAG, "parse end mCameraMode:" + mAoMediaMetaDataInfo.mCameraMode);
                    atom_addr += atom_size;
                }
                else if(atom_name.contains("m vr")){
                    fsForJPG.seek(atom_addr+8);
                    fsForJPG.read(length);
                    System.arraycopy(length, 0, length_4, 0, 4);
                    mAoMediaMetaDataInfo.mVRMode = Get2ByteValue(length_4, 0, false);
                    Log.i(TAG, "parse end mVRMode:" + mAoMediaMetaDataInfo.mVRMode);
                    atom_addr += atom_size;
                }
                else if(atom_name.contains("ptch") && mIsDV139){
                    fsForJPG.seek(atom_addr + 8);
                    fsForJPG.read(length);
                    System.arraycopy(length, 0, length_4, 0, 4);
                    mPitchOfLensB = byte2int(length_4, 0, false);
                    Log.i(TAG, "parse end mPitchOfLensB:" + mPitchOfLensB);

                    System.arraycopy(length, 4, length_4, 0, 4);
                    mPitchOfLensB_deno = byte2int(length_4, 0, false);
                    Log.i(TAG, "parse end mPitchOfLensB_deno:" + mPitchOfLensB_deno);

                    mAoMediaMetaDataInfo.mPitch = mPitchOfLensB / mPitchOfLensB_deno;
                    Log.i(TAG, "parse end mAoMediaMetaDataInfo.mPitch:" + mAoMediaMetaDataInfo.mPitch);
                    atom_addr += atom_size;
                }
                else if(atom_name.contains("_yaw") && mIsDV139){
                    fsForJPG.seek(atom_addr + 8);
                    fsForJPG.read(length);
                    System.arraycopy(length, 0, length_4, 0, 4);
                    mYawOfLensB = byte2int(length_4, 0, false);
                    mAoMediaMetaDataInfo.mYaw = mYawOfLensB / mPitchOfLensB_deno;
                    Log.i(TAG, "parse end mYaw:" + mAoMediaMetaDataInfo.mYaw);
                    atom_addr += atom_size;
                }
                else if(atom_name.contains("roll") && mIsDV139){
                    fsForJPG.seek(atom_addr + 8);
                    fsForJPG.read(length);
                    System.arraycopy(length, 0, length_4, 0, 4);
                    mRollOfLensB = byte2int(length_4, 0, false);
                    mAoMediaMetaDataInfo.mRoll = mRollOfLensB / mPitchOfLensB_deno;
                    Log.i(TAG, "parse end mRoll:" + mAoMediaMetaDataInfo.mRoll);
                    atom_addr += atom_size;
                }
                else if(atom_name.contains("_cx_") && mIsDV139){
                    fsForJPG.seek(atom_addr + 8);
                    fsForJPG.read(length);
                    System.arraycopy(length, 0, length_4, 0, 4);
                    mXOffsetOfLensB = byte2int(length_4, 0, false);
                    mAoMediaMetaDataInfo.mCenterX = mXOffsetOfLensB / mPitchOfLensB_deno;
                    Log.i(TAG, "parse end mCenterX:" + mAoMediaMetaDataInfo.mCenterX);
                    atom_addr += atom_size;
                }
                else if(atom_name.contains("_cy_") && mIsDV139){
                    fsForJPG.seek(atom_addr + 8);
                    fsForJPG.read(length);
                    System.arraycopy(length, 0, length_4, 0, 4);
                    mYOffsetOfLensB = byte2int(length_4, 0, false);
                    mAoMediaMetaDataInfo.mCenterY = mYOffsetOfLensB / mPitchOfLensB_deno;
                    Log.i(TAG, "parse end mCenterY:" + mAoMediaMetaDataInfo.mCenterY);
                    atom_addr += atom_size;
                }
                else if(atom_name.contains("rads") && mIsDV139){
                    fsForJPG.seek(atom_addr + 8);
                    fsForJPG.read(length);
                    System.arraycopy(length, 0, length_4, 0, 4);
                    mRadiusOfLensB = byte2int(length_4, 0, false);
                    mAoMediaMetaDataInfo.mRadius = mRadiusOfLensB / mPitchOfLensB_deno;
                    Log.i(TAG, "parse end mRadiusOfLensB:" + mAoMediaMetaDataInfo.mRadius);
                    atom_addr += atom_size;
                }
                else if(atom_name.contains("trak")){
                    atom_addr += 8;
                }
                else if(atom_name.contains("uuid")){
                    mAoMediaMetaDataInfo.mSphereType = 0;
                    Log.i(TAG, "Do have uuid!!!!!!!");
                    atom_addr += atom_size;
                }
                else if(atom_name.contains("avc1") && atom_size >= 8 && atom_size <= fileLength)
                {
                    byte[] avc1 = new byte[(int)atom_size];
                    byte[] st3d = "st3d".getBytes();
                    Log.i(TAG, "avc1!!!!!!!!");
                    fsForJPG.seek(atom_addr + 8);
                    fsForJPG.read(avc1);
                    // Stopping 4 short of the end keeps i + 3 inside the array.
                    for (int i = 0; i < avc1.length - "st3d".length(); i++) {
                           byte a= (byte) (avc1[i] & 0xff);
                           byte b= (byte) (avc1[i + 1] & 0xff);
                           byte c= (byte) (avc1[i + 2] & 0xff);
                           byte d= (byte) (avc1[i + 3] & 0xff);
                        if (a==st3d[0] && b==st3d[1] && c==st3d[2] && d==st3d[3] ) {
                            Log.d(TAG, "has st3d!!!");
                            // Stereo mode is the byte 8 past the start of the st3d tag; with the
                            // tag at payload index 40 the read starts at atom_addr + 56. The scan
                            // continues after a match, so a later st3d overwrites an earlier one.
                            fsForJPG.seek(atom_addr + 8 + i + 8);
                            fsForJPG.read(length);
                            System.arraycopy(length, 0, length_4, 0, 4);
                            mAoMediaMetaDataInfo.mStereoMode = length[0];
                            Log.i(TAG, "parse end mStereoMode:" + mAoMediaMetaDataInfo.mStereoMode);
                            // Any nonzero stereo mode maps to sphere type 1.
                            switch(mAoMediaMetaDataInfo.mStereoMode){
                                case 0:
                                    mAoMediaMetaDataInfo.mSphereType = 0; //mono
                                    break;
                                default:
                                    mAoMediaMetaDataInfo.mSphereType = 1; //sbs
                                    break;
                            }
                            Log.i(TAG, "parse end mSphereType:" + mAoMediaMetaDataInfo.mSphereType);
                        }
                    }
                    atom_addr += atom_size;
                }
                else if(atom_name.contains("mdia")||atom_name.contains("minf")||atom_name.contains("stbl")||atom_name.contains("stsd")){
                    atom_addr += 8;
                }
                else if(atom_size == 0 || atom_size > fileLength||atom_size<8){
                    atom_addr += 8;
                }
                else {
                    atom_addr += atom_size;
                }

                // The udta exit applies only when the udta size exceeded 1000 bytes; a smaller
                // udta leaves the walk running to the end of the file.
                if(atom_addr >= udta_max_addr && udta_max_addr!=0&&udta_size>1000){
                    Log.i(TAG, "@@@@ exit !! atom_addr:" + atom_addr + " udta_max_addr:" + udta_max_addr);
                    break;
                }
                else if (atom_addr >= fileLength) {
                    Log.i(TAG, "@@@@ exit !! atom_addr exceed file length");
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(fsForJPG!=null){
                    fsForJPG.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mAoMediaMetaDataInfo;
    }

    /**
     * Loads the first read_size bytes and tests every position for one of many 4-character tags,
     * without following box structure; each value is read at a fixed distance after its tag inside
     * the buffer. The scan returns when it passes the end of a udta larger than 1000 bytes or
     * reaches the buffer's last position. A large file in which neither udta nor mshp turned up
     * gets one more pass over its tail. Returns null for an empty file, a maker mismatch or an
     * IOException.
     */
    public AoMediaMetaDataInfo ParseAllInfo(String file_url){
        mAoMediaMetaDataInfo = new AoMediaMetaDataInfo();
        // The loop's last index is read_size - 5, so the test i >= read_size - gap fires exactly
        // on the final iteration.
        final int gap = 5;
        // 52,428,800 bytes; files at or above this size are read in one chunk of this size.
        final int maxsize = 50*1024*1024; //50mb
        byte[] udtaString = "udta".getBytes();
        byte[] moovString = "moov".getBytes();
        // The space-led tags are tested on their last three bytes only, so any leading byte
        // matches; the inf test therefore also fires on minf and dinf, and then sets the flag only
        // if the model text follows.
        byte[] fmtString = " fmt".getBytes();
        byte[] infString = " inf".getBytes();
        byte[] m$cmString = "m cm".getBytes();
        byte[] m$vrString = "m vr".getBytes();
        byte[] ptchString = "ptch".getBytes();
        byte[] _yawString = "_yaw".getBytes();
        byte[] rollString = "roll".getBytes();
        byte[] _cx_String = "_cx_".getBytes();
        byte[] _cy_String = "_cy_".getBytes();
        byte[] radsString = "rads".getBytes();
        byte[] uuidString = "uuid".getBytes();
        byte[] avc1String = "avc1".getBytes();
        byte[] st3dString = "st3d".getBytes();
        byte[] cammString = "camm".getBytes();
        byte[] equiString = "equi".getBytes();
        byte[] mshpString = "mshp".getBytes();

        byte[] atom_body;
        RandomAccessFile fileHandler = null;
        File file = new File(file_url);
        try {
            fileHandler = new RandomAccessFile(file, "r");
            // Length minus one, so for files under the cap read_size covers every byte except the
            // last.
            long file_len = fileHandler.length() - 1;

            if (file_len <= 0) {
                Log.i(TAG, "fileLength <= 0");
                return null;
            }

            int read_size, counter = 0;
            boolean big_file = false;
            long this_start_point = 0, udta_max_addr = 0, udta_size = 0;
            // Smaller files are read whole into one array; larger ones load their first 50 MB and
            // set big_file for the tail retry.
            if(file_len < maxsize) {
                read_size = (int) file_len;
            }else{
                read_size = maxsize;
                big_file = true;
            }
            atom_body = new byte[read_size];
            // Set by udta or mshp; once set it suppresses the tail retry.
            boolean mHasData = false;
            while(true) {
                fileHandler.seek(this_start_point);
                fileHandler.read(atom_body);

                // Stopping at read_size - 4 keeps i + 3 inside the buffer for the four-byte tag
                // test.
                for (int i = 0; i < read_size-4; i++) {
                    byte b1 = (byte) (atom_body[i] & 0xff);
                    byte b2 = (byte) (atom_body[i + 1] & 0xff);
                    byte b3 = (byte) (atom_body[i + 2] & 0xff);
                    byte b4 = (byte) (atom_body[i + 3] & 0xff);
                    if (b1 == moovString[0] && b2 == moovString[1] && b3 == moovString[2] && b4 == moovString[3]){
                        // moov size comes from the four bytes before the tag and is only logged.
                        long moovSize = byte2long(atom_body, i - 4, false);
                        Log.d(TAG, "####Moov size:" + moovSize);
                    }
                    else if (b1 == udtaString[0] && b2 == udtaString[1] && b3 == udtaString[2] && b4 == udtaString[3]) {
                        mHasData = true;
                        udta_size = byte2long(atom_body, i-4, false);
                        Log.d(TAG, "####udta size:" + udta_size);
                        // Buffer index just past the udta box, which starts 4 bytes before its
                        // tag: a tag at 104 with size 2000 spans 100 to 2099 and gives 2100. On a
                        // tail pass this is an index into the tail buffer, not a file offset.
                        udta_max_addr = i + udta_size - 4; //equal next udta addr
                    }
                    else if ((b2 == fmtString[1] && b3 == fmtString[2] && b4 == fmtString[3] )) { //fmt
                        // Camera id is the 15 bytes after the tag; a mismatch with both maker
                        // strings returns null at once.
                        String camera_id = byte2string(getByteData(15,atom_body,i+4));
                        Log.i(TAG, "parse fmt:" + camera_id);
                        if (! ((camera_id.contains("JK Imaging Ltd.")) || (camera_id.contains("Elite Brands Inc.")))){
                            Log.i(TAG, "device is not our camera!");
                            return null;
                        }
                    }
                    else if ((b2 == infString[1] && b3 == infString[2] && b4 == infString[3]) && !mIsDV139) { //inf
                        // The 24 bytes after the tag are checked for the two model strings; once
                        // the flag is set, inf-like tags move on to the later branches.
                        String mModelID = byte2string(getByteData(24,atom_body,i+4));
                        Log.i(TAG, "parse end mModelName:" + mModelID);
                        if( mModelID.contains("KODAK PIXPRO 4KVR360") || mModelID.contains("KODAK PIXPRO ORBIT360 4K")){
                            mIsDV139 = true;
                        }
                    }
                    else if (b1 == m$cmString[0] && b2 == m$cmString[1] && b3 == m$cmString[2] && b4 == m$cmString[3]) { //m$cm
                        // Four bytes after the tag are copied and the first two read as an
                        // unsigned big-endian mode.
                        byte [] buf = getByteData(4, atom_body, i+4);
                        // Get 2 Byte, Camera Mode & VR Mode
                        mAoMediaMetaDataInfo.mCameraMode = Get2ByteValue(buf,0,false);
                        Log.i(TAG, "parse end mCameraMode:"+mAoMediaMetaDataInfo.mCameraMode);
                    }
                    else if (b1 == m$vrString[0] && b2 == m$vrString[1] && b3 == m$vrString[2] && b4 == m$vrString[3]) { //m$vr
                        byte [] buf = getByteData(4, atom_body, i+4);
                        // Get 2 Byte, Camera Mode & VR Mode
                        mAoMediaMetaDataInfo.mVRMode = Get2ByteValue(buf,0,false);
                        Log.i(TAG, "parse end mVRMode:"+mAoMediaMetaDataInfo.mVRMode);
                    }
                    else if (b1 == ptchString[0] && b2 == ptchString[1] && b3 == ptchString[2] && b4 == ptchString[3]) { //ptch
                        // Lens tags count only while mIsDV139 is set, meaning an inf tag came
                        // earlier in the buffer or an earlier parse left the flag on.
                        if(mIsDV139) {
                            mPitchOfLensB = byte2int(getByteData(4, atom_body, i + 4), 0, false);
                            Log.i(TAG, "parse end mPitchOfLensB:" + mPitchOfLensB);
                            // The denominator follows the numerator directly, 8 bytes past the
                            // tag.
                            mPitchOfLensB_deno = byte2int(getByteData(4, atom_body, i + 8), 0, false);
                            Log.i(TAG, "parse end mPitchOfLensB_deno:" + mPitchOfLensB_deno);

                            mAoMediaMetaDataInfo.mPitch = mPitchOfLensB / mPitchOfLensB_deno;
                            Log.i(TAG, "parse end mAoMediaMetaDataInfo.mPitch:" + mAoMediaMetaDataInfo.mPitch);
                        }
                    }
                    else if (b1 == _yawString[0] && b2 == _yawString[1]  && b3 == _yawString[2] && b4 == _yawString[3]) { //_yaw
                        if(mIsDV139) {
                            mYawOfLensB = byte2int(getByteData(4, atom_body, i + 4), 0, false);
                            // Divided by the pitch denominator, so the ptch tag has to come
                            // earlier in the buffer.
                            mAoMediaMetaDataInfo.mYaw = mYawOfLensB / mPitchOfLensB_deno;
                            Log.i(TAG, "parse end mYaw:" + mAoMediaMetaDataInfo.mYaw);
                        }
                    }
                    else if (b1 == rollString[0] && b2 == rollString[1] && b3 == rollString[2] && b4 == rollString[3]) { //roll
                        if(mIsDV139) {
                            mRollOfLensB = byte2int(getByteData(4, atom_body, i + 4), 0, false);
                            mAoMediaMetaDataInfo.mRoll = mRollOfLensB / mPitchOfLensB_deno;
                            Log.i(TAG, "parse end mRoll:" + mAoMediaMetaDataInfo.mRoll);
                        }
                    }
                    else if (b1 == _cx_String[0] && b2 == _cx_String[1] && b3 == _cx_String[2] && b4 == _cx_String[3]) { //_cx_
                        if(mIsDV139) {
                            mXOffsetOfLensB = byte2int(getByteData(4, atom_body, i + 4), 0, false);
                            mAoMediaMetaDataInfo.mCenterX = mXOffsetOfLensB / mPitchOfLensB_deno;
                            Log.i(TAG, "parse end mCenterX:" + mAoMediaMetaDataInfo.mCenterX);
                        }
                    }
                    else if (b1 == _cy_String[0] && b2 == _cy_String[1] && b3 == _cy_String[2] && b4 == _cy_String[3]) { //_cy_
                        if(mIsDV139) {
                            mYOffsetOfLensB = byte2int(getByteData(4, atom_body, i + 4), 0, false);
                            mAoMediaMetaDataInfo.mCenterY = mYOffsetOfLensB / mPitchOfLensB_deno;
                            Log.i(TAG, "parse end mCenterY:" + mAoMediaMetaDataInfo.mCenterY);
                        }
                    }
                    else if (b1 == radsString[0] && b2 == radsString[1] && b3 == radsString[2] && b4 == radsString[3]) { //rads
                        if(mIsDV139) {
                            mRadiusOfLensB = byte2int(getByteData(4, atom_body, i + 4), 0, false);
                            mAoMediaMetaDataInfo.mRadius = mRadiusOfLensB / mPitchOfLensB_deno;
                            Log.i(TAG, "parse end mRadiusOfLensB:" + mAoMediaMetaDataInfo.mRadius);
                        }
                    }
                    else if (b1 == uuidString[0] && b2 == uuidString[1] && b3 == uuidString[2] && b4 == uuidString[3]){ //uuid
                        // uuid marks mono (0); a later st3d can switch it to 1.
                        mAoMediaMetaDataInfo.mSphereType = 0;
                        Log.i(TAG, "Do have uuid!");
                    }
                    else if (b1 == avc1String[0] && b2 == avc1String[1] && b3 == avc1String[2] && b4 == avc1String[3]){ //avc1
                        // avc1, camm and equi are only logged in this scanner.
                        Log.i(TAG, "do has avc1!");
                    }
                    else if (b1 == st3dString[0] && b2 == st3dString[1] && b3 == st3dString[2] && b4 == st3dString[3]) { //st3d
                        Log.i(TAG, "do has st3d!");
                        // The stereo byte sits 8 bytes after the start of the tag.
                        mAoMediaMetaDataInfo.mStereoMode = atom_body[i+8];
                        Log.i(TAG, "parse end mStereoMode:" + mAoMediaMetaDataInfo.mStereoMode);
                        switch(mAoMediaMetaDataInfo.mStereoMode){
                            case 0:
                                mAoMediaMetaDataInfo.mSphereType = 0; //mono
                                break;
                            default:
                                mAoMediaMetaDataInfo.mSphereType = 1; //sbs
                                break;
                        }
                        Log.i(TAG, "parse end mSphereType:" + mAoMediaMetaDataInfo.mSphereType);
                    }
                    else if (b1 == cammString[0] && b2 == cammString[1] && b3 == cammString[2] && b4 == cammString[3]) { //camm
                        Log.i(TAG, "do has camm!");
                    }
                    else if (b1 == equiString[0] && b2 == equiString[1] && b3 == equiString[2] && b4 == equiString[3]) { //equi
                        Log.i(TAG, "do has equi!");
                    }
                    else if (b1 == mshpString[0] && b2 == mshpString[1] && b3 == mshpString[2] && b4 == mshpString[3]) { //mshp
                       // mshp box size from the 4 bytes before the tag.
                       long mshpSize = byte2long(atom_body, i-4, false);
                       Log.i(TAG, "do has mshp!");
                       // mshp counts as data, so finding it also stops the tail retry.
                       mHasData = true;
                       if (mshpSize > 4) {
                           // Jumps over the compressed mesh so its bytes are not read as tags;
                           // Math.min caps i at read_size. A tag at 500 with size 4000 moves i to
                           // 4496, the first byte after the box, for the exit tests below; the
                           // loop increment then continues at 4497.
                           i += (int) Math.min(mshpSize - 4, (long) read_size - i); //skip mshp
                       }
                    }

                    // Checked at every position, including the one reached by an mshp skip.
                    if (i >= udta_max_addr && udta_max_addr != 0 && udta_size > 1000) {
                        Log.i(TAG, "@@@@ exit !! i:" + i + " udta_max_addr:" + udta_max_addr);
                        return mAoMediaMetaDataInfo;
                    } else if (i >= read_size - gap) {
                        if (big_file && !mHasData && counter == 0) {
                            Log.i(TAG, "@@@@ big file no data has to parse back data!");
                            // Tail start is file_len - read_size: a 200,000,000-byte file gives
                            // 199,999,999 - 52,428,800 = 147,571,199.
                            this_start_point = file_len - read_size;
                            counter = 1;

                            // Pushing i to the loop bound ends the for loop, so the while reloads
                            // the buffer from the tail; the second arrival at the last position
                            // returns.
                            i++;
                        } else {
                            Log.i(TAG, "@@@@ exit !! atom_addr exceed file length! mHasData = " + mHasData);
                            return mAoMediaMetaDataInfo;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(fileHandler!=null){
                    Log.i(TAG, "fileHandler.close");
                    fileHandler.close();
                }
            } catch (IOException e) {
                Log.i(TAG, "fileHandler Exception");
            }
        }
        // Reached only after an IOException has been caught.
        return null;
    }

    /**
     * Reads camera and VR modes after checking the maker. The first udta in the chunk is located,
     * its bytes from the tag onward are reloaded from the file, and fmt, m cm and m vr are
     * searched in that region by exact four-byte match. When the chunk holds no udta, the searches
     * run over the whole chunk. Returns null for an empty file, a udta tag in the first 4 bytes,
     * an implausible udta size, a maker mismatch or an IOException.
     */
    public AoMediaMetaDataInfo ParseRegen(String file_url){
        mAoMediaMetaDataInfo = new AoMediaMetaDataInfo();
        final int maxsize = 50*1024*1024; //50mb
        byte[] udtaString = "udta".getBytes();
        byte[] fmtString = " fmt".getBytes();
        byte[] m$cmString = "m cm".getBytes();
        byte[] m$vrString = "m vr".getBytes();

        byte[] atom_body;
        RandomAccessFile fileHandler = null;
        File file = new File(file_url);
        try {
            fileHandler = new RandomAccessFile(file, "r");
            long file_len = fileHandler.length() - 1;

            if (file_len <= 0) {
                Log.i(TAG, "fileLength <= 0");
                return null;
            }

            int read_size, counter = 0;
            boolean big_file = false, foundUdta = false;
            long this_start_point = 0;
            if(file_len < maxsize) {
                read_size = (int) file_len;
            }else{
                read_size = maxsize;
                big_file = true;
            }
            atom_body = new byte[read_size];
            while(true) {
                fileHandler.seek(this_start_point);
                fileHandler.read(atom_body);

                int udtaLoc = indexOfSubList(atom_body, udtaString);
                if (udtaLoc != -1) {
                    // The size field sits 4 bytes before the tag, so a tag at index 0 to 3 has
                    // none.
                    if (udtaLoc < 4) {
                        return null;
                    }
                    foundUdta = true;
                    long udta_size = byte2long(atom_body, udtaLoc-4, false);
                    Log.i(TAG, "####udta size:" + udta_size);
                    // The size must cover at least its tag and fit in the file from the tag
                    // onward. Example: a tag at file offset 1004 with size 300 reads 296 bytes
                    // from 1004, the tag plus the rest of the box.
                    if (udta_size < 4 || udta_size - 4 > fileHandler.length() - (this_start_point + udtaLoc)) {
                        return null;
                    }
                    // atom_body now holds only udta; no tail retry can follow, because foundUdta
                    // is set.
                    atom_body = new byte[(int)udta_size-4];
                    fileHandler.seek(this_start_point + udtaLoc);
                    fileHandler.read(atom_body);
                }

                // Exact match on the space-led tag, unlike the three-byte test in ParseAllInfo.
                int fmtLoc = indexOfSubList(atom_body, fmtString);
                if (fmtLoc != -1) {
                    String camera_id = byte2string(getByteData(15, atom_body,fmtLoc+4));
                    Log.i(TAG, "parse fmt:" + camera_id);
                    if (!(camera_id.contains("JK Imaging Ltd.")) && !(camera_id.contains("Elite Brands Inc."))) {
                        Log.i(TAG, "device is not our camera!");
                        return null;
                    }
                }

                int cmLoc = indexOfSubList(atom_body, m$cmString);
                if (cmLoc != -1) {
                    byte[] buf = getByteData(4, atom_body,cmLoc+4);
                    // Get 2 Byte, Camera Mode & VR Mode
                    mAoMediaMetaDataInfo.mCameraMode = Get2ByteValue(buf, 0, false);
                    Log.i(TAG, "parse end mCameraMode:" + mAoMediaMetaDataInfo.mCameraMode);
                }

                int vrLoc = indexOfSubList(atom_body, m$vrString);
                if (vrLoc != -1) {
                    byte[] buf = getByteData(4, atom_body, vrLoc+4);
                    // Get 2 Byte, Camera Mode & VR Mode
                    mAoMediaMetaDataInfo.mVRMode = Get2ByteValue(buf, 0, false);
                    Log.i(TAG, "parse end mVRMode:" + mAoMediaMetaDataInfo.mVRMode);
                }

                // One tail pass for a large file whose first chunk had no udta; otherwise the
                // current result is returned.
                if (big_file && !foundUdta && counter == 0) {
                    Log.i(TAG, "@@@@ big file no data has to parse back data!");
                    this_start_point = file_len - read_size;
                    counter = 1;
                } else {
                    return mAoMediaMetaDataInfo;
                }
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (fileHandler != null) {
                    Log.i(TAG, "fileHandler.close");
                    fileHandler.close();
                }
            } catch (IOException e) {
                Log.i(TAG, "fileHandler Exception");
            }
        }
    }

    /**
     * Stream counterpart of ParseRegen(String): it takes available() as the length, reads one
     * chunk, copies udta from the tag onward out of that chunk and searches fmt, m cm and m vr in
     * the copy. Without a udta in the chunk, the searches run over a zero-filled buffer and find
     * nothing, so the result keeps its defaults unless the tail pass finds udta. The caller's
     * stream is closed on return.
     */
    public AoMediaMetaDataInfo ParseRegen(InputStream in){
        mAoMediaMetaDataInfo = new AoMediaMetaDataInfo();
        final int maxsize = 50*1024*1024; //50mb
        byte[] udtaString = "udta".getBytes();
        byte[] fmtString = " fmt".getBytes();
        byte[] m$cmString = "m cm".getBytes();
        byte[] m$vrString = "m vr".getBytes();

        byte[] udta_body = new byte[maxsize];
        try {
            mBufferedInputStream = new BufferedInputStream(in);
            // available() reports the bytes readable without blocking, which for many streams is
            // less than the whole content; every size below derives from it.
            int file_len = mBufferedInputStream.available();
            if (file_len <= 0) {
                return null;
            }

            int read_size, counter = 0;
            boolean big_file = false, foundUdta = false;
            if(file_len < maxsize) {
                read_size = file_len;
            }else{
                read_size = maxsize;
                big_file = true;
            }
            byte[] atom_body = new byte[read_size];
            // The mark limit of read_size lets reset return to the start after the first chunk has
            // been read, before skipping to the tail.
            mBufferedInputStream.mark(read_size);
            while(true) {
                mBufferedInputStream.read(atom_body);

                int udtaLoc = indexOfSubList(atom_body, udtaString);
                if (udtaLoc != -1) {
                    if (udtaLoc < 4) {
                        return null;
                    }
                    foundUdta = true;
                    long udta_size = byte2long(atom_body, udtaLoc-4, false);
                    Log.i(TAG, "####udta size:" + udta_size);
                    // The udta box must lie inside the chunk already read, since no further reads
                    // are made for it.
                    if (udta_size < 4 || udta_size - 4 > atom_body.length - udtaLoc) {
                        return null;
                    }
                    udta_body = new byte[(int)udta_size-4];
                    System.arraycopy(atom_body, udtaLoc, udta_body, 0, (int)udta_size-4);
                }

                int fmtLoc = indexOfSubList(udta_body, fmtString);
                if (fmtLoc != -1) {
                    String camera_id = byte2string(getByteData(15, udta_body,fmtLoc+4));
                    if (!(camera_id.contains("JK Imaging Ltd.")) && !(camera_id.contains("Elite Brands Inc."))) {
                        Log.i(TAG, "device is not our camera!");
                        return null;
                    }
                }

                int cmLoc = indexOfSubList(udta_body, m$cmString);
                if (cmLoc != -1) {
                    byte[] buf = getByteData(4, udta_body,cmLoc+4);
                    // Get 2 Byte, Camera Mode & VR Mode
                    mAoMediaMetaDataInfo.mCameraMode = Get2ByteValue(buf, 0, false);
                    Log.i(TAG, "parse end mCameraMode:" + mAoMediaMetaDataInfo.mCameraMode);
                }

                int vrLoc = indexOfSubList(udta_body, m$vrString);
                if (vrLoc != -1) {
                    byte[] buf = getByteData(4, udta_body, vrLoc+4);
                    // Get 2 Byte, Camera Mode & VR Mode
                    mAoMediaMetaDataInfo.mVRMode = Get2ByteValue(buf, 0, false);
                    Log.i(TAG, "parse end mVRMode:" + mAoMediaMetaDataInfo.mVRMode);
                }

                if (big_file && !foundUdta && counter == 0) {
                    // Rewinds to the mark, then skips file_len - read_size bytes so the next read
                    // covers the tail.
                    mBufferedInputStream.reset();
                    mBufferedInputStream.skip(file_len-read_size);
                    Log.i(TAG, "@@@@ big file no data has to parse back data!");
                    counter = 1;
                } else {
                    break;
                }
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (mBufferedInputStream != null) {
                    mBufferedInputStream.close();
                }
            } catch (IOException e) {
                Log.i(TAG, "mBufferedInputStream Exception");
            }
        }
        return mAoMediaMetaDataInfo;
    }

    /**
     * Naive search for the first index at which pattern occurs in source; udta inside xxudta gives
     * 2. Returns -1 for a null argument or no match and 0 for an empty pattern. It makes up to
     * source length times pattern length comparisons.
     */
    private int indexOfSubList(byte[] source, byte[] pattern) {
        if (source == null || pattern == null) {
            return -1;
        }
        int c = 0;
        if (pattern.length == 0) {
            return c;
        }
        // Last start that leaves room for the whole pattern; a pattern longer than source skips
        // the loop and yields -1.
        while (c < source.length - pattern.length + 1) {
            boolean match = true;
            for (int i = 0; i < pattern.length; i++) {
                if (source[c + i] != pattern[i]) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return c;
            }
            c++;
        }
        return -1;
    }

    /**
     * Copies len bytes starting at offset into a new array. A range running past data throws
     * ArrayIndexOutOfBoundsException, which the parse methods do not catch, since they catch only
     * IOException.
     */
    public byte [] getByteData(int len, byte[] data, int offset){
        byte[] buf = new byte[len];
        for(int i=0;i<len;i++) {
            buf[i] = data[i + offset];
        }
        return buf;
    }

    /**
     * True only when a path has been cached and equals url ignoring case; the empty initial path
     * never matches.
     */
    private boolean isSameFile(String url){
        if(!mFileUrl.isEmpty()){
            return  mFileUrl.equalsIgnoreCase(url);
        }
        return false;
    }
    /**
     * Path whose offsets currently fill mBoxMark and mAoBoxMark; ParseCalibration(String) and
     * ParseDataRate(String) rescan only when a different path arrives.
     */
    private String mFileUrl = "";

    /**
     * A new path is rescanned with retrieveBox and retrieveAOCIBox; a repeated path reuses the
     * maps even if the file changed on disk. updating then decodes each recorded value. The result
     * is never null, and values whose boxes were absent keep their defaults.
     */
    public AoMediaMetaDataInfo ParseCalibration(String file_url){
        mAoMediaMetaDataInfo = new AoMediaMetaDataInfo();
        if(!isSameFile(file_url)) {
            mFileUrl = file_url;
            retrieveBox(mFileUrl);
            retrieveAOCIBox(mFileUrl);
        }
        updating(file_url);
        return mAoMediaMetaDataInfo;
    }

    /**
     * Finds the first udta in the first chunk, copies it from the tag onward and scans it for the
     * six lens tags, returning as soon as rads is decoded. Lens values are taken whether or not
     * mIsDV139 is set. Returns null when rads is never found, on an empty or unmarkable stream, a
     * bad udta size or an IOException.
     */
    public AoMediaMetaDataInfo ParseCalibration(InputStream in){
        mAoMediaMetaDataInfo = new AoMediaMetaDataInfo();
        final int maxsize = 50*1024*1024; //50mb
        byte[] udtaString = "udta".getBytes();
        byte[] ptchString = "ptch".getBytes();
        byte[] _yawString = "_yaw".getBytes();
        byte[] rollString = "roll".getBytes();
        byte[] _cx_String = "_cx_".getBytes();
        byte[] _cy_String = "_cy_".getBytes();
        byte[] radsString = "rads".getBytes();

        // Replaced by the udta copy when udta is found; otherwise the scan runs over these zeros
        // and matches no tag.
        byte[] udtaMaxBuffer = new byte[maxsize]; // limit to max 50 mb

        try {
            mBufferedInputStream = new BufferedInputStream(in);

            int file_len = mBufferedInputStream.available();
            if (file_len <= 0) {
                return null;
            }

            if (!mBufferedInputStream.markSupported()) {
                Log.d(TAG, "do not support mark!");
                return null;
            }
            boolean big_file = false;
            int read_size, counter = 0;

            if (file_len < maxsize) {
                read_size = file_len;
            } else {
                read_size = maxsize;
                big_file = true;
            }
            byte[] udtaBuffer = new byte[read_size];

            mBufferedInputStream.mark(read_size);
            boolean foundUdta = false;

            while (true) {
                mBufferedInputStream.read(udtaBuffer);
                int udtaIndex = indexOfSubList(udtaBuffer, udtaString);
                if(udtaIndex!=-1) {
                    if (udtaIndex < 4) {
                        return null;
                    }
                    foundUdta = true;
                    long udtaSize = byte2long(udtaBuffer, udtaIndex - 4, false);
                    Log.i(TAG, "####udta size:" + udtaSize);
                    if (udtaSize < 4 || udtaSize - 4 > udtaBuffer.length - udtaIndex) {
                        return null;
                    }
                    udtaMaxBuffer = new byte[(int) udtaSize - 4];
                    System.arraycopy(udtaBuffer, udtaIndex, udtaMaxBuffer, 0, (int) udtaSize-4);
                }
                // Each value follows its tag directly, at i + 4, as in ParseAllInfo.
                for (int i = 0; i < udtaMaxBuffer.length - 4; i++) {
                    byte a = udtaMaxBuffer[i];
                    byte b = udtaMaxBuffer[i + 1];
                    byte c = udtaMaxBuffer[i + 2];
                    byte d = udtaMaxBuffer[i + 3];
                    if (a == ptchString[0] && b == ptchString[1] && c == ptchString[2] && d == ptchString[3]) {
                        mPitchOfLensB = byte2int(getByteData(4, udtaMaxBuffer, i + 4), 0, false);
                        Log.i(TAG, "parse end mPitchOfLensB:" + mPitchOfLensB);
                        mPitchOfLensB_deno = byte2int(getByteData(4, udtaMaxBuffer, i + 8), 0, false);
                        Log.i(TAG, "parse end mPitchOfLensB_deno:" + mPitchOfLensB_deno);

                        mAoMediaMetaDataInfo.mPitch = mPitchOfLensB / mPitchOfLensB_deno;
                        Log.i(TAG, "parse end mAoMediaMetaDataInfo.mPitch:" + mAoMediaMetaDataInfo.mPitch);
                    } else if (a == _yawString[0] && b == _yawString[1] && c == _yawString[2] && d == _yawString[3]) { //_yaw
                        mYawOfLensB = byte2int(getByteData(4, udtaMaxBuffer, i + 4), 0, false);
                        // Scaled by the pitch denominator, so ptch has to come before _yaw inside
                        // udta; otherwise the denominator is 0.0f or left from an earlier parse.
                        mAoMediaMetaDataInfo.mYaw = mYawOfLensB / mPitchOfLensB_deno;
                        Log.i(TAG, "parse end mYaw:" + mAoMediaMetaDataInfo.mYaw);
                    } else if (a == rollString[0] && b == rollString[1] && c == rollString[2] && d == rollString[3]) { //roll
                        mRollOfLensB = byte2int(getByteData(4, udtaMaxBuffer, i + 4), 0, false);
                        mAoMediaMetaDataInfo.mRoll = mRollOfLensB / mPitchOfLensB_deno;
                        Log.i(TAG, "parse end mRoll:" + mAoMediaMetaDataInfo.mRoll);
                    } else if (a == _cx_String[0] && b == _cx_String[1] && c == _cx_String[2] && d == _cx_String[3]) { //_cx_
                        mXOffsetOfLensB = byte2int(getByteData(4, udtaMaxBuffer, i + 4), 0, false);
                        mAoMediaMetaDataInfo.mCenterX = mXOffsetOfLensB / mPitchOfLensB_deno;
                        Log.i(TAG, "parse end mCenterX:" + mAoMediaMetaDataInfo.mCenterX);
                    } else if (a == _cy_String[0] && b == _cy_String[1] && c == _cy_String[2] && d == _cy_String[3]) { //_cy_
                        mYOffsetOfLensB = byte2int(getByteData(4, udtaMaxBuffer, i + 4), 0, false);
                        mAoMediaMetaDataInfo.mCenterY = mYOffsetOfLensB / mPitchOfLensB_deno;
                        Log.i(TAG, "parse end mCenterY:" + mAoMediaMetaDataInfo.mCenterY);
                    } else if (a == radsString[0] && b == radsString[1] && c == radsString[2] && d == radsString[3]) { //rads
                        mRadiusOfLensB = byte2int(getByteData(4, udtaMaxBuffer, i + 4), 0, false);
                        mAoMediaMetaDataInfo.mRadius = mRadiusOfLensB / mPitchOfLensB_deno;
                        Log.i(TAG, "parse end mRadiusOfLensB:" + mAoMediaMetaDataInfo.mRadius);
                        // rads ends the parse, so lens tags placed after rads in udta are not
                        // read.
                        return mAoMediaMetaDataInfo;
                    }
                }
                // Tail retry only when the first chunk held no udta.
                if (big_file && counter == 0 && !foundUdta) {
                    mBufferedInputStream.reset();
                    mBufferedInputStream.skip(file_len - read_size);
                    Log.i(TAG, "@@@@ big file no data has to parse back data!");
                    counter = 1;
                } else {
                    Log.i(TAG, "@@@@ exit !! atom_addr exceed file length!");
                    // No rads was found in either pass.
                    return null;
                }
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (mBufferedInputStream != null) {
                    mBufferedInputStream.close();
                }
            } catch (IOException e) {
                Log.i(TAG, "mBufferedInputStream Exception");
            }
        }
    }

    /**
     * Uses the cached offset maps like ParseCalibration(String) but decodes only inf and pose,
     * giving the rate ratio and gyro count. The returned object is never null.
     */
    public AoMediaMetaDataInfo ParseDataRate(String file_url){
        mAoMediaMetaDataInfo = new AoMediaMetaDataInfo();
        if(!isSameFile(file_url)) {
            mFileUrl = file_url;
            retrieveBox(mFileUrl);
            retrieveAOCIBox(mFileUrl);
        }
        updateDataRate(file_url);
        return mAoMediaMetaDataInfo;
    }

    /**
     * Finds the first udta in the chunk and requires it to exceed 1000 bytes. It then returns at
     * the first pose tag, with the ratio of the ints 12 and 16 bytes past the tag: 400 over 100
     * gives 4.0. Returns null when no such udta or pose is found, when the stream is empty or
     * unmarkable, or when reading fails.
     */
    public AoMediaMetaDataInfo ParseDataRate(InputStream in){
        mAoMediaMetaDataInfo = new AoMediaMetaDataInfo();
        final int maxsize = 50*1024*1024; //50mb
        byte[] udtaString = "udta".getBytes();
        byte[] poseString ="pose".getBytes();
        byte[] udtaMaxBuffer = new byte[maxsize]; //Limit to max 50mb

        try {
            mBufferedInputStream = new BufferedInputStream(in);

            int file_len = mBufferedInputStream.available();
            if (file_len <= 0) {
                return null;
            }

            if (!mBufferedInputStream.markSupported()) {
                Log.d(TAG, "do not support mark!");
                return null;
            }
            boolean big_file = false;
            int read_size, counter = 0;

            if (file_len < maxsize) {
                read_size = file_len;
            } else {
                read_size = maxsize;
                big_file = true;
            }
            byte[] udtaBuffer = new byte[read_size];

            mBufferedInputStream.mark(read_size);
            boolean foundUdta = false;
            long udtaSize = 0;
            while (true) {
                mBufferedInputStream.read(udtaBuffer);
                int udtaIndex = indexOfSubList(udtaBuffer, udtaString);
                if(udtaIndex!=-1) {
                    if (udtaIndex < 4) {
                        return null;
                    }
                    foundUdta = true;
                    udtaSize = byte2long(udtaBuffer, udtaIndex - 4, false);
                    Log.i(TAG, "####udta size:" + udtaSize);
                    if (udtaSize < 4 || udtaSize - 4 > udtaBuffer.length - udtaIndex) {
                        return null;
                    }
                    udtaMaxBuffer = new byte[(int) udtaSize - 4];
                    System.arraycopy(udtaBuffer, udtaIndex, udtaMaxBuffer, 0, (int) udtaSize-4);

                }
                // Also true before any udta is seen, since udtaSize starts at 0; only that case,
                // on a large stream, triggers the tail retry.
                if (udtaSize <= 1000) {
                    if (!foundUdta && big_file && counter == 0) {
                        mBufferedInputStream.reset();
                        mBufferedInputStream.skip(file_len-read_size);
                        counter = 1;
                        continue;
                    }
                    return null;
                }
                for (int i = 0; i < udtaMaxBuffer.length-4; i++) {
                    if (udtaMaxBuffer[i] == poseString[0] && udtaMaxBuffer[i + 1] == poseString[1] && udtaMaxBuffer[i + 2] == poseString[2] &&
                            udtaMaxBuffer[i + 3] == poseString[3]) {
                        // The denominator is cast to float, so the division is floating point; a
                        // zero denominator yields Infinity or NaN.
                        float hz = byte2int(getByteData(4, udtaMaxBuffer, i + 12), 0, false)
                                / (float) byte2int(getByteData(4, udtaMaxBuffer, i + 16), 0, false);
                        Log.i(TAG, "pose gyro_rate = " + hz);
                        mAoMediaMetaDataInfo.mDataRate = hz;
                        return mAoMediaMetaDataInfo;
                    }
                }
                if (big_file && counter == 0 && !foundUdta) {
                    mBufferedInputStream.reset();
                    mBufferedInputStream.skip(file_len-read_size);
                    counter = 1;
                } else {
                    return null;
                }
            }
        } catch(IOException e){
            return null;
        } finally{
            try {
                if (mBufferedInputStream != null) {
                    mBufferedInputStream.close();
                }
            } catch (IOException e) {
                Log.i(TAG, "mBufferedInputStream Exception");
            }
        }
    }

    /**
     * Decodes the pose box into per-frame gyro and accelerometer axes. The first udta in the
     * loaded chunk is reloaded from the tag onward and must exceed 1000 bytes. Inside it, inf sets
     * the axis mapping, pofs gives sample offsets, and pose gives the rate, the raw samples and
     * the resampled output. Returns once both a matching model and a pose have been seen, or after
     * the scan if a pose was decoded; otherwise it returns null, as it does for bad sizes,
     * truncated pose data or an IOException.
     */
    public AoMediaMetaDataInfo ParseLevelData(String file_url){
        mAoMediaMetaDataInfo = new AoMediaMetaDataInfo();
        // Reset so the axis mapping reflects only this file.
        mIsDV139 = false;
        final int maxsize = 50*1024*1024; //50mb

        byte[] udtaString = "udta".getBytes();
        byte[] infString = " inf".getBytes();
        byte[] pofsString = "pofs".getBytes();
        byte[] poseString = "pose".getBytes();

        byte[] atom_body;

        RandomAccessFile fileHandler = null;
        File file = new File(file_url);
        try {
            fileHandler = new RandomAccessFile(file, "r");
            long file_len = fileHandler.length() - 1;
            Log.i(TAG, "fileLength = " + file_len);

            if (file_len <= 0) {
                Log.i(TAG, "fileLength <= 0");
                return null;
            }
            int read_size, counter = 0;
            boolean big_file = false;
            // Files under 100 MB are read whole into one array even though maxsize is 50 MB; only
            // larger files load 50 MB and get a tail pass.
            if(file_len < 100 * 1024 * 1024) {
                read_size = (int) file_len;
            }else{
                read_size = maxsize;
                big_file = true;
            }
            atom_body = new byte[read_size];
            // Set by whichever comes first of a matching model inf and a decoded pose, and the
            // other one's arrival returns. Without a matching model, a second pose tag also
            // triggers the return.
            boolean mHasData = false;
            long this_start_point = 0, udta_size = 0;
            while(true) {
                fileHandler.seek(this_start_point);
                fileHandler.read(atom_body);
                int udtaIndex = indexOfSubList(atom_body, udtaString);
                if(udtaIndex!=-1){
                    if (udtaIndex < 4) {
                        return null;
                    }
                    udta_size = byte2long(atom_body, udtaIndex-4, false);
                    Log.i(TAG, "####udta size:" + udta_size);
                    // Same bounds as ParseRegen: the size must cover the tag and fit in the file
                    // from the tag onward.
                    if (udta_size < 4 || udta_size - 4 > fileHandler.length() - (this_start_point + udtaIndex)) {
                        return null;
                    }
                    atom_body = new byte[(int)udta_size-4];
                    fileHandler.seek(this_start_point + udtaIndex);
                    fileHandler.read(atom_body);
                }
                // A udta of 1000 bytes or less, or none at all, ends with null, except that a
                // large file without udta in its first chunk first retries on the tail.
                if (udta_size <= 1000) {
                    if (udtaIndex == -1 && big_file && counter == 0) {
                        this_start_point = file_len - read_size;
                        counter = 1;
                        continue;
                    }
                    return null;
                }
                for (int i = 0; i < atom_body.length - 4; i++) {
                    byte a = (byte) (atom_body[i] & 0xff);
                    byte b = (byte) (atom_body[i + 1] & 0xff);
                    byte c = (byte) (atom_body[i + 2] & 0xff);
                    byte d = (byte) (atom_body[i + 3] & 0xff);
                    // The axes are mapped with the flag's value at the moment pose is decoded, so
                    // an inf that appears after pose does not change axes already built.
                    if ((b == infString[1] && c == infString[2] && d == infString[3]) && !mIsDV139) { //inf
                        String mModelID = byte2string(getByteData(24, atom_body, i + 4));
                        if(mModelID.contains("KODAK PIXPRO 4KVR360") || mModelID.contains("KODAK PIXPRO ORBIT360 4K")) {
                            mIsDV139 = true;
                            if (mHasData) {
                                return mAoMediaMetaDataInfo;
                            }
                            mHasData = true;
                        }
                    }
                    else if (a == pofsString[0] && b == pofsString[1] && c == pofsString[2] && d == pofsString[3]) { //pofs
                        // private inf int16 mGyroType;
                        two_byte2int(getByteData(2, atom_body, i + 4), false);
                        // private inf int16 mGyroLCOffset;
                        int mGyroLCOffset = two_byte2int(getByteData(2, atom_body, i + 6), false);
                        // private inf int16 mGyroRCOffset;
                        int mGyroRCOffset = two_byte2int(getByteData(2, atom_body, i + 8), false);
                        mAoMediaMetaDataInfo.mGyro_LC_offset = mGyroLCOffset;
                        mAoMediaMetaDataInfo.mGyro_RS_offset = mGyroRCOffset;
                        // private inf int16 mAccelType;
                        two_byte2int(getByteData(2, atom_body, i + 10), false);
                        // private inf int16 mAccelLCOffset;
                        int mAccelLCOffset = two_byte2int(getByteData(2, atom_body, i + 12), false);
                        // private inf int16 mAccelRCOffset;
                        int mAccelRCOffset = two_byte2int(getByteData(2, atom_body, i + 14), false);
                        mAoMediaMetaDataInfo.mAccel_LC_offset = mAccelLCOffset;
                        mAoMediaMetaDataInfo.mAccel_RS_offset = mAccelRCOffset;
                    } else if (a == poseString[0] && b == poseString[1] && c == poseString[2] && d == poseString[3]) { //pose
                        // The four header ints up to and including N must lie inside the buffer.
                        if (i + 24 > atom_body.length) {
                            return null;
                        }
                        float mScaleGyroRC = byte2int(getByteData(4, atom_body, i + 12), 0, false);
                        float mCorrectGyroRC= byte2int(getByteData(4, atom_body, i + 16), 0, false);
                        // Ratio that later sets the resampling factor; a scale of 400 over a
                        // correction of 100 gives 4.0.
                        mAoMediaMetaDataInfo.mDataRate = mScaleGyroRC / mCorrectGyroRC;

                        int mGyroDataNumPerFrame = byte2int(getByteData(4, atom_body, i + 20), 0, false);
                        // i + 40 + 24N is where accel records begin, so this bound covers every
                        // gyro record and the accel header; a negative N is rejected before any
                        // array is sized from it.
                        if (mGyroDataNumPerFrame < 0
                                || (long) i + 40 + (long) mGyroDataNumPerFrame * 24 > atom_body.length) {
                            return null;
                        }
                        mAoMediaMetaDataInfo.mGyroData_number = mGyroDataNumPerFrame;
                        float[][] mGyroData = new float[mGyroDataNumPerFrame][3];
                        // Each 24-byte record gives x at +0, a shared denominator at +4, y at +8
                        // and z at +16. For example x 300, denominator 100, y -50 and z 980 yield
                        // (3.0, -0.5, 9.8).
                        for (int j = 0; j < mGyroDataNumPerFrame; j++) {
                            float the_x = byte2int(getByteData(4, atom_body, i + 24 + j * 24), 0, false);
                            float the_x_deno = byte2int(getByteData(4, atom_body, i + 28 + j * 24), 0, false);
                            mGyroData[j][0] = the_x / the_x_deno;
                            float the_y = byte2int(getByteData(4, atom_body, i + 32 + j * 24), 0, false);
                            mGyroData[j][1] = the_y / the_x_deno;
                            float the_z = byte2int(getByteData(4, atom_body, i + 40 + j * 24), 0, false);
                            mGyroData[j][2] = the_z / the_x_deno;
                        }
                        // Offset of the last gyro record from the first. For N = 0 it is -24,
                        // which still puts the accel header at +24, straight after N.
                        int lastGyroDataOffset = (mGyroDataNumPerFrame - 1) * 24;
                        byte2int(getByteData(4, atom_body, i + 48 + lastGyroDataOffset), 0, false);
                        float mAccelCorrectRC = byte2int(getByteData(4, atom_body, i + 52 + lastGyroDataOffset), 0, false);
                        float mAccelCorrectDetRC = byte2int(getByteData(4, atom_body, i + 56 + lastGyroDataOffset), 0, false);
                        int mAccelDataNumPerFrame = byte2int(getByteData(4, atom_body, i + 60 + lastGyroDataOffset), 0, false);
                        // M must be at least N, because the accel outputs below index the first N
                        // accel samples. The last accel record's z value ends at i + 36 + 24N +
                        // 24M, which is exactly what this bound tests.
                        if (mAccelDataNumPerFrame < mGyroDataNumPerFrame
                                || (long) i + 60 + lastGyroDataOffset + (long) mAccelDataNumPerFrame * 24 > atom_body.length) {
                            return null;
                        }
                        float[][] mAccelData = new float[mAccelDataNumPerFrame][3];
                        for (int j = 0; j < mAccelDataNumPerFrame; j++) {
                            float the_x = byte2int(getByteData(4, atom_body, i + 64 + lastGyroDataOffset + j * 24), 0, false);
                            float the_x_deno = byte2int(getByteData(4, atom_body, i + 68 + lastGyroDataOffset + j * 24), 0, false);
                            mAccelData[j][0] = the_x / the_x_deno;
                            float the_y = byte2int(getByteData(4, atom_body, i + 72 + lastGyroDataOffset + j * 24), 0, false);
                            mAccelData[j][1] = the_y / the_x_deno;
                            float the_z = byte2int(getByteData(4, atom_body, i + 80 + lastGyroDataOffset + j * 24), 0, false);
                            mAccelData[j][2] = the_z / the_x_deno;
                        }
                        // skip past the parsed pose data
                        i += (84 + lastGyroDataOffset + mAccelDataNumPerFrame * 24);
                        // ratio is mDataRate truncated, so 4.9 becomes 4. Above 1, there are N /
                        // ratio outputs and output j starts at gyro sample j * ratio plus the LC
                        // offset: N = 120 and ratio 4 give 30 outputs. Otherwise each of the N
                        // samples gets its own smoothed output.
                        int ratio = (int)mAoMediaMetaDataInfo.mDataRate;
                        if(ratio > 1){
                            int newLen = mGyroDataNumPerFrame / ratio;
                            mAoMediaMetaDataInfo.mGyroData_number = newLen;
                            IAofExpander.Axis[] mGyroAxisData = new IAofExpander.Axis[newLen];
                            for(int j=0; j < newLen; j++) {
                                // Gyro outputs are sums over ratio samples, computed by calcGyroHR
                                // with the scale and correction truncated to ints.
                                float[] cal = calcGyroHR(j*ratio+mAoMediaMetaDataInfo.mGyro_LC_offset, mGyroDataNumPerFrame, mGyroData, (int)mScaleGyroRC, (int)mCorrectGyroRC);
                                mGyroAxisData[j] = new IAofExpander.Axis();
                                // For the flagged model the axes are stored as (y, -x, -z), so (1,
                                // 2, 3) becomes (2, -1, -3).
                                if(mIsDV139) {
                                    mGyroAxisData[j].set(cal[1], -cal[0], -cal[2]);
                                } else {
                                    mGyroAxisData[j].set(cal[0], cal[1], cal[2]);
                                }
                            }
                            mAoMediaMetaDataInfo.mGyroData = mGyroAxisData;

                            IAofExpander.Axis[] mAccelAxisData = new IAofExpander.Axis[newLen];
                            for(int j=0; j < newLen; j++) {
                                // Accel outputs use the accel LC offset and the wider averaging
                                // window of calcAcclHR, but still pass N as the length, so only
                                // the first N accel samples take part.
                                float[] cal = calcAcclHR(j*ratio+mAoMediaMetaDataInfo.mAccel_LC_offset, mGyroDataNumPerFrame, mAccelData, (int)mAccelCorrectRC, (int)mAccelCorrectDetRC);
                                mAccelAxisData[j] = new IAofExpander.Axis();
                                if(mIsDV139) {
                                    mAccelAxisData[j].set(cal[1], -cal[0], -cal[2]);
                                } else {
                                    mAccelAxisData[j].set(cal[0], cal[1], cal[2]);
                                }
                            }
                            mAoMediaMetaDataInfo.mAccelData = mAccelAxisData;
                        } else {
                            IAofExpander.Axis[] mGyroAxisData = new IAofExpander.Axis[mGyroDataNumPerFrame];
                            for(int j=0; j < mGyroDataNumPerFrame; j++) {
                                // j - 4 shifts the 7-sample window back four samples; j = 0 to 4
                                // all clamp to index 0 and give the same output.
                                float[] cal = calcGyro(j-4, mGyroDataNumPerFrame,mGyroData);
                                mGyroAxisData[j] = new IAofExpander.Axis();
                                if(mIsDV139) {
                                    mGyroAxisData[j].set(cal[1], -cal[0], -cal[2]);
                                } else {
                                    mGyroAxisData[j].set(cal[0], cal[1], cal[2]);
                                }
                            }
                            mAoMediaMetaDataInfo.mGyroData = mGyroAxisData;

                            IAofExpander.Axis[] mAccelAxisData = new IAofExpander.Axis[mGyroDataNumPerFrame];
                            for(int j=0; j < mGyroDataNumPerFrame; j++) {
                                // Accel smoothing uses the sample index without a shift.
                                float[] cal = calcAccl(j, mGyroDataNumPerFrame, mAccelData);
                                mAccelAxisData[j] = new IAofExpander.Axis();
                                if(mIsDV139) {
                                    mAccelAxisData[j].set(cal[1], -cal[0], -cal[2]);
                                } else {
                                    mAccelAxisData[j].set(cal[0], cal[1], cal[2]);
                                }
                            }
                            mAoMediaMetaDataInfo.mAccelData = mAccelAxisData;
                        }
                        // The second of the two events returns immediately.
                        if (mHasData) {
                            return mAoMediaMetaDataInfo;
                        }
                        mHasData = true;
                    }
                }
                // Tail retry only for a large file whose first chunk produced no gyro output.
                if (big_file && mAoMediaMetaDataInfo.mGyroData == null && counter == 0) {
                    this_start_point = file_len - read_size;
                    counter = 1;
                    Log.i(TAG, "@@@@ big file no data has to parse back data!");
                } else {
                    break;
                }
            }
            // After the scan a decoded pose is enough; a model match alone leads to null.
            if(mHasData && mAoMediaMetaDataInfo.mGyroData!=null) {
                Log.i(TAG, "@@@@ exit !! atom_addr exceed file length! mHasData = " + mHasData);
                return mAoMediaMetaDataInfo;
            }
            Log.i(TAG, "@@@@ exit !! atom_addr exceed file length! mHasData = " + mHasData + " return null");

        } catch (IOException e) {
            return null;
        } finally {
            try {
                if(fileHandler!=null){
                    Log.i(TAG, "fileHandler.close");
                    fileHandler.close();
                }
            } catch (IOException e) {
                Log.i(TAG, "fileHandler Exception");
            }
        }
        return null;
    }

    /**
     * Stream counterpart of ParseLevelData(String), with the same pose layout, resampling and axis
     * mapping; udta must lie within the chunk and is copied from the tag onward. The tail retry
     * uses reset and skip and runs when the chunk yielded neither a model match nor a pose. Every
     * gyro sample is logged.
     */
    public AoMediaMetaDataInfo ParseLevelData(InputStream in){
        mAoMediaMetaDataInfo = new AoMediaMetaDataInfo();
        mIsDV139 = false;
        final int maxsize = 50*1024*1024; // 50mb

        byte[] udtaString = "udta".getBytes();
        byte[] infString = " inf".getBytes();
        byte[] pofsString = "pofs".getBytes();
        byte[] poseString ="pose".getBytes();

        byte[] udtaMaxBuffer = new byte[maxsize];
        try {
            mBufferedInputStream = new BufferedInputStream(in);
            int file_len = mBufferedInputStream.available();
            if (file_len <= 0) {
                return null;
            }
            Log.d(TAG, "mBufferedInputStream.available = " + file_len);

            if (!mBufferedInputStream.markSupported()) {
                Log.d(TAG, "do not support mark!");
                return null;
            }
            boolean big_file = false;
            int read_size, counter = 0;

            if(file_len < maxsize) {
                read_size = file_len;
            }else{
                read_size = maxsize;
                big_file = true;
            }
            byte[] udtaBuffer = new byte[read_size];
            mBufferedInputStream.mark(read_size);

            long udtaSize=0;
            boolean mHasData = false;
            while(true) {
                mBufferedInputStream.read(udtaBuffer);
                int udtaIndex = indexOfSubList(udtaBuffer, udtaString);
                if(udtaIndex!=-1) {
                    if (udtaIndex < 4) {
                        return null;
                    }
                    udtaSize = byte2long(udtaBuffer, udtaIndex - 4, false);
                    Log.i(TAG, "####udta size:" + udtaSize);
                    if (udtaSize < 4 || udtaSize - 4 > udtaBuffer.length - udtaIndex) {
                        return null;
                    }
                    udtaMaxBuffer = new byte[(int) udtaSize - 4];
                    System.arraycopy(udtaBuffer, udtaIndex, udtaMaxBuffer, 0, (int) udtaSize-4);
                }

                // Covers both a missing udta (size still 0) and a small one; only the missing case
                // on a large stream retries on the tail.
                if (udtaSize <= 1000) {
                    if (udtaIndex == -1 && big_file && counter == 0) {
                        mBufferedInputStream.reset();
                        mBufferedInputStream.skip(file_len-read_size);
                        counter = 1;
                        continue;
                    }
                    return null;
                }
                for (int i = 0; i < udtaMaxBuffer.length-4; i++) {
                    byte b = udtaMaxBuffer[i + 1];
                    byte c = udtaMaxBuffer[i + 2];
                    byte d = udtaMaxBuffer[i + 3];
                    // The inf test needs only the last three tag bytes, so the first byte is
                    // fetched in the else branch.
                    if ((b == infString[1] && c == infString[2] && d == infString[3]) && !mIsDV139) { //inf
                        String mModelID = byte2string(getByteData(24, udtaMaxBuffer, i + 4));
                        Log.i(TAG, "pose mModelName:" + mModelID);
                        if(mModelID.contains("KODAK PIXPRO 4KVR360") || mModelID.contains("KODAK PIXPRO ORBIT360 4K")) {
                            mIsDV139 = true;
                            if (mHasData) {
                                return mAoMediaMetaDataInfo;
                            }
                            mHasData = true;
                        }
                    } else {
                        byte a = udtaMaxBuffer[i];
                        if (a == pofsString[0] && b == pofsString[1] && c == pofsString[2] && d == pofsString[3]) {  //pofs
                            // private inf int16 mGyroType;
                            int mGyroType = two_byte2int(getByteData(2, udtaMaxBuffer, i + 4), false);
                            // private inf int16 mGyroLCOffset;
                            int mGyroLCOffset = two_byte2int(getByteData(2, udtaMaxBuffer, i + 6), false);
                            // private inf int16 mGyroRCOffset;
                            int mGyroRCOffset = two_byte2int(getByteData(2, udtaMaxBuffer, i + 8), false);
                            Log.i(TAG, "pose type = " + mGyroType);
                            Log.i(TAG, "pose gyro lc_offset = " + mGyroLCOffset);
                            Log.i(TAG, "pose gyro rs_offset = " + mGyroRCOffset);
                            mAoMediaMetaDataInfo.mGyro_LC_offset = mGyroLCOffset;
                            mAoMediaMetaDataInfo.mGyro_RS_offset = mGyroRCOffset;

                            // private inf int16 mAccelType;
                            two_byte2int(getByteData(2, udtaMaxBuffer, i + 10), false);
                            // private inf int16 mAccelLCOffset;
                            int mAccelLCOffset = two_byte2int(getByteData(2, udtaMaxBuffer, i + 12), false);
                            // private inf int16 mAccelRCOffset;
                            int mAccelRCOffset = two_byte2int(getByteData(2, udtaMaxBuffer, i + 14), false);
                            mAoMediaMetaDataInfo.mAccel_LC_offset = mAccelLCOffset;
                            mAoMediaMetaDataInfo.mAccel_RS_offset = mAccelRCOffset;
                        } else if (a == poseString[0] && b == poseString[1] && c == poseString[2] && d == poseString[3]) { //pose
                            // The same header bound as the file version guards the reads of the
                            // pose record.
                            if (i + 24 > udtaMaxBuffer.length) {
                                return null;
                            }
                            float mScaleGyroRC = byte2int(getByteData(4, udtaMaxBuffer, i + 12), 0, false);
                            float mCorrectGyroRC = byte2int(getByteData(4, udtaMaxBuffer, i + 16), 0, false);
                            float hz = mScaleGyroRC / mCorrectGyroRC;
                            Log.i(TAG, "pose how many gyro data for one frame:" + hz);
                            mAoMediaMetaDataInfo.mDataRate = hz;

                            int mGyroDataNumPerFrame = byte2int(getByteData(4, udtaMaxBuffer, i + 20), 0, false);
                            Log.i(TAG, "pose gyro data number of frames:" + mGyroDataNumPerFrame);
                            // Rejects a negative count, and gyro data or an accel header extending
                            // past the copied udta.
                            if (mGyroDataNumPerFrame < 0
                                    || (long) i + 40 + (long) mGyroDataNumPerFrame * 24 > udtaMaxBuffer.length) {
                                return null;
                            }
                            mAoMediaMetaDataInfo.mGyroData_number = mGyroDataNumPerFrame;
                            float[][] mGyroData = new float[mGyroDataNumPerFrame][3];
                            for (int j = 0; j < mGyroDataNumPerFrame; j++) {
                                float the_x = byte2int(getByteData(4, udtaMaxBuffer, i + 24 + j * 24), 0, false);
                                Log.i(TAG, "pose gyro data[" + j + "] x:" + the_x);
                                float the_x_deno = byte2int(getByteData(4, udtaMaxBuffer, i + 28 + j * 24), 0, false);
                                Log.i(TAG, "pose gyro data[" + j + "] x_deno:" + the_x_deno);
                                mGyroData[j][0] = the_x / the_x_deno;
                                Log.i(TAG, "pose gyro data[" + j + "] x value:" + mGyroData[j][0]);
                                float the_y = byte2int(getByteData(4, udtaMaxBuffer, i + 32 + j * 24), 0, false);
                                Log.i(TAG, "pose gyro data[" + j + "] y:" + the_y);
                                mGyroData[j][1] = the_y / the_x_deno;
                                float the_z = byte2int(getByteData(4, udtaMaxBuffer, i + 40 + j * 24), 0, false);
                                Log.i(TAG, "pose gyro data[" + j + "] z:" + the_z);
                                mGyroData[j][2] = the_z / the_x_deno;
                            }

                            // With N = 0 this is -24, putting the accel header right after the N
                            // field.
                            int lastGyroDataOffset = (mGyroDataNumPerFrame - 1) * 24;
                            byte2int(getByteData(4, udtaMaxBuffer, i + 48 + lastGyroDataOffset), 0, false);
                            float mAccelCorrectRC = byte2int(getByteData(4, udtaMaxBuffer, i + 52 + lastGyroDataOffset), 0, false);
                            float mAccelCorrectDetRC = byte2int(getByteData(4, udtaMaxBuffer, i + 56 + lastGyroDataOffset), 0, false);
                            int mAccelDataNumPerFrame = byte2int(getByteData(4, udtaMaxBuffer, i + 60 + lastGyroDataOffset), 0, false);
                            // M below N is rejected because the accel outputs are indexed over the
                            // first N samples.
                            if (mAccelDataNumPerFrame < mGyroDataNumPerFrame
                                    || (long) i + 60 + lastGyroDataOffset + (long) mAccelDataNumPerFrame * 24 > udtaMaxBuffer.length) {
                                return null;
                            }
                            float[][] mAccelData = new float[mAccelDataNumPerFrame][3];
                            for (int j = 0; j < mAccelDataNumPerFrame; j++) {
                                float the_x = byte2int(getByteData(4, udtaMaxBuffer, i + 64 + lastGyroDataOffset + j * 24), 0, false);
                                float the_x_deno = byte2int(getByteData(4, udtaMaxBuffer, i + 68 + lastGyroDataOffset + j * 24), 0, false);
                                mAccelData[j][0] = the_x / the_x_deno;
                                float the_y = byte2int(getByteData(4, udtaMaxBuffer, i + 72 + lastGyroDataOffset + j * 24), 0, false);
                                mAccelData[j][1] = the_y / the_x_deno;
                                float the_z = byte2int(getByteData(4, udtaMaxBuffer, i + 80 + lastGyroDataOffset + j * 24), 0, false);
                                mAccelData[j][2] = the_z / the_x_deno;
                            }
                            // skip past the parsed pose data
                            i += (84 + lastGyroDataOffset + mAccelDataNumPerFrame * 24);
                            // Same resampling choice as the file version: a ratio above 1 sums or
                            // averages windows, otherwise each sample gets 7-sample smoothing.
                            int ratio = (int)mAoMediaMetaDataInfo.mDataRate;
                            if(ratio > 1){
                                int newLen = mGyroDataNumPerFrame / ratio;
                                mAoMediaMetaDataInfo.mGyroData_number = newLen;
                                IAofExpander.Axis[] mGyroAxisData = new IAofExpander.Axis[newLen];
                                for(int j=0; j < newLen; j++) {
                                    float[] cal = calcGyroHR(j*ratio+mAoMediaMetaDataInfo.mGyro_LC_offset, mGyroDataNumPerFrame, mGyroData, (int)mScaleGyroRC, (int)mCorrectGyroRC);
                                    mGyroAxisData[j] = new IAofExpander.Axis();
                                    if(mIsDV139) {
                                        mGyroAxisData[j].set(cal[1], -cal[0], -cal[2]);
                                    } else {
                                        mGyroAxisData[j].set(cal[0], cal[1], cal[2]);
                                    }
                                }
                                mAoMediaMetaDataInfo.mGyroData = mGyroAxisData;

                                IAofExpander.Axis[] mAccelAxisData = new IAofExpander.Axis[newLen];
                                for(int j=0; j < newLen; j++) {
                                    float[] cal = calcAcclHR(j*ratio+mAoMediaMetaDataInfo.mAccel_LC_offset, mGyroDataNumPerFrame, mAccelData, (int)mAccelCorrectRC, (int)mAccelCorrectDetRC);
                                    mAccelAxisData[j] = new IAofExpander.Axis();
                                    if(mIsDV139) {
                                        mAccelAxisData[j].set(cal[1], -cal[0], -cal[2]);
                                    } else {
                                        mAccelAxisData[j].set(cal[0], cal[1], cal[2]);
                                    }
                                }
                                mAoMediaMetaDataInfo.mAccelData = mAccelAxisData;
                            } else {
                                IAofExpander.Axis[] mGyroAxisData = new IAofExpander.Axis[mGyroDataNumPerFrame];
                                for(int j=0; j < mGyroDataNumPerFrame; j++) {
                                    float[] cal = calcGyro(j-4, mGyroDataNumPerFrame,mGyroData);
                                    mGyroAxisData[j] = new IAofExpander.Axis();
                                    if(mIsDV139) {
                                        mGyroAxisData[j].set(cal[1], -cal[0], -cal[2]);
                                    } else {
                                        mGyroAxisData[j].set(cal[0], cal[1], cal[2]);
                                    }
                                }
                                mAoMediaMetaDataInfo.mGyroData = mGyroAxisData;

                                IAofExpander.Axis[] mAccelAxisData = new IAofExpander.Axis[mGyroDataNumPerFrame];
                                for(int j=0; j < mGyroDataNumPerFrame; j++) {
                                    float[] cal = calcAccl(j, mGyroDataNumPerFrame, mAccelData);
                                    mAccelAxisData[j] = new IAofExpander.Axis();
                                    if(mIsDV139) {
                                        mAccelAxisData[j].set(cal[1], -cal[0], -cal[2]);
                                    } else {
                                        mAccelAxisData[j].set(cal[0], cal[1], cal[2]);
                                    }
                                }
                                mAoMediaMetaDataInfo.mAccelData = mAccelAxisData;
                            }
                            if (mHasData) {
                                return mAoMediaMetaDataInfo;
                            }
                            mHasData = true;
                        }
                    }
                }
                // Tail retry keyed on mHasData here, whereas the file version checks for gyro
                // output.
                if (big_file && counter == 0 && !mHasData) {
                    mBufferedInputStream.reset();
                    mBufferedInputStream.skip(file_len-read_size);
                    counter = 1;
                } else {
                    break;
                }
            }
        } catch(IOException e){
            return null;
        } finally{
            try {
                if (mBufferedInputStream != null) {
                    Log.i(TAG, "mBufferedInputStream.close");
                    mBufferedInputStream.close();
                }
            } catch (IOException e) {
                Log.i(TAG, "mBufferedInputStream Exception");
            }
        }
        // Reached after the loop ends or after an IOException, and returns null in both cases;
        // decoded results come back only through the early returns inside the scan.
        return null;
    }

    /**
     * Reads four bytes at offset in the chosen order; big-endian 00 00 07 D0 gives 2000. The
     * shifts run in int arithmetic before widening, so a high byte of 0x80 or more produces a
     * negative long.
     */
    public long byte2long(byte [] buf, int offset, boolean isLittleEndian){
        byte[] atom_size_byte = new byte[4];
        for(int i=0;i<4;i++) {
            atom_size_byte[i] = (byte) (buf[i + offset] & 0xff);
        }
        if(isLittleEndian){
            return ((atom_size_byte[3] & 0xff) << 24) + ((atom_size_byte[2] & 0xff) << 16) + ((atom_size_byte[1] & 0xff) << 8)
                    + (atom_size_byte[0] & 0xff);
        }else {
            return ((atom_size_byte[0] & 0xff) << 24) + ((atom_size_byte[1] & 0xff) << 16) + ((atom_size_byte[2] & 0xff) << 8)
                    + (atom_size_byte[3] & 0xff);
        }
    }

    /**
     * Decodes as UTF-8, with malformed sequences becoming replacement characters; the checked
     * encoding exception cannot occur for UTF-8, so it is rethrown unchecked.
     */
    public String byte2string(byte [] buf){
        try {
            return new String(buf,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
    /**
     * Signed 32-bit value from buf[0..3] in the chosen order; big-endian FF FF FF FE gives -2.
     * Callers pass the 4-byte slices made by getByteData together with offset 0.
     */
    public int byte2int(byte [] buf, int offset, boolean isLittleEndian){
        if(isLittleEndian){
            return ((buf[ 3] & 0xff) << 24) + ((buf[ 2] & 0xff) << 16) + ((buf[1] & 0xff) << 8)+ (buf[ 0] & 0xff) ;
        }else{
            return ((buf[0] & 0xff) << 24) + ((buf[1] & 0xff) << 16) + ((buf[2] & 0xff) << 8)+ (buf[ 3] & 0xff) ;
        }
    }
    /**
     * Unsigned 16-bit value from the first two bytes; big-endian 01 2C gives 300 and FF FE gives
     * 65534.
     */
    public int two_byte2int(byte [] two_byte_buf, boolean isLittleEndian){
        if(isLittleEndian) {
            return ((two_byte_buf[1] & 0xff) << 8) + (two_byte_buf[0] & 0xff);
        }else{
            return ((two_byte_buf[0] & 0xff) << 8) + (two_byte_buf[1] & 0xff);
        }
    }
    /**
     * Same unsigned 16-bit decode as two_byte2int but starting at startPos. Modes read here range
     * from 0 to 65535, whereas getShort in update_m$cm gives -32768 to 32767.
     */
    private int Get2ByteValue(byte[] buf, int startPos, boolean isLittleEndian) {

        byte[] tmp = new byte[2];

        for (int i = 0; i < 2; ++i) {
            tmp[i] = (byte) (buf[startPos + i] & 0xff);
        }
        if (isLittleEndian) {
            return ((tmp[1] & 0xff) << 8) + (tmp[0] & 0xff);
        } else {
            return ((tmp[0] & 0xff) << 8) + (tmp[1] & 0xff);
        }

    }

    private final boolean USE_NEW_PARSER = true;

    /**
     * The gyro and accel smoothing windows reach AVG_SAMPLE_NUM / 2 = 3 samples from their center.
     */
    private static final int AVG_SAMPLE_NUM = 7;

    /**
     * False while GetMesh decodes the first mesh and true for the second. It selects which
     * coordinate table and output arrays getIndexDelta and getCoordinate use, and whether triangle
     * indices are decoded.
     */
    private boolean mHasMesh = false;
    /**
     * Mesh result, replaced at the start of GetMesh and filled by getIndexDelta, getIndexAsDelta
     * and getCoordinate.
     */
    private AoMediaMeshDataInfo mAoMediaMeshDataInfo = null;

    /**
     * Inflates raw deflate data in 1 KB steps; the true flag means no zlib header is expected. Any
     * failure, including the stall check below, is printed and the input array itself is returned,
     * so callers get the compressed bytes back rather than an exception.
     */
    public static byte[] decompress(byte[] data) {
        // on failure the input is returned unchanged
        byte[] output = data;

        Inflater decompresser = new Inflater(true);
        decompresser.reset();
        decompresser.setInput(data);

        ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                // Zero output while the inflater wants more input or a dictionary means the stream
                // cannot progress; throwing here keeps the loop from spinning forever.
                if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new DataFormatException("incomplete deflate data");
                }
                o.write(buf, 0, i);
            }
            output = o.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                o.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Releases the inflater's native memory after both success and failure.
        decompresser.end();
        return output;
    }

    /**
     * Signed big-endian 32-bit value at offset.
     */
    public int fourByte2int(byte[] buf, int offset) {
        return ((buf[offset] & 0xff) << 24) + ((buf[offset + 1] & 0xff) << 16) + ((buf[offset + 2] & 0xff) << 8)
                + (buf[offset + 3] & 0xff);
    }

    /**
     * Big-endian IEEE 754 float; bytes 3F 80 00 00 give 1.0.
     */
    public float fourByte2float(byte[] buf, int offset) {
        byte[] tmp = new byte[4];
        for (int i = 0; i < 4; i++) {
            tmp[i] = (byte) (buf[offset + i] & 0xff);
        }
        return ByteBuffer.wrap(tmp).order(ByteOrder.BIG_ENDIAN).getFloat();

    }

    /**
     * Unpacks VertexNum records, each made of five butNum-bit fields (x, y, z, u, v), from a bit
     * stream at startPos that is read most significant bit first. Each field is zigzag-decoded
     * into a delta, and getCoordinate turns the running sums into lookups in x for the first mesh
     * or y for the second. Returns the bytes consumed, rounded up: butNum 4 and 3 vertices make 60
     * bits, so 8 bytes.
     */
    public int getIndexDelta(byte[] mshdata, int startPos, int butNum, int VertexNum, float[] x, float[] y) {
        int bitCount = 5 * butNum * VertexNum;
        int bytecount = bitCount / 8;
        if (bytecount * 8 < bitCount)
            bytecount = bytecount + 1;

        // One array element per bit, filled byte by byte through byte2bit.
        byte[] allbytes = new byte[bytecount * 8];
        for (int i = 0; i < bytecount; i++) {
            byte[] tmp = byte2bit(mshdata[startPos + i]);
            System.arraycopy(tmp, 0, allbytes, i * 8, tmp.length);
        }

        int[] tmpdx = new int[VertexNum];
        int[] tmpdy = new int[VertexNum];
        int[] tmpdz = new int[VertexNum];
        int[] tmpdu = new int[VertexNum];
        int[] tmpdv = new int[VertexNum];

        int[] tmpdx2 = new int[VertexNum];
        int[] tmpdy2 = new int[VertexNum];
        int[] tmpdz2 = new int[VertexNum];
        int[] tmpdu2 = new int[VertexNum];
        int[] tmpdv2 = new int[VertexNum];

        for (int j = 0; j < VertexNum; j++) {
            // The fields of vertex j start at 5 * butNum * j, each one butNum bits after the
            // previous.
            String tmpresult = bit2string(allbytes, 5 * butNum * j, butNum);
            String tmpresulty = bit2string(allbytes, 5 * butNum * j + butNum, butNum);
            String tmpresultz = bit2string(allbytes, 5 * butNum * j + 2 * butNum, butNum);
            String tmpresultu = bit2string(allbytes, 5 * butNum * j + 3 * butNum, butNum);
            String tmpresultv = bit2string(allbytes, 5 * butNum * j + 4 * butNum, butNum);

            if (!mHasMesh) {
                // Parsing the bit string in base 2 gives the zigzag code; a butNum of up to 31
                // fits an int.
                tmpdx[j] = zigzagDecode(Integer.parseInt(tmpresult, 2));
                tmpdy[j] = zigzagDecode(Integer.parseInt(tmpresulty, 2));
                tmpdz[j] = zigzagDecode(Integer.parseInt(tmpresultz, 2));
                tmpdu[j] = zigzagDecode(Integer.parseInt(tmpresultu, 2));
                tmpdv[j] = zigzagDecode(Integer.parseInt(tmpresultv, 2));
            } else {
                tmpdx2[j] = zigzagDecode(Integer.parseInt(tmpresult, 2));
                tmpdy2[j] = zigzagDecode(Integer.parseInt(tmpresulty, 2));
                tmpdz2[j] = zigzagDecode(Integer.parseInt(tmpresultz, 2));
                tmpdu2[j] = zigzagDecode(Integer.parseInt(tmpresultu, 2));
                tmpdv2[j] = zigzagDecode(Integer.parseInt(tmpresultv, 2));
            }


        }
        if (!mHasMesh)
            getCoordinate(x, tmpdx, tmpdy, tmpdz, tmpdu, tmpdv);
        else
            getCoordinate(y, tmpdx2, tmpdy2, tmpdz2, tmpdu2, tmpdv2);

        return bytecount;
    }

    /**
     * Decodes TriNum triangle indices, each butNum bits wide, as zigzag deltas whose running sum
     * is the index: deltas 0, 1, 1, -2 give indices 0, 1, 2, 0. Writes mTriIndicies on the current
     * mesh and returns the bytes consumed.
     */
    public int getIndexAsDelta(byte[] mshdata, int startPos, int butNum, int TriNum) {
        int bitCount = butNum * TriNum;
        int bytecount = bitCount / 8;
        if (bytecount * 8 < bitCount)
            bytecount = bytecount + 1;

        byte[] allbytes = new byte[bytecount * 8];
        for (int i = 0; i < bytecount; i++) {
            byte[] tmp = byte2bit(mshdata[startPos + i]);
            System.arraycopy(tmp, 0, allbytes, i * 8, tmp.length);

        }

        int[] tmpdIndex = new int[TriNum];
        mAoMediaMeshDataInfo.mTriIndicies = new int[TriNum];

        int tmptemp = 0;
        for (int j = 0; j < TriNum; j++) {
            String tmpresultValue = bit2string(allbytes, butNum * j, butNum);
            tmpdIndex[j] = (zigzagDecode(Integer.parseInt(tmpresultValue, 2)));

            tmptemp = tmptemp + tmpdIndex[j];

            mAoMediaMeshDataInfo.mTriIndicies[j] = tmptemp;
        }
        return bytecount;

    }

    /**
     * Expands a byte into eight 0/1 values, most significant first; 0xA5 gives 1 0 1 0 0 1 0 1.
     * Only the low bit is read at each step, so the sign extension of >> does not matter.
     */
    public byte[] byte2bit(byte b) {

        byte[] array = new byte[8];

        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }

    /**
     * Joins bitNum bit values from startPos into text such as 0110 for Integer.parseInt with radix
     * 2.
     */
    public String bit2string(byte[] byte_buf, int startPos, int bitNum) {

        String res = "";
        for (int i = 0; i < bitNum; i++) {

            int a = byte_buf[startPos + i];
            res += Integer.toString(a);
        }
        return res;

    }

    /**
     * Maps 0, 1, 2, 3, 4 back to 0, -1, 1, -2, 2: even codes become non-negative halves and odd
     * codes become negatives.
     */
    public int zigzagDecode(int a) {

        if (a % 2 == 0) {
            return a / 2;
        } else {
            return (-(a + 1)) / 2;
        }

    }

    /**
     * For each of mVertex_count vertices, every coordinate is xyz at the running sum of its
     * deltas, and all five channels index the same table: dx = 2, -1, 3 picks xyz[2], xyz[1],
     * xyz[4]. Fresh arrays go to the first-mesh or second-mesh fields depending on mHasMesh.
     */
    public void getCoordinate(float[] xyz, int[] dx, int[] dy, int[] dz, int[] du, int[] dv) {

        if (!mHasMesh) {
            mAoMediaMeshDataInfo.mXcoordinate = new float[mAoMediaMeshDataInfo.mVertex_count];
            mAoMediaMeshDataInfo.mYcoordinate = new float[mAoMediaMeshDataInfo.mVertex_count];
            mAoMediaMeshDataInfo.mZcoordinate = new float[mAoMediaMeshDataInfo.mVertex_count];
            mAoMediaMeshDataInfo.mUcoordinate = new float[mAoMediaMeshDataInfo.mVertex_count];
            mAoMediaMeshDataInfo.mVcoordinate = new float[mAoMediaMeshDataInfo.mVertex_count];
        } else {
            mAoMediaMeshDataInfo.mXcoordinate_second = new float[mAoMediaMeshDataInfo.mVertex_count];
            mAoMediaMeshDataInfo.mYcoordinate_second = new float[mAoMediaMeshDataInfo.mVertex_count];
            mAoMediaMeshDataInfo.mZcoordinate_second = new float[mAoMediaMeshDataInfo.mVertex_count];
            mAoMediaMeshDataInfo.mUcoordinate_second = new float[mAoMediaMeshDataInfo.mVertex_count];
            mAoMediaMeshDataInfo.mVcoordinate_second = new float[mAoMediaMeshDataInfo.mVertex_count];
        }

        int prvdx = 0;// previous value of dx
        int prvdy = 0;
        int prvdz = 0;
        int prvdu = 0;
        int prvdv = 0;

        for (int i = 0; i < mAoMediaMeshDataInfo.mVertex_count; i++) {

            if (!mHasMesh) {
                // The index includes the current delta; prvdx is then advanced to that same sum.
                mAoMediaMeshDataInfo.mXcoordinate[i] = xyz[dx[i] + prvdx];
                prvdx = prvdx + dx[i];

                mAoMediaMeshDataInfo.mYcoordinate[i] = xyz[dy[i] + prvdy];
                prvdy = prvdy + dy[i];

                mAoMediaMeshDataInfo.mZcoordinate[i] = xyz[dz[i] + prvdz];
                prvdz = prvdz + dz[i];

                mAoMediaMeshDataInfo.mUcoordinate[i] = xyz[du[i] + prvdu];
                prvdu = prvdu + du[i];

                mAoMediaMeshDataInfo.mVcoordinate[i] = xyz[dv[i] + prvdv];
                prvdv = prvdv + dv[i];
            } else {

                mAoMediaMeshDataInfo.mXcoordinate_second[i] = xyz[dx[i] + prvdx];
                prvdx = prvdx + dx[i];

                mAoMediaMeshDataInfo.mYcoordinate_second[i] = xyz[dy[i] + prvdy];
                prvdy = prvdy + dy[i];

                mAoMediaMeshDataInfo.mZcoordinate_second[i] = xyz[dz[i] + prvdz];
                prvdz = prvdz + dz[i];

                mAoMediaMeshDataInfo.mUcoordinate_second[i] = xyz[du[i] + prvdu];
                prvdu = prvdu + du[i];

                mAoMediaMeshDataInfo.mVcoordinate_second[i] = xyz[dv[i] + prvdv];
                prvdv = prvdv + dv[i];
            }

        }

    }

    /**
     * Finds the first mshp tag in the loaded chunk, reads its compressed body from 16 bytes past
     * the tag to the box end and inflates it. Up to two mesh blocks inside are decoded, each
     * holding a float coordinate table, a vertex count and bit-packed vertex deltas; only the
     * first mesh also gets triangle indices. Returns after the second mesh, or after scanning the
     * inflated bytes, and returns null for no mshp, a failed bounds check or an IOException.
     */
    public AoMediaMeshDataInfo GetMesh(String filepath) {


        mHasMesh = false;

        mAoMediaMeshDataInfo = new AoMediaMeshDataInfo();

        byte[] mshpByte = "mshp".getBytes();
        int mshpLen = "mshp".length();
        byte[] meshByte = "mesh".getBytes();
        int meshLen = "mesh".length();

        RandomAccessFile fileHandler = null;
        File file = new File(filepath);
        try {
            fileHandler = new RandomAccessFile(file, "r");
            long file_len = fileHandler.length() - 1;
            if (file_len <= 0) {
                return null;
            }
            long this_start_point = 0;// Parse from the beginning

            int read_size, counter = 0;
            boolean big_file = false;
            // Same 100 MB whole-file threshold and 50 MB chunk as ParseLevelData.
            if(file_len < 100 * 1024 * 1024) {
                read_size = (int) file_len;
            }else{
                read_size = 50 * 1024 * 1024;
                big_file = true;
            }
            byte[] atom_body = new byte[read_size];

            while (true) {

                fileHandler.seek(this_start_point);// Move to the starting address file
                fileHandler.read(atom_body);
                for (int i = 0; i < read_size - mshpLen; i++) {// Right now only parse mshp

                    byte b1 = (byte) (atom_body[i] & 0xff);
                    byte b2 = (byte) (atom_body[i + 1] & 0xff);
                    byte b3 = (byte) (atom_body[i + 2] & 0xff);
                    byte b4 = (byte) (atom_body[i + 3] & 0xff);
                    if ((b1 == mshpByte[0]) && (b2 == mshpByte[1]) && (b3 == mshpByte[2])
                            && (b4 == mshpByte[3])) {
                        if (i < 4) {
                            return null;
                        }
                        // Box size from the 4 bytes before the tag.
                        int mshplen = (int) byte2long(atom_body, i - 4, false);
                        // The box begins at i - 4 and its body starts 16 bytes past the tag, so
                        // the body is mshplen - 20 bytes long; a size of 1000 gives 980 bytes.
                        if (mshplen < 20 || mshplen - 20 > fileHandler.length() - (this_start_point + i + 16)) {
                            return null;
                        }
                        byte[] mshBox = new byte[mshplen - 20];
                        fileHandler.seek(this_start_point + i + 16);
                        fileHandler.read(mshBox);
                        // If inflation fails, the compressed bytes are scanned as they are.
                        byte[] msh = decompress(mshBox);
                        // The two bytes before each mesh tag are read, so the tag has to sit at
                        // least 2 bytes into the data.
                        for (int ii = 0; ii < msh.length - meshLen; ii++) {// mesh filtering
                            byte byte1 = (byte) (msh[ii] & 0xff);
                            byte byte2 = (byte) (msh[ii + 1] & 0xff);
                            byte byte3 = (byte) (msh[ii + 2] & 0xff);
                            byte byte4 = (byte) (msh[ii + 3] & 0xff);
                            if ((byte1 == meshByte[0]) && (byte2 == meshByte[1]) && (byte3 == meshByte[2])
                                    && (byte4 == meshByte[3])) {

                                byte but = msh[ii - 2];// 压缩的指定点的大小
                                byte butvalue = msh[ii - 1];// 索引角表中数据的大小

                                // The tag and the 4-byte table size that follows it must both fit.
                                if (ii + 8 > msh.length) {
                                    return null;
                                }
                                // Number of floats in the coordinate table; the bound also keeps
                                // the 4-byte vertex count after the table inside the data.
                                int Vertexcount = fourByte2int(msh, ii + 4);
                                if (Vertexcount < 0 || (long) Vertexcount * 4 > msh.length - ii - 12) {
                                    return null;
                                }

                                float[] xCoordinate = new float[Vertexcount];
                                float[] yCoordinate = new float[Vertexcount];
                                int tmpstart = ii + 8;
                                // The first mesh fills xCoordinate, the second fills yCoordinate
                                // and marks that a second mesh exists; both arrays are passed on,
                                // and getIndexDelta picks one by mHasMesh.
                                for (int v = 0; v < Vertexcount; v++) {
                                    if (!mHasMesh) {
                                        xCoordinate[v] = fourByte2float(msh, tmpstart + v * 4);
                                    } else {
                                        mAoMediaMeshDataInfo.mHasSecondMesh = true;
                                        yCoordinate[v] = fourByte2float(msh, tmpstart + v * 4);
                                    }
                                }

                                mAoMediaMeshDataInfo.mVertex_count = fourByte2int(msh,
                                        tmpstart + Vertexcount * 4);

                                // Field width for vertex deltas is ceil(log2(2 * table size)), so
                                // a 100-entry table needs 8 bits. An empty table makes the log
                                // negative infinity, which casts to Integer.MIN_VALUE and is
                                // rejected by the next check when vertices are present.
                                int tmpbuttempValue = (int) (Math.ceil(Math.log(Vertexcount * 2) / Math.log(2)));

                                int first = tmpstart + Vertexcount * 4 + 4;

                                int vertexNum = mAoMediaMeshDataInfo.mVertex_count;
                                long vertexBits = (long) 5 * tmpbuttempValue * vertexNum;
                                // Rejects a negative vertex count and, when vertices exist, a bad
                                // width, a bit total near the int limit, or packed data longer
                                // than what remains.
                                if (vertexNum < 0 || (vertexNum > 0 && (tmpbuttempValue < 0
                                        || vertexBits > Integer.MAX_VALUE - 8
                                        || (vertexBits + 7) / 8 > msh.length - first))) {
                                    return null;
                                }

                                // The returned byte count places the triangle header right after
                                // the vertex bits.
                                int offset = getIndexDelta(msh, first, tmpbuttempValue,
                                        mAoMediaMeshDataInfo.mVertex_count, xCoordinate, yCoordinate);

                                if ((long) first + offset + 4 > msh.length) {
                                    return null;
                                }
                                // Count of triangle lists; when positive, the 6-byte header after
                                // it must fit.
                                int Trinum = fourByte2int(msh, first + offset);
                                if (Trinum > 0 && (long) first + offset + 10 > msh.length) {
                                    return null;
                                }


                                // Every iteration reads the header at first + offset + 4: texture
                                // id, then index type, then the index count at +6, with the
                                // indices from +10.
                                for (int iii = 0; iii < Trinum; iii++) {

                                    mAoMediaMeshDataInfo.mTexture_ID = msh[first + offset + 4];
                                    mAoMediaMeshDataInfo.mIndex_type = msh[first + offset + 5];

                                    int Trindecount = fourByte2int(msh, first + offset + 6);

                                    // Index width is ceil(log2(2 * vertex count)), sized by the
                                    // vertex count rather than by the coordinate table.
                                    int buttemp = (int) (Math.ceil(Math.log(
                                            mAoMediaMeshDataInfo.mVertex_count * 2)
                                            / Math.log(2)));

                                    if (!mHasMesh) {
                                        long triBits = (long) buttemp * Trindecount;
                                        if (Trindecount < 0 || triBits < 0 || triBits > Integer.MAX_VALUE - 8
                                                || (triBits + 7) / 8 > msh.length - (first + offset + 10)) {
                                            return null;
                                        }
                                        getIndexAsDelta(msh, first + offset + 10, buttemp, Trindecount);
                                    }
                                }

                                // A second mesh ends the decode; after the first, the flag flips
                                // and the search goes on for another mesh tag.
                                if (mHasMesh) {

                                    Log.d(TAG, "has two mash box end!");
                                    return mAoMediaMeshDataInfo;

                                }

                                mHasMesh = true;
                                Log.d(TAG, "mHasMesh = true");

                            }// end if for mesh

                        }
                        Log.d(TAG, "has mAoMediaMeshDataInfo end");
                        // Reached when the inflated data held fewer than two mesh tags, so the
                        // result may be a mesh object with no arrays filled rather than null.
                        return mAoMediaMeshDataInfo;
                    }// end if for mshp
                    else{
                        // Last buffer position: small files and the tail pass return null here. A
                        // large file's first pass sets up one tail pass, and the loop then ends by
                        // itself because this is its last index.
                        if (i >= read_size - 5) {
                            if (!big_file || counter != 0) {
                                Log.i(TAG, "@@@@ exit !! atom_addr exceed file length! no mesh!!");
                                return null;
                            } else {
                                this_start_point = file_len - read_size;
                                Log.i(TAG, "@@@@ big file no mesh data has to parse back data!");
                                counter = 1;
                            }
                        }
                    }

                }// end for i

            }// end while
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if(fileHandler!=null){
                    fileHandler.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Mean of the samples in a window of up to 7 around CI, from CI - 3 to CI + 3 and clipped at
     * len - 1. Near the start the window begins at CI instead, so CI = 1 averages samples 1 to 4,
     * while CI = 50 of 100 averages 47 to 53. A negative CI counts as 0, and a CI at or past len
     * gives zeros.
     */
    private float[] calcGyro(int CI, int len, float[][] data){
        float[] cal = new float[]{0.0f,0.0f,0.0f};
        if(CI < 0){
            CI = 0;
        }
        if(CI < len){
            int begIdx;
            if (CI-AVG_SAMPLE_NUM/2 < 0)
                begIdx = CI;
            else if(CI-AVG_SAMPLE_NUM/2 >= len)
                begIdx = len-1;
            else
                begIdx = CI-AVG_SAMPLE_NUM/2;

            int endIdx;
            if (CI+AVG_SAMPLE_NUM/2 < 0)
                endIdx = begIdx;
            else if(CI+AVG_SAMPLE_NUM/2 >= len)
                endIdx = len-1;
            else
                endIdx = CI+AVG_SAMPLE_NUM/2;
            // The divisor is fixed before the loop; cal is rewritten on each pass and holds the
            // full mean after the last one.
            float cnt = (float) (endIdx - begIdx + 1);
            for(float[] val = new float[]{0.0f,0.0f,0.0f};begIdx<=endIdx; begIdx++){
                val[0] += data[begIdx][0];
                val[1] += data[begIdx][1];
                val[2] += data[begIdx][2];
                cal[0] = val[0]/cnt;
                cal[1] = val[1]/cnt;
                cal[2] = val[2]/cnt;
            }
        }

        return cal;
    }

    /**
     * Averages a trailing window that ends at most 3 samples after its start: for CI = 50 that is
     * 47 to 50, four samples. Near the start it begins at CI, so CI = 1 covers 1 to 4.
     * Out-of-range CI behaves as in calcGyro.
     */
    private float[] calcAccl(int CI, int len, float[][] data){
        float[] cal = new float[]{0.0f,0.0f,0.0f};
        if(CI < 0){
            CI = 0;
        }
        if(CI < len){
            int begIdx;
            if (CI-AVG_SAMPLE_NUM/2 < 0)
                begIdx = CI;
            else if(CI-AVG_SAMPLE_NUM/2 >= len)
                begIdx = len-1;
            else
                begIdx = CI-AVG_SAMPLE_NUM/2;

            // the window end is measured from the window start
            int endIdx;
            if (begIdx+AVG_SAMPLE_NUM/2 < 0)
                endIdx = begIdx;
            else if(begIdx+AVG_SAMPLE_NUM/2 >= len)
                endIdx = len-1;
            else
                endIdx = begIdx+AVG_SAMPLE_NUM/2;
            float cnt = (float) (endIdx - begIdx + 1);
            for(float[] val = new float[]{0.0f,0.0f,0.0f}; begIdx<=endIdx; begIdx++){
                val[0] += data[begIdx][0];
                val[1] += data[begIdx][1];
                val[2] += data[begIdx][2];
                cal[0] = val[0]/cnt;
                cal[1] = val[1]/cnt;
                cal[2] = val[2]/cnt;
            }

        }
        return cal;
    }

    /**
     * Sums, without averaging, the samples from CI through CI + a/b - 1 clipped to len - 1, with
     * a/b in integer division; a = 400 and b = 100 sum four samples. When a/b is 0 the end falls
     * below CI and the result stays zero, except at CI = 0, where the end clamps to 0 and sample 0
     * is returned.
     */
    private float[] calcGyroHR(int CI, int len, float[][] data, int a, int b){
        float[] cal = new float[]{0.0f,0.0f,0.0f};
        if(CI < 0){
            CI = 0;
        }
        if(CI < len){
            int begIdx;
            if (CI < 0)
                begIdx = 0;
            else if(CI >= len)
                begIdx = len-1;
            else
                begIdx = CI;

            int endIdx;
            if (CI+a/b-1 < 0)
                endIdx = 0;
            else if(CI+a/b-1 >= len)
                endIdx = len-1;
            else
                endIdx = CI+a/b-1;
            for(float[] val = new float[]{0.0f,0.0f,0.0f};begIdx<=endIdx; begIdx++){
                val[0] += data[begIdx][0];
                val[1] += data[begIdx][1];
                val[2] += data[begIdx][2];
                cal[0] = val[0];
                cal[1] = val[1];
                cal[2] = val[2];
            }

        }

        return cal;
    }

    /**
     * Mean from 3c samples before CI to 4c - 1 samples after it, with c = a/b in integer division:
     * c = 4 and CI = 40 average samples 28 to 55. Near the start the window begins at CI rather
     * than 0, so CI = 5 covers 5 to 20.
     */
    private float[] calcAcclHR(int CI, int len, float[][] data, int a, int b){
        float[] cal = new float[]{0.0f,0.0f,0.0f};
        int c = a/b;
        if(CI < 0){
            CI = 0;
        }
        if(CI < len){
            // averages from 3 rate steps before CI up to 4 rate steps after it
            int begIdx;
            if (CI-3*c < 0)
                begIdx = CI;
            else if(CI-3*c >= len)
                begIdx = len-1;
            else
                begIdx = CI-3*c;

            int endIdx;
            if (CI+4*c-1 < 0)
                endIdx = begIdx;
            else if(CI+4*c-1 >= len)
                endIdx = len-1;
            else
                endIdx = CI+4*c-1;

            // Unlike the other helpers, the mean is taken once, after summing.
            float cnt = (float) (endIdx - begIdx + 1);
            float[] val = new float[]{0.0f,0.0f,0.0f};
            for(;begIdx<=endIdx; begIdx++){
                val[0] += data[begIdx][0];
                val[1] += data[begIdx][1];
                val[2] += data[begIdx][2];
            }
            cal[0] = val[0]/cnt;
            cal[1] = val[1]/cnt;
            cal[2] = val[2]/cnt;
        }
        return cal;
    }

    /**
     * Builds mBoxMark by walking headers from offset 0. Known top-level names and the moov
     * children mvhd, trak and udta are recorded as payloadOffset#payloadSize, moov is entered by
     * reading its first child header, and every other name is logged and skipped. A repeated name
     * overwrites its entry, so with several trak boxes the last one is kept. Example: a moov
     * header at 1000 of size 5000 is stored as 1008#4992.
     */
    private void retrieveBox(String filePath) {
        // Clears both maps so offsets from another file cannot survive the rescan.
        reset();
        byte[] atom_header = new byte[8];
        RandomAccessFile fileHandler = null;
        File file = new File(filePath);
        try {
            fileHandler = new RandomAccessFile(file, "r");
            if(fileHandler.read(atom_header)==-1){
                return;
            }
            while (true) {
                String tag = getBoxName(atom_header);
                // Payload length. Size fields below 8, including 0, make it negative and end the
                // walk after this entry is handled.
                long boxSize = (getBoxSize(atom_header) - 8);
                if (BOX_NAME.ftyp.toString().equals(tag) || BOX_NAME.mvhd.toString().equals(tag)
                        || BOX_NAME.udta.toString().equals(tag) || BOX_NAME.free.toString().equals(tag)
                        || BOX_NAME.mdat.toString().equals(tag)) {
                    // The file pointer right after the header is the payload offset.
                    mBoxMark.put(tag, String.format(Locale.ENGLISH, "%d#%d", fileHandler.getFilePointer(), boxSize));
                } else if (BOX_NAME.moov.toString().equals(tag)) {
                    mBoxMark.put(tag, String.format(Locale.ENGLISH, "%d#%d", fileHandler.getFilePointer(), boxSize));
                    // Reading the next header without seeking descends into moov.
                    fileHandler.read(atom_header);
                    continue;
                } else if (BOX_NAME.trak.toString().equals(tag)) {
                    mBoxMark.put(tag, String.format(Locale.ENGLISH, "%d#%d", fileHandler.getFilePointer(), boxSize));
                } else {
                    Log.w(TAG, String.format(Locale.ENGLISH, "Unknown box name : %s", tag));
                }

                if (boxSize < 0) break;

                // Jumps to the next sibling header.
                fileHandler.seek(fileHandler.getFilePointer() + boxSize);

                if(fileHandler.read(atom_header)==-1) break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileHandler != null)
                    fileHandler.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.w(TAG, "File can't close");
            }
        }
    }

    /**
     * Walks the boxes from the start of the recorded udta payload and fills mAoBoxMark. fmt, inf,
     * fwvr and tkvr payloads are stored as trimmed ASCII text and the numeric tags as offset#size.
     * The walk is not bounded by the udta size; it continues over whatever follows until a size
     * check fails or the file ends. It does nothing when retrieveBox recorded no udta.
     */
    private void retrieveAOCIBox(String filePath) {
        if (!mBoxMark.containsKey(BOX_NAME.udta.toString())) return;
        byte[] atom_header = new byte[8];
        RandomAccessFile fileHandler = null;
        File file = new File(filePath);
        try {
            fileHandler = new RandomAccessFile(file, "r");
            // Offset part of the stored udta entry.
            fileHandler.seek(Long.parseLong(mBoxMark.get(BOX_NAME.udta.toString()).split("#")[0]));
            if (fileHandler.read(atom_header) == -1)
                return;
            while (true) {
                String tag = getBoxName(atom_header);
                long boxSize = getBoxSize(atom_header) - 8;
                // The payload must be non-negative, small enough for an int-sized array and inside
                // the file.
                if (boxSize < 0 || boxSize > Integer.MAX_VALUE
                        || boxSize > fileHandler.length() - fileHandler.getFilePointer())
                    break;
                // Spaces become $ so tags such as m cm match the enum constant m$cm.
                if (tag.contains(" "))
                    tag = tag.replace(" ", "$");
                // Only the last three characters are compared for fmt and inf, so $fmt and $inf
                // match, and so does any other tag ending in inf, such as minf.
                if (AO_BOX_NAME.fmt.toString().equals(tag.substring(1)) || AO_BOX_NAME.inf.toString().equals(tag.substring(1))) {
                    byte[] data = new byte[(int) boxSize];
                    // Reading the payload leaves the pointer on the next header, so this branch
                    // continues without the seek below.
                    fileHandler.read(data);
                    mAoBoxMark.put(tag.substring(1), getString(data).trim());
                    if (fileHandler.read(atom_header) == -1)
                        break;
                    continue;
                } else if (AO_BOX_NAME.fwvr.toString().equals(tag) || AO_BOX_NAME.tkvr.toString().equals(tag)) {
                    byte[] data = new byte[(int) boxSize];
                    fileHandler.read(data);
                    mAoBoxMark.put(tag, getString(data).trim());
                    if (fileHandler.read(atom_header) == -1)
                        break;
                    continue;
                } else if (AO_BOX_NAME.m$cm.toString().equals(tag) || AO_BOX_NAME.m$vr.toString().equals(tag)
                        || AO_BOX_NAME._cx_.toString().equals(tag) || AO_BOX_NAME._cy_.toString().equals(tag)
                        || AO_BOX_NAME._yaw.toString().equals(tag) || AO_BOX_NAME.ptch.toString().equals(tag)
                        || AO_BOX_NAME.rads.toString().equals(tag) || AO_BOX_NAME.roll.toString().equals(tag) 
                        || AO_BOX_NAME.pose.toString().equals(tag) || AO_BOX_NAME.pofs.toString().equals(tag)) {
                    // Numeric tags are only located here; the update_ methods decode them later.
                    mAoBoxMark.put(tag, String.format(Locale.ENGLISH, "%d#%d", fileHandler.getFilePointer(), boxSize));
                }
                fileHandler.seek(fileHandler.getFilePointer() + boxSize);
                if (fileHandler.read(atom_header) == -1)
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileHandler != null)
                    fileHandler.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.w(TAG, "File can't close");
            }
        }
    }

    private void reset() {
        mBoxMark.clear();
        mAoBoxMark.clear();
    }

    /**
     * Characters 4 to 7 of the header decoded as US-ASCII; bytes above 0x7F become replacement
     * characters. Calling flip through Buffer binds to the method declared on Buffer itself rather
     * than to a covariant override on ByteBuffer that some runtimes lack.
     */
    private String getBoxName(byte[] atomHeader) {
        ByteBuffer buffer = ByteBuffer.allocate(atomHeader.length - 4);
        buffer.put(atomHeader, 4, 4);
        ((Buffer) buffer).flip();
        return Charset.forName("US-ASCII").decode(buffer).toString();
    }

    /**
     * Header size as unsigned 32-bit; FF FF FF FF gives 4,294,967,295 rather than -1.
     */
    private long getBoxSize(byte[] atomHeader) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.put(atomHeader, 0, 4);
        ((Buffer) buffer).flip();
        return buffer.getInt() & 0x00000000ffffffffL;
    }

    /**
     * ASCII text of the whole payload; the trim applied in retrieveAOCIBox strips leading and
     * trailing characters up to the space character, NUL padding included.
     */
    private String getString(byte[] data) {
        ByteBuffer buffer = ByteBuffer.allocate(data.length);
        buffer.put(data);
        ((Buffer) buffer).flip();
        return Charset.forName("US-ASCII").decode(buffer).toString();
    }

    /**
     * Decodes every recorded udta value into the fresh result. inf goes first because it sets
     * mIsDV139, and each lens tag here carries its own denominator, so their order does not
     * matter. An IOException stops the remaining reads and leaves the values already decoded in
     * place.
     */
    private void updating(String filePath) {
        if (mAoBoxMark.containsKey(AO_BOX_NAME.inf.toString()))
            update_inf();
        RandomAccessFile fileHandler = null;
        File file = new File(filePath);
        try {
            fileHandler = new RandomAccessFile(file, "r");
            if (mAoBoxMark.containsKey(AO_BOX_NAME.m$cm.toString()))
                update_m$cm(fileHandler);
            if (mAoBoxMark.containsKey(AO_BOX_NAME.m$vr.toString()))
                update_m$vr(fileHandler);
            if (mAoBoxMark.containsKey(AO_BOX_NAME.ptch.toString()))
                update_ptch(fileHandler);
            if (mAoBoxMark.containsKey(AO_BOX_NAME._yaw.toString()))
                update__yaw(fileHandler);
            if (mAoBoxMark.containsKey(AO_BOX_NAME.roll.toString()))
                update_roll(fileHandler);
            if (mAoBoxMark.containsKey(AO_BOX_NAME._cx_.toString()))
                update__cx_(fileHandler);
            if (mAoBoxMark.containsKey(AO_BOX_NAME._cy_.toString()))
                update__cy_(fileHandler);
            if (mAoBoxMark.containsKey(AO_BOX_NAME.rads.toString()))
                update_rads(fileHandler);
            if (mAoBoxMark.containsKey(AO_BOX_NAME.pofs.toString()))
                update_pofs(fileHandler);
            if (mAoBoxMark.containsKey(AO_BOX_NAME.pose.toString()))
                update_pose(fileHandler);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileHandler != null)
                    fileHandler.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.w(TAG, "File can't close");
            }
        }
    }

    /**
     * Rate-only variant: inf for the model flag, then pose.
     */
    private void updateDataRate(String file_url)
    {
        if (mAoBoxMark.containsKey(AO_BOX_NAME.inf.toString()))
            update_inf();

        RandomAccessFile fileHandler = null;
        File file = new File(file_url);
        try{
            fileHandler = new RandomAccessFile(file, "r");
            if (mAoBoxMark.containsKey(AO_BOX_NAME.pose.toString()))
                update_pose(fileHandler);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileHandler != null)
                    fileHandler.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.w(TAG, "File can't close");
            }
        }
    }

    /**
     * Sets or clears mIsDV139 from the stored inf text.
     */
    private void update_inf() {
        String infString = mAoBoxMark.get(AO_BOX_NAME.inf.toString());
        if (infString.contains("KODAK PIXPRO 4KVR360") || infString.contains("KODAK PIXPRO ORBIT360 4K"))
            mIsDV139 = true;
        else
            mIsDV139 = false;
    }

    /**
     * Reads the payload at its recorded offset and divides its first big-endian int by its second;
     * 300 over 100 gives 3.0. read fills the backing array without moving the buffer's position,
     * and clear sets the position to 0 so getInt starts at the payload. A payload under 8 bytes
     * throws BufferUnderflowException, which the IOException handlers do not catch.
     */
    private void update__cx_(RandomAccessFile fileHandler) throws IOException {
        String[] data = mAoBoxMark.get(AO_BOX_NAME._cx_.toString()).split("#");
        fileHandler.seek(Long.parseLong(data[0]));
        ByteBuffer buffer = ByteBuffer.allocate(Integer.parseInt(data[1]));
        fileHandler.read(buffer.array());
        ((Buffer) buffer).clear();

        mXOffsetOfLensB = buffer.getInt();
        mAoMediaMetaDataInfo.mCenterX = mXOffsetOfLensB / buffer.getInt();
    }

    /**
     * Same numerator-over-denominator read for the vertical center.
     */
    private void update__cy_(RandomAccessFile fileHandler) throws IOException {
        String[] data = mAoBoxMark.get(AO_BOX_NAME._cy_.toString()).split("#");
        fileHandler.seek(Long.parseLong(data[0]));
        ByteBuffer buffer = ByteBuffer.allocate(Integer.parseInt(data[1]));
        fileHandler.read(buffer.array());
        ((Buffer) buffer).clear();
        mYOffsetOfLensB = buffer.getInt();
        mAoMediaMetaDataInfo.mCenterY = mYOffsetOfLensB / buffer.getInt();
    }

    /**
     * Same read for yaw, with its own denominator rather than the pitch one.
     */
    private void update__yaw(RandomAccessFile fileHandler) throws IOException {
        String[] data = mAoBoxMark.get(AO_BOX_NAME._yaw.toString()).split("#");
        fileHandler.seek(Long.parseLong(data[0]));
        ByteBuffer buffer = ByteBuffer.allocate(Integer.parseInt(data[1]));
        fileHandler.read(buffer.array());
        ((Buffer) buffer).clear();
        mYawOfLensB = buffer.getInt();
        mAoMediaMetaDataInfo.mYaw = mYawOfLensB / buffer.getInt();
    }

    /**
     * Signed 16-bit read: FF FE gives -2 here, while Get2ByteValue in the byte-scanning parsers
     * gives 65534 for the same bytes.
     */
    private void update_m$cm(RandomAccessFile fileHandler) throws IOException {
        String[] data = mAoBoxMark.get(AO_BOX_NAME.m$cm.toString()).split("#");
        fileHandler.seek(Long.parseLong(data[0]));
        ByteBuffer buffer = ByteBuffer.allocate(Integer.parseInt(data[1]));
        fileHandler.read(buffer.array());
        ((Buffer) buffer).clear();
        mAoMediaMetaDataInfo.mCameraMode = buffer.getShort();
    }

    private void update_m$vr(RandomAccessFile fileHandler) throws IOException {
        String[] data = mAoBoxMark.get(AO_BOX_NAME.m$vr.toString()).split("#");
        fileHandler.seek(Long.parseLong(data[0]));
        ByteBuffer buffer = ByteBuffer.allocate(Integer.parseInt(data[1]));
        fileHandler.read(buffer.array());
        ((Buffer) buffer).clear();
        mAoMediaMetaDataInfo.mVRMode = buffer.getShort();
    }

    /**
     * Same two-int read for the radius.
     */
    private void update_rads(RandomAccessFile fileHandler) throws IOException {
        String[] data = mAoBoxMark.get(AO_BOX_NAME.rads.toString()).split("#");
        fileHandler.seek(Long.parseLong(data[0]));
        ByteBuffer buffer = ByteBuffer.allocate(Integer.parseInt(data[1]));
        fileHandler.read(buffer.array());
        ((Buffer) buffer).clear();
        mRadiusOfLensB = buffer.getInt();

        mAoMediaMetaDataInfo.mRadius = mRadiusOfLensB / buffer.getInt();
    }

    /**
     * Same two-int read for roll.
     */
    private void update_roll(RandomAccessFile fileHandler) throws IOException {
        String[] data = mAoBoxMark.get(AO_BOX_NAME.roll.toString()).split("#");
        fileHandler.seek(Long.parseLong(data[0]));
        ByteBuffer buffer = ByteBuffer.allocate(Integer.parseInt(data[1]));
        fileHandler.read(buffer.array());
        ((Buffer) buffer).clear();
        mRollOfLensB = buffer.getInt();
        mAoMediaMetaDataInfo.mRoll = mRollOfLensB / buffer.getInt();
    }

    /**
     * Also stores the numerator and denominator in the shared fields, so a later byte-scanning
     * parse on this instance divides by this denominator until it meets its own ptch.
     */
    private void update_ptch(RandomAccessFile fileHandler) throws IOException {
        String[] data = mAoBoxMark.get(AO_BOX_NAME.ptch.toString()).split("#");
        fileHandler.seek(Long.parseLong(data[0]));
        ByteBuffer buffer = ByteBuffer.allocate(Integer.parseInt(data[1]));
        fileHandler.read(buffer.array());
        ((Buffer) buffer).clear();
        mPitchOfLensB = buffer.getInt();
        mPitchOfLensB_deno = buffer.getInt();
        mAoMediaMetaDataInfo.mPitch = mPitchOfLensB / mPitchOfLensB_deno;
    }

    /**
     * Skips the first 8 payload bytes and reads three ints: scale, correction and gyro count, the
     * same fields the byte scanners read at 12, 16 and 20 bytes past the tag. The unsigned mask
     * and int cast leave the count's bits unchanged.
     */
    private void update_pose(RandomAccessFile fileHandler) throws IOException {
        String[] data = mAoBoxMark.get(AO_BOX_NAME.pose.toString()).split("#");
        fileHandler.seek(Long.parseLong(data[0])+8);
        ByteBuffer buffer = ByteBuffer.allocate(12);
        fileHandler.read(buffer.array());
        ((Buffer) buffer).clear();
        float mScaleGyroRC = buffer.getInt();
        float mCorrectGyroRC= buffer.getInt();
        mAoMediaMetaDataInfo.mDataRate = mScaleGyroRC / mCorrectGyroRC;
        mAoMediaMetaDataInfo.mGyroData_number = (int)(buffer.getInt()&0xffffffffL);
    }

    /**
     * Six signed 16-bit values; the two type fields are read only to advance the position. Values
     * above 32767 come out negative here, unlike with two_byte2int.
     */
    private void update_pofs(RandomAccessFile fileHandler) throws IOException {
        String[] data = mAoBoxMark.get(AO_BOX_NAME.pofs.toString()).split("#");
        fileHandler.seek(Long.parseLong(data[0]));
        ByteBuffer buffer = ByteBuffer.allocate(Integer.parseInt(data[1]));
        fileHandler.read(buffer.array());
        ((Buffer) buffer).clear();
        buffer.getShort();
        mAoMediaMetaDataInfo.mGyro_LC_offset = buffer.getShort();
        mAoMediaMetaDataInfo.mGyro_RS_offset = buffer.getShort();
        buffer.getShort();
        mAoMediaMetaDataInfo.mAccel_LC_offset = buffer.getShort();
        mAoMediaMetaDataInfo.mAccel_RS_offset = buffer.getShort();
    }

    /**
     * Reads the pose payload from 20 bytes in, which is the first gyro record, and decodes
     * mGyroData_number gyro records followed by as many accel records. Each axis has its own
     * denominator, and values are treated as unsigned 32-bit, so 0xFFFFFFFF becomes 4.2949673E9
     * rather than -1. mGyroData_number must already be set by update_pose, since it sizes both
     * loops.
     */
    private void update_poseFrameData(String file_url) {
        String[] dataPose = mAoBoxMark.get(AO_BOX_NAME.pose.toString()).split("#");
        ByteBuffer buffer=ByteBuffer.allocate(Integer.parseInt(dataPose[1]) - 20);
        RandomAccessFile fileHandler=null;
        File file = new File(file_url);
        try{
            fileHandler = new RandomAccessFile(file, "r");
            fileHandler.seek(Long.parseLong(dataPose[0]) +20);
            fileHandler.read(buffer.array());
            ((Buffer) buffer).clear();
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }finally {
            try {
                if(fileHandler!=null)
                    fileHandler.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.w(TAG, "File can't close");
            }

        }

        //parse gyro
        int gyroLen = mAoMediaMetaDataInfo.mGyroData_number;
        float[][] mGyroData = new float[gyroLen][3];
        for (int j = 0; j < gyroLen; j++) {
            float the_x = buffer.getInt() & 0xffffffffL;
            float the_x_deno = buffer.getInt() & 0xffffffffL;
            mGyroData[j][0] = the_x / the_x_deno;
            float the_y = buffer.getInt() & 0xffffffffL;
            float the_y_deno = buffer.getInt() & 0xffffffffL;
            mGyroData[j][1] = the_y / the_y_deno;
            float the_z = buffer.getInt() & 0xffffffffL;
            float the_z_deno = buffer.getInt() & 0xffffffffL;
            mGyroData[j][2] = the_z / the_z_deno;

        }
        ((Buffer) buffer).position(buffer.position()+16);

        //parse accel
        float[][] mAccelData = new float[gyroLen][3];
        // Accel records follow the 16-byte header skipped just above and reuse the gyro count.
        for (int j = 0; j < gyroLen; j++) {
            float the_x = buffer.getInt() & 0xffffffffL;
            float the_x_deno = buffer.getInt() & 0xffffffffL;
            mAccelData[j][0] = the_x / the_x_deno;

            float the_y = buffer.getInt() & 0xffffffffL;
            float the_y_deno = buffer.getInt() & 0xffffffffL;
            mAccelData[j][1] = the_y / the_y_deno;

            float the_z = buffer.getInt() & 0xffffffffL;
            float the_z_deno = buffer.getInt() & 0xffffffffL;
            mAccelData[j][2] = the_z / the_z_deno;
        }
    }

    /**
     * Checks the stored fmt text for the first of the two maker strings. retrieveAOCIBox must have
     * stored fmt first: a missing entry makes get return null, and contains then throws
     * NullPointerException.
     */
    public boolean IsKodakFile(){
        return mAoBoxMark.get(AO_BOX_NAME.fmt.toString()).contains("JK Imaging Ltd.");
    }

    /**
     * Names that retrieveBox records; they are compared through toString, which yields the
     * constant name.
     */
    enum BOX_NAME {
        ftyp,
        moov,
        mvhd,
        trak,
        udta,
        free,
        mdat
    }

    /**
     * Tag names that retrieveAOCIBox handles, spelled with $ where the file's tags have spaces;
     * fmt and inf are compared against the tag minus its first character.
     */
    enum AO_BOX_NAME {
        m$cm,
        m$vr,
        _cx_,
        _cy_,
        _yaw,
        ptch,
        rads,
        roll,
        fmt,
        inf,
        pose,
        fwvr,
        pofs,
        tkvr
    }

    /**
     * Maps box name to payloadOffset#payloadSize for the boxes retrieveBox records.
     */
    private HashMap<String, String> mBoxMark = new HashMap<String, String>();
    /**
     * Maps each udta child name either to its trimmed text (fmt, inf, fwvr, tkvr) or to
     * payloadOffset#payloadSize, which the update_ methods split on #.
     */
    private HashMap<String, String> mAoBoxMark = new HashMap<String, String>();
}
