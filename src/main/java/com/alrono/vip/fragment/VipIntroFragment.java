/*
 * Shows the membership page: a two-page intro pager with a dot indicator, a three-column grid of
 * membership plans loaded from "rights/list", a payment-method toggle, and buttons to buy or enter
 * an activation code. Picking a plan stores its id in memberEquityId, and the buy button opens a
 * dialog that sets type (1 WeChat, 2 Alipay) before startPay posts "payment/createPayment" with
 * the login token. The server's order payload goes to WxPay or to the Alipay PayTask on a worker
 * thread, whose result returns through mHandler. A completed payment, or an activation reported
 * back through onFragmentResult, leads to CopyWechatDialog, which reads the stored WeChat values
 * and pops the page on confirm or cancel.
 */
package com.alrono.vip.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.timer.DateUtils;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.alrono.vip.R;
import com.alrono.vip.adapter.MyPagerAdapter;
import com.alrono.vip.adapter.VipTypeNewAdapter;
import com.alrono.vip.alipay.PayResult;
import com.alrono.vip.base.RainBowDelagate;
import com.alrono.vip.cst.CST_APPINFO;
import com.alrono.vip.model.DataStringBean;
import com.alrono.vip.model.MemberListBean;
import com.alrono.vip.utils.CommonUtils;
import com.alrono.vip.utils.DensityUtil;
import com.alrono.vip.utils.SPUtils;
import com.alrono.vip.widget.CustomPaySelectorDailog;
import com.alrono.vip.widget.GridSpacingItemDecoration;
import com.alrono.vip.widget.MyRecyclerView;
import com.alrono.vip.widget.PaySuccessDialog;
import com.alrono.vip.wxpay.WxPay;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员介绍
 */
public class VipIntroFragment extends RainBowDelagate implements View.OnClickListener {

    private ImageView img_back;//返回
    private ImageView img_vip_point;//viewpager小圆点

    private LinearLayout lt_vip_function;//会员特权容器
    private MyRecyclerView recyclerView;//会员类型列表容器

    //支付方式部分
    private RelativeLayout payorder_alipay_rl;
    private ImageView zfb_iv;
    private RelativeLayout payorder_wechat_rl;
    private ImageView wx_iv;
    private Button bt_open;//开通
    private Button bt_activation_code;//激活码

    private TextView tv_open_member_num;//开通会员人数

    private ViewPager mPager;
    private List<View> listViews;
    private int currIndex = 0; // 当前页卡编号
    /**
     * Must not exceed the two layouts listed in initViewPager, since the inflate loop indexes that
     * array up to pageNum - 1.
     */
    private int pageNum = 2;
    private MyPagerAdapter myPagerAdapter;
    private MyOnPageChangeListener pageChangeListener;

    /**
     * Payment method code sent as payType: 1 is WeChat and 2 is Alipay; starts as WeChat.
     */
    private int type = 1;

    private List<MemberListBean> data = new ArrayList<>();
    private VipTypeNewAdapter memberTypeAdapter;
    /**
     * Plan id sent as "id" to createPayment; it stays null until the plan list loads or a plan is
     * clicked, and the buy button refuses to proceed while it is empty.
     */
    private String memberEquityId;
    private double payPrice;

    public static VipIntroFragment newInstance() {
        Bundle args = new Bundle();
        VipIntroFragment fragment = new VipIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_become_member;
    }

    /**
     * 初始化小圆点状态
     * @param position id
     * @param current 当前View
     */
    private void initPage(int position, View current) {

        // Only pages 0 and 1 have indicator images; any other position leaves the current image
        // unchanged.
        switch (position) {
            case 0:
                img_vip_point.setImageResource(R.drawable.ic_line_vip_1);
                break;
            case 1:
                img_vip_point.setImageResource(R.drawable.ic_line_vip_2);
                break;
        }

    }

    /**
     * 初始化ViewPager
     * @param view View
     */
    private void initViewPager(View view) {

        mPager = view.findViewById(R.id.vp_intro_page);
        // Looked up here, before onPageSelected(0) runs below, because initPage writes to this
        // view.
        img_vip_point = view.findViewById(R.id.img_vip_point);
        listViews = new ArrayList<>();
        //实例化视图
        LayoutInflater mInflater = getLayoutInflater();
        //先实例化，再设置数据
        int[] images = {R.layout.layout_vip_one, R.layout.layout_vip_two};
        for (int i = 0; i < pageNum; i++) {
            listViews.add(mInflater.inflate(images[i], null));
        }

        //实例化Adapter
        myPagerAdapter = new MyPagerAdapter(listViews);
        mPager.setAdapter(myPagerAdapter);

        //实例化监听
        pageChangeListener = new MyOnPageChangeListener();
        // Called by hand so the indicator shows page 0 before the user swipes; the ViewPager does
        // not report the initial page through the listener set on the next line.
        pageChangeListener.onPageSelected(0);
        //将监听绑定到ViewPager
        mPager.setOnPageChangeListener(pageChangeListener);
    }


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        setTopbar(view, "我的特权");
        initViewPager(view);//初始化图片轮播
        // The request's success callback uses memberTypeAdapter, which is created a few lines
        // below, so the response has to arrive after onBindView returns.
        getVipList();//查询会员列表
        assignViews(view);//初始化控件
        onClickListener();//添加事件
        // Built over the same data list that getVipList refills in place, so notifyDataSetChanged
        // there refreshes this grid.
        memberTypeAdapter = new VipTypeNewAdapter(data);
        recyclerView.setAdapter(memberTypeAdapter);
        recyclerView.setNestedScrollingEnabled(false);//解决RecyclerView嵌套ScrollView滑动冲突
        GridLayoutManager manager = new GridLayoutManager(_mActivity, 3);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        int marginBottom = 26;//底部距离
        int spanCount = 3;//总列数
        // spanCount has to match the 3 columns given to the GridLayoutManager above.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, marginBottom, true));
        memberTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped plan, then reads id and price from the adapter's list at the
                // same position, so the next purchase uses this plan.
                memberTypeAdapter.setItemChecked(position);
                memberEquityId = memberTypeAdapter.getData().get(position).id;
                payPrice = memberTypeAdapter.getData().get(position).price;
            }
        });

        /*  开通会员人数
         */
        int member = (int) (SPUtils.get(_mActivity, DateUtils.getCurDateStr("yyyy-MM-dd") + "member", 0));//人数
        // Zero means nothing is stored yet under today's key (date as yyyy-MM-dd plus "member").
        // One value is therefore kept per calendar day.
        if (member == 0) {
            // Math.random() is in [0, 1), so the count is 100 to 10099; for example 0.5 gives 5000
            // + 100 = 5100.
            member = (int) (Math.random() * 10000+100);
            SPUtils.put(_mActivity, DateUtils.getCurDateStr("yyyy-MM-dd") + "member", member);
        }
        // The font tag colours the count; Html.fromHtml turns it into styled text.
        String content = "已为<font color='#A141FF'>" + member + "</font>位用户解决烦恼，轻松聊到女朋友";
        tv_open_member_num.setText(Html.fromHtml(content));

    }

    private void onClickListener() {
        payorder_alipay_rl.setOnClickListener(this);
        payorder_wechat_rl.setOnClickListener(this);
        bt_open.setOnClickListener(this);
        bt_activation_code.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    private void assignViews(View view) {
        img_back = view.findViewById(R.id.img_back);
        lt_vip_function = view.findViewById(R.id.lt_vip_function);
        recyclerView = view.findViewById(R.id.recyclerView);
        payorder_alipay_rl = view.findViewById(R.id.payorder_alipay_rl);
        zfb_iv = view.findViewById(R.id.zfb_iv);
        payorder_wechat_rl = view.findViewById(R.id.payorder_wechat_rl);
        wx_iv = view.findViewById(R.id.wx_iv);
        bt_open = view.findViewById(R.id.bt_open);
        bt_activation_code = view.findViewById(R.id.bt_activation_code);
        tv_open_member_num = view.findViewById(R.id.tv_open_member_num);
        // Height is screen width * 200 / 680 in integer math, keeping a 680:200 ratio; a 1080 px
        // wide screen gives 216000 / 680 = 317 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.getScreenWidth(getContext()) * 200 / 680
        );
        lt_vip_function.setLayoutParams(params);
    }

    /**
     * 会员列表
     */
    private void getVipList() {
        RestClient.builder()
                .setUrl("rights/list")
                .setParams("bannelVersionNum", CST_APPINFO.BANNELVERSIONNUM)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        MemberListBean memberListBean = new GSONUtil<MemberListBean>().JsonStrToObject(response, MemberListBean.class);
                        // A null parse or a non-200 code leaves the list and the current selection
                        // unchanged.
                        if (memberListBean != null && memberListBean.code == 200) {//成功
                            //初始化数据
                            data.removeAll(data);
                            data.addAll(memberListBean.data);
                            // Preselects the first plan. With an empty list, memberEquityId keeps
                            // its earlier value, which is null on a fresh page.
                            if (data.size() > 0) {
                                memberEquityId = data.get(0).id;
                                payPrice = data.get(0).price;
                            }
                            memberTypeAdapter.setIntData();
                            memberTypeAdapter.notifyDataSetChanged();
                        }
                    }
                }).build().get();
    }


    @Override
    public void onClick(View v) {
        // Each payment row acts only when switching away from the other method: it resets the
        // other row's background, swaps the two check icons and records the method in type.
        switch (v.getId()) {
            case R.id.payorder_alipay_rl:
                if (type != 2) {
                    payorder_wechat_rl.setBackgroundResource(R.drawable.bg_concer_greyline_white);
                    wx_iv.setImageResource(R.drawable.setting_default_black);
                    zfb_iv.setImageResource(R.drawable.setting_select_red);
                    type = 2;
                }
                break;
            case R.id.payorder_wechat_rl:
                if (type != 1) {
                    payorder_alipay_rl.setBackgroundResource(R.drawable.bg_concer_greyline_white);
                    wx_iv.setImageResource(R.drawable.setting_select_red);
                    zfb_iv.setImageResource(R.drawable.setting_default_black);
                    type = 1;
                }
                break;
            case R.id.bt_open://开通
                // memberEquityId is empty until the plan list arrives or a plan is tapped.
                if (!TextUtils.isEmpty(memberEquityId)) {
                    // The dialog's choice overwrites type, so the row toggled earlier on the page
                    // does not decide the method used.
                    new CustomPaySelectorDailog(_mActivity, new CustomPaySelectorDailog.OnDialogPayTypeSelect() {
                        @Override
                        public void onWxPay() {
                            type = 1;
                            startPay();
                        }

                        @Override
                        public void onAliPay() {
                            type = 2;
                            startPay();
                        }
                    });
                } else {
                    ToastUtil.showShort(_mActivity, "请选择会员权益");
                }
                break;
            case R.id.img_back:
                pop();
                break;
            case R.id.bt_activation_code://激活码
            // Both ids open the activation code page with request code 100; its result comes back
            // through onFragmentResult.
            case R.id.tv_save://激活码
                startForResult(ActivationCodeFragment.newInstance(),100);
                break;
        }
    }

    private void startPay() {
        // An empty stored token is treated as logged out and sends the user to LoginFragment
        // instead of creating an order.
        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        if (!TextUtils.isEmpty(token)) {
            RestClient.builder()
                    .setUrl("payment/createPayment")
                    .setParams("token", token)
                    .setParams("id", memberEquityId)
                    .setParams("payType", type)
                    .setParams("orderType", 1)
                    .setParams("bannelVersionNum", CST_APPINFO.BANNELVERSIONNUM)
                    .setParams("channelName", getResources().getString(R.string.channel))
                    .setLoadingView(_mActivity)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            DataStringBean dataStringBean = new GSONUtil<DataStringBean>().JsonStrToObject(response, DataStringBean.class);
                            if (dataStringBean != null && dataStringBean.code == 200) {//成功
                                // dataStringBean.data is the order payload returned for the chosen
                                // method and goes to WxPay or to aliPay as is.
                                if (type == 1) {

                                    // The WeChat result arrives through this listener rather than
                                    // mHandler; an empty error string falls back to a generic
                                    // failure message.
                                    new WxPay(_mActivity, dataStringBean.data, new WxPay.OnWxPayListener() {
                                        @Override
                                        public void onSuccess() {
                                            ToastUtil.showShort(_mActivity, "支付成功");
                                            CopyWechatDialog(2);
                                        }

                                        @Override
                                        public void onFailed(String err) {
                                            if (!TextUtils.isEmpty(err)) {
                                                ToastUtil.show(_mActivity, err, 500);
                                            } else {
                                                ToastUtil.show(_mActivity, "支付失败", 500);
                                            }
                                        }
                                    }).sendPayReq();

                                } else if (type == 2) {
                                    aliPay(dataStringBean.data);
                                }
                            } else if (dataStringBean != null) {
                                CommonUtils.LogOut(VipIntroFragment.this, dataStringBean.code);
                                ToastUtil.showShort(_mActivity, dataStringBean.message);
                            }

                        }
                    })
                    .build().post();
        } else {
            ToastUtil.showShort(_mActivity, "尚未登录，请登录后购买");
            _mActivity.start(LoginFragment.newInstance());
        }
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and hands its
     * result string to mHandler instead of touching the UI.
     */
    private void aliPay(String payInfo) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(_mActivity);
                String result = alipay.pay(payInfo, true);

                // what = SDK_PAY_FLAG routes the raw result to the branch in handleMessage that
                // parses it with PayResult.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };


        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that created the fragment, which lets handleMessage show toasts and pop the page.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        Toast.makeText(_mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        CopyWechatDialog(2);
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        Toast.makeText(_mActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        pop();
                    } else {
                        Toast.makeText(_mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Shows msg.obj as the account check result.
                case SDK_CHECK_FLAG: {
                    Toast.makeText(_mActivity, "账户检验结果：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The type parameter hides the field: 1 means activation by code and 2 means purchase; it
     * picks only the dialog title.
     */
    private void CopyWechatDialog(int type) {
        String wechat = (String) SPUtils.get(getActivity(), CST_APPINFO.WECHAT, "");
        String paySuccessMsg = (String) SPUtils.get(getActivity(), CST_APPINFO.PAY_SUCCESS_MSG, "");
        String wechatLeader = "添加导师微信：" + wechat + "，免费进会员群和情感答疑，提高情商思维。";
        // Takes the text between the first full-width colon and the next full-width comma; for
        // "添加导师微信：abc，免费进群" this gives "abc". A message with no text after a full-width colon
        // gives the stored WeChat value.
        String[] msgParts = paySuccessMsg.split("：");
        String wechatLeaderBack = msgParts.length > 1 ? msgParts[1].split("，")[0] : wechat;//导师微信号

        // Nothing is built when no WeChat value is stored, so the page then stays open after
        // payment.
        if (!TextUtils.isEmpty(wechat)) {
            PaySuccessDialog mPaySuccessDialog = new PaySuccessDialog(getActivity(), paySuccessMsg, new PaySuccessDialog.OnConfirmClickListener() {
                @Override
                public void onConfirm(String content) {
                    // Copies the value taken from the stored success message, or the stored WeChat
                    // value when that message has no full-width colon, then closes the page.
                    CommonUtils.copy(wechatLeaderBack);
                    ToastUtil.showShort(getActivity(), "复制成功");
                    pop();
                }

                @Override
                public void onCancel() {
                    // Cancelling also closes the page, so either choice in the dialog leaves the
                    // membership screen.
                    pop();
                }
            });
            mPaySuccessDialog.setBtn_ConfirmText("复制微信号");
            if (type == 1) {
                mPaySuccessDialog.setTitle("会员激活成功");
            } else if (type == 2) {
                mPaySuccessDialog.setTitle("会员开通成功");
            }
        }
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Called first so the base class still handles the result before the request code is
        // checked.
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 100 is the request code passed to startForResult for ActivationCodeFragment.
            case 100:
                // 200 is the result code meaning activation succeeded.
                if (resultCode == 200) {
                    //激活成功
                    CopyWechatDialog(1);
                }
                break;
        }
    }

    /**
     * Non-static inner class: it writes the fragment's currIndex and uses listViews, so
     * initViewPager must fill listViews before onPageSelected is called.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currIndex = position;
            // Reads the page view at the new index; initPage ignores it and chooses only the
            // indicator image.
            View current = listViews.get(currIndex);
            initPage(position, current);
        }

    }

}
