/*
 * A headless fragment, found by a fixed tag on the given FragmentManager or added under that tag,
 * that holds a string-keyed LruCache of bitmaps, so callers using the same manager can reach the
 * same cache instance.
 */
package com.ao.pixpro.playback.playbackview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class AoCacheHolderFragment extends Fragment {

    private static final String TAG = AoCacheHolderFragment.class.getName();

    /**
     * Null until setRetainedCache is called; callers must set it before reading it through
     * getRetainedCache.
     */
    public LruCache<String, Bitmap> mRetainedCache;

    public static AoCacheHolderFragment getCacheHolderFragment(FragmentManager fragmentManager) {
        AoCacheHolderFragment myObject = (AoCacheHolderFragment)fragmentManager.findFragmentByTag(TAG);
        if (myObject == null) {
        	myObject = new AoCacheHolderFragment();
            // commit() only schedules the add, so findFragmentByTag sees this instance only after
            // the transaction has run; a second call before then creates another holder.
            fragmentManager.beginTransaction().add(myObject, AoCacheHolderFragment.TAG).commit();
        }
        return myObject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // this fragment is not retained across configuration changes
        setRetainInstance(false);
    }

    /**
     * set the cache object to keep in this holder
     */
    public void setRetainedCache(LruCache<String, Bitmap> retainedCache) {
        mRetainedCache = retainedCache;
    }

    /**
     * Get the retained Lru cache
     */
    public LruCache<String, Bitmap> getRetainedCache() {
        return mRetainedCache;
    }
}
