/*
 * Reads the size of the file at path/name once, at construction, and derives how many 16425-byte
 * payload chunks it spans; the getters clip the name and path to fixed lengths. An open or read
 * failure is printed and leaves the size and payload count at 0.
 */
package com.ao.sdk;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AoUploadFileInfo {

	private final String LOG_TAG = String.format("[%s]", getClass()
			.getSimpleName());
	/**
	 * Names of 32 or more characters come back cut to 31.
	 */
	private final int UPLOAD_FILE_NAME_MAX = 32;
	/**
	 * Paths over 128 characters come back cut to 127; a path of exactly 128 is returned whole.
	 */
	private final int UPLOAD_FILE_PATH_MAX = 128;

	/**
	 * mTotalPayload is the size divided by this, plus 1 when the size is not a multiple of this;
	 * e.g. 16426 bytes gives 2, and 32850 gives 2.
	 */
	private final int UPLOAD_FILE_PAYLOAD_MAX = 16425;

	private String mFileName;
	private String mFilePath;
	private long mFileSize = 0L;
	private long mTotalPayload = 0;
	@SuppressWarnings("unused")
	private long mChecksum = -1;

	public AoUploadFileInfo(String fileName, String filePath) {

		this.mFileName = fileName;
		this.mFilePath = filePath;

		this.fillFileInfo();
	}

	private void fillFileInfo() {

		RandomAccessFile raFile = null;
		try {
			String tFilePath = String.format("%s/%s", this.mFilePath,
					this.mFileName);
			raFile = new RandomAccessFile(new File(tFilePath), "r");
			this.mFileSize = raFile.length();

			// A zero-length file gives 0 payloads.
			this.mTotalPayload = this.mFileSize / UPLOAD_FILE_PAYLOAD_MAX;
			if (0 != this.mFileSize % UPLOAD_FILE_PAYLOAD_MAX)
				this.mTotalPayload += 1;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// raFile is still null when the open itself failed, so close is skipped in that case.
			if (null != raFile) {
				try {
					raFile.close();
				} catch (IOException e) {
					e.printStackTrace();
					Log.w(LOG_TAG, "File can't close");
				}
			}
		}
	}

	public String getFileName() {

		if (this.mFileName.length() >= UPLOAD_FILE_NAME_MAX)
			return this.mFileName.substring(0, (UPLOAD_FILE_NAME_MAX - 1));

		return this.mFileName;
	}

	public String getFilePath() {

		if (this.mFilePath.length() > UPLOAD_FILE_PATH_MAX)
			return this.mFilePath.substring(0, (UPLOAD_FILE_PATH_MAX - 1));

		return this.mFilePath;
	}

	public long getFileSize() {

		return this.mFileSize;
	}

	public long getTotalPayload() {

		return this.mTotalPayload;
	}

	public long getChecksum() {

		return this.mChecksum;
	}
}
