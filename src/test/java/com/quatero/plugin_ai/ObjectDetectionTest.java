package com.quatero.plugin_ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.media.ImageReader;

import com.common.plugin.common.utils.ImageUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Object detection: the box overlay and frame conversion. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ObjectDetectionTest {

    @Test
    public void overlayBoxIsTurnedAndScaledFromFrameToCanvas() {
        MultiBoxTracker tracker = new MultiBoxTracker(RuntimeEnvironment.getApplication());
        // A 200x100 frame turned 90 degrees onto a 200x400 canvas: (x, y) lands at (2(100 - y), 2x)
        tracker.setFrameConfiguration(200, 100, 90);
        tracker.trackResults(Arrays.asList(new Recognition("0", "人", 0.9f, new RectF(20, 10, 60, 30))));
        Bitmap bitmap = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);

        tracker.draw(new Canvas(bitmap));

        assertEquals(Color.RED, bitmap.getPixel(140, 80));   // left edge of the turned box
        assertEquals(Color.RED, bitmap.getPixel(160, 120));  // bottom edge
        assertEquals(Color.WHITE, bitmap.getPixel(160, 80)); // inside
        assertEquals(Color.WHITE, bitmap.getPixel(40, 20));  // where the unturned box would be
    }

    @Test
    public void aFrameThatCannotBeReadIsReleasedForTheNext() {
        // one RGBA plane where the helper reads YUV's three: it fails after taking the frame
        ImageReader reader = ImageReader.newInstance(1881, 1080, PixelFormat.RGBA_8888, 1);
        CameraIamgeReaderHelper helper = new CameraIamgeReaderHelper();
        for (int i = 0; i < 3; i++) {
            reader.getSurface().unlockCanvasAndPost(reader.getSurface().lockCanvas(null));
            if (i < 2) helper.dealIamgeReader4AI(reader);
        }
        assertNotNull(reader.acquireLatestImage()); // the reader's one image was given back
    }

    @Test
    public void grayYuvFrameWithRowPaddingBecomesGrayPixels() {
        // 4x2 frame, Y rows padded to 6 bytes, U and V interleaved (pixel stride 2)
        byte g = (byte) 128;
        byte[] y = {g, g, g, g, 0, 0, g, g, g, g, 0, 0};
        byte[] uv = {g, g, g, g};
        int[] out = new int[8];

        ImageUtils.convertYUV420ToARGB8888(y, uv, uv, 4, 2, 6, 4, 2, out);

        for (int pixel : out) {
            assertEquals(0xFF828282, pixel); // 1.164 * (128 - 16) = 130
        }
    }
}
