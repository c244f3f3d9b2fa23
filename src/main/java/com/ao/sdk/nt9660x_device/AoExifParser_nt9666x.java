/*
 * Reads camera metadata from a local file or from a thumbnail downloaded over HTTP, and fills one
 * shared cAoExifInfo holder. For image-style files it finds the byte-order mark of a TIFF header
 * at a fixed position and walks IFD0 to the EXIF IFD and its maker note. It then decodes the
 * maker-note tags for unfold mode, lens calibration, file type, duration, EIS values and G-sensor
 * data. Files whose model-name count falls outside 1 to 200 are walked instead as MP4/MOV atoms.
 * URL inputs are first downloaded to TempFile on an AsyncTask and then parsed from there. The
 * file-position helpers read through the mFileHandler and bLittleEndian fields that ExifParseAll
 * sets, so they work only inside a parse.
 */
package com.ao.sdk.nt9660x_device;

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

/**
 * Holds per-parse state in fields, and most values are also mirrored into mAoExifInfo. An instance
 * is therefore not meant to run two parses at once.
 */
class AoExifParser_nt9666x {

    private static String LOG_TAG = "[AO]AoExifParser_nt9666x";
    /**
     * DownloadThm compares this value against other parser names to pick a URL form. With this
     * value, the final branch, which appends a query string, is the one taken.
     */
    private final String WhichParser = "AoExifParser_nt9666x";

    //Download defns
    private final int HTTP_DOWNLOAD_FAIL = 0;
    /**
     * Returned by DownloadThmOrScnAction; DownloadThm compares its result against this value to
     * report success as a boolean.
     */
    private final int HTTP_DOWNLOAD_SUCCESS = 1;
    /**
     * Message codes for the main-looper handler built in CreateInternalHandler: one triggers a
     * download, the other triggers a parse of TempFile.
     */
    private final int HTTP_MSG_DOWNLOAD = 0xA;
    private final int HTTP_MSG_PARSE_THM = 0xB;
    /**
     * CreateDirIfNotExists creates this directory on demand before each download.
     */
    private final String TempDir = Environment.getExternalStorageDirectory().toString() + "/Media";
    /**
     * Every download overwrites this single path, and both ExifParse and the handler parse it
     * afterwards, so downloads on one device share the file.
     */
    private final String TempFile = TempDir + "/test.thm";

    /**
     * In a 12-byte IFD entry (tag 2, type 2, count 4, value/offset 4), the value/offset field
     * starts 8 bytes in, and the count field starts at this value minus 4.
     */
    private final int Tag_Offset_Field_Pos = 8;
    /**
     * TAG_MODEL_NAME, TAG_EXIF_IFD and TAG_MAKER_NOTE are standard TIFF/EXIF tags found while
     * walking IFD0 and the EXIF IFD. The others are matched only inside the maker note.
     */
    private final int TAG_MODEL_NAME = 0x0110,
            TAG_EXIF_IFD = 0x8769,
            TAG_MAKER_NOTE = 0x927C,
            TAG_DISPLAY_MODE = 0x030C,
            TAG_G_SENSOR = 0x030D,
            TAG_CAMERA_MODE = 0x030F,
            TAG_VR_MODE = 0x0310,
            TAG_PITCH_LENSB = 0x0311,
            TAG_YAW_LENSB = 0x0312,
            TAG_ROLL_LENSB = 0x0313,
            TAG_XOFFSET_LENSB = 0x0314,
            TAG_YOFFSET_LENSB = 0x0315,
            TAG_RADIUS_LENSB = 0x0316,
            TAG_FILE_TYPE = 0x0503,
            TAG_VIDEO_DURAION = 0x0504,
            TAG_EIS_DEPRESSION = 0x0505,
            TAG_EIS_MARGIN = 0x0506;
    public final int FILE_TYPE_JPG = 0;
    public final int FILE_TYPE_VIDEO = 1;
    /**
     * These mirror the values written into mAoExifInfo and back the public getters. They are
     * overwritten only when their tag or atom appears, so they keep values from earlier parses
     * otherwise.
     */
    private int mUnfoldMode = 0, mFileType = 0, mVideoTime = 0, mCalibration_Offset = 0, mCalibrationDataAddr = 0;
    private int mCameraMode = 0, mVRMode = 0;
    /**
     * Yaw, roll, centre and radius are divided by mPitchOfLensB_deno, so they come out scaled only
     * when the pitch entry was read earlier in the same or a previous parse. While it is still 0,
     * float division gives Infinity or NaN rather than throwing.
     */
    private float mPitchOfLensB = 0, mPitchOfLensB_deno = 0, mYawOfLensB = 0;
    private float mRollOfLensB = 0, mXOffsetOfLensB = 0, mYOffsetOfLensB = 0, mRadiusOfLensB = 0;
    private int mGPSTag = 0;
    /**
     * Each G-sensor tag appends six values. Nothing in this class clears the list, so repeated
     * parses keep growing it.
     */
    private ArrayList<Integer> GSensorData = new ArrayList<Integer>();
    /**
     * The two EIS fields start at -1 and become non-negative 16-bit values once read, so -1 means
     * the tag was not seen.
     */
    private int mAofTiffHeaderAddr = 0, mGSensor_Offset = 0, mGSensorDataAddr = 0, mEIS_Depression = -1, mEIS_Margin = -1;
    /**
     * Holds the file length minus one, the index of the last byte. Get2ByteValue bounds-checks
     * against it.
     */
    private long mFileSize;
    private String mModelName = null;
    /**
     * Set from the byte-order mark at the start of each ExifParseAll. The three-argument helpers
     * take their own parameter of the same name and ignore this field.
     */
    private boolean bLittleEndian = true; // little endian
    /**
     * Opened by ExifParseAll and used by Get2ByteValue, GetValueAtOffsetField and
     * GetVideoTimeFromThm, which all seek before reading.
     */
    private RandomAccessFile mFileHandler = null;

    /**
     * Public unfold-mode values; the parser stores whatever number the display-mode tag holds
     * without checking it against these.
     */
    public final static int RENDER_UNFOLD_MODE_INIT = -1;
    public final static int RENDER_UNFOLD_MODE_FRONT = 0;
    public final static int RENDER_UNFOLD_MODE_SEGMENT = 1;
    public final static int RENDER_UNFOLD_MODE_RING = 2;
    public final static int RENDER_UNFOLD_MODE_DOME = 3;
    public final static int RENDER_UNFOLD_MODE_PANORAMA = 6;
    public final static int RENDER_UNFOLD_MODE_INDOME = 9;

    /**
     * Created once in the constructor and returned by every parse. Callers therefore get the same
     * object each time, with fields that later parses overwrite.
     */
    cAoExifInfo mAoExifInfo = null;
    /**
     * Bound to the main looper, so constructing the parser needs no looper on the calling thread.
     */
    private Handler mHandler = null;

    /**
     * Creates the result holder and the message handler. After this, ExifParse and ExifParseAll
     * can be called directly.
     */
    public AoExifParser_nt9666x() {
        super();
        mAoExifInfo = new cAoExifInfo();
        CreateInternalHandler(); //internal msg handler
    }

    /**
     * Only strings containing "http:" are downloaded; any other string is opened as a local path.
     * Both branches return the shared holder, never null, even when ExifParseAll itself would
     * return null.
     */
    public cAoExifInfo ExifParse(String file) {

        if (file.contains("http:") == false)
        {
            ExifParseAll(file);
            return mAoExifInfo;
        }
        else
        {
            //here: file is URL
            AsyncHttpTask httpTask = new AsyncHttpTask();
            // Stays false if the wait is interrupted or the background task throws, so those cases
            // take the failure branch below.
            Boolean r = false;
            try {
                Log.i(LOG_TAG, "call execute url");
                // execute runs DownloadThm on a background thread, and get() blocks this thread
                // until the download finishes.
                r = httpTask.execute(file).get();
                Log.i(LOG_TAG, "call execute url result:" + r);
            } catch (InterruptedException e) {
                e.printStackTrace();

            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // On success it parses the downloaded copy at TempFile, not the URL. On failure the
            // holder keeps whatever an earlier parse left in it.
            if (r) {
                Log.i(LOG_TAG, "call ExifParseAll() file:" + TempFile);
                ExifParseAll(TempFile);
            } else {
                Log.i(LOG_TAG, "download thm for ExifParse fail ! file:" + TempFile);
            }
            return mAoExifInfo;
        }
    }


    /**
     * Returns null when the file is missing, empty, or cannot be closed at the end. Otherwise it
     * returns the shared holder filled from whichever path the file takes: early return for
     * matched model names, video atoms for out-of-range name lengths, or the full maker-note walk.
     */
    public cAoExifInfo ExifParseAll(String file) {
        int EXIF_Offset = 0, ExifDataAddr = 0, OB0ParameterAddr = 0;
        int total_Offset_Field = 0;
        byte[] byDst4 = new byte[4];
        byte[] byDst8 = new byte[8];

        //1.get EXIF offset
        File FileHandler = new File(file);
        try {
            mFileHandler = new RandomAccessFile(FileHandler, "r");
            try {
                // Subtracting one makes this the last index, so a one-byte file gives 0 and is
                // rejected along with an empty one.
                mFileSize = mFileHandler.length() - 1; // position is starting from 0

                if (mFileSize <= 0)
                    return null;

            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
            return null;
        }

        //read the byte order mark
        try {
            // In a JPEG, the SOI marker (2 bytes), APP1 marker (2), segment length (2) and "Exif"
            // with two NUL bytes (6) add up to 12. The TIFF byte-order mark is therefore read from
            // position 12.
            mFileHandler.seek(12);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        try {
            mFileHandler.read(byDst8);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        System.arraycopy(byDst8, 0, byDst4, 0, 4);
        // Combines the first two mark bytes, low byte first. Because "II" and "MM" have equal
        // bytes, 0x49 0x49 gives 0x4949 and 0x4D 0x4D gives 0x4D4D whichever byte order is used.
        total_Offset_Field = (((byDst4[1] << 8) & 0xff00) +
                ((byDst4[0] << 0) & 0x00ff));
        if (total_Offset_Field == 0x4D4D) {
            //BigEndian
            bLittleEndian = false;
        } else if (total_Offset_Field == 0x4949) {
            //LittleEndian
            bLittleEndian = true;
        } else {
            // An unrecognised mark, as in a non-JPEG file, falls back to little endian so the walk
            // can still go on.
            bLittleEndian = true; // default little endian
        }

        // The TIFF header at 12 is 8 bytes long, so IFD0 is taken to start at 20. The header's own
        // IFD0 offset field is not read.
        ExifDataAddr = 20;
        mAofTiffHeaderAddr = ExifDataAddr;
        // Entries follow the 2-byte count at 22 and are 12 bytes each. A count of 0, including the
        // 0 that Get2ByteValue returns out of bounds, skips the loop.
        int nCount = Get2ByteValue(ExifDataAddr);
        int nPos = ExifDataAddr + 2;
        for (int i = 0; i < nCount; i++) {
            total_Offset_Field = Get2ByteValue(nPos);
            // The EXIF IFD pointer's value field holds an offset relative to the TIFF header; 12
            // is added to it when the EXIF IFD is read below.
            if (total_Offset_Field == TAG_EXIF_IFD) {
                nPos += Tag_Offset_Field_Pos;
                OB0ParameterAddr = GetValueAtOffsetField(nPos);
            } else if (total_Offset_Field == TAG_MODEL_NAME) {
                // Reads the count field of the model-name entry, which is the string length. A
                // value outside 1 to 200 is treated as "not an image EXIF layout" and handed to
                // the video parser, which opens the file on its own.
                int NameLength = GetValueAtOffsetField(nPos + Tag_Offset_Field_Pos - 4);
                if ((NameLength > 200) || (NameLength <= 0)) {
                    //for video
                    VideoParser2GetExifInfo(file);
                    return mAoExifInfo;
                }

                // offsets are relative to the TIFF header at file position 12
                int NameAddr = GetValueAtOffsetField(nPos + Tag_Offset_Field_Pos) + 12;
                byte[] byDst = new byte[NameLength];
                byte[] IfdTemp4 = new byte[NameLength];

                try {
                    mFileHandler.seek(NameAddr);
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
                try {
                    mFileHandler.read(IfdTemp4);
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }

                System.arraycopy(IfdTemp4, 0, byDst, 0, NameLength);
                // Decoded as UTF-8 and then lowercased with an English locale, so the substring
                // tests below do not depend on the device language.
                mModelName = byte2string(byDst);
                mModelName = mModelName.toLowerCase(Locale.ENGLISH);
                mAoExifInfo.mModelName = mModelName; // store model name

                // For models matching these substrings the parse stops here: the duration is taken
                // from the file's trailing 8 bytes, and the maker note is never read.
                if (mModelName.contains("s-1") || mModelName.contains("sl") ||
                        mModelName.contains("az") || mModelName.contains("wpz") || mModelName.contains("mn")) {
                    // mFileSize is the last index, so this seeks to length minus 8. For a
                    // 1000-byte file, mFileSize is 999 and the read covers bytes 992 to 999.
                    mVideoTime = GetVideoTimeFromThm(mFileSize - 7);
                    mAoExifInfo.mMovDuration = mVideoTime;
                    Log.i(LOG_TAG, "aa mVideoTime:" + mVideoTime);
                    try {
                        mFileHandler.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                    return mAoExifInfo;
                }
            }
            // Moves on to the next 12-byte entry.
            nPos += 12;
        }

        // If no maker-note tag is found, this fallback leaves the maker-note walk starting from
        // the EXIF IFD's own offset.
        ExifDataAddr = OB0ParameterAddr;
        // OB0ParameterAddr is relative to the TIFF header, so its count sits at file position
        // OB0ParameterAddr + 12 and its entries begin 2 bytes later.
        nCount = Get2ByteValue(OB0ParameterAddr + 12);
        nPos = OB0ParameterAddr + 14;
        for (int i = 0; i < nCount; i++) {
            // The maker-note entry's value field, 8 bytes in, holds its offset relative to the
            // TIFF header.
            if (Get2ByteValue(nPos) == TAG_MAKER_NOTE) {
                nPos += 8;
                EXIF_Offset = GetValueAtOffsetField(nPos);
                //offset to real exif data
                ExifDataAddr = EXIF_Offset;
            }
            nPos += 12;
        }

        // offsets are relative to the TIFF header at file position 12
        ExifDataAddr += 12;
        // From here the base is the maker note's file position. The G-sensor and calibration
        // offsets below are added to it, so they count from the maker note start.
        mAofTiffHeaderAddr = ExifDataAddr;
        // The entry count is read 8 bytes into the maker note, and entries are taken from 12 bytes
        // in. For example, a maker note at TIFF offset 0x300 lies at file 0x30C, with its count at
        // 0x314 and its first entry at 0x318.
        nCount = Get2ByteValue(ExifDataAddr + 8);
        ExifDataAddr += 12;

        //read maker-note entries
        for (int i = 0; i < nCount; i++) {
            total_Offset_Field = Get2ByteValue(ExifDataAddr);
            // Tags not listed fall to default and are skipped; every entry advances 12 bytes
            // regardless.
            switch (total_Offset_Field) {
                case TAG_DISPLAY_MODE:
                    mUnfoldMode = GetValueAtOffsetField(ExifDataAddr + 8);
                    mAoExifInfo.mUnfoldMode = mUnfoldMode;
                    Log.i(LOG_TAG, "mUnfoldMode:" + mUnfoldMode);

                    break;
                case TAG_G_SENSOR:
                    //gsensor
                    mGSensor_Offset = GetValueAtOffsetField(ExifDataAddr + 8);
                    mGSensorDataAddr = mAofTiffHeaderAddr + mGSensor_Offset;

                    int GSensorDataX = GetValueAtOffsetField(mGSensorDataAddr);
                    int GSensorDataX2 = GetValueAtOffsetField(mGSensorDataAddr + 4);
                    GSensorData.add(GSensorDataX);
                    GSensorData.add(GSensorDataX2);

                    int GSensorDataY = GetValueAtOffsetField(mGSensorDataAddr + 8);
                    int GSensorDataY2 = GetValueAtOffsetField(mGSensorDataAddr + 12);
                    GSensorData.add(GSensorDataY);
                    GSensorData.add(GSensorDataY2);

                    int GSensorDataZ = GetValueAtOffsetField(mGSensorDataAddr + 16);
                    int GSensorDataZ2 = GetValueAtOffsetField(mGSensorDataAddr + 20);
                    GSensorData.add(GSensorDataZ);
                    GSensorData.add(GSensorDataZ2);

                    break;
                case TAG_CAMERA_MODE:
                    mCameraMode = GetValueAtOffsetField(ExifDataAddr + 8);
                    mAoExifInfo.mCameraMode = mCameraMode;
                    Log.i(LOG_TAG, "mCameraMode:" + mCameraMode);
                    break;
                case TAG_VR_MODE:
                    mVRMode = GetValueAtOffsetField(ExifDataAddr + 8);
                    mAoExifInfo.mVRMode = mVRMode;
                    Log.i(LOG_TAG, "mVRMode:" + mVRMode);
                    break;
                case TAG_PITCH_LENSB:
                    // ptch
                    mCalibration_Offset = GetValueAtOffsetField(ExifDataAddr + 8);

                    mCalibrationDataAddr = mAofTiffHeaderAddr + mCalibration_Offset;

                    mPitchOfLensB = GetValueAtOffsetField(mCalibrationDataAddr);
                    mPitchOfLensB_deno = GetValueAtOffsetField(mCalibrationDataAddr + 4);
                    // mPitchOfLensB first holds the numerator and then the quotient. The
                    // denominator stays in its own field for the entries that follow.
                    mPitchOfLensB = mPitchOfLensB / mPitchOfLensB_deno;
                    mAoExifInfo.mPitch = mPitchOfLensB;
                    Log.i(LOG_TAG, "mPitchOfLensB:" + mPitchOfLensB + "/" + mPitchOfLensB_deno);

                    break;
                case TAG_YAW_LENSB:
                    // yaw
                    mCalibration_Offset = GetValueAtOffsetField(ExifDataAddr + 8);

                    mCalibrationDataAddr = mAofTiffHeaderAddr + mCalibration_Offset;

                    // Only a numerator is read here; it is divided by the pitch denominator. With
                    // that denominator at 100, a raw 250 gives 2.5.
                    mYawOfLensB = GetValueAtOffsetField(mCalibrationDataAddr);
                    mYawOfLensB = mYawOfLensB / mPitchOfLensB_deno;
                    mAoExifInfo.mYaw = mYawOfLensB;
                    Log.i(LOG_TAG, "mYawOfLensB:" + mYawOfLensB);

                    break;
                case TAG_ROLL_LENSB:
                    // roll
                    mCalibration_Offset = GetValueAtOffsetField(ExifDataAddr + 8);

                    mCalibrationDataAddr = mAofTiffHeaderAddr + mCalibration_Offset;

                    mRollOfLensB = GetValueAtOffsetField(mCalibrationDataAddr);
                    mRollOfLensB = mRollOfLensB / mPitchOfLensB_deno;
                    mAoExifInfo.mRoll = mRollOfLensB;
                    Log.i(LOG_TAG, "mRollOfLensB:" + mRollOfLensB);

                    break;
                case TAG_XOFFSET_LENSB:
                    // xCoord
                    mCalibration_Offset = GetValueAtOffsetField(ExifDataAddr + 8);

                    mCalibrationDataAddr = mAofTiffHeaderAddr + mCalibration_Offset;

                    mXOffsetOfLensB = GetValueAtOffsetField(mCalibrationDataAddr);
                    mXOffsetOfLensB = mXOffsetOfLensB / mPitchOfLensB_deno;
                    mAoExifInfo.mCenterX = mXOffsetOfLensB;
                    Log.i(LOG_TAG, "mXOffsetOfLensB:" + mXOffsetOfLensB);

                    break;
                case TAG_YOFFSET_LENSB:

                    // yCoord
                    mCalibration_Offset = GetValueAtOffsetField(ExifDataAddr + 8);

                    mCalibrationDataAddr = mAofTiffHeaderAddr + mCalibration_Offset;

                    mYOffsetOfLensB = GetValueAtOffsetField(mCalibrationDataAddr);
                    mYOffsetOfLensB = mYOffsetOfLensB / mPitchOfLensB_deno;
                    mAoExifInfo.mCenterY = mYOffsetOfLensB;
                    Log.i(LOG_TAG, "mYOffsetOfLensB:" + mYOffsetOfLensB);

                    break;
                case TAG_RADIUS_LENSB:
                    // Radius
                    mCalibration_Offset = GetValueAtOffsetField(ExifDataAddr + 8);

                    mCalibrationDataAddr = mAofTiffHeaderAddr + mCalibration_Offset;

                    mRadiusOfLensB = GetValueAtOffsetField(mCalibrationDataAddr);
                    mRadiusOfLensB = mRadiusOfLensB / mPitchOfLensB_deno;
                    mAoExifInfo.mRadius = mRadiusOfLensB;
                    Log.i(LOG_TAG, "mRadiusOfLensB:" + mRadiusOfLensB);

                    break;
                case TAG_FILE_TYPE:
                    mFileType = GetValueAtOffsetField(ExifDataAddr + 8);
                    mAoExifInfo.mFileType = mFileType;
                    Log.i(LOG_TAG, "mFileType:" + mFileType);
                    break;
                case TAG_VIDEO_DURAION:
                    // The duration sits in the entry's own value field, not behind an offset.
                    mVideoTime = GetValueAtOffsetField(ExifDataAddr + 8);
                    mAoExifInfo.mMovDuration = mVideoTime;
                    Log.i(LOG_TAG, "bb mVideoTime:" + mVideoTime);
                    break;
                case TAG_EIS_DEPRESSION:
                    // Masking keeps the low 16 bits and makes the result non-negative.
                    // Little-endian bytes 05 00 01 00 read as 0x00010005 and give 5.
                    mEIS_Depression = (GetValueAtOffsetField(ExifDataAddr + 8) & 0xFFFF);
                    mAoExifInfo.mEisDepression = mEIS_Depression;
                    Log.i(LOG_TAG, "bb mEIS_Depression:" + mEIS_Depression);
                    break;
                case TAG_EIS_MARGIN:
                    mEIS_Margin = (GetValueAtOffsetField(ExifDataAddr + 8) & 0xFFFF);
                    mAoExifInfo.mEisMargin = mEIS_Margin;
                    Log.i(LOG_TAG, "bb mEIS_Margin:" + mEIS_Margin);
                    break;
                default:
                    break;
            }
            // Each maker-note entry is 12 bytes.
            ExifDataAddr += 12;
        }

        if (mFileHandler != null) { //Closing the file.
            try {
                mFileHandler.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
                // Returning null here discards the holder even though its fields have already been
                // filled.
                return null;
            }
        }
        return mAoExifInfo;
    }

    /**
     * Seeks to the given file position, reads 8 bytes and decodes the first 4 in the current byte
     * order. Bytes 78 56 34 12 give 0x12345678 in little endian and 0x78563412 in big endian.
     * Bytes that a short read at end of file does not fill stay 0, and a top byte of 0x80 or more
     * gives a negative result.
     */
    private int GetValueAtOffsetField(int CurrentOffsetField) {
        byte[] byDst4 = new byte[4];
        byte[] IfdTemp8 = new byte[8];
        int ValueAtOffsetField = 0x00000000;

        try {
            mFileHandler.seek(CurrentOffsetField);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        try {
            mFileHandler.read(IfdTemp8);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        System.arraycopy(IfdTemp8, 0, byDst4, 0, 4);
        // Casting to byte sign-extends back into int; the & 0xFF in the sum below removes that
        // again.
        int byDst4_1 = (byte) (byDst4[0] & 0xff);
        int byDst4_2 = (byte) (byDst4[1] & 0xff);
        int byDst4_3 = (byte) (byDst4[2] & 0xff);
        int byDst4_4 = (byte) (byDst4[3] & 0xff);

        if (bLittleEndian == true) {
            ValueAtOffsetField = ((byDst4_4 & 0xFF) << 24) + ((byDst4_3 & 0xFF) << 16) +
                    ((byDst4_2 & 0xFF) << 8) + ((byDst4_1 & 0xFF) << 0);
        } else {
            ValueAtOffsetField = ((byDst4_1 & 0xFF) << 24) + ((byDst4_2 & 0xFF) << 16) +
                    ((byDst4_3 & 0xFF) << 8) + ((byDst4_4 & 0xFF) << 0);
        }

        return ValueAtOffsetField;
    }

    public int GetUnfoldMode() {
        return mUnfoldMode;
    }

    public int GetFileType() {
        return mFileType;
    }

    public int GetVideoTime() {
        return mVideoTime;
    }

    /**
     * Returns the list field itself, so the caller sees later appends from further parses.
     */
    public ArrayList<Integer> GetGSensor() {
        return GSensorData;
    }

    /**
     * Returns -1 until an EIS depression tag has been read.
     */
    public int GetEIS_Depression() {
        return mEIS_Depression;
    }

    public int GetEIS_Margin() {
        return mEIS_Margin;
    }

    public String GetModelName() {
        return mModelName;
    }

    /**
     * Returns 0 for a negative offset, or when the second byte would be at or past mFileSize, the
     * last index. For a 100-byte file, mFileSize is 99, so offsets 98 and up return 0. Callers use
     * that 0 as an empty entry count.
     */
    private int Get2ByteValue(int iOffset) {
        int iValue = 0;
        byte[] byDst = new byte[8];
        byte byData0, byData1;

        if (iOffset + 1 >= mFileSize || iOffset < 0)
            return 0;

        try {
            mFileHandler.seek(iOffset);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        try {
            mFileHandler.read(byDst);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        byData0 = (byte) (byDst[0] & 0xff);
        byData1 = (byte) (byDst[1] & 0xff);

        if (bLittleEndian == true) {
            iValue = ((byData1 & 0xff) << 8) + (byData0 & 0xFF);
        } else {
            iValue = ((byData0 & 0xFF) << 8) + (byData1 & 0xFF);
        }
        return iValue;
    }

    /**
     * Reads 8 bytes from the given position: bytes 4 to 7 are a type tag and bytes 0 to 3 a
     * little-endian duration. For example, 10 0E 00 00 followed by "mp4" and a NUL gives 3600. It
     * returns 0 when the tag is neither "mov" nor "mp4".
     */
    private int GetVideoTimeFromThm(long iOffset) {
        int modetype = 0;
        byte[] byDst4 = new byte[4];
        byte[] byDst8 = new byte[8];

        try {
            mFileHandler.seek(iOffset);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        try {
            mFileHandler.read(byDst8);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        System.arraycopy(byDst8, 4, byDst4, 0, 4);
        // trim removes leading and trailing characters up to a space, NUL included, so a
        // three-letter tag padded to 4 bytes still matches.
        String type = byte2string(byDst4).trim();

        if (!type.equals("mov") && !type.equals("mp4"))
            return modetype;

        System.arraycopy(byDst8, 0, byDst4, 0, 4);
        modetype = byte2int(byDst4, 0);
        return modetype;
    }

    /**
     * Always little endian, whatever bLittleEndian says. Bytes 01 02 00 00 give 0x0201, that is
     * 513.
     */
    public int byte2int(byte[] bytes, int offset) {
        int[] fb = new int[4];

        fb[0] = (int) (bytes[offset + 0] & 0xFF);
        fb[1] = (int) (bytes[offset + 1] & 0xFF);
        fb[2] = (int) (bytes[offset + 2] & 0xFF);
        fb[3] = (int) (bytes[offset + 3] & 0xFF);

        return (fb[0] | (fb[1] << 8) | (fb[2] << 16) | (fb[3] << 24));
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the catch should never be reached.
     */
    public String byte2string(byte[] b) {
        try {
            return new String(b, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks MP4/MOV atoms with its own RandomAccessFile. Each atom header is a big-endian 4-byte
     * size followed by a 4-character type. It steps into moov and udta by skipping only their
     * 8-byte headers, reads known atoms' values just after their headers, and skips other atoms by
     * their size.
     */
    public void VideoParser2GetExifInfo(String file) {
        byte byDst4[] = new byte[4];
        byte IfdTemp8[] = new byte[8];
        RandomAccessFile FileHandler = null;
        File MyFileHandler = new File(file);
        long atom_addr = 0, udta_max_addr = 0;

        try {
            FileHandler = new RandomAccessFile(MyFileHandler, "r");

            // This is the last index, so the loop stops once the next atom would start at or past
            // it.
            long FileLength = FileHandler.length() - 1;
            if (FileLength <= 0) {
                return;
            }
            while (true) {
                FileHandler.seek(atom_addr);
                FileHandler.read(IfdTemp8);

                System.arraycopy(IfdTemp8, 0, byDst4, 0, 4);
                // Atom sizes are big endian whatever byte order ExifParseAll detected.
                long uatom_length = byte2long(byDst4, 0, false);// big endian

                System.arraycopy(IfdTemp8, 4, byDst4, 0, 4);
                String atom_type = byte2string(byDst4);

                // moov and udta are entered rather than skipped, so the next pass reads their
                // first child atom. Entering udta also sets the end bound for the walk from the
                // udta length.
                if (atom_type.contains("moov") || atom_type.contains("udta")) {
                    atom_addr += 8;
                    if (atom_type.contains("udta"))
                        udta_max_addr = atom_addr + uatom_length;

                    if ((atom_addr >= udta_max_addr) && (udta_max_addr != 0)) {
                        Log.i(LOG_TAG, "return! atom_addr:" + atom_addr + " udta_max_addr:" + udta_max_addr);
                        break;
                    }
                    if (atom_addr >= FileLength) {
                        Log.i(LOG_TAG, "exit! atom_addr exceed file length");
                        break;
                    }

                    continue;
                }
                // Types are matched by substring of the 4-character type. Camera and VR mode are
                // read as big-endian 16-bit values from the first 2 payload bytes.
                if (atom_type.contains("m cm")) {
                    FileHandler.seek(atom_addr + 8);
                    FileHandler.read(IfdTemp8);
                    System.arraycopy(IfdTemp8, 0, byDst4, 0, 4);
                    mCameraMode = Get2ByteValue(byDst4, 0, false);// Big endian
                    mAoExifInfo.mCameraMode = mCameraMode;
                    Log.i(LOG_TAG, "video mCameraMode:" + mCameraMode);

                } else if (atom_type.contains("m vr")) {
                    FileHandler.seek(atom_addr + 8);
                    FileHandler.read(IfdTemp8);
                    System.arraycopy(IfdTemp8, 0, byDst4, 0, 4);
                    mVRMode = Get2ByteValue(byDst4, 0, false);// Big endian
                    mAoExifInfo.mVRMode = mVRMode;
                    Log.i(LOG_TAG, "video mVRMode:" + mVRMode);

                } else if (atom_type.contains("ptch")) {

                    // The ptch payload is two big-endian 4-byte words, a numerator and then a
                    // denominator. The later _yaw, roll, _cx_, _cy_ and rads atoms divide by that
                    // denominator, so ptch must come before them in file order.
                    FileHandler.seek(atom_addr + 8);
                    FileHandler.read(IfdTemp8);
                    System.arraycopy(IfdTemp8, 0, byDst4, 0, 4);
                    mPitchOfLensB = byte2int(byDst4, 0, false);// Big endian
                    System.arraycopy(IfdTemp8, 4, byDst4, 0, 4);
                    mPitchOfLensB_deno = byte2int(byDst4, 0, false);// Big endian
                    mPitchOfLensB = mPitchOfLensB / mPitchOfLensB_deno;
                    mAoExifInfo.mPitch = mPitchOfLensB;
                    Log.i(LOG_TAG, "video mPitchOfLensB:" + mPitchOfLensB + "/" + mPitchOfLensB_deno);

                } else if (atom_type.contains("_yaw")) {

                    FileHandler.seek(atom_addr + 8);
                    FileHandler.read(IfdTemp8);
                    System.arraycopy(IfdTemp8, 0, byDst4, 0, 4);
                    mYawOfLensB = byte2int(byDst4, 0, false);// Big endian
                    mYawOfLensB = mYawOfLensB / mPitchOfLensB_deno;
                    mAoExifInfo.mYaw = mYawOfLensB;
                    Log.i(LOG_TAG, "video mYawOfLensB:" + mYawOfLensB);

                } else if (atom_type.contains("roll")) {

                    FileHandler.seek(atom_addr + 8);
                    FileHandler.read(IfdTemp8);
                    System.arraycopy(IfdTemp8, 0, byDst4, 0, 4);
                    mRollOfLensB = byte2int(byDst4, 0, false);// Big endian
                    mRollOfLensB = mRollOfLensB / mPitchOfLensB_deno;
                    mAoExifInfo.mRoll = mRollOfLensB;
                    Log.i(LOG_TAG, "video mRollOfLensB:" + mRollOfLensB);

                } else if (atom_type.contains("_cx_")) {
                    FileHandler.seek(atom_addr + 8);
                    FileHandler.read(IfdTemp8);
                    System.arraycopy(IfdTemp8, 0, byDst4, 0, 4);
                    mXOffsetOfLensB = byte2int(byDst4, 0, false);// Big endian
                    mXOffsetOfLensB = mXOffsetOfLensB / mPitchOfLensB_deno;
                    mAoExifInfo.mCenterX = mXOffsetOfLensB;
                    Log.i(LOG_TAG, "video mXOffsetOfLensB:" + mXOffsetOfLensB);
                } else if (atom_type.contains("_cy_")) {
                    FileHandler.seek(atom_addr + 8);
                    FileHandler.read(IfdTemp8);
                    System.arraycopy(IfdTemp8, 0, byDst4, 0, 4);
                    mYOffsetOfLensB = byte2int(byDst4, 0, false);// Big endian
                    mYOffsetOfLensB = mYOffsetOfLensB / mPitchOfLensB_deno;
                    mAoExifInfo.mCenterY = mYOffsetOfLensB;
                    Log.i(LOG_TAG, "video mYOffsetOfLensB:" + mYOffsetOfLensB);

                } else if (atom_type.contains("rads")) {
                    FileHandler.seek(atom_addr + 8);
                    FileHandler.read(IfdTemp8);
                    System.arraycopy(IfdTemp8, 0, byDst4, 0, 4);
                    mRadiusOfLensB = byte2int(byDst4, 0, false);// Big endian
                    mRadiusOfLensB = mRadiusOfLensB / mPitchOfLensB_deno;
                    mAoExifInfo.mRadius = mRadiusOfLensB;
                    Log.i(LOG_TAG, "video mRadiusOfLensB:" + mRadiusOfLensB);

                } else if (atom_type.contains("_gps")) {
                    // Stored as a raw big-endian int, with no scaling.
                    FileHandler.seek(atom_addr + 8);
                    FileHandler.read(IfdTemp8);
                    System.arraycopy(IfdTemp8, 0, byDst4, 0, 4);
                    mGPSTag = byte2int(byDst4, 0, false);// Big endian
                    mAoExifInfo.mGPSTag = mGPSTag;
                    Log.i(LOG_TAG, "video mGPSTag:" + mGPSTag);

                }
                // A zero or negative size would leave atom_addr where it is and loop forever on
                // the same atom, so the walk stops.
                if (uatom_length <= 0) {
                    Log.i(LOG_TAG, "exit! invalid atom length:" + uatom_length);
                    break;
                }
                atom_addr = atom_addr + uatom_length;
                // Stops at the end of udta once that bound is known, or at the end of the file.
                if ((atom_addr >= udta_max_addr) && (udta_max_addr != 0)) {
                    Log.i(LOG_TAG, "return! atom_addr:" + atom_addr + " udta_max_addr:" + udta_max_addr);
                    break;
                }
                if (atom_addr >= FileLength) {
                    Log.i(LOG_TAG, "exit! atom_addr exceed file length");
                    break;
                }
            }
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (FileHandler != null) {
                try {
                    FileHandler.close();
                } catch (IOException ioe) {

                }
            }
        }
    }

    /**
     * Decodes 4 bytes from offset in the given order; the parameter shadows the field. Big-endian
     * bytes 00 00 01 00 give 256.
     */
    public long byte2long(byte[] bytes, int offset, boolean bLittleEndian) {
        long total = 0;
        int[] fb = new int[4];

        fb[0] = (int) (bytes[offset + 0] & 0xFF);
        fb[1] = (int) (bytes[offset + 1] & 0xFF);
        fb[2] = (int) (bytes[offset + 2] & 0xFF);
        fb[3] = (int) (bytes[offset + 3] & 0xFF);

        if (bLittleEndian == true) {
            total = ((fb[3] & 0xFF) << 24) + ((fb[2] & 0xFF) << 16) + ((fb[1] & 0xFF) << 8) + (fb[0] & 0xFF);
        } else {
            total = ((fb[0] & 0xFF) << 24) + ((fb[1] & 0xFF) << 16) + ((fb[2] & 0xFF) << 8) + (fb[3] & 0xFF);
        }
        return total;
    }

    /**
     * Reads bytes 0 to 3 whatever offset is passed; every caller passes 0.
     */
    public int byte2int(byte[] bytes, int offset, boolean bLittleEndian) {
        int value;
        if (bLittleEndian == true) {
            value = ((bytes[3] & 0xFF) << 24) + ((bytes[2] & 0xFF) << 16) + ((bytes[1] & 0xFF) << 8) + (bytes[0] & 0xFF);
        } else {
            value = ((bytes[0] & 0xFF) << 24) + ((bytes[1] & 0xFF) << 16) + ((bytes[2] & 0xFF) << 8) + (bytes[3] & 0xFF);
        }
        return value;
    }

    /**
     * Decodes 2 bytes from the array at offset in the given order, without touching the file. Used
     * for the video atom payloads.
     */
    private int Get2ByteValue(byte[] bytes, int offset, boolean bLittleEndian) {
        int value;
        int[] fb = new int[2];

        fb[0] = (int) (bytes[offset + 0] & 0xFF);
        fb[1] = (int) (bytes[offset + 1] & 0xFF);

        if (bLittleEndian == true) {
            value = ((fb[1] & 0xFF) << 8) + (fb[0] & 0xFF);
        } else {
            value = ((fb[0] & 0xFF) << 8) + (fb[1] & 0xFF);
        }
        return value;
    }

    //Download and store thumb file for ExifParse()
    protected int DownloadThmOrScnAction(String theURL) {
        InputStream input = null;
        FileOutputStream output = null;
        Integer result = 0;
        HttpURLConnection connection = null;

        Log.i(LOG_TAG, "url:" + theURL);
        if (CreateDirIfNotExists(TempDir) == true) {
            String FileName = TempFile;

            if (theURL != null) {
                try {
                    long length = 0;

                    // NO_PROXY bypasses the system proxy, and the "close" header asks the server
                    // not to keep the connection alive.
                    connection = (HttpURLConnection) new URL(theURL).openConnection(Proxy.NO_PROXY);
                    connection.setRequestProperty("Connection", "close");
                    connection.setDoInput(true);
                    connection.connect();

                    boolean bIsMP4File = false;
                    if (theURL.contains(".mp4") || theURL.contains(".MP4")) {
                        bIsMP4File = true;
                    }

                    // Any status other than 200 fails without writing the file.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        input = connection.getInputStream();
                        output = new FileOutputStream(FileName);

                        // Copies the body in 4 KB chunks; length totals the bytes written.
                        byte data[] = new byte[4096];
                        int count;
                        while ((count = input.read(data)) != -1) {
                            length += count;
                            output.write(data, 0, count);
                        }

                        // small download: release resources early
                        if (length <= 128) {
                            // Setting each closed stream or connection to null keeps the finally
                            // block from closing it a second time.
                            try {
                                output.close();
                                Log.i(LOG_TAG, "close output");

                                if (input != null) {
                                    try {
                                        input.close();
                                        input = null;
                                    } catch (IOException ignored) {
                                    }
                                }
                                output = null;
                            } catch (IOException ignored) {
                            }

                            if (connection != null) {
                                connection.disconnect();
                                connection = null;
                            }
                        }

                        Log.i(LOG_TAG, "http download success !");
                        result = HTTP_DOWNLOAD_SUCCESS;
                    } else {
                        result = HTTP_DOWNLOAD_FAIL;
                    }
                } catch (Exception e) {
                    // Clean-up runs here and again in finally; the nulling stops the second pass
                    // from repeating work.
                    try {
                        if (output != null) {
                            output.close();
                            Log.i(LOG_TAG, "close output");
                            output = null;
                        }
                        if (input != null) {
                            input.close();
                            input = null;
                        }
                    } catch (IOException ignored) {
                    }

                    if (connection != null) {
                        connection.disconnect();
                        connection = null;
                    }

                    e.printStackTrace();
                    // There were some bad stuff happening...
                    result = HTTP_DOWNLOAD_FAIL;
                    Log.e(LOG_TAG, "http download Fail p2!");
                } finally {
                    try {
                        if (output != null) {
                            output.close();
                            Log.i(LOG_TAG, "close output");
                        }
                        if (input != null) {
                            input.close();
                        }
                    } catch (IOException ignored) {
                    }

                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Builds the download URL and reports whether DownloadThmOrScnAction succeeded. With this
     * parser's name, the query string is appended and then the whole URL, path included, is
     * lowercased. A path ending in FILE.MP4 becomes one ending in file.mp4?custom=1&cmd=4001.
     */
    private boolean DownloadThm(String file) {

        String url  ="";
        if(WhichParser.equals("AoExifParser_Common")) {
            if(file.contains(".jpg"))
                url = file.replace(".jpg", ".thm");
            else if(file.contains(".mp4"))
                url = file.replace(".mp4", ".thm");
            else
                url = file.replace(".jpg", ".thm");
        }
        else if(WhichParser.equals("AoExifParser_dv122")){
            url = file;
            if(! file.contains(".thu"))
                url = file + ".thu";
        }
        else {
            url = file + "?custom=1&cmd=4001";
        }

        url = url.toLowerCase(Locale.ENGLISH);
        Log.i(LOG_TAG, "In DownloadThm() url:" + file);

        int result = DownloadThmOrScnAction(url);
        if (result == HTTP_DOWNLOAD_SUCCESS)
            return true;
        else
            return false;
    }

    /**
     * Returns true when the directory already exists or mkdirs creates it, including any missing
     * parents.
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
        File localFile = new File(file);

        if (!localFile.exists()) {
            return false;
        }

        return true;
    }

    /**
     * Does nothing if the handler already exists. Messages run on the main looper: a download
     * message calls DownloadThm and then posts either a parse message or one with what set to 0.
     */
    private void CreateInternalHandler() {
        if (mHandler != null) {
            return;
        }

        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message msg1 = null;
                // msg.obj is read as the URL for download messages; the failure message carries no
                // object.
                String file = (String) msg.obj;
                super.handleMessage(msg);
                boolean ret = false;

                switch (msg.what) {
                    case HTTP_MSG_DOWNLOAD:
                        ret = DownloadThm(file);
                        msg1 = new Message();
                        if (ret == true) {
                            msg1.what = HTTP_MSG_PARSE_THM;
                            msg1.obj = TempFile;
                            mHandler.sendMessage(msg1);
                        } else {
                            // What 0 matches neither case below, so the handler ignores this
                            // message.
                            msg1.what = 0;// TempFile is not right
                            mHandler.sendMessage(msg1);
                        }
                        break;

                    case HTTP_MSG_PARSE_THM:
                        // The parse result is not passed back; it is available only through the
                        // shared holder and the getters.
                        ExifParseAll(TempFile);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * An inner class, so its background task can call the outer DownloadThm. ExifParse reads its
     * Boolean result by blocking on get().
     */
    public class AsyncHttpTask extends AsyncTask<String, Integer, Boolean> {
        AsyncHttpTask() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean ret = false;
            Log.i(LOG_TAG, "doInBackground call DownloadThm()");
            ret = DownloadThm(params[0]);

            return ret;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        protected void onPostExecute() {
        }
    }

}
