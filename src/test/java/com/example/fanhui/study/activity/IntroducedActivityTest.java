/*
 * Exercises the script detail page IntroducedActivity against the server from ServerTest, opening
 * it the way the bookshelf does. open builds BookShelfActivity, waits for enough rows, clicks one
 * and builds the detail page from the intent the shelf started, so each test depends on the
 * server's shelf order. The tests cover the header, tags, paged comments and comment likes, then
 * buy, coupon and copy on a script without comments. The last test activates a script through
 * CodeActivity and feeds its result back so the activation row gives way to the download row.
 */
package com.example.fanhui.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.ServerTest;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class IntroducedActivityTest extends ServerTest {

    /** Opens the script at that bookshelf row, with the intent the bookshelf gives */
    static IntroducedActivity open(int row) {
        BookShelfActivity shelf = Robolectric.buildActivity(BookShelfActivity.class).setup().get();
        RecyclerView list = shelf.findViewById(R.id.bs_recycler);
        // Waits until the adapter holds more than row items, so open(4) needs at least five
        // scripts on the shelf.
        waitFor(() -> list.getAdapter().getItemCount() > row);
        list.scrollToPosition(row);
        // findViewHolderForAdapterPosition returns null for a row with no laid-out view; scrolling
        // to the row and nudging it by one pixel before the lookup gives the clicked row a bound
        // holder.
        list.scrollBy(0, 1);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Reusing the intent the shelf started gives the detail page exactly the extras a real tap
        // would pass.
        Intent intent = shadowOf(shelf).getNextStartedActivity();
        return Robolectric.buildActivity(IntroducedActivity.class, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** "praise count:like icon" of the first comment row; null while the list is rebound */
    private static String firstRow(RecyclerView list) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(0);
        if (h == null) return null;
        ImageView like = h.itemView.findViewById(R.id.item_likeImg);
        // The icon is identified by the resource id its drawable was created from, so a result
        // reads as "0:" followed by the icon_like_false id.
        return ((TextView) h.itemView.findViewById(R.id.item_praiseNum)).getText() + ":"
                + shadowOf(like.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailsTagsCommentPagesAndLike() throws Exception {
        loginAs("13800000003");
        IntroducedActivity a = open(0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.base_title_rl).getVisibility());
        assertEquals("雾港疑云", text(a, R.id.base_title));
        assertEquals("剧本名称：雾港疑云", text(a, R.id.tv_name));
        assertEquals("人数：5人", text(a, R.id.tv_num));
        RecyclerView tags = a.findViewById(R.id.recyclerview);
        assertTrue(tags.getLayoutManager() instanceof GridLayoutManager);
        // This script has three tags, laid out in a grid.
        assertEquals(3, tags.getAdapter().getItemCount());
        // 12 approved comments: 10, then the rest on a drag up
        RecyclerView comments = a.findViewById(R.id.intr_recycler);
        waitFor(() -> comments.getAdapter().getItemCount() == 10);
        // the drag goes in at the window's content and reaches the refresh layout around the page's scroll view
        View page = ((ViewGroup) a.findViewById(R.id.refreshLayouty)).getChildAt(0);
        // The same -200 drag is sent twice: the first brings the count from 10 to 12, and the
        // second finds no further page, so the count must still be 12 once things settle.
        BookShelfActivityTest.drag(a.findViewById(android.R.id.content), page, -200);
        waitFor(() -> comments.getAdapter().getItemCount() == 12);
        BookShelfActivityTest.drag(a.findViewById(android.R.id.content), page, -200); // past the end: "[]"
        // A page that adds nothing gives no count change to wait for, so the test waits until the
        // HTTP client has no running calls and then drains the main looper before asserting.
        waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, comments.getAdapter().getItemCount());
        // intro_text stays hidden for a script with comments; the coupon test below waits for it
        // to become visible on a script without any.
        assertEquals(View.GONE, a.findViewById(R.id.intro_text).getVisibility());
        // like the first comment, then take the like back: icon and count follow the reloaded list
        String notLiked = "0:" + R.mipmap.icon_like_false;
        assertEquals(notLiked, firstRow(comments));
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_likeImg).performClick();
        waitFor(() -> ("1:" + R.mipmap.icon_like_true).equals(firstRow(comments)));
        // A like reloads the list from the first page, so the 12 loaded rows drop back to 10.
        assertEquals(10, comments.getAdapter().getItemCount());
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_likeImg).performClick();
        waitFor(() -> notLiked.equals(firstRow(comments)));
    }

    @Test
    public void buyCouponCopyAndCommentOnAScriptWithoutComments() throws Exception {
        loginAs("13800000003");
        IntroducedActivity a = open(4); // 星海旅人：IsPay 1, IsGetCode 1
        waitFor(() -> a.findViewById(R.id.intro_text).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_buyPlay).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.get_code).getVisibility());
        a.findViewById(R.id.btn_buyPlay).performClick();
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        // Both buy and coupon open an ACTION_VIEW intent. Only the query parts carrying script 105
        // and member 1003 are checked, not the host.
        assertTrue(buy.getDataString().contains("Playbuy.aspx?pl=105&memberid=1003"));
        a.findViewById(R.id.get_code).performClick();
        Intent code = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, code.getAction());
        assertTrue(code.getDataString().contains("CodeAdd.aspx?memberid=1003&pl=105"));
        a.findViewById(R.id.tv).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clicking tv puts 106919 on the clipboard. The success toast is then polled for rather
        // than read at once.
        assertEquals("106919", cm.getPrimaryClip().getItemAt(0).getText().toString());
        waitFor(() -> "复制成功".equals(ShadowToast.getTextOfLatestToast()));
        // billing stays unpaid: the script still asks for activation
        assertEquals(View.VISIBLE, a.findViewById(R.id.i_activity).getVisibility());
        a.findViewById(R.id.intro_pl).performClick();
        Intent discuss = shadowOf(a).getNextStartedActivity();
        assertEquals(DiscussActivity.class.getName(), discuss.getComponent().getClassName());
        // DiscussActivity receives the script id under key4 and the script name under key1.
        assertEquals("105", discuss.getStringExtra("key4"));
        assertEquals("星海旅人", discuss.getStringExtra("key1"));
    }

    /**
     * Subscriber that keeps the last String posted on the default EventBus. It is registered only
     * around the activation, so later posts do not change got.
     */
    public static class Events {
        String got;

        @Subscribe
        public void on(String event) {
            got = event;
        }
    }

    @Test
    public void goodCodeShowsTheDownloadRow() throws Exception {
        loginAs("13800000001");
        IntroducedActivity a = open(0);
        a.findViewById(R.id.i_activity).performClick();
        Intent toCode = shadowOf(a).getNextStartedActivity();
        assertEquals("101", toCode.getStringExtra("id"));
        CodeActivity c = Robolectric.buildActivity(CodeActivity.class, toCode).setup().get();
        Events events = new Events();
        EventBus.getDefault().register(events);
        ((EditText) c.findViewById(R.id.p_code)).setText("JB101A");
        c.findViewById(R.id.p_btn).performClick();
        // CodeActivity finishes itself after a successful activation; the posted event and the
        // result code are checked after that.
        waitFor(c::isFinishing);
        EventBus.getDefault().unregister(events);
        assertEquals("激活码激活成功", events.got);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // The server now records member 1001 as the user of this code.
        assertEquals(1001, server.data.code("JB101A").UsedBy);
        // Delivers CodeActivity's result to the detail page together with the intent that started
        // it; only after this does the page hide the activation row and show the download row.
        shadowOf(a).receiveResult(toCode, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals(View.GONE, a.findViewById(R.id.i_activity).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.i_downloadBtn).getVisibility());
    }
}
