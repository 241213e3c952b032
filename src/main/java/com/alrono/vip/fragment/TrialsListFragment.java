/*
 * Shows a paged, pull-to-refresh list of tests and opens the one that is tapped. Three paths share
 * the pageNum counter and the trialsBeanList list: onBindView loads the first page, the refresh
 * listener resets both and reloads, and the load-more listener moves to the next page. Each path
 * ends in getData, which posts trial/list and updates the adapter and its load-more state from the
 * answer. A tap reads the test's id, title and VIP flag from tags on the row view and hands them
 * to CommonUtils.isMemberCanWatch.
 */
package com.alrono.vip.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.alrono.vip.R;
import com.alrono.vip.adapter.TrialsListAdapter;
import com.alrono.vip.base.RainBowDelagate;
import com.alrono.vip.cst.CST_APPINFO;
import com.alrono.vip.model.TrialsBean;
import com.alrono.vip.model.TrialsListBean;
import com.alrono.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TrialsListFragment extends RainBowDelagate {
    private RecyclerView recyclerView;
    /**
     * One-based number of the page most recently asked for; it is changed before each request, not
     * after the answer.
     */
    private int pageNum = 1;
    private TrialsListAdapter adapter;
    /**
     * The adapter is built on this same list, so getData only has to add to it and then notify the
     * adapter.
     */
    private List<TrialsBean> trialsBeanList = new ArrayList<>();
    private SwipeRefreshLayout refresh;

    public static TrialsListFragment newInstance() {

        Bundle args = new Bundle();

        TrialsListFragment fragment = new TrialsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_trials_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initView(rootView);
        getData();
    }

    private void initView(View rootView) {
        setTopbar(rootView, "趣味测试", true);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        refresh = rootView.findViewById(R.id.refresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TrialsListAdapter(trialsBeanList);
        recyclerView.setAdapter(adapter);
        // The empty view is shown while the list has no rows, for example before the first page
        // arrives or after a refresh clears it.
        adapter.setEmptyView(R.layout.layout_empty_view, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row view must carry these tags when it is bound; showVip is cast to int, so
                // a missing tag there would fail on unboxing.
                String id = (String) view.getTag(R.id.ID);//id
                String title = (String) view.getTag(R.id.Title);
                int showVIP =(int) view.getTag(R.id.showVip);
                // This URL carries only the id, with no token appended.
                String url = CST_APPINFO.TRIALS_URL + id;
                CommonUtils.isMemberCanWatch(_mActivity, id, url, title, 1, showVIP);
            }
        });
        // Both listeners are wired only after the adapter and the refresh layout exist, because
        // they use both.
        onRefresh();
        onLoadMore();

    }


    /**
     * Loads page pageNum with PAGE_SIZE items and appends it to the list. Callers set pageNum
     * first: refresh resets it to 1 and clears the list, and load-more raises it by one. A failed
     * page lowers it again, so that a retry asks for the same page.
     */
    private void getData() {
        RestClient.builder()
                .setUrl("trial/list")
                .setParams("pageNum", pageNum)
                .setParams("pageSize", CST_APPINFO.PAGE_SIZE)
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        TrialsListBean trialsListBean = new GSONUtil<TrialsListBean>().JsonStrToObject(response, TrialsListBean.class);
                        // The refresh spinner is stopped on every answer, whether the page
                        // succeeds or fails.
                        if (refresh != null)
                            refresh.setRefreshing(false);
                        if (null != trialsListBean && trialsListBean.code == 200) {
                            trialsBeanList.addAll(trialsListBean.data);
                            // Page 1 hands the list to the adapter again, while later pages only
                            // notify it of the rows already added.
                            if (pageNum == 1) {
                                adapter.setNewData(trialsBeanList);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // A page with fewer than PAGE_SIZE rows is taken as the last one, so
                            // the adapter stops asking for more pages.
                            if (trialsListBean.data.size() < CST_APPINFO.PAGE_SIZE) {
                                adapter.loadMoreEnd();
                            } else {
                                // loadMoreComplete is called only for pages after the first,
                                // because page 1 comes from the initial load or a refresh, not
                                // from load-more.
                                if (pageNum > 1) {
                                    adapter.loadMoreComplete();
                                }
                            }

                        } else {
                            // A null parse result gets no toast, but it still fails the load-more
                            // and steps pageNum back.
                            if (trialsListBean != null)
                                ToastUtil.showShort(_mActivity, trialsListBean.message);
                            adapter.loadMoreFail();
                            pageNum--;
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        if (refresh != null)
                            refresh.setRefreshing(false);
                        ToastUtil.showShort(_mActivity, msg);
                        adapter.loadMoreFail();
                        pageNum--;
                    }
                })
                .build()
                .post();
    }

    private void onLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is raised before the request, so a page-2 request sends pageNum 2.
                pageNum++;
                getData();
            }
        }, recyclerView);
    }

    private void onRefresh() {
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                // The list is cleared before the request so that the fresh page 1 replaces the old
                // rows instead of being added after them.
                trialsBeanList.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
    }
}
