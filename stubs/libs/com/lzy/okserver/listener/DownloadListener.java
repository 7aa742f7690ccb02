// Stand-in for the com.lzy okserver library (not served by Maven): the download listener, only the members this app calls.
package com.lzy.okserver.listener;

import com.lzy.okserver.download.DownloadInfo;

/** 所有回调都在主线程 */
public abstract class DownloadListener {

    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onPause(DownloadInfo downloadInfo);

    public abstract void onWait(DownloadInfo downloadInfo);

    public abstract void onFinish(DownloadInfo downloadInfo);

    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);
}
