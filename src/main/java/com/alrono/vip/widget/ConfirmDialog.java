/*
 * Builds a confirm dialog from the dialog_confirm layout, fills in the message and shows itself at
 * the end of the constructor. When the hint is not empty, the input box is made visible and given
 * that hint. Either button dismisses the dialog and then calls the listener: confirm passes the
 * input box's current text, cancel calls onCancel. The button setters restyle a dialog that is
 * already on screen, so callers apply them right after construction.
 */
package com.alrono.vip.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrono.vip.R;

/**
 * 确认对话框，创建即显示；hint 不为空时带一个输入框，确定时把输入内容交给 onConfirm。
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Protected so PaySuccessDialog can fill it in and make it visible; this class itself never
     * writes to it.
     */
    protected TextView tv_dialog_title;
    private TextView btn_confirm, btn_cancel;
    private EditText et_input;
    private OnConfirmClickListener listener;

    public ConfirmDialog(Context context, String text, OnConfirmClickListener listener, String hint) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_confirm);
        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        ((TextView) findViewById(R.id.tv_content)).setText(text);
        et_input = findViewById(R.id.et_input);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_cancel = findViewById(R.id.btn_cancel);
        // Null and empty hints both mean no visible input box, but onConfirm still receives the
        // box's text either way.
        if (!TextUtils.isEmpty(hint)) {
            et_input.setVisibility(View.VISIBLE);
            et_input.setHint(hint);
        }
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // Because the dialog shows itself here, the context must be able to host a window at the
        // moment the dialog is created.
        show();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback, so a listener that opens another dialog or
        // screen does so with this one already gone.
        dismiss();
        if (v == btn_confirm) {
            listener.onConfirm(et_input.getText().toString());
        } else {
            listener.onCancel();
        }
    }

    public void setBtn_ConfirmText(String text) {
        btn_confirm.setText(text);
    }

    public void setBtn_CancelText(String text) {
        btn_cancel.setText(text);
    }

    /**
     * colorRes is a color resource id resolved against the dialog's context, not a packed color
     * value.
     */
    public void setConfirmButtonColor(int colorRes) {
        btn_confirm.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setCancelButtonColor(int colorRes) {
        btn_cancel.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setBtn_CancelVisible(int visibility) {
        btn_cancel.setVisibility(visibility);
    }

    public void setBtnTextBold() {
        btn_confirm.setTypeface(Typeface.DEFAULT_BOLD);
        btn_cancel.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public interface OnConfirmClickListener {

        void onConfirm(String text);

        void onCancel();
    }
}
