/*
 * Presents a centered modal form with old, new and confirm-password fields, built on BaseDialog's
 * layout, gravity and sizing hooks. initView binds the widgets, then initEvent wires close and
 * submit; on submit the two new entries must match before the optional listener receives the old
 * and new password and the dialog closes.
 */
package com.example.fanhui.study.dialog.base;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.utils.ToastUtils;

public class ChangePasswordDialog extends BaseDialog {
    EditText pOldPsd, pNewPsd, pSureNewPsd;
    ImageView pClose;
    TextView pSubmit;
    private OnChangePasswordListener onChangePasswordListener;

    @Override
    protected int getDialogWight() {
        // Scales the width BaseDialog computes to 80 percent; a base of 1000 px gives 800 px.
        return (int) (super.getDialogWight() * 0.8f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_change_password;
    }

    @Override
    protected int getDialogGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        // Tapping outside does not dismiss, so only the close icon or a successful submit closes
        // the form.
        return false;
    }

    @Override
    public void initView(View view) {
        pSureNewPsd = view.findViewById(R.id.p_sureNewPsd);
        pNewPsd = view.findViewById(R.id.p_newPsd);
        pOldPsd = view.findViewById(R.id.p_oldPsd);
        pSubmit = view.findViewById(R.id.p_submit);
        pClose = view.findViewById(R.id.p_close);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        pClose.setOnClickListener(v -> dismiss());
        pSubmit.setOnClickListener(v -> {
            String pOld = pOldPsd.getText().toString();
            String pNew = pNewPsd.getText().toString();
            String pSureNew = pSureNewPsd.getText().toString();
            // Only the new and confirmation fields are compared; two empty strings pass, and the
            // old password is not checked here.
            if (!pNew.equals(pSureNew)) {
                ToastUtils.show("两次新密码不一致");
                return;
            }
            if (null != onChangePasswordListener) {
                onChangePasswordListener.onSure(pOld, pSureNew);
            }
            dismiss();
        });
    }

    public ChangePasswordDialog setOnChangePasswordListener(OnChangePasswordListener onChangePasswordListener) {
        this.onChangePasswordListener = onChangePasswordListener;
        return this;
    }

    public interface OnChangePasswordListener {
        void onSure(String oldPwd, String newPwd);
    }
}
