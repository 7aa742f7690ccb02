/*
 * Shows a three-column grid of area list entries fetched page by page from the server, with
 * pull-up loading and, after the first successful response, pull-to-refresh. onActivityCreated
 * reads the saved login record, binds the views and requests page 1; onLoadMore and onRefresh move
 * the shared page counter and call liebiao again. Each response is decrypted, parsed into
 * BookNewBean and appended to listBeans, and tapping an entry opens IntroducedActivity with that
 * entry and the member id.
 */
package com.example.fanhui.study.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import com.example.fanhui.study.adapter.main.TwoAdapter;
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

public class FenFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    private AlertDialog alertDialog;
    private String result;
    private RecyclerView bsRecycler;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list handed to PrefectureAdapter by reference, so it must be changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    List<BookNewBean.PlayListBean> listBeans = new ArrayList<>();
    PrefectureAdapter prefectureAdapter;
    LoginBean loginBean;
    /**
     * 1-based page number sent as pNo; advanced before a load-more request and moved back by one
     * when the request fails.
     */
    int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmet_re, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The login record is stored as JSON under userInfo; its member id is read by liebiao and
        // by the item click, so this must run before the first request.
        loginBean = JSON.parseObject(SPUtils.getString(getContext(), "userInfo", ""), LoginBean.class);
        refreshLayout = getActivity().findViewById(R.id.fen_refreshLayout);
        bsRecycler = getActivity().findViewById(R.id.fen_recycler);
        //设置为垂直布局，这也是默认的
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        bsRecycler.setLayoutManager(layoutManager);
        //设置Adapter
        prefectureAdapter = new PrefectureAdapter(getContext(), listBeans);
        bsRecycler.setAdapter(prefectureAdapter);
        bsRecycler.setNestedScrollingEnabled(false);
        if (listBeans != null) {
            refreshLayout.setOnLoadMoreListener(this);
        }
        // Starts from a clean first page each time the activity is created, discarding any entries
        // kept from an earlier view.
        page = 1;
        listBeans.clear();
        liebiao();
    }

    private void liebiao() {
        try {
            String merId = loginBean.getMemberId() + "";
            // Request body is a JSON string built by hand; pNo carries the current page, so page 2
            // yields "pNo":2.
            String reqCode = "{\"ReqCode\":\"storeAreaList\"," +
                    "\"Param\":{\"pVal\":\"1人\",\"key\":\"\",\"pNo\":" + page + "}}";
            AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");
            Log.e("专区列表", reqCode + "token==");
            String encReqCode = AESHelper.Encrypt(reqCode);
            // Token is SG plus the current Unix time in seconds, e.g. 12345678 ms gives SG12345;
            // it is RSA-encrypted with the stored public key and URL-encoded before going into the
            // query string.
            String token = "SG" + System.currentTimeMillis() / 1000;
            RSAHelper.setPublicKey(SPUtils.getString(getContext(), "rsaPublicKey", ""));
            String rsadToken = RSAHelper.getRsaEncrypt(token);
            rsadToken = Config.toURLEncoded(rsadToken);
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?merId=" + merId + "&reqCode=" + encReqCode + "&token=" + rsadToken;
            Log.e("专区列表", url);
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Undoes the increment from onLoadMore so the same page is requested on the
                    // next load; both refresh and load-more spinners are stopped because either
                    // may have started this call.
                    page--;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ToastUtils.show("网络错误");
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        refreshLayout.finishRefresh();
                        String result = AESHelper.Decrypt(response);
                        Log.e("专区权限传的", "解密结果：" + result);
                        // When decryption yields null, the raw response text is shown and the list
                        // is left as is.
                        if (null == result) {
                            ToastUtils.show(response);
                            return;
                        }
                        BookNewBean bookBean = new Gson().fromJson(result, BookNewBean.class);

                        // Past the last page, e.g. pageCnt 3 with page 4, nothing is appended and
                        // only a message is shown.
                        if (bookBean.getPageCnt() < page) {
                            Toast.makeText(getContext(), "无更多数据", Toast.LENGTH_SHORT).show();
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        refreshLayout.finishLoadMore();
                        listBeans.addAll(bookBean.getPlayList());
                        // The click listener is set again on every successful response; it reads
                        // listBeans at click time, so positions follow the current list.
                        prefectureAdapter.setOnItemClickListener(new TwoAdapter.OnItemClickListener() {
                            @Override
                            public void OnItem(View view, int position) {
                                BookNewBean.PlayListBean downloadBean = listBeans.get(position);
                                Intent intent = new Intent(getContext(), IntroducedActivity.class);
                                intent.putExtra("merId", loginBean.getMemberId());
                                intent.putExtra("downloadBean", downloadBean);
                                getContext().startActivity(intent);
                            }
                        });
                        prefectureAdapter.notifyDataSetChanged();
                        // Pull-to-refresh is hooked up only here, so it becomes available after
                        // the first page loads successfully.
                        refreshLayout.setOnRefreshListener(FenFragment.this);

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show(e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        liebiao();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets to page 1 and empties the grid before requesting, so the fresh page replaces
        // rather than extends the old entries.
        page = 1;
        listBeans.clear();
        prefectureAdapter.notifyDataSetChanged();
        if (listBeans != null) {
            refreshLayout.setEnableRefresh(true);
        }
        liebiao();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }
}
