/*
 * Unpacks a downloaded archive on a background thread and, when the output path then exists, opens
 * SceneActivity with that path as filePath. If the output is missing or extraction throws, the
 * download task keyed by the user's mobile number followed by the item id is removed and a failure
 * toast is shown.
 */
package com.example.fanhui.study.fragment;

import android.content.Intent;
import android.util.Log;

import com.example.fanhui.study.activity.SceneActivity;
import com.example.fanhui.study.bean.BookNewBean;
import com.example.fanhui.study.utils.ToastUtils;
import com.example.fanhui.study.utils.ZipUtils;
import com.lzy.okserver.download.DownloadManager;

import java.io.File;

//解压下载的文件，成功后打开场景页面
class UnzipThread extends Thread {
    final FenFragment fragment;
    final String filePath;
    final String output;

    /**
     * Supplies the item id for the download task key used on failure.
     */
    final BookNewBean.PlayListBean downloadBean;

    UnzipThread(FenFragment fragment, String filePath, String output, BookNewBean.PlayListBean downloadBean) {
        this.fragment = fragment;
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

            File file = new File(output);

            // Success is judged only by whether the output path exists after extraction, not by
            // its contents.
            if (file.exists()) {

                Intent intent = new Intent(fragment.getContext(), SceneActivity.class);

                intent.putExtra("filePath", output);

                fragment.startActivity(intent);
            } else {
                DownloadManager.getInstance().removeTask(fragment.loginBean.getMobile() + downloadBean.getId(), true);
                ToastUtils.show("解压失败 文件大小：" + file.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
            DownloadManager.getInstance().removeTask(fragment.loginBean.getMobile() + downloadBean.getId(), true);
            ToastUtils.show("解压失败");
        }
    }
}
