/*
 * Tests the profile page Personal2Activity against the server. The first test shows activation
 * refused for a member with an incomplete profile, fills in the profile including an area picked
 * in SeleCityActivity, and then sees the same code accepted. The second checks the balance and
 * name, the top-up dialog's QR image, and the change-password dialog's two input checks. A
 * successful password change is then confirmed by logging in again over plain HTTP. Helpers type
 * text by view id and wait for dialog fragments by tag.
 */
package com.example.fanhui.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fanhui.study.Config;
import com.example.fanhui.study.R;
import com.example.fanhui.study.ServerTest;
import com.example.fanhui.study.utils.SPUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class Personal2ActivityTest extends ServerTest {

    private static void type(Activity a, int id, String text) {
        // Searching from the decor view lets one helper serve both activities and dialog windows.
        type(a.getWindow().getDecorView(), id, text);
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static DialogFragment dialog(Personal2Activity a, String tag) {
        // The dialog fragment is only found after the click's work has run, so its tag is polled
        // before the cast.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void completedProfileLetsTheMemberActivate() throws Exception {
        loginAs("13800000003");
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class).setup().get();
        type(code, R.id.p_code, "JB101A");
        code.findViewById(R.id.p_btn).performClick();
        // Member 1003 starts with an incomplete profile, so activation is refused with this toast
        // and the code stays unused until the end of the test.
        waitFor(() -> "请进入『我的』完善个人资料后才可激活".equals(ShadowToast.getTextOfLatestToast()));

        Personal2Activity activity = Robolectric.buildActivity(Personal2Activity.class).setup().get();
        type(activity, R.id.pd_name, "赵六");
        type(activity, R.id.pd_storeName, "谜案馆");
        type(activity, R.id.pd_storeAddress, "深圳市南山区1号");
        type(activity, R.id.pd_weChatQQ, "wx_mian");
        activity.findViewById(R.id.pd_area).performClick();
        // The area picker is started for a result, so its intent comes from the for-result queue
        // and is answered later with receiveResult.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        SeleCityActivity city = Robolectric.buildActivity(SeleCityActivity.class, pick).setup().get();
        RecyclerView cities = city.findViewById(R.id.recyclerview);
        // The city list fills asynchronously, so the test waits for all 14 rows before typing the
        // search text.
        waitFor(() -> cities.getAdapter().getItemCount() == 14);
        type(city, R.id.sc_edit, "深圳");
        LinearLayoutManager manager = (LinearLayoutManager) cities.getLayoutManager();
        // After the search text is typed, the test waits until row 3 is the first visible row and
        // then clicks its sheng_recy view; the picker's result intent carries area id 440300.
        waitFor(() -> manager.findFirstVisibleItemPosition() == 3);
        cities.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.sheng_recy).performClick();
        Intent picked = shadowOf(city).getResultIntent();
        assertEquals("440300", picked.getStringExtra("areaId"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        // The area field shows the province and the city separated by a space.
        assertEquals("广东省 深圳市", ((TextView) activity.findViewById(R.id.pd_area)).getText().toString());

        activity.findViewById(R.id.pd_submit).performClick();
        waitFor(activity::isFinishing);
        // Submitting finishes the page. Afterwards the server holds the picked area id and the
        // locally saved user info contains the new store name.
        assertEquals("440300", server.data.member(1003).StoreAreaId);
        assertTrue(SPUtils.getString(activity, "userInfo", "").contains("谜案馆"));
        Personal2Activity reopened = Robolectric.buildActivity(Personal2Activity.class).setup().get();
        // A freshly built page shows the area again, so the choice outlives the first activity.
        assertEquals("广东省 深圳市", ((TextView) reopened.findViewById(R.id.pd_area)).getText().toString());

        code = Robolectric.buildActivity(CodeActivity.class).setup().get();
        type(code, R.id.p_code, "JB101A");
        code.findViewById(R.id.p_btn).performClick();
        // With the profile complete, the same code is now recorded as used by member 1003.
        waitFor(() -> server.data.code("JB101A").UsedBy == 1003);
    }

    @Test
    public void balanceTopUpAndPasswordChange() throws Exception {
        loginAs("13800000001");
        Personal2Activity activity = Robolectric.buildActivity(Personal2Activity.class).setup().get();
        assertEquals("余额：128.5", ((TextView) activity.findViewById(R.id.pd_balance)).getText().toString());
        assertEquals("王店长", ((TextView) activity.findViewById(R.id.pd_name)).getText().toString());

        activity.findViewById(R.id.pd_topUp).performClick();
        ImageView qr = dialog(activity, "TopUpDialog").getDialog().findViewById(R.id.tu_qr);
        // The QR image is set asynchronously, so the test waits until the view has a drawable.
        waitFor(() -> qr.getDrawable() != null);

        activity.findViewById(R.id.pd_changePwd).performClick();
        View change = dialog(activity, "ChangePasswordDialog").getDialog().getWindow().getDecorView();
        type(change, R.id.p_oldPsd, "123456");
        type(change, R.id.p_newPsd, "654321");
        // The confirmation differs from the new password in its last digit, which gives the
        // mismatch toast; with both new fields empty, the empty-password toast comes next.
        type(change, R.id.p_sureNewPsd, "654320");
        change.findViewById(R.id.p_submit).performClick();
        waitFor(() -> "两次新密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.p_newPsd, "");
        type(change, R.id.p_sureNewPsd, "");
        change.findViewById(R.id.p_submit).performClick();
        waitFor(() -> "新密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.p_newPsd, "654321");
        type(change, R.id.p_sureNewPsd, "654321");
        change.findViewById(R.id.p_submit).performClick();
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The login request goes straight to the server on a fresh OkHttpClient, with the JSON
        // URL-encoded into reqCode. An answer containing MemberId 1001 shows the server accepts
        // the new password.
        String login = "{\"ReqCode\":\"login\",\"Param\":{\"mobile\":\"13800000001\",\"pwd\":\"654321\"}}";
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + "/api/publicRequest.ashx?reqCode=" + Config.toURLEncoded(login)).build())
                .execute().body().string();
        assertTrue(answer, answer.contains("\"MemberId\":1001"));
    }
}
