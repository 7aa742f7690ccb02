/*
 * Tests the store staff screen for a manager and for a member who has no staff. It covers list
 * loading, card styles per row, deleting a pending invite, inviting through AddShopActivity, the
 * page for buying more staff seats, and pull-to-refresh. Changes on the server are confirmed
 * through the InviteFrom field of the members in server.data. The row helpers go through view
 * holders, which exist only for positions that are currently laid out.
 */
package com.example.fanhui.study.activity.mineshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.ServerTest;
import com.example.fanhui.study.activity.H5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopManagerActivityTest extends ServerTest {

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.shopManagerAc_recycler);
    }

    private static View row(Activity a, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // this line would then throw.
        return list(a).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int background(Activity a, int position) {
        // The resource id the row background was loaded from tells which card style the row got.
        return shadowOf(row(a, position, R.id.itemShopMager_relativeBg).getBackground()).getCreatedFromResId();
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void managerSeesStoreDeletesAndAddsStaff() throws Exception {
        loginAs("13800000001");
        ShopManagerActivity activity = Robolectric.buildActivity(ShopManagerActivity.class).setup().get();
        // The manager's list has three rows: the manager, a staff member and a pending invite.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 3);
        assertEquals("到期时间：2026-12-31", ((TextView) activity.findViewById(R.id.pastTime)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_01)).getText().toString().contains("wx_tuili"));
        // 店长黄卡无删除，店员蓝卡，待同意
        assertEquals(R.drawable.card_bg_yellow, background(activity, 0));
        assertEquals(R.drawable.card_bg_blue, background(activity, 1));
        assertEquals(View.GONE, row(activity, 0, R.id.itemShopMager_btnDel).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 1, R.id.itemShopMager_btnDel).getVisibility());
        assertEquals("等待对方同意", ((TextView) row(activity, 2, R.id.itemShopMager_state)).getText().toString());

        row(activity, 2, R.id.itemShopMager_btnDel).performClick();
        confirm();
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        // Deleting the pending row sets member 1002's InviteFrom back to 0 on the server.
        assertEquals(0, server.data.member(1002).InviteFrom);

        activity.findViewById(R.id.tv_add).performClick();
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddShopActivity addShop = Robolectric.buildActivity(AddShopActivity.class, add).setup().get();
        addShop.findViewById(R.id.p_updateMsg).performClick();
        // An empty number is rejected with a toast before any confirmation dialog appears.
        assertEquals("请输入店员手机号", ShadowToast.getTextOfLatestToast());
        TextView phone = addShop.findViewById(R.id.ed_phone);
        phone.setText("13900000000");
        addShop.findViewById(R.id.p_updateMsg).performClick();
        confirm();
        // An unregistered number passes the local check, and the server's answer comes back as a
        // toast.
        waitFor(() -> "该手机号还没有注册".equals(ShadowToast.getTextOfLatestToast()));
        phone.setText("13800000003");
        addShop.findViewById(R.id.p_updateMsg).performClick();
        confirm();
        waitFor(addShop::isFinishing);
        assertEquals(1001, server.data.member(1003).InviteFrom);
        // Robolectric does not deliver the result, so RESULT_OK is handed back by hand; this makes
        // the list reload to three rows.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, null);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 3);

        activity.findViewById(R.id.btn_addNum).performClick();
        Intent h5 = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        // The staff-seat button opens H5Activity with its title in "NAME_STR".
        assertEquals("新增店员数量", h5.getStringExtra("NAME_STR"));
        activity.findViewById(R.id.p_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyListShowsTextAndPullRefreshesIt() throws Exception {
        loginAs("13800000003");
        ShopManagerActivity activity = Robolectric.buildActivity(ShopManagerActivity.class).setup().get();
        TextView empty = activity.findViewById(R.id.tv_text);
        // Member 1003 has no staff, so the empty text becomes visible once the first load returns.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The server changes after the first load, so only a refresh can show the new row.
        server.data.member(1003).InviteFrom = 1001;
        View refresh = activity.findViewById(R.id.smart_refresh);
        long t = SystemClock.uptimeMillis();
        // Down at y 10, then a move and up at y 300, all at x 100 and the same timestamp, make a
        // 290-pixel downward drag that triggers the refresh.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1);
        // Once a row exists, the empty text is hidden again.
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("等待对方同意", ((TextView) row(activity, 0, R.id.itemShopMager_state)).getText().toString());
    }
}
