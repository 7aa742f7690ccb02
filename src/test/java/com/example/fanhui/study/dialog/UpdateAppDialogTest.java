/*
 * Drives UpdateAppDialog inside a bare FragmentActivity. setData supplies the download URL and the
 * release notes, and the dialog's own download method is set as its download listener. One test
 * downloads an APK from the server and checks the progress, the restored buttons and that no
 * install starts. The other test requests a file the server lacks and checks the failure toast.
 */
package com.example.fanhui.study.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.ServerTest;
import com.example.fanhui.study.view.ProgressView;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UpdateAppDialogTest extends ServerTest {

    @Test
    public void downloadShowsProgressAndDropsAnApkOfAnotherPackage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdateAppDialog dialog = new UpdateAppDialog().setData(server.url() + "/apk/study-2.0.apk", "修复了一些问题");
        // Setting the listener to the dialog's own download makes the button start a real
        // download.
        dialog.setOnDownloadListener(dialog::download).show(host.getSupportFragmentManager());
        // show() commits the fragment transaction, so the Dialog exists only after it has run.
        waitFor(() -> dialog.getDialog() != null);
        View root = dialog.getDialog().getWindow().getDecorView();
        ProgressView bar = root.findViewById(R.id.tu_pro);
        TextView button = root.findViewById(R.id.tu_topUp);

        button.performClick();
        // While the download runs, only the progress bar is shown and the dialog cannot be closed.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ua_close).getVisibility());

        // The button appearing again marks the end of the download.
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        // currentCount is private, so the bar's progress is read by reflection; the zero delta
        // requires exactly 100.
        Field progress = ProgressView.class.getDeclaredField("currentCount");
        progress.setAccessible(true);
        assertEquals(100f, progress.getFloat(bar), 0f);
        assertEquals("点击安装", button.getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ua_close).getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
        // 不是本应用的 apk：文件被删除，不启动安装
        assertFalse(new File(Environment.getExternalStoragePublicDirectory("download"), "study-2.0.apk").exists());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void failedDownloadBringsTheButtonsBack() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdateAppDialog dialog = new UpdateAppDialog().setData(server.url() + "/missing.apk", "修复了一些问题");
        dialog.setOnDownloadListener(dialog::download).show(host.getSupportFragmentManager());
        waitFor(() -> dialog.getDialog() != null);
        View root = dialog.getDialog().getWindow().getDecorView();
        TextView button = root.findViewById(R.id.tu_topUp);
        button.performClick();
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        // A failed download restores the close and download buttons and hides the bar, the same as
        // a finished one.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ua_close).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tu_pro).getVisibility());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }
}
