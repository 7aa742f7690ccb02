package com.example.fanhui.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.example.fanhui.study.R;
import com.example.fanhui.study.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The good code (0000) is in IntroducedActivityTest.goodCodeShowsTheDownloadRow */
public class CodeActivityTest extends ServerTest {

    /**
     * Fills the code field and taps submit; the answer arrives asynchronously, so callers wait
     * with expect.
     */
    private static void submit(CodeActivity a, String code) {
        ((EditText) a.findViewById(R.id.p_code)).setText(code);
        a.findViewById(R.id.p_btn).performClick();
    }

    private static void expect(String toast) {
        // This waits on the latest toast, so each step must give a message that differs from the
        // one before it, or the wait passes straight away.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyUnknownUsedAndSecondCode() throws Exception {
        loginAs("13800000001");
        // JB101A is marked as used by member 1001 with no expiry, so JB101B for the same script
        // has to be refused.
        server.data.code("JB101A").UsedBy = 1001; // 101 already activated with JB101A
        server.data.code("JB101A").Expires = Long.MAX_VALUE;
        CodeActivity a = Robolectric.buildActivity(CodeActivity.class).setup().get();
        // A single space is expected to count as no input, which gives the same toast as an empty
        // field.
        submit(a, " ");
        expect("输入激活码");
        submit(a, "NOSUCH");
        expect("激活码错误，请检查是否复制完整");
        submit(a, "JB104A");
        expect("激活码已被使用");
        submit(a, "JB101B");
        expect("该剧本已经使用其他激活码激活，请勿重复激活");
        assertEquals(0, server.data.code("JB101B").UsedBy);
        // The screen stays open after every refusal.
        assertFalse(a.isFinishing());
    }

    @Test
    public void incompleteProfileIsAskedToFillIt() throws Exception {
        loginAs("13800000003");
        CodeActivity a = Robolectric.buildActivity(CodeActivity.class).setup().get();
        submit(a, "JB103A");
        expect("请进入『我的』完善个人资料后才可激活");
        assertEquals(0, server.data.code("JB103A").UsedBy);
    }
}
