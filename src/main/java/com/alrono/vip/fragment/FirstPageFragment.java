/*
 * Builds a home page as one vertical RecyclerView whose adapter reads the shared listViewItemBeans
 * list, so every row is a ListViewItemBean whose ViewType selects its layout. onBindView wires the
 * list, starts the home request and a separate rights check, and can show a desktop float window.
 * When the home request succeeds, its data is turned into rows appended in order and the adapter
 * is notified. Taps reach two listeners and this class's VerbalTrickItemListener methods, which
 * open other pages by view id, view tag or banner type. Like and collect taps update the row first
 * and then post to the server.
 */
package com.alrono.vip.fragment;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jin.rainbow.app.RainBow;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.device.DeviceUtils;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.alrono.vip.MainFiveActivity;
import com.alrono.vip.R;
import com.alrono.vip.adapter.VerbalTrickAdapter;
import com.alrono.vip.base.RainBowDelagate;
import com.alrono.vip.cst.CST_APPINFO;
import com.alrono.vip.fragment.emoji.EmojiNewIndexFragment;
import com.alrono.vip.model.BannerBean;
import com.alrono.vip.model.BaseBean;
import com.alrono.vip.model.ClassifyBean;
import com.alrono.vip.model.DataStringBean;
import com.alrono.vip.model.HomeListItemBean;
import com.alrono.vip.model.HomePageBean;
import com.alrono.vip.model.HomeTitleItemBean;
import com.alrono.vip.model.ListViewItemBean;
import com.alrono.vip.model.MemberListBean;
import com.alrono.vip.model.QuestionTimeBean;
import com.alrono.vip.model.StartBean;
import com.alrono.vip.model.VideoItemBean;
import com.alrono.vip.utils.CommonUtils;
import com.alrono.vip.utils.SPUtils;
import com.alrono.vip.video.MP3PlayFragment;
import com.alrono.vip.video.PLVideoViewNewActivity;
import com.alrono.vip.widget.ConfirmDialog;
import com.alrono.vip.widget.UpdateVersionDownload;
import com.yhao.floatwindow.FloatWindow;

import java.util.ArrayList;
import java.util.List;

public class FirstPageFragment extends RainBowDelagate implements VerbalTrickAdapter.VerbalTrickItemListener{

    /**
     * Public and static, so one value is shared by every instance and can be set from outside this
     * class. While it is true, onItemChildClick opens the list page directly; when false, it shows
     * the activation-code dialog instead.
     */
    public static boolean isActivate = true;

    /**
     * Attaches an empty Bundle, so getArguments() on a new instance returns an empty bundle rather
     * than null.
     */
    public static FirstPageFragment newInstance() {
        Bundle args = new Bundle();
        FirstPageFragment fragment = new FirstPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private VerbalTrickAdapter verbalTrickAdapter;
    /**
     * This is the same list instance the adapter is built on, so the fetch code only adds to it
     * and calls notifyDataSetChanged. Replacing the field with a new list would leave the adapter
     * showing the old one.
     */
    private List<ListViewItemBean> listViewItemBeans = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private List<ClassifyBean> mTabClassify = new ArrayList<>();
    private HomePageBean mHomePageBean;
    /**
     * Both start as "0" and are overwritten only by getVerbalTrickAuth once a reply carries both
     * flags.
     */
    private String mSwitch = "0",mWords = "0";
    /**
     * Holds the first entry of the rights list. It stays null until getVerbalTrickRights gets a
     * 200 reply with a non-empty data list.
     */
    private MemberListBean mVerbalTrickBean;
    private StartBean starBean;
    private int starNum = 1;
    private boolean isAddStar = true;
    private SwipeRefreshLayout verbal_refresh;
    private ListViewItemBean wordsListViewItemBean;
    private String[] questionTimeTable = {"聊天搭讪  社交撩妹  暗恋","套路  表白  约会","相处技巧  吵架  出轨","分手挽回  走出失恋  自我提升","读懂女性  思考总结  挽回婚姻"};
    private String[] hotSearchTable = {"开场白  幽默调侃  表情  冷读  表白  价值聊天  牵手接吻  恋爱邀约"};
    @Override
    public Object setLayout() {
        // Returns the layout resource id that the base delegate inflates to produce the rootView
        // passed to onBindView.
        return R.layout.fragment_five_index;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        setTopbar(rootView, "");

        // The adapter is attached before getIndexData runs, so rows appended later by the success
        // callback appear after notifyDataSetChanged without rebuilding the adapter.
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(_mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        verbalTrickAdapter = new VerbalTrickAdapter(_mActivity, listViewItemBeans);
        verbalTrickAdapter.setVerbalTrickItemListener(this);
        mRecyclerView.setAdapter(verbalTrickAdapter);

        getIndexData();

        verbalTrickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // Dispatches on the id of the tapped child view. Some cases read data from the
                // view's tag and others from the row at position, so the adapter must set those
                // tags for these casts to work.
                switch (view.getId()){
                    case R.id.rlt_title:
                        // The tag must be a String. Titles other than the three matched below fall
                        // through and open nothing.
                        String title = (String)view.getTag();
                        if (title.equals("精彩视频")){
                            _mActivity.start(VideoTeachFragment.newInstance());
                        } else if (title.equals("严选FM")){
                            _mActivity.start(FMListFragment.newInstance("严选FM", 1,""));
                        } else if (title.equals("精彩推荐")){
                            _mActivity.start(ArticleListFragment.newInstance("",ArticleListFragment.YOUXUAN,"精彩推荐"));
                        }
                        break;
                    case R.id.img_option_look:
                        _mActivity.start(VideoTeachFragment.newInstance());
                        break;
                    case R.id.img_option_listener:
                        _mActivity.start(FMListFragment.newInstance("每日FM", 1,""));
                        break;
                    case R.id.img_option_study:
                        _mActivity.start(ArticleTeachFragment.newInstance());
                        break;
                    case R.id.img_option_ask:
                        _mActivity.start(MyQuestionFragment.newInstance());
                        break;
                    case R.id.img_option_miji:
                        _mActivity.start(LoveValuableFragment.newInstance());
                        break;
                    case R.id.img_star:
                        _mActivity.start(CPLoveSchoolFragment.newInstance());
                        break;
                    case R.id.tv_more_jueji:
                        _mActivity.start(ArticleListFragment.newInstance("112",ArticleListFragment.JUEJI,"精选绝技"));
                        break;
                    case R.id.lt_love_school:
                        _mActivity.start(ArticleListFragment.newInstance("111",ArticleListFragment.JUEJI,"高级绝技"));
                        break;
                    case R.id.lt_activation_code:
                        // Without a saved token the login page opens and the early return skips
                        // the activation page.
                        if (TextUtils.isEmpty((String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, ""))) {
                            _mActivity.start(LoginFragment.newInstance());
                            return;
                        }
                        _mActivity.start(ActivationCodeFragment.newInstance());
                        break;
                    case R.id.lt_verbalzz_trick:
                        _mActivity.start(ArticleListFragment.newInstance("113",ArticleListFragment.JUEJI,"初级绝技"));
                        break;
                    case R.id.lt_option_talk:
                        _mActivity.start(SpeechQuickListFragment.newInstance(null, "35575908429921", "聊天"));
                        break;
                    case R.id.lt_option_see:
                        _mActivity.start(SpeechQuickListFragment.newInstance(null, "35597195542603", "约会"));
                        break;
                    case R.id.lt_option_up:
                        _mActivity.start(SpeechQuickListFragment.newInstance(null, "35597156761678", "升级"));
                        break;
                    case R.id.lt_option_konw:
                        _mActivity.start(SpeechQuickListFragment.newInstance(null, "35574579814515", "开场"));
                        break;
                    case R.id.search_contain:
                        _mActivity.start(SpeechSearchRankingList.newInstance());
                        break;
                    case R.id.lt_love_routine:
                        WebViewFragment webViewFragment = WebViewFragment.
                                newInstance("", CST_APPINFO.LOVE_TOOLS_BASE_URL+ "api/confession/detailPage2", "表白工具", 1);
                        _mActivity.start(webViewFragment);
                        webViewFragment.setisHasShare(true);
                        break;
                    case R.id.lt_cp_face:
                        _mActivity.start(CoupleAvatarFragment.newInstance());
                        break;
                    case R.id.lt_like:
                        // With a login, status and count change locally before the request is
                        // sent. A non-200 reply only shows a toast and does not revert them.
                        if (!TextUtils.isEmpty((String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, ""))) {
                            listViewItemBeans.get(position).videoItemBean.likeStatus = 1;
                            listViewItemBeans.get(position).videoItemBean.like++;
                            verbalTrickAdapter.notifyDataSetChanged();
                        }
                        // addLike is called whether or not a token exists; with no token it opens
                        // the login page instead of posting.
                        addLike(listViewItemBeans.get(position).videoItemBean.id);
                        break;
                    case R.id.lt_book:
                        WebViewFragment webViewFragment2 = WebViewFragment.
                                newInstance("", CST_APPINFO.BASE_URL + "api/confession/detailPage", "表白套路", 1);
                        _mActivity.start(webViewFragment2);
                        webViewFragment2.setisHasShare(true);
                        break;
                    case R.id.lt_collect:
                        // This guard means repeated taps on an already collected item send no
                        // request and leave the count unchanged. Without a login only the login
                        // page opens.
                        if (listViewItemBeans.get(position).videoItemBean.collectStatus != 1){
                            if (!TextUtils.isEmpty((String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, ""))) {
                                listViewItemBeans.get(position).videoItemBean.collectStatus = 1;
                                listViewItemBeans.get(position).videoItemBean.collect++;
                                verbalTrickAdapter.notifyDataSetChanged();
                            }
                            collect(listViewItemBeans.get(position).videoItemBean.id);
                        }
                        break;
                    case R.id.lt_emoji:
                        _mActivity.start(EmojiNewIndexFragment.newInstance());
                        break;
                    case R.id.lt_help:
                        _mActivity.start(WebViewFragment.newInstance("","http://docs.example/help/one/15.html", "使用帮助", 1));
                        break;
                    case R.id.video_item:
                        // Here the tag is cast to HomeListItemBean, while the item-click listener
                        // below casts the same id's tag to VideoItemBean. Each listener depends on
                        // the adapter storing the matching type.
                        HomeListItemBean videoItemBean = (HomeListItemBean) view.getTag();
                        CommonUtils.isMemberCanWatchVideo(_mActivity,videoItemBean.videoLink,videoItemBean.showVip,false);
                        break;
                    case R.id.lt_voice_item:
                        // The tag must hold the audio resource id as a String; it is passed
                        // unchanged to the player page.
                        String music_res_id = (String) view.getTag();
                        _mActivity.start(MP3PlayFragment.newInstance(music_res_id));
                        break;
                }
            }
        });

        verbalTrickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Handles whole-row taps. As in the child listener, the case is chosen by the
                // clicked view's id.
                switch (view.getId()){
                    case R.id.video_item:
                        VideoItemBean videoItemBean = (VideoItemBean) view.getTag();
                        CommonUtils.isMemberCanWatchVideo(_mActivity,videoItemBean.videoLink,videoItemBean.showVip,false);
                        break;
                    case R.id.lt_get_gift:
                        _mActivity.start(LoveValuableFragment.newInstance());
                        break;
                    case R.id.lt_question_time:
                        // Reads the bean from the row at position, so that row must carry a
                        // non-null questionTimeBean.
                        QuestionTimeBean questionTimeBean = listViewItemBeans.get(position).questionTimeBean;
                        _mActivity.start(QuestionListFragment.newInstance(questionTimeBean.id,questionTimeBean.title));
                        break;
                    case R.id.rlt_list_item:
                        // Needs two tags on the view: the default tag is the article path, and the
                        // R.id.showVip tag is an Integer. A missing showVip tag would throw when
                        // it is unboxed to int. For example, a path "a1" gives the detail URL
                        // ARTICLE_URL + "a1".
                        String url = (String) view.getTag();
                        int showVip = (Integer)view.getTag(R.id.showVip);
                        String detail_url = CST_APPINFO.ARTICLE_URL+url;
                        CommonUtils.isMemberCanWatch(_mActivity, url, detail_url, "内容详情", 2,showVip);
                        break;
                }
            }
        });

        // Runs independently of getIndexData, so the two replies may arrive in either order;
        // neither depends on the other's fields.
        getVerbalTrickAuth();
        //悬浮窗开关已打开时初始化悬浮窗
        if ((boolean) SPUtils.get(getActivity(), CST_APPINFO.SWITCH_SUSPEND, false)) {
            FloatWindowInit();
        }
    }

    /**
     * 点赞
     */
    private void addLike(String id){
        // The token is read again on each call instead of being cached, so a login made after the
        // page opened is used.
        String token = (String)SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        if (!TextUtils.isEmpty(token)){
            RestClient.builder()
                    .setUrl("case/like")
                    .setLoadingView(_mActivity)
                    .setParams("token", token)
                    .setParams("id", id)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            // A null parse result or a 200 code produces no feedback at all; only
                            // a parsed non-200 reply shows its message.
                            DataStringBean dataStringBean = new GSONUtil<DataStringBean>().JsonStrToObject(response, DataStringBean.class);
                            if (dataStringBean != null){
                                if (dataStringBean.code != 200){
                                    ToastUtil.showShort(_mActivity, dataStringBean.message);
                                }
                            }
                        }
                    })
                    .build()
                    .post();
        } else {
            _mActivity.start(LoginFragment.newInstance());
        }
    }

    /**
     * 收藏
     */
    private void collect(String id){
        // Same flow as addLike but posts to the collect endpoint: an empty token opens the login
        // page, and only a non-200 reply shows a toast.
        String token = (String)SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        if (!TextUtils.isEmpty(token)){
            RestClient.builder()
                    .setUrl("case/collect")
                    .setLoadingView(_mActivity)
                    .setParams("token", token)
                    .setParams("id", id)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            DataStringBean dataStringBean = new GSONUtil<DataStringBean>().JsonStrToObject(response, DataStringBean.class);
                            if (dataStringBean != null){
                                if (dataStringBean.code != 200){
                                    ToastUtil.showShort(_mActivity, dataStringBean.message);
                                }
                            }
                        }
                    })
                    .build()
                    .post();
        } else {
            _mActivity.start(LoginFragment.newInstance());
        }

    }

    /**
     * 初始化悬浮窗口
     */
    private void FloatWindowInit() {
        // The window is built only when FloatWindow.get() returns null, so binding this page again
        // does not stack a second window.
        if (FloatWindow.get() == null) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(R.mipmap.icon_launcher);
            FloatWindow
                    .with(RainBow.getApplication())
                    .setDesktopShow(true)
                    .setView(imageView)
                    .setMoveType(3)
                    .setMoveStyle(500, new AccelerateInterpolator())
                    .build();
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window outlives this page, so the application starts the activity.
                    Intent intent = new Intent(RainBow.getApplication(), MainFiveActivity.class);
                    // NEW_TASK is required when starting an activity from a non-activity context.
                    // SINGLE_TOP reuses an existing top instance of MainFiveActivity instead of
                    // stacking another.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent pendingIntent = PendingIntent.getActivity(RainBow.getApplication(), 0, intent, 0);
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        // If the PendingIntent has been cancelled, the same intent is started
                        // directly so the tap still opens the app.
                        RainBow.getApplication().startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 搜索框
     */
    private void getSearchView() {
        // The search row carries no data of its own; only its ViewType tells the adapter what to
        // draw.
        ListViewItemBean listViewItemBean = new ListViewItemBean();
        listViewItemBean.ViewType = 2;
        listViewItemBeans.add(listViewItemBean);
    }

    /**
     * 中间选项
     */
    private void getOptionView() {
        ListViewItemBean listViewItemBean = new ListViewItemBean();
        listViewItemBean.ViewType = 4;
        // Dereferences mHomePageBean.data without a check, so it must only run after a reply whose
        // data is present, as the success callback arranges.
        listViewItemBean.excellences = mHomePageBean.data.excellences;
        listViewItemBean.loveTypes = mHomePageBean.data.loveTypes;
        listViewItemBeans.add(listViewItemBean);
    }

    /**
     * 精彩推荐
     */
    private void getArticleView() {
        // A null or empty list adds nothing, not even the header.
        if (mHomePageBean.data.articleExcellences != null && mHomePageBean.data.articleExcellences.size() > 0){
            ListViewItemBean titleListViewItemBean = new ListViewItemBean();
            titleListViewItemBean.ViewType = 8;
            HomeTitleItemBean homeTitleItemBean = new HomeTitleItemBean();
            homeTitleItemBean.titleName = "精彩推荐";
            titleListViewItemBean.titleItemBean = homeTitleItemBean;
            listViewItemBeans.add(titleListViewItemBean);
            for (int i = 0; i < mHomePageBean.data.articleExcellences.size(); i++) {//精彩推荐
                // Caps the section at the first five entries (indices 0 to 4). Null entries are
                // skipped without being replaced, so seven entries with index 2 null yield a
                // header plus four rows.
                if (i == 5){
                    break;
                }
                if (mHomePageBean.data.articleExcellences.get(i) != null){
                    ListViewItemBean articleListViewItemBean = new ListViewItemBean();
                    articleListViewItemBean.ViewType = 3;
                    articleListViewItemBean.videoItemBean = mHomePageBean.data.articleExcellences.get(i);
                    listViewItemBeans.add(articleListViewItemBean);
                }
            }
        }
    }

    /**
     * 恋爱测试
     */
    private void getLoveTrial() {
        // Unlike the article section, the whole trials list goes into a single row with ViewType
        // 17, placed after its header.
        if (mHomePageBean.data.trials != null && mHomePageBean.data.trials.size() > 0){
            ListViewItemBean titleListViewItemBean = new ListViewItemBean();
            titleListViewItemBean.ViewType = 8;
            HomeTitleItemBean homeTitleItemBean = new HomeTitleItemBean();
            homeTitleItemBean.titleName = "恋爱测试";
            titleListViewItemBean.titleItemBean = homeTitleItemBean;
            listViewItemBeans.add(titleListViewItemBean);

            ListViewItemBean trialsListViewItemBean = new ListViewItemBean();
            trialsListViewItemBean.trialsBeanList = mHomePageBean.data.trials;
            trialsListViewItemBean.ViewType = 17;
            listViewItemBeans.add(trialsListViewItemBean);
        }
    }

    /**
     * 首页接口
     */
    private void getIndexData() {
        // An empty token is still sent, so the home data also loads for users who are not logged
        // in.
        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        RestClient.builder()
                .setUrl("index/info")
                .setParams("version", DeviceUtils.getAppVersionName(_mActivity))
                .setParams("token", token)
                .setParams("equipmentType", 2)
                .setParams("bannelVersionNum", CST_APPINFO.BANNELVERSIONNUM)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw reply is saved before it is parsed, so it is stored even when
                        // the code is not 200 or parsing fails.
                        SPUtils.put(_mActivity, CST_APPINFO.HOMEDATA, response);
                        mHomePageBean = new GSONUtil<HomePageBean>().JsonStrToObject(response, HomePageBean.class);
                        if (mHomePageBean != null && mHomePageBean.code == 200) {
                            // Reads data without a null check, so a 200 reply is assumed to always
                            // contain data.
                            SPUtils.put(_mActivity, CST_APPINFO.PAY_SUCCESS_MSG, mHomePageBean.data.paySuccessMessage);
                            if (mHomePageBean.data.linkInfo != null && mHomePageBean.data.linkInfo.linkWechat != null){
                                SPUtils.put(_mActivity, CST_APPINFO.WECHAT, mHomePageBean.data.linkInfo.linkWechat);
                            }

                            // The rows below are appended to listViewItemBeans in display order:
                            // banner (1), search (2), options (4), article header and rows (8, 3),
                            // then test header and grid (8, 17). Nothing is cleared first, so a
                            // second successful call would add a second copy of every row.
                            //首页banner
                            if (mHomePageBean.data.banners != null){
                                ListViewItemBean bannerListViewItemBean = new ListViewItemBean();
                                bannerListViewItemBean.ViewType = 1;
                                bannerListViewItemBean.bannerList = mHomePageBean.data.banners;
                                listViewItemBeans.add(bannerListViewItemBean);
                            }

                            //搜索框
                            getSearchView();

                            //首页选项
                            getOptionView();

                            //精彩推荐
                            getArticleView();

                            //恋爱测试
                            getLoveTrial();

                            //判断版本
                            if (mHomePageBean.data.version != null) {
                                UpdateVersionDownload.CheckVersion(_mActivity, false, mHomePageBean.data.version);
                            }

                            // A single notify after all the rows are appended refreshes the list
                            // once for the whole batch.
                            verbalTrickAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Failures are logged under the tag "index_response" and shown as a toast.
                        // No rows are added, so the list stays as it was.
                        Log.e("index_response", msg);
                        ToastUtil.showShort(_mActivity,msg);
                    }
                })
                .build()
                .post();
    }



    @Override
    public void onItemChildClick(View view, int pos, String id, String title) {
        if (isActivate){
            _mActivity.start(VerbalTrickListFragment.newInstance(null,id,title));
        } else {
            DialogShow();
        }
    }

    public void DialogShow(){
        // An empty entry is ignored and cancelling does nothing, so only a non-empty code reaches
        // ActivateCode.
        new ConfirmDialog(_mActivity, "请关注xxx公众号领取激活码", new ConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String code) {
                if (!TextUtils.isEmpty(code)){
                    ActivateCode(code);
                }
            }

            @Override
            public void onCancel() {

            }
        }, "请输入激活码");
    }

    /**
     * Reports the result only through a toast: a fixed text on code 200, otherwise the server's
     * message, and nothing when parsing fails.
     */
    private void ActivateCode(String code){
        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        RestClient.builder()
                .setUrl("word/check")
                .setParams("token", token)
                .setParams("code", code)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BaseBean baseBean = new GSONUtil<BaseBean>().JsonStrToObject(response, BaseBean.class);
                        if (baseBean != null && baseBean.code == 200) {
                            ToastUtil.showShort(_mActivity, "激活成功");
                        } else if (baseBean != null) {
                            ToastUtil.showShort(_mActivity, baseBean.message);
                        }
                    }
                }).build().post();
    }

    @Override
    public void onBannerChildClick(int pos, BannerBean bannerBean) {
       // The type selects the target page: 0 is article, 1 video, 2 course, 3 external link. Any
       // other type is ignored. For example, type 0 with value "x" opens ARTICLE_URL + "x" with
       // that value as the first argument.
       int type = bannerBean.type;
       String value = bannerBean.value;
       if (type == 0){//文章
           _mActivity.start(WebViewFragment.newInstance(value, CST_APPINFO.ARTICLE_URL + value, "文章详情", 2));
       } else if (type == 1){//视频
           // Videos open as a separate activity through getActivity() rather than being pushed as
           // a fragment.
           PLVideoViewNewActivity.Launch(getActivity(), value, false);
       } else if (type == 2){//课程
           _mActivity.start(VideoCourseDetailFragment.newInstance("课程详情",value));
       } else if (type == 3){//外链
           _mActivity.start(WebViewFragment.newInstance("",bannerBean.url, "", 1));
       }
    }

    /**
     * 查询话术权限
     */
    private void getVerbalTrickAuth() {
        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        RestClient.builder()
                .setUrl("rights/words/switch")
                .setParams("token", token)
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Both flags are read as strings into mWords and mSwitch. Until a response
                        // with both arrives, they keep their "0" defaults.
                        JsonElement reply = new JsonParser().parse(response).getAsJsonObject().get("data");
                        JsonObject data = reply != null && reply.isJsonObject() ? reply.getAsJsonObject() : new JsonObject();
                        if (!data.has("words") || !data.has("switch")) {
                            return;
                        }
                        mWords = data.get("words").getAsString();
                        mSwitch = data.get("switch").getAsString();
                        if (mWords.equals("0") && mSwitch.equals("1")) {//words 为 0 且 switch 为 1 时获取话术权益
                            getVerbalTrickRights();
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * 话术权益
     */
    private void getVerbalTrickRights() {
        // Sent as a GET with no token, unlike the other requests here, and no error callback is
        // set.
        RestClient.builder()
                .setUrl("rights/words/list")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        MemberListBean memberListBean = new GSONUtil<MemberListBean>().JsonStrToObject(response, MemberListBean.class);
                        if (memberListBean != null && memberListBean.code == 200 && memberListBean.data != null && memberListBean.data.size() > 0) {
                            mVerbalTrickBean = memberListBean.data.get(0);
                        }
                    }
                })
                .build()
                .get();
    }

    //打开话术搜索界面（新手引导第一步）
    public void startVerbalTrickSearchFragment() {
        // Public so code outside this fragment can drive the guide steps; it opens the same page
        // as tapping the search box.
        _mActivity.start(SpeechSearchRankingList.newInstance());
    }

    //打开情侣头像界面（新手引导第三步）
    public void startCoupleAvatarFragment() {
        _mActivity.start(CoupleAvatarFragment.newInstance());
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only this request/result pair re-runs the rights check, so mWords and mSwitch are
        // refreshed after that page reports back. Other results only reach the base class.
        if (requestCode == 400 && resultCode == 200) {
            getVerbalTrickAuth();
        }
    }

}
