/*
 * Opens a web page whose title and address are chosen by the NAME_STR intent extra. Three known
 * titles map to three pages: two under the configured base URL and one that appends the member id
 * from the stored profile. Any other non-empty title is shown with an empty URL.
 */
package com.example.fanhui.study.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.fanhui.study.Config;
import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.example.fanhui.study.bean.LoginBean;
import com.example.fanhui.study.utils.SPUtils;

public class H5Activity extends ToolbarBaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.title_tv)
    TextView titleTv;


    /**
     * Used only to put the member id into the "新增店员数量" page address.
     */
    private LoginBean loginBean;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_h5);
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.p_status);
    }

    @Override
    protected void obtainData() {
        loginBean = JSON.parseObject(SPUtils.getString(getContext(), "userInfo", ""), LoginBean.class);
        String stringExtra = getIntent().getStringExtra("NAME_STR");
        // An empty title skips both the title and the page load entirely.
        if (!stringExtra.equals("")) {
            titleTv.setText(stringExtra);
            String htm = "";
            // Each branch compares the exact title text sent by callers such as DyiActivity. For
            // "用户协议" the page is the base URL plus /agree/agree.html.
            if (stringExtra.equals("用户协议")){
                htm = Config.getBaseUrl() + "/agree/agree.html";
            }else if (stringExtra.equals("隐私条款")){
                htm = Config.getBaseUrl() + "/agree/secret.html";
            }else if (stringExtra.equals("新增店员数量")){
                htm = "http://shop.example/pay/ChildAdd.aspx?memberid=" + loginBean.getMemberId();
            }

            WebSettings webSettings = webView.getSettings();
            // 开启JavaScript支持
            webSettings.setJavaScriptEnabled(true);
            // 设置为使用webview推荐的窗口
            webSettings.setUseWideViewPort(true);
            // 设置为使用屏幕允许范围的合适比例显示
            webSettings.setLoadWithOverviewMode(true);
            // 是否设置缩放机制
            webSettings.setSupportZoom(true);
            // 是否采用内置缩放机制
            webSettings.setBuiltInZoomControls(true);
            // 是否阻止加载网络图片
            webSettings.setBlockNetworkImage(false);
            // 是否可访问本地文件
            webSettings.setAllowFileAccess(true);
            // 是否允许保存表单数据
            webSettings.setSaveFormData(true);
            // 是否开启地理位置API
            webSettings.setGeolocationEnabled(true);
            // 是否开启DOM存储
            webSettings.setDomStorageEnabled(true);
            // 是否允许JS自动打开窗口
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // 是否控制页面的宽度
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // This second call replaces the NARROW_COLUMNS setting just above, so SINGLE_COLUMN is
            // the one in effect.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // A plain WebChromeClient lets the page use browser UI features such as the JavaScript
            // dialogs enabled above.
            webView.setWebChromeClient(new WebChromeClient());
            webView.loadUrl(htm);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills webView and titleTv, which obtainData uses.
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvent() {

    }
}
