// Stand-in for the com.lzy okserver library (not served by Maven): the download manager, only the members this app calls;
// it downloads for real over okhttp3 on background threads into targetFolder/fileName.
package com.lzy.okserver.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    private static DownloadManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "DownloadManager");
        t.setDaemon(true);
        return t;
    });
    /**
     * Tasks live only in this in-memory map in this stub, so they are gone once the process ends;
     * the library keeps its download records in a database and reloads them.
     */
    private final Map<String, DownloadInfo> tasks = new HashMap<>();
    private String targetFolder;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    private DownloadManager() {
        targetFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download";
    }

    public String getTargetFolder() {
        return targetFolder;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public synchronized DownloadInfo getDownloadInfo(String key) {
        return tasks.get(key);
    }

    /**
     * 添加任务；isRestart 为 false 时已有的任务（暂停、出错）从已下载的长度续传，
     * 正在等待或下载的任务只换监听
     */
    public synchronized void addTask(String fileName, String key, Serializable data, GetRequest request,
                                     DownloadListener listener, boolean isRestart) {
        DownloadInfo info = tasks.get(key);
        if (info != null && !isRestart && (info.state == WAITING || info.state == DOWNLOADING)) {
            info.listener = listener;
            return;
        }
        if (info != null) {
            cancel(info);
        }
        File file = new File(targetFolder, fileName);
        DownloadInfo task = new DownloadInfo(key, fileName, file, data, request);
        if (info != null && !isRestart && info.file.equals(file) && file.length() == info.downloadLength) {
            task.downloadLength = info.downloadLength;
        } else {
            file.delete();
        }
        task.listener = listener;
        tasks.put(key, task);
        start(task);
    }

    /** 从头重新下载 */
    public synchronized void restartTask(String key) {
        DownloadInfo info = tasks.get(key);
        if (info != null) {
            addTask(info.fileName, key, info.data, info.request, info.listener, true);
        }
    }

    public void removeTask(String key) {
        removeTask(key, false);
    }

    public synchronized void removeTask(String key, boolean deleteFile) {
        DownloadInfo info = tasks.remove(key);
        if (info == null) {
            return;
        }
        cancel(info);
        if (deleteFile) {
            info.file.delete();
        }
    }

    /** 删除文件夹里的全部文件（文件夹本身保留） */
    public void deleteAllFiles(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteAllFiles(f);
            }
            f.delete();
        }
    }

    private void cancel(DownloadInfo info) {
        info.removed = true;
        Call call = info.call;
        if (call != null) {
            call.cancel();
        }
    }

    private void start(DownloadInfo info) {
        info.state = WAITING;
        post(info, () -> info.listener.onWait(info));
        executor.execute(() -> download(info));
    }

    private void download(DownloadInfo info) {
        if (info.removed) {
            return;
        }
        info.state = DOWNLOADING;
        Request.Builder builder = info.request.toRequestBuilder();
        if (info.downloadLength > 0) {
            builder.header("Range", "bytes=" + info.downloadLength + "-");
        }
        Call call = client.newCall(builder.build());
        info.call = call;
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful()) {
                String msg = body == null ? "" : body.string();
                fail(info, msg, new IOException("HTTP " + response.code()));
                return;
            }
            boolean append = response.code() == 206;
            if (!append) {
                info.downloadLength = 0;
            }
            long length = body.contentLength();
            info.totalLength = length < 0 ? -1 : info.downloadLength + length;
            info.file.getParentFile().mkdirs();
            long lastPost = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(info.file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (info.removed) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    info.downloadLength += n;
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= 100) {
                        lastPost = now;
                        post(info, () -> info.listener.onProgress(info));
                    }
                }
            }
            if (info.removed) {
                return;
            }
            info.totalLength = info.downloadLength;
            info.state = FINISH;
            post(info, () -> info.listener.onFinish(info));
        } catch (IOException e) {
            if (!info.removed) {
                fail(info, e.getMessage(), e);
            }
        }
    }

    private void fail(DownloadInfo info, String msg, Exception e) {
        info.state = ERROR;
        post(info, () -> info.listener.onError(info, msg, e));
    }

    /** 监听在主线程回调；任务被移除后不再回调 */
    private void post(DownloadInfo info, Runnable r) {
        mainHandler.post(() -> {
            if (!info.removed && info.listener != null) {
                r.run();
            }
        });
    }
}
