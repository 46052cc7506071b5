package com.common.plugin.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.pridano.zxing.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Barcode (J5), colour (J6) and album saving as the camera and photo screens use them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognitionUtilsTest {

    private static String savePng(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("code", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void barcodeIsDecodedFromPictureAndNothingFromPlainPicture() throws Exception {
        BitMatrix matrix = new EAN13Writer().encode("6901234567892", BarcodeFormat.EAN_13, 400, 200);
        Bitmap code = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                code.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        assertEquals("6901234567892", CodeUtils.parseCode(savePng(code)));

        Bitmap plain = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.LTGRAY);
        String none = CodeUtils.parseCode(savePng(plain));
        assertTrue(none == null || none.isEmpty());
    }

    private static String colourName(ColorData data, int colour) {
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        byte[] rgb = BitmapUtils.bitmap2RGB(BitmapUtils.centerSquareScaleBitmap(picture, 100));
        assertEquals(100 * 100 * 3, rgb.length);
        return data.getColorName(data.closestColor(new int[]{rgb[0] & 0xFF, rgb[1] & 0xFF, rgb[2] & 0xFF}));
    }

    @Test
    public void solidPictureIsNamedByNearestTableColour() {
        ColorData data = new ColorData(RuntimeEnvironment.getApplication());
        assertEquals("橙色", colourName(data, Color.rgb(250, 160, 10)));
        assertEquals("深蓝色", colourName(data, Color.rgb(20, 20, 120)));
        assertEquals("白色", colourName(data, Color.WHITE));
    }

    @Test
    public void savedPhotoIsReadableInAlbumFolder() {
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        assertTrue(BitmapUtils.saveBitmap(RuntimeEnvironment.getApplication(), photo, "p.jpg"));
        Bitmap read = BitmapFactory.decodeFile(new File(BitmapUtils.getAlbumDir(), "p.jpg").getPath());
        assertEquals(64, read.getWidth());
        assertTrue(Color.red(read.getPixel(32, 24)) > 200);
    }
}
