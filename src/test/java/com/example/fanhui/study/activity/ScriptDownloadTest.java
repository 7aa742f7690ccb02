/*
 * Drives the script download flow end to end under Robolectric against the server that ServerTest
 * holds. A details screen is built for a play and its download button is clicked, and the test
 * then waits on the button label. The SceneActivity that opens is walked through its scenes,
 * roles, clues, questions and music. Downloads go into a temporary folder that is set on the
 * shared DownloadManager before each test, and open removes any task left for the same login and
 * play. Other tests raise the play's version on the server, answer as a non-member, leave code
 * JB101A unset or corrupt the zip before unpacking.
 */
package com.example.fanhui.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.fanhui.study.R;
import com.example.fanhui.study.ServerTest;
import com.example.fanhui.study.activity.Question.Question1Activity;
import com.example.fanhui.study.bean.BookNewBean;
import com.example.fanhui.study.utils.SPUtils;
import com.google.gson.Gson;
import com.lzy.okserver.download.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.Data;

/**
 * A script from IntroducedActivity's download row to SceneActivity, against the server stand-in; update and errors.
 */
public class ScriptDownloadTest extends ServerTest {
    /**
     * JUnit gives each test a fresh root and deletes it afterwards, so zips and unpacked folders
     * from one test are never seen by the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * SceneActivity's filePath is later expected to be this path plus "/" and the play title.
     */
    private String folder;

    @Before
    public void downloadIntoTemp() {
        folder = tmp.getRoot().getAbsolutePath();
        // DownloadManager.getInstance() is shared by every test, so its target folder is pointed
        // at this test's root each time.
        DownloadManager.getInstance().setTargetFolder(folder);
        // Both storage permissions are granted before anything runs, so the app's permission
        // checks pass on the download and unpack paths.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Logs in, stores the isStore answer and opens the script's details as the home screen would. */
    private IntroducedActivity open(String mobile, String playId, String isStore) throws Exception {
        // The login comes first because the task key and the version preference both depend on the
        // mobile number.
        loginAs(mobile);
        // The task key is the mobile number followed by the play id, the same string later passed
        // to getDownloadInfo; the true flag also asks the manager to delete the task's file.
        DownloadManager.getInstance().removeTask(mobile + playId, true);
        // commit() writes synchronously, unlike apply(), so the answer is stored before the
        // activity reads it during setup.
        context().getSharedPreferences("zuixinFragment", Context.MODE_PRIVATE).edit().putString("result", isStore).commit();
        return details(playId);
    }

    /** The script's details as the list shows them now (activated), over the task the manager still holds. */
    private IntroducedActivity details(String playId) {
        // The server's play object is serialized with Gson and parsed back with fastjson into the
        // bean type the intent must carry under "downloadBean".
        BookNewBean.PlayListBean bean = JSON.parseObject(new Gson().toJson(server.data.play(playId)), BookNewBean.PlayListBean.class);
        bean.setIsActive(1);
        Intent intent = new Intent(context(), IntroducedActivity.class).putExtra("downloadBean", bean);
        // setup() takes the activity through create, start and resume, so its startup work has run
        // before the test clicks anything.
        return Robolectric.buildActivity(IntroducedActivity.class, intent).setup().get();
    }

    private static void download(IntroducedActivity a) {
        a.iDownloadBtn.performClick();
        // The label changing to "打开助手" is the only sign the test uses that the download and unpack
        // have finished.
        waitFor(() -> a.iDownloadBtn.getText().toString().equals("打开助手"));
    }

    private static String html(SceneActivity s) {
        // Robolectric keeps only the last loadDataWithBaseURL call, so this always returns the
        // page shown most recently.
        return shadowOf(s.webView).getLastLoadDataWithBaseURL().data;
    }

    private static void click(View v) {
        v.performClick();
        // Running the main looper's pending tasks makes toasts and view changes from the click
        // visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void activatedMemberDownloadsOpensAndPlaysTheScript() throws Exception {
        // Play 101 needs its code to have a user and an Expires value; the last test leaves them
        // unset and that download ends in the error state.
        Data.Code code = server.data.code("JB101A");
        code.UsedBy = 1001;
        code.Expires = 4102444800L;
        IntroducedActivity a = open("13800000001", "101", "1");
        download(a);
        // Versions are stored as a JSON object under "<mobile>-version", keyed by play title; this
        // play is recorded at version 2.
        assertEquals(2, JSON.parseObject(SPUtils.getString(context(), "13800000001-version", "")).getIntValue("雾港疑云"));
        // Once the button reads "打开助手", a second click opens the script instead of downloading,
        // and the details screen finishes itself.
        a.iDownloadBtn.performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(a.isFinishing());
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(SceneActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(folder + "/雾港疑云", intent.getStringExtra("filePath"));
        // The MediaPlayer shadow only handles sources registered in advance; this registers the
        // unpacked bgm.wav with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("filePath") + "/bgm.wav"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        SceneActivity s = Robolectric.buildActivity(SceneActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("码头工人", s.mSpinner1.getSelectedItem());
        assertEquals("第一幕", s.tvDiyim.getText().toString());
        assertTrue(html(s).contains("穿长衫的人"));
        click(s.tvLast);
        // This script has two scenes, so going back from the first one and forward from the second
        // only toast and keep the scene unchanged.
        assertEquals("已经是第一幕了", ShadowToast.getTextOfLatestToast());
        click(s.tvNext);
        assertEquals("第二幕", s.tvDiyim.getText().toString());
        assertTrue(html(s).contains("沾泥的皮鞋"));
        click(s.tvNext);
        assertEquals("已经是最后一幕了", ShadowToast.getTextOfLatestToast());
        assertEquals("第二幕", s.tvDiyim.getText().toString());
        click(s.tvLast);
        assertEquals("第一幕", s.tvDiyim.getText().toString());
        click(s.tvBeijing);
        assertTrue(html(s).contains("大雾笼罩"));

        // The spinner's selection callback is posted rather than called directly, so the looper
        // must be idled before the second role's text appears.
        s.mSpinner1.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(html(s).contains("账本"));
        // The first clue row opens LookImActivity with the clue's image file name as "content".
        click(s.recyclerview.findViewHolderForAdapterPosition(0).itemView);
        Intent look = shadowOf(s).getNextStartedActivity();
        assertEquals(LookImActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("clue3.png", look.getStringExtra("content"));
        LookImActivity im = Robolectric.buildActivity(LookImActivity.class, look).setup().get();
        // The image is loaded asynchronously, so the test waits for the drawable to be set.
        waitFor(() -> im.imView.getDrawable() != null);
        click(s.recyclerview1.findViewHolderForAdapterPosition(0).itemView);
        Question1Activity q = Robolectric.buildActivity(Question1Activity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        assertEquals("<p>缺的钱去了哪里？</p>", ((TextView) q.findViewById(R.id.tv_question)).getText().toString());

        click(s.musicKg);
        // getCreatedFromResId shows which mipmap the icon was loaded from; one click turns the
        // music on and the next turns it off.
        assertEquals(R.mipmap.music_on, shadowOf(s.musicKg.getDrawable()).getCreatedFromResId());
        click(s.musicKg);
        assertEquals(R.mipmap.music_off, shadowOf(s.musicKg.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void changedVersionShowsUpdateWhichDownloadsAgain() throws Exception {
        // The title is read before the download because the unpacked folder and the zip are both
        // named after it.
        String title = server.data.play("104").Title;
        download(open("13800000001", "104", "1"));
        File stale = new File(folder, title + "/stale.txt");
        // A file that the download did not create marks the old unpacked folder so the update can
        // be seen removing it.
        assertTrue(stale.getParentFile().mkdirs() && stale.createNewFile());

        // Raising the server's version above the stored one is what makes the details screen show
        // the update button.
        server.data.play("104").Version = 4;
        IntroducedActivity a = details("104");
        View update = a.findViewById(R.id.i_updateBtn);
        assertEquals(View.VISIBLE, update.getVisibility());
        update.performClick();
        // Checked straight after the click, with no wait, so the old folder is deleted before the
        // new download begins.
        assertFalse(stale.exists());
        waitFor(() -> a.iDownloadBtn.getText().toString().equals("打开助手"));
        assertTrue(new File(folder, title + ".zip").length() > 0);
        assertEquals(4, JSON.parseObject(SPUtils.getString(context(), "13800000001-version", "")).getIntValue(title));
        assertEquals(View.GONE, update.getVisibility());
    }

    @Test
    public void withoutStoreOrActivationNothingIsDownloaded() throws Exception {
        // An isStore answer that is HTML instead of "1" is shown in the page's WebView, and no
        // task is created.
        IntroducedActivity a = open("13800000001", "104", "<p>您还不是门店会员</p>");
        a.iDownloadBtn.performClick();
        WebView web = a.findViewById(R.id.webview_webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<p>您还不是门店会员</p>"));
        assertEquals(null, DownloadManager.getInstance().getDownloadInfo("13800000001104"));

        IntroducedActivity b = open("13800000001", "101", "1");
        b.iDownloadBtn.performClick();
        // waiting first, then the server's 403 ends the task in the error state
        waitFor(() -> DownloadManager.getInstance().getDownloadInfo("13800000001101").getState() == DownloadManager.ERROR
                && b.iDownloadBtn.getText().toString().equals("开始下载"));
        // The denied download leaves no zip in the folder.
        assertFalse(new File(folder, server.data.play("101").Title + ".zip").exists());
    }

    @Test
    public void packageThatFailsToUnpackSaysSo() throws Exception {
        IntroducedActivity a = open("13800000001", "104", "1");
        download(a);
        File zip = new File(folder, server.data.play("104").Title + ".zip");
        // Replacing the zip with plain text makes the next unpack fail.
        try (FileOutputStream out = new FileOutputStream(zip)) {
            out.write("身份验证失败，请重新登录".getBytes("UTF-8"));
        }
        a.iDownloadBtn.performClick();
        waitFor(() -> a.iDownloadBtn.getText().toString().equals("开始下载"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("解压失败"));
        // After the failure the zip is deleted and nothing is started, so the next click downloads
        // again.
        assertFalse(zip.exists());
        assertEquals(null, shadowOf(a).peekNextStartedActivity());
    }
}
