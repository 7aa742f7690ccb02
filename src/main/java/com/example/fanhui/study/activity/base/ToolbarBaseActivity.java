/*
 * Base activity that wraps each subclass layout in a shared frame with a title bar, a back button
 * and a content container, and runs setup in a fixed order from onCreate. Subclasses must call
 * setContentView inside setContentLayout, because the overridden setContentView builds the frame
 * and fills the title-bar fields that showTitleRl, goneTitleRl and setBaseTitle use. It records
 * which permissions were asked under each request code so permissionManager can ask again. It also
 * owns one lazily created progress dialog, which onDestroy dismisses before calling
 * App.getApp().removeActivity.
 */
package com.example.fanhui.study.activity.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.fanhui.study.App;
import com.example.fanhui.study.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 基类：自带标题栏（默认隐藏），统一的初始化顺序、权限申请和进度框
 * onCreate 中依次调用 setContentLayout() → ButterKnife.bind → initView() → obtainData() → initEvent()
 */
public abstract class ToolbarBaseActivity extends AppCompatActivity {

    /**
     * 存储权限
     */
    protected String[] externals = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * 手机状态权限
     */
    protected String[] phoneStates = {Manifest.permission.READ_PHONE_STATE};
    /**
     * 相机权限
     */
    protected String[] cameras = {Manifest.permission.CAMERA};

    /**
     * 每个请求码上次申请的权限，permissionManager 据此再次申请
     */
    private final SparseArray<String[]> requested = new SparseArray<>();

    /**
     * Null until setContentView runs; the show, hide and title methods check for null, so calling
     * them earlier does nothing.
     */
    private View baseTitleRl;
    private TextView baseTitle;
    private ProgressDialog progressDialog;

    protected abstract void setContentLayout();

    protected abstract void initView();

    protected abstract void obtainData();

    protected abstract void initEvent();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getApp().addActivity(this);
        setContentLayout();
        // Binding must come after setContentLayout, because ButterKnife looks up views in the
        // inflated hierarchy; initView can then rely on bound views.
        ButterKnife.bind(this);
        initView();
        obtainData();
        initEvent();
    }

    /**
     * 页面布局放进带标题栏的基础布局中
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The requested layout does not become the root: the shared frame does, and the page
        // layout is inflated into base_content with attachToRoot true, so page views can still be
        // found with findViewById on the activity.
        super.setContentView(R.layout.activity_toolbar_base);
        baseTitleRl = findViewById(R.id.base_title_rl);
        baseTitle = findViewById(R.id.base_title);
        // The back button in the frame simply finishes the activity.
        findViewById(R.id.base_back).setOnClickListener(v -> finish());
        ViewGroup content = findViewById(R.id.base_content);
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    public void showTitleRl() {
        if (baseTitleRl != null) {
            baseTitleRl.setVisibility(View.VISIBLE);
        }
    }

    public void goneTitleRl() {
        if (baseTitleRl != null) {
            baseTitleRl.setVisibility(View.GONE);
        }
    }

    public void setBaseTitle(String title) {
        if (baseTitle != null) {
            baseTitle.setText(title);
        }
    }

    /**
     * 状态栏透明，并把占位 View 的高度设为状态栏高度
     */
    protected void setStatusBar(int viewId) {
        // FLAG_TRANSLUCENT_STATUS lets content draw under the status bar from API 19 on; on older
        // versions only the spacer height is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View view = findViewById(viewId);
        if (view == null) {
            return;
        }
        int height = 0;
        // The height comes from the system dimen status_bar_height; if that resource is missing,
        // resId is 0 and the spacer collapses to height 0.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = getResources().getDimensionPixelSize(resId);
        }
        // Assumes the view already has layout params, which any inflated view has.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * 申请其中尚未授予的权限
     */
    protected void requestPermissions(int requestCode, String[] permissions) {
        // The full list is recorded, not just the denied entries, so a later permissionManager
        // call checks all of them again; calling again with the same code overwrites the entry.
        requested.put(requestCode, permissions);
        String[] denied = getDeniedPermissions(permissions);
        // When everything is already granted nothing is requested, so no permission result
        // callback arrives in that case.
        if (denied != null) {
            ActivityCompat.requestPermissions(this, denied, requestCode);
        }
    }

    /**
     * @return 未授予的权限；全部已授予时返回 null
     */
    protected String[] getDeniedPermissions(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Example: for externals with only read granted, this returns a one-element array holding
        // WRITE_EXTERNAL_STORAGE.
        return denied.isEmpty() ? null : denied.toArray(new String[0]);
    }

    /**
     * 再次申请该请求码的权限
     */
    protected void permissionManager(int requestCode) {
        // Codes never passed to requestPermissions give null and are ignored.
        String[] permissions = requested.get(requestCode);
        if (permissions != null) {
            requestPermissions(requestCode, permissions);
        }
    }

    public Context getContext() {
        return this;
    }

    /**
     * 显示进度框
     *
     * @param text          提示文字
     * @param cancelable    能否取消
     * @param indeterminate 是否为不确定进度
     */
    public void showProgress(String text, boolean cancelable, boolean indeterminate) {
        // One dialog is reused across calls; later calls only update its message, cancelability
        // and mode.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.setIndeterminate(indeterminate);
        // isFinishing prevents showing the dialog in an activity that is closing; an already
        // visible dialog is just updated.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before teardown so its window does not outlive the activity.
        dismissProgress();
        App.getApp().removeActivity(this);
        super.onDestroy();
    }
}
