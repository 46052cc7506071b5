package com.pridano.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.pridano.TestServer;
import com.quatero.cuiniaoai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the login screen through its phone and password fields and its login button. An empty
 * field is refused with a toast and nothing is saved. A good pair finishes the screen after the
 * phone, a login flag and the registration time are saved in the loginInfo preferences. TestServer
 * is started before each screen is built.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;
    /**
     * The same preferences file the screen writes, read back to check what login stored.
     */
    private final SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String phone, String password) {
        ((EditText) activity.findViewById(R.id.login_et_phone_number)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_et_phone_password)).setText(password);
        activity.findViewById(R.id.login_tv_login).performClick();
    }

    @Test
    public void emptyFieldShowsAMessageAndStaysHere() {
        // The phone is checked first and then the password, and each empty field gets its own
        // toast.
        login("", "secret");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login("13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A refused login stores nothing.
        assertFalse(sp.contains("user_phone"));
    }

    @Test
    public void goodPairSignsInAndSavesTheLogin() throws Exception {
        // Taken in seconds, because the stored registration time is compared in seconds.
        long before = System.currentTimeMillis() / 1000;
        login("13800000000", "secret");
        // Login completes asynchronously, so the test waits until the screen is finishing.
        TestServer.await(() -> activity.isFinishing());
        assertEquals("13800000000", sp.getString("user_phone", ""));
        assertTrue(sp.getBoolean("user_login_status", false));
        long registered = Long.parseLong(sp.getString("user_register_time", "0"));
        // The stored time must fall between five seconds before the click and now.
        assertTrue(registered >= before - 5 && registered <= System.currentTimeMillis() / 1000);
    }
}
