// Stand-in for the FFmpegMediaMetadataRetriever library class, which no registry serves.
// Only the members AoScopedStorage and AoRegenFile call; the work is handed on to
// android.media.MediaMetadataRetriever, with the library's metadata key names mapped to Android's.
package wseemann.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class FFmpegMediaMetadataRetriever {
    public static final String METADATA_KEY_VIDEO_ROTATION = "rotate";

    private final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();

    public void setDataSource(String path) throws IllegalArgumentException {
        mRetriever.setDataSource(path);
    }

    public String extractMetadata(String key) {
        switch (key) {
            case "video_width": return mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            case "video_height": return mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            case "rotate": return mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            case "duration": return mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            default: return null;
        }
    }

    public Bitmap getFrameAtTime() {
        return mRetriever.getFrameAtTime();
    }

    public void release() {
        try {
            mRetriever.release();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
