/*
 * Lists one directory's files by name suffix and deletes files by path.
 */
package com.ao.utility;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class HandleFile
{
    public ArrayList      tmpArrayList = null;
    public final String   TAG          = "HandleFile";

    /**
     * Scans only direct entries and keeps paths whose names end with Type lowercased. Names are
     * not lowercased, so a.JPG does not match. Returns null when the path is missing or cannot be
     * listed.
     */
    public ArrayList searchFile(String SD_Path, String Type)
    {
        AoDBug.i(TAG, SD_Path);
        tmpArrayList = null;
        tmpArrayList = new ArrayList();
        File rawPathFile = new File(SD_Path);
        if (!rawPathFile.exists())
            return null;
        File[] rawFileList = rawPathFile.listFiles();
        if (rawFileList == null)
            return null;
        Log.e(TAG, "searchFile: " + SD_Path);
        for (int i = 0; i < rawFileList.length; i++) {
            if (rawFileList[i].getName().endsWith(Type.toLowerCase())) {
                tmpArrayList.add(rawFileList[i].getPath());
                AoDBug.i(TAG, "HandleFile FileName:" + rawFileList[i].getName());
                AoDBug.i(TAG, "HandleFile FilePath:" + rawFileList[i].getPath());
            }
        }
        return tmpArrayList;
    }

    public void deleteFile(ArrayList Path_list)
    {
        // Each element becomes a path through toString, and a failed delete is ignored.
        for (int i = 0; i < Path_list.size(); i++) {
            File DeleteFile = new File(Path_list.get(i).toString());
            DeleteFile.delete();
        }
        AoDBug.i(TAG, "HandleFile Delete Finish");
    }
}
