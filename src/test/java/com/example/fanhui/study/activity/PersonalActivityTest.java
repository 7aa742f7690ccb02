/*
 * Tests the member page PersonalActivity: its header and entry rows start the expected pages, the
 * WeChat copy row fills the clipboard, and clearing the cache and logging out have their effects.
 * open clicks a view and returns the intent it started. confirm presses the positive button of the
 * latest dialog, which both the clear-cache and logout actions show before acting.
 */
package com.example.fanhui.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.ServerTest;
import com.example.fanhui.study.activity.login.LoginActivity;
import com.example.fanhui.study.activity.mineshop.ShopManagerActivity;
import com.example.fanhui.study.utils.SPUtils;
import com.lzy.okserver.download.DownloadManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PersonalActivityTest extends ServerTest {

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    private static Intent open(PersonalActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void headerEntriesLinksAndCopy() throws Exception {
        loginAs("13800000001");
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals("王店长", ((TextView) activity.findViewById(R.id.p_name)).getText().toString());
        assertEquals(Personal2Activity.class.getName(), open(activity, R.id.p_data).getComponent().getClassName());
        assertEquals(CodeActivity.class.getName(), open(activity, R.id.p_eye).getComponent().getClassName());
        assertEquals(DownloadActivity.class.getName(), open(activity, R.id.p_robot).getComponent().getClassName());
        assertEquals(ShopManagerActivity.class.getName(), open(activity, R.id.p_shopmanager).getComponent().getClassName());
        // Both the agreement and the privacy entries pass their title as NAME_STR; only the
        // privacy entry's target class is also checked.
        assertEquals("用户协议", open(activity, R.id.user_xy).getStringExtra("NAME_STR"));
        Intent secret = open(activity, R.id.private_tk);
        assertEquals(H5Activity.class.getName(), secret.getComponent().getClassName());
        assertEquals("隐私条款", secret.getStringExtra("NAME_STR"));

        activity.findViewById(R.id.copy_wechatNum).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void clearCacheThenLogout() throws Exception {
        loginAs("13800000001");
        // A temporary folder holding one file under a script-named subfolder becomes the download
        // target, so clearing the cache has something to remove.
        File folder = Files.createTempDirectory("download").toFile();
        File script = new File(folder, "雾港疑云/demo.xml");
        script.getParentFile().mkdirs();
        Files.write(script.toPath(), new byte[]{1});
        // The download manager is a shared instance, so its current folder is saved here and
        // restored at the end of the test.
        String previous = DownloadManager.getInstance().getTargetFolder();
        DownloadManager.getInstance().setTargetFolder(folder.getPath());
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();

        activity.findViewById(R.id.p_qchc).performClick();
        confirm();
        // Clearing removes the subfolder along with its file, leaving the folder with no entries.
        assertEquals(0, folder.list().length);

        activity.findViewById(R.id.tv_clear).performClick();
        confirm();
        // The default "x" separates a removed key from a stored empty string: logout must leave
        // userInfo stored as an empty value.
        assertEquals("", SPUtils.getString(activity, "userInfo", "x"));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // LoginActivity is started with FLAG_ACTIVITY_CLEAR_TASK, so the existing task is cleared
        // on logout.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        DownloadManager.getInstance().setTargetFolder(previous);
    }
}
