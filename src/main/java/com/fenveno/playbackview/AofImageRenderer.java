/*
 * Shows one bitmap through OpenGL: the constructors store the bitmap and an expander mode, and
 * onSurfaceCreated sets up the AofExpander and calls displayImage. displayImage prepares the
 * texture bitmap with getTexture (optional rotation, then a downscale to fit the texture limit)
 * and queues the GL upload and a render request on the viewer's GL thread. View position, scale
 * and mode changes are passed straight to the expander. mAspectRatio is shared: getTexture writes
 * it, and onSurfaceCreated and the queued upload read it. When SetVRShareDrawState arms a capture,
 * the next onDrawFrame reads the pixels back, writes them as a JPEG to mFilePath and reports
 * through the callback.
 */
package com.fenveno.playbackview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.fenveno.mediamgr.AofMediaInfo;
import com.obletix.AofExpander;
import com.obletix.IAofExpander;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class AofImageRenderer implements GLSurfaceView.Renderer {
    private static final String LOG_TAG = "[CommonApp]" + AofImageRenderer.class.getSimpleName();
    protected GL10 mGl;
    private AofExpander mAofExpander = null;
    private AofImageViewer mImageViewer;
    private int mExpMode;
    private int mAofExpMode;
    private boolean rotate = false;
    private float angle = 0;
    public float mAspectRatio = 0.0f;
    private Bitmap mBitmap = null;
    /**
     * Starts at 1024 but is replaced in every constructor by getMaxTextureSize, which never
     * returns less than 1024; getTexture scales bitmaps down to fit this limit.
     */
    private int m_MaximumTextureSize = 1024;
    private final boolean mIsCheckMaximumTextureLimit = true;
    private int mWidth = 0;
    private int mHeight = 0;
    private final static String TAG = "AAAA";
    /**
     * Capture states: SetVRShareDrawState sets TO_DRAW from outside, onDrawFrame moves it to
     * DRAW_DONE, and in this class only SetVRShareDrawState moves it back to IDLE.
     */
    private final static int VRSHARE_DRAWSTATE_IDLE = 1;
    private final static int VRSHARE_DRAWSTATE_TO_DRAW = 2;
    private final static int VRSHARE_DRAWSTATE_DRAW_DONE = 3;
    private int mVRShareDrawState = VRSHARE_DRAWSTATE_IDLE;

    /**
     * Timing state shared by MeasureTimeStart and MeasureTimeEnd; mTimeDiff holds the last span in
     * milliseconds.
     */
    private long mTimeStart = -1;
    private long mTimeEnd = -1;
    private long mTimeDiff = -1;
    private String MEASURETIME_TAG = "WWWW";
    private String MEASURETIME_IDENTIFY = "render ";

    /**
     * Only this constructor sets mFilePath and mBitmapRatio; with the other constructors they stay
     * at null and 50 until setFilePath and setBitmapRatio are called.
     */
    public AofImageRenderer(Context ctx, AofImageViewer ev, int expMode, Bitmap bmp,
                            IRenderCallback callback, String filePath, int bmpRatio) {
        mAofExpander = new AofExpander(0);
        mImageViewer = ev;
        mExpMode = expMode;
        Log.i(LOG_TAG, "in AofImageRenderer()");

        m_MaximumTextureSize = getMaxTextureSize();

        mBitmap = bmp;
        mCallBack = callback;
        mFilePath = filePath;
        mBitmapRatio = bmpRatio;

        // mExpMode keeps the caller's raw mode for the front-mode checks against 0, and
        // mAofExpMode keeps the converted value that the expander expects.
        mAofExpMode = AofRenderer.ConvertMode(expMode);
    }

    /**
     * Without a callback, onDrawFrame never captures, even when the draw state is armed.
     */
    public AofImageRenderer(Context ctx, AofImageViewer ev, int expMode,
                            String filePath, AofMediaInfo mediaInfo, Bitmap bmp) {
        mAofExpander = new AofExpander(0);
        mImageViewer = ev;
        mExpMode = expMode;
        mBitmap = bmp;

        m_MaximumTextureSize = getMaxTextureSize();

        mAofExpMode = AofRenderer.ConvertMode(expMode);
    }

    protected IRenderCallback mCallBack = null;

    public AofImageRenderer(Context ctx, AofImageViewer ev, int expMode,
                            String filePath, AofMediaInfo mediaInfo, Bitmap bmp,
                            IRenderCallback callback) {
        mAofExpander = new AofExpander(0);
        mImageViewer = ev;
        mExpMode = expMode;
        mBitmap = bmp;
        mCallBack = callback;

        m_MaximumTextureSize = getMaxTextureSize();

        mAofExpMode = AofRenderer.ConvertMode(expMode);
    }

    /**
     * 获取当前设备支持的最大纹理尺寸
     */
    public int getMaxTextureSize() {
        // Runs EGL on the calling thread with its own display connection, separate from the
        // GLSurfaceView's context.
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        egl.eglInitialize(display, version);

        // number of configurations
        int[] totalConfigurations = new int[1];
        // A null array with size 0 only fills in the config count, which sizes the list for the
        // second call.
        egl.eglGetConfigs(display, null, 0, totalConfigurations);

        EGLConfig[] configurationsList = new EGLConfig[totalConfigurations[0]];
        egl.eglGetConfigs(display, configurationsList,
                totalConfigurations[0], totalConfigurations);

        int[] textureSize = new int[1];
        int maximumTextureSize = 0;
        // Keep the maximum of all configurations
        for (int i = 0; i < totalConfigurations[0]; i++) {
            // Reads the largest pbuffer width of each config and keeps the maximum; for example,
            // configs reporting 4096 and 8192 give 8192.
            egl.eglGetConfigAttrib(display, configurationsList[i],
                    EGL10.EGL_MAX_PBUFFER_WIDTH, textureSize);
            if (maximumTextureSize < textureSize[0])
                maximumTextureSize = textureSize[0];
        }

        // Releases the display that was initialized above for this query.
        egl.eglTerminate(display);

        // Return only the maximum texture size in width
        // Return the maximum size found or 1024 if less
        maximumTextureSize = Math.max(maximumTextureSize, 1024);
        // If every config reports less than 1024, including 0, the result is 1024.
        Log.i("AofImageRenderer", "getMaxTextureSize():" +
                "Maximum GL texture size=" + Integer.toString(maximumTextureSize));

        return maximumTextureSize;
    }

    public void setRoundInversed(boolean bInversed) {
        mAofExpander.setRoundInversed(bInversed);
    }


    /**
     * Fills xLim and yLim as output parameters with the limits from the expander.
     */
    public void getLimitedPos(IAofExpander.LimitPos xLim, IAofExpander.LimitPos yLim) {
        mAofExpander.getLimitedPosition(xLim, yLim);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            // Drawing comes before the capture check, so a capture reads the frame just drawn.
            mAofExpander.drawFrame();
            if (mVRShareDrawState == VRSHARE_DRAWSTATE_TO_DRAW) {
                // The state changes before the capture, so only one frame is saved per arming,
                // even if the save fails.
                mVRShareDrawState = VRSHARE_DRAWSTATE_DRAW_DONE;

                Log.i(LOG_TAG, "onDrawFrame vrshare draw done !!!!");

                if (mCallBack != null) {


                    Log.i(LOG_TAG, "call takeScreenshot()");
                    // Uses the size and mGl cached by onSurfaceChanged, so the surface must have
                    // been sized before a capture is armed.
                    takeScreenshot(mFilePath, mWidth, mHeight, mBitmapRatio);

                    // onScreenshotTaken sets mScreenshotSaved; a failed open or compress skips the
                    // notification.
                    if (mScreenshotSaved)
                        mCallBack.onSaveBitmapDone(mFilePath);
                }
            }
        } catch (RuntimeException e) {
            // Runtime failures from drawing or capturing are logged here instead of propagating
            // out of onDrawFrame.
            Log.w("AofImageRenderer", e);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mAofExpander.changeSize(width, height);
        mWidth = width;
        mHeight = height;
        // Cached for takeScreenshot, which reads pixels through this GL object.
        mGl = gl;
        Log.i(LOG_TAG, "onSurfaceChanged ");
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        mAofExpander.initialize(mAofExpMode, 0);
        mAofExpander.setBGColor(0, 0, 0, 0);

        // On the first surface creation mAspectRatio is still 0, so this is skipped and the queued
        // task in displayImage sets the aspect; on later recreations the ratio measured earlier is
        // reused.
        if ((mExpMode == 0) && (0.0f != mAspectRatio))
            mAofExpander.setFrontModeAspect(mAspectRatio);
        displayImage();
    }

    public void Aof_StopRenderImage() {
    }

    /**
     * In this class only onRotateDone and onSaveBitmapDone are called.
     */
    public interface IRenderCallback {
        public void onDrawFrameDone();

        public void onScreenshotTaken(Bitmap screenshot);

        public void onRotateDone();

        public void onSaveBitmapDone(String filepath);
    }


    public void displayImage() {
        try {
            // Runs on the caller's thread before queuing, so for mode 0 mAspectRatio is already
            // updated when the runnable reads it.
            final Bitmap bitmap_frame = getTexture();

            mImageViewer.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // Any ratio other than 1.0 is passed to the expander, including the 0 left
                    // when the mode is not 0.
                    if (1.0f != mAspectRatio)
                        mAofExpander.setFrontModeAspect(mAspectRatio);
                    // Uploads the bitmap into level 0 of the GL_TEXTURE_2D bound on the GL thread
                    // at the time the event runs.
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap_frame, 0);
                    mImageViewer.requestRender();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void rotateImage() {
        // Steps the absolute angle 0→270→180→90→0; each call rotates the stored mBitmap from its
        // original state, so rotations do not build on one another.
        if (0 == angle)
        angle = 360;
        angle -= 90;
        // Stays true after the first call, so every later displayImage also rotates.
        rotate = true;
        displayImage();
        // Runs right after queuing, before the GL thread has uploaded the rotated texture.
        if (mCallBack != null)
            mCallBack.onRotateDone();
    }


    /**
     * Returns null when there is no stored bitmap; otherwise it returns the bitmap, rotated if
     * requested and scaled down if its long side exceeds the texture limit.
     */
    private Bitmap getTexture() throws IOException {

        Bitmap frmBmp = null;
        if (mBitmap != null) {
            Log.i("AofImageRenderer", "----get Bitmap");
            frmBmp = mBitmap;
        }

        if (frmBmp != null) {
            boolean isScale = false;
            if (rotate) {
                frmBmp = rotateBitmap(frmBmp);
            }
            // Measured after rotation, so a 90 or 270 degree turn has already swapped width and
            // height.
            int width = frmBmp.getWidth();
            int height = frmBmp.getHeight();

            Log.i("AofImageRenderer", "frmBMP's pic width:" + width + " pic height:" + height);

            float aspectRatio = (float) width / (float) height;

            if (mExpMode == 0)
                mAspectRatio = aspectRatio;

            // Landscape 4000x3000 with a 2048 limit becomes 2048x1536; portrait 3000x4000 becomes
            // 1536x2048.
            if (aspectRatio >= 1.0f) {
                if (width > m_MaximumTextureSize) {
                    width = m_MaximumTextureSize;
                    height = (int) ((float) width / aspectRatio);
                    isScale = true;
                }
            } else if (aspectRatio < 1.0f) {
                if (height > m_MaximumTextureSize) {
                    height = m_MaximumTextureSize;
                    width = (int) ((float) height * aspectRatio);
                    isScale = true;
                }
            }

            if (isScale) {
                frmBmp = Bitmap.createScaledBitmap(frmBmp, width, height, true);
                Log.i("AofImageRenderer", "createScaledBitmap() width:" + width + " height:" + height);
            }
        }
        return frmBmp;
    }

    /**
     * Creates a new rotated, filtered bitmap and leaves the input as it was.
     */
    private Bitmap rotateBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        //设置旋转的角度
        matrix.postRotate(angle);
        //获取bitmap宽
        int bmpWidth = bitmap.getWidth();
        //获取bitmap高
        int bmpHeight = bitmap.getHeight();
        //在原图上，构建一个新的bitmap，根据matrix更新bitmap的像素值，true 滤镜，平滑处理
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
        return bitmap2;
    }


    /**
     * True for powers of two such as 8 (8 & 7 == 0), and also for 0.
     */
    private boolean isPowered2(int value) {
        return (value & (value - 1)) == 0;
    }

    /**
     * 获取不小于v的第一个2的幂
     */
    private int getPowered2Aligned(int v) {
        int cnt, vint;
        // The loop doubles cnt once per bit of v, so cnt ends as 2^bitlength. For v=5, cnt=8 and
        // 10≠8 gives 8; for v=4, cnt=8 equals 4*2, so 4 is returned. For v=0 the result is 1.
        for (cnt = 1, vint = v; vint > 0; vint >>= 1, cnt <<= 1)
            ;
        if ((v * 2) != cnt)
            return cnt;
        return v;
    }

    // 设置显示模式
    public void setExpMode(int mode) {
        // mExpMode is not updated here, so the front-mode aspect checks still use the
        // constructor's mode.
        int modeToSet = AofRenderer.ConvertMode(mode);
        mAofExpander.setExpMode(modeToSet);
    }

    /**
     * 调节视点方向
     *
     * @param X 垂直偏移
     * @param Y 水平偏移
     */
    public void setViewPosition(float X, float Y) {
        mAofExpander.setViewPosition(X, Y);
    }

    /**
     * 调节scale
     *
     * @param Z 缩放值
     */
    public void setScale(float Z) {
        mAofExpander.setScale(Z);
    }

    /**
     * Set the margin and concave value of the EIS puller
     *
     * @param concave The concave value of EIS puller
     * @param margin  The margin value of EIS puller
     */
    public void setEisMargin(float concave, float margin) {
        mAofExpander.setEisMargin(concave, margin);
    }

    // Reads the current frame and saves it as a JPEG on external storage
    public void captureBitmap(final Context ctx, Handler hdr) {

        try {
            // Needs a current GL context on this thread. GL row 0 is the bottom row, so each row
            // is written at offset (mHeight-1-y)*mWidth to store the image top-down; for a height
            // of 3 and width of 4, rows 0, 1 and 2 land at 8, 4 and 0.
            IntBuffer buf = IntBuffer.allocate(mWidth * mHeight);
            int pt = mWidth * mHeight;
            for (int y = 0; y < mHeight; ++y) {
                pt -= mWidth;
                buf.position(pt);
                GLES20.glReadPixels(0, y, mWidth, 1, GLES20.GL_RGBA,
                        GLES20.GL_UNSIGNED_BYTE, buf);
            }

            final Bitmap bmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(buf);

            // The JPEG is written on the handler's thread, not the GL thread.
            hdr.post(new Runnable() {
                @Override
                public void run() {

                    File root = Environment.getExternalStorageDirectory();

                    Date mDate = new Date();
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
                    FileOutputStream fos = null;
                    boolean saved = false;
                    try {
                        // The name has one-second resolution, so two captures in the same second
                        // write to the same file.
                        fos = new FileOutputStream(new File(root, fmt.format(mDate) + ".jpg"));
                        saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        saved = false;
                        e.printStackTrace();
                    }
                    // Recycled whether or not the save succeeded.
                    bmp.recycle();

                    if (ctx != null && saved)
                        Toast.makeText(ctx, "width:" + mWidth + " height:" + mHeight +
                                root.getAbsolutePath() + "\\" + fmt.format(mDate) + ".jpg", Toast.LENGTH_LONG).show();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does the same as onSurfaceChanged, but without updating mGl.
     */
    public void changeSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        mAofExpander.changeSize(width, height);
        Log.i("AAAA", "width:" + mWidth + " height:" + mHeight);
    }

    private Bitmap SavePixels(int x, int y, int w, int h, GL10 gl)// 核心计算方法
    {
        // Reads y+h full rows from row 0 but converts only the first h rows.
        int b[] = new int[(y + h) * w];        // render view
        int bt[] = new int[w * h];
        IntBuffer ib = IntBuffer.wrap(b);
        ib.position(0);
        gl.glReadPixels(x, 0, w, y + h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);

        for (int i = 0, k = 0; i < h; i++, k++)// 创建位图
        {
            for (int j = 0; j < w; j++) {
                int pix = b[i * w + j];
                // Read back as ints, GL's RGBA bytes come out as 0xAABBGGRR; swapping bytes 0 and
                // 2 gives ARGB. For example, 0xFF0000FF becomes 0xFFFF0000, which is opaque red.
                int pb = (pix >> 16) & 0xff;
                int pr = (pix << 16) & 0x00ff0000;
                int pix1 = (pix & 0xff00ff00) | pr | pb;
                // Row k goes to row h-1-k, turning GL's bottom-up order into the bitmap's top-down
                // order.
                bt[(h - k - 1) * w + j] = pix1;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
        return bitmap;
    }


    /**
     * The quality bmp_ratio goes to Bitmap.compress. mScreenshotSaved is cleared first, so a null
     * screenshot, a failed open or a flush or close error all report false.
     */
    public void onScreenshotTaken(Bitmap screenshot, String filePath, int bmp_ratio) {
        Log.i(TAG, "onScreenshotTaken ");
        mScreenshotSaved = false;

        if (screenshot == null) {
            Log.i(TAG, " take screenshot fail");
        } else {
            FileOutputStream fos = null;
            try {
                Log.i(TAG, "onScreenshotTaken " + filePath);
                try {
                    fos = new FileOutputStream(new File(filePath));
                    mScreenshotSaved = screenshot.compress(Bitmap.CompressFormat.JPEG, bmp_ratio, fos);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        mScreenshotSaved = false;
                        e.printStackTrace();
                    }
                }
                // Recycled whether or not the save succeeded, so the caller must not use the
                // screenshot afterwards.
                screenshot.recycle();
            }
        }
    }

    /**
     * Must run on the GL thread while mGl is current, as onDrawFrame does.
     */
    public void takeScreenshot(String filePath, int width, int height, int bmp_ratio) {
        onScreenshotTaken(SavePixels(0, 0, width, height, mGl), filePath, bmp_ratio);
    }

    public int GetVRShareDrawState() {
        return mVRShareDrawState;
    }

    /**
     * Setting TO_DRAW arms one capture on the next drawn frame.
     */
    public void SetVRShareDrawState(int drawstate) {
        mVRShareDrawState = drawstate;
    }

    private void MeasureTimeStart(String func_name) {
        Log.i(MEASURETIME_TAG, "@@@@" + MEASURETIME_IDENTIFY + func_name + " time start");
        mTimeStart = System.nanoTime();
    }

    private void MeasureTimeEnd(String func_name) {
        mTimeEnd = System.nanoTime();
        // Integer division truncates; 2,500,000 ns is logged as 2 ms.
        mTimeDiff = (mTimeEnd - mTimeStart) / (1000 * 1000);
        Log.i(MEASURETIME_TAG, "@@@@" + MEASURETIME_IDENTIFY + func_name + " time end");
        Log.i(MEASURETIME_TAG, "********" + MEASURETIME_IDENTIFY + func_name + " time diff:" + mTimeDiff + " mili-sec");
    }

    private String mFilePath = null;

    private boolean mScreenshotSaved = false;

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    /**
     * Default JPEG quality for captures, on compress's 0–100 scale.
     */
    private int mBitmapRatio = 50;

    public void setBitmapRatio(int ratio) {
        mBitmapRatio = ratio;
    }

    /*
     * Get maximum texture size
     */
    public int getGLTextureSize() {
        final int[] maxSize = new int[1];
        // Unlike getMaxTextureSize, this asks the current GL context for GL_MAX_TEXTURE_SIZE, so
        // it only works on a thread with a current context.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        int mMaxTextureSize = maxSize[0];

        return mMaxTextureSize;
    }


}
