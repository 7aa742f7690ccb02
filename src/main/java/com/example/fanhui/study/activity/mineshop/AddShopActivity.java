/*
 * Lets a user add a staff member by phone number. initView restores the logged-in user from the
 * "userInfo" preference, which is stored as JSON, and initEvent wires the back and submit
 * controls; submitting a non-empty phone opens a confirmation dialog. Confirming builds a JSON
 * request, AES-encrypts it with a key read from preferences, RSA-encrypts a timestamp as a token,
 * and sends a GET request that carries the member id. The reply is AES-decrypted: "0000" sets
 * RESULT_OK and closes the screen, and any other text is shown as a toast.
 */
package com.example.fanhui.study.activity.mineshop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.fanhui.study.Config;
import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.example.fanhui.study.bean.LoginBean;
import com.example.fanhui.study.utils.SPUtils;
import com.example.fanhui.study.utils.ToastUtils;
import com.example.fanhui.study.utils.aes.AESHelper;
import com.example.fanhui.study.utils.aes.RSAHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AddShopActivity extends ToolbarBaseActivity {
    @BindView(R.id.p_back)
    ImageView pBack;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.p_updateMsg)
    TextView pUpdateMsg;
    /**
     * Restored in initView; its member id becomes merId in the request URL.
     */
    private LoginBean loginBean;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_add_shop);
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.bs_status);
        String string = SPUtils.getString(getContext(), "userInfo", "");
        loginBean = JSON.parseObject(string, LoginBean.class);
    }

    @Override
    protected void initEvent() {
        pBack.setOnClickListener(view -> {
            finish();
        });
        pUpdateMsg.setOnClickListener(view -> {
            // Trimming means a field holding only spaces counts as empty, so a toast is shown
            // instead of the dialog.
            if (edPhone.getText().toString().trim().equals("")) {
                Toast.makeText(getContext(), "请输入店员手机号", Toast.LENGTH_SHORT).show();
            } else {
                alertDialog();
            }
        });
    }
    /**
     * Reassigned on every alertDialog call, so it holds only the most recently created dialog.
     */
    private AlertDialog alertDialog2; //定义一个弹出框对象

    public void alertDialog(){
        alertDialog2 = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定添加此店员吗")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加"Yes"按钮
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        try {
                            // Concatenating with "" gives the member id in its string form,
                            // whatever its type.
                            String merId = loginBean.getMemberId()+"";
                            //申请参数拼接
                            String body = "{\"ReqCode\":\"addStaff\",\"Param\":\""+edPhone.getText().toString().trim()+ "\"}";
                            // The key lives in a class-level field of AESHelper and is assigned
                            // here, before Encrypt, from the value stored under aesPublicKey.
                            AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");
                            Log.i("加密前的reqCode", ": "+body);
                            String encReqCode = AESHelper.Encrypt(body);
                            Log.i("加密过后的reqCode", ": "+encReqCode);
                            // Milliseconds are divided down to whole seconds and prefixed, e.g.
                            // 12345678 ms gives "SG12345".
                            String timestamp = "SG" + System.currentTimeMillis() / 1000L;
                            RSAHelper.setPublicKey(SPUtils.getString(getContext(), "rsaPublicKey", ""));
                            // Encrypts the timestamp with the public key set on the line above;
                            // the result is URL-encoded before it goes into the query string.
                            String token = RSAHelper.getRsaEncrypt(timestamp);
                            //组装参数
                            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?" +
                                    "merId=" + merId +
                                    "&reqCode=" + encReqCode +
                                    "&token=" + Config.toURLEncoded(token);
                            Log.i("添加店员url", ": " + url);
                            // The request is asynchronous, so the callbacks run after this click
                            // handler has returned, and the outer try does not catch their
                            // exceptions.
                            OkHttpUtils
                                    .get()
                                    .url(url)
                                    .build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // A network or HTTP failure shows only the exception message.
                                    ToastUtils.show(e.getMessage());
                                }

                                @Override
                                public void onResponse(String result, int id) {
                                    Log.e("添加店员", "元数据: " + result);
                                    try {
                                        // The reply body is decrypted with the AES key held by
                                        // AESHelper at that moment.
                                        String decrypt = AESHelper.Decrypt(result);
                                        Log.e("店员列表请求", "解密:" + decrypt);
                                        // If Decrypt returns null, the raw reply is shown instead;
                                        // an empty decrypted string does nothing at all.
                                        if (decrypt == null) {
                                            ToastUtils.show(result);
                                        } else if (!decrypt.equals("")) {
                                            // Only an exact "0000" counts as success: RESULT_OK
                                            // tells a caller that started this screen for a result
                                            // that the staff member was added.
                                            if (decrypt.equals("0000")) {
                                                setResult(RESULT_OK);
                                                finish();
                                            } else {
                                                // Any other decrypted text is shown to the user as
                                                // it is.
                                                ToastUtils.show(decrypt);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // A decryption failure is only printed, and the user gets
                                        // no feedback.
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Exceptions while preparing the request are printed and otherwise
                            // ignored.
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消
                    // The handler is empty, so the button only closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                })
                .create();
        //创建对话框
        alertDialog2.show();
        //显示弹出框
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated view fields stay null until this bind runs.
        ButterKnife.bind(this);

    }

    @Override
    protected void obtainData() {
    }
}
