package com.ao.sdk.expanderview;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.obletix.AofExpander;
import com.obletix.IAofExpander;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GLSurfaceView renderer of the expander views. It owns the AofExpander, forwards the view's
 * settings to it on the GL thread and reports surface, draw and screenshot events to its
 * callback. Subclasses create the source texture (a bitmap texture or an external OES texture)
 * when the surface is created; the callback draws the frame.
 */
public class AoExpanderRender implements GLSurfaceView.Renderer {

    public interface IRenderCallback {
        void onSurfaceChanged(int width, int height, Object gl);

        void onSurfaceCreated(SurfaceTexture st, Object gl, Object config);

        void onDrawFrame(Object gl);

        void onScreenshotTaken(Bitmap screenshot);
    }

    public AofExpander mAofExp;
    /** Frame index for the level data of the frame being drawn; -1 draws without it. */
    public int frameIndex = -1;

    protected int mUnfoldMode;
    protected IRenderCallback mCallback;

    /**
     * Volatile because frame reports set it from other threads while the GL thread reads it.
     */
    private volatile boolean mSkipDrawFrame = false;
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    private boolean mScreenshotRequested = false;
    private int mScreenshotWidth = 0;
    private int mScreenshotHeight = 0;

    /**
     * @param glVersion the AofExpander back end, 0 for OpenGL ES 2.0
     * @param unfoldMode the expander mode to start with
     */
    public AoExpanderRender(int glVersion, int unfoldMode, IRenderCallback callback) {
        mAofExp = new AofExpander(glVersion);
        mUnfoldMode = unfoldMode;
        mCallback = callback;
    }

    public final void setSkipDrawFrame(boolean skip) {
        mSkipDrawFrame = skip;
    }

    public final boolean isSkipDrawFrame() {
        return mSkipDrawFrame;
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // Opaque black background.
        mAofExp.setBGColor(0, 0, 0, 255);
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
        // The viewport and expander follow the surface. The stored size is what readSurface
        // captures.
        GLES20.glViewport(0, 0, width, height);
        mAofExp.changeSize(width, height);
        if (mCallback != null) {
            mCallback.onSurfaceChanged(width, height, unused);
        }
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        if (mCallback != null) {
            mCallback.onDrawFrame(unused);
        }
        // Taken after the callback has drawn, so the shot holds this frame. This happens before
        // GLSurfaceView swaps buffers.
        if (mScreenshotRequested) {
            mScreenshotRequested = false;
            Bitmap bitmap;
            if (mScreenshotWidth > 0 && mScreenshotHeight > 0) {
                // Drawn off screen at the requested size, with the current level-data index.
                bitmap = mAofExp.drawFrame(mScreenshotWidth, mScreenshotHeight, frameIndex);
            } else {
                bitmap = readSurface(mViewWidth, mViewHeight);
            }
            if (mCallback != null) {
                mCallback.onScreenshotTaken(bitmap);
            }
        }
    }

    /** Draws the current frame with its level data when a frame index is set. */
    public void drawFrame() {
        if (frameIndex != -1) {
            mAofExp.drawFrame(frameIndex);
        } else {
            mAofExp.drawFrame();
        }
    }

    private Bitmap readSurface(int width, int height) {
        // Before the first onSurfaceChanged the size is 0, so the shot is null.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Four bytes per pixel: 1920x1080 needs 8,294,400 bytes. Little-endian makes the R,G,B,A
        // bytes read as the int 0xAABBGGRR.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        int[] rgba = new int[width * height];
        pixels.asIntBuffer().get(rgba);
        int[] argb = new int[rgba.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // GL rows start at the bottom, so rows are flipped to Bitmap order.
                int p = rgba[(height - 1 - y) * width + x];
                // Swaps R and B and keeps A and G. Opaque red: 0xFF0000FF becomes 0xFFFF0000.
                argb[y * width + x] = (p & 0xff00ff00) | ((p & 0xff) << 16) | ((p >> 16) & 0xff);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    /** A screenshot of the surface after the next draw, handed to onScreenshotTaken. */
    public void takeScreenshot() {
        // A zero size selects readSurface at the view size.
        mScreenshotWidth = 0;
        mScreenshotHeight = 0;
        mScreenshotRequested = true;
    }

    /** A screenshot drawn off screen at the given size after the next draw. */
    public void takeScreenshot(int width, int height) {
        mScreenshotWidth = width;
        mScreenshotHeight = height;
        mScreenshotRequested = true;
    }

    public void setUnfoldMode(int mode) {
        // Stored as well, so subclasses initialise a recreated surface with the latest mode. These
        // setters forward on the calling thread.
        mUnfoldMode = mode;
        mAofExp.setExpMode(mode);
    }

    public void setEqRectType(int type) {
        mAofExp.setEqRectType(type);
    }

    public void setFrontModeAspect(float aspect) {
        mAofExp.setFrontModeAspect(aspect);
    }

    public void setRotation(int orientation) {
        mAofExp.setRotate(orientation);
    }

    public void setScale(float scale) {
        mAofExp.setScale(scale);
    }

    public void setViewPosition(float x, float y) {
        mAofExp.setViewPosition(x, y);
    }

    public void toBindMainTexture() {
        mAofExp.bindMainTexture();
    }

    public void setViewMode(int mode) {
        mAofExp.setViewMode(mode);
    }

    public void setRoundInversed(boolean inversed) {
        mAofExp.setRoundInversed(inversed);
    }

    public void setEisMargin(float depression, float margin) {
        mAofExp.setEisMargin(depression, margin);
    }

    public void changeViewSize(int width, int height) {
        // Only the expander is resized; the viewport and the size used by readSurface stay at the
        // surface size.
        mAofExp.changeSize(width, height);
    }

    public void setBGColor(int r, int g, int b, int a) {
        mAofExp.setBGColor(r, g, b, a);
    }

    public void setLensCalib(float pitch, float yaw, float roll, float cx, float cy, float radius) {
        mAofExp.setLensCalib(pitch, yaw, roll, cx, cy, radius);
    }

    public void resetLensCalib() {
        mAofExp.resetLensCalib();
    }

    public void getLimitedPos(IAofExpander.LimitPos xPos, IAofExpander.LimitPos yPos) {
        mAofExp.getLimitedPosition(xPos, yPos);
    }

    public boolean setLevelData(float roll, float pitch, IAofExpander.Axis[] a, IAofExpander.Axis[] b, IAofExpander.Axis[] c) {
        return mAofExp.setLevelData(roll, pitch, a, b, c);
    }

    public void setFrameIndex(int index) {
        frameIndex = index;
    }

    public void setCurrentEffect(String effect) {
        mAofExp.setCurrentEffect(effect);
    }
}
