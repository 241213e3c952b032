/*
 * Shows the "my" tab: the user's avatar, name and VIP status, plus entries that open other
 * screens, contact support, log out or delete the account. onBindView finds the views, builds the
 * avatar style and points every clickable view at the single onClick switch. Each time the tab
 * becomes visible, RefreshPageInfo reloads the user from user/info when a token is stored, and
 * otherwise tells the parent TabFragment that the user is logged out. Logout and account deletion
 * post to the server, remove the same four stored keys and then call RefreshPageInfo, which finds
 * no token and takes the logged-out path.
 */
package com.alrono.vip.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;
import com.alrono.vip.cst.CST_APPINFO;
import com.alrono.vip.fragment.emoji.EmojiNewIndexFragment;
import com.alrono.vip.model.LoginBean;
import com.alrono.vip.qq.RainbowQQClient;
import com.alrono.vip.utils.CommonUtils;
import com.alrono.vip.utils.SPUtils;
import com.alrono.vip.utils.UrlUtils;
import com.alrono.vip.widget.ConfirmDialog;
import com.alrono.vip.widget.GlideCircleWithBorder;

public class UserMainTabFragment extends RainBowDelagate implements View.OnClickListener {

    private TextView tvName;
    private RelativeLayout ltUserInfo;
    private ImageView imgHead, imgSetting;
    /**
     * Glide style for the avatar; it is built in initData and used each time RefreshPageInfo loads
     * a portrait.
     */
    private RequestOptions options;
    private ImageView img_setting;
    private LinearLayout lt_my_user_sign, ltUserRecord, ltMyCousers, lt_cp_face, ltMyCollects, lt_my_private, ltMyRecord, ltContactService;
    private RelativeLayout rltOpenVip;
    private ImageView img_vip_sign;
    private TextView tv_vip_time;
    private LinearLayout lt_exit;
    private TextView tv_logout;
    private LinearLayout lt_help;
    private LinearLayout lt_setting;
    private LinearLayout lt_emoji;
    private LinearLayout lt_invite;

    public static UserMainTabFragment newInstance() {
        Bundle args = new Bundle();
        UserMainTabFragment fragment = new UserMainTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The views must be found before initListener attaches to them, and initData builds the
        // avatar options before any refresh uses them.
        assignViews(rootView);
        setTopbar(rootView, "我的", false);
        initData();
        initListener();

    }

    private void initData() {
        // Crops the avatar to a circle with a 2-wide white border. The default head image is shown
        // while the picture loads, when the URL is null, and when the load fails.
        options = RequestOptions
                .bitmapTransform(new GlideCircleWithBorder(2, _mActivity.getResources().getColor(R.color.white)))
                .placeholder(R.drawable.icon_userhead_default)
                .fallback(R.drawable.icon_userhead_default)
                .error(R.drawable.icon_userhead_default);
    }

    /**
     * Every listener is this fragment, so the resulting action is decided by the view id in
     * onClick.
     */
    private void initListener() {
        lt_my_user_sign.setOnClickListener(this);
        ltUserInfo.setOnClickListener(this);
        img_setting.setOnClickListener(this);
        rltOpenVip.setOnClickListener(this);
        lt_my_private.setOnClickListener(this);
        lt_exit.setOnClickListener(this);
        ltMyCousers.setOnClickListener(this);
        ltMyCollects.setOnClickListener(this);
        ltMyRecord.setOnClickListener(this);
        lt_cp_face.setOnClickListener(this);
        imgSetting.setOnClickListener(this);
        ltContactService.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        lt_help.setOnClickListener(this);
        lt_setting.setOnClickListener(this);
        lt_emoji.setOnClickListener(this);
        lt_invite.setOnClickListener(this);
    }

    private void assignViews(@NonNull View rootView) {
        imgSetting = rootView.findViewById(R.id.setting);
        ltUserInfo = rootView.findViewById(R.id.lt_user_info);
        imgHead = rootView.findViewById(R.id.img_head);
        img_setting = rootView.findViewById(R.id.img_setting);
        tvName = rootView.findViewById(R.id.tv_name);
        tv_vip_time = rootView.findViewById(R.id.tv_vip_time);
        lt_my_user_sign = rootView.findViewById(R.id.lt_my_user_sign);
        ltUserRecord = rootView.findViewById(R.id.lt_user_record);
        ltMyCousers = rootView.findViewById(R.id.lt_my_cousers);
        lt_cp_face = rootView.findViewById(R.id.lt_cp_face);
        ltMyCollects = rootView.findViewById(R.id.lt_my_collects);
        lt_my_private = rootView.findViewById(R.id.lt_my_private);
        ltMyRecord = rootView.findViewById(R.id.lt_my_record);
        ltContactService = rootView.findViewById(R.id.lt_contact_service);
        rltOpenVip = rootView.findViewById(R.id.rlt_open_vip);
        img_vip_sign = rootView.findViewById(R.id.img_vip_sign);
        lt_exit = rootView.findViewById(R.id.lt_exit);
        tv_logout = rootView.findViewById(R.id.tv_logout);
        lt_help = rootView.findViewById(R.id.lt_help);
        lt_setting = rootView.findViewById(R.id.lt_setting);
        lt_emoji = rootView.findViewById(R.id.lt_emoji);
        lt_invite = rootView.findViewById(R.id.lt_invite);

    }


    @Override
    public void onClick(View v) {
        // The branch is picked by the id of the clicked view; an id without a case does nothing.
        switch (v.getId()) {
            case R.id.lt_show:
                _mActivity.start(ExhibitionFragment.newInstance(1));
                break;
            case R.id.lt_voice_list:
                _mActivity.start(FMListFragment.newInstance(1));
                break;
            case R.id.lt_verbalzz_trick:
                //话术锦囊
                _mActivity.start(CircleHomeFragment.newInstance());
                break;
            case R.id.lt_activity_code:
                //激活码
                _mActivity.start(ActivationCodeFragment.newInstance());
                break;
            case R.id.lt_invite:
                String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
                // With a token stored, this entry opens the activation-code page; with an empty or
                // missing token it opens the login page instead.
                if (!TextUtils.isEmpty(token))//已登录,显示激活码激活界面
                    _mActivity.start(ActivationCodeFragment.newInstance());
                else
                    _mActivity.start(LoginFragment.newInstance());
                break;
            case R.id.rlt_open_vip:
                _mActivity.start(VipIntroFragment.newInstance());
                break;
            // The int chosen for MyCollectionFragment decides which list it shows: 1 for
            // collections, 3 for courses and 2 for the record entry.
            case R.id.lt_my_collects:
                //我的收藏
                _mActivity.start(MyCollectionFragment.newInstance(1));
                break;
            case R.id.lt_my_cousers:
                //我的课程
                _mActivity.start(MyCollectionFragment.newInstance(3));
                break;
            case R.id.lt_my_record:
                _mActivity.start(MyCollectionFragment.newInstance(2));
                break;
            case R.id.lt_cp_face:
                //我的cp
                _mActivity.start(CoupleAvatarFragment.newInstance());
                break;
            case R.id.lt_exit:
                //退出登录
                startLoginOut();
                break;
            case R.id.lt_my_user_sign://用户协议
                // Both agreement pages use WebViewFragment with an empty first argument and a URL
                // built by UrlUtils from the current activity.
                _mActivity.start(WebViewFragment.newInstance("", UrlUtils.getUserProtocol(_mActivity), "用户协议", 1));
                break;
            case R.id.lt_my_private://隐私协议
                _mActivity.start(WebViewFragment.newInstance("", UrlUtils.getPrivateProtocol(_mActivity), "隐私协议", 1));
                break;
            case R.id.lt_contact_service:
                // The contact is read from preferences when the item is clicked; if nothing is
                // stored, the message and the copied text hold an empty string.
                String wechat = (String) SPUtils.get(_mActivity, CST_APPINFO.WECHAT, "");
                ConfirmDialog confirmDialog = new ConfirmDialog(_mActivity, "有任何问题请添加导师微信咨询：" + wechat, new ConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(String inputtext) {
                        // Confirming passes the contact string to CommonUtils.copy and shows a
                        // "copied" toast; cancelling does nothing.
                        CommonUtils.copy(wechat);
                        ToastUtil.showShort(_mActivity, "复制成功");
                    }

                    @Override
                    public void onCancel() {

                    }
                }, "");
                // The confirm button's default text is replaced so that it reads as a copy action.
                confirmDialog.setBtn_ConfirmText("复制微信号");
                break;
            case R.id.tv_logout://注销账号
                ConfirmDialog dialog = new ConfirmDialog(_mActivity, " 账号注销后任何数据不可恢复，平台不承担任何责任，请慎重！", new ConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(String inputtext) {
                        // The account is deleted only after the user confirms this warning;
                        // cancelling leaves everything unchanged.
                        delAccount();
                    }

                    @Override
                    public void onCancel() {

                    }
                }, "");
                break;
            case R.id.lt_emoji:
                _mActivity.start(EmojiNewIndexFragment.newInstance());
                break;
            case R.id.lt_help://使用帮助
                _mActivity.start(WebViewFragment.newInstance("", "http://app-help.example/help/one/15.html", "使用帮助", 1));
                break;

        }
    }

    private void delAccount() {
        // Only a success answer is handled here; there is no error callback, so on failure the
        // stored session stays as it was.
        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        RestClient.builder()
                .setUrl("user/login/del")
                .setParams("token", token)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtil.showShort(_mActivity, "用户已注销");
                        // The four session keys are removed before startLoginOut runs, so
                        // startLoginOut reads the empty default and posts user/login/out with an
                        // empty token.
                        SPUtils.remove(_mActivity, CST_APPINFO.TOKEN);
                        SPUtils.remove(_mActivity, CST_APPINFO.USER_HEAD_IMG);
                        SPUtils.remove(_mActivity, CST_APPINFO.USER_NAME);
                        SPUtils.remove(_mActivity, CST_APPINFO.ISVIP);
                        startLoginOut();
                    }
                })
                .build()
                .post();
    }


    private void startLoginOut() {
        // The token is read again here instead of being passed in, so it reflects whatever is
        // stored at call time.
        String token = (String) SPUtils.get(getActivity(), CST_APPINFO.TOKEN, "");
        RestClient.builder()
                .setUrl("user/login/out")
                .setParams("token", token)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Clears the same four keys as delAccount, then ends the QQ session, so
                        // that both login paths are closed.
                        SPUtils.remove(getActivity(), CST_APPINFO.TOKEN);
                        SPUtils.remove(getActivity(), CST_APPINFO.USER_HEAD_IMG);
                        SPUtils.remove(getActivity(), CST_APPINFO.USER_NAME);
                        SPUtils.remove(getActivity(), CST_APPINFO.ISVIP);
                        //QQ退出登录
                        RainbowQQClient.getInstance().getTencent().logout(_mActivity);
                        // The token is now gone, so this refresh takes the branch that reports the
                        // logout to the parent TabFragment.
                        RefreshPageInfo();
                    }
                })
                .build()
                .post();
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void RefreshPageInfo() {
        // The stored token alone decides the branch: non-empty fetches user/info, while empty or
        // missing goes straight to the logged-out handling.
        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        if (!TextUtils.isEmpty(token)) {
            RestClient.builder()
                    .setUrl("user/info")
                    .setParams("token", token)
                    .setLoadingView(_mActivity)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            LoginBean loginBean = new GSONUtil<LoginBean>().JsonStrToObject(response, LoginBean.class);
                            // Only code 200 updates the page; a null parse result leaves the
                            // screen as it is, and any other code goes to CommonUtils.LogOut.
                            if (null != loginBean && loginBean.code == 200) {
                                LoginBean.LoginParamsBean loginParamsBean = loginBean.data;
                                Glide.with(_mActivity).load(loginParamsBean.portraitUrl).apply(options).into(imgHead);
                                // vip equal to 1 shows the expiry text and badge; any other value
                                // hides both.
                                if (loginParamsBean.vip == 1) {
                                    tv_vip_time.setVisibility(View.VISIBLE);
                                    tv_vip_time.setText("会员到期时间：" + loginParamsBean.vipTime);
                                    img_vip_sign.setVisibility(View.VISIBLE);
                                } else {
                                    tv_vip_time.setVisibility(View.GONE);
                                    img_vip_sign.setVisibility(View.GONE);
                                }
                                // The label is always set, even to an empty name, but the stored
                                // name and portrait are replaced only by non-empty values, so a
                                // blank field never erases them.
                                tvName.setText(loginParamsBean.name);
                                if (!TextUtils.isEmpty(loginParamsBean.name)) {
                                    SPUtils.put(_mActivity, CST_APPINFO.USER_NAME, loginParamsBean.name);//更新用户名称
                                }
                                if (!TextUtils.isEmpty(loginParamsBean.portraitUrl)) {
                                    SPUtils.put(_mActivity, CST_APPINFO.USER_HEAD_IMG, loginParamsBean.portraitUrl);//更新用户头像
                                }
                                // The VIP flag is stored on every successful fetch, so other
                                // screens that read ISVIP see the latest value.
                                SPUtils.put(_mActivity, CST_APPINFO.ISVIP, loginParamsBean.vip);
                            } else if (loginBean != null) {
                                // The answer code is passed to CommonUtils.LogOut, which decides
                                // what to do for that code, and then the server's message is
                                // shown.
                                CommonUtils.LogOut(UserMainTabFragment.this, loginBean.code);
                                ToastUtil.showShort(_mActivity, loginBean.message);
                            }
                        }
                    })
                    .build()
                    .post();
        } else {
            // The parent is cast to TabFragment, so this fragment must be hosted inside one; a
            // null parent is skipped.
            TabFragment fragment = (TabFragment) getParentFragment();
            if (fragment != null) {
                fragment.LogoutSuccess();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The page is reloaded each time the tab becomes visible, so changes made on other
        // screens, such as login or VIP purchase, show up on return.
        RefreshPageInfo();
    }
}
