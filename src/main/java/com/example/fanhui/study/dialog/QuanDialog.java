/*
 * Centered dialog with a single button, logins, that calls onSure on the optional listener and
 * then dismisses itself. Outside taps don't close it, so that button is its only control shown
 * here for leaving. The other three listener methods are declared but not called in this class.
 */
package com.example.fanhui.study.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.dialog.base.BaseDialog;

public class QuanDialog extends BaseDialog {


    @Override
    public int getLayoutId() {
        return R.layout.activity_dyi;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        logins = view.findViewById(R.id.logins);

    }

    @Override
    public void initEvent() {



        // The null check lets the dialog be shown with no listener attached.
        logins.setOnClickListener(v -> {
            if(onPersonListener!=null){
                onPersonListener.onSure();
            }
            dismiss();
        });


    }

    public interface OnPersonListener{
        void onFw();
        void onYs();
        void onDiss();
        void onSure();
    }

    private OnPersonListener onPersonListener;

    public QuanDialog setOnPersonListener(OnPersonListener onPersonListener) {
        this.onPersonListener = onPersonListener;
        return this;
    }

    TextView logins;

    @Override
    protected int getDialogGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        return false;
    }
}
