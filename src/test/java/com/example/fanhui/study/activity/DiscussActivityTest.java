package com.example.fanhui.study.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.example.fanhui.study.R;
import com.example.fanhui.study.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data;

public class DiscussActivityTest extends ServerTest {

    @Test
    public void scoresCounterEmptyContentAndPost() throws Exception {
        loginAs("13800000003");
        IntroducedActivity intro = IntroducedActivityTest.open(1); // 长夜将明
        intro.findViewById(R.id.intro_pl).performClick();
        // The intent started by the review button is replayed into DiscussActivity so that it
        // shows the same script.
        Intent intent = shadowOf(intro).getNextStartedActivity();
        DiscussActivity a = Robolectric.buildActivity(DiscussActivity.class, intent).setup().get();
        assertEquals("长夜将明", IntroducedActivityTest.text(a, R.id.atRate_name));
        ((SeekBar) a.findViewById(R.id.seekBar01)).setProgress(7);
        ((SeekBar) a.findViewById(R.id.seekBar02)).setProgress(4);
        ((SeekBar) a.findViewById(R.id.seekBar03)).setProgress(9);
        // Each label is expected to show its bar's progress as a plain number.
        assertEquals("7", IntroducedActivityTest.text(a, R.id.seekBar01_tvScore));
        assertEquals("4", IntroducedActivityTest.text(a, R.id.seekBar02_tvScore));
        assertEquals("9", IntroducedActivityTest.text(a, R.id.seekBar03_tvScore));
        // empty content is refused
        a.findViewById(R.id.commitBtn).performClick();
        assertEquals("请填写描述内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.contentEdit)).setText("阵营对抗很刺激");
        // Entering seven characters leaves the counter at 193.
        assertEquals("字数：193", IntroducedActivityTest.text(a, R.id.act_main_tv));
        a.findViewById(R.id.commitBtn).performClick();
        // Posting is asynchronous, and the screen finishes once the server has accepted the
        // comment.
        waitFor(a::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The newest comment is last in the list, and its state is expected to be 0 right after
        // posting.
        Data.Comment c = server.data.comments.get(server.data.comments.size() - 1);
        // Joining the fields with spaces lets one assertion report every mismatch at once.
        assertEquals("102 1003 阵营对抗很刺激 7 4 9 0", c.PlayId + " " + c.MemberId + " " + c.content + " "
                + c.PlayHard + " " + c.DirectHard + " " + c.PlayExp + " " + c.State);
    }
}
