package com.pridano.mvp.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pridano.TestServer;
import com.quatero.cuiniaoai.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the account screen with a phone, a login flag and a registration time about three days
 * old saved in loginInfo. Then checks what the screen shows and where each row leads: the version
 * check and download, the privacy pages, the about and tool order screens, and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences that the screen reads the login from and that logout clears.
     */
    private final SharedPreferences sp = app.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
    private MineActivity activity;

    @Before
    public void setUp() {
        // In seconds, three days and one minute back, so the whole-day count comes out as 3
        // instead of landing on a day boundary.
        long threeDaysAgo = System.currentTimeMillis() / 1000 - 3 * 86400 - 60;
        sp.edit().putString("user_phone", "13800000000").putBoolean("user_login_status", true)
                .putString("user_register_time", String.valueOf(threeDaysAgo)).commit();
        // Built after the preferences are committed, so the screen reads the saved login while it
        // is created.
        activity = Robolectric.buildActivity(MineActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPhoneDaysAndVersion() {
        assertEquals("手机号：13800000000", text(R.id.mine_tv_user_phone));
        assertEquals("3", text(R.id.mine_register_time));
        assertEquals("翠鸟AI版本V_0.1.5", text(R.id.mine_tv_check_version));
    }

    @Test
    public void checkVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        // Started only in this test, before the version check is clicked.
        TestServer.start();
        activity.findViewById(R.id.mine_tv_check_version).performClick();
        // The check runs asynchronously, and the update offer appears as an alert fragment tagged
        // myAlert.
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("myAlert") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("myAlert");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent[] install = new Intent[1];
        // The download is asynchronous as well. When it ends, an install intent for an APK is
        // started from the application.
        TestServer.await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file lands in the app's external Downloads directory and must match
        // stubs/server/download/cnai_v16.apk byte for byte.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cnai_v16.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/download/cnai_v16.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void privacyPagesShowPolicyAndAgreement() {
        // Two parallel arrays: the row to click and the string its page must show.
        int[] rows = {R.id.mine_tv_privacy, R.id.mine_tv_privacy_agreement};
        int[] texts = {R.string.privacy_policy, R.string.user_agreement};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The first row sends privacyType "1" and the second sends "2", both as strings.
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("privacyType"));
            // The page is built from the intent the row started, so it receives the extra as sent.
            PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            assertEquals(app.getString(texts[i]), ((TextView) page.findViewById(R.id.privacy_tv_content)).getText().toString());
        }
    }

    @Test
    public void aboutUsAndToolOrderRowsOpenTheirScreens() {
        activity.findViewById(R.id.mine_item_about_us).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        // The about page shows the same 0.1.5 version as the account screen.
        assertTrue(((TextView) page.findViewById(R.id.about_tv_version)).getText().toString().contains("0.1.5"));
        activity.findViewById(R.id.mine_item_order).performClick();
        assertEquals(SettingFunctionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheLoginAndOpensLogin() {
        activity.findViewById(R.id.mine_item_logout).performClick();
        // Lets the logout work posted to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Logout removes the phone entry and leaves the login flag false or absent. It then opens
        // the login screen and closes this one.
        assertFalse(sp.contains("user_phone"));
        assertFalse(sp.getBoolean("user_login_status", false));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
