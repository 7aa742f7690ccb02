/*
 * Exercises LoginActivity against the server in three cases. The first registers through
 * RegisteredDialog and then logs in. The second sends an empty mobile number and then a wrong
 * password. The third has a stored login, which skips the form. Successful logins are checked
 * through the SharedPreferences values that sp reads: the user info JSON, a 16-character AES key,
 * and an RSA public key copied from that user info.
 */
package com.example.fanhui.study.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.example.fanhui.study.R;
import com.example.fanhui.study.ServerTest;
import com.example.fanhui.study.activity.PrefectureActivity2;
import com.example.fanhui.study.dialog.RegisteredDialog;
import com.example.fanhui.study.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerTest {

    /**
     * Fills both fields but clicks nothing, so each test chooses between register and login.
     */
    private LoginActivity form(String mobile, String pwd) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.login_pwd)).setText(pwd);
        return activity;
    }

    private static String sp(String key) {
        return SPUtils.getString(context(), key, "");
    }

    @Test
    public void registerThenLogIn() {
        LoginActivity activity = form("13900000009", "abc123");
        activity.findViewById(R.id.login_register).performClick();
        // The dialog appears only after the server answers, so the test waits for a fragment to be
        // attached.
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        Fragment dialog = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog instanceof RegisteredDialog);
        // Registering by itself stores no user info.
        assertEquals("", sp("userInfo"));
        ((RegisteredDialog) dialog).getDialog().findViewById(R.id.r_registered).performClick();
        // The dialog's register button starts LoginActivity again.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.login_btn).performClick();
        // The activity finishes only after a successful login, so this waits for the server round
        // trip.
        waitFor(activity::isFinishing);
        int id = server.data.memberByMobile("13900000009").MemberId;
        assertEquals(id, JSON.parseObject(sp("userInfo")).getIntValue("MemberId"));
        assertEquals(16, sp("aesPublicKey").length());
        assertEquals(JSON.parseObject(sp("userInfo")).getString("PublicKey"), sp("rsaPublicKey"));
        assertTrue(sp("rsaPublicKey").length() > 100);
        assertEquals(PrefectureActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyMobileAToast() throws Exception {
        LoginActivity activity = form("", "123456");
        activity.findViewById(R.id.login_btn).performClick();
        // Asserted without waiting, so the empty-mobile check happens in the app before any
        // request is sent.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.login_mobile)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.login_pwd)).setText("654321");
        activity.findViewById(R.id.login_btn).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected login stores no user info and starts no screen.
        assertEquals("", sp("userInfo"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedLoginSkipsTheForm() throws Exception {
        loginAs("13800000001");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a stored login, the activity finishes during setup and goes straight to the home
        // screen.
        assertTrue(activity.isFinishing());
        assertEquals(PrefectureActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
