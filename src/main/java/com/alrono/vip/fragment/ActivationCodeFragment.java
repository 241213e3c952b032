/*
 * Activation-code page that reads the code and posts it with the saved token to word/check. On a
 * 200 reply it hands result 200 back to the fragment that started it, then closes.
 */
package com.alrono.vip.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;
import com.alrono.vip.cst.CST_APPINFO;
import com.alrono.vip.model.BaseBean;
import com.alrono.vip.utils.SPUtils;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;

/**
 * 激活码：提交成功后把结果 200 交给打开它的页面并返回。
 */
public class ActivationCodeFragment extends RainBowDelagate {

    /**
     * Bound in onBindView; activate reads it only after the view exists.
     */
    private EditText et_code;

    public static ActivationCodeFragment newInstance() {
        Bundle args = new Bundle();
        ActivationCodeFragment fragment = new ActivationCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_activation_code;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        setTopbar(rootView, "激活码", true);
        et_code = rootView.findViewById(R.id.et_code);
        rootView.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activate();
            }
        });
    }

    private void activate() {
        String code = et_code.getText().toString().trim();
        // Blank input is stopped here, so no request is sent.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort(_mActivity, "请输入激活码");
            return;
        }
        RestClient.builder()
                .setUrl("word/check")
                .setParams("token", (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, ""))
                .setParams("code", code)
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // A reply that cannot be parsed gives null and is ignored; a non-200 code
                        // shows the server's message.
                        BaseBean baseBean = new GSONUtil<BaseBean>().JsonStrToObject(response, BaseBean.class);
                        if (baseBean != null && baseBean.code == 200) {
                            ToastUtil.showShort(_mActivity, "激活成功");
                            // The result is set before pop so the starting fragment receives 200
                            // when this page closes; null means no extra data comes with it.
                            setFragmentResult(200, null);
                            pop();
                        } else if (baseBean != null) {
                            ToastUtil.showShort(_mActivity, baseBean.message);
                        }
                    }
                })
                .build()
                .post();
    }
}
