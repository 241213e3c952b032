/*
 * Phone-and-code login page that checks both fields, posts them to user/login, and on a 200 reply
 * saves the token, name, avatar and VIP flag to shared preferences. What happens next depends on
 * where the page sits: inside a TabFragment it calls the parent's LoginSuccess, and otherwise it
 * pops itself.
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
import com.alrono.vip.model.LoginBean;
import com.alrono.vip.utils.SPUtils;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;

/**
 * 手机号验证码登录。在 TabFragment 里登录成功切到"我的"，单独打开时登录成功返回上一页。
 */
public class LoginFragment extends RainBowDelagate {

    private EditText et_mobile, et_code;

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_login;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The back button shows only when the page is not embedded in a TabFragment.
        setTopbar(rootView, "登录", !(getParentFragment() instanceof TabFragment));
        et_mobile = rootView.findViewById(R.id.et_mobile);
        et_code = rootView.findViewById(R.id.et_code);
        rootView.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String mobile = et_mobile.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // Mobile is checked first, so when both fields are empty only the phone prompt shows.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showShort(_mActivity, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort(_mActivity, "请输入验证码");
            return;
        }
        RestClient.builder()
                .setUrl("user/login")
                .setParams("mobile", mobile)
                .setParams("code", code)
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // A reply that cannot be parsed yields null and nothing happens; a non-200
                        // code shows the server's message.
                        LoginBean loginBean = new GSONUtil<LoginBean>().JsonStrToObject(response, LoginBean.class);
                        if (loginBean != null && loginBean.code == 200) {
                            // On a 200 reply, data is read without a null check, so the server
                            // must include it; the saved token is sent with later requests such as
                            // the activation check.
                            SPUtils.put(_mActivity, CST_APPINFO.TOKEN, loginBean.data.token);
                            SPUtils.put(_mActivity, CST_APPINFO.USER_NAME, loginBean.data.name);
                            SPUtils.put(_mActivity, CST_APPINFO.USER_HEAD_IMG, loginBean.data.portraitUrl);
                            SPUtils.put(_mActivity, CST_APPINFO.ISVIP, loginBean.data.vip);
                            // The same parent test as in onBindView chooses between notifying the
                            // tab host and closing this page.
                            if (getParentFragment() instanceof TabFragment) {
                                ((TabFragment) getParentFragment()).LoginSuccess();
                            } else {
                                pop();
                            }
                        } else if (loginBean != null) {
                            ToastUtil.showShort(_mActivity, loginBean.message);
                        }
                    }
                })
                .build()
                .post();
    }
}
