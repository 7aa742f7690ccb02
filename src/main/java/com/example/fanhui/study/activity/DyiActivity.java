/*
 * Shows the agreement prompt on first launch and otherwise goes straight to login. If the "first"
 * preference is already set, initView clears the activity stack and starts LoginActivity. If not,
 * tapping logins opens FirstDialog, whose links show the privacy terms or the user agreement in
 * H5Activity. Confirming the dialog saves the flag and opens login.
 */
package com.example.fanhui.study.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.fanhui.study.App;
import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.example.fanhui.study.activity.login.LoginActivity;
import com.example.fanhui.study.dialog.FirstDialog;
import com.example.fanhui.study.utils.SPUtils;

public class DyiActivity extends ToolbarBaseActivity {
    @BindView(R.id.logins)
    TextView logins;
    FirstDialog firstDialog;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_dyi);
    }

    @Override
    protected void initView() {
        // Created in initView because initEvent registers its listener, so it must exist first.
        this.firstDialog = new FirstDialog();
        String first = SPUtils.getString(getContext(), "first", "");
        // A non-empty value means the user confirmed the agreement on an earlier launch.
        if (!first.equals("")) {
            App.getApp().removeAllActivity();
            Intent intent = new Intent();
            intent.setClass(getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void initEvent() {
        logins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstDialog.show(getSupportFragmentManager());
            }
        });

        firstDialog.setOnPersonListener(new FirstDialog.OnPersonListener() {
            @Override
            public void onYs() {
                Intent intent = new Intent(DyiActivity.this, H5Activity.class);
                // The NAME_STR value must equal one of the titles H5Activity compares against, or
                // no page URL is chosen.
                intent.putExtra("NAME_STR", "隐私条款");
                startActivity(intent);
            }

            @Override
            public void onSure() {
                // Saved before navigating, so the next launch takes the direct-to-login path in
                // initView.
                SPUtils.putString(getContext(), "first", "first");
                Intent intent = new Intent(DyiActivity.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFw() {
                Intent intent = new Intent(DyiActivity.this, H5Activity.class);
                intent.putExtra("NAME_STR", "用户协议");
                startActivity(intent);
            }

            @Override
            public void onDiss() {

            }
        });
    }



    @Override
    protected void obtainData() {
    }

}
