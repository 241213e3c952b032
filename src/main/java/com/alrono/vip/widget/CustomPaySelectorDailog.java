/*
 * Shows a dialog of two centered text rows, one per payment way, stacked vertically and built in
 * code rather than from a layout. Tapping a row dismisses the dialog and then calls the matching
 * listener method. The dialog shows itself when constructed.
 */
package com.alrono.vip.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选择支付方式，创建即显示。
 */
public class CustomPaySelectorDailog extends Dialog {

    public CustomPaySelectorDailog(Context context, final OnDialogPayTypeSelect listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The WeChat row dismisses the dialog first, then calls onWxPay.
        addButton(layout, "微信支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onWxPay();
            }
        });
        // The Alipay row follows the same order and calls onAliPay.
        addButton(layout, "支付宝支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onAliPay();
            }
        });
        setContentView(layout);
        show();
    }

    /**
     * Appends one tappable TextView. The padding values are pixels, not dp, so rows come out
     * smaller on dense screens.
     */
    private void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(48, 36, 48, 36);
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    public interface OnDialogPayTypeSelect {

        void onWxPay();

        void onAliPay();
    }
}
