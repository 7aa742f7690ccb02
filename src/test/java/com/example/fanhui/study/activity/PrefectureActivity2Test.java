/*
 * Tests the zone page PrefectureActivity2, with its latest, hottest and solo tabs, against the
 * server, and provides static helpers that PrefectureActivityTest reuses. A list is checked by the
 * titles of its laid-out rows in order, an opened page by the next started intent and its
 * downloadBean play id, and store membership by a preference the latest tab writes. Further tests
 * cover the people-count filter and search box reloading both tabs, a failed refresh, accepting a
 * store invitation, and activating a script from a scan result.
 */
package com.example.fanhui.study.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.ServerTest;
import com.example.fanhui.study.bean.BookNewBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PrefectureActivity2Test extends ServerTest {

    /** 列表各行的剧本名 */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads the laid-out child views rather than the adapter, so the check follows what the
        // list actually shows.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.prefecture_text1)).getText().toString());
        }
        return titles;
    }

    static void waitForTitles(RecyclerView list, String... titles) {
        // The comparison is ordered, and a call with no titles waits for an empty list.
        waitFor(() -> titles(list).equals(Arrays.asList(titles)));
    }

    /** 选中人数（Robolectric 的 setSelection 默认还会多通知一次监听，这里只要真实的那次） */
    static void select(Activity activity, int position) {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ((Spinner) activity.findViewById(R.id.bs_spinner)).setSelection(position);
        // The property is cleared right away, so later spinner code in the same JVM gets the
        // default behaviour again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** 下一个被打开的页面 */
    static Intent started(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String playId(Intent intent) {
        // Opening a script passes a serialized play bean under downloadBean, and its id tells
        // which script was opened.
        return ((BookNewBean.PlayListBean) intent.getSerializableExtra("downloadBean")).getId();
    }

    static String isStore() {
        // The latest tab stores the membership answer under result in the zuixinFragment
        // preferences; the invitation test expects "1" once the member belongs to a store.
        return context().getSharedPreferences("zuixinFragment", Context.MODE_PRIVATE).getString("result", "");
    }

    /** 扫码页返回结果（相机权限已给） */
    static void scan(Activity activity, int resultCode, Intent data) {
        activity.findViewById(R.id.bs_more).performClick();
        // The scan page is started for a result, so its intent comes from the for-result queue and
        // the given code and extras are delivered back as if the page had returned them.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ZxingActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan, resultCode, data);
    }

    static AlertDialog invitation() {
        // Polls until an alert dialog exists, then requires the store invitation message in it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("『推理时光』要添加您为店员，是否同意？", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void tabsListTheirScriptsInOrderAndRowsOpenTheScript() throws Exception {
        loginAs("13800000001");
        PrefectureActivity2 activity = Robolectric.buildActivity(PrefectureActivity2.class).setup().get();
        RecyclerView zuixin = activity.findViewById(R.id.zuixin_recycler);
        RecyclerView zuire = activity.findViewById(R.id.zuire_recycler);
        waitForTitles(zuixin, "星海旅人", "独行者", "长夜将明", "雾港疑云", "山庄来信");
        // Both tabs hold the same five scripts, in different orders.
        waitForTitles(zuire, "独行者", "雾港疑云", "星海旅人", "山庄来信", "长夜将明");
        assertEquals("1", isStore());
        zuixin.getChildAt(3).performClick();
        // Row 3 of the latest tab is script 101, and row 0 of the hottest tab is script 103.
        assertEquals("101", playId(started(activity, IntroducedActivity.class)));
        zuire.getChildAt(0).performClick();
        assertEquals("103", playId(started(activity, IntroducedActivity.class)));

        // 分享页
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.my_home_st)).getChildAt(0);
        // The tab strip is the first child of my_home_st, and its third tab shows the solo list.
        tabs.getChildAt(2).performClick();
        RecyclerView fen = activity.findViewById(R.id.fen_recycler);
        waitForTitles(fen, "独行者");
        fen.getChildAt(0).performClick();
        assertEquals("103", playId(started(activity, IntroducedActivity.class)));

        // 选人数、搜索框回车：最新、最热按新条件重新加载
        select(activity, 1);
        waitForTitles(zuixin, "星海旅人", "长夜将明");
        waitForTitles(zuire, "星海旅人", "长夜将明");
        // With two rows already shown, a load-more drag finds nothing more: the no-more-data toast
        // appears and the count stays at 2.
        BookShelfActivityTest.drag(activity.findViewById(R.id.zuire_refreshLayout), zuire, -200);
        waitFor(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, zuire.getAdapter().getItemCount());
        EditText search = activity.findViewById(R.id.bs_search);
        search.setText("长夜");
        // A single key-down event is enough to reload both tabs with the search word combined with
        // the people count.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitForTitles(zuixin, "长夜将明");
        waitForTitles(zuire, "长夜将明");
        // 重新打开：人数框为全部、搜索框为空，列表也是
        PrefectureActivity2 again = Robolectric.buildActivity(PrefectureActivity2.class).setup().get();
        // Neither the people count nor the search word is kept, so a new activity lists all five
        // scripts again.
        waitForTitles(again.findViewById(R.id.zuixin_recycler), "星海旅人", "独行者", "长夜将明", "雾港疑云", "山庄来信");

        activity.findViewById(R.id.bs_list).performClick();
        started(activity, BookShelfActivity.class);
        activity.findViewById(R.id.bs_my).performClick();
        started(activity, PersonalActivity.class);
    }

    @Test
    public void soloTabReportsAFailedRefresh() throws Exception {
        loginAs("13800000001");
        PrefectureActivity2 activity = Robolectric.buildActivity(PrefectureActivity2.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.my_home_st)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        RecyclerView fen = activity.findViewById(R.id.fen_recycler);
        waitForTitles(fen, "独行者");
        // Pointing server.url at the /down path makes the refresh request fail and show the
        // network-error toast. The URL is then restored so the following load-more drag refills
        // the list.
        System.setProperty("server.url", server.url() + "/down");
        BookShelfActivityTest.drag(activity.findViewById(R.id.fen_refreshLayout), fen, 200);
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("server.url", server.url());
        BookShelfActivityTest.drag(activity.findViewById(R.id.fen_refreshLayout), fen, -200);
        waitForTitles(fen, "独行者");
    }

    @Test
    public void inviteeAcceptsAndThenBelongsToTheStore() throws Exception {
        loginAs("13800000002");
        Robolectric.buildActivity(PrefectureActivity2.class).setup();
        invitation().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting makes 1001 the store owner of member 1002 and resets the pending invite to 0.
        waitFor(() -> server.data.member(1002).StoreOwner == 1001);
        assertEquals(0, server.data.member(1002).InviteFrom);
        waitFor(() -> "1".equals(isStore()));
    }

    @Test
    public void scannedCodeActivatesTheScriptAndAnUnknownCodeShowsTheError() throws Exception {
        loginAs("13800000001");
        // The scan helper expects ZxingActivity to start, and this test grants the camera
        // permission before building the page.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PrefectureActivity2 activity = Robolectric.buildActivity(PrefectureActivity2.class).setup().get();
        scan(activity, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "JB103A"));
        waitFor(() -> "激活成功".equals(ShadowToast.getTextOfLatestToast()));
        // Main-looper time is advanced by one second before the started intent is read, so work
        // the page delays after the toast has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("103", playId(started(activity, IntroducedActivity.class)));
        assertEquals(1001, server.data.code("JB103A").UsedBy);

        // A result code of 2000 with the code under extra s is the second result shape the page
        // reads; an unknown code gives the does-not-exist toast.
        scan(activity, 2000, new Intent().putExtra("s", "NOPE"));
        waitFor(() -> "激活码不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
