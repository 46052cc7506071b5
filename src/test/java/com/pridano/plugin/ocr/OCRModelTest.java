package com.pridano.plugin.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import com.common.plugin.common.utils.BitmapUtils;
import com.google.gson.Gson;
import com.pridano.TestServer;
import com.pridano.mvp.bean.OcrResult;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** J3: a capture saved as the camera saves it goes through OCRModel to the server's tesseract. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OCRModelTest {

    private final String[] answer = new String[2];

    private void recognize(String path, int requestId) throws Exception {
        OCRModel.recGeneralBasic1(requestId, RuntimeEnvironment.getApplication(), path, new OCRModel.ServiceListener2() {
            @Override
            public void onResult(String result, int id) {
                answer[0] = id == requestId ? result : "wrong id";
            }

            @Override
            public void onError(String error, int id) {
                answer[1] = id == requestId ? error : "wrong id";
            }
        });
        TestServer.await(() -> answer[0] != null || answer[1] != null);
    }

    @Test
    public void capturedTextIsReadWithLineBoxes() throws Exception {
        TestServer.start();
        Bitmap page = Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(90);
        new Canvas(page).drawText("HELLO WORLD", 60, 250, paint);
        assertTrue(BitmapUtils.saveBitmap(page));

        recognize(new File(Environment.getExternalStorageDirectory(), "ocr_file_name.jpg").getPath(), 7);
        OcrResult result = new Gson().fromJson(answer[0], OcrResult.class);
        assertEquals(1, result.getWords_result_num());
        OcrResult.WordsResult line = result.getWords_result().get(0);
        assertEquals("HELLO WORLD", line.getWords());
        OcrResult.Vertex topLeft = line.getVertexes_location().get(0);
        OcrResult.Vertex bottomRight = line.getVertexes_location().get(2);
        assertTrue(topLeft.getX() >= 40 && topLeft.getX() < 100 && topLeft.getY() > 150 && topLeft.getY() < 200);
        assertTrue(bottomRight.getX() > 500 && bottomRight.getX() < 1000 && bottomRight.getY() > 240 && bottomRight.getY() < 290);
    }

    @Test
    public void unreadablePictureGivesError() throws Exception {
        TestServer.start();
        File notAPicture = File.createTempFile("ocr", ".jpg");
        Files.write(notAPicture.toPath(), "no picture".getBytes());
        recognize(notAPicture.getPath(), 3);
        assertNotNull(answer[1]);
        assertTrue(answer[1], answer[1].contains("error_msg"));
    }
}
