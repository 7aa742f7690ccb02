/*
 * Edits the signed-in member's profile and password. obtainData fills the form from the stored
 * "userInfo" JSON and turns the saved area id into a "province city" label using city.json.
 * Picking an area in SeleCityActivity returns a new id and label through onActivityResult. Submit
 * and the password dialog both go through request, which sends an AES-encrypted ReqCode/Param body
 * with an RSA token and runs a success action only when the decrypted reply is "0000". After a
 * profile save, the stored userInfo is updated to match and the screen closes.
 */
package com.example.fanhui.study.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.fanhui.study.Config;
import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.example.fanhui.study.bean.CityBean;
import com.example.fanhui.study.bean.LoginBean;
import com.example.fanhui.study.dialog.TopUpDialog;
import com.example.fanhui.study.dialog.base.ChangePasswordDialog;
import com.example.fanhui.study.utils.JsonUtils;
import com.example.fanhui.study.utils.SPUtils;
import com.example.fanhui.study.utils.ToastUtils;
import com.example.fanhui.study.utils.aes.AESHelper;
import com.example.fanhui.study.utils.aes.RSAHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 个人资料：修改姓名、门店名称、门店地区、门店地址、微信/QQ（editInfo），余额与充值，修改密码（changePwd）
 */
public class Personal2Activity extends ToolbarBaseActivity {

    /**
     * Tags the SeleCityActivity launch so onActivityResult can tell its result apart.
     */
    private static final int REQUEST_CITY = 1;

    private ImageView pBack;
    private TextView pdBalance, pdTopUp, pdArea, pdChangePwd, pdSubmit;
    private EditText pdName, pdStoreName, pdStoreAddress, pdWeChatQQ;
    private LoginBean loginBean;
    /**
     * 门店地区编号，在 SeleCityActivity 中选择
     */
    private String storeAreaId;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_personal2);
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.p_status);
        pBack = findViewById(R.id.p_back);
        pdBalance = findViewById(R.id.pd_balance);
        pdTopUp = findViewById(R.id.pd_topUp);
        pdName = findViewById(R.id.pd_name);
        pdStoreName = findViewById(R.id.pd_storeName);
        pdArea = findViewById(R.id.pd_area);
        pdStoreAddress = findViewById(R.id.pd_storeAddress);
        pdWeChatQQ = findViewById(R.id.pd_weChatQQ);
        pdChangePwd = findViewById(R.id.pd_changePwd);
        pdSubmit = findViewById(R.id.pd_submit);
    }

    @Override
    protected void obtainData() {
        loginBean = JSON.parseObject(SPUtils.getString(getContext(), "userInfo", ""), LoginBean.class);
        // The balance comes from stored user info and is not fetched from the server here.
        pdBalance.setText("余额：" + loginBean.getBalance());
        pdName.setText(loginBean.getName());
        pdStoreName.setText(loginBean.getStoreName());
        pdStoreAddress.setText(loginBean.getStoreAddress());
        pdWeChatQQ.setText(loginBean.getWeChatQQ());
        storeAreaId = loginBean.getStoreAreaId();
        // 存的是地区编号，显示 city.json 中的“省 市”
        for (CityBean city : JSON.parseArray(JsonUtils.getJson(getContext(), "city.json"), CityBean.class)) {
            for (CityBean.ChildBeanX child : city.getChild()) {
                // If no child id matches, pdArea keeps its layout text; if several match, the last
                // one wins.
                if (child.getId().equals(storeAreaId)) {
                    pdArea.setText(city.getName() + " " + child.getName());
                }
            }
        }
    }

    @Override
    protected void initEvent() {
        pBack.setOnClickListener(v -> finish());
        pdArea.setOnClickListener(v -> startActivityForResult(new Intent(this, SeleCityActivity.class), REQUEST_CITY));
        pdTopUp.setOnClickListener(v -> new TopUpDialog().show(getSupportFragmentManager()));
        pdChangePwd.setOnClickListener(v -> new ChangePasswordDialog()
                .setOnChangePasswordListener(this::changePwd)
                .show(getSupportFragmentManager()));
        pdSubmit.setOnClickListener(v -> editInfo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data replaces the area, so backing out keeps the previous
        // id and label.
        if (requestCode == REQUEST_CITY && resultCode == RESULT_OK && data != null) {
            storeAreaId = data.getStringExtra("areaId");
            // Built as "parent name", the same form obtainData uses for "province city".
            pdArea.setText(data.getStringExtra("parent") + " " + data.getStringExtra("name"));
        }
    }

    private void editInfo() {
        JSONObject param = new JSONObject();
        param.put("name", pdName.getText().toString().trim());
        param.put("storeName", pdStoreName.getText().toString().trim());
        param.put("storeAddress", pdStoreAddress.getText().toString().trim());
        param.put("weChatQQ", pdWeChatQQ.getText().toString().trim());
        // If no new area was picked, this is still the value read from userInfo.
        param.put("storeAreaId", storeAreaId);
        request("editInfo", param, () -> {
            // 保存成功后同步本地的 userInfo（CodeActivity 据此判断资料是否完善）
            JSONObject user = JSON.parseObject(SPUtils.getString(getContext(), "userInfo", ""));
            // Stored userInfo uses capitalized keys such as Name and StoreName, so each value is
            // copied from the lower-case request parameter under that name.
            user.put("Name", param.getString("name"));
            user.put("StoreName", param.getString("storeName"));
            user.put("StoreAddress", param.getString("storeAddress"));
            user.put("WeChatQQ", param.getString("weChatQQ"));
            user.put("StoreAreaId", param.getString("storeAreaId"));
            SPUtils.putString(getContext(), "userInfo", user.toJSONString());
            ToastUtils.show("保存成功");
            // The screen closes only after a successful save; on failure it stays open with the
            // user's edits.
            finish();
        });
    }

    private void changePwd(String oldPwd, String newPwd) {
        JSONObject param = new JSONObject();
        param.put("oldPwd", oldPwd);
        param.put("newPwd", newPwd);
        // Success only shows a toast; stored user info does not change for a password change.
        request("changePwd", param, () -> ToastUtils.show("密码修改成功"));
    }

    /**
     * 私有请求；答复解密为 "0000" 时执行 onSuccess，否则提示服务器的消息
     */
    private void request(String reqCode, JSONObject param, Runnable onSuccess) {
        // For a password change the body becomes
        // {"ReqCode":"changePwd","Param":{"oldPwd":...,"newPwd":...}}.
        JSONObject body = new JSONObject();
        body.put("ReqCode", reqCode);
        body.put("Param", param);
        try {
            // Keys are read from preferences on each call because AESHelper keeps its key in a
            // shared static field.
            AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");
            RSAHelper.setPublicKey(SPUtils.getString(getContext(), "rsaPublicKey", ""));
            // The token has the same form as in the other screens: "SG" followed by the current
            // Unix time in seconds, RSA-encrypted.
            String token = RSAHelper.getRsaEncrypt("SG" + System.currentTimeMillis() / 1000L);
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?merId=" + loginBean.getMemberId()
                    + "&reqCode=" + AESHelper.Encrypt(body.toJSONString())
                    + "&token=" + Config.toURLEncoded(token);
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure shows the exception's message.
                    ToastUtils.show(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String result = AESHelper.Decrypt(response);
                    // A decrypted "0000" runs onSuccess. Any other decrypted text is shown as the
                    // server's message, and a reply that fails to decrypt (null) is shown as
                    // received.
                    if ("0000".equals(result)) {
                        onSuccess.run();
                    } else {
                        ToastUtils.show(result == null ? response : result);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions are only logged, and onSuccess does not run.
            e.printStackTrace();
        }
    }
}
