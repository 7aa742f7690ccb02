/*
 * Login and registration screen. It sends the trimmed mobile number and password as a JSON body
 * inside the reqCode query parameter of a public GET request. A reply that parses as JSON counts
 * as success: registration opens RegisteredDialog, while login stores the raw reply plus its
 * PublicKey and AesKey fields under userInfo, rsaPublicKey and aesPublicKey, which the private
 * requests on other screens read. Login then opens PrefectureActivity2. If a non-empty userInfo is
 * already stored, the form is skipped.
 */
package com.example.fanhui.study.activity.login;

import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.fanhui.study.Config;
import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.PrefectureActivity2;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.example.fanhui.study.dialog.RegisteredDialog;
import com.example.fanhui.study.utils.SPUtils;
import com.example.fanhui.study.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 登录 / 注册（公开请求，明文 JSON 答复，出错时答复为中文提示）
 */
public class LoginActivity extends ToolbarBaseActivity {

    private EditText loginMobile, loginPwd;
    private TextView loginBtn, loginRegister;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        loginMobile = findViewById(R.id.login_mobile);
        loginPwd = findViewById(R.id.login_pwd);
        loginBtn = findViewById(R.id.login_btn);
        loginRegister = findViewById(R.id.login_register);
        //已登录过，直接进首页
        if (!SPUtils.getString(getContext(), "userInfo", "").equals("")) {
            startActivity(PrefectureActivity2.class);
            finish();
        }
    }

    @Override
    protected void obtainData() {
    }

    @Override
    protected void initEvent() {
        // Both buttons share request; they differ only in the ReqCode value.
        loginBtn.setOnClickListener(view -> request("login"));
        loginRegister.setOnClickListener(view -> request("register"));
    }

    private void request(String reqCode) {
        String mobile = loginMobile.getText().toString().trim();
        String pwd = loginPwd.getText().toString().trim();
        if (mobile.equals("")) {
            Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pwd.equals("")) {
            Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // JSON.toJSONString quotes and escapes the user's text, so a quote typed in the password
        // cannot break the body; for example, mobile 138 becomes "mobile":"138".
        String body = "{\"ReqCode\":\"" + reqCode + "\",\"Param\":{\"mobile\":" + JSON.toJSONString(mobile)
                + ",\"pwd\":" + JSON.toJSONString(pwd) + "}}";
        // The whole body is URL-encoded, so its braces and quotes travel as one query value.
        String url = Config.getBaseUrl() + "/api/publicRequest.ashx?reqCode=" + Config.toURLEncoded(body);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(reqCode, "元数据: " + response);
                // A reply that fails to parse leaves json null and is shown to the user as text.
                JSONObject json = null;
                try {
                    json = JSON.parseObject(response);
                } catch (Exception e) {
                    //不是 JSON：服务器的提示文字
                }
                if (json == null) {
                    ToastUtils.show(response);
                    return;
                }
                // Registration stores nothing, so the user still has to log in afterwards.
                if (reqCode.equals("register")) {
                    new RegisteredDialog().show(getSupportFragmentManager());
                    return;
                }
                // The raw reply is stored rather than the parsed object; other screens parse it
                // again as LoginBean.
                SPUtils.putString(getContext(), "userInfo", response);
                SPUtils.putString(getContext(), "rsaPublicKey", json.getString("PublicKey"));
                SPUtils.putString(getContext(), "aesPublicKey", json.getString("AesKey"));
                startActivity(PrefectureActivity2.class);
                finish();
            }
        });
    }
}
