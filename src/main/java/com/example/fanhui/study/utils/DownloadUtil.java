/*
 * Downloads one URL into a directory with OkHttp and reports the outcome through a listener. One
 * lazily created instance holds one OkHttpClient, which every download shares. download builds the
 * request and enqueues it. On a response it streams the body to saveDir under the last path
 * segment of the URL, and it reports percentage progress when the length is known. A malformed URL
 * is reported as a failure at once on the caller's thread, and every other callback runs on
 * OkHttp's background thread, never the main thread.
 */
package com.example.fanhui.study.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（okhttp3），回调在下载线程上执行
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * synchronized stops two threads that call this for the first time from creating two instances
     * and two clients.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url      下载地址
     * @param saveDir  保存目录，文件名取地址的最后一段
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request;
        // Request.Builder.url throws on a malformed or non-HTTP URL, so that case ends here as a
        // failure, before any network call is made.
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            listener.onDownloadFailed();
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(saveDir, getNameFromUrl(url));
                // try-with-resources closes the body, and with it the connection, on every exit,
                // including the early failure return just below.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.onDownloadFailed();
                        return;
                    }
                    // The directory is created only after a successful response, so a request that
                    // fails creates no folder.
                    new File(saveDir).mkdirs();
                    // contentLength is -1 when the server sends no length, and the total > 0 check
                    // below then skips all progress calls.
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Example: 4096 of 16384 bytes gives 4096 * 100 / 16384 = 25. The
                            // multiply is done in long, so a large file cannot overflow before the
                            // divide.
                            if (total > 0) {
                                // 下载进度 0..100
                                listener.onDownloading(sum * 100 / total, total);
                            }
                        }
                        fos.flush();
                    }
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // A partly written file is removed on any exception, including one thrown from
                    // a listener call inside the try.
                    file.delete();
                    listener.onDownloadFailed();
                }
            }
        });
    }

    /**
     * 从下载地址中取文件名
     */
    private static String getNameFromUrl(String url) {
        // Example: a URL ending in /files/a.zip saves as a.zip. A URL with no path segment, such
        // as a bare host, gives null and falls back to the name download.
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? "download" : name;
    }

    /**
     * Progress values are whole percentages and arrive only when the length is known. The
     * callbacks run off the main thread, so UI work in them has to be posted.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度 0..100
         * @param total    文件总字节数
         */
        void onDownloading(long progress, long total);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
