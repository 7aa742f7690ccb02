/*
 * Shows a rating and comment form for one play and posts it. Title, publisher and logo URL arrive
 * as the Intent extras "key1" to "key3", and the play id as "key4", which is read at submit time.
 * The three seek bars share one listener that copies each progress value into its score TextView,
 * and the request reads those TextViews, not the bars. The submit handler is attached in
 * obtainData after the stored LoginBean is parsed. It sends an AES-encrypted reqCode and an
 * RSA-encrypted token over GET, and it closes the screen only when the decrypted reply is exactly
 * "0000".
 */
package com.example.fanhui.study.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.fanhui.study.Config;
import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.example.fanhui.study.bean.BookNewBean;
import com.example.fanhui.study.bean.LoginBean;
import com.example.fanhui.study.bean.UserInfoBean;
import com.example.fanhui.study.utils.SPUtils;
import com.example.fanhui.study.utils.ToastUtils;
import com.example.fanhui.study.utils.aes.AESHelper;
import com.example.fanhui.study.utils.aes.RSAHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Implementing the seek bar listener lets one instance serve all three bars.
 */
public class DiscussActivity extends ToolbarBaseActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * DiscussActivity_ViewBinding fills these fields, and it must have run before initView reads
     * them.
     */
    @BindView(R.id.p_back)
    ImageView pBack;
    @BindView(R.id.atRate_img)
    ImageView atRateimg;
    @BindView(R.id.atRate_name)
    TextView atRatename;
    @BindView(R.id.atRate_gname)
    TextView atRategname;
    @BindView(R.id.seekBar01)
    SeekBar seekBar01;
    @BindView(R.id.seekBar01_tvScore)
    TextView seekBar01TvScore;
    @BindView(R.id.seekBar02)
    SeekBar seekBar02;
    @BindView(R.id.seekBar02_tvScore)
    TextView seekBar02TvScore;
    @BindView(R.id.seekBar03)
    SeekBar seekBar03;
    @BindView(R.id.seekBar03_tvScore)
    TextView seekBar03TvScore;
    @BindView(R.id.commitBtn)
    Button commitBtn;
    @BindView(R.id.contentEdit)
    EditText contentEdit;
    @BindView(R.id.act_main_tv)
    TextView tv;
    private BookNewBean.PlayListBean downloadBean;
    private TextView mTextView;
    /**
     * Parsed in obtainData from the "userInfo" preference, it supplies the member id sent as
     * merId.
     */
    private LoginBean loginBean;
    UserInfoBean userInfoBean;
    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_discuss);
    }
    @Override
    protected void initView() {
        setStatusBar(R.id.bs_status);
        Intent  intent = getIntent();
        String title = intent.getStringExtra("key1");
        atRatename.setText(title);
        String publisher = intent.getStringExtra("key2");
        atRategname.setText(publisher);
        //获取图片
        String logo = intent.getStringExtra("key3");
        // Glide loads the "key3" logo URL into the image view without blocking this method.
        Glide.with(this).load(logo).into(atRateimg);


        // All three bars report to onProgressChanged, which tells them apart by identity.
        seekBar03.setOnSeekBarChangeListener(this);
        seekBar02.setOnSeekBarChangeListener(this);
        seekBar01.setOnSeekBarChangeListener(this);
        //给输入框绑定文本变化监听事件
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) { //文本改变后显示剩余字数
                // The remaining count is 200 minus the current length, e.g. 150 characters show
                // 字数：50; the 200 is used here only for this display.
                int length = 200-s.length();
                tv.setText("字数：" + length);
            }
        });

    }
    @Override
    protected void obtainData() {
        String userInfo = SPUtils.getString(getContext(), "userInfo", "");
        loginBean = JSON.parseObject(userInfo, LoginBean.class);
        // This runs after loginBean is set, so the click handler below never sees an unparsed
        // profile.
        PingLun();
    }
    private void PingLun() {
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached only to commitBtn, so this switch only ever receives
                // that id.
                switch (v.getId()){
                    case R.id.commitBtn: //提交评论按钮
                        // Whitespace-only text counts as empty, but the content sent keeps its
                        // surrounding spaces because it is read untrimmed.
                        if (contentEdit.getText().toString().trim().equals("")) {
                            Toast.makeText(DiscussActivity.this, "请填写描述内容", Toast.LENGTH_LONG).show();
                        }else {
                            try {
                                String merId  = loginBean.getMemberId() + ""; //会员号
                                Intent intent = getIntent();
                                String tvContent = contentEdit.getText().toString(); //评论内容
                                // Scores come from the TextViews, which hold the last progress
                                // written by onProgressChanged; a bar that was never moved leaves
                                // whatever text the layout gave its TextView.
                                String tvContent01 = seekBar01TvScore.getText().toString(); //剧本难度
                                String tvContent03 = seekBar03TvScore.getText().toString(); //剧本体验
                                String tvContent02 = seekBar02TvScore.getText().toString(); //导演难度
                                Log.e("DiscussdirectHard",tvContent03);
                                String playId = intent.getStringExtra("key4"); //剧本id传参
                                Log.e("Discussid",playId);
                                // Scores and play id go in as quoted strings, while the content is
                                // escaped by JSON.toJSONString; e.g. bars 01, 02 and 03 at 3, 4
                                // and 5, play 7 and text hi give
                                // {"ReqCode":"postComment","Param":{"playHard":"3","playId":"7","playExp":"5","directHard":"4","content":"hi"}}.
                                String reqCode = "{\"ReqCode\":\"postComment\",\"Param\":{\"playHard\":\"" + tvContent01 + "\"," +
                                        "\"playId\":\"" + playId + "\",\"playExp\":\"" +tvContent03+  "\"," +
                                        "\"directHard\":\"" +tvContent02+ "\",\"content\":" +JSON.toJSONString(tvContent)+ "}}";
                                // The static AES key is set before Encrypt and is also the key
                                // Decrypt uses on the reply.
                                AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");

                                Log.e("Discuss传的", reqCode +"token==");
                                String Encryptedreqcode = AESHelper.Encrypt(reqCode);
                                // The token text is "SG" plus whole seconds since the epoch; it is
                                // RSA-encrypted with the stored public key and URL-encoded in the
                                // query.
                                String originaltoken = "SG" + System.currentTimeMillis() / 1000;
                                String value = SPUtils.getString(getContext(), "rsaPublicKey", "");
                                RSAHelper.setPublicKey(value);//会员本人的rsa公钥
                                String token = RSAHelper.getRsaEncrypt(originaltoken); //作为参数token传入，值需要URL加密
                                String url = 			Config.getBaseUrl() + "/api/privateRequest.ashx"+"?merId=" + merId + "&reqCode=" + Encryptedreqcode + "&token=" +Config.toURLEncoded(token);
                                Log.e("In请求url", url);
                                Log.i("okhttpList: ", Config.toURLEncoded(token));
                                OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtils.show("网络错误");
                                    }
                                    @Override
                                    public void onResponse(String response, int id) {
                                        Log.e("写评论请求", "元数据: "+response );
                                        try {
                                            String ins = AESHelper.Decrypt(response);
                                            Log.e("写评论请求", "解密:"+ins );
                                            // A null decryption ends the handler silently, with no
                                            // message.
                                            if (ins == null)
                                                return;
                                            // This is an exact match, unlike the prefix checks in
                                            // CodeActivity; any other decrypted text is shown to
                                            // the user as it is.
                                            if (!ins.equals("0000")) {
                                                ToastUtils.show(ins);
                                                return;
                                            }
                                            Toast.makeText(DiscussActivity.this, "提交成功，请等待审核", Toast.LENGTH_LONG).show();
                                            finish();

                                        } catch (Exception e) {
                                            // Errors while handling the reply are only printed.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // Errors while encrypting or building the URL end here, before any
                                // request is sent.
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        });
    }
    @Override
    protected void initEvent() {
        //退出
        pBack.setOnClickListener(v -> {
            finish();
        });
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Bars are matched by reference, and a progress of 7 shows as "7".
            if(seekBar==seekBar03){
                seekBar03TvScore.setText(progress+"");
            }else if(seekBar==seekBar02){
                seekBar02TvScore.setText(progress+"");
            }else if(seekBar==seekBar01) {
                seekBar01TvScore.setText(progress+"");
            }
        }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
    private void sendComment() {

    }



}
