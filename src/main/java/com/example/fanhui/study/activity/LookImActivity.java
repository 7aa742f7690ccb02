/*
 * Shows a downloaded image full-screen in a zoomable PhotoView. The image path is built from the
 * download manager's target folder and the "name" and "content" intent extras. The arrow button
 * closes the screen.
 */
package com.example.fanhui.study.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.lzy.okserver.download.DownloadManager;

import uk.co.senab.photoview.PhotoView;

public class LookImActivity extends ToolbarBaseActivity {
    @BindView(R.id.im_view)
    PhotoView imView;
    @BindView(R.id.arrow)
    ImageView arrow;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_look_im);
    }

    @Override
    protected void initView() {
        // The listener is set in initView, so arrow must already be bound by then.
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        String filename = intent.getStringExtra("name");
        String content = intent.getStringExtra("content");


        // For example, folder /d, name book and content a.png give /d/book/a.png, a local file
        // path that Glide loads into the view.
        String filepath = DownloadManager.getInstance().getTargetFolder() + "/" + filename + "/" + content;
        Glide.with(this)
                .load(filepath)
                .into(imView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills imView and arrow, which initView uses.
        ButterKnife.bind(this);
    }


    @Override
    protected void initEvent() {

    }

    @Override
    protected void obtainData() {

    }
}
