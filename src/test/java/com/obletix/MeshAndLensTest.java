package com.obletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.FloatBuffer;

@RunWith(RobolectricTestRunner.class)
public class MeshAndLensTest {
    /**
     * The texture centre. A circle that fills the texture has its rim at distance 0.5 from it.
     */
    private static final PointF MIDDLE = new PointF(0.5f, 0.5f);

    private static float dist(float u, float v) {
        return (float) Math.hypot(u - 0.5, v - 0.5);
    }

    @Test
    public void unwrappedMeshesSampleTheFisheyeCircleLikeTheDome() {
        // The outer edge of the ring is the rim of the image circle, its inner edge lies at the
        // crop height, and an EIS margin pulls the rim in.
        RingPrimitive ring = new RingPrimitive(MIDDLE, 1f, 27.5f, 0f);
        FloatBuffer uv = ring.getUVVertices();
        // First quad of row 0: corners 3, 2, 0, 0, 2, 1 (outer, outer, inner, ...).
        assertEquals(0.5f, dist(uv.get(0), uv.get(1)), 1e-4f);
        assertEquals(0.5f, dist(uv.get(2), uv.get(3)), 1e-4f);
        RingPrimitive cropped = new RingPrimitive(MIDDLE, 1f, 27.5f, 10f);
        // With a margin of 10, the first outer corner lies less than 0.49 from the centre.
        assertTrue(dist(cropped.getUVVertices().get(0), cropped.getUVVertices().get(1)) < 0.49f);

        // A point of the unwrapping and the dome's point at the same angle and depth coincide.
        UvUtil util = new UvUtil(MIDDLE, 10.0, 1f, 27.5f, 0f);
        PointF p = util.getUv(90.0, 117.5, 1f);
        DomePrimitive dome = new DomePrimitive(MIDDLE, 1f);
        FloatBuffer duv = dome.getUVVertices();
        // 90 degrees is column SLICES / 4; the rim is the last stack. One of the six vertices of
        // that quad is the point.
        int quad = (DomePrimitive.STACKS - 1) * DomePrimitive.SLICES + DomePrimitive.SLICES / 4;
        boolean found = false;
        for (int k = 0; k < 6; k++) {
            // Each quad is six vertices of two floats, so vertex k of quad q starts at float (q *
            // 6 + k) * 2.
            float u = duv.get((quad * 6 + k) * 2);
            float v = duv.get((quad * 6 + k) * 2 + 1);
            found |= Math.abs(u - p.x) < 1e-4 && Math.abs(v - p.y) < 1e-4;
        }
        assertTrue(found);
    }

    @Test
    public void panoramaStripRepeatsItsTurnSoThatItWraps() {
        PanoramaPrimitive pano = new PanoramaPrimitive(MIDDLE, 1f, 27.5f, 0f);
        FloatBuffer pos = pano.getPolygonVertices();
        FloatBuffer uv = pano.getUVVertices();
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        // Positions are x, y, z triples, so every third float is an x.
        for (int i = 0; i < pos.capacity(); i += 3) {
            minX = Math.min(minX, pos.get(i));
            maxX = Math.max(maxX, pos.get(i));
        }
        // The strip runs from -1 to 3: two turns of 2 units each.
        assertEquals(-1f, minX, 1e-5f);
        assertEquals(3f, maxX, 1e-4f);
        // Column j and column j + 64 (one turn, 2 units further) sample the same texture point.
        int floatsPerQuad = 6 * 2;
        // Every seventh column of the first turn is checked against the column one turn on, so the
        // strip has at least 128 columns.
        for (int j = 0; j < 64; j += 7) {
            for (int k = 0; k < floatsPerQuad; k++) {
                assertEquals(uv.get(j * floatsPerQuad + k), uv.get((j + 64) * floatsPerQuad + k), 1e-4f);
            }
        }
    }

    @Test
    public void frontPictureTurnsAndKeepsItsEdgesInView() {
        FrontExpanderGLES20 front = new FrontExpanderGLES20(1, GLES20.GL_TEXTURE_2D, null, 1f);
        front.changeSize(400, 200);
        front.setFrontModeAspect(4f / 3f);
        IExpander.LimitPos x = new IExpander.LimitPos();
        IExpander.LimitPos y = new IExpander.LimitPos();
        front.getLimitedPosition(x, y);
        // At zoom 1 the fitted picture cannot move: all limits are 0.
        assertEquals(0f, x.max, 0f);
        assertEquals(0f, y.max, 0f);
        // Zoom 3: the 4:3 picture is fitted to the 2:1 view's height, so it is 2/3 of the
        // width wide and, three times larger, may move by 1 horizontally and 2 vertically.
        front.setScale(3f);
        front.getLimitedPosition(x, y);
        assertEquals(1f, x.max, 1e-5f);
        assertEquals(2f, y.max, 1e-5f);
        assertEquals(-1f, x.min, 1e-5f);

        // A quarter turn: the top-left of the picture comes to the bottom-left of the screen and
        // the picture stands 3:4.
        front.setRotate(1);
        FloatBuffer uv = front.mUVVertices;
        assertEquals(0f, uv.get(0), 0f);
        assertEquals(0f, uv.get(1), 0f);
        // A 3:4 picture fitted to the 2:1 view's height is 0.75 / 2 = 0.375 of the width and the
        // full height.
        float[] fit = front.getFitSize();
        assertEquals(0.375f, fit[0], 1e-5f);
        assertEquals(1f, fit[1], 1e-5f);
    }

    @Test
    public void lensModelsReachTheRimAtTheirHalfFieldOfView() {
        ILensCompensation[] lenses = {new LensCompensation136(), new LensCompensation138(), new LensCompensation139()};
        for (ILensCompensation lens : lenses) {
            // For each lens, input 0 gives 0, and the tested end inputs give 1 within 0.01.
            assertEquals(0.0, lens.getValueFromPos(0, 0.0), 1e-9);
            assertEquals(1.0, lens.getValueFromPos(1, 1.0), 0.01);
            assertEquals(1.0, lens.getValueFromPos(0, 1.5), 0.01);
            double previous = 0;
            // Adding 0.1 ten times gives 0.9999999999999999, so the last step still runs near 1.0.
            // Each value must be strictly larger than the one before.
            for (double t = 0.1; t <= 1.0; t += 0.1) {
                double r = lens.getValueFromPos(0, t);
                assertTrue(r > previous);
                previous = r;
            }
            assertTrue(lens.getHalfFOV(0) > lens.getStitchAngle(0));
        }
        // The half-equirect mask covers what lies outside the image circle, inside the square.
        HalfEqrect2Primitive half = new HalfEqrect2Primitive(27.5f, 0f);
        assertTrue(half.getMaskPrimitiveNum() > 0);
        FloatBuffer mask = half.getMaskVertices();
        // The first primitive count times 3 mask floats must all lie within -1 to 1.
        for (int i = 0; i < half.getMaskPrimitiveNum() * 3; i++) {
            assertTrue(Math.abs(mask.get(i)) <= 1f);
        }
    }

    @Test
    public void levelDataTurnsTheSphereOnlyForFramesItCovers() {
        EqRectExpanderGLES20 eq = new EqRectExpanderGLES20(1, GLES20.GL_TEXTURE_2D, 1, null);
        float[] m = new float[16];
        float[] identity = new float[16];
        Matrix.setIdentityM(identity, 0);
        // Without level data the rotation is the identity, and getRotateMatrix() still returns
        // true, here for frame 5.
        assertTrue(eq.getRotateMatrix(5, m));
        for (int i = 0; i < 16; i++) {
            assertEquals(identity[i], m[i], 1e-6f);
        }

        IExpander.Axis a = new IExpander.Axis();
        a.set(0f, 90f, 0f);
        // One axis entry, which covers frame 0 only.
        eq.setLevelData(0f, 0f, new IExpander.Axis[] {a}, null, null);
        assertTrue(eq.getRotateMatrix(0, m));
        float[] v = new float[4];
        Matrix.multiplyMV(v, 0, m, 0, new float[] {1, 0, 0, 1}, 0);
        // 90 degrees about y turns x onto -z.
        assertEquals(0f, v[0], 1e-5f);
        assertEquals(-1f, v[2], 1e-5f);
        // Frame 1 lies outside the one-entry level data.
        assertFalse(eq.drawFrame(1));

        // Upside-down mounting turns the camera half round about the view axis.
        eq.setRoundInversed(true);
        Matrix.multiplyMV(v, 0, eq.getCameraMatrix(), 0, new float[] {0, 1, 0, 1}, 0);
        assertEquals(-1f, v[1], 1e-5f);
        IExpander.LimitPos x = new IExpander.LimitPos();
        IExpander.LimitPos y = new IExpander.LimitPos();
        eq.getLimitedPosition(x, y);
        // The vertical position may reach 90 degrees.
        assertEquals(90f, y.max, 0f);
    }
}
