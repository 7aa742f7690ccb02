/*
 * Shows all plays in a three-column grid, fetched page by page from the private request endpoint,
 * with pull-to-refresh and load-more. obtainData reads the stored user info and loads page 1.
 * Refresh resets the page to 1 and load-more increments it, and each callback judges its response
 * by the page number captured when the request was sent. Each received play is appended at the
 * same index to two parallel lists: a BookShelfBean copy for the adapter, and the original
 * PlayListBean that is handed to IntroducedActivity on click.
 */
package com.example.fanhui.study.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.fanhui.study.Config;
import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.example.fanhui.study.adapter.BookShelfAdapter;
import com.example.fanhui.study.bean.BookNewBean;
import com.example.fanhui.study.bean.BookShelfBean;
import com.example.fanhui.study.bean.LoginBean;
import com.example.fanhui.study.utils.SPUtils;
import com.example.fanhui.study.utils.ToastUtils;
import com.example.fanhui.study.utils.aes.AESHelper;
import com.example.fanhui.study.utils.aes.RSAHelper;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 书架：全部剧本（playList），分页加载、下拉刷新，点击进入剧本简介
 */
public class BookShelfActivity extends ToolbarBaseActivity {

    private RecyclerView bsRecycler;
    private SmartRefreshLayout refreshLayout;
    private TextView bookDj, bsMy;
    private LoginBean loginBean;
    private BookShelfAdapter bookShelfAdapter;
    //列表显示用 BookShelfBean，跳转简介用同一行的 PlayListBean
    private final List<BookShelfBean> shelfBeans = new ArrayList<>();
    private final List<BookNewBean.PlayListBean> listBeans = new ArrayList<>();
    /**
     * The page to request, starting at 1. Load-more raises it before the request, and the response
     * lowers it again when the server has no such page.
     */
    int page = 1;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_book_shelf);
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.bs_status);
        bookDj = findViewById(R.id.book_dj);
        bsMy = findViewById(R.id.bs_my);
        refreshLayout = findViewById(R.id.bs_refreshLayout);
        bsRecycler = findViewById(R.id.bs_recycler);
        bsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        bookShelfAdapter = new BookShelfAdapter(getContext(), shelfBeans);
        bsRecycler.setAdapter(bookShelfAdapter);
    }

    @Override
    protected void obtainData() {
        // getPlayList dereferences loginBean for the member id, so it must be parsed here before
        // the first request.
        loginBean = JSON.parseObject(SPUtils.getString(getContext(), "userInfo", ""), LoginBean.class);
        getPlayList();
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getPlayList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getPlayList();
        });
        // position indexes listBeans, which stays aligned with the adapter's shelfBeans because
        // both are filled in the same loop and in the same order.
        bookShelfAdapter.setOnBaseItemClickListener(position -> {
            Intent intent = new Intent(getContext(), IntroducedActivity.class);
            intent.putExtra("downloadBean", listBeans.get(position));
            startActivity(intent);
        });
        //底部栏：专区回到首页，我的进入个人中心
        bookDj.setOnClickListener(v -> finish());
        bsMy.setOnClickListener(v -> startActivity(PersonalActivity.class));
    }

    private void getPlayList() {
        try {
            // Captured so the callback works with the page it asked for, even if page changes
            // before the reply arrives.
            final int pNo = page;
            String merId = loginBean.getMemberId() + "";
            // For page 2 this builds {"ReqCode":"playList","Param":{"pNo":2}}, which is then
            // AES-encrypted into the reqCode query parameter.
            String reqCode = "{\"ReqCode\":\"playList\",\"Param\":{\"pNo\":" + pNo + "}}";
            Log.e("书架列表", reqCode);
            // AESHelper.secretKey is a shared static field that other screens also assign, so it
            // is set from preferences right before encrypting.
            AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");
            String encReqCode = AESHelper.Encrypt(reqCode);
            RSAHelper.setPublicKey(SPUtils.getString(getContext(), "rsaPublicKey", ""));
            // The token is the RSA encryption of "SG" followed by the current Unix time in
            // seconds, URL-encoded for the query string.
            String token = Config.toURLEncoded(RSAHelper.getRsaEncrypt("SG" + System.currentTimeMillis() / 1000));
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?merId=" + merId + "&reqCode=" + encReqCode + "&token=" + token;
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Both indicators are stopped on every outcome, because it is not tracked
                    // whether a refresh or a load-more started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ToastUtils.show("网络错误");
                }

                @Override
                public void onResponse(String response, int id) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (!Config.checkData(response)) {
                        return;
                    }
                    String result = AESHelper.Decrypt(response);
                    if (result == null) {
                        ToastUtils.show(response);
                        return;
                    }
                    BookNewBean bookNewBean = new Gson().fromJson(result, BookNewBean.class);
                    // Past the last page: with pageCnt 3 and pNo 4, page falls back to 3, so the
                    // next load-more asks for 4 again, and both lists stay unchanged.
                    if (pNo > 1 && bookNewBean.getPageCnt() < pNo) {
                        page = pNo - 1;
                        Toast.makeText(getContext(), "无更多数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Page 1 replaces both lists; later pages append to them.
                    if (pNo == 1) {
                        listBeans.clear();
                        shelfBeans.clear();
                    }
                    Gson gson = new Gson();
                    for (BookNewBean.PlayListBean bean : bookNewBean.getPlayList()) {
                        listBeans.add(bean);
                        // Copies each play into a BookShelfBean by passing it through a Gson JSON
                        // tree, so fields with the same JSON names carry over.
                        shelfBeans.add(gson.fromJson(gson.toJsonTree(bean), BookShelfBean.class));
                    }
                    // The adapter was given shelfBeans in initView, and updateAll is called after
                    // each change to that list.
                    bookShelfAdapter.updateAll();
                }
            });
        } catch (Exception e) {
            // Exceptions while building or sending the request are only logged; in that case no
            // callback runs.
            e.printStackTrace();
        }
    }
}
