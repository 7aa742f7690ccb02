/*
 * Tests the single-list zone page PrefectureActivity against the server. It reuses the drag helper
 * from BookShelfActivityTest and the list, spinner, scan and invitation helpers from
 * PrefectureActivity2Test. Besides people-count and search filtering, it covers a failed refresh,
 * the notice for a member without a store, and a declined invitation. It also sends a hand-built
 * private request to check that the server refuses a token 600 seconds old, or a merId other than
 * the latest logged-in member's.
 */
package com.example.fanhui.study.activity;

import static com.example.fanhui.study.activity.BookShelfActivityTest.drag;
import static com.example.fanhui.study.activity.PrefectureActivity2Test.invitation;
import static com.example.fanhui.study.activity.PrefectureActivity2Test.playId;
import static com.example.fanhui.study.activity.PrefectureActivity2Test.scan;
import static com.example.fanhui.study.activity.PrefectureActivity2Test.select;
import static com.example.fanhui.study.activity.PrefectureActivity2Test.started;
import static com.example.fanhui.study.activity.PrefectureActivity2Test.waitForTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.example.fanhui.study.Config;
import com.example.fanhui.study.R;
import com.example.fanhui.study.ServerTest;
import com.example.fanhui.study.utils.SPUtils;
import com.example.fanhui.study.utils.aes.AESHelper;
import com.example.fanhui.study.utils.aes.RSAHelper;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PrefectureActivityTest extends ServerTest {

    @Test
    public void zoneListFiltersByPeopleAndSearchWord() throws Exception {
        loginAs("13800000001");
        // The camera permission is granted up front so that the scan at the end of the test can
        // start the scan page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PrefectureActivity activity = Robolectric.buildActivity(PrefectureActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.bs_recycler);
        waitForTitles(list, "雾港疑云", "长夜将明", "独行者", "山庄来信", "星海旅人");

        select(activity, 1);
        // Selecting people-count position 1 narrows the list to two scripts.
        waitForTitles(list, "长夜将明", "星海旅人");
        EditText search = activity.findViewById(R.id.bs_search);
        search.setText("星海");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The first search sends both key events, while the later search sends only ACTION_UP and
        // still reloads, so the key-up event alone triggers a search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitForTitles(list, "星海旅人");
        drag(activity.findViewById(R.id.refreshLayout), list, -200);
        waitFor(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        list.getChildAt(0).performClick();
        assertEquals("105", playId(started(activity, IntroducedActivity.class)));
        search.setText("无此剧本");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // A word that matches nothing leaves the list empty.
        waitForTitles(list);
        search.setText("");
        // Clearing the word and pulling down reloads with the people count still at position 1,
        // which gives back the two filtered scripts.
        drag(activity.findViewById(R.id.refreshLayout), list, 200);
        waitForTitles(list, "长夜将明", "星海旅人");

        // A result code of 2000 with the code in extra s activates script 105, which is then
        // opened.
        scan(activity, 2000, new Intent().putExtra("s", "JB105A"));
        waitFor(() -> "激活成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("105", playId(started(activity, IntroducedActivity.class)));
    }

    @Test
    public void failedRefreshIsReportedAndLoadMoreFetchesTheFirstPage() throws Exception {
        loginAs("13800000001");
        PrefectureActivity activity = Robolectric.buildActivity(PrefectureActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.bs_recycler);
        waitForTitles(list, "雾港疑云", "长夜将明", "独行者", "山庄来信", "星海旅人");
        System.setProperty("server.url", server.url() + "/down");
        // A positive dy pulls down to refresh. With the URL pointed at /down the refresh fails;
        // once the URL is restored, a load-more drag brings back the full list of five.
        drag(activity.findViewById(R.id.refreshLayout), list, 200);
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("server.url", server.url());
        drag(activity.findViewById(R.id.refreshLayout), list, -200);
        waitForTitles(list, "雾港疑云", "长夜将明", "独行者", "山庄来信", "星海旅人");
    }

    @Test
    public void memberWithoutStoreGetsTheNotice() throws Exception {
        loginAs("13800000003");
        PrefectureActivity activity = Robolectric.buildActivity(PrefectureActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.prefecture_webview);
        waitFor(() -> webView.getVisibility() == View.VISIBLE);
        // Member 1003 has no store, so the page shows an HTML notice in the web view and hides the
        // refresh layout.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.startsWith("<p>您还不是门店会员"));
        assertEquals(View.GONE, activity.findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void inviteeDeclines() throws Exception {
        loginAs("13800000002");
        Robolectric.buildActivity(PrefectureActivity.class).setup();
        // Declining resets the pending invite and leaves member 1002 without a store owner.
        invitation().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> server.data.member(1002).InviteFrom == 0);
        assertEquals(0, server.data.member(1002).StoreOwner);
    }

    private String isStore(int merId, long time) throws Exception {
        // Builds a private isStore call by hand. The request JSON is AES-encrypted as reqCode, the
        // token is "SG" plus the seconds value RSA-encrypted and URL-encoded, and merId is sent as
        // plain text.
        String reqCode = AESHelper.Encrypt("{\"ReqCode\":\"isStore\",\"Param\":\"\"}");
        String token = Config.toURLEncoded(RSAHelper.getRsaEncrypt("SG" + time));
        String url = server.url() + "/api/privateRequest.ashx?merId=" + merId + "&reqCode=" + reqCode + "&token=" + token;
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void staleTokenOrWrongMerIdIsRefused() throws Exception {
        loginAs("13800000004");
        // Both members log in, and the keys read next come from the later login as 1001.
        loginAs("13800000001");
        // The helpers are loaded with the keys that login saved, so these requests are encrypted
        // the way the app encrypts its own.
        AESHelper.secretKey = SPUtils.getString(context(), "aesPublicKey", "");
        RSAHelper.setPublicKey(SPUtils.getString(context(), "rsaPublicKey", ""));
        long now = System.currentTimeMillis() / 1000;
        // A fresh token for member 1001 gets an AES-encrypted "1". A token 600 seconds old, or a
        // fresh token with merId 1004, gets the refusal message as plain, unencrypted text.
        assertEquals("1", AESHelper.Decrypt(isStore(1001, now)));
        assertEquals("身份验证失败，请重新登录", isStore(1001, now - 600));
        assertEquals("身份验证失败，请重新登录", isStore(1004, now));
    }
}
