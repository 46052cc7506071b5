/*
 * Runs the whole app start-up under Robolectric with native graphics. The test starts the test
 * server, grants camera and storage permissions and publishes a temporary PNG as the camera
 * picture. It then launches the activity the manifest declares as launcher and waits for the
 * update dialog. Both setup steps happen before the activity is built, so they are in place when
 * it starts. Finally it prints the activity's and the dialog's view trees plus the last spoken
 * text, and asserts five list entries, the first function's spoken name and the update prompt
 * text.
 */
package com.pridano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pridano.cuiniaoai.MyApp;
import com.quatero.cuiniaoai.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Starts the app as a user would (MyApp from the manifest, then the launcher activity) with the
 * server stand-in and a camera picture, and prints what the screen shows and says.
 * Run alone with: mvn -B test -Dtest=LaunchAppTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchAppTest {
    @Test
    public void launchShowsTheBarOpensTheFirstFunctionAndOffersTheUpdate() throws Exception {
        // Starts once per JVM and sets the server address system property, which must happen
        // before the app makes any request.
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Checks that Robolectric created the application class named in the manifest.
        assertTrue(app instanceof MyApp);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap picture = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
        // A white 320x400 background, then black 60-pixel text drawn at x 30, baseline 200, both
        // onto the same bitmap.
        new Canvas(picture).drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(60);
        new Canvas(picture).drawText("CUINIAO", 30, 200, paint);
        File frame = File.createTempFile("frame", ".png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before the activity is built, so the path is already available when the app starts.
        System.setProperty("cuiniaoai.camera.frame", frame.getPath());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("launcher activity in manifest", launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, as a real launch would.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(cls, launch).setup().get();
        // 设备名单里没有本机型，服务器上的版本比本机新：提示更新
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("myAlert") != null);
        // Already known to be present, because the await above returned.
        DialogFragment update = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("myAlert");

        StringBuilder tree = new StringBuilder();
        dump(activity.getWindow().getDecorView(), 0, tree);
        tree.append("dialog:\n");
        // The dialog has its own window, so its view tree is dumped separately, one level deeper.
        dump(update.getDialog().getWindow().getDecorView(), 1, tree);
        // The last text the most recently created TextToSpeech instance was asked to speak.
        String said = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
        System.out.println(tree + "spoken: " + said);

        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.contorl_recyclerView)).getAdapter().getItemCount());
        assertEquals("文字识别", said);
        assertTrue(tree.toString().contains("更新提示"));
    }

    /**
     * Appends one line per view in depth-first order, with two spaces of indent per level, for
     * example TextView #title "Ok" [200x48].
     */
    private static void dump(View v, int depth, StringBuilder sb) {
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // Ids without a resource entry throw here; the error is ignored so the dump goes on
            // without a name.
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception ignored) {}
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        if (v.getVisibility() != View.VISIBLE) sb.append(" (hidden)");
        sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
        // Recurses into each child in order, one level deeper.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + 1, sb);
    }
}
