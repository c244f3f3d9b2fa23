/*
 * Renders the live view. A background MovieStream thread reads MJPEG frames, and each frame is
 * posted to the view's handler, then queued to the GL thread, uploaded as a texture and drawn by
 * the AofExpander. Position and scale are remembered so onSurfaceChanged can reapply them after a
 * resize. A mode change raises a drop flag, and frames are discarded until one arrives whose shape
 * suits the new mode; mode 6 is then applied with that frame's aspect ratio on the GL thread.
 * mIsDropFrame and mIsRecording are plain fields written from the caller's, GL and stream threads.
 */
package com.fenveno.pixproapp_common_liveview.frg_glliveview;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.Log;

import com.fenveno.pixproapp_common_liveview.MjpegInputStream;
import com.obletix.AofExpander;
import com.obletix.IAofExpander;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AofLiveViewRenderer implements GLSurfaceView.Renderer {
    public static final int ORIENTATION_0   = 0;
    public static final int ORIENTATION_90  = 1;
    public static final int ORIENTATION_180 = 2;
    public static final int ORIENTATION_270 = 3;

    float pos_X ;
    float pos_Y;
    float mDepression;
    float mMargin;

    final int MjFrameBuf = 400000;
    final int USING_OPEN_GL_VERSION = 0;

    private AofLiveView mLiveView = null;
    private String mIp            = null;
    /**
     * Starts at a value no frame ratio can have, so the first mode-6 frame always triggers an
     * aspect update.
     */
    private float  mAspectRatio   = -0.1f;
    private int    mOrientation   = ORIENTATION_0;

    private AofExpander mAofExpander = null;

    private MovieStream mMovieStream = null;
    private boolean     mIsRecording = false;
    private Bitmap      mThumbnail   = null;
    private boolean     mIsDropFrame = false;

    public AofLiveViewRenderer(AofLiveView lv, int expMode, String ip) {
        mLiveView = lv;
        mExpMode = expMode;
        mIp      = ip;
        mAofExpander = new AofExpander(0);
    }

    public void startStream() {
        if (mMovieStream == null) {
            mMovieStream = new MovieStream();
            mMovieStream.start();
        }
    }

    public void stopStream() {
        if (mMovieStream != null) {
            mMovieStream.stopStream();
            try {
                // Waits at most two seconds for the thread to see mIsRun cleared. The reference is
                // dropped either way, so a later startStream creates a new thread.
                mMovieStream.join(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mMovieStream = null;
        }
    }

    @Override
    public void onDrawFrame(final GL10 doNotUseGL10) {

        // While frames are being dropped during a mode change, the expander is not asked to draw.
        if (!mIsDropFrame)
            mAofExpander.drawFrame();
    }

    @Override
    public void onSurfaceChanged(final GL10 doNotUseGL10, final int width, final int height) {

        mAofExpander.changeSize(width, height);

        //초기 Mode파라미터를 이용한 Config...
        if (mAofExpander != null) {
            // Same rule as AofLiveView but against mExpMode and the stored position: X wraps to
            // the opposite limit in modes 2 and 4, and otherwise both axes are clamped.
            boolean bWrapX = false;
            boolean bWrapY = false;
            switch (mExpMode) {
                case 2:
                case 4:
                    bWrapX = true;
                    break;
                default:
                    break;
            }

            IAofExpander.LimitPos xLim = new IAofExpander.LimitPos();
            IAofExpander.LimitPos yLim = new IAofExpander.LimitPos();
            getLimitedPos(xLim, yLim);

            // Yaw 위치 조정하자..
            float tmpAngleX = pos_X;
            float tmpAngleY = pos_Y;

            if (pos_X < xLim.min) {
                if (bWrapX)
                    tmpAngleX = xLim.max;
                else
                    tmpAngleX = xLim.min;
            } else if (pos_X > xLim.max) {
                if (bWrapX)
                    tmpAngleX = xLim.min;
                else
                    tmpAngleX = xLim.max;
            }

            if (pos_Y < yLim.min) {
                if (bWrapY)
                    tmpAngleY = yLim.max;
                else
                    tmpAngleY = yLim.min;
            } else if (pos_Y > yLim.max) {
                if (bWrapY)
                    tmpAngleY = yLim.min;
                else
                    tmpAngleY = yLim.max;
            }

            // The adjusted angles go only to the expander; pos_X and pos_Y keep the values last
            // given to setViewPosition.
            mAofExpander.setViewPosition(tmpAngleX, tmpAngleY);

            // Reapplies the last scale passed to setScale, 1 by default.
            mAofExpander.setScale(curScale);

        }
    }

    @Override
    public void onSurfaceCreated(final GL10 doNotUseGL10, final EGLConfig config) {

        // Initialises with whatever mode the renderer holds each time the surface is created.
        mAofExpander.initialize(mExpMode, 0);
        mAofExpander.setBGColor(0, 24, 24, 24);
    }

    public void setViewPosition(final float x, final float y) {

        mAofExpander.setViewPosition(x, y);

        pos_X = x;
        pos_Y = y;
    }

    float    curScale = 1.0f;
    public void setScale(final float scale) {
        mAofExpander.setScale(scale);
        curScale = scale;
    }

    int     mExpMode;
    public void setMode( final int expMode )
    {
        mExpMode = expMode;
        dropframe();
        // Clearing the handler discards texture uploads and aspect updates that were posted under
        // the previous mode.
        mLiveView.mHdr.removeCallbacksAndMessages(null);
        // mode 6 is applied together with its aspect ratio once a matching frame arrives
        if( mAofExpander != null && mExpMode != 6) {
            mAofExpander.setExpMode(expMode);
        }
    }

    public void generateThumbnail() {
        mIsRecording = true;
    }

    public void setAspectRatio(float ratio) {

        mAspectRatio = ratio;
        Log.d("TAG","----aspect ratio----" + mAspectRatio);
        mAofExpander.setFrontModeAspect( mAspectRatio);
    }

    public void setExpMode( float ratio ) {
        // The stored mode is reapplied before the ratio; this is the path by which mode 6 reaches
        // the expander, since setMode skips it.
        mAofExpander.setExpMode( mExpMode );
        setAspectRatio( ratio );
    }

    public void setRotate(int orientation) {
        mOrientation = orientation;

        // Rotation is forwarded only in mode 6 and only for values 0 to 3. The orientation is
        // stored regardless, so a later mode-6 aspect update reapplies it through
        // setRotate(mOrientation).
        if( mExpMode == 6 )
        {
            switch (orientation) {
                case 0:
                    mAofExpander.setRotate(0);
                    break;
                case 1:
                    mAofExpander.setRotate(1);
                    break;
                case 2:
                    mAofExpander.setRotate(2);
                    break;
                case 3:
                    mAofExpander.setRotate(3);
                    break;
            }
        }
    }

    public void dropframe()
    {
        mIsDropFrame = true;
    }

    public void renderframe() { mIsDropFrame = false; }

    public void setRoundInvers(boolean bInvers)
    {
        mAofExpander.setRoundInversed( bInvers );
    }

    public void getLimitedPos(IAofExpander.LimitPos xLim, IAofExpander.LimitPos yLim)
    {
        mAofExpander.getLimitedPosition(xLim, yLim);
    }



    public void setEisMargin(float depression, float margin) {
        mDepression = depression;
        mMargin     = margin;
        mAofExpander.setEisMargin(depression, margin);
    }

    private class MovieStream extends Thread {
        /**
         * The address is captured when the thread object is created.
         */
        private final String          mUrl = mIp;
        private MjpegInputStream      mInput = null;
        private boolean               mIsRun = true;

        public void stopStream() {
            mIsRun = false;
        }

        @Override
        public void run() {
            Log.d("surface", "URL" + mUrl);
            mInput = MjpegInputStream.create(mUrl, MjFrameBuf);
            int reTryCount = 0;

            // If create returned null, it is tried again on every pass with no delay until it
            // succeeds or the thread is stopped.
            while (mIsRun) {
                if (mInput != null) {
                    try {
                        final Bitmap bitmap_frame = getTexture();
                        // A thumbnail request takes the next read result, which is null when the
                        // frame was dropped. The result is handed over on the handler's thread.
                        if (mIsRecording) {
                            mThumbnail = bitmap_frame;
                            mLiveView.mHdr.post(new Runnable(){
                                @Override
                                public void run() {
                                    mLiveView.setThumbnail(mThumbnail);
                                }
                            });
                            mIsRecording = false;
                        }
                        if (bitmap_frame != null && !mIsDropFrame ) {
                            reTryCount = 0;
                            // The frame goes through the handler first, then queueEvent, so the
                            // upload runs on the GL thread where the context is current. The
                            // bitmap is recycled once it has been uploaded.
                            mLiveView.mHdr.post(new Runnable() {
                                public void run() {
                                    mLiveView.queueEvent(new Runnable() {
                                        @Override
                                        public void run() {
                                            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap_frame, 0);
                                            mLiveView.requestRender();
                                            bitmap_frame.recycle();
                                        }
                                    });
                                }
                            });
                        }
                    } catch (final IOException e) {
                        // The counter rises by two per failure and is reset by each posted frame.
                        // So the sixth failure in a row (11 > 10) sends the disconnect notice and
                        // starts the count again.
                        reTryCount++;
                        if (reTryCount++ > 10) {
                            mLiveView.mHdr.post(new Runnable() {
                                public void run() {
                                    mLiveView.notifydisconnect();
                                }
                            });
                            e.printStackTrace();
                            reTryCount = 0;
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                } else {
                    mInput = MjpegInputStream.create(mUrl, MjFrameBuf);
                }
            }

            if (mInput != null) {
                mInput.stop();
                mInput = null;
                Log.i("AAAA", "movie thread release");
            }

        }

        private Bitmap getTexture() throws IOException {

            final Bitmap frmBmp = mInput.readMjpegFrame();
            if (frmBmp != null) {
                final int width = frmBmp.getWidth();
                final int height = frmBmp.getHeight();
                // while a mode change is pending, skip frames whose shape doesn't fit the new mode
                if (mIsDropFrame) {
                    // Mode 6 waits for a non-square frame and other modes for a square one; in
                    // mode 2, a 1920x1080 frame is skipped while a 1080x1080 frame ends the drop.
                    // The ratio is reset to -1 so the check below reapplies mode 6.
                    if(mExpMode == 6 && width == height) {
                        return null ;
                    }
                    else if(mExpMode != 6 && width != height)
                     {
                        return null ;
                    }
                    else
                    {
                        mAspectRatio = -1.f;
                        mIsDropFrame = false;
                    }
                }

                // mAspectRatio changes only when the queued setExpMode runs. Until then, later
                // frames compare against the old value and post the update again.
                if (mExpMode == 6 && (float) width / height != mAspectRatio) {
                    final float newAspectRatio = (float) width / height;
                    mLiveView.mHdr.post(new Runnable() {
                        public void run() {
                            mLiveView.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    setExpMode(newAspectRatio);
                                    setRotate(mOrientation);
                                }

                            });
                        }
                    });
                }
            }
            return frmBmp;
        }
    }
}
