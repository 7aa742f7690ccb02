package com.example.fanhui.study.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.example.fanhui.study.R;
import com.example.fanhui.study.dialog.base.BaseDialog;
import com.example.fanhui.study.utils.ThreadUtils;

/**
 * 类描述: 充值
 */
public class TopUpDialog extends BaseDialog {

    private ImageView tuClose;
    private TextView tuName;
    ImageView tuQr;
    private RadioGroup tuRadioGroup;
    private TextView tuTopUp;
    Bitmap bitmap;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_top_up;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.ScaleDialogStyle;
    }

    @Override
    protected int getDialogWight() {
        // 80% of the base width, truncated; a base of 1000 px gives 800.
        return (int) (super.getDialogWight() * 0.8);
    }

    @Override
    public void initView(View view) {
        tuClose = view.findViewById(R.id.tu_close);
        tuName = view.findViewById(R.id.tu_name);
        tuQr = view.findViewById(R.id.tu_qr);
        tuRadioGroup = view.findViewById(R.id.tu_radioGroup);
        tuTopUp = view.findViewById(R.id.tu_topUp);

        // The first option is preselected so the group never starts with nothing checked.
        tuRadioGroup.check(R.id.tu_radioButton1);
    }

    @Override
    public void initData() {
        // QR encoding runs off the main thread. The ImageView is set only through
        // executeMainThread, because views must be touched on the main thread. The resources are
        // read here, while the dialog is attached.
        // Edge length is dp170 in pixels, with black modules and the logo drawable drawn in the
        // center.
        int size = getResources().getDimensionPixelSize(R.dimen.dp170);
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        new Thread() {
            @Override
            public void run() {
                super.run();
                bitmap = QRCodeEncoder.syncEncodeQRCode("123123", size, Color.BLACK, logo);
                ThreadUtils.executeMainThread(new Runnable() {
                    @Override
                    public void run() {
                        tuQr.setImageBitmap(bitmap);
                    }
                });
            }
        }.start();
    }

    @Override
    public void initEvent() {
        tuClose.setOnClickListener(view -> dismiss());
        tuTopUp.setOnClickListener(view -> {

        });

    }

    @Override
    protected int getDialogGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the QR code may not have been generated yet
        if (bitmap != null) {
            bitmap.recycle();
        }
        // Cleared so nothing later can use the recycled bitmap.
        bitmap = null;
    }
}
