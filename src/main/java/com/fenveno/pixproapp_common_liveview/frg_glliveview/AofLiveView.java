/*
 * Hosts the live view on an OpenGL ES 2.0 surface and forwards commands to AofLiveViewRenderer.
 * Setters that touch rendering state are queued onto the GL thread and followed by requestRender,
 * because the view only redraws when asked. The Handler created with the view carries results back
 * to the looper of the thread that built it. Thumbnails, disconnect notices and adjusted view
 * angles reach the LiveViewCallback from there. stopStream drops the renderer for good, while
 * onPause and onResume only stop and restart its stream thread.
 */
package com.fenveno.pixproapp_common_liveview.frg_glliveview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.obletix.IAofExpander;

public class AofLiveView extends GLSurfaceView {

    public interface LiveViewCallback {
        void disconnect();

        void setThumbnail(Bitmap thumbnail);

        void Aof_SetRealViewPosition(float realAngleX, float realAngleY);
    }

    Handler mHdr = new Handler();
    AofLiveViewRenderer mRenderer = null;
    LiveViewCallback mCallback;

    public AofLiveView(final Context context) {
        // Defaults to mode 2 with no address and no callback.
        this(context, 2, null, null);


    }

    public AofLiveView(final Context context, final int expMode, final String ip, LiveViewCallback callback) {

        super(context);
        // Start OpenGL ES 2.0
        switch (0) {
            case 0:
                setEGLContextClientVersion(2);
                break;
            case 1:
                setEGLContextClientVersion(1);
                break;
        }

        mCallback    = callback;
        // Set Renderer.
        if (mRenderer == null) {
            mRenderer = new AofLiveViewRenderer(this, expMode, ip);
        }
        // setRenderer has to come before onResume because GLSurfaceView creates its render thread
        // in setRenderer. With RENDERMODE_WHEN_DIRTY, frames are drawn only after requestRender,
        // and the onResume call below starts the stream straight away.
        setRenderer(mRenderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        onResume();
    }

    public void stopStream() {
        onPause();
        if (mRenderer != null) {
            mRenderer.stopStream();
            mRenderer = null;
        }
    }

    /**
     * The stream stops here but the renderer is kept, so onResume starts it again; only
     * stopStream drops the renderer.
     */
    @Override
    public void onPause() {

        if (mRenderer != null) {
            mRenderer.stopStream();
        }
        // Drops every pending post on the handler, including texture uploads, thumbnails and
        // position callbacks queued by the stream or GL thread.
        mHdr.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRenderer != null) {
            mRenderer.startStream();
        }
    }

    public void setViewPosition(final float x, final float y) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // The null check is needed because stopStream may clear mRenderer before this
                // queued runnable runs on the GL thread.
                if (mRenderer != null) {
                    mRenderer.setViewPosition(x, y);
                }
            }
        });
        requestRender();
    }

    public void setScale(final float scale) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mRenderer != null) {
                    mRenderer.setScale(scale);
                }
            }
        });
        requestRender();
    }

    public void notifydisconnect() {
        mCallback.disconnect();
    }

    public void setMode(final int mode) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mRenderer != null) {
                    mRenderer.setMode(mode);
                }
            }
        });
        requestRender();
    }

    public void generateThumbnail() {
        // Sets a flag only; the stream thread later passes the next frame it reads to setThumbnail
        // through the handler.
        if (mRenderer != null) {
            mRenderer.generateThumbnail();
        }
    }

    public void setThumbnail(Bitmap mThumbnail) {
        if (mCallback != null) {
            mCallback.setThumbnail(mThumbnail);
        }
    }

    public void setAspectRatio(final float val) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mRenderer != null) {
                    // Despite its name, this reapplies the renderer's current mode and then sets
                    // the aspect ratio to val.
                    mRenderer.setExpMode(val);
                }
            }
        });
        requestRender();
    }

    public void setRotate(final int orientation) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mRenderer != null) {
                    mRenderer.setRotate(orientation);
                }
            }
        });
        requestRender();
    }

    public void dropframe() {
        // Sets the renderer's drop flag directly from the caller's thread. While it is set,
        // onDrawFrame draws nothing and stream frames are not uploaded.
        if (mRenderer != null) {
            mRenderer.dropframe();
        }
    }

    public void renderframe() {
        if (mRenderer != null) {
            mRenderer.renderframe();
        }
    }

    public void getLimitedPos(IAofExpander.LimitPos xLim, IAofExpander.LimitPos yLim) {
        // No null check here, so callers need a live renderer; the queued runnables that call this
        // check mRenderer first.
        mRenderer.getLimitedPos(xLim, yLim);
    }


    //----------------------------------------------------------------------------
    // 함수이름 	: Aof_AdujstExpModePos
    // 파라미터	: expMode : 현재 View의 Mode
    //			  angleX, angleY : 현재 TouchEvent에 의해 이동하게될 View의 회전각(Radar Angle)
    // 기능			: 현재의 View 의 Mode를 기준하여 Angle 값을 재조정함(Real Angle)
    //----------------------------------------------------------------------------
    private PointF Aof_AdujstExpModePos(final int expMode, float angleX, float angleY) {
        // Only X wraps, and only in modes 2 and 4: an out-of-range angle jumps to the opposite
        // limit rather than carrying the overshoot. Y never wraps because bWrapY stays false, so
        // it is clamped. Example: with limits -1..1, X = 1.5 becomes -1 in mode 2 and 1 in mode 0.
        PointF tPoint = new PointF(0.f, 0.f);

        boolean bWrapX = false;
        boolean bWrapY = false;
        switch (expMode) {
            case 2:
            case 4:
                bWrapX = true;
                break;
            default:
                break;
        }

        IAofExpander.LimitPos xLim = new IAofExpander.LimitPos();
        IAofExpander.LimitPos yLim = new IAofExpander.LimitPos();
        // The limits come from the expander as it stands when this runs, which in the queued
        // callers is after their mode, inversion or margin change.
        getLimitedPos(xLim, yLim);

        // Yaw 위치 조정하자..
        float tmpAngleX = angleX;
        float tmpAngleY = angleY;

        if (angleX < xLim.min) {
            if (bWrapX)
                tmpAngleX = xLim.max;
            else
                tmpAngleX = xLim.min;
        } else if (angleX > xLim.max) {
            if (bWrapX)
                tmpAngleX = xLim.min;
            else
                tmpAngleX = xLim.max;
        }

        if (angleY < yLim.min) {
            if (bWrapY)
                tmpAngleY = yLim.max;
            else
                tmpAngleY = yLim.min;
        } else if (angleY > yLim.max) {
            if (bWrapY)
                tmpAngleY = yLim.min;
            else
                tmpAngleY = yLim.max;
        }

        tPoint.x = tmpAngleX;
        tPoint.y = tmpAngleY;

        return tPoint;
    }

    //----------------------------------------------------------------------------
    // 함수이름 : Change View To
    // 기능 : 새로운 Mode 로 갱신, 해당 Mode 로 갱신되면서 필요한 Parameter 동시에
    //       	현재 : Mode, Angle, Scale
    //----------------------------------------------------------------------------
    public void Aof_ChangeModeTo(final int expMode, boolean bInversed, final float AngleX, final float AngleY, final float Scale) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mRenderer != null) {
                    // The mode is set first so that the limits read by Aof_AdujstExpModePos come
                    // after the change. setMode also raises the drop flag and clears the handler
                    // queue before the callback below is posted, so that callback survives.
                    mRenderer.setMode(expMode);
                    mRenderer.setRoundInvers(bInversed);

                    PointF rltPos = Aof_AdujstExpModePos(expMode, AngleX, AngleY);

                    final float realAngleX = rltPos.x;
                    final float realAngleY = rltPos.y;

                    mRenderer.setViewPosition(realAngleX, realAngleY);
                    mRenderer.setScale(Scale);

                    // The adjusted angles are posted so the callback receives the clamped or
                    // wrapped values on the handler's thread rather than on the GL thread.
                    mHdr.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.Aof_SetRealViewPosition(realAngleX, realAngleY);
                        }
                    });

                }
            }
        });
        requestRender();
    }

    //----------------------------------------------------------------------------
    // 함수이름 : Change View Mode.
    // 기능 : 현재 Mode 를 기준으로 반전 여부와 Angle 갱신
    //----------------------------------------------------------------------------
    public void Aof_ChangeViewMode(final int expMode, boolean bInversed, final float AngleX, final float AngleY) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mRenderer != null) {
                    // Here expMode only decides wrapping; the renderer's mode is left unchanged.
                    mRenderer.setRoundInvers(bInversed);

                    PointF rltPos = Aof_AdujstExpModePos(expMode, AngleX, AngleY);

                    final float realAngleX = rltPos.x;
                    final float realAngleY = rltPos.y;

                    mRenderer.setViewPosition(realAngleX, realAngleY);

                    mHdr.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.Aof_SetRealViewPosition(realAngleX, realAngleY);
                        }
                    });

                }
            }
        });
        requestRender();
    }

    //----------------------------------------------------------------------------
    // 함수이름 : ChangeModeEISMargin
    // 기능 : EIS Margin 이 설정된 이후, 해당 정보를 Expander 로 전송..
    //----------------------------------------------------------------------------
    public void Aof_ChangeEISMargin(final int expMode, final float depression, final float margin, final float AngleX, final float AngleY) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mRenderer != null) {
                    // The margin is applied before the limits are read, so the position is clamped
                    // against limits reported after it.
                    mRenderer.setEisMargin(depression, margin);

                    PointF rltPos = Aof_AdujstExpModePos(expMode, AngleX, AngleY);

                    final float realAngleX = rltPos.x;
                    final float realAngleY = rltPos.y;

                    mRenderer.setViewPosition(realAngleX, realAngleY);

                    mHdr.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.Aof_SetRealViewPosition(realAngleX, realAngleY);
                        }
                    });
                }
            }
        });
        requestRender();
    }
}
