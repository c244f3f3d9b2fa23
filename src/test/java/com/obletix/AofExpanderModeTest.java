package com.obletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ao.sdk.expanderview.AoExpanderRender;
import com.ao.sdk.expanderview.AoExpanderViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AofExpanderModeTest {

    /**
     * Sets the source kind first and then the API image type, and returns the expander that the
     * renderer switched to.
     */
    private static BaseExpanderGLES20 pick(AoExpanderViewTest.InlineView view, boolean eqSource, int apiType)
            throws Exception {
        view.aoSetInputSourceType(eqSource);
        view.aoSetImageType(apiType, false);
        return AoExpanderViewTest.renderer(view).mAofExp.getCurrentExpander();
    }

    @Test
    public void eachUnfoldTypeDrawsThroughItsExpander() throws Exception {
        AoExpanderViewTest.InlineView view = AoExpanderViewTest.readyView(3, new AoExpanderViewTest.Events());
        Object[][] table = {
                {0, FrontExpanderGLES20.class},
                {1, PanelExpanderGLES20.class},
                {2, RingExpanderGLES20.class},
                {3, DomeExpanderGLES20.class},
                {4, PanoramaExpanderGLES20.class},
                {5, InDomeExpanderGLES20.class},
                {6, QuadExpanderGLES20.class},
                {7, HalfEqrectExpanderGLES20.class},
                {8, HalfEqrect2ExpanderGLES20.class},
        };
        for (Object[] row : table) {
            // The exact class is compared, so a subclass of the expected expander fails.
            assertSame("API type " + row[0], row[1], pick(view, false, (Integer) row[0]).getClass());
        }
        // The 360 types: an equirect source or a dual-fisheye source, drawn as flat (9),
        // inverted planet (10), little planet (11) or sphere (12).
        int[][] sphere = {{9, 0}, {10, 3}, {11, 2}, {12, 1}};
        // An equirect source gives EqRectExpanderGLES20 itself. Any other source gives its
        // subclass DualGlobalExpanderGLES20. Both must carry the same sphere type.
        for (int[] row : sphere) {
            EqRectExpanderGLES20 eq = (EqRectExpanderGLES20) pick(view, true, row[0]);
            assertSame(EqRectExpanderGLES20.class, eq.getClass());
            assertEquals("API type " + row[0], row[1], eq.mSphereType);
            EqRectExpanderGLES20 dual = (EqRectExpanderGLES20) pick(view, false, row[0]);
            assertSame(DualGlobalExpanderGLES20.class, dual.getClass());
            assertEquals("API type " + row[0], row[1], dual.mSphereType);
        }
    }

    @Test
    public void halfEquirectWithMaskHasMaskTriangles() throws Exception {
        AoExpanderViewTest.InlineView view = AoExpanderViewTest.readyView(3, new AoExpanderViewTest.Events());
        HalfEqrect2ExpanderGLES20 half = (HalfEqrect2ExpanderGLES20) pick(view, false, 8);
        assertTrue(half.mMaskPrimitiveNum > 0);
    }

    @Test
    public void settingsMadeBeforeTheTextureReachEveryNewExpander() {
        // Every setting is made before initialize(). Each must reach the expander that
        // initialize() creates and also the one that setExpMode() makes later.
        AofExpander exp = new AofExpander(0);
        exp.setViewMode(1);
        // The first value becomes the depression and the second the EIS margin.
        exp.setEisMargin(17f, 2f);
        // 800 by 400 gives the destination aspect of 2 asserted below.
        exp.changeSize(800, 400);
        // The scale becomes the dome's view angle but the ring's scale.
        exp.setScale(40f);
        exp.setViewPosition(0.5f, 30f);
        // Mode 0 here gives the dome, while API type 0 above gives the front expander, so the two
        // numberings differ.
        exp.initialize(0, 1);

        DomeExpanderGLES20 dome = (DomeExpanderGLES20) exp.getCurrentExpander();
        assertEquals(1, dome.mViewMode);
        assertEquals(17f, dome.mDepression, 0f);
        assertEquals(2f, dome.mEisMargin, 0f);
        assertEquals(2f, dome.mDstAspect, 0f);
        assertEquals(40f, dome.mViewAngle, 0f);
        assertEquals(30f, dome.mAngleY, 0f);

        exp.setExpMode(1);
        RingExpanderGLES20 ring = (RingExpanderGLES20) exp.getCurrentExpander();
        assertEquals(1, ring.mViewMode);
        assertEquals(17f, ring.mDepression, 0f);
        assertEquals(2f, ring.mDstAspect, 0f);
        assertEquals(40f, ring.mScale, 0f);
        // The OES transform of the decoder is written into the matrix the expander draws with.
        assertSame(ring.getSTMatrix(), exp.getSTMatrix());
    }

    @Test
    public void dualFisheyeNeedsAKnownLens() {
        AofExpander exp = new AofExpander(0);
        // Mode 11 with the given lens gives the dual-fisheye expander.
        exp.initialize(11, 1);
        assertTrue(exp.getCurrentExpander() instanceof DualGlobalExpanderGLES20);
        // The lens type is checked only when mode 11 is chosen again, not when it is set.
        exp.setLensType(4);
        try {
            exp.setExpMode(11);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Unknown LensType", e.getMessage());
        }
    }
}
