package com.ao.pixpro.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static path, name, date, copy, media-scan and EXIF-rotation helpers of the playback classes.
 * Compound names of the cached thumbnails and screennails read
 * "<loc_type>@<yyyyMMddHHmmss>#<raw name without ext>$<name>.<ext>" (HttpFileInfo.GetLocMacFilename).
 */
public class AoPlaybackUtility {

    /** Text after the last "/". */
    public static String GetFileName_inFullPath(String fullPath) {
        // With no "/" lastIndexOf gives -1, so the whole text is returned.
        return fullPath.substring(fullPath.lastIndexOf("/") + 1);
    }

    /** Directory with its trailing "/"; "//" when the path has none. */
    public static String GetDir_inFullPath(String fullPath) {
        int end = fullPath.lastIndexOf("/");
        if (end < 0) {
            // Falls back to "\" so that backslash-separated paths split as well.
            end = fullPath.lastIndexOf("\\");
        }
        return end < 0 ? "//" : fullPath.substring(0, end + 1);
    }

    /** Everything before the last "."; the whole text when there is none. */
    public static String GetNameWithoutExt(String name) {
        int dot = name.lastIndexOf(".");
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** The extension with its dot; "" when there is none. */
    public static String GetExtName(String path) {
        int dot = path.lastIndexOf(".");
        return dot < 0 ? "" : path.substring(dot);
    }

    /**
     * The path must contain a "."; everything from the last dot is replaced, so newExt carries its
     * own dot ("a.jpg" with ".thm" gives "a.thm").
     */
    public static String ReplaceExtName(String path, String newExt) {
        return path.substring(0, path.lastIndexOf(".")) + newExt;
    }

    public static boolean IsVideoFile(String path) {
        // Locale.ENGLISH keeps lower-casing independent of the device language, such as the
        // Turkish dotted and dotless i.
        String temp = path.toLowerCase(Locale.ENGLISH);
        // Matches the extension anywhere in the path, so "clip.MP4" and a compound name holding
        // ".mp4" both count.
        return temp.contains(".mov") || temp.contains(".mp4");
    }

    public static boolean IsJpgFile(String path) {
        return path.toLowerCase(Locale.ENGLISH).contains(".jpg");
    }

    /**
     * Drops the "_<n>" that AoScopedStorage adds to a downloaded name that already exists
     * ("img_0001_2.jpg" gives "img_0001.jpg"). Camera names are DCF 8.3 names, which can end in
     * "_<digits>" themselves, so the suffix counts only when at least 8 characters stand before it.
     */
    public static String GetRawFileWithOutSequence(String fileName) {
        String ext = GetExtName(fileName);
        String base = GetNameWithoutExt(fileName);
        int us = base.lastIndexOf("_");
        // "img_0001_2": the "_" is at 8, "2" is all digits, giving "img_0001". "P1_12": the "_" is
        // at 2, so it is kept. A trailing "_" never counts.
        if (us >= 8 && us < base.length() - 1 && base.substring(us + 1).matches("\\d+")) {
            return base.substring(0, us) + ext;
        }
        return fileName;
    }

    public static String GetFullRawFileWithOutSequence(String fullPath) {
        // With no "/" slash is 0, and the whole text is treated as the name.
        int slash = fullPath.lastIndexOf("/") + 1;
        return fullPath.substring(0, slash) + GetRawFileWithOutSequence(fullPath.substring(slash));
    }

    /**
     * Field 3 of a compound name is the name after "$" without its extension (it may carry a
     * sequence); field 7 is that name without the sequence.
     */
    public static String GetDataInCompoundFileName(String compound, int field) {
        String name = GetNameWithoutExt(GetFileName_inFullPath(compound));
        // With no "$" indexOf gives -1, so the whole name is kept. "...$img_0001_2.jpg" gives
        // "img_0001_2" for field 3 and "img_0001" for field 7.
        name = name.substring(name.indexOf("$") + 1);
        if (field == 7) {
            return GetRawFileWithOutSequence(name);
        }
        return name;
    }

    /** Tells the media store that a file was added or removed. */
    public static void InformOS2UpdateDBAfterFileAddDelete(Context context, String path) {
        // Asynchronous: null MIME types and no callback, so the call returns before the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** Renames the file first, so that a new file of the same name is never hit by the delete. */
    public static boolean safeDelete(File file) {
        // The millisecond suffix makes the temporary name differ per call. If the rename fails,
        // the file is deleted where it is.
        File newf = new File(file.getAbsolutePath() + System.currentTimeMillis() + ".tmp");
        if (file.renameTo(newf)) {
            return newf.delete();
        }
        return file.delete();
    }

    public static void FileCopy(String src, String dst) throws IOException {
        // dst must have a parent directory. mkdirs' result is ignored, so a failure shows up as
        // the FileNotFoundException below.
        new File(dst).getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[4096];
            int n;
            // read gives -1 at the end of the stream; both streams are closed even when a read or
            // write throws.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }

    public static void FileCopy(Bitmap src, String dst) throws IOException {
        new File(dst).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(dst)) {
            // Always JPEG at quality 90, whatever the source format or the extension of dst.
            src.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** EXIF orientation as 0, 90, 180 or 270 degrees. */
    public static int GetBitmapRotation(String path) {
        int orientation;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            // An unreadable file, or one with no EXIF, is treated as upright. Mirrored
            // orientations also fall to 0 below.
            return 0;
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: return 90;
            case ExifInterface.ORIENTATION_ROTATE_180: return 180;
            case ExifInterface.ORIENTATION_ROTATE_270: return 270;
            default: return 0;
        }
    }

    public static Bitmap SetBitMapRotation(Bitmap bmp, int degree) {
        if (bmp == null) {
            return null;
        }
        Matrix mat = new Matrix();
        mat.postRotate(degree);
        // Returns a new filtered bitmap; bmp is not recycled here.
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
    }

    public static boolean IsDirExists(String path) {
        return new File(path).isDirectory();
    }

    public static void DeleteDirRecursive(File fileOrDirectory) {
        // listFiles gives null for a plain file or on an I/O error, which ends the recursion.
        // Children go first because a non-empty directory cannot be deleted. Results are ignored.
        File[] children = fileOrDirectory.listFiles();
        if (children != null) {
            for (File child : children) {
                DeleteDirRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    public static String getFormattedDateFromTimestamp(long ms) {
        // Same pattern as the time field of compound names. Locale.US keeps ASCII digits; the
        // device time zone applies.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(ms));
    }
}
