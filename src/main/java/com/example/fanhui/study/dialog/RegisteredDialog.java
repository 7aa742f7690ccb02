/*
 * Centered dialog with a scale style and a fixed width, offering a close icon and a button that
 * opens LoginActivity. Tapping outside does not dismiss it.
 */
package com.example.fanhui.study.dialog;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.login.LoginActivity;
import com.example.fanhui.study.dialog.base.BaseDialog;

public class RegisteredDialog extends BaseDialog {

    private ImageView tuClose;
    private TextView rRegistered;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_registered;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        tuClose = view.findViewById(R.id.tu_close);
        rRegistered = view.findViewById(R.id.r_registered);
    }

    @Override
    public void initEvent() {

        tuClose.setOnClickListener(view -> dismiss());
        // The dialog is not dismissed here, so it stays open behind the started activity until
        // tu_close is tapped.
        rRegistered.setOnClickListener(view -> startActivity(new Intent(getContext(), LoginActivity.class)));

    }

    @Override
    protected int getDialogStyle() {
        return R.style.ScaleDialogStyle;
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
    protected int getDialogWight() {
        // getDimension converts dp280 to pixels as a float, and the cast drops the fraction, e.g.
        // 770.0 becomes 770.
        return (int) getResources().getDimension(R.dimen.dp280);
    }
}
