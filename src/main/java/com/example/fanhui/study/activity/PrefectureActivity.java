/*
 * Shows a three-column list of items fetched page by page from the server, filtered by a spinner
 * value and a search text. It also handles store-staff invitations and scanned activation codes.
 * Every request builds a JSON ReqCode, encrypts it with AESHelper using the stored "aesPublicKey",
 * RSA-encrypts a seconds timestamp with the stored "rsaPublicKey" as token, and sends a GET to
 * privateRequest.ashx; each reply is AES-decrypted. The isStore check in quan stores its decrypted
 * reply in result, and refresh and load-more call liebiao only while result is "1"; any other
 * reply is rendered as HTML in the WebView instead.
 */
package com.example.fanhui.study.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.fanhui.study.Config;
import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.example.fanhui.study.adapter.PrefectureAdapter;
import com.example.fanhui.study.adapter.TabAdapter;
import com.example.fanhui.study.adapter.main.TwoAdapter;
import com.example.fanhui.study.bean.BookNewBean;
import com.example.fanhui.study.bean.LoginBean;
import com.example.fanhui.study.bean.ShopManagerBean;
import com.example.fanhui.study.utils.EventBusUtils;
import com.example.fanhui.study.utils.SPUtils;
import com.example.fanhui.study.utils.ToastUtils;
import com.example.fanhui.study.utils.aes.AESHelper;
import com.example.fanhui.study.utils.aes.RSAHelper;
import com.example.fanhui.study.utils.log.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrefectureActivity extends ToolbarBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private RecyclerView bsRecycler;
    private Spinner bsSpinner;
    private EditText bsSearch;
    private ImageView sao;
    private TextView bsList, bsMy, bookdj;
    /**
     * Built with listBeans; every change to that list is followed by notifyDataSetChanged on this
     * adapter.
     */
    PrefectureAdapter prefectureAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Request code for the ZxingActivity scan; onActivityResult compares against this.requestCode
     * because its parameter has the same name.
     */
    private int requestCode = 256;
    private WebView webView;
    private RecyclerView tabrecycler;
    /**
     * Decrypted isStore reply from quan, or null before that reply arrives or when decryption
     * yields null; onRefresh and onLoadMore call liebiao only when it equals "1".
     */
    private String result;
    private TabAdapter tabAdapter;
    /**
     * Kept so a new invitation dismisses the previous dialog and so each button can dismiss its
     * own dialog.
     */
    private AlertDialog alertDialog;
    /**
     * One-based page number sent as pNo; onLoadMore raises it before requesting, and it is lowered
     * again on a network error or when result is not "1".
     */
    int page = 1;
    /**
     * Rows shown by the grid, cleared on refresh or filter change and appended to by each
     * successful liebiao reply; item clicks index into it by adapter position.
     */
    List<BookNewBean.PlayListBean> listBeans = new ArrayList<>();
    /**
     * Parsed from the stored "userInfo" JSON in initView; its member id is the merId of every
     * request, and UnzipTask reads its mobile.
     */
    LoginBean loginBean;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_prefecture);
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.bs_status);
        // Registers for EventBus so strings() receives posted messages; onDestroy unregisters.
        EventBusUtils.register(this);
        // Must be parsed before any request runs, since every request reads
        // loginBean.getMemberId().
        loginBean = JSON.parseObject(SPUtils.getString(getContext(), "userInfo", ""), LoginBean.class);
        bsRecycler = findViewById(R.id.bs_recycler);
        bsSpinner = findViewById(R.id.bs_spinner);
        bsSearch = findViewById(R.id.bs_search);
        bsList = findViewById(R.id.bs_list);
        bsMy = findViewById(R.id.bs_my);
        bookdj = findViewById(R.id.book_dj);
        bookdj.setTextColor(getResources().getColor(R.color.textcolor));
        sao = findViewById(R.id.bs_more);
        webView = findViewById(R.id.prefecture_webview);
        tabrecycler = findViewById(R.id.tab_recycler);
        tab();
        tabrecycler.setLayoutManager(new LinearLayoutManager(this));
        tabrecycler.setAdapter(tabAdapter);
        tabrecycler.setNestedScrollingEnabled(false);
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        bsRecycler.setLayoutManager(manager);
        prefectureAdapter = new PrefectureAdapter(getContext(), listBeans);
        bsRecycler.setAdapter(prefectureAdapter);
        bsRecycler.setNestedScrollingEnabled(false);
        // Permission request codes 5, 3 and 2; code 2 is the one the scan button passes to
        // permissionManager when the camera is denied.
        requestPermissions(5, phoneStates);
        requestPermissions(3, externals);
        // listBeans is assigned at its declaration, so this condition holds and the load-more
        // listener is always attached here.
        if (listBeans != null) {
            refreshLayout.setOnLoadMoreListener(this);
        }
        requestPermissions(2, cameras);
        // Changing the filter restarts from page 1 with an empty grid and goes back through quan,
        // so the isStore check is redone before listing.
        bsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                page = 1;
                listBeans.clear();
                prefectureAdapter.notifyDataSetChanged();
                quan();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected void obtainData() {
        // Filter options: "all" followed by 4 to 9 people. liebiao strips "人" and "全部" from the
        // chosen text, so "全部" sends an empty pVal and "5人" sends "5".
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("4人");
        list.add("5人");
        list.add("6人");
        list.add("7人");
        list.add("8人");
        list.add("9人");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bsSpinner.setAdapter(adapter);
        bsSpinner.setDropDownVerticalOffset(getResources().getDimensionPixelOffset(R.dimen.dp34));

        // onRefresh runs only after liebiao has registered this activity as refresh listener,
        // which happens after the first list reply.
        refreshLayout.autoRefresh();
    }

    /**
     * 查询专区权限
     */
    private void quan() {
        // Asks the server for isStore with an empty Param; the decrypted reply decides between
        // showing the list and showing an HTML page.
        try {
            String merId = loginBean.getMemberId() + "";
            String reqCode = "{\"ReqCode\":\"isStore\",\"Param\":\"\"}";
            // AESHelper.secretKey is a static field; it is set from storage before every Encrypt
            // here, and the same key is used by the Decrypt in the callback.
            AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");
            Log.e("专区权限传的", reqCode + "token==");
            reqCode = AESHelper.Encrypt(reqCode);
            // Epoch seconds with an "SG" prefix, e.g. 12345678 ms gives "SG12345"; only the token
            // is URL-encoded when appended, while reqCode is appended as returned by Encrypt.
            String timestamp = "SG" + System.currentTimeMillis() / 1000;
            RSAHelper.setPublicKey(SPUtils.getString(getContext(), "rsaPublicKey", ""));
            String token = RSAHelper.getRsaEncrypt(timestamp);
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?" + "merId=" + merId + "&reqCode=" + reqCode + "&token=" + Config.toURLEncoded(token);
            Log.e("专区权限传的数据", url);
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        String data = AESHelper.Decrypt(response);
                        // result is assigned before the null check, so a reply that fails to
                        // decrypt leaves result null and blocks later refresh and load-more
                        // listing.
                        result = data;
                        Log.e("专区权限传的", data);
                        // A null decrypt shows the raw server response as a toast.
                        if (data == null) {
                            ToastUtils.show(response);
                            return;
                        }
                        if (data != null) {
                            // "1" goes to the list; any other decrypted text is taken as an HTML
                            // page to display.
                            if (data.equals("1")) {
                                liebiao();
                            } else {
                                // The list and its refresh layout are hidden so only the WebView
                                // remains visible.
                                bsRecycler.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.GONE);
                                webView.setVisibility(View.VISIBLE);
                                WebSettings settings = webView.getSettings();
                                settings.setJavaScriptEnabled(true);
                                // Appended after the page HTML; once it runs, it sets every img to
                                // full width with automatic height, which requires JavaScript
                                // enabled above.
                                String imageScript = "<script type=\"text/javascript\">" +
                                        "var imgs = document.getElementsByTagName('img');" +
                                        "for(var i = 0; i<imgs.length; i++){" +
                                        "imgs[i].style.width = '100%';" +
                                        "imgs[i].style.height = 'auto';" +
                                        "}" +
                                        "</script>";
                                // Loaded with a null base URL as UTF-8 HTML text.
                                webView.loadDataWithBaseURL(null, data + imageScript, "text/html", "utf-8", null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show(e.getMessage());
                        dismissProgress();
                    }
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 列表
     */
    private void liebiao() {
        // Builds a storeAreaList request. For spinner "6人", search text abc and page 2, reqCode
        // becomes {"ReqCode":"storeAreaList","Param":{"pVal":"6","key":"abc","pNo":2}} before
        // encryption.
        try {

            String merId = loginBean.getMemberId() + "";
            // The search text goes through JSON.toJSONString, so it arrives quoted with quotes and
            // backslashes escaped, while pVal is inserted directly.
            String reqCode = "{\"ReqCode\":\"storeAreaList\",\"Param\":{" +
                    "\"pVal\":\"" + bsSpinner.getSelectedItem().toString().replaceAll("人", "").replaceAll("全部", "") + "\"" +
                    ",\"key\":" + JSON.toJSONString(bsSearch.getText().toString()) +
                    ",\"pNo\":" + page + "" +
                    "}}";
            AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");
            Log.e("专区列表", reqCode + "token==");
            reqCode = AESHelper.Encrypt(reqCode);
            String timestamp = "SG" + System.currentTimeMillis() / 1000;
            RSAHelper.setPublicKey(SPUtils.getString(getContext(), "rsaPublicKey", ""));
            String token = RSAHelper.getRsaEncrypt(timestamp);
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?" + "merId=" + merId + "&reqCode=" + reqCode + "&token=" + Config.toURLEncoded(token);
            Log.e("专区列表", url);
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Undoes the increment made by onLoadMore. Both finish calls run, so whichever
                    // indicator is active stops.
                    page--;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ToastUtils.show("网络错误");
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        // Finishes the refresh indicator before any early return, so a null
                        // decrypt or a parse failure still stops it.
                        refreshLayout.finishRefresh();
                        String data = AESHelper.Decrypt(response);
                        Log.e("专区权限传的", "解密结果：" + data);
                        if (data == null) {
                            ToastUtils.show(response);
                            return;
                        }
                        final BookNewBean bean = new Gson().fromJson(data, BookNewBean.class);
                        // A page beyond pageCnt means no more data. For example, with pageCnt 3
                        // and page 4, a toast shows and nothing is appended.
                        if (bean.getPageCnt() < page) {
                            Toast.makeText(getContext(), "无更多数据", Toast.LENGTH_SHORT).show();
                            refreshLayout.finishLoadMore();
                            prefectureAdapter.notifyDataSetChanged();
                            return;
                        } else {
                            refreshLayout.finishLoadMore();
                            // Appends rather than replaces; onRefresh and the spinner clear
                            // listBeans first, so page 1 starts empty.
                            listBeans.addAll(bean.getPlayList());
                            // Set again on every reply. A tap opens IntroducedActivity with the
                            // member id and the tapped row from listBeans.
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
                            // The adapter is notified through runOnUiThread after appending.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //这里是android的运行Ui线程
                                    prefectureAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        // The refresh listener is attached only here, after a list reply, so
                        // pull-to-refresh reaches onRefresh only from then on.
                        refreshLayout.setOnRefreshListener(PrefectureActivity.this);

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show(e.getMessage());
                        dismissProgress();
                    }

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The staff list is requested on every resume, so a pending invitation can show its dialog
        // again each time the screen returns.
        requestShopManagerData();
    }

    /**
     * 店长管理员接口请求
     */
    public void requestShopManagerData() {
        // Sends staffList and parses the reply as a list of ShopManagerBean. Only the first entry
        // is read: when its typeId is 0, an invitation dialog shows its store name, mobile and
        // member id. An empty list throws inside the try and is only printed.
        try {
            String merId = loginBean.getMemberId() + "";
            String reqCode = "{\"ReqCode\":\"staffList\",\"Param\":\"\"}";
            AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");
            Log.e("传的", reqCode + "token==");
            reqCode = AESHelper.Encrypt(reqCode);
            String timestamp = "SG" + System.currentTimeMillis() / 1000;
            RSAHelper.setPublicKey(SPUtils.getString(getContext(), "rsaPublicKey", ""));
            String token = RSAHelper.getRsaEncrypt(timestamp);
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?" + "merId=" + merId + "&reqCode=" + reqCode + "&token=" + Config.toURLEncoded(token);
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("店员列表请求", "元数据: " + response);
                    try {
                        String data = AESHelper.Decrypt(response);
                        Log.e("店员列表请求", "解密:" + data);
                        if (data == null) {
                            return;
                        }
                        List<ShopManagerBean> shopManagerBean = new Gson().fromJson(data, new TypeToken<List<ShopManagerBean>>() {
                        }.getType());
                        if (shopManagerBean.get(0).getTypeId() == 0) {
                            showAlert(shopManagerBean.get(0).getStoreName(), shopManagerBean.get(0).getMobile(), shopManagerBean.get(0).getMemberId() + "");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同意成为店员请求
     */
    public void requestAgree(String storeName, String mobile) {
        // Sends agreeJoin with the mobile as Param; the decrypted reply is only logged, and
        // network errors are ignored.
        try {
            String merId = loginBean.getMemberId() + "";
            String reqCode = "{\"ReqCode\":\"agreeJoin\",\"Param\":\"" + mobile + "\"}";
            AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");
            Log.e("merId:", merId);
            Log.e("reqCode:", reqCode);
            reqCode = AESHelper.Encrypt(reqCode);
            String timestamp = "SG" + System.currentTimeMillis() / 1000;
            RSAHelper.setPublicKey(SPUtils.getString(getContext(), "rsaPublicKey", ""));
            String token = RSAHelper.getRsaEncrypt(timestamp);
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?" + "merId=" + merId + "&reqCode=" + reqCode + "&token=" + Config.toURLEncoded(token);
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("同意成为店员请求", "元数据: " + response);
                    try {
                        String data = AESHelper.Decrypt(response);
                        Log.e("同意成为店员请求", "解密:" + data);
                        if (data == null) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拒绝成为店员请求
     */
    public void requestDisagree(String storeMemberId) {
        // Sends disagreeJoin with the inviting entry's member id as Param; a null decrypt shows
        // the raw response as a toast.
        try {
            String merId = loginBean.getMemberId() + "";
            Log.i("bookid", merId);
            String reqCode = "{\"ReqCode\":\"disagreeJoin\",\"Param\":\"" + storeMemberId + "\"}";
            AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");
            Log.e("传的", reqCode + "token==");
            reqCode = AESHelper.Encrypt(reqCode);
            String timestamp = "SG" + System.currentTimeMillis() / 1000;
            RSAHelper.setPublicKey(SPUtils.getString(getContext(), "rsaPublicKey", ""));
            String token = RSAHelper.getRsaEncrypt(timestamp);
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?" + "merId=" + merId + "&reqCode=" + reqCode + "&token=" + Config.toURLEncoded(token);
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("拒绝成为店员请求", "元数据: " + response);
                    try {
                        String data = AESHelper.Decrypt(response);
                        Log.e("拒绝成为店员请求", "解密:" + data);
                        if (data == null) {
                            ToastUtils.show(response);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void tab() {

    }

    @Override
    protected void initEvent() {
        // Enter released in the search box triggers autoRefresh, which reloads page 1 with the
        // current text once the refresh listener is set. Returning false lets the EditText still
        // handle the key.
        bsSearch.setOnKeyListener((v, keyCode, event) -> {
            // 监听enter
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                refreshLayout.autoRefresh();
            }
            return false;
        });
        bsList.setOnClickListener((v) -> {
            startActivity(BookShelfActivity.class);
        });
        bsMy.setOnClickListener((v) -> {
            startActivity(PersonalActivity.class);
        });
        bookdj.setOnClickListener((v) -> {
        });
        // The scanner starts only when getDeniedPermissions(cameras) returns null; otherwise
        // permissionManager is given code 2, the camera request code from initView.
        sao.setOnClickListener((v) -> {
            if (getDeniedPermissions(cameras) == null) {
                startActivityForResult(new Intent(this, ZxingActivity.class), requestCode);
            } else {
                permissionManager(2);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView field refreshLayout to its view.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBusUtils.unregister(this);
    }

    /**
     * EventBus delivers on the main thread. Only the exact message "激活码激活成功" triggers a reload,
     * and a null refreshLayout is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void strings(String string) {
        if ("激活码激活成功".equals(string)) {
            if (refreshLayout != null)
                refreshLayout.autoRefresh();
        }
    }

    /**
     * Any open dialog is dismissed first, so only one invitation shows at a time. The dialog
     * cannot be cancelled, so the user must pick: "拒绝" calls requestDisagree with the member id,
     * and "同意" calls requestAgree with the mobile.
     */
    public void showAlert(final String storeName, final String mobile, final String storeMemberId) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("『" + storeName + "』要添加您为店员，是否同意？")
                .setCancelable(false)
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestDisagree(storeMemberId);
                        alertDialog.dismiss();
                    }
                })
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestAgree(storeName, mobile);
                        alertDialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raises page before requesting. When result is not "1", for example null because quan has
        // not answered, page goes from 2 back to 1 and the indicator is finished without a
        // request.
        page++;
        if (result != null) {
            if (result.equals("1")) {
                liebiao();
            }
        }
        if (!"1".equals(result)) {
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets to page 1 with an empty grid before listing; the list request runs only if the
        // isStore reply was "1".
        page = 1;
        listBeans.clear();
        prefectureAdapter.notifyDataSetChanged();
        if (listBeans != null) {
            refreshLayout.setEnableRefresh(true);
        }
        if (result != null) {
            if (result.equals("1")) {
                liebiao();
            }
        }
    }

    /**
     * Sends scanactive with the scanned code and parses the reply as a BookNewBean. A null error
     * shows a success toast and, after 1000 ms, opens IntroducedActivity with the first play-list
     * item if there is one, without a merId extra. Otherwise the error text is shown as a toast.
     */
    public void putCode(String code) {
        String merId = loginBean.getMemberId() + "";
        String reqCode = "{\"ReqCode\":\"scanactive\",\"Param\":\"" + code + "\"}";
        AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");
        try {
            reqCode = AESHelper.Encrypt(reqCode);
            String timestamp = "SG" + System.currentTimeMillis() / 1000;
            RSAHelper.setPublicKey(SPUtils.getString(getContext(), "rsaPublicKey", ""));
            String token = RSAHelper.getRsaEncrypt(timestamp);
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?" + "merId=" + merId + "&reqCode=" + reqCode + "&token=" + Config.toURLEncoded(token);
            Log.e("激活码激活下载url", "url: " + url);
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("请求", "元数据: " + response);
                    try {
                        String data = AESHelper.Decrypt(response);
                        Log.e("请求", "解密:" + data);

                        if (data == null) {
                            ToastUtils.show(response);
                            return;
                        }
                        final BookNewBean bookNewBean = new Gson().fromJson(data, BookNewBean.class);
                        if (bookNewBean.getError() == null) {

                            Toast.makeText(PrefectureActivity.this, "激活成功", Toast.LENGTH_SHORT).show();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (bookNewBean.getPlayList() == null || bookNewBean.getPlayList().isEmpty()) {
                                        return;
                                    }
                                    Intent intent = new Intent(getContext(), IntroducedActivity.class);
                                    intent.putExtra("downloadBean", bookNewBean.getPlayList().get(0));
                                    getContext().startActivity(intent);
                                }
                            }, 1000);
                        } else {
                            LogUtils.e("1111111111:" + bookNewBean);
                            Toast.makeText(PrefectureActivity.this, bookNewBean.getError(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫码回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the scan request code are handled. Result code 2000 carries the code in
        // extra "s", and RESULT_OK carries it in "SCAN_RESULT"; either path sends it to putCode
        // when data is present.
        if (requestCode == this.requestCode) {
            if (resultCode == 2000) {
                if (data != null) {
                    LogUtils.e("从相册选取图片结果：" + data.getStringExtra("s"));
                    putCode(data.getStringExtra("s"));
                }
            }
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String code = data.getStringExtra("SCAN_RESULT");
                    LogUtils.e("扫码结果：" + code);
                    putCode(code);
                }
            }
        }
    }

}
