/*
 * Shows the circle home screen as a RecyclerView over listViewItemBeans, which getVerbalTrickData
 * fills with one banner row, one header row and one row per category. Row and banner clicks come
 * back through the VerbalTrickItemListener callbacks. While isActivate holds they open a list or
 * web page, and otherwise they ask for an activation code that ActivateCode submits. Searches are
 * routed by the login token and VIP flag stored through SPUtils. getVerbalTrickAuth reads the
 * words and switch flags from the server, and only when words is 0 and switch is 1 does it load
 * the first purchasable item into mVerbalTrickBean. It runs again when a result with request 400
 * and result 200 returns.
 */
package com.alrono.vip.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.alrono.vip.R;
import com.alrono.vip.adapter.HomeVerbalTrickAdapter;
import com.alrono.vip.base.RainBowDelagate;
import com.alrono.vip.cst.CST_APPINFO;
import com.alrono.vip.model.BannerBean;
import com.alrono.vip.model.BaseBean;
import com.alrono.vip.model.ListViewItemBean;
import com.alrono.vip.model.MemberListBean;
import com.alrono.vip.model.VerbalTrickPageBean;
import com.alrono.vip.utils.SPUtils;
import com.alrono.vip.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class CircleHomeFragment extends RainBowDelagate implements HomeVerbalTrickAdapter.VerbalTrickItemListener {

    private HomeVerbalTrickAdapter verbalTrickAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout verbal_refresh;
    /**
     * Server flags kept as strings, both "0" until getVerbalTrickAuth reads a reply that has them.
     */
    private String mWords = "0",mSwitch = "0";
    /**
     * Static, so one value is shared by every instance. It gates the category and banner clicks.
     */
    public static boolean isActivate = true;
    /**
     * First entry of the rights list. It stays null while that list is empty or has not been
     * loaded.
     */
    private MemberListBean mVerbalTrickBean;

    private ConfirmDialog confirmDialog = null;

    /**
     * The adapter is given this same list instance, so rows added here appear after
     * notifyDataSetChanged.
     */
    private List<ListViewItemBean> listViewItemBeans = new ArrayList<>();  // 适配器整合的数据


    public static CircleHomeFragment newInstance() {
        Bundle args = new Bundle();
        CircleHomeFragment fragment = new CircleHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_home_verbal_trick;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        setTopbar(rootView,"圈子",false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        verbal_refresh = rootView.findViewById(R.id.verbal_refresh);
        // Pull-to-refresh is turned off, so the screen only loads data from onBindView.
        verbal_refresh.setEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        verbalTrickAdapter = new HomeVerbalTrickAdapter(_mActivity,listViewItemBeans);
        verbalTrickAdapter.setVerbalTrickItemListener(this);
        recyclerView.setAdapter(verbalTrickAdapter);
        getVerbalTrickData();
        judgeIsActivate();

        // Every child click opens the search ranking list, whatever the position.
        verbalTrickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                _mActivity.start(SpeechSearchRankingList.newInstance());
            }
        });
        getVerbalTrickAuth();
    }

    public void DialogShow(){
        new ConfirmDialog(_mActivity, "请关注xxx公众号领取激活码", new ConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String text) {
                // Blank input is ignored and nothing is submitted.
                if(!TextUtils.isEmpty(text)){
                    ActivateCode(text);
                }
            }
            @Override
            public void onCancel() {
            }
        },"请输入激活码");
    }

    private void getVerbalTrickData() {
        RestClient.builder()
                .setUrl("word")
                .setParams("bannelVersionNum",CST_APPINFO.BANNELVERSIONNUM)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        VerbalTrickPageBean bean = new GSONUtil<VerbalTrickPageBean>().JsonStrToObject(response,VerbalTrickPageBean.class);
                        if(bean!=null){
                            if(bean.code==200){
                                // 先添加轮播
                                ListViewItemBean bannerListViewItemBean = new ListViewItemBean();
                                // The view types are 1 for the banner, 2 for the header and 3 for
                                // each category. With 4 categories the list gets 6 rows in that
                                // order.
                                bannerListViewItemBean.ViewType = 1;
                                bannerListViewItemBean.bannerList = bean.data.banners;
                                listViewItemBeans.add(bannerListViewItemBean);

                                //接下来添加圈子抬头
                                ListViewItemBean headerListViewItemBean = new ListViewItemBean();
                                headerListViewItemBean.ViewType = 2;
                                listViewItemBeans.add(headerListViewItemBean);

                                // 添加每一项分类
                                for(int index = 0; index < bean.data.categorys.size(); index++){
                                    ListViewItemBean verbalTrickListViewItemBean = new ListViewItemBean();
                                    verbalTrickListViewItemBean.ViewType = 3;
                                    verbalTrickListViewItemBean.verbalTrickCategorys = bean.data.categorys.get(index);
                                    listViewItemBeans.add(verbalTrickListViewItemBean);
                                }

                                // Rows are only appended, never cleared, so each successful call
                                // adds a further banner, header and category set.
                                verbalTrickAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Network failures show the message reported by the client.
                        ToastUtil.showShort(_mActivity,msg);
                    }
                })
                .build()
                .post();
    }


    // 判断是否激活
    private void judgeIsActivate(){
        String token = (String) SPUtils.get(_mActivity,CST_APPINFO.TOKEN,"");
        RestClient.builder()
                .setUrl("word/check")
                .setParams("token",token)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The parsed code is read into a local but not acted on, so this check
                        // leaves isActivate unchanged.
                        BaseBean baseBean = new GSONUtil<BaseBean>().JsonStrToObject(response,BaseBean.class);
                        if(baseBean!=null){
                            int code = baseBean.code;

                        }
                    }
                })
                .build()
                .post();
    }

    // 提交激活码
    private void ActivateCode(String code){
        String token = (String) SPUtils.get(_mActivity,CST_APPINFO.TOKEN,"");
        RestClient.builder()
                .setUrl("word/check")
                .setParams("token",token)
                .setParams("code",code)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BaseBean baseBean = new GSONUtil<BaseBean>().JsonStrToObject(response,BaseBean.class);
                        if(baseBean!=null){
                            // Code 200 confirms activation. Any other code shows the server's own
                            // message.
                            if(baseBean.code==200){
                                ToastUtil.showShort(_mActivity,"激活成功");
                            }else{
                                ToastUtil.showShort(_mActivity,baseBean.message);
                            }
                        }
                    }
                })
                .build()
                .post();
    }

    private void getVerbalTrickAuth(){
        String token = (String) SPUtils.get(_mActivity,CST_APPINFO.TOKEN,"");
        RestClient.builder()
                .setUrl("rights/words/switch")
                .setParams("token",token)
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Expects a JSON object whose "data" object holds "words" and "switch". A
                        // reply without them, such as an error, leaves both flags as they were.
                        JsonParser parser = new JsonParser();
                        JsonObject responseObj = parser.parse(response).getAsJsonObject();
                        JsonElement data = responseObj.get("data");
                        // A missing or non-object "data" becomes an empty object, so the has
                        // checks below reject it instead of dereferencing null.
                        JsonObject dataObj = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
                        if (!dataObj.has("words") || !dataObj.has("switch")) {
                            return;
                        }
                        mWords = dataObj.get("words").getAsString();
                        mSwitch = dataObj.get("switch").getAsString();

                        // Only this pair, words 0 with switch 1, fetches the purchasable rights.
                        // Any other pair leaves mVerbalTrickBean as it was.
                        if(mWords.equals("0")&&mSwitch.equals("1")){
                            getVerbalTrickRights();
                        }
                    }
                })
                .build()
                .post();
    }

    private void getVerbalTrickRights(){
        RestClient.builder()
                .setUrl("rights/words/list")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        MemberListBean memberListBean = new GSONUtil<MemberListBean>().JsonStrToObject(response,MemberListBean.class);
                        if(memberListBean!=null){
                            // Each level is checked so that get(0) only runs on a non-null,
                            // non-empty list.
                            if(memberListBean.code==200){
                                if(memberListBean.data!=null){
                                    if(memberListBean.data.size()>0){
                                        mVerbalTrickBean = memberListBean.data.get(0);
                                    }
                                }
                            }
                        }
                    }
                })
                .build()
                .get();
    }



    // type类型的Item点击
    @Override
    public void onItemChildClick(View v, int position,String categoryID,String categoryName) {
        if(isActivate){
            // The null first argument marks this as a category listing rather than a search.
            _mActivity.start(VerbalTrickListFragment.newInstance(null,categoryID,categoryName));
        }else {
            DialogShow();
        }
    }

    // 轮播图的点击
    @Override
    public void onBannerChildClick(int position, BannerBean bannerBean) {
        if(isActivate){
            // The banner's value serves both as the page id and as the suffix of the article URL.
            _mActivity.start(WebViewFragment.newInstance(bannerBean.value,CST_APPINFO.ARTICLE_URL+bannerBean.value,"内容详情",2));
        }else {
            DialogShow();
        }
    }

    //检索搜索框内容
    @Override
    public void onSearch(String searchStr) {
        String token = (String) SPUtils.get(_mActivity,CST_APPINFO.TOKEN,"");
        // ISVIP defaults to 0. A value of 0 goes through the rating gate in FuzzySearch, and any
        // other value searches directly.
        int isVip =(int) SPUtils.get(_mActivity,CST_APPINFO.ISVIP,0);
        // An empty stored token means the user is not logged in, so the login page opens instead
        // of a search.
        if(!TextUtils.isEmpty(token)){
            if(isVip==0){
                FuzzySearch(searchStr);
            }else {
                SkipVerbalTrickListFragment(searchStr);
            }
        }else {
            _mActivity.start(LoginFragment.newInstance());
            ToastUtil.showShort(_mActivity,"暂未登录,请登录后查询！");
        }

    }


    // 模糊搜索
    private void FuzzySearch(String searchStr){
        // Once the store has opened, this flag is stored as true and later searches skip the
        // rating prompt.
        boolean isSkipAppStore = (boolean) SPUtils.get(getActivity(),CST_APPINFO.IS_SKIP_APP_STORE,false);
        if(!isSkipAppStore){
            try{
                ConfirmDialog dialog = new ConfirmDialog(getActivity(),"五星好评后，开启此功能！", new ConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onCancel() {
                        // The market URI asks an installed store app for this package's page.
                        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Without an app store nothing opens, and the gate stays.
                        try {
                            startActivity(intent);
                            SPUtils.put(getActivity(),CST_APPINFO.IS_SKIP_APP_STORE,true);
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.showShort(getActivity(), "未找到应用市场");
                        }
                    }
                    @Override
                    public void onConfirm(String content) {

                    }
                }, "");
                // The button labels are crossed with the callbacks. The cancel button carries the
                // rate text and leads to onCancel's store launch, and the confirm button carries
                // the cancel text and does nothing.
                dialog.setBtn_CancelText("去评价");
                dialog.setBtn_ConfirmText("取消");
                dialog.setConfirmButtonColor(R.color.text_blue);
                dialog.setCancelButtonColor(R.color.text_blue);
            }catch(Exception e){
                // 弹窗创建失败时直接搜索
                SkipVerbalTrickListFragment(searchStr);
            }
        }else{
            SkipVerbalTrickListFragment(searchStr);
        }
    }

    private void SkipVerbalTrickListFragment(String searchStr){
        // An empty query shows a prompt instead of opening an empty search.
        if(!TextUtils.isEmpty(searchStr)){
            // The search text goes first and the category id is null, the opposite of the category
            // click.
            _mActivity.start(VerbalTrickListFragment.newInstance(searchStr,null,""));
        }else {
            ToastUtil.showShort(_mActivity,"请输入妹子说的话搜索聊天话术");
        }

    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request 400 with result 200 reloads the flags so that a changed permission takes effect.
        if(requestCode==400&&resultCode==200){
            getVerbalTrickAuth();
        }
    }

    private void getVipDialog(){
        confirmDialog = new ConfirmDialog(_mActivity, "开通会员或者永久搜索权限即可使用", new ConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String text) {
                _mActivity.start(VipIntroFragment.newInstance());
            }

            @Override
            public void onCancel() {
                // Opens payment for the first rights entry, with its price passed as a string,
                // type 3 and request code 300. It dereferences mVerbalTrickBean, which is set only
                // by getVerbalTrickRights.
                startForResult(PayFragment.newInstance(mVerbalTrickBean.id,""+mVerbalTrickBean.price,mVerbalTrickBean.title,3),300);
            }
        }, "");
        confirmDialog.setConfirmButtonColor(R.color.text_blue);
        confirmDialog.setCancelButtonColor(R.color.text_blue);
        confirmDialog.setBtn_CancelText("永久搜索权限");
        confirmDialog.setBtn_ConfirmText("会员充值");
        // When both flags are 0 the permanent-permission button is hidden, leaving only the
        // membership option.
        if(mWords.equals("0")&&mSwitch.equals("0")){
            confirmDialog.setBtn_CancelVisible(View.GONE);
        }
        confirmDialog.setBtnTextBold();
    }
}
