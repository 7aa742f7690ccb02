package com.example.fanhui.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.fanhui.study.R;
import com.example.fanhui.study.ServerTest;
import com.example.fanhui.study.bean.BookNewBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data;

/**
 * Each test adds its data before it builds the activity, so the first request the screen makes
 * already sees that data.
 */
public class BookShelfActivityTest extends ServerTest {

    /** n more scripts, each activated for the member (0: for nobody), so the lists get a second page */
    static void addPlays(Data data, int n, int memberId) {
        for (int i = 0; i < n; i++) {
            Data.Play p = new Data.Play();
            // "20" + i gives ids 200 to 208 for nine scripts, and the titles follow the same
            // index.
            p.Id = "20" + i;
            p.Title = "加演" + i;
            data.plays.add(p);
            Data.Code c = new Data.Code();
            c.PlayId = p.Id;
            c.UsedBy = memberId;
            // Long.MAX_VALUE keeps the code from expiring while the test runs.
            c.Expires = Long.MAX_VALUE;
            data.codes.add(c);
        }
    }

    /** A finger drag on the refresh layout: dy > 0 pulls down (refresh), dy < 0 pulls up (load more) */
    static void drag(View refresh, View list, int dy) {
        // The list is first scrolled to the matching edge, top before a pull down and bottom
        // before a pull up, so the refresh layout gets the gesture instead of the list.
        list.scrollBy(0, dy > 0 ? -100000 : 100000);
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp and start at x 5, y 300. The move and the up land
        // at 300 + dy, which makes a drag of dy pixels.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, 300 + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 300 + dy, 0));
    }

    /** Paging: 9 rows, a drag up adds the rest, another says 无更多数据, a pull down reloads page 1 */
    static void pages(Activity a, int refreshId, int listId, int total) {
        View refresh = a.findViewById(refreshId);
        RecyclerView list = a.findViewById(listId);
        // 9 is the first-page size these assertions expect, and total is the full count after the
        // second page.
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        drag(refresh, list, -200);
        waitFor(() -> list.getAdapter().getItemCount() == total);
        drag(refresh, list, -200);
        // The third load finds nothing more and shows the toast, and the next line checks that the
        // row count stays at total.
        waitFor(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(total, list.getAdapter().getItemCount());
        drag(refresh, list, 200);
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        // Scrolling back to the top gives row 0 a view holder to click.
        list.scrollBy(0, -100000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void shelfPagesAllScriptsAndOpensOne() throws Exception {
        loginAs("13800000003");
        // With nine unused extra scripts, the shelf is expected to hold 15 in all, spread over two
        // pages.
        addPlays(server.data, 9, 0);
        BookShelfActivity a = Robolectric.buildActivity(BookShelfActivity.class).setup().get();
        pages(a, R.id.bs_refreshLayout, R.id.bs_recycler, 15);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(IntroducedActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent carries the clicked row's bean under downloadBean; after the reload,
        // row 0 is the first seeded script.
        BookNewBean.PlayListBean bean = (BookNewBean.PlayListBean) intent.getSerializableExtra("downloadBean");
        assertEquals("雾港疑云", bean.getTitle());
        assertEquals("推理|悬疑|民国", bean.getPlayTag());
        // bottom tabs: 我的 opens the personal page, 专区 goes back home
        a.findViewById(R.id.bs_my).performClick();
        assertEquals(PersonalActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.book_dj).performClick();
        // isFinishing shows that the home tab closes the shelf instead of starting another screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void myScriptsPageAndOpenWithDownloadAllowed() throws Exception {
        loginAs("13800000001");
        // Codes used by member 1001 put the nine extra scripts in this member's list, which is
        // expected to reach 10.
        addPlays(server.data, 9, 1001);
        DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        pages(a, R.id.refreshLayout, R.id.d_list, 10);
        Intent intent = shadowOf(a).getNextStartedActivity();
        BookNewBean.PlayListBean bean = (BookNewBean.PlayListBean) intent.getSerializableExtra("downloadBean");
        assertEquals("山庄来信", bean.getTitle());
        assertEquals("1", context().getSharedPreferences("zuixinFragment", Context.MODE_PRIVATE).getString("result", ""));
        // Building it with the captured intent hands it the same bean that the list sent.
        IntroducedActivity intro = Robolectric.buildActivity(IntroducedActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.i_downloadBtn).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.i_activity).getVisibility());
    }

    @Test
    public void myScriptsReportAFailedRequestAndLoadTheSamePageAgain() throws Exception {
        loginAs("13800000001");
        addPlays(server.data, 9, 1001);
        DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        View refresh = a.findViewById(R.id.refreshLayout);
        RecyclerView list = a.findViewById(R.id.d_list);
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        // server.url is read for each request, so the next page request goes to a path that the
        // test expects to fail with 网络错误, while the rows already loaded stay.
        System.setProperty("server.url", server.url() + "/down");
        drag(refresh, list, -200);
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        // Restoring the URL and dragging again reaches 10 rows, so the failed request did not move
        // the list past the page it missed.
        System.setProperty("server.url", server.url());
        drag(refresh, list, -200);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }
}
