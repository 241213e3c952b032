/*
 * Builds a scrolling discover screen whose rows are ListViewItemBean entries in one list that
 * VerbalTrickAdapter displays. onBindView sets up the list and click handlers, then starts two
 * separate request chains. In the first, getStar loads a random word set and then calls
 * getIndexData, which appends banner, word and trial rows and then calls getLovePeriod to append a
 * question-time row. In the second, getVerbalTrickAuth reads two rights flags and may go on to
 * load a rights list. Row clicks mostly open other fragments through _mActivity.start, and a
 * per-day counter kept in SPUtils limits how often the word row can be refreshed.
 */
package com.alrono.vip.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.IFailure;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.device.DeviceUtils;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.timer.DateUtils;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.alrono.vip.R;
import com.alrono.vip.adapter.VerbalTrickAdapter;
import com.alrono.vip.base.RainBowDelagate;
import com.alrono.vip.cst.CST_APPINFO;
import com.alrono.vip.model.BannerBean;
import com.alrono.vip.model.BaseBean;
import com.alrono.vip.model.ClassifyBean;
import com.alrono.vip.model.HomeListItemBean;
import com.alrono.vip.model.HomePageBean;
import com.alrono.vip.model.HomeTitleItemBean;
import com.alrono.vip.model.ListViewItemBean;
import com.alrono.vip.model.MemberListBean;
import com.alrono.vip.model.QuestionTimeBean;
import com.alrono.vip.model.VerbalTrickListDayBean;
import com.alrono.vip.model.VideoItemBean;
import com.alrono.vip.utils.CommonUtils;
import com.alrono.vip.utils.SPUtils;
import com.alrono.vip.video.MP3PlayFragment;
import com.alrono.vip.video.PLVideoViewNewActivity;
import com.alrono.vip.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class TangooDiscoverFragment extends RainBowDelagate implements VerbalTrickAdapter.VerbalTrickItemListener {

    /**
     * Static, so every instance shares it. onItemChildClick reads it to choose between opening the
     * word list and showing the activation dialog, and nothing in this class changes it.
     */
    public static boolean isActivate = true;
    private HomePageBean mHomePageBean;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private VerbalTrickAdapter verbalTrickAdapter;
    private SwipeRefreshLayout verbal_refresh;
    /**
     * The same list object is handed to the adapter in onBindView, so rows appended here appear
     * after notifyDataSetChanged. onItemClick also uses the click position as an index into it.
     */
    private List<ListViewItemBean> listViewItemBeans = new ArrayList<>();
    /**
     * Holds the one word row so that changeHuashu can change its contents in place. It stays null
     * until a successful getIndexData reply has been handled.
     */
    private ListViewItemBean wordsListViewItemBean;
    private List<Fragment> fragments = new ArrayList<>();
    private List<ClassifyBean> mTabClassify = new ArrayList<>();

    /**
     * Set from the rights/words/switch reply. Together with mWords it decides whether
     * getVerbalTrickRights runs, and both start as "0".
     */
    private String mSwitch = "0";
    private String mWords = "0";
    /**
     * Holds the first entry of the rights list. It is only assigned when that list is non-empty,
     * so an empty reply keeps the earlier value.
     */
    private MemberListBean mVerbalTrickBean;
    private VerbalTrickListDayBean verbalTrickListDayBean;
    /**
     * Stays 1 in this class and is passed to LoveStarInfoFragment when the star image is tapped.
     */
    private int starNum = 1;
    /**
     * getStar sets this before it calls getIndexData. That is why the word row only takes
     * verbalTrickListDayBean contents after a successful word request.
     */
    private boolean isAddStar = true;
    /**
     * Read again from SPUtils on every refresh click, so a change in membership takes effect on
     * the next tap. A value of 1 raises the daily refresh limit.
     */
    private int isVip = 0;
    /**
     * getLovePeriod copies these labels into the question-time entries by index. Any entry past
     * the fifth reuses the first label.
     */
    private String[] questionTimeTable = {
            "相亲  读懂女性  形象改造",
            "吸引异性  约会  表白",
            "异地恋  出轨  吵架",
            "自我提升  走出失恋  分手挽回",
            "挽回婚姻  思考总结  读懂女性"};
    private String[] hotSearchTable = {"开场白  幽默调侃  表情  表白  牵手接吻  恋爱邀约"};


    /**
     * Attaches an empty argument Bundle, so the fragment's arguments are set even though nothing
     * is stored in them.
     */
    public static TangooDiscoverFragment newInstance() {

        Bundle args = new Bundle();
        TangooDiscoverFragment fragment = new TangooDiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        // Hands the layout resource id to the base class, which inflates it and then calls
        // onBindView with the root view.
        return R.layout.fragment_five_index;
    }


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        setTopbar(rootView, "");
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(_mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        verbalTrickAdapter = new VerbalTrickAdapter(_mActivity, listViewItemBeans);
        verbalTrickAdapter.setVerbalTrickItemListener(this);
        mRecyclerView.setAdapter(verbalTrickAdapter);
        getStar();

        // Child clicks are matched by the id of the view that was tapped. Each case reads its data
        // from that view's tag, which is a title string, a HomeListItemBean or a URL string
        // depending on the case.
        verbalTrickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rlt_title:
                        // Only three fixed header titles lead to a screen. Any other title falls
                        // through the if chain and nothing happens.
                        String title = (String) view.getTag();
                        if (title.equals("精彩视频")) {
                            _mActivity.start(VideoTeachFragment.newInstance());
                        } else if (title.equals("推荐FM")) {
                            _mActivity.start(FMListFragment.newInstance("推荐FM", 1, ""));
                        } else if (title.equals("热门干货")) {
                            _mActivity.start(ArticleTeachFragment.newInstance());
                        }
                        break;
                    case R.id.video_item:
                        HomeListItemBean videoItemBean = (HomeListItemBean) view.getTag();
                        CommonUtils.isMemberCanWatchVideo(_mActivity, videoItemBean.videoLink, videoItemBean.showVip, false);
                        break;
                    case R.id.tv_more_jueji:
                        _mActivity.start(ArticleListFragment.newInstance("112", ArticleListFragment.JUEJI, "精选绝技"));
                        break;
                    case R.id.lt_verbalzz_trick:
                        _mActivity.start(ArticleListFragment.newInstance("113", ArticleListFragment.JUEJI, "初级绝技"));
                        break;
                    case R.id.lt_voice_item://播放音频
                        String voiceUrl = (String) view.getTag();
                        _mActivity.start(MP3PlayFragment.newInstance(voiceUrl));

                        break;
                    case R.id.lt_activation_code:
                        // An empty stored token means the user is not logged in, so the login
                        // screen opens instead of the activation-code screen.
                        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
                        if (!TextUtils.isEmpty(token)){
                            _mActivity.start(ActivationCodeFragment.newInstance());
                        }else {
                            _mActivity.start(LoginFragment.newInstance());
                        }
                        break;
                    case R.id.img_star:
                        _mActivity.start(LoveStarInfoFragment.newInstance(starNum));
                        break;
                    case R.id.img_gift:
                        _mActivity.start(LoveValuableFragment.newInstance());
                        break;
                    case R.id.lt_love_school:
                        _mActivity.start(ArticleListFragment.newInstance("111", ArticleListFragment.JUEJI, "高级绝技"));
                        break;
                    case R.id.lt_love_routine:
                        WebViewFragment webViewFragment = WebViewFragment.newInstance("", CST_APPINFO.LOVE_TOOLS_BASE_URL + "api/confession/detailPage2", "表白工具", 1);
                        _mActivity.start(webViewFragment);
                        // The share flag is set on the same instance right after it is started, so
                        // the web view can read it when it builds its page.
                        webViewFragment.setisHasShare(true);
                        break;
                    case R.id.tv_change://换一批
                        // Members may refresh 100 times a day and non-members 5 times. getDayTimes
                        // returns the count from before this tap and also increments it, even when
                        // the refresh is refused. For example, a non-member's sixth tap of the day
                        // gets 5, which is not below 5, so only the toast appears.
                        isVip = (int) SPUtils.get(_mActivity, CST_APPINFO.ISVIP, 0);
                        if (isVip == 1) {
                            if (getDayTimes() < 100) {
                                changeHuashu();
                            } else {
                                ToastUtil.showShort(_mActivity, "当天刷新次数已到极限，请您明天再试");
                            }
                        } else {
                            if (getDayTimes() < 5) {
                                changeHuashu();
                            } else {
                                ToastUtil.showShort(_mActivity, "非会员每日只能刷新5次，请充值会员后再试");
                            }
                        }
                        break;
                    case R.id.search_contain:
                        _mActivity.start(SpeechSearchRankingList.newInstance());
                        break;
                    case R.id.lt_show:
                        _mActivity.start(ExhibitionFragment.newInstance(1));
                        break;
                    case R.id.lt_wallpaper:
                        _mActivity.start(ExhibitionFragment.newInstance(2));
                        break;
                    case R.id.lt_love_headpic:
                        _mActivity.start(CoupleAvatarFragment.newInstance());
                        break;
                    case R.id.lt_book:
                        WebViewFragment webViewFragment1 = WebViewFragment.newInstance("", CST_APPINFO.BASE_URL + "api/confession/detailPage", "表白套路", 1);
                        _mActivity.start(webViewFragment1);
                        webViewFragment1.setisHasShare(true);
                        break;
                }
            }
        });

        // Whole-row clicks are matched by the row view's id. Some ids overlap with the child-click
        // listener, but here video_item carries a VideoItemBean tag instead of a HomeListItemBean.
        verbalTrickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.lt_get_gift:
                        _mActivity.start(LoveValuableFragment.newInstance());
                        break;
                    case R.id.lt_question_time:
                        // The position indexes listViewItemBeans directly, so the row at that
                        // position must carry a questionTimeBean.
                        QuestionTimeBean questionTimeBean = listViewItemBeans.get(position).questionTimeBean;
                        _mActivity.start(QuestionListFragment.newInstance(questionTimeBean.id, questionTimeBean.title));
                        break;
                    case R.id.rlt_list_item:
                        String url = (String) view.getTag();
                        // showVip comes from a second tag keyed by R.id.showVip. The cast unboxes
                        // it, so the tag must hold an Integer.
                        int showVip = (int) view.getTag(R.id.showVip);
                        // Passes the bare url and the same url prefixed with ARTICLE_URL, together
                        // with the showVip value, so CommonUtils can decide whether the item may
                        // be opened.
                        CommonUtils.isMemberCanWatch(_mActivity, url, CST_APPINFO.ARTICLE_URL + url, "内容详情", 2, showVip);
                        break;
                    case R.id.video_item:
                        VideoItemBean itemBean = (VideoItemBean) view.getTag();
                        CommonUtils.isMemberCanWatchVideo(_mActivity, itemBean.videoLink, itemBean.showVip, false);
                        break;
                }
            }
        });


        getVerbalTrickAuth();
    }


    /**
     * Replaces only the contents of the existing verbal trick row and redraws it, so getIndexData
     * must already have created wordsListViewItemBean. A failed request is only logged, and the
     * words on screen stay as they were.
     */
    private void changeHuashu() {
        RestClient.builder()
                .setUrl("word/randomWord")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        verbalTrickListDayBean = new GSONUtil<VerbalTrickListDayBean>().
                                JsonStrToObject(response, VerbalTrickListDayBean.class);
                        wordsListViewItemBean.trickContents = verbalTrickListDayBean.data.contents;
                        verbalTrickAdapter.notifyDataSetChanged();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        Log.e("w", "dddddd");
                    }
                })
                .build().get();
    }

    /**
     * Counts calls per day in SPUtils, using the current day string as the key, so each new day
     * starts from a fresh key at 0. It stores the incremented value and returns the old one. On
     * the first call of a day, 0 is read, 1 is stored, and 0 is returned.
     */
    private int getDayTimes() {
        String todays = DateUtils.getCurDayStr();
        int times = (int) SPUtils.get(_mActivity, todays, 0);
        SPUtils.put(_mActivity, todays, ++times);
        return times-1;
    }

    /**
     * Posts the app version, the token, equipmentType 2 and the banner version number. Rows are
     * appended to whatever the list already holds, in this order: banner (ViewType 1), words (20),
     * then a title (8) and trials (17) pair.
     */
    private void getIndexData() {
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
                        // The raw reply is cached under HOMEDATA before it is parsed, so even a
                        // reply with a non-200 code is stored.
                        SPUtils.put(_mActivity, CST_APPINFO.HOMEDATA, response);
                        mHomePageBean = new GSONUtil<HomePageBean>().JsonStrToObject(response, HomePageBean.class);
                        // A missing or non-200 reply returns before any row is added, and
                        // getLovePeriod is not called either.
                        if (mHomePageBean == null || mHomePageBean.code != 200) {
                            return;
                        }

                        // The WeChat link is only saved when both linkInfo and its linkWechat
                        // field are present, so any earlier stored value is otherwise kept.
                        if (mHomePageBean.data.linkInfo != null) {
                            if (mHomePageBean.data.linkInfo.linkWechat != null) {
                                SPUtils.put(_mActivity, CST_APPINFO.WECHAT, mHomePageBean.data.linkInfo.linkWechat);
                            }
                        }
                        if (mHomePageBean.data.banners != null) {
                            ListViewItemBean bannerListViewItemBean = new ListViewItemBean();
                            bannerListViewItemBean.ViewType = 1;
                            bannerListViewItemBean.bannerList = mHomePageBean.data.banners;
                            listViewItemBeans.add(bannerListViewItemBean);
                        }

                        // This row is kept in a field so changeHuashu can swap its contents later
                        // without rebuilding the list. After a failed word request it starts empty.
                        wordsListViewItemBean = new ListViewItemBean();
                        wordsListViewItemBean.ViewType = 20;
                        wordsListViewItemBean.trickContents = isAddStar ? verbalTrickListDayBean.data.contents : null;
                        listViewItemBeans.add(wordsListViewItemBean);

                        // Trials add two rows, a header with a fixed title and the row holding the
                        // trial list. Both are skipped when the list is null or empty.
                        if (mHomePageBean.data.trials != null && mHomePageBean.data.trials.size() > 0) {
                            ListViewItemBean titleListViewItemBean = new ListViewItemBean();
                            titleListViewItemBean.ViewType = 8;
                            titleListViewItemBean.titleItemBean = new HomeTitleItemBean();
                            titleListViewItemBean.titleItemBean.titleName = "测一测";
                            listViewItemBeans.add(titleListViewItemBean);

                            ListViewItemBean trialsListViewItemBean = new ListViewItemBean();
                            trialsListViewItemBean.trialsBeanList = mHomePageBean.data.trials;
                            trialsListViewItemBean.ViewType = 17;
                            listViewItemBeans.add(trialsListViewItemBean);
                        }

                        // The rows added so far are shown first. getLovePeriod then adds its row
                        // later, with a second refresh.
                        verbalTrickAdapter.notifyDataSetChanged();
                        getLovePeriod();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Server errors are logged and shown as a toast, and no rows are added.
                        Log.e("index_response", msg);
                        ToastUtil.showShort(_mActivity, msg);
                    }
                })
                .build().post();
    }

    /**
     * Loads the random word set first and only then calls getIndexData, whether the request
     * succeeds or fails. getIndexData copies verbalTrickListDayBean into the verbal trick row
     * when isAddStar says the request succeeded.
     */
    private void getStar() {
        RestClient.builder()
                .setUrl("word/randomWord")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        verbalTrickListDayBean = new GSONUtil<VerbalTrickListDayBean>().
                                JsonStrToObject(response, VerbalTrickListDayBean.class);
                        isAddStar = true;
                        getIndexData();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        isAddStar = false;
                        getIndexData();
                    }
                })
                .build().get();
    }

    /**
     * Builds one row of ViewType 16 that carries the whole list of QuestionTimeBean entries. The
     * ListViewItemBean made for each entry only wraps its bean while it is filled in, and only the
     * beans go into the list. Success, failure and error all end with notifyDataSetChanged.
     */
    private void getLovePeriod() {

        RestClient.builder()
                .setUrl("youaskianswer/time")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        QuestionTimeBean questionTimeBean = new GSONUtil<QuestionTimeBean>().JsonStrToObject(response, QuestionTimeBean.class);
                        if (questionTimeBean != null && questionTimeBean.code == 200) {
                            ListViewItemBean questionTimeListViewItemBean = new ListViewItemBean();
                            questionTimeListViewItemBean.questionTimeBeanList = new ArrayList<>();
                            questionTimeListViewItemBean.ViewType = 16;

                            for (int i = 0; i < questionTimeBean.data.size(); i++) {
                                ListViewItemBean listViewItemBean = new ListViewItemBean();
                                listViewItemBean.ViewType = 5;
                                listViewItemBean.questionTimeBean = questionTimeBean.data.get(i);
                                // Each bean gets its index and a label. With seven entries,
                                // indexes 0 to 4 get their matching questionTimeTable label and
                                // indexes 5 and 6 get the first one.
                                listViewItemBean.questionTimeBean.position = i;
                                if (i < questionTimeTable.length) {
                                    listViewItemBean.questionTimeBean.remark = questionTimeTable[i];
                                } else {
                                    listViewItemBean.questionTimeBean.remark = questionTimeTable[0];
                                }

                                questionTimeListViewItemBean.questionTimeBeanList.add(listViewItemBean.questionTimeBean);
                            }

                            // The row is only appended when the reply code is 200. Otherwise the
                            // refresh below just redraws the existing rows.
                            listViewItemBeans.add(questionTimeListViewItemBean);
                        }
                        verbalTrickAdapter.notifyDataSetChanged();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A failed request still refreshes, so the rows added by getIndexData are
                        // drawn in any case.
                        verbalTrickAdapter.notifyDataSetChanged();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        verbalTrickAdapter.notifyDataSetChanged();
                    }
                })
                .build().post();
    }

    @Override
    public void onItemChildClick(View view, int position, String verbalTrickContents, String verbalTrickName) {
        if (isActivate) {
            _mActivity.start(VerbalTrickListFragment.newInstance(null, verbalTrickContents, verbalTrickName));
        } else {
            DialogShow();
        }

    }

    /**
     * Shows a dialog with a text field. Blank input is ignored and any other text is sent to
     * ActivateCode, while cancelling does nothing.
     */
    public void DialogShow() {
        new ConfirmDialog(_mActivity, "请关注xxx公众号领取激活码", new ConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String text) {
                if (!TextUtils.isEmpty(text)) {
                    ActivateCode(text);
                }
            }

            @Override
            public void onCancel() {
            }
        }, "请输入激活码");
    }

    /**
     * Posts the stored token and the entered code to word/check. A 200 reply shows a success toast
     * and any other reply shows the server's message. The isActivate flag is left as it is.
     */
    private void ActivateCode(String code) {
        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        RestClient.builder()
                .setUrl("word/check")
                .setParams("token", token)
                .setParams("code", code)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BaseBean baseBean = new GSONUtil<BaseBean>().JsonStrToObject(response, BaseBean.class);
                        if (baseBean == null || baseBean.code != 200) {
                            ToastUtil.showShort(_mActivity, baseBean.message);
                            return;
                        }

                        ToastUtil.showShort(_mActivity, "激活成功");
                    }
                })
                .build().post();
    }

    @Override
    public void onBannerChildClick(int position, BannerBean bannerBean) {
        int type = bannerBean.type;
        String value = bannerBean.value;
        if (type == 0) {
            _mActivity.start(WebViewFragment.newInstance(value, CST_APPINFO.ARTICLE_URL + value, "文章详情", 2));
        } else if (type == 1) {
            PLVideoViewNewActivity.Launch(getActivity(), value, false);
        } else if (type == 2) {
            _mActivity.start(VideoCourseDetailFragment.newInstance("课程详情", value));
        } else if (type == 3) {
            _mActivity.start(WebViewFragment.newInstance("", bannerBean.url, "", 1));
        }
    }

    /**
     * Shows a loading view while the request runs and reads the reply with JsonParser instead of a
     * bean class. A data field that is missing or not an object becomes an empty JsonObject, and
     * the early return below then applies.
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
                        JsonElement data = new JsonParser().parse(response).getAsJsonObject().get("data");
                        JsonObject jsonObject = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
                        // An error reply without both flags leaves them as they were.
                        if (!jsonObject.has("words") || !jsonObject.has("switch")) {
                            return;
                        }
                        mWords = jsonObject.get("words").getAsString();
                        mSwitch = jsonObject.get("switch").getAsString();
                        // Only the pair words "0" and switch "1" leads to the rights list being
                        // fetched. Any other pair just updates the two fields.
                        if (mWords.equals("0") && mSwitch.equals("1")) {
                            getVerbalTrickRights();
                        }
                    }
                })
                .build().post();
    }

    /**
     * Fetches the rights list without sending a token. It keeps only the first entry, and a
     * missing reply, a non-200 code or an empty list leaves mVerbalTrickBean unchanged.
     */
    private void getVerbalTrickRights() {
        RestClient.builder()
                .setUrl("rights/words/list")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        MemberListBean memberListBean = new GSONUtil<MemberListBean>().JsonStrToObject(response, MemberListBean.class);
                        if (memberListBean == null ||
                                memberListBean.code != 200) {
                            return;
                        }

                        if (memberListBean.data != null && memberListBean.data.size() > 0) {
                            mVerbalTrickBean = memberListBean.data.get(0);
                        }
                    }
                }).build().get();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Runs the rights check again when a fragment started with request code 400 returns result
        // code 200, so mWords and mSwitch reflect the change made there.
        if (requestCode == 400 && resultCode == 200) {
            getVerbalTrickAuth();
        }
    }
}
