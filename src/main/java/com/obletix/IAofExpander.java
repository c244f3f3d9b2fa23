package com.obletix;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;

/**
 * The front end of the expander library: it owns the source texture and the expander of the
 * current mode. LimitPos, Axis and Size are the member types inherited from IExpander.
 */
public interface IAofExpander extends IExpander {

    /**
     * shaderType picks the sampler of the shaders: GL_TEXTURE_EXTERNAL_OES for samplerExternalOES,
     * otherwise sampler2D.
     */
    SurfaceTexture initialize(int type, int shaderType);

    SurfaceTexture initialize(int type, int shaderType, PointF center, float aspect);

    void setExpMode(int mode);

    void setEqRectType(int type);

    void setLensType(int type);

    /**
     * The order is depression, then margin, as the expanders pass them to their primitives.
     */
    void setEisMargin(float depression, float margin);

    Bitmap drawFrame(int encWidth, int encHeight, int mode);

    void resetLensCalib();

    boolean setLevelData(float roll, float pitch, Axis[] a, Axis[] b, Axis[] c);

    float[] getSTMatrix();

    void setBGColor(int r, int g, int b, int a);

    void bindMainTexture();

    void setCurrentEffect(String effect);
}
