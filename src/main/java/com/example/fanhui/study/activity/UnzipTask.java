/*
 * Unpacks a downloaded archive on its own thread into an output folder, then, on the UI thread,
 * opens SceneActivity with that folder and finishes the owning PrefectureActivity. If the output
 * folder is missing afterwards or any exception occurs, it removes the download task keyed by the
 * user's mobile plus the item id and shows a toast. In every case, the finally block dismisses the
 * owner's progress indicator on the UI thread.
 */
package com.example.fanhui.study.activity;

import android.content.Intent;
import android.util.Log;

import com.example.fanhui.study.bean.BookNewBean;
import com.example.fanhui.study.utils.ToastUtils;
import com.example.fanhui.study.utils.ZipUtils;
import com.lzy.okserver.download.DownloadManager;

import java.io.File;

class UnzipTask extends Thread {
    final String filePath;
    final String output;
    final BookNewBean.PlayListBean downloadBean;
    final PrefectureActivity owner;

    UnzipTask(PrefectureActivity owner, String filePath, String output, BookNewBean.PlayListBean downloadBean) {
        this.owner = owner;
        this.filePath = filePath;
        this.output = output;
        this.downloadBean = downloadBean;
    }

    @Override
    public void run() {
        super.run();

        try {
            Log.e("下载", "解压开始");
            ZipUtils.UnZipFolder(this.filePath, this.output);
            Log.e("下载", "解压完毕");
            File file = new File(this.output);
            if (!file.exists()) {
                DownloadManager.getInstance().removeTask(this.owner.loginBean.getMobile() + this.downloadBean.getId(), true);
                // The size shown is 0 here, since File.length returns 0 for a path that does not
                // exist.
                ToastUtils.show("解压失败 文件大小：" + file.length());
                return;
            }

            // Navigation is posted to the UI thread because run executes on this background
            // thread.
            this.owner.runOnUiThread(() -> {
                Intent intent = new Intent(this.owner.getContext(), SceneActivity.class);
                intent.putExtra("filePath", this.output);
                this.owner.startActivity(intent);
                this.owner.finish();
            });
        } catch (Exception e) {
            e.printStackTrace();
            DownloadManager.getInstance().removeTask(this.owner.loginBean.getMobile() + this.downloadBean.getId(), true);
            ToastUtils.show("解压失败");
        } finally {
            this.owner.runOnUiThread(() -> {
                this.owner.dismissProgress();
            });
        }

    }
}
