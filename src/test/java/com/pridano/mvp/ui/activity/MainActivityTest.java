/*
 * Starts the camera screen with the camera and storage permissions granted and with a picture file
 * whose path is put in the cuiniaoai.camera.frame system property. It then works the screen
 * through its UI. Bar taps and swipes switch functions and speak their names. The on/off button
 * and taps on the preview recognise the current picture. Back presses, permission results and
 * pinches produce spoken or dialog feedback. Helpers build touches on the preview, wait for speech
 * or started activities with TestServer.await, and redraw the picture between captures.
 */
package com.pridano.mvp.ui.activity;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.pridano.Image.selector.bean.FunctionItemInfo;
import com.pridano.TestServer;
import com.pridano.mvp.ui.fragments.MultiImageSelectorFragment;
import com.pridano.sqlite.DbFunctionTools;
import com.quatero.cuiniaoai.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The camera screen as the app starts it: bar, modes, captures of the camera picture, back, permissions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Kept so that a test can pause and resume the screen after the function settings change.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Event clock for synthetic touches, advanced 10 ms per event.
     */
    private long time;
    /**
     * Wall-clock time of the last preview tap, used to space taps apart.
     */
    private long lastTap;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Granted before the screen starts. The denied case is fed in by hand in its own test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each test begins with a plain white picture.
        picture(c -> c.drawColor(Color.WHITE));
    }

    private void start() {
        // setup() takes the screen through create, start and resume. Idling the main looper
        // afterwards lets posted start-up work run.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws on a 320×400 bitmap, saves it as a PNG in a new temp file and puts that path in the
     * cuiniaoai.camera.frame system property. Later captures in the test then see the new picture.
     */
    private static void picture(Consumer<Canvas> draw) throws Exception {
        Bitmap b = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
        draw.accept(new Canvas(b));
        File f = File.createTempFile("frame", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("cuiniaoai.camera.frame", f.getPath());
    }

    private static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    private static void awaitSpoken(String text) throws Exception {
        // spoken() is null before any speech. String.valueOf turns that into the text "null", so
        // contains cannot throw while the test waits.
        TestServer.await(() -> String.valueOf(spoken()).contains(text));
    }

    private RecyclerView bar() {
        return activity.findViewById(R.id.contorl_recyclerView);
    }

    private void tapBar(int position) {
        // Scrolls first so the row's view holder exists, because findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        bar().scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        bar().findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float... xs) {
        PointerProperties[] props = new PointerProperties[xs.length];
        PointerCoords[] coords = new PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new PointerProperties();
            props[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = xs[i];
            // Every pointer sits at y = 100, and only x varies between touches.
            coords[i].y = 100;
        }
        activity.findViewById(R.id.myGLSurfaceView).dispatchTouchEvent(
                obtain(0, time += 10, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fling() {
        // x goes 300, 220, 140, 60. That is a 240-pixel drag to the left, which moves to the next
        // function.
        for (int i = 0; i < 4; i++) touch(i == 0 ? ACTION_DOWN : i < 3 ? ACTION_MOVE : ACTION_UP, 300 - i * 80);
    }

    /** A tap on the preview captures one frame of the camera picture. */
    private void tapPreview() throws InterruptedException {
        // 两次点击至少隔 1 s 才算数
        Thread.sleep(Math.max(0, lastTap + 1100 - System.currentTimeMillis()));
        // Recorded after the wait, so the next tap is timed from this one.
        lastTap = System.currentTimeMillis();
        // The event clock jumps 2 s, so this down and up are kept apart from earlier events.
        time += 2000;
        touch(ACTION_DOWN, 150);
        touch(ACTION_UP, 150);
    }

    /** The on/off button: automatic recognition of the current function. */
    private void onOff() {
        activity.findViewById(R.id.distingush_iv_on_off).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent awaitStarted(Class<?> cls) throws Exception {
        Intent[] started = new Intent[1];
        // Polls the application's queue of started activities. The one-slot array carries the
        // found intent out of the lambda.
        TestServer.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private DialogFragment dialog() {
        // The screen's alert dialog fragment is looked up by its tag, myAlert.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("myAlert");
    }

    @Test
    public void listedDeviceGetsTheTooOldDialogThatClosesTheApp() throws Exception {
        // A device model that the screen answers with the too-old dialog. That dialog shows no
        // negative button.
        ShadowBuild.setModel("GT-I9300");
        start();
        TestServer.await(() -> dialog() != null);
        AlertDialog shown = (AlertDialog) dialog().getDialog();
        assertTrue(shown.isShowing());
        assertEquals(View.GONE, shown.getButton(Dialog.BUTTON_NEGATIVE).getVisibility());
        clickPositive(shown);
        assertTrue(activity.isFinishing());
    }

    /**
     * Clicks the positive button, then lets the main looper run what the click posted.
     */
    private static void clickPositive(Dialog dialog) {
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void barTapsSwitchModesAndSwipesFollowTheBarOrder() throws Exception {
        start();
        String[] names = {"文字识别", "物体识别", "照片识别", "条形码识别", "颜色识别"};
        // Taps run from last to first, so the final tap lands on text, the function the rest of
        // the test starts from.
        for (int i = names.length - 1; i >= 0; i--) {
            tapBar(i);
            assertEquals(names[i], spoken());
        }
        activity.findViewById(R.id.toolbar_iv_left).performClick();
        // The introduction button passes the current function's name in the type extra.
        assertEquals("文字识别", awaitStarted(FunctionIntroductionActivity.class).getStringExtra("type"));
        // A left fling from text moves to the next function, object.
        fling();
        assertEquals("物体识别", spoken());

        // 设置页关掉物体识别：广播后回到首页时重建功能栏，文字的下一个是照片（相册）
        List<FunctionItemInfo> all = DbFunctionTools.getInstance().query();
        for (FunctionItemInfo info : all) if (info.getFunctionID() == 1) info.setIsUsed(false);
        DbFunctionTools.getInstance().update(all);
        // setPackage makes the broadcast explicit to this app.
        activity.sendBroadcast(new Intent(MainActivity.SETTING_FUNC).setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // With object off, the rebuilt bar holds four functions.
        assertEquals(4, bar().getAdapter().getItemCount());
        fling();
        assertEquals("照片识别", spoken());
        MultiImageSelectorFragment album = null;
        // Photo mode must show the album fragment, which is found by scanning the fragment
        // manager.
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MultiImageSelectorFragment) album = (MultiImageSelectorFragment) f;
        }
        assertTrue(album != null && album.isVisible());
    }

    @Test
    public void capturesOfTheCameraPictureAreRecognised() throws Exception {
        start();
        picture(c -> {
            c.drawColor(Color.WHITE);
            Paint p = new Paint();
            p.setTextSize(72);
            p.setTypeface(Typeface.DEFAULT_BOLD);
            c.drawText("HELLO", 40, 220, p);
        });
        // Turning automatic recognition on reads the picture without a tap, and turning it off is
        // announced.
        onOff();
        awaitSpoken("HELLO");
        onOff();
        assertEquals("关闭自动识别", spoken());
        // With automatic recognition off, a single tap on the preview still captures and reads the
        // picture.
        tapPreview();
        awaitSpoken("HELLO");

        // Position 1 is object. Its automatic mode shows the tracking overlay and hides it again
        // when switched off, and a picture holding only text gives the no-object message.
        tapBar(1);
        onOff();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tracking_overlay).getVisibility());
        onOff();
        assertEquals(View.GONE, activity.findViewById(R.id.tracking_overlay).getVisibility());
        tapPreview();
        awaitSpoken("未识别到物体");

        // Position 3 is barcode. The first EAN-13 opens the barcode screen with its code. A second
        // EAN-13 gets the product-code message, and a blank picture gets the barcode message, so
        // the two failures are told apart.
        tapBar(3);
        barcode("6901234567892");
        tapPreview();
        assertEquals("6901234567892", awaitStarted(BarCodeOcrActivity.class).getStringExtra(BarCodeOcrActivity.BARCODE));
        barcode("4006381333931");
        tapPreview();
        awaitSpoken("未识别到商品码");
        picture(c -> c.drawColor(Color.WHITE));
        tapPreview();
        awaitSpoken("未识别到条形码");

        // Position 4 is colour, and a solid red picture is named as red.
        tapBar(4);
        picture(c -> c.drawColor(Color.RED));
        tapPreview();
        awaitSpoken("红色");

        tapBar(0);
        // In text mode the take-photo button opens the photo screen.
        activity.findViewById(R.id.distingush_iv_take_photo).performClick();
        awaitStarted(PhotoIdentificationOcrActivity.class);
    }

    private static void barcode(String code) throws Exception {
        // Encodes the code as a 300×150 matrix. Only row 75 is sampled, because EAN-13 bars run
        // the full height.
        BitMatrix m = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 300, 150);
        picture(c -> {
            c.drawColor(Color.WHITE);
            Paint black = new Paint();
            for (int x = 0; x < m.getWidth(); x++) {
                // Each set module becomes a black bar 1 px wide and 150 px tall, starting at x =
                // 10. The 300 columns therefore fit the 320-pixel-wide picture with 10 px spare on
                // each side.
                if (m.get(x, 75)) c.drawRect(10 + x, 125, 11 + x, 275, black);
            }
        });
    }

    @Test
    public void backTwiceExitsDeniedPermissionAsksForSettingsPinchZooms() throws Exception {
        start();
        touch(ACTION_DOWN, 300);
        // The spans go 200, 500, 3000. The first move reports 1, and going from 500 to 3000
        // multiplies it by 6, which is spoken with one decimal.
        touch(ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), 300, 500);
        touch(ACTION_MOVE, 300, 800);
        touch(ACTION_MOVE, 300, 3300);
        assertEquals("放大6.0倍", spoken());

        // A camera denial is fed in by hand with request code 5 to bring up the settings dialog.
        activity.onRequestPermissionsResult(5, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        clickPositive(settings);
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The positive button opens this app's details page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.getAction());
        assertEquals("package:" + activity.getPackageName(), open.getData().toString());

        // The first back press is consumed and only gives a spoken warning.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", spoken());
        assertFalse(activity.isFinishing());
        // A second back press straight after finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
