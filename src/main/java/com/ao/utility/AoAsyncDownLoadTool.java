/*
 * Downloads one image over HTTP on a single-thread executor and hands the decoded Bitmap to a
 * callback supplied by the caller. startTask cancels any running task and its executor first, so
 * only the newest request is tracked. Cancelling drops the executor, so the next start builds a
 * new one. The AsyncTask's UI-thread hooks forward to the callback. onPostExecute clears the task
 * and executor before reporting the result, which is null when the URL is empty or the request
 * fails.
 */
package com.ao.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AoAsyncDownLoadTool
{
	public interface IAsyncTaskCallback
	{
		void onPreExecute();
		void onPostExecute(Bitmap result);
		void onProgressUpdate(long progress);
	}

	private AoAsyncTaskForDownload myTask = null;
	private IAsyncTaskCallback mCallback;
	private ExecutorService mDownLoadThreadPool;

	public AoAsyncDownLoadTool(IAsyncTaskCallback callback)
	{
		this.mCallback = callback;
	}

	public void startTask(String strUrl)
	{
		// Cancelling first interrupts any previous download and shuts down its pool, so a stale
		// result is not delivered after a newer request.
		cancelTask();
		myTask = new AoAsyncTaskForDownload();
		myTask.executeOnExecutor(createDownloadThread(), strUrl);
	}

	public void cancelTask()
	{
		if (myTask != null)
		{
			// cancel(true) may interrupt the worker thread, and shutdownNow then interrupts
			// whatever the pool is still running.
			myTask.cancel(true);
			cancelDownloadThread();
			myTask = null;
		}
	}

	private ExecutorService createDownloadThread()
	{
		if (mDownLoadThreadPool == null)
		{
			synchronized (ExecutorService.class)
			{
				if (mDownLoadThreadPool == null)
				{
					mDownLoadThreadPool = Executors.newFixedThreadPool(1);
				}
			}
		}
		return mDownLoadThreadPool;
	}

	private synchronized void cancelDownloadThread()
	{
		if (mDownLoadThreadPool != null)
		{
			// A pool that has been shut down cannot take new work, so the field is cleared and
			// createDownloadThread builds a fresh one on the next start.
			mDownLoadThreadPool.shutdownNow();
			mDownLoadThreadPool = null;
		}
	}

	class AoAsyncTaskForDownload extends AsyncTask<String, Long, Bitmap>
	{
		protected Bitmap doInBackground(String... paramArray)
		{
			Bitmap theBM = null;
			String strUrl = paramArray[0];
			AoDBug.e("AoAsyncTaskForDownload", strUrl);

			// An empty URL skips the request and yields a null result.
			if (!"".equals(strUrl))
			{
				InputStream inputStream = null;
				HttpURLConnection connection = null;

				try
				{
					URL url = new URL(strUrl);
					connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);

					connection.setRequestProperty("Connection", "close");
					connection.setRequestMethod("GET");
					// Connect and each read are bounded to 5000 ms; a timeout surfaces as an
					// IOException and the result stays null.
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
					connection.connect();

					inputStream = connection.getInputStream();

					// Decoding is skipped if the task was cancelled while the connection was
					// opening.
					if (!isCancelled())
					{
						theBM = BitmapFactory.decodeStream(inputStream);
					}
				}
				catch (MalformedURLException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				finally
				{
					if (inputStream != null)
					{
						try
						{
							inputStream.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
					if (connection != null)
					{
						connection.disconnect();
					}
				}
			}
			return theBM;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			if (mCallback != null)
			{
				mCallback.onPreExecute();
			}
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			super.onPostExecute(result);
			// Clearing the task here also shuts down the executor, so the next startTask gets a
			// new single-thread pool.
			cancelTask();

			if (mCallback != null)
			{
				mCallback.onPostExecute(result);
			}
		}

		@Override
		protected void onProgressUpdate(Long... values)
		{
			super.onProgressUpdate(values);

			if (mCallback != null)
			{
				mCallback.onProgressUpdate(values[0]);
			}
		}
	}
}
