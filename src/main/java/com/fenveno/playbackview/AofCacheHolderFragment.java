/*
 * Provides a headless fragment, found or added by its class name as tag, that holds a bitmap
 * LruCache for the activity. Callers get the holder through getCacheHolderFragment, then store or
 * read the cache with the setter and getter.
 */
package com.fenveno.playbackview;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;

public class AofCacheHolderFragment extends Fragment {
    private static final String TAG = AofCacheHolderFragment.class.getName();

    public LruCache<String, Bitmap> mRetainedCache;

    /**
     * get the holder fragment. create and add it to the activity
     * if not exists
     */
    public static AofCacheHolderFragment getCacheHolderFragment(FragmentManager fm) {
        // The tag is the class name, so a fragment manager that has already committed one gets
        // that instance back.
        AofCacheHolderFragment mCacheHolderFragment = (AofCacheHolderFragment) fm.findFragmentByTag(TAG);
        if (mCacheHolderFragment == null) {
            mCacheHolderFragment = new AofCacheHolderFragment();
            // Added with no container, so the fragment has no view; the commit is not run at once.
            fm.beginTransaction().add(mCacheHolderFragment, TAG).commit();
        }
        return mCacheHolderFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With retention off, the fragment is recreated with its activity and mRetainedCache
        // starts out null again.
        setRetainInstance(false);
    }

    public void setRetainedCache(LruCache<String, Bitmap> mRetainedCache) {
        this.mRetainedCache = mRetainedCache;
    }

    public LruCache<String, Bitmap> getRetainedCache() {
        return this.mRetainedCache;
    }
}
