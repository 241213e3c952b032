/*
 * Shows article categories fetched from the server as tabs over a pager with one list page per
 * category. onBindView starts the request in getClassifies, which on a 200 reply appends the
 * categories to mTabClassify, picks the tab mode and calls fillPageInfo to build the pages. The
 * adapter receives both lists, so tab n and page n refer to the same category by index. The more
 * button opens a grid popup over the same list, and a pick there moves both tabs and pager to that
 * index.
 */
package com.alrono.vip.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.alrono.vip.R;
import com.alrono.vip.adapter.PracticePageAdapter;
import com.alrono.vip.base.RainBowDelagate;
import com.alrono.vip.model.ClassifyBean;
import com.alrono.vip.model.TabClassifyBean;
import com.alrono.vip.widget.GridPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ArticleTeachFragment extends RainBowDelagate {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView img_tab_more;

    /**
     * Pages in the same order as mTabClassify, one per category.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<ClassifyBean> mTabClassify = new ArrayList<>();

    private RelativeLayout lt_topbar;


    private PracticePageAdapter practicePageAdapter;

    public static ArticleTeachFragment newInstance() {
        Bundle args = new Bundle();
        ArticleTeachFragment fragment = new ArticleTeachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_practice;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        getClassifies();
        setTopbar(rootView,"每日优选",true);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.id_viewpager);
        img_tab_more = rootView.findViewById(R.id.img_tab_more);
        img_tab_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GridPopupWindow(_mActivity,img_tab_more,"全部分类",mTabClassify,new GridPopupWindow.GridSelectedListener() {
                    @Override
                    public void Selected(ClassifyBean mData, int position) {
                        // The popup index is valid here only because the popup, tabs and pages all
                        // come from mTabClassify in one order. The indicator and the pager are
                        // moved separately, without animation on the tab strip.
                        tabLayout.setScrollPosition(position,0,false);
                        viewPager.setCurrentItem(position);
                    }
                });
            }
        });

    }

    private void getClassifies(){
        RestClient.builder()
                .setUrl("case/classify")
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        TabClassifyBean tabClassifyBean = new GSONUtil<TabClassifyBean>()
                                .JsonStrToObject(response,TabClassifyBean.class);
                        if(tabClassifyBean!=null){
                            if(tabClassifyBean.code==200){
                                // Categories are appended rather than replaced, so the list grows
                                // with each successful reply.
                                mTabClassify.addAll(tabClassifyBean.data);
                                // Six or more categories, say 6, make the tabs scrollable and show
                                // the more button. Five or fewer fit as fixed tabs and the button
                                // is hidden.
                                if(mTabClassify.size()>5){
                                    img_tab_more.setVisibility(View.VISIBLE);
                                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                                }else{
                                    img_tab_more.setVisibility(View.GONE);
                                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                                }
                                fillPageInfo();
                            }
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    private void fillPageInfo() {
        // A reply that arrives after the page was closed has no pages to fill.
        if (!isAdded()) {
            return;
        }
        for (int index=0;index<mTabClassify.size();index++){
            // Each page is a list filtered by that category's id.
            fragments.add(ArticleListFragment.newInstance(mTabClassify.get(index).id));
        }

        // The child fragment manager keeps the pages nested in this fragment's lifecycle.
        practicePageAdapter = new PracticePageAdapter(getChildFragmentManager(), fragments, mTabClassify);
        viewPager.setAdapter(practicePageAdapter);
        // The tab strip takes its tabs and titles from the adapter just set, so it must come after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

}
