/*
 * Update prompt that shows a description, downloads an APK with progress and launches the system
 * installer. The caller supplies url and text through setData before the dialog is shown. The
 * action button first asks onDownloadListener to start a download. download() then drives the
 * progress view, with DownloadUtil callbacks forwarded to the main thread. Once a file arrives,
 * apkFile is set and the same button installs it instead; installApk hands over only a file whose
 * package name and signatures match the running app.
 */
package com.example.fanhui.study.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.dialog.base.BaseDialog;
import com.example.fanhui.study.utils.DownloadUtil;
import com.example.fanhui.study.utils.ThreadUtils;
import com.example.fanhui.study.utils.ToastUtils;
import com.example.fanhui.study.utils.log.LogUtils;
import com.example.fanhui.study.view.ProgressView;

import java.io.File;
import java.util.Arrays;

/**
 * 类描述: 更新软件
 */
public class UpdateAppDialog extends BaseDialog {

    ImageView uaClose;
    private TextView uaDes;
    TextView tuTopUp;
    ProgressView tuPro;
    /**
     * url and des stay null unless setData runs first, and initData shows des as given.
     */
    private String des, url;
    /**
     * Null until a download succeeds, and reset to null when installApk rejects the file, which
     * turns the button back into a download trigger.
     */
    File apkFile;

    public UpdateAppDialog setData(String url, String des) {
        this.url = url;
        this.des = des;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_app;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.ScaleDialogStyle;
    }

    @Override
    protected int getDialogWight() {
        // Takes 80% of the base width, truncated: a base of 1080 gives 864.
        return (int) (super.getDialogWight() * 0.8);
    }

    @Override
    public void initView(View view) {
        uaClose = view.findViewById(R.id.ua_close);
        uaDes = view.findViewById(R.id.ua_des);
        tuTopUp = view.findViewById(R.id.tu_topUp);
        tuPro = view.findViewById(R.id.tu_pro);

    }

    @Override
    public void initData() {
        uaDes.setText(des);
    }

    @Override
    public void initEvent() {
        setInterceptBack(true);
        uaClose.setOnClickListener(view -> dismiss());
        // With a downloaded file the tap retries installation; otherwise the dialog only notifies
        // the listener.
        tuTopUp.setOnClickListener(view -> {
            if (apkFile != null) {
                installApk(getContext());
            } else {
                if (onDownloadListener != null) {
                    onDownloadListener.onDownload();
                }
            }
        });

    }

    @Override
    protected int getDialogGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        return false;
    }

    private OnDownloadListener onDownloadListener;

    public UpdateAppDialog setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        return this;
    }

    /**
     * Hides the close and action buttons while the download runs, then saves into the public
     * download directory.
     */
    public void download() {
        tuPro.setMaxCount(100f);
        tuPro.setVisibility(View.VISIBLE);
        uaClose.setVisibility(View.GONE);
        tuTopUp.setVisibility(View.GONE);
        File root = Environment.getExternalStoragePublicDirectory("download");
        DownloadUtil.get().download(url, root.getPath(), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                apkFile = file;
                // Views are changed only inside executeMainThread because these callbacks may
                // arrive off the main thread.
                ThreadUtils.executeMainThread(new Runnable() {
                    @Override
                    public void run() {
                        tuPro.setVisibility(View.GONE);
                        tuTopUp.setText("点击安装");
                        tuTopUp.setVisibility(View.VISIBLE);
                        uaClose.setVisibility(View.VISIBLE);
                        installApk(getContext());
                    }
                });
            }

            @Override
            public void onDownloading(long progress, long total) {
                ThreadUtils.executeMainThread(new Runnable() {
                    @Override
                    public void run() {
                        tuPro.setCurrentCount(progress);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                // On failure apkFile stays null, so the next tap calls onDownload again.
                ThreadUtils.executeMainThread(new Runnable() {
                    @Override
                    public void run() {
                        tuPro.setVisibility(View.GONE);
                        tuTopUp.setVisibility(View.VISIBLE);
                        uaClose.setVisibility(View.VISIBLE);
                        ToastUtils.show("下载失败");
                    }
                });
            }
        });
    }

    public void installApk(Context context) {
        // A file that fails the package check is deleted and forgotten before any install attempt,
        // so the next tap downloads again.
        if (apkFile != null && apkFile.exists() && !matchesInstalledPackage(context, apkFile)) {
            apkFile.delete();
            apkFile = null;
        }
        if (apkFile != null && apkFile.exists()) {
            LogUtils.d("根据apk路径进行安装: " + apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK lets the installer start from a context that may not be an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N on, exposing a file URI to another app throws, so a content URI from
            // the FileProvider with authority package name plus ".FileProvider" is passed with a
            // temporary read grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(context, context
                        .getPackageName()
                        + ".FileProvider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } else {
            // Restores the controls when there is no file to install.
            tuPro.setVisibility(View.GONE);
            uaClose.setVisibility(View.VISIBLE);
            tuTopUp.setVisibility(View.VISIBLE);
        }
    }

    private boolean matchesInstalledPackage(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        // Reads the archive's signatures without installing it; a null result means the file could
        // not be parsed as an APK.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        // Missing signatures count as a mismatch, so an unsigned file is never installed.
        if (archive == null || !context.getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signatures pairwise in order, so both arrays need the
            // same length and order.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public interface OnDownloadListener {
        void onDownload();
    }
}
