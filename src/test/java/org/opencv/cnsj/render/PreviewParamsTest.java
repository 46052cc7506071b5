/*
 * Drives MyGLSurfaceView and GLParamManager, where each setting is an index into a table of
 * renderer values. The tests check which entries are chosen, which settings survive a reset, and
 * that a scanned set holding one bad index changes nothing. OffsetUtils' quad and texture arrays
 * are checked against Triangle's draw size and worked texture bounds.
 */
package org.opencv.cnsj.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridano.cuiniaoai.MyGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.cnsj.manager.GLParamManager;
import org.opencv.cnsj.tools.Constant;
import org.opencv.cnsj.tools.GLShaderParam;
import org.opencv.cnsj.utils.OffsetUtils;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The preview view's settings go through GLParamManager's tables to the renderer. */
@RunWith(RobolectricTestRunner.class)
public class PreviewParamsTest {

    @Test
    public void settingsPickTableEntriesAndResetKeepsTheUserScale() {
        MyGLSurfaceView view = new MyGLSurfaceView(RuntimeEnvironment.getApplication(), null);
        // A new view starts at IPD index 10.
        assertEquals(10, view.getIPD());

        view.setLeftEyeSubScale(0.8f);
        float[] rates = GLShaderParam.getGLShaderParam().params[Constant.options.leftSubZoomRate.ordinal()];
        // 0.8 must pick entry 20 of the leftSubZoomRate row, that is (1 - 0.8) * 100.
        assertEquals(rates[20], view.getLeftEyeSubScale(), 0f);
        view.setIPD(15);
        view.setSaturation(3);
        // Valid saturation indices run 0 to 4, so 5 leaves the earlier 3 in place.
        view.setSaturation(5); // past the five saturations: ignored
        view.setScale(2.5f);
        assertEquals(15, view.getIPD());
        assertEquals(3, view.getSaturation());
        assertEquals(2.5f, view.getScale(), 0f);

        // resetIPD returns the default index 10.
        assertEquals(10, view.resetIPD());
        // A full reset zeroes saturation and restores sub scale 1.0, but the user scale of 2.5 is
        // kept.
        view.resetSettingsAll();
        assertEquals(0, view.getSaturation());
        assertEquals(1.0f, view.getLeftEyeSubScale(), 0f);
        assertEquals(2.5f, view.getScale(), 0f);
    }

    @Test
    public void scannedSettingsWithAnEntryPastItsTableAreRefusedAndTheOldOnesStay() {
        MyGLSurfaceView view = new MyGLSurfaceView(RuntimeEnvironment.getApplication(), null);
        GLParamManager manager = new GLParamManager(view.getRenderer());
        // All 25 entries are index 0 except saturation, which is set to 99.
        int[] scanned = new int[25];
        scanned[Constant.options.userSaturation.ordinal()] = 99;
        assertFalse(manager.Scan2SetAll(scanned));
        // Left x offset is still the default 10, so none of the scanned entries was applied.
        assertEquals(10, manager.getCurrentOffset(Constant.options.left_x_offset.ordinal()));
        assertTrue(manager.setParams(Constant.options.userSaturation.ordinal(), 3));
        scanned[Constant.options.userSaturation.ordinal()] = 2;
        assertTrue(manager.Scan2SetAll(scanned));
        // An accepted scan applies every entry, so left x offset drops from 10 to the scanned 0.
        assertEquals(0, manager.getCurrentOffset(Constant.options.left_x_offset.ordinal()));
    }

    @Test
    public void meshAndTextureArraysFitTheLineDrawing() {
        float[] quad = OffsetUtils.getQuad(true);
        float[] texture = OffsetUtils.setTextureScale(2f);
        assertEquals(new Triangle(quad).drawSize * 2, quad.length);
        // Texture coordinates pair one to one with quad coordinates.
        assertEquals(quad.length, texture.length);
        // The first vertex is (-1, 1), the top-left corner in normalized coordinates.
        assertEquals(-1f, quad[0], 0f);
        assertEquals(1f, quad[1], 0f);
        // scale 2: u covers 0.375 from 0.3125, v covers 0.5 from 0.25
        assertEquals(0.3125f, texture[0], 1e-6f);
        assertEquals(0.25f, texture[1], 1e-6f);
        // 0.3125 + 0.375 = 0.6875, the far end of u.
        assertEquals(0.6875f, texture[33 * 4], 1e-5f);
        // 0.25 + 0.5 = 0.75, the far end of v, in the last entry.
        assertEquals(0.75f, texture[texture.length - 1], 1e-5f);
    }
}
