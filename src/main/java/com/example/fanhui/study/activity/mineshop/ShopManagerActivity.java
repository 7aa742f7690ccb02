/*
 * Staff management screen. It shows the expiry date and contact from the stored login reply, loads
 * the staff list into a pull-to-refresh list, deletes a staff member after confirmation, and
 * reloads when AddShopActivity returns RESULT_OK. Every server call goes through request, which
 * reloads the keys saved at login, sends the AES-encrypted JSON command with the member id and a
 * time-based token, and passes the decrypted reply to a callback. A successful delete triggers a
 * list reload.
 */
package com.example.fanhui.study.activity.mineshop;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.util.Consumer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.fanhui.study.Config;
import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.H5Activity;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.example.fanhui.study.adapter.ShopManagerAdapter;
import com.example.fanhui.study.bean.LoginBean;
import com.example.fanhui.study.bean.ShopManagerBean;
import com.example.fanhui.study.utils.SPUtils;
import com.example.fanhui.study.utils.ToastUtils;
import com.example.fanhui.study.utils.aes.AESHelper;
import com.example.fanhui.study.utils.aes.RSAHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 店铺管理：店员列表（staffList），删除店员（delStaff），添加店员（AddShopActivity），新增店员数量（H5Activity）
 */
public class ShopManagerActivity extends ToolbarBaseActivity {
    ImageView pBack;
    TextView tvAdd;
    RecyclerView shopManagerAcRecycler;
    TextView tvText;
    SmartRefreshLayout smartRefresh;
    TextView pastTime;
    TextView wxNum;
    TextView btnDel;
    TextView btnAddNum;
    LinearLayout linerView;

    /**
     * Request code that links the add-staff screen's result back to onActivityResult.
     */
    private static final int REQUEST_ADD = 1;
    private LoginBean loginBean;
    private ShopManagerAdapter adapter;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_shop_manager);
    }

    @Override
    protected void initView() {
        // Requires a stored login reply; the member id read here is sent with every request.
        loginBean = JSON.parseObject(SPUtils.getString(getContext(), "userInfo", ""), LoginBean.class);
        pastTime.setText("到期时间：" + loginBean.getStaffdate());
        wxNum.setText("微信/QQ：" + loginBean.getWeChatQQ());
        adapter = new ShopManagerAdapter();
        shopManagerAcRecycler.setLayoutManager(new LinearLayoutManager(this));
        shopManagerAcRecycler.setAdapter(adapter);
        // The staff list arrives in one reply, so only pull-to-refresh is enabled.
        smartRefresh.setEnableLoadMore(false);
    }

    @Override
    protected void obtainData() {
        getStaffList();
    }

    @Override
    protected void initEvent() {
        pBack.setOnClickListener(v -> finish());
        smartRefresh.setOnRefreshListener(refreshLayout -> getStaffList());
        tvAdd.setOnClickListener(v -> startActivityForResult(new Intent(this, AddShopActivity.class), REQUEST_ADD));
        btnAddNum.setOnClickListener(v -> {
            Intent intent = new Intent(this, H5Activity.class);
            intent.putExtra("NAME_STR", "新增店员数量");
            startActivity(intent);
        });
        // Only clicks on child views of a row open the delete prompt. The bean is captured at
        // click time, so the dialog deletes that member even if the list reloads in between.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            ShopManagerBean bean = adapter.getData().get(position);
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确定删除店员 " + bean.getMobile() + " 吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> delStaff(bean.getMemberId()))
                    .create()
                    .show();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when AddShopActivity reports success; a cancelled add leaves it
        // unchanged.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            getStaffList();
        }
    }

    private void getStaffList() {
        // Param is an empty string for this command.
        request("{\"ReqCode\":\"staffList\",\"Param\":\"\"}", result -> {
            // The refresh spinner is stopped before the reply is parsed.
            smartRefresh.finishRefresh();
            List<ShopManagerBean> list = new Gson().fromJson(result, new TypeToken<List<ShopManagerBean>>() {
            }.getType());
            adapter.setNewData(list);
            // The empty-state text appears when the reply decodes to null or to an empty array
            // such as [].
            tvText.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void delStaff(int memberId) {
        // The member id is sent in Param as a quoted string; for example, 42 becomes "42".
        request("{\"ReqCode\":\"delStaff\",\"Param\":\"" + memberId + "\"}", result -> {
            // "0000" is treated as success; any other decrypted text is shown to the user as the
            // server's message.
            if (result.equals("0000")) {
                ToastUtils.show("删除成功");
                getStaffList();
            } else {
                ToastUtils.show(result);
            }
        });
    }

    /**
     * 私有请求；解密后的答复交给 onResult，不是密文时提示服务器的消息
     */
    private void request(String reqCode, Consumer<String> onResult) {
        try {
            // The keys are read again from storage on every call. AESHelper.secretKey is a static
            // field, so this also sets the key for every other user of AESHelper.
            AESHelper.secretKey = SPUtils.getString(getContext(), "aesPublicKey", "");
            RSAHelper.setPublicKey(SPUtils.getString(getContext(), "rsaPublicKey", ""));
            // The token is "SG" followed by the current time in whole seconds. It is passed
            // through RSAHelper and then URL-encoded, while the encrypted reqCode goes into the
            // URL as returned.
            String token = RSAHelper.getRsaEncrypt("SG" + System.currentTimeMillis() / 1000L);
            String url = Config.getBaseUrl() + "/api/privateRequest.ashx?merId=" + loginBean.getMemberId()
                    + "&reqCode=" + AESHelper.Encrypt(reqCode)
                    + "&token=" + Config.toURLEncoded(token);
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    smartRefresh.finishRefresh();
                    ToastUtils.show(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // A null from Decrypt means the reply was not ciphertext. The reply is shown
                    // as a server message, and the refresh is stopped here because onResult will
                    // not run.
                    String result = AESHelper.Decrypt(response);
                    if (result == null) {
                        smartRefresh.finishRefresh();
                        ToastUtils.show(response);
                    } else {
                        onResult.accept(result);
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building the request are only printed; neither the callbacks nor
            // onResult run.
            e.printStackTrace();
        }
    }
}
