/*
 * Fetches a media listing from the camera over HTTP and parses it into a list held by one shared
 * instance. Each RetrieveMediaInfoList call opens a connection to the given URL with no proxy,
 * passes the response stream to AofSAXXMLParser, then stores and returns the result.
 * getMediaInfoList returns whatever the last retrieval stored. The second overload also passes a
 * type byte to the parser, then closes the stream and disconnects.
 */
package com.fenveno.playback;

import com.fenveno.playbackview.AofMediaFiles;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;

/**
 * 获取DSC回放视频信息的类
 */
public class AofDSCMediaFiles {
	// 单例模式
	private static AofDSCMediaFiles mInstance = null;
	private ArrayList<AofMediaFiles> mMediaInfoList = null;
	
	/**
	 * Creation is lazy and unsynchronized, so two threads that call this for the first time
	 * together may each build an instance.
	 */
	public static AofDSCMediaFiles getInstance() {
		if (mInstance == null) {
			mInstance = new AofDSCMediaFiles();
		}
		
		return mInstance;
	}
	
	/**
	 * 获取视频信息列表的ArrayList
	 */
	public ArrayList<AofMediaFiles> getMediaInfoList() {
		return mMediaInfoList;
	}
	
	public ArrayList<AofMediaFiles> RetrieveMediaInfoList(String Url) {
		// The list is cleared first so that a failed request leaves null instead of the previous
		// list; callers must check the result for null.
		mMediaInfoList = null;
		try {
			// 根据传入的Url访问DSC
			URL url = new URL(Url);
			HttpURLConnection httpClient = (HttpURLConnection) url
					.openConnection(Proxy.NO_PROXY);
			httpClient.setRequestProperty("User-Agent","AOF LiveView");
			// 获取的InputStream就是从服务器端拉取的XML信息流
			InputStream input = httpClient.getInputStream();
			// 将从服务器端拉取的XML信息流交付SAX解析类来解析, 
			// 并返回了ArrayList<AofMediaFiles>变量，含有解析之后的信息
			mMediaInfoList = (ArrayList<AofMediaFiles>) AofSAXXMLParser.parse(input);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return mMediaInfoList;
	}
	
	public ArrayList<AofMediaFiles> RetrieveMediaInfoList(String Url, byte type) {
		mMediaInfoList = null;
		InputStream is = null;
		HttpURLConnection httpClient = null;
		try {
			// 根据传入的Url访问DSC
			URL url = new URL(Url);
			httpClient = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
			httpClient.setRequestProperty("User-Agent","AOF LiveView");
			
			// 获取的InputStream就是从服务器端拉取的XML信息流
			is = httpClient.getInputStream();
			
			// 将从服务器端拉取的XML信息流交付SAX解析类来解析, 
			// 并返回了ArrayList<AofMediaFiles>变量，含有解析之后的信息
			mMediaInfoList = 
					(ArrayList<AofMediaFiles>) AofSAXXMLParser.parse(is, type);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This runs on both success and failure; the stream is closed before the connection is
			// dropped.
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (null != httpClient) {
				httpClient.disconnect();
			}
		}
		
		return mMediaInfoList;
	}
}
