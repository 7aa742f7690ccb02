// Stand-in for the com.lzy okserver library (not served by Maven): one download task's state, only the members this app calls.
package com.lzy.okserver.download;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;
import java.io.Serializable;

import okhttp3.Call;

public class DownloadInfo {

    final String key;
    final String fileName;
    final File file;
    final Serializable data;
    final GetRequest request;
    volatile DownloadListener listener;
    volatile int state = DownloadManager.NONE;
    volatile long downloadLength;
    volatile long totalLength = -1;
    volatile Call call;
    volatile boolean removed;

    DownloadInfo(String key, String fileName, File file, Serializable data, GetRequest request) {
        this.key = key;
        this.fileName = fileName;
        this.file = file;
        this.data = data;
        this.request = request;
    }

    public Serializable getData() {
        return data;
    }

    public int getState() {
        return state;
    }

    /** 0..1 */
    public float getProgress() {
        if (state == DownloadManager.FINISH) {
            return 1f;
        }
        return totalLength > 0 ? (float) downloadLength / totalLength : 0f;
    }

    public GetRequest getRequest() {
        return request;
    }
}
