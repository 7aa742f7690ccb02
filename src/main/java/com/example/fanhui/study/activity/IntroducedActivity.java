/*
 * Shows the detail page for one script taken from the intent, and handles its purchase,
 * activation, paged comments and likes, and the download, unzip and launch of its content. Every
 * server call follows one pattern. A JSON request string is AES-encrypted with the key stored in
 * SharedPreferences. A token is made by RSA-encrypting "SG" plus the current epoch seconds. Both
 * go as query parameters of a GET to the private request endpoint. Download tasks are keyed by the
 * user's mobile number joined to the script id, and that key ties together download(), refresh(),
 * zip() and the update button.
 */
package com.example.fanhui.study.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.fanhui.study.Config;
import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.example.fanhui.study.adapter.PingLunAdapter;
import com.example.fanhui.study.adapter.main.TagAdapter;
import com.example.fanhui.study.bean.BookNewBean;
import com.example.fanhui.study.bean.LoginBean;
import com.example.fanhui.study.bean.PingBean;
import com.example.fanhui.study.bean.ZipDownloadInfoRes;
import com.example.fanhui.study.utils.CollectionUtils;
import com.example.fanhui.study.utils.FileUtils;
import com.example.fanhui.study.utils.SPUtils;
import com.example.fanhui.study.utils.ToastUtils;
import com.example.fanhui.study.utils.ZipUtils;
import com.example.fanhui.study.utils.aes.AESHelper;
import com.example.fanhui.study.utils.aes.RSAHelper;
import com.example.fanhui.study.utils.glide.GlideUtil;
import com.example.fanhui.study.utils.log.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.listener.DownloadListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 剧本简介
 */
public class IntroducedActivity extends ToolbarBaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.im_logo)
    ImageView imLogo;//logo
    @BindView(R.id.tv_tag)
    TextView tvTag;//标签
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;//recyclerview
    @BindView(R.id.tv_fxs)
    TextView tvFxs;//发行商
    @BindView(R.id.tv_bj)
    TextView tvBj;//背景
    @BindView(R.id.tv_price)
    TextView tvPrice;//价格
    @BindView(R.id.tv_lb)
    TextView tvLb;//类别
    @BindView(R.id.tv_num)
    TextView tvNum;//人数
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.tv)
    TextView tv;//复制优惠码
    @BindView(R.id.get_code)
    TextView getCode;//获取优惠码
    @BindView(R.id.btn_buyPlay)
    TextView btnBuyPlay;//购买
    @BindView(R.id.intro_pl)
    TextView intro_pl;//评论
    /**
     * Empty-state text, made visible only when the first comment page comes back empty and never
     * hidden again here.
     */
    private TextView introtext;
    private TextView iActivity;//激活
    TextView iDownloadBtn;//下载

    private TextView iUpdateBtn;
    ProgressBar iProgress;//进度条
    /**
     * True once the script counts as activated, either from the isUsed flag in obtainData or after
     * a successful return from the code screen.
     */
    private boolean isActivity = false;

    private WebView webView;

    /**
     * The script from the intent, read by almost every method; download(), newDownload() and zip()
     * have parameters of the same name, so inside them this field is reached as this.downloadBean.
     */
    BookNewBean.PlayListBean downloadBean;
    /**
     * Current user, parsed from the "userInfo" preference; its mobile number and member id feed
     * every request and every download key.
     */
    LoginBean loginBean;
    @BindView(R.id.kkk)
    LinearLayout linearLayout;

    private DownloadManager downloadManager;
    private ImageView likeImg;
    /**
     * Download URL returned by the code screen after activation; while it is empty, a download tap
     * resumes or creates a task from the real-time address instead.
     */
    private String activityUrl;
    /**
     * Holds the last decrypted expiry-check reply; the initial text is what isGQ() returns until a
     * reply has arrived.
     */
    private String result = "请重新操作";
    private String commentResult;
    PingLunAdapter pladapter;//评论适配器
    @BindView(R.id.intr_recycler)
    RecyclerView plrecyclerView;
    @BindView(R.id.refreshLayouty)
    SmartRefreshLayout refreshLayout;
    /**
     * Comment page number, starting at 1; onLoadMore increments it before a request and a failed
     * request decrements it again.
     */
    int page = 1;
    /**
     * Backing list of the comment adapter; pages are appended to it and it is cleared on refresh
     * or after a like.
     */
    List<PingBean.PingLunBean> listBeans = new ArrayList<>();

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_introduced);
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.b_status);
        showTitleRl();
        iActivity = findViewById(R.id.i_activity);
        iProgress = findViewById(R.id.i_progress);
        iDownloadBtn = findViewById(R.id.i_downloadBtn);
        iUpdateBtn = findViewById(R.id.i_updateBtn);
        introtext = findViewById(R.id.intro_text);
        webView = findViewById(R.id.webview_webview);
        // The adapter receives this same list instance, so addAll/clear on listBeans followed by
        // notifyDataSetChanged is how the comment list changes.
        plrecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        pladapter = new PingLunAdapter(getContext(), listBeans);
        plrecyclerView.setAdapter(pladapter);
        //内嵌recyclerview 关闭嵌套滑动
        plrecyclerView.setNestedScrollingEnabled(false);
        // Load-more is enabled now, but the refresh listener is attached only after the first
        // successful comment response.
        refreshLayout.setOnLoadMoreListener(this);
        intro_pl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntroducedActivity.this, DiscussActivity.class);
                // Passes title, publisher, logo and id of the current script to the comment screen
                // under key1 to key4.
                intent.putExtra("key1", downloadBean.getTitle());
                intent.putExtra("key2", downloadBean.getPublisher());
                intent.putExtra("key3", downloadBean.getLogo());
                intent.putExtra("key4", downloadBean.getId());
                startActivity(intent);

            }
        });
    }

    @Override
    protected void obtainData() {
        // The intent must carry a serializable PlayListBean under "downloadBean"; if it is absent
        // this returns null and the title lookup that follows throws.
        downloadBean = (BookNewBean.PlayListBean) getIntent().getSerializableExtra("downloadBean");
        setBaseTitle(downloadBean.getTitle());
        requestPermissions(3, externals);
//      标签
        String play_tag = downloadBean.getPlayTag();
        tvTag.setText(play_tag);
        // "[|]" is a character class holding a literal pipe, so the tag string is split on the
        // pipe rather than treated as regex alternation; "a|b|c" gives three tags.
        List<String> myList = Arrays.asList(play_tag.split("[|]"));
        if (!CollectionUtils.isEmpty(myList)) {
            TagAdapter adapter = new TagAdapter(this, myList);
            // Tags are laid out five per row.
            recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 5));
            recyclerview.setAdapter(adapter);
        }
        String loginBeanStr = SPUtils.getString(getContext(), "userInfo", "");
        loginBean = JSON.parseObject(loginBeanStr, LoginBean.class);
        downloadManager = DownloadManager.getInstance();
        GlideUtil.load(getContext(), downloadBean.getLogo(), imLogo);
        tvName.setText("剧本名称：" + downloadBean.getTitle());
        tvFxs.setText("发行商：" + downloadBean.getPublisher());
        tvBj.setText("背景：" + downloadBean.getPlayBack());
        tvPrice.setText("价格：￥" + downloadBean.getPlayPrice());
        tvLb.setText("类别：" + downloadBean.getPlayClass());
        tvNum.setText("人数：" + downloadBean.getPlayNum());
        tips.setText(downloadBean.getJbjs());
        // An isUsed value of 1 counts as already activated, independent of the isActive flag
        // checked below.
        isActivity = (downloadBean.getIsUsed() == 1);
        // isPay is compared as the string "1"; the buy button and price are only made visible
        // here, never hidden, so otherwise the layout's defaults apply.
        if (downloadBean.getIsPay().equals("1")) {
            btnBuyPlay.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);
        }
        // Either flag switches to the download controls, and refresh() restores the label and
        // progress of any existing task for this script.
        if (isActivity || downloadBean.getIsActive() == 1) {//是否激活
            iActivity.setVisibility(View.GONE);
            iProgress.setVisibility(View.VISIBLE);
            iDownloadBtn.setVisibility(View.VISIBLE);
            refresh();
            tv.setVisibility(View.INVISIBLE);
        } else {
            iActivity.setVisibility(View.VISIBLE);
            iProgress.setVisibility(View.GONE);
            iDownloadBtn.setVisibility(View.GONE);
            // The get-code button appears only for unactivated scripts whose isGetCode is the
            // string "1".
            if (downloadBean.getIsGetCode().equals("1")) {
                getCode.setVisibility(View.VISIBLE);
                tv.setVisibility(View.INVISIBLE);
            }
        }
        // The first comment page is requested whether or not the script is activated.
        pinglun();
    }

    /**
     * 评论
     */
    private void pinglun() {
        try {
            // Member id turned into a string; it is inserted into the JSON without quotes, so it
            // goes out as a bare number.
            String memberStr = loginBean.getMemberId() + "";
            // With id 12, page 2 and member 345 this gives
            // {"ReqCode":"playCommentList","Param":{"playId":"12","pNo":"2","memberId":345}}.
            String reqCodeStr = "{\"ReqCode\":\"playCommentList\",\"Param\":" +
                    "{\"playId\":\"" + downloadBean.getId() + "\",\"pNo\":\"" + page + "\",\"memberId\":" + memberStr
                    + "}" +
                    "}";
            String aesPublicKey = SPUtils.getString(getContext(), "aesPublicKey", "");
            // AESHelper.secretKey is shared static state, so each request method sets it again
            // from preferences before encrypting, and the decrypt in the callback uses whatever
            // key is set at that moment.
            AESHelper.secretKey = aesPublicKey;
            Log.e("Introducedurl传的", reqCodeStr + "token==");
            String reqCode = AESHelper.Encrypt(reqCodeStr);
            // Token plaintext is "SG" followed by whole seconds since the epoch, so it changes
            // every second.
            String rsaEncrypt = "SG" + System.currentTimeMillis() / 1000;
            String rsaPublicKey = SPUtils.getString(getContext(), "rsaPublicKey", "");
            RSAHelper.setPublicKey(rsaPublicKey);
            String rsaEncryptChinese = RSAHelper.getRsaEncrypt(rsaEncrypt);
            // The RSA output is URL-encoded so that its characters survive inside the query
            // string.
            String token = Config.toURLEncoded(rsaEncryptChinese);
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?merId=" + memberStr + "&reqCode=" + reqCode + "&token=" + token;
            Log.e("Introducedurl数据", url);
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Undoes the increment made by onLoadMore, so the next load-more asks for the
                    // same page again; both refresh and load-more indicators are stopped.
                    page--;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ToastUtils.show("网络错误");
                }

                @Override
                public void onResponse(String response, int id) {
                    // Only responses accepted by Config.checkData are decrypted and applied.
                    if (Config.checkData(response)) {
                        try {
                            refreshLayout.finishRefresh();
                            commentResult = AESHelper.Decrypt(response);
                            Log.e("introduce6点赞", "解密结果：" + commentResult);
                            // A TypeToken supplies the generic List type to Gson, which a plain
                            // class literal cannot express.
                            List<PingBean.PingLunBean> list = new Gson().fromJson(commentResult, new TypeToken<List<PingBean.PingLunBean>>() {
                            }.getType());

                            // A null or empty page adds nothing; a non-empty page is appended
                            // after what is already loaded.
                            if (list != null && list.size() > 0) {
                                listBeans.addAll(list);
                            }
                            refreshLayout.finishLoadMore();
                            // The empty-state text is shown only when the server returns exactly
                            // "[]" and nothing has been loaded yet, that is, on an empty first
                            // page.
                            if (commentResult.equals("[]") && listBeans.isEmpty()) {
                                introtext.setVisibility(View.VISIBLE);
                            }
                            //点赞
                            pladapter.setOnMyItemClickListener(new PingLunAdapter.OnMyItemClickListener() {
                                @Override
                                public void OnMyItemClick(View view, int position) {
                                    // Runs on a comment tap; the listener is installed again after
                                    // each successful page and looks the comment up in listBeans
                                    // by position at tap time.
                                    likeImg = view.findViewById(R.id.item_likeImg);
                                    // ifParise 0 means not yet liked, so the icon flips to liked
                                    // at once, before the server answers; the current state is
                                    // handed to like() with the comment id.
                                    if (listBeans.get(position).getIfParise() == 0) {
                                        likeImg.setImageResource(R.mipmap.icon_like_true);
                                    } else {
                                        likeImg.setImageResource(R.mipmap.icon_like_false);
                                    }
                                    like(listBeans.get(position).getPlayCommentId(), listBeans.get(position).getIfParise());
                                }
                            });
                            // The notify is posted to the UI thread so the adapter update runs
                            // there whichever thread delivers the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pladapter.notifyDataSetChanged();
                                }
                            });
                            // Pull-to-refresh is attached only after a successful load, so it
                            // cannot start before the list exists; setting it again on later pages
                            // just replaces it.
                            refreshLayout.setOnRefreshListener(IntroducedActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show(e.getMessage());
                            dismissProgress();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void like(int commentId, int zhuangtai) {
        try {
            String memberStr = loginBean.getMemberId() + "";
            // Builds the praise request with the comment id under "playCommendId" and the member
            // id as a bare number.
            String reqCodeStr = "{\"ReqCode\":\"praise\",\"Param\":" +
                    "{\"playCommendId\":\"" + commentId + "\",\"memberId\":" + memberStr
                    + "}" +
                    "}";
            String aesPublicKey = SPUtils.getString(getContext(), "aesPublicKey", "");
            AESHelper.secretKey = aesPublicKey;
            Log.e("Introducedurl点赞传的", reqCodeStr + "token==");
            String reqCode = AESHelper.Encrypt(reqCodeStr);
            String rsaEncrypt = "SG" + System.currentTimeMillis() / 1000;
            String rsaPublicKey = SPUtils.getString(getContext(), "rsaPublicKey", "");
            RSAHelper.setPublicKey(rsaPublicKey);
            String rsaEncryptChinese = RSAHelper.getRsaEncrypt(rsaEncrypt);
            String token = Config.toURLEncoded(rsaEncryptChinese);
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?merId=" + memberStr + "&reqCode=" + reqCode + "&token=" + token;
            Log.e("Introducedurl点赞数据", url);
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                // Network failures of a like are ignored, leaving the icon as flipped locally.
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        String praiseResult = AESHelper.Decrypt(response);
                        Log.e("introduce5点赞", "解密结果：" + praiseResult);
                        // After any reply, the list is reset to page 1 and reloaded, so like
                        // states come from the server; pages loaded beyond the first are dropped.
                        page = 1;
                        listBeans.clear();
                        pladapter.notifyDataSetChanged();
                        pinglun();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvent() {
        // Opens the purchase page in an external browser, passing the script id and member id in
        // the query string.
        btnBuyPlay.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("http://pay.vendor.example/pay/Playbuy.aspx?pl=" + downloadBean.getId() +
                    "&memberid=" + loginBean.getMemberId() + "&class=android"));
            startActivity(intent);

        });
        // Request code 0x111 is the one matched in onActivityResult to pick up the activation
        // result.
        iActivity.setOnClickListener(v -> {//激活
            Intent intent = new Intent(IntroducedActivity.this, CodeActivity.class);
            intent.putExtra("id", downloadBean.getId());
            startActivityForResult(intent, 0x111);
        });
        iUpdateBtn.setOnClickListener(v -> {
            iDownloadBtn.setVisibility(View.VISIBLE);
            iUpdateBtn.setVisibility(View.GONE);
            // The extracted folder sits at the download manager's target folder plus the script
            // title; it is deleted before the task is removed and a new one made.
            String targetFolder = DownloadManager.getInstance().getTargetFolder();
            //删除原文件
            String childPath = targetFolder + "/" + downloadBean.getTitle();
            FileUtils.getFileObj().deleteFolderFile(childPath, true);
            downloadManager.removeTask(loginBean.getMobile() + downloadBean.getId(), true);
            // With the old task removed, download(null) finds no task and creates a new one from
            // the real-time address.
            download(null);
        });
        iDownloadBtn.setOnClickListener(v -> {//下载
            // Records the id of the last script whose download button was tapped.
            SPUtils.putString(getContext(), "SP_DownLd_Id", downloadBean.getId());
            SharedPreferences preferences = getSharedPreferences("zuixinFragment", MODE_PRIVATE);
            // The "result" value in the "zuixinFragment" preferences decides the tap: "1" allows
            // the download, and any other value, empty included, is shown as HTML.
            String result = preferences.getString("result", "");
            Log.e("quanxian", result);
            if (result.equals("1")) {
                // Without an activation URL from this session the existing task is resumed or a
                // new one created; with one, a fresh task is built around that URL.
                if (TextUtils.isEmpty(activityUrl)) {
                    download(null);
                } else {
                    download(getDownloadUrl(activityUrl));
                }


            } else {
                // Hides the details, tag grid and comments so the WebView fills the page.
                linearLayout.setVisibility(View.GONE);
                recyclerview.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.getSettings().setJavaScriptEnabled(true);
                // The appended script sets every img element to 100% width and auto height, so
                // images scale to the screen width.
                String str = result + "<script type=\"text/javascript\">var imgs = document.getElementsByTagName('img');" +
                        "for(var i = 0; i<imgs.length; i++){imgs[i].style.width = '100%';imgs[i].style.height =" +
                        " 'auto';}</script>";
                // Loaded from a string with no base URL, so relative links in the HTML have
                // nothing to resolve against.
                webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);

            }
        });
        tv.setOnClickListener(v -> {//点击复制优惠码
            // Copies a fixed code to the clipboard; any exception while setting the clip shows the
            // failure toast instead.
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(CLIPBOARD_SERVICE);
            String code = "106919";
            try {
                cmb.setPrimaryClip(ClipData.newPlainText("Label", code));
                ToastUtils.show("复制成功");
            } catch (Exception e) {
                ToastUtils.show("复制失败");
            }
        });
        // Opens the code request page in an external browser with member id and script id.
        getCode.setOnClickListener(v -> {//获取优惠码

            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("http://pay.vendor.example/pay/CodeAdd.aspx?memberid=" + loginBean.getMemberId()
                    + "&pl=" + downloadBean.getId() + "&class=android#code=2"));
            startActivity(intent);
        });

    }

    /**
     * 跳转完毕后触发，回调激活码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (0x111):
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK the intent is expected to be non-null and carry the activation
                    // URL under "url", used by the next download tap.
                    activityUrl = data.getStringExtra("url");
                    isActivity = true;
                    iActivity.setVisibility(View.GONE);
                    iProgress.setVisibility(View.VISIBLE);
                    iDownloadBtn.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.INVISIBLE);
                    // Same switch to download controls as the activated branch of obtainData, plus
                    // hiding the get-code button.
                    getCode.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 获取下载链接
     *
     * @param downloadUrl 下载的链接
     */
    private ZipDownloadInfoRes getDownloadUrl(String downloadUrl) {
        try {
            // Two modes: an empty argument builds the real-time download request, otherwise the
            // given URL is used as is; both share the key, name and image set below.
            ZipDownloadInfoRes data = new ZipDownloadInfoRes();
            String url;
            if (TextUtils.isEmpty(downloadUrl)) {//为空就走实时下载地址
                Log.i("sourceCodeUrl", ": " + downloadUrl);
                // Param here is a plain string, the script id directly followed by the IMEI: id
                // "12" and IMEI "X" give "12X".
                String preStr = "{\"ReqCode\":\"downPlay\",\"Param\":\"" + downloadBean.getId() + Config.getIMEI() + "\"}";
                Log.e("下载剧本", "reqCode 原始数据：" + preStr);
                AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");
                String reqCode = AESHelper.Encrypt(preStr);//直接加密
                Log.e("下载剧本", "reqCode 加密：" + reqCode);
                String orgData = "SG" + System.currentTimeMillis() / 1000;
                String rsaPublicKey = SPUtils.getString(getContext(), "rsaPublicKey", "");
                RSAHelper.setPublicKey(rsaPublicKey);
                // Unlike the other requests, the token is URL-encoded only when the URL is
                // assembled below.
                String token = RSAHelper.getRsaEncrypt(orgData);
                Log.e("下载剧本", "会员号：" + loginBean.getMemberId());
                Log.e("下载剧本", "会员本人的rsa公钥：" + rsaPublicKey);
                Log.e("下载剧本", "原始数据：" + orgData);
                Log.e("下载剧本", "加密数据：" + token);
                url = Config.getBaseUrl() + "/api/privateRequest.ashx?merId=" + loginBean.getMemberId() + "&reqCode=" + reqCode + "&token=" + Config.toURLEncoded(token);
                // Removes every space in the URL, not only those at the ends.
                url = url.trim().replaceAll(" ", "");
                Log.e("下载剧本", "url: " + url);
                data.setUrl(url);
            } else {
                url = downloadUrl;
                data.setUrl(url);
            }
            // Download key is mobile number plus script id, e.g. "M" and "12" give "M12";
            // download(), refresh() and zip() look the task up with this same concatenation.
            data.setDownKey(loginBean.getMobile() + downloadBean.getId());
            data.setName(downloadBean.getTitle());
            data.setImageUrl(downloadBean.getLogo());
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while building yields null, and newDownload() ignores a null argument, so
        // the tap then starts nothing.
        return null;
    }

    /**
     * 下载
     *
     * @param downloadBean 下载信息 为null 走实时下载地址
     */
    private void download(ZipDownloadInfoRes downloadBean) {
        // A supplied info always goes straight to a new task, skipping the check for an existing
        // one.
        if (downloadBean != null) {
            newDownload(downloadBean);
        } else {
            // Looks up the task stored under mobile number plus script id.
            DownloadInfo downloadInfo = downloadManager.getDownloadInfo(loginBean.getMobile() + this.downloadBean.getId());
            Log.e("download", "downloadInfo: " + downloadInfo);
            if (downloadInfo != null) {
                Serializable data = downloadInfo.getData();
                Log.e("download", "data: " + data);
                // A task without attached data is not reused; control falls through to creating a
                // new task.
                if (data != null) {
                    ZipDownloadInfoRes info = (ZipDownloadInfoRes) data;
                    Log.e("download", "getState: " + downloadInfo.getState());
                    switch (downloadInfo.getState()) {
                        // NONE and ERROR restart the existing task under the key stored in its
                        // data.
                        case DownloadManager.NONE://下载失败
                        case DownloadManager.ERROR://下载错误
                            LogUtils.e("下载失败");
                            downloadManager.restartTask(info.getDownKey());
                            break;
                        // Waiting and downloading tasks are left alone; the listener keeps the UI
                        // updated.
                        case DownloadManager.WAITING:
                            break;
                        case DownloadManager.DOWNLOADING:
                            LogUtils.e("下载中");
                            break;
                        case DownloadManager.PAUSE:
                            LogUtils.e("下载暂停");
                            // A paused task is added again with its stored request and this
                            // activity's listener, passing false as the last flag where
                            // newDownload passes true.
                            downloadManager.addTask(info.getFileName(), info.getDownKey(), info,
                                    downloadInfo.getRequest(), downloadListener, false);
                            break;
                        case DownloadManager.FINISH:
                            LogUtils.e("下载完成");
                            // A finished task goes on to extraction and launch.
                            zip(info);
                            break;
                    }
                    // Any task with data returns here, so only missing tasks reach the new-task
                    // creation below.
                    return;
                }
            }
            //新建下载任务
            newDownload(getDownloadUrl(null));
        }
    }

    /**
     * 新的下载任务
     *
     * @param downloadBean 下载信息
     */
    private void newDownload(ZipDownloadInfoRes downloadBean) {
        // A null info, as returned by getDownloadUrl on failure, does nothing.
        if (downloadBean != null) {
            String userInfoStr = loginBean.getMobile();
            // Per-user JSON object stored in preferences under the user's mobile number,
            // defaulting to an empty object.
            JSONObject userInfoObj = JSON.parseObject(SPUtils.getString(getContext(), userInfoStr, "{}"));
            // 获取根目录
            String targetFolder = DownloadManager.getInstance().getTargetFolder();
            //子目录（保存路径）
            String childPath = "/" + this.downloadBean.getTitle();
            //当前压缩包解压后地址
            String filePath = targetFolder + childPath + "/demo.xml";
            // Maps the path where demo.xml will lie after extraction to the AES key in effect at
            // download time, then writes the object back; the task itself is created below with
            // its stored key.
            userInfoObj.put(filePath, (SPUtils.getString(getContext(), "aesPublicKey", "")));
            SPUtils.putString(getContext(), userInfoStr, userInfoObj.toJSONString());

            //创建请求
            GetRequest request = OkGo.get(downloadBean.getUrl());
            //传入文件名、唯一标识、实体、请求和下载监听
            downloadManager.addTask(downloadBean.getFileName(), downloadBean.getDownKey(), downloadBean, request,
                    downloadListener, true);
        }
    }

    /**
     * Created during field initialisation on the main thread, so posted runnables run there;
     * refresh() uses it to poll a running download.
     */
    private Handler handler = new Handler();

    /**
     * Lint's NewApi warning is suppressed because isDestroyed() needs API 17; each callback
     * returns early once the activity is destroyed, so its views are not touched.
     */
    @SuppressLint("NewApi")
    DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            if (isDestroyed()) {
                return;
            }
            iDownloadBtn.setVisibility(View.VISIBLE);
            iUpdateBtn.setVisibility(View.GONE);
            iDownloadBtn.setText("下载中");
            // Progress is a fraction from 0 to 1 scaled to percent, e.g. 0.42 becomes 42.
            iProgress.setProgress((int) (downloadInfo.getProgress() * 100));
        }

        @Override
        public void onPause(DownloadInfo downloadInfo) {
            if (isDestroyed()) {
                return;
            }
            iDownloadBtn.setVisibility(View.VISIBLE);
            iUpdateBtn.setVisibility(View.GONE);
            iDownloadBtn.setText("继续");
            iProgress.setProgress((int) (downloadInfo.getProgress() * 100));
        }

        @Override
        public void onWait(DownloadInfo downloadInfo) {
            if (isDestroyed()) {
                return;
            }
            iDownloadBtn.setVisibility(View.VISIBLE);
            iUpdateBtn.setVisibility(View.GONE);
            iDownloadBtn.setText("等待中");
            iProgress.setProgress((int) (downloadInfo.getProgress() * 100));
        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            if (isDestroyed()) {
                return;
            }
            iDownloadBtn.setVisibility(View.VISIBLE);
            iUpdateBtn.setVisibility(View.GONE);
            iDownloadBtn.setText("打开助手");
            iProgress.setProgress(100);
            //保存版本号
            JSONObject obj = JSON.parseObject(SPUtils.getString(getContext(), loginBean.getMobile() + "-version", "{}"));
            // Records the downloaded version under the script title in the "<mobile>-version"
            // object, which refresh() later compares against the current version.
            obj.put(downloadBean.getTitle(), downloadBean.getVersion());
            SPUtils.putString(getContext(), loginBean.getMobile() + "-version", obj.toJSONString());
        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            if (isDestroyed()) {
                return;
            }
            iDownloadBtn.setVisibility(View.VISIBLE);
            iUpdateBtn.setVisibility(View.GONE);
            // A failed download resets the label and empties the progress bar.
            iDownloadBtn.setText("开始下载");
            iProgress.setProgress(0);
        }
    };

    /**
     * 刷新
     */
    public void refresh() {
        try {
            if (isDestroyed()) {
                return;
            }
            // Without a task for this script, the UI is left as obtainData set it.
            DownloadInfo downloadInfo = downloadManager.getDownloadInfo(loginBean.getMobile() + this.downloadBean.getId());
            if (downloadInfo == null) {
                return;
            }
            String targetFolder = DownloadManager.getInstance().getTargetFolder();
            String path = "/" + downloadBean.getTitle();//文件路径
            String targetFilePath = targetFolder + path;
            File file = new File(targetFilePath);
            File fileZip = new File(targetFilePath + ".zip");

            // If neither the extracted folder nor the zip exists, the label is reset and the state
            // switch is skipped, even for a finished task.
            if (!file.exists() && !fileZip.exists()) {
                iDownloadBtn.setText("开始下载");
                return;
            }
            iDownloadBtn.setVisibility(View.VISIBLE);
            iUpdateBtn.setVisibility(View.GONE);

            switch (downloadInfo.getState()) {
                case DownloadManager.NONE:
                    iDownloadBtn.setText("开始下载");
                    iProgress.setProgress(0);
                    break;
                case DownloadManager.WAITING:
                    iDownloadBtn.setText("等待中");
                    iProgress.setProgress((int) (downloadInfo.getProgress() * 100));
                    break;
                case DownloadManager.DOWNLOADING:
                    iDownloadBtn.setText("下载中");
                    iProgress.setProgress((int) (downloadInfo.getProgress() * 100));
                    // While downloading, this method posts itself again every 20 ms, polling
                    // progress until the state changes or the activity is destroyed.
                    handler.postDelayed(this::refresh, 20);
                    break;
                case DownloadManager.PAUSE:
                    iDownloadBtn.setText("继续");
                    iProgress.setProgress((int) (downloadInfo.getProgress() * 100));
                    break;
                case DownloadManager.FINISH:
                    iDownloadBtn.setText("打开助手");
                    iProgress.setProgress(100);
                    //保存版本号
                    JSONObject obj = JSON.parseObject(SPUtils.getString(getContext(), loginBean.getMobile() + "-version", "{}"));
                    // Compares the stored version with the current one; stored 3 against current 4
                    // shows the update button, equal values hide it.
                    if (obj.containsKey(downloadBean.getTitle())) {
                        int v = obj.getIntValue(downloadBean.getTitle());
                        Log.e("版本更新", v + "");
                        Log.e("版本更新1", downloadBean.getVersion() + "");
                        if (v != downloadBean.getVersion()) {//版本更新之后显示更新按钮
                            iUpdateBtn.setVisibility(View.VISIBLE);
                        }else {
                            iUpdateBtn.setVisibility(View.GONE);
                        }
                    } else {//版本号首次保存
                        // No stored version yet, so the current one is saved and no update is
                        // offered.
                        obj.put(downloadBean.getTitle(), downloadBean.getVersion());
                        SPUtils.putString(getContext(), loginBean.getMobile() + "-version", obj.toJSONString());
                    }
                    break;
                case DownloadManager.ERROR:
                    iDownloadBtn.setText("开始下载");
                    iProgress.setProgress(0);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set while an extraction thread runs, so repeated taps do not start a second extraction;
     * cleared in the thread's finally block.
     */
    boolean isZiping = false;

    /**
     * 解压
     */
    private void zip(ZipDownloadInfoRes downloadBean) {
        LogUtils.e("ijis:");
        if (isZiping) {
            return;
        }
        String eachDreamPlay = DownloadManager.getInstance().getTargetFolder() + "/" + this.downloadBean.getTitle();//文件夹
        String zipFilePath = eachDreamPlay + ".zip";//文件路径
        File file = new File(eachDreamPlay);
        File fileZip = new File(zipFilePath);
        // If the zip is gone, the task is removed and the UI reset; the given info is non-null, so
        // download() creates a fresh task from it.
        if (!fileZip.exists()) {
            //压缩文件不存在就重新下载
            downloadManager.removeTask(loginBean.getMobile() + this.downloadBean.getId(), true);
            iDownloadBtn.setText("开始下载");
            iProgress.setProgress(0);
            download(downloadBean);
            return;
        }
        if (file.exists()) {
            // An extracted folder with no entries is deleted and the user asked to try again; the
            // next tap reaches extraction once more.
            if (file.listFiles().length == 0) {
                //数据为空重新解压
                file.delete();
                ToastUtils.show("请您重新操作");
                return;
            }
            //文件存在直接跳转
            isGQ();
            Intent intent = new Intent(getContext(), SceneActivity.class);
            intent.putExtra("filePath", eachDreamPlay);
            LogUtils.e("ijis:" + eachDreamPlay);
            startActivity(intent);
            // The detail screen closes after handing the extracted folder path to the scene
            // screen.
            finish();
        } else {
            // Set on the UI thread before the thread starts, so a tap arriving during extraction
            // is ignored.
            isZiping = true;
            showProgress("解压文件中", false, true);
            // Extraction runs off the UI thread; every view change it makes goes through
            // runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Log.e("下载", "解压开始");
                        ZipUtils.UnZipFolder(zipFilePath, eachDreamPlay);
                        Log.e("下载", "解压完毕");
                        File tempFile = new File(eachDreamPlay);
                        // Success is judged only by the target folder existing after UnZipFolder
                        // returns.
                        if (tempFile.exists()) {
                            //跳转
                            runOnUiThread(() -> {
                                isGQ();
                                Intent intent = new Intent(getContext(), SceneActivity.class);
                                intent.putExtra("filePath", eachDreamPlay);
                                startActivity(intent);
                                finish();
                            });
                        } else {
                            ToastUtils.show("解压失败 文件大小：" + tempFile.length());
                            downloadManager.removeTask(loginBean.getMobile() + IntroducedActivity.this.downloadBean.getId(), true);
                            runOnUiThread(() -> {
                                iDownloadBtn.setText("开始下载");
                                iProgress.setProgress(0);
                            });
                        }
                    } catch (FileNotFoundException e) {
                        // A missing-file error is only logged; the task and the download button
                        // are left as they are.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any other failure deletes the partial folder, removes the task and
                        // resets the button so the next tap downloads again.
                        FileUtils.getFileObj().deleteFolderFile(eachDreamPlay, true);
                        ToastUtils.show("解压失败");
                        downloadManager.removeTask(loginBean.getMobile() + IntroducedActivity.this.downloadBean.getId(), true);
                        runOnUiThread(() -> {
                            iDownloadBtn.setText("开始下载");
                            iProgress.setProgress(0);
                        });
                    } finally {
                        // Always clears the guard and closes the progress dialog, whatever the
                        // outcome.
                        isZiping = false;
                        runOnUiThread(() -> dismissProgress());
                    }
                }
            }.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks the annotated ids up in the activity's content view, so the layout
        // must already be set when this runs.
        ButterKnife.bind(this);
    }


    /**
     * 判断是否到期
     */
    public String isGQ() {

        try {
            String memberStr = loginBean.getMemberId() + "";
            // Builds the inPlay request, whose Param is the quoted script id alone.
            String reqCodeStr = "{\"ReqCode\":\"inPlay\",\"Param\":" +
                    "\"" + downloadBean.getId() + "\"" +
                    "}";
            String aesPublicKey = SPUtils.getString(getContext(), "aesPublicKey", "");
            AESHelper.secretKey = aesPublicKey;
            Log.e("传的", reqCodeStr + "token==");
            String reqCode = AESHelper.Encrypt(reqCodeStr);
            String rsaEncrypt = "SG" + System.currentTimeMillis() / 1000;
            String rsaPublicKey = SPUtils.getString(getContext(), "rsaPublicKey", "");
            RSAHelper.setPublicKey(rsaPublicKey);
            String rsaEncryptChinese = RSAHelper.getRsaEncrypt(rsaEncrypt);
            String token = Config.toURLEncoded(rsaEncryptChinese);
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?merId=" + memberStr + "&reqCode=" + reqCode + "&token=" + token;
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {

                    Log.e("是否到期", "元数据: " + response);
                    try {
                        // The decrypted reply is written into the result field when the
                        // asynchronous callback runs.
                        result = AESHelper.Decrypt(response);
                        Log.e("是否到期", "解密:" + result);
                        if (result == null) return;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request runs asynchronously, so this returns the field as it was before the call:
        // the previous reply or the initial text.
        return result;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances to the next page before requesting it; a failed request undoes the increment.
        page++;
        pinglun();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Starts over at page 1 with an empty list, so the reload replaces the comments instead of
        // appending to them.
        page = 1;
        listBeans.clear();
        pladapter.notifyDataSetChanged();
        pinglun();
        refreshLayout.setEnableRefresh(true);
    }


}
