/*
 * Lets a signed-in member redeem an activation code. The stored "userInfo" preference is parsed
 * into a LoginBean that fills the avatar and name, and the confirm button runs submit, which
 * checks the code and the required profile fields before getActivation sends the request. Both
 * request methods build a JSON reqCode and encrypt it with AESHelper using the "aesPublicKey"
 * preference. They also encrypt an "SG"-plus-seconds token with RSAHelper using the "rsaPublicKey"
 * preference, then send a GET to privateRequest.ashx carrying merId, reqCode and token. The first
 * four characters of the AES-decrypted reply pick either a toast or, for "0000", an OK result that
 * closes the screen.
 */
package com.example.fanhui.study.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.fanhui.study.Config;
import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.example.fanhui.study.bean.LoginBean;
import com.example.fanhui.study.utils.EventBusUtils;
import com.example.fanhui.study.utils.SPUtils;
import com.example.fanhui.study.utils.ToastUtils;
import com.example.fanhui.study.utils.aes.AESHelper;
import com.example.fanhui.study.utils.aes.RSAHelper;
import com.example.fanhui.study.utils.glide.GlideUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 激活码激活
 */
public class CodeActivity extends ToolbarBaseActivity {

    private ImageView pBack, pMore;
    private TextView pName, pBtn;
    private ImageView pHead;
    private EditText pCode;
    /**
     * Read from the launching Intent's "id" extra in obtainData; of the two request methods only
     * getDownload uses it.
     */
    private String id;
    /**
     * Parsed once in obtainData and read by submit and both request methods, so it must be
     * non-null before the confirm button is pressed.
     */
    private LoginBean loginBean;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_code);
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.p_status);
        pBack = findViewById(R.id.p_back);
        pMore = findViewById(R.id.p_more);
        pName = findViewById(R.id.p_name);
        pHead = findViewById(R.id.p_head);
        pCode = findViewById(R.id.p_code);
        pBtn = findViewById(R.id.p_btn);
    }

    @Override
    protected void obtainData() {
        String userInfo = SPUtils.getString(getContext(), "userInfo", "");
        // The stored "userInfo" text must parse to a LoginBean, because the next lines dereference
        // the result without a check.
        loginBean = JSON.parseObject(userInfo, LoginBean.class);
        //用户头像
        GlideUtil.loadCircle(getContext(), loginBean.getHeadimgurl(), pHead);
        //用户昵称
        pName.setText(loginBean.getName());
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initEvent() {
        //退出
        pBack.setOnClickListener(v -> {
            finish();
        });
        //更多
        pMore.setOnClickListener(v -> {

        });
        //确定
        pBtn.setOnClickListener(v -> {
           submit();
        });
    }

    private void submit() {

        // Surrounding spaces are removed before the empty check, and the trimmed code is the value
        // that gets sent.
        String text = pCode.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("输入激活码");
            return;
        }

        String storeName = loginBean.getStoreName();
        String storeAddress = loginBean.getStoreAddress();
        String weChatQQ = loginBean.getWeChatQQ();
        String storeAreaId = loginBean.getStoreAreaId();
        // All four profile fields must be present, since trim is called on each, and non-blank;
        // e.g. a store name of three spaces trims to "" and stops activation with the prompt to
        // complete the profile.
        if (storeName.trim().equals("") || weChatQQ.trim().equals("") || storeAddress.trim().equals("") || storeAreaId.trim().equals("")) {
            ToastUtils.show("请进入『我的』完善个人资料后才可激活");
            return;
        }
        getActivation(text);
    }
    private void getActivation(String text){
        // Appending "" turns the member id into text, e.g. 42 becomes "42".
        String merId = loginBean.getMemberId() + "";
        // JSON.toJSONString quotes and escapes the code so that Param is a JSON string; e.g. the
        // code ab"c yields {"ReqCode":"activation","Param":"ab\"c"}.
        String reqCode = "{\"ReqCode\":\"activation\",\"Param\":" + JSON.toJSONString(text) + "}";

        Log.e("激活码激活下载", "会员号reqCode11："  + reqCode);
        // AESHelper.secretKey is static shared state: it is set here before Encrypt, and the same
        // key must still be set when Decrypt runs on the reply.
        AESHelper.secretKey = SPUtils.getString(getContext(),"aesPublicKey","");
        try {
            String Encryptedreqcode = AESHelper.Encrypt(reqCode);

            // Whole seconds since the epoch, e.g. 1234567 ms gives 1234 and the token text
            // "SG1234".
            String originaltoken = "SG" + System.currentTimeMillis() / 1000;
            String value = SPUtils.getString(getContext(), "rsaPublicKey", "");
            // The key has to be set before getRsaEncrypt, which encrypts with the key set last.
            RSAHelper.setPublicKey(value);//会员本人的rsa公钥
            String token = RSAHelper.getRsaEncrypt(originaltoken); //作为参数token传入，值需要URL加密

            Log.e("激活码激活下载", "会员号reqCode："  + ""+ Encryptedreqcode);
            Log.e("激活码激活下载", "会员号：" + merId);
            Log.e("激活码激活下载", "会员本人的rsa公钥：" + value);
            Log.e("激活码激活下载", "原始数据：" + originaltoken);
            Log.e("激活码激活下载", "加密数据：" + "" + token);
            Log.e("激活码激活下载", "reqCode 加密：" + "" + Encryptedreqcode);

            // Only the RSA token goes through Config.toURLEncoded; merId and the AES output are
            // appended as they are. The result is also kept in the url field.
            url = 			Config.getBaseUrl() + "/api/privateRequest.ashx"+"?merId=" + merId + "&reqCode=" + Encryptedreqcode + "&token=" +Config.toURLEncoded(token);
            Log.e("激活码激活下载url", "url: " + url);

            // The request is asynchronous, so submit returns before either callback runs, and each
            // further press sends another request.
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A transport failure shows a generic network-error toast and changes
                            // nothing else.
                            ToastUtils.show("网络错误");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("请求", "元数据: "+response );
                            try {
                                String decrypted = AESHelper.Decrypt(response);
                                Log.e("请求", "解密:"+response );

                                // When decryption yields null, the raw reply is shown as the
                                // message instead.
                                if (decrypted == null) {
                                      ToastUtils.show(response);
                                    return;
                                }
                                // Only the first four characters decide the outcome, so "0000"
                                // followed by more text still counts as success. Success posts a
                                // string event, returns RESULT_OK with an empty "url" extra
                                // (getDownload puts its URL under the same key) and closes the
                                // screen.
                                if (decrypted.startsWith("0000")) {
                                    EventBusUtils.postEvent("激活码激活成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("url","");
                                    setResult(RESULT_OK,intent);
                                    ToastUtils.show("激活成功,请到我的助手下载");
                                    finish();

                                } else if(decrypted.startsWith("1111")){
                                    ToastUtils.show("激活码错误，请检查是否复制完整");
                                }else if(decrypted.startsWith("2222")){
                                    ToastUtils.show("激活码已被使用");
                                }else if(decrypted.startsWith("3333")){
                                    ToastUtils.show("激活码输入错误");
                                }else if(decrypted.startsWith("4444")){
                                    ToastUtils.show("激活码输入错误");
                                }else if(decrypted.startsWith("5555")){
                                    ToastUtils.show("激活失败");
                                }else if(decrypted.startsWith("9999")){
                                    // A reply whose prefix matches none of these branches shows
                                    // nothing and leaves the screen open.
                                    ToastUtils.show("该剧本已经使用其他激活码激活，请勿重复激活");
                                }

                            } catch (Exception e) {
                                // Decryption errors and any other exception while handling the
                                // reply are only printed, and the user sees no message.
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (Exception e) {
            // A failure while encrypting or building the URL stops here, before any request is
            // sent, again without a message.
            e.printStackTrace();
        }
    }

    /**
     * Both request methods write this field, so it holds the most recently built request URL;
     * getDownload's success callback reads it when the reply arrives.
     */
    String url;

    /**
     * Sends the "actCode" request for the Intent id, the entered code and the device IMEI, and on
     * success hands the request URL back to the caller instead of showing a toast.
     */
    private void getDownload(String text, String id) {
        try {
            String merId = loginBean.getMemberId() + "";
            // Param is a plain concatenation inside quotes with no separator; e.g. id 12 and code
            // AB give "12AB" followed by Config.getIMEI().
            String reqCode = "{\"ReqCode\":\"actCode\",\"Param\":\"" + id + text + Config.getIMEI()+"\"}";


            Log.e("激活码激活下载", "reqCode 原始数据：" + "" + reqCode);
            // Same key setup as getActivation: this AES key and the RSA key below must both be in
            // place before encrypting.
            AESHelper.secretKey = SPUtils.getString(getContext(),"aesPublicKey","");
            String Encryptedreqcode = AESHelper.Encrypt(reqCode);

            String originaltoken = "SG" + System.currentTimeMillis() / 1000;
            String value = SPUtils.getString(getContext(), "rsaPublicKey", "");
            RSAHelper.setPublicKey(value);//会员本人的rsa公钥
            String token = RSAHelper.getRsaEncrypt(originaltoken); //作为参数token传入，值需要URL加密



            Log.e("激活码激活下载", "会员号：" + merId);
            Log.e("激活码激活下载", "会员本人的rsa公钥：" + value);
            Log.e("激活码激活下载", "原始数据：" + originaltoken);
            Log.e("激活码激活下载", "加密数据：" + "" + token);
            Log.e("激活码激活下载", "reqCode 加密：" + "" + Encryptedreqcode);

            url = 			Config.getBaseUrl() + "/api/privateRequest.ashx"+"?merId=" + merId + "&reqCode=" + Encryptedreqcode + "&token=" +Config.toURLEncoded(token);
            Log.e("激活码激活下载url", "url: " + url);

            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        // Failures here are ignored and no toast is shown.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("请求", "元数据: "+response );
                            try {
                                String decrypted = AESHelper.Decrypt(response);
                                Log.e("请求", "解密:"+response );

                                // Uses the same four-character prefix scheme as getActivation, but
                                // its messages describe verification and parameter failures.
                                if (decrypted.startsWith("0000")) {
                                    // Every space is removed, not only those at the ends, e.g. "a
                                    // b" becomes "ab"; the value is whatever the url field holds
                                    // when the reply arrives.
                                    url = url.trim().replace(" ","");
                                    Log.e("激活码激活下载", "url: " + url);
                                    Intent intent = new Intent();
                                    intent.putExtra("url",url);
                                    setResult(RESULT_OK,intent);
                                    finish();
                                } else if(decrypted.startsWith("1111")){
                                    ToastUtils.show("密码错误或验证码无效或失效");
                                }else if(decrypted.startsWith("2222")){
                                    ToastUtils.show("验证参数无效");
                                }else if(decrypted.startsWith("3333")){
                                    ToastUtils.show("参数验证失败");
                                }else if(decrypted.startsWith("4444")){
                                    ToastUtils.show("参数验证失败");
                                }else if(decrypted.startsWith("5555")){
                                    ToastUtils.show("参数无效");
                                }else if(decrypted.startsWith("9999")){
                                    ToastUtils.show("该剧本已经使用其他激活码激活，请勿重复激活");
                                }

                            } catch (Exception e) {
                                // As in getActivation, errors while handling the reply are only
                                // printed.
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
