/*
 * A ConfirmDialog with no input box. Its setTitle writes into the layout's title view and makes it
 * visible. Since the dialog is already showing once constructed, a title set afterwards appears at
 * once.
 */
package com.alrono.vip.widget;

import android.content.Context;
import android.view.View;

/**
 * 支付或激活成功后的对话框：带标题的确认对话框。
 */
public class PaySuccessDialog extends ConfirmDialog {

    public PaySuccessDialog(Context context, String text, OnConfirmClickListener listener) {
        super(context, text, listener, "");
    }

    @Override
    public void setTitle(CharSequence title) {
        tv_dialog_title.setText(title);
        tv_dialog_title.setVisibility(View.VISIBLE);
    }

    public interface OnConfirmClickListener extends ConfirmDialog.OnConfirmClickListener {
    }
}
