/*
 * Shows the signed-in member's play list as a two-column grid, with pull-to-refresh and paged
 * load-more. obtainData reads the stored user profile, builds the adapter over listBeans and asks
 * for page 1. Refresh sets page back to 1 and empties the list; load-more moves to the next page;
 * each accepted response appends its entries to the same list. Every request AES-encrypts a small
 * JSON body and adds a token made by RSA-encrypting a timestamp. Tapping an item stores a
 * preference flag and then opens IntroducedActivity with that entry.
 */
package com.example.fanhui.study.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.fanhui.study.Config;
import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.example.fanhui.study.adapter.BookNewAdapter;
import com.example.fanhui.study.adapter.main.TwoAdapter;
import com.example.fanhui.study.bean.BookNewBean;
import com.example.fanhui.study.bean.LoginBean;
import com.example.fanhui.study.utils.SPUtils;
import com.example.fanhui.study.utils.ToastUtils;
import com.example.fanhui.study.utils.aes.AESHelper;
import com.example.fanhui.study.utils.aes.RSAHelper;
import com.example.fanhui.study.utils.glide.GlideUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DownloadActivity extends ToolbarBaseActivity {

    private ImageView pBack;
    private ImageView pMore;
    private ImageView pHead;
    private TextView pName;
    private RecyclerView dList;
    /**
     * Parsed once in obtainData. getDownloadList reads the member id from it, and
     * UnzipAndOpenThread reads the mobile field, so it must be set before either runs.
     */
    LoginBean loginBean;
    BookNewAdapter bookNewAdapter;
    /**
     * 1-based page number sent as pNo. Refresh resets it, load-more increments it, and onError
     * decrements it.
     */
    int page = 1;
    /**
     * The adapter is built over this list. The code changes it in place and then calls
     * notifyDataSetChanged instead of replacing it.
     */
    List<BookNewBean.PlayListBean> listBeans = new ArrayList<>();
    /**
     * Filled by ButterKnife.bind in onCreate, while the other views are looked up by hand in
     * initView.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_download);
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.p_status);
        pBack = findViewById(R.id.p_back);
        pMore = findViewById(R.id.p_more);
        pName = findViewById(R.id.p_name);
        pHead = findViewById(R.id.p_head);
        dList = findViewById(R.id.d_list);
        // Span count 2 puts two items on each row.
        dList.setLayoutManager(new GridLayoutManager(getContext(), 2));

    }

    @Override
    protected void obtainData() {
        // Reads the profile saved under "userInfo" as JSON. The avatar, the name and every request
        // below depend on it.
        loginBean = JSON.parseObject(SPUtils.getString(getContext(), "userInfo", ""), LoginBean.class);
        GlideUtil.loadCircle(getContext(), loginBean.getHeadimgurl(), pHead);
        pName.setText(loginBean.getName());
        bookNewAdapter = new BookNewAdapter(getContext(), listBeans);
        dList.setAdapter(bookNewAdapter);
        // Loads the first page before the refresh and load-more listeners are attached.
        getDownloadList();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 and clearing the list makes the refreshed results replace
                // the old ones instead of being appended after them.
                page = 1;
                listBeans.clear();
                bookNewAdapter.notifyDataSetChanged();
                refreshLayout.setEnableRefresh(true);
                getDownloadList();
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Moves to the next page. onError steps it back, so after a failed load the next
                // load-more asks for the same page again.
                page++;
                getDownloadList();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the window, so it runs after super.onCreate.
        ButterKnife.bind(this);

    }

    @Override
    protected void initEvent() {
        pBack.setOnClickListener(view -> finish());
        pMore.setOnClickListener(view -> {

        });

        // position indexes listBeans, the same list the grid displays.
        bookNewAdapter.setOnItemClickListener(new TwoAdapter.OnItemClickListener() {
            @Override
            public void OnItem(View view, int position) {
                BookNewBean.PlayListBean listBean = listBeans.get(position);
                Intent intent = new Intent(getContext(), IntroducedActivity.class);
                intent.putExtra("downloadBean", listBean);
                // commit writes synchronously, so "result" is already stored as "1" in the
                // "zuixinFragment" preferences when IntroducedActivity starts.
                SharedPreferences.Editor sp = getSharedPreferences("zuixinFragment",
                        MODE_PRIVATE).edit();
                sp.putString("result", "1");
                sp.commit();
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Builds one encrypted, token-signed GET for the current page. The callback either appends the
     * decrypted entries to listBeans or reports that there are no more pages.
     */
    private void getDownloadList() {
        try {


            // Concatenating with an empty string turns the member id into a string, whatever its
            // numeric type.
            String merId = "" + loginBean.getMemberId();

            //组成需要的json结构字符串
            String reqCode = "{\"ReqCode\":\"myPlayList\",\"Param\":{\"pNo\":" + page + "}}";

            // For page 2 the plain request is {"ReqCode":"myPlayList","Param":{"pNo":2}} before
            // AES encryption.
            Log.e("下载列表", "reqCode 原始数据：" + reqCode);

            //获取AES密钥
            AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");
            //对组成的json结构做AES加密
            reqCode = AESHelper.Encrypt(reqCode);

            Log.e("下载列表", "reqCode 加密：" + reqCode);

            //以秒为单位的时间戳明文，用于生成token
            String plainText = "SG" + (System.currentTimeMillis() / 1000);
            //获取会员本人的rsa公钥
            String rsaPublicKey = SPUtils.getString(getContext(), "rsaPublicKey", "");
            //编码并设置为公钥
            RSAHelper.setPublicKey(rsaPublicKey);
            //对参数进行rsa加密，返回base64格式的数据
            String token = Config.toURLEncoded(RSAHelper.getRsaEncrypt(plainText));


            // The token plaintext is "SG" followed by whole seconds. For example, 5999 ms gives
            // "SG5", which is then RSA-encrypted and URL-encoded.
            Log.e("下载列表", "会员号：" + merId);
            Log.e("下载列表", "会员本人的rsa公钥：" + rsaPublicKey);
            Log.e("下载列表", "原始数据：" + plainText);
            Log.e("下载列表", "加密数据：" + token);

            // This assembled URL is only written to the log. The request below builds its own
            // query through addParams.
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?merId=" + merId + "&reqCode=" + reqCode + "&token=" + token;
            url = url.trim().replace(" ", "");
            Log.e("下载列表", "url: " + url);

            // Sends merId, the encrypted reqCode and the token as query parameters of a GET to
            // /api/privateRequest.ashx.
            OkHttpUtils
                    .get()
                    .url(Config.getBaseUrl() + "/api/privateRequest.ashx")
                    .addParams("merId", merId)
                    .addParams("reqCode", reqCode)
                    .addParams("token", token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("下载列表 失败", id + "    " + e.getMessage());
                            // Undoes the page increment, so the page that failed is asked for
                            // again on the next load-more.
                            page--;
                            refreshLayout.finishLoadMore();
                            ToastUtils.show("网络错误");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("下载列表", "原始结果：" + id + "    " + response);

                            // Only responses accepted by Config.checkData are decrypted and
                            // parsed.
                            if (Config.checkData(response)) {

                                try {
                                    String jsonStr = AESHelper.Decrypt(response);
                                    Log.e("下载列表", "解密结果：" + jsonStr);
                                    // When decryption yields null, the raw response text is shown
                                    // to the user instead.
                                    if (jsonStr == null) {
                                        ToastUtils.show(response);
                                        return;
                                    } else {
                                        Gson gson = new Gson();
                                        BookNewBean bookNewBean = gson.fromJson(jsonStr, BookNewBean.class);
                                        int pageCnt = bookNewBean.getPageCnt();

                                        // A page beyond pageCnt means the list is exhausted. For
                                        // example, with pageCnt 3 and page 4 the user sees the
                                        // no-more-data toast and the list is left unchanged.
                                        if (pageCnt < page) {
                                            Toast.makeText(getContext(), "无更多数据", Toast.LENGTH_SHORT).show();
                                            refreshLayout.finishLoadMore();
                                        } else {
                                            refreshLayout.setEnableLoadMore(true);
                                            refreshLayout.finishLoadMore();
                                            // Appends rather than replaces. Refresh clears the
                                            // list beforehand, so page 1 starts from empty.
                                            listBeans.addAll(bookNewBean.getPlayList());
                                            bookNewAdapter.notifyDataSetChanged();
                                        }
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Parse or decryption errors are reported as a toast of the
                                    // exception message.
                                    ToastUtils.show(e.getMessage());
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            // Failures while building the request, such as during encryption, are only printed,
            // and no request is sent.
            e.printStackTrace();
        }

    }


}
