/*
 * Displays a question passed in the launching intent's "content" extra, shown both as text in a
 * TextView and as HTML in a WebView, with two controls that close the screen. Fields are filled by
 * ButterKnife in onCreate. initView uses those bound views, so they must be bound before it runs.
 */
package com.example.fanhui.study.activity.Question;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;

public class Question1Activity extends ToolbarBaseActivity {


    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_back)
    Button tvBack;


    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_question1);
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.p_status);
        // The same string feeds both views: the TextView shows it as literal text, including any
        // tags, while loadData renders it as HTML.
        String content = getIntent().getStringExtra("content");
        tvQuestion.setText(content);
        /*动态加载webview*/
        webview.loadData(content, "text/html; charset=UTF-8", null);
        //禁止长按
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so the WebView never starts its default text
            // selection or context menu.
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        goneTitleRl();
        // The back button and the arrow (see onViewClicked) both just finish the activity,
        // returning to whatever screen started it.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate so the layout set through setContentLayout exists when
        // views are looked up by id.
        ButterKnife.bind(this);
    }

    /**
     * The binding class attaches this to the arrow's click listener; it takes no View because only
     * one view routes here.
     */
    @OnClick(R.id.arrow)
    public void onViewClicked() {
        finish();
    }

}
