/*
 * Centered modal dialog whose four text views pass taps to an optional OnPersonListener. The
 * layout, gravity and outside-touch behavior are handed to BaseDialog through overrides. initView
 * looks up the views and initEvent attaches click handlers to them, so the views must be found
 * first. Taps on login and logins notify the listener and then close the dialog, while yhxy and
 * yszc leave it open.
 */
package com.example.fanhui.study.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.dialog.base.BaseDialog;

public class FirstDialog extends BaseDialog {


    @Override
    public int getLayoutId() {
        return R.layout.dialog_ys;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        yhxy = view.findViewById(R.id.yhxy);
        yszc = view.findViewById(R.id.yszc);
        login = view.findViewById(R.id.login);
        logins = view.findViewById(R.id.logins);

    }

    @Override
    public void initEvent() {

        // Every handler checks for null, so the dialog works without a listener; taps then only
        // dismiss it or do nothing.
        yhxy.setOnClickListener(v -> {
            if(onPersonListener!=null){
                onPersonListener.onFw();
            }
        });
        yszc.setOnClickListener(v -> {
            if(onPersonListener!=null){
                onPersonListener.onYs();
            }
        });

        login.setOnClickListener(v -> {
            if(onPersonListener!=null){
                onPersonListener.onDiss();
            }
            dismiss();
        });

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

    public FirstDialog setOnPersonListener(OnPersonListener onPersonListener) {
        this.onPersonListener = onPersonListener;
        return this;
    }

    TextView yhxy,yszc,login,logins;

    @Override
    protected int getDialogGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        // Returning false keeps the dialog open on outside taps, so login and logins are the only
        // controls here that close it.
        return false;
    }
}
