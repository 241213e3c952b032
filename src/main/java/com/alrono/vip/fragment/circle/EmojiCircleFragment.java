/*
 * Home screen of the circle feature. It sets the title, then requests banner images and the list
 * of circle types. When types arrive it loads a CircleMenuFragment into the list container and the
 * first type's EmojiCircleListFragment into the content container. Later taps in the menu come
 * back through switchContentFragment, which replaces the list that is shown.
 */
package com.alrono.vip.fragment.circle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.alrono.vip.R;
import com.alrono.vip.banner.GlideImageLoader;
import com.alrono.vip.base.RainBowDelagate;
import com.alrono.vip.cst.CST_APPINFO;
import com.alrono.vip.model.BannerBean;
import com.alrono.vip.model.VerbalTrickPageBean;
import com.alrono.vip.utils.CommonUtils;
import com.alrono.vip.widget.ConfirmDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 斗图文
 */
public class EmojiCircleFragment extends RainBowDelagate {

    private Banner banner;
    /**
     * Read from the arguments on bind. newInstance puts nothing there, so getInt returns its
     * default of 0.
     */
    private int pageType;

    public static EmojiCircleFragment newInstance() {
        Bundle args = new Bundle();
        EmojiCircleFragment fragment = new EmojiCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_emoji_circle_home;
    }

    private RecyclerView recycler_view, recycler_view_type;
    private EmojiCircleContentAdapter emojiCircleContentAdapter;
    private int pageNum = 1;
    private List<String> imgSelected = new ArrayList<>();
    private List<EmojiCircleContentBean.Circle> circles = new ArrayList<>();

    /**
     * Builds a confirm dialog. On confirm it downloads the image only when url is non-empty, and
     * cancel does nothing.
     */
    private void dialogSaveImg(final String url) {
        ConfirmDialog dialog = new ConfirmDialog(_mActivity, "是否保存图片",
                new ConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(String delContent) {
                        //保存图片
                        if (!TextUtils.isEmpty(url)) {
                            CommonUtils.downLoadImg(url);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }, "");
    }


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        setTopbar(view, "展示面", false);
        pageType = getArguments().getInt("pageType");
        // The type strip is set up first, and its setup starts both the banner and type requests.
        initTypeRecyleview(view);
        initCirleRecyleview(view);
    }


    /**
     * 初始化类型列表
     *
     * @param view
     */
    private void initTypeRecyleview(View view) {
        banner = view.findViewById(R.id.banner);
        recycler_view_type = view.findViewById(R.id.recycler_view_top);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view_type.setLayoutManager(layoutManager);

        /**
         * 获取banner
         */
        getBannerData();
        /**
         * 获取类型
         */
        getCircleTypeData();
    }

    /**
     * 初始化展示列表
     *
     * @param view
     */
    private void initCirleRecyleview(View view) {
        recycler_view = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
    }


    /**
     * 获取轮播图
     */
    private void getBannerData() {
        // Posts bannelVersionNum to "word". Only a parsed reply with code 200 and at least one
        // banner fills the carousel; any other reply leaves it untouched.
        RestClient.builder().setParams("bannelVersionNum", CST_APPINFO.BANNELVERSIONNUM)
                .setUrl("word")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        VerbalTrickPageBean verbalTrickPageBean = new GSONUtil<VerbalTrickPageBean>().JsonStrToObject(response, VerbalTrickPageBean.class);
                        if (verbalTrickPageBean != null && verbalTrickPageBean.code == 200) {
                            List<BannerBean> bannerBeans = verbalTrickPageBean.data.banners;
                            if (bannerBeans != null && bannerBeans.size() != 0) {
                                //banner配置
                                banner.setImageLoader(new GlideImageLoader());
                                List<String> imgUrls = new ArrayList<>();
                                for (int i = 0; i < bannerBeans.size(); i++) {
                                    imgUrls.add(bannerBeans.get(i).picUrl);
                                }
                                banner.setImages(imgUrls);
                                banner.start();
                                // 6 * 1000 ms gives six seconds between slides.
                                banner.setDelayTime(6 * 1000);
                                banner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                    }
                                });
                            }
                        }
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                // Network errors show the message from the request layer as a short toast.
                ToastUtil.showShort(_mActivity, msg);
            }
        }).build().post();
    }

    /**
     * 获取表情包类型
     */
    private void getCircleTypeData() {
        // Shows a loading view while the type list is fetched. Only a success callback is
        // registered here.
        RestClient.builder().setUrl("friendCircle/type")
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        EmojiCircleTypeBean typeBean
                                = new GSONUtil<EmojiCircleTypeBean>().JsonStrToObject(response, EmojiCircleTypeBean.class);
                        // A reply that does not parse, holds no type or comes after the page was
                        // closed loads neither container.
                        if (typeBean == null || typeBean.data == null || typeBean.data.isEmpty() || !isAdded()) {
                            return;
                        }
                        CircleMenuFragment fragment = CircleMenuFragment.newInstance(typeBean);
                        // The menu receives the full bean, so its strip shows every type in server
                        // order.
                        loadRootFragment(R.id.fl_list_container, fragment);
                        // Shows the first type's posts with an empty title. This matches
                        // EmojiCircleTypeAdapter, which marks position 0 as checked at start.
                        loadRootFragment(R.id.fl_content_container, EmojiCircleListFragment.newInstance(typeBean.data.get(0).id, ""));
                    }
                }).build().post();

    }

    /**
     * 切换展示
     *
     * @param fragment
     */
    public void switchContentFragment(EmojiCircleListFragment fragment) {
        // Looks up the list currently shown among this fragment's children. If types never loaded
        // and no list exists, the call does nothing.
        SupportFragment supportFragment = findChildFragment(EmojiCircleListFragment.class);
        if (supportFragment != null) {
            // Passing false replaces the list without adding it to the back stack, so Back does
            // not step through earlier types.
            supportFragment.replaceFragment(fragment, false);
        }
    }

}
