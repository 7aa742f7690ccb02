/*
 * Paged three-column grid of script entries fetched with the private storeAreaList command. Each
 * page request reads the player-count and search values from the PrefectureActivity2 preferences,
 * encrypts the JSON command with the stored AES key, adds a time-based token and the member id,
 * and appends the decrypted page to listBeans, which the adapter shows. Pull-to-refresh resets to
 * page 1 and clears the list; load-more increments page; refresh() lets the host trigger a reload.
 * Subclasses change layoutId, refreshId, recyclerId and order before the views are created.
 */
package com.example.fanhui.study.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.fanhui.study.Config;
import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.IntroducedActivity;
import com.example.fanhui.study.adapter.PrefectureAdapter;
import com.example.fanhui.study.bean.BookNewBean;
import com.example.fanhui.study.bean.LoginBean;
import com.example.fanhui.study.utils.SPUtils;
import com.example.fanhui.study.utils.ToastUtils;
import com.example.fanhui.study.utils.aes.AESHelper;
import com.example.fanhui.study.utils.aes.RSAHelper;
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

import static android.content.Context.MODE_PRIVATE;

/**
 * 最新：专区剧本按上架时间排序（人数、搜索词取 PrefectureActivity2 存下的值）；ZuiReFragment 换布局与排序
 */
public class ZuixinFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    private RecyclerView bsRecycler;
    private SmartRefreshLayout refreshLayout;
    /**
     * Shared with PrefectureAdapter by reference; changes here appear after notifyDataSetChanged.
     */
    List<BookNewBean.PlayListBean> listBeans = new ArrayList<>();
    PrefectureAdapter prefectureAdapter;
    LoginBean loginBean;
    /**
     * 1-based page number sent as pNo; it is advanced before each load-more request.
     */
    int page = 1;
    /**
     * Defaults that subclass constructors override; they are read in onCreateView and
     * onActivityCreated.
     */
    protected int layoutId = R.layout.fragment_zuixin;
    protected int refreshId = R.id.zuixin_refreshLayout;
    protected int recyclerId = R.id.zuixin_recycler;
    protected String order = "new";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires the stored login reply; its member id goes into every request and into the
        // detail Intent.
        loginBean = JSON.parseObject(SPUtils.getString(getContext(), "userInfo", ""), LoginBean.class);
        refreshLayout = getView().findViewById(refreshId);
        bsRecycler = getView().findViewById(recyclerId);
        // Three columns; for example, 7 items fill rows of 3, 3 and 1.
        bsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        prefectureAdapter = new PrefectureAdapter(getContext(), listBeans);
        prefectureAdapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(getContext(), IntroducedActivity.class);
            intent.putExtra("merId", loginBean.getMemberId());
            // The selected entry is passed as an Intent extra, so BookNewBean.PlayListBean must be
            // Serializable or Parcelable for this putExtra overload to compile.
            intent.putExtra("downloadBean", listBeans.get(position));
            getContext().startActivity(intent);
        });
        bsRecycler.setAdapter(prefectureAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        liebiao();
    }

    private void liebiao() {
        try {
            SharedPreferences sp = getContext().getSharedPreferences("PrefectureActivity2", MODE_PRIVATE);
            // The search text and player count go through JSON.toJSONString so quotes are escaped,
            // and missing values become empty strings. For page 2 with the default order, the tail
            // reads "pNo":2,"order":"new".
            String reqCode = "{\"ReqCode\":\"storeAreaList\",\"Param\":{\"pVal\":" + JSON.toJSONString(sp.getString("bsSpinner", ""))
                    + ",\"key\":" + JSON.toJSONString(sp.getString("bsSearch", "")) + ",\"pNo\":" + page + ",\"order\":\"" + order + "\"}}";
            Log.e("专区列表", reqCode);
            // AESHelper.secretKey is static, so this replaces the key for all users of AESHelper
            // before encrypting.
            AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");
            String encReqCode = AESHelper.Encrypt(reqCode);
            RSAHelper.setPublicKey(SPUtils.getString(getContext(), "rsaPublicKey", ""));
            // The token is "SG" plus whole seconds since the epoch, passed through RSAHelper and
            // then URL-encoded; the encrypted reqCode goes into the URL as returned.
            String rsadToken = Config.toURLEncoded(RSAHelper.getRsaEncrypt("SG" + System.currentTimeMillis() / 1000));
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?merId=" + loginBean.getMemberId() + "&reqCode=" + encReqCode + "&token=" + rsadToken;
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    // Both spinners are stopped for every reply, whether a refresh or a load-more
                    // started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    String result = AESHelper.Decrypt(response);
                    // Null means the reply was not ciphertext; it is shown as the server's message
                    // and the list is left unchanged.
                    if (null == result) {
                        ToastUtils.show(response);
                        return;
                    }
                    BookNewBean bookBean = new Gson().fromJson(result, BookNewBean.class);
                    // Nothing is appended past the last page: with pageCnt 3, a request for page 4
                    // only shows the no-more-data toast.
                    if (bookBean.getPageCnt() < page) {
                        Toast.makeText(getContext(), "无更多数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Pages are appended, so page 1 must follow a clear, which onRefresh does.
                    listBeans.addAll(bookBean.getPlayList());
                    prefectureAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 按 PrefectureActivity2 新存的人数与搜索词从第一页重新加载；页面未建好时，建好后自会按新条件加载 */
    public void refresh() {
        // autoRefresh shows the spinner and then calls onRefresh, which reloads from page 1.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request, so the first load-more asks for page 2.
        page++;
        liebiao();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Clearing and notifying before the request removes stale rows at once and keeps the new
        // page 1 from being appended to old data.
        listBeans.clear();
        prefectureAdapter.notifyDataSetChanged();
        liebiao();
    }
}
