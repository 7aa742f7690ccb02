/*
 * Runs a screen with a search box, a people-count spinner and three swipeable tabs backed by
 * ZuixinFragment, ZuiReFragment and FenFragment, and sends several commands to one private
 * endpoint. Every request builds a small JSON command, AES-encrypts it with the key kept in
 * SPUtils, adds an RSA-encrypted "SG"-plus-seconds token, and sends both by GET; each reply is
 * AES-decrypted before use. A filter change is written to the "PrefectureActivity2" preferences,
 * and then the first two fragments are told to refresh; the access-check reply is written to the
 * "zuixinFragment" preferences. On each resume the staff list is fetched, and a first entry with
 * type 0 opens a dialog where the user accepts or refuses a store's invitation; accepting reruns
 * the access check. Codes from the scanner or the album come back through onActivityResult and are
 * sent for activation.
 */
package com.example.fanhui.study.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.fanhui.study.Config;
import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.example.fanhui.study.adapter.PrefectureAdapter;
import com.example.fanhui.study.adapter.TabAdapter;
import com.example.fanhui.study.bean.BookNewBean;
import com.example.fanhui.study.bean.LoginBean;
import com.example.fanhui.study.bean.ShopManagerBean;
import com.example.fanhui.study.fragment.FenFragment;
import com.example.fanhui.study.fragment.ZuiReFragment;
import com.example.fanhui.study.fragment.ZuixinFragment;
import com.example.fanhui.study.fragment.base.CoinDealTabEntity;
import com.example.fanhui.study.utils.EventBusUtils;
import com.example.fanhui.study.utils.SPUtils;
import com.example.fanhui.study.utils.ToastUtils;
import com.example.fanhui.study.utils.aes.AESHelper;
import com.example.fanhui.study.utils.aes.RSAHelper;
import com.example.fanhui.study.utils.log.LogUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own tab listener, so the tab strip and the ViewPager can each move the other.
 */
public class PrefectureActivity2 extends ToolbarBaseActivity implements OnTabSelectListener{

    private Spinner bs_spinner;
    private EditText bs_search;
    private TextView bs_list,bs_my,book_dj;
    private ImageView sao;
    /**
     * Paging position for the list; it is reset to 1 each time the filter is applied again.
     */
    int page = 1;
    private RecyclerView tab_recycler;
    private ZuixinFragment zuixinFragment;
    private ZuiReFragment zuiReFragment;
    private  FenFragment fenFragment;
    private CommonTabLayout my_home_st;
    private ViewPager viewPager;
    private WebView webView;
    private LoginBean loginBean;
    /**
     * Backing list handed to prefectureAdapter; it is emptied on every filter change.
     */
    List<BookNewBean.PlayListBean> listBeans = new ArrayList<>();
    /**
     * Request code for the scanner activity; onActivityResult ignores results that carry any other
     * code.
     */
    private int requestCode = 256;
    /**
     * Holds the invitation dialog now on screen, so showAlert can dismiss it before it opens a new
     * one.
     */
    private AlertDialog alertDialog;
    PrefectureAdapter prefectureAdapter;
    /**
     * Tab titles in the same order as mFragments, so index i names pager page i.
     */
    private String[] mTitles = {"最新", "最热", "分享"};
    private ArrayList<CustomTabEntity> homeTabs = new ArrayList<>();//Tab条目的集合
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private TabAdapter tabAdapter;
    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_prefecture2);
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.bs_status);
        EventBusUtils.register(this);
        // Parsed once from the saved userInfo JSON; every request method reads memberId from this
        // object.
        loginBean = JSON.parseObject(SPUtils.getString(getContext(), "userInfo", ""),LoginBean.class);
        bs_spinner = findViewById(R.id.bs_spinner);
        bs_search = findViewById(R.id.bs_search);
        bs_list = findViewById(R.id.bs_list);
        bs_my = findViewById(R.id.bs_my);
        book_dj = findViewById(R.id.book_dj);
        book_dj.setTextColor(getResources().getColor(R.color.textcolor));
        sao = findViewById(R.id.bs_more);
        tab_recycler = findViewById(R.id.tab_recycler);
        my_home_st = findViewById(R.id.my_home_st);
        viewPager = findViewById(R.id.my_home_viewPager);
        // The tabs and the pager must be built here, before the spinner listener is set, because
        // that listener calls refresh on zuixinFragment and zuiReFragment.
        tab();
        initTab();
        initViewPager();
        tab_recycler.setLayoutManager(new LinearLayoutManager(this));
        tab_recycler.setAdapter(tabAdapter);
        //在嵌套的scrollview或者recyclerview中，设置NestedScrollingEnabled属性false
        tab_recycler.setNestedScrollingEnabled(false);
        prefectureAdapter = new PrefectureAdapter(getContext(), listBeans);

        // Asks for phone, storage and camera permissions at startup; code 2 is also the one the
        // scan button uses when camera access is still missing.
        requestPermissions(5, phoneStates);//手机
        requestPermissions(3, externals);//存储
        requestPermissions(2, cameras);

        //重新打开时按全部、无搜索词列出，与人数框和搜索框一致
        getSharedPreferences("PrefectureActivity2", MODE_PRIVATE).edit().clear().commit();
        // Starts the access check; its reply is stored, not shown.
        quan();

        bs_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Applying the filter restarts paging and empties the local list.
                page = 1;
                listBeans.clear();
                //初始化SharedPreferences
                SharedPreferences sp = getSharedPreferences("PrefectureActivity2", MODE_PRIVATE);
                //人数、搜索词没变（如打开时的首次选中）时不重新加载
                boolean same = bs_search.getText().toString().equals(sp.getString("bsSearch", ""))
                        && bs_spinner.getSelectedItem().toString().replaceAll("人","").replaceAll("全部","").equals(sp.getString("bsSpinner", ""));
                //初始化sp辑器
                SharedPreferences.Editor editor = sp.edit();
                //存储
                Log.e("cccc", bs_search.getText().toString());
                Log.e("cccc", bs_spinner.getSelectedItem().toString().replaceAll("人","").replaceAll("全部",""));
                // Both values are committed synchronously before the refresh calls below, so the
                // saved filter is already updated when those calls run.
                editor.putString("bsSearch", bs_search.getText().toString());
                // Worked example: "4人" becomes "4" and "全部" becomes "", so the stored value is
                // just the digits, or empty for all counts.
                editor.putString("bsSpinner", bs_spinner.getSelectedItem().toString().replaceAll("人","").replaceAll("全部",""));
                editor.commit();
                // Pressing Enter with the same text and the same count also compares equal and
                // reloads nothing; FenFragment is never refreshed from here.
                if (!same) {
                    zuixinFragment.refresh();
                    zuiReFragment.refresh();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Last decrypted access-check reply, written from the callback in quan.
     */
    private String result;

    /**
     * Asks the server for the user's store access with ReqCode isStore and an empty Param, and
     * saves the decrypted reply.
     */
    private void quan() {
        try {
            String memberId = loginBean.getMemberId() + "";
            String reqCode = "{\"ReqCode\":\"isStore\",\"Param\":\"\"}";

            // The AES key is a static field on AESHelper, so it is set again from preferences
            // right before every Encrypt call.
            AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");
            String token = "token==";
            Log.e("专区权限传的", reqCode + token);

            String encReqCode = AESHelper.Encrypt(reqCode);
            // The token plaintext is "SG" plus the current Unix time in whole seconds; for
            // example, 1234567 ms gives 1234, so the text is "SG1234".
            String time = String.valueOf(System.currentTimeMillis() / 1000L);
            String encFor = "SG" + time;

            // setPublicKey must run before getRsaEncrypt, and the RSA output is URL-encoded
            // because it goes into the query string.
            RSAHelper.setPublicKey(SPUtils.getString(getContext(), "rsaPublicKey", ""));
            String encCurrTime = RSAHelper.getRsaEncrypt(encFor);
            encCurrTime = Config.toURLEncoded(encCurrTime);
            /*
             *  merId
             *  reqCode
             *  token
             *
             * */
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?merId=" + memberId + "&reqCode=" + encReqCode + "&token=" + encCurrTime;
            Log.e("专区权限传的数据", url);
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {


                            try {
                                // When the decrypt result is null, the raw response is shown as a
                                // toast and nothing is saved.
                                result = AESHelper.Decrypt(response);
                                Log.e("专区权限传的", result);
                                if (result == null) {
                                    ToastUtils.show(response);
                                    return;
                                }

                                // The reply is saved under "result" in the "zuixinFragment"
                                // preferences file and is not passed on directly; commit writes it
                                // synchronously.
                                SharedPreferences sp = getSharedPreferences("zuixinFragment", MODE_PRIVATE);
                                //初始化sp辑器
                                SharedPreferences.Editor editor = sp.edit();
                                //存储
                                editor.putString("result", result);
                                editor.commit();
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
    protected void obtainData() {
        // Spinner choices; the listener strips 人 and 全部, so these map to the stored values "" and
        // "4" through "9".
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
        bs_spinner.setAdapter(adapter);
        bs_spinner.setDropDownVerticalOffset(getResources().getDimensionPixelOffset(R.dimen.dp34));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a pending invitation is asked about again each time the screen
        // comes back.
        requestShopManagerData();
    }

    /**
     * Fetches the staff list with ReqCode staffList and acts only on its first entry.
     */
    public void requestShopManagerData() {
        try {
            String memberId = loginBean.getMemberId() + "";
            String reqCode = "{\"ReqCode\":\"staffList\",\"Param\":\"\"}";

            AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");
            String token = "token==";
            Log.e("传的", reqCode + token);

            String encReqCode = AESHelper.Encrypt(reqCode);
            String time = String.valueOf(System.currentTimeMillis() / 1000L);
            String encFor = "SG" + time;

            RSAHelper.setPublicKey(SPUtils.getString(getContext(), "rsaPublicKey", ""));
            String encCurrTime = RSAHelper.getRsaEncrypt(encFor);
            encCurrTime = Config.toURLEncoded(encCurrTime);
            /*
             *  merId
             *  reqCode
             *  token
             *
             * */
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?merId=" + memberId + "&reqCode=" + encReqCode + "&token=" + encCurrTime;
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("店员列表请求", "元数据: " + response);

                            try {
                                String result = AESHelper.Decrypt(response);
                                Log.e("店员列表请求", "解密:" + result);
                                if (result == null) {
                                    return;
                                }
                                // Gson builds a List<ShopManagerBean> through a TypeToken; an
                                // empty list makes get(0) throw, the catch below swallows it, and
                                // no dialog appears.
                                List<ShopManagerBean> shopManagerBeans = new Gson().fromJson(result, new TypeToken<List<ShopManagerBean>>() {
                                }.getType());
                                // A type id of 0 on the first entry is the only case that prompts
                                // the user; any other id leaves the screen as it is.
                                if (shopManagerBeans.get(0).getTypeId() == 0) {
                                    showAlert(shopManagerBeans.get(0).getStoreName(),shopManagerBeans.get(0).getMobile(),shopManagerBeans.get(0).getMemberId()+"");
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
     * Sends the agreeJoin command with tel as its JSON string Param.
     */
    public void requestAgree(String storeName, String tel) {

        try {
            String memberId = loginBean.getMemberId() + "";
            // jsonString quotes and escapes the value so the command stays valid JSON; for
            // example, abc is sent as "abc".
            String reqCode = "{\"ReqCode\":\"agreeJoin\",\"Param\":" + jsonString(tel) + "}";

            AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");

            Log.e( "merId:" ,memberId);
            Log.e( "reqCode:",reqCode);

            String encReqCode = AESHelper.Encrypt(reqCode);
            String time = String.valueOf(System.currentTimeMillis() / 1000L);
            String encFor = "SG" + time;

            RSAHelper.setPublicKey(SPUtils.getString(getContext(), "rsaPublicKey", ""));
            String encCurrTime = RSAHelper.getRsaEncrypt(encFor);
            encCurrTime = Config.toURLEncoded(encCurrTime);
            /*
             *  merId
             *  reqCode
             *  token
             *
             * */
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?merId=" + memberId + "&reqCode=" + encReqCode + "&token=" + encCurrTime;
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.show("网络错误");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("同意成为店员请求", "元数据: " + response);

                            try {
                                String result = AESHelper.Decrypt(response);
                                Log.e("同意成为店员请求", "解密:" + result);
                                if (result == null) {
                                    return;
                                }
                                // Only the exact reply "0000" counts as success; the access check
                                // is then rerun, so the stored reply reflects the new role.
                                if (result.equals("0000")) {
                                    quan();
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
     * Sends disagreeJoin with the store's member id as Param; the decrypted reply is only logged.
     */
    public void requestDisagree(String storeMemberId) {

        try {
            String memberId = loginBean.getMemberId() + "";
            Log.i("bookid", memberId);
            String reqCode = "{\"ReqCode\":\"disagreeJoin\",\"Param\":" + jsonString(storeMemberId) + "}";

            AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");
            String token = "token==";
            Log.e("传的", reqCode + token);

            String encReqCode = AESHelper.Encrypt(reqCode);
            String time = String.valueOf(System.currentTimeMillis() / 1000L);
            String encFor = "SG" + time;

            RSAHelper.setPublicKey(SPUtils.getString(getContext(), "rsaPublicKey", ""));
            String encCurrTime = RSAHelper.getRsaEncrypt(encFor);
            encCurrTime = Config.toURLEncoded(encCurrTime);
            /*
             *  merId
             *  reqCode
             *  token
             *
             * */
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?merId=" + memberId + "&reqCode=" + encReqCode + "&token=" + encCurrTime;
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("拒绝成为店员请求", "元数据: " + response);

                            try {
                                String result = AESHelper.Decrypt(response);
                                Log.e("拒绝成为店员请求", "解密:" + result);
                                if (result == null) {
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

    @Override
    protected void initEvent() {

        // Enter in the search box runs the spinner listener by hand, so the text search and the
        // count filter share one save-and-refresh path.
        bs_search.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // The key listener gets both the down and the up event; acting only on ACTION_DOWN
                // gives one reload per press.
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        // A null view is passed, and the listener never reads it.
                        bs_spinner.getOnItemSelectedListener().onItemSelected(bs_spinner, null, bs_spinner.getSelectedItemPosition(), 0);
                        break;
                }
            }
            // Returning false leaves the key to the EditText's own handling.
            return false;
        });

        bs_list.setOnClickListener(view -> startActivity(BookShelfActivity.class));

        bs_my.setOnClickListener(view -> startActivity(PersonalActivity.class));

        book_dj.setOnClickListener(view -> {
        });

        sao.setOnClickListener(view -> {

            // The scanner opens only when getDeniedPermissions returns null for the camera set;
            // otherwise the camera permission flow for code 2 runs.
            if (getDeniedPermissions(cameras) == null) {
                // Started for a result with requestCode, so onActivityResult can match the reply.
                startActivityForResult(new Intent(this, ZxingActivity.class), requestCode);
            } else {
                permissionManager(2);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void strings(String bean) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so the destroyed activity stops getting events.
        EventBusUtils.unregister(this);
    }

    /**
     * Shows one invitation dialog that cannot be cancelled, so the user must pick accept or refuse
     * to close it.
     */
    public void showAlert(String storeName, String tel, String storeMemberId) {
        // A dialog left from an earlier resume is dismissed first, so two never stack.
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

                        // Refusing sends the store's member id; accepting, below, sends the phone
                        // number.
                        requestDisagree(storeMemberId);
                        alertDialog.dismiss();
                    }
                })
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestAgree(storeName, tel);
                        alertDialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }


    /**
     * Turns any string into a JSON string literal with quotes and escapes; a null value first
     * becomes the text "null", so it is sent as "null" and not as JSON null.
     */
    private static String jsonString(String value) {
        return JSON.toJSONString(String.valueOf(value));
    }

    /**
     * Sends a scanned or picked code as ReqCode scanactive and, on success, opens the first
     * play-list entry.
     */
    public void putCode(String code) {
        String memberId = loginBean.getMemberId() + "";
        String reqCode = "{\"ReqCode\":\"scanactive\",\"Param\":" + jsonString(code) + "}";

        AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");
        /*
         *  merId
         *  reqCode
         *  token
         *
         * */
        try {
            String encReqCode = AESHelper.Encrypt(reqCode);
            String time = String.valueOf(System.currentTimeMillis() / 1000L);
            String encFor = "SG" + time;

            RSAHelper.setPublicKey(SPUtils.getString(getContext(), "rsaPublicKey", ""));
            String encCurrTime = RSAHelper.getRsaEncrypt(encFor);
            encCurrTime = Config.toURLEncoded(encCurrTime);

            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?merId=" + memberId + "&reqCode=" + encReqCode + "&token=" + encCurrTime;
            Log.e("激活码激活下载url", "url: " + url);
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("请求", "元数据: " + response);
                            try {
                                String result = AESHelper.Decrypt(response);
                                Log.e("请求", "解密:" + result);
                                if (result == null) {
                                    ToastUtils.show(response);
                                    return;
                                }
                                BookNewBean bookNewBean = new Gson().fromJson(result, BookNewBean.class);
                                // A null error field means activation worked; otherwise the
                                // server's error text is shown as a toast.
                                if (bookNewBean.getError() == null) {
                                    Toast.makeText(PrefectureActivity2.this, "激活成功", Toast.LENGTH_SHORT).show();
                                    // The screen change waits 1000 ms after the success toast;
                                    // with a null or empty play list, nothing opens.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (bookNewBean.getPlayList() == null || bookNewBean.getPlayList().isEmpty()) {
                                                return;
                                            }
                                            Intent intent = new Intent(getContext(), IntroducedActivity.class);
                                            // Only the first play-list item is handed to
                                            // IntroducedActivity, under "downloadBean".
                                            intent.putExtra("downloadBean", bookNewBean.getPlayList().get(0));
                                            getContext().startActivity(intent);

                                        }
                                    }, 1000);
                                } else {
                                    LogUtils.e("1111111111:" + bookNewBean);
                                    Toast.makeText(PrefectureActivity2.this, bookNewBean.getError(), Toast.LENGTH_SHORT).show();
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


    //扫码及相册选取图片返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for any other request code pass through untouched.
        if (requestCode == this.requestCode) {

            //相册选取
            if (resultCode == 2000 && data != null) {
                // Album picks report resultCode 2000 with the code in extra "s", and scans report
                // RESULT_OK with the code in "SCAN_RESULT"; the two codes differ, so one result
                // makes at most one putCode call.
                LogUtils.e("从相册选取图片结果：" + data.getStringExtra("s"));
                putCode(data.getStringExtra("s"));
            }

            //扫码结果
            if (resultCode == RESULT_OK && data != null) {
                String code = data.getStringExtra("SCAN_RESULT");
                LogUtils.e("扫码结果：" + code);
                putCode(code);
            }
        }



    }
    /**
     * Builds one tab entity per title, in order, and registers this activity as the listener, so
     * tab i selects pager page i.
     */
    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            homeTabs.add(new CoinDealTabEntity(mTitles[i]));
        }
        my_home_st.setTabData(homeTabs);
        my_home_st.setOnTabSelectListener(this);

    }
    @Override
    public void onTabSelect(int position) {
        // Moves the pager to match the tab; onPageSelected in initViewPager does the reverse.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    private void tab() {


    }
    /**
     * Creates the three fragment instances once and keeps them in mFragments in title order, so
     * the adapter returns the same objects every time.
     */
    private void initViewPager() {
        zuixinFragment = new ZuixinFragment();
        zuiReFragment = new ZuiReFragment();
        fenFragment = new FenFragment();
        mFragments.add(zuixinFragment);
        mFragments.add(zuiReFragment);
        mFragments.add(fenFragment);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the tab strip indicator to match.
                my_home_st.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setCurrentItem(0);

    }
    /**
     * Serves the fixed fragments from mFragments; because destroyItem is left empty, pages
     * scrolled off screen stay attached instead of being removed and saved.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than a new one, so zuixinFragment and its pager
            // page are the same object.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The index matches mTitles; the count and the titles both have three entries.
            return mTitles[position];
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // 不调用 super，页面不被销毁
        }
    }
}
