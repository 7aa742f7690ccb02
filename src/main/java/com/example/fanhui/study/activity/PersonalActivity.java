/*
 * Shows the signed-in user's profile screen. It reads the user record saved as JSON under the
 * "userInfo" preference and shows the avatar and name. Its buttons open other screens, clear the
 * download folder, copy a fixed text to the clipboard or log out. Some views are injected into the
 * @BindView fields once onCreate calls ButterKnife.bind, and the rest are looked up with
 * findViewById in initView. Logout and the profile display share the "userInfo" preference: logout
 * blanks it, and obtainData parses it.
 */
package com.example.fanhui.study.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.example.fanhui.study.activity.login.LoginActivity;
import com.example.fanhui.study.activity.mineshop.ShopManagerActivity;
import com.example.fanhui.study.bean.LoginBean;
import com.example.fanhui.study.utils.SPUtils;
import com.example.fanhui.study.utils.StringUtils;
import com.example.fanhui.study.utils.ToastUtils;
import com.example.fanhui.study.utils.glide.GlideUtil;
import com.example.fanhui.study.utils.log.LogUtils;
import com.lzy.okserver.download.DownloadManager;

import java.io.File;

/*
 * 个人资料
 * */
public class PersonalActivity extends ToolbarBaseActivity {


    @BindView(R.id.tv_clear)
    TextView tvClear;
    /**
     * Parsed from the stored "userInfo" JSON in initView; obtainData parses the preference again
     * into a local variable of its own.
     */
    private LoginBean loginBean;
    /**
     * Views from here down are looked up with findViewById in initView instead of being bound.
     */
    private TextView pData;
    private ImageView pBack;
    private ImageView pMore;
    private TextView pName;
    private TextView pRobot;
    private ImageView pHead;
    private TextView pEye;

    @BindView(R.id.p_qchc)
    TextView pQchc;
    @BindView(R.id.p_status)
    View pStatus;
    @BindView(R.id.p_shopmanager)
    TextView pShopmanager;
    @BindView(R.id.copy_wechatNum)
    TextView copyWechatNum;
    @BindView(R.id.user_xy)
    TextView userXy;
    @BindView(R.id.private_tk)
    TextView privateTk;


    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_personal);
    }

    @Override
    protected void initView() {
        // Passes the id of the p_status view, which is also bound as pStatus, to the base class's
        // status-bar setup.
        setStatusBar(R.id.p_status);
        pBack = findViewById(R.id.p_back);
        pMore = findViewById(R.id.p_more);
        pName = findViewById(R.id.p_name);
        pHead = findViewById(R.id.p_head);
        pData = findViewById(R.id.p_data);
        pEye = findViewById(R.id.p_eye);
        pRobot = findViewById(R.id.p_robot);
        loginBean = JSON.parseObject(SPUtils.getString(getContext(), "userInfo", ""), LoginBean.class);


        // Only the positive button touches files; the negative listener is empty, so that button
        // just closes the dialog, as AlertDialog does after any button click.
        pQchc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PersonalActivity.this);
                builder.setTitle("提示")
                        .setMessage("是否清除缓存文件？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                LogUtils.e("下载目录" + DownloadManager.getInstance().getTargetFolder());
                                // The same target folder path is first passed to removeTask, then
                                // wrapped in a File so that deleteAllFiles can delete what lies
                                // under it; the success toast is shown without checking either
                                // result.
                                DownloadManager.getInstance().removeTask(DownloadManager.getInstance().getTargetFolder());
                                File file = new File(DownloadManager.getInstance().getTargetFolder());
                                DownloadManager.getInstance().deleteAllFiles(file);

                                ToastUtils.show("清除成功");
                            }
                        })
                        .create()
                        .show();


            }
        });

        /**
         * 退出登录
         */
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(PersonalActivity.this);
                builder.setTitle("提示")
                        .setMessage("您确定退出登录吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Empty strings are written instead of removing the keys, so a
                                // later getString with a "" default, like the userInfo reads in
                                // this class, gets the same value either way.
                                SPUtils.putString(getContext(), "aesPublicKey", "");
                                SPUtils.putString(getContext(), "userInfo", "");
                                SPUtils.putString(getContext(), "SP_DownLd_Id", "");
                                Intent intent = new Intent(PersonalActivity.this, LoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK finishes every activity in the
                                // current task before LoginActivity starts, so Back from the login
                                // screen cannot return here or to any earlier screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                            }
                        })
                        .create()
                        .show();


            }
        });


    }

    @Override
    protected void obtainData() {
        // The preference is parsed again on each call, so the screen shows whatever userInfo holds
        // at that moment; the avatar is loaded from headimgurl as a circle.
        LoginBean loginBean = JSON.parseObject(SPUtils.getString(getContext(), "userInfo", ""), LoginBean.class);
        GlideUtil.loadCircle(getContext(), loginBean.getHeadimgurl(), pHead);
        // The name view is made visible only when the stored name is non-empty; otherwise it keeps
        // the visibility set in the layout.
        if (!StringUtils.isEmpty(loginBean.getName())) {
            pName.setVisibility(View.VISIBLE);
            pName.setText(loginBean.getName());

        }

    }

    @Override
    protected void initEvent() {

        // Both legal-text buttons open H5Activity and differ only in the NAME_STR extra, so the
        // Chinese title string is all that H5Activity receives to tell the two pages apart.
        userXy.setOnClickListener(v -> {
            Intent intent = new Intent(PersonalActivity.this, H5Activity.class);
            intent.putExtra("NAME_STR", "用户协议");
            startActivity(intent);
        });
        privateTk.setOnClickListener(v -> {
            Intent intent = new Intent(PersonalActivity.this, H5Activity.class);
            intent.putExtra("NAME_STR", "隐私条款");
            startActivity(intent);
        });
        pBack.setOnClickListener(v -> {
            finish();
        });
        pMore.setOnClickListener(v -> {
        });


        pData.setOnClickListener(v -> {
            // The single-argument startActivity overload takes only the target class and is used
            // wherever no extras are needed.
            startActivity(Personal2Activity.class);
        });
        pEye.setOnClickListener(v -> {
            startActivity(CodeActivity.class);
        });
        pRobot.setOnClickListener(v -> {
            startActivity(DownloadActivity.class);
        });

        //店铺管理
        pShopmanager.setOnClickListener(v -> {
            startActivity(ShopManagerActivity.class);
        });

        //复制微信号
        copyWechatNum.setOnClickListener(v -> {
            // CLIPBOARD_SERVICE is the static Context constant, here read through an instance.
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
            // Copies the fixed text "123456" under the label "Label"; any exception from the
            // clipboard call is caught and shown as the failure toast instead of crashing the
            // screen.
            try {
                ClipData mClipData = ClipData.newPlainText("Label", "123456");
                cm.setPrimaryClip(mClipData);
                ToastUtils.show("复制成功");
            } catch (Exception e) {
                ToastUtils.show("复制失败");

            }


        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding runs after super.onCreate, and the views are looked up under the window's decor
        // view (see the binding constructor), so the layout must already be set by this point.
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }
}
