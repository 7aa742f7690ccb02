/*
 * Runs a zip extraction off the UI thread and then opens the result. On success it switches to the
 * UI thread, starts SceneActivity with the output folder and finishes the host activity. On
 * failure or an exception it removes the matching download task and shows a toast. In every case
 * the host's progress dialog is dismissed on the UI thread at the end.
 */
package com.example.fanhui.study.activity;

import android.content.Intent;
import android.util.Log;

import com.example.fanhui.study.bean.BookNewBean;
import com.example.fanhui.study.utils.ToastUtils;
import com.example.fanhui.study.utils.ZipUtils;
import com.lzy.okserver.download.DownloadManager;

import java.io.File;

class UnzipAndOpenThread extends Thread {
    private final String filePath;
    private final String output;
    private final BookNewBean.PlayListBean downloadBean;
    /**
     * The host activity supplies the UI-thread access, the context, the progress dialog and
     * loginBean.
     */
    private final DownloadActivity activity;

    UnzipAndOpenThread(DownloadActivity activity, String filePath, String output, BookNewBean.PlayListBean downloadBean) {
        this.activity = activity;
        this.filePath = filePath;
        this.output = output;
        this.downloadBean = downloadBean;
    }

    @Override
    public void run() {
        super.run();


        try {
            Log.e("下载", "解压开始");
            ZipUtils.UnZipFolder(filePath, output);
            Log.e("下载", "解压完毕");
            File outputFile = new File(output);
            // Success is judged only by whether the output path exists after extraction.
            if (outputFile.exists()) {
                activity.runOnUiThread(() -> {
                    //解压之后自动打开
                    Intent intent = new Intent(activity.getContext(), SceneActivity.class);
                    intent.putExtra("filePath", output);
                    activity.startActivity(intent);
                    activity.finish();

                });
            } else {
                // The task key is the mobile number followed by the item id. For example, mobile
                // "m" and id 7 give "m7".
                DownloadManager.getInstance().removeTask(activity.loginBean.getMobile() + downloadBean.getId(), true);
                ToastUtils.show("解压失败 文件大小：" + outputFile.length());
            }

        } catch (Exception e) {
            e.printStackTrace();
            DownloadManager.getInstance().removeTask(activity.loginBean.getMobile() + downloadBean.getId(), true);
            ToastUtils.show("解压失败");
        } finally {
            // finally runs after both success and failure, so the progress dialog is always
            // dismissed.
            activity.runOnUiThread(() -> {
                activity.dismissProgress();
            });
        }
    }
}
