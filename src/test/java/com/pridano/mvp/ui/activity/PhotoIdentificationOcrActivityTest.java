/*
 * Writes a picture with BitmapUtils.saveBitmap, then opens the photo screen for object or text
 * recognition and checks what it shows, speaks and starts. A dialog fragment tagged
 * myDialogFragment is present while recognition runs, and the tests wait for it to go before
 * reading results. In text mode, tapping the photo speaks the line under the tap. The organize
 * button either passes the recognised text on or, when nothing was found, shows a toast.
 */
package com.pridano.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.plugin.common.utils.BitmapUtils;
import com.pridano.TestServer;
import com.pridano.cuiniaoai.DistinguishType;
import com.quatero.cuiniaoai.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Photo screen: the capture at <external storage>/ocr_file_name.jpg, object or text flow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoIdentificationOcrActivityTest {

    private PhotoIdentificationOcrActivity open(DistinguishType type) {
        // The function type goes in as the enum value itself under DISTINGUISHTYPE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoIdentificationOcrActivity.class)
                .putExtra("DISTINGUISHTYPE", type);
        return Robolectric.buildActivity(PhotoIdentificationOcrActivity.class, intent).setup().get();
    }

    private static boolean loading(PhotoIdentificationOcrActivity activity) {
        // Recognition counts as done once the loading dialog's tag is no longer found.
        return activity.getSupportFragmentManager().findFragmentByTag("myDialogFragment") != null;
    }

    private static String spoken() {
        // Null until the screen has spoken something.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /** A click, then the main looper runs (ButterKnife's click debouncing re-arms there). */
    private static void click(PhotoIdentificationOcrActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A single tap on the photo at picture pixel (x, y). */
    private static void tap(ImageView view, float x, float y) {
        float[] p = {x, y};
        // Maps the picture pixel into view coordinates through the image matrix, so the tap hits
        // that spot however the photo is scaled.
        view.getImageMatrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        // A down and an up 50 ms apart at the same point make a tap, not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1], 0));
        // Advancing one second of looper time lets any delayed tap handling run before the test
        // looks at speech.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void objectPhotoIsShownSavedAndShared() {
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        // The grey 640×480 picture is written where the screen reads its photo, and the save must
        // report success.
        assertTrue(BitmapUtils.saveBitmap(photo));
        PhotoIdentificationOcrActivity activity = open(DistinguishType.OBJECT);
        // One idle of the main looper is enough for the object flow here. The text tests wait with
        // TestServer.await instead.
        shadowOf(Looper.getMainLooper()).idle();

        // detection ran (nothing found) and the photo is shown
        assertFalse(loading(activity));
        assertEquals("物体识别", ((TextView) activity.findViewById(R.id.toolbar_name)).getText().toString());
        // The organize button is hidden in object mode.
        assertEquals(View.GONE, activity.findViewById(R.id.photo_preview_clear).getVisibility());
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.photo_view)).getDrawable()).getBitmap();
        // The photo is shown at its full 640-pixel width.
        assertEquals(640, shown.getWidth());

        click(activity, R.id.photo_preview_save);
        assertEquals("已保存到相册", spoken());
        // Saving speaks a confirmation and leaves one file in the album directory.
        assertEquals(1, BitmapUtils.getAlbumDir().list().length);

        click(activity, R.id.photo_preview_share);
        // ShareUtils starts the chooser from the screen's base context
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void textLineIsRecognizedSpokenOnTapAndOrganized() throws Exception {
        TestServer.start();
        // A white 1000×400 page with HELLO WORLD drawn in black at size 90 on baseline y = 250.
        // The glyphs sit just above that baseline, which leaves y = 60 clear and puts y = 220 on
        // them.
        Bitmap page = Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(90);
        new Canvas(page).drawText("HELLO WORLD", 60, 250, paint);
        assertTrue(BitmapUtils.saveBitmap(page));
        PhotoIdentificationOcrActivity activity = open(DistinguishType.TEXT);
        // Text recognition is asynchronous, so the test waits until the loading dialog is gone.
        TestServer.await(() -> !loading(activity));

        ImageView photo = activity.findViewById(R.id.photo_view);
        tap(photo, 500, 60);   // above the line
        // Neither the end of recognition nor a tap beside the text speaks anything.
        assertNull(spoken());
        tap(photo, 300, 220);  // on the line
        assertEquals("HELLO WORLD", spoken());

        // The organize button starts the organizing screen with the recognised text. This is
        // checked by building that screen from the started intent.
        click(activity, R.id.photo_preview_clear);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        OrganizingTextActivity organizing = Robolectric.buildActivity(OrganizingTextActivity.class, intent).setup().get();
        assertEquals("HELLO WORLD", ((TextView) organizing.findViewById(R.id.organizing_text)).getText().toString());
    }

    @Test
    public void noPictureSpeaksNothingFoundAndOrganizeShowsToast() throws Exception {
        TestServer.start();
        PhotoIdentificationOcrActivity activity = open(DistinguishType.TEXT);
        // no picture taken (Robolectric's native decodeFile leaves an empty file, which tesseract fails on)
        TestServer.await(() -> !loading(activity));
        // A failed recognition is spoken as "no text found".
        assertEquals("未识别到文字", spoken());
        click(activity, R.id.photo_preview_clear);
        // With no text, organize shows a toast and starts no screen.
        assertEquals("没有识别到内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
